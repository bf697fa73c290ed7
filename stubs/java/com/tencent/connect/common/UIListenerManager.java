// Stand-in for the QQ Connect SDK's com.tencent.connect.common.UIListenerManager: plain stand-in, not a rebuild
package com.tencent.connect.common;

import android.content.Intent;

public final class UIListenerManager {
    private static final UIListenerManager INSTANCE = new UIListenerManager();

    public static UIListenerManager getInstance() {
        return INSTANCE;
    }

    /** No QQ login is ever pending here, so no result is handled: false. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, Object listener) {
        return false;
    }
}
