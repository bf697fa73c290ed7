/*
 * Reacts to posted messages for SettingActivity. Code 1 compares the server's version from
 * dictItems with the installed version code and shows or hides the update badge. Code 4 takes the
 * download URL from otherDictItems, and code 3 downloads the APK from it. Code 5 starts the logout
 * request, and code 2 clears the saved login and park preferences and the token, then opens the
 * login screen. Offline, codes 3 and 5 post a code-119 network_exception message instead, and 119
 * shows its "msg" as a toast.
 */
package app.activity.listener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velbeza.hyq.MyApplication;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import com.velbeza.hyq.activity.SettingActivity;

import app.util.AppState;
import app.util.NetworkUtils;
import com.orhanobut.logger.Logger;

public class SettingHandler extends Handler {

    public final SettingActivity activity;

    public SettingHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // 检查更新; an empty reply leaves the update badge as it is.
                if (activity.dictItems.isEmpty()) {
                    break;
                }
                // Only the first entry is used: its remarks go to serverVersionNo,
                // app_android_version to lastVersion and details to the update text.
                activity.serverVersionNo = activity.dictItems.get(0).get("remarks");
                activity.lastVersion = activity.dictItems.get(0).get("app_android_version");
                SettingActivity.setUpdateDetails(activity, activity.dictItems.get(0).get("details"));
                SettingActivity.loadApkInfo(activity);
                int versionCode = SettingActivity.getUpdateManager(activity).getVersionCode(activity);
                Logger.d("本地版本号：" + activity.versionName);
                Logger.d("本地版本Code：" + versionCode);
                Logger.d("服务器版本号：" + activity.lastVersion);
                // lastVersion must parse as an int. For example, server "12" against local code 11
                // shows the badge, while a local 12 hides it.
                if (Integer.parseInt(activity.lastVersion) > versionCode) {
                    SettingActivity.setHasUpdate(activity, true);
                    activity.updateImg.setVisibility(View.VISIBLE);
                } else {
                    SettingActivity.setHasUpdate(activity, false);
                    activity.updateImg.setVisibility(View.GONE);
                }
                break;
            // 退出登录
            case 2:
                Logger.d("错误排除：" + "111111" + activity);
                // commit() writes synchronously, so the saved login is gone before the login screen
                // starts.
                SharedPreferences sp1 = MyApplication.context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
                Logger.d("错误排除：" + sp1);
                SharedPreferences.Editor edit1 = sp1.edit();
                edit1.clear();
                edit1.commit();

                Logger.d("错误排除：" + "111111" + activity);
                // The park preferences are wiped the same way, so both stores are empty before the
                // login screen starts.
                SharedPreferences sp2 = MyApplication.context.getSharedPreferences("park_info", Context.MODE_PRIVATE);
                Logger.d("错误排除：" + sp2);
                SharedPreferences.Editor edit2 = sp2.edit();
                edit2.clear();
                edit2.commit();

                // The in-memory token is blanked as well, because clearing the preferences does
                // not reach it.
                AppState.token = "";

                activity.exitAccountBtn.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 3:
                if (NetworkUtils.hasNetwork(activity.getApplicationContext())) {
                    // downloadUrl is the value code 4 last set, or its earlier value if code 4 has
                    // not run.
                    SettingActivity.downloadApk(activity, activity.downloadUrl);
                } else {
                    Message message3 = new Message();
                    message3.what = 119;
                    Bundle bundle7 = new Bundle();
                    bundle7.putString("msg", activity.getString(R.string.network_exception));
                    message3.setData(bundle7);
                    // When offline the message is posted to the activity's handler rather than
                    // toasted here, so the toast arrives as a later message.
                    SettingActivity.getHandler(activity).sendMessage(message3);
                }
                break;
            case 4:
                // Without an entry in otherDictItems, downloadUrl keeps the value it holds.
                if (!activity.otherDictItems.isEmpty()) {
                    activity.downloadUrl = activity.otherDictItems.get(0).get("remarks");
                }
                Logger.d("下载地址" + activity.downloadUrl);
                break;
            case 5:
                if (NetworkUtils.hasNetwork(activity.getApplicationContext())) {
                    // The logout request is only sent when a network is present; its reply arrives
                    // in the logout callback.
                    SettingActivity.logoutAccount(activity);
                } else {
                    Message message3 = new Message();
                    message3.what = 119;
                    Bundle bundle7 = new Bundle();
                    bundle7.putString("msg", activity.getString(R.string.network_exception));
                    message3.setData(bundle7);
                    SettingActivity.getHandler(activity).sendMessage(message3);
                }
                break;
            case 119:
                Bundle bundle = msg.getData();
                activity.showToast(bundle.getString("msg"));
                break;
        }
    }
}
