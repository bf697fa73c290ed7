/*
 * Handles the server's reply to an avatar change for UserInfoActivity and turns each outcome into
 * a Handler message or a screen change. Both onFailure and onResponse first dismiss the activity's
 * upload dialog, so that dialog must exist before the request ends. The parsed reply branches on
 * its "code" string: 200, 401, 410 or anything else. Messages with what 119 carry a "msg" text,
 * which the handler classes in this package show as a toast.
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
import okhttp3.Request;

import java.io.IOException;
import java.util.Map;

public class AvatarUploadCallback extends ApiCallback
{
  public final UserInfoActivity activity;

  public AvatarUploadCallback(UserInfoActivity paramUserInfoActivity)
  {
    this.activity = paramUserInfoActivity;
  }

  @Override
  public void onFailure(Request paramRequest, IOException paramIOException)
  {
    UserInfoActivity.getUploadDialog(this.activity).dismiss();
    // A network or IO failure shows the request_fail string resource, not any text from the
    // server.
    Message localMessage = new Message();
    localMessage.what = 119;
    Bundle localBundle = new Bundle();
    StringUtils.putString(this.activity, R.string.request_fail, localBundle, "msg");
    localMessage.setData(localBundle);
    UserInfoActivity.getHandler(this.activity).sendMessage(localMessage);
  }

  @Override
  public void onRequest(Request paramRequest)
  {
  }

  @Override
  public void onResponse(Object paramObject, Request paramRequest)
  {
    UserInfoActivity.getUploadDialog(this.activity).dismiss();
    // The raw reply is logged under a fixed prefix and parsed into a map, and that map's "code"
    // and "msg" entries drive every branch below.
    Map localMap = StringUtils.logAndParseResponse(StringUtils.appendTo(paramObject, new StringBuilder().append("修改头像反馈数据：")), new Object[0], paramObject);
    if (localMap.get("code").equals("200"))
    {
      // On 200 two messages go out in order: first what 2, the code UserInfoHandler uses to mark
      // the data updated and reload it, then the server's msg as a toast.
      Message localMessage2 = new Message();
      localMessage2.what = 2;
      UserInfoActivity.getHandler(this.activity).sendMessage(localMessage2);
      Message localMessage1 = new Message();
      localMessage1.what = 119;
      Bundle localBundle = new Bundle();
      StringUtils.copyToBundle(localMap, "msg", localBundle, "msg");
      localMessage1.setData(localBundle);
      UserInfoActivity.getHandler(this.activity).sendMessage(localMessage1);
      return;
    }
    if (localMap.get("code").equals("401"))
    {
      // A 401 sends the user to LoginActivity and closes this screen, with no toast.
      Intent localIntent2 = new Intent(this.activity, LoginActivity.class);
      this.activity.startActivity(localIntent2);
      this.activity.finish();
      return;
    }
    if (localMap.get("code").equals("410"))
    {
      Intent localIntent1 = new Intent(this.activity, ParkSelectActivity.class);
      // On 410 the toast Message is obtained from StringUtils.startAndCreateMessage, given the
      // ParkSelectActivity intent.
      Message localMessage3 = StringUtils.startAndCreateMessage(this.activity, localIntent1);
      localMessage3.what = 119;
      Bundle localBundle2 = new Bundle();
      StringUtils.copyToBundle(localMap, "msg", localBundle2, "msg");
      localMessage3.setData(localBundle2);
      UserInfoActivity.getHandler(this.activity).sendMessage(localMessage3);
      return;
    }
    // Any other code shows the server's msg and leaves the screen open.
    Message localMessage4 = new Message();
    localMessage4.what = 119;
    Bundle localBundle1 = new Bundle();
    StringUtils.copyToBundle(localMap, "msg", localBundle1, "msg");
    localMessage4.setData(localBundle1);
    UserInfoActivity.getHandler(this.activity).sendMessage(localMessage4);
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
