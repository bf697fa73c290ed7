// Stand-in for okhttp3.internal.connection.RealCall, handing on to OkHttp 3.14.9
package f.a.d;

import java.io.IOException;

public final class e_2 implements f.e_2 {
    final okhttp3.Call c;

    public e_2(okhttp3.Call c) {
        this.c = c;
    }

    /** enqueue: runs the call on OkHttp's worker threads and reports to the callback there. */
    public void a(final f.f_2 callback) {
        c.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.a(e_2.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                callback.a(e_2.this, new f.J(response));
            }
        });
    }
}
