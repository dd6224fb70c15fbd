/*
 * Exercises the review form, reached either from a row on the orders tab or from an order detail.
 * setUp signs in and opens the main screen once per test, keeping the activity in a field that
 * open() and the lambdas read. open() waits until the current screen is a CommentFragment whose
 * root view exists and returns that view, so fields are only filled once the form is built.
 * Results are checked on screen and by reading back the backend: the order's comment flag and the
 * hotel's review list.
 */
package com.sellebex.mehood.ui.comment;

import static com.sellebex.mehood.ui.order.OrderScreens.rows;
import static com.sellebex.mehood.ui.order.OrderScreens.shown;
import static com.sellebex.mehood.ui.order.OrderScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.MainFragment;
import com.sellebex.mehood.ui.order.OrderDetailFragment;
import com.sellebex.mehood.ui.order.OrderScreens;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CommentFragmentTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.start();
        Host.signIn("13800138000");
        activity = Host.main().get();
    }

    /** Job 38: 评价 on a stayed order: stars, text and a picture from the gallery, uploaded first; the row then offers no review. */
    @Test
    public void reviewAStayedOrderWithAPicture() throws Exception {
        RecyclerView list = OrderScreens.page(OrderScreens.ordersTab(activity), 0);
        // The second of the listed order rows is the stayed order that offers 评价.
        tap(rows(list, 3).get(1), R.id.tv_comment);
        View screen = open();
        ((RatingBar) screen.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) screen.findViewById(R.id.et_content)).setText("早餐不错，服务周到。");

        tap(screen, R.id.tv_add_img);
        // peek leaves the started intent in place. Its action and type show that the form asks the
        // system for any image.
        Intent pick = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File photo = new File(activity.getCacheDir(), "photo.png");
        // The file only needs to exist with a few bytes so that the form can read it through its
        // URI.
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Returning this file as the picker's result adds one picture, and rows(pictures, 1) waits
        // for it to appear.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        RecyclerView pictures = screen.findViewById(R.id.recycler_view);
        rows(pictures, 1);

        tap(screen, R.id.tv_sure);
        Host.waitFor(() -> Host.screen(activity) instanceof MainFragment);
        assertEquals("评价成功", Host.toast());
        assertEquals(1, Host.backend().order(1000).comment);
        // Reading hotel 1's reviews straight from the API confirms that the text, the four stars
        // and the one uploaded picture were all stored.
        JSONObject review = Host.post("api/app/room.php", "action", "comments", "id", "1", "page", "1")
                .getJSONObject("result").getJSONArray("data").getJSONObject(0);
        assertEquals("早餐不错，服务周到。", review.getString("content"));
        assertEquals(4, review.getInt("star"));
        assertEquals(1, review.getJSONArray("pictures").length());
        // The row's button bar disappears only after the orders list reloads, hence the wait.
        Host.waitFor(() -> !shown(rows(list).get(1), R.id.ll_btn));
    }

    /** Job 38: from the order detail: no text is refused here, no stars by the stand-in; a review reloads the detail without 评价. */
    @Test
    public void reviewFromTheDetail() {
        View detail = OrderScreens.detail(activity, 1000).getRootView();
        assertTrue(shown(detail, R.id.tv_comment));
        tap(detail, R.id.tv_comment);
        View screen = open();
        // Submitting with no text is refused by the form itself, with a toast, before any request
        // is made.
        tap(screen, R.id.tv_sure);
        assertEquals("请输入评价内容", Host.toast());
        ((EditText) screen.findViewById(R.id.et_content)).setText("很好");
        ((RatingBar) screen.findViewById(R.id.rating_bar)).setRating(0);
        tap(screen, R.id.tv_sure);
        // The rating refusal arrives as the answer to a request, so its toast is awaited rather
        // than asserted at once. The form must still be the current screen afterwards.
        Host.waitFor(() -> "请选择评分".equals(Host.toast()));
        assertTrue(Host.screen(activity) instanceof CommentFragment);

        ((RatingBar) screen.findViewById(R.id.rating_bar)).setRating(5);
        tap(screen, R.id.tv_sure);
        // A successful review returns to the detail, which reloads without its button bar and
        // without 评价.
        Host.waitFor(() -> Host.screen(activity) instanceof OrderDetailFragment && !shown(detail, R.id.ll_btn));
        assertFalse(shown(detail, R.id.tv_comment));
    }

    private View open() {
        Host.waitFor(() -> Host.screen(activity) instanceof CommentFragment
                && ((CommentFragment) Host.screen(activity)).getRootView() != null);
        return ((CommentFragment) Host.screen(activity)).getRootView();
    }
}
