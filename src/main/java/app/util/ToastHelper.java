/*
 * Shows a toast only while the static show flag is true, so one switch silences every toast.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static boolean show = true;

    public static void show(Context context, CharSequence message, int duration) {
        if (show) {
            Toast.makeText(context, message, duration).show();
        }
    }
}
