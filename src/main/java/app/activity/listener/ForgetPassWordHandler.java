/*
 * Message handler that drives ForgetPassWordActivity's phone form and its toasts. Codes 1, 2 and 3
 * set the error line and switch the OK button between an enabled white-text look and a disabled
 * gray look. Code 33 unlocks the SMS-code field, and both 33 and 119 show the "msg" string as a
 * toast. Messages come from the activity and its network callbacks, such as
 * ChangePasswordCallback.
 */
package app.activity.listener;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.ForgetPassWordActivity;

import app.util.NetworkUtils;

public class ForgetPassWordHandler extends Handler {

    public final ForgetPassWordActivity activity;

    public ForgetPassWordHandler(ForgetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Bundle bundle = msg.getData();
                Logger.d("case 1" + bundle.getString("phone"));
                // Code 1 carries the typed number under "phone". NetworkUtils.isPhoneValid decides
                // between enabling the button with the error hidden, or the reverse.
                if (NetworkUtils.isPhoneValid(bundle.getString("phone"))) {
                    Logger.d("case 1  333333");
                    activity.errorText.setVisibility(View.GONE);
                    activity.okButton.setEnabled(true);
                    activity.okButton.setBackgroundResource(R.drawable.button_selector);
                    activity.okButton.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    Logger.d("case 1  11111111", new Object[0]);
                    activity.errorText.setVisibility(View.VISIBLE);
                    activity.errorText.setText("手机号格式错误");

                    activity.okButton.setEnabled(false);
                    activity.okButton.setBackgroundResource(R.drawable.button_circle_shape_gray);
                    activity.okButton.setTextColor(Color.parseColor("#9C9C9C"));
                }
                break;
            case 2:
                // Code 2 forces the invalid-number state without checking any input.
                Logger.d("case 1  2222222222", new Object[0]);
                activity.errorText.setVisibility(View.VISIBLE);
                activity.errorText.setText("手机号格式错误");

                activity.okButton.setEnabled(false);
                activity.okButton.setBackgroundResource(R.drawable.button_circle_shape_gray);
                activity.okButton.setTextColor(Color.parseColor("#9C9C9C"));

                break;

            case 3:
                // Code 3 is a neutral state: no error is shown, yet the button stays disabled.
                activity.errorText.setVisibility(View.GONE);

                activity.okButton.setEnabled(false);
                activity.okButton.setBackgroundResource(R.drawable.button_circle_shape_gray);
                activity.okButton.setTextColor(Color.parseColor("#9C9C9C"));
                break;

            case 33:
                // ForgetPassWordSmsCodeCallback sends 33 after a 200 reply, so the code field is
                // enabled and focused.
                activity.authCodeInput.setEnabled(true);
                activity.authCodeInput.requestFocus();
                // falls through to show the message

            case 119:
                // bundle is declared under case 1 but is scoped to the whole switch. When control
                // jumps straight to 119 or 33 it is unassigned, so it is read afresh here.
                bundle = msg.getData();

                activity.showToast(bundle.getString("msg"));
                break;

            default:
                break;
        }
    }
}
