/*
 * Listens to VerifyCodeView. When input is complete, it trims surrounding whitespace from the
 * entered text and passes it, with the activity, to MessageAuthActivity.submitLogin. Incomplete
 * input is only logged.
 */
package app.activity.listener;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.activity.MessageAuthActivity;
import com.velbeza.hyq.view.VerifyCodeView;

public class MessageAuthCodeInputListener implements VerifyCodeView.OnInputListener {
    public final MessageAuthActivity activity;

    public MessageAuthCodeInputListener(MessageAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputComplete() {
        Logger.d("输入完成");
        MessageAuthActivity.submitLogin(activity,
                activity.verifyCodeView.getEditText().getText().toString().trim());
    }

    @Override
    public void onInputIncomplete() {
        Logger.d("输入没有完成");
    }
}
