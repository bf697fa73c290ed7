/*
 * Maps the chosen dialog item to the string passed to updateSex. Item 0 gives "1" and item 1 gives
 * "2". Any other which value, including negative ones, gives "0".
 */
package app.activity.listener;

import android.content.DialogInterface;

import com.velbeza.hyq.activity.UserInfoActivity;

public class UserInfoDialogListener implements DialogInterface.OnClickListener {

    public final UserInfoActivity activity;

    public UserInfoDialogListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            UserInfoActivity.updateSex(activity, "1");
        } else if (which == 1) {
            UserInfoActivity.updateSex(activity, "2");
        } else {
            UserInfoActivity.updateSex(activity, "0");
        }
    }
}
