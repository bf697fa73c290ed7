/*
 * Chrome client for WebViewActivity that puts each page title into the title bar and serves file
 * inputs from web pages. For a file chooser it keeps the WebView's result callback on the
 * activity. It then launches the system picker intent with request code 5174.
 */
package app.activity.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.activity.WebViewActivity;

public class WebViewChromeClient extends WebChromeClient {

    public final WebViewActivity activity;

    public WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Logger.d("获取的Title------->" + title);
        activity.titleBar.setTvTitle(title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
            ValueCallback<Uri[]> uploadMessage,
            FileChooserParams fileChooserParams) {
        // Cancel any callback that is still waiting for a result
        if (WebViewActivity.getUploadMessageAboveL(activity) != null) {
            WebViewActivity.getUploadMessageAboveL(activity).onReceiveValue(null);
            WebViewActivity.setUploadMessageAboveL(activity, null);
        }

        // The new callback is stored before the picker starts, so the result for this request can
        // be handed back through it.
        WebViewActivity.setUploadMessageAboveL(activity, uploadMessage);

        Intent intent = fileChooserParams.createIntent();
        try {
            activity.startActivityForResult(intent, 5174);
        } catch (ActivityNotFoundException e) {
            // Returning false tells WebView that no callback will come, so the stored reference is
            // dropped to keep it from being answered later.
            WebViewActivity.setUploadMessageAboveL(activity, null);
            return false;
        }

        return true;
    }

}
