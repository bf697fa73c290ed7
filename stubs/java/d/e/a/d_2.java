// Stand-in for com.orhanobut.logger.DiskLogAdapter (logger 2.x)
package d.e.a;

/** Accepts every message and hands it to its (disk) format strategy, as AndroidLogAdapter does. */
public class d_2 extends AndroidLogAdapter {

    public d_2(FormatStrategy formatStrategy) {
        super(formatStrategy);
    }
}
