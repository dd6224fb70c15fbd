/*
 * Wires the order detail screen's views into OrderDetailFragment and later releases them. The
 * constructor looks up each view by id under the inflated source layout and stores it in the
 * fragment's package-visible fields. It also gives ten clickable views a debouncing listener that
 * forwards to the fragment's single onViewClicked(View). unbind() is the matching teardown: it
 * nulls every field the constructor set on the fragment and removes each listener. The fragment's
 * view fields are usable only between construction and unbind, and each binding can be unbound
 * once.
 */
package com.sellebex.mehood.ui.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.state_layout.StateLayout;

public class OrderDetailFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private OrderDetailFragment target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners; the last three have
     * no matching field on the fragment.
     */
    private View tvPayNoView;
    private View tvPayView;
    private View tvCommentView;
    private View tvCancelView;
    private View tvDelView;
    private View tvChoseRoomView;
    private View tvChoseRoomAgainView;
    private View flTelView;
    private View flNavigationView;
    private View llHotelView;

    /**
     * Runs after the layout is inflated, with source as the root to search. Each findRequired call
     * throws IllegalStateException, naming the field from its description string, when the id is
     * missing or the view has another type, so the layout and the fragment's fields must stay in
     * step.
     */
    public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
        target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state_1, "field 'tvState1'", TextView.class);
        target.mCvCountdownView = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCvCountdownView'", CountdownView.class);
        target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
        target.tvHotelAddress = Utils.findRequiredViewAsType(source, R.id.tv_hotel_address, "field 'tvHotelAddress'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        // A clickable view is found once as a plain View and then cast for the fragment field, so
        // one lookup serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.tv_pay_no, "field 'tvPayNo' and method 'onViewClicked'");
        target.tvPayNo = Utils.castView(view, R.id.tv_pay_no, "field 'tvPayNo'", TextView.class);
        tvPayNoView = view;
        // Every listener here calls the same onViewClicked with the clicked view, so the fragment
        // tells them apart by view id; DebouncingOnClickListener filters out rapid repeated clicks
        // before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvRemark2 = Utils.findRequiredViewAsType(source, R.id.tv_remark_2, "field 'tvRemark2'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        tvPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state_2, "field 'tvState2'", TextView.class);
        target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        tvCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onViewClicked'");
        target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
        tvDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        target.tvPriceInfo = Utils.findRequiredViewAsType(source, R.id.tv_price_info, "field 'tvPriceInfo'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.flRoomChose = Utils.findRequiredViewAsType(source, R.id.fl_room_chose, "field 'flRoomChose'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_chose_room, "field 'tvChoseRoom' and method 'onViewClicked'");
        target.tvChoseRoom = Utils.castView(view, R.id.tv_chose_room, "field 'tvChoseRoom'", TextView.class);
        tvChoseRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llChoseAgain = Utils.findRequiredViewAsType(source, R.id.ll_chose_again, "field 'llChoseAgain'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_chose_room_again, "field 'tvChoseRoomAgain' and method 'onViewClicked'");
        target.tvChoseRoomAgain = Utils.castView(view, R.id.tv_chose_room_again, "field 'tvChoseRoomAgain'", TextView.class);
        tvChoseRoomAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The phone, navigation and hotel rows get only a click handler and no fragment field, but
        // the lookup still throws if the id is missing.
        view = Utils.findRequiredView(source, R.id.fl_tel, "method 'onViewClicked'");
        flTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_navigation, "method 'onViewClicked'");
        flNavigationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_hotel, "method 'onViewClicked'");
        llHotelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Reverses the constructor so the fragment no longer holds these views and the views no longer
     * reach the fragment through their listeners.
     */
    @Override
    public void unbind() {
        OrderDetailFragment target = this.target;
        // A second call finds target already null and throws instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, which is what makes the guard above catch a repeat call.
        this.target = null;

        // Every field the constructor set is nulled here, including those that also got a
        // listener.
        target.titleBar = null;
        target.stateLayout = null;
        target.img = null;
        target.tvRoom = null;
        target.tvState1 = null;
        target.mCvCountdownView = null;
        target.tvHotelName = null;
        target.tvHotelAddress = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvPayType = null;
        target.tvPayNo = null;
        target.tvType = null;
        target.tvNum = null;
        target.tvTime = null;
        target.tvRemark = null;
        target.tvRemark2 = null;
        target.tvOrderNo = null;
        target.tvOrderTime = null;
        target.tvPay = null;
        target.tvState2 = null;
        target.llBtn = null;
        target.tvComment = null;
        target.tvCancel = null;
        target.tvDel = null;
        target.tvCoupon = null;
        target.tvPriceInfo = null;
        target.tvPrice = null;
        target.flRoomChose = null;
        target.tvChoseRoom = null;
        target.llChoseAgain = null;
        target.tvChoseRoomAgain = null;

        // Each listener captured the final target in the constructor, so it is removed before the
        // reference to its view is dropped.
        tvPayNoView.setOnClickListener(null);
        tvPayNoView = null;
        tvPayView.setOnClickListener(null);
        tvPayView = null;
        tvCommentView.setOnClickListener(null);
        tvCommentView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvDelView.setOnClickListener(null);
        tvDelView = null;
        tvChoseRoomView.setOnClickListener(null);
        tvChoseRoomView = null;
        tvChoseRoomAgainView.setOnClickListener(null);
        tvChoseRoomAgainView = null;
        flTelView.setOnClickListener(null);
        flTelView = null;
        flNavigationView.setOnClickListener(null);
        flNavigationView = null;
        llHotelView.setOnClickListener(null);
        llHotelView = null;
    }
}
