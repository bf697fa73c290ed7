// Stand-in for okhttp3.MediaType, handing on to OkHttp 3.14.9
package f;

public final class D {
    final okhttp3.MediaType m;

    D(okhttp3.MediaType m) {
        this.m = m;
    }

    /** Companion of MediaType. */
    public static final class a_2 {
        /** Parses a content type such as "application/json;charset=utf-8"; throws if malformed. */
        public static D b(String s) {
            return new D(okhttp3.MediaType.get(s));
        }
    }
}
