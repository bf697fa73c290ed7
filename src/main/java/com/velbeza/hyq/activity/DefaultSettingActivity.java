/*
 * Lets the user pick a default company from the list that /park/UserCompany/getUserCompanyList
 * returns for the stored park and user, filter that list by keyword, and save the choice.
 * initViews reads both preference files, wires the list, search box and title bar, then loads with
 * an empty keyword; when offline it posts message 119 and closes. Replies go to
 * CompanyLoadCallback or CompanySearchCallback, depending on whether loadCompanies or
 * queryCompanies sent the request. Saving goes through updateUserCompany to
 * DefaultSettingCallback. Item taps store the selection in both the activity and the adapter, and
 * static accessors give the helper classes access to the handler, companies and selection.
 */
package com.velbeza.hyq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbeza.hyq.R;
import com.velbeza.hyq.XListView.XListView;
import com.velbeza.hyq.view.CustomTitleBar;

import app.activity.listener.CompanyHandler;
import app.activity.listener.CompanySearchCallback;
import app.activity.listener.CompanySearchWatcher;
import app.activity.listener.CompanyLoadCallback;
import app.activity.listener.DefaultSettingBackListener;
import app.activity.listener.DefaultSettingCallback;
import app.activity.listener.DefaultSettingConfirmListener;
import app.ui.adapter.CompanyAdapter;
import app.ui.base.BaseActivity;
import app.net.ApiClient;
import app.callback.OnCancelListener;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.ui.dialog.LoadingDialog;
import bean.CompanyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公司设置界面
 */
public class DefaultSettingActivity  extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,OnCancelListener{

    public ApiClient httpClient;
    public PrefsHelper parkPrefs;
    public PrefsHelper loginPrefs;

    public XListView listView;
    public CompanyAdapter adapter;
    /**
     * Starts as an empty list; setCompanies replaces the whole list instead of adding to it.
     */
    public List<CompanyInfo> companies = new ArrayList<>();
    public EditText searchEdit;//检索框
    /**
     * Starts empty, so the first load from initViews sends company="" as its filter.
     */
    public String keyword = "";
    public RelativeLayout noDataLayout;
    public TextView addCompanyButton;
    public LoadingDialog loadingDialog;
    public View bgView;  // 第一个背景
    public Intent intent;

    public int page = 1;
    /**
     * Both pull gestures are disabled and nothing in this class changes page, so requests from
     * here ask for page 1 with up to 50 rows.
     */
    public int pageSize = 50;

    public boolean hasSelection;  // 是否有选择
    /**
     * Holds the raw list position from onItemClick, which is one more than the adapter index that
     * onItemClick passes on; the starting value 1 therefore lines up with adapter row 0.
     */
    public int selectedPosition ;
    public String totalCount;

    @Override
    public int getLayoutId() {
        return R.layout.default_set_layout;
    }

    // 搜索改变监听器
    public TextWatcher searchWatcher = new CompanySearchWatcher(DefaultSettingActivity.this);



