/*
 * Save-button listener for the nickname screen that checks the input before calling
 * NickNameSettingActivity.saveNickName. An empty field or a missing network each posts a 119 toast
 * message through the screen's handler instead, so no save request starts.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.NickNameSettingActivity;

import app.util.NetworkUtils;
import common.StringUtils;

public class NickNameSaveListener implements View.OnClickListener {

    public final NickNameSettingActivity activity;

    public NickNameSaveListener(NickNameSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the length is checked, so a field of spaces counts as non-empty and is passed on to
        // saveNickName.
        if (activity.nickEdit.getText().length() == 0) {
            Message message = new Message();
            message.what = 119;
            Bundle data = new Bundle();
            data.putString("msg", "昵称不能为空");
            message.setData(data);
            NickNameSettingActivity.getHandler(activity).sendMessage(message);
        } else {
            // 保存信息
            if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                NickNameSettingActivity.saveNickName(activity);
            } else {
                Message message = new Message();
                message.what = 119;
                Bundle data = new Bundle();
                StringUtils.putStringRes(activity, R.string.network_exception, data, "msg");
                message.setData(data);
                NickNameSettingActivity.getHandler(activity).sendMessage(message);
            }
        }
    }
}
