/*
 * Checks the coupons screen reached from the my tab. One test reads the listed coupons and toggles
 * a summary open and shut; the other makes the first load fail and retries through the error view.
 * Both start Host and sign in before MyTab.open. Both wait on the RecyclerView's adapter and
 * children, because the list fills only after its request answers.
 */
package com.sellebex.mehood.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.Replies;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.my.MyTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCouponsTest {
    /** Job 54: my coupons from the my tab: the usable ones listed, a summary opens and closes. */
    @Test
    public void couponsListedSummaryToggles() throws Exception {
        Host.start();
        Host.signIn("13800138000");
        MainActivity main = MyTab.open();
        MyTab.tap(main, R.id.tv_coupon);
        Host.waitFor(() -> Host.screen(main) instanceof CouponFragment);
        RecyclerView list = Host.screen(main).getView().findViewById(R.id.recycler_view);
        Host.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // There are three usable coupons. The first is an amount off in 元 and the second a
        // discount in 折.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("满300减50", Host.text(first, R.id.tv_name));
        assertEquals("元", Host.text(first, R.id.tv_unit));
        assertEquals("折", Host.text(list.getChildAt(1), R.id.tv_unit));
        // In this list the use info and the choice mark both start hidden.
        assertEquals(View.GONE, first.findViewById(R.id.tv_use_info).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.img_chose).getVisibility());

        first.findViewById(R.id.tv_show).performClick();
        Host.pump(20);
        // The child is read again after the toggle, so the check sees whatever view the list bound
        // after the change.
        View opened = list.getChildAt(0);
        assertEquals(View.VISIBLE, opened.findViewById(R.id.tv_use_info).getVisibility());
        assertEquals("全部门店可用，每单限用一张。", Host.text(opened, R.id.tv_use_info));
        opened.findViewById(R.id.tv_show).performClick();
        Host.pump(20);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_use_info).getVisibility());
    }

    /** Job 54: the server fails (an error status): the error view shows instead of the spinner, and a tap on it retries. */
    @Test
    public void serverErrorShowsErrorViewThatRetries() throws Exception {
        Host.start();
        Host.signIn("13800138000");
        MainActivity main = MyTab.open();
        // Settling before the failing replies are installed keeps the my tab's own requests from
        // using them.
        Host.settle();
        try (Replies failing = new Replies(false, 500, "")) {
            MyTab.tap(main, R.id.tv_coupon);
            // The error view has to appear while the failing replies are in place. They are closed
            // before the retry, so the retry gets a normal answer.
            Host.waitFor(() -> Host.screen(main) instanceof CouponFragment && Host.errorView(main).isShown());
        }
        Host.signIn("13800138000"); // the stand-in started again has forgotten the login
        Host.errorView(main).performClick();
        RecyclerView list = Host.screen(main).getView().findViewById(R.id.recycler_view);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // After the successful retry the error view is hidden and all three coupons are loaded.
        assertFalse(Host.errorView(main).isShown());
    }
}
