/*
 * Click listener that cancels login: it sets AppState.loginCancelled, closes the LoginActivity and
 * hides its keyboard.
 */
package app.activity.listener;

import android.view.View;

import app.util.AppState;
import com.velbeza.hyq.activity.LoginActivity;

/**
 * 登录接口监听器
 */
public class LoginCloseListener implements View.OnClickListener {

    public final LoginActivity loginActivity;

    public LoginCloseListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        // The shared backPressHandler is told to switch to index 0 only when AppState.loginMode is
        // 2, before the screen closes.
        if (AppState.loginMode == 2) {
            LoginActivity.backPressHandler.onIndexChanged(0);
        }
        AppState.loginCancelled = true;
        this.loginActivity.finish();
        this.loginActivity.hideKeyboardFromWindow();
    }
}
