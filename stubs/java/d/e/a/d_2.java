// Stand-in for com.orhanobut.logger.DiskLogAdapter (logger 2.x)
package d.e.a;

/** Accepts every message and hands it to its (disk) format strategy. */
public class d_2 implements LogAdapter {
    private final FormatStrategy formatStrategy;

    public d_2(FormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }
}
