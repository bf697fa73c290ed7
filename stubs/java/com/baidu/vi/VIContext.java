// Stand-in for com.baidu.vi.VIContext (Baidu map SDK): plain stand-in, not a rebuild
package com.baidu.vi;

import android.content.Context;

public final class VIContext {
    /** The application context, set by SDKInitializer.initialize. */
    private static Context context;

    public static void init(Context context) {
        VIContext.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
