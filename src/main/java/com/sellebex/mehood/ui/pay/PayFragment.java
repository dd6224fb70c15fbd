/*
 * Shows a payment screen for one order. It reads the allowed payment methods, the order id, a
 * caller code and the price from its arguments, and makes visible the method rows whose keys
 * appear in the list. loadData fetches user info and shows the stored balance. Tapping a row
 * changes the shared type field and redraws the ticks through initChose, and tapping the pay
 * button hands id and type to PayUtil.pay. The fragment registers on the default EventBus in
 * initHeaderView and unregisters in onDestroy. A PayResultEvent received in between moves it to
 * the result screen, carrying the caller code and id along.
 */
package com.sellebex.mehood.ui.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.ui.my.UserEntity;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.widget.TitleBar;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：支付页面
 */
public class PayFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.img_ali)
    ImageView imgAli;
    @BindView(R.id.img_wx)
    ImageView imgWx;
    @BindView(R.id.ll_ali)
    LinearLayout llAli;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.img_balance)
    ImageView imgBalance;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    /**
     * Payment methods passed in under "data". Each entry's key is compared with the ALI, WX and
     * BALANCE constants, and the first entry's key becomes the default selection.
     */
    private List<PayTypeEntity> mData;
    private double price;
    /**
     * Caller code read from "from". It is not used here except to be forwarded to the result
     * screen, and a missing value falls back to 0, which equals PayResultEvent.DETAIL.
     */
    private int from;
    /**
     * Order id sent to PayUtil.pay and forwarded to the result screen; it is 0 when the argument
     * is absent.
     */
    private int id;
    /**
     * Starts empty. If no method is passed in and no row is tapped, initChose leaves all ticks
     * grey and PayUtil.pay receives this empty value.
     */
    private String type = "";//支付方式

    @Override
    protected void initHeaderView() {
        // Pairs with the unregister in onDestroy. EventBus rejects a second registration of the
        // same object, so this must run once per fragment instance.
        EventBus.getDefault().register(this);

        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });
        titleBar.setTitleText("订单支付");

        if (getArguments() != null){
            // Unchecked cast of the Serializable stored under "data". A missing key leaves mData
            // null, which skips the row and selection setup below.
            mData = (List<PayTypeEntity>)getArguments().getSerializable("data");
            id = getArguments().getInt("id", 0);
            from = getArguments().getInt("from", 0);
            price = getArguments().getDouble("price", 0.00);
        }

        // The pattern 0.00 keeps two decimals, so 12.5 shows as 12.50 and a missing price shows as
        // 0.00.
        DecimalFormat df = new DecimalFormat("0.00");
        tvPay.setText("确认支付￥"+df.format(price));

        if (mData != null) {
            for (PayTypeEntity entity : mData) {
                // Each key can match at most one of the three constants. Keys matching none of
                // them are ignored.
                if (entity.getKey().equals(PayResultEvent.ALI)) {
                    llAli.setVisibility(View.VISIBLE);
                }
                if (entity.getKey().equals(PayResultEvent.WX)) {
                    llWx.setVisibility(View.VISIBLE);
                }
                if (entity.getKey().equals(PayResultEvent.BALANCE)){
                    llBalance.setVisibility(View.VISIBLE);
                }
            }
            // The first listed method becomes the default selection; for example, a list of
            // [account, alipay] preselects the balance row.
            if (mData.size() > 0){
                type = mData.get(0).getKey();
                initChose();
            }
        }
    }

    @Override
    protected void loadData(final View loadView) {
        request.getUserInfo("userinfo").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body, as Retrofit gives on a non-2xx reply, throws
                    // NullPointerException. The catch below prints it and leaves the balance text
                    // unchanged.
                    String str = response.body().string();
                    LogUtil.e(str);
                    ResultEntity entity = parseResult(str);
                    // An unparsable reply ends the callback without any message.
                    if (entity == null) {
                        return;
                    }
                    if (entity.isSuccess()) {
                        Type type = new TypeToken<UserEntity>() {
                        }.getType();
                        UserEntity data = parseData(str, type);
                        // The pattern 0.## drops trailing zeros: 100.0 shows as 100, 12.5 as 12.5
                        // and 3.456 as 3.46.
                        DecimalFormat df = new DecimalFormat("0.##");
                        tvBalance.setText("储值：￥"+df.format(data.getVip().getBalance()));
                    } else {
                        entity.showError();
                        // After the server's error is shown, the stored token is cleared.
                        MyApp.getInstances().setToken("");
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only transport failures reach here, and they show a toast.
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.ll_ali, R.id.ll_wx, R.id.ll_balance, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_ali:
                type = PayResultEvent.ALI;
                initChose();
                break;
            case R.id.ll_wx:
                type = PayResultEvent.WX;
                initChose();
                break;
            case R.id.ll_balance:
                type = PayResultEvent.BALANCE;
                initChose();
                break;
            case R.id.tv_pay:
                // Pays with whichever type is current. PayUtil itself posts a PayResultEvent only
                // for balance payments, and onMessageEvent handles that event.
                PayUtil.pay(getActivity(), id, type);
                break;
        }
    }

    /**
     * Resets all three ticks to grey, then highlights the one matching type. An empty or unknown
     * type leaves all three grey.
     */
    private void initChose() {
        imgAli.setImageResource(R.mipmap.item_chose_circle_grey);
        imgWx.setImageResource(R.mipmap.item_chose_circle_grey);
        imgBalance.setImageResource(R.mipmap.item_chose_circle_grey);

        if (type.equals(PayResultEvent.ALI)) {
            imgAli.setImageResource(R.mipmap.item_chose_circle);
        } else if (type.equals(PayResultEvent.WX)) {
            imgWx.setImageResource(R.mipmap.item_chose_circle);
        } else if (type.equals(PayResultEvent.BALANCE)) {
            imgBalance.setImageResource(R.mipmap.item_chose_circle);
        }
    }

    /**
     * Delivered on the main thread because it navigates. It forwards the event's title and state
     * plus this fragment's from and id, which PayResultFragment reads with its own defaults.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayResultEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("title", event.getTitle());// 标题
        bundle.putInt("state", event.getState());
        bundle.putInt("from", from);
        bundle.putInt("id", id);
        NavHostFragment.findNavController(this).navigate(R.id.action_payFragment_to_payResultFragment, bundle);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.pay_activity;
    }

    @Override
    protected void setErrorView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
