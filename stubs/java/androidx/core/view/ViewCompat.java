// Stand-in for androidx.core.view.ViewCompat.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static void requestApplyInsets(View view) {
        // Unlike ViewCompat, this stub skips the API-level check and always calls
        // requestApplyInsets.
        view.requestApplyInsets();
    }
}
