/*
 * Drives the app under Robolectric through hotel bookings, order payments and a recharge, and
 * checks which buttons the payment result screen shows and where each one leads. Each test starts
 * the app through Host in setUp and reaches a pay screen with HotelPage helpers. It then pays with
 * payByBalance, which picks balance, taps pay and waits for the result screen. Screens change
 * asynchronously, so every step waits on Host.screen before it reads views.
 */
package com.sellebex.mehood.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.MainFragment;
import com.sellebex.mehood.ui.my.balance.RechargeFragment;
import com.sellebex.mehood.ui.order.OrderDetailFragment;
import com.sellebex.mehood.ui.order.OrderFragment;
import com.sellebex.mehood.ui.room.HotelPage;
import com.sellebex.mehood.ui.room.RoomListFragment;
import com.sellebex.mehood.wxapi.WXPayEntryActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayResultFragmentTest {
    /**
     * The activity started in setUp; every navigation check reads its current screen through
     * Host.screen.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Host.start();
        main = Host.main().get();
    }

    /**
     * A missing id makes findViewById return null and this throws, so asserting that a button is
     * shown also asserts that it exists.
     */
    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Pays the shown pay page by balance; returns the result page. */
    private View payByBalance(View pay) {
        // Balance is selected before the pay tap, so the payment goes by balance.
        HotelPage.tap(pay.findViewById(R.id.ll_balance));
        HotelPage.tap(pay.findViewById(R.id.tv_pay));
        Host.waitFor(() -> Host.screen(main) instanceof PayResultFragment);
        return Host.screen(main).getView();
    }

    /** Job 33: after paying a booking the result offers the order and home; "view order" opens the order's detail. */
    @Test
    public void bookingResultViewOrderOpensDetail() throws Exception {
        View pay = HotelPage.payPage(main, "13800138000", "会员预付·无早");
        // Read on the pay screen before paying, so it can later be compared with the id the detail
        // screen receives from "view order".
        int did = Host.screen(main).getArguments().getInt("id");
        View result = payByBalance(pay);
        assertTrue(shown(result, R.id.tv_detail) && shown(result, R.id.tv_back_home));
        assertEquals(View.GONE, result.findViewById(R.id.tv_back).getVisibility());
        HotelPage.tap(result.findViewById(R.id.tv_detail));
        Host.waitFor(() -> Host.screen(main) instanceof OrderDetailFragment);
        assertEquals(did, Host.screen(main).getArguments().getInt("id"));
        // The detail sits directly on the main screen, so neither the pay screen nor the result
        // screen stays between them on the back stack.
        assertEquals(R.id.mainFragment, Host.nav(main).getPreviousBackStackEntry().getDestination().getId());
    }

    /** Job 33: from a booking, back goes to the hotel page and "home" to the main screen. */
    @Test
    public void bookingResultBackToHotelAndHome() throws Exception {
        View result = payByBalance(HotelPage.payPage(main, "13700137000", "会员预付·无早"));
        // A full down and up pair is sent, as the hardware key sends it, so the activity's back
        // handling runs.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back from a booking's result lands on the hotel's room list, not on the form or the pay
        // screen.
        Host.waitFor(() -> Host.screen(main) instanceof RoomListFragment);

        View page = Host.screen(main).getView();
        // A second booking from the page that back returned to gives a fresh result on which to
        // test the home button.
        View form = HotelPage.reserve(main, page, "高级大床房", "会员预付·无早");
        // The name is prefilled asynchronously from the signed-in user, so submitting waits for
        // it.
        Host.waitFor(() -> Host.text(form, R.id.et_name).length() > 0);
        HotelPage.tap(form.findViewById(R.id.tv_submit_order));
        Host.waitFor(() -> Host.screen(main) instanceof PayFragment);
        result = payByBalance(Host.screen(main).getView());
        HotelPage.tap(result.findViewById(R.id.tv_back_home));
        Host.waitFor(() -> Host.screen(main) instanceof MainFragment);
    }

    /** The first row on the 待付款 page of the orders tab. */
    private View unpaidOrder() {
        HotelPage.tap(main.findViewById(R.id.radio_2));
        Fragment orders = null;
        // Keeps the last OrderFragment among the main screen's children; if there is none, orders
        // stays null and the next line throws.
        for (Fragment tab : Host.screen(main).getChildFragmentManager().getFragments()) {
            if (tab instanceof OrderFragment) {
                orders = tab;
            }
        }
        // The orders fragment's second child is taken as the 待付款 list.
        Fragment all = orders.getChildFragmentManager().getFragments().get(1);
        // A payment reloads the lists: their answers come in before a row is read.
        Host.settle();
        Host.waitFor(() -> HotelPage.rows(all.getView(), R.id.recycler_view).size() > 0);
        View row = HotelPage.rows(all.getView(), R.id.recycler_view).get(0);
        // A visible pay button marks the row as still unpaid before a caller taps it.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_pay).getVisibility());
        return row;
    }

    /** Job 33: paid from the orders list, the order's detail or a recharge, the result offers only "back", and back leads there. */
    @Test
    public void resultBackByWhereThePaymentStarted() throws Exception {
        Host.signIn("13800138000");
        // Two orders are created directly through the order API, so an unpaid row is still there
        // for the second payment after the first.
        for (int i = 0; i < 2; i++) {
            HotelPage.postAs("13800138000", "api/app/order.php", "action", "create", "kid", "21", "type", "pay",
                    "breakfast", "none", "name", "张三", "tel", "13800138000", "number", "1",
                    "start", HotelPage.day(1), "end", HotelPage.day(2));
        }
        // From the orders list.
        HotelPage.tap(unpaidOrder().findViewById(R.id.tv_pay));
        Host.waitFor(() -> Host.screen(main) instanceof PayFragment);
        View result = payByBalance(Host.screen(main).getView());
        // Paid from the orders list, the result hides both detail and home, which leaves only
        // back.
        assertEquals(View.GONE, result.findViewById(R.id.tv_detail).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.tv_back_home).getVisibility());
        HotelPage.tap(result.findViewById(R.id.tv_back));
        Host.waitFor(() -> Host.screen(main) instanceof MainFragment);

        // From the order's detail.
        HotelPage.tap(unpaidOrder());
        // Waits until the detail has loaded its order number and shows pay, so the tap reaches a
        // loaded order.
        Host.waitFor(() -> Host.screen(main) instanceof OrderDetailFragment
                && !Host.text(Host.screen(main).getView(), R.id.tv_order_no).isEmpty()
                && Host.screen(main).getView().findViewById(R.id.tv_pay).getVisibility() == View.VISIBLE);
        HotelPage.tap(Host.screen(main).getView().findViewById(R.id.tv_pay));
        Host.waitFor(() -> Host.screen(main) instanceof PayFragment);
        result = payByBalance(Host.screen(main).getView());
        HotelPage.tap(result.findViewById(R.id.tv_back));
        Host.waitFor(() -> Host.screen(main) instanceof OrderDetailFragment);

        // From a recharge: paid through WeChat, which answers "cancelled".
        HotelPage.tap(Host.screen(main).getView().findViewById(R.id.title_bar_back));
        Host.waitFor(() -> Host.screen(main) instanceof MainFragment);
        Host.nav(main).navigate(R.id.action_mainFragment_to_rechargeFragment);
        Host.waitFor(() -> Host.screen(main) instanceof RechargeFragment
                && HotelPage.rows(Host.screen(main).getView(), R.id.recycler_view).size() > 0);
        View recharge = Host.screen(main).getView();
        HotelPage.tap(HotelPage.rows(recharge, R.id.recycler_view).get(0));
        HotelPage.tap(recharge.findViewById(R.id.tv_sure));
        Host.waitFor(() -> Host.screen(main) instanceof PayFragment);
        View pay = Host.screen(main).getView();
        HotelPage.tap(pay.findViewById(R.id.ll_wx));
        HotelPage.tap(pay.findViewById(R.id.tv_pay));
        // The toast marks that the WeChat path was taken; the outcome then comes only from the
        // answer injected next.
        Host.waitFor(() -> "您还未安装微信客户端".equals(Host.toast()));
        // Injects the WeChat answer that the test comment calls "cancelled"; the result screen
        // then reads 支付失败.
        WXPayEntryActivityTest.answer(-2, "wx0002");
        Host.waitFor(() -> Host.screen(main) instanceof PayResultFragment);
        result = Host.screen(main).getView();
        assertEquals("支付失败", Host.text(result, R.id.tv_state));
        HotelPage.tap(result.findViewById(R.id.tv_back));
        // Back from a recharge result leads to the recharge screen.
        Host.waitFor(() -> Host.screen(main) instanceof RechargeFragment);
    }
}
