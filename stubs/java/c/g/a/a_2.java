// Stand-in for androidx.core.app.ActivityCompat (obfuscated name), handing on to the real-named stand-in.
package c.g.a;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class a_2 {
    /** requestPermissions. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