    /**
     * Created while the activity is constructed, so it is ready when initViews posts message 119.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new CompanyHandler(DefaultSettingActivity.this);

    @Override
    public void initViews() {
        hasSelection = false; // 默认没有选中
        selectedPosition = 1;
        loadingDialog = new LoadingDialog(DefaultSettingActivity.this, "加载中");
        parkPrefs = new PrefsHelper(DefaultSettingActivity.this, "park_info");
        loginPrefs = new PrefsHelper(DefaultSettingActivity.this, "login_info");
        httpClient = ApiClient.getInstance();
        addCompanyButton = (TextView) findViewById(R.id.text2);
        addCompanyButton.setOnClickListener(this);
        listView = (XListView) findViewById(R.id.company_listview);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // Single-choice mode lets the list mark only one row at a time, matching the single
        // selectedPosition kept here and in the adapter.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);
        searchEdit = (EditText) findViewById(R.id.serach_edit);
        // searchWatcher is created in a field initializer bound to this instance and attached
        // here, so typing in the box reaches CompanySearchWatcher.
        searchEdit.addTextChangedListener(searchWatcher);
        bgView = findViewById(R.id.bg_1);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        CustomTitleBar customTitleBar = (CustomTitleBar)findViewById(R.id.titlebar);
        customTitleBar.setTvTitle("默认公司设置");
        customTitleBar.setTvMore("保存");
        customTitleBar.setLeftIconOnClickListener(new DefaultSettingBackListener(DefaultSettingActivity.this));
        customTitleBar.setRightTextOnClickListener(new DefaultSettingConfirmListener(DefaultSettingActivity.this));

        if(NetworkUtils.isNetworkAvailable(getApplicationContext())){
            // Passes the field keyword, still empty at this point, which the parameter of
            // loadCompanies then shadows.
            loadCompanies(keyword);
        }else {
            Message msg = new Message();
            msg.what = 119;
            Bundle data = new Bundle();
            data.putString("msg", DefaultSettingActivity.this.getResources().getString(R.string.network_exception));
            msg.setData(data);
            handler.sendMessage(msg);
            // The activity closes without loading anything; message 119 is already queued and is
            // still handled after finish is called.
            DefaultSettingActivity.this.finish();
        }
    }

    @Override
    public void initData() {
        // Puts this instance in a static field of AddCompanyActivity, which gives code there a
        // reference to this activity as its listener.
        AddCompanyActivity.companyAddedListener = DefaultSettingActivity.this;
    }

    /**
     * 监听点击事件，跳转到 添加公司的界面
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Only the add-company text view has this activity as its click listener, so this is the
        // only id checked.
        if (view.getId() == R.id.text2) {
            intent = new Intent(DefaultSettingActivity.this,AddCompanyActivity.class);
            this.startActivity(intent);
        }
    }

    @Override
    public void onTap() {
        // Posts message 3 to the handler; CompanyHandler decides what that means.
        Message msg = new Message();
        msg.what = 3;
        handler.sendMessage(msg);
    }

    /**
     * List Item Click Listener
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: a tap at list position 3 stores 3 here and 2 in the adapter;
        // notifyDataSetInvalidated then makes the list rebuild its rows so the highlight moves.
        selectedPosition = position;
        hasSelection = true;
        // The adapter is not assigned in this class, so it must already be set before the first
        // tap.
        adapter.selectedPosition = position-1;
        adapter.notifyDataSetInvalidated();
    }

    /**
     * 加载信息
     * @param keyword
     */
    public final void loadCompanies(String keyword) {
        // Each id defaults to an empty string when its preference file lacks the key; the park id
        // comes from "park_info" and the user id from "login_info".
        String parkId = (String) parkPrefs.get("park_id", "");
        String userId = (String) loginPrefs.get("SPManager.Id", "");

        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("parkId", parkId);
        params.put("userId", userId);
        params.put("company", keyword);

        // The reply goes to CompanyLoadCallback, unlike the same request sent from queryCompanies.
        httpClient.post("/park/UserCompany/getUserCompanyList", params, new CompanyLoadCallback(DefaultSettingActivity.this));
    }

    /**
     * Sends the same parameters as loadCompanies, but replies go to CompanySearchCallback instead
     * of CompanyLoadCallback. Callers choose the handling through which method they call.
     */
    public static void queryCompanies(DefaultSettingActivity instance, String keyword) {
        String parkId = (String) instance.parkPrefs.get("park_id", "");
        String userId = (String) instance.loginPrefs.get("SPManager.Id", "");

        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(instance.page));
        params.put("pageSize", String.valueOf(instance.pageSize));
        params.put("parkId", parkId);
        params.put("userId", userId);
        params.put("company", keyword);

        instance.httpClient.post("/park/UserCompany/getUserCompanyList", params, new CompanySearchCallback(instance));
    }



    /**
     * Saves one company choice by sending the park id, the company's selectFlag as "flag" and its
     * companyId; unlike initViews, it makes no network check first.
     */
    public static void updateUserCompany(DefaultSettingActivity instance,CompanyInfo info) {
        String parkId = (String) instance.parkPrefs.get("park_id", "");
        Map params = new HashMap();
        params.put("parkId", parkId);


        params.put("flag", info.selectFlag);
        params.put("companyId", info.companyId);
        instance.httpClient.post("/park/UserCompany/updateUserCompany", params, new DefaultSettingCallback(instance));
    }

    // 供回调类访问界面状态
    public static Handler getHandler(DefaultSettingActivity instance) {
        return instance.handler;
    }

    public static List<CompanyInfo> getCompanies(DefaultSettingActivity instance) {
        return instance.companies;
    }

    public static void setCompanies(DefaultSettingActivity instance, List<CompanyInfo> companies) {
        instance.companies = companies;
    }

    /**
     * Returns the raw list position, not the adapter index, which is one lower.
     */
    public static int getSelectedPosition(DefaultSettingActivity instance) {
        return instance.selectedPosition;
    }

    public static void setTotalCount(DefaultSettingActivity instance, String totalCount) {
        instance.totalCount = totalCount;
    }



}
