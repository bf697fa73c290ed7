/*
 * Collects a new company's name, contact person, contact phone and room number, then posts them
 * with the current park id to "/park/UserCompany/saveUserCompany", with the reply going to an
 * AddCompanyCallback that holds this activity. The park id is read once from the "park_info"
 * preferences when the views are built. Validation errors and the offline case go to the handler
 * as what=119 messages with a "msg" string. The phone field is attached to that same handler
 * through NetworkUtils.attachPhoneInput.
 */
package com.velbeza.hyq.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velbeza.hyq.R;
import com.velbeza.hyq.view.ClearEditText;
import com.velbeza.hyq.view.CustomTitleBar;

import app.activity.listener.AddCompanyCloseListener;
import app.activity.listener.AddCompanyHandler;
import app.activity.listener.AddCompanyCallback;
import app.callback.OnCancelListener;
import app.net.ApiClient;
import app.ui.base.BaseActivity;
import app.ui.dialog.LoadingDialog;
import app.util.NetworkUtils;
import app.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

public class AddCompanyActivity extends BaseActivity implements View.OnClickListener {

    public Button submitButton;

    public TextView errorText;

    public ClearEditText companyEdit,contactEdit,contactPhoneEdit,roomNumberEdit;

    public LoadingDialog loadingDialog;

    /**
     * Static, so one value is shared by every instance; nothing in this class reads or writes it.
     */
    public static OnCancelListener companyAddedListener;

    public String parkId;

    public ApiClient apiClient;

    public PrefsHelper parkInfoPrefs;

    @SuppressLint("HandlerLeak")
    public Handler handler = new AddCompanyHandler(AddCompanyActivity.this);

    @Override
    public void initViews() {

        parkInfoPrefs = new PrefsHelper(this,"park_info");
        // Defaults to an empty string when no park is stored, and that empty value is then posted
        // as parkId.
        parkId = (String) parkInfoPrefs.get("park_id","");

        apiClient = ApiClient.getInstance();

        loadingDialog = new LoadingDialog(AddCompanyActivity.this, "加载中");

        errorText = findViewById(R.id.error_show);
        errorText.setVisibility(View.GONE);

        companyEdit = findViewById(R.id.edit_company);
        companyEdit.setFocusable(true);
        companyEdit.setFocusableInTouchMode(true);
        // Focus starts on the company field, which is also the first one validated.
        companyEdit.requestFocus();

        contactEdit = findViewById(R.id.edit_contact);

        contactPhoneEdit = findViewById(R.id.edit_contact_phone);

        roomNumberEdit = findViewById(R.id.edit_room_number_phone);

        submitButton = findViewById(R.id.add_sumbit_btn);
        // The button starts disabled and gray, and nothing in this class re-enables it, so clicks
        // reach onClick only after other code holding this activity turns it on.
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(R.drawable.button_circle_shape_gray);
        submitButton.setTextColor(Color.parseColor("#9C9C9C"));
        submitButton.setOnClickListener(this);

        roomNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        contactPhoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        NetworkUtils.attachPhoneInput(contactPhoneEdit,handler);
        // The 13-character cap counts any spaces in the field, and the submitted mobile value
        // drops them: "123 4567 8901" is 13 characters and is sent as 11 digits.
        contactPhoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

        CustomTitleBar customTitleBar = findViewById(R.id.titlebar);
        customTitleBar.hideDefaultParkAndMore();
        customTitleBar.setTvTitle("添加公司");
        customTitleBar.setLeftIconOnClickListener(new AddCompanyCloseListener(AddCompanyActivity.this));

    }

    public static Handler getHandler(AddCompanyActivity activity) {
        return activity.handler;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Both stay null unless a branch below builds a message.
        Message msg=null;  //消息
        Bundle bundle = null;
        switch (v.getId()){
            case R.id.add_sumbit_btn:
                // Checks run in order and stop at the first failure: company name first, then
                // contact name; phone and room number are not checked, so either may be sent
                // empty.
                if (TextUtils.isEmpty(companyEdit.getText().toString())){

                    //提示输入为空
                    companyEdit.requestFocus();
                    msg = new Message();
                    msg.what = 119;
                    bundle = new Bundle();
                    bundle.putString("msg","公司名称不能为空");
                    msg.setData(bundle);

                    handler.sendMessage(msg);

                } else if (TextUtils.isEmpty(contactEdit.getText().toString())){

                    contactEdit.requestFocus();
                    msg = new Message();
                    msg.what = 119;
                    bundle = new Bundle();
                    bundle.putString("msg","联系人不能为空");
                    msg.setData(bundle);
                    handler.sendMessage(msg);

                } else {

                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        Map<String, String> params = new HashMap<>();
                        params.put("address", roomNumberEdit.getText().toString());
                        params.put("company", companyEdit.getText().toString());
                        // Trimming and then removing every space sends the phone with no spaces,
                        // whatever spacing the field held.
                        params.put("mobile", contactPhoneEdit.getText().toString().trim().replace(" ", ""));
                        params.put("name", contactEdit.getText().toString());
                        params.put("parkId", parkId);
                        // From this screen userId is always sent as an empty string.
                        params.put("userId", "");
                        apiClient.post("/park/UserCompany/saveUserCompany", params, new AddCompanyCallback(AddCompanyActivity.this));

                    } else {
                        msg = new Message();
                        msg.what = 119;
                        bundle = new Bundle();
                        bundle.putString("msg", getString(R.string.network_exception));
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                        // An offline submit closes the screen after queuing the error, which
                        // discards the typed fields.
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_company_layout;
    }
}
