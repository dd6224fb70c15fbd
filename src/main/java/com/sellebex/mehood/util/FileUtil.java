/*
 * Builds folder paths under the app's storage root, one subfolder per kind of file: file, pdf,
 * image, image_cache, apk, web_cache and image_compress. Each getter creates its folder on first
 * request, logs whether mkdirs succeeded and returns the path with a trailing slash either way.
 * getRootDirectory chooses the root that every getter builds on. CopySdCardFile copies one file to
 * another path and reports the outcome as 0 or -1.
 */
package com.sellebex.mehood.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 获取路径
 */

public class FileUtil {
    private static String getRootDirectory(Context context) {
        String directory = "";
        // The app-specific external directory is used when external storage is mounted or built
        // in; otherwise the internal files directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File f = context.getExternalFilesDir(null);
            // getExternalFilesDir can return null; directory then stays "" and the method returns
            // "/".
            if (f != null) {
                directory = f.getPath();
            }
        } else {
            directory = context.getFilesDir().getPath();
        }
        // The trailing slash lets callers append a folder or file name directly.
        return directory + "/";
    }

    public static String getFileDirectory(Context context) {
        String fileDirectory = getRootDirectory(context) + "file/";
        File file = new File(fileDirectory);
        // mkdirs also creates missing parent folders; a failure is only logged, and the path is
        // still returned.
        if (!file.exists()) {
            if (file.mkdirs()) {
                LogUtil.e("文件夹创建成功");
            } else {
                LogUtil.e("文件夹创建失败");
            }
        }
        return fileDirectory;
    }

    public static String getPdfDirectory(Context context) {
        String fileDirectory = getRootDirectory(context) + "pdf/";
        File file = new File(fileDirectory);
        if (!file.exists()) {
            if (file.mkdirs()) {
                LogUtil.e("文件夹创建成功");
            } else {
                LogUtil.e("文件夹创建失败");
            }
        }
        return fileDirectory;
    }

    public static String getPicDirectory(Context context) {
        String picDirectory = getRootDirectory(context) + "image/";
        File file = new File(picDirectory);
        if (!file.exists()) {
            if (file.mkdirs()) {
                LogUtil.e("文件夹创建成功");
            } else {
                LogUtil.e("文件夹创建失败");
            }
        }

        return picDirectory;
    }

    public static String getPicCacheDirectory(Context context) {
        String picDirectory = getRootDirectory(context) + "image_cache/";
        File file = new File(picDirectory);
        if (!file.exists()) {
            if (file.mkdirs()) {
                LogUtil.e("文件夹创建成功");
            } else {
                LogUtil.e("文件夹创建失败");
            }
        }
        return picDirectory;
    }
    public static String getApkDirectory(Context context) {
        //apk下载位置
        String apkDirectory = getRootDirectory(context) + "apk/";
        File file = new File(apkDirectory);
        if (!file.exists()) {
            if (file.mkdirs()) {
                LogUtil.e("文件夹创建成功");
            } else {
                LogUtil.e("文件夹创建失败");
            }
        }
        return apkDirectory;
    }

    public static String getWebCacheDirectory(Context context) {
        String webCacheDirectory = getRootDirectory(context) + "web_cache/";
        File file = new File(webCacheDirectory);
        if (!file.exists()) {
            if (file.mkdirs()) {
                LogUtil.e("文件夹创建成功");
            } else {
                LogUtil.e("文件夹创建失败");
            }
        }
        return webCacheDirectory;
    }

    public static String getCompressPicDirectory(Context context) {
        String compressPicDirectory = getRootDirectory(context) + "image_compress/";
        File file = new File(compressPicDirectory);
        if (!file.exists()) {
            if (file.mkdirs()) {
                LogUtil.e("文件夹创建成功");
            } else {
                LogUtil.e("文件夹创建失败");
            }
        }
        return compressPicDirectory;
    }

    /**
     * 图片文件地址
     *
     * @param context
     * @return
     */
    public static String getImgFile(Context context) {
        // Resolves to the same "image/" folder as getPicDirectory.
        String imgDirectory = getRootDirectory(context) + "image/";
        File file = new File(imgDirectory);
        if (!file.exists()) {
            if (file.mkdirs()) {
                LogUtil.e("文件夹创建成功");
            } else {
                LogUtil.e("文件夹创建失败");
            }
        }
        return imgDirectory;
    }

    /**
     * srcAddress源文件地址；toAddress 目标地址
     *
     * @param srcAddress
     * @param toAddress
     * @return
     */
    public static int CopySdCardFile(String srcAddress, String toAddress) {
        // Returns 0 after a full copy and -1 on any exception, for example a missing source;
        // FileOutputStream creates the target or truncates an existing one.
        try {
            InputStream fosfrom = new FileInputStream(srcAddress);
            OutputStream fosto = new FileOutputStream(toAddress);
            byte[] bt = new byte[1024];
            int c;
            // read returns -1 at end of file, which ends the loop; each pass writes only the c
            // bytes just read from the 1024-byte buffer.
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c); //将内容写到新文件当中
            }
            fosfrom.close();
            fosto.close();
            return 0;
        } catch (Exception ex) {
            return -1;
        }
    }
}
