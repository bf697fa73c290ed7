/*
 * Updates UserInfoActivity's screen from messages. what 1 renders a user from the "userInfoBean"
 * bundle, and what 2 reloads the profile. what 3 creates the upload dialog, what 4 shows it and
 * what 5 dismisses it. what 6 applies a new photo URL. Cases 119 and 5 reach the shared toast at
 * the end, and all others return.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.UserInfoActivity;

import app.util.NetworkUtils;
import app.ui.dialog.LoadingDialog;
import common.StringUtils;
import com.orhanobut.logger.Logger;

public class UserInfoHandler extends Handler
{
  public final UserInfoActivity activity;

  public UserInfoHandler(UserInfoActivity paramUserInfoActivity)
  {
    this.activity = paramUserInfoActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // Each message code is logged before it is dispatched.
    Logger.d(StringUtils.newBuilder("case-->：").append(paramMessage.what).toString());
    switch (paramMessage.what)
    {
    case 119:
      break;
    case 1:
      Bundle localBundle4 = paramMessage.getData();
      // The bundled user replaces the activity's userInfo, and the views below read from that
      // field.
      this.activity.userInfo = localBundle4.getParcelable("userInfoBean");
      Logger.d(StringUtils.newBuilder("执行刷新：").append(this.activity.userInfo.nickName).toString());
      // An empty headImage sets the default photo as the view background instead of loading an
      // image.
      if ("".equals(this.activity.userInfo.headImage))
      {
        this.activity.headImg.setBackgroundResource(R.mipmap.default_photo);
      }
      else
      {
        Logger.d(StringUtils.newBuilder("头像URL---》").append(this.activity.userInfo.headHost).append(this.activity.userInfo.headImage).toString());
        // The image URL is headHost and headImage joined directly, with no separator added. The
        // placeholder image also stands in when loading fails, and CircleCrop makes the avatar
        // round.
        RequestBuilder localRequest = Glide.with(this.activity).load(this.activity.userInfo.headHost + this.activity.userInfo.headImage).dontAnimate()
            .placeholder(R.mipmap.unloadphoto_img).error(R.mipmap.unloadphoto_img);
        CircleCrop localTransformation = new CircleCrop();
        localRequest.apply(new RequestOptions().transform(localTransformation)).into(this.activity.headImg);
      }
      this.activity.nickText.setText(this.activity.userInfo.nickName);
      TextView localTextView;
      String localSex;
      // Sex code "1" shows 男, "2" shows 女, and any other value, including an empty one, shows 保密.
      if (this.activity.userInfo.sex.equals("1"))
      {
        localTextView = this.activity.sexText;
        localSex = "男";
      }
      else if (this.activity.userInfo.sex.equals("2"))
      {
        localTextView = this.activity.sexText;
        localSex = "女";
      }
      else
      {
        localTextView = this.activity.sexText;
        localSex = "保密";
      }
      localTextView.setText(localSex);
      this.activity.phoneText.setText(this.activity.userInfo.phone);
      // The binding label is set to the fixed text 未绑定, whatever the user data holds.
      this.activity.bindText.setText("未绑定");
      return;
    case 2:
      Logger.d("修改性别反馈数据333333：");
      // The updated flag is set before the network check, so it stays set even when the reload
      // cannot run.
      UserInfoActivity.setUpdated(this.activity, true);
      if (NetworkUtils.isNetworkAvailable(this.activity.getApplicationContext()))
      {
        UserInfoActivity.reloadUserInfo(this.activity);
        return;
      }
      Message localMessage5 = new Message();
      localMessage5.what = 119;
      Bundle localBundle5 = new Bundle();
      StringUtils.putString(this.activity, R.string.network_exception, localBundle5, "msg");
      localMessage5.setData(localBundle5);
      UserInfoActivity.getHandler(this.activity).sendMessage(localMessage5);
      return;
    case 3:
      // Each what 3 replaces the upload dialog with a new one. Cases 4 and 5, and
      // AvatarUploadCallback, then act on whatever getUploadDialog returns.
      UserInfoActivity.setUploadDialog(this.activity, new LoadingDialog(this.activity, "头像上传中..."));
      return;
    case 4:
      UserInfoActivity.getUploadDialog(this.activity).dialog.show();
      return;
    case 5:
      UserInfoActivity.getUploadDialog(this.activity).dismiss();
      // goes on to show the "msg" toast below
      break;
    case 6:
      // The new URL arrives under "photoUrl" and is passed to updatePhoto unchanged.
      String str = paramMessage.getData().getString("photoUrl");
      UserInfoActivity.updatePhoto(this.activity, str);
      return;
    default:
      return;
    }
    // Shared by 119 and 5: the bundle's "msg" text is shown as a toast.
    Bundle localBundle2 = paramMessage.getData();
    this.activity.showToast(localBundle2.getString("msg"));
  }
}
