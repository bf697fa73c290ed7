/*
 * Shows the detail screen for one service product, chosen by the "typeCode" intent extra.
 * initViews binds the views, registers this activity with NetworkUtils and either posts a product
 * query for that code (page 1, ten per page) answered by ServiceDetailCallback, or, with no
 * network, sends the handler message 0x77 carrying the network-exception text. The handler,
 * callback and back listener are all built around this activity, and getHandler hands its handler
 * to code that only holds the activity. The buy button needs productInfo to be set and the user
 * logged in before it opens the order screen. Scrolling fades the title bar from transparent to
 * opaque white.
 */
package com.velbeza.hyq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbeza.hyq.R;
import com.velbeza.hyq.view.CustomTitleBar;
import com.velbeza.hyq.view.DiscolourScrollView;

import com.orhanobut.logger.Logger;
import app.ui.dialog.LoadingDialog;
import app.activity.listener.ServiceDetailBackListener;
import app.activity.listener.ServiceDetailCallback;
import app.activity.listener.ServiceDetailHandler;
import bean.ServerItem;
import app.ui.base.BaseActivity;
import app.callback.OnCancelListener;
import app.net.ApiClient;
import app.util.AppState;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("Registered")
public class ServiceDetailActivity extends BaseActivity implements View.OnClickListener, OnCancelListener, DiscolourScrollView.ScrollViewListener {
    public ImageView serviceImg;
    public TextView serviceTitle;
    public TextView serviceText;
    public ImageView serviceDetailImg;
    public Button onlineBtn;
    public Button buyBtn;
    public TextView servicePrice;
    public RelativeLayout servicePriceLayout;
    /**
     * Product code from the launching intent; null when the extra is absent, and it is sent as the
     * request's "code" parameter.
     */
    public String typeCode;
    public ApiClient httpManager;
    public LinearLayout addImageView;
    public Intent intent;
    public ServerItem productInfo;
    public LoadingDialog loadingDialog;
    /**
     * Scroll distance over which the title bar fades in. At 0, any positive offset skips the fade
     * branch in onScrolled and paints opaque white at once.
     */
    public int maxScrollHeight;
    public CustomTitleBar titleBar;

    /**
     * Messages posted here use "what" as the kind; 0x77 carries its text under the bundle key
     * "msg".
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new ServiceDetailHandler(this);

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        // Registers this activity under a fixed key, so other code can reach the open detail
        // screen by that name.
        NetworkUtils.activities.put("ServiceDetailActivity", this);
        this.httpManager = ApiClient.getInstance();
        this.loadingDialog = new LoadingDialog(this, "加载中");
        Logger.d("typeCode------->" + typeCode);
        // Read from the intent only after the dialog exists; the first log above still shows the
        // field's previous value.
        this.typeCode = this.getIntent().getStringExtra("typeCode");
        Logger.d("ServiceDetailActivity  typeCode---->" + typeCode);
        this.addImageView = findViewById(R.id.add_image_view);
        this.serviceImg = findViewById(R.id.service_img);
        this.serviceTitle = findViewById(R.id.service_title);
        this.serviceText = findViewById(R.id.service_txt);
        this.serviceDetailImg = findViewById(R.id.service_detail_img);
        this.onlineBtn = findViewById(R.id.online_btn);
        this.onlineBtn.setOnClickListener(this);
        this.buyBtn = findViewById(R.id.buy_btn);
        this.buyBtn.setOnClickListener(this);
        LinearLayout titleBarLayout = findViewById(R.id.titlebar_layout);

        this.servicePriceLayout = findViewById(R.id.service_price_layout);
        this.servicePriceLayout.setVisibility(View.GONE);
        this.servicePrice = findViewById(R.id.service_price);

        // The request is sent only when a network is detected; otherwise the handler gets the
        // error message instead, and productInfo stays unset.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Map<String, String> params = new HashMap<>();
            params.put("code", this.typeCode);
            params.put("page", "1");
            params.put("pageSize", "10");
            this.httpManager.post("/park/products/get", params, new ServiceDetailCallback(this));
        } else {
            Message msg = new Message();
            msg.what = 0x77;
            Bundle bundle = new Bundle();
            bundle.putString("msg", this.getResources().getString(R.string.network_exception));
            msg.setData(bundle);
            this.handler.sendMessage(msg);
        }

        this.titleBar = findViewById(R.id.titlebar);
        this.titleBar.hideDefaultParkAndMore();
        this.titleBar.setTvTitle("服务详情");
        this.titleBar.setLeftIconOnClickListener(new ServiceDetailBackListener(this));
    }

    public static Handler getHandler(ServiceDetailActivity context) {
        return context.handler;
    }

    @Override
    public void onClick(View v) {
        // Each button case either stores a target in this.intent and breaks to the shared
        // startActivity below, or returns early to open nothing.
        switch (v.getId()) {
            case R.id.online_btn:
                this.intent = new Intent(ServiceDetailActivity.this, WebViewActivity.class);
                break;
            case R.id.buy_btn:
                // 购买
                if (!AppState.token.equals("")) {
                    // Nothing to order before the service has loaded.
                    if (this.productInfo == null) {
                        return;
                    }
                    this.intent = new Intent(ServiceDetailActivity.this, SubmitOrderActivity.class);
                    // The order screen gets only the product code; it must look up everything else
                    // itself.
                    this.intent.putExtra("productCode", this.productInfo.productCode);
                } else {
                    this.intent = new Intent(ServiceDetailActivity.this, LoginActivity.class);
                }
                break;
            default:
                return;
        }
        ServiceDetailActivity.this.startActivity(this.intent);
    }

    @Override
    public void initData() {
        // Registers this activity as SubmitOrderActivity's static cancel listener, which replaces
        // any listener set before and outlives this screen until replaced.
        SubmitOrderActivity.setOnCancelListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.service_detail_layout;
    }

    /**
     * Cancel callback: posts an empty 0x70 message so the reaction runs through the handler.
     */
    @Override
    public void onTap() {
        Message msg = new Message();
        msg.what = 0x70;
        this.handler.sendMessage(msg);
    }

    @Override
    public void onScrolled(DiscolourScrollView scrollView, int x, int y, int oldX, int oldY) {
        Logger.d("滑动 detail");
        RelativeLayout relativeLayout = this.titleBar;
        // Red channels at alpha 0 are invisible, so the bar is fully transparent at or above the
        // top.
        if (y <= 0) {
            relativeLayout.setBackgroundColor(Color.argb(0, 227, 29, 26));
        } else if (y > 0 && y <= this.maxScrollHeight) {
            // Float division keeps the fraction: with maxScrollHeight 200 and y 50, scale is 0.25,
            // alpha 63.75, cast to 63.
            float scale = (float) y / this.maxScrollHeight;
            float alpha = (255 * scale);
            relativeLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            relativeLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }
}
