/*
 * Applies the results that ActivityDetailCallback posts to ActivityDetailActivity's views, on the
 * handler's thread. what 1 reads an ActivityDetailsBean from the bundle, fills the content, title,
 * date and address views, and starts two Glide bitmap loads. Their targets, ParkImageTarget and
 * ActivityImageTarget, size and fill the two image views. what 119 shows the bundle's msg as a
 * toast.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.ActivityDetailActivity;
import common.StringUtils;

public class ActivityDetailHandler extends Handler {


    public final ActivityDetailActivity activity;

    public ActivityDetailHandler(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Bundle data = msg.getData();
                activity.details = data.getParcelable("activityDetailsBean");
                // Content that is exactly "" or one space hides the text view. Any other value,
                // two spaces included, is shown as it is.
                if ("".equals(activity.details.content) || " ".equals(activity.details.content)) {
                    activity.contentText.setVisibility(View.GONE);
                } else {
                    activity.contentText.setVisibility(View.VISIBLE);
                    activity.contentText.setText(activity.details.content);
                }
                activity.parkTitle.setText(activity.details.title);
                // A startTime of A and an endTime of B show as A至B, with no spaces added.
                activity.dateText.setText(activity.details.startTime + "至" + activity.details.endTime);
                activity.localText.setText(activity.details.address);
                // Both URLs are webImgPath with the file name appended and no separator added. For
                // example, a base of .../img/ and a photo of a.jpg give .../img/a.jpg.
                String url = activity.details.webImgPath + activity.details.photo;
                String url2 = activity.details.webImgPath + activity.details.photoDetailes;
                Logger.d(StringUtils.joinLabel("图片Url--park_img>", url));
                // The bitmap is delivered to ParkImageTarget, which sizes parkImage from the
                // bitmap's height and then loads the same URL into it.
                RequestBuilder requestBuilder = Glide.with(activity)
                        .asBitmap();
                requestBuilder.load(url);
                requestBuilder.placeholder(R.mipmap.unloadphoto_img)
                        .error(R.mipmap.unloadphoto_img)
                        .into(new ParkImageTarget(this, url));
                // This second request feeds ActivityImageTarget, which does the same for
                // activityImage using the photoDetailes URL.
                RequestBuilder requestBuilder2 = Glide.with(activity)
                        .asBitmap();
                requestBuilder2.load(url2);
                requestBuilder2.dontTransform()
                        .placeholder(R.mipmap.unloadphoto_img)
                        .error(R.mipmap.unloadphoto_img)
                        .into(new ActivityImageTarget(this, url2));
                break;
            // what 119 carries the toast text from the callback's failure and error-code paths.
            case 119:
                Bundle data1 = msg.getData();
                activity.showToast(data1.getString("msg"));
                break;
            default:
                break;
        }
    }


}
