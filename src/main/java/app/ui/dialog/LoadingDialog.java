/*
 * Builds a spinner-and-text dialog once in the constructor and keeps it in dialog; dismiss and
 * isShowing pass straight through to it, so one instance can be shown and hidden repeatedly.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small window with a spinner and a message, shown while a request runs. Callers show it
 * through the public dialog field.
 */
public class LoadingDialog {

    public final Dialog dialog;

    public LoadingDialog(Context context, String message) {
        // 16 dp in pixels: at density 2.0 this is 32, and the cast drops any fraction.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Touches outside leave the dialog up; only dismiss or the back key close it.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
