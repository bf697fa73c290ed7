// Stand-in for com.bumptech.glide.Glide (Glide 4.x, real name), handing on to the d.b.a stand-ins
package com.bumptech.glide;

import android.app.Activity;

import d.b.a.b_2;
import d.b.a.n;

public final class Glide {
    /** with(FragmentActivity); the chain goes on with load(..).b(placeholder).into(view). */
    public static n with(Activity activity) {
        return b_2.a(activity);
    }
}
