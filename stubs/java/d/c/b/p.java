// Stand-in for com.google.gson.Gson, handing on to Gson 2.10.1
package d.c.b;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Type;

public final class p {
    final Gson gson = new Gson();

    /** fromJson: null for null or empty text; throws JsonSyntaxException on bad JSON. */
    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /** newJsonWriter: a writer with this Gson's settings, writing straight through to w. */
    public JsonWriter a(Writer w) throws IOException {
        return gson.newJsonWriter(w);
    }

    /** toJson: writes src as the given type. */
    public void a(Object src, Type typeOfSrc, JsonWriter w) {
        gson.toJson(src, typeOfSrc, w);
    }
}
