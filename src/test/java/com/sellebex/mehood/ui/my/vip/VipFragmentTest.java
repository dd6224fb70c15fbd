/*
 * Drives the membership tab of the main activity under Robolectric and checks the level card
 * gallery and the benefit table, whose columns are one level each and whose cells are found by
 * position. setUp starts the host and clears the stored token, so a test runs as a guest unless it
 * signs in first. openTab taps the tab, waits for at least three level columns and a short settle,
 * then keeps the content root in a field that cell and the tests read. The touch mode that openTab
 * sets is cleared in tearDown so it does not carry into later tests.
 */
package com.sellebex.mehood.ui.my.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.Replies;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipFragmentTest {
    private View root;

    @Before
    public void setUp() {
        Host.start();
        // With the token empty, the guest case is the default; levelsAndBenefits signs in before
        // opening the tab.
        MyApp.getInstances().setToken("");
    }

    @After
    public void tearDown() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    private void openTab() {
        // As on a phone, nothing has focus (a focused card would scroll the gallery).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity main = Host.main().get();
        main.findViewById(R.id.radio_3).performClick();
        // Waiting for three bound columns is what lets cell call findViewHolderForAdapterPosition
        // for columns 0 to 2 without getting null.
        Host.waitFor(() -> main.findViewById(R.id.recycler_view_level) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_view_level)).getChildCount() >= 3);
        Host.pump(100);
        root = main.findViewById(R.id.fl_content);
    }

    /** Cell (row 0 = header) of a level column of the benefit table. */
    private TextView cell(int column, int row) {
        // Row 0 is the column's header text, and row n is the n-th child of the column's inner
        // list, so cell(1, 3) is the third benefit of the second level.
        View col = ((RecyclerView) root.findViewById(R.id.recycler_view_level)).findViewHolderForAdapterPosition(column).itemView;
        return row == 0 ? col.findViewById(R.id.tv_name)
                : (TextView) ((RecyclerView) col.findViewById(R.id.recycler_view)).getChildAt(row - 1);
    }

    private static int background(View view) {
        // Backgrounds are compared by the resource id Robolectric's shadow records for the
        // drawable, because drawable objects themselves do not compare equal by value.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Job 50: level cards in the gallery, the benefit table with the user's level (银卡) marked. */
    @Test
    public void levelsAndBenefits() throws Exception {
        Host.signIn("13800138000");
        openTab();
        RecyclerView cards = root.findViewById(R.id.recycler_view);
        // There are four levels in all, and the user's card is at adapter position 1, which the
        // wait below confirms as the first fully visible card.
        assertEquals(4, cards.getAdapter().getItemCount());
        // The gallery starts at the user's card; higher levels offer 升级.
        Host.waitFor(() -> ((LinearLayoutManager) cards.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 1);
        View silver = cards.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("银卡会员", ((TextView) silver.findViewById(R.id.tv_vip_name)).getText().toString());
        assertEquals(View.INVISIBLE, silver.findViewById(R.id.tv_vip_up).getVisibility());
        assertEquals(View.VISIBLE, cards.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_vip_up).getVisibility());

        RecyclerView names = root.findViewById(R.id.recycler_view_name);
        assertEquals("会员房价", ((TextView) names.getChildAt(0)).getText().toString());
        assertEquals(6, names.getChildCount());
        assertEquals("银卡会员", cell(1, 0).getText().toString());
        assertEquals("9.5折", cell(1, 1).getText().toString());
        // The user's column uses the same background on its header and body cells, while an
        // unmarked level has a grey header and a white body; the marking is checked through this
        // difference.
        assertEquals(R.drawable.grey_line_out_y_in, background(cell(1, 0)));
        assertEquals(R.drawable.grey_line_out_y_in, background(cell(1, 3)));
        assertEquals(R.drawable.grey_line_out_bg_grey_in, background(cell(2, 0)));
        assertEquals(R.drawable.grey_line_out_white_in, background(cell(2, 3)));
    }

    /** Job 50: a "bool" benefit shows 有 or -; a guest's table marks no level and every card offers 升级. */
    @Test
    public void boolCellsAndGuest() {
        openTab();
        RecyclerView cards = root.findViewById(R.id.recycler_view);
        // Row 4 is a yes/no benefit: column 0 lacks it and shows -, and column 2 has it.
        assertEquals("-", cell(0, 4).getText().toString());
        assertEquals("有", cell(2, 4).getText().toString());
        assertEquals("9折", cell(2, 1).getText().toString());
        for (int column = 0; column < 3; column++) {
            // With no level of their own, guests see every header of the first three columns keep
            // the unmarked background.
            assertEquals(R.drawable.grey_line_out_bg_grey_in, background(cell(column, 0)));
        }
        assertEquals(View.VISIBLE, cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_vip_up).getVisibility());
    }

    /** Job 50: a reply with an error status and no body is told to the user, not only logged. */
    @Test
    public void errorStatusIsTold() throws Exception {
        MainActivity main = Host.main().get();
        Host.settle();
        // The failing replies (status 500, empty body) are opened in try-with-resources, so they
        // apply only to the tab tap inside the block.
        try (Replies failing = new Replies(false, 500, "")) {
            main.findViewById(R.id.radio_3).performClick();
            Host.waitFor(() -> "数据解析失败".equals(Host.toast()));
        }
    }
}
