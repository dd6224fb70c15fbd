/*
 * Connects TimeChosePop's three view fields and four clickable views to its inflated layout, and
 * undoes that on unbind. The constructor looks up each view by id and fails if a view is missing
 * or has the wrong type. It sends clicks on close, previous, next and confirm to onViewClicked
 * through debouncing listeners. The four view fields keep the clickable views so that unbind can
 * detach their listeners.
 */
package com.sellebex.mehood.ui.filter.time;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.sellebex.mehood.R;

public class TimeChosePop_ViewBinding implements Unbinder {
  private TimeChosePop target;

  /**
   * Each field keeps one clickable view only so that unbind can remove its listener.
   */
  private View view2131296565;

  private View view2131296578;

  private View view2131296576;

  private View view2131296954;

  public TimeChosePop_ViewBinding(final TimeChosePop target, View source) {
    this.target = target;

    View view;
    target.tvDayNum = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tvDayNum'", TextView.class);
    target.tvYearMouth = Utils.findRequiredViewAsType(source, R.id.tv_year_mouth, "field 'tvYearMouth'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    view2131296565 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on confirm does not
    // call onChose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pre, "method 'onViewClicked'");
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next, "method 'onViewClicked'");
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chose, "method 'onViewClicked'");
    view2131296954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimeChosePop target = this.target;
    // target is cleared first, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDayNum = null;
    target.tvYearMouth = null;
    target.mCalendarView = null;

    // Removing the listeners releases the anonymous classes that hold a reference to target.
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296954.setOnClickListener(null);
    view2131296954 = null;
  }
}
