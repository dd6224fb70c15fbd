/*
 * Tests the home tab's city label in two cases. In the first, location permissions are granted and
 * GPS fixes are simulated until the label reads 上海; the test then also expects
 * Constants.cityEntityLocation and Constants.latLng to hold that city. In the second, the
 * activity's permission request is answered with denials, and the test expects the
 * missing-permission dialog and an empty label. setUp starts the host before each test and keeps
 * the Application, whose shadow is used to grant permissions and reach the location manager.
 */
package com.sellebex.mehood.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.common.Constants;
import com.sellebex.mehood.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: the home tab locates the current city. */
@RunWith(RobolectricTestRunner.class)
public class HomeLocationTest {
    private Application app;

    @Before
    public void setUp() {
        Host.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Job 8: a GPS fix (with its satellites count, which AMap wants) locates 上海 on the stand-in. */
    @Test
    public void gpsFixLocatesTheCity() {
        // Both fine and coarse location are granted before the location manager is switched on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location is enabled both globally and for the GPS provider, so the simulated fix arrives
        // from a provider that is on.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        View home = Host.main().get().getWindow().getDecorView();
        // At most 100 rounds of pump(100), or 10,000 ms of pumped time; the loop stops as soon as
        // the label reads 上海.
        for (int i = 0; i < 100 && !"上海".equals(Host.text(home, R.id.tv_city)); i++) {
            // A fresh fix is sent on rounds 0, 10, …, 90, up to ten in all, instead of a single
            // fix at the start.
            if (i % 10 == 0) {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(31.2304);
                fix.setLongitude(121.4737);
                fix.setAltitude(10);
                fix.setAccuracy(5);
                // Wall-clock time and elapsed realtime are both set to now, so the fix is current
                // on both clocks.
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                Bundle extras = new Bundle();
                extras.putInt("satellites", 8);
                fix.setExtras(extras);
                shadowOf(lm).simulateLocation(fix);
            }
            Host.pump(100);
        }
        assertEquals("上海", Host.text(home, R.id.tv_city));
        assertEquals("上海", Constants.cityEntityLocation.getName());
        // The fix's latitude was 31.2304, so it must land within 0.01 of 31.23.
        assertEquals(31.23, Constants.latLng.latitude, 0.01);
    }

    /** Job 8: with location refused, the missing-permission dialog. */
    @Test
    public void refusedLocationShowsMissingPermissionDialog() {
        // Only storage and phone-state permissions are granted; the location permissions stay
        // ungranted for this case.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Host.main().get();
        // The activity's last permission request is answered directly with its own request code
        // and permissions, and two DENIED results.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Every shown dialog is scanned, and a match needs to be both still showing and carry the
        // message prefix.
        Host.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && Host.text(d.getWindow().getDecorView(), R.id.txt_msg).startsWith("当前应用缺少必要权限")) {
                    return true;
                }
            }
            return false;
        });
        // After the refusal, no city is ever written, so the label stays empty.
        assertEquals("", Host.text(main.getWindow().getDecorView(), R.id.tv_city));
    }
}
