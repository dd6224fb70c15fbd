/*
 * Shows the outcome of a payment or booking, using the title, state, caller code and id that
 * PayFragment passes in. The caller code decides which buttons are visible and where goBack
 * returns. The title bar's back icon, the hardware back key hooked in onResume, and the back
 * button all go through goBack. The order detail button pops to the main screen and then posts an
 * OrderEvent carrying the id.
 */
package com.sellebex.mehood.ui.pay;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BaseFragment;
import com.sellebex.mehood.ui.order.OrderEvent;
import com.sellebex.mehood.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：支付成功页面
 */
public class PayResultFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_back_home)
    TextView tvBackHome;
    @BindView(R.id.img_state)
    ImageView imgState;
    @BindView(R.id.tv_back)
    TextView tvBack;

    private String title;
    private int state;
    /**
     * Set to -1 when the argument is absent. That matches no caller code, so goBack falls back to
     * navigateUp and button visibility stays as the layout sets it.
     */
    private int from;
    private int id;

    @Override
    protected void initHeaderView() {
        if (getArguments() != null) {
            id = getArguments().getInt("id", -1);
            // When arguments exist, getString with a default returns an empty string for a missing
            // or null value, so the title.equals check below has a string to compare.
            title = getArguments().getString("title", "");
            state = getArguments().getInt("state", 0);
            from = getArguments().getInt("from", -1);
        }

        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        titleBar.setTitleText(title);
        tvState.setText(title);
        // Only FAILED_CODE (0) shows the failure image. Any other state, including an unexpected
        // value, shows the success image.
        if (state == PayResultEvent.FAILED_CODE) {
            imgState.setImageResource(R.mipmap.ic_state_layout_empty);
        } else {
            imgState.setImageResource(R.mipmap.item_chose_circle_big);
        }
        //预定成功时隐藏返回按钮
        if (title.equals(PayResultEvent.SUCCESS_RESERVE)){
            tvBack.setVisibility(View.GONE);
        }

        // These branches run after the booking check. For ORDER, ORDER_DETAIL and RECHARGE the
        // back button therefore ends up visible whatever the title, and only DETAIL shows the
        // detail and home buttons.
        if (from == PayResultEvent.DETAIL) {//房间详情
            tvDetail.setVisibility(View.VISIBLE);
            tvBackHome.setVisibility(View.VISIBLE);
            tvBack.setVisibility(View.GONE);
        } else if (from == PayResultEvent.ORDER) {//订单中心
            tvDetail.setVisibility(View.GONE);
            tvBackHome.setVisibility(View.GONE);
            tvBack.setVisibility(View.VISIBLE);
        } else if (from == PayResultEvent.ORDER_DETAIL) {//订单详情
            tvDetail.setVisibility(View.GONE);
            tvBackHome.setVisibility(View.GONE);
            tvBack.setVisibility(View.VISIBLE);
        }else if (from == PayResultEvent.RECHARGE) {//充值中心
            tvDetail.setVisibility(View.GONE);
            tvBackHome.setVisibility(View.GONE);
            tvBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData(final View loadView) {
    }

    @Override
    protected void setData() {

    }
    @Override
    protected void initView() {

    }

    @OnClick({R.id.tv_detail, R.id.tv_back_home, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_detail://订单详情
                // Passing false keeps mainFragment and removes every destination above it. The
                // OrderEvent built from 4 and the order id is posted after the pop.
                Navigation.findNavController(view).popBackStack(R.id.mainFragment, false);
                EventBus.getDefault().post(new OrderEvent(4, id));
                break;
            case R.id.tv_back_home://返回首页
                Navigation.findNavController(view).popBackStack(R.id.mainFragment, false);
                break;
            case R.id.tv_back:
                goBack();
                break;
        }
    }

    /**
     * Pops to the screen matching the caller code and keeps that screen on the stack. For example,
     * from RECHARGE (3) it returns to rechargeFragment. An unknown code, such as the -1 default,
     * navigates up one level instead.
     */
    private void goBack(){
        if (from == PayResultEvent.DETAIL) {//房间详情
            NavHostFragment.findNavController(this).popBackStack(R.id.roomListFragment, false);
        } else if (from == PayResultEvent.ORDER) {//订单中心
            NavHostFragment.findNavController(this).popBackStack(R.id.mainFragment, false);
        } else if (from == PayResultEvent.ORDER_DETAIL) {//订单详情
            NavHostFragment.findNavController(this).popBackStack(R.id.orderDetailFragment, false);
        } else if (from == PayResultEvent.RECHARGE) {//充值中心
            NavHostFragment.findNavController(this).popBackStack(R.id.rechargeFragment, false);
        }else {
            NavHostFragment.findNavController(this).navigateUp();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view is made focusable and given focus so it receives key events. The listener
        // is set again on every resume, replacing the previous one.
        mRootView.setFocusableInTouchMode(true);
        mRootView.requestFocus();
        mRootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The back key's down event is consumed by returning true. Every other event,
                    // including the matching up event, returns false.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        goBack();
                        return true;
                    }

                }
                return false;
            }
        });
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.pay_result_activity;
    }

    @Override
    protected void setErrorView() {

    }
}
