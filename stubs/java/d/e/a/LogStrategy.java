// Stand-in for com.orhanobut.logger.LogStrategy (logger 2.x)
package d.e.a;

/** Writes formatted text somewhere (logcat, a file). */
public interface LogStrategy {
    void log(int priority, String tag, String message);
}
