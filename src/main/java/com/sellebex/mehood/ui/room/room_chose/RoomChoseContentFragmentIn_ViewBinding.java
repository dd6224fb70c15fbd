/*
 * Binds the fragment's recyclerView from the given root view when constructed, and clears it in
 * unbind. unbind may run only once: the first call nulls target, so a second call throws
 * IllegalStateException.
 */
package com.sellebex.mehood.ui.room.room_chose;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;

public class RoomChoseContentFragmentIn_ViewBinding implements Unbinder {
    private RoomChoseContentFragmentIn target;

    public RoomChoseContentFragmentIn_ViewBinding(RoomChoseContentFragmentIn target, View source) {
        this.target = target;

        // Throws if the root has no view with this id or the view is not a RecyclerView, and names
        // the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RoomChoseContentFragmentIn target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
