/*
 * Links VipFragment's view fields to views in its inflated layout. The constructor looks up each
 * view by id and expected type and stores it in the fragment, and unbind clears those same fields.
 * Each binding object serves one target and can be unbound once.
 */
package com.sellebex.mehood.ui.my.vip;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.gallery.SpeedRecyclerView;

public class VipFragment_ViewBinding implements Unbinder {
    private VipFragment target;

    public VipFragment_ViewBinding(VipFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing from the layout
        // or the view has a different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SpeedRecyclerView.class);
        target.recyclerViewName = Utils.findRequiredViewAsType(source, R.id.recycler_view_name, "field 'recyclerViewName'", RecyclerView.class);
        target.recyclerViewLevel = Utils.findRequiredViewAsType(source, R.id.recycler_view_level, "field 'recyclerViewLevel'", RecyclerView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'horizontalScrollView'", HorizontalScrollView.class);
    }

    @Override
    public void unbind() {
        VipFragment target = this.target;
        // The first unbind nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.recyclerViewName = null;
        target.recyclerViewLevel = null;
        target.tvName = null;
        target.horizontalScrollView = null;

    }
}
