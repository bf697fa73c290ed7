package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import model.OrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Network check, the input rules of the forms, list helpers and a few view helpers.
 */
public class NetworkUtils {

    /** Open screens that others may close, by name. */
    public static Map<String, Activity> activities = new HashMap<>();

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    /** Anything but letters, digits, spaces and Chinese characters. */
    private static final Pattern SPECIAL = Pattern.compile("[^A-Za-z0-9\\s\\u4e00-\\u9fa5]");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context c) { return isNetworkAvailable(c); }
    public static boolean hasNetwork(Context c) { return isNetworkAvailable(c); }
    public static boolean isConnected(Context c) { return isNetworkAvailable(c); }

    /** A mainland mobile number: 11 digits starting with 1, spaces already removed. */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isPhoneNumber(String s) { return isMobile(s); }
    public static boolean isPhoneValid(String s) { return isMobile(s); }
    public static boolean isValidPhone(String s) { return isMobile(s); }
    public static boolean isMobileNumber(String s) { return isMobile(s); }

    /** A password is 6 to 16 characters; which characters is checked separately. */
    public static boolean isValidPassword(String pwd) {
        return pwd.length() >= 6 && pwd.length() <= 16;
    }

    public static boolean isValidPasswordFormat(String s) { return isValidPassword(s); }

    public static boolean containsSpecialChars(String s) {
        return SPECIAL.matcher(s).find();
    }

    public static boolean hasSpecialChars(String s) { return containsSpecialChars(s); }

    public static boolean containsChinese(String s) {
        return CHINESE.matcher(s).find();
    }

    /** A new list without repeated items (by equals), in first-seen order. */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    /** The orders' numbers, joined with commas. */
    public static String joinIds(ArrayList<OrderInfo> orders) {
        StringBuilder sb = new StringBuilder();
        for (OrderInfo order : orders) {
            sb.append(sb.length() == 0 ? "" : ",").append(order.orderNo);
        }
        return sb.toString();
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets the list's height to that of all its rows, measured at the screen's width, for a list
     * inside a scroll view (which would show one row only).
     */
    public static void adjustListHeight(ListView list) {
        ListAdapter adapter = list.getAdapter();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(list.getResources().getDisplayMetrics().widthPixels,
                View.MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            row.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = height + list.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        list.setLayoutParams(params);
    }

    /** The Android id and the hardware serial (often "unknown"). */
    public static String[] getDeviceIds(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new String[]{androidId, Build.SERIAL};
    }

    /** Formats the phone field as "xxx xxxx xxxx" and reports the number to the handler. */
    public static void attachPhoneInput(EditText edit, Handler handler) {
        edit.addTextChangedListener(new PhoneInputWatcher(edit, handler));
    }

    public static void bindPhoneFormatter(EditText e, Handler h) { attachPhoneInput(e, h); }
    public static void watchPhoneInput(EditText e, Handler h) { attachPhoneInput(e, h); }
}
