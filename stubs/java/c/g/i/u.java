// Stand-in for androidx.core.view.ViewCompat.
package c.g.i;

import android.view.KeyEvent;
import android.view.View;

public class u {
    /** dispatchUnhandledKeyEventBeforeHierarchy: the platform handles this itself since Android 9. */
    public static boolean b(View view, KeyEvent event) {
        return false;
    }

    /** requestApplyInsets. */
    public static void E(View view) {
        view.requestApplyInsets();
    }
}
