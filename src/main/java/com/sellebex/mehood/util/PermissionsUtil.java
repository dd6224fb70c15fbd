/*
 * Wraps the runtime permission flow for fragments. checkPermissions asks only for the permissions
 * still missing. The fragment's result callback passes its grant array to verifyPermissions, and
 * showMissingPermissionDialog can then send the user to this app's page in system settings. The
 * three arrays are the permission groups that callers pass in.
 */
package com.sellebex.mehood.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sellebex.mehood.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. The answer to a request arrives in the fragment's
 * onRequestPermissionsResult with the same request code.
 */
public class PermissionsUtil {
    // 启动时需要的权限：存储、手机状态
    public static String[] needPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    // 定位
    public static String[] needPermissionsLocation = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    // 相机
    public static String[] needPermissionsCamera = {
            Manifest.permission.CAMERA
    };

    /**
     * Requests the permissions not yet granted. Returns true when a request was issued, false
     * when everything was already granted.
     */
    public static boolean checkPermissions(Fragment fragment, int requestCode, String[] permissions) {
        // Keeps only the permissions not yet granted. A request for the camera group when CAMERA
        // is already granted therefore issues nothing and returns false.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // requireContext throws if the fragment is not attached, so call this only while it is
            // attached.
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return false;
        }
        // Requests only the missing subset. For example, with both storage permissions granted and
        // READ_PHONE_STATE not, the result arrives with a one-element grant array.
        fragment.requestPermissions(denied.toArray(new String[0]), requestCode);
        return true;
    }

    /**
     * True when every result is granted. An empty array (an interrupted request) counts as
     * denied.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 提示缺少权限，可跳转到应用设置页
     */
    public static void showMissingPermissionDialog(final Context context) {
        final AlertDialog dialog = new AlertDialog(context);
        dialog.builder();
        dialog.setTitle("提示");
        dialog.setMsg("当前应用缺少必要权限，请点击“设置”-“权限”打开所需权限。");
        dialog.setCancelable(false);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens this app's details page in system settings, picked out by the package: URI
                // built from the given context.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName()));
                // Needed because context may not be an Activity, and starting an activity from a
                // non-Activity context without NEW_TASK throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        dialog.show();
    }
}
