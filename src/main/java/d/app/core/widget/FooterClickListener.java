package d.app.core.widget;

import android.view.View;

import com.velbeza.hyq.XListView.XListView;

/**
 * A tap on the footer loads more, like a pull-up does.
 */
public class FooterClickListener implements View.OnClickListener {

    private final XListView view;

    public FooterClickListener(XListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        XListView.startLoadMore(view);
    }
}
