/*
 * Collects a contact name, phone, company, room number and message for a product order, and posts
 * them with the stored park id and the product code to the order save endpoint. The park id comes
 * from the park_info preferences and the product code from the launching intent. Both are read in
 * initViews, so that must run before a submit click. Validation and network problems are not shown
 * here. They are posted to the shared handler as messages with what 119 and the text under the key
 * msg. The same handler is given to the phone input watcher, and the request result goes to a
 * SubmitOrderCallback that holds this activity.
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
import android.widget.EditText;
import android.widget.TextView;

import com.velbeza.hyq.R;
import com.velbeza.hyq.view.ClearEditText;
import com.velbeza.hyq.view.CustomTitleBar;

import app.activity.listener.PhoneCheckHandler;
import app.activity.listener.SubmitOrderCallback;
import app.activity.listener.SubmitOrderCloseListener;
import app.callback.OnCancelListener;
import app.net.ApiClient;
import app.ui.base.BaseActivity;
import app.ui.dialog.LoadingDialog;
import app.util.NetworkUtils;
import app.util.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {
    public ClearEditText nameEdit;
    public ClearEditText phoneEdit;
    public ClearEditText companyEdit;
    public ClearEditText roomEdit;
    public EditText messageEdit;
    public Button submitBtn;
    public TextView errorShow;
    /**
     * Opened on the park_info preferences; read once in initViews for the park id.
     */
    public PrefsHelper parkInfoStorage;

    public LoadingDialog loadingDialog;
    public ApiClient httpClient;
    /**
     * Empty string when park_info holds no park_id, and sent as is.
     */
    public String parkId;
    /**
     * Null when the launching intent has no productCode extra; HashMap accepts the null value
     * unchanged.
     */
    public String productCode;

    @Override
    public void onClick(View v) {
        // Set only on the two validation-failure paths, which break to the focus request at the
        // end; every other path returns first.
        EditText et;
        switch (v.getId()) {
            case R.id.add_sumbit_btn:
                // Only name and company are checked, so phone, room and message may be blank. Name
                // is tested first, so with both empty only the name message is posted.
                if(TextUtils.isEmpty(nameEdit.getText().toString())){
                    Message msg = new Message();
                    msg.what = 119;
                    Bundle data = new Bundle();
                    data.putString("msg","姓名不能为空");
                    msg.setData(data);
                    handler.sendMessage(msg);
                    et = nameEdit;
                }else if (TextUtils.isEmpty(companyEdit.getText().toString())){
                    Message msg = new Message();
                    msg.what = 119;
                    Bundle data = new Bundle();
                    data.putString("msg","公司名称不能为空");
                    msg.setData(data);
                    handler.sendMessage(msg);
                    et = companyEdit;
                }else{
                    if(NetworkUtils.isNetworkAvailable(getApplicationContext())){
                        Map<String,String> params = new HashMap<>();
                        params.put("name",nameEdit.getText().toString());
                        // Trimmed and every inner space removed, so a 13-character field holding
                        // two spaces sends 11 digits.
                        params.put("mobile",phoneEdit.getText().toString().trim().replace(" ",""));
                        params.put("address",roomEdit.getText().toString());
                        params.put("company",companyEdit.getText().toString());
                        params.put("remarks",messageEdit.getText().toString());
                        params.put("parkId",parkId);
                        params.put("productCode",productCode);
                        // Returns without waiting; the outcome arrives later through
                        // SubmitOrderCallback.
                        httpClient.post("/park/order/save",params,new SubmitOrderCallback(this));
                    }else{
                        Message msg = new Message();
                        msg.what = 119;
                        Bundle data = new Bundle();
                        data.putString("msg", getString(R.string.network_exception));
                        msg.setData(data);
                        handler.sendMessage(msg);
                    }
                    // Returning here skips the focus request, which only the failure branches
                    // need.
                    return;
                }
                break;
            default:
                return;
        }
        // Moves the cursor to the first empty required field after its message has been posted.
        et.requestFocus();
    }

    @Override
    public void initData() {

    }

    /**
     * Built as a field initializer, so it already exists when initViews passes it to the phone
     * watcher.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new PhoneCheckHandler(this);


    @Override
    public void initViews() {

        // Read before any view setup so parkId is ready for the first submit.
        parkInfoStorage = new PrefsHelper(this, "park_info");
        parkId = (String)parkInfoStorage.get("park_id","");
        productCode = getIntent().getStringExtra("productCode");

        httpClient = ApiClient.getInstance();
        loadingDialog = new LoadingDialog(SubmitOrderActivity.this, "加载中");
        nameEdit = (ClearEditText)findViewById(R.id.edit_name);
        nameEdit.setFocusable(true);
        nameEdit.setFocusableInTouchMode(true);
        // The name field takes focus first, matching the order in which fields are validated.
        nameEdit.requestFocus();
        phoneEdit = (ClearEditText)findViewById(R.id.edit_contact_phone);
        companyEdit = (ClearEditText)findViewById(R.id.edit_company_name);
        roomEdit = (ClearEditText)findViewById(R.id.edit_room_number_phone);
        //提交按钮
        submitBtn = (Button)findViewById(R.id.add_sumbit_btn);
        // The button starts disabled and greyed.
        submitBtn.setEnabled(false);
        submitBtn.setBackgroundResource(R.drawable.button_circle_shape_gray);
        submitBtn.setTextColor(Color.parseColor("#9C9C9C"));
        submitBtn.setOnClickListener(this);
        //校验联系人手机号
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);//设置输入类型为数字
        NetworkUtils.watchPhoneInput(phoneEdit,handler);
        // The cap counts every character in the field, spaces included, since spaces are only
        // stripped when the order is posted.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        messageEdit = (EditText)findViewById(R.id.edit_message);
        //错误提示
        errorShow = (TextView)findViewById(R.id.error_show);

        //头部处理
        CustomTitleBar customTitleBar = (CustomTitleBar) findViewById(R.id.titlebar);
        customTitleBar.hideDefaultParkAndMore();
        customTitleBar.setTvTitle("订单提交");
        customTitleBar.setLeftIconOnClickListener(new SubmitOrderCloseListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.submit_order_layout;
    }

    public static void setOnCancelListener(@SuppressWarnings("unused") OnCancelListener callback) {

    }

    /**
     * Exposes this instance's handler to code outside the class.
     */
    public static Handler getHandler(SubmitOrderActivity activity) {
        return activity.handler;
    }
}
