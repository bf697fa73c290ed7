/*
 * Fetches activity entries for MoreParkActivity and reports them to its handler. A 200 reply
 * stores the parsed list and sends what 3 with it under "activityBeans". Code 401 goes to login,
 * and 410 goes to park selection with a toast. A failed call, or any other code, shows a toast and
 * finishes the activity.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.MoreParkActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.net.ApiCallback;
import common.StringUtils;
import json.JsonUtils;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class MoreParkCallback extends ApiCallback
{
  public final MoreParkActivity activity;

  public MoreParkCallback(MoreParkActivity paramMoreParkActivity)
  {
    this.activity = paramMoreParkActivity;
  }

  @Override
  public void onFailure(Request paramRequest, IOException paramIOException)
  {
    // The toast is queued before finish(), and the loading dialog is dismissed before the activity
    // closes.
    Message localMessage = new Message();
    localMessage.what = 119;
    Bundle localBundle = new Bundle();
    StringUtils.putString(this.activity, R.string.request_fail, localBundle, "msg");
    localMessage.setData(localBundle);
    MoreParkActivity.getHandler(this.activity).sendMessage(localMessage);
    this.activity.loadingDialog.dismiss();
    this.activity.finish();
  }

  @Override
  public void onRequest(Request paramRequest)
  {
  }

  @Override
  public void onResponse(Object paramObject, Request paramRequest)
  {
    // The loading dialog and the log prefix go through StringUtils.dismissAndBuild before the
    // reply is parsed into a map.
    Map localMap = StringUtils.logAndParseResponse(StringUtils.appendTo(paramObject, StringUtils.dismissAndBuild(this.activity.loadingDialog, "活动请求数据：")), new Object[0], paramObject);
    // totalCount is stored before the code check. MoreParkHandler later parses this value as an
    // int to decide whether more entries can be loaded.
    MoreParkActivity.setTotalCount(this.activity, (String)localMap.get("totalCount"));
    if (localMap.get("code").equals("200"))
    {
      // Only the newest batch is stored here; the handler merges it with the entries already
      // shown.
      MoreParkActivity.setActivities(this.activity, JsonUtils.parseActivityList(localMap.get("data").toString()));
      Message localMessage = new Message();
      localMessage.what = 3;
      Bundle localBundle = new Bundle();
      localBundle.putParcelableArrayList("activityBeans", (ArrayList)MoreParkActivity.getActivities(this.activity));
      localMessage.setData(localBundle);
      MoreParkActivity.getHandler(this.activity).sendMessage(localMessage);
      return;
    }
    if (localMap.get("code").equals("401"))
    {
      Intent localIntent2 = new Intent(this.activity, LoginActivity.class);
      this.activity.startActivity(localIntent2);
      this.activity.finish();
      return;
    }
    Bundle localBundle;
    if (localMap.get("code").equals("410"))
    {
      Intent localIntent1 = new Intent(this.activity, ParkSelectActivity.class);
      // On 410 the toast Message is built by StringUtils.startAndCreateMessage from the
      // ParkSelectActivity intent.
      Message localMessage2 = StringUtils.startAndCreateMessage(this.activity, localIntent1);
      localMessage2.what = 119;
      localBundle = new Bundle();
      StringUtils.copyToBundle(localMap, "msg", localBundle, "msg");
      localMessage2.setData(localBundle);
      MoreParkActivity.getHandler(this.activity).sendMessage(localMessage2);
      return;
    }
    // Unlike 410, an unrecognised code closes the screen after queuing the server's msg.
    Message localMessage1 = new Message();
    localMessage1.what = 119;
    localBundle = new Bundle();
    StringUtils.copyToBundle(localMap, "msg", localBundle, "msg");
    localMessage1.setData(localBundle);
    MoreParkActivity.getHandler(this.activity).sendMessage(localMessage1);
    this.activity.finish();
  }

  @Override
  public void onStart()
  {
  }

  @Override
  public void onSuccess(Object paramObject)
  {
  }
}
