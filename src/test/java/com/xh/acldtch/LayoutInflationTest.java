/*
 * Inflates every layout XML in the module's res/layout directory with a themed inflater and
 * collects the layouts that fail, with the root cause of each failure. Before inflating, each file
 * is scanned: a layout is skipped and listed if it holds a fragment tag, or if a view class it
 * names cannot be loaded by the test's class loader. The static application context that custom
 * views read is set before the loop and cleared afterwards. The test fails if any layout fails to
 * inflate or if none inflates at all.
 */
package com.xh.acldtch;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.xh.acldtch.module.XhTchApplication;
import com.xh.xhcore.common.base.XhBaseApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every layout of the app inflates under the app theme. A layout that names a view class not in
 * the build is skipped and listed; so is one with a {@code <fragment>}, which only its activity's
 * fragment manager inflates (activity_main: StartTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class LayoutInflationTest {

    /**
     * Group 1 matches a tag name with a dot in it (a fully qualified view class), and group 2
     * matches a class="..." attribute. Plain framework tags such as TextView have no dot, so they
     * are not checked.
     */
    private static final Pattern VIEW_CLASS = Pattern.compile("<([a-zA-Z_][\\w.]*\\.[\\w.]+)|\\bclass=\"([^\"]+)\"");

    @After
    public void clearAppContext() {
        // This resets the static context set in the test so that it does not carry over into later
        // tests in the same JVM.
        XhBaseApplication.mContext = null;
    }

    @Test
    public void everyAppLayoutInflates() throws Exception {
        // Custom views read the application context the app's base Application keeps; set it as
        // its onCreate does.
        XhBaseApplication.mContext = RuntimeEnvironment.getApplication();
        // The app theme is applied so that theme attributes used by the layouts can resolve during
        // inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The path is relative, so the test must run with the module directory as its working
        // directory. Otherwise listFiles returns null and the loop throws a NullPointerException.
        File[] xmls = new File("src/main/res/layout").listFiles((d, n) -> n.endsWith(".xml"));
        List<String> failed = new ArrayList<>();
        List<String> skipped = new ArrayList<>();
        int inflated = 0;
        for (File xml : xmls) {
            // This strips the four characters of ".xml", so "activity_main.xml" becomes
            // "activity_main", which is the R.layout field name.
            String name = xml.getName().substring(0, xml.getName().length() - 4);
            String text = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
            String missing = text.contains("<fragment") ? "a <fragment>: inflated by its activity" : missingClass(text);
            if (missing != null) {
                skipped.add(name + " (" + missing + ")");
                continue;
            }
            // The id is looked up by reflection, so each file name must match a field of R.layout.
            int id = R.layout.class.getField(name).getInt(null);
            try {
                // A parent is given so that root layout params resolve, but attachToRoot is false,
                // so nothing is added to it.
                inflater.inflate(id, new FrameLayout(context), false);
                inflated++;
            } catch (RuntimeException | LinkageError e) {
                // The loop walks to the innermost cause, and its first stack frame is reported,
                // which points at the view that actually failed.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                StackTraceElement[] at = cause.getStackTrace();
                failed.add(name + ": " + cause + (at.length > 0 ? " at " + at[0] : ""));
            }
        }
        System.out.println("LayoutInflationTest: " + inflated + " inflated, " + skipped.size()
                + " skipped for classes not in the build: " + skipped);
        assertTrue("layouts that do not inflate: " + failed, failed.isEmpty());
        // This guards against the test passing with nothing tested when every layout is skipped.
        assertTrue(inflated > 0);
    }

    /**
     * Returns the first matched class name that cannot be found, or null if all are found. Passing
     * false to initialize means static initialisers are not run here.
     */
    private static String missingClass(String xml) {
        Matcher m = VIEW_CLASS.matcher(xml);
        while (m.find()) {
            String cls = m.group(1) != null ? m.group(1) : m.group(2);
            try {
                Class.forName(cls, false, LayoutInflationTest.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return cls;
            }
        }
        return null;
    }
}
