// Stand-in for androidx.core.view.KeyEventDispatcher: passes a key event to an activity's un-overridden dispatch.
package c.g.i;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public class d_2 {
    /** KeyEventDispatcher.Component: an activity that exposes its super dispatchKeyEvent. */
    public interface Component {
        boolean superDispatchKeyEvent(KeyEvent event);
    }

    /**
     * dispatchKeyEvent. It must not call the activity's dispatchKeyEvent, which may be the caller
     * itself; the view and callback are not needed since Android 9.
     */
    public static boolean a(Component component, View root, Window.Callback callback, KeyEvent event) {
        return component != null && component.superDispatchKeyEvent(event);
    }
}
