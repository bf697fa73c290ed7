// Stand-in for com.bumptech.glide.RequestBuilder (Glide 4.x), built on the platform's own classes
package d.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import d.b.a.g.a.g_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

/**
 * One image request. A resource id is set at once; a URL is fetched and decoded on a background
 * thread and delivered on the main thread.
 */
public class l extends d.b.a.g.a_2<l> {
    /** The latest request per view (main thread only), so a slow earlier load cannot win. */
    private static final Map<ImageView, l> LATEST = new WeakHashMap<>();

    final Context context;
    private Object model;

    l(Context context) {
        this.context = context;
    }

    /** load(String): the URL to fetch. */
    public l a(String url) {
        model = url;
        return this;
    }

    /** load(Integer): a drawable resource id. */
    public l a(Integer resId) {
        model = resId;
        return this;
    }

    /** into(ImageView): shows the placeholder, then the image, or the error image on failure. */
    public Object a(final ImageView view) {
        LATEST.put(view, this);
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return view;
        }
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        fetch(bitmap -> {
            if (LATEST.get(view) != this) {
                return;
            }
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else if (error != 0) {
                view.setImageResource(error);
            }
        });
        return view;
    }

    /** into(ImageView) under its real name, for the com.bumptech.glide.Glide chain. */
    public Object into(ImageView view) {
        return a(view);
    }

    /** into(Target): the target gets the Bitmap on the main thread; nothing on failure. */
    public <Y extends g_2> Y a(final Y target) {
        fetch(bitmap -> {
            if (bitmap != null) {
                target.a(bitmap, null);
            }
        });
        return target;
    }

    /** Decodes the model off the main thread and hands the Bitmap (null on failure) to done there. */
    private void fetch(final Consumer<Bitmap> done) {
        final Object source = model;
        Thread thread = new Thread(() -> {
            Bitmap bitmap = null;
            if (source instanceof Integer) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) source);
            } else {
                try (InputStream in = new URL((String) source).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    // Bad URL, unreachable host or HTTP error: reported as a failure below.
                }
            }
            if (bitmap != null && transform != null) {
                bitmap = transform.transform(bitmap);
            }
            final Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> done.accept(result));
        }, "image-load");
        thread.setDaemon(true);
        thread.start();
    }
}
