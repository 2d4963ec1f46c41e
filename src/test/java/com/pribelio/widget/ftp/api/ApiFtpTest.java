/*
 * Tests ApiFtp downloads and uploads against a JDK HttpServer on a free local port that
 * xh.server.base points at. One catch-all handler records the method and path of each request. It
 * answers the upload path with JSON carrying a file URL, pack paths with fixed text and hw.zip
 * paths with their own path, and sends 404 for anything else. Download URLs name another host, yet
 * they reach this server by path. setUp clears both static caches so that no entry from an earlier
 * test is reused.
 */
package com.pribelio.widget.ftp.api;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pribelio.widget.ftp.api.callback.ErrorInfo;
import com.pribelio.widget.ftp.api.callback.SingleDownloadCallback;
import com.pribelio.widget.ftp.api.callback.SingleUploadCallback;
import com.pribelio.widget.ftp.data.Cache;
import com.sun.net.httpserver.HttpServer;
import com.xh.xhcore.common.base.XhBaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * ApiFtp downloads and uploads through a local file server that xh.server.base points at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiFtpTest {

    private HttpServer server;
    /**
     * The method and path of every request, used to count how often the server was hit.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * The raw multipart body of the last upload.
     */
    private String uploaded;

    @Before
    public void setUp() throws Exception {
        // The static context is set to the test application before ApiFtp is used.
        XhBaseApplication.mContext = RuntimeEnvironment.getApplication();
        // Both maps are static and outlive a single test; clearing them makes each test start with
        // no remembered transfers.
        Cache.DOWNLOAD_MAP.clear();
        Cache.UPLOAD_MAP.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path);
            byte[] body;
            int code = 200;
            // For an upload, keeps the request body for the test and replies with code 0 and the
            // resulting URL.
            if (path.equals("/XHFileServer/file/upload/CA103001")) {
                uploaded = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                body = "{\"code\":0,\"data\":\"https://files.example/CA103001/work/hw.json\"}".getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/CA103001/work/pack")) {
                body = "student pack".getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/hw.zip")) {
                // Echoing the path lets a test tell which of two files with the same name it
                // received.
                body = path.getBytes(StandardCharsets.UTF_8);
            } else {
                code = 404;
                body = new byte[0];
            }
            // A length of -1 tells HttpServer the response has no body, which applies to the 404;
            // otherwise the exact length is sent.
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("xh.server.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("xh.server.base");
        server.stop(0);
    }

    @Test
    public void downloadsAndUploadsThroughFileServer() throws Exception {
        // The URL names another host, but only its path is matched by the local server.
        String url = "https://files.example/CA103001/work/pack.zip";
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "packs");
        String[] got = new String[2];
        ApiFtp.Companion.getInstance().getDownload().execute(url, dir.getPath(), true, new SingleDownloadCallback() {
            @Override
            public void onSuccess(String u, String path) {
                got[0] = path;
            }
        });
        // The saved file holds exactly the body the server sent.
        assertEquals("student pack", new String(Files.readAllBytes(new File(got[0]).toPath()), StandardCharsets.UTF_8));

        File hw = new File(dir, "hw.json");
        Files.write(hw.toPath(), "{\"strokes\":[]}".getBytes(StandardCharsets.UTF_8));
        // Uploads the file under "work". The URL in the reply's data reaches onSuccess as its
        // second argument.
        ApiFtp.Companion.getInstance().getUpload().execute(hw.getPath(), "work", true, new SingleUploadCallback() {
            @Override
            public void onSuccess(String path, String u) {
                got[1] = u;
            }
        });
        assertEquals("https://files.example/CA103001/work/hw.json", got[1]);
        assertTrue(uploaded.contains("{\"strokes\":[]}"));
        // The body is multipart form data that carries the file content and a domain field.
        assertTrue(uploaded.contains("name=\"domain\""));
    }

    @Test
    public void twoAddressesWithTheSameFileNameKeepTheirOwnContent() throws Exception {
        String dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "same").getPath();
        String[] paths = new String[2];
        // The two URLs share the file name hw.zip in different directories and download into one
        // target directory. Each body is its own path, so the test can see whether one file
        // overwrote the other.
        String[] urls = {"https://files.example/CA103001/stu1/hw.zip", "https://files.example/CA103001/stu2/hw.zip"};
        for (int i = 0; i < 2; i++) {
            int at = i;
            ApiFtp.Companion.getInstance().getDownload().execute(urls[i], dir, true, new SingleDownloadCallback() {
                @Override
                public void onSuccess(String u, String path) {
                    paths[at] = path;
                }
            });
        }
        // Each saved file must hold its own URL's path, which shows the two downloads were stored
        // apart.
        assertEquals("/CA103001/stu1/hw.zip", new String(Files.readAllBytes(new File(paths[0]).toPath()), StandardCharsets.UTF_8));
        assertEquals("/CA103001/stu2/hw.zip", new String(Files.readAllBytes(new File(paths[1]).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void keptDownloadIsNotFetchedAgainAndServerErrorFails() throws Exception {
        String url = "https://files.example/CA103001/work/pack-kept.zip";
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        IDownload download = ApiFtp.Companion.getInstance().getDownload();
        // The first download has an empty callback, and the sleep gives it time to finish before
        // the cache is cleared.
        download.execute(url, dir, true, new SingleDownloadCallback() {
        });
        Thread.sleep(100);
        // With the in-memory map cleared, the second call can only find the file on disk. A
        // request count of 1 shows the file was not fetched again.
        Cache.DOWNLOAD_MAP.clear();
        String[] path = new String[1];
        download.execute(url, dir, true, new SingleDownloadCallback() {
            @Override
            public void onSuccess(String u, String p) {
                path[0] = p;
            }
        });
        assertTrue(new File(path[0]).isFile());
        assertEquals(1, requests.size());

        ErrorInfo[] error = new ErrorInfo[1];
        // A missing file gets a 404, which reaches onFailed with that code. Since onSuccess would
        // set path[0] to null, the file check afterwards shows that success never ran.
        download.execute("https://files.example/CA103001/work/missing.zip", dir, true, new SingleDownloadCallback() {
            @Override
            public void onFailed(String u, ErrorInfo info) {
                error[0] = info;
            }

            @Override
            public void onSuccess(String u, String p) {
                path[0] = null;
            }
        });
        assertEquals(404, error[0].getCode());
        assertTrue(new File(path[0]).isFile());
        // The failed download still leaves a cache entry for its URL, but that entry has no path.
        assertNull(Cache.DOWNLOAD_MAP.get("https://files.example/CA103001/work/missing.zip").getPath());
    }
}
