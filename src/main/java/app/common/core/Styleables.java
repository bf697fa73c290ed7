package app.common.core;

import com.velbeza.hyq.R;

/**
 * Attribute arrays of the custom views, taken from the generated R so the attr ids and their
 * order (aapt sorts them by id) stay right. The views read the attributes by their indexes.
 */
public final class Styleables {
    public static final int[] CountDownButton = R.styleable.CountDownButton;

    public static final int[] CustomTitleBar = R.styleable.CustomTitleBar;

    private Styleables() {
    }
}
