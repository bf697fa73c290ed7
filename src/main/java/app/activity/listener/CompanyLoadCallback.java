/*
 * Loads the default-company list for DefaultSettingActivity and reports the result to that
 * activity's handler. A 200 reply replaces the activity's company list. It then sends what 1 when
 * the list is empty, or what 2 with the list under "companyInfos". Code 401 leads to the login
 * screen, code 410 leads to park selection, and other codes lead to a toast. A failed call sends
 * only a request_fail toast.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.DefaultSettingActivity;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;

import app.net.ApiCallback;
import common.StringUtils;
import json.JsonUtils;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Same code handling as CompanySearchCallback, but without a loading dialog: onRequest does nothing
 * and nothing is dismissed.
 */
public class CompanyLoadCallback extends ApiCallback
{
  public final DefaultSettingActivity activity;

  public CompanyLoadCallback(DefaultSettingActivity paramDefaultSettingActivity)
  {
    this.activity = paramDefaultSettingActivity;
  }

  @Override
  public void onFailure(Request paramRequest, IOException paramIOException)
  {
    Message localMessage = new Message();
    localMessage.what = 119;
    Bundle localBundle = new Bundle();
    StringUtils.putString(this.activity, R.string.request_fail, localBundle, "msg");
    localMessage.setData(localBundle);
    DefaultSettingActivity.getHandler(this.activity).sendMessage(localMessage);
  }

  @Override
  public void onRequest(Request paramRequest)
  {
  }

  @Override
  public void onResponse(Object paramObject, Request paramRequest)
  {
    // The raw reply is logged under a fixed prefix and parsed into a map keyed by the server's
    // field names.
    Map localMap = StringUtils.logAndParseResponse(StringUtils.appendTo(paramObject, StringUtils.newBuilder("默认公司请求列表：")), new Object[0], paramObject);
    // totalCount is stored before the code is checked, so every parsed reply, error replies
    // included, overwrites it.
    DefaultSettingActivity.setTotalCount(this.activity, (String)localMap.get("totalCount"));
    if (localMap.get("code").equals("200"))
    {
      // The old list is emptied in place first, so any adapter still holding that same list object
      // sees it empty too.
      if (DefaultSettingActivity.getCompanies(this.activity) != null)
        DefaultSettingActivity.getCompanies(this.activity).clear();
      // The "data" entry is turned back into a string and parsed into the new company list.
      DefaultSettingActivity.setCompanies(this.activity, JsonUtils.parseCompanies(localMap.get("data").toString()));
      // An empty result sends only what 1, with no bundle, and the handler then shows the no-data
      // layout.
      if (DefaultSettingActivity.getCompanies(this.activity).size() == 0)
      {
        Message localMessage2 = new Message();
        localMessage2.what = 1;
        DefaultSettingActivity.getHandler(this.activity).sendMessage(localMessage2);
        DefaultSettingActivity.getCompanies(this.activity).clear();
        return;
      }
      Message localMessage1 = new Message();
      localMessage1.what = 2;
      Bundle localBundle = new Bundle();
      // The cast is needed because Bundle stores Parcelable lists only as ArrayList.
      localBundle.putParcelableArrayList("companyInfos", (ArrayList)DefaultSettingActivity.getCompanies(this.activity));
      localMessage1.setData(localBundle);
      DefaultSettingActivity.getHandler(this.activity).sendMessage(localMessage1);
      return;
    }
    if (localMap.get("code").equals("401"))
    {
      // A 401 opens LoginActivity and finishes this screen without a toast.
      Intent localIntent2 = new Intent(this.activity, LoginActivity.class);
      this.activity.startActivity(localIntent2);
      this.activity.finish();
      return;
    }
    Bundle localBundle2;
    if (localMap.get("code").equals("410"))
    {
      Intent localIntent1 = new Intent(this.activity, ParkSelectActivity.class);
      // On 410 the toast Message comes from StringUtils.startAndCreateMessage, given the
      // ParkSelectActivity intent, and it carries the server's msg.
      Message localMessage3 = StringUtils.startAndCreateMessage(this.activity, localIntent1);
      localMessage3.what = 119;
      localBundle2 = new Bundle();
      StringUtils.copyToBundle(localMap, "msg", localBundle2, "msg");
      localMessage3.setData(localBundle2);
      DefaultSettingActivity.getHandler(this.activity).sendMessage(localMessage3);
      return;
    }
    // Any other code shows the server's msg and keeps the screen open.
    Message localMessage4 = new Message();
    localMessage4.what = 119;
    localBundle2 = new Bundle();
    StringUtils.copyToBundle(localMap, "msg", localBundle2, "msg");
    localMessage4.setData(localBundle2);
    DefaultSettingActivity.getHandler(this.activity).sendMessage(localMessage4);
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
