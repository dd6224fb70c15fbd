/*
 * Shows the user's invoices and lets them add, edit, delete or mark one as the default, all
 * through server calls. initHeaderView registers for InvoiceEvent, sets up the title bar and reads
 * the isChose and data arguments. loadData then fetches the list; a good reply fills mData before
 * initView and setData build a new adapter from it. Row buttons change mData in place only after
 * the server reports success, and ADD or UPDATE events from elsewhere reload the whole list. Both
 * the title bar arrow and the back key close the screen the same way.
 */
package com.sellebex.mehood.ui.my.invoice;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.widget.SwitchView;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.dialog.AlertDialog;
import com.sellebex.mehood.widget.dialog.MyProgressDialog;
import com.sellebex.mehood.widget.state_layout.StateLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's invoices. When isChose is true the screen also acts as a picker. Tapping a row
 * posts InvoiceEvent(CHOSE, row) and goes back. Leaving with the switch off posts
 * InvoiceEvent(CHOSE, null) instead.
 */
public class InvoiceFragment extends BaseFragment {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.switch_view)
    SwitchView switchView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_is_need)
    TextView tvIsNeed;
    @BindView(R.id.ll_is_need)
    LinearLayout llIsNeed;
    /**
     * Replaced as a whole by each successful list load; del and setDefault index into it with
     * adapter positions, so it has to match the rows the adapter shows.
     */
    private List<InvoiceEntity> mData;
    /**
     * Follows the switch: it becomes true when the user turns the switch on, or when an invoice
     * arrives in the data argument. While it is false, leaving the screen posts CHOSE with null.
     */
    private boolean isNeed = false;
    /**
     * Stays false unless arguments are present, and then a missing key counts as true. When false,
     * the switch row is hidden and tapping a row does nothing.
     */
    private boolean isChose;

    @Override
    protected int getLayoutRes() {
        return R.layout.invoive_activity;
    }

    /**
     * Runs on the main thread because loadData touches views; events arrive only between the
     * register call in initHeaderView and the unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InvoiceEvent event) {
        // Only ADD and UPDATE reload the list. CHOSE, which this fragment posts itself, is
        // ignored here, so a pick never triggers a reload.
        if (event.getType() == InvoiceEvent.ADD || event.getType() == InvoiceEvent.UPDATE) {
            this.loadData(mRootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initHeaderView() {
        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
        titleBar.setTitleText("发票");
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false isNeed means no invoice is wanted, so listeners are told to drop any
                // selection before the screen closes.
                if (!isNeed) {
                    EventBus.getDefault().post(new InvoiceEvent(InvoiceEvent.CHOSE, null));
                }
                Navigation.findNavController(v).navigateUp();
            }
        });
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                loadData(mRootView);
            }
        });
        // With no arguments isChose keeps its default of false; with arguments that lack the key
        // it becomes true.
        if (getArguments() != null) {
            isChose = getArguments().getBoolean("isChose", true);
        }
        // Browse-only mode shows the list at once and returns before the switch listener is
        // attached, so isNeed stays false for the whole visit.
        if (!isChose) {
            llIsNeed.setVisibility(View.GONE);
            stateLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Each toggle callback sets the switch state itself. The list is hidden with INVISIBLE
        // rather than GONE, so its layout space is kept.
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                switchView.setState(true);
                isNeed = true;
                tvIsNeed.setText("需要发票");
                stateLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void toggleToOff() {
                switchView.setState(false);
                isNeed = false;
                tvIsNeed.setText("不需要发票");
                stateLayout.setVisibility(View.INVISIBLE);
            }
        });
        // getArguments() is non-null here because isChose can only be true when arguments were
        // passed. A passed invoice means one is already chosen, so the switch starts on and the
        // list is shown.
        InvoiceEntity invoiceEntity = (InvoiceEntity) getArguments().getSerializable("data");
        if (invoiceEntity != null) {
            switchView.setState(true);
            isNeed = true;
            stateLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData(View view) {
        stateLayout.showProgressView();
        // Without a token no request is made and the screen closes; the progress view set just
        // above is left as it is.
        if (isEmpty(MyApp.getInstances().getToken())) {
            NavHostFragment.findNavController(this).navigateUp();
            return;
        }
        getInvoiceList();
    }

    @Override
    protected void setErrorView() {
        stateLayout.showErrorView();
    }

    private void getInvoiceList() {
        // Retrofit delivers enqueue callbacks on the Android main thread, which is why the
        // callbacks below can update views directly.
        request.getInvoiceList("list").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // string() consumes the body, so it is read once and reused for both parse
                    // calls. A null body raises NullPointerException, which the catch below
                    // turns into the error view.
                    String result = response.body().string();
                    LogUtil.e(result);
                    // parseResult reads the common reply envelope first; a null result means it
                    // could not be read and is treated as an error.
                    ResultEntity re = parseResult(result);
                    if (re == null) {
                        stateLayout.showErrorView();
                        return;
                    }
                    if (re.isSuccess()) {
                        // The anonymous TypeToken subclass keeps the generic List<InvoiceEntity>
                        // type, which Gson needs to build elements of the right class.
                        Type type = new TypeToken<List<InvoiceEntity>>() {
                        }.getType();
                        List<InvoiceEntity> list = parseData(result, type);
                        // If parsing fails, mData keeps its previous contents and the error view
                        // offers a retry.
                        if (list == null) {
                            stateLayout.showErrorView();
                            return;
                        }

                        // Must be assigned before initView, because setData builds the adapter
                        // from mData.
                        mData = list;
                        initView();
                    } else {
                        stateLayout.showErrorView();
                        re.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    stateLayout.showErrorView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network-level failure also shows a toast; the error view's retry calls
                // loadData again.
                showShortToast(R.string.load_result_fail);
                stateLayout.showErrorView();
            }
        });
    }

    @Override
    protected void initView() {
        // Each successful load sets a new layout manager and a new adapter instead of updating the
        // old ones.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        setData();
    }

    @Override
    protected void setData() {
        stateLayout.showContentView();
        InvoiceAdapter invoiceAdapter = new InvoiceAdapter(R.layout.invoive_item, mData);
        // An empty list shows the view_empty layout inside the RecyclerView instead of a blank
        // area.
        invoiceAdapter.setEmptyView(R.layout.view_empty, recyclerView);
        recyclerView.setAdapter(invoiceAdapter);
        invoiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In browse-only mode a row tap does nothing; only the child buttons act.
                if (!isChose)
                    return;
                EventBus.getDefault().post(new InvoiceEvent(InvoiceEvent.CHOSE, mData.get(position)));
                Navigation.findNavController(view).navigateUp();
            }
        });
        invoiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_edit:
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", mData.get(position));
                        // Goes to the same destination as the add button, but with the row passed
                        // under the data key.
                        Navigation.findNavController(view).navigate(R.id.action_invoiceFragment_to_invoiceAddFragment, bundle);
                        break;
                    case R.id.tv_del:
                        // Deletion waits for confirmation; only the positive button calls del,
                        // after closing the dialog.
                        final AlertDialog dialog = new AlertDialog(mContext);
                        dialog.builder();
                        dialog.setTitle("删除");
                        dialog.setMsg("确定删除吗？");
                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                del(position);
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.tv_default:
                        setDefault(position);
                        break;
                }
            }
        });
    }

    /**
     * The same position picks the fpid that is sent and, after success, the row that is removed.
     */
    private void del(final int position) {
        final MyProgressDialog dialog = new MyProgressDialog(mContext, getResources()
                .getString(R.string.hold_on));
        dialog.show();
        request.deleteInvoice("delete", mData.get(position).getFpid()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed first so the progress dialog closes on every reply path, including
                // parse errors.
                dialog.dismiss();
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity re = parseResult(result);
                    // Unlike the list load, failures here leave the list unchanged and show no
                    // error view.
                    if (re == null) {
                        return;
                    }
                    if (re.isSuccess()) {
                        // The row is removed locally only after the server confirms, so no reload
                        // is needed.
                        mData.remove(position);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        re.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    private void setDefault(final int position) {
        final MyProgressDialog dialog = new MyProgressDialog(mContext, getResources()
                .getString(R.string.hold_on));
        dialog.show();
        // Sends the row's fpid with the default action; the local flags change only if the server
        // reports success.
        request.setDefaultInvoice("default", mData.get(position).getFpid()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity re = parseResult(result);
                    if (re == null) {
                        return;
                    }
                    if (re.isSuccess()) {
                        // Clearing every row before setting the chosen one leaves exactly one row
                        // with defaultX 1. For example, with three rows, row 0 the default and
                        // position 2 picked, the flags end as 0, 0, 1.
                        for (InvoiceEntity invoiceEntity : mData) {
                            invoiceEntity.setDefaultX(0);
                        }
                        mData.get(position).setDefaultX(1);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        re.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        // Opens the add screen with no arguments, unlike the edit button, which passes the row.
        NavHostFragment.findNavController(this).navigate(R.id.action_invoiceFragment_to_invoiceAddFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus to receive key events;
        // without this the back key would skip the listener.
        mRootView.setFocusableInTouchMode(true);
        mRootView.requestFocus();
        mRootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key press is handled; the matching release falls through and returns
                // false.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // 监听到返回按钮点击事件
                    if (!isNeed) {
                        EventBus.getDefault().post(new InvoiceEvent(InvoiceEvent.CHOSE, null));
                    }
                    // Same exit path as the title bar's back arrow, so both ways out post the same
                    // event.
                    Navigation.findNavController(v).navigateUp();
                    return true;// 已处理
                }
                return false;// 未处理
            }
        });
    }
}
