// Stand-in for okhttp3.Callback
package f;

import java.io.IOException;

public interface f_2 {
    /** onResponse, on an OkHttp worker thread. */
    void a(e_2 call, J response) throws IOException;

    /** onFailure: the request could not be carried out. */
    void a(e_2 call, IOException e);
}
