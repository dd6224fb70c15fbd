/*
 * Looks up BalanceFragment's title bar, list, state layout and refresh layout by id and stores
 * them in the fragment's fields. unbind sets the same four fields back to null. The constructor
 * must run on the inflated root view before the fragment touches any of them.
 */
package com.sellebex.mehood.ui.my.balance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.state_layout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds BalanceFragment's four views by id. unbind clears them.
 */
public class BalanceFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind relies on that to reject a second
     * call.
     */
    private BalanceFragment target;

    public BalanceFragment_ViewBinding(BalanceFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // mismatch fails at bind time rather than on first use.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BalanceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here the four fragment fields stay null until a new binding sets them again.
        target.titleBar = null;
        target.recyclerView = null;
        target.stateLayout = null;
        target.refreshLayout = null;
    }
}
