/*
 * Shows message details and errors in MessageDetailsActivity. what=3 takes the parcelled
 * MessageInfo from "messageNoticeBean", stores it on the activity and fills the content, title and
 * date views. what=119 shows "msg" as a toast.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velbeza.hyq.activity.MessageDetailsActivity;

public class MessageDetailsHandler extends Handler {
	public final MessageDetailsActivity activity;

	public MessageDetailsHandler(MessageDetailsActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void handleMessage(Message m) {
		super.handleMessage(m);
		switch (m.what) {
		case 3:
			Bundle b = m.getData();
            activity.messageInfo = b.getParcelable("messageNoticeBean");
            activity.contentView.setText(activity.messageInfo.content);
            activity.titleView.setText(activity.messageInfo.title);
            activity.dateView.setText(activity.messageInfo.createTime);
			break;
		case 119:
			Bundle b2 = m.getData();
            activity.showToast(b2.getString("msg"));
			break;
		}
	}
}
