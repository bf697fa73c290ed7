/*
 * Handler for NoticeDetailsActivity. what=3 shows the notice whose bean NoticeDetailsCallback put
 * in the bundle, and what=119 shows the bundled "msg" as a toast.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velbeza.hyq.activity.NoticeDetailsActivity;

import bean.NoticeDetailBean;

public class NoticeDetailsHandler extends Handler {

    public final NoticeDetailsActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                Bundle bundle = msg.getData();

                // The bean from the bundle replaces activity.noticeInfo before its content, title
                // and creation time fill the three text views.
                activity.noticeInfo = (NoticeDetailBean) bundle.getSerializable("noticeDetailBean");

                activity.contentView.setText(activity.noticeInfo.content);
                activity.titleView.setText(activity.noticeInfo.title);
                activity.dateView.setText(activity.noticeInfo.createTime);
                break;
            case 119:
                // bundle is declared in case 3 but is scoped to the whole switch, so it is
                // assigned here before use.
                bundle = msg.getData();

                activity.showToast(bundle.getString("msg"));
                break;
            default:
                break;
        }
    }

    public NoticeDetailsHandler(NoticeDetailsActivity activity) {
        super();
        this.activity = activity;
    }
}
