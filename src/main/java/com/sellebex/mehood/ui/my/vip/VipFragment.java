/*
 * Fetches the user's VIP data and shows it three ways: a gallery of level cards, a column of
 * benefit names, and a horizontal table with one column of benefit values per level. getVipInfo
 * parses the response into mData. The first successful load runs initView, which sets up the lists
 * and then calls setData. Later loads swap the card adapter and rerun setData. Because onResume
 * (also reached through onHiddenChanged) reloads only after isInit is set, each return to the
 * screen fetches again.
 */
package com.sellebex.mehood.ui.my.vip;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.util.ScreenUtil;
import com.sellebex.mehood.widget.gallery.CardScaleHelper;
import com.sellebex.mehood.widget.gallery.SpeedRecyclerView;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    SpeedRecyclerView recyclerView;
    @BindView(R.id.recycler_view_name)
    RecyclerView recyclerViewName;
    @BindView(R.id.recycler_view_level)
    RecyclerView recyclerViewLevel;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.horizontal_scroll_view)
    HorizontalScrollView horizontalScrollView;
    private CardScaleHelper cardScaleHelper;
    /**
     * False until initView has run. It decides whether a successful load builds the views or only
     * refreshes the adapters, and whether onResume reloads.
     */
    private boolean isInit = false;
    /**
     * Latest parsed response. initView and setData read it without a null check, which holds
     * because they run only after a successful parse.
     */
    private VipEntity mData;

    @Override
    protected void loadData(View view) {
        getVipInfo();
    }

    private void getVipInfo() {
        request.getVipInfo("benefit").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit's body() is null for unsuccessful responses; the resulting
                    // NullPointerException is caught below and shown as data_fail.
                    String data = response.body().string();
                    LogUtil.e(data);
                    ResultEntity result = parseResult(data);
                    // A null result, or a null entity below, ends the callback without touching
                    // mData or the views.
                    if (result == null) return;
                    if (result.isSuccess()) {
                        Type type = new TypeToken<VipEntity>() {
                        }.getType();
                        VipEntity vipEntity = parseData(data, type);
                        if (vipEntity == null) return;
                        mData = vipEntity;
                        if (!isInit) initView();
                        else {
                            // The card adapter keeps the level list it was built with, so a reload
                            // gives the gallery one for the new list.
                            recyclerView.setAdapter(new VipCardAdapter(mContext, mData.getLevel()));
                            setData();
                        }
                    } else {
                        result.showError();
                        MyApp.getInstances().setToken("");
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    showShortToast(R.string.data_fail);
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @Override
    protected void initHeaderView() {

    }

    @Override
    protected void setErrorView() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.vip_fragment;
    }

    @Override
    protected void initView() {
        VipCardAdapter mCardAdapter = new VipCardAdapter(mContext, mData.getLevel());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mCardAdapter);
        cardScaleHelper = new CardScaleHelper();
        cardScaleHelper.attachToRecyclerView(recyclerView);
        // keep the level header row in step with the card gallery
        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Steps back one card from the last visible one, never below 0. Example: with
                // cards 2 and 3 visible, i becomes 2 and the header scrolls to the pixel width of
                // 200dp, so each card step moves it 100dp.
                int i = layoutManager.findLastVisibleItemPosition();
                if (i > 0) {
                    i--;
                }
                horizontalScrollView.scrollTo(ScreenUtil.dp2px(mContext, i * 100), 0);
            }
        });
        // Nested scrolling is off for both table lists, leaving scrolling to the surrounding
        // layout.
        LinearLayoutManager nameLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewName.setLayoutManager(nameLayoutManager);
        recyclerViewName.setNestedScrollingEnabled(false);


        LinearLayoutManager levelLayoutManager = new LinearLayoutManager(mContext);
        levelLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewLevel.setLayoutManager(levelLayoutManager);
        recyclerViewLevel.setNestedScrollingEnabled(false);

        // Styles the name column's header cell with the same size, colour and background as an
        // unhighlighted level header in VipLevelAdapter.
        tvName.setText("特权名称");
        tvName.setTextSize(15);
        tvName.setTextColor(mContext.getResources().getColor(R.color.grey3));
        tvName.setBackgroundResource(R.drawable.grey_line_out_bg_grey_in);
        isInit = true;
        setData();
    }

    @Override
    protected void setData() {
        // Both table adapters are rebuilt from mData on every call, so a reload shows fresh data.
        VipNameContentAdapter adapterName = new VipNameContentAdapter(R.layout.vip_name_item, mData.getBenefit());
        recyclerViewName.setAdapter(adapterName);
        VipLevelAdapter adapterLevel = new VipLevelAdapter(R.layout.vip_level_item, mData.getUser().getLv(), mData.getLevel(), mData.getBenefit());
        recyclerViewLevel.setAdapter(adapterLevel);


        // Finds the index of the level whose key equals the user's lv. A later match overwrites an
        // earlier one, so with duplicate keys the last wins, and with no match the gallery starts
        // at card 0. Example: keys [a, b, c] with lv b give position 1.
        int position = 0;
        for (int i = 0; i < mData.getLevel().size(); i++) {
            VipEntity.LevelBeanX levelBeanX = mData.getLevel().get(i);
            if (mData.getUser().getLv().equals(levelBeanX.getKey())) {
                position = i;
            }
        }
        cardScaleHelper.setCurrentItemPos(position);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Routes show and hide to onPause and onResume, so a fragment that is shown again also
        // reloads.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit && mRootView != null) {
            loadData(mRootView);
        }
    }

}
