/*
 * Click listener that ends SetPwdActivity by calling finish(). It reads nothing from the clicked
 * view.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.SetPwdActivity;

public class SetPwdCloseListener implements View.OnClickListener {
    public final SetPwdActivity activity;

    public SetPwdCloseListener(SetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        activity.finish();
    }
}
