/*
 * Looks up each view of InvoiceAddFragment in the inflated layout, stores it in the fragment's
 * matching field, and routes clicks on the two type toggles, the default toggle and the confirm
 * button to onViewClicked. The four clicked views are also kept here so unbind can detach their
 * listeners and drop every reference. unbind may run only once.
 */
package com.sellebex.mehood.ui.my.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.TitleBar;

public class InvoiceAddFragment_ViewBinding implements Unbinder {
  private InvoiceAddFragment target;

  private View view7f090329;

  private View view7f09032a;

  private View view7f0902cc;

  private View view7f09031f;

  public InvoiceAddFragment_ViewBinding(final InvoiceAddFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has another type, naming the
    // field in the message, so a layout mismatch fails while binding rather than on first use.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_type_0, "field 'tvType0' and method 'onViewClicked'");
    target.tvType0 = Utils.castView(view, R.id.tv_type_0, "field 'tvType0'", TextView.class);
    view7f090329 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap on tv_sure does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_1, "field 'tvType1' and method 'onViewClicked'");
    target.tvType1 = Utils.castView(view, R.id.tv_type_1, "field 'tvType1'", TextView.class);
    view7f09032a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etHeader = Utils.findRequiredViewAsType(source, R.id.et_header, "field 'etHeader'", EditText.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", EditText.class);
    target.etBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etBank'", EditText.class);
    target.etBankCard = Utils.findRequiredViewAsType(source, R.id.et_bank_card, "field 'etBankCard'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_default, "field 'tvDefault' and method 'onViewClicked'");
    target.tvDefault = Utils.castView(view, R.id.tv_default, "field 'tvDefault'", TextView.class);
    view7f0902cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv_sure has no field in the fragment; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view7f09031f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceAddFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvType0 = null;
    target.tvType1 = null;
    target.etHeader = null;
    target.etNo = null;
    target.etBank = null;
    target.etBankCard = null;
    target.etPhone = null;
    target.etAddress = null;
    target.llInfo = null;
    target.tvDefault = null;

    // Clearing the listeners stops the views from holding the fragment through the anonymous
    // listeners that capture target.
    view7f090329.setOnClickListener(null);
    view7f090329 = null;
    view7f09032a.setOnClickListener(null);
    view7f09032a = null;
    view7f0902cc.setOnClickListener(null);
    view7f0902cc = null;
    view7f09031f.setOnClickListener(null);
    view7f09031f = null;
  }
}
