package com.xh.acldtch.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import com.xh.acldtch.common.file.cache.FileCacheService;
import com.xh.acldtch.common.file.download.DownloadFilesService;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test (surefire runs only *Test classes): run by {@link AppMain}. Robolectric creates the
 * Application the manifest names; this launches the launcher activity, follows the activities it starts, lets
 * the main looper and background work settle, prints the screen and writes a screenshot, then runs the typed
 * steps (file named by -Dxh.start.steps, or standard input when it is "-").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1280dp")
public class StartRun {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final String shots = System.getProperty("xh.start.shots", "target/screenshots");
    private Bitmap frame;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Robolectric hands bindService no binder of its own: the app's bound services give theirs as Android would.
        for (Intent intent : Arrays.asList(new Intent(app, DownloadFilesService.class),
                new Intent(app, FileCacheService.class).setAction("ActionStart"))) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                    Robolectric.buildService(type, intent).create().get().onBind(intent));
        }
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle(10000);
        print();
        shot("start.png");
        String steps = System.getProperty("xh.start.steps", "");
        if (steps.isEmpty()) {
            return;
        }
        try (BufferedReader in = new BufferedReader(steps.equals("-")
                ? new InputStreamReader(System.in) : new FileReader(steps))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    step(line);
                } catch (RuntimeException e) {
                    System.out.println("step failed: " + e);
                }
            }
        }
    }

    private void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "click": find(line.substring(6).trim()).performClick(); settle(1500); break;
            case "type": ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : ""); settle(500); break;
            case "back": top().onBackPressed(); settle(1500); break;
            case "tab": tab(Integer.parseInt(w[1])); settle(1500); break;
            case "print": print(); break;
            case "shot": shot(w.length > 1 ? w[1] : "shot.png"); break;
            case "wait": settle(Long.parseLong(w[1])); break;
            default: System.out.println("steps: click <id|text>, type <id> <text>, back, tab <n>, print, shot <file>, wait <ms>");
        }
    }

    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("activity: " + type.getName());
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** Runs the main looper and follows started and finished activities until the screen text stays the same. */
    private void settle(long millis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String last = null;
        int same = 0;
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && same < 5; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            draw();
            Deque<Intent> started = new ArrayDeque<>(); // getNextStartedActivity gives the latest first
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.push(next);
            }
            for (Intent next : started) {
                if (next.getComponent() != null) {
                    launch(next);
                }
            }
            while (stack.size() > 1 && top().isFinishing()) {
                stack.pop().pause().stop().destroy();
            }
            Thread.sleep(100);
            String now = texts(window(), new StringBuilder()).toString();
            same = now.equals(last) && !loading() ? same + 1 : 0;
            last = now;
        }
    }

    /** A progress dialog is showing: the screen waits on work still going. */
    private boolean loading() {
        View window = window();
        return window != top().getWindow().getDecorView() && first(window, ProgressBar.class) != null;
    }

    /** The top activity's showing dialog's window, else the activity's. */
    private View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == top()
                ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private void print() {
        System.out.println("screen: " + top().getClass().getName());
        System.out.print(texts(window(), new StringBuilder()));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Visible and, at least in part, on the screen. */
    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE && v.getGlobalVisibleRect(new Rect());
    }

    private StringBuilder texts(View v, StringBuilder out) {
        if (!shown(v)) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  [").append(idName(v)).append("] ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** A visible view whose id name, else whose text, is the given word. */
    private View find(String key) {
        View found = find(window(), key, true);
        if (found == null) {
            found = find(window(), key, false);
        }
        if (found == null) {
            throw new IllegalArgumentException("no view " + key);
        }
        return found;
    }

    private static View find(View v, String key, boolean byId) {
        if (!shown(v)) {
            return null;
        }
        if (byId ? key.equals(idName(v)) : v instanceof TextView && key.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), key, byId);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private void tab(int index) {
        View tabs = first(window(), TabLayout.class);
        if (tabs != null) {
            ((TabLayout) tabs).getTabAt(index).select();
            return;
        }
        ((ViewPager) first(window(), ViewPager.class)).setCurrentItem(index);
    }

    private static View first(View v, Class<?> type) {
        if (!shown(v)) {
            return null;
        }
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = first(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Draws the screen, which also moves on what only drawing moves (a pager's scroll to a tab). */
    private Bitmap draw() {
        View root = window();
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        frame.eraseColor(0);
        root.draw(new Canvas(frame));
        return frame;
    }

    private void shot(String name) throws Exception {
        Bitmap bitmap = draw();
        File out = new File(shots, name);
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
