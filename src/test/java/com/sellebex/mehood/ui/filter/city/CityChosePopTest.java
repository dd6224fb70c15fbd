package com.sellebex.mehood.ui.filter.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.Replies;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.hotel.HotelList;
import com.sellebex.mehood.ui.room.HotelPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityChosePopTest {
    @Before
    public void setUp() {
        Host.start();
    }

    /** Opens the city popup by tapping the view id and waits for its cities. */
    private static View open(View root, int id) {
        HotelPage.tap(root.findViewById(id));
        Host.waitFor(() -> HotelPage.rows(HotelPage.popup(), R.id.recycler_view_hot).size() == 5);
        return HotelPage.popup();
    }

    private static List<String> names(View root, int id) {
        List<String> names = new ArrayList<>();
        for (View row : HotelPage.rows(root, id)) {
            names.add(Host.text(row, R.id.tv_name));
        }
        return names;
    }

    /** Job 9: hot cities in a grid, all cities grouped by letter, the letter bar scrolls; the choice reaches home and the hotel list. */
    @Test
    public void hotCityReachesHomeAndHotelList() {
        MainActivity main = Host.main().get();
        View pop = open(main.findViewById(R.id.fl_content), R.id.ll_choose_city);
        assertEquals(Arrays.asList("上海", "北京", "杭州", "广州", "深圳"), names(pop, R.id.recycler_view_hot));
        RecyclerView all = pop.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("B", "C", "G", "H", "N"), names(pop, R.id.recycler_view).subList(0, 5));
        assertEquals(7, all.getAdapter().getItemCount());

        // The bar shows its letters once drawn; a touch on the last one, X, scrolls the list to it.
        View bar = pop.findViewById(R.id.bar);
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        float x = bar.getWidth() / 2f, y = bar.getHeight() - bar.getPaddingBottom() - 5;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        Host.pump(1000);
        assertEquals(6, ((LinearLayoutManager) all.getLayoutManager()).findLastVisibleItemPosition());
        View s = all.getLayoutManager().findViewByPosition(5);
        assertEquals(Arrays.asList("上海", "深圳"), names(s, R.id.recycler_view));

        HotelPage.tap(HotelPage.rows(pop, R.id.recycler_view_hot).get(1));
        Host.pump(500);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("北京", Host.text(main.findViewById(R.id.fl_content), R.id.tv_city));
        HotelPage.tap(main.findViewById(R.id.tv_reserve_hotel));
        View list = HotelList.shows(main, "云栖精选·北京王府井店", "云栖商旅·北京国贸店", "云栖轻居·北京西站店");
        assertEquals("北京", Host.text(list, R.id.tv_city));
    }

    /** Job 9: on the hotel list a city from the full list reloads the list; closing the popup changes nothing. */
    @Test
    public void listCityReloadsHotelList() {
        MainActivity main = Host.main().get();
        HotelPage.tap(main.findViewById(R.id.tv_reserve_hotel));
        Host.waitFor(() -> !HotelList.names(Host.screen(main).getView()).isEmpty());
        View list = Host.screen(main).getView();
        HotelPage.tap(open(list, R.id.ll_city).findViewById(R.id.img_close));
        assertEquals("城市", Host.text(list, R.id.tv_city));

        View h = HotelPage.rows(open(list, R.id.ll_city), R.id.recycler_view).get(3);
        HotelPage.tap(HotelPage.rows(h, R.id.recycler_view).get(0));
        HotelList.shows(main, "云栖精选·杭州西湖店", "云栖轻居·杭州东站店");
        assertEquals("杭州", Host.text(list, R.id.tv_city));
    }

    /** Job 9: a tap on the located city while it is still 定位中 chooses nothing: the city chosen before stays. */
    @Test
    public void pendingLocationChoosesNothing() throws Exception {
        MainActivity main = Host.main().get();
        View home = main.findViewById(R.id.fl_content);
        HotelPage.tap(HotelPage.rows(open(home, R.id.ll_choose_city), R.id.recycler_view_hot).get(1));
        Host.pump(500);
        Host.settle();
        // Nothing answers yet, so the city is still being located.
        try (Replies late = new Replies(true, 200, "{}")) {
            HotelPage.tap(home.findViewById(R.id.ll_choose_city));
            View pop = HotelPage.popup();
            assertEquals("定位中", Host.text(pop, R.id.tv_city));
            HotelPage.tap(pop.findViewById(R.id.tv_city));
            HotelPage.tap(pop.findViewById(R.id.img_close));
        }
        Host.pump(500);
        Host.settle();
        HotelPage.tap(main.findViewById(R.id.tv_reserve_hotel));
        HotelList.shows(main, "云栖精选·北京王府井店", "云栖商旅·北京国贸店", "云栖轻居·北京西站店");
    }
}
