// Stand-in for androidx.appcompat.R.attr, holding the one attribute the code reads.
package c.b;

public final class a_2 {
    /** The platform's own EditText style attribute. */
    public static final int editTextStyle = android.R.attr.editTextStyle;
}
