package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.velbeza.hyq.MyApplication;

import app.util.AppState;

import okhttp3.Request;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ApiClient's own rules, through the real OkHttp, against a recording server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private HttpServer server;
    /**
     * Each request overwrites every key, so after several requests this holds only the latest
     * one's values; it is written on server threads and read by the test thread after a callback.
     */
    private final Map<String, String> seen = new HashMap<>();
    /**
     * Set by the test thread and read on server threads, hence volatile.
     */
    private volatile String reply;
    /** When set, each request waits for the others and is answered with its own URI as msg. */
    private volatile CountDownLatch together;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 asks for its default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each request its own thread, which the five-request test needs
        // because all five handlers block on the latch at the same time.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            seen.put("method", exchange.getRequestMethod());
            seen.put("uri", exchange.getRequestURI().toString());
            // getFirst yields null when the header is absent, and the map stores that null, so a
            // missing header reads back as null.
            seen.put("auth", exchange.getRequestHeaders().getFirst("Authorization"));
            seen.put("parkId", exchange.getRequestHeaders().getFirst("parkId"));
            seen.put("cookie", exchange.getRequestHeaders().getFirst("Cookie"));
            seen.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Read once so the answer cannot change partway through this exchange.
            String answer = reply;
            if (together != null) {
                together.countDown();
                try {
                    // The result of await is ignored, so a request still answers after the
                    // 10-second limit even if fewer than five arrived.
                    together.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Echoing the URI lets each caller check that it got its own answer and not
                // another request's.
                answer = "{\"code\":\"410\",\"msg\":\"" + exchange.getRequestURI() + "\"}";
            }
            // Every answer sets a session cookie, which the cookie test expects to come back on
            // the next request.
            exchange.getResponseHeaders().add("Set-Cookie", "SESSION=s1; Path=/");
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The port is read after start, because only then is the system-chosen port bound.
        System.setProperty("hyq.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("hyq.server");
    }

    /** Waits for the body that reaches the callback, through the slot ApiClient calls. */
    static class Recorder extends ApiCallback<String> {
        final CountDownLatch done = new CountDownLatch(1);
        String body;
        boolean failed;

        @Override public void onRequest(Request request) { }
        @Override public void onStart() { }
        @Override public void onFailure(Request request, IOException e) { failed = true; done.countDown(); }
        @Override public void onSuccess(String data) { body = data; done.countDown(); }
        @Override public void onSuccessWithRequest(String data, Request request) { body = data; done.countDown(); }

        String await() throws InterruptedException {
            // Fails the test if no callback arrives within 10 seconds, rather than hanging.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return body;
        }
    }

    @Test
    public void postSendsJsonBodyWithHeadersAndBodyReachesCallback() throws Exception {
        reply = "{\"code\":\"200\",\"msg\":\"ok\"}";
        // The AppState token and park id set here are expected back as the Authorization and
        // parkId headers.
        AppState.token = "tok-1";
        AppState.parkId = "7";
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13800138000");
        Recorder cb = new Recorder();
        ApiClient.getInstance().post("/park/login/login", params, cb);
        assertEquals(reply, cb.await());
        assertEquals("POST", seen.get("method"));
        // The path given to post arrives prefixed with /business.
        assertEquals("/business/park/login/login", seen.get("uri"));
        // The params map is sent as a JSON object body.
        assertEquals("{\"mobile\":\"13800138000\"}", seen.get("body"));
        assertEquals("tok-1", seen.get("auth"));
        assertEquals("7", seen.get("parkId"));
    }

    @Test
    public void getPutsParamsInQueryString() throws Exception {
        reply = "{\"code\":\"200\",\"data\":[]}";
        Map<String, String> params = new HashMap<>();
        params.put("noticeId", "12");
        Recorder cb = new Recorder();
        ApiClient.getInstance().get("/park/notice/getNoticeOne", params, cb);
        assertEquals(reply, cb.await());
        assertEquals("GET", seen.get("method"));
        // For GET, the params map becomes the query string.
        assertEquals("/business/park/notice/getNoticeOne?noticeId=12", seen.get("uri"));
    }

    @Test
    public void code401ClearsSavedTokenAnd410ClearsSavedPark() throws Exception {
        Context context = MyApplication.context;
        // Seeds a saved token and a saved park name, so the assertions can show which one each
        // error code empties.
        context.getSharedPreferences("login_info", Context.MODE_PRIVATE).edit().putString("SPManager.Token", "tok-2").commit();
        context.getSharedPreferences("park_info", Context.MODE_PRIVATE).edit().putString("park_name", "一号园区").commit();
        AppState.token = "tok-2";

        reply = "{\"code\":\"401\",\"msg\":\"请先登录\"}";
        Recorder cb = new Recorder();
        ApiClient.getInstance().post("/park/userInfo/updateUserInfo", null, cb);
        cb.await();
        // Code 401 sets both the in-memory token and the saved token to "", not null.
        assertEquals("", AppState.token);
        assertEquals("", context.getSharedPreferences("login_info", Context.MODE_PRIVATE).getString("SPManager.Token", null));

        reply = "{\"code\":\"410\",\"msg\":\"园区不存在\"}";
        cb = new Recorder();
        ApiClient.getInstance().get("/park/banner/getBanner", null, cb);
        cb.await();
        // Code 410 sets the saved park name to "".
        assertEquals("", context.getSharedPreferences("park_info", Context.MODE_PRIVATE).getString("park_name", null));
    }

    @Test
    public void aBodyWithoutACodeFailsTheRequest() throws Exception {
        // One body that is not JSON and one JSON body with no code; both must reach onFailure, for
        // GET and for POST alike.
        for (String body : new String[]{"<html>502 Bad Gateway</html>", "{\"msg\":\"ok\"}"}) {
            reply = body;
            Recorder get = new Recorder();
            ApiClient.getInstance().get("/park/notice/getNoticeOne", null, get);
            get.await();
            assertTrue(get.failed);
            Recorder post = new Recorder();
            ApiClient.getInstance().post("/park/login/login", null, post);
            post.await();
            assertTrue(post.failed);
        }
    }

    @Test
    public void answersArrivingTogetherEachReachTheirOwnCallback() throws Exception {
        // With the latch at 5, all five answers leave the server at about the same time, so each
        // callback must still receive the answer carrying its own n=i.
        together = new CountDownLatch(5);
        Recorder[] calls = new Recorder[5];
        for (int i = 0; i < calls.length; i++) {
            calls[i] = new Recorder();
            ApiClient.getInstance().get("/park/notice/getNoticeOne?n=" + i, null, calls[i]);
        }
        for (int i = 0; i < calls.length; i++) {
            assertTrue(calls[i].await().contains("n=" + i));
        }
    }

    @Test
    public void theServersCookieGoesBackWithTheNextRequest() throws Exception {
        reply = "{\"code\":\"200\"}";
        for (int i = 0; i < 2; i++) {
            Recorder cb = new Recorder();
            ApiClient.getInstance().get("/park/notice/getNoticeOne", null, cb);
            cb.await();
        }
        // seen holds the second request's headers, so this shows that the cookie set by the first
        // answer was sent back.
        assertEquals("SESSION=s1", seen.get("cookie"));
    }
}
