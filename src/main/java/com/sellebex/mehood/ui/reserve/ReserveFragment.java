/*
 * Fills in a new hotel booking: it shows the hotel, room and rate passed in its arguments, prices
 * the stay on the server and submits the order. On load it reads the stay dates and night count
 * from Constants, draws the summary, then requests the nightly prices and the booking notice. If a
 * login token exists it refreshes it, then loads the member's name, phone and coupons. The room
 * count, chosen coupon and fetched prices all feed setPrice, which recomputes the total whenever
 * any of them changes, and createOrder hands the last total to the payment screen. The chosen
 * invoice arrives through an EventBus InvoiceEvent, and a rejected session sends the user to login
 * and reloads user data on return.
 */
package com.sellebex.mehood.ui.reserve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.common.Constants;
import com.sellebex.mehood.ui.coupon.CouponEntity;
import com.sellebex.mehood.ui.coupon.CouponPop;
import com.sellebex.mehood.ui.filter.time.TimeChosePop;
import com.sellebex.mehood.ui.hotel.HotelDetailEntity;
import com.sellebex.mehood.ui.my.UserEntity;
import com.sellebex.mehood.ui.my.invoice.InvoiceEntity;
import com.sellebex.mehood.ui.my.invoice.InvoiceEvent;
import com.sellebex.mehood.ui.my.login.LoginActivity;
import com.sellebex.mehood.ui.order.OrderEvent;
import com.sellebex.mehood.ui.pay.PayResultEvent;
import com.sellebex.mehood.ui.room.RoomEntity;
import com.sellebex.mehood.util.DateTimeUtil;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.util.RefreshToken;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.dialog.MyProgressDialog;
import com.sellebex.mehood.widget.state_layout.StateLayout;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新建预定
 * 预定方式（预定不支付等）根据后台数据判断
 */
