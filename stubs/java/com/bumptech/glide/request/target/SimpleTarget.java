// Stand-in for com.bumptech.glide.request.target.SimpleTarget (Glide 4.x)
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

/** Receives the loaded resource; here always a Bitmap at its original size. */
public abstract class SimpleTarget {
    public SimpleTarget() {
    }

    /** The requested size is not used: the bitmap is delivered as decoded. */
    public SimpleTarget(int width, int height) {
    }

    /** On the main thread. */
    public abstract void onResourceReady(Object resource, Transition transition);
}
