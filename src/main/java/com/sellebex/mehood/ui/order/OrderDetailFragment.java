/*
 * Shows one booking order, loaded by the id passed in the fragment arguments, and offers the
 * actions that fit its status: calling or navigating to the merchant, choosing rooms, paying,
 * cancelling, deleting, commenting and copying the payment number. initHeaderView reads the id and
 * registers on EventBus. loadData then shows a progress view and requests the detail. A successful
 * reply is stored in mData before initView hands over to setData, which fills every view and picks
 * which buttons to show. Cancel, delete and the payment countdown post OrderEvent(1), and
 * onMessageEvent answers it by reloading, so this screen and any other subscriber refresh
 * together. The click handlers read mData without a null check, so they assume a load has already
 * succeeded.
 */
package com.sellebex.mehood.ui.order;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.ui.map.NavigationActivity;
import com.sellebex.mehood.ui.pay.PayResultEvent;
import com.sellebex.mehood.ui.pay.PayUtil;
import com.sellebex.mehood.ui.pay.wx.SharePop;
import com.sellebex.mehood.util.DateTimeUtil;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.util.ToastUtil;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.dialog.ActionSheetDialog;
import com.sellebex.mehood.widget.dialog.AlertDialog;
import com.sellebex.mehood.widget.dialog.MyProgressDialog;
import com.sellebex.mehood.widget.state_layout.StateLayout;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description: 订单详情
 */

