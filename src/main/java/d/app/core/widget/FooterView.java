/*
 * Builds XListView's load-more footer from the xlistview_footer layout and gives the list two
 * things to drive. The content's bottom margin grows as the user pulls up past the end of the
 * list. setState switches between the hint text and the progress bar. hide and show set the
 * content's height to 0 or back to WRAP_CONTENT, so the footer row can stay in the list while
 * taking up no space.
 */
package d.app.core.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbeza.hyq.R;

/**
 * XListView's load-more footer. Its content's bottom margin is the part pulled up.
 */
public class FooterView extends LinearLayout {

    private final View content;
    private final TextView hint;
    private final View progress;

    public FooterView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this);
        content = findViewById(R.id.xlistview_footer_content);
        hint = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
        progress = findViewById(R.id.xlistview_footer_progressbar);
    }

    /** 0 normal, 1 ready to load on release, 2 loading. */
    public void setState(int state) {
        // Only state 1 gets the release text. Every other value, 2 included, gets the default
        // text, which state 2 then hides.
        hint.setText(state == 1 ? "松开载入更多" : "查看更多");
        // Hint and progress bar always take opposite visibilities. INVISIBLE rather than GONE
        // keeps their space, so the footer's height doesn't jump when loading starts.
        hint.setVisibility(state == 2 ? INVISIBLE : VISIBLE);
        progress.setVisibility(state == 2 ? VISIBLE : INVISIBLE);
    }

    public void setBottomMargin(int margin) {
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        // A negative pull is stored as 0, e.g. a computed margin of -20 leaves the content flush.
        params.bottomMargin = Math.max(margin, 0);
        content.setLayoutParams(params);
    }

    /**
     * Reads back the stored margin, so the list can tell how far the footer is pulled when the
     * finger lifts.
     */
    public int getBottomMargin() {
        return ((LayoutParams) content.getLayoutParams()).bottomMargin;
    }

    public void hide() {
        // A height of 0 collapses the content but keeps the footer view attached to the list.
        setContentHeight(0);
    }

    public void show() {
        setContentHeight(LayoutParams.WRAP_CONTENT);
    }

    private void setContentHeight(int height) {
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        params.height = height;
        content.setLayoutParams(params);
    }
}
