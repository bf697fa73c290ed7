// Stand-in for the QQ Connect SDK's com.tencent.open.log.SLog: plain stand-in, not a rebuild
package com.tencent.open.log;

import android.util.Log;

public final class SLog {
    /** Info level, to android.util.Log. */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
