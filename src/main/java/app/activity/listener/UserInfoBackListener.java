/*
 * On tap, runs UserInfoActivity's static updateCallback when isUpdated returns true, then finishes
 * the activity in either case.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.UserInfoActivity;

public class UserInfoBackListener implements View.OnClickListener {

    public final UserInfoActivity activity;

    @Override
    public void onClick(View v) {
        if (UserInfoActivity.isUpdated(activity)) {
            UserInfoActivity.updateCallback.onTap();
        }
        activity.finish();
    }

    public UserInfoBackListener(UserInfoActivity activity) {
        this.activity = activity;
    }
}
