/*
 * Handler for NoticeActivity that merges each fetched page of notices into the full list and
 * updates the list view and its adapter. Page data arrives as what=3 from NoticeListCallback, and
 * what=119 shows a toast.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velbeza.hyq.activity.NoticeActivity;

import app.ui.adapter.NoticeAdapter;
import app.util.NetworkUtils;

import java.util.ArrayList;

public class NoticeHandler extends Handler {

    public final NoticeActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                Bundle bundle = msg.getData();
                NoticeActivity.setNotices(activity, bundle.getParcelableArrayList("noticeBeans"));

                // Each page item is appended, then duplicates are removed and the result is stored
                // back as the full list, so a page fetched twice adds nothing new.
                for (int i = 0; i < NoticeActivity.getNotices(activity).size(); i++) {
                    NoticeActivity.getAllNotices(activity).add(NoticeActivity.getNotices(activity).get(i));
                }


                NoticeActivity.setAllNotices(activity, NetworkUtils.removeDuplicates((ArrayList) NoticeActivity.getAllNotices(activity)));

                // totalCount must be an integer string. For example, a total of "25" with 20
                // loaded keeps pull-to-load enabled; once a page brings the count to 25, it is
                // turned off.
                if (NoticeActivity.getAllNotices(activity).size() >= Integer.parseInt(NoticeActivity.getTotalCount(activity))) {
                    activity.listView.setPullLoadEnable(false);
                } else {
                    activity.listView.setPullLoadEnable(true);
                }


                if (activity.adapter == null) {
                    activity.adapter = new NoticeAdapter(activity, NoticeActivity.getAllNotices(activity));
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    // The adapter is handed the list again because setAllNotices may have stored a
                    // new list object.
                    activity.adapter.notices = NoticeActivity.getAllNotices(activity);
                    activity.adapter.notifyDataSetChanged();
                }

                break;

            case 119:
                bundle = msg.getData();

                activity.showToast(bundle.getString("msg"));
                break;

            default:
                break;
        }
    }

    public NoticeHandler(NoticeActivity activity) {

        this.activity = activity;
    }
}
