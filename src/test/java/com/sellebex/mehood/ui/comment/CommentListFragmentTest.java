/*
 * Covers the hotel reviews list, which reviews() reaches from hotel 1's detail popup and returns
 * once two review rows are shown. The first test reads the row contents and follows a picture tap
 * into ImagePagerActivity. The second feeds failing replies to load-more pulls, using
 * MyCommentListFragmentTest.pull to wait for each pull to settle, and checks that every request
 * asked for page 2.
 */
package com.sellebex.mehood.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.Replies;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.room.HotelPage;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentListFragmentTest {
    @Before
    public void setUp() {
        Host.start();
    }

    /** Job 23: the hotel's reviews, newest first, with stars, text and pictures; a picture opens the viewer. */
    @Test
    public void hotelReviewsListAndOpenPicture() {
        MainActivity main = reviews();
        List<View> rows = HotelPage.rows(Host.screen(main).getView(), R.id.recycler_view);
        assertEquals("四哥", Host.text(rows.get(0), R.id.tv_name));
        assertEquals("位置很好，步行就能到外滩，房间干净整洁，前台服务热情。", Host.text(rows.get(0), R.id.tv_comment));
        // Rows are newest first, five stars then four, and only the first review carries pictures.
        assertEquals(5f, ((RatingBar) rows.get(0).findViewById(R.id.rating_bar)).getRating(), 0);
        assertEquals(4f, ((RatingBar) rows.get(1).findViewById(R.id.rating_bar)).getRating(), 0);
        List<View> pictures = HotelPage.rows(rows.get(0), R.id.recycler_view);
        assertEquals(2, pictures.size());
        assertEquals(0, HotelPage.rows(rows.get(1), R.id.recycler_view).size());

        HotelPage.tap(pictures.get(1));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());
        // Tapping the second picture passes index 1, which the viewer shows as "2/2".
        assertEquals(1, intent.getIntExtra("position", -1));
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        assertEquals("2/2", Host.text(viewer.findViewById(android.R.id.content), R.id.indicator));
    }

    /** Job 23: pulls for more that get an error status, an unreadable answer or no data ask for page 2 again, skipping none. */
    @Test
    public void failedLoadMoreAsksSamePageAgain() throws Exception {
        MainActivity main = reviews();
        // Settling first lets the initial load finish, so its request is not among the forms
        // recorded below.
        Host.settle();
        SmartRefreshLayout refresh = Host.screen(main).getView().findViewById(R.id.refreshLayout);
        // The three queued replies are a 500 with an empty body, a 200 with text that is not JSON,
        // and a 200 with an empty object. The fourth pull is still expected to ask for page 2.
        try (Replies odd = new Replies(false, 500, "", 200, "x", 200, "{}")) {
            for (int i = 0; i < 4; i++) {
                MyCommentListFragmentTest.pull(refresh);
            }
            // Four recorded forms, each with page=2, show that a failed pull does not move the
            // page counter forward.
            assertEquals(4, odd.forms.size());
            for (String form : odd.forms) {
                assertTrue(form, form.contains("page=2"));
            }
        }
    }

    /** The first hotel's reviews, from its detail popup, both shown. */
    private static MainActivity reviews() {
        MainActivity main = Host.main().get();
        View root = HotelPage.open(main, 1);
        // Tapping the info area opens the popup whose review entry leads to the list.
        HotelPage.tap(root.findViewById(R.id.ll_info));
        HotelPage.tap(HotelPage.popup().findViewById(R.id.ll_comment));
        Host.waitFor(() -> Host.screen(main) instanceof CommentListFragment
                && HotelPage.rows(Host.screen(main).getView(), R.id.recycler_view).size() == 2);
        return main;
    }
}
