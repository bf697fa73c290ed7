package c.r;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import bean.ActivityBean;
import bean.CompanyInfo;
import bean.LoginResponse;
import bean.NoticeBean;
import bean.ParkInfo;
import model.OrderInfo;
import model.UserInfo;

/**
 * The app's own static helpers: JSON parsing, the status-bar colour and the cache. The bean
 * parsers use Gson, so each JSON name is the bean's field name.
 */
public class N {

    /** The appendable as a Writer: itself when it is one. */
    public static Writer a(final Appendable out) {
        return out instanceof Writer ? (Writer) out : new Writer() {
            @Override
            public void write(char[] buf, int off, int len) throws IOException {
                out.append(new String(buf, off, len));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
    }

    /** Paints the status bar with the colour resource. */
    public static void a(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getColor(colorRes));
    }

    /** Deletes everything inside the directory, which itself stays. A null directory is skipped. */
    public static void a(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                a(file);
                file.delete();
            }
        }
    }

    /** Size of the internal and external cache, e.g. "1.25M". */
    public static String b(Context context) {
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        return String.format(Locale.US, "%.2fM", size / 1048576.0);
    }

    private static long size(File file) {
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : files) {
            size += size(child);
        }
        return size;
    }

    /** A JSON array of activities. */
    public static ArrayList b(String json) {
        return list(json, ActivityBean.class);
    }

    /** A JSON array of orders. */
    public static ArrayList c(String json) {
        return list(json, OrderInfo.class);
    }

    /**
     * A JSON object as a map: scalar values become Strings (e.g. "200"), nested arrays and objects
     * their JSON text, and null stays null.
     */
    public static Map d(String json) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            map.put(entry.getKey(), value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }

    /** A JSON array of companies. */
    public static ArrayList e(String json) {
        return list(json, CompanyInfo.class);
    }

    /** The whole login reply, envelope included. */
    public static LoginResponse f(String json) {
        return new Gson().fromJson(json, LoginResponse.class);
    }

    /** A JSON array of notices. */
    public static ArrayList g(String json) {
        return list(json, NoticeBean.class);
    }

    /** A JSON object of one park. */
    public static ParkInfo h(String json) {
        return new Gson().fromJson(json, ParkInfo.class);
    }

    /** A JSON object of the user's profile. */
    public static UserInfo i(String json) {
        return new Gson().fromJson(json, UserInfo.class);
    }

    private static ArrayList list(String json, Class<?> type) {
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }
}
