/*
 * Tests the signed-in user's own reviews. open() reaches them from the my tab: it starts Host,
 * signs in and waits for exactly two list children. The first test reads both rows, pulls for
 * more, then walks the image viewer. The second queues failing replies and pulls four times.
 * pull() is package-visible and is also used by CommentListFragmentTest; it triggers a load-more
 * and steps time until the layout is back in RefreshState.None.
 */
package com.sellebex.mehood.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.Replies;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.my.MyTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCommentListFragmentTest {
    /** Job 56: my reviews with stars, text, room and pictures; a picture opens the viewer there, paging through the rest. */
    @Test
    public void myReviewsAndImageViewer() throws Exception {
        MainActivity main = open();
        View root = Host.screen(main).getView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // Child 0 is the newest review and child 1 the older one, matching the list's order.
        View newest = list.getChildAt(0), older = list.getChildAt(1);
        // The row's text begins with a time that varies, so only its ending, two spaces and the
        // hotel name, is compared.
        assertTrue(Host.text(newest, R.id.tv_time_and_name).endsWith("  云栖精选·杭州西湖店"));
        assertEquals("推窗就是西湖，非常值得！", Host.text(newest, R.id.tv_comment));
        assertEquals(5f, ((RatingBar) older.findViewById(R.id.rating_bar)).getRating(), 0);
        assertTrue(Host.text(older, R.id.tv_room_name).length() > 0);
        RecyclerView pictures = older.findViewById(R.id.recycler_view);
        assertEquals(2, pictures.getChildCount());

        // One page: pulling up finds no more, the list stays.
        pull(root.findViewById(R.id.refreshLayout));
        // There is a single page, so the pull adds nothing and the count stays at 2.
        assertEquals(2, list.getAdapter().getItemCount());

        pictures.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries both picture entries, which lets the viewer page between them.
        assertEquals(2, intent.getStringArrayListExtra("data").size());
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        assertEquals("2/2", Host.text(viewer.findViewById(android.R.id.content), R.id.indicator));
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(0);
        assertEquals("1/2", Host.text(viewer.findViewById(android.R.id.content), R.id.indicator));
        // Time is pumped before the click so that the viewer's pending work has run. A click on
        // the photo then finishes the viewer.
        Host.pump(20);
        viewer.findViewById(R.id.photo_view).performClick();
        assertTrue(viewer.isFinishing());
    }

    /** Job 56: pulls for more that get an error status, an unreadable answer or no data say so and ask for page 2 again, skipping none. */
    @Test
    public void failedLoadMoreAsksSamePageAgain() throws Exception {
        MainActivity main = open();
        RecyclerView list = Host.screen(main).getView().findViewById(R.id.recycler_view);
        // Settling first keeps the initial load from consuming the failing replies.
        Host.settle();
        SmartRefreshLayout refresh = Host.screen(main).getView().findViewById(R.id.refreshLayout);
        try (Replies odd = new Replies(false, 500, "", 200, "x", 200, "{}")) {
            pull(refresh);
            // The toast is read straight after the first pull, the one that got the 500 reply.
            assertEquals("加载失败，请检查网络", Host.toast());
            pull(refresh);
            pull(refresh);
            pull(refresh);
            assertEquals(4, odd.forms.size());
            for (String form : odd.forms) {
                assertTrue(form, form.contains("page=2"));
            }
        }
        // The two reviews already shown remain, so the failed pulls neither cleared nor duplicated
        // rows.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** 李四's reviews, both shown. */
    private static MainActivity open() throws Exception {
        Host.start();
        Host.signIn("13900139000");
        MainActivity main = MyTab.open();
        MyTab.tap(main, R.id.tv_comment);
        Host.waitFor(() -> Host.screen(main) instanceof MyCommentListFragment);
        RecyclerView list = Host.screen(main).getView().findViewById(R.id.recycler_view);
        Host.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        return main;
    }

    /** Pulls up for more and waits until the pull has settled. */
    static void pull(SmartRefreshLayout refresh) {
        // autoLoadMore starts a load-more as if the user had pulled up.
        refresh.autoLoadMore();
        // Up to 100 steps of 100 ms, that is 10 s of virtual time, wait for the state to return to
        // None. The cap ends the loop even if the pull never settles, and the caller's checks then
        // decide.
        for (int i = 0; i < 100 && refresh.getState() != RefreshState.None; i++) {
            Host.pump(100);
        }
        // Settling after the loop makes sure the answer's handling has run before the caller
        // checks anything.
        Host.settle();
    }
}
