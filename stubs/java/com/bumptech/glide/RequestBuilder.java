// Stand-in for com.bumptech.glide.RequestBuilder (Glide 4.x), built on the platform's own classes
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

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
public class RequestBuilder extends BaseRequestOptions<RequestBuilder> {
    /** The latest request per view (main thread only), so a slow earlier load cannot win. */
    private static final Map<ImageView, RequestBuilder> LATEST = new WeakHashMap<>();

    final Context context;
    private Object model;

    RequestBuilder(Context context) {
        this.context = context;
    }

    /** The URL to fetch. */
    public RequestBuilder load(String url) {
        model = url;
        return this;
    }

    /** A drawable resource id. */
    public RequestBuilder load(Integer resId) {
        model = resId;
        return this;
    }

    /** Shows the placeholder, then the image, or the error image on failure. */
    public Object into(final ImageView view) {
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

    /** The target gets the Bitmap on the main thread; nothing on failure. */
    public <Y extends SimpleTarget> Y into(final Y target) {
        fetch(bitmap -> {
            if (bitmap != null) {
                target.onResourceReady(bitmap, null);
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
