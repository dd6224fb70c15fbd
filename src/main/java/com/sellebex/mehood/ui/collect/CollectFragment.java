/*
 * Shows the user's favourites as a paged list. loadData fetches page 1 behind the state layout's
 * progress view. On success, initView sets the layout manager, and setData builds a new
 * HistoryAdapter over mData. onRefresh reloads page 1 in place, onLoadMore appends the next page
 * into mData, and del cancels a favourite on the server before dropping its row. The three list
 * requests share page and mData: onLoadMore raises page before asking and lowers it again on any
 * failure or empty page, so page names the last page merged into mData.
 */
package com.sellebex.mehood.ui.collect;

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
import com.sellebex.mehood.ui.history.HistoryAdapter;
import com.sellebex.mehood.ui.history.HistoryEntity;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.widget.dialog.MyProgressDialog;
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
 * 我的收藏，分页；行与浏览记录相同，点击进入酒店详情，删除取消收藏
 */
public class CollectFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Rows behind the adapter: replaced by loadData and onRefresh, extended by onLoadMore,
     * shortened by del.
     */
    private List<HistoryEntity> mData;
    /**
     * 1-based number of the last page requested.
     */
    private int page = 1;

    @Override
    protected int getLayoutRes() {
        return R.layout.collect_activity;
    }

    @Override
    protected void initHeaderView() {
        titleBar.setTitleText("我的收藏");
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        // This fragment handles both swipe-down refresh and pull-up loading.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                // Retry from the error view repeats the full first load, progress view included.
                loadData(mRootView);
            }
        });
    }

    @Override
    protected void loadData(View view) {
        stateLayout.showProgressView();
        // Reset so a retry after scrolling starts again from the first page.
        page = 1;
        request.getCollectList("list", page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body throws NullPointerException, which the catch below turns into
                    // the error view.
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    // parseResult has already logged and shown the data_fail toast, so only the
                    // view changes here.
                    if (resultEntity == null) {
                        stateLayout.showErrorView();
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        // The result field must be a JSON array of HistoryEntity; null means
                        // parseData failed and has already toasted.
                        List<HistoryEntity> data = parseData(result, getListType());
                        if (data == null) {
                            stateLayout.showErrorView();
                            return;
                        }
                        mData = data;
                        // Only reached with data in hand, so the layout manager is set on each
                        // successful first load.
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
                showShortToast(R.string.load_result_fail);
                stateLayout.showErrorView();
            }
        });
    }

    /**
     * The anonymous TypeToken subclass keeps the element type, so Gson builds HistoryEntity
     * objects rather than maps.
     */
    private Type getListType() {
        return new TypeToken<List<HistoryEntity>>() {
        }.getType();
    }

    @Override
    protected void setErrorView() {
        stateLayout.showErrorView();
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        setData();
    }

    @Override
    protected void setData() {
        stateLayout.showContentView();
        HistoryAdapter adapter = new HistoryAdapter(R.layout.history_item, mData);
        // An empty list shows view_empty inside the recycler instead of the error view.
        adapter.setEmptyView(R.layout.view_empty, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // mid is passed as id to the room list screen.
                bundle.putInt("id", mData.get(position).getMid());
                Navigation.findNavController(view).navigate(R.id.action_collectFragment_to_roomListFragment, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only tv_del is handled; clicks on other child ids fall through.
                switch (view.getId()) {
                    case R.id.tv_del:
                        del(position);
                        break;
                }
            }
        });
    }

    /**
     * 取消收藏，与酒店详情的收藏按钮同一请求；成功后移除该行
     */
    private void del(final int position) {
        final MyProgressDialog dialog = new MyProgressDialog(mContext, getResources()
                .getString(R.string.hold_on));
        dialog.show();
        // The row's mid is read when the request starts; "cancel" asks the server to drop the
        // favourite.
        request.collect("cancel", mData.get(position).getMid()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before parsing, so every reply, including one that throws, hides the
                // dialog.
                dialog.dismiss();
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        // For example, deleting position 2 of 5 rows leaves 4, and the full redraw
                        // moves the later rows up one place.
                        mData.remove(position);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        resultEntity.showError();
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

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 先翻页，没有数据或失败时退回
        page++;
        // For example, with page 3 loaded this asks for page 4; an empty or failed reply sets page
        // back to 3, so the next pull asks for 4 again.
        request.getCollectList("list", page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stopped first, so the loading footer ends whatever the reply holds.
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
                        List<HistoryEntity> data = parseData(result, getListType());
                        // An empty page is read as the end of the list; nothing is appended.
                        if (data == null || data.size() < 1) {
                            page--;
                            return;
                        }
                        // Appends to mData and then redraws the whole list.
                        mData.addAll(data);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        page--;
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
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
    public void onRefresh(RefreshLayout refreshLayout) {
        // Unlike loadData, no progress view is shown: the current rows stay visible until the
        // reply arrives.
        page = 1;
        request.getCollectList("list", page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                refreshLayout.finishRefresh();
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    // On a parse failure the old rows stay in place, and only parseResult's toast
                    // appears.
                    if (resultEntity == null) {
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        List<HistoryEntity> data = parseData(result, getListType());
                        // A failed data parse shows an empty list instead of keeping the old rows.
                        mData = data == null ? new ArrayList<HistoryEntity>() : data;
                        // setData makes a new adapter over this list, and later load-more calls
                        // append to it.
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
                showShortToast(R.string.load_result_fail);
            }
        });
    }
}
