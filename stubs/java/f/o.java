// Stand-in for okhttp3.Cookie, handing on to OkHttp 3.14.9
package f;

public final class o {
    final okhttp3.Cookie c;

    o(okhttp3.Cookie c) {
        this.c = c;
    }
}
