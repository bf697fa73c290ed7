// Stand-in for okhttp3.ResponseBody, handing on to OkHttp 3.14.9
package f;

import java.io.IOException;

public final class L {
    final okhttp3.ResponseBody b;

    L(okhttp3.ResponseBody b) {
        this.b = b;
    }

    /** Reads the whole body as text and closes it; it can be read once. */
    public String h() throws IOException {
        return b.string();
    }
}
