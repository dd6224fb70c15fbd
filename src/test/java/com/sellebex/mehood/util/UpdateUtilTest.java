package com.sellebex.mehood.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: the update check when the main screen opens (the stand-in serves 2.0.0, the app is 1.0.0). */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilTest {
    private Application app;
    private File apk;

    @Before
    public void setUp() {
        Host.start();
        app = RuntimeEnvironment.getApplication();
        apk = new File(FileUtil.getApkDirectory(app), app.getPackageName() + "-2.0.0.apk");
    }

    /** The dialog showing this text, or null. */
    private static Dialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && text.equals(Host.text(d.getWindow().getDecorView(), R.id.txt_msg))) {
                return d;
            }
        }
        return null;
    }

    /** The activity started with this action (the permission request comes first), or null. */
    private static Intent started(MainActivity main, String action) {
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    /** FileDownloader's service, made once, as the SDK's singletons that it joins outlive a test. */
    private static IBinder binder;

    /** FileDownloader's service, which Robolectric does not start by itself (vendor-facts §3). */
    private void bindDownloader() {
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        if (binder == null) {
            binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service)
                    .create().get().onBind(service);
        }
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
    }

    /**
     * Job 5: newer version → optional update dialog → the stand-in's file is downloaded → install.
     * An older update's apk left uninstalled is not taken for it. (One install per JVM: FileProvider
     * keeps the first test's folder.)
     */
    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        Files.write(new File(apk.getParentFile(), app.getPackageName() + ".apk").toPath(), "mehood 1.5.0".getBytes(StandardCharsets.UTF_8));
        bindDownloader();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);

        MainActivity main = Host.main().get();
        Host.waitFor(() -> dialog("\n检测到新版本，是否立即更新?\n") != null);
        View root = dialog("\n检测到新版本，是否立即更新?\n").getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_neg).getVisibility());
        root.findViewById(R.id.btn_pos).performClick();

        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            Host.pump(100);
            install = started(main, Intent.ACTION_VIEW);
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).startsWith("mehood 2.0.0"));
    }

    /** Job 5: the download fails (the server is gone): the progress dialog closes and a message shows. */
    @Test
    public void failedDownloadClosesProgress() throws Exception {
        bindDownloader();
        MainActivity main = Host.main().get();
        Host.waitFor(() -> dialog("\n检测到新版本，是否立即更新?\n") != null);
        Host.settle();
        Runnable up = Host.down();
        try {
            dialog("\n检测到新版本，是否立即更新?\n").getWindow().getDecorView().findViewById(R.id.btn_pos).performClick();
            for (int i = 0; i < 100 && !"加载失败，请检查网络".equals(Host.toast()); i++) {
                Host.pump(100);
            }
        } finally {
            up.run();
        }
        assertEquals("加载失败，请检查网络", Host.toast());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.getWindow().getDecorView().findViewById(R.id.tv_progress) != null && d.isShowing());
        }
        assertNull(started(main, Intent.ACTION_VIEW));
    }

    /** Job 5: an apk already there installs at once; without the install permission, settings open. */
    @Test
    public void withoutInstallPermissionSettingsOpen() throws Exception {
        Files.write(apk.toPath(), "mehood 2.0.0".getBytes(StandardCharsets.UTF_8));
        MainActivity main = Host.main().get();
        Host.waitFor(() -> dialog("\n检测到新版本，是否立即更新?\n") != null);
        dialog("\n检测到新版本，是否立即更新?\n").getWindow().getDecorView().findViewById(R.id.btn_pos).performClick();
        Host.waitFor(() -> dialog("安装应用需要打开安装未知来源应用权限，请去设置中开启权限！") != null);
        dialog("安装应用需要打开安装未知来源应用权限，请去设置中开启权限！").getWindow().getDecorView()
                .findViewById(R.id.btn_pos).performClick();
        assertNotNull(started(main, Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES));
    }

    /** Job 5: the app already at the stand-in's version: no dialog, the apk folder is emptied. */
    @Test
    public void sameVersionClearsTheFolder() throws Exception {
        Files.write(apk.toPath(), "mehood 1.0.0".getBytes(StandardCharsets.UTF_8));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0.0";
        Host.main();
        Host.waitFor(() -> !apk.exists());
        assertNull(dialog("\n检测到新版本，是否立即更新?\n"));
    }
}
