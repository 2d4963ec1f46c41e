package com.xh.acldtch.module.homework.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.acldtch.bean.ExamResponseBean;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.SearchMultiTypeBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.ui.ISearchWorkLectureView;
import com.xh.acldtch.module.homework.ui.impl.State;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * Job B6: searching works, exams, questions and lectures; the mixed result is built in
 * sections (exams, works, ...), exact name matches first, capped, with "more" footers; found
 * works are stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SearchWorkLecturePresenterTest {

    private BackendServer server;
    private File seed;
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        seed = Files.createTempDirectory("seed").toFile();
        write("user.json", "{\"userId\":7,\"schoolId\":3}");
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        CPVDUserData.clearCache();
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("xh.server.base");
        System.clearProperty("xh.seed.dir");
        CPVDUserData.clearCache();
    }

    private void write(String name, String body) throws Exception {
        File f = new File(seed, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    private static String describe(SearchMultiTypeBean item) {
        Object bean = item.getBean();
        if (bean instanceof ExamResponseBean) {
            return item.getType() + ":" + ((ExamResponseBean) bean).getExamId();
        }
        if (bean instanceof HomeWorkListBean) {
            return item.getType() + ":" + ((HomeWorkListBean) bean).getWorkId();
        }
        return String.valueOf(item.getType());
    }

    private ISearchWorkLectureView view() {
        return (ISearchWorkLectureView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ISearchWorkLectureView.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "showSearchResult": {
                            StringBuilder out = new StringBuilder("result");
                            for (Object o : (List<?>) args[0]) {
                                out.append(' ').append(describe((SearchMultiTypeBean) o));
                            }
                            calls.add(out.toString());
                            return null;
                        }
                        case "showSame":
                            if ((Boolean) args[0]) {
                                calls.add("same");
                            }
                            return null;
                        case "addMore":
                            calls.add("more " + (args[0] == null ? 0 : ((List<?>) args[0]).size()));
                            return null;
                        case "requestFailed":
                            calls.add("failed");
                            return null;
                        default:
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    private void awaitResult() throws InterruptedException {
        long until = System.currentTimeMillis() + 20_000;
        while (calls.stream().noneMatch(c -> c.startsWith("result") || c.equals("failed"))
                && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String work(String id, String name) {
        return work(id, name, 1000);
    }

    private static String work(String id, String name, long createTime) {
        return "{\"workId\":\"" + id + "\",\"name\":\"" + name + "\",\"createTime\":" + createTime + "}";
    }

    @Test
    public void mixedSearchShowsExactExamsFirstThenAtMostThreeWorksAndStoresTheWorks() throws Exception {
        String body = "{\"success\":true,\"code\":200,\"data\":{"
                + "\"attendExams\":[{\"examId\":\"x2\",\"name\":\"unit 3\",\"startTime\":200},"
                + "{\"examId\":\"x1\",\"name\":\"other\",\"startTime\":100},"
                + "{\"examId\":\"x3\",\"name\":\"unit 3\",\"startTime\":300}],"
                + "\"examWorks\":[{\"workId\":\"ew1\",\"examId\":\"x9\",\"name\":\"quiz\",\"openState\":0}],"
                + "\"workSearchDTO\":{\"pageIndex\":0,\"pageSize\":20,\"totalCount\":3,\"data\":["
                + work("w1", "a") + "," + work("w2", "b") + "," + work("w3", "c") + "]},"
                + "\"searchLectureDTO\":null,\"workTopicSearchDTO\":null}}";
        write("api/POST/app/api/v4/pub/t/work/search.json", body);
        write("api/POST/api/v4/pub/t/work/search.json", body);
        SearchWorkLecturePresenter presenter = new SearchWorkLecturePresenter();
        presenter.attach(view());

        presenter.searchWorkLecture(State.STATE_MIX, "unit 3");
        awaitResult();

        // the two exams shown share a name; a third exam and a fourth work only behind "more"
        assertEquals("[same, result 11:x2 11:x3 12 7 0 1:ew1 1:w1 1:w2 2]", calls.toString());
        BackendServer.Request sent = server.requests().get(server.requests().size() - 1);
        assertTrue(sent.body, sent.body.contains("\"keyword\":\"unit 3\"") && sent.body.contains("\"teacherId\":7")
                && sent.body.contains("\"pageIndex\":0"));
        assertNotNull(DBUtil.getHomeWorkListBeanService().query("w3"));
        assertNotNull(DBUtil.getHomeWorkListBeanService().query("ew1"));
    }

    @Test
    public void moreWorksAreAskedForAfterTheLastWorkAndTheLastExamWorkShown() throws Exception {
        String body = "{\"success\":true,\"code\":200,\"data\":{"
                + "\"examWorks\":[{\"workId\":\"ew1\",\"examId\":\"x7\",\"name\":\"quiz\",\"openState\":1}],"
                + "\"workSearchDTO\":{\"pageIndex\":0,\"pageSize\":20,\"totalCount\":2,\"data\":["
                + work("w1", "quiz 1", 3000) + "," + work("w2", "quiz 2", 2000) + "]}}}";
        write("api/POST/app/api/v4/pub/t/work/search.json", body);
        write("api/POST/api/v4/pub/t/work/search.json", body);
        SearchWorkLecturePresenter presenter = new SearchWorkLecturePresenter();
        presenter.attach(view());
        presenter.searchWorkLecture(State.STATE_WORK, "quiz");
        awaitResult();
        assertEquals("[result 0 1:ew1 1:w1 1:w2]", calls.toString());

        presenter.onLoadMore();
        long until = System.currentTimeMillis() + 20_000;
        while (calls.size() < 2 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("more 3", calls.get(1));
        BackendServer.Request next = server.requests().get(server.requests().size() - 1);
        // the oldest work shown so far and the last exam work are the cursors
        assertTrue(next.body, next.body.contains("\"time\":2000") && next.body.contains("\"lastExamWorkId\":\"x7\"")
                && next.body.contains("\"searchType\":0"));
    }
}
