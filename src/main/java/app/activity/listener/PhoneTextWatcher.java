/*
 * Formats a phone EditText on LoginActivity as the user types and enables or disables the
 * send-code button from the result. Each change rebuilds the text in 3-4-4 groups and rewrites the
 * field and cursor only when the text differs. It then checks the digits. fieldIndex picks the
 * error view: 1 uses phoneErrorView, and any other value uses errorMessageView.
 */
package app.activity.listener;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.util.NetworkUtils;
import com.velbeza.hyq.R;
import com.velbeza.hyq.activity.LoginActivity;
import common.StringUtils;
import com.orhanobut.logger.Logger;

public class PhoneTextWatcher implements TextWatcher {
    public final LoginActivity loginActivity;

    public final int fieldIndex;

    public final EditText phoneInput;

    public PhoneTextWatcher(LoginActivity loginActivity, EditText phoneInput, int fieldIndex) {
        this.loginActivity = loginActivity;
        this.phoneInput = phoneInput;
        this.fieldIndex = fieldIndex;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text returns early: the button is disabled and the error view left as it was.
        if (s == null || s.length() == 0) {
            this.loginActivity.sendCodeButton.setEnabled(false);
            this.loginActivity.sendCodeButton.setBackgroundResource(R.drawable.button_circle_shape_gray);
            this.loginActivity.sendCodeButton.setTextColor(Color.parseColor("#9C9C9C"));
            return;
        }
        StringBuilder sb = new StringBuilder();
        // 按 3-4-4 分组插入空格，其余位置的空格丢弃
        for (int i = 0; i < s.length(); i++) {
            if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                sb.append(s.charAt(i));
                // Example: typing 13812345678 appends 1, 3 and 8. The fourth char makes the length
                // 4, so a space goes before it ("138 1"), and at length 9 another goes in, ending
                // as "138 1234 5678". Spaces at source positions 3 and 8 are kept, so text that is
                // already formatted comes out unchanged.
                if ((sb.length() == 4 || sb.length() == 9)
                        && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }
        // setText fires this watcher again. On that pass the text already matches, so this branch
        // is skipped and the recursion stops.
        if (!sb.toString().equals(s.toString())) {
            // The cursor goes one past the edit, skips over a space at start when typing (before
            // 0) and steps back when deleting. Example: typing the fourth digit into "138" gives
            // start 3 and a space at 3, so the cursor lands at 5, after "138 1".
            int index = start + 1;
            if (sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }

            this.phoneInput.setText(sb.toString());
            this.phoneInput.setSelection(index);
        }

        String phoneStr = this.phoneInput.getText().toString().trim().replace(" ", "");
        Logger.d(StringUtils.builder("长度为:").append(phoneStr.length()).toString());
        if (phoneStr.length() == 0) {
            (this.fieldIndex == 1 ? this.loginActivity.phoneErrorView : this.loginActivity.errorMessageView).setText("");
        }

        // Only 11 or more digits are validated; shorter input hides the error view and keeps the
        // button disabled.
        if (phoneStr.length() >= 11) {
            if (NetworkUtils.isMobile(phoneStr)) {
                (this.fieldIndex == 1 ? this.loginActivity.phoneErrorView : this.loginActivity.errorMessageView).setVisibility(View.GONE);

                this.loginActivity.sendCodeButton.setEnabled(true);
                this.loginActivity.sendCodeButton.setBackgroundResource(R.drawable.button_selector);
                this.loginActivity.sendCodeButton.setTextColor(Color.parseColor("#ffffff"));
                return;
            } else {
                if (this.fieldIndex == 1) {
                    this.loginActivity.phoneErrorView.setVisibility(View.VISIBLE);
                    this.loginActivity.phoneErrorView.setText("手机号格式错误");
                } else {
                    this.loginActivity.errorMessageView.setVisibility(View.VISIBLE);
                    this.loginActivity.errorMessageView.setText("手机号格式错误");
                }
            }
        } else {
            (this.fieldIndex == 1 ? this.loginActivity.phoneErrorView : loginActivity.errorMessageView).setVisibility(View.GONE);
        }
        // Every path that does not return early, both invalid and short numbers, ends with the
        // button disabled and gray.
        this.loginActivity.sendCodeButton.setEnabled(false);
        this.loginActivity.sendCodeButton.setBackgroundResource(R.drawable.button_circle_shape_gray);
        this.loginActivity.sendCodeButton.setTextColor(Color.parseColor("#9C9C9C"));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
