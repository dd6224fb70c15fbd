/*
 * Fetches a paged list of comment entries from the server and shows them in a RecyclerView, with
 * pull-to-refresh and load-more from the SmartRefreshLayout. loadData fetches the first page
 * behind a progress view, onRefresh replaces the list with page 1 again, and onLoadMore appends
 * the next page to the same list. The three paths share mData and page, and load-more only
 * notifies the adapter that setData last installed. Every response is read in two steps:
 * parseResult checks the envelope, then parseData turns the same text into a MyCommentEntity.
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

public class MyCommentListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Handed straight to the adapter in setData, so load-more can append to it and notify without
     * building a new adapter; loadData and refresh replace it and then set a new adapter holding
     * the new list.
     */
    private List<MyCommentEntity.DataBean> mData;
    /**
     * One-based index of the last page asked for. Load-more raises it before its request and
     * lowers it again on an empty page, a failed or unreadable result or a network failure, so the
     * next try asks for the same page.
     */
    private int page = 1;

    @Override
    protected void initHeaderView() {
        titleBar.setTitleText("我的评价");
        titleBar.isShowBackImageView(true);
        // The back arrow pops this destination off the navigation stack.
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        // This fragment handles both gestures, and both read and write the shared page counter.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // Retry from the error view runs the full first load again with the fragment's root view.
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
        // Requests the current page, which is 1 on a first load.
        request.getMyCommentList("list", page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null on a non-2xx response; the NullPointerException
                    // that follows is caught below and ends in the error view.
                    String result = response.body().string();
                    LogUtil.e(result);
                    // A null result means the envelope could not be read, which gets the error
                    // view plus a toast; a readable envelope that reports failure gets the error
                    // view and the entity's own error handling.
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        stateLayout.showErrorView();
                        showShortToast(R.string.data_fail);
                    } else {
                        if (resultEntity.isSuccess()) {
                            // The anonymous TypeToken subclass keeps the generic type at runtime
                            // so parseData can hand it to Gson.
                            Type type = new TypeToken<MyCommentEntity>() {
                            }.getType();
                            MyCommentEntity commentEntity = parseData(result, type);
                            if (commentEntity == null) {
                                stateLayout.showErrorView();
                                showShortToast(R.string.data_fail);
                            } else {
                                // initView sets the layout manager and then calls setData, which
                                // builds a fresh adapter over this list.
                                mData = commentEntity.getData();
                                initView();
                            }
                        } else {
                            stateLayout.showErrorView();
                            resultEntity.showError();
                        }
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    stateLayout.showErrorView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network-level failure: no response arrived at all.
                showShortToast(R.string.load_result_fail);
                stateLayout.showErrorView();
            }
        });
    }

    /**
     * Left empty because every error path here calls stateLayout.showErrorView directly.
     */
    @Override
    protected void setErrorView() {

    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        setData();
    }

    @Override
    protected void setData() {
        // The content view is shown even for an empty list; the adapter's empty view then fills
        // the RecyclerView instead of the state layout's error view.
        stateLayout.showContentView();
        MyCommentAdapter commentAdapter = new MyCommentAdapter(R.layout.my_comment_item, mData);
        commentAdapter.setEmptyView(R.layout.view_empty, recyclerView);
        recyclerView.setAdapter(commentAdapter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.my_comment_list_activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request so the call asks for the next page, e.g. with page 2 loaded it
        // asks for 3.
        page++;
        request.getMyCommentList("list", page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Called first in both callbacks so the footer stops loading whatever the outcome.
                refreshLayout.finishLoadMore();
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        page--;
                        showShortToast(R.string.data_fail);
                    } else {
                        if (resultEntity.isSuccess()) {
                            Type type = new TypeToken<MyCommentEntity>() {
                            }.getType();
                            MyCommentEntity commentEntity = parseData(result, type);
                            if (commentEntity == null) {
                                page--;
                            } else {
                                // An empty page is taken as the end of the list: nothing is
                                // appended and page drops back so the next swipe asks for the same
                                // page.
                                if (commentEntity.getData().size() < 1) {
                                    page--;
                                } else {
                                    // Appends to the list the current adapter holds, then redraws
                                    // the whole list.
                                    mData.addAll(commentEntity.getData());
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }
                            }
                        } else {
                            page--;
                            resultEntity.showError();
                        }
                    }
                } catch (IOException | NullPointerException e) {
                    page--;
                    showShortToast(R.string.load_result_fail);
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
        // Reset before the request so a later load-more continues from page 2.
        page = 1;
        request.getMyCommentList("list", page).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Ends the refresh animation before parsing, whatever the result turns out to be.
                refreshLayout.finishRefresh();
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        showShortToast(R.string.data_fail);
                    } else {
                        if (resultEntity.isSuccess()) {
                            Type type = new TypeToken<MyCommentEntity>() {
                            }.getType();
                            MyCommentEntity commentEntity = parseData(result, type);
                            // Unreadable data inside a successful envelope becomes an empty list,
                            // so the screen shows the empty view rather than an error.
                            if (commentEntity == null) {
                                mData = new ArrayList<>();
                            } else {
                                mData = commentEntity.getData();
                            }
                            // A new adapter over the new list; later load-more calls append to
                            // this list.
                            setData();
                        } else {
                            resultEntity.showError();
                        }
                    }
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed refresh keeps the current list and only shows a toast.
                refreshLayout.finishRefresh();
                showShortToast(R.string.load_result_fail);
            }
        });
    }
}
