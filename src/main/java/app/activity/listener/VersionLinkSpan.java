/*
 * Makes a span of text on VersionUpdateActivity clickable. A click opens the value from
 * getDictValue as a URL in WebViewActivity, and an empty value shows a network_exception toast
 * instead. The span is drawn blue.
 */
package app.activity.listener;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.VersionUpdateActivity;
import com.velbeza.hyq.activity.WebViewActivity;

import common.StringUtils;
import com.orhanobut.logger.Logger;

public class VersionLinkSpan extends ClickableSpan
{
  public final VersionUpdateActivity activity;

  public VersionLinkSpan(VersionUpdateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View widget)
  {
    Logger.d("点击1");
    // A non-empty value is passed as "url" with flag 1. The empty string is the case treated as a
    // network problem.
    if (!VersionUpdateActivity.getDictValue(this.activity).equals(""))
    {
      Intent intent = new Intent(this.activity, WebViewActivity.class);
      intent.putExtra("flag", 1);
      intent.putExtra("url", VersionUpdateActivity.getDictValue(this.activity));
      this.activity.startActivity(intent);
      return;
    }
    Message message = new Message();
    message.what = 119;
    Bundle bundle = new Bundle();
    StringUtils.putString(this.activity, R.string.network_exception, bundle, "msg");
    message.setData(bundle);
    VersionUpdateActivity.getHandler(this.activity).sendMessage(message);
  }

  @Override
  public void updateDrawState(TextPaint ds)
  {
    // Calling super first lets the colour set below replace the link colour that the superclass
    // applies.
    super.updateDrawState(ds);
    // The underline the superclass turns on is switched off again.
    ds.setColor(Color.BLUE);
    ds.setUnderlineText(false);
  }
}
