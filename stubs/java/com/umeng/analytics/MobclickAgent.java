// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics): plain stand-in, not a rebuild
package com.umeng.analytics;

import android.content.Context;

/** Nothing is collected or sent. */
public final class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
