/*
 * Shows one tab of the user's orders: the tab's type id and a search key go with each list
 * request, and the parsed rows are kept in mData, the same list the adapter reads. The first page
 * loads into a fresh adapter behind a progress view with an error view and retry, a pull-down
 * reloads page 1 and rebuilds the adapter, and a pull-up appends the next page in place. Row
 * buttons lead to payment, commenting, or a confirmed cancel or delete request. After cancel or
 * delete succeeds, an OrderEvent is posted on EventBus, which this fragment and any other
 * registered instance answer by auto-refreshing; registration starts in initHeaderView and ends in
 * onDestroy.
 */
package com.sellebex.mehood.ui.order;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.ui.pay.PayResultEvent;
import com.sellebex.mehood.ui.pay.PayUtil;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.widget.dialog.AlertDialog;
import com.sellebex.mehood.widget.dialog.MyProgressDialog;
import com.sellebex.mehood.widget.state_layout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 订单列表
 */

public class OrderContentFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Filled in by OrderContentFragment_ViewBinding from the layout's ids and set back to null on
     * unbind.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * Number of the last page loaded, counting from 1; every first-page load resets it and
     * onLoadMore advances it.
     */
    private int page = 1;
    /**
     * Rows shown by the list. setData hands this exact list to a new adapter, so onLoadMore can
     * append to it; a reassigned list only shows once setData runs again.
     */
    private List<OrderEntity.OrderBean> mData = new ArrayList<>();
    /**
     * Supplies the order type id sent with every list request.
     */
    private OrderTypeEntity entity;
    /**
     * Search key sent with every list request.
     */
    private String key;
    public OrderContentFragment(OrderTypeEntity entity,String key) {
        this.entity = entity;
        this.key = key;
    }
    /**
     * Only stores the key; the rows change with the next load or refresh, which uses it.
     */
    public void setKey(String key) {
        this.key = key;
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.order_list_fragment;
    }

    @Override
    protected void initHeaderView() {
        // Paired with the unregister in onDestroy; OrderEvents reach onMessageEvent only between
        // the two.
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Tapping the error view retries the full first-page load.
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                loadData(mRootView);
            }
        });
    }

    @Override
    protected void loadData(View view) {
        // The progress view stays until getOrderList's callback switches to the content or error
        // view.
        stateLayout.showProgressView();
        getOrderList();
    }

    @Override
    protected void setErrorView() {
        stateLayout.showErrorView();
    }

    private void getOrderList() {
        // Starts over from page 1 so a later load-more continues from this page.
        page = 1;
        request.getOrderList("list", page, entity.getId(),key).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for a non-2xx reply, so string() throws a
                    // NullPointerException here, which the catch below turns into the error view.
                    String string = response.body().string();
                    LogUtil.e(string);
                    ResultEntity resultEntity = parseResult(string);
                    if (resultEntity == null) {
                        stateLayout.showErrorView();
                        return;
                    }
                    // Only a successful result is parsed a second time, this time into
                    // OrderEntity.
                    if (resultEntity.isSuccess()) {
                        Type type = new TypeToken<OrderEntity>() {
                        }.getType();
                        OrderEntity data = parseData(string, type);
                        if (data == null) {
                            stateLayout.showErrorView();
                            return;
                        }
                        // The new list replaces the old one; initView then sets the layout manager
                        // and setData builds the adapter over this list.
                        mData = data.getData();
                        initView();
                    } else {
                        stateLayout.showErrorView();
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    stateLayout.showErrorView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows a toast as well as the error view, whose retry reruns
                // loadData.
                showShortToast(R.string.load_result_fail);
                stateLayout.showErrorView();
            }
        });
    }

    @Override
    protected void initView() {
        // A new layout manager is set on each first-page load, just as setData builds a new
        // adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        setData();
    }

    @Override
    protected void setData() {
        // Each call makes a new adapter over the current mData and replaces the previous adapter
        // along with its listeners.
        stateLayout.showContentView();
        OrderAdapter adapter = new OrderAdapter(R.layout.order_item, mData);
        // When mData is empty, the list area shows view_empty instead of blank space.
        adapter.setEmptyView(R.layout.view_empty, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The row's did is passed to the detail screen as its id.
                bundle.putInt("id", mData.get(position).getDid());
                Navigation.findNavController(view).navigate(R.id.action_mainFragment_to_orderDetailFragment, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.tv_pay:
                        String payKey = mData.get(position).getPay().getKey();
                        // With no pay key the user is sent to the pay screen with the order's
                        // merchants, did and price, with from marking the order list as the
                        // caller; with a key, payment starts at once through PayUtil with the did
                        // and that key.
                        if (isEmpty(payKey)) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("from", PayResultEvent.ORDER);
                            // The cast succeeds only if the returned merchants object is
                            // Serializable at run time.
                            bundle.putSerializable("data", (Serializable) mData.get(position).getPay().getMerchants());
                            bundle.putInt("id", mData.get(position).getDid());
                            bundle.putDouble("price", mData.get(position).getPrice());
                            Navigation.findNavController(view).navigate(R.id.action_mainFragment_to_payFragment, bundle);
                        } else {
                            PayUtil.pay(getActivity(), mData.get(position).getDid(), mData.get(position).getPay().getKey());
                        }
                        break;
                    case R.id.tv_comment:
                        //评论
                        Bundle bundle = new Bundle();
                        // The comment screen receives the order's did as its id.
                        bundle.putInt("id", mData.get(position).getDid());
                        Navigation.findNavController(view).navigate(R.id.action_mainFragment_to_commentFragment, bundle);
                        break;
                    case R.id.tv_cancel:
                        // Nothing is sent until the positive button is tapped; position is final
                        // so the dialog listeners can use the row that was tapped.
                        final AlertDialog cancelDialog = new AlertDialog(mContext);
                        cancelDialog.builder();
                        cancelDialog.setTitle("取消订单");
                        cancelDialog.setMsg("确定取消当前订单吗？");
                        cancelDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelDialog.dismiss();
                            }
                        });
                        cancelDialog.setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelDialog.dismiss();
                                // The confirm dialog is closed first; cancel then shows its own
                                // progress dialog for the request.
                                cancel(position);
                            }
                        });
                        cancelDialog.show();
                        break;
                    case R.id.tv_del:
                        // Same confirm flow as cancel, ending in del instead.
                        final AlertDialog deleteDialog = new AlertDialog(mContext);
                        deleteDialog.builder();
                        deleteDialog.setTitle("删除订单");
                        deleteDialog.setMsg("确定删除当前订单吗？");
                        deleteDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                            }
                        });
                        deleteDialog.setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                                del(position);
                            }
                        });
                        deleteDialog.show();
                        break;
                }
            }
        });
    }

    private void cancel(int position) {
        // The progress dialog covers the request and is dismissed first in both callbacks,
        // whatever the outcome.
        final MyProgressDialog progressDialog = new MyProgressDialog(mContext, getResources().getString(R.string.hold_on));
        progressDialog.show();
        request.cancelOrder("cancel", mData.get(position).getDid()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                try {
                    String string = response.body().string();
                    LogUtil.e(string);
                    ResultEntity resultEntity = parseResult(string);
                    if (resultEntity == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        showShortToast("取消成功");
                        // The row is not edited locally: state 2 makes this list auto-refresh from
                        // page 1, so the cancelled order's new status is fetched from the server.
                        EventBus.getDefault().post(new OrderEvent(2));
                    } else {
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException e) {
                    showShortToast(R.string.load_result_fail);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    private void del(int position) {
        final MyProgressDialog progressDialog = new MyProgressDialog(mContext, getResources().getString(R.string.hold_on));
        progressDialog.show();
        // Delete uses the same cancelOrder request with the action "delete" instead of "cancel";
        // only the action string and the success toast differ.
        request.cancelOrder("delete", mData.get(position).getDid()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                try {
                    String string = response.body().string();
                    LogUtil.e(string);
                    ResultEntity resultEntity = parseResult(string);
                    if (resultEntity == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        showShortToast("删除成功");
                        // As after a cancel, the rows reload through auto-refresh rather than the
                        // row being removed here.
                        EventBus.getDefault().post(new OrderEvent(2));
                    } else {
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException e) {
                    showShortToast(R.string.load_result_fail);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    /**
     * Page is raised before the request and lowered again on an empty page, an unreadable reply,
     * server error or network failure, so the same page is asked for next time. E.g. page 3 comes
     * back empty: page returns to 2 and the next load asks for 3 again.
     */
    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        page++;
        request.getOrderList("list", page, entity.getId(), key).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The footer is released first so it stops on every outcome, including the early
                // returns below.
                refreshLayout.finishLoadMore();
                try {
                    String string = response.body().string();
                    LogUtil.e(string);
                    ResultEntity resultEntity = parseResult(string);
                    if (resultEntity == null) {
                        page--;
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        Type type = new TypeToken<OrderEntity>() {
                        }.getType();
                        OrderEntity data = parseData(string, type);
                        if (data == null) {
                            page--;
                            return;
                        }
                        if (data.getData().size() < 1) {
                            page--;
                            return;
                        }
                        // mData is the adapter's own list (see setData), so appending and
                        // notifying shows the new rows under the old ones; e.g. 10 rows plus a
                        // page of 10 gives 20 rows with no adapter rebuild.
                        mData.addAll(data.getData());
                        recyclerView.getAdapter().notifyDataSetChanged();

                    } else {
                        page--;
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException e) {
                    page--;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshLayout.finishLoadMore();
                page--;
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // A refresh always starts again from page 1, so the next onLoadMore asks for page 2.
        page = 1;
        request.getOrderList("list", page, entity.getId(),key).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The refresh header and any footer are closed before parsing, on every reply.
                refreshLayout.finishRefresh();
                refreshLayout.closeHeaderOrFooter();
                try {
                    String string = response.body().string();
                    LogUtil.e(string);
                    ResultEntity resultEntity = parseResult(string);
                    if (resultEntity == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        Type type = new TypeToken<OrderEntity>() {
                        }.getType();
                        OrderEntity data = parseData(string, type);
                        // A success reply that does not parse as OrderEntity empties the list so
                        // the empty view replaces stale rows; a server error instead leaves the
                        // old rows in place.
                        if (data == null) {
                            mData = new ArrayList<>();
                        } else {
                            mData = data.getData();
                        }
                        // The adapter must be rebuilt because mData now refers to a list the old
                        // adapter never saw.
                        setData();

                    } else {
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshLayout.finishRefresh();
                refreshLayout.closeHeaderOrFooter();
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    //刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderEvent event) {
        // State 1 redoes the full first-page load behind the progress view; state 2, which cancel
        // and delete post, runs the pull-down refresh with its animation. The null check covers an
        // event that arrives while the views are unbound.
        if (event.getState() == 1) {
            loadData(mRootView);
        } else if (event.getState() == 2) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Ends the deliveries that started in initHeaderView; without it EventBus would keep the
        // fragment reachable and keep calling it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
