/*
 * Binds the result layout's views to PayResultFragment's fields and sends clicks on the detail,
 * home and back buttons to onViewClicked through debouncing listeners. A missing or wrongly typed
 * view makes the lookup throw with the quoted field description.
 */
package com.sellebex.mehood.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.TitleBar;

public class PayResultFragment_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind, so a second call throws IllegalStateException.
   */
  private PayResultFragment target;

  /**
   * Kept so unbind can remove the listeners after the fragment's own fields are nulled.
   */
  private View tvDetailView;
  private View tvBackHomeView;
  private View tvBackView;

  public PayResultFragment_ViewBinding(final PayResultFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    // Looked up once, then cast and stored as a field, and the same View gets the click listener;
    // rapid repeated clicks are dropped by the debouncing listener.
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onViewClicked'");
    target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_home, "field 'tvBackHome' and method 'onViewClicked'");
    target.tvBackHome = Utils.castView(view, R.id.tv_back_home, "field 'tvBackHome'", TextView.class);
    tvBackHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'imgState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears the fragment's view fields so it no longer points at views, then removes the
    // listeners through the kept references.
    PayResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvState = null;
    target.tvDetail = null;
    target.tvBackHome = null;
    target.imgState = null;
    target.tvBack = null;

    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    tvBackHomeView.setOnClickListener(null);
    tvBackHomeView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
