/*
 * Click listener that finishes ModifyPasswordActivity when tapped, with no other work.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.ModifyPasswordActivity;

public class ModifyPasswordBackListener implements View.OnClickListener {

    public final ModifyPasswordActivity activity;

    public ModifyPasswordBackListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
