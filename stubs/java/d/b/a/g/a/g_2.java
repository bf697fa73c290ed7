// Stand-in for com.bumptech.glide.request.target.SimpleTarget (Glide 4.x)
package d.b.a.g.a;

/** Receives the loaded resource; here always a Bitmap at its original size. */
public abstract class g_2 {
    public g_2() {
    }

    /** The requested size is not used: the bitmap is delivered as decoded. */
    public g_2(int width, int height) {
    }

    /** onResourceReady, on the main thread. */
    public abstract void a(Object resource, d.b.a.g.b.b_2 transition);
}
