/*
 * Click listener that finishes SettingActivity, so tapping the attached view closes the settings
 * screen.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.SettingActivity;

public class SettingBackListener implements View.OnClickListener {
	public final SettingActivity activity;

    public SettingBackListener(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
    	activity.finish();
    }

	
}
