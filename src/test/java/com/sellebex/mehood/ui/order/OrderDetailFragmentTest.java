/*
 * Covers the order detail screen under Robolectric. It opens the detail either from a list row or
 * straight by navigation, checks its fields against the backend's stored order, and drives its
 * actions: copy pay number, call, navigate, share, open hotel, pay, cancel and delete. Detail
 * content loads asynchronously, so each route waits until the order number text is non-empty
 * before reading the root view. clickText walks a view tree and clicks every TextView whose text
 * matches exactly; it serves dialogs and windows whose buttons have no known id.
 */
package com.sellebex.mehood.ui.order;

import static com.sellebex.mehood.ui.order.OrderScreens.shown;
import static com.sellebex.mehood.ui.order.OrderScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.map.NavigationActivity;
import com.sellebex.mehood.ui.pay.PayFragment;
import com.sellebex.mehood.ui.room.RoomListFragment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import backend.Store;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderDetailFragmentTest {
    @Before
    public void setUp() {
        Host.start();
    }

    /** Job 35: a row opens its order: room, hotel, guest, dates, rooms, prices; copy the pay number, call, navigate, open the hotel. */
    @Test
    public void rowOpensTheOrderDetail() throws Exception {
        Host.signIn("13800138000");
        MainActivity activity = Host.main().get();
        OrderScreens.rows(OrderScreens.page(OrderScreens.ordersTab(activity), 0), 3).get(0).performClick();
        // A row tap is asynchronous twice over, first the screen switch and then the reply that
        // fills the order number, and this wait covers both.
        Host.waitFor(() -> Host.screen(activity) instanceof OrderDetailFragment
                && ((OrderDetailFragment) Host.screen(activity)).getRootView() != null
                && !Host.text(((OrderDetailFragment) Host.screen(activity)).getRootView(), R.id.tv_order_no).isEmpty());
        View root = ((OrderDetailFragment) Host.screen(activity)).getRootView();
        Store.Order order = Host.backend().order(1001);
        DateTimeFormatter p = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        assertEquals("云栖精选·北京王府井店", Host.text(root, R.id.tv_hotel_name));
        assertEquals("北京市东城区王府井大街138号", Host.text(root, R.id.tv_hotel_address));
        assertEquals("张三", Host.text(root, R.id.tv_name));
        assertEquals("2间", Host.text(root, R.id.tv_num));
        // The expected text is built from the stored ISO start and end dates, so the check does
        // not depend on today's date.
        assertEquals(LocalDate.parse(order.start).format(p) + "-" + LocalDate.parse(order.end).format(p), Host.text(root, R.id.tv_time));
        // The price line shows the first night's rate rounded to a whole number, with the room
        // count in brackets.
        assertEquals(LocalDate.parse(order.start).format(DateTimeFormatter.ofPattern("MM月dd日")) + "(2间)  ￥"
                + Math.round(order.nightly.get(0)), Host.text(root, R.id.tv_price_info));
        assertEquals("-￥0", Host.text(root, R.id.tv_coupon));
        assertEquals("￥" + Math.round(order.price), Host.text(root, R.id.tv_price));
        assertEquals("订单编号:  1001", Host.text(root, R.id.tv_order_no));
        assertEquals("待入住", Host.text(root, R.id.tv_state_1));
        assertEquals("储值支付", Host.text(root, R.id.tv_pay_type));

        tap(root, R.id.tv_pay_no);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(order.payNo, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", Host.toast());

        // This drains intents queued earlier, so the next read returns the dial intent caused by
        // this tap.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the home tab's permission request
        }
        tap(root, R.id.fl_tel);
        // The call dialog's button carries the phone number in its text, so clickText finds it by
        // that text.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫010-65120006");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65120006", dial.getDataString());

        tap(root, R.id.fl_navigation);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), map.getComponent().getClassName());
        // The navigation intent carries the hotel's latitude as a double extra; the default of 0
        // would fail the assertion.
        assertEquals(39.9139, map.getDoubleExtra("lat", 0), 1e-9);

        // Share: the share sheet, then WeChat, which is not installed here.
        tap(root, R.id.title_bar_right);
        Host.pump(500);
        // The share sheet is a separate window, so every view held by the shadow window manager is
        // searched for the option text.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            clickText(window, "微信好友");
        }
        // When the app is not installed, the screen tells the user with a toast.
        assertEquals("您还未安装微信客户端", Host.toast());

        tap(root, R.id.ll_hotel);
        Host.waitFor(() -> Host.screen(activity) instanceof RoomListFragment);
        // The hotel row opens the room list with hotel id 6 in its arguments.
        assertEquals(6, Host.screen(activity).getArguments().getInt("id"));
    }

    /** Job 35: 去支付 on the detail opens the pay page for this order, from = order detail. */
    @Test
    public void payFromDetail() throws Exception {
        Host.signIn("13900139000");
        MainActivity activity = Host.main().get();
        View root = OrderScreens.detail(activity, 1003).getRootView();
        tap(root, R.id.tv_pay);
        Host.waitFor(() -> Host.screen(activity) instanceof PayFragment);
        // The pay page receives the caller code 2, the order id and the order's stored price as
        // arguments.
        assertEquals(2, Host.screen(activity).getArguments().getInt("from"));
        assertEquals(1003, Host.screen(activity).getArguments().getInt("id"));
        assertEquals(Host.backend().order(1003).price, Host.screen(activity).getArguments().getDouble("price"), 0.001);
    }

    /** Job 36: cancel on the detail reloads it cancelled and the list behind it; delete leaves for the list. */
    @Test
    public void cancelThenDeleteFromTheDetail() throws Exception {
        Host.signIn("13800138000");
        MainActivity activity = Host.main().get();
        OrderFragment tab = OrderScreens.ordersTab(activity);
        // Page 2 first shows its single row, so the empty view seen later proves a reload rather
        // than a page that had not loaded yet.
        OrderScreens.rows(OrderScreens.page(tab, 2), 1);
        View root = OrderScreens.detail(activity, 1001).getRootView();
        assertTrue(shown(root, R.id.tv_cancel) && !shown(root, R.id.tv_del));
        tap(root, R.id.tv_cancel);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_pos);
        Host.waitFor(() -> "已取消".equals(Host.text(root, R.id.tv_state_1)));
        assertEquals("取消成功", Host.toast());
        // A cancelled order hides the room chooser along with the cancel button.
        assertTrue(shown(root, R.id.tv_del) && !shown(root, R.id.tv_cancel) && !shown(root, R.id.fl_room_chose));
        // Back on the list, 待入住 has been reloaded empty.
        activity.onBackPressed();
        Host.waitFor(() -> OrderScreens.rows(OrderScreens.page(tab, 2)).get(0) instanceof TextView);

        View again = OrderScreens.detail(activity, 1001).getRootView();
        tap(again, R.id.tv_del);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_pos);
        // Delete leaves the detail and returns to the main fragment rather than reloading the
        // detail.
        Host.waitFor(() -> Host.screen(activity) instanceof com.sellebex.mehood.ui.MainFragment);
        assertEquals("删除成功", Host.toast());
        assertTrue(Host.backend().order(1001).deleted);
        // Page 0 now holds two rows, with the deleted order gone.
        OrderScreens.rows(OrderScreens.page(tab, 0), 2);
    }

    static void clickText(View view, String text) {
        // Only an exact full-text match is clicked. Recursion visits every child, so several
        // matching views are all clicked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
