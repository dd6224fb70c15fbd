/*
 * Checks token renewal by setting the app's token and its expiry, in seconds, on MyApp. A test
 * then either calls RefreshToken.updateToken directly and records its listener callbacks, or opens
 * the splash or main activity and watches the result on screen. A token with 60 seconds left is
 * renewed to a new one valid for more than a day. An empty token or one with five days left
 * finishes at once. An unknown, expired token is cleared and the app goes on as a guest.
 */
package com.sellebex.mehood.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the token is renewed before a screen loads only when it is near its expiry. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTokenTest {
    /**
     * Callback names in the order they arrive, so tests can check both their count and when they
     * came.
     */
    private final List<String> calls = new ArrayList<>();
    private MyApp app;

    @Before
    public void setUp() {
        Host.start();
        app = MyApp.getInstances();
    }

    /**
     * Each call uses a new RefreshToken whose listener appends "finish" or "error" to calls.
     */
    private void update() {
        RefreshToken refreshToken = new RefreshToken();
        refreshToken.setOnUpdateListener(new RefreshToken.OnUpdate() {
            @Override
            public void onFinish() {
                calls.add("finish");
            }

            @Override
            public void onError() {
                calls.add("error");
            }
        });
        refreshToken.updateToken();
    }

    /**
     * The current time in whole seconds, the unit the app's expiry is set in.
     */
    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** Job 6: the main screen opened with a token near its expiry loads signed in, once renewed. */
    @Test
    public void screenLoadsSignedInAfterRenewal() throws Exception {
        JSONObject login = Host.login("13800138000");
        app.setToken(login.getString("authorization"));
        // Sixty seconds left counts as near expiry, so building the main activity renews the token
        // before the screen loads.
        app.setExpiredTime(now() + 60);
        MainActivity main = Host.main().get();
        assertNotEquals(login.getString("authorization"), app.getToken());
        assertTrue(app.getExpiredTime() > now() + 24 * 3600);
        // radio_4 opens the tab that shows the user name, which shows the renewed token still
        // signs the user in.
        main.findViewById(R.id.radio_4).performClick();
        Host.waitFor(() -> "张三".equals(Host.text(main.getWindow().getDecorView(), R.id.tv_user_name)));
    }

    @Test
    public void guestAndFreshTokenGoStraightOn() {
        // An empty token stands for a guest.
        app.setToken("");
        update();
        app.setToken("not-checked");
        app.setExpiredTime(now() + 5 * 24 * 3600);
        update();
        // Both finished at once, without a request (the fresh token is not valid on the stand-in).
        assertEquals(List.of("finish", "finish"), calls);
        assertEquals("not-checked", app.getToken());
    }

    @Test
    public void tokenNearExpiryIsRenewedFirst() throws Exception {
        JSONObject login = Host.login("13700137000");
        app.setToken(login.getString("authorization"));
        app.setExpiredTime(now() + 60);
        update();
        // Nothing is recorded right after updateToken, so the renewal answers asynchronously;
        // exactly one "finish" follows.
        assertTrue(calls.isEmpty());
        Host.waitFor(() -> !calls.isEmpty());
        assertEquals(List.of("finish"), calls);
        assertNotEquals(login.getString("authorization"), app.getToken());
        assertTrue(app.getExpiredTime() > now() + 24 * 3600);
    }

    /** Job 6: a rejected token is cleared and the app goes on as for a guest, from the splash on. */
    @Test
    public void rejectedRenewalGoesOnAsGuest() {
        app.setToken("unknown-token");
        // The token expired ten seconds ago and the backend does not know it, so renewal is
        // rejected.
        app.setExpiredTime(now() - 10);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's ad came in: its countdown runs.
        Host.waitFor(() -> app.getSplashBg().endsWith(".png"));
        // The token has already been cleared by the time the splash's ad has loaded.
        assertEquals("", app.getToken());
        // Advancing the main looper by 3.1 seconds runs out the splash countdown, which then
        // starts the main activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The main activity is built from the splash's intent, the way the app itself would start
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Host.waitFor(() -> main.findViewById(R.id.tv_day_num) != null);
        main.findViewById(R.id.radio_4).performClick();
        // The user tab offers 登录/注册, the guest prompt, instead of a name.
        Host.waitFor(() -> "登录/注册".equals(Host.text(main.getWindow().getDecorView(), R.id.tv_user_name)));
    }
}
