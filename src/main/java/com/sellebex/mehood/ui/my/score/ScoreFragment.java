/*
 * Shows the user's point total and point history. loadData shows a progress state and requests the
 * "list" score data. The response body is parsed first as a ResultEntity for its status, then
 * again as a ScoreEntity, which is stored in mData before initView and setData render it. Any
 * failure, whether network, empty body, bad JSON or an unsuccessful status, switches StateLayout
 * to its error view, and the retry there calls loadData again.
 */
package com.sellebex.mehood.ui.my.score;

import android.view.View;
import android.widget.TextView;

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

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScoreFragment extends BaseFragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;


    /**
     * Null until the first successful response. setData dereferences it, so setData must only run
     * after mData is assigned.
     */
    private ScoreEntity mData;


    @Override
    protected void initHeaderView() {
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        titleBar.setTitleText("我的积分");

        // Retrying from the error view reruns the whole load, starting again from the progress
        // view.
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
        getScoreList();
    }

    @Override
    protected void setErrorView() {
        stateLayout.showErrorView();
    }

    //后台获取我的积分
    private void getScoreList() {
        // Retrofit delivers these callbacks on Android's main thread, and the view updates inside
        // depend on that.
        request.getScore("list").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for a non-2xx response. The resulting NullPointerException is
                    // caught below and ends in the error view.
                    String body = response.body().string();
                    LogUtil.e(body);
                    final ResultEntity resultEntity = parseResult(body);
                    // A null result means the body could not be read as the common result wrapper,
                    // so a data-failure toast is shown too.
                    if (resultEntity == null) {
                        stateLayout.showErrorView();
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        // The same body string is parsed a second time, now as the full
                        // ScoreEntity.
                        Type type = new TypeToken<ScoreEntity>() {
                        }.getType();
                        final ScoreEntity scoreEntity = parseData(body, type);
                        if (scoreEntity == null) {
                            stateLayout.showErrorView();
                            return;
                        }
                        mData = scoreEntity;
                        initView();
                    } else {
                        stateLayout.showErrorView();
                        // When the status is not a success, the server's own error is shown
                        // through resultEntity, not a fixed toast.
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    stateLayout.showErrorView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached on network or request failure, when no response was received at all.
                showShortToast(R.string.load_result_fail);
                stateLayout.showErrorView();
            }
        });
    }

    @Override
    protected void initView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling disabled, the list does not scroll separately from a scrolling
        // parent it sits in.
        recyclerView.setNestedScrollingEnabled(false);
        // Runs on every successful load, so each reload creates a new layout manager and a new
        // adapter.
        setData();
    }

    @Override
    protected void setData() {
        stateLayout.showContentView();
        // Uses the same "0.##" pattern as ScoreAdapter, so the total and the entries look alike:
        // 120.50 shows as "120.5".
        final DecimalFormat df = new DecimalFormat("0.##");
        tvScore.setText(df.format(mData.getPoint()));
        final ScoreAdapter adapter = new ScoreAdapter(R.layout.score_item, mData.getList());
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.score_activity;
    }

}
