/*
 * WebView client that keeps http and https links inside the WebView. It hands every other scheme,
 * such as tel: or mailto:, to the system through an ACTION_VIEW intent.
 */
package app.activity.listener;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velbeza.hyq.activity.WebViewActivity;

public class WebViewUrlClient extends WebViewClient {

    public final WebViewActivity activity;

    public WebViewUrlClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {

            if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(i);

            }
        } catch (Exception e) {
            // If no app can open the link, the exception lands here, and false lets the WebView
            // handle the load itself.
            return false;
        }
        return true;
    }

}
