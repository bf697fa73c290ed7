// Stand-in for androidx.appcompat.R, holding the one attribute the code reads.
package androidx.appcompat;

public final class R {
    public static final class attr {
        /** The platform's own EditText style attribute. */
        public static final int editTextStyle = android.R.attr.editTextStyle;
    }
}
