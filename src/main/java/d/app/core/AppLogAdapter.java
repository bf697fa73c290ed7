package d.app.core;

import android.content.Context;

import d.e.a.AndroidLogAdapter;
import d.e.a.m;

/**
 * The application's logcat adapter: every message goes out through the pretty format strategy.
 */
public class AppLogAdapter extends AndroidLogAdapter {

    public AppLogAdapter(Context context, m formatStrategy) {
        super(formatStrategy);
    }
}
