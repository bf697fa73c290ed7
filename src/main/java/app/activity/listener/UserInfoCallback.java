/*
 * Loads the user's profile for UserInfoActivity and passes it to the activity's handler. onRequest
 * shows the loading dialog, and a failed call sends a request_fail toast. A completed call is
 * handled in onSuccess, while onResponse does nothing. A 200 reply sets userInfo and sends it as
 * what 1; 401 opens login, 410 opens park selection with a toast, and other codes show a toast.
 */
package app.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.ParkSelectActivity;
import com.velbeza.hyq.activity.UserInfoActivity;

import app.net.ApiCallback;
import common.StringUtils;
import com.orhanobut.logger.Logger;
import json.JsonUtils;
import okhttp3.Request;

import java.io.IOException;
import java.util.Map;

public class UserInfoCallback extends ApiCallback
{
  public final UserInfoActivity activity;

  public UserInfoCallback(UserInfoActivity paramUserInfoActivity)
  {
    this.activity = paramUserInfoActivity;
  }

  @Override
  public void onFailure(Request paramRequest, IOException paramIOException)
  {
    // The failure Message comes from StringUtils.dismissMessage given the loading dialog, then
    // gets what 119 and the request_fail text.
    Message localMessage = StringUtils.dismissMessage(this.activity.loadingDialog);
    localMessage.what = 119;
    Bundle localBundle = new Bundle();
    StringUtils.putString(this.activity, R.string.request_fail, localBundle, "msg");
    localMessage.setData(localBundle);
    UserInfoActivity.getHandler(this.activity).sendMessage(localMessage);
  }

  @Override
  public void onRequest(Request paramRequest)
  {
    this.activity.loadingDialog.dialog.show();
  }

  @Override
  public void onResponse(Object paramObject, Request paramRequest)
  {
  }

  @Override
  public void onStart()
  {
  }

  @Override
  public void onSuccess(Object paramObject)
  {
    Logger.d(StringUtils.appendTo(paramObject, StringUtils.newBuilder("个人信息：")));
    // The dialog is dismissed before parsing, so it closes whatever code comes back.
    this.activity.loadingDialog.dismiss();
    Map localMap = JsonUtils.parseMap(paramObject.toString());
    if (localMap.get("code").equals("200"))
    {
      // userInfo is set here and also sent in the bundle; the handler's case 1 reads it back from
      // the bundle and assigns it again.
      this.activity.userInfo = JsonUtils.parseUserInfo(localMap.get("data").toString());
      Message localMessage3 = new Message();
      localMessage3.what = 1;
      Bundle localBundle3 = new Bundle();
      localBundle3.putParcelable("userInfoBean", this.activity.userInfo);
      localMessage3.setData(localBundle3);
      UserInfoActivity.getHandler(this.activity).sendMessage(localMessage3);
      return;
    }
    if (localMap.get("code").equals("401"))
    {
      // A 401 goes to LoginActivity and finishes the screen with no toast.
      Intent localIntent2 = new Intent(this.activity, LoginActivity.class);
      this.activity.startActivity(localIntent2);
      this.activity.finish();
      return;
    }
    Bundle localBundle2;
    if (localMap.get("code").equals("410"))
    {
      Intent localIntent1 = new Intent(this.activity, ParkSelectActivity.class);
      // For 410 the toast Message comes from StringUtils.startAndCreateMessage with the
      // ParkSelectActivity intent.
      Message localMessage2 = StringUtils.startAndCreateMessage(this.activity, localIntent1);
      localMessage2.what = 119;
      localBundle2 = new Bundle();
      StringUtils.copyToBundle(localMap, "msg", localBundle2, "msg");
      localMessage2.setData(localBundle2);
      UserInfoActivity.getHandler(this.activity).sendMessage(localMessage2);
      return;
    }
    // Other codes show the server's msg.
    Message localMessage1 = new Message();
    localMessage1.what = 119;
    localBundle2 = new Bundle();
    StringUtils.copyToBundle(localMap, "msg", localBundle2, "msg");
    localMessage1.setData(localBundle2);
    UserInfoActivity.getHandler(this.activity).sendMessage(localMessage1);
  }
}
