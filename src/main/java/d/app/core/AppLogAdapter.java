package d.app.core;

import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * The application's logcat adapter: every message goes out through the pretty format strategy.
 */
public class AppLogAdapter extends AndroidLogAdapter {

    public AppLogAdapter(Context context, PrettyFormatStrategy formatStrategy) {
        super(formatStrategy);
    }
}
