package com.sellebex.mehood;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.common.Constants;
import com.sellebex.mehood.request.RetrofitUtil;
import com.sellebex.mehood.ui.MainActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Test helper: the backend stand-in in-process (one per JVM, on a free loopback port, the app
 * pointed at it by the mehood.api setting, back to its seed for every test), and waits that run
 * the main looper while the app's requests are answered.
 */
public final class Host {
    private static Backend backend;

    private Host() {
    }

    /**
     * For @Before: the stand-in at its seed, a fresh event bus, ButterKnife's click debounce open
     * (a test that ends right after a click leaves it shut for the rest of the JVM), no privacy
     * notice, and no location yet, as in a new process. The last test's requests end first and
     * their answers run now, not in this test.
     */
    public static Backend start() {
        backend();
        RetrofitUtil.getRequest();
        settle();
        backend.reset();
        Constants.latLng = null;
        Constants.cityEntityLocation = null;
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        MyApp.getInstances().setShowPrivate(false);
        return backend;
    }

    public static synchronized Backend backend() {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("mehood.api", backend.url());
            System.setProperty("mehood.wx.api", backend.url());
        }
        return backend;
    }

    /** The stand-in stops, as a server that gives no answer; the returned action starts it again on its port. */
    public static Runnable down() {
        int port = backend().port();
        backend.stop();
        return () -> backend = Backend.start(port);
    }

    /** Signs in on the stand-in by SMS code, as the app does; returns {authorization, expired_time}. */
    public static JSONObject login(String tel) throws Exception {
        String codeId = post("api/app/user.php", "action", "code", "tel", tel).getString("result");
        return post("api/app/user.php", "action", "login", "tel", tel, "code", backend().lastCode(tel), "id", codeId)
                .getJSONObject("result");
    }

    /** The app holds a login of this seeded user, as after the login screen. */
    public static void signIn(String tel) throws Exception {
        JSONObject login = login(tel);
        MyApp.getInstances().setToken(login.getString("authorization"));
        MyApp.getInstances().setExpiredTime(login.getInt("expired_time"));
    }

    /** A form post to the stand-in; returns its JSON envelope. */
    public static JSONObject post(String path, String... fields) throws IOException, org.json.JSONException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(backend().url() + path).post(form.build()).build();
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** MainActivity started as after the splash, with its home tab loaded. */
    public static ActivityController<MainActivity> main() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> controller.get().findViewById(R.id.tv_day_num) != null);
        return controller;
    }

    public static NavController nav(MainActivity activity) {
        return NavHostFragment.findNavController(activity.getSupportFragmentManager().getPrimaryNavigationFragment());
    }

    /** The screen the nav graph shows now. */
    public static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The error view (the third child of the StateLayout) of the screen shown now. */
    public static View errorView(MainActivity activity) {
        return ((ViewGroup) screen(activity).getView().findViewById(R.id.state_layout)).getChildAt(2);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached in 20 s");
    }

    /** Runs the main looper until none of the app's requests is under way and their answers are handled. */
    public static void settle() {
        try {
            Field field = RetrofitUtil.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) ((Retrofit) field.get(null)).callFactory()).dispatcher();
            waitFor(() -> dispatcher.runningCallsCount() == 0);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real and looper time pass together, for SDKs that work on their own threads. */
    public static void pump(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
