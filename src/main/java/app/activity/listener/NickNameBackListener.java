/*
 * Click listener that leaves the nickname-setting screen by finishing the NickNameSettingActivity
 * given to its constructor. It does nothing with the text typed in the field.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.NickNameSettingActivity;

/**
 * 退出设置昵称界面监听
 *
 */
public class NickNameBackListener implements View.OnClickListener {

	public final NickNameSettingActivity activity;

    public NickNameBackListener(NickNameSettingActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View view) {
		activity.finish();
	}
}
