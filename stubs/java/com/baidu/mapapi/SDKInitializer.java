// Stand-in for com.baidu.mapapi.SDKInitializer (Baidu map SDK): plain stand-in, not a rebuild
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.vi.VIContext;

public final class SDKInitializer {
    /** Keeps the application context for VIContext.getContext. */
    public static void initialize(Context context) {
        VIContext.init(context.getApplicationContext());
    }

    /** No map is drawn here, so the coordinate type is not kept. */
    public static void setCoordType(CoordType type) {
    }
}
