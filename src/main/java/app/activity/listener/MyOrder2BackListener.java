/*
 * Click handler bound to one MyOrder2Activity; the clicked view is ignored, so any view using it
 * acts as a back button.
 */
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

  public MyOrder2BackListener(MyOrder2Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
