package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.ModifyPasswordActivity;

public class ModifyPasswordResendListener implements View.OnClickListener {
    public final ModifyPasswordActivity activity;

    public ModifyPasswordResendListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Resends the code only when the code view reports complete input. Otherwise the click is
        // ignored.
        if (activity.verifyCodeView.isComplete()) {
            ModifyPasswordActivity.resendCode(activity);
        }
    }
}
