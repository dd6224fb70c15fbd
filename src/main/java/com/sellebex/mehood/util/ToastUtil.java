/*
 * Each public method fixes a duration and a placement and hands them to show. show builds the
 * toast and applies the placement: the system bottom position, centered, or near the top with an
 * 80dp offset.
 */
package com.sellebex.mehood.util;

import android.view.Gravity;
import android.widget.Toast;

import com.sellebex.mehood.base.MyApp;

/**
 * Toasts through the application context, so they can be shown from any screen or callback.
 */
public class ToastUtil {
    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT, Gravity.NO_GRAVITY);
    }

    public static void showShortToastCenter(String text) {
        show(text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showShortToastTop(String text) {
        show(text, Toast.LENGTH_SHORT, Gravity.TOP);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG, Gravity.NO_GRAVITY);
    }

    public static void showLongToastCenter(String text) {
        show(text, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    public static void showLongToastTop(String text) {
        show(text, Toast.LENGTH_LONG, Gravity.TOP);
    }

    // Gravity.NO_GRAVITY keeps the system position at the bottom
    private static void show(String text, int duration, int gravity) {
        Toast toast = Toast.makeText(MyApp.getContext(), text, duration);
        // TOP is handled apart from the others: the toast is centered horizontally and pushed 80dp
        // down from the top edge, which is 220px at density 2.75.
        if (gravity == Gravity.TOP) {
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, ScreenUtil.dp2px(MyApp.getContext(), 80));
        } else if (gravity != Gravity.NO_GRAVITY) {
            // Any other gravity, which among these callers is only CENTER, is applied with no
            // offset.
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
