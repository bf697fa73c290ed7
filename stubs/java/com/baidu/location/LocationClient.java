// Stand-in for com.baidu.location.LocationClient (Baidu location SDK): plain stand-in, not a rebuild
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Gives one fix per start(), read from the system property "hyq.location" as "lat,lng" (e.g.
 * "39.9,116.4"). With the property unset no fix is delivered; options are ignored.
 */
public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    /** Posts the fix to the listeners on the main thread, unless stop() comes first. */
    public void start() {
        started = true;
        String setting = System.getProperty("hyq.location");
        if (setting == null) {
            return;
        }
        String[] parts = setting.split(",");
        final BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()),
                Double.parseDouble(parts[1].trim()));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started) {
                for (BDAbstractLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
