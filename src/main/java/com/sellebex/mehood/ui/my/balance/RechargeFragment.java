/*
 * Shows a top-up screen for a stored balance, with preset price tiles and a free amount field.
 * loadData fetches the recharge info, keeps the entity and its price list, and calls initView,
 * which sets up a three-column grid and then calls setData to fill the merchant name, balance,
 * information text and tiles. Tapping a tile toggles it and copies its price into the amount
 * field. The confirm button parses that field and calls recharge, which creates an order and, when
 * the reply type is "pay", navigates to the pay screen. Pull-to-refresh, and every resume after
 * the first, reload the info and rerun setData, which needs rechargeInfoEntity already set.
 */
package com.sellebex.mehood.ui.my.balance;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.ui.pay.PayResultEvent;
import com.sellebex.mehood.ui.reserve.CreateOrderEntity;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.dialog.MyProgressDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_hotel)
    TextView tvHotel;
    @BindView(R.id.ll_hotel)
    LinearLayout llHotel;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Lets onResume skip the first resume and auto-refresh only on later returns to the screen.
     */
    private boolean isFirst = true;
    /**
     * Latest successfully parsed info; it stays null until a load succeeds, and setData
     * dereferences it without a check.
     */
    private RechargeInfoEntity rechargeInfoEntity;
    /**
     * Price list shared by the adapter and the tile click listener; it is assigned only in
     * loadData, and tile selection is stored in these beans.
     */
    private List<RechargeInfoEntity.PricesBean> mData;
    /**
     * Keeps at most two decimals and drops trailing zeros, e.g. 100.0 shows as "100" and 99.5 as
     * "99.5".
     */
    private DecimalFormat df = new DecimalFormat("0.##");

    @Override
    protected void initHeaderView() {
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        titleBar.setTitleText("储值");
        titleBar.isShowRightTextView(true);
        titleBar.setRightText("明细");
        titleBar.setRightTextColor(getResources().getColor(R.color.grey3));
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigate(R.id.action_rechargeFragment_to_balanceFragment);
            }
        });

        // Routes the pull-down gesture to onRefresh; load-more is switched off because the price
        // list is not paged.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);//禁止加载更多
    }

    @Override
    protected void setErrorView() {

    }

    @Override
    protected void loadData(View v) {
        request.rechargeInfo("information").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stopping the refresh spinner first ends it whatever the parse outcome below.
                refreshLayout.finishRefresh();
                try {
                    // Retrofit gives a null body for non-2xx replies, which throws
                    // NullPointerException here and ends in the catch below.
                    String result = response.body().string();
                    LogUtil.e(result);
                    // A null envelope means the reply could not be read at all, so the user gets a
                    // generic data-failure toast.
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        Type type = new TypeToken<RechargeInfoEntity>() {
                        }.getType();
                        // The same raw text is parsed a second time, now as the full info entity;
                        // a null result returns without touching the views.
                        RechargeInfoEntity rechargeInfoEntity = parseData(result, type);
                        if (rechargeInfoEntity == null) {
                            return;
                        }
                        RechargeFragment.this.rechargeInfoEntity = rechargeInfoEntity;
                        mData = rechargeInfoEntity.getPrices();
                        // Goes through initView rather than setData so the grid layout manager is
                        // installed before setData attaches an adapter.
                        initView();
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

    @Override
    protected void initView() {
        //设置布局管理器为3列，纵向
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // setData relies on rechargeInfoEntity and mData, so initView must only be called after a
        // successful load.
        setData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.recharge_activity;
    }

    @Override
    protected void setData() {
        // An "other" value of exactly 0 shows the ll_other section; any other value hides it.
        if (rechargeInfoEntity.getOther() == 0) {
            llOther.setVisibility(View.VISIBLE);
        } else {
            llOther.setVisibility(View.GONE);
        }
        tvHotel.setText(rechargeInfoEntity.getMerchant().getName());
        tvBalance.setText(df.format(rechargeInfoEntity.getAccount()) + "");
        tvInfo.setText(rechargeInfoEntity.getInformation());

        // A new adapter is built on every call, so tile selection survives only because it lives
        // in the mData beans, not in the adapter.
        RechargeInfoAdapter rechargeInfoAdapter = new RechargeInfoAdapter(R.layout.recharge_info_item, mData);
        recyclerView.setAdapter(rechargeInfoAdapter);

        rechargeInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single-choice toggle: with tiles A and B and A chosen, tapping B clears every
                // bean, marks B and writes B's price into the field; tapping B again unmarks it
                // and empties the field.
                if (mData.get(position).isChose()) {
                    mData.get(position).setChose(false);
                    etPrice.setText("");
                } else {
                    for (RechargeInfoEntity.PricesBean bean : mData) {
                        bean.setChose(false);
                    }
                    mData.get(position).setChose(true);
                    etPrice.setText(df.format(mData.get(position).getPrice()) + "");
                }
                // Redraws every tile, since tapping one can change the selection of any other.
                rechargeInfoAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // An empty or non-numeric field throws NumberFormatException, leaves price at 0 and gets
        // the prompt toast; e.g. "50" calls recharge(50.0), "" or "abc" does not.
        double price = 0;
        try {
            price = Double.parseDouble(etPrice.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (price == 0) {
            showShortToast("请输入充值金额！");
        } else {
            recharge(price);
        }
    }

    /**
     * Shows a blocking progress dialog, posts a "create" request with the amount, and dismisses
     * the dialog in both callbacks so it never stays open after a reply or failure.
     */
    private void recharge(final double price) {
        MyProgressDialog myProgressDialog = new MyProgressDialog(mContext, getResources().getString(R.string.hold_on));
        myProgressDialog.show();
        request.recharge("create", price).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                myProgressDialog.dismiss();
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        Type type = new TypeToken<CreateOrderEntity>() {
                        }.getType();
                        CreateOrderEntity orderEntity = parseData(result, type);
                        // Only a "pay" order type navigates; other types do nothing. A null order
                        // or type throws NullPointerException, which the catch below logs.
                        if (orderEntity.getType().equals("pay")) {
                            Bundle bundle = new Bundle();
                            // The pay screen receives: the source marker RECHARGE, the pay payload
                            // as a Serializable, the order id, and the amount the user entered.
                            bundle.putInt("from", PayResultEvent.RECHARGE);
                            bundle.putSerializable("data", (Serializable) orderEntity.getPay());
                            bundle.putInt("id", orderEntity.getDid());
                            bundle.putDouble("price", price);
                            NavHostFragment.findNavController(RechargeFragment.this).navigate(R.id.action_rechargeFragment_to_payFragment, bundle);
                        }
                    } else {
                        resultEntity.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                myProgressDialog.dismiss();
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Repeats the loadData request but calls setData directly, because the grid layout manager
        // is already installed; the adapter is rebuilt over the existing mData list.
        request.rechargeInfo("information").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Uses the layout passed in by the callback to stop the refresh animation, on
                // success and failure alike.
                refreshlayout.finishRefresh();
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (resultEntity.isSuccess()) {
                        Type type = new TypeToken<RechargeInfoEntity>() {
                        }.getType();
                        RechargeInfoEntity rechargeInfoEntity = parseData(result, type);
                        if (rechargeInfoEntity == null) {
                            return;
                        }
                        RechargeFragment.this.rechargeInfoEntity = rechargeInfoEntity;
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
                refreshlayout.finishRefresh();
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    /**
     * 首次显示时不刷新，之后每次回到页面时自动刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            // refreshLayout becomes null once the bindings have been cleared by unbind, so the
            // auto-refresh is skipped then.
            if (refreshLayout != null) {
                // Shows the refresh header and fires onRefresh, reloading the balance after the
                // user returns, for example from the pay screen.
                refreshLayout.autoRefresh();
            }
        }
    }
}
