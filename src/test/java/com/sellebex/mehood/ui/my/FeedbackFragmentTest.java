/*
 * Checks the my tab's feedback screen. Submitting with no text gives a toast at once. With text
 * filled in, submitting shows a wait dialog that is gone after 1000 ms of pumped time, followed by
 * the thank-you toast.
 */
package com.sellebex.mehood.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {
    /** Job 49: the text is required; as the code has it, a wait and a thank-you, nothing sent. */
    @Test
    public void feedbackNeedsText() {
        Host.start();
        // An empty token, as in the guest setup the my-tab tests use; the feedback entry is still
        // reached and submitted this way.
        MyApp.getInstances().setToken("");
        MainActivity main = MyTab.open();
        MyTab.tap(main, R.id.tv_feedback);
        Host.waitFor(() -> Host.screen(main) instanceof FeedbackFragment);
        View root = Host.screen(main).getView();
        root.findViewById(R.id.tv_feedback).performClick();
        // The empty-text toast is checked right after the click, with no wait.
        assertEquals("请输入反馈意见", Host.toast());
        Host.pump(0);
        ((EditText) root.findViewById(R.id.et_msg)).setText("早餐很好");
        root.findViewById(R.id.tv_feedback).performClick();
        // After the second click, the latest dialog is the wait dialog, taken now so the same
        // instance can be checked after the pump.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // One second of pumped time is enough for the dialog to close and the thank-you toast to
        // appear.
        Host.pump(1000);
        assertFalse(wait.isShowing());
        assertEquals("提交成功，感谢您的宝贵意见！", Host.toast());
    }
}
