package com.sellebex.mehood.ui.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /** Job 7: home shows today and tomorrow with weekday names, 1 night, and the fetched banner, kept for the next start. */
    @Test
    public void homeSummaryAndBanner() throws Exception {
        Host.start();
        View home = Host.main().get().findViewById(R.id.fl_content);
        LocalDate today = LocalDate.now();
        DateTimeFormatter md = DateTimeFormatter.ofPattern("MM月dd日");
        assertEquals(today.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA) + "入住", Host.text(home, R.id.tv_start_week));
        assertEquals(today.plusDays(1).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA) + "退房", Host.text(home, R.id.tv_end_week));
        assertEquals(today.format(md), Host.text(home, R.id.tv_time_start));
        assertEquals(today.plusDays(1).format(md), Host.text(home, R.id.tv_time_end));
        assertEquals("1晚", Host.text(home, R.id.tv_day_num));
        String banner = Host.backend().url() + "img/banner_1.png";
        // The fetched banner is kept, to show at once on the next start.
        Host.waitFor(() -> banner.equals(MyApp.getInstances().getHomeBg()));
    }
}
