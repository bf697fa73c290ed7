package app.common.core;

import com.velbeza.hyq.R;

/**
 * Attribute arrays of the custom views, taken from the generated R so the attr ids and their
 * order (aapt sorts them by id) stay right. The views read the attributes by these indexes.
 */
public final class Styleables {
    public static final int[] CountDownButton = R.styleable.CountDownButton;
    public static final int CountDownButton_countdownColor = R.styleable.CountDownButton_countdownColor;
    public static final int CountDownButton_countdownInterval = R.styleable.CountDownButton_countdownInterval;
    public static final int CountDownButton_countdownMillis = R.styleable.CountDownButton_countdownMillis;
    public static final int CountDownButton_countdownNormalBackground = R.styleable.CountDownButton_countdownNormalBackground;

    public static final int[] CustomTitleBar = R.styleable.CustomTitleBar;
    public static final int CustomTitleBar_ctbLeftIcon = R.styleable.CustomTitleBar_ctbLeftIcon;
    public static final int CustomTitleBar_ctbRightIcon = R.styleable.CustomTitleBar_ctbRightIcon;
    public static final int CustomTitleBar_ctbRightText = R.styleable.CustomTitleBar_ctbRightText;
    public static final int CustomTitleBar_ctbTitle = R.styleable.CustomTitleBar_ctbTitle;
    public static final int CustomTitleBar_ctbVisibleMore = R.styleable.CustomTitleBar_ctbVisibleMore;

    private Styleables() {
    }
}
