/*
 * Drives the my tab's browsing-history screen end to end under Robolectric. It first checks the
 * empty placeholder, then opens hotel pages 3 and 7 and checks that the history lists them with
 * the later one first. It then checks that tapping a row opens the room list for that hotel's id.
 * The history helper taps the entry and waits until the screen shows exactly the wanted number of
 * rows, so each assertion reads a settled list.
 */
package com.sellebex.mehood.ui.history;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.my.MyTab;
import com.sellebex.mehood.ui.room.HotelPage;
import com.sellebex.mehood.ui.room.RoomListFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    /** Job 15: none at first (the empty view); then the hotels opened, newest first; a row opens that hotel's page. */
    @Test
    public void openedHotelsNewestFirst() throws Exception {
        Host.start();
        Host.signIn("13700137000");
        MainActivity main = MyTab.open();
        // With no hotel opened yet, the one expected row is the placeholder TextView itself, which
        // is why history is asked for a count of 1.
        assertEquals("暂无数据", ((TextView) history(main, 1).get(0)).getText().toString());
        // Back to the my tab, so each hotel page below is opened from the same starting screen.
        Host.nav(main).popBackStack();
        // Hotel 3 is opened before hotel 7, so 7 is the newest and should head the history.
        for (int mid : new int[]{3, 7}) {
            HotelPage.open(main, mid);
            Host.nav(main).popBackStack();
        }
        Host.pump(0);
        List<View> rows = history(main, 2);
        // Row 0 is hotel 7's name and row 1 is hotel 3's, which confirms the order is newest
        // first.
        assertEquals("云栖商旅·北京国贸店", Host.text(rows.get(0), R.id.tv_hotel_name));
        assertEquals("云栖轻居·上海虹桥枢纽店", Host.text(rows.get(1), R.id.tv_hotel_name));
        HotelPage.tap(rows.get(1));
        Host.waitFor(() -> Host.screen(main) instanceof RoomListFragment);
        // The second row was hotel 3, so the room list's id argument must be 3.
        assertEquals(3, Host.screen(main).getArguments().getInt("id"));
    }

    /** The my tab's 浏览记录, once it shows count rows. */
    private static List<View> history(MainActivity main, int count) {
        MyTab.tap(main, R.id.tv_history);
        // Both conditions are checked together, so a list still showing an older row count or the
        // placeholder is not returned.
        Host.waitFor(() -> Host.screen(main) instanceof HistoryFragment
                && HotelPage.rows(Host.screen(main).getView(), R.id.recycler_view).size() == count);
        return HotelPage.rows(Host.screen(main).getView(), R.id.recycler_view);
    }
}
