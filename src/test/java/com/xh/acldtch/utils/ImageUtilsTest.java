package com.xh.acldtch.utils;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.xh.acldtch.module.XhTchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Pictures saved to the camera folder (the answer images of a sheet, its handwriting) each keep a file of their own.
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
}
