// Stand-in for the CalendarView library 3.x by huanghaibin (not served by any registry): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A month grid (weeks start on Sunday) with range selection. The first tap picks the start, a
 * later day the end; a tap on or before the start begins a new range. Days the intercept
 * listener blocks are grey and can't be picked. No custom XML attributes.
 */
public class CalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int BLUE = Color.parseColor("#2F80ED");
    private static final int LIGHT_BLUE = Color.parseColor("#D6E6FC");
    private static final int GREY = Color.parseColor("#BBBBBB");
    private static final int DARK = Color.parseColor("#333333");

    private final TextView[] cells = new TextView[42];
    private final LinearLayout[] rows = new LinearLayout[6];
    private int curYear, curMonth;
    private Calendar rangeStart, rangeEnd;
    private OnCalendarInterceptListener interceptListener;
    private OnCalendarRangeSelectListener rangeSelectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = newRow();
        for (String name : WEEK) {
            TextView tv = newCell(header);
            tv.setText(name);
            tv.setTextColor(GREY);
        }
        OnClickListener onCellClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    onDayClick((Calendar) v.getTag());
                }
            }
        };
        for (int r = 0; r < 6; r++) {
            rows[r] = newRow();
            for (int c = 0; c < 7; c++) {
                TextView tv = newCell(rows[r]);
                tv.setOnClickListener(onCellClick);
                cells[r * 7 + c] = tv;
            }
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        render();
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView newCell(LinearLayout row) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(15);
        int height = (int) (44 * getResources().getDisplayMetrics().density);
        row.addView(tv, new LayoutParams(0, height, 1));
        return tv;
    }

    private boolean isBlocked(Calendar day) {
        return interceptListener != null && interceptListener.onCalendarIntercept(day);
    }

    private void onDayClick(Calendar day) {
        if (isBlocked(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        // This stub always applies range selection to every tap, whereas the library does so only
        // when its select mode is set to range mode, and otherwise selects a single day.
        boolean isEnd = rangeStart != null && rangeEnd == null && day.compareTo(rangeStart) > 0;
        if (isEnd) {
            rangeEnd = day;
        } else {
            rangeStart = day;
            rangeEnd = null;
        }
        render();
        if (rangeSelectListener != null) {
            rangeSelectListener.onCalendarRangeSelect(day, isEnd);
        }
    }

    // 按当前年月重画格子
    private void render() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(curYear, curMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView tv = cells[i];
            int d = i - offset + 1;
            if (d < 1 || d > days) {
                tv.setText("");
                tv.setTag(null);
                tv.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            Calendar day = new Calendar();
            day.setYear(curYear);
            day.setMonth(curMonth);
            day.setDay(d);
            tv.setTag(day);
            tv.setText(String.valueOf(d));
            boolean edge = (rangeStart != null && day.compareTo(rangeStart) == 0)
                    || (rangeEnd != null && day.compareTo(rangeEnd) == 0);
            boolean inside = rangeStart != null && rangeEnd != null
                    && day.compareTo(rangeStart) > 0 && day.compareTo(rangeEnd) < 0;
            tv.setBackgroundColor(edge ? BLUE : inside ? LIGHT_BLUE : Color.TRANSPARENT);
            tv.setTextColor(edge ? Color.WHITE : isBlocked(day) ? GREY : DARK);
        }
        for (int r = 0; r < rows.length; r++) {
            rows[r].setVisibility(r * 7 - offset + 1 > days ? GONE : VISIBLE);
        }
    }

    /**
     * Shows the range and moves to the start's month. The range listener is not called.
     */
    public void setSelectCalendarRange(Calendar start, Calendar end) {
        rangeStart = start;
        rangeEnd = end;
        curYear = start.getYear();
        curMonth = start.getMonth();
        render();
    }

    public void scrollToNext() {
        moveMonth(1);
    }

    public void scrollToPre() {
        moveMonth(-1);
    }

    private void moveMonth(int step) {
        int index = curYear * 12 + curMonth - 1 + step;
        curYear = index / 12;
        curMonth = index % 12 + 1;
        render();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(curYear, curMonth);
        }
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        render();
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        rangeSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public interface OnCalendarInterceptListener {
        // true blocks the day
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarRangeSelectListener {
        // not called here: this grid has no min/max date or range length
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        // isEnd false for the start, true for the end
        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
