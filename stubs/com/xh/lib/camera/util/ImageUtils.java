package com.xh.lib.camera.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Replacement for the camera library's image helper: scales a picture file in
 * place by a factor, keeping its format (PNG stays PNG, anything else is written as JPEG).
 */
public class ImageUtils {

    /**
     * The camera library deletes the pictures it took more than two weeks ago. This stand-in takes
     * none of its own (a capture is answered with the seed folder's pictures, which are not the
     * app's to delete), so there is nothing to clear.
     */
    public static void clearTwoWeekAgo() {
    }

    public static void scalePath(String path, float rate) {
        if (path == null || rate <= 0) {
            return;
        }
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return;
        }
        int width = Math.max(1, Math.round(source.getWidth() * rate));
        int height = Math.max(1, Math.round(source.getHeight() * rate));
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        boolean png = path.toLowerCase().endsWith(".png");
        try (OutputStream out = new FileOutputStream(path)) {
            scaled.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Log.e("ImageUtils", "cannot scale " + path, e);
        }
    }
}
