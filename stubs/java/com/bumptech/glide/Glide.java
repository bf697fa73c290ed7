// Stand-in for com.bumptech.glide.Glide (Glide 4.x), built on the platform's own classes
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public final class Glide {
    /** with(FragmentActivity): requests for an activity's views. */
    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
