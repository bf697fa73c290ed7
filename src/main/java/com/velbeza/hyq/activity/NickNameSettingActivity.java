/*
 * Lets the user enter a nickname of up to ten characters and save it from the title bar's
 * right-hand "保存" text. saveNickName gives the listener classes access to updateNickName, which
 * posts the text with empty photo and sex fields. NickNameCallback takes the reply, and getHandler
 * exposes the activity's handler to the other classes.
 */
package com.velbeza.hyq.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.InputFilter;
import android.widget.EditText;

import com.velbeza.hyq.R;
import com.velbeza.hyq.view.CustomTitleBar;

import app.activity.listener.NickNameBackListener;
import app.activity.listener.NickNameSaveListener;
import app.activity.listener.NickNameHandler;
import app.activity.listener.NickNameCallback;
import app.ui.base.BaseActivity;
import app.callback.OnTapListener;
import app.net.ApiClient;
import app.ui.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe:昵称设置界面
 */

public class NickNameSettingActivity extends BaseActivity {

    public ApiClient apiClient;
    public LoadingDialog loadingDialog;
    public EditText nickEdit;
    public static OnTapListener updateListener;

    @SuppressLint("HandlerLeak")
    public Handler handler = new NickNameHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.set_nick_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        //实例ClientHelper
        apiClient = ApiClient.getInstance();
        //初始化提示框
        loadingDialog = new LoadingDialog(this, "加载中");
        nickEdit = (EditText) findViewById(R.id.edit_nick_text);
        //设置字符长度限制
        nickEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
        nickEdit.setHint("请输入昵称");
        CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
        titleBar.setTvTitle("昵称设置");
        titleBar.setTvMore("保存");
        titleBar.setLeftIconOnClickListener(new NickNameBackListener(NickNameSettingActivity.this));
        titleBar.setRightTextOnClickListener(new NickNameSaveListener(NickNameSettingActivity.this));
    }

    /**
     * 修改昵称
     */
    public final void updateNickName() {
        Map<String, String> map = new HashMap<String, String>();
        // The text is sent as typed, without trimming, so surrounding spaces or an empty field
        // reach the server unchanged; photo and sex go out as blank strings.
        map.put("nickname", nickEdit.getText().toString());
        map.put("photo", "");
        map.put("sex", "");
        apiClient = ApiClient.getInstance();
        apiClient.post("/park/userInfo/updateUserInfo", map, new NickNameCallback(NickNameSettingActivity.this));
    }

    // 供回调类访问界面状态
    public static Handler getHandler(NickNameSettingActivity activity) {
        return activity.handler;
    }

    public static void saveNickName(NickNameSettingActivity activity) {
        activity.updateNickName();
    }
}
