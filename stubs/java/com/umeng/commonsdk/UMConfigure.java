// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng analytics): plain stand-in, not a rebuild
package com.umeng.commonsdk;

import android.content.Context;

/** Nothing is collected or sent. */
public final class UMConfigure {
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
