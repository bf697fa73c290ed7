/*
 * Updates DefaultSettingActivity's company list on the activity's message loop, driven by messages
 * that the company callbacks post. what 1 shows the empty state, what 2 fills or refreshes the
 * list from a "companyInfos" bundle, what 3 reloads if the network is up, and what 119 shows a
 * toast. Only cases 1 and 2 break out to the list-height call after the switch, and the other
 * cases return early.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.DefaultSettingActivity;

import app.util.NetworkUtils;
import app.ui.adapter.CompanyAdapter;
import common.StringUtils;

public class CompanyHandler extends Handler
{
  public final DefaultSettingActivity activity;

  public CompanyHandler(DefaultSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 1:
      // The list hides while the background and no-data views show.
      this.activity.listView.setVisibility(View.GONE);
      this.activity.bgView.setVisibility(View.VISIBLE);
      this.activity.noDataLayout.setVisibility(View.VISIBLE);
      // The adapter is rebuilt from the activity's current list, which the callbacks leave empty
      // when they send what 1.
      this.activity.adapter = new CompanyAdapter(this.activity, DefaultSettingActivity.getCompanies(this.activity));
      this.activity.listView.setAdapter(this.activity.adapter);
      break;
    case 2:
      this.activity.listView.setVisibility(View.VISIBLE);
      this.activity.bgView.setVisibility(View.VISIBLE);
      this.activity.noDataLayout.setVisibility(View.GONE);
      Bundle data = msg.getData();
      // The activity's list is replaced by the bundled one before the adapter is given it.
      DefaultSettingActivity.setCompanies(this.activity, data.getParcelableArrayList("companyInfos"));
      // An existing adapter is pointed at the new list and told to redraw. Only the first load
      // creates an adapter and attaches it to the ListView.
      if (this.activity.adapter != null)
      {
        this.activity.adapter.companies = DefaultSettingActivity.getCompanies(this.activity);
        this.activity.adapter.notifyDataSetChanged();
      }
      else
      {
        this.activity.adapter = new CompanyAdapter(this.activity, DefaultSettingActivity.getCompanies(this.activity));
        this.activity.listView.setAdapter(this.activity.adapter);
      }
      break;
    case 3:
      if (NetworkUtils.isNetworkAvailable(this.activity.getApplicationContext()))
      {
        this.activity.loadCompanies(this.activity.keyword);
        return;
      }
      // Without a network the toast is queued on the activity's handler and the screen finishes
      // straight away.
      Message message = new Message();
      message.what = 119;
      Bundle bundle = new Bundle();
      StringUtils.putString(this.activity, R.string.network_exception, bundle, "msg");
      message.setData(bundle);
      DefaultSettingActivity.getHandler(this.activity).sendMessage(message);
      this.activity.finish();
      return;
    case 119:
      Bundle toastData = msg.getData();
      this.activity.showToast(toastData.getString("msg"));
      return;
    default:
      return;
    }
    // Runs only after cases 1 and 2, the cases that change the list's adapter or data.
    NetworkUtils.adjustListHeight(this.activity.listView);
  }
}
