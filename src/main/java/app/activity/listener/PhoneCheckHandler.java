/*
 * Handler that drives the phone-number check on SubmitOrderActivity by toggling the errorShow
 * label and the submit button. Code 1 validates the bundle's phone string with
 * NetworkUtils.isValidPhone. Code 2 forces the invalid look, code 3 disables the button without an
 * error, and code 119 shows a toast. Every branch that touches the button sets its enabled state,
 * background and text color together, so these three stay consistent.
 */
package app.activity.listener;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.SubmitOrderActivity;

import app.util.NetworkUtils;

public class PhoneCheckHandler extends Handler {

    public final SubmitOrderActivity activity;

    public PhoneCheckHandler(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Only a number that passes isValidPhone enables submit and hides the error text.
                boolean isPhone = NetworkUtils.isValidPhone(msg.getData().getString("phone"));
                if (isPhone) {
                    activity.errorShow.setVisibility(View.GONE);
                    activity.submitBtn.setEnabled(true);
                    activity.submitBtn.setBackgroundResource(R.drawable.button_selector);
                    // The enabled look uses the button_selector background and white text.
                    activity.submitBtn.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    // An invalid number shows the error text and reverts the button to the gray,
                    // disabled look.
                    activity.errorShow.setVisibility(View.VISIBLE);
                    activity.errorShow.setText("手机号格式错误");
                    activity.submitBtn.setEnabled(false);
                    activity.submitBtn.setBackgroundResource(R.drawable.button_circle_shape_gray);
                    activity.submitBtn.setTextColor(Color.parseColor("#9C9C9C"));
                }
                break;
            case 2:
                // Code 2 gives the same error text and gray button as an invalid number in code 1,
                // without running the check.
                activity.errorShow.setVisibility(View.VISIBLE);
                activity.errorShow.setText("手机号格式错误");
                activity.submitBtn.setEnabled(false);
                activity.submitBtn.setBackgroundResource(R.drawable.button_circle_shape_gray);
                activity.submitBtn.setTextColor(Color.parseColor("#9C9C9C"));
                break;
            case 3:
                // Code 3 hides the error but still keeps submit disabled.
                activity.errorShow.setVisibility(View.GONE);
                activity.submitBtn.setEnabled(false);
                activity.submitBtn.setBackgroundResource(R.drawable.button_circle_shape_gray);
                activity.submitBtn.setTextColor(Color.parseColor("#9C9C9C"));
                break;
            case 119:
                Bundle data = msg.getData();
                activity.showToast(data.getString("msg"));
                break;

        }
    }
}
