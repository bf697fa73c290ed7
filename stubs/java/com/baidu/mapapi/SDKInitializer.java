// Stand-in for com.baidu.mapapi.SDKInitializer (Baidu map SDK): plain stand-in, not a rebuild
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.vi.VIContext;

public final class SDKInitializer {
    /** The coordinate system in use. */
    private static CoordType coordType;

    /** Keeps the application context for VIContext.getContext. */
    public static void initialize(Context context) {
        VIContext.init(context.getApplicationContext());
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
