package com.sellebex.mehood.ui.my;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;

import org.robolectric.Robolectric;

/** Test helper for the my-tab jobs: the main screen with its my tab shown, and its entries. */
public final class MyTab {
    private MyTab() {
    }

    /** MainActivity as after the splash, my tab tapped and its header loaded. */
    public static MainActivity open() {
        MainActivity main = Host.main().get();
        main.findViewById(R.id.radio_4).performClick();
        Host.waitFor(() -> main.findViewById(R.id.tv_user_name) != null);
        return main;
    }

    /** Taps an entry of the my tab. */
    public static void tap(MainActivity main, int id) {
        View view = main.findViewById(id);
        view.performClick();
        Host.pump(0);
    }

    /** The activity the last tap started, built from its intent and shown. */
    public static <T extends android.app.Activity> T started(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getSimpleName() + " but " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
