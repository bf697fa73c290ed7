// Stand-in for com.orhanobut.logger.Logger (logger 2.x)
package d.e.a;

import android.util.Log;

/** Static logging front; with no adapter added, messages go nowhere. */
public final class j {
    /** The printer; adapters are added to a.b. */
    public static final LoggerPrinter a = new LoggerPrinter();

    /** Logger.d: debug; the message is a String.format pattern only when args are given. */
    public static void b(String message, Object... args) {
        a.log(Log.DEBUG, message, args);
    }

    /** Logger.e: error, formatted like b. */
    public static void a(String message, Object... args) {
        a.log(Log.ERROR, message, args);
    }
}
