/*
 * Connects RoomChoseFragment to its layout: the constructor finds each view by id, stores it in
 * the matching fragment field and routes taps on tv_sure to onViewClicked. unbind reverses this by
 * clearing those fields and the click listener, and may run only once.
 */
package com.sellebex.mehood.ui.room.room_chose;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.state_layout.StateLayout;

public class RoomChoseFragment_ViewBinding implements Unbinder {
  private RoomChoseFragment target;

  private View viewTvSure;

  public RoomChoseFragment_ViewBinding(final RoomChoseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so a
    // layout change fails at bind time and not later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvChose = Utils.findRequiredViewAsType(source, R.id.tv_chose, "field 'tvChose'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    viewTvSure = view;
    // A debouncing listener drops a repeated tap that comes right after the first, so a quick
    // double tap starts one booking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RoomChoseFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.tvChose = null;
    target.stateLayout = null;

    // The listener is removed so the button no longer holds the fragment after unbinding.
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
