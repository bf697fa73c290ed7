/*
 * Parses JSON into the given class with Gson. On any parse failure it logs the message and returns
 * null instead of throwing.
 */
package app.util;

import android.util.Log;

import com.google.gson.Gson;

public class GsonUtil {
    public static String logTag = "Gson解析异常：";

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            Log.d(logTag, "gson转实体类异常: " + e.getMessage());
        }
        return null;
    }
}
