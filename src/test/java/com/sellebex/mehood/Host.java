package com.sellebex.mehood;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import backend.Backend;

/**
 * Test helper: the backend stand-in in-process (one per JVM, on a free loopback port, the app
 * pointed at it by the mehood.api setting) and a wait that runs the main looper while the app's
 * requests are answered.
 */
public final class Host {
    private static Backend backend;

    private Host() {
    }

    public static synchronized Backend backend() {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("mehood.api", backend.url());
            System.setProperty("mehood.wx.api", backend.url());
        }
        return backend;
    }

    /** Signs in on the stand-in by SMS code, as the app does; returns {authorization, expired_time}. */
    public static JSONObject login(String tel) throws Exception {
        String codeId = post("api/app/user.php", "action", "code", "tel", tel).getString("result");
        return post("api/app/user.php", "action", "login", "tel", tel, "code", backend().lastCode(tel), "id", codeId)
                .getJSONObject("result");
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

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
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
        fail("condition not reached in 10 s");
    }
}
