/*
 * Forwards VerifyCodeView input events to ModifyPasswordActivity: a complete entry triggers
 * checkCode at once, while an incomplete one is only logged.
 */
package app.activity.listener;

import com.velbeza.hyq.activity.ModifyPasswordActivity;
import com.velbeza.hyq.view.VerifyCodeView;

import com.orhanobut.logger.Logger;

public class ModifyPasswordCodeInputListener implements VerifyCodeView.OnInputListener {
    public final ModifyPasswordActivity activity;

    public ModifyPasswordCodeInputListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputComplete() {//输入完成自动提交
        Logger.d("输入完成");
        // Runs on every complete report, so completing the entry again checks the code again.
        activity.checkCode();
    }

    @Override
    public void onInputIncomplete() {
        // Incomplete input takes no action on the screen.
        Logger.d("输入没有完成");
    }
}
