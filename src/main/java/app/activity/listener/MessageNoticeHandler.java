/*
 * Applies posted message-notice results to MessageNoticeActivity's views on the handler's thread.
 * Code 1 merges the new page into messageList and removes duplicates. It then compares the size
 * with totalCount to decide whether more pages can load, and creates or refreshes the adapter.
 * Code 2 shows the no-data layout, and code 119 shows the "msg" text as a toast.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velbeza.hyq.activity.MessageNoticeActivity;

import app.ui.adapter.MessageNoticeAdapter;
import app.util.NetworkUtils;
import com.orhanobut.logger.Logger;
import model.MessageInfo;

import java.util.ArrayList;

public class MessageNoticeHandler extends Handler {

    public final MessageNoticeActivity activity;

    public MessageNoticeHandler(MessageNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Bundle data = msg.getData();
                activity.messages = data.getParcelableArrayList("messageNoticeBeans");
                activity.messageList.addAll(activity.messages);
                // messageList is reassigned to the de-duplicated list, so the adapter has to be
                // given this reference below.
                activity.messageList = NetworkUtils.removeDuplicates((ArrayList<MessageInfo>) activity.messageList);
                // totalCount must parse as an int. For example, with totalCount "25" and 25 items
                // loaded, load-more is disabled; with 20 items it stays enabled.
                if (activity.messageList.size() >= Integer.parseInt(MessageNoticeActivity.getTotalCount(activity))) {
                    MessageNoticeActivity.getListView(activity).setPullLoadEnable(false);
                } else {
                    MessageNoticeActivity.getListView(activity).setPullLoadEnable(true);
                }
                Logger.d("信息数据大小--》" + activity.messageList.size());
                MessageNoticeActivity.getNoDataLayout(activity).setVisibility(View.GONE);
                MessageNoticeActivity.getListView(activity).setVisibility(View.VISIBLE);
                // On the first page the adapter is created with messageList. On later pages the
                // existing adapter is pointed at the reassigned list before it is notified.
                if (MessageNoticeActivity.getAdapter(activity) == null) {
                    MessageNoticeActivity.setAdapter(activity, new MessageNoticeAdapter(activity, activity.messageList));
                    MessageNoticeActivity.getListView(activity).setAdapter(MessageNoticeActivity.getAdapter(activity));
                } else {
                    MessageNoticeAdapter adapter1 = MessageNoticeActivity.getAdapter(activity);
                    adapter1.messages = activity.messageList;
                    adapter1.notifyDataSetChanged();
                }
                break;
            case 2:
                MessageNoticeActivity.getNoDataLayout(activity).setVisibility(View.VISIBLE);
                MessageNoticeActivity.getListView(activity).setVisibility(View.GONE);
                break;
            case 119:
                Bundle bundle = msg.getData();
                activity.showToast(bundle.getString("msg"));
                break;
        }
    }
}
