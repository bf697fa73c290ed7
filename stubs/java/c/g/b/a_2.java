// Stand-in for androidx.core.content.ContextCompat (obfuscated name), handing on to the real-named stand-in.
package c.g.b;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 {
    /** checkSelfPermission. */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
