/*
 * Binds NavigationActivity's title bar and two text views and routes taps on the navigation button
 * to onViewClicked. The one-argument constructor uses the window's decor view as the search root,
 * which holds the activity's content once it is set; the two-argument form accepts any root.
 * unbind clears the fields and the listener, and may run once.
 */
package com.sellebex.mehood.ui.map;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.TitleBar;

public class NavigationActivity_ViewBinding implements Unbinder {
    private NavigationActivity target;

    private View tvNavigationView;

    public NavigationActivity_ViewBinding(NavigationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NavigationActivity_ViewBinding(final NavigationActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        // This button needs no field on the activity, only its listener, so the binder keeps the
        // view itself for unbind.
        view = Utils.findRequiredView(source, R.id.tv_navigation, "method 'onViewClicked'");
        tvNavigationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked takes no parameter, so the tapped view is dropped here.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        NavigationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvName = null;
        target.tvAddress = null;

        tvNavigationView.setOnClickListener(null);
        tvNavigationView = null;
    }
}
