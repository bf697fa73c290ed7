// Stand-in for okhttp3.internal.Util, handing on to OkHttp 3.14.9
package f.a;

import java.util.concurrent.TimeUnit;

public final class c_2 {
    /** checkDuration: the duration in ms; throws if negative, too large for int, or rounds to 0. */
    public static int a(String name, long duration, TimeUnit unit) {
        return okhttp3.internal.Util.checkDuration(name, duration, unit);
    }
}
