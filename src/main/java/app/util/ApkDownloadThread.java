/*
 * Downloads an APK on a background thread through UpdateManager, then hands it to the system
 * installer. If the app may not yet install packages, it sends the user to the unknown-sources
 * settings screen and stops instead. The downloaded file is kept on the shared UpdateManager so it
 * is still available after this thread ends.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

//下载并安装apk的线程
public class ApkDownloadThread extends Thread{
    public final UpdateManager manager;
    public final String url;
    public final ProgressDialog dialog;
    public final Context context;
    public final Activity activity;

    public ApkDownloadThread(UpdateManager manager, String url, ProgressDialog dialog,Context context, Activity activity) {
        this.manager = manager;
        this.url = url;
        this.dialog = dialog;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            //下载文件apkFile
            manager.apkFile = UpdateManager.downloadApk(url, dialog);
            Thread.sleep(3000);
            //安装文件
            int versionCode = Build.VERSION.SDK_INT;
            // Without install permission, the thread asks for it and opens the per-app
            // unknown-sources settings page instead of installing.
            if (!context.getPackageManager().canRequestPackageInstalls()) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 1);
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 8 identifies this settings screen in the activity's result
                // callback; the file stays in manager.apkFile for an install after the user
                // returns.
                activity.startActivityForResult(intent, 8);
                return;
            }
            manager.installApk(context, manager.apkFile);
            dialog.dismiss();
        }
        catch (Exception e) {
            // Any failure, such as an IOException from the download, closes the progress dialog.
            dialog.dismiss();
            e.printStackTrace();
        }
    }
}