public class OrderDetailFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.tv_room)
    TextView tvRoom;

    @BindView(R.id.tv_state_1)
    TextView tvState1;

    /**
     * Hidden by default in setData; it is shown and started only for a status-1 order still
     * awaiting payment.
     */
    @BindView(R.id.count_down)
    CountdownView mCvCountdownView;

    @BindView(R.id.tv_hotel_name)
    TextView tvHotelName;

    @BindView(R.id.tv_hotel_address)
    TextView tvHotelAddress;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_pay_type)
    TextView tvPayType;

    @BindView(R.id.tv_pay_no)
    TextView tvPayNo;

    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @BindView(R.id.tv_remark_2)
    TextView tvRemark2;

    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;

    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;

    @BindView(R.id.tv_pay)
    TextView tvPay;

    @BindView(R.id.tv_state_2)
    TextView tvState2;

    @BindView(R.id.ll_btn)
    LinearLayout llBtn;

    @BindView(R.id.tv_comment)
    TextView tvComment;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_del)
    TextView tvDel;

    @BindView(R.id.tv_coupon)
    TextView tvCoupon;

    @BindView(R.id.tv_price_info)
    TextView tvPriceInfo;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * Room-choice area, made visible only for status-3 orders.
     */
    @BindView(R.id.fl_room_chose)
    FrameLayout flRoomChose;

    @BindView(R.id.tv_chose_room)
    TextView tvChoseRoom;

    /**
     * Holds the assigned room numbers together with the choose-again link. It is shown only once
     * at least one room has been arranged.
     */
    @BindView(R.id.ll_chose_again)
    LinearLayout llChoseAgain;

    @BindView(R.id.tv_chose_room_again)
    TextView tvChoseRoomAgain;

    /**
     * Stays null until the first successful load. The share button checks for null, but setData
     * and onViewClicked dereference it directly.
     */
    private OrderDetailEntity mData;
    /**
     * Order id sent with every detail request. It stays 0 when there are no arguments or the "id"
     * key is absent.
     */
    private int id;

    @Override
    protected void initHeaderView() {
        // Registration happens before the first load, so an OrderEvent posted by the countdown or
        // by another screen can trigger a reload. onDestroy unregisters, and a successful delete
        // unregisters earlier.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            id = getArguments().getInt("id", 0);
        }
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back arrow pops the navigation stack instead of finishing the activity.
                Navigation.findNavController(v).navigateUp();
            }
        });
        titleBar.setTitleText("订单详情");
        titleBar.isShowRightImageView(true);
        titleBar.setRightDrawable(R.mipmap.share);
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the loaded room and merchant data, so taps before a successful
                // load do nothing.
                if (mData == null) return;
                // The popup is given the room picture, the room name and the merchant name.
                new SharePop(mContext, "www.baidu.com", mData.getRoom().getPicture(), mData.getRoom().getName(), mData.getMerchant().getName()).showPopupWindow();
            }
        });
        // The retry tap on the error view runs the whole load again, including the progress view.
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                loadData(mRootView);
            }
        });
    }

    @Override
    protected void loadData(View rootView) {
        // Only the progress view is shown here; getOrderDetail switches to content or error once
        // its callback runs.
        stateLayout.showProgressView();
        getOrderDetail();
    }

    @Override
    protected void setErrorView() {
        stateLayout.showErrorView();
    }

    private void getOrderDetail() {
        // Operation "information" selects the detail query for this order id.
        request.getOrderDetail("information", id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx reply has a null body, which throws a NullPointerException that
                    // the catch below turns into the error view.
                    String json = response.body().string();
                    LogUtil.e(json);
                    // A null result means the envelope could not be parsed, so the error view is
                    // shown without any server message.
                    ResultEntity entity = parseResult(json);
                    if (entity == null) {
                        stateLayout.showErrorView();
                        return;
                    }
                    if (entity.isSuccess()) {
                        // The anonymous TypeToken subclass captures the full type for Gson to use
                        // when parsing the data part of the same JSON.
                        Type type = new TypeToken<OrderDetailEntity>() {
                        }.getType();
                        OrderDetailEntity data = parseData(json, type);
                        if (data == null) {
                            stateLayout.showErrorView();
                            return;
                        }
                        // The data must be stored before initView, because setData reads only the
                        // field. setData runs inside this try, so a missing nested object there
                        // also falls into the catch and shows the error view.
                        mData = data;
                        initView();
                    } else {
                        stateLayout.showErrorView();
                        // The server reported failure. The error view appears and the entity shows
                        // its own message.
                        entity.showError();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    stateLayout.showErrorView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure shows a toast in addition to the retryable error view.
                showShortToast(R.string.load_result_fail);
                stateLayout.showErrorView();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.order_detail_activity;
    }

    @Override
    protected void initView() {
        // Rendering is done entirely by setData.
        setData();
    }

    @Override
    protected void setData() {
        stateLayout.showContentView();
        // With the application context, the image request is tied to the application's lifecycle
        // rather than this fragment's.
        Glide.with(MyApp.getContext())
                .load(mData.getRoom().getPicture())
                .apply(RequestOptions.centerCropTransform())
                .into(img);
        tvHotelName.setText(mData.getMerchant().getName());
        tvHotelAddress.setText(mData.getMerchant().getAddress());
        tvName.setText(mData.getUser().getName());
        tvPhone.setText(mData.getUser().getTel());
        tvType.setText(mData.getRoom().getName());
        // Room count followed by the rooms unit, for example 2 becomes "2间".
        tvNum.setText(mData.getInformation().getNumber() + "间");
        // Stay range shown as the formatted start date, a dash, and the formatted end date.
        tvTime.setText(DateTimeUtil.getTimeS2S_ymd_p(mData.getInformation().getDate().getStart())
                + "-" + DateTimeUtil.getTimeS2S_ymd_p(mData.getInformation().getDate().getEnd()));
        // Both remarks fall back to "无" when empty, so the rows never appear blank.
        tvRemark.setText(isEmpty(mData.getInformation().getRemark()) ? "无" : mData.getInformation().getRemark());
        tvRemark2.setText(!isEmpty(mData.getMerchant().getRemark()) ? mData.getMerchant().getRemark() : "无");
        // Pay type 0 means paying at the hotel; no payment number exists, so its row is hidden.
        if (mData.getPay().getType() == 0) {
            tvPayType.setText("到店支付");
            tvPayNo.setVisibility(View.GONE);
        } else {
            // For status 1 named "待付款", the payment channel and number are shown when a channel is
            // present. Any other status-1 name shows the status text in place of a channel.
            if (mData.getStatus().getId() == 1) {
                if (mData.getStatus().getName().equals("待付款")) {
                    if (!isEmpty(mData.getPay().getOrg())) {
                        tvPayType.setText(mData.getPay().getOrg());
                        tvPayNo.setText(mData.getPay().getNo());
                        tvPayNo.setVisibility(View.VISIBLE);
                    } else {
                        tvPayType.setText(mData.getStatus().getName());
                        tvPayNo.setVisibility(View.GONE);
                    }
                } else {
                    tvPayType.setText(mData.getStatus().getName());
                    tvPayNo.setVisibility(View.GONE);
                }
            } else {
                // Other statuses show the channel and number if a channel exists. Otherwise only
                // the number row is hidden, and tvPayType keeps whatever text it had before.
                if (!isEmpty(mData.getPay().getOrg())) {
                    tvPayType.setText(mData.getPay().getOrg());
                    tvPayNo.setText(mData.getPay().getNo());
                    tvPayNo.setVisibility(View.VISIBLE);
                } else {
                    tvPayNo.setVisibility(View.GONE);
                }
            }
        }

        // "0.##" drops zero decimals and rounds to two places: 12.50 shows as 12.5, 100.0 as 100,
        // 3.456 as 3.46.
        DecimalFormat df = new DecimalFormat("0.##");
        StringBuilder price = new StringBuilder();
        // Builds one line per priced date, made of the formatted date, the room count in brackets
        // and that date's price.
        for (OrderDetailEntity.PricesBean data : mData.getPrices()) {
            // The newline is added only before the second and later entries, so the text has no
            // leading or trailing break.
            if (price.length() != 0) {
                price.append("\n");
            }
            price.append(DateTimeUtil.getTimeS2S_md_c(data.getDate()));
            price.append("(");
            price.append(mData.getInformation().getNumber());
            price.append("间)  ");
            price.append("￥" + df.format(data.getPrice()));
        }
        tvPriceInfo.setText(price.toString());
        // The coupon is shown as a deduction with a leading minus, formatted with the same rules
        // as the prices.
        tvCoupon.setText("-￥" + df.format(mData.getInformation().getCoupon().getPrice()));
        tvPrice.setText("￥" + df.format(mData.getInformation().getPrice()));

        tvOrderNo.setText("订单编号:  " + mData.getDid());
        // The seconds timestamp is turned into a string because timestamp2Date takes a string.
        tvOrderTime.setText("下单时间:  " + DateTimeUtil.timestamp2Date(mData.getTime() + ""));

        // These defaults are reset on every call so that a reload after a status change does not
        // keep views from the old status. Each case below only changes what differs.
        tvState1.setText(mData.getStatus().getName());
        tvState1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_state_finish, 0, 0, 0);
        tvState1.setVisibility(View.VISIBLE);
        tvState2.setVisibility(View.GONE);
        mCvCountdownView.setVisibility(View.GONE);
        flRoomChose.setVisibility(View.GONE);
        // Status ids 1, 3 and 4 get their own button sets. Any other id falls to the delete-only
        // default.
        switch (mData.getStatus().getId()) {
            case 1:
                // For status 1, the name is compared literally with "待付款" to tell an unpaid order
                // from other status-1 states.
                if (mData.getStatus().getName().equals("待付款")) {
                    llBtn.setVisibility(View.VISIBLE);
                    tvPay.setVisibility(View.VISIBLE);
                    tvComment.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                    tvDel.setVisibility(View.GONE);
                    tvState1.setVisibility(View.GONE);
                    tvState2.setVisibility(View.VISIBLE);
                    mCvCountdownView.setVisibility(View.VISIBLE);
                    tvState2.setText("待支付");
                    tvState2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_state_await, 0, 0, 0);
                    // The payment deadline is the order time in seconds plus 600. For an order at
                    // 1000 with the clock at 1300, 300 seconds remain, which start() receives as
                    // 300000 ms.
                    long time = mData.getTime() + 600 - (System.currentTimeMillis() / 1000);
                    mCvCountdownView.start(time * 1000);
                    // When the countdown ends, the posted event reaches this fragment's own
                    // subscriber, which reloads so the server's new status is shown.
                    mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            EventBus.getDefault().post(new OrderEvent(1));
                        }
                    });
                } else {
                    // A status-1 order not awaiting payment can only be deleted.
                    llBtn.setVisibility(View.VISIBLE);
                    tvPay.setVisibility(View.GONE);
                    tvComment.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.GONE);
                    tvDel.setVisibility(View.VISIBLE);
                }
                break;
            // Status 3 allows cancelling and choosing rooms; which room controls appear depends on
            // whether any rooms are arranged.
            case 3:
                llBtn.setVisibility(View.VISIBLE);
                tvPay.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                tvDel.setVisibility(View.GONE);
                // Arranged rooms are joined with commas, so ["101","102"] shows as "101,102".
                if (mData.getArrangement() != null && mData.getArrangement().size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (String s : mData.getArrangement()) {
                        if (sb.length() == 0) {
                            sb.append(s);
                        } else {
                            sb.append(",");
                            sb.append(s);
                        }
                    }
                    tvRoom.setText(sb.toString());
                    // Choose-again is offered while fewer rooms are arranged than booked, for
                    // example 1 of 2, and hidden once all are assigned.
                    if (mData.getArrangement().size() < mData.getInformation().getNumber()) {
                        tvChoseRoomAgain.setVisibility(View.VISIBLE);
                    } else {
                        tvChoseRoomAgain.setVisibility(View.GONE);
                    }
                    flRoomChose.setVisibility(View.VISIBLE);
                    llChoseAgain.setVisibility(View.VISIBLE);
                    tvChoseRoom.setVisibility(View.GONE);
                } else {
                    //点击选择房间
                    flRoomChose.setVisibility(View.VISIBLE);
                    tvChoseRoom.setVisibility(View.VISIBLE);
                    llChoseAgain.setVisibility(View.GONE);
                }
                break;
            case 4:
                // A comment flag of 0 shows only the comment button. Any other value hides the
                // whole button bar.
                if (mData.getStatus().getComment() == 0) {
                    llBtn.setVisibility(View.VISIBLE);
                    tvPay.setVisibility(View.GONE);
                    tvComment.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    tvDel.setVisibility(View.GONE);
                } else {
                    llBtn.setVisibility(View.GONE);
                    tvPay.setVisibility(View.GONE);
                    tvComment.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.GONE);
                    tvDel.setVisibility(View.GONE);
                }
                break;
            default:
                // Default case: every other status offers only delete.
                llBtn.setVisibility(View.VISIBLE);
                tvPay.setVisibility(View.GONE);
                tvComment.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                tvDel.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.fl_tel, R.id.fl_navigation, R.id.tv_chose_room_again, R.id.tv_chose_room,
            R.id.tv_pay, R.id.ll_hotel, R.id.tv_comment, R.id.tv_cancel, R.id.tv_del, R.id.tv_pay_no})
    public void onViewClicked(View view) {
        // Every branch except the clipboard copy reads mData, so these clicks assume the order has
        // already loaded.
        switch (view.getId()) {
            case R.id.fl_tel:
                //拨打电话
                callPhone(mData.getMerchant().getTel());
                break;
            case R.id.fl_navigation:
                //开启导航
                Intent intent = new Intent(mContext, NavigationActivity.class);
                // The navigation screen gets the merchant's name, address and coordinates as
                // extras.
                intent.putExtra("name", mData.getMerchant().getName());
                intent.putExtra("address", mData.getMerchant().getAddress());
                intent.putExtra("lat", mData.getMerchant().getCoordinate().getLat());
                intent.putExtra("lng", mData.getMerchant().getCoordinate().getLng());
                startActivity(intent);
                break;
            case R.id.tv_chose_room:
            case R.id.tv_chose_room_again:
                //选择房间
                Bundle bundle = new Bundle();
                // Both room buttons open the same chooser with the room kid, the order did and the
                // rooms still to assign. For example, 3 booked with 1 arranged passes 2, and with
                // none arranged the full count passes.
                bundle.putInt("id", mData.getRoom().getKid());
                bundle.putInt("did", mData.getDid());
                int number = mData.getInformation().getNumber();
                if (mData.getArrangement() != null && mData.getArrangement().size() > 0) {
                    number = number - mData.getArrangement().size();
                }
                bundle.putInt("num", number);
                Navigation.findNavController(view).navigate(R.id.action_orderDetailFragment_to_roomChoseFragment, bundle);
                break;
            case R.id.tv_pay:
                //继续支付
                if (isEmpty(mData.getPay().getKey())) {
                    // Without a payment key, the app opens the payment screen with the merchant
                    // payment data, the order did and the total. With a key, PayUtil pays directly
                    // with it.
                    Bundle payBundle = new Bundle();
                    payBundle.putInt("from", PayResultEvent.ORDER_DETAIL);
                    // The cast requires getMerchant() to return a Serializable object, or
                    // putSerializable fails with a ClassCastException here.
                    payBundle.putSerializable("data", (Serializable) mData.getPay().getMerchant());
                    payBundle.putInt("id", mData.getDid());
                    payBundle.putDouble("price", mData.getInformation().getPrice());
                    Navigation.findNavController(view).navigate(R.id.action_orderDetailFragment_to_payFragment, payBundle);
                } else {
                    PayUtil.pay(getActivity(), mData.getDid(), mData.getPay().getKey());
                }
                break;
            case R.id.tv_del:
                //删除订单
                AlertDialog deleteDialog = new AlertDialog(mContext);
                // builder() is called before the setters, and the dialog is shown only after both
                // buttons are set.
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
                        // The dialog is dismissed before the request starts its own progress
                        // dialog.
                        del();
                    }
                });
                deleteDialog.show();
                break;
            case R.id.tv_cancel:
                //取消订单
                AlertDialog cancelDialog = new AlertDialog(mContext);
                // Same confirmation flow as delete, ending in cancel().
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
                        cancel();
                    }
                });
                cancelDialog.show();
                break;
            case R.id.tv_comment:
                Bundle commentBundle = new Bundle();
                // The comment screen receives only the order did.
                commentBundle.putInt("id", mData.getDid());
                Navigation.findNavController(view).navigate(R.id.action_orderDetailFragment_to_commentFragment, commentBundle);
                break;
            case R.id.tv_pay_no:
                //复制支付单号
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text currently shown in the payment-number view rather than reading
                // mData again.
                ClipData mClipData = ClipData.newPlainText("Label", tvPayNo.getText().toString());
                // With no clipboard service, nothing is copied and no toast appears.
                if (cm != null) {
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showShortToast("复制成功");
                }
                break;
            case R.id.ll_hotel:
                //进入酒店详情
                Bundle hotelBundle = new Bundle();
                // The merchant mid opens that hotel's room list.
                hotelBundle.putInt("id", mData.getMerchant().getMid());
                Navigation.findNavController(view).navigate(R.id.action_orderDetailFragment_to_roomListFragment, hotelBundle);
                break;
            default:
                break;
        }
    }

    /**
     * 取消订单
     * operation=cancel
     */
    private void cancel() {
        // The progress dialog blocks input until the request finishes, and both callbacks dismiss
        // it first.
        MyProgressDialog dialog = new MyProgressDialog(mContext, getResources().getString(R.string.hold_on));
        dialog.show();
        // cancelOrder is used with operation "cancel". del() uses the same call with "delete".
        request.cancelOrder("cancel", mData.getDid()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                try {
                    String json = response.body().string();
                    LogUtil.e(json);

                    ResultEntity entity = parseResult(json);
                    if (entity == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (entity.isSuccess()) {
                        showShortToast("取消成功");
                        // After a successful cancel, this screen reloads and the event is posted.
                        // Because this fragment is still registered, onMessageEvent receives that
                        // post and calls loadData a second time.
                        loadData(mRootView);
                        EventBus.getDefault().post(new OrderEvent(1));
                    } else {
                        // On a failed result, only the entity's error is shown; the screen keeps
                        // its current data.
                        entity.showError();
                    }
                } catch (IOException | NullPointerException e) {
                    showShortToast(R.string.load_result_fail);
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

    /**
     * 删除
     */
    private void del() {
        MyProgressDialog dialog = new MyProgressDialog(mContext, getResources().getString(R.string.hold_on));
        dialog.show();
        // The same endpoint as cancel, with operation "delete".
        request.cancelOrder("delete", mData.getDid()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                try {
                    String json = response.body().string();
                    LogUtil.e(json);

                    ResultEntity entity = parseResult(json);
                    if (entity == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (entity.isSuccess()) {
                        showShortToast("删除成功");
                        // The deleted order no longer exists, so leave this screen instead of
                        // reloading it, then tell list screens to refresh. It stops listening first,
                        // or its own subscription would reload the missing order.
                        NavHostFragment.findNavController(OrderDetailFragment.this).navigateUp();
                        EventBus.getDefault().unregister(OrderDetailFragment.this);
                        EventBus.getDefault().post(new OrderEvent(1));
                    } else {
                        entity.showError();
                    }
                } catch (IOException | NullPointerException e) {
                    showShortToast(R.string.load_result_fail);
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


    /**
     * 呼叫电话
     */
    public void callPhone(final String phoneNum) {
        // An action sheet with a single "呼叫" item shows the number first, so calls never start
        // from one tap.
        new ActionSheetDialog(mContext)
                .builder()
                .addSheetItem("呼叫" + phoneNum, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call, so no call permission is needed.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + phoneNum);
                                intent.setData(data);
                                startActivity(intent);
                            }
                        })
                .setOnCancelClickListener(new ActionSheetDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(Dialog dialog) {
                        // The cancel button only closes the sheet.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * MAIN mode delivers the event on the main thread, because loadData touches views. Only state
     * 1 is handled; other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderEvent event) {
        switch (event.getState()) {
            case 1:
                // Skips events that arrive before the view exists, since loadData needs the root
                // view.
                if (mRootView != null) {
                    loadData(mRootView);
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initHeaderView so a destroyed fragment stops receiving
        // order events.
        EventBus.getDefault().unregister(this);
    }
}
