/*
 * Binds the room list screen's views to the fields of a RoomListFragment and wires three of those
 * views to its click handler. The constructor looks up every view by id under the given root view,
 * casts it to the field's type and stores it on the target. The info row, the time row and the
 * collect icon also get click listeners that all call the fragment's onViewClicked with the tapped
 * view. unbind nulls the fields and removes those listeners, and a second call throws.
 */
package com.sellebex.mehood.ui.room;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.state_layout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class RoomListFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled in; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private RoomListFragment target;

    /**
     * These three hold the clickable views found in the constructor (info row, time row, collect
     * icon, in that order), kept only so unbind can remove their click listeners.
     */
    private View view7f090179;
    private View view7f090171;
    private View view7f090138;

    /**
     * source is the root of the fragment's inflated layout, and every id below must exist under it
     * or construction fails.
     */
    public RoomListFragment_ViewBinding(final RoomListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, with the quoted field text in its
        // message, when the id is missing or the view has another type, so a layout change fails
        // here rather than as a later null.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", FrameLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvStartWeek = Utils.findRequiredViewAsType(source, R.id.tv_start_week, "field 'tvStartWeek'", TextView.class);
        target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
        target.tvDayNum = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tvDayNum'", TextView.class);
        target.tvEndWeek = Utils.findRequiredViewAsType(source, R.id.tv_end_week, "field 'tvEndWeek'", TextView.class);
        target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.recyclerViewFilter = Utils.findRequiredViewAsType(source, R.id.recycler_view_filter, "field 'recyclerViewFilter'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.recyclerViewFilterTop = Utils.findRequiredViewAsType(source, R.id.recycler_view_filter_top, "field 'recyclerViewFilterTop'", RecyclerView.class);
        View view;
        // The view is fetched untyped first because it fills two roles, the llInfo field and a
        // click source, and the description names both for the error message.
        view = Utils.findRequiredView(source, R.id.ll_info, "field 'llInfo' and method 'onViewClicked'");
        target.llInfo = Utils.castView(view, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
        view7f090179 = view;
        // The debouncing listener ignores a click that arrives before the main thread has handled
        // the previous one, so a double tap reaches onViewClicked once; the fragment tells the
        // three views apart by the View passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_choose_time, "field 'llChooseTime' and method 'onViewClicked'");
        target.llChooseTime = Utils.castView(view, R.id.ll_choose_time, "field 'llChooseTime'", LinearLayout.class);
        view7f090171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_collect, "field 'imgCollect' and method 'onViewClicked'");
        target.imgCollect = Utils.castView(view, R.id.img_collect, "field 'imgCollect'", ImageView.class);
        view7f090138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared first, so a repeated call stops at
        // the null check.
        RoomListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.flBanner = null;
        target.banner = null;
        target.tvName = null;
        target.tvAddress = null;
        target.tvStartWeek = null;
        target.tvTimeStart = null;
        target.tvDayNum = null;
        target.tvEndWeek = null;
        target.tvTimeEnd = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.stateLayout = null;
        target.recyclerViewFilter = null;
        target.scrollView = null;
        target.recyclerViewFilterTop = null;
        target.llInfo = null;
        target.llChooseTime = null;
        target.tvScore = null;
        target.imgCollect = null;

        // The listeners refer to the fragment, so they are detached as well as the fields being
        // cleared.
        view7f090179.setOnClickListener(null);
        view7f090179 = null;
        view7f090171.setOnClickListener(null);
        view7f090171 = null;
        view7f090138.setOnClickListener(null);
        view7f090138 = null;
    }
}
