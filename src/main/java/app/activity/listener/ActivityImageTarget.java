package app.activity.listener;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.velbeza.hyq.R;

/**
 * Works on activityImage, not parkImage: it sizes the view from the delivered bitmap and then
 * loads uri into it. ActivityDetailHandler passes the photoDetailes address.
 */
public class ActivityImageTarget extends d.b.a.g.a.g_2 {
    public final ActivityDetailHandler handler;
    public final String uri;

    public ActivityImageTarget(ActivityDetailHandler handler, String uri) {
        this.handler = handler;
        this.uri = uri;
    }

    @Override
    public void a(Object resource, d.b.a.g.b.b_2 transition) {
        int scaledHeight = ((Bitmap) resource).getHeight();
        ViewGroup.LayoutParams linearParams = handler.activity.activityImage.getLayoutParams();
        // The height copies the bitmap's pixel height.
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams.height = scaledHeight;
        handler.activity.activityImage.setLayoutParams(linearParams);
        ((d.b.a.l) ((d.b.a.l) d.b.a.b_2.b(handler.activity.context)
                .a(uri)
                .b(R.mipmap.unloadphoto_img))
                .b())
                .a(handler.activity.activityImage);
    }
}
