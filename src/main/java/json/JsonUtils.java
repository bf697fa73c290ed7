package json;

import java.util.ArrayList;
import java.util.Map;

import bean.ParkInfo;
import c.r.N;

/** JSON parsing for the callbacks; the work is done by c.r.N. */
public class JsonUtils {

    /** A JSON object as a map, as N.d. */
    public static Map parseMap(String json) {
        return N.d(json);
    }

    /** The same as parseMap. */
    public static Map parseObject(String json) {
        return N.d(json);
    }

    /** A JSON array of orders. */
    public static ArrayList parseList(String json) {
        return N.c(json);
    }

    /** The same as parseList. */
    public static ArrayList parseOrders(String json) {
        return N.c(json);
    }

    /** A JSON object of one park. */
    public static ParkInfo parseParkInfo(String json) {
        return N.h(json);
    }

    /** A JSON array of activities. */
    public static ArrayList parseActivityList(String json) {
        return N.b(json);
    }
}
