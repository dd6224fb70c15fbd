/*
 * Checks the balance-record list reached from the recharge screen, which SmartRefreshLayout pages
 * ten records at a time. The test first creates records through direct API calls, then opens the
 * list and drives load-more and refresh. After each of these, settle waits for the refresh cycle
 * to finish before the adapter's items are counted.
 */
package com.sellebex.mehood.ui.my.balance;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.my.MyTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BalanceFragmentTest {
    /** Job 53: 储值 → 明细 lists the balance records, ten a page, more on pulling up. */
    @Test
    public void balanceRecordsPaged() throws Exception {
        Host.start();
        Host.signIn("13800138000");
        // Six recharges of 100 paid from the balance: two records each, thirteen in all.
        for (int i = 0; i < 6; i++) {
            // The create answer's result.did is the order id that the pay call needs; paying with
            // type account takes the money from the balance.
            int did = MyTab.call("api/app/stores.php", "action", "create", "price", "100").getJSONObject("result").getInt("did");
            MyTab.call("api/app/order.php", "action", "pay", "did", String.valueOf(did), "type", "account");
        }
        MainActivity main = MyTab.open();
        MyTab.tap(main, R.id.tv_balance);
        Host.waitFor(() -> Host.screen(main) instanceof RechargeFragment);
        // The right button of the recharge screen's title bar opens the records.
        Host.screen(main).getView().findViewById(R.id.title_bar_right).performClick();
        Host.waitFor(() -> Host.screen(main) instanceof BalanceFragment);
        View root = Host.screen(main).getView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        Host.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // Only the first page of ten is loaded at first, although more records exist.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("储值充值", Host.text(list.getChildAt(0), R.id.tv_name));
        // Each recharge shows as a pair: row 0 holds the +100 credit, row 1 the -100 debit.
        assertEquals("+100", Host.text(list.getChildAt(0), R.id.tv_score));
        assertEquals("-100", Host.text(list.getChildAt(1), R.id.tv_score));

        SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        // Page two holds the remaining 3 of 13 records, so the count goes from 10 to 13; a further
        // load finds nothing and keeps 13; a refresh reloads only the first page, giving 10.
        refresh.autoLoadMore();
        settle(refresh);
        assertEquals(13, list.getAdapter().getItemCount());
        refresh.autoLoadMore();
        settle(refresh);
        assertEquals(13, list.getAdapter().getItemCount());
        refresh.autoRefresh();
        settle(refresh);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** Lets the pull animation, the request and the closing animation run (bounded). */
    private static void settle(SmartRefreshLayout refresh) {
        // The first pump starts the pull; then up to 100 more pump(100) steps run until the state
        // is back to None, so a layout that never settles ends the loop instead of running
        // forever.
        Host.pump(100);
        for (int i = 0; i < 100 && refresh.getState() != RefreshState.None; i++) {
            Host.pump(100);
        }
    }
}
