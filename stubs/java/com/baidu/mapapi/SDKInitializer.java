// Stand-in for com.baidu.mapapi.SDKInitializer (Baidu map SDK): plain stand-in, not a rebuild
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.vi.VIContext;

public final class SDKInitializer {
    /** The coordinate system in use (the inlined setCoordType). */
    public static CoordType a;

    /** Keeps the application context in VIContext.a. */
    public static void initialize(Context context) {
        VIContext.a = context.getApplicationContext();
    }
}
