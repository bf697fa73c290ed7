// Stand-in for okhttp3.HttpUrl, handing on to OkHttp 3.14.9
package f;

/** A URL as seen by the cookie jar; only its host is exposed. */
public final class B {
    /** Host name, e.g. "127.0.0.1". */
    public final String g;

    B(okhttp3.HttpUrl url) {
        g = url.host();
    }
}
