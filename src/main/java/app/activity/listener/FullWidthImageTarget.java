/*
 * Sizes ServiceDetailActivity's serviceDetailImg to the detail bitmap that ServiceDetailHandler
 * requested, then loads the detail photo into it. The URL for that second load is rebuilt from
 * activity.productInfo as webImgPath plus detailsPhoto, not kept from the first request.
 * productInfo must therefore still hold the same item when the bitmap arrives.
 */
package app.activity.listener;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velbeza.hyq.R;

public class FullWidthImageTarget extends SimpleTarget {
    public final ServiceDetailHandler host;

    public FullWidthImageTarget(ServiceDetailHandler handler, int width, int height) {
        // The handler passes Integer.MIN_VALUE for both values, which is Glide's
        // Target.SIZE_ORIGINAL, so the bitmap arrives at its source size.
        super(width, height);
        this.host = handler;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        int scaledHeight = ((Bitmap) resource).getHeight();
        ViewGroup.LayoutParams params = this.host.activity.serviceDetailImg.getLayoutParams();
        // The height copies the bitmap height, so an 800 pixel tall bitmap gives an 800 pixel tall
        // view.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = scaledHeight;
        this.host.activity.serviceDetailImg.setLayoutParams(params);

        Glide.with(this.host.activity.context)
                .load(host.activity.productInfo.webImgPath + this.host.activity.productInfo.detailsPhoto)
                .placeholder(R.mipmap.unloadphoto_img).dontTransform()
                .into(this.host.activity.serviceDetailImg);
    }
}
