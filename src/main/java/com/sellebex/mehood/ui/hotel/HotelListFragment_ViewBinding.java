/*
 * Connects HotelListFragment to its inflated layout. Each annotated field is looked up by id and
 * cast to its type, and the four tab containers get click listeners that forward to onViewClicked.
 * The container views are also kept here, so unbind can detach their listeners after clearing the
 * fragment's fields. Calling unbind a second time throws.
 */
package com.sellebex.mehood.ui.hotel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.state_layout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HotelListFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled; unbind sets it to null, which marks the binding as cleared.
   */
  private HotelListFragment target;

  /**
   * The clickable containers are kept only so unbind can remove their listeners.
   */
  private View llSortView;
  private View llFilterView;
  private View llCityView;
  private View llTimeView;

  /**
   * The required-view lookups throw an exception naming the field when an id is missing from the
   * layout or the view has another type, so a broken layout fails at bind time rather than on
   * first use.
   */
  public HotelListFragment_ViewBinding(final HotelListFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.imgCity = Utils.findRequiredViewAsType(source, R.id.img_city, "field 'imgCity'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imgTime = Utils.findRequiredViewAsType(source, R.id.img_time, "field 'imgTime'", ImageView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.imgSort = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'imgSort'", ImageView.class);
    // ll_sort and ll_filter are each both a fragment field and a click target, so one lookup
    // serves both, and the description passed in names both uses.
    view = Utils.findRequiredView(source, R.id.ll_sort, "field 'llSort' and method 'onViewClicked'");
    target.llSort = Utils.castView(view, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    llSortView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap opens only one pop.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.imgFilter = Utils.findRequiredViewAsType(source, R.id.img_filter, "field 'imgFilter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'onViewClicked'");
    target.llFilter = Utils.castView(view, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    llFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.recyclerViewBrand = Utils.findRequiredViewAsType(source, R.id.recycler_view_brand, "field 'recyclerViewBrand'", RecyclerView.class);
    // ll_city and ll_time have no field in the fragment; they are looked up only to attach the
    // click forwarder.
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onViewClicked'");
    llCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onViewClicked'");
    llTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HotelListFragment target = this.target;
    // Throws on a second call, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind call fail fast instead of nulling fields
    // twice.
    this.target = null;

    target.titleBar = null;
    target.tvCity = null;
    target.imgCity = null;
    target.tvTime = null;
    target.imgTime = null;
    target.tvSort = null;
    target.imgSort = null;
    target.llSort = null;
    target.tvFilter = null;
    target.imgFilter = null;
    target.llFilter = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;
    target.recyclerViewBrand = null;

    // Removing the listeners drops the anonymous classes that still refer to the fragment.
    llSortView.setOnClickListener(null);
    llSortView = null;
    llFilterView.setOnClickListener(null);
    llFilterView = null;
    llCityView.setOnClickListener(null);
    llCityView = null;
    llTimeView.setOnClickListener(null);
    llTimeView = null;
  }
}
