/*
 * Click listener for the feedback screen's back control. It finishes the FeedBackActivity it was
 * built with and keeps no other state.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.FeedBackActivity;

/**
 * 反馈界面的退回事件
 *
 */
public class FeedBackBackListener implements View.OnClickListener {

	public final FeedBackActivity activity;

    public FeedBackBackListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(View view) {
		activity.finish();
	}
}
