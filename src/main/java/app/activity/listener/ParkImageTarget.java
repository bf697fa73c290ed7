/*
 * Glide target for ActivityDetailActivity's park image. When the bitmap for uri is ready,
 * parkImage is made as wide as its parent and as tall as the bitmap. The same uri is then loaded
 * into parkImage with a placeholder and no transform.
 */
package app.activity.listener;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velbeza.hyq.R;

public class ParkImageTarget extends SimpleTarget {

    public final ActivityDetailHandler handler;
    public final String uri;

    public ParkImageTarget(ActivityDetailHandler handler, String uri) {
        this.handler = handler;
        this.uri = uri;

    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // For example, a 720x400 bitmap makes parkImage 400 pixels tall while it spans the full
        // parent width.
        int scaledHeight = ((Bitmap) resource).getHeight();
        ViewGroup.LayoutParams linearParams = handler.activity.parkImage
                .getLayoutParams();
        // The height copies the bitmap's pixel height.
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams.height = scaledHeight;
        handler.activity.parkImage.setLayoutParams(linearParams);

        // This load uses handler.activity.context, while the first request in
        // ActivityDetailHandler was made with the activity itself.
        Glide.with(handler.activity.context)
                .load(uri)
                .placeholder(R.mipmap.unloadphoto_img)
                .dontTransform()
                .into(handler.activity.parkImage);
    }
}
