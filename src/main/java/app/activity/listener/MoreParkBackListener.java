/*
 * Click listener that finishes MoreParkActivity when tapped, with no other work.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.MoreParkActivity;

public class MoreParkBackListener implements View.OnClickListener {

    public final MoreParkActivity activity;

    public MoreParkBackListener(MoreParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
