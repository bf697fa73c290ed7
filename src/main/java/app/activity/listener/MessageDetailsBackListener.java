/*
 * Click listener that finishes MessageDetailsActivity, closing the message-details screen when the
 * attached view is tapped.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.MessageDetailsActivity;

public class MessageDetailsBackListener implements View.OnClickListener {
	public final MessageDetailsActivity activity;

    public MessageDetailsBackListener(MessageDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View arg0) {
    	activity.finish();
    }

	
}
