/*
 * Follows hotel 1's detail page into its info popup, taps navigation, and checks the started
 * intent targets NavigationActivity. Robolectric records started activities without launching
 * them, so the activity is then built from that intent. The test checks the hotel name and address
 * it shows, taps its navigation button, and checks that the resulting ACTION_VIEW intent carries a
 * geo URI with the hotel's coordinates and name.
 */
package com.sellebex.mehood.ui.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.room.HotelPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {
    @Before
    public void setUp() {
        Host.start();
    }

    /** Job 22: navigation from the hotel's detail shows the hotel and hands its coordinates to a map app. */
    @Test
    public void navigationHandsHotelToMapApp() {
        View root = HotelPage.open(Host.main().get(), 1);
        HotelPage.tap(root.findViewById(R.id.ll_info));
        HotelPage.tap(HotelPage.popup().findViewById(R.id.fl_navigation));
        // The popup's tap is recorded on the application's shadow, so the intent is read from
        // there.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), intent.getComponent().getClassName());

        // The activity is built and set up from the captured intent, so it receives whatever
        // extras the detail page put in.
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        assertEquals("云栖精选·上海外滩店", Host.text(activity.findViewById(android.R.id.content), R.id.tv_name));
        assertEquals("上海市黄浦区中山东一路18号", Host.text(activity.findViewById(android.R.id.content), R.id.tv_address));
        HotelPage.tap(activity.findViewById(R.id.tv_navigation));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The URI is "geo:lat,lng?q=lat,lng(name)", with 31.2397,121.49 in both places and the
        // name URI-encoded inside the parentheses.
        assertEquals("geo:31.2397,121.49?q=31.2397,121.49(" + android.net.Uri.encode("云栖精选·上海外滩店") + ")", map.getDataString());
    }
}
