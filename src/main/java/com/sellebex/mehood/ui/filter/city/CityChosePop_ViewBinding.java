/*
 * Connects CityChosePop's annotated fields and click handler to views found in a given source
 * view. The two lists, the side bar and tvCity are looked up by id and checked for type. Both
 * tv_city and img_close get debounced click listeners that call onViewClicked. unbind undoes this
 * and may run only once.
 */
package com.sellebex.mehood.ui.filter.city;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.SideBar;

public class CityChosePop_ViewBinding implements Unbinder {
  private CityChosePop target;

  private View tvCityView;
  private View imgCloseView;

  public CityChosePop_ViewBinding(final CityChosePop target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field, for the error raised when a required id is missing or has
    // the wrong type.
    target.recyclerViewHot = Utils.findRequiredViewAsType(source, R.id.recycler_view_hot, "field 'recyclerViewHot'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CityChosePop target = this.target;
    // target is cleared first, so a second unbind throws rather than running twice. The fields and
    // both listeners are then dropped, so the views no longer reach the popup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewHot = null;
    target.recyclerView = null;
    target.bar = null;
    target.tvCity = null;

    tvCityView.setOnClickListener(null);
    tvCityView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
