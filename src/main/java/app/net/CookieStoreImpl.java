package app.net;

import f.B;
import f.o;
import f.q;

import java.util.ArrayList;
import java.util.List;

public class CookieStoreImpl implements q {

    public final ApiClient client;

    public CookieStoreImpl(ApiClient client) {
        this.client = client;
    }
    /**
     * Cookies are looked up by b.g in the client's shared map; an unknown key gives a new empty
     * list, never null.
     */
    @Override
    public List<o> a(B b) {
        List<o> cookies = ApiClient.getCookieStore(client).get(b.g);
        if (cookies == null){
            return new ArrayList<>();
        } else {
            return cookies;
        }
    }

    @Override
    public void a(B b, List<o> list) {
        // Replaces any list already stored for that key.
        ApiClient.getCookieStore(client).put(b.g, list);
    }

}
