package com.sellebex.mehood.ui.room;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.pay.PayFragment;
import com.sellebex.mehood.ui.reserve.ReserveFragment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Test helpers for the hotel page and the screens it leads to (jobs 16-33). */
public final class HotelPage {
    private HotelPage() {
    }


    /** A form post to the stand-in as the signed-in user tel, as the app sends it; returns the JSON envelope. */
    public static JSONObject postAs(String tel, String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(Host.backend().url() + path)
                .header("authorization", Host.login(tel).getString("authorization")).post(form.build()).build();
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** Taps the view as the user does, then lets the main looper run. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens hotel mid by the home screen's own nav action; returns the page's root once its rooms show. */
    public static View open(MainActivity main, int mid) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", mid);
        Host.nav(main).navigate(R.id.action_mainFragment_to_roomListFragment, bundle);
        Host.waitFor(() -> Host.screen(main) instanceof RoomListFragment
                && rows(Host.screen(main).getView(), R.id.recycler_view).size() > 0);
        return Host.screen(main).getView();
    }

    /**
     * On the open hotel page, taps 预订 on the plan of that room, as the user does; returns the
     * booking form once it shows its price (or null when the tap led elsewhere).
     */
    public static View reserve(MainActivity main, View page, String room, String plan) {
        View row = row(page, R.id.recycler_view, room);
        if (row.findViewById(R.id.ll_room).getVisibility() != View.VISIBLE) {
            tap(row.findViewById(R.id.ll_top));
            row = row(page, R.id.recycler_view, room);
        }
        tap(row(row, R.id.recycler_view, plan).findViewById(R.id.tv_reserve));
        if (!(Host.screen(main) instanceof ReserveFragment)) {
            return null;
        }
        View form = Host.screen(main).getView();
        Host.waitFor(() -> Host.text(form, R.id.tv_total_price).startsWith("￥"));
        return form;
    }

    /**
     * Signed in as tel (or a guest when null), books that plan of hotel 1's standard room for
     * tonight and submits the form; returns the pay page it leads to.
     */
    public static View payPage(MainActivity main, String tel, String plan) throws Exception {
        if (tel != null) {
            Host.signIn(tel);
        }
        View form = reserve(main, open(main, 1), "高级大床房", plan);
        if (tel == null) {
            ((TextView) form.findViewById(R.id.et_name)).setText("赵六");
            ((TextView) form.findViewById(R.id.et_phone)).setText("13600136000");
        } else {
            Host.waitFor(() -> Host.text(form, R.id.et_name).length() > 0);
        }
        tap(form.findViewById(R.id.tv_submit_order));
        Host.waitFor(() -> Host.screen(main) instanceof PayFragment);
        return Host.screen(main).getView();
    }

    /** The laid-out rows of the RecyclerView id under root. */
    public static List<View> rows(View root, int id) {
        List<View> rows = new ArrayList<>();
        if (root != null) {
            RecyclerView list = root.findViewById(id);
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** The row under root's list id whose tv_name reads name. */
    public static View row(View root, int id, String name) {
        for (View row : rows(root, id)) {
            if (name.equals(Host.text(row, R.id.tv_name))) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The text of the view id under root that is not inside a list row (rows may reuse the id). */
    public static String own(View root, int id) {
        if (root.getId() == id) {
            return ((TextView) root).getText().toString();
        }
        if (root instanceof ViewGroup && !(root instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                String text = own(((ViewGroup) root).getChildAt(i), id);
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The content of the popup shown last. */
    public static View popup() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null ? null : window.getContentView();
    }

    /** yyyy-MM-dd of today plus days. */
    public static String day(int days) {
        return LocalDate.now().plusDays(days).toString();
    }

    /** In the shown TimeChosePop, taps the days today+days[i] in turn, then 确定 (tv_chose). */
    public static void chooseDates(int... days) {
        View pop = popup();
        for (int day : days) {
            tapDay(pop, LocalDate.now().plusDays(day));
        }
        tap(pop.findViewById(R.id.tv_chose));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static void tapDay(View pop, LocalDate date) {
        View calendar = pop.findViewById(R.id.calendarView);
        for (int tries = 0; tries < 12; tries++) {
            View cell = find(calendar, date.getYear(), date.getMonthValue(), date.getDayOfMonth());
            if (cell != null) {
                tap(cell);
                return;
            }
            Calendar shown = (Calendar) find(calendar, 0, 0, 0).getTag();
            boolean later = shown.getYear() * 12 + shown.getMonth() > date.getYear() * 12 + date.getMonthValue();
            tap(pop.findViewById(later ? R.id.img_pre : R.id.img_next));
        }
        throw new AssertionError("no day " + date);
    }

    /** The day cell of that date under view; a year, month or day of 0 matches any. */
    private static View find(View view, int year, int month, int day) {
        if (view.getTag() instanceof Calendar) {
            Calendar c = (Calendar) view.getTag();
            if ((year == 0 || c.getYear() == year) && (month == 0 || c.getMonth() == month) && (day == 0 || c.getDay() == day)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), year, month, day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
