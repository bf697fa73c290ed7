package c.r;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.util.Locale;

/**
 * The app's own static helpers: the status-bar colour and the cache.
 */
public class AppUtils {

    /** Paints the status bar with the colour resource. */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getColor(colorRes));
    }

    /** Deletes everything inside the directory, which itself stays. A null directory is skipped. */
    public static void clearDirectory(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                clearDirectory(file);
                file.delete();
            }
        }
    }

    /** Size of the internal and external cache, e.g. "1.25M". */
    public static String cacheSize(Context context) {
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        return String.format(Locale.US, "%.2fM", size / 1048576.0);
    }

    private static long size(File file) {
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : files) {
            size += size(child);
        }
        return size;
    }
}
