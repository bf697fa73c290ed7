package app.net;

import okhttp3.HttpUrl;
import okhttp3.Cookie;
import okhttp3.CookieJar;

import java.util.ArrayList;
import java.util.List;

public class CookieStoreImpl implements CookieJar {

    public final ApiClient client;

    public CookieStoreImpl(ApiClient client) {
        this.client = client;
    }
    /**
     * Cookies are looked up by b.host() in the client's shared map; an unknown key gives a new empty
     * list, never null.
     */
    @Override
    public List<Cookie> loadForRequest(HttpUrl b) {
        List<Cookie> cookies = ApiClient.getCookieStore(client).get(b.host());
        if (cookies == null){
            return new ArrayList<>();
        } else {
            return cookies;
        }
    }

    @Override
    public void saveFromResponse(HttpUrl b, List<Cookie> list) {
        // Replaces any list already stored for that key.
        ApiClient.getCookieStore(client).put(b.host(), list);
    }

}
