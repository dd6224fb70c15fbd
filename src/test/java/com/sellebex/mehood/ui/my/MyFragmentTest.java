/*
 * Tests the my tab for a signed-in member and for a guest. setUp starts the host and clears the
 * token, so each test begins as a guest, and the member test signs in itself. The opens helper
 * taps an entry, waits until the expected fragment is current, then pops back and pumps, so the my
 * tab is showing again for the next tap. The member test checks the header values, each entry's
 * screen, the tab switches and the ad's target. The guest test checks that account entries start
 * LoginActivity while the rules entry still opens.
 */
package com.sellebex.mehood.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.collect.CollectFragment;
import com.sellebex.mehood.ui.comment.MyCommentListFragment;
import com.sellebex.mehood.ui.coupon.CouponFragment;
import com.sellebex.mehood.ui.history.HistoryFragment;
import com.sellebex.mehood.ui.hotel.HotelListFragment;
import com.sellebex.mehood.ui.my.balance.RechargeFragment;
import com.sellebex.mehood.ui.my.invoice.InvoiceFragment;
import com.sellebex.mehood.ui.my.login.LoginActivity;
import com.sellebex.mehood.ui.my.score.ScoreFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @Before
    public void setUp() {
        Host.start();
        // An empty token is the guest state that guestHeaderAsksForLogin relies on.
        MyApp.getInstances().setToken("");
    }

    /**
     * Matching uses isInstance, so a subclass of the expected screen also passes.
     */
    private static void opens(MainActivity main, int entry, Class<? extends Fragment> screen) {
        MyTab.tap(main, entry);
        Host.waitFor(() -> screen.isInstance(Host.screen(main)));
        Host.nav(main).popBackStack();
        Host.pump(0);
    }

    /** Job 42: the logged-in header, the ad, and each entry reaching its screen. */
    @Test
    public void memberHeaderAndEntries() throws Exception {
        Host.signIn("13800138000");
        MainActivity main = MyTab.open();
        View root = main.findViewById(R.id.fl_content);
        // The header fills in after the user info loads, so the test waits for the name before
        // reading the other fields.
        Host.waitFor(() -> "张三".equals(Host.text(root, R.id.tv_user_name)));
        // 13800138000 is shown with its middle four digits masked: the first three and last four
        // remain, giving 138****8000.
        assertEquals("138****8000", Host.text(root, R.id.tv_user_phone));
        assertEquals("银卡会员 M20230001", Host.text(root, R.id.tv_vip_name));
        assertTrue(Host.text(root, R.id.tv_vip_no).startsWith("有效期：20"));
        assertEquals("积分(1200)", Host.text(root, R.id.tv_score));
        assertEquals("储值(888)", Host.text(root, R.id.tv_balance));
        // The login prompt under the name is hidden once a member is signed in.
        assertEquals(View.GONE, root.findViewById(R.id.tv_login_vip).getVisibility());

        // Each entry is opened and popped in turn, so every tap starts from the my tab.
        opens(main, R.id.tv_user_info, UserInfoFragment.class);
        opens(main, R.id.tv_score, ScoreFragment.class);
        opens(main, R.id.tv_balance, RechargeFragment.class);
        opens(main, R.id.tv_coupon, CouponFragment.class);
        opens(main, R.id.tv_collect, CollectFragment.class);
        opens(main, R.id.tv_history, HistoryFragment.class);
        opens(main, R.id.tv_comment, MyCommentListFragment.class);
        opens(main, R.id.tv_invoice, InvoiceFragment.class);
        opens(main, R.id.tv_vip_rule, PrivateFragment.class);
        opens(main, R.id.tv_feedback, FeedbackFragment.class);
        // The vip-info entry switches to the third tab rather than pushing a screen, so radio_3
        // becomes checked. radio_4 is clicked to return before the next tap.
        MyTab.tap(main, R.id.tv_vip_info);
        assertTrue(((RadioButton) main.findViewById(R.id.radio_3)).isChecked());
        main.findViewById(R.id.radio_4).performClick();
        // The order entry likewise switches tabs, to radio_2.
        MyTab.tap(main, R.id.tv_order);
        assertTrue(((RadioButton) main.findViewById(R.id.radio_2)).isChecked());

        main.findViewById(R.id.radio_4).performClick();
        // The ad is tapped only once it has a click listener; tapping earlier would do nothing.
        Host.waitFor(() -> main.findViewById(R.id.img_ad).hasOnClickListeners());
        MyTab.tap(main, R.id.img_ad);
        Host.waitFor(() -> Host.screen(main) instanceof HotelListFragment);
        // The ad opens the hotel list with pid "1", passed as a String argument.
        assertEquals("1", Host.screen(main).getArguments().getString("pid"));
    }

    /** Job 42: a guest sees 登录/注册; entries that need an account ask for login, the rules do not. */
    @Test
    public void guestHeaderAsksForLogin() {
        // No signIn here, so the token cleared in setUp leaves the tab in its guest state.
        MainActivity main = MyTab.open();
        View root = main.findViewById(R.id.fl_content);
        assertEquals("登录/注册", Host.text(root, R.id.tv_user_name));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_login_vip).getVisibility());
        assertEquals("积分", Host.text(root, R.id.tv_score));
        // Each of the five entries must start LoginActivity. getNextStartedActivity removes the
        // intent it returns, so each check sees only its own tap's intent.
        for (int id : new int[]{R.id.ll_login, R.id.tv_user_info, R.id.tv_balance, R.id.tv_invoice, R.id.tv_order}) {
            MyTab.tap(main, id);
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The rules entry still opens PrivateFragment for a guest.
        opens(main, R.id.tv_vip_rule, PrivateFragment.class);
    }
}
