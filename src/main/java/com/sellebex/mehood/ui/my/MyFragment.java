/*
 * Builds the account tab: an advert loaded on creation, a header that reflects login state, and a
 * set of entries that open other screens. loadData requests the "other" splash advert and, on
 * success, shows its picture in imgAd with a tap handler that passes it to AdUtil. onResume drives
 * the header: with no token it resets to the logged-out look, and otherwise it refreshes the token
 * and, once that finishes, fetches user info to fill in name, VIP card, points and balance.
 * onHiddenChanged forwards show and hide to onResume and onPause, so the header also refreshes
 * when the tab is shown again. Account entries check the token first and send logged-out users to
 * LoginActivity.
 */
package com.sellebex.mehood.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.ui.ad.AdEntity;
import com.sellebex.mehood.ui.ad.AdUtil;
import com.sellebex.mehood.ui.my.login.LoginActivity;
import com.sellebex.mehood.ui.my.vip.VipEvent;
import com.sellebex.mehood.ui.order.OrderEvent;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.util.RefreshToken;
import com.sellebex.mehood.util.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFragment extends BaseFragment {

    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.tv_login_vip)
    TextView tvLoginVip;
    @BindView(R.id.img_vip_bg)
    ImageView imgVipBg;
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.tv_vip_no)
    TextView tvVipNo;
    @BindView(R.id.tv_vip_up)
    TextView tvVipUp;
    @BindView(R.id.tv_vip_info)
    TextView tvVipInfo;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.img_user_head)
    CircleImageView imgUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_vip_rule)
    TextView tvVipRule;

    /**
     * Formats points and balance with at most two decimals and no trailing zeros: 12.50 becomes
     * "12.5", 3.0 becomes "3" and 2.456 becomes "2.46".
     */
    private DecimalFormat df = new DecimalFormat("0.##");
    @BindView(R.id.img_ad)
    ImageView imgAd;

    @Override
    protected int getLayoutRes() {
        return R.layout.my_fragment;
    }

    @Override
    protected void initHeaderView() {

    }

    @Override
    protected void setErrorView() {

    }

    @Override
    protected void loadData(View view) {
        // The advert call is asynchronous, so initView below runs before either callback; every
        // outcome other than a shown advert also falls back to initView.
        request.getSplash("other").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String str = response.body().string();
                    LogUtil.e(str);
                    ResultEntity result = parseResult(str);
                    if (result == null) {
                        initView();
                        return;
                    }

                    if (result.isSuccess()) {
                        // parseData takes a java.lang.reflect.Type, supplied here through Gson's
                        // TypeToken.
                        Type type = new TypeToken<AdEntity>() {
                        }.getType();
                        AdEntity entity = parseData(str, type);
                        if (entity == null) {
                            initView();
                            return;
                        }

                        setAd(entity);
                    } else {
                        initView();
                    }

                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    initView();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                initView();

                showShortToast(R.string.load_result_fail);
            }
        });

        initView();
    }

    private void setAd(final AdEntity entity) {
        // Glide is given the application context, so this load is tied to the application's
        // lifecycle rather than the fragment's.
        Glide.with(MyApp.getContext()).load(entity.getPicture()).into(imgAd);

        imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtil.goTo(null, MyFragment.this, entity);
            }
        });
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initView() {
        setData();
    }

    /**
     * Fragments shown and hidden through FragmentTransaction hide and show get no lifecycle
     * callbacks, so visibility changes are turned into onPause and onResume calls by hand.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // 不在最前端界面显示
            onPause();
        } else {
            // 重新显示到最前端
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume can run before the view is inflated, directly or through onHiddenChanged;
        // without mRootView the bound views would still be null.
        if (mRootView == null)
            return;

        // In the logged-out state the method restores the placeholder texts and default images,
        // then stops before any network call.
        if (isEmpty(MyApp.getInstances().getToken())) {
            tvUserName.setText("登录/注册");
            tvUserPhone.setVisibility(View.GONE);
            tvUserInfo.setVisibility(View.GONE);
            tvLoginVip.setVisibility(View.VISIBLE);
            tvVipName.setVisibility(View.GONE);
            tvVipNo.setVisibility(View.GONE);
            tvVipUp.setVisibility(View.GONE);
            tvScore.setText("积分");
            tvBalance.setText("储值");

            Glide.with(MyApp.getContext()).load(R.mipmap.my_vip_bg).into(imgVipBg);
            Glide.with(MyApp.getContext()).load(R.mipmap.default_head).into(imgUserHead);
            return;
        }

        // The token is refreshed before every user-info fetch; onError does nothing, so a failed
        // refresh leaves the header as it was.
        RefreshToken refresh = new RefreshToken();
        refresh.setOnUpdateListener(new RefreshToken.OnUpdate() {
            @Override
            public void onFinish() {
                getUserInfo();
            }

            @Override
            public void onError() {
            }
        });
        refresh.updateToken();
    }

    private void getUserInfo() {
        request.getUserInfo("userinfo").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String str = response.body().string();
                    LogUtil.e(str);
                    ResultEntity result = parseResult(str);
                    if (result == null)
                        return;

                    if (result.isSuccess()) {
                        Type type = new TypeToken<UserEntity>() {
                        }.getType();
                        // If parseData returns null, setUserInfo throws a NullPointerException,
                        // which the catch below absorbs.
                        UserEntity entity = parseData(str, type);

                        setUserInfo(entity);
                    } else {
                        // A rejected user-info request clears the stored token, so the next
                        // onResume shows the logged-out header.
                        result.showError();
                        MyApp.getInstances().setToken("");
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

    private void setUserInfo(UserEntity entity) {
        // Visibility is restored explicitly because the logged-out branch of onResume hides these
        // views.
        tvUserPhone.setVisibility(View.VISIBLE);
        tvLoginVip.setVisibility(View.GONE);
        tvVipName.setVisibility(View.VISIBLE);
        tvVipNo.setVisibility(View.VISIBLE);
        tvVipUp.setVisibility(View.VISIBLE);
        tvUserInfo.setVisibility(View.VISIBLE);

        tvUserName.setText(entity.getMember().getName());
        tvUserPhone.setText(StringUtil.maskPhone(entity.getMember().getTel()));
        // The card line is the VIP name and number joined by a space; the next line puts "有效期："
        // (validity) before the end date.
        tvVipName.setText(entity.getVip().getName() + " " + entity.getVip().getNo());
        tvVipNo.setText("有效期：" + entity.getVip().getDate().getEnd());
        tvScore.setText("积分(" + df.format(entity.getVip().getPoint()) + ")");
        tvBalance.setText("储值(" + df.format(entity.getVip().getBalance()) + ")");

        Glide.with(MyApp.getContext()).load(entity.getVip().getPicture().getNormal()).into(imgVipBg);
        // The member thumbnail shows default_head while it loads.
        Glide.with(MyApp.getContext()).load(entity.getMember().getThumb())
                .placeholder(R.mipmap.default_head).into(imgUserHead);
    }

    @OnClick({R.id.img_user_head, R.id.tv_user_info, R.id.tv_score, R.id.tv_balance, R.id.tv_coupon,
            R.id.tv_collect, R.id.tv_history, R.id.tv_comment, R.id.tv_invoice, R.id.tv_order,
            R.id.tv_login_vip, R.id.tv_vip_info, R.id.tv_vip_up, R.id.tv_vip_rule, R.id.ll_login,
            R.id.tv_feedback})
    public void onViewClicked(View v) {
        // The gated cases share one pattern: with an empty token they open LoginActivity, and
        // otherwise they run the matching navigation action. The VIP rule, VIP info and upgrade,
        // and feedback entries work without logging in.
        switch (v.getId()) {
            case R.id.ll_login:
            case R.id.tv_login_vip:
            // These three entries act only when logged out; with a token, a tap does nothing.
            case R.id.img_user_head://登录
                //登录
                if (isEmpty(MyApp.getInstances().getToken()))
                    startActivity(LoginActivity.class);
                break;
            case R.id.tv_user_info://个人资料
                //登录
                if (isEmpty(MyApp.getInstances().getToken())) {
                    startActivity(LoginActivity.class);
                } else {
                    Navigation.findNavController(v).navigate(R.id
                            .action_mainFragment_to_other_nav);
                }
                break;
            case R.id.tv_score://积分
                //登录
                if (isEmpty(MyApp.getInstances().getToken())) {
                    startActivity(LoginActivity.class);
                } else {
                    Navigation.findNavController(v).navigate(R.id
                            .action_mainFragment_to_score_nav);
                }
                break;
            case R.id.tv_balance:
                //登录
                if (isEmpty(MyApp.getInstances().getToken())) {
                    startActivity(LoginActivity.class);
                } else {
                    Navigation.findNavController(v).navigate(R.id
                            .action_mainFragment_to_rechargeFragment);
                }
                break;
            case R.id.tv_coupon://优惠券
                //登录
                if (isEmpty(MyApp.getInstances().getToken())) {
                    startActivity(LoginActivity.class);
                } else {
                    Navigation.findNavController(v).navigate(R.id
                            .action_mainFragment_to_couponFragment);
                }
                break;
            case R.id.tv_collect://收藏
                //登录
                if (isEmpty(MyApp.getInstances().getToken())) {
                    startActivity(LoginActivity.class);
                } else {
                    Navigation.findNavController(v).navigate(R.id
                            .action_mainFragment_to_collectFragment);
                }
                break;
            case R.id.tv_history://历史
                //登录
                if (isEmpty(MyApp.getInstances().getToken())) {
                    startActivity(LoginActivity.class);
                } else {
                    Navigation.findNavController(v).navigate(R.id.action_mainFragment_to_historyFragment);
                }
                break;
            case R.id.tv_comment://我的评论
                //登录
                if (isEmpty(MyApp.getInstances().getToken())) {
                    startActivity(LoginActivity.class);
                } else {
                    Navigation.findNavController(v).navigate(R.id.action_mainFragment_to_myCommentListFragment);
                }
                break;
            case R.id.tv_invoice://发票
                //登录
                if (isEmpty(MyApp.getInstances().getToken())) {
                    startActivity(LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isChose", false);
                    Navigation.findNavController(v).navigate(R.id
                            .action_mainFragment_to_invoice_nav2, bundle);
                }
                break;
            case R.id.tv_order://我的订单
                //登录
                if (isEmpty(MyApp.getInstances().getToken())) {
                    startActivity(LoginActivity.class);
                } else {
                    // My orders is not a navigation action: it posts an OrderEvent(3) on the
                    // default EventBus for a subscriber to handle.
                    EventBus.getDefault().post(new OrderEvent(3));
                }
                break;
            case R.id.tv_vip_rule://会员规则
                Navigation.findNavController(v).navigate(R.id
                        .action_mainFragment_to_privateFragment);
                break;
            case R.id.tv_vip_info:
            case R.id.tv_vip_up:
                // Info and upgrade both post the same VipEvent(VipEvent.SHOW).
                EventBus.getDefault().post(new VipEvent(VipEvent.SHOW));
                break;
            case R.id.tv_feedback:
                Navigation.findNavController(v).navigate(R.id.action_mainFragment_to_feedbackFragment);
                break;
        }
    }
}
