/*
 * Click listener that closes the web view screen by finishing the WebViewActivity supplied at
 * construction; it keeps no other state.
 */
package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.WebViewActivity;

public class WebViewBackListener implements View.OnClickListener {

    public final WebViewActivity activity;

    public WebViewBackListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
