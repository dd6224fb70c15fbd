/*
 * Connects PriceDetailPop's annotated fields to views found in the popup's content view and routes
 * close-button taps to its click handler. The constructor looks up each required view by id.
 * unbind clears those fields and the listener so the popup no longer holds references to the
 * views.
 */
package com.sellebex.mehood.ui.reserve;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;

public class PriceDetailPop_ViewBinding implements Unbinder {
  private PriceDetailPop target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View imgCloseView;

  public PriceDetailPop_ViewBinding(final PriceDetailPop target, View source) {
    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
    // The debouncing listener ignores rapid repeat taps, so onViewClicked is not fired twice in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PriceDetailPop target = this.target;
    // A second call throws, because the first call sets the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.recyclerView = null;
    target.tvCoupon = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
