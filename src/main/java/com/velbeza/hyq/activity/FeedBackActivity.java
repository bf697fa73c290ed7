/*
 * Collects feedback text of up to 200 characters and posts it as "content" to
 * /park/userInfo/saveFeedback, where FeedBackCallback handles the reply. initViews sets up the
 * title bar, focuses the text box, and starts the submit button disabled and grey with a counter
 * of "0". The inner TextCounterWatcher then keeps the button state and the counter in step with
 * the text after each edit. When the network is unavailable, a submit tap posts message 119 with
 * the network-exception text to FeedBackHandler instead of sending the text.
 */
package com.velbeza.hyq.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velbeza.hyq.R;
import com.velbeza.hyq.view.CustomTitleBar;

import app.activity.listener.FeedBackBackListener;
import app.activity.listener.FeedBackCallback;
import app.activity.listener.FeedBackHandler;
import app.ui.base.BaseActivity;
import app.net.ApiClient;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.ui.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈界面
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    public EditText contentEdit;  // 意见正文
    public TextView charCountView; // 字符计数
    public Button submitButton;
    public PrefsHelper loginPrefs;
    public ApiClient httpClient;
    public LoadingDialog loadingDialog;



    @Override
    public int getLayoutId() {
        return R.layout.feedback_layout;
    }

    /**
     * Created while the activity is constructed, so it exists before any submit tap can post to
     * it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new FeedBackHandler(FeedBackActivity.this);


    @Override
    public void initViews() {
        loginPrefs = new PrefsHelper(FeedBackActivity.this, "login_info");
        loadingDialog = new LoadingDialog(FeedBackActivity.this, "加载中");

        CustomTitleBar customTitleBar = (CustomTitleBar)findViewById(R.id.titlebar);
        customTitleBar.hideDefaultParkAndMore();
        customTitleBar.setTvTitle("意见反馈");
        customTitleBar.setLeftIconOnClickListener(new FeedBackBackListener(FeedBackActivity.this));

        contentEdit = (EditText)findViewById(R.id.edit_text);
        charCountView = (TextView)findViewById(R.id.chang_str);
        submitButton = (Button)findViewById(R.id.feedback_btn);
        // edittext 输入
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        // Asks for focus straight away so the user can start typing without tapping the box first.
        contentEdit.requestFocus();// 获取焦点
        // 设置最长 200 个字
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        // 设置编辑框改变监听器
        TextWatcher textWatcher = new TextCounterWatcher();
        contentEdit.addTextChangedListener(textWatcher);

        // The button's starting state is set here because afterTextChanged runs only after the
        // first edit, and the empty box must start with the button disabled.
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(R.drawable.button_circle_shape_gray);
        submitButton.setTextColor(Color.parseColor("#9C9C9C")); // 字体颜色
        submitButton.setOnClickListener(this);
        charCountView.setText("0");
    }

    @Override
    public void onClick(View view) {
        // Only the submit button has this activity as its click listener.
        if(view.getId() == R.id.feedback_btn) {
            if(NetworkUtils.isNetworkAvailable(FeedBackActivity.this)){
                String userId = (String) loginPrefs.get("SPManager.Id", "");
                Map<String, String> datas = new HashMap<String, String>();
                // Any non-empty text is sent as typed, including text that holds only spaces,
                // because the button is enabled by length alone.
                datas.put("content", contentEdit.getText().toString());
                // The client is fetched only at submit time, so httpClient stays null until the
                // first online submit.
                httpClient = ApiClient.getInstance();
                httpClient.post("/park/userInfo/saveFeedback", datas, new FeedBackCallback(FeedBackActivity.this));
            }else {
                Message msg = new Message();
                msg.what = 119;
                Bundle data = new Bundle();
                data.putString("msg", FeedBackActivity.this.getResources().getString(R.string.network_exception));
                msg.setData(data);
                handler.sendMessage(msg);
            }

        }

    }



    @Override
    public void initData() {

    }

    public static Handler getHandler(FeedBackActivity activity) {
        return activity.handler;
    }

    /**
     * Non-static inner class so it can reach contentEdit, submitButton and charCountView of the
     * enclosing activity; only afterTextChanged does any work.
     */
    private class TextCounterWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: typing "ab" gives length 2, which enables the button, turns it blue with
            // white text and shows "2"; deleting both characters returns the button to grey and
            // disabled and shows "0".
            if(contentEdit.getText().length() > 0) {
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.button_circle_shape_blue);
                submitButton.setTextColor(Color.parseColor("#ffffff"));
            }else {
                submitButton.setEnabled(false);
                submitButton.setBackgroundResource(R.drawable.button_circle_shape_gray);
                submitButton.setTextColor(Color.parseColor("#9C9C9C"));
            }
            // Counts UTF-16 characters, the same unit the LengthFilter limits, so the counter
            // stops at 200.
            int number = contentEdit.getText().length();
            charCountView.setText(String.valueOf(number));
        }
    }



}
