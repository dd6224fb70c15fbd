/*
 * Connects the views of the pay layout to PayFragment's fields. Clicks on the three method rows
 * and the pay button are routed to onViewClicked through debouncing listeners. Each required
 * lookup throws with the quoted field description when the id is missing or the view has the wrong
 * type. unbind clears the fields and detaches the listeners, and it can run once per binding.
 */
package com.sellebex.mehood.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.TitleBar;

public class PayFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, so a second unbind call sees null and throws.
   */
  private PayFragment target;

  /**
   * Clickable views are kept here apart from the fragment's fields, so unbind can still detach
   * their listeners after those fields are nulled.
   */
  private View llAliView;
  private View llWxView;
  private View llBalanceView;
  private View tvPayView;

  public PayFragment_ViewBinding(final PayFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.imgAli = Utils.findRequiredViewAsType(source, R.id.img_ali, "field 'imgAli'", ImageView.class);
    target.imgWx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'imgWx'", ImageView.class);
    // The lookup is split into findRequiredView and castView so the same View is both stored as a
    // field and given a listener. The message names both the field and the method for error
    // reports.
    view = Utils.findRequiredView(source, R.id.ll_ali, "field 'llAli' and method 'onViewClicked'");
    target.llAli = Utils.castView(view, R.id.ll_ali, "field 'llAli'", LinearLayout.class);
    llAliView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, which limits double taps on the rows
    // and on the pay button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
    target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgBalance = Utils.findRequiredViewAsType(source, R.id.img_balance, "field 'imgBalance'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'llBalance' and method 'onViewClicked'");
    target.llBalance = Utils.castView(view, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    llBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled, so a repeat call throws
    // instead of acting twice.
    PayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imgAli = null;
    target.imgWx = null;
    target.llAli = null;
    target.llWx = null;
    target.imgBalance = null;
    target.llBalance = null;
    target.tvBalance = null;
    target.tvPay = null;

    // Removing the listeners releases the anonymous classes that hold the fragment.
    llAliView.setOnClickListener(null);
    llAliView = null;
    llWxView.setOnClickListener(null);
    llWxView = null;
    llBalanceView.setOnClickListener(null);
    llBalanceView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
