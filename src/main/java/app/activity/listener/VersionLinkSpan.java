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
import d.e.a.j;

/**
 * Link span on the version screen that opens WebViewActivity with the value from getDictValue.
 */
public class VersionLinkSpan extends ClickableSpan
{
  public final VersionUpdateActivity activity;

  public VersionLinkSpan(VersionUpdateActivity paramVersionUpdateActivity)
  {
    this.activity = paramVersionUpdateActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    j.b("点击1");
    // That value must not be null. When it is empty, a tap only shows the network_exception toast.
    if (!VersionUpdateActivity.getDictValue(this.activity).equals(""))
    {
      Intent localIntent = new Intent(this.activity, WebViewActivity.class);
      localIntent.putExtra("flag", 1);
      localIntent.putExtra("url", VersionUpdateActivity.getDictValue(this.activity));
      this.activity.startActivity(localIntent);
      return;
    }
    Message localMessage = new Message();
    localMessage.what = 119;
    Bundle localBundle = new Bundle();
    StringUtils.putString(this.activity, R.string.network_exception, localBundle, "msg");
    localMessage.setData(localBundle);
    VersionUpdateActivity.getHandler(this.activity).sendMessage(localMessage);
  }

  @Override
  public void updateDrawState(TextPaint paramTextPaint)
  {
    super.updateDrawState(paramTextPaint);
    // The underline the superclass turns on is switched off again.
    paramTextPaint.setColor(Color.BLUE);
    paramTextPaint.setUnderlineText(false);
  }
}
