/*
 * Connects HomeFragment's bound fields and click handler to views in the inflated layout. The
 * constructor looks up each required id and routes clicks on five views to onViewClicked through
 * debouncing listeners. unbind undoes this by nulling the fragment's fields and detaching each
 * listener, and it may run only once per binding.
 */
package com.sellebex.mehood.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.TitleBar;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields; null afterwards marks the binding as
     * released.
     */
    private HomeFragment target;

    /**
     * Held only so unbind can remove their click listeners.
     */
    private View llChooseCityView;
    private View llSearchNearbyView;
    private View llChooseTimeView;
    private View tvSearchView;
    private View tvReserveHotelView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // class; the quoted text names the field in that error.
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvStartWeek = Utils.findRequiredViewAsType(source, R.id.tv_start_week, "field 'tvStartWeek'", TextView.class);
        target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
        target.tvDayNum = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tvDayNum'", TextView.class);
        target.tvEndWeek = Utils.findRequiredViewAsType(source, R.id.tv_end_week, "field 'tvEndWeek'", TextView.class);
        target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", ImageView.class);
        // Views bound only for clicks; the quoted text names the handler method if the id is
        // missing.
        llChooseCityView = Utils.findRequiredView(source, R.id.ll_choose_city, "method 'onViewClicked'");
        // DebouncingOnClickListener drops a click that comes too soon after the last one, so a
        // quick double tap does not open two popups or navigate twice.
        llChooseCityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Gets the same forwarding listener; onViewClicked chooses what to do by view id.
        llSearchNearbyView = Utils.findRequiredView(source, R.id.ll_search_nearby, "method 'onViewClicked'");
        llSearchNearbyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llChooseTimeView = Utils.findRequiredView(source, R.id.ll_choose_time, "method 'onViewClicked'");
        llChooseTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        tvSearchView = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        tvSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        tvReserveHotelView = Utils.findRequiredView(source, R.id.tv_reserve_hotel, "method 'onViewClicked'");
        tvReserveHotelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the old view tree be freed while the fragment instance lives on.
        target.tvCity = null;
        target.tvStartWeek = null;
        target.tvTimeStart = null;
        target.tvDayNum = null;
        target.tvEndWeek = null;
        target.tvTimeEnd = null;
        target.titleBar = null;
        target.imgBanner = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // fragment through the captured target.
        llChooseCityView.setOnClickListener(null);
        llChooseCityView = null;
        llSearchNearbyView.setOnClickListener(null);
        llSearchNearbyView = null;
        llChooseTimeView.setOnClickListener(null);
        llChooseTimeView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        tvReserveHotelView.setOnClickListener(null);
        tvReserveHotelView = null;
    }
}
