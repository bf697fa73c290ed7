// Stand-in for com.orhanobut.logger.FormatStrategy (logger 2.x)
package d.e.a;

/** Turns a message into the text that a LogStrategy writes. */
public interface FormatStrategy {
    void log(int priority, String tag, String message);
}
