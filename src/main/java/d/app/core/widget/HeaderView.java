/*
 * Builds XListView's pull-to-refresh header from the xlistview_header layout. The list opens the
 * header by setting the container's layout height, and setState moves the hint text and progress
 * bar through normal, ready and refreshing.
 */
package d.app.core.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbeza.hyq.R;

/**
 * XListView's pull-down header. Its container's height is the part pulled open.
 */
public class HeaderView extends LinearLayout {

    private final View container;
    private final TextView hint;
    private final View progress;

    public HeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.xlistview_header, this);
        container = findViewById(R.id.xlistview_header_container);
        hint = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progress = findViewById(R.id.xlistview_header_progressbar);
    }

    public int getVisiableHeight() {
        // Returns the height last set in the layout params, not a measured height.
        return container.getLayoutParams().height;
    }

    public void setVisiableHeight(int height) {
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        // Negative heights are stored as 0, so pushing back past closed leaves the header shut
        // rather than failing.
        params.height = Math.max(height, 0);
        container.setLayoutParams(params);
    }

    /** 0 normal, 1 ready to refresh on release, 2 refreshing. */
    public void setState(int state) {
        // Any value other than 0 or 1 gets the refreshing text.
        hint.setText(state == 0 ? "下拉刷新" : state == 1 ? "松开刷新数据" : "正在加载...");
        // The progress bar shows only in state 2. INVISIBLE keeps its space, so the hint doesn't
        // shift.
        progress.setVisibility(state == 2 ? VISIBLE : INVISIBLE);
    }
}
