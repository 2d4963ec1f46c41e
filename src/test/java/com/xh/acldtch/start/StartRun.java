/*
 * Runs the app inside Robolectric as a scripted session. It binds the app's own services,
 * registers packages for the other apps the app sends intents to, and launches the launcher
 * activity. It then alternates main-looper idling with follow(), which matches the activities,
 * services and broadcasts the app asked for against its own activity stack. The stack, the
 * launches map and the services map are shared by every step: open() pushes controllers, follow()
 * pops finished ones and passes results down, and settle() repeats until the visible text stops
 * changing. Each script line goes through step() to a view lookup over the topmost window and a
 * synthesized click, touch, key or intent, followed by another settle.
 */
package com.xh.acldtch.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import com.xh.acldtch.common.file.cache.FileCacheService;
import com.xh.acldtch.common.file.download.DownloadFilesService;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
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
    /**
     * The head is the activity on screen, because push and peek both work on the head. top() and
     * most methods read the head, so they need a non-empty stack.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The intent and request code each activity was started with (-1: no result wanted). */
    private final Map<Activity, IntentForResult> launches = new HashMap<>();
    /**
     * Keyed by service class name. Bind intents and later start intents for the same class reach
     * one instance, created once by service().
     */
    private final Map<String, Service> services = new HashMap<>();
    /**
     * Screenshot folder. It is relative to the working directory unless the property gives an
     * absolute path.
     */
    private final String shots = System.getProperty("xh.start.shots", "target/screenshots");
    /**
     * Reused between draws and recreated only when the decor's size changes, so settle's per-round
     * draw does not allocate a bitmap each time.
     */
    private Bitmap frame;
    /**
     * Captured before any step runs, so "online" can restore the same object after "offline" has
     * set the active network to null.
     */
    private NetworkInfo network;
    /**
     * Index into the application's broadcast list up to which follow() has already looked. It only
     * moves forward, so each broadcast is reported at most once.
     */
    private int broadcasts;
    /**
     * Pre-incremented before each onStartCommand, so the first start gets id 1 and each later
     * start gets the next number.
     */
    private int startIds;

    /**
     * Runs as a JUnit test only because AppMain hands this class to JUnitCore. An exception that
     * escapes here becomes the failure trace AppMain prints.
     */
    @Test
    public void start() throws Exception {
        // Robolectric has already built the Application named in the manifest before this method
        // runs.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Robolectric hands bindService no binder of its own: the app's bound services give theirs as Android would.
        for (Intent intent : Arrays.asList(new Intent(app, DownloadFilesService.class),
                new Intent(app, FileCacheService.class).setAction("ActionStart"))) {
            // The binder comes from onBind on the instance service() keeps, so a later start of
            // the same service reaches the object the app is bound to. The cache service's intent
            // carries the "ActionStart" action and is registered with it.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                    service(intent).onBind(intent));
        }
        // Stand-ins for the apps the app sends intents to, at the lowest versions its version checks accept.
        install("com.xh.arespunc", 191, "com.xh.arespunc.share", "com.xh.arespunc.wakeup");
        // No actions given, so only the launcher filter is added.
        install("com.zalnerex.cwpmaker", 158);
        // Read before any step can change connectivity.
        network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        launch(System.getProperty("xh.start.launch", "").trim().split("\\s+"));
        // Gives the first screen up to ten seconds. settle() returns earlier once the text is
        // steady, or at once if every activity closed.
        settle(10000);
        if (!stack.isEmpty()) {
            print();
            shot("start.png");
        }
        // Empty when no steps argument was given; AppMain passes "" in that case.
        String steps = System.getProperty("xh.start.steps", "");
        if (stack.isEmpty()) {
            System.out.println("no screen is left");
        }
        if (steps.isEmpty() || stack.isEmpty()) {
            return;
        }
        // "-" reads standard input; anything else is a path. A missing file throws a checked
        // exception and ends the run as a failure.
        try (BufferedReader in = new BufferedReader(steps.equals("-")
                ? new InputStreamReader(System.in) : new FileReader(steps))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                // Blank lines and '#' comments are skipped without being echoed.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                // Runtime failures such as an unknown view, a wrong cast or a bad number are
                // printed, and the script continues with the next line. Checked exceptions still
                // end the run.
                try {
                    step(line);
                } catch (RuntimeException e) {
                    System.out.println("step failed: " + e);
                }
                // A step such as "back" on the last activity empties the stack, and nothing after
                // that has a screen to act on.
                if (stack.isEmpty()) {
                    System.out.println("no screen is left");
                    return;
                }
            }
        }
    }

    /**
     * Each step acts and then settles. The settle time is longer for launch and shorter for type.
     * print, shot, offline and online do not settle.
     */
    private void step(String line) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // At most three parts, so "type" keeps spaces inside its text as w[2]. all splits every
        // word, for the key=value lists.
        String[] w = line.split("\\s+", 3);
        String[] all = line.split("\\s+");
        switch (w[0]) {
            // substring(6) drops "click" and one space, leaving "<id|text> [n]" for find(). The
            // other view steps below cut their own word the same way.
            case "click": press(find(line.substring(6).trim()), false); settle(1500); break;
            case "longclick": press(find(line.substring(10).trim()), true); settle(1500); break;
            case "touch": touch(find(line.substring(6).trim())); settle(1500); break;
            case "draw": stroke(line.substring(5).trim(), MotionEvent.TOOL_TYPE_FINGER); settle(1500); break;
            case "pen": stroke(line.substring(4).trim(), MotionEvent.TOOL_TYPE_STYLUS); settle(1500); break;
            // Sets the text directly, so no key events reach the field. A missing text clears it.
            case "type": ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : ""); settle(500); break;
            case "enter": enter((TextView) find(w[1])); settle(1500); break;
            // With no argument, the first visible SwipeRefreshLayout in the topmost window is
            // pulled.
            case "swipe": swipe(w.length > 1 ? find(line.substring(6).trim()) : first(window(), SwipeRefreshLayout.class)); settle(1500); break;
            case "back": back(); settle(1500); break;
            // The index counts from 0 for TabLayout and ViewPager. The optional third word names a
            // particular tab strip or pager.
            case "tab": tab(Integer.parseInt(w[1]), w.length > 2 ? find(w[2]) : null); settle(1500); break;
            case "launch": launch(Arrays.copyOfRange(all, 1, all.length)); settle(3000); break;
            // Extras start at the third word, after the action. Only the app's own registered
            // receivers can take the broadcast; follow() prints the rest.
            case "broadcast": app.sendBroadcast(extras(new Intent(w[1]), all, 2)); settle(1500); break;
            // Delivered to the top activity's onNewIntent, with an explicit intent for its own
            // class and extras taken from the second word on.
            case "newintent": stack.peek().newIntent(extras(new Intent(app, top().getClass()), all, 1)); settle(1500); break;
            // Changes only what ConnectivityManager reports. No settle follows, so the app sees
            // the change during the next step's settle.
            case "offline": case "online":
                shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .setActiveNetworkInfo(w[0].equals("online") ? network : null);
                break;
            case "print": print(); break;
            case "shot": shot(w.length > 1 ? w[1] : "shot.png"); break;
            // An upper bound: settle still stops after five steady rounds.
            case "wait": settle(Long.parseLong(w[1])); break;
            // Unknown words print the step list instead of throwing, so the script goes on.
            default: System.out.println("steps: click <id|text> [n], longclick <id|text> [n], touch <id|text> [n], draw <id|text> [n] <x,y> <x,y>...,"
                    + " pen <id|text> [n] <x,y> <x,y>...,"
                    + " type <id> <text>, enter <id>, swipe [id|text [n]], back, tab <n> [id], launch [link] [key=value...],"
                    + " broadcast <action> [key=value...], newintent [key=value...], offline, online, print,"
                    + " shot <file>, wait <ms>");
        }
    }

    /** Starts the launcher activity; given a link (and key=value extras), as that link from outside starts it. */
    private void launch(String[] words) throws Exception {
        // The app's own launch intent (MAIN/LAUNCHER with the launcher activity as component). Its
        // component is kept when a link is added.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Only a first word containing "://" counts as a link. Otherwise every word, from the
        // first, is read as an extra.
        boolean link = words.length > 0 && words[0].contains("://");
        if (link) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(words[0]));
        }
        // Request code -1, so closing this activity sends no result to the one below.
        open(extras(intent, words, link ? 1 : 0), intent.getComponent(), -1);
    }

    /** Extras from key=value words (String values; key:int=, key:long=, key:boolean= for others). */
    private static Intent extras(Intent intent, String[] words, int from) {
        // Stops at the first empty word, which is what splitting an empty string yields. Example:
        // "count:int=3" puts int 3 under "count"; "q=a=b" puts the String "a=b"; "flag" with no
        // '=' puts "".
        for (int i = from; i < words.length && !words[i].isEmpty(); i++) {
            String[] kv = words[i].split("=", 2);
            String[] key = kv[0].split(":", 2);
            String value = kv.length > 1 ? kv[1] : "";
            // An unknown suffix falls to the default. For example, "x:float=1" stores the String
            // "1" under "x".
            switch (key.length > 1 ? key[1] : "") {
                case "int": intent.putExtra(key[0], Integer.parseInt(value)); break;
                case "long": intent.putExtra(key[0], Long.parseLong(value)); break;
                case "boolean": intent.putExtra(key[0], Boolean.parseBoolean(value)); break;
                default: intent.putExtra(key[0], value);
            }
        }
        return intent;
    }

    /** The messaging app or courseware maker as installed: its version, a launcher activity, the actions it takes. */
    private static void install(String name, int version, String... actions) {
        // Only the fields the app's checks read are filled in: package name, application info and
        // the long version code.
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.setLongVersionCode(version);
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(name, name + ".MainActivity");
        // Each registered package gets one activity, named after the package plus ".MainActivity".
        // Both filters point at it.
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        if (actions.length > 0) {
            // All actions share one filter. The DEFAULT category is needed for an implicit
            // startActivity to resolve to it.
            IntentFilter filter = new IntentFilter(actions[0]);
            Arrays.stream(actions).forEach(filter::addAction);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    /** Starts an activity of the app over the top one, which pauses. */
    private void open(Intent intent, ComponentName component, int requestCode) throws Exception {
        // The component must name a loadable Activity subclass of the app, or this throws before
        // the stack changes.
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        System.out.println("activity: " + type.getName());
        if (!stack.isEmpty()) {
            // The old top pauses before the new activity is created, matching the order Android
            // uses.
            stack.peek().pause();
        }
        // setup() runs create, start, post-create, resume and visible. The copy gets the resolved
        // component; the stored original is what a result is later delivered with.
        ActivityController<? extends Activity> started = Robolectric.buildActivity(type, new Intent(intent).setComponent(component)).setup();
        stack.push(started);
        // Keyed by the activity instance, which follow() looks up when that activity finishes.
        launches.put(started.get(), new IntentForResult(intent, requestCode));
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** A started service of the app: the one instance per class, as Android keeps it. */
    private Service service(Intent intent) throws Exception {
        // The name comes from the intent's explicit component.
        String name = intent.getComponent().getClassName();
        if (!services.containsKey(name)) {
            // Only onCreate runs here. onBind is called in start() and onStartCommand in follow(),
            // each on this same instance.
            services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get());
        }
        return services.get(name);
    }

    /** The app's own component for an intent, else null (the intent goes to another app). */
    private static ComponentName ours(Intent intent, boolean activity) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName c = intent.getComponent();
        // Only activity intents without a component are resolved through the package manager.
        // Service intents without one stay null and are reported as sent to another app.
        ResolveInfo found = c != null || !activity ? null : app.getPackageManager().resolveActivity(intent, 0);
        if (found != null) {
            c = new ComponentName(found.activityInfo.packageName, found.activityInfo.name);
        }
        // A resolved component in a registered package, such as "<name>/.MainActivity", is not the
        // app's own, so null is returned.
        return c != null && c.getPackageName().equals(app.getPackageName()) ? c : null;
    }

    private static void sent(String kind, Intent intent) {
        // One line per intent, for example "sent to another app: activity <action> <component or
        // package> <data> key=value ...". Missing parts are left out; a missing action prints
        // "null".
        StringBuilder out = new StringBuilder("  sent to another app: ").append(kind).append(' ').append(intent.getAction());
        out.append(intent.getComponent() != null ? " " + intent.getComponent().flattenToShortString()
                : intent.getPackage() != null ? " " + intent.getPackage() : "");
        out.append(intent.getData() != null ? " " + intent.getData() : "");
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? new ArrayList<String>() : new ArrayList<>(extras.keySet())) {
            out.append(' ').append(key).append('=').append(extras.get(key));
        }
        System.out.println(out);
    }

    /** Starts the activities and services asked for, prints intents to other apps, and closes finished activities. */
    private void follow() throws Exception {
        // Called once per settle round. It drains what the app started since the last round, then
        // closes any activity that is finishing.
        Application app = RuntimeEnvironment.getApplication();
        // Pushing reverses the order the shadow hands intents out. The loop then opens them in
        // deque order, so whichever opens last ends on top of the stack.
        Deque<IntentForResult> started = new ArrayDeque<>(); // the latest comes first
        for (IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            started.push(next);
        }
        // Cleared so none of these intents is seen again in the next round.
        shadowOf(app).clearNextStartedActivities();
        for (IntentForResult next : started) {
            ComponentName c = ours(next.intent, true);
            if (c == null) {
                sent("activity", next.intent);
            } else {
                // Keeps the request code, so a result flows back when this activity finishes.
                open(next.intent, c, next.requestCode);
            }
        }
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (ours(next, false) == null) {
                sent("service", next);
            } else {
                // The same instance gets each start, with a new start id, and no flags.
                service(next).onStartCommand(next, 0, ++startIds);
            }
        }
        List<Intent> sentBroadcasts = shadowOf(app).getBroadcastIntents();
        for (; broadcasts < sentBroadcasts.size(); broadcasts++) {
            Intent next = sentBroadcasts.get(broadcasts);
            // Broadcasts that some receiver registered with the app listens for are not printed.
            if (shadowOf(app).getReceiversForIntent(next).isEmpty()) {
                sent("broadcast", next);
            }
        }
        // Finished activities close; when the top one goes, its result reaches the one below, which resumes.
        ActivityController<? extends Activity> top = stack.peek();
        // Iterates over a copy so finishing activities can be removed from the stack, wherever
        // they sit in it.
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing()) {
                stack.remove(c);
                // Only the activity that was on top is paused here, and only it hands a result
                // down. Lower activities were paused when something opened over them.
                if (c == top) {
                    c.pause();
                    IntentForResult launch = launches.get(c.get());
                    // The result goes to the activity now on top, and only if this one was opened
                    // with a request code of 0 or more.
                    if (!stack.isEmpty() && launch.requestCode >= 0) {
                        shadowOf(top()).receiveResult(launch.intent, shadowOf(c.get()).getResultCode(),
                                shadowOf(c.get()).getResultIntent());
                    }
                }
                c.stop().destroy();
                // c.get() still returns the same instance after destroy, so the map entry keyed by
                // it is found.
                launches.remove(c.get());
            }
        }
        // Resumes the new head when the top that began this pass has been closed.
        if (!stack.isEmpty() && stack.peek() != top) {
            stack.peek().resume();
        }
    }

    /** Runs the main looper and follows started and finished activities until the screen text stays the same. */
    private void settle(long millis) throws Exception {
        // Each round idles the main looper 100 ms of Robolectric time, follows, draws, then sleeps
        // 100 ms of real time so background threads can run. With settle(1500), the loop returns
        // after six rounds when the text never changes: the first sets last, and five equal ones
        // follow. It returns after about 15 rounds when the text keeps changing.
        String last = null;
        int same = 0;
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && same < 5; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            follow();
            if (stack.isEmpty()) {
                return;
            }
            // Drawing every round also advances what only drawing advances, such as a pager's
            // scroll.
            draw();
            Thread.sleep(100);
            String now = texts(window(), new StringBuilder()).toString();
            // A match while loading() is true resets the count. A splash launcher or a progress
            // dialog therefore holds the loop until the time runs out or the screen moves on.
            same = now.equals(last) && !loading() ? same + 1 : 0;
            last = now;
        }
    }

    /** A progress dialog is showing, or the launcher is still starting: the screen waits on work still going. */
    private boolean loading() {
        // On a dialog or popup window, loading means a visible ProgressBar is in it. On the
        // activity's own window, it means the top is still the launcher activity.
        View window = window();
        Application app = RuntimeEnvironment.getApplication();
        return window != top().getWindow().getDecorView() ? first(window, ProgressBar.class) != null
                : top().getComponentName().equals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent());
    }

    /** The topmost window over the top activity (a dialog or popup window of it, or of no activity), else the activity's. */
    private View window() {
        // The fallback when no dialog or popup window qualifies.
        View decor = top().getWindow().getDecorView();
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        // Walks from the last added window backwards, so the most recently added qualifying window
        // wins.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            Activity owner = activity(root.getContext());
            // Keeps windows that are shown and that belong to the top activity or to no activity.
            // Activity windows themselves (TYPE_BASE_APPLICATION) are excluded, so another
            // activity's decor is never picked.
            if (shown(root) && (owner == null || owner == top()) && root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) root.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                return root;
            }
        }
        return decor;
    }

    /**
     * Unwraps ContextWrapper layers, such as a dialog's themed context, until an Activity or a
     * context that wraps nothing further is reached.
     */
    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** What the window is: the top activity, or a dialog or popup window over it. */
    private String windowName(View root) throws Exception {
        // A dialog is recognized by its decor view being this exact root.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null && dialog.getWindow().peekDecorView() == root) {
                return "dialog " + dialog.getClass().getName();
            }
        }
        // A popup's decor is an inner class of PopupWindow. Its synthetic outer-instance field
        // gives the PopupWindow, whose runtime class (possibly a subclass) is printed.
        if (root.getClass().getName().equals("android.widget.PopupWindow$PopupDecorView")) {
            java.lang.reflect.Field outer = root.getClass().getDeclaredField("this$0");
            outer.setAccessible(true);
            return "popup " + outer.get(root).getClass().getName();
        }
        // null for the activity's own window, which print() uses to skip the window line.
        return root == top().getWindow().getDecorView() ? null : root.getClass().getName();
    }

    private void print() throws Exception {
        View window = window();
        System.out.println("screen: " + top().getClass().getName());
        if (windowName(window) != null) {
            System.out.println("window: " + windowName(window));
        }
        System.out.print(texts(window, new StringBuilder()));
        // Prints the text of the latest toast Robolectric has recorded, if there is one.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Visible and, at least in part, on the screen. */
    private static boolean shown(View v) {
        // Checks only this view's own visibility. Hidden ancestors are covered because the tree
        // walks stop at the first view that is not shown.
        return v.getVisibility() == View.VISIBLE && v.getGlobalVisibleRect(new Rect());
    }

    /**
     * Depth-first in child order, one line "  [idname] text" per non-empty TextView, which
     * includes buttons and edit fields. The id part is empty for views without a resource id.
     */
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

    /**
     * The top byte of a resource id is its package: 0x7f for the app and 0x01 for the framework.
     * Ids from View.generateViewId stay below 0x01000000, so their top byte is 0 and they give "".
     */
    private static String idName(View v) {
        try {
            // generated ids (no package byte) name no resource
            return v.getId() == View.NO_ID || (v.getId() & 0xff000000) == 0 ? "" : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The n-th (from 1, default the first) visible view whose id name, else whose text, is the given word: "<id|text> [n]". */
    private View find(String key) {
        // The whole key is tried as a name first. Only when nothing matches and the last word is
        // all digits does that word become n. For example, "ok 2" with no view named "ok 2"
        // selects the second view named "ok", while a view whose text is "Page 2" matches "Page 2"
        // whole.
        List<View> found = matches(key);
        String[] w = key.split("\\s+");
        int n = 1;
        if (found.isEmpty() && w.length > 1 && w[w.length - 1].matches("\\d+")) {
            n = Integer.parseInt(w[w.length - 1]);
            found = matches(key.substring(0, key.lastIndexOf(w[w.length - 1])).trim());
        }
        // n of 0, or n larger than the number of matches, throws the same error as no match at
        // all.
        if (found.size() < n || n < 1) {
            throw new IllegalArgumentException("no view " + key);
        }
        return found.get(n - 1);
    }

    private List<View> matches(String key) {
        List<View> found = new ArrayList<>();
        find(window(), key, true, found);
        // the app's ids before the framework's (the window's content frame, android:id/content)
        found.sort(java.util.Comparator.comparing(v -> v.getId() >>> 24 == 0x01));
        if (found.isEmpty()) {
            // Text is searched only when no id name matched.
            find(window(), key, false, found);
        }
        return found;
    }

    private static void find(View v, String key, boolean byId, List<View> found) {
        if (!shown(v)) {
            return;
        }
        // Text is compared after trimming, and exactly, including case.
        if (byId ? key.equals(idName(v)) : v instanceof TextView && key.equals(((TextView) v).getText().toString().trim())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), key, byId, found);
            }
        }
    }

    /** A (long) click where a finger's reaches: the view, else its nearest ancestor that listens, or a list's row. */
    private static void press(View v, boolean longClick) {
        // Walks up from the view. A click goes to the first ancestor with a click listener, or to
        // the view itself if it is clickable. A row of a list reached first gets an item click
        // instead. A long click goes to the first long-clickable ancestor. When nothing qualifies,
        // the original view is clicked.
        for (View at = v; at != null; at = parent(at)) {
            if (longClick ? at.isLongClickable() : at.hasOnClickListeners() || at == v && at.isClickable()) {
                v = at;
                break;
            }
            // Example: a label inside a list row, where neither has a listener. The walk reaches
            // the row, whose parent is the AdapterView, and the row's position is clicked.
            if (!longClick && parent(at) instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent(at);
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        if (longClick) {
            v.performLongClick();
        } else {
            v.performClick();
        }
    }

    /**
     * null at the window root, whose parent is not a View.
     */
    private static View parent(View v) {
        return v.getParent() instanceof View ? (View) v.getParent() : null;
    }

    /** A finger's down and up on the middle of the view, through its window. */
    private static void touch(View v) {
        // Coordinates are in window space and the event goes to the root view, so parents can
        // intercept it as they would real input.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so this is a tap, not a long press.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0);
            v.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A finger's stroke on the view, "<id|text> [n] <x1,y1> <x2,y2> ...": down, moves, up at those points (px in the view). */
    /** A stroke on the view from the given tool: a finger, or the teacher's pen (stylus). */
    private void stroke(String words, int toolType) {
        // Trailing "x,y" words are the points; at least one word is always kept for the view
        // lookup. Example: "pad 120,40 200,80 260,90" finds "pad", then sends a down at the first
        // point, a move at the second and an up at the third, at now, +16 and +32 ms. A single
        // point sends only a down.
        String[] w = words.split("\\s+");
        int k = w.length;
        while (k > 1 && w[k - 1].matches("[\\d.]+,[\\d.]+")) {
            k--;
        }
        View view = find(String.join(" ", Arrays.copyOfRange(w, 0, k)));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int i = k; i < w.length; i++) {
            int action = i == k ? MotionEvent.ACTION_DOWN : i == w.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            String[] p = w[i].split(",");
            MotionEvent.PointerProperties tool = new MotionEvent.PointerProperties();
            tool.id = 0;
            tool.toolType = toolType;
            MotionEvent.PointerCoords point = new MotionEvent.PointerCoords();
            // Points are pixels from the view's top-left, shifted into window coordinates.
            point.x = at[0] + Float.parseFloat(p[0]);
            point.y = at[1] + Float.parseFloat(p[1]);
            point.pressure = 1;
            point.size = 1;
            // One pointer with the chosen tool type. The source is set to stylus or touchscreen to
            // match, so the app can tell a pen from a finger.
            MotionEvent event = MotionEvent.obtain(now, now + (i - k) * 16L, action, 1, new MotionEvent.PointerProperties[]{tool},
                    new MotionEvent.PointerCoords[]{point}, 0, 0, 1, 1, 0, 0, toolType == MotionEvent.TOOL_TYPE_STYLUS
                    ? InputDevice.SOURCE_STYLUS : InputDevice.SOURCE_TOUCHSCREEN, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * A pull to refresh: the layout shows refreshing and calls its listener, as at the end of the pull. Any other
     * view gets a finger sliding left across it (a list row's slide-out menu).
     */
    private static void swipe(View view) throws Exception {
        // Any other view gets twelve events 16 ms apart at mid-height. x moves from 90% to 10% of
        // the width in steps of 8%: i=0 is 0.9 and i=10 is 0.1. The up at i=11 repeats 0.1.
        if (!(view instanceof SwipeRefreshLayout)) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            long now = SystemClock.uptimeMillis();
            for (int i = 0; i <= 11; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                float x = at[0] + view.getWidth() * (0.9f - 0.08f * Math.min(i, 10));
                MotionEvent event = MotionEvent.obtain(now, now + i * 16L, action, x, at[1] + view.getHeight() / 2f, 0);
                view.getRootView().dispatchTouchEvent(event);
                event.recycle();
            }
            return;
        }
        // SwipeRefreshLayout has no getter for its listener, so the private field is read. It is
        // null if the app set none.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout) view).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    /** The keyboard's action key on a field: its own action, search where the field names none. */
    private static void enter(TextView field) {
        // Keeps only the action bits of the field's IME options.
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_SEARCH : action);
    }

    /** Back closes the dialog or popup window on top, else goes back from the activity. */
    private void back() {
        // The activity's own window goes through onBackPressed. A dialog or popup window instead
        // gets a back key down and up at its root, as the key would reach it.
        View window = window();
        if (window == top().getWindow().getDecorView()) {
            top().onBackPressed();
            return;
        }
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Picks a tab: on the given tab strip or pager, else on the screen's first tab strip, else its first pager. */
    private void tab(int index, View strip) {
        // Without a named view, only a visible TabLayout is looked for. A SmartTabLayout must be
        // named. Failing both, the first visible ViewPager is used.
        View tabs = strip != null ? strip : first(window(), TabLayout.class);
        if (tabs instanceof TabLayout) {
            ((TabLayout) tabs).getTabAt(index).select();
        } else if (tabs instanceof SmartTabLayout) {
            ((SmartTabLayout) tabs).getTabAt(index).performClick();
        } else {
            ((ViewPager) (tabs != null ? tabs : first(window(), ViewPager.class))).setCurrentItem(index);
        }
    }

    /**
     * Depth-first, pre-order. Subtrees that are not shown are skipped, so a hidden tab strip or
     * pager is never returned.
     */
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
        // The bitmap is the activity decor's size. A dialog or popup window is drawn over the
        // activity at the place its window would occupy.
        View decor = top().getWindow().getDecorView();
        View root = window();
        // At least 1, because a view not laid out yet has size 0 and a bitmap cannot be created
        // with it.
        int width = Math.max(1, decor.getWidth());
        int height = Math.max(1, decor.getHeight());
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Cleared to transparent so nothing from the previous frame shows through.
        frame.eraseColor(0);
        Canvas canvas = new Canvas(frame);
        decor.draw(canvas);
        if (root != decor) { // the dialog or popup window over the activity, where its window places it
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim amount becomes alpha; for example, 0.6 gives 153.
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            // Places the window inside the screen by its gravity and x/y offsets. Example: a
            // centered 400x300 window on an 800x1280 frame lands at left 200, top 490.
            Gravity.apply(params.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, width, height), params.x, params.y, at);
            canvas.translate(at.left, at.top);
            root.draw(canvas);
        }
        return frame;
    }

    /**
     * Writes into the screenshots folder and replaces any earlier file with the same name.
     */
    private void shot(String name) throws Exception {
        Bitmap bitmap = draw();
        File out = new File(shots, name);
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
