/*
 * Checks, under Robolectric, that a signed-in user who taps the points entry on the My tab reaches
 * the points screen. The header there shows the total, and the list holds one record with its
 * name, signed amount and the date the backend stored.
 */
package com.sellebex.mehood.ui.my.score;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.my.MyTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreFragmentTest {
    /** Job 51: 我的积分 shows the total and the records. */
    @Test
    public void pointsAndRecords() throws Exception {
        Host.start();
        Host.signIn("13800138000");
        MainActivity main = MyTab.open();
        MyTab.tap(main, R.id.tv_score);
        Host.waitFor(() -> Host.screen(main) instanceof ScoreFragment);
        View root = Host.screen(main).getView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // The list fills only after the reply arrives, so the test waits for its single row before
        // reading any cell; reading earlier would find no child at index 0.
        Host.waitFor(() -> list.getChildCount() == 1);
        assertEquals("1200", Host.text(root, R.id.tv_score));
        View row = list.getChildAt(0);
        assertEquals("开卡赠送积分", Host.text(row, R.id.tv_name));
        assertEquals("+1200", Host.text(row, R.id.tv_score));
        // The expected date is taken from the backend's own record rather than written out, so the
        // check holds whatever day that record was made on.
        assertEquals(Host.backend().user("13800138000").pointRecords.get(0).date, Host.text(row, R.id.tv_time));
    }
}
