// Stand-in for the QQ Connect SDK's UIListenerManager (com.tencent.connect.common): plain stand-in, not a rebuild
package opensdk.common;

import android.content.Intent;

public final class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    /** No QQ login is ever pending here, so no result is handled: false. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, Object listener) {
        return false;
    }
}
