/*
 * Click listener that closes ForgetPassWordActivity by finishing it, with no other cleanup or
 * result set.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.ForgetPassWordActivity;

public class ForgetPassWordCloseListener implements View.OnClickListener {

    public final ForgetPassWordActivity activity;

    public ForgetPassWordCloseListener(ForgetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
