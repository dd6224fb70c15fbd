/*
 * Shows a paged list of comments for the item whose id arrives in the fragment arguments. The
 * first load and a pull-to-refresh fetch a page and replace the list, while load-more fetches the
 * next page and appends it. Each request goes through the inherited request service as a raw body.
 * parseResult checks the body for success, and parseData then reads it into CommentEntity. Two
 * fields are shared: mData, which setData hands to the adapter, and page, which all three request
 * paths move. The StateLayout switches between the progress, error and content views.
 */
package com.sellebex.mehood.ui.comment;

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
 * 评论列表
 */
public class CommentListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Id sent with every comment-list request. It stays 0 when the fragment has no arguments or
     * the "id" key is missing.
     */
    private int id;
    /**
     * Rows shown by the adapter. setData gives this same list to a new CommentAdapter, so
     * load-more can append to it and just notify. Refresh swaps in a new list and builds a new
     * adapter.
     */
    private List<CommentEntity.DataBean> mData;
    /**
     * 1-based number of the last page requested. Load-more raises it before the request and steps
     * it back when the page is empty, unsuccessful or unreadable, or the call fails, so the next
     * pull asks for the same page again.
     */
    private int page = 1;


    @Override
    protected int getLayoutRes() {
        return R.layout.comment_list_activity;
    }

    @Override
    protected void initHeaderView() {
        if (getArguments() != null) {
            id = getArguments().getInt("id", 0);
        }
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow pops this destination off the navigation stack rather than
                // finishing the activity.
                Navigation.findNavController(view).navigateUp();
            }
        });
        titleBar.setTitleText("评论");

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Tapping the error view retries the full load, which shows the progress view again.
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                loadData(mRootView);
            }
        });
    }

    @Override
    protected void loadData(View view) {
        stateLayout.showProgressView();
        // Requests whatever page currently holds. It starts at 1, so the first load fetches the
        // first page.
        Call<ResponseBody> call = request.getCommentList("comments", page, id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body throws NullPointerException here, as Retrofit gives for a
                    // non-2xx status. The catch below turns that into the error view.
                    String result = response.body().string();
                    LogUtil.e(result);
                    // A null result means the body could not be read as the common result wrapper.
                    // A non-null one must still report success before the data is parsed.
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        stateLayout.showErrorView();
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        // The anonymous TypeToken subclass captures CommentEntity as a runtime
                        // Type for parseData.
                        Type type = new TypeToken<CommentEntity>() {
                        }.getType();
                        CommentEntity bean = parseData(result, type);
                        if (bean == null) {
                            stateLayout.showErrorView();
                            return;
                        }
                        // Replaces the list outright; on the first load this is where mData is
                        // first assigned.
                        mData = bean.getData();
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
                // A network-level failure, such as no connection or a timeout, gives a toast plus
                // the error view.
                showShortToast(R.string.load_result_fail);
                stateLayout.showErrorView();
            }
        });
    }

    @Override
    protected void setErrorView() {

    }

    @Override
    protected void initView() {
        // The layout manager is set before setData attaches the adapter.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        setData();
    }

    @Override
    protected void setData() {
        // The content view is shown even for an empty list, because the adapter's empty view
        // covers that case inside the RecyclerView.
        stateLayout.showContentView();
        // Builds a fresh adapter on each call, bound to the current mData reference.
        CommentAdapter adapter = new CommentAdapter(R.layout.comment_item, mData);
        adapter.setEmptyView(R.layout.view_empty, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances first so the request asks for the next page, e.g. page 1 becomes 2. Every
        // failure path below undoes this.
        page += 1;
        Call<ResponseBody> call = request.getCommentList("comments", page, id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stops the load-more spinner before any early return, so it never stays visible.
                refreshLayout.finishLoadMore();
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        page -= 1;
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        Type type = new TypeToken<CommentEntity>() {
                        }.getType();
                        CommentEntity bean = parseData(result, type);
                        if (bean == null) {
                            page -= 1;
                            return;
                        }
                        // An empty page means there are no more comments. page steps back so a
                        // later pull retries the same page.
                        if (bean.getData().size() < 1) {
                            page -= 1;
                            return;
                        }
                        // Appends to the list the adapter already holds, so notifyDataSetChanged
                        // is enough. This needs an earlier load to have set mData. If it is still
                        // null, the NullPointerException is caught below, which steps page back
                        // and shows a toast.
                        mData.addAll(bean.getData());
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        page -= 1;
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException e) {
                    page -= 1;
                    showShortToast(R.string.load_result_fail);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshLayout.finishLoadMore();
                page -= 1;
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always restarts from page 1, so the next load-more asks for page 2.
        page = 1;
        Call<ResponseBody> call = request.getCommentList("comments", page, id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stops the refresh spinner first, whatever the outcome.
                refreshLayout.finishRefresh();
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        Type type = new TypeToken<CommentEntity>() {
                        }.getType();
                        CommentEntity bean = parseData(result, type);
                        // When parsing fails, the list becomes empty rather than keeping the old
                        // rows. The adapter's empty view then shows.
                        if (bean == null)
                            mData = new ArrayList<>();
                        else
                            mData = bean.getData();
                        // setData builds a new adapter over the new list and switches the state
                        // layout to content.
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
                showShortToast(R.string.load_result_fail);
            }
        });
    }
}
