/*
 * Drives the launcher screen under Robolectric's main looper and advances virtual time to check
 * when SplashActivity hands off to MainActivity. Each test calls Host.start() first, then builds
 * the splash through its lifecycle with setup(). The first test follows the handoff into
 * MainActivity's nested fragments. The second destroys the splash before a held reply is released.
 * The third runs after Host.down() and undoes it in a finally block.
 */
package com.sellebex.mehood.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.Replies;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.ui.home.HomeFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the launcher shows the splash ad, counts down 3 s and opens the main screen's home tab. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launcherShowsAdThenMainWithHomeTab() {
        Host.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The fetched ad picture is cached for the next start.
        Host.waitFor(() -> MyApp.getInstances().getSplashBg().endsWith(".png"));
        // These 2500 ms and the 600 ms below bracket the 3 s countdown. At 2.5 s no activity may
        // have started, and by 3.1 s one must have, so a handoff that fires too early or too late
        // fails one of the two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The intent the splash started is passed in, so MainActivity is built with whatever
        // extras the splash put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Host.waitFor(() -> main.findViewById(R.id.tv_day_num) != null);
        // The home tab sits three fragment managers deep: the primary navigation fragment, then
        // its first child, then the child tagged "0" inside that.
        assertTrue(main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("0") instanceof HomeFragment);
        assertEquals("1晚", ((TextView) main.findViewById(R.id.tv_day_num)).getText().toString());
    }

    /** Job 1: back on the splash before its request answers: the main screen does not open later. */
    @Test
    public void backBeforeAnswerOpensNothing() throws Exception {
        Host.start();
        // Replies(true, ...) holds its reply until release(), so the request is still unanswered
        // when back is pressed and the activity is destroyed. The try-with-resources closes it
        // even if an assert fails.
        try (Replies late = new Replies(true, 200, "{}")) {
            ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
            SplashActivity splash = controller.get();
            splash.onBackPressed();
            controller.pause().stop().destroy();
            late.release();
            Host.settle();
            // 3100 ms is past the 3 s countdown, so any handoff still scheduled from before
            // destruction would have fired by now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    /** Job 1: offline with a login near its expiry (the renewal fails): the countdown still opens the main screen. */
    @Test
    public void failedRenewalStillOpensMain() {
        Host.start();
        MyApp.getInstances().setToken("old");
        // The expiry is a Unix time in seconds, now plus 60, which puts the stored login within a
        // minute of expiring.
        MyApp.getInstances().setExpiredTime((int) (System.currentTimeMillis() / 1000) + 60);
        // Host.down() returns the Runnable that undoes it. Running that Runnable in finally means
        // later tests do not start offline.
        Runnable up = Host.down();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Host.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            up.run();
        }
    }
}
