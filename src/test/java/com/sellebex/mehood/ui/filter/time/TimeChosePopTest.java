/*
 * Tests the stay-date popup. A range chosen on home's calendar sets the nights and dates on home,
 * the hotel list and a hotel page, while a past day or an unfinished range leaves the stay
 * unchanged. Expected texts are built from TODAY through md(), so they hold on any run date.
 * cell() searches the calendar view's rows for a day cell by its Calendar tag, which lets a test
 * tap an exact date or learn that the month shown lacks it.
 */
package com.sellebex.mehood.ui.filter.time;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.haibin.calendarview.Calendar;
import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.hotel.HotelList;
import com.sellebex.mehood.ui.room.HotelPage;
import com.sellebex.mehood.ui.room.RoomListFragment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeChosePopTest {
    /**
     * Set once when the class loads, so every expected date in a run shares one base day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Before
    public void setUp() {
        Host.start();
    }

    /**
     * Adds the days to TODAY before formatting, so a range that crosses a month or year end still
     * gives the right text.
     */
    private static String md(int days, String pattern) {
        return TODAY.plusDays(days).format(DateTimeFormatter.ofPattern(pattern));
    }

    /** Job 10: a range on home's calendar gives its nights; home, the hotel list and the hotel page follow. */
    @Test
    public void rangeReachesHomeHotelListAndHotelPage() {
        MainActivity main = Host.main().get();
        View home = main.findViewById(R.id.fl_content);
        HotelPage.tap(home.findViewById(R.id.ll_choose_time));
        View pop = HotelPage.popup();
        // Before any choice, the popup shows the default single night and the current month.
        assertEquals("一共1晚", Host.text(pop, R.id.tv_day_num));
        assertEquals(md(0, "yyyy.MM"), Host.text(pop, R.id.tv_year_mouth));
        // Choosing days 2 to 5 gives 5 − 2 = 3 nights.
        HotelPage.chooseDates(2, 5);
        assertEquals("共3晚", Host.text(pop, R.id.tv_day_num));
        assertEquals(md(2, "MM月dd日"), Host.text(home, R.id.tv_time_start));
        assertEquals(md(5, "MM月dd日"), Host.text(home, R.id.tv_time_end));
        assertEquals("3晚", Host.text(home, R.id.tv_day_num));

        HotelPage.tap(home.findViewById(R.id.tv_reserve_hotel));
        Host.waitFor(() -> Host.screen(main).getView() != null && !HotelList.names(Host.screen(main).getView()).isEmpty());
        View list = Host.screen(main).getView();
        // The hotel list joins the start and end dates as MM.dd-MM.dd.
        assertEquals(md(2, "MM.dd") + "-" + md(5, "MM.dd"), Host.text(list, R.id.tv_time));
        HotelPage.tap(HotelPage.rows(list, R.id.recycler_view).get(0));
        Host.waitFor(() -> Host.screen(main) instanceof RoomListFragment
                && !Host.text(Host.screen(main).getView(), R.id.tv_time_start).isEmpty());
        View hotel = Host.screen(main).getView();
        assertEquals(md(2, "MM月dd日"), Host.text(hotel, R.id.tv_time_start));
        assertEquals("3晚", Host.text(hotel, R.id.tv_day_num));
    }

    /** Job 10: past days are blocked; a pop closed after the first day only keeps the dates it had. */
    @Test
    public void pastDaysBlockedAndUnfinishedRangeKept() {
        MainActivity main = Host.main().get();
        View home = main.findViewById(R.id.fl_content);
        HotelPage.tap(home.findViewById(R.id.ll_choose_time));
        View pop = HotelPage.popup();
        // Yesterday can fall in the previous month. When its cell is missing, the popup steps back
        // one month to find it.
        if (cell(pop, TODAY.minusDays(1)) == null) {
            HotelPage.tap(pop.findViewById(R.id.img_pre));
        }
        // This tap is on a blocked past day and must not begin a range.
        HotelPage.tap(cell(pop, TODAY.minusDays(1)));
        // Had yesterday been taken, day 2 would end a 3-night stay.
        HotelPage.chooseDates(2, 3);
        assertEquals("共1晚", Host.text(pop, R.id.tv_day_num));
        assertEquals(md(2, "MM月dd日"), Host.text(home, R.id.tv_time_start));

        HotelPage.tap(home.findViewById(R.id.ll_choose_time));
        pop = HotelPage.popup();
        // Only a start date is tapped before the popup is closed, which leaves the range
        // unfinished.
        HotelPage.tap(cell(pop, TODAY.plusDays(1)));
        HotelPage.tap(pop.findViewById(R.id.img_close));
        HotelPage.tap(home.findViewById(R.id.tv_reserve_hotel));
        Host.waitFor(() -> Host.screen(main).getView() != null);
        // The list still shows days 2 to 3, the range chosen before the unfinished attempt.
        assertEquals(md(2, "MM.dd") + "-" + md(3, "MM.dd"), Host.text(Host.screen(main).getView(), R.id.tv_time));
    }

    /** The calendar's cell of date, null when the month shown lacks it. */
    private static View cell(View pop, LocalDate date) {
        ViewGroup calendar = pop.findViewById(R.id.calendarView);
        // Child 0 of the calendar view is not searched; day cells are read from child 1 onwards.
        for (int r = 1; r < calendar.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                // Each cell carries its day as a Calendar tag, and cells without a tag are
                // skipped. The month is compared against LocalDate's 1-based month value.
                Calendar day = (Calendar) row.getChildAt(c).getTag();
                if (day != null && day.getYear() == date.getYear() && day.getMonth() == date.getMonthValue()
                        && day.getDay() == date.getDayOfMonth()) {
                    return row.getChildAt(c);
                }
            }
        }
        return null;
    }
}
