package common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;

import app.ui.dialog.LoadingDialog;

import com.orhanobut.logger.Logger;
import json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Small steps shared by the callbacks and handlers. Each operation has one implementation; the
 * other names the callers use hand on to it.
 */
public class StringUtils {

    /** Dismisses the dialog and returns a fresh Message. */
    public static Message dismissMessage(LoadingDialog dialog) {
        dialog.dismiss();
        return new Message();
    }

    /** Starts the activity for the intent and returns a fresh Message. */
    public static Message startAndCreateMessage(Context context, Intent intent) {
        context.startActivity(intent);
        return new Message();
    }

    /** Puts the string resource resId into the bundle under key. */
    public static void putStringResource(Context context, int resId, Bundle bundle, String key) {
        bundle.putString(key, context.getString(resId));
    }

    public static void putStringResource(Fragment fragment, int resId, Bundle bundle, String key) {
        bundle.putString(key, fragment.getString(resId));
    }

    /** Puts the map's value for mapKey, a String, into the bundle under key. */
    public static void putMapValue(Map map, String mapKey, Bundle bundle, String key) {
        bundle.putString(key, (String) map.get(mapKey));
    }

    public static StringBuilder builder(String s) {
        return new StringBuilder().append(s);
    }

    /** Dismisses the dialog, then starts a builder with s. */
    public static StringBuilder dismissAndBuild(LoadingDialog dialog, String s) {
        dialog.dismiss();
        return builder(s);
    }

    /** Appends o to the builder and returns the text. */
    public static String appendToString(Object o, StringBuilder sb) {
        return sb.append(o).toString();
    }

    /** Logs msg, then parses the body's text as a JSON object. */
    public static Map logAndParseResponse(String msg, Object[] args, Object body) {
        Logger.d(msg, args);
        return JsonUtils.parseMap(body.toString());
    }

    public static HashMap mapOf(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static String plus(String s, Object o) {
        return s + o;
    }

    public static StringBuilder builder(String a, int b, String c, int d, String e) {
        return builder(a).append(b).append(c).append(d).append(e);
    }

    // The names the callers use.

    public static void putResString(Context c, int r, Bundle b, String k) { putStringResource(c, r, b, k); }
    public static void putResString(Fragment f, int r, Bundle b, String k) { putStringResource(f, r, b, k); }
    public static void putResMsg(Context c, int r, Bundle b, String k) { putStringResource(c, r, b, k); }
    public static void putString(Context c, int r, Bundle b, String k) { putStringResource(c, r, b, k); }
    public static void putStringRes(Context c, int r, Bundle b, String k) { putStringResource(c, r, b, k); }
    public static void putResourceString(Context c, int r, Bundle b, String k) { putStringResource(c, r, b, k); }

    public static void putMsg(Map m, String mk, Bundle b, String k) { putMapValue(m, mk, b, k); }
    public static void copyToBundle(Map m, String mk, Bundle b, String k) { putMapValue(m, mk, b, k); }
    public static void putMessage(Map m, String mk, Bundle b, String k) { putMapValue(m, mk, b, k); }
    public static void putMessageFromMap(Map m, String mk, Bundle b, String k) { putMapValue(m, mk, b, k); }

    public static StringBuilder newBuilder(String s) { return builder(s); }
    public static StringBuilder startBuilder(String s) { return builder(s); }

    public static String concat(Object o, StringBuilder sb) { return appendToString(o, sb); }
    public static String appendResponse(Object o, StringBuilder sb) { return appendToString(o, sb); }
    public static String appendTo(Object o, StringBuilder sb) { return appendToString(o, sb); }
    public static String appendObject(Object o, StringBuilder sb) { return appendToString(o, sb); }

    public static String concat(String s, int i) { return plus(s, i); }
    public static String concatInt(String s, int i) { return plus(s, i); }
    public static String joinLabel(String s, String t) { return plus(s, t); }
}
