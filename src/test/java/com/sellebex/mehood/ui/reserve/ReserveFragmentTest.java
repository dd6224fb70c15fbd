package com.sellebex.mehood.ui.reserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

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

    @Before
    public void setUp() {
        HotelPage.start();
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
        View page = HotelPage.open(main, 1);
        if (from != 0) {
            Object shown = ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter();
            HotelPage.tap(page.findViewById(R.id.ll_choose_time));
            HotelPage.chooseDates(from, to);
            Host.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter() != shown);
        }
        View form = HotelPage.reserve(main, page, "高级大床房", plan);
        Host.waitFor(() -> Host.text(form, R.id.et_name).length() > 0);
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

    /** Job 25 rule: a guest may book the rack rate, but a member plan asks for login first. */
    @Test
    public void guestBooksRackRateOnlyMemberPlansAskLogin() {
        View page = HotelPage.open(main, 1);
        View form = HotelPage.reserve(main, page, "高级大床房", "门市价");
        assertEquals("官网（游客）", Host.text(form, R.id.tv_reserve_type));
        assertEquals("", Host.text(form, R.id.et_name));
        Host.nav(main).navigateUp();
        Host.waitFor(() -> Host.screen(main) instanceof RoomListFragment);
        assertNull(HotelPage.reserve(main, page, "高级大床房", "会员预付·无早"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Host.screen(main) instanceof RoomListFragment);
    }

    /** Job 25 rule: new dates on the form stay inside the plan's booking window and reprice the stay. */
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
}
