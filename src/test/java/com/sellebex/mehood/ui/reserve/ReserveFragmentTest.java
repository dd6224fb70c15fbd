package com.sellebex.mehood.ui.reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.my.invoice.InvoiceFragment;
import com.sellebex.mehood.ui.my.login.LoginActivity;
import com.sellebex.mehood.ui.order.OrderEvent;
import com.sellebex.mehood.ui.pay.PayFragment;
import com.sellebex.mehood.ui.pay.PayResultFragment;
import com.sellebex.mehood.ui.room.HotelPage;
import com.sellebex.mehood.ui.room.RoomListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReserveFragmentTest {
    private static final String ZHANG = "13800138000";
    private MainActivity main;
    /** The hotel page the form was opened from. */
    private View page;

    @Before
    public void setUp() {
        Host.start();
        main = Host.main().get();
    }

    /** The nightly prices the stand-in gives user tel for a plan of room 11 over today+from .. today+to. */
    private static double[] nights(String tel, String type, String other, int from, int to) throws Exception {
        JSONArray prices = HotelPage.postAs(tel, "api/app/order.php", "action", "prices", "kid", "11", "type", type,
                "breakfast", "none", "start", HotelPage.day(from), "end", HotelPage.day(to), "other", other)
                .getJSONObject("result").getJSONArray("prices");
        double[] nights = new double[prices.length()];
        for (int i = 0; i < nights.length; i++) {
            nights[i] = prices.getJSONObject(i).getDouble("price");
        }
        return nights;
    }

    private static String money(double amount) {
        return String.format("￥%.2f", amount);
    }

    /** Signed in, opens hotel 1 for today+from .. today+to and books that plan of its standard room. */
    private View form(int from, int to, String plan) throws Exception {
        Host.signIn(ZHANG);
        page = HotelPage.open(main, 1);
        if (from != 0) {
            Object shown = ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter();
            HotelPage.tap(page.findViewById(R.id.ll_choose_time));
            HotelPage.chooseDates(from, to);
            Host.waitFor(() -> ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter() != shown);
        }
        View form = HotelPage.reserve(main, page, "高级大床房", plan);
        Host.waitFor(() -> Host.text(form, R.id.et_name).length() > 0);
        // The coupons come in beside the user's name.
        Host.settle();
        return form;
    }

    /** Job 25: the booking form of a member plan: hotel, room, plan type, stay, the user's name, the notice; + and − rooms. */
    @Test
    public void bookingFormPricesRoomsAndPrefillsUser() throws Exception {
        View form = form(0, 1, "会员预付·无早");
        double night = nights(ZHANG, "pay", "", 0, 1)[0];
        assertEquals("云栖精选·上海外滩店", Host.text(form, R.id.tv_hotel_name));
        assertEquals("高级大床房", Host.text(form, R.id.tv_room_name));
        assertEquals("预付", Host.text(form, R.id.tv_reserve_type));
        assertEquals("13:00", Host.text(form, R.id.tv_leave_time));
        assertEquals(HotelPage.day(0).replace('-', '.') + "-" + HotelPage.day(1).replace('-', '.'), Host.text(form, R.id.tv_time));
        assertEquals("1晚", Host.text(form, R.id.tv_day_num));
        assertEquals("张三", Host.text(form, R.id.et_name));
        assertEquals(ZHANG, Host.text(form, R.id.et_phone));
        Host.waitFor(() -> Host.text(form, R.id.tv_info).startsWith("预订须知"));
        assertEquals(money(night), Host.text(form, R.id.tv_total_price));
        HotelPage.tap(form.findViewById(R.id.img_plus));
        assertEquals("2", Host.text(form, R.id.tv_room_num));
        assertEquals(money(night * 2), Host.text(form, R.id.tv_total_price));
        HotelPage.tap(form.findViewById(R.id.img_sub));
        HotelPage.tap(form.findViewById(R.id.img_sub));
        assertEquals("1", Host.text(form, R.id.tv_room_num));
        assertEquals(money(night), Host.text(form, R.id.tv_total_price));
    }

    /** Jobs 25, 27 rules: a guest may book the rack rate (no coupons), but a member plan asks for login first. */
    @Test
    public void guestBooksRackRateOnlyMemberPlansAskLogin() {
        View page = HotelPage.open(main, 1);
        View form = HotelPage.reserve(main, page, "高级大床房", "门市价");
        assertEquals("官网（游客）", Host.text(form, R.id.tv_reserve_type));
        assertEquals("", Host.text(form, R.id.et_name));
        // A guest has no coupons: the list shows only its empty view, and confirming keeps the price.
        String total = Host.text(form, R.id.tv_total_price);
        HotelPage.tap(form.findViewById(R.id.ll_coupon));
        List<View> coupons = HotelPage.rows(HotelPage.popup(), R.id.recycler_view);
        assertEquals(1, coupons.size());
        assertNull(coupons.get(0).findViewById(R.id.tv_name));
        HotelPage.tap(HotelPage.popup().findViewById(R.id.tv_sure));
        assertEquals("未使用", Host.text(form, R.id.tv_coupon));
        assertEquals(total, Host.text(form, R.id.tv_total_price));
        Host.nav(main).navigateUp();
        Host.waitFor(() -> Host.screen(main) instanceof RoomListFragment);
        assertNull(HotelPage.reserve(main, page, "高级大床房", "会员预付·无早"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Host.screen(main) instanceof RoomListFragment);
    }

    /** Jobs 25, 16 rules: new dates on the form stay inside the plan's window and reprice the stay; the hotel page then reloads. */
    @Test
    public void formDatesStayInsidePlanWindow() throws Exception {
        View form = form(7, 8, "提前7天预订特惠");
        HotelPage.tap(form.findViewById(R.id.ll_time));
        // The day before the window can't be picked: the stay becomes 8..10 days ahead.
        HotelPage.chooseDates(6, 8, 10);
        Host.waitFor(() -> Host.text(form, R.id.tv_day_num).equals("2晚"));
        assertEquals(HotelPage.day(8).replace('-', '.') + "-" + HotelPage.day(10).replace('-', '.'), Host.text(form, R.id.tv_time));
        double[] nights = nights(ZHANG, "pay", "early7", 8, 10);
        Host.waitFor(() -> Host.text(form, R.id.tv_total_price).equals(money(nights[0] + nights[1])));
        // Back on the hotel page, the rooms reload for the new dates.
        Object shown = ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter();
        HotelPage.tap(form.findViewById(R.id.title_bar_back));
        Host.waitFor(() -> Host.screen(main) instanceof RoomListFragment);
        assertEquals("2晚", Host.text(page, R.id.tv_day_num));
        Host.waitFor(() -> ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter() != shown);
    }

    /** Jobs 25, 26 rule: with no prices (their request failed), + counts the rooms and the breakdown stays shut. */
    @Test
    public void noPricesYetPlusAndDetailWait() {
        View page = HotelPage.open(main, 1);
        View row = HotelPage.row(page, R.id.recycler_view, "高级大床房");
        Runnable up = Host.down();
        try {
            HotelPage.tap(HotelPage.row(row, R.id.recycler_view, "门市价").findViewById(R.id.tv_reserve));
            Host.waitFor(() -> Host.screen(main) instanceof ReserveFragment && "加载失败，请检查网络".equals(Host.toast()));
        } finally {
            up.run();
        }
        View form = Host.screen(main).getView();
        HotelPage.tap(form.findViewById(R.id.img_plus));
        assertEquals("2", Host.text(form, R.id.tv_room_num));
        assertEquals("", Host.text(form, R.id.tv_total_price));
        HotelPage.tap(form.findViewById(R.id.tv_detail));
        assertNull(HotelPage.popup());
    }

    /** Job 26: the price breakdown: each night for the rooms, no coupon, the total. */
    @Test
    public void priceBreakdownPerNightAndTotal() throws Exception {
        View form = form(1, 3, "会员预付·无早");
        HotelPage.tap(form.findViewById(R.id.img_plus));
        double[] nights = nights(ZHANG, "pay", "", 1, 3);
        HotelPage.tap(form.findViewById(R.id.tv_detail));
        View pop = HotelPage.popup();
        List<View> rows = HotelPage.rows(pop, R.id.recycler_view);
        assertEquals(2, rows.size());
        assertEquals(HotelPage.day(2).substring(5) + "  (2间)", Host.text(rows.get(1), R.id.tv_time));
        assertEquals("￥" + new java.text.DecimalFormat("0.##").format(nights[1] * 2), Host.text(rows.get(1), R.id.tv_price));
        assertEquals("未使用", Host.text(pop, R.id.tv_coupon));
        assertEquals(money((nights[0] + nights[1]) * 2), HotelPage.own(pop, R.id.tv_price));
        assertEquals(HotelPage.own(pop, R.id.tv_price), Host.text(form, R.id.tv_total_price));
    }

    /** Job 27: the hotel's coupons for this plan; the chosen one lowers the total and goes with the order. */
    @Test
    public void couponLowersTotalAndIsSent() throws Exception {
        View form = form(0, 1, "会员预付·无早");
        double night = nights(ZHANG, "pay", "", 0, 1)[0];
        HotelPage.tap(form.findViewById(R.id.ll_coupon));
        List<String> names = new ArrayList<>();
        for (View row : HotelPage.rows(HotelPage.popup(), R.id.recycler_view)) {
            names.add(Host.text(row, R.id.tv_name));
        }
        // Not the early-booking one (another plan) nor the expired one.
        assertEquals(Arrays.asList("满300减50", "首晚8折券"), names);
        HotelPage.tap(HotelPage.row(HotelPage.popup(), R.id.recycler_view, "满300减50"));
        HotelPage.tap(HotelPage.popup().findViewById(R.id.tv_sure));
        assertEquals("满300减50", Host.text(form, R.id.tv_coupon));
        assertEquals(money(night - 50), Host.text(form, R.id.tv_total_price));

        HotelPage.tap(form.findViewById(R.id.tv_submit_order));
        Host.waitFor(() -> Host.screen(main) instanceof PayFragment);
        Store.Order order = Host.backend().order(Host.screen(main).getArguments().getInt("id"));
        assertEquals("C1001", order.coupon);
        assertEquals(night - 50, order.price, 0.001);
    }

    /** Jobs 26-27 rule: a 折 coupon prices one room of the first night by its rate, another takes its amount off; the form and the breakdown agree. */
    @Test
    public void couponRuleInFormAndBreakdown() throws Exception {
        View form = form(1, 3, "会员预付·无早");
        HotelPage.tap(form.findViewById(R.id.img_plus));
        double[] n = nights(ZHANG, "pay", "", 1, 3);
        String[] coupons = {"首晚8折券", "满300减50", "满300减50"};
        double[] totals = {n[0] * 0.8 + n[0] + n[1] * 2, (n[0] + n[1]) * 2 - 50, (n[0] + n[1]) * 2};
        String[] shown = {"首晚8折券", "满300减50", "未使用"};
        for (int i = 0; i < coupons.length; i++) {
            // The third tap on the chosen coupon clears it.
            HotelPage.tap(form.findViewById(R.id.ll_coupon));
            HotelPage.tap(HotelPage.row(HotelPage.popup(), R.id.recycler_view, coupons[i]));
            HotelPage.tap(HotelPage.popup().findViewById(R.id.tv_sure));
            assertEquals(shown[i], Host.text(form, R.id.tv_coupon));
            assertEquals(money(totals[i]), Host.text(form, R.id.tv_total_price));
            HotelPage.tap(form.findViewById(R.id.tv_detail));
            View pop = HotelPage.popup();
            assertEquals(shown[i], Host.text(pop, R.id.tv_coupon));
            assertEquals(money(totals[i]), HotelPage.own(pop, R.id.tv_price));
            HotelPage.tap(pop.findViewById(R.id.img_close));
        }
    }

    /** Job 28: the invoice screen picks an invoice for the order (or none), and the chosen one is sent as fpid. */
    @Test
    public void invoiceChosenAndSent() throws Exception {
        int fpid = HotelPage.postAs(ZHANG, "api/app/invoice.php", "action", "create", "header", "上海云栖科技有限公司",
                "no", "91310000MA1K000000").getJSONObject("result").getInt("fpid");
        View form = form(0, 1, "会员预付·无早");
        HotelPage.tap(form.findViewById(R.id.ll_invoice));
        Host.waitFor(() -> Host.screen(main) instanceof InvoiceFragment);
        View invoices = Host.screen(main).getView();
        assertEquals(View.INVISIBLE, invoices.findViewById(R.id.state_layout).getVisibility());
        HotelPage.tap(invoices.findViewById(R.id.switch_view));
        Host.waitFor(() -> HotelPage.rows(invoices, R.id.recycler_view).size() == 1);
        HotelPage.tap(HotelPage.rows(invoices, R.id.recycler_view).get(0));
        Host.waitFor(() -> Host.screen(main) instanceof ReserveFragment);
        assertEquals("上海云栖科技有限公司", Host.text(form, R.id.tv_invoice));

        // Opened again with the choice: the switch is on; turning it off and leaving clears it.
        HotelPage.tap(form.findViewById(R.id.ll_invoice));
        Host.waitFor(() -> Host.screen(main) instanceof InvoiceFragment);
        View again = Host.screen(main).getView();
        assertEquals(View.VISIBLE, again.findViewById(R.id.state_layout).getVisibility());
        HotelPage.tap(again.findViewById(R.id.switch_view));
        HotelPage.tap(again.findViewById(R.id.title_bar_back));
        Host.waitFor(() -> Host.screen(main) instanceof ReserveFragment);
        assertEquals("", Host.text(form, R.id.tv_invoice));

        HotelPage.tap(form.findViewById(R.id.ll_invoice));
        Host.waitFor(() -> Host.screen(main) instanceof InvoiceFragment);
        View third = Host.screen(main).getView();
        HotelPage.tap(third.findViewById(R.id.switch_view));
        Host.waitFor(() -> HotelPage.rows(third, R.id.recycler_view).size() == 1);
        HotelPage.tap(HotelPage.rows(third, R.id.recycler_view).get(0));
        Host.waitFor(() -> Host.screen(main) instanceof ReserveFragment);
        HotelPage.tap(form.findViewById(R.id.tv_submit_order));
        Host.waitFor(() -> Host.screen(main) instanceof PayFragment);
        assertEquals(fpid, Host.backend().order(Host.screen(main).getArguments().getInt("id")).fpid);
    }

    public static class Events {
        final List<Integer> states = new ArrayList<>();

        @Subscribe
        public void on(OrderEvent event) {
            states.add(event.getState());
        }
    }

    /** Jobs 29, 33: name and phone are required; a pay-at-hotel plan is booked at once, the result page says so, the orders reload, and back leads to the hotel page. */
    @Test
    public void submitNeedsNameAndPhoneThenBooks() throws Exception {
        View form = form(0, 1, "会员到店付·无早");
        android.widget.EditText name = form.findViewById(R.id.et_name);
        android.widget.EditText phone = form.findViewById(R.id.et_phone);
        name.setText("");
        HotelPage.tap(form.findViewById(R.id.tv_submit_order));
        assertEquals("请输入姓名！", Host.toast());
        name.setText("张小三");
        phone.setText("");
        HotelPage.tap(form.findViewById(R.id.tv_submit_order));
        assertEquals("请输入手机号！", Host.toast());
        phone.setText("13811112222");
        ((android.widget.EditText) form.findViewById(R.id.et_remark)).setText("高楼层");
        Events events = new Events();
        EventBus.getDefault().register(events);

        HotelPage.tap(form.findViewById(R.id.tv_submit_order));
        Host.waitFor(() -> Host.screen(main) instanceof PayResultFragment);
        View result = Host.screen(main).getView();
        assertEquals("预定成功", Host.text(result, R.id.tv_state));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_detail).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.tv_back).getVisibility());
        assertEquals(Arrays.asList(1), events.states);
        Store.Order order = Host.backend().order(Host.screen(main).getArguments().getInt("id"));
        assertEquals(3, order.status);
        assertEquals("张小三", order.name);
        assertEquals("13811112222", order.phone);
        assertEquals("高楼层", order.remark);
        assertEquals(HotelPage.day(0), order.start);

        // Back leads to the hotel page: the filled form is gone, so the stay can't be sent twice.
        HotelPage.tap(result.findViewById(R.id.title_bar_back));
        Host.waitFor(() -> Host.screen(main) instanceof RoomListFragment);
        assertNull(Host.backend().order(order.did + 1));
    }
}
