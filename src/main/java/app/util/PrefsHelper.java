/*
 * Wraps one private SharedPreferences file named by key. The typed getter or putter is chosen from
 * the runtime class of the value passed in. The file is opened through MyApplication.context, not
 * the context argument, which is only logged. Every put commits through the single editor created
 * in the constructor.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.orhanobut.logger.Logger;
import com.velbeza.hyq.MyApplication;

public class PrefsHelper {

    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public PrefsHelper(Context context, String key) {
        Logger.d("错误排除：111111" + context);
        prefs = MyApplication.context.getSharedPreferences(key, Context.MODE_PRIVATE);
        Logger.d("错误排除：" + prefs);
        editor = prefs.edit();
    }

    /**
     * The default's class picks the read; any other type, including null or a Double, reads a
     * String with a null default and discards the given default.
     */
    public Object get(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return prefs.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return prefs.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return prefs.getLong(key, (Long) defaultObject);
        } else {
            return prefs.getString(key, null);
        }
    }

    public void put(String key, Object o) {
        if (o instanceof String) {
            editor.putString(key, (String) o);
        } else if (o instanceof Integer) {
            editor.putInt(key, (Integer) o);
        } else if (o instanceof Boolean) {
            editor.putBoolean(key, (Boolean) o);
        } else if (o instanceof Float) {
            editor.putFloat(key, (Float) o);
        } else if (o instanceof Long) {
            editor.putLong(key, (Long) o);
        } else {
            // Any other type is stored as its toString text, so it reads back only as a String; a
            // null o throws NullPointerException here.
            editor.putString(key, o.toString());
        }
        // The commit is synchronous on the calling thread, and its boolean result is not checked.
        editor.commit();
    }

}
