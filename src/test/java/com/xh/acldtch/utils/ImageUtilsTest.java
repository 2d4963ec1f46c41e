package com.xh.acldtch.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;

import com.xh.acldtch.module.XhTchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Pictures saved to the camera folder (the answer images of a sheet, its handwriting) each keep a file of their own;
 * a question's picture for the courseware maker is a BMP file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class ImageUtilsTest {

    @Test
    public void twoSavedPicturesKeepTwoFiles() throws Exception {
        String first = ImageUtils.saveJpgBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Thread.sleep(20);
        String second = ImageUtils.saveJpgBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        assertNotEquals(first, second);
        assertTrue(new File(first).exists() && new File(second).exists());
    }

    @Test
    public void pictureThatCannotBeWrittenGivesNoPath() throws Exception {
        // a file stands where the camera folder would be, so the picture cannot be written there
        File storage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "storage");
        File dcim = new File(storage, Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        new File(dcim, "Camera").createNewFile();
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());

        assertNull(ImageUtils.saveJpgBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void bitmapSavedAsBmpStartsWithItsHeader() throws Exception {
        File bmp = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cwpmaker_bg.bmp");
        ImageUtils.saveBmp(Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888), bmp.getPath());

        byte[] data = Files.readAllBytes(bmp.toPath());
        // "BM", then the file size: 54 header bytes and one row of 2 pixels (6 bytes, 2 of padding)
        assertEquals(62, data.length);
        assertEquals('B', data[0]);
        assertEquals('M', data[1]);
        assertEquals(62, data[2]);
        assertEquals(2, data[18]);
        assertEquals(1, data[22]);
    }
}
