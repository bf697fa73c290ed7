package d.app.core.widget;

import android.view.ViewTreeObserver;

import com.velbeza.hyq.XListView.XListView;

/**
 * Takes the header's full height from its first layout, then stops listening.
 */
public class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final XListView view;

    public HeaderLayoutListener(XListView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        XListView.setHeaderHeight(view, XListView.getHeaderContent(view).getHeight());
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
