/*
 * Attaches OrderFragment's title bar, search box and pager by id and routes clicks on the search
 * button to onViewClicked(). unbind() nulls those fields, removes the listener and throws if it
 * runs a second time.
 */
package com.sellebex.mehood.ui.order;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.TitleBar;

public class OrderFragment_ViewBinding implements Unbinder {
    private OrderFragment target;

    private View tvSearchView;

    public OrderFragment_ViewBinding(final OrderFragment target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // The search button has no field on the fragment; this reference exists only so unbind can
        // clear its listener. The handler drops the clicked view because onViewClicked takes no
        // argument.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OrderFragment target = this.target;
        // target is nulled right after this check, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.etSearch = null;
        target.viewPager = null;

        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
