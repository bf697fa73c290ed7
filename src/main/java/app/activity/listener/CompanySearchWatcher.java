package app.activity.listener;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.DefaultSettingActivity;

import common.StringUtils;
import d.e.a.j;
import app.util.NetworkUtils;

/**
 * Runs a company query after every edit of the search text; the other two TextWatcher callbacks
 * stay empty.
 */
public class CompanySearchWatcher
  implements TextWatcher
{
  public final DefaultSettingActivity activity;

  public CompanySearchWatcher(DefaultSettingActivity paramDefaultSettingActivity)
  {
    this.activity = paramDefaultSettingActivity;
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    j.b(StringUtils.appendTo(paramEditable, StringUtils.newBuilder("输入后")));
    // Offline edits send no query and only queue the network_exception toast as message 119.
    if (NetworkUtils.isNetworkAvailable(this.activity.getApplicationContext()))
    {
      // Cleared before each query, so an earlier selection flag does not survive a text change.
      this.activity.hasSelection = false;
      DefaultSettingActivity.queryCompanies(this.activity, paramEditable.toString());
      return;
    }
    Message localMessage = new Message();
    localMessage.what = 119;
    Bundle localBundle = new Bundle();
    StringUtils.putString(this.activity, R.string.network_exception, localBundle, "msg");
    localMessage.setData(localBundle);
    DefaultSettingActivity.getHandler(this.activity).sendMessage(localMessage);
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
