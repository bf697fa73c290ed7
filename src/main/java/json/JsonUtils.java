package json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import bean.ActivityBean;
import bean.CompanyInfo;
import bean.LoginResponse;
import bean.NoticeBean;
import bean.ParkInfo;
import model.OrderInfo;
import model.UserInfo;

/**
 * JSON parsing for the callbacks. The bean parsers use Gson, so each JSON name is the bean's
 * field name.
 */
public class JsonUtils {

    /**
     * A JSON object as a map: scalar values become Strings (e.g. "200"), nested arrays and objects
     * their JSON text, and null stays null.
     */
    public static Map parseMap(String json) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            map.put(entry.getKey(), value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }

    /** A JSON array of orders. */
    public static ArrayList parseOrders(String json) {
        return list(json, OrderInfo.class);
    }

    /** A JSON array of activities. */
    public static ArrayList parseActivityList(String json) {
        return list(json, ActivityBean.class);
    }

    /** A JSON array of companies. */
    public static ArrayList parseCompanies(String json) {
        return list(json, CompanyInfo.class);
    }

    /** A JSON array of notices. */
    public static ArrayList parseNotices(String json) {
        return list(json, NoticeBean.class);
    }

    /** The whole login reply, envelope included. */
    public static LoginResponse parseLoginResponse(String json) {
        return new Gson().fromJson(json, LoginResponse.class);
    }

    /** A JSON object of one park. */
    public static ParkInfo parseParkInfo(String json) {
        return new Gson().fromJson(json, ParkInfo.class);
    }

    /** A JSON object of the user's profile. */
    public static UserInfo parseUserInfo(String json) {
        return new Gson().fromJson(json, UserInfo.class);
    }

    private static ArrayList list(String json, Class<?> type) {
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }
}
