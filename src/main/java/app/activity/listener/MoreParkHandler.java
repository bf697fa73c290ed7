/*
 * Adds each what 3 batch of activities to MoreParkActivity's list and shows what 119 toasts; other
 * codes are ignored. Each batch is appended to the shown list and duplicates are removed.
 * Pull-to-load is switched off once the shown count reaches totalCount.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.velbeza.hyq.activity.MoreParkActivity;

import app.util.NetworkUtils;
import app.ui.adapter.ParkListAdapter;

import java.util.ArrayList;

public class MoreParkHandler extends Handler
{
  public final MoreParkActivity activity;

  public MoreParkHandler(MoreParkActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    default:
      return;
    case 119:
      Bundle data = msg.getData();
      this.activity.showToast(data.getString("msg"));
      return;
    // Case 3 has no body of its own, so it leaves the switch and runs the code below.
    case 3:
    }
    Bundle data = msg.getData();
    MoreParkActivity.setActivities(this.activity, data.getParcelableArrayList("activityBeans"));
    MoreParkActivity.getDisplayedActivities(this.activity).addAll(MoreParkActivity.getActivities(this.activity));
    // The deduplicated result replaces the shown list, which is why the adapter is pointed at the
    // list again below.
    MoreParkActivity.setDisplayedActivities(this.activity, NetworkUtils.removeDuplicates((ArrayList)MoreParkActivity.getDisplayedActivities(this.activity)));
    // With totalCount "25", 20 shown entries keep pull loading on and 25 turn it off. A count
    // above the total also turns it off.
    if (MoreParkActivity.getDisplayedActivities(this.activity).size() >= Integer.parseInt(MoreParkActivity.getTotalCount(this.activity)))
      this.activity.listView.setPullLoadEnable(false);
    else
      this.activity.listView.setPullLoadEnable(true);
    if (this.activity.adapter == null)
    {
      // The first batch creates and attaches the adapter; later batches only swap its list and
      // redraw.
      this.activity.adapter = new ParkListAdapter(this.activity, MoreParkActivity.getDisplayedActivities(this.activity));
      this.activity.listView.setAdapter(this.activity.adapter);
      return;
    }
    this.activity.adapter.parks = MoreParkActivity.getDisplayedActivities(this.activity);
    this.activity.adapter.notifyDataSetChanged();
  }
}
