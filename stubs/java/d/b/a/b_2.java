// Stand-in for com.bumptech.glide.Glide (Glide 4.x), built on the platform's own classes
package d.b.a;

import android.app.Activity;
import android.content.Context;

public final class b_2 {
    /** with(FragmentActivity). */
    public static n a(Activity activity) {
        return new n(activity);
    }

    /** with(Context). */
    public static n b(Context context) {
        return new n(context);
    }
}
