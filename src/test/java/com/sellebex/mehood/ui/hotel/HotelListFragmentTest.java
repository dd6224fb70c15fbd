package com.sellebex.mehood.ui.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.common.Constants;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.room.HotelPage;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotelListFragmentTest {
    private static final String[] ALL = {"云栖精选·上海外滩店", "云栖商旅·上海人民广场店", "云栖轻居·上海虹桥枢纽店", "云栖商旅·上海陆家嘴店",
            "云栖轻居·上海徐家汇店", "云栖精选·北京王府井店", "云栖商旅·北京国贸店", "云栖轻居·北京西站店", "云栖精选·杭州西湖店",
            "云栖轻居·杭州东站店", "云栖商旅·广州天河店"};
    private MainActivity main;

    @Before
    public void setUp() {
        Host.start();
        main = Host.main().get();
    }

    /** Home's 查找酒店 opens the list; returns its root once the first page shows. */
    private View open() {
        HotelPage.tap(main.findViewById(R.id.tv_reserve_hotel));
        return HotelList.shows(main, Arrays.copyOf(ALL, 10));
    }

    /** The list's pull layout, once its last pull has settled (as the user's next pull would start). */
    private static SmartRefreshLayout refresh(View list) {
        SmartRefreshLayout layout = list.findViewById(R.id.refreshLayout);
        for (int i = 0; i < 100 && layout.getState() != RefreshState.None; i++) {
            Host.pump(50);
        }
        return layout;
    }

    /** Job 12: page 1, load more appends page 2, pull to refresh goes back to page 1; a city without hotels shows the empty view. */
    @Test
    public void pagesRefreshAndEmpty() {
        View list = open();
        assertTrue(refresh(list).autoLoadMore());
        HotelList.shows(main, ALL);
        assertTrue(refresh(list).autoRefresh());
        HotelList.shows(main, Arrays.copyOf(ALL, 10));

        // 深圳 has no hotel.
        HotelPage.tap(list.findViewById(R.id.ll_city));
        Host.waitFor(() -> HotelPage.rows(HotelPage.popup(), R.id.recycler_view_hot).size() == 5);
        HotelPage.tap(HotelPage.rows(HotelPage.popup(), R.id.recycler_view_hot).get(4));
        HotelList.shows(main);
        assertEquals("暂无酒店", ((TextView) HotelPage.rows(list, R.id.recycler_view).get(0)).getText().toString());
    }

    /** Job 12: the error view shows when the screen can't start (no answer to the login's renewal); a tap on it retries. */
    @Test
    public void errorViewRetries() {
        MyApp.getInstances().setToken("revoked");
        MyApp.getInstances().setExpiredTime((int) (System.currentTimeMillis() / 1000) + 60);
        Runnable up = Host.down();
        try {
            HotelPage.tap(main.findViewById(R.id.tv_reserve_hotel));
            Host.waitFor(() -> Host.screen(main) instanceof HotelListFragment && Host.errorView(main).isShown());
        } finally {
            up.run();
        }
        assertTrue(HotelList.names(Host.screen(main).getView()).isEmpty());
        HotelPage.tap(Host.errorView(main));
        HotelList.shows(main, Arrays.copyOf(ALL, 10));
        assertFalse(Host.errorView(main).isShown());
    }

    /** Job 13: one brand at a time filters the list; a tap on the chosen one clears it. */
    @Test
    public void brandStrip() {
        View list = open();
        Host.waitFor(() -> HotelPage.rows(list, R.id.recycler_view_brand).size() == 3);
        assertEquals("云栖轻居", Host.text(HotelPage.rows(list, R.id.recycler_view_brand).get(2), R.id.tv_name));
        HotelPage.tap(HotelPage.rows(list, R.id.recycler_view_brand).get(2));
        HotelList.shows(main, ALL[2], ALL[4], ALL[7], ALL[9]);
        HotelPage.tap(HotelPage.rows(list, R.id.recycler_view_brand).get(1));
        HotelList.shows(main, ALL[1], ALL[3], ALL[6], ALL[10]);
        HotelPage.tap(HotelPage.rows(list, R.id.recycler_view_brand).get(1));
        HotelList.shows(main, Arrays.copyOf(ALL, 10));
    }

    /** Job 14: the sort popup's choice is shown and reloads the list in that order; 推荐排序 ("") is the default. */
    @Test
    public void sortChoices() {
        View list = open();
        assertEquals("推荐排序", Host.text(list, R.id.tv_sort));
        sort(list, "评分最高");
        Host.waitFor(() -> HotelList.names(list).subList(0, 3).equals(Arrays.asList(ALL[5], ALL[8], ALL[0])));
        assertEquals("评分最高", Host.text(list, R.id.tv_sort));

        // By distance needs the position: without one the stand-in refuses and the rows stay.
        sort(list, "距离最近");
        Host.waitFor(() -> "未获取到当前位置，无法按距离排序".equals(Host.toast()));
        assertEquals(ALL[5], HotelList.names(list).get(0));
        Constants.latLng = new LatLng(30.29, 120.21);
        sort(list, "距离最近");
        Host.waitFor(() -> HotelList.names(list).subList(0, 2).equals(Arrays.asList(ALL[9], ALL[8])));

        sort(list, "推荐排序");
        HotelList.shows(main, Arrays.copyOf(ALL, 10));
        Constants.latLng = null;
    }

    private static void sort(View list, String title) {
        HotelPage.tap(list.findViewById(R.id.ll_sort));
        for (View row : HotelPage.rows(HotelPage.popup(), R.id.recycler_view)) {
            if (title.equals(Host.text(row, R.id.tv_name))) {
                HotelPage.tap(row);
                Host.pump(1000);
                return;
            }
        }
        throw new AssertionError("no sort " + title);
    }
}
