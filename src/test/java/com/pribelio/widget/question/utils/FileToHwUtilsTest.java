/*
 * Builds a zip in the app cache with one handwriting JSON list and one image. It then runs
 * FileToHwUtils.convert over two URLs split from one string, of which the callback maps only the
 * first to that zip. The callback collects handwriting from onProgress, URLs from onUnzipSuccess
 * and the final flag from onComplete. The asserts check the one record, the one unzipped URL, the
 * false result and the image bytes at the path HwImageUtils gives.
 */
package com.pribelio.widget.question.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pribelio.component.base.TestBaseApplication;
import com.pribelio.widget.question.api.IHandwriting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A downloaded data pack becomes handwriting records and answer images; a pack that is missing fails the run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class FileToHwUtilsTest {

    @Test
    public void packIsUnzippedIntoHandwritingAndImages() throws Exception {
        File pack = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pack.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack))) {
            zip.putNextEntry(new ZipEntry("hw/sw1.json"));
            zip.write("[{\"workKey\":\"sw1\",\"questionId\":\"q1\",\"emptyIndex\":0,\"area\":2,\"handwritingType\":1,\"content\":\"strokes\"}]"
                    .getBytes(StandardCharsets.UTF_8));
            // The entry name carries the student work, question and blank that getXhHwImagePath is
            // given at the end.
            zip.putNextEntry(new ZipEntry("img/sw1_q1_0.yhw"));
            zip.write(new byte[]{1, 2, 3});
        }
        List<IHandwriting> saved = new ArrayList<>();
        List<String> unzipped = new ArrayList<>();
        // A one-element array lets the anonymous callback set the flag from inside.
        boolean[] result = new boolean[1];
        IUnzipCallback callback = new IUnzipCallback() {
            public boolean needUnzip(String url) {
                return true;
            }

            public String getPathByUrl(String url) {
                // Only a.zip maps to the pack; b.zip gets no local path.
                return url.endsWith("a.zip") ? pack.getPath() : null;
            }

            public void onProgress(List<? extends IHandwriting> handwritingList) {
                saved.addAll(handwritingList);
            }

            public void onUnzipSuccess(String url) {
                unzipped.add(url);
            }

            public void onComplete(boolean isSuccess) {
                result[0] = isSuccess;
            }
        };
        List<String> urls = FileToHwUtils.INSTANCE.splitUrls("https://files.example/a.zip, https://files.example/b.zip");
        FileToHwUtils.INSTANCE.convert(urls, callback);

        assertEquals(1, saved.size());
        assertEquals("strokes", saved.get(0).getContent());
        // The URL comes back without the space that followed the comma in the joined string.
        assertEquals(Arrays.asList("https://files.example/a.zip"), unzipped);
        // Although a.zip unzipped, b.zip had no file, so the run as a whole reports false.
        assertEquals(false, result[0]);
        File image = new File(HwImageUtils.getXhHwImagePath("sw1", "q1", 0));
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, Files.readAllBytes(image.toPath())));
    }
}
