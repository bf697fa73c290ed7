// Stand-in for com.orhanobut.logger.PrettyFormatStrategy (logger 2.x)
package d.e.a;

/** Writes each line of a message under the builder's tag (plus "-" and the call's tag, if any). */
public class m implements FormatStrategy {
    private final LogStrategy logStrategy;
    private final String tag;

    public m(a_2 builder, Object unused) {
        logStrategy = builder.d;
        tag = builder.e;
    }

    @Override
    public void log(int priority, String onceTag, String message) {
        String fullTag = onceTag == null ? tag : tag + "-" + onceTag;
        for (String line : message.split("\n")) {
            logStrategy.log(priority, fullTag, line);
        }
    }

    /** Builder; the caller fills d and e. */
    public static class a_2 {
        public LogStrategy d;
        public String e;

        public a_2(Object unused) {
        }
    }
}
