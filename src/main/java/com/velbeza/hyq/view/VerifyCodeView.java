/*
 * Shows a COUNT-digit numeric code as a row of framed boxes, one digit per box. Digits go into a
 * transparent EditText laid over the row. Each text change copies the digits into the boxes. It
 * then tells the listener, if one is set, whether all COUNT digits are in.
 */
package com.velbeza.hyq.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Input for a numeric code of COUNT digits, one box per digit. The digits are typed into a
 * transparent EditText lying over the boxes.
 */
public class VerifyCodeView extends FrameLayout implements TextWatcher {

    /**
     * Sets both the number of boxes and the EditText's length limit, so the two always match.
     */
    public static final int COUNT = 6;

    private final EditText editText;
    private final TextView[] boxes = new TextView[COUNT];
    private OnInputListener listener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixels per dp; the stroke width, corner radius, box height and margins below are given
        // in dp.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < COUNT; i++) {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke((int) dp, Color.parseColor("#9C9C9C"));
            frame.setCornerRadius(4 * dp);
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(20);
            boxes[i].setTextColor(Color.BLACK);
            boxes[i].setBackground(frame);
            // Width 0 with weight 1 makes the boxes share the row's width equally, whatever the
            // view's width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (44 * dp), 1);
            lp.setMargins((int) (4 * dp), 0, (int) (4 * dp), 0);
            row.addView(boxes[i], lp);
        }
        addView(row);

        // Added after the row, so it lies on top and takes the touches and typing while the boxes
        // only show the digits.
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Capping the length at COUNT means afterTextChanged never sees more characters than there
        // are boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        editText.setBackground(null);
        // Transparent text and no cursor hide the EditText itself, so only the boxes show the
        // digits.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(this);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * dp)));
    }

    public EditText getEditText() {
        return editText;
    }

    public boolean isComplete() {
        return editText.length() == COUNT;
    }

    public void setInputCompleteListener(OnInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = 0; i < COUNT; i++) {
            // Boxes past the text's end are emptied, so deleting a digit clears its box: with
            // "123" the last three boxes show "".
            boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
        }
        // The boxes are updated even with no listener set.
        if (listener == null) {
            return;
        }
        // Exactly one callback fires per change. Typing the sixth digit calls onInputComplete;
        // deleting one afterwards calls onInputIncomplete.
        if (isComplete()) {
            listener.onInputComplete();
        } else {
            listener.onInputIncomplete();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** Told after every change whether all digits are in. */
    public interface OnInputListener {

        void onInputComplete();

        void onInputIncomplete();
    }
}
