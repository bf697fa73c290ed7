// Stand-in for com.bumptech.glide.RequestManager (Glide 4.x)
package com.bumptech.glide;

import android.content.Context;

/** Starts image requests for one context. */
public class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** An image URL. */
    public RequestBuilder load(String url) {
        return new RequestBuilder(context).load(url);
    }

    /** A drawable resource id. */
    public RequestBuilder load(Integer resId) {
        return new RequestBuilder(context).load(resId);
    }

    /** The request's targets get a Bitmap (as every request here decodes to one). */
    public RequestBuilder asBitmap() {
        return new RequestBuilder(context);
    }
}
