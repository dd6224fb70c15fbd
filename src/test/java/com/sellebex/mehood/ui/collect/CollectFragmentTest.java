/*
 * Checks the favourites screen end to end. Two hotels are favourited by direct posts before the UI
 * opens, the list is read, the top one is removed with its delete button, and the remaining row is
 * opened. After the removal the backend's record for the user is checked, and hotel 9's page is
 * reopened to read its heart icon.
 */
package com.sellebex.mehood.ui.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.room.HotelPage;
import com.sellebex.mehood.ui.room.RoomListFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectFragmentTest {
    @Before
    public void setUp() {
        Host.start();
    }

    /** Job 24: my favourites list the hotels the user keeps, newest first; 删除 drops one; a row opens that hotel's page. */
    @Test
    public void favouritesListOpensHotel() throws Exception {
        Host.signIn("13800138000");
        // The two posts favourite hotel 6 and then hotel 9, so newest-first order puts 9 (杭州西湖店)
        // on top and 6 (北京王府井店) below.
        HotelPage.postAs("13800138000", "api/app/collect.php", "action", "create", "mid", "6");
        HotelPage.postAs("13800138000", "api/app/collect.php", "action", "create", "mid", "9");
        MainActivity main = Host.main().get();
        Host.nav(main).navigate(R.id.action_mainFragment_to_collectFragment);
        // The wait checks both the screen type and the row count, because the list only fills once
        // its request answers.
        Host.waitFor(() -> Host.screen(main) instanceof CollectFragment
                && HotelPage.rows(Host.screen(main).getView(), R.id.recycler_view).size() == 2);
        List<View> rows = HotelPage.rows(Host.screen(main).getView(), R.id.recycler_view);
        assertEquals("云栖精选·杭州西湖店", Host.text(rows.get(0), R.id.tv_hotel_name));
        assertEquals("云栖精选·北京王府井店", Host.text(rows.get(1), R.id.tv_hotel_name));

        // 删除 drops the first one from the list and from the stand-in.
        HotelPage.tap(rows.get(0).findViewById(R.id.tv_del));
        Host.waitFor(() -> HotelPage.rows(Host.screen(main).getView(), R.id.recycler_view).size() == 1);
        // Only hotel 6 remains, which confirms that the removed top row was hotel 9.
        assertEquals(Arrays.asList(6), Host.backend().user("13800138000").favourites);

        HotelPage.tap(HotelPage.rows(Host.screen(main).getView(), R.id.recycler_view).get(0));
        Host.waitFor(() -> Host.screen(main) instanceof RoomListFragment
                && "云栖精选·北京王府井店".equals(Host.text(Host.screen(main).getView(), R.id.tv_name)));
        // The dropped hotel's page shows its heart off.
        Host.nav(main).popBackStack(R.id.mainFragment, false);
        View page = HotelPage.open(main, 9);
        // R.mipmap.collect is the icon expected for a hotel that is no longer in the favourites.
        assertEquals(R.mipmap.collect, shadowOf(((ImageView) page.findViewById(R.id.img_collect)).getDrawable()).getCreatedFromResId());
    }
}
