/*
 * Lets the view apply the window insets as usual, then returns them with the top system inset set
 * to zero and the other sides unchanged.
 */
package app.activity.listener;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.velbeza.hyq.activity.SplashActivity;

public class SplashInsetsListener implements android.view.View.OnApplyWindowInsetsListener {

    public SplashInsetsListener(SplashActivity activity) {
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // The default handling runs first, so the view still consumes the insets normally. For
        // example, insets of 0, 72, 0, 48 come back as 0, 0, 0, 48.
        WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
        return defaultInsets.replaceSystemWindowInsets(
                defaultInsets.getSystemWindowInsetLeft(),
                0,
                defaultInsets.getSystemWindowInsetRight(),
                defaultInsets.getSystemWindowInsetBottom());
    }
}
