package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.MessageAuthActivity;

// Starts the countdown and resends the code when sending is allowed
public class MessageAuthResendListener implements View.OnClickListener {

    public final MessageAuthActivity activity;

    public MessageAuthResendListener(MessageAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the button is not ready. The countdown starts before the resend
        // request is made.
        if (activity.countDownButton.isReady()) {
            activity.countDownButton.startCountDown();
            MessageAuthActivity.resendCode(activity);
        }
    }
}
