package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.amap.api.location.AMapLocationClient;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/**
 * The start: stands in for the device. Runs the app under Robolectric as its launcher would,
 * with the backend stand-in in-process: the splash and its 3 s countdown, then the main screen's
 * home tab located at the stand-in's city by a GPS fix. Prints what the screen shows and writes
 * target/start.png where this machine's Robolectric can render (StartPicture).
 * Run: mvn -q test -Dtest=Start (README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void run() throws Exception {
        Activity main = launch();
        System.out.println("---- 屏幕 (MainActivity) ----");
        print(main.getWindow().getDecorView(), "");
    }

    static Activity launch() {
        Backend backend = Backend.start(0);
        System.setProperty("mehood.api", backend.url());
        System.setProperty("mehood.wx.api", backend.url());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app.getSharedPreferences("com.sellebex.mehood", Context.MODE_PRIVATE).edit().putBoolean("isShowPrivate", false).apply();

        // The device's GPS: on, a fix each second with a satellites count (AMap drops fixes
        // without one) at 上海, a city of the stand-in's seed. AMap's high-accuracy single fix
        // answers from the network first (cell/Wi-Fi and its server, none here: error 13) unless
        // GPS fixed just before: this client in the last 2.8 s, or any client of the process in
        // the last 5 s (by SystemClock.elapsedRealtime). Robolectric's clock starts at 0, so the
        // first 2.8 s count as "just fixed"; the home tab locates after the 3 s splash, so a
        // client of the device's own keeps GPS fixing, as other location users on a phone do.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        new AMapLocationClient(app).startLocation();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            gps(lm, i);
            pump(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("splash -> " + next.getComponent().getShortClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int i = 0; i < 150 && !shows(main.getWindow().getDecorView(), "上海"); i++) {
            gps(lm, i);
            pump(100);
        }
        return main;
    }

    static void gps(LocationManager lm, int step) {
        if (step % 10 == 0) {
            shadowOf(lm).simulateLocation(fix(31.2304, 121.4737));
        }
    }

    static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setAltitude(10);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        location.setExtras(extras);
        return location;
    }

    static void pump(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    static void png(View root, File file) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("画面已写入 " + file);
    }
}
