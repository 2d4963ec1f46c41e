package com.xh.xhcore.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy;
import com.xh.xhcore.common.util.XHTipView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Service discovery and the core request layer, pointed at a local server by the base address
 * setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XHMicroServerTest {

    /**
     * Both fields are recreated in setUp for every test.
     */
    private HttpServer server;
    private String base;

    /**
     * Registers a fixed reply for a path. The length header is the UTF-8 byte count rather than
     * the character count, and closing the body stream ends the exchange.
     */
    private void answer(String path, int status, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer(XHMicroServer.MICRO_SERVICE_LIST_PATH, 200,
                "{\"success\":true,\"code\":200,\"data\":{\"SA011003\":\"http://ai.example/h5\"}}");
        answer("/old", 426, "{\"msg\":\"please update\"}");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(XHMicroServer.SERVER_BASE_PROPERTY, base + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(XHMicroServer.SERVER_BASE_PROPERTY);
        // Clears the static update tip, so a tip set during one test cannot reach the next.
        XHTipView.setUpdateTip(null);
    }

    /** Runs the main looper until the callback has set the result. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // Tries up to 500 rounds of 10 ms, about 5 s. Each round idles the main looper before
        // sleeping, and the method returns null if the callback never sets the result.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void resolveUrlKeepsPathAndQueryOnTheBase() {
        assertEquals(base + "/XHFileServer/file/upload/CA103001?x=1",
                XHMicroServer.resolveUrl("http://files.example/XHFileServer/file/upload/CA103001?x=1"));
        // A relative path has no host to replace, so it comes back unchanged.
        assertEquals("relative/path", XHMicroServer.resolveUrl("relative/path"));
        // With the property cleared, absolute URLs are left as they are.
        System.clearProperty(XHMicroServer.SERVER_BASE_PROPERTY);
        assertEquals("http://files.example/a", XHMicroServer.resolveUrl("http://files.example/a"));
        // With no base set and no discovered root for this code, SA103001 resolves to the app
        // address.
        assertEquals("http://app.example/app", XHMicroServer.getInstance().getActualIp("SA103001"));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void discoveredServiceRootIsServedFromTheBase() throws Exception {
        // Both callbacks set the result, so await ends either way. A failure becomes a string,
        // which makes the instanceof check fail with the failure as its message.
        AtomicReference<Object> result = new AtomicReference<>();
        XHMicroServer.getInstance().getMicroServiceIPListWithRESTFul(new XHRequestCallBack.HttpCallBack() {
            @Override
            public void success(Object o) {
                result.set(o);
            }

            @Override
            public void failed(int code, String msg) {
                result.set("failed " + code + " " + msg);
            }
        });
        Object roots = await(result);
        assertTrue(String.valueOf(roots), roots instanceof Map);
        assertEquals("http://ai.example/h5", ((Map<String, String>) roots).get("SA011003"));
        assertEquals(base + "/h5", XHMicroServer.getInstance().getActualIp("SA011003"));
    }

    @Test
    public void failedRequestReportsStatusBodyMessageAndRequest() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        XHRequestCallBack.HttpCallBack<String> callback = new XHRequestCallBack.HttpCallBack<String>() {
            @Override
            public void success(String s) {
                result.set("success " + s);
            }

            @Override
            public void failed(int code, String msg) {
                result.set(code + " " + msg);
            }
        };
        // The app host is rewritten onto the local base, so the request reaches the /old handler
        // and gets status 426.
        XHRequestProxy.createOkHttp().setUrl("http://app.example/old").setMethod("GET")
                .setCallback(callback).request();
        // The message passed to failed is the msg field of the response body.
        assertEquals("426 please update", await(result));
        // The raw error body is kept on the callback as the business error message.
        assertEquals("{\"msg\":\"please update\"}", callback.getBusinessErrorMsg());
        // The HTTP message names the rewritten request URL rather than the app host.
        assertTrue(callback.getHttpMsg().contains(base + "/old"));
    }
}
