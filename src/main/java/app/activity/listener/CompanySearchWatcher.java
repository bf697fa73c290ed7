/*
 * Starts a new company query each time the search box changes, using the text as it stands after
 * the edit. When no network is available, it posts a network_exception toast to the activity's
 * handler instead.
 */
package app.activity.listener;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.DefaultSettingActivity;

import common.StringUtils;
import com.orhanobut.logger.Logger;
import app.util.NetworkUtils;

public class CompanySearchWatcher
  implements TextWatcher
{
  public final DefaultSettingActivity activity;

  public CompanySearchWatcher(DefaultSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    Logger.d(StringUtils.appendTo(s, StringUtils.newBuilder("输入后")));
    if (NetworkUtils.isNetworkAvailable(this.activity.getApplicationContext()))
    {
      // hasSelection is reset before each query. A box that has been emptied still triggers a
      // query, with an empty string as the keyword.
      this.activity.hasSelection = false;
      DefaultSettingActivity.queryCompanies(this.activity, s.toString());
      return;
    }
    Message message = new Message();
    message.what = 119;
    Bundle bundle = new Bundle();
    StringUtils.putString(this.activity, R.string.network_exception, bundle, "msg");
    message.setData(bundle);
    DefaultSettingActivity.getHandler(this.activity).sendMessage(message);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
