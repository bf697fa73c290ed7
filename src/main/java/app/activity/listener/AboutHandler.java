package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.Glide;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.AboutActivity;

// Handles UI messages for AboutActivity
public class AboutHandler extends Handler {

    public final AboutActivity activity;

    public AboutHandler(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Messages 1, 2 and 3 form a chain: each case starts the next load only after its own
            // reply succeeded.
            case 1:
                // Only the first entry's remarks is used; an empty reply leaves the version text
                // as it is and the chain goes on.
                if (!activity.versionDictList.isEmpty()) {
                    AboutActivity.setDictValue(activity, activity.versionDictList.get(0).get("remarks"));
                    activity.versionText.setText(AboutActivity.getDictValue(activity));
                }
                AboutActivity.loadWebChatPhotoFor(activity);
                break;
            case 2:
                // The same holds for photoDictList: without an entry no photo is loaded.
                if (!activity.photoDictList.isEmpty()) {
                    String photoUrl = activity.photoDictList.get(0).get("remarks");
                    Glide.with(activity).load(photoUrl).dontAnimate()
                            .placeholder(R.mipmap.unloadphoto_img)
                            .error(R.mipmap.unloadphoto_img).into(activity.qrCodeImage);
                }
                AboutActivity.loadParkIntroduceFor(activity);
                break;
            case 3:
                if (!activity.introduceDictList.isEmpty()) {
                    activity.introduction = activity.introduceDictList.get(0).get("remarks");
                }
                break;
            case 119:
                Bundle data = msg.getData();
                activity.showToast(data.getString("msg"));
                break;
        }
    }
}
