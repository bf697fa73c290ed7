package app.activity.listener;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.velbeza.hyq.R;

/**
 * Receives the bitmap for serviceDetailImg, sizes the view from it, and then loads webImgPath plus
 * detailsPhoto into the view.
 */
public class FullWidthImageTarget extends d.b.a.g.a.g_2 {
    public final ServiceDetailHandler host;

    public FullWidthImageTarget(ServiceDetailHandler handler, int width, int height) {
        super(width, height);
        this.host = handler;
    }

    @Override
    public void a(Object resource, d.b.a.g.b.b_2 transition) {
        int scaledHeight = ((Bitmap) resource).getHeight();
        ViewGroup.LayoutParams params = this.host.activity.serviceDetailImg.getLayoutParams();
        // The height copies the bitmap height, so an 800 pixel tall bitmap gives an 800 pixel tall
        // view.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = scaledHeight;
        this.host.activity.serviceDetailImg.setLayoutParams(params);

        ((d.b.a.l) ((d.b.a.l) d.b.a.b_2.b(this.host.activity.context)
                .a(host.activity.productInfo.webImgPath + this.host.activity.productInfo.detailsPhoto)
                .b(R.mipmap.unloadphoto_img)).b())
                .a(this.host.activity.serviceDetailImg);
    }
}
