/*
 * Connects MyFragment to its profile layout. The constructor handles three kinds of view: thirteen
 * that become fragment fields and also get a click listener, six that are fields only, and three
 * entries (history, comment, feedback) that only get a listener. Every listener forwards to the
 * same onViewClicked. Each clickable view is also kept in a private field of the binder, because
 * unbind must reach views the fragment does not hold. The order of lookups matters only for which
 * missing id is reported first.
 */
package com.sellebex.mehood.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds MyFragment's header views and sends every entry tap to onViewClicked. unbind undoes both.
 */
public class MyFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null first, and that null is what makes a second
     * unbind throw.
     */
    private MyFragment target;

    /**
     * The sixteen fields below keep each clickable view so unbind can detach its listener; the
     * three with no matching fragment field are reachable only through them.
     */
    private View llLoginView;

    private View tvLoginVipView;

    private View tvVipUpView;

    private View tvVipInfoView;

    private View tvUserInfoView;

    private View tvScoreView;

    private View tvBalanceView;

    private View tvCouponView;

    private View tvCollectView;

    private View tvOrderView;

    private View imgUserHeadView;

    private View tvInvoiceView;

    private View tvVipRuleView;

    private View tvHistoryView;

    private View tvCommentView;

    private View tvFeedbackView;

    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails fast with IllegalStateException when the id is absent, and the
        // description names both the field and the method this view serves.
        view = Utils.findRequiredView(source, R.id.ll_login, "field 'llLogin' and method 'onViewClicked'");
        // castView reuses the view just found and checks its class; a layout that declares a
        // different widget for this id throws IllegalStateException here instead of a
        // ClassCastException later.
        target.llLogin = Utils.castView(view, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
        // The same view object goes to the fragment field and to this binder field, and unbind
        // clears the two separately.
        llLoginView = view;
        // All entries share onViewClicked, which tells them apart by view id. The debouncing
        // listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern as the login row: find, cast, remember, then attach a listener that
        // forwards to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_login_vip, "field 'tvLoginVip' and method 'onViewClicked'");
        target.tvLoginVip = Utils.castView(view, R.id.tv_login_vip, "field 'tvLoginVip'", TextView.class);
        tvLoginVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views: findRequiredViewAsType finds and casts in one step, and no listener
        // or binder field is needed because nothing has to be detached.
        target.imgVipBg = Utils.findRequiredViewAsType(source, R.id.img_vip_bg, "field 'imgVipBg'", ImageView.class);
        target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
        target.tvVipNo = Utils.findRequiredViewAsType(source, R.id.tv_vip_no, "field 'tvVipNo'", TextView.class);
        // Back to clickable views; from here to the avatar, each follows the find, cast, remember,
        // listen pattern.
        view = Utils.findRequiredView(source, R.id.tv_vip_up, "field 'tvVipUp' and method 'onViewClicked'");
        target.tvVipUp = Utils.castView(view, R.id.tv_vip_up, "field 'tvVipUp'", TextView.class);
        tvVipUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vip_info, "field 'tvVipInfo' and method 'onViewClicked'");
        target.tvVipInfo = Utils.castView(view, R.id.tv_vip_info, "field 'tvVipInfo'", TextView.class);
        tvVipInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_info, "field 'tvUserInfo' and method 'onViewClicked'");
        target.tvUserInfo = Utils.castView(view, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
        tvUserInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_score, "field 'tvScore' and method 'onViewClicked'");
        target.tvScore = Utils.castView(view, R.id.tv_score, "field 'tvScore'", TextView.class);
        tvScoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_balance, "field 'tvBalance' and method 'onViewClicked'");
        target.tvBalance = Utils.castView(view, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        tvBalanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onViewClicked'");
        target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        tvCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
        target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        tvCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
        target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
        tvOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The avatar is a CircleImageView from the hdodenhof library; castView checks for that
        // class, so a plain ImageView under this id in the layout would throw.
        view = Utils.findRequiredView(source, R.id.img_user_head, "field 'imgUserHead' and method 'onViewClicked'");
        target.imgUserHead = Utils.castView(view, R.id.img_user_head, "field 'imgUserHead'", CircleImageView.class);
        imgUserHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Name and phone are display-only, bound with a single typed lookup.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice' and method 'onViewClicked'");
        target.tvInvoice = Utils.castView(view, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
        tvInvoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vip_rule, "field 'tvVipRule' and method 'onViewClicked'");
        target.tvVipRule = Utils.castView(view, R.id.tv_vip_rule, "field 'tvVipRule'", TextView.class);
        tvVipRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The ad image is display-only, like the VIP background and name.
        target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", ImageView.class);
        // History, comment and feedback have no fragment field, so the description names only the
        // method, and the binder's own fields hold the only references this class keeps to them.
        view = Utils.findRequiredView(source, R.id.tv_history, "method 'onViewClicked'");
        tvHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
        tvCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
        tvFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before this.target is cleared, so the assignments below still reach
        // the fragment.
        MyFragment target = this.target;
        // A missing target means unbind already ran; throwing here stops the view fields, already
        // null, from causing a NullPointerException further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all nineteen view fields the constructor assigned, the six display-only ones and
        // the thirteen clickable ones, so the fragment no longer holds them.
        target.llLogin = null;
        target.tvLoginVip = null;
        target.imgVipBg = null;
        target.tvVipName = null;
        target.tvVipNo = null;
        target.tvVipUp = null;
        target.tvVipInfo = null;
        target.tvUserInfo = null;
        target.tvScore = null;
        target.tvBalance = null;
        target.tvCoupon = null;
        target.tvCollect = null;
        target.tvOrder = null;
        target.imgUserHead = null;
        target.tvUserName = null;
        target.tvUserPhone = null;
        target.tvInvoice = null;
        target.tvVipRule = null;
        target.imgAd = null;

        // Each listener is removed before its reference is dropped; the anonymous listener
        // captures target, so leaving it on the view would keep the fragment reachable through the
        // view.
        llLoginView.setOnClickListener(null);
        llLoginView = null;
        tvLoginVipView.setOnClickListener(null);
        tvLoginVipView = null;
        tvVipUpView.setOnClickListener(null);
        tvVipUpView = null;
        tvVipInfoView.setOnClickListener(null);
        tvVipInfoView = null;
        tvUserInfoView.setOnClickListener(null);
        tvUserInfoView = null;
        tvScoreView.setOnClickListener(null);
        tvScoreView = null;
        tvBalanceView.setOnClickListener(null);
        tvBalanceView = null;
        tvCouponView.setOnClickListener(null);
        tvCouponView = null;
        tvCollectView.setOnClickListener(null);
        tvCollectView = null;
        tvOrderView.setOnClickListener(null);
        tvOrderView = null;
        imgUserHeadView.setOnClickListener(null);
        imgUserHeadView = null;
        tvInvoiceView.setOnClickListener(null);
        tvInvoiceView = null;
        tvVipRuleView.setOnClickListener(null);
        tvVipRuleView = null;
        // The three field-less views are detached the same way, through the binder's own
        // references.
        tvHistoryView.setOnClickListener(null);
        tvHistoryView = null;
        tvCommentView.setOnClickListener(null);
        tvCommentView = null;
        tvFeedbackView.setOnClickListener(null);
        tvFeedbackView = null;
    }
}
