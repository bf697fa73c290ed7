package app.activity.listener;

import android.widget.TabHost;

import com.velbeza.hyq.activity.MyOrder2Activity;

/**
 * Keeps no reference to the activity it is given. Every tab is ignored, but paramString must not
 * be null.
 */
public class TabChangeListener
  implements TabHost.OnTabChangeListener
{
  public TabChangeListener(MyOrder2Activity paramMyOrder2Activity)
  {
  }

  @Override
  public void onTabChanged(String paramString)
  {
    // No tab needs extra handling here.
    if (!paramString.equals("tab1") && !paramString.equals("tab2") && !paramString.equals("tab3"))
      paramString.equals("tab4");
  }
}
