/*
 * Click listener whose only action is to finish MessageNoticeActivity, closing that screen when
 * the attached view is tapped.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.MessageNoticeActivity;

public class MessageNoticeBackListener implements View.OnClickListener {
	public final MessageNoticeActivity activity;

    public MessageNoticeBackListener(MessageNoticeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
    	activity.finish();
    }

	
}
