package com.xh.photoplus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the photo tool library: there is no camera or gallery. A capture is
 * answered with the pictures the person running the app puts in {@code ${xh.seed.dir}/camera/}, an
 * album pick with those in {@code ${xh.seed.dir}/album/} (in name order, at most the request's
 * count). They are copied first (to the request's folder, or the app's cache), since the app
 * scales and deletes what it gets. An empty or missing folder is a cancelled request: no answer.
 */
public class PhotoPlus {

    private static final String TAG = "PhotoPlus";
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    public static void openCamera(Context context, PPConfig config) {
        answer(context, config, "camera");
    }

    public static void openAlbum(Context context, PPConfig config) {
        answer(context, config, "album");
    }

    private static void answer(Context context, PPConfig config, String folder) {
        PPListener listener = config.getListener();
        List<String> copies = copySeedPictures(context, folder, Math.max(1, config.getMaxCount()), config.getSaveDir());
        if (listener == null || copies.isEmpty()) {
            Log.i(TAG, "no picture in the seed folder " + folder + ": request cancelled");
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if ("camera".equals(folder) && config.getMaxCount() <= 1) {
                listener.onComplete(copies.get(0), null);
            } else {
                listener.onAlbumComplete(copies, null);
            }
        });
    }

    private static List<String> copySeedPictures(Context context, String folder, int max, String saveDir) {
        List<String> copies = new ArrayList<>();
        String seed = System.getProperty("xh.seed.dir");
        File[] files = seed == null ? null : new File(seed, folder).listFiles(File::isFile);
        if (files == null) {
            return copies;
        }
        Arrays.sort(files);
        File dir = saveDir != null ? new File(saveDir) : new File(context.getCacheDir(), "photoplus");
        dir.mkdirs();
        for (int i = 0; i < files.length && copies.size() < max; i++) {
            File copy = new File(dir, System.currentTimeMillis() + "_" + files[i].getName());
            try {
                Files.copy(files[i].toPath(), copy.toPath());
                copies.add(copy.getAbsolutePath());
            } catch (IOException e) {
                Log.e(TAG, "cannot copy " + files[i], e);
            }
        }
        return copies;
    }
}
