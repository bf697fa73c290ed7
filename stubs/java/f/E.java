// Stand-in for okhttp3.OkHttpClient, handing on to OkHttp 3.14.9
package f;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class E {
    final okhttp3.OkHttpClient c;

    public E() {
        this(new okhttp3.OkHttpClient());
    }

    E(okhttp3.OkHttpClient c) {
        this.c = c;
    }

    /** newBuilder: a builder starting from this client's settings. */
    public a_2 f() {
        return new a_2(c.newBuilder());
    }

    /** newCall: the returned call is always an f.a.d.e_2. */
    public e_2 a(G request) {
        return new f.a.d.e_2(c.newCall(request.r));
    }

    /** OkHttpClient.Builder. */
    public static final class a_2 {
        final okhttp3.OkHttpClient.Builder ob;
        /** Call timeout in milliseconds (0 = none). */
        public int x;

        a_2(okhttp3.OkHttpClient.Builder ob) {
            this.ob = ob;
        }

        /** build, with the call timeout x. */
        public E a() {
            return new E(ob.callTimeout(x, TimeUnit.MILLISECONDS).build());
        }

        /** Connect timeout. */
        public a_2 a(long timeout, TimeUnit unit) {
            ob.connectTimeout(timeout, unit);
            return this;
        }

        /** Read timeout. */
        public a_2 b(long timeout, TimeUnit unit) {
            ob.readTimeout(timeout, unit);
            return this;
        }

        /** Cookie jar. */
        public a_2 a(final q jar) {
            ob.cookieJar(new okhttp3.CookieJar() {
                @Override
                public void saveFromResponse(okhttp3.HttpUrl url, List<okhttp3.Cookie> cookies) {
                    List<o> list = new ArrayList<>();
                    for (okhttp3.Cookie cookie : cookies) {
                        list.add(new o(cookie));
                    }
                    jar.a(new B(url), list);
                }

                @Override
                public List<okhttp3.Cookie> loadForRequest(okhttp3.HttpUrl url) {
                    List<okhttp3.Cookie> list = new ArrayList<>();
                    for (o cookie : jar.a(new B(url))) {
                        list.add(cookie.c);
                    }
                    return list;
                }
            });
            return this;
        }
    }
}
