/*
 * Checks a version endpoint and, when the reported version name differs from the installed one,
 * asks the user to download and install the new APK. checkVersion must run first because it sets
 * mSavePath, which the download path and the cleanup branch both read. Flow: requestUpdate parses
 * the reply and shows a dialog; confirming sets downloadUrl and appName and calls downloadApk. A
 * finished or already-present file posts DOWNLOAD to the handler. The handler calls installApkO,
 * which checks the unknown-sources permission on Android O and later before calling installApk.
 */
package com.sellebex.mehood.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.VersionEntity;
import com.sellebex.mehood.request.Request;
import com.sellebex.mehood.request.RetrofitUtil;
import com.sellebex.mehood.widget.dialog.AlertDialog;
import com.sellebex.mehood.widget.dialog.SeekBarDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateUtil {
    private Context mContext;
    private Request request;
    private String mSavePath;
    private String appName;
    private String downloadUrl;
    /**
     * Message code that the handler turns into an install of mSavePath + appName.
     */
    private static final int DOWNLOAD = 0x11;


    public UpdateUtil(Context mContext) {
        this.mContext = mContext;
        request = RetrofitUtil.getRequest();
        // Default file name; the confirm button replaces it with a versioned name before any
        // download starts.
        appName = mContext.getPackageName() + ".apk";
    }

    public void checkVersion() {
        // Must be set before requestUpdate, since both the download path and the cleanup branch
        // read it.
        mSavePath = FileUtil.getApkDirectory(mContext);
        requestUpdate();
    }

    private void requestUpdate() {
        request
                .checkVersion("android")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // body() can be null on an error status; the resulting
                            // NullPointerException is caught below along with read and parse
                            // failures.
                            String data = response.body().string();
                            LogUtil.e(data);
                            Type type = new TypeToken<VersionEntity>() {
                            }.getType();
                            final VersionEntity entity = GsonUtil.getInstance().fromJson(data, type);
                            if (entity == null) return;
                            // A prompt needs status 0 plus a non-empty version and URL; any other
                            // reply is ignored silently.
                            if (entity.getStatus() == 0
                                    && !StringUtil.isEmpty(entity.getResult().getVersion())
                                    && !StringUtil.isEmpty(entity.getResult().getUrl())) {
                                // Plain string inequality, so an older server version than the
                                // installed one also triggers the prompt.
                                if (!entity.getResult().getVersion().equals(PackageUtil.getVersionName(mContext))) {
                                    final AlertDialog dialog = new AlertDialog(mContext);
                                    dialog.builder();
                                    dialog.setTitle("软件更新");
                                    dialog.setMsg("\n检测到新版本，是否立即更新?\n");
                                    // With cancel disabled and no negative button, the only way
                                    // out of the dialog is to update.
                                    dialog.setCancelable(false);
                                    // Only update == 1 offers a cancel button; any other value
                                    // forces the update.
                                    if (entity.getResult().getUpdate() == 1) {
                                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                    dialog.setPositiveButton("确认", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    downloadUrl = entity.getResult().getUrl();
                                                    // 按版本命名，未安装的旧版本安装包不会被当作新版本安装
                                                    appName = mContext.getPackageName() + "-" + entity.getResult().getVersion() + ".apk";
                                                    // downloadApk builds its target path from appName,
                                                    // so appName must be set on the line above first.
                                                    downloadApk();
                                                }
                                            });
                                    dialog.show();
                                } else {
                                    // The installed version matches, so every file in the APK
                                    // directory is removed, including earlier downloads.
                                    File file = new File(mSavePath);
                                    if (file.exists() && file.isDirectory()) {
                                        // listFiles() can return null; that NullPointerException
                                        // ends up in the catch block.
                                        for (File file2 : file.listFiles()) {
                                            file2.delete();
                                        }
                                    }
                                }
                            }
                        } catch (IOException | NullPointerException | JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure is ignored, with no retry and no message.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    private void downloadApk() {
        // The two strings are joined as-is with no separator added. With package p and server
        // version 1.2.0, this yields mSavePath + "p-1.2.0.apk".
        String apk = mSavePath + appName;
        File file = new File(apk);
        // A file with this versioned name is taken as complete and installed without downloading
        // again.
        if (file.exists()) {
            handler.sendEmptyMessage(DOWNLOAD);
            return;
        }
        final SeekBarDialog dialog = new SeekBarDialog(mContext);
        dialog.builder();
        FileDownloader.getImpl()
                .create(downloadUrl)
                .setPath(apk)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        // The progress dialog appears only once the connection is made, not while
                        // the task is pending.
                        dialog.show();
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        dialog.setProgress(soFarBytes, totalBytes, task.getSpeed());
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        dialog.dismiss();
                        // Installation goes through the handler, which reads appName when the
                        // message is handled.
                        handler.sendEmptyMessage(DOWNLOAD);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Pause and warn close the dialog without a message or install.
                        dialog.dismiss();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        dialog.dismiss();
                        // Only an error shows a toast; the partial file stays at the target path.
                        ToastUtil.showShortToast(mContext.getString(R.string.load_result_fail));
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        dialog.dismiss();
                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                    }
                })
                .start();
    }

    /**
     * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that creates this object.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD:
                    // The path is rebuilt from the current fields, so it matches the file that
                    // downloadApk just wrote or found.
                    installApkO(mContext, mSavePath + appName);
                    break;
            }
        }
    };

    private void installApkO(final Context context, final String filePath) {
        // From Android O on, installing an APK needs the per-app install-unknown-sources
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isGranted = context.getPackageManager().canRequestPackageInstalls();
            if (isGranted) {
                installApk(context, filePath);
            } else {
                final AlertDialog dialog = new AlertDialog(context);
                dialog.builder();
                dialog.setMsg("安装应用需要打开安装未知来源应用权限，请去设置中开启权限！");
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The package: URI opens the settings page for this app only.
                                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                // This only opens the settings page; installation does not
                                // continue from here after the user returns.
                                context.startActivity(intent);
                            }
                        });
                dialog.show();
            }
        } else {
            installApk(context, filePath);
        }
    }

    /**
     * Static, so other code can start an install for any APK path without going through the
     * version check.
     */
    public static void installApk(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 包名 + ".fileprovider" 即是在清单文件中配置的authorities
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // 授予临时读取权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The APK MIME type sends the intent to the system package installer.
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // 由于没有在Activity环境下启动Activity,设置下面的标签
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
