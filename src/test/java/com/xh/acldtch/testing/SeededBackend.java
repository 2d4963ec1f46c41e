package com.xh.acldtch.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.acldtch.module.XhTchApplication;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

/**
 * The backend stand-in on a fresh seed folder for each test, with the app pointed at it
 * ({@code xh.server.base}, {@code xh.seed.dir}); all of it, and the cached user, reset after the test.
 */
public class SeededBackend extends ExternalResource {

    private File seed;
    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        seed = Files.createTempDirectory("seed").toFile();
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        CPVDUserData.clearCache();
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("xh.server.base");
        System.clearProperty("xh.seed.dir");
        CPVDUserData.clearCache();
        XhTchApplication.setOffline(false);
    }

    public File seed() {
        return seed;
    }

    public String baseUrl() {
        return server.baseUrl();
    }

    public List<BackendServer.Request> requests() {
        return server.requests();
    }

    public File write(String path, String text) throws Exception {
        File f = new File(seed, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** The answer to {@code method path}; a leading "/" of the path is dropped. */
    public void seedApi(String method, String path, String body) throws Exception {
        path = path.startsWith("/") ? path.substring(1) : path;
        // under "/app" before a service list names the server root, without it once one does
        write("api/" + method + "/app/" + path + ".json", body);
        write("api/" + method + "/" + path + ".json", body);
    }

    /** The signed-in user: user.json with these fields. */
    public void user(long userId, long schoolId) throws Exception {
        write("user.json", "{\"userId\":" + userId + ",\"schoolId\":" + schoolId + "}");
        CPVDUserData.clearCache();
    }

    public void user(long userId, long schoolId, String username) throws Exception {
        write("user.json", "{\"userId\":" + userId + ",\"schoolId\":" + schoolId + ",\"username\":\"" + username + "\"}");
        CPVDUserData.clearCache();
    }

    /** A stand-in for a screen: each call goes to {@code onCall}. */
    @SuppressWarnings("unchecked")
    public static <T> T view(Class<T> type, InvocationHandler onCall) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, onCall);
    }

    /** Runs the main looper until {@code done} holds, 20 s at the most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
