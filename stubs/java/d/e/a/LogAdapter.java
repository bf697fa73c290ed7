// Stand-in for com.orhanobut.logger.LogAdapter (logger 2.x)
package d.e.a;

/** One output of the logger; the printer hands each message to every adapter that accepts it. */
public interface LogAdapter {
    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String message);
}
