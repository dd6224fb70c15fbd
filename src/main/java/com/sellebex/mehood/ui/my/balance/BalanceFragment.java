/*
 * Shows the user's balance history as a paged list. loadData fetches the page held in page; on
 * success it stores the list and builds the view through initView and setData. A pull-down resets
 * page to 1 and swaps in a new adapter, and a pull-up fetches the next page and appends it to
 * mData. Each request reads the body as text, checks the common envelope with parseResult, then
 * maps the same text to BalanceEntity with parseData. The state layout covers only the first load,
 * and its retry calls loadData again.
 */
package com.sellebex.mehood.ui.my.balance;

import android.view.View;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.state_layout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 储值明细，分页加载。下拉从第 1 页重新加载，上拉把下一页追加到列表。
 */
public class BalanceFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The adapter holds this same list, so load-more appends to it in place.
     */
    private List<BalanceEntity.DataBean> mData;
    /**
     * Last page asked for. Load-more raises it first and steps back on an empty page or a failure.
     */
    private int page = 1;

    @Override
    protected int getLayoutRes() {
        return R.layout.balance_fragment;
    }

    @Override
    protected void initHeaderView() {
        titleBar.setTitleText("储值明细");
        titleBar.isShowBackImageView(true);
        // Back pops the navigation stack through the NavController found from the tapped view.
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        // This fragment handles both pull gestures itself, so the callbacks below share its page
        // and mData.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Retry reloads whatever page currently holds, which is not always page 1.
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                loadData(mRootView);
            }
        });
    }

    @Override
    protected void loadData(View view) {
        // The progress view stays up until the callback shows either the content or the error
        // view.
        stateLayout.showProgressView();
        request.getBalance("list", page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // string() reads the whole body once. A null body throws NullPointerException,
                    // which the catch below turns into the error view.
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    // A null from parseResult, or from parseData below, is treated as a load
                    // error.
                    if (resultEntity == null) {
                        stateLayout.showErrorView();
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        // On a success flag the same text is parsed again, this time into
                        // BalanceEntity.
                        Type type = new TypeToken<BalanceEntity>() {
                        }.getType();
                        BalanceEntity entity = parseData(result, type);
                        if (entity == null) {
                            stateLayout.showErrorView();
                            return;
                        }
                        // mData is replaced rather than merged, because this is a fresh first
                        // load.
                        mData = entity.getData();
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
                // onFailure means no usable response arrived, so a toast is shown as well as the
                // error view.
                showShortToast(R.string.load_result_fail);
                stateLayout.showErrorView();
            }
        });
    }

    @Override
    protected void setErrorView() {
        stateLayout.showErrorView();
    }

    @Override
    protected void initView() {
        // A new LinearLayoutManager is set on each initView call, so a retry rebuilds the layout
        // manager as well.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        setData();
    }

    @Override
    protected void setData() {
        // Each call builds a new adapter over the current mData and drops the old one. When mData
        // is empty, the adapter shows view_empty.
        stateLayout.showContentView();
        BalanceAdapter adapter = new BalanceAdapter(R.layout.score_item, mData);
        adapter.setEmptyView(R.layout.view_empty, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request so it asks for the next page. For example, from page 1 it asks
        // for 2, and an empty reply puts it back to 1.
        page++;
        request.getBalance("list", page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stops the footer spinner first, so it stops whichever branch follows.
                refreshLayout.finishLoadMore();
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        page--;
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        Type type = new TypeToken<BalanceEntity>() {
                        }.getType();
                        BalanceEntity entity = parseData(result, type);
                        // An empty page means there is no more data.
                        if (entity == null || entity.getData().size() < 1) {
                            page--;
                            return;
                        }
                        mData.addAll(entity.getData());
                        // notifyDataSetChanged redraws every row, including rows already on
                        // screen.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        page--;
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshLayout.finishLoadMore();
                // Undoes the raise so the next pull-up asks for the same page again.
                page--;
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before the request, so a pull-up after this asks for page 2.
        page = 1;
        request.getBalance("list", page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stops the header spinner before any branch, so a failed parse does not leave it
                // spinning.
                refreshLayout.finishRefresh();
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        // The rows already on screen stay as they are when the envelope can't be
                        // read.
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        Type type = new TypeToken<BalanceEntity>() {
                        }.getType();
                        BalanceEntity entity = parseData(result, type);
                        // A missing entity becomes an empty list, so setData shows the empty view
                        // instead of the old rows.
                        mData = entity == null ? new ArrayList<BalanceEntity.DataBean>() : entity.getData();
                        // mData is a new list now, so a new adapter is built over it.
                        setData();
                    } else {
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshLayout.finishRefresh();
                // The current rows stay on screen; only a toast reports the failure.
                showShortToast(R.string.load_result_fail);
            }
        });
    }
}
