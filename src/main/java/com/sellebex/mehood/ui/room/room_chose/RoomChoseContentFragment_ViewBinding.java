/*
 * Fills RoomChoseContentFragment's fl_content container and recycler_view list from the inflated
 * layout, and unbind clears both; a second unbind throws IllegalStateException.
 */
package com.sellebex.mehood.ui.room.room_chose;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;

public class RoomChoseContentFragment_ViewBinding implements Unbinder {
    private RoomChoseContentFragment target;

    public RoomChoseContentFragment_ViewBinding(RoomChoseContentFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or has another type, so the layout must contain
        // both views.
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RoomChoseContentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContent = null;
        target.recyclerView = null;
    }
}
