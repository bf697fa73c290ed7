// Stand-in for okhttp3.RequestBody, handing on to OkHttp 3.14.9
package f;

public final class I {
    final okhttp3.RequestBody b;

    I(okhttp3.RequestBody b) {
        this.b = b;
    }

    /** Companion of RequestBody. */
    public static final class a {
        /** A body holding the text, encoded with the type's charset (UTF-8 if none). */
        public static I a(D type, String content) {
            return new I(okhttp3.RequestBody.create(type.m, content));
        }
    }
}
