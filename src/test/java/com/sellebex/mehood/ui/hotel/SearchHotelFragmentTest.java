/*
 * Types a keyword padded with spaces into home's search screen and submits it. It expects the
 * hotel list to show the two 杭州 hotels and to receive the keyword as its key argument without the
 * spaces. The test then returns to the main fragment and reopens search, expecting the same
 * keyword to be filled in. The open helper taps home's search entry and returns the view once the
 * search screen is current.
 */
package com.sellebex.mehood.ui.hotel;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.room.HotelPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchHotelFragmentTest {
    /** Job 11: home's search sends its keyword to the hotel list as key; the last keyword is offered the next time. */
    @Test
    public void keywordReachesHotelList() {
        Host.start();
        MainActivity main = Host.main().get();
        View search = open(main);
        ((EditText) search.findViewById(R.id.et_search)).setText(" 杭州 ");
        HotelPage.tap(search.findViewById(R.id.tv_search));
        HotelList.shows(main, "云栖精选·杭州西湖店", "云栖轻居·杭州东站店");
        // The typed text was " 杭州 ", so an argument of "杭州" shows the keyword was trimmed before
        // it was passed on.
        assertEquals("杭州", Host.screen(main).getArguments().getString("key"));

        // Pops back to mainFragment but keeps it, because inclusive is false.
        Host.nav(main).popBackStack(R.id.mainFragment, false);
        Host.pump(0);
        assertEquals("杭州", Host.text(open(main), R.id.et_search));
    }

    private static View open(MainActivity main) {
        HotelPage.tap(main.findViewById(R.id.tv_search));
        // Waits for the screen type, so the returned view belongs to the search screen and not to
        // home.
        Host.waitFor(() -> Host.screen(main) instanceof SearchHotelFragment);
        return Host.screen(main).getView();
    }
}
