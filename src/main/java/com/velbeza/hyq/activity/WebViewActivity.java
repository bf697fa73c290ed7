/*
 * Hosts a WebView under a CustomTitleBar and picks what to load from two launch extras, "flag" and
 * "url". The back listener, the Chrome client and the URL client each receive this activity. File
 * chooser results come back through onActivityResult. It hands the result to the stored callback
 * for request code 5173 or 5174 and then clears that callback, so each callback receives one
 * value.
 */
package com.velbeza.hyq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velbeza.hyq.R;
import com.velbeza.hyq.view.CustomTitleBar;

import app.ui.base.BaseActivity;
import app.activity.listener.WebViewBackListener;
import app.activity.listener.WebViewChromeClient;
import app.activity.listener.WebViewUrlClient;

@SuppressLint("Registered")
public class WebViewActivity extends BaseActivity{
    public CustomTitleBar titleBar;
    public WebView webView;
    public String url;
    // 单个文件选择的回调，请求码5173
    public ValueCallback<Uri> uploadMessage;
    // 多个文件选择的回调，请求码5174
    public ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Stays -1 when the launch intent has no "flag" extra, which sends initViews to the fixed
     * page.
     */
    public int flag = -1;

    public static ValueCallback getUploadMessageAboveL(WebViewActivity activity) {
        return activity.uploadMessageAboveL;
    }

    /**
     * Returns the callback it was given, not the one it replaced; onActivityResult consumes
     * whatever is stored here under request code 5174.
     */
    public static ValueCallback setUploadMessageAboveL(WebViewActivity activity, ValueCallback callback) {
        activity.uploadMessageAboveL = callback;
        return callback;
    }

    @Override
    public int getLayoutId(){
        return R.layout.webview_layout;
    }

    @Override
    public void initViews(){
        flag = getIntent().getIntExtra("flag", -1);
        url = getIntent().getStringExtra("url");
        titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
        titleBar.hideDefaultParkAndMore();
        titleBar.setLeftIconOnClickListener(new WebViewBackListener(this));
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setWebViewClient(new WebViewUrlClient(this));

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用API缓存功能--------------------------------------------

        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // ---------------------------------------------------------------

        settings.setSupportZoom(true);

        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(true);//显示原生的缩放控件
        settings.setDefaultFontSize(12);//设置字体的大小

        // flag为1或2时加载传入的url，否则加载客服页面
        switch (flag) {
            // No break here, so flag 1 falls through to case 2 and both load the passed url.
            case 1 :

            case 2 :
                // A url that is null or not http/https loads nothing at all, leaving the view
                // empty rather than showing the fixed page.
                if (isWebUrl(url)) {
                    webView.loadUrl(url);
                }
                break;
            default :
                webView.loadUrl("https://support.example/im_client/?web_plugin_id=PLUGIN_ID");
                break;
        }

    }

    @Override
    public void initData(){

    }

    private static boolean isWebUrl(String value) {
        if (value == null) {
            return false;
        }
        String scheme = Uri.parse(value).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 5173) {
            if (null == uploadMessage) {
                return;
            }
            // A cancelled pick or a missing intent still delivers null, so the page's pending file
            // request is answered either way.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;

        } else if (requestCode == 5174) {
            if (null == uploadMessageAboveL) {
                return;
            }

            // parseResult needs API 21, hence the NewApi suppression above; a resultCode other
            // than RESULT_OK yields null, which is still passed on.
            Uri[] uris = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
            uploadMessageAboveL.onReceiveValue(uris);
            uploadMessageAboveL = null;
        }
    }

}
