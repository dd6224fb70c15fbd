/*
 * Shows the user's browsing history as a list and opens a room list for the entry the user taps.
 * loadData shows a progress view and requests the "browses" history asynchronously. On success it
 * parses the body into HistoryEntity items, stores them in mData and calls initView, which sets
 * the layout manager and then calls setData to build the adapter. A null result, an unsuccessful
 * result, a parse failure or a network failure each switch the StateLayout to its error view, and
 * tapping that view calls loadData again.
 */
package com.sellebex.mehood.ui.history;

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
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.state_layout.StateLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryFragment extends BaseFragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * Set only after a successful load; the item click handler reads entries from it by adapter
     * position.
     */
    private List<HistoryEntity> mData;

    @Override
    protected void initHeaderView() {
        titleBar.setTitleText("浏览记录");
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(v -> Navigation.findNavController(v).navigateUp());
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                // Retrying reruns the whole request and shows the progress view again.
                loadData(mRootView);
            }
        });
    }


    @Override
    protected void loadData(View view) {
        stateLayout.showProgressView();
        Call<ResponseBody> call = request.getHistory("browses");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //拿到response对象后，取出里面的json数据
                try {
                    // Retrofit leaves body() null for unsuccessful HTTP responses, and the
                    // resulting NullPointerException is caught below.
                    String json = response.body().string();
                    LogUtil.e(json);
                    // A null parse result gets the error view and a toast, and the list is not
                    // built.
                    ResultEntity resultEntity = parseResult(json);
                    if (resultEntity == null) {
                        stateLayout.showErrorView();
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        //获取数据
                        Type type = new TypeToken<List<HistoryEntity>>() {
                        }.getType();
                        List<HistoryEntity> data = parseData(json, type);
                        if (data == null) {
                            stateLayout.showErrorView();
                            showShortToast(R.string.data_fail);
                            return;
                        }
                        mData = data;
                        initView();
                        return;
                    }
                    // The server answered but reported failure, so its own error is shown through
                    // showError.
                    stateLayout.showErrorView();
                    resultEntity.showError();
                    return;
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    stateLayout.showErrorView();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network-level failures, where no response arrived at all, show a toast and the
                // error view.
                showShortToast(R.string.load_result_fail);
                stateLayout.showErrorView();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.history_activity;
    }

    @Override
    protected void setErrorView() {

    }

    @Override
    protected void initView() {
        LinearLayoutManager llManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(llManager);
        setData();
    }

    @Override
    protected void setData() {
        // A new adapter is built on each call, and an empty list shows the view_empty layout
        // instead of rows.
        stateLayout.showContentView();
        HistoryAdapter adapter = new HistoryAdapter(R.layout.history_item, mData);
        adapter.setEmptyView(R.layout.view_empty, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The entry's getMid value is passed under the key "id" to the room list screen.
                bundle.putInt("id", mData.get(position).getMid());
                Navigation.findNavController(view).navigate(R.id.action_historyFragment_to_roomListFragment, bundle);
            }
        });
    }
}
