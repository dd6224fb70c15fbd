/*
 * Checks the recharge screen and its path into payment: picking or typing an amount, confirming
 * into PayFragment, paying from the balance and reading PayResultFragment. The helpers chain in
 * that order, open, toPay, payByBalance. Each waits for the next fragment and returns its view,
 * and all of them share the main activity that open sets. Outcomes are checked on screen and in
 * the backend's user and order records.
 */
package com.sellebex.mehood.ui.my.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.my.MyTab;
import com.sellebex.mehood.ui.pay.PayFragment;
import com.sellebex.mehood.ui.pay.PayResultFragment;

import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeFragmentTest {
    /**
     * Set by open; toPay and payByBalance find the current screen through it.
     */
    private MainActivity main;

    /** The recharge screen of this user: my tab → 储值. */
    private View open(String tel) throws Exception {
        Host.start();
        Host.signIn(tel);
        main = MyTab.open();
        MyTab.tap(main, R.id.tv_balance);
        Host.waitFor(() -> Host.screen(main) instanceof RechargeFragment);
        View root = Host.screen(main).getView();
        // Six children in the grid show that the recharge options have loaded before anything is
        // tapped.
        Host.waitFor(() -> ((RecyclerView) root.findViewById(R.id.recycler_view)).getChildCount() == 6);
        return root;
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        Host.pump(0);
    }

    /** From the recharge screen, the amount confirmed; returns the pay page's view. */
    private View toPay(View root) {
        tap(root, R.id.tv_sure);
        Host.waitFor(() -> Host.screen(main) instanceof PayFragment);
        return Host.screen(main).getView();
    }

    /** Pays on the pay page by balance; returns the result page's view. */
    private View payByBalance(View pay) {
        // ll_balance selects the balance as the payment method before tv_pay submits.
        tap(pay, R.id.ll_balance);
        tap(pay, R.id.tv_pay);
        Host.waitFor(() -> Host.screen(main) instanceof PayResultFragment);
        return Host.screen(main).getView();
    }

    /** Job 52: an option → recharge → pay page (from recharge) → balance pay → back with the new balance. */
    @Test
    public void rechargeByBalance() throws Exception {
        View root = open("13800138000");
        assertEquals("云栖宾馆", Host.text(root, R.id.tv_hotel));
        // The starting balance of 888 is the base for the sum checked after the payment.
        assertEquals("888", Host.text(root, R.id.tv_balance));
        RecyclerView grid = root.findViewById(R.id.recycler_view);
        // Option 1 carries a bonus label; option 0 has no bonus, so its label is hidden.
        assertEquals("送20元", Host.text(grid.getChildAt(1), R.id.tv_price_send));
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.tv_price_send).getVisibility());
        grid.getChildAt(1).performClick();
        // Tapping an option copies its amount into et_price.
        assertEquals("300", ((EditText) root.findViewById(R.id.et_price)).getText().toString());

        View pay = toPay(root);
        // The pay page shows the amount with two decimals: 300 reads as ￥300.00.
        assertEquals("确认支付￥300.00", Host.text(pay, R.id.tv_pay));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_balance).getVisibility());
        Host.waitFor(() -> "储值：￥888".equals(Host.text(pay, R.id.tv_balance)));
        View result = payByBalance(pay);
        assertEquals("支付成功", Host.text(result, R.id.tv_state));
        // Paying 300 from the balance and crediting 300 plus the 20 bonus gives 888 − 300 + 320 =
        // 908.
        assertEquals(908.0, Host.backend().user("13800138000").balance, 0);

        // Going back from the result page returns to the recharge screen, which shows the new
        // balance once it has reloaded.
        tap(result, R.id.tv_back);
        Host.waitFor(() -> Host.screen(main) instanceof RechargeFragment);
        View back = Host.screen(main).getView();
        Host.waitFor(() -> "908".equals(Host.text(back, R.id.tv_balance)));
    }

    /** Job 52: no amount is refused, an own amount goes as typed, a short balance fails on the stand-in. */
    @Test
    public void rechargeAmountRules() throws Exception {
        View root = open("13700137000");
        EditText price = root.findViewById(R.id.et_price);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_other).getVisibility());
        // An empty field and a 0 amount are refused with the same toast.
        tap(root, R.id.tv_sure);
        assertEquals("请输入充值金额！", Host.toast());
        price.setText("0");
        tap(root, R.id.tv_sure);
        assertEquals("请输入充值金额！", Host.toast());
        RecyclerView grid = root.findViewById(R.id.recycler_view);
        // Tapping the selected option again clears both the selection and the amount: 500, then
        // empty.
        grid.getChildAt(2).performClick();
        assertEquals("500", price.getText().toString());
        Host.pump(20); // the grid redrawn
        grid.getChildAt(2).performClick();
        assertEquals("", price.getText().toString());

        // 50 matches no option, and the order takes it exactly as typed.
        price.setText("50");
        View pay = toPay(root);
        assertEquals("确认支付￥50.00", Host.text(pay, R.id.tv_pay));
        // The pay fragment's id argument is the order id, which is used to read the order this
        // recharge created.
        int did = Host.screen(main).getArguments().getInt("id");
        Store.Order order = Host.backend().order(did);
        assertTrue(order.recharge);
        assertEquals(50.0, order.price, 0);
        View result = payByBalance(pay);
        // This user's balance is 0, less than 50, so the payment fails: the balance stays 0 and
        // the order keeps status 1.
        Host.waitFor(() -> "余额不足".equals(Host.toast()));
        assertEquals("支付失败", Host.text(result, R.id.tv_state));
        assertEquals(0.0, Host.backend().user("13700137000").balance, 0);
        assertEquals(1, Host.backend().order(did).status);
    }
}
