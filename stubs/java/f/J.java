// Stand-in for okhttp3.Response, handing on to OkHttp 3.14.9
package f;

public final class J {
    /** The response body. */
    public final L g;

    public J(okhttp3.Response r) {
        g = new L(r.body());
    }
}
