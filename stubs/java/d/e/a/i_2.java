// Stand-in for com.orhanobut.logger.LogcatLogStrategy (logger 2.x)
package d.e.a;

import android.util.Log;

/** Writes to android.util.Log. */
public class i_2 implements LogStrategy {
    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
