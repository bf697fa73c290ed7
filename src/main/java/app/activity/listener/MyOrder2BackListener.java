package app.activity.listener;

import android.view.View;

import com.velbeza.hyq.activity.MyOrder2Activity;

/**
 * Closes MyOrder2Activity on tap without setting a result.
 */
public class MyOrder2BackListener
  implements View.OnClickListener
{
  public final MyOrder2Activity activity;

  public MyOrder2BackListener(MyOrder2Activity paramMyOrder2Activity)
  {
    this.activity = paramMyOrder2Activity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
