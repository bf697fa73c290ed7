// Stand-in for androidx.core.view.KeyEventDispatcher: passes a key event to an activity's un-overridden dispatch.
package androidx.core.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public class KeyEventDispatcher {
    /** An activity that exposes its super dispatchKeyEvent. */
    public interface Component {
        boolean superDispatchKeyEvent(KeyEvent event);
    }

    /** The platform handles unhandled key events itself since Android 9: false. */
    public static boolean dispatchBeforeHierarchy(View root, KeyEvent event) {
        return false;
    }

    /**
     * It must not call the activity's dispatchKeyEvent, which may be the caller itself; the view
     * and callback are not needed since Android 9.
     */
    public static boolean dispatchKeyEvent(Component component, View root, Window.Callback callback, KeyEvent event) {
        return component != null && component.superDispatchKeyEvent(event);
    }
}
