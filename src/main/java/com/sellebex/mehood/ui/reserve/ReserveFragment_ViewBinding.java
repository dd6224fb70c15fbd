/*
 * Connects a ReserveFragment to its inflated layout. The constructor looks up nineteen views by id
 * and stores each one in a fragment field. It then gives eight more views debouncing click
 * listeners, and all of them call the fragment's single onViewClicked(View). Every lookup reads
 * from source, so the fragment's view must already exist. unbind() reverses this work by nulling
 * the fragment's fields and detaching each stored listener, and it can succeed only once per
 * instance.
 */
package com.sellebex.mehood.ui.reserve;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.TitleBar;
import com.sellebex.mehood.widget.state_layout.StateLayout;

public class ReserveFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private ReserveFragment target;

  /**
   * This field and the seven after it each keep one clickable view found in the constructor, so
   * that unbind() can remove its listener; this one holds ll_time.
   */
  private View view7f090182;

  private View view7f090146;

  private View view7f090141;

  private View view7f090127;

  private View view7f090176;

  private View view7f09017a;

  private View view7f0902ce;

  private View view7f09031e;

  /**
   * source is the root searched for every id, and target's fields are assigned directly here, so
   * they cannot be private.
   */
  public ReserveFragment_ViewBinding(final ReserveFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent or the view has another type, so a layout that drops any of these ids stops
    // construction.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
    target.tvHotelAddress = Utils.findRequiredViewAsType(source, R.id.tv_hotel_address, "field 'tvHotelAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDayNum = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tvDayNum'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.tvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tvRoomNum'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvReserveType = Utils.findRequiredViewAsType(source, R.id.tv_reserve_type, "field 'tvReserveType'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvLeaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'tvLeaveTime'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.tvPriceInvoice = Utils.findRequiredViewAsType(source, R.id.tv_price_invoice, "field 'tvPriceInvoice'", TextView.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    // One local variable is reused for each clickable lookup; the quoted string only labels the
    // error if ll_time is missing.
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onViewClicked'");
    view7f090182 = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its reset, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view through, so onViewClicked has to tell the eight
        // sources apart by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sub, "method 'onViewClicked'");
    view7f090146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_plus, "method 'onViewClicked'");
    view7f090141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_user, "method 'onViewClicked'");
    view7f090127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onViewClicked'");
    view7f090176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invoice, "method 'onViewClicked'");
    view7f09017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onViewClicked'");
    view7f0902ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_order, "method 'onViewClicked'");
    view7f09031e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReserveFragment target = this.target;
    // A second unbind() fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the instance counts as unbound while the steps below keep
    // working through the local copy.
    this.target = null;

    // After this the fragment's view fields read null, so fragment code that runs after unbind()
    // must not use them.
    target.titleBar = null;
    target.img = null;
    target.tvHotelName = null;
    target.tvHotelAddress = null;
    target.tvTime = null;
    target.tvDayNum = null;
    target.tvRoomName = null;
    target.tvRoomNum = null;
    target.etName = null;
    target.etPhone = null;
    target.tvCoupon = null;
    target.tvReserveType = null;
    target.etRemark = null;
    target.tvInfo = null;
    target.tvTotalPrice = null;
    target.tvLeaveTime = null;
    target.stateLayout = null;
    target.tvPriceInvoice = null;
    target.tvInvoice = null;

    // Removing the listener drops the view's hold on the anonymous listener and, through it, on
    // target; nulling the field drops this binding's hold on the view.
    view7f090182.setOnClickListener(null);
    view7f090182 = null;
    view7f090146.setOnClickListener(null);
    view7f090146 = null;
    view7f090141.setOnClickListener(null);
    view7f090141 = null;
    view7f090127.setOnClickListener(null);
    view7f090127 = null;
    view7f090176.setOnClickListener(null);
    view7f090176 = null;
    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
    view7f0902ce.setOnClickListener(null);
    view7f0902ce = null;
    view7f09031e.setOnClickListener(null);
    view7f09031e = null;
  }
}
