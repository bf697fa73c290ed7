// Stand-in for okhttp3.Request, handing on to OkHttp 3.14.9
package f;

public final class G {
    final okhttp3.Request r;
    /** The request headers. */
    public final A d_4;

    G(okhttp3.Request r) {
        this.r = r;
        d_4 = new A(r.headers());
    }

    @Override
    public String toString() {
        return r.toString();
    }

    /** Request.Builder: a GET unless a body is given. */
    public static final class a_2 {
        final okhttp3.Request.Builder rb = new okhttp3.Request.Builder();
        final okhttp3.Headers.Builder hb = new okhttp3.Headers.Builder();

        /**
         * Adds a header. A null value is skipped, so a missing token sends no Authorization
         * header; non-ASCII values (e.g. a device model) are sent as UTF-8 rather than refused.
         */
        public a_2 a(String name, String value) {
            if (value != null) {
                hb.addUnsafeNonAscii(name, value);
            }
            return this;
        }

        /** Sets the URL; throws IllegalArgumentException if it is not http(s). */
        public a_2 b(String url) {
            rb.url(url);
            return this;
        }

        /** Makes it a POST with the body. */
        public a_2 a(I body) {
            rb.post(body.b);
            return this;
        }

        public G a() {
            return new G(rb.headers(hb.build()).build());
        }
    }
}
