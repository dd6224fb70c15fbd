/*
 * Drives the hotel page under Robolectric. Each test opens a hotel by id with HotelPage.open,
 * reads texts and visibility out of nested RecyclerView rows, taps views, and waits on Host until
 * the screen catches up. The checks cover the header and dates bar, the room and plan lists with
 * their sort and booking rules, the filter chips, the room and hotel popups, the favourite heart
 * and the share popup. Rows are looked up again after each tap or reload, so every check reads the
 * views as they are bound at that moment.
 */
package com.sellebex.mehood.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.comment.CommentListFragment;
import com.sellebex.mehood.ui.map.NavigationActivity;
import com.youth.banner.Banner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RoomListFragmentTest {
    /**
     * Built afresh by each setUp from Host.main; every test opens its hotel page on this activity.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Host.start();
        main = Host.main().get();
    }

    /**
     * Collects the tv_name text of each row in the root's recycler_view, in display order, so a
     * whole list can be compared at once. Given a room row, it returns that room's plan names,
     * because the nested plan list uses the same id.
     */
    private static List<String> names(View root) {
        List<String> names = new ArrayList<>();
        for (View row : HotelPage.rows(root, R.id.recycler_view)) {
            names.add(Host.text(row, R.id.tv_name));
        }
        return names;
    }

    /**
     * True only for VISIBLE, so INVISIBLE and GONE both count as not shown. The id must exist
     * under root, or findViewById returns null and the call throws.
     */
    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Job 16: hotel header, dates bar, room types with their priced plans, the first open; new dates reload the rooms. */
    @Test
    public void hotelPageShowsRoomsAndPlansAndReloadsOnNewDates() throws Exception {
        View root = HotelPage.open(main, 1);
        assertEquals("云栖精选·上海外滩店", Host.text(root, R.id.tv_name));
        assertEquals("4.8分", Host.text(root, R.id.tv_score));
        assertEquals("上海市黄浦区中山东一路18号", Host.text(root, R.id.tv_address));
        // getRealCount is the number of pictures given to the banner, three for this hotel.
        assertEquals(3, ((Banner) root.findViewById(R.id.banner)).getRealCount());
        LocalDate today = LocalDate.now();
        String[] week = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        // getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday, so subtracting one
        // indexes week; on a Sunday, 7 - 1 = 6 picks 周日.
        assertEquals(week[today.getDayOfWeek().getValue() - 1] + "入住", Host.text(root, R.id.tv_start_week));
        // Month and day are zero-padded to two digits, so 5 March gives 03月05日; the page starts on
        // a one-night stay from today.
        assertEquals(String.format("%02d月%02d日", today.getMonthValue(), today.getDayOfMonth()), Host.text(root, R.id.tv_time_start));
        assertEquals("1晚", Host.text(root, R.id.tv_day_num));

        assertEquals(Arrays.asList("高级大床房", "高级双床房", "行政套房"), names(root));
        List<View> rooms = HotelPage.rows(root, R.id.recycler_view);
        assertEquals("399", Host.text(rooms.get(0), R.id.tv_price));
        // Only the first room type starts expanded: its ll_room plan block is visible and the
        // second room's is not.
        assertTrue(shown(rooms.get(0), R.id.ll_room));
        assertFalse(shown(rooms.get(1), R.id.ll_room));
        // Plans priced above 0 only: the free "到店付·双早" is left out.
        assertEquals(Arrays.asList("门市价", "会员预付·无早", "会员预付·单早", "会员预付·双早", "会员到店付·无早",
                "会员到店付·单早", "提前7天预订特惠"), names(rooms.get(0)));
        // The 门市价 plan costs 599 against the room's shown 399, and its row hides tv_pay_mode while
        // a member plan's row shows it.
        View rac = HotelPage.row(rooms.get(0), R.id.recycler_view, "门市价");
        assertEquals("￥599", Host.text(rac, R.id.tv_price));
        assertFalse(shown(rac, R.id.tv_pay_mode));
        assertTrue(shown(HotelPage.row(rooms.get(0), R.id.recycler_view, "会员预付·无早"), R.id.tv_pay_mode));
        // Tapping the second room's ll_top expands it; the rows are fetched again so the check
        // reads the rebound view.
        HotelPage.tap(rooms.get(1).findViewById(R.id.ll_top));
        assertTrue(shown(HotelPage.rows(root, R.id.recycler_view).get(1), R.id.ll_room));

        // New dates reload the rooms for them: the early-booking offer opens from 7 days ahead.
        HotelPage.tap(root.findViewById(R.id.ll_choose_time));
        // Check-in 7 days ahead and check-out 9 days ahead make a two-night stay, the 2晚 checked
        // below.
        HotelPage.chooseDates(7, 9);
        // The reload is asynchronous, so the test waits for the first room's early-booking plan to
        // turn bookable rather than asserting at once.
        Host.waitFor(() -> HotelPage.row(HotelPage.rows(root, R.id.recycler_view).get(0), R.id.recycler_view, "提前7天预订特惠")
                .findViewById(R.id.tv_reserve).isEnabled());
        assertEquals("2晚", Host.text(root, R.id.tv_day_num));
    }

    /** Job 16 rules: rooms cheapest first; a sold-out room goes last and none of its plans can be booked. */
    @Test
    public void roomsSortCheapestFirstAndSoldOutLast() throws Exception {
        // Hotel 4 lists its dearer room first; the page puts the cheaper one first.
        View root = HotelPage.open(main, 4);
        // Hotel 4's rooms come back dearer first; the page still shows 高级大床房 first because it is
        // cheaper.
        assertEquals(Arrays.asList("高级大床房", "豪华景观大床房"), names(root));
        // All five of the cheaper rooms are booked from tomorrow.
        Host.post("api/app/order.php", "action", "create", "kid", "42", "type", "rac", "breakfast", "none",
                "name", "赵六", "tel", "13600136000", "number", "5", "start", HotelPage.day(1), "end", HotelPage.day(2));
        // The order goes straight to the backend, so the page learns of it only when new dates
        // reload the rooms.
        HotelPage.tap(root.findViewById(R.id.ll_choose_time));
        HotelPage.chooseDates(1, 2);
        // The dearer room reaching the top shows that the reload has moved the sold-out room last.
        Host.waitFor(() -> names(root).get(0).equals("豪华景观大床房"));
        View soldOut = HotelPage.rows(root, R.id.recycler_view).get(1);
        assertEquals("高级大床房", Host.text(soldOut, R.id.tv_name));
        // Expanding the sold-out room and then fetching its row again exposes its plan rows for
        // checking.
        HotelPage.tap(soldOut.findViewById(R.id.ll_top));
        soldOut = HotelPage.rows(root, R.id.recycler_view).get(1);
        for (View plan : HotelPage.rows(soldOut, R.id.recycler_view)) {
            assertFalse(plan.findViewById(R.id.tv_reserve).isEnabled());
        }
        // The room still on sale keeps its first plan bookable, so only the sold-out room is
        // disabled.
        assertTrue(HotelPage.rows(HotelPage.rows(root, R.id.recycler_view).get(0), R.id.recycler_view).get(0)
                .findViewById(R.id.tv_reserve).isEnabled());
    }

    /** Job 16 rule: a plan with a booking window can be booked only for dates inside it. */
    @Test
    public void planBookableOnlyInsideItsWindow() {
        View root = HotelPage.open(main, 1);
        // Each pair gives check-in and check-out in days from today. The pairs probe both edges of
        // the early-booking window: check-in 6 days ahead is one day too early and 7 is the first
        // allowed; a stay ending 90 days ahead is the last allowed and one ending at 91 runs past
        // it.
        int[][] stays = {{6, 7}, {7, 8}, {88, 90}, {89, 91}};
        boolean[] bookable = {false, true, true, false};
        for (int i = 0; i < stays.length; i++) {
        HotelPage.tap(root.findViewById(R.id.ll_choose_time));
            HotelPage.chooseDates(stays[i][0], stays[i][1]);
            // A fixed 300 ms pump is used instead of a wait, because the expected state differs
            // from stay to stay and no single condition marks the reload as done.
            Host.pump(300);
            View plan = HotelPage.row(HotelPage.rows(root, R.id.recycler_view).get(0), R.id.recycler_view, "提前7天预订特惠");
            assertEquals("stay " + i, bookable[i], plan.findViewById(R.id.tv_reserve).isEnabled());
            // The label follows the enabled state: 预订 when bookable, 不可定 when not.
            assertEquals(bookable[i] ? "预订" : "不可定", Host.text(plan, R.id.tv_reserve));
        }
    }

    /** Job 17: chosen chips keep only the rooms matching all of them; a pinned copy of the chips shows once scrolled past. */
    @Test
    public void filterChipsKeepMatchingRooms() {
        View root = HotelPage.open(main, 1);
        NestedScrollView scroll = root.findViewById(R.id.scrollView);
        // The pinned chip row starts hidden and shows only once the scroll passes the inline
        // chips; scrolling to 10000 is clamped to the bottom of the content.
        assertFalse(shown(root, R.id.recycler_view_filter_top));
        scroll.scrollTo(0, 10000);
        Host.pump(100);
        assertTrue(shown(root, R.id.recycler_view_filter_top));

        // Picking 大床 in the pinned row filters the list just as the inline row would.
        HotelPage.tap(HotelPage.row(root, R.id.recycler_view_filter_top, "大床"));
        assertEquals(Arrays.asList("高级大床房", "行政套房"), names(root));
        // Both rows show the choice.
        assertTrue(shown(HotelPage.row(root, R.id.recycler_view_filter, "大床"), R.id.img_chose));
        assertFalse(shown(HotelPage.row(root, R.id.recycler_view_filter, "有窗"), R.id.img_chose));
        // Chips combine with AND: 大床 plus 可加床 leaves only 行政套房, the one room with both.
        HotelPage.tap(HotelPage.row(root, R.id.recycler_view_filter, "可加床"));
        assertEquals(Arrays.asList("行政套房"), names(root));
        // Tapping a chosen chip unpicks it. With 可加床 alone, 高级双床房 and 行政套房 remain; with no chip
        // picked, all three return in their first order.
        HotelPage.tap(HotelPage.row(root, R.id.recycler_view_filter, "大床"));
        assertEquals(Arrays.asList("高级双床房", "行政套房"), names(root));
        HotelPage.tap(HotelPage.row(root, R.id.recycler_view_filter, "可加床"));
        assertEquals(Arrays.asList("高级大床房", "高级双床房", "行政套房"), names(root));
    }

    /** Job 17 rule: new dates reload the rooms, and the chosen chip still filters them. */
    @Test
    public void filterChipHoldsOverNewDates() {
        View root = HotelPage.open(main, 1);
        HotelPage.tap(HotelPage.row(root, R.id.recycler_view_filter, "大床"));
        // The adapter object is kept to detect the reload: new dates set a new adapter, and the
        // wait compares by identity, not content.
        Object shown = ((RecyclerView) root.findViewById(R.id.recycler_view)).getAdapter();
        HotelPage.tap(root.findViewById(R.id.ll_choose_time));
        HotelPage.chooseDates(1, 2);
        Host.waitFor(() -> ((RecyclerView) root.findViewById(R.id.recycler_view)).getAdapter() != shown);
        Host.settle();
        assertTrue(shown(HotelPage.row(root, R.id.recycler_view_filter, "大床"), R.id.img_chose));
        // The reloaded list is filtered by the kept chip, so the twin room stays hidden.
        assertEquals(Arrays.asList("高级大床房", "行政套房"), names(root));
    }

    /** Job 18: a room's picture opens its detail: pictures, attributes and service groups. */
    @Test
    public void roomDetailPopupShowsAttributesAndServices() {
        View root = HotelPage.open(main, 1);
        // Tapping the second room's picture, img, opens its detail popup instead of expanding the
        // row.
        HotelPage.tap(HotelPage.rows(root, R.id.recycler_view).get(1).findViewById(R.id.img));
        View pop = HotelPage.popup();
        assertEquals("高级双床房", Host.text(pop, R.id.tv_room_name));
        assertEquals(2, ((Banner) pop.findViewById(R.id.banner)).getRealCount());
        assertEquals("面积:28㎡", Host.text(pop, R.id.tv_area));
        assertEquals("床型:双床", Host.text(pop, R.id.tv_bed_type));
        assertEquals("加床:可加床", Host.text(pop, R.id.tv_bed_add));
        // Services come in named groups, each a row holding its own nested list; 媒体科技 is found by
        // name and its first item is read.
        View group = HotelPage.row(pop, R.id.recycler_view, "媒体科技");
        assertEquals("智能电视", Host.text(HotelPage.rows(group, R.id.recycler_view).get(0), R.id.tv_name));
    }

    /** Job 19: the hotel's detail popup: summary and reviews count; call opens the dialer, reviews open the list. */
    @Test
    public void hotelDetailPopupCallsAndOpensReviews() {
        View root = HotelPage.open(main, 1);
        HotelPage.tap(root.findViewById(R.id.ll_info));
        View pop = HotelPage.popup();
        assertEquals("云栖精选·上海外滩店", Host.text(pop, R.id.tv_hotel_name));
        assertEquals("4.8分", Host.text(pop, R.id.tv_score));
        // Only the ends of the count and summary texts are checked, which leaves their numbers and
        // full wording free.
        assertTrue(Host.text(pop, R.id.tv_comment_num).endsWith("评论"));
        assertTrue(Host.text(pop, R.id.tv_info).startsWith("酒店坐落于外滩"));

        HotelPage.tap(pop.findViewById(R.id.fl_tel));
        // The call button opens a sheet dialog whose ll_content holds one text view per option;
        // the first option calls the hotel's number.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup items = sheet.findViewById(R.id.ll_content);
        assertEquals("呼叫021-63210001", ((android.widget.TextView) items.getChildAt(0)).getText().toString());
        HotelPage.tap(items.getChildAt(0));
        // ACTION_DIAL opens the dialer without placing the call, and the number travels as a tel:
        // URI.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-63210001", dial.getDataString());

        HotelPage.tap(pop.findViewById(R.id.ll_comment));
        Host.waitFor(() -> Host.screen(main) instanceof CommentListFragment);
        // The comment list receives the hotel id 1 that was passed to open, as its id argument.
        assertEquals(1, Host.screen(main).getArguments().getInt("id"));
    }

    /** Job 20: the heart adds the hotel to the user's favourites on the stand-in and takes it off again. */
    @Test
    public void heartTogglesFavourite() throws Exception {
        // Signing in first makes the heart change this user's favourites on the backend.
        Host.signIn("13800138000");
        View root = HotelPage.open(main, 1);
        ImageView heart = root.findViewById(R.id.img_collect);
        // The drawable's resource id shows the heart's state: collect when off, collect_selected
        // when on.
        assertEquals(R.mipmap.collect, shadowOf(heart.getDrawable()).getCreatedFromResId());
        HotelPage.tap(heart);
        Host.waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.mipmap.collect_selected);
        // Favourites hold hotel ids: the first tap adds 1 and the second removes it, leaving the
        // list empty.
        assertEquals(Arrays.asList(1), Host.backend().user("13800138000").favourites);
        HotelPage.tap(heart);
        Host.waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.mipmap.collect);
        assertTrue(Host.backend().user("13800138000").favourites.isEmpty());
    }

    /** Job 21: share to WeChat: here WeChat is not installed, and the app says so. */
    @Test
    public void shareSaysWeChatMissing() {
        View root = HotelPage.open(main, 1);
        // title_bar_right opens the share popup, and its tv_share_session entry ends in the toast
        // below.
        HotelPage.tap(root.findViewById(R.id.title_bar_right));
        View pop = HotelPage.popup();
        HotelPage.tap(pop.findViewById(R.id.tv_share_session));
        assertEquals("您还未安装微信客户端", Host.toast());
    }
}
