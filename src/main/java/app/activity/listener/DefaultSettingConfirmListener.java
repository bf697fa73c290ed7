/*
 * Confirms the company choice in DefaultSettingActivity. With no companies it posts a 119 toast;
 * otherwise it passes one company to updateUserCompany and logs that company's name.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.velbeza.hyq.activity.DefaultSettingActivity;

import com.orhanobut.logger.Logger;

public class DefaultSettingConfirmListener implements View.OnClickListener {

    public final DefaultSettingActivity activity;

    public DefaultSettingConfirmListener(DefaultSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DefaultSettingActivity.getCompanies(activity).size() == 0) {
            Message message = new Message();
            message.what = 119;
            Bundle bundle = new Bundle();
            bundle.putString("msg", "暂无公司数据");
            message.setData(bundle);
            DefaultSettingActivity.getHandler(activity).sendMessage(message);
        } else if (activity.hasSelection) {
            // The selected position is offset by one, so position 3 picks companies.get(2).
            DefaultSettingActivity.updateUserCompany(activity, DefaultSettingActivity.getCompanies(activity).get(DefaultSettingActivity.getSelectedPosition(activity) - 1));
            Logger.d("选择后的数据:" + DefaultSettingActivity.getCompanies(activity).get(DefaultSettingActivity.getSelectedPosition(activity) - 1).name);
        } else {
            // With no selection, the first company is used by default; the empty check above keeps
            // index 0 in range.
            DefaultSettingActivity.updateUserCompany(activity, DefaultSettingActivity.getCompanies(activity).get(0));
            Logger.d("默认选择第一条数据:" + DefaultSettingActivity.getCompanies(activity).get(0).name);
        }
    }
}
