package app.activity.listener;

import android.widget.TabHost;

import com.velbeza.hyq.activity.MyOrder2Activity;

/**
 * Keeps no reference to the activity it is given. Every tab is ignored, but tabId must not
 * be null.
 */
public class TabChangeListener
  implements TabHost.OnTabChangeListener
{
  public TabChangeListener(MyOrder2Activity activity)
  {
  }

  @Override
  public void onTabChanged(String tabId)
  {
    // No tab needs extra handling here.
    if (!tabId.equals("tab1") && !tabId.equals("tab2") && !tabId.equals("tab3"))
      tabId.equals("tab4");
  }
}
