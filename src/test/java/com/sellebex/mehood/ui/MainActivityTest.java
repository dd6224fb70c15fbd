/*
 * Robolectric tests of where MainActivity leads: a splash ad to its hotel, a brand ad to that
 * brand's list, the four bottom tabs with their login gate and EventBus switching, and the privacy
 * notice. Each test starts from Host.start(), which puts the backend back to its seed and clears
 * the event bus and privacy flag. The hotel names and ids asserted below are that seed data.
 */
package com.sellebex.mehood.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.ui.home.HomeFragment;
import com.sellebex.mehood.ui.hotel.HotelList;
import com.sellebex.mehood.ui.my.MyFragment;
import com.sellebex.mehood.ui.my.login.LoginActivity;
import com.sellebex.mehood.ui.my.vip.VipEvent;
import com.sellebex.mehood.ui.my.vip.VipFragment;
import com.sellebex.mehood.ui.order.OrderEvent;
import com.sellebex.mehood.ui.order.OrderFragment;
import com.sellebex.mehood.ui.room.HotelPage;
import com.sellebex.mehood.ui.room.RoomListFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        Host.start();
    }

    /** The tab fragment shown now. */
    private static Fragment tab(MainActivity main) {
        // Tabs are children of the current nav screen and are switched by hiding. The first one
        // not hidden is returned, or null if all are hidden.
        for (Fragment f : Host.screen(main).getChildFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private static void tap(MainActivity main, int id) {
        HotelPage.tap(main.findViewById(id));
        // pump(0) runs the looper tasks the click posted without moving time forward.
        Host.pump(0);
    }

    /** Job 2: a tap on the splash ad opens its hotel: MainActivity gets the ad's id and shows the room list. */
    @Test
    public void splashAdOpensItsHotel() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for the splash config to arrive, seen as a background name ending in .png, before
        // tapping the ad.
        Host.waitFor(() -> MyApp.getInstances().getSplashBg().endsWith(".png"));
        HotelPage.tap(splash.findViewById(R.id.img_splash));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The ad's hotel id reaches MainActivity as the "id" extra, and the splash finishes
        // itself.
        assertEquals(9, next.getIntExtra("id", 0));
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Navigation to RoomListFragment happens asynchronously, so it is awaited. The name check
        // then waits for the hotel detail to load.
        Host.waitFor(() -> Host.screen(main) instanceof RoomListFragment);
        assertEquals(9, Host.screen(main).getArguments().getInt("id"));
        Host.waitFor(() -> "云栖精选·杭州西湖店".equals(Host.text(Host.screen(main).getView(), R.id.tv_name)));
    }

    /** Job 2: a brand ad (pid) opens the hotel list of that brand; an id of 0 and no pid stay on the main screen. */
    @Test
    public void brandAdOpensItsHotelList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pid", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        HotelList.shows(main, "云栖商旅·上海人民广场店", "云栖商旅·上海陆家嘴店", "云栖商旅·北京国贸店", "云栖商旅·广州天河店");
        assertEquals("2", Host.screen(main).getArguments().getString("pid"));

        // An "id" of 0 counts as no ad, so the plain main screen shows.
        intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", 0);
        MainActivity plain = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Host.waitFor(() -> plain.findViewById(R.id.tv_day_num) != null);
        assertTrue(Host.screen(plain) instanceof MainFragment);
    }

    /** Job 3: the four tabs; orders asks a guest to log in first; VipEvent and OrderEvent(3) switch tabs. */
    @Test
    public void tabsAndEvents() throws Exception {
        MainActivity main = Host.main().get();
        assertTrue(tab(main) instanceof HomeFragment);
        // A guest's tap on orders starts LoginActivity and leaves Home shown with radio_1 still
        // checked.
        tap(main, R.id.radio_2);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tab(main) instanceof HomeFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.radio_1)).isChecked());
        tap(main, R.id.radio_3);
        assertTrue(tab(main) instanceof VipFragment);
        tap(main, R.id.radio_4);
        assertTrue(tab(main) instanceof MyFragment);
        tap(main, R.id.radio_1);
        assertTrue(tab(main) instanceof HomeFragment);

        // Back from the login, the next tap on orders opens them.
        tap(main, R.id.radio_2);
        // signIn stores a token straight into MyApp, so the next orders tap passes the gate.
        Host.signIn("13800138000");
        tap(main, R.id.radio_2);
        assertTrue(tab(main) instanceof OrderFragment);
        // VipEvent(1) switches to the VIP tab. OrderEvent(3) then also checks the orders radio.
        EventBus.getDefault().post(new VipEvent(1));
        Host.pump(0);
        assertTrue(tab(main) instanceof VipFragment);
        EventBus.getDefault().post(new OrderEvent(3));
        Host.pump(0);
        assertTrue(((RadioButton) main.findViewById(R.id.radio_2)).isChecked());
        assertTrue(tab(main) instanceof OrderFragment);
    }

    /** Job 4: the privacy notice shows until agreed (refusing closes the app); agreeing stores it, so it shows no more. */
    @Test
    public void privacyNoticeUntilAgreed() {
        MyApp.getInstances().setShowPrivate(true);
        MainActivity first = Host.main().get();
        // Refusing finishes the activity and leaves the flag set, so the next launch shows the
        // notice again.
        HotelPage.tap(notice().getContentView().findViewById(R.id.tv_refuse));
        assertTrue(first.isFinishing());
        assertTrue(MyApp.getInstances().isShowPrivate());

        Host.main();
        PopupWindow pop = notice();
        HotelPage.tap(pop.getContentView().findViewById(R.id.tv_agree));
        // pump(500) lets the work posted by agreeing run before the popup and the flag are
        // checked.
        Host.pump(500);
        assertFalse(pop.isShowing());
        assertFalse(MyApp.getInstances().isShowPrivate());
        Host.main();
        // The latest popup is still the one agreed to, so the third launch opened no new notice.
        assertSame(pop, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    private static PopupWindow notice() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A showing popup that holds tv_agree is taken to be the notice.
        assertTrue(pop.isShowing() && pop.getContentView().findViewById(R.id.tv_agree) != null);
        return pop;
    }
}
