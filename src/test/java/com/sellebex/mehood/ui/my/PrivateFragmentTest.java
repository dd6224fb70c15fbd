/*
 * Checks, under Robolectric, that the member-rules entry on the my tab opens PrivateFragment and
 * that its tv_info view fills with the rules text, starting with the heading and first section and
 * reaching the stored-value section, even when no user is signed in.
 */
package com.sellebex.mehood.ui.my;

import static org.junit.Assert.assertTrue;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivateFragmentTest {
    /** Job 57: 会员规则 shows getPrivateInfo's text, for a guest too. */
    @Test
    public void memberRulesShown() {
        Host.start();
        // An empty token makes this a guest's run, so the rules text has to load without a
        // signed-in session.
        MyApp.getInstances().setToken("");
        MainActivity main = MyTab.open();
        MyTab.tap(main, R.id.tv_vip_rule);
        Host.waitFor(() -> Host.screen(main) instanceof PrivateFragment);
        Host.waitFor(() -> Host.text(Host.screen(main).getView(), R.id.tv_info).startsWith("云栖宾馆会员规则\n一、会员等级"));
        assertTrue(Host.text(Host.screen(main).getView(), R.id.tv_info).contains("四、储值"));
    }
}
