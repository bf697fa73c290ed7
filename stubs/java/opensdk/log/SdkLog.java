// Stand-in for the QQ Connect SDK's SLog (com.tencent.open.log): plain stand-in, not a rebuild
package opensdk.log;

import android.util.Log;

public final class SdkLog {
    /** Info level, to android.util.Log. */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
