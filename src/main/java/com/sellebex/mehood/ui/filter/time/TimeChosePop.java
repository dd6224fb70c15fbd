/*
 * Shows a bottom popup with a calendar where the user picks a start and end day, and keeps the
 * picked range in the shared Constants fields. The constructor reads the previous range and night
 * count from Constants, marks that range on the calendar, registers this object as the calendar's
 * range, month and intercept listener, and fills both labels through setData. While the popup is
 * open, onCalendarIntercept blocks days outside the bounds given by rangeStart and rangeEnd,
 * onCalendarRangeSelect records the first and second tap, and onMonthChange updates the year-month
 * label. Constants change only when an end day is picked, so confirming after picking just a start
 * day leaves the earlier range in Constants.
 */
package com.sellebex.mehood.ui.filter.time;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.BasePop;
import com.sellebex.mehood.common.Constants;
import com.sellebex.mehood.util.DateTimeUtil;
import com.sellebex.mehood.util.StringUtil;

public class TimeChosePop extends BasePop implements CalendarView.OnCalendarInterceptListener, CalendarView.OnCalendarRangeSelectListener, CalendarView.OnMonthChangeListener {

    @BindView(R.id.tv_day_num)
    TextView tvDayNum;
    @BindView(R.id.tv_year_mouth)
    TextView tvYearMouth;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    /**
     * Picked start and end day, kept in the zero-padded year-month-day form that
     * onCalendarRangeSelect writes.
     */
    private String timeStart, timeEnd;
    /**
     * Bounds of pickable days given by the caller; either may be empty, which changes how
     * onCalendarIntercept limits the calendar.
     */
    private String rangeStart, rangeEnd;
    /**
     * Night count between timeStart and timeEnd; it is reset to 0 when a new start day is tapped.
     */
    private int day;
    private OnClick onClick;

    public TimeChosePop(Context context, String rangeStart, String rangeEnd) {
        super(context);
        this.context = context;
        // Binding must come before any use of tvDayNum, tvYearMouth or mCalendarView below, since
        // they are null until then.
        ButterKnife.bind(this, getContentView());
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        setPopupGravity(Gravity.BOTTOM);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackground(R.color.black_t50);
        //初始化默认选中日期
        timeStart = Constants.timeStart;
        timeEnd = Constants.timeEnd;
        day = Constants.day;
        // The stored strings are split into year, month and day so the calendar can mark the range
        // that was chosen last time.
        Calendar start, end;
        start = new Calendar();
        start.setYear(DateTimeUtil.getYear(timeStart));
        start.setMonth(DateTimeUtil.getMonth(timeStart));
        start.setDay(DateTimeUtil.getDay(timeStart));
        end = new Calendar();
        end.setYear(DateTimeUtil.getYear(timeEnd));
        end.setMonth(DateTimeUtil.getMonth(timeEnd));
        end.setDay(DateTimeUtil.getDay(timeEnd));
        mCalendarView.setSelectCalendarRange(start, end);
        //设置选择监听
        mCalendarView.setOnCalendarRangeSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        // Runs after timeStart and day are loaded from Constants, so the labels open with the
        // saved values.
        setData();
    }