public class ReserveFragment extends BaseFragment {
    /**
     * Request code for the login screen; onActivityResult reloads user data only when this code
     * comes back with RESULT_OK.
     */
    private static final int LOGIN = 16;
    private static final int INVOICE = 32;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_hotel_name)
    TextView tvHotelName;
    @BindView(R.id.tv_hotel_address)
    TextView tvHotelAddress;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_room_num)
    TextView tvRoomNum;
    @BindView(R.id.tv_reserve_type)
    TextView tvReserveType;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_leave_time)
    TextView tvLeaveTime;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_day_num)
    TextView tvDayNum;
    @BindView(R.id.tv_price_invoice)
    TextView tvPriceInvoice;//发票可报销价格
    @BindView(R.id.tv_info)
    TextView tvInfo;

    private String timeStart;
    private String timeEnd;
    /**
     * Number of rooms booked; it starts at 1, the minus button never takes it below 1, and
     * setPrice multiplies the nightly prices by it.
     */
    private int num = 1;
    /**
     * Night count copied from Constants in getTime; it is only shown as text, because the total is
     * summed from the nights the server returns.
     */
    private int day = 1;
    private RoomEntity allRoom;
    private RoomEntity.RoomsBean roomEntity;
    /**
     * The rate plan picked for the room; its type, breakfast and key are sent with both the price
     * request and the order.
     */
    private RoomEntity.RoomsBean.PriceBean priceBean;
    private HotelDetailEntity hotelEntity;

    private List<CouponEntity> mDataCoupon = new ArrayList<>();
    /**
     * Nightly prices from the server; stays null until getOrderPrice succeeds, which setPrice and
     * the price-detail popup both check.
     */
    private PriceEntity mDataPrice;
    /**
     * Coupon picked in the coupon popup, null when none; its type decides how setPrice applies it.
     */
    private CouponEntity couponEntity = null;
    private InvoiceEntity invoiceEntity = null;//发票信息
    /**
     * Last total computed by setPrice; createOrder passes this value to the payment screen, so it
     * reflects the room count and coupon at the time of the last recompute.
     */
    private double price;

    @Override
    protected int getLayoutRes() {
        return R.layout.reserve_activity;
    }

    @Override
    protected void initHeaderView() {
        //绑定eventbus
        EventBus.getDefault().register(this);
        // The four Serializable arguments are the hotel, the full room list (whose user data holds
        // the leave time), the chosen room and its rate; setData and the requests dereference them
        // without checks.
        if (getArguments() != null) {
            hotelEntity = (HotelDetailEntity) getArguments().getSerializable("hotel");
            allRoom = (RoomEntity) getArguments().getSerializable("allRoom");
            roomEntity = (RoomEntity.RoomsBean) getArguments().getSerializable("room");
            priceBean = (RoomEntity.RoomsBean.PriceBean) getArguments().getSerializable("price");
        }
        // Starts the token refresh early so name, phone and coupons can arrive while the rest
        // loads.
        refreshUserInfo();
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.findNavController(view).navigateUp();
            }
        });
        titleBar.setTitleText("订单填写");
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                // Retrying from the error state reruns the full load, dates included.
                loadData(mRootView);
            }
        });
    }

    @Override
    protected void setErrorView() {

    }

    @Override
    protected void loadData(View view) {
        // Dates must be read first: setData formats timeStart and timeEnd, and getOrderPrice sends
        // them.
        getTime();
        initView();
        getOrderPrice();
        getBookingInfo();
    }

    private void getBookingInfo() {
        request.getBookingInfo().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    // The raw response body is shown as the booking notice text without being
                    // parsed.
                    tvInfo.setText(result);
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    /**
     * 获取订单价格
     */
    private void getOrderPrice() {
        // A null rate key is sent as an empty string; createOrder and getUserCoupon default the
        // key the same way.
        String key = "";
        if (priceBean.getKey() != null) {
            key = priceBean.getKey();
        }
        request.getOrderPrice("prices", roomEntity.getKid(), priceBean.getType(),
                priceBean.getBreakfast(), timeStart, timeEnd, key
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        showShortToast(R.string.data_fail);
                    } else {
                        if (resultEntity.isSuccess()) {
                            // TypeToken keeps the generic type at runtime so parseData can build a
                            // PriceEntity from the response.
                            Type dataType = new TypeToken<PriceEntity>() {
                            }.getType();
                            mDataPrice = parseData(result, dataType);
                            // Recomputes right after prices arrive, using whatever room count and
                            // coupon are already set.
                            setPrice();
                        } else {
                            resultEntity.showError();
                        }
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    /**
     * 设置价格
     */
    private void setPrice() {
        tvRoomNum.setText(num + "");
        // Until the prices arrive there is nothing to total; their response calls this again.
        if (mDataPrice == null) {
            return;
        }

        // The base total is the sum of the nightly prices times the room count; for example,
        // nights of 200 and 180 with 2 rooms give 380 × 2 = 760.
        price = 0;
        for (PriceEntity.PricesBean pricesBean : mDataPrice.getPrices()) {
            price += pricesBean.getPrice();
        }
        price *= num;

        if (couponEntity == null) {
            tvCoupon.setText("未使用");
        } else {
            tvCoupon.setText(couponEntity.getName());
            if (couponEntity.getType().equals("RF")) {//首晚一间按优惠券系数计价，其余按原价
                // For an RF coupon the total is rebuilt from scratch. With nights of 200 and 180,
                // 2 rooms and a coupon price of 0.5, night one is 200 × 0.5 + 200 × 1 = 300, night
                // two is 180 × 2 = 360, and the total is 660.
                int dayNum = mDataPrice.getPrices().size();
                price = 0;
                for (int i = 0; i < dayNum; i++) {
                    PriceEntity.PricesBean pricesBean = mDataPrice.getPrices().get(i);
                    if (i == 0) {
                        price += pricesBean.getPrice() * couponEntity.getPrice() + pricesBean.getPrice() * (num - 1);
                    } else {
                        price += pricesBean.getPrice() * num;
                    }
                }
            } else {
                // Any other coupon type subtracts its price once from the whole stay, e.g. 760 −
                // 50 = 710.
                price -= couponEntity.getPrice();//减免时
            }
        }


        // Two decimal places, so 710 shows as ￥710.00; the invoice-eligible amount shows the same
        // value.
        DecimalFormat df = new DecimalFormat("0.00");
        tvTotalPrice.setText("￥" + df.format(price));
        tvPriceInvoice.setText("￥" + df.format(price));
    }

    @Override
    protected void initView() {
        setData();
    }

    @Override
    protected void setData() {
        stateLayout.showContentView();
        // The image is loaded with the application context and center-cropped into the header
        // view.
        Glide.with(MyApp.getContext()).load(hotelEntity.getPicture()).apply(RequestOptions.centerCropTransform()).into(img);
        tvHotelName.setText(hotelEntity.getName());
        tvHotelAddress.setText(hotelEntity.getAddress().getInformation());
        tvRoomName.setText(roomEntity.getName());
        tvRoomNum.setText(num + "");

        // The rate type chooses the label: "nopay" shows 预定, "pay" shows 预付, and any other value
        // shows the guest label.
        if (priceBean.getType().equals("nopay")) {
            tvReserveType.setText("预定");
        } else if (priceBean.getType().equals("pay")) {
            tvReserveType.setText("预付");
        } else {
            tvReserveType.setText("官网（游客）");
        }
        // The leave time comes from the room list's user data, not from the chosen room.
        tvLeaveTime.setText(allRoom.getUser().getLeave());
        // Dates are shown as start-end, each formatted by DateTimeUtil from the strings read out
        // of Constants.
        tvTime.setText(DateTimeUtil.getTimeS2S_ymd_p(timeStart) + "-" + DateTimeUtil.getTimeS2S_ymd_p(timeEnd));
        tvDayNum.setText(day + "晚");
    }

    @OnClick({2131296642, 2131296582, 2131296577, 2131296551, 2131296630, 2131296634, 2131296974, 2131297054})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_plus:
                // Each room count change recomputes the total; while prices are still loading,
                // only the count label updates.
                num++;
                setPrice();
                break;
            case R.id.img_sub:
                // Keeps the count at one room or more.
                if (num > 1) {
                    num--;
                    setPrice();
                }
                break;
            case R.id.ll_time:
                // Without a rate condition the chooser opens with empty bounds; otherwise it gets
                // the rate's date range.
                String dateStart = "";
                String dateEnd = "";
                if (priceBean.getCondition() != null) {
                    dateStart = priceBean.getCondition().getDate().getStart();
                    dateEnd = priceBean.getCondition().getDate().getEnd();
                }
                TimeChosePop timeChosePop = new TimeChosePop(mContext, dateStart, dateEnd);
                timeChosePop.setOnClickListener(new TimeChosePop.OnClick() {
                    @Override
                    public void onChose() {
                        // After a date pick the whole load runs again: dates and nights are reread
                        // from Constants, the summary is redrawn and prices are requested again.
                        loadData(mRootView);
                    }
                });
                timeChosePop.showPopupWindow();
                break;
            case R.id.ll_coupon:
                // The popup gets the list held at click time; coupons that arrive later appear the
                // next time it opens.
                CouponPop couponPop = new CouponPop(mContext, mDataCoupon);
                couponPop.setOnClickListener(new CouponPop.OnClick() {
                    @Override
                    public void onChose(CouponEntity couponEntity) {
                        // The popup's choice replaces the field, then the total is recomputed with
                        // it.
                        ReserveFragment.this.couponEntity = couponEntity;
                        setPrice();
                    }
                });
                couponPop.showPopupWindow();
                break;
            case R.id.ll_invoice:
                Bundle bundle = new Bundle();
                // The current invoice, null when none, is passed on so the invoice screen can show
                // it; the choice comes back through InvoiceEvent.
                bundle.putSerializable("data", invoiceEntity);
                Navigation.findNavController(view).navigate(R.id.action_reserveFragment_to_invoice_nav, bundle);
                break;
            case R.id.tv_detail:
                // There is nothing to itemise until prices have arrived.
                if (mDataPrice == null) {
                    return;
                }
                PriceDetailPop priceDetailPop = new PriceDetailPop(mContext, mDataPrice.getPrices(), num, couponEntity);
                priceDetailPop.showPopupWindow();
                break;
            case R.id.tv_submit_order:
                createOrder();
                break;
            default:
                break;
        }
    }

    private void createOrder() {
        // Name and phone must be non-empty; remark, coupon and invoice are optional and default to
        // an empty string or 0.
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String remark = etRemark.getText().toString();//备注
        String couponNo = "";
        if (couponEntity != null) {
            couponNo = couponEntity.getNo();
        }
        int fpid = 0;//发票id
        if (invoiceEntity != null) {
            fpid = invoiceEntity.getFpid();
        }

        if (isEmpty(name)) {
            showShortToast("请输入姓名！");
            return;
        }
        if (isEmpty(phone)) {
            showShortToast("请输入手机号！");
            return;
        }
        String key = "";
        if (priceBean.getKey() != null) {
            key = priceBean.getKey();
        }

        // The dialog is shown only after validation passes, and both callbacks dismiss it.
        MyProgressDialog dialog = new MyProgressDialog(mContext, getResources().getString(R.string.hold_on));
        dialog.show();

        request.createOrder("create", roomEntity.getKid(), priceBean.getType(),
                priceBean.getBreakfast(), name, phone, remark
                , num, timeStart, timeEnd, couponNo, fpid, key
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        showShortToast(R.string.data_fail);
                    } else {
                        if (resultEntity.isSuccess()) {
                            Type dataType = new TypeToken<CreateOrderEntity>() {
                            }.getType();
                            CreateOrderEntity orderEntity = parseData(result, dataType);
                            // The server's order type picks the next screen: "nopay" goes straight
                            // to a success result and "pay" to the payment screen, while other
                            // types leave the user here. Both branches post OrderEvent(1) first so
                            // other order screens can update.
                            if (orderEntity.getType().equals("nopay")) {
                                EventBus.getDefault().post(new OrderEvent(1));
                                Bundle bundle = new Bundle();
                                bundle.putString("title", PayResultEvent.SUCCESS_RESERVE);
                                bundle.putInt("state", PayResultEvent.SUCCESS_CODE);
                                bundle.putInt("id", orderEntity.getDid());
                                NavHostFragment.findNavController(ReserveFragment.this).navigate(R.id.action_reserveFragment_to_payResultFragment, bundle);
                            } else if (orderEntity.getType().equals("pay")) {
                                EventBus.getDefault().post(new OrderEvent(1));
                                Bundle bundle = new Bundle();
                                // Payment details, the order id and the locally computed total are
                                // passed to the payment screen.
                                bundle.putSerializable("data", (Serializable) orderEntity.getPay());
                                bundle.putInt("id", orderEntity.getDid());
                                bundle.putDouble("price", price);
                                NavHostFragment.findNavController(ReserveFragment.this).navigate(R.id.action_reserveFragment_to_payFragment, bundle);
                            }
                        } else {
                            resultEntity.showError();
                        }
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

    /**
     * Dates and night count are shared through Constants, so they reflect whatever was last stored
     * there.
     */
    private void getTime() {
        timeStart = Constants.timeStart;
        timeEnd = Constants.timeEnd;
        day = Constants.day;
    }

    private void refreshUserInfo() {
        // Without a token there is nothing to refresh, and name, phone and coupons stay empty.
        if (isEmpty(MyApp.getInstances().getToken())) {
            return;
        }
        RefreshToken refreshToken = new RefreshToken();
        refreshToken.setOnUpdateListener(new RefreshToken.OnUpdate() {
            @Override
            public void onFinish() {
                // User info and coupons are requested only after the token refresh finishes; on a
                // refresh error neither is loaded.
                getUserInfo();
                getUserCoupon();
            }

            @Override
            public void onError() {
                //do nothing
            }
        });
        refreshToken.updateToken();
    }

    private void getUserInfo() {
        request.getUserInfo("userinfo").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        showShortToast(R.string.data_fail);
                    } else {
                        if (resultEntity.isSuccess()) {
                            Type dataType = new TypeToken<UserEntity>() {
                            }.getType();
                            UserEntity entity = parseData(result, dataType);
                            setUserInfo(entity);
                        } else {
                            // A rejected user-info request clears the token and opens login; a
                            // successful login comes back through onActivityResult and reruns
                            // refreshUserInfo.
                            resultEntity.showError();
                            MyApp.getInstances().setToken("");
                            startActivityForResult(LoginActivity.class, LOGIN);
                        }
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo(UserEntity entity) {
        etName.setText(entity.getMember().getName());
        etPhone.setText(entity.getMember().getTel());
    }

    /**
     * 获取优惠券
     */
    private void getUserCoupon() {
        // Skips the request when no token is stored at the time of the call.
        if (isEmpty(MyApp.getInstances().getToken())) {
            return;
        }
        String key = "";
        if (priceBean.getKey() != null) {
            key = priceBean.getKey();
        }
        // Coupons are fetched for this hotel's mid and the rate key.
        request.getCoupon("coupons", hotelEntity.getMid(), key).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    LogUtil.e(result);
                    ResultEntity resultEntity = parseResult(result);
                    if (resultEntity == null) {
                        showShortToast(R.string.data_fail);
                    } else {
                        if (resultEntity.isSuccess()) {
                            Type dataType = new TypeToken<List<CouponEntity>>() {
                            }.getType();
                            // Replaces the list wholesale; a failed or rejected request keeps the
                            // earlier list, which is empty at first.
                            mDataCoupon = parseData(result, dataType);
                        } else {
                            resultEntity.showError();
                        }
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from login reloads user data and coupons.
        if (resultCode == Activity.RESULT_OK && requestCode == LOGIN) {
            refreshUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销eventbus
        EventBus.getDefault().unregister(this);
    }

    //event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InvoiceEvent event) {
        // Only CHOSE events change the invoice; a null entity clears both the field and its label.
        if (event.getType() == InvoiceEvent.CHOSE) {
            invoiceEntity = event.getEntity();
            if (invoiceEntity != null) {
                tvInvoice.setText(invoiceEntity.getHeader());
            } else {
                tvInvoice.setText("");
            }
        }
    }
}
