// Stand-in for com.orhanobut.logger.CsvFormatStrategy (logger 2.x)
package d.e.a;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Formats a message as one CSV line: millis, date text, level letter, tag, message. */
public class c_2 implements FormatStrategy {
    private final Date date;
    private final SimpleDateFormat dateFormat;
    private final LogStrategy logStrategy;
    private final String tag;

    public c_2(a_2 builder, Object unused) {
        date = builder.a;
        dateFormat = builder.b;
        logStrategy = builder.c;
        tag = builder.d;
    }

    public static a_2 a() {
        return new a_2();
    }

    /** Synchronized because the Date and SimpleDateFormat are shared across threads. */
    @Override
    public synchronized void log(int priority, String onceTag, String message) {
        String fullTag = onceTag == null ? tag : tag + "-" + onceTag;
        date.setTime(System.currentTimeMillis());
        // Priorities run from Log.VERBOSE (2) to Log.ASSERT (7).
        logStrategy.log(priority, fullTag, date.getTime() + "," + dateFormat.format(date) + ","
                + "??VDIWEA".charAt(priority) + "," + fullTag + "," + message.replace("\n", " <br> ") + "\n");
    }

    /** Builder; the caller fills every field. */
    public static class a_2 {
        public Date a;
        public SimpleDateFormat b;
        public LogStrategy c;
        public String d;
    }
}
