/*
 * Tests AnswerSheetTabPresenter against a local BackendServer that answers each request from JSON
 * files in a temporary seed directory. setUp writes the user and the API replies, starts the
 * server, points the app at it through system properties, clears cached user data and initialises
 * the database and application. open builds a presenter for one tab, binds subject 5 and attaches
 * a proxy view that logs every call into calls and each bindDate page into pages. waitFor pumps
 * the main looper until enough matching calls arrive, and then each test checks the logged view
 * calls and server.requests() in arrival order.
 */
package com.xh.acldtch.module.answersheet.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.answersheet.adapter.AnswerSheetTabAdapter;
import com.xh.acldtch.module.answersheet.bean.SheetModulBean;
import com.xh.acldtch.module.answersheet.contract.AnswerSheetTabContract;
import com.xh.acldtch.module.answersheet.enums.SheetTabEnum;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * The answer-sheet library lists my sheets page by page (pinned and unpinned sheets page on
 * their own cursors) and deletes sheets; on the template tab a delete takes sheets out of the
 * templates instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class AnswerSheetTabPresenterTest {

    /**
     * Generic success reply, reused for the delete, unmark and folder-file routes.
     */
    private static final String OK = "{\"success\":true,\"code\":200,\"data\":\"ok\"}";

    private BackendServer server;
    private File seed;
    /**
     * Each entry is a view method name, followed by ":" and its first argument when there is one.
     * The proxy handler writes to it while waitFor streams over it, and a copy-on-write list lets
     * that stream iterate without a ConcurrentModificationException.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * One entry per bindDate call: the first argument, the ids of the items and the third
     * argument. For example, [true, [s-top, s-2, s-1], true].
     */
    private final List<List<?>> pages = new CopyOnWriteArrayList<>();
    private AnswerSheetTabPresenter presenter;

    @Before
    public void setUp() throws Exception {
        seed = Files.createTempDirectory("seed").toFile();
        // User 7 of school 3 reappears as the "t/7" path segment, teacherId=7 and schoolId=3 in
        // the requests asserted below.
        write("user.json", "{\"userId\":7,\"schoolId\":3,\"username\":\"Li\"}");
        // One pinned sheet (createTime 500) and two unpinned sheets (400 and 300). The second-page
        // query must carry lastTime=300, the oldest unpinned time, and topLastTime=500, the pinned
        // time.
        seedApi("GET", "api/v1/pub/t/7/scanWorks", "{\"success\":true,\"code\":200,\"data\":{\"ownScanWorks\":["
                + "{\"id\":\"s-top\",\"title\":\"A\",\"hasTop\":true,\"createTime\":500},"
                + "{\"id\":\"s-2\",\"title\":\"B\",\"hasTop\":false,\"createTime\":400},"
                + "{\"id\":\"s-1\",\"title\":\"C\",\"hasTop\":false,\"createTime\":300}]}}");
        seedApi("DELETE", "api/v1/pub/t/scanWorks", OK);
        seedApi("PUT", "api/v1/pub/t/scanWorks/model", OK);
        // Port 0 lets the OS choose a free port, and baseUrl() reports the one chosen.
        server = BackendServer.start(0, seed.toPath());
        // These properties point the app at this server and seed directory. tearDown clears them
        // so that later tests do not inherit them.
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        // Drops any user data cached by an earlier test.
        CPVDUserData.clearCache();
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // what the start does once the user is known
        XhTchApplication.getXhApplication().init();
    }

    @After
    public void tearDown() {
        // Every test calls open, so presenter is set by the time this runs.
        presenter.detach();
        server.stop();
        System.clearProperty("xh.server.base");
        System.clearProperty("xh.seed.dir");
        CPVDUserData.clearCache();
        // Re-initialises the application after the properties are cleared, so it does not keep
        // this test's setup.
        XhTchApplication.getXhApplication().init();
    }

    private void write(String path, String text) throws Exception {
        File f = new File(seed, path);
        // Creates the nested api/<METHOD>/... directories that the server routes by.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Before and after a service list names the root without "/app". */
    private void seedApi(String method, String path, String body) throws Exception {
        // For example, seedApi("DELETE", "api/v1/pub/t/scanWorks", OK) writes both
        // api/DELETE/app/api/v1/pub/t/scanWorks.json and api/DELETE/api/v1/pub/t/scanWorks.json.
        write("api/" + method + "/app/" + path + ".json", body);
        write("api/" + method + "/" + path + ".json", body);
    }

    private void open(SheetTabEnum tab) {
        presenter = new AnswerSheetTabPresenter(tab);
        SavedDirectoryBean dir = new SavedDirectoryBean();
        // Subject 5 is asserted to appear as subjects=5 in the list query.
        dir.setSubjectId(5);
        presenter.bindData(dir);
        // The dynamic proxy implements the whole View contract and returns null for every method.
        // This way, any view call is logged instead of needing a real screen.
        presenter.attach((AnswerSheetTabContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AnswerSheetTabContract.View.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args != null && args.length > 0 ? ":" + args[0] : ""));
                    // bindDate's second argument is a list of adapter items. Reducing it to ids
                    // lets pages be compared as one plain string.
                    if (method.getName().equals("bindDate")) {
                        List<String> ids = new ArrayList<>();
                        for (Object item : (List<?>) args[1]) {
                            ids.add(((AnswerSheetTabAdapter.Item) item).getModel().getId());
                        }
                        pages.add(java.util.Arrays.asList(args[0], ids, args[2]));
                    }
                    return null;
                }));
    }

    private void waitFor(String call, int count) throws InterruptedException {
        // Has a 20-second deadline. On a timeout the loop simply ends, so the following assertion
        // fails with the logged calls rather than the test hanging.
        long end = System.currentTimeMillis() + 20_000;
        // startsWith matches any argument suffix. The count is cumulative over the whole test, so
        // a second page needs count 2.
        while (calls.stream().filter(c -> c.startsWith(call)).count() < count && System.currentTimeMillis() < end) {
            // Idling the main looper runs the callbacks that deliver results to the view.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Builds an adapter item holding only an id, which is all the delete requests below are
     * checked for.
     */
    private static AnswerSheetTabAdapter.Item item(String id) {
        SheetModulBean.ModulBean model = new SheetModulBean.ModulBean();
        model.setId(id);
        return new AnswerSheetTabAdapter.Item(model);
    }

    @Test
    public void mySheetsArePagedWithSeparateCursorsForPinnedAndUnpinned() throws Exception {
        open(SheetTabEnum.OLD);
        presenter.refresh(false);
        waitFor("bindDate", 1);
        // The server serves the same three sheets again, so both pages list them. The first
        // argument tells the pages apart: true for the refresh and false for loadMore.
        presenter.loadMore();
        waitFor("bindDate", 2);

        // three of a page of 20: nothing more to load
        assertEquals(calls.toString(), "[[true, [s-top, s-2, s-1], true], [false, [s-top, s-2, s-1], true]]", pages.toString());
        BackendServer.Request first = server.requests().get(0);
        assertEquals("GET", first.method);
        assertTrue(first.path, first.path.endsWith("/api/v1/pub/t/7/scanWorks"));
        for (String part : new String[]{"type=1", "pageNo=1", "subjects=5", "size=20", "lastTime=0", "topLastTime=0", "schoolId=3"}) {
            // Wrapping the query in "&" on both sides makes each part match a whole key=value
            // pair, so "size=20" cannot match inside "pageSize=200".
            assertTrue(first.query, ("&" + first.query + "&").contains("&" + part + "&"));
        }
        String next = "&" + server.requests().get(1).query + "&";
        assertTrue(next, next.contains("&pageNo=2&") && next.contains("&lastTime=300&") && next.contains("&topLastTime=500&"));
    }

    @Test
    public void deleteOnMySheetsDeletesButOnTemplatesOnlyUnmarks() throws Exception {
        open(SheetTabEnum.OLD);
        // On the OLD tab a delete becomes a DELETE request, with the teacher id and the sheet id
        // in the query.
        presenter.reqDelete(Collections.singletonList(item("s-1")));
        waitFor("onReqDeleteResult", 1);
        assertTrue(calls.toString(), calls.contains("onReqDeleteResult:true"));
        BackendServer.Request delete = server.requests().get(0);
        assertEquals("DELETE", delete.method);
        assertTrue(delete.query, delete.query.contains("teacherId=7") && delete.query.contains("s-1"));

        // Detaching and reopening on the template tab keeps the same calls and request logs. That
        // is why the unmark is request index 1, after the DELETE.
        presenter.detach();
        open(SheetTabEnum.MINE_TEMPLATE);
        presenter.reqDelete(Collections.singletonList(item("s-2")));
        waitFor("onReqTemplateResult", 1);
        // The template result is reported with false as its argument.
        assertTrue(calls.toString(), calls.contains("onReqTemplateResult:false"));
        BackendServer.Request unmark = server.requests().get(1);
        assertEquals("PUT", unmark.method);
        assertTrue(unmark.path, unmark.path.endsWith("/api/v1/pub/t/scanWorks/model"));
        // Spaces are stripped so the JSON checks do not depend on the serializer's spacing.
        String body = unmark.body.replace(" ", "");
        assertTrue(body, body.contains("\"ids\":[\"s-2\"]") && body.contains("\"model\":false") && body.contains("\"teacherId\":7"));
    }

    @Test
    public void aNewFolderFromAFolderIsMadeOnlyOnceItsSheetsAreMovedOut() throws Exception {
        // The route that moves sheets out of a folder fails with code 500, while the
        // folder-creation route would succeed.
        seedApi("POST", "v1/t/scanWorks/file/scanWorkId", "{\"success\":false,\"code\":500,\"message\":\"busy\"}");
        seedApi("POST", "v1/t/scanWorks/file", OK);
        open(SheetTabEnum.OLD);
        presenter.addNewFile("New", "f-1", 1, Collections.singleton("s-1"));
        long end = System.currentTimeMillis() + 20_000;
        // The failure is reported only through a toast, so the test polls the latest toast text,
        // which stays null until one is shown.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("切换文件夹失败", ShadowToast.getTextOfLatestToast());
        // Exactly one request shows that the folder-creation route was never called after the
        // failed move.
        assertEquals(1, server.requests().size());
        assertTrue(server.requests().get(0).path.endsWith("/v1/t/scanWorks/file/scanWorkId"));
    }
}
