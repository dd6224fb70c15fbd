/*
 * Wires the fragment's list, refresh and state views: the constructor looks each one up by id in
 * the root view and assigns it to the matching field, throwing when a view is missing or has
 * another type, and unbind clears those fields again.
 */
package com.sellebex.mehood.ui.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.state_layout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OrderContentFragment_ViewBinding implements Unbinder {
   private OrderContentFragment target;

   public OrderContentFragment_ViewBinding(OrderContentFragment target, View source) {
      this.target = target;

      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
      target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
   }

   @Override
   public void unbind() {
      OrderContentFragment target = this.target;
      // A second unbind throws, since the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.recyclerView = null;
      target.refreshLayout = null;
      target.stateLayout = null;
   }
}
