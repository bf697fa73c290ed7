// Stand-in for com.baidu.vi.VIContext (Baidu map SDK): plain stand-in, not a rebuild
package com.baidu.vi;

import android.content.Context;

public final class VIContext {
    /** The application context, set by SDKInitializer.initialize. */
    public static Context a;
}