    /**
     * The label reads "一共N晚", where N is the night count, and the second label shows the year and
     * month of timeStart.
     */
    protected void setData() {
        tvDayNum.setText("一共" + day + "晚");
        tvYearMouth.setText(DateTimeUtil.getTimeS2S_ym_p(timeStart));
    }

    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        if (!StringUtil.isEmpty(rangeStart) && !StringUtil.isEmpty(rangeEnd)) {
            Calendar start, end;
            start = new Calendar();
            start.setYear(DateTimeUtil.getYear(rangeStart));
            start.setMonth(DateTimeUtil.getMonth(rangeStart));
            start.setDay(DateTimeUtil.getDay(rangeStart));
            end = new Calendar();
            end.setYear(DateTimeUtil.getYear(rangeEnd));
            end.setMonth(DateTimeUtil.getMonth(rangeEnd));
            end.setDay(DateTimeUtil.getDay(rangeEnd));
            // Strict comparisons keep both bound days pickable, because a compareTo result of 0
            // blocks nothing.
            return calendar.compareTo(start) < 0 || calendar.compareTo(end) > 0;
        } else if (!StringUtil.isEmpty(rangeStart)) {
            Calendar start = new Calendar();
            if (DateTimeUtil.compareTwoTime(rangeStart, DateTimeUtil.getCurrentTime_ymd())) {
                start.setYear(DateTimeUtil.getCurrentYear());
                start.setMonth(DateTimeUtil.getCurrentMonth());
                start.setDay(DateTimeUtil.getCurDay());
            } else {
                start.setYear(DateTimeUtil.getYear(rangeStart));
                start.setMonth(DateTimeUtil.getMonth(rangeStart));
                start.setDay(DateTimeUtil.getDay(rangeStart));
            }
            return calendar.compareTo(start) < 0;
        } else if (!StringUtil.isEmpty(rangeEnd)) {
            Calendar start, end;
            start = new Calendar();
            start.setYear(DateTimeUtil.getCurrentYear());
            start.setMonth(DateTimeUtil.getCurrentMonth());
            start.setDay(DateTimeUtil.getCurDay());
            end = new Calendar();
            end.setYear(DateTimeUtil.getYear(rangeEnd));
            end.setMonth(DateTimeUtil.getMonth(rangeEnd));
            end.setDay(DateTimeUtil.getDay(rangeEnd));
            return calendar.compareTo(start) < 0 || calendar.compareTo(end) > 0;
        } else {
            Calendar start = new Calendar();
            start.setYear(DateTimeUtil.getCurrentYear());
            start.setMonth(DateTimeUtil.getCurrentMonth());
            start.setDay(DateTimeUtil.getCurDay());
            return calendar.compareTo(start) < 0;
        }
    }

    @Override
    public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
        // The first tap only stores the start and zeroes the count, while the label keeps its old
        // text. The second tap computes the count and saves the whole range.
        if (!isEnd) {
            String month, day;

            // Month and day are padded to two digits, so month 3 and day 7 become "03" and "07".
            if (calendar.getMonth() < 10) {
                month = "0" + calendar.getMonth();
            } else {
                month = calendar.getMonth() + "";
            }

            if (calendar.getDay() < 10) {
                day = "0" + calendar.getDay();
            } else {
                day = calendar.getDay() + "";
            }
            timeStart = calendar.getYear() + "-" + month + "-" + day;
            this.day = 0;
        } else {

            String month, day;

            if (calendar.getMonth() < 10) {
                month = "0" + calendar.getMonth();
            } else {
                month = calendar.getMonth() + "";
            }

            if (calendar.getDay() < 10) {
                day = "0" + calendar.getDay();
            } else {
                day = calendar.getDay() + "";
            }
            timeEnd = calendar.getYear() + "-" + month + "-" + day;
            // The night count comes from DateTimeUtil.getGapCount on the two padded date strings.
            this.day = DateTimeUtil.getGapCount(timeStart, timeEnd);
            tvDayNum.setText("共" + this.day + "晚");
            // This is the only place the popup writes Constants, so other code reading these
            // fields sees a range only after an end day is picked.
            Constants.timeStart = timeStart;
            Constants.timeEnd = timeEnd;
            Constants.day = this.day;
        }
    }

    /**
     * The three empty callbacks are required by the listener interfaces and take no action.
     */
    @Override
    public void onCalendarSelectOutOfRange(Calendar calendar) {
    }

    @Override
    public void onSelectOutOfRange(Calendar calendar, boolean isEnd) {

    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        // Pads the month so the label reads, for example, year followed by ".05" for month 5.
        String paddedMonth = "";
        if (month < 10) {
            paddedMonth = "0" + month;
        } else {
            paddedMonth = month + "";
        }
        tvYearMouth.setText(year + "." + paddedMonth);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.time_chose_pop);
    }

    @butterknife.OnClick({R.id.img_close, R.id.img_pre, R.id.img_next, R.id.tv_chose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_pre:
                mCalendarView.scrollToPre();
                break;
            case R.id.img_next:
                mCalendarView.scrollToNext();
                break;
            // The listener is called before dismiss, while Constants already hold any range whose
            // end day was picked.
            case R.id.tv_chose:
                if (onClick != null) {
                    onClick.onChose();
                }
                dismiss();
                break;
        }
    }

    public void setOnClickListener(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Show and dismiss use the same helper with the two end values swapped and the same 300.
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }

    /**
     * The callback carries no data, so a listener has to read the picked range elsewhere, such as
     * from Constants.
     */
    public interface OnClick {
        void onChose();
    }
}
