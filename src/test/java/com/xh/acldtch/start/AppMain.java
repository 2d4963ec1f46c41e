package com.xh.acldtch.start;

import java.nio.file.Paths;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import standin.BackendServer;

/**
 * Starts the program here: the backend stand-in on the seed folder, then {@link StartRun} under Robolectric.
 * Arguments: {@code <seed-dir> [<steps-file> | -]} ("-" reads the steps from standard input).
 */
public final class AppMain {
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: AppMain <seed-dir> [<steps-file> | -]");
            System.exit(2);
        }
        // xh.server.port: a fixed port lets a seed name files on the stand-in by address (default: a free port)
        BackendServer server = BackendServer.start(Integer.getInteger("xh.server.port", 0), Paths.get(args[0]));
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", Paths.get(args[0]).toAbsolutePath().toString());
        System.setProperty("xh.start.steps", args.length > 1 ? args[1] : "");
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        System.out.println("requests recorded in " + server.recordDir());
        // Robolectric leaves non-daemon threads running, and exec:java would wait for them forever.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
