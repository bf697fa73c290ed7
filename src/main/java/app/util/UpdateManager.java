/*
 * Downloads an update APK over HTTP into external storage while driving a ProgressDialog. It
 * installs the file through a FileProvider content URI and reads the running app's version code
 * and name. downloadApk is static and blocking, so ApkDownloadThread calls it off the main thread
 * and stores the result in apkFile before passing it to installApk.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {
    public Activity activity;

    public File apkFile;

    //下载apk
    public static File downloadApk(String path, ProgressDialog pd) throws IOException {
        //判断是否有SD卡
        String status = Environment.getExternalStorageState();
        // When external storage is not mounted, it returns null without opening any connection.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(5000);
            // getContentLength is -1 when the server sends no length.
            int fileLength = urlConnection.getContentLength();
            //一般对文件大小的单位是M（1M = 1024kb, 1KB = 1024Byte）
            pd.setMax(fileLength / 1024 / 1024);//设置进度条的主进度，最大值，
            InputStream inputStream = urlConnection.getInputStream();
            long time = System.currentTimeMillis();
            //SD卡的目录
            File file = new File(Environment.getExternalStorageDirectory(), time + "111.apk");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            //读取到的数据长度
            while ((len = bis.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
                total += len;
                // Progress uses the same whole-mebibyte units as the maximum: after 2,621,440
                // bytes it is 2.
                int progress = total / 1024 / 1024;
                pd.setProgress(progress);
            }
            // Closes the dialog on success before returning, so the caller's own dismiss runs on a
            // dialog already closed.
            pd.dismiss();
            fileOutputStream.close();
            bis.close();
            inputStream.close();
            return file;
        } else {
            return null;
        }
    }

    //获取当前版本号
    public int getVersionCode(Context context) {
        //获取当前版本号
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // Returns -1 when the package lookup fails.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    //安装apk
    public void installApk(Context context, File apkFile) {
        Intent intent = new Intent();
        // Also records the file on this manager, replacing any earlier apkFile.
        this.apkFile = apkFile;
        int currentapiVersion = Build.VERSION.SDK_INT;
        // The read-URI grant lets the installer open the content URI, which is not a raw file
        // path.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must match a FileProvider declared in the app manifest, or getUriForFile
        // throws IllegalArgumentException.
        Uri uriForFile = FileProvider.getUriForFile(context.getApplicationContext(), "com.velbeza.hyq.fileprovider", apkFile);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // This MIME type routes the view intent to the system package installer.
        intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    //获取版本名称
    public String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On failure it returns fixed error text rather than null, so callers always get a
            // string.
            return "版本号错误";
        }
    }
}
