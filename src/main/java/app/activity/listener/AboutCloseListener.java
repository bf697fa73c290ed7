/*
 * Closes the AboutActivity it was constructed with whenever the view it is attached to is clicked.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.AboutActivity;

/**
 * 关于我们回调接口
 */
public class AboutCloseListener implements View.OnClickListener {
    public final AboutActivity aboutActivity;

    public AboutCloseListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }


    @Override
    public void onClick(View v) {
        this.aboutActivity.finish();
    }
}
