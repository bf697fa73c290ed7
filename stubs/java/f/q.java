// Stand-in for okhttp3.CookieJar
package f;

import java.util.List;

public interface q {
    /** Cookies to send to the URL (loadForRequest). */
    List<o> a(B url);

    /** Cookies the URL's response set (saveFromResponse). */
    void a(B url, List<o> cookies);
}
