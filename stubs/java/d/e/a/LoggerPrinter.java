// Stand-in for com.orhanobut.logger.LoggerPrinter (logger 2.x)
package d.e.a;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Formats a message and passes it to the registered adapters. */
public final class LoggerPrinter {
    /** The adapters; logging may run on any thread, so the list is copy-on-write. */
    public final List<LogAdapter> b = new CopyOnWriteArrayList<>();

    void log(int priority, String message, Object... args) {
        String text = args == null || args.length == 0 ? message : String.format(message, args);
        for (LogAdapter adapter : b) {
            if (adapter.isLoggable(priority, null)) {
                adapter.log(priority, null, text);
            }
        }
    }
}
