/*
 * Drives the invoice list on the my tab and its add/edit form against the backend. setUp signs in,
 * opens the list and keeps its view in list. form and sure move between the list and
 * InvoiceAddFragment, and sure waits until the list shows the expected row count, so later reads
 * see the saved data. The checks cover both invoice types, marking the default, deleting with
 * confirmation, required fields and failed loads.
 */
package com.sellebex.mehood.ui.my.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.Replies;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.my.MyTab;

import backend.Store;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InvoiceFragmentTest {
    private static final String TEL = "13700137000";
    /**
     * Set in setUp; every wait on the current screen reads it.
     */
    private MainActivity main;
    /**
     * The invoice list's root view; rows() looks the RecyclerView up in it at each call.
     */
    private View list;

    /** 王五's invoices (none yet): my tab → 发票. */
    @Before
    public void setUp() throws Exception {
        Host.start();
        Host.signIn(TEL);
        main = MyTab.open();
        MyTab.tap(main, R.id.tv_invoice);
        Host.waitFor(() -> Host.screen(main) instanceof InvoiceFragment);
        list = Host.screen(main).getView();
        assertEquals(View.GONE, list.findViewById(R.id.ll_is_need).getVisibility());
    }

    private RecyclerView rows() {
        return list.findViewById(R.id.recycler_view);
    }

    private void tap(View root, int id) {
        root.findViewById(id).performClick();
        Host.pump(20);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The add or edit screen, from a tap on this view of the list. */
    private View form(View from, int id) {
        tap(from, id);
        Host.waitFor(() -> Host.screen(main) instanceof InvoiceAddFragment);
        return Host.screen(main).getView();
    }

    /** Confirms the form; back on the list once it holds this many rows. */
    private void sure(View form, int rows) {
        tap(form, R.id.tv_sure);
        // Both conditions are needed: being back on the list is not enough, because the row count
        // changes only once the reload has finished.
        Host.waitFor(() -> Host.screen(main) instanceof InvoiceFragment && rows().getAdapter().getItemCount() == rows);
        Host.pump(20);
    }

    /** Job 55: add a VAT and an ordinary invoice, edit one, set the default, delete with confirm. */
    @Test
    public void invoicesAddEditDefaultDelete() {
        View form = form(list, R.id.tv_add);
        type(form, R.id.et_header, "某某科技有限公司");
        type(form, R.id.et_no, "91310000MA1K000001");
        type(form, R.id.et_bank, "工商银行外滩支行");
        type(form, R.id.et_bank_card, "6222000000000001");
        type(form, R.id.et_phone, "021-60000000");
        type(form, R.id.et_address, "上海市中山东一路1号");
        // With no type tapped, the form makes a VAT invoice, which needs all six fields.
        sure(form, 1);
        form = form(list, R.id.tv_add);
        // tv_type_1 switches to an ordinary invoice and hides the bank block ll_info.
        tap(form, R.id.tv_type_1);
        assertEquals(View.GONE, form.findViewById(R.id.ll_info).getVisibility());
        type(form, R.id.et_header, "王五");
        type(form, R.id.et_no, "110105199001011234");
        sure(form, 2);

        // Rows follow the order in which the invoices were added.
        View vat = rows().getChildAt(0), plain = rows().getChildAt(1);
        assertEquals("增值税发票", Host.text(vat, R.id.tv_type));
        assertEquals("工商银行外滩支行", Host.text(vat, R.id.tv_bank));
        assertEquals("普通发票", Host.text(plain, R.id.tv_type));
        assertEquals(View.GONE, plain.findViewById(R.id.ll_info).getVisibility());

        form = form(plain, R.id.tv_edit);
        assertEquals("王五", ((EditText) form.findViewById(R.id.et_header)).getText().toString());
        // tv_type_0 is disabled on the edit form, so an invoice's type cannot change there.
        assertFalse(form.findViewById(R.id.tv_type_0).isEnabled());
        type(form, R.id.et_header, "王五个人");
        sure(form, 2);
        // The edit keeps two rows and updates the second row in place.
        Host.waitFor(() -> "王五个人".equals(Host.text(rows().getChildAt(1), R.id.tv_header)));

        // The waits below re-read this same list object, so they rely on the backend changing it
        // in place.
        List<Store.Invoice> saved = Host.backend().user(TEL).invoices;
        tap(rows().getChildAt(1), R.id.tv_default);
        // Making the second invoice the default leaves the first at 0, so exactly one isDefault is
        // 1.
        Host.waitFor(() -> saved.get(1).isDefault == 1);
        assertEquals(0, saved.get(0).isDefault);

        tap(rows().getChildAt(0), R.id.tv_del);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancel keeps both invoices.
        confirm.findViewById(R.id.btn_neg).performClick();
        assertEquals(2, saved.size());
        tap(rows().getChildAt(0), R.id.tv_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Host.waitFor(() -> rows().getAdapter().getItemCount() == 1);
        assertEquals(1, saved.size());
        // Deleting row 0 removes the VAT invoice and leaves the edited ordinary one.
        assertEquals("王五个人", saved.get(0).header);
    }

    /** Job 55: 设为默认发票 ticked on the add or edit form makes that invoice the default. */
    @Test
    public void defaultTickedOnTheForm() {
        View form = form(list, R.id.tv_add);
        tap(form, R.id.tv_type_1);
        type(form, R.id.et_header, "王五");
        type(form, R.id.et_no, "110105199001011234");
        sure(form, 1);
        form = form(list, R.id.tv_add);
        tap(form, R.id.tv_type_1);
        type(form, R.id.et_header, "王五个人");
        type(form, R.id.et_no, "110105199001011235");
        // Ticking tv_default on the add form makes the new invoice the default and clears the
        // earlier one.
        tap(form, R.id.tv_default);
        sure(form, 2);
        List<Store.Invoice> saved = Host.backend().user(TEL).invoices;
        assertEquals(0, saved.get(0).isDefault);
        assertEquals(1, saved.get(1).isDefault);

        form = form(rows().getChildAt(0), R.id.tv_edit);
        // Ticking it on the edit form moves the default back to the first invoice.
        tap(form, R.id.tv_default);
        sure(form, 2);
        Host.waitFor(() -> saved.get(0).isDefault == 1);
        assertEquals(0, saved.get(1).isDefault);
    }

    /** Job 55: a list that fails to load (no answer, an error status, a refusal) shows the error view, whose tap loads again. */
    @Test
    public void failedLoadsShowTheErrorView() throws Exception {
        // Host.down hands back the Runnable that undoes it; running that in finally restores the
        // backend even if a wait fails.
        Runnable up = Host.down();
        try {
            // Leaving the list and entering it again makes it load while the backend is down.
            Host.nav(main).navigateUp();
            Host.waitFor(() -> main.findViewById(R.id.tv_invoice) != null);
            MyTab.tap(main, R.id.tv_invoice);
            Host.waitFor(() -> Host.screen(main) instanceof InvoiceFragment && Host.errorView(main).isShown());
        } finally {
            up.run();
        }
        // Only while this Replies is open do loads get the failing 500 answer; try-with-resources
        // closes it before the next step.
        try (Replies failing = new Replies(false, 500, "")) {
            Host.errorView(main).performClick();
            Host.waitFor(() -> Host.errorView(main).isShown());
        }
        // The stand-in started again knows no token, and refuses the list.
        Host.errorView(main).performClick();
        // This refusal also toasts the message that the login has expired.
        Host.waitFor(() -> Host.errorView(main).isShown());
        assertEquals("登录已失效，请重新登录", Host.toast());
    }

    /** Job 55: header and tax number always, bank, card, phone and address only for a VAT invoice. */
    @Test
    public void vatNeedsBankDetails() {
        View form = form(list, R.id.tv_add);
        // A 0 in fields means nothing is typed before the first tap, so the first toast asks for
        // the header; each later step fills the field the previous toast asked for, up to the
        // sixth, which asks for the address.
        int[] fields = {0, R.id.et_header, R.id.et_no, R.id.et_bank, R.id.et_bank_card, R.id.et_phone};
        String[] values = {"", "某某科技", "9131", "工商银行", "6222", "021-6"};
        String[] toasts = {"请输入抬头", "请输入税号", "请输入开户行", "请输入银行卡号", "请输入联系方式", "请输入联系地址"};
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != 0) {
                type(form, fields[i], values[i]);
            }
            tap(form, R.id.tv_sure);
            assertEquals(toasts[i], Host.toast());
        }
        // The same fields are enough for an ordinary invoice.
        tap(form, R.id.tv_type_1);
        sure(form, 1);
        assertEquals(1, Host.backend().user(TEL).invoices.get(0).type);
        assertEquals("", Host.backend().user(TEL).invoices.get(0).bank);
    }
}
