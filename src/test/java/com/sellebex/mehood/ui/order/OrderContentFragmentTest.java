/*
 * Exercises the orders tab under Robolectric on a tall screen, so every row of a page can be bound
 * at once. The four status pages are read through the OrderScreens helpers, and rows, their
 * buttons, search, paging, cancel and delete are checked against the backend's stored orders. Each
 * test starts the host, signs in a seeded user and opens the tab. Because rows(list, n) waits
 * until exactly n rows are bound, a row count also works as a wait. book posts orders straight to
 * the backend over HTTP with the session token before the tab loads them.
 */
package com.sellebex.mehood.ui.order;

import static com.sellebex.mehood.ui.order.OrderScreens.rows;
import static com.sellebex.mehood.ui.order.OrderScreens.shown;
import static com.sellebex.mehood.ui.order.OrderScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.ui.MainActivity;

import java.time.LocalDate;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderContentFragmentTest {
    @Before
    public void setUp() {
        Host.start();
    }

    /** Job 34: the orders tab lists 张三's orders by status, each row with its buttons; the search reaches every page. */
    @Test
    public void ordersTabByStatusAndSearch() throws Exception {
        Host.signIn("13800138000");
        OrderFragment tab = OrderScreens.ordersTab(Host.main().get());
        // Page 0 lists every status; three rows are all of this user's orders.
        List<View> all = rows(OrderScreens.page(tab, 0), 3);
        // Newest first: 待入住 (cancel), 已完成 not yet reviewed (comment), 已取消 (delete).
        assertEquals("云栖精选·北京王府井店", Host.text(all.get(0), R.id.tv_name));
        assertEquals("待入住", Host.text(all.get(0), R.id.tv_state));
        assertTrue(Host.text(all.get(0), R.id.tv_room_name).startsWith("2间，"));
        assertTrue(shown(all.get(0), R.id.tv_cancel) && !shown(all.get(0), R.id.tv_pay) && !shown(all.get(0), R.id.tv_del));
        assertEquals("已完成", Host.text(all.get(1), R.id.tv_state));
        assertTrue(shown(all.get(1), R.id.tv_comment) && !shown(all.get(1), R.id.tv_cancel));
        assertEquals("已取消", Host.text(all.get(2), R.id.tv_state));
        assertTrue(shown(all.get(2), R.id.tv_del) && !shown(all.get(2), R.id.tv_comment));
        // 待付款: none, the empty view; 待入住 and 已完成: one each.
        assertEquals("暂无数据", ((TextView) rows(OrderScreens.page(tab, 1), 1).get(0)).getText().toString());
        assertEquals("待入住", Host.text(rows(OrderScreens.page(tab, 2), 1).get(0), R.id.tv_state));
        assertEquals("已完成", Host.text(rows(OrderScreens.page(tab, 3), 1).get(0), R.id.tv_state));

        ((EditText) tab.getView().findViewById(R.id.et_search)).setText("外滩");
        // The search applies to every page at once: page 0 narrows to one row, page 2 reloads to
        // its empty view, and the app object keeps the term.
        tab.getView().findViewById(R.id.tv_search).performClick();
        assertEquals("云栖精选·上海外滩店", Host.text(rows(OrderScreens.page(tab, 0), 1).get(0), R.id.tv_name));
        RecyclerView toStay = OrderScreens.page(tab, 2);
        Host.waitFor(() -> rows(toStay).get(0) instanceof TextView);
        assertEquals("外滩", MyApp.getInstances().getSearchOrder());
    }

    /** Job 34: an unpaid row offers pay and cancel until its pay window closes, then delete; a reviewed one no buttons. */
    @Test
    public void buttonsFollowTheStatus() throws Exception {
        Host.signIn("13900139000");
        MainActivity activity = Host.main().get();
        OrderFragment tab = OrderScreens.ordersTab(activity);
        RecyclerView list = OrderScreens.page(tab, 0);
        // Row 0 is the unpaid order; row 1 has its whole button bar hidden, not just single
        // buttons.
        View unpaid = rows(list, 2).get(0);
        assertEquals("待付款", Host.text(unpaid, R.id.tv_state));
        assertTrue(shown(unpaid, R.id.tv_pay) && shown(unpaid, R.id.tv_cancel) && !shown(unpaid, R.id.tv_del));
        assertFalse(shown(rows(list).get(1), R.id.ll_btn));

        // Ten minutes later the stand-in has closed it: a pull to refresh shows 已关闭 with delete only.
        Host.backend().order(1003).time -= 601;
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // A pull to refresh reloads from the backend, so row 0 turns closed only because the
        // order's stored time was moved back by 601 just before; the wait polls the same row
        // position.
        Host.waitFor(() -> Host.text(rows(list).get(0), R.id.tv_state).equals("已关闭"));
        View closed = rows(list).get(0);
        assertTrue(shown(closed, R.id.tv_del) && !shown(closed, R.id.tv_pay) && !shown(closed, R.id.tv_cancel));
    }

    /** Job 34: load more appends the next page of ten; an empty page after it changes nothing. */
    @Test
    public void loadMoreAppendsPages() throws Exception {
        Host.signIn("13800138000");
        for (int i = 1; i <= 10; i++) {
            // Ten new orders, one per future day, fill exactly the first page of ten, which pushes
            // the three seeded orders onto the next page.
            book(LocalDate.now().plusDays(i));
        }
        OrderFragment tab = OrderScreens.ordersTab(Host.main().get());
        RecyclerView list = OrderScreens.page(tab, 0);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        refresh.autoLoadMore();
        // Load more appends the three remaining orders: 10 + 3 = 13.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 13);
        Host.pump(1000);
        // A second load more meets an empty page, and the count must stay 13; an empty reply must
        // neither clear nor duplicate rows.
        refresh.autoLoadMore();
        Host.pump(1000);
        assertEquals(13, list.getAdapter().getItemCount());
    }

    /** Job 36: cancel and delete from the list, each after its confirm dialog; every page follows. */
    @Test
    public void cancelThenDeleteFromTheList() throws Exception {
        Host.signIn("13800138000");
        // The balance is read before cancelling, because the cancel refunds the order's price into
        // it.
        double balance = Host.backend().user("13800138000").balance;
        OrderFragment tab = OrderScreens.ordersTab(Host.main().get());
        RecyclerView list = OrderScreens.page(tab, 0);
        // The dialog's 取消 leaves the order as it is.
        tap(rows(list, 3).get(0), R.id.tv_cancel);
        assertEquals("取消订单", Host.text(dialog(), R.id.txt_title));
        // The dialog's negative button only closes it, so the stored status stays 3.
        tap(dialog(), R.id.btn_neg);
        assertEquals(3, Host.backend().order(1001).status);

        tap(rows(list).get(0), R.id.tv_cancel);
        tap(dialog(), R.id.btn_pos);
        Host.waitFor(() -> "取消成功".equals(Host.toast()));
        assertEquals(5, Host.backend().order(1001).status);
        // The refund check expects the old balance plus the order price, within 0.001 to absorb
        // double rounding.
        assertEquals(balance + Host.backend().order(1001).price, Host.backend().user("13800138000").balance, 0.001);
        Host.waitFor(() -> "已取消".equals(Host.text(rows(list).get(0), R.id.tv_state)));
        assertTrue(shown(rows(list).get(0), R.id.tv_del) && !shown(rows(list).get(0), R.id.tv_cancel));
        RecyclerView toStay = OrderScreens.page(tab, 2);
        // Once cancelled, the order leaves the to-stay page, which reloads to its empty view.
        Host.waitFor(() -> rows(toStay).get(0) instanceof TextView);

        tap(rows(list).get(0), R.id.tv_del);
        assertEquals("删除订单", Host.text(dialog(), R.id.txt_title));
        tap(dialog(), R.id.btn_pos);
        Host.waitFor(() -> "删除成功".equals(Host.toast()));
        assertTrue(Host.backend().order(1001).deleted);
        // After the delete, this waits for page 0 to drop to two rows.
        rows(list, 2);
    }

    private static View dialog() {
        // The confirm buttons are found under the decor view of the most recently shown dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A one-night 门市价 booking in the signed-in user's name, as the booking form sends it. */
    private static void book(LocalDate day) throws Exception {
        // The fields mirror the booking form: one room for one night, from the given day to the
        // next.
        FormBody form = new FormBody.Builder().add("action", "create").add("kid", "31").add("type", "rac")
                .add("start", day.toString()).add("end", day.plusDays(1).toString())
                .add("name", "张三").add("tel", "13800138000").add("number", "1").build();
        // Only the side effect on the backend matters here, so the response is closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(Host.backend().url() + "api/app/order.php")
                .header("authorization", MyApp.getInstances().getToken()).post(form).build()).execute().close();
    }
}
