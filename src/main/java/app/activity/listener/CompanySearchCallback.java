/*
 * Runs a company search for DefaultSettingActivity behind its loading dialog and posts the outcome
 * to the activity's handler. onRequest shows the dialog, and both result paths pass the dialog to
 * StringUtils before doing anything else. A 200 reply replaces the company list and sends what 1
 * if the list is empty, or what 2 with the list. A 401 goes to login, a 410 goes to park selection
 * with a toast, and other codes show a toast.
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

public class CompanySearchCallback extends ApiCallback
{
  public final DefaultSettingActivity activity;

  public CompanySearchCallback(DefaultSettingActivity paramDefaultSettingActivity)
  {
    this.activity = paramDefaultSettingActivity;
  }

  @Override
  public void onFailure(Request paramRequest, IOException paramIOException)
  {
    // The failure Message is obtained from StringUtils.dismissMessage with the loading dialog,
    // then given what 119 and the request_fail text.
    Message localMessage = StringUtils.dismissMessage(this.activity.loadingDialog);
    localMessage.what = 119;
    Bundle localBundle = new Bundle();
    StringUtils.putString(this.activity, R.string.request_fail, localBundle, "msg");
    localMessage.setData(localBundle);
    DefaultSettingActivity.getHandler(this.activity).sendMessage(localMessage);
  }

  @Override
  public void onRequest(Request paramRequest)
  {
    // The dialog is shown as the request is issued, and the two result paths below hand it back to
    // StringUtils.
    this.activity.loadingDialog.dialog.show();
  }

  @Override
  public void onResponse(Object paramObject, Request paramRequest)
  {
    // StringUtils.dismissAndBuild receives the loading dialog and the log prefix, so the dialog is
    // dealt with before the reply is parsed.
    Map localMap = StringUtils.logAndParseResponse(StringUtils.appendTo(paramObject, StringUtils.dismissAndBuild(this.activity.loadingDialog, "默认公司请求列表：")), new Object[0], paramObject);
    // totalCount is written before the code check, so an error reply also replaces the stored
    // total.
    DefaultSettingActivity.setTotalCount(this.activity, (String)localMap.get("totalCount"));
    if (localMap.get("code").equals("200"))
    {
      // Emptying the old list in place also empties it for any adapter that still holds the same
      // object.
      if (DefaultSettingActivity.getCompanies(this.activity) != null)
        DefaultSettingActivity.getCompanies(this.activity).clear();
      DefaultSettingActivity.setCompanies(this.activity, JsonUtils.parseCompanies(localMap.get("data").toString()));
      // Zero results send what 1 with no bundle, and the handler then shows the no-data layout.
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
      // Bundle keeps Parcelable lists only as ArrayList, hence the cast.
      localBundle.putParcelableArrayList("companyInfos", (ArrayList)DefaultSettingActivity.getCompanies(this.activity));
      localMessage1.setData(localBundle);
      DefaultSettingActivity.getHandler(this.activity).sendMessage(localMessage1);
      return;
    }
    if (localMap.get("code").equals("401"))
    {
      // A 401 leaves for LoginActivity and finishes the screen.
      Intent localIntent2 = new Intent(this.activity, LoginActivity.class);
      this.activity.startActivity(localIntent2);
      this.activity.finish();
      return;
    }
    Bundle localBundle2;
    if (localMap.get("code").equals("410"))
    {
      Intent localIntent1 = new Intent(this.activity, ParkSelectActivity.class);
      Message localMessage3 = StringUtils.startAndCreateMessage(this.activity, localIntent1);
      localMessage3.what = 119;
      localBundle2 = new Bundle();
      StringUtils.copyToBundle(localMap, "msg", localBundle2, "msg");
      localMessage3.setData(localBundle2);
      DefaultSettingActivity.getHandler(this.activity).sendMessage(localMessage3);
      return;
    }
    // Codes other than 200, 401 and 410 only show the server's msg.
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
