/*
 * Handler for the nickname screen. A message with what 119 is shown through the activity's
 * showToast with the Bundle's "msg" string; every other code is dropped without effect.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velbeza.hyq.activity.NickNameSettingActivity;

/**
 * 设置昵称的handler
 *
 */
public class NickNameHandler extends Handler {

	public final NickNameSettingActivity activity;

	public NickNameHandler(NickNameSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 119:
				Bundle data = msg.getData();
				activity.showToast(data.getString("msg"));
				break;
			default:
				break;
		}
	}
}
