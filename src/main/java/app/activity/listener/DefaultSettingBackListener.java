/*
 * Click listener that finishes DefaultSettingActivity when tapped, without updating the user's
 * company.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.DefaultSettingActivity;

public class DefaultSettingBackListener implements View.OnClickListener {

    public final DefaultSettingActivity activity;

    public DefaultSettingBackListener(DefaultSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
