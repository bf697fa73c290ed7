/*
 * Runs on the activity's looper and applies messages to AddCompanyActivity's widgets. what=1
 * validates a phone number carried in the bundle under "phone", then enables or greys out the
 * submit button and shows or hides the error text. what=2 resets to the disabled state with the
 * error hidden, and what=119 shows the bundle's "msg" as a toast. Other codes are ignored.
 */
package app.activity.listener;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.AddCompanyActivity;

import app.util.NetworkUtils;
import common.StringUtils;
import log.Logger;

public class AddCompanyHandler extends Handler {
	public final AddCompanyActivity activity;
	public AddCompanyHandler(AddCompanyActivity activity) {
        this.activity = activity;
    }
	@Override
	public void handleMessage(Message m) {
		super.handleMessage(m);
		switch (m.what) {
		case 1: 
            Bundle lB = m.getData();
            Logger.print(StringUtils.newBuilder("case 1").append(lB.getString("phone")).toString());
            // NetworkUtils.isPhoneNumber decides validity. Each state sets error visibility,
            // enabled flag, background and text colour together, so a new state should set all
            // four.
            if (NetworkUtils.isPhoneNumber(lB.getString("phone"))) {
                Logger.print("case 1  333333");
                //手机号格式正确
                activity.errorText.setVisibility(View.GONE);
                activity.submitButton.setEnabled(true);
                activity.submitButton.setBackgroundResource(R.drawable.button_selector);
                activity.submitButton.setTextColor(Color.parseColor("#ffffff"));
            } else {
                Logger.print("case 1  11111111");
                //手机号格式错误
                activity.errorText.setVisibility(View.VISIBLE);
                activity.errorText.setText("手机号格式错误");
                activity.submitButton.setEnabled(false);
                activity.submitButton.setBackgroundResource(R.drawable.button_circle_shape_gray);
                activity.submitButton.setTextColor(Color.parseColor("#9C9C9C"));
            }
            break;
        // Unlike the invalid branch of case 1, this disables submit but hides the error text
        // instead of showing it.
        case 2:
            Logger.print("case 1  2222222222");
            activity.errorText.setVisibility(View.GONE);
            activity.submitButton.setEnabled(false);
            activity.submitButton.setBackgroundResource(R.drawable.button_circle_shape_gray);
            activity.submitButton.setTextColor(Color.parseColor("#9C9C9C"));
            break;
        case 119:
			Bundle b = m.getData();
            activity.showToast(b.getString("msg"));
            break;
		}
	}
}
