// Stand-in for com.bumptech.glide.RequestManager (Glide 4.x)
package d.b.a;

import android.content.Context;

/** Starts image requests for one context. */
public class n {
    final Context context;

    n(Context context) {
        this.context = context;
    }

    /** load(String): an image URL. */
    public l a(String url) {
        return new l(context).a(url);
    }

    /** asBitmap: the request's targets get a Bitmap (as every request here decodes to one). */
    public l d() {
        return new l(context);
    }

    /** load(Object) for the com.bumptech.glide.Glide chain: a resource id or a URL. */
    public l load(Object model) {
        return model instanceof Integer ? d().a((Integer) model) : d().a(String.valueOf(model));
    }
}
