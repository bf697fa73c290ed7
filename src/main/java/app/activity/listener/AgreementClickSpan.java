/*
 * Clickable text span that, when tapped, opens WebViewActivity on the URL that
 * VersionUpdateActivity.getDictName returns for the activity. If that URL is still an empty
 * string, it posts a 119 message instead, and the update screen's handler shows it as a
 * network-exception toast. The span is drawn blue with no underline.
 */
package app.activity.listener;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.VersionUpdateActivity;
import com.velbeza.hyq.activity.WebViewActivity;

import common.StringUtils;

public class AgreementClickSpan extends ClickableSpan {

    /**
     * The update screen supplies both the URL and the handler used for the fallback message.
     */
    public final VersionUpdateActivity activity;

    public AgreementClickSpan(VersionUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View textView) {
        Logger.d("点击2");
        // An empty string means the URL has not been stored yet. getDictName must not return null
        // here, since equals is called on its result.
        if (!VersionUpdateActivity.getDictName(activity).equals("")) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("flag", 2);
            intent.putExtra("url", VersionUpdateActivity.getDictName(activity));
            activity.startActivity(intent);
        } else {
            Message message = new Message();
            message.what = 119;
            Bundle data = new Bundle();
            StringUtils.putStringRes(activity, R.string.network_exception, data, "msg");
            message.setData(data);
            VersionUpdateActivity.getHandler(activity).sendMessage(message);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call applies the paint's link color and an underline; the two calls after it
        // replace both settings.
        super.updateDrawState(ds);
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(false);
    }
}
