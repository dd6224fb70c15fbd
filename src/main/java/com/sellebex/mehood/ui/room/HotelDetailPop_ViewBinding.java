/*
 * Connects a HotelDetailPop to its content view. The constructor stores six views in the popup's
 * fields and gives four more views debouncing click listeners, all of which call the popup's
 * onViewClicked(View), which branches on the view id. unbind() nulls those fields and removes the
 * four listeners, and it throws if called a second time.
 */
package com.sellebex.mehood.ui.room;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.youth.banner.Banner;

public class HotelDetailPop_ViewBinding implements Unbinder {
  private HotelDetailPop target;

  /**
   * This field and the three after it keep the clickable views, here img_close, so that unbind()
   * can detach their listeners.
   */
  private View view7f090135;

  private View view7f090175;

  private View view7f0900f7;

  private View view7f0900fc;

  public HotelDetailPop_ViewBinding(final HotelDetailPop target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws an IllegalStateException naming the quoted
    // field, which stops HotelDetailPop's bindView and so its construction.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tvHotelName'", TextView.class);
    target.tvHotelAddress = Utils.findRequiredViewAsType(source, R.id.tv_hotel_address, "field 'tvHotelAddress'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    view7f090135 = view;
    // Repeat taps arriving before the debounce resets are dropped, so a double tap on close
    // dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
    view7f090175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_navigation, "method 'onViewClicked'");
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_tel, "method 'onViewClicked'");
    view7f0900fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HotelDetailPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind() fails at the check above.
    this.target = null;

    target.banner = null;
    target.tvHotelName = null;
    target.tvHotelAddress = null;
    target.tvScore = null;
    target.tvCommentNum = null;
    target.tvInfo = null;

    // Detaching each listener ends its hold on the popup through these views.
    view7f090135.setOnClickListener(null);
    view7f090135 = null;
    view7f090175.setOnClickListener(null);
    view7f090175 = null;
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
    view7f0900fc.setOnClickListener(null);
    view7f0900fc = null;
  }
}
