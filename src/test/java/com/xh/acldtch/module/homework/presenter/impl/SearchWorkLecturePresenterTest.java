/*
 * Drives the search presenter and activity against a seeded backend and checks what reaches the
 * view. A recording view proxy turns each view call into a short string in calls, and most tests
 * compare that list with the expected order of calls and result rows. Search replies are written
 * as JSON files before each search. After a search, the tests read the last request the backend
 * received to check the body the presenter built. Two tests go through the real activity and its
 * adapter, and the last test checks the download flow of LookSearchQuestionPresenter.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldtch.R;
import com.xh.acldtch.bean.ExamResponseBean;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.SearchMultiTypeBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.common.file.download.DownloadFilesService;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.ui.ILookSearchQuestionView;
import com.xh.acldtch.module.homework.ui.ISearchWorkLectureView;
import com.xh.acldtch.module.homework.ui.impl.SearchWorkLectureActivity;
import com.xh.acldtch.module.homework.ui.impl.State;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * Searching works, exams, questions and lectures; the mixed result is built in
 * sections (exams, works, ...), exact name matches first, capped, with "more" footers; found
 * works are stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SearchWorkLecturePresenterTest {

    /**
     * Seeds the signed-in user and the canned replies, and keeps the requests the app sends, which
     * the tests read back through requests().
     */
    @Rule
    public final SeededBackend backend = new SeededBackend();
    /**
     * View callbacks append to this list while idleUntil reads it, so a copy-on-write list lets
     * both sides touch it without a ConcurrentModificationException.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Signs in user 7; the first search test expects this id as teacherId in the request body.
        backend.user(7, 3);
        // Opens the app database so that found works can be stored and then queried through
        // DBUtil.
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * An exam or work row is written as its type and id: an exam row of type 11 for x2 reads
     * "11:x2". Any other row is written as its type number alone.
     */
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

    /**
     * Records showSearchResult, showSame, addMore and requestFailed in calls. showSame is recorded
     * only when its flag is true, so "same" appears only when the presenter reports a match.
     */
    private ISearchWorkLectureView view() {
        return SeededBackend.view(ISearchWorkLectureView.class, (proxy, method, args) -> {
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
                    // A null page is recorded as 0 rows instead of throwing.
                    calls.add("more " + (args[0] == null ? 0 : ((List<?>) args[0]).size()));
                    return null;
                case "requestFailed":
                    calls.add("failed");
                    return null;
                default:
                    // Other methods answer false when they return boolean, because a null return
                    // for a primitive return type makes the proxy throw when it unboxes the value.
                    return method.getReturnType() == boolean.class ? false : null;
            }
        });
    }

    private void awaitResult() throws InterruptedException {
        // Ends on either a result or a failure, so a failed request also ends the wait and the
        // following assertion shows "failed" in place of a result.
        SeededBackend.idleUntil(() -> calls.stream().anyMatch(c -> c.startsWith("result") || c.equals("failed")));
    }

    private static String work(String id, String name) {
        // Gives createTime 1000 to works whose time the test does not check.
        return work(id, name, 1000);
    }

    private static String work(String id, String name, long createTime) {
        return "{\"workId\":\"" + id + "\",\"name\":\"" + name + "\",\"createTime\":" + createTime + "}";
    }

    @Test
    public void mixedSearchShowsExactExamsFirstThenAtMostThreeWorksAndStoresTheWorks() throws Exception {
        // There are three exams, two of them named exactly "unit 3", plus one exam work and three
        // works. The lecture and question sections are null, and no rows for them appear in the
        // expected result.
        String body = "{\"success\":true,\"code\":200,\"data\":{"
                + "\"attendExams\":[{\"examId\":\"x2\",\"name\":\"unit 3\",\"startTime\":200},"
                + "{\"examId\":\"x1\",\"name\":\"other\",\"startTime\":100},"
                + "{\"examId\":\"x3\",\"name\":\"unit 3\",\"startTime\":300}],"
                + "\"examWorks\":[{\"workId\":\"ew1\",\"examId\":\"x9\",\"name\":\"quiz\",\"openState\":0}],"
                + "\"workSearchDTO\":{\"pageIndex\":0,\"pageSize\":20,\"totalCount\":3,\"data\":["
                + work("w1", "a") + "," + work("w2", "b") + "," + work("w3", "c") + "]},"
                + "\"searchLectureDTO\":null,\"workTopicSearchDTO\":null}}";
        // The same reply is written under both request paths, with and without the app prefix, so
        // it is served whichever path the client uses.
        backend.write("api/POST/app/api/v4/pub/t/work/search.json", body);
        backend.write("api/POST/api/v4/pub/t/work/search.json", body);
        SearchWorkLecturePresenter presenter = new SearchWorkLecturePresenter();
        presenter.attach(view());

        presenter.searchWorkLecture(State.STATE_MIX, "unit 3");
        awaitResult();

        // the two exams shown share a name; a third exam and a fourth work only behind "more"
        assertEquals("[same, result 11:x2 11:x3 12 7 0 1:ew1 1:w1 1:w2 2]", calls.toString());
        // The last request is the search itself. Its JSON body must carry the keyword, teacher 7
        // from setUp and page index 0.
        BackendServer.Request sent = backend.requests().get(backend.requests().size() - 1);
        assertTrue(sent.body, sent.body.contains("\"keyword\":\"unit 3\"") && sent.body.contains("\"teacherId\":7")
                && sent.body.contains("\"pageIndex\":0"));
        // w3 is not among the shown rows but is still stored, as is the exam work ew1, so storing
        // covers works beyond the cap.
        assertNotNull(DBUtil.getHomeWorkListBeanService().query("w3"));
        assertNotNull(DBUtil.getHomeWorkListBeanService().query("ew1"));
    }

    @Test
    public void moreWorksAreAskedForAfterTheLastWorkAndTheLastExamWorkShown() throws Exception {
        // The exam work's examId is x7 while its workId is ew1. The works are created at 3000 and
        // 2000.
        String body = "{\"success\":true,\"code\":200,\"data\":{"
                + "\"examWorks\":[{\"workId\":\"ew1\",\"examId\":\"x7\",\"name\":\"quiz\",\"openState\":1}],"
                + "\"workSearchDTO\":{\"pageIndex\":0,\"pageSize\":20,\"totalCount\":2,\"data\":["
                + work("w1", "quiz 1", 3000) + "," + work("w2", "quiz 2", 2000) + "]}}}";
        backend.write("api/POST/app/api/v4/pub/t/work/search.json", body);
        backend.write("api/POST/api/v4/pub/t/work/search.json", body);
        SearchWorkLecturePresenter presenter = new SearchWorkLecturePresenter();
        presenter.attach(view());
        presenter.searchWorkLecture(State.STATE_WORK, "quiz");
        awaitResult();
        // In work mode the rows are a type-0 row, then the exam work, then the works in reply
        // order. There is no same-name call.
        assertEquals("[result 0 1:ew1 1:w1 1:w2]", calls.toString());

        presenter.onLoadMore();
        SeededBackend.idleUntil(() -> calls.size() >= 2);
        // The same body is served again, so the next page holds ew1, w1 and w2, and addMore
        // records "more 3".
        assertEquals("more 3", calls.get(1));
        // The time cursor 2000 is the smaller createTime of w1 (3000) and w2 (2000). The exam
        // cursor is the exam work's examId x7, not its workId ew1.
        BackendServer.Request next = backend.requests().get(backend.requests().size() - 1);
        // the oldest work shown so far and the last exam work are the cursors
        assertTrue(next.body, next.body.contains("\"time\":2000") && next.body.contains("\"lastExamWorkId\":\"x7\"")
                && next.body.contains("\"searchType\":0"));
    }

    @Test
    public void aPageOfMoreWorksArrivingAfterTheSearchTextWasClearedIsDropped() throws Exception {
        String body = "{\"success\":true,\"code\":200,\"data\":{\"workSearchDTO\":{\"pageIndex\":0,\"pageSize\":20,"
                + "\"totalCount\":2,\"data\":[" + work("w1", "quiz 1", 3000) + "," + work("w2", "quiz 2", 2000) + "]}}}";
        backend.write("api/POST/app/api/v4/pub/t/work/search.json", body);
        backend.write("api/POST/api/v4/pub/t/work/search.json", body);
        // Runs the real activity through setup, so the search field, button and result list are
        // wired as in the app.
        SearchWorkLectureActivity activity = Robolectric.buildActivity(SearchWorkLectureActivity.class).setup().get();
        EditText searchText = activity.findViewById(R.id.search_content);
        RecyclerView list = activity.findViewById(R.id.result_list);
        searchText.setText("quiz");
        activity.findViewById(R.id.bt_search).performClick();
        // Waits until the first search has filled the adapter before the text is cleared.
        SeededBackend.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);

        // the teacher clears the search text, then the page asked for earlier arrives
        searchText.setText("");
        HomeWorkListBean later = new HomeWorkListBean();
        later.setWorkId("w3");
        // addMore is called on the activity directly with one work row, as a late page would
        // arrive.
        activity.addMore(Collections.singletonList(new SearchMultiTypeBean(SearchMultiTypeBean.TYPE_WORK_CONTENT, later)));
        // Both the rows of the first search and the late row must be gone.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aFoundQuestionShowsItsTextWithTheKeywordColouredWhereItsMarkupAlsoHoldsTheKeyword() throws Exception {
        String body = "{\"success\":true,\"code\":200,\"data\":{\"workTopicSearchDTO\":{\"pageIndex\":0,\"pageSize\":20,"
                + "\"totalCount\":1,\"data\":[{\"parentTopicId\":\"0\",\"createTime\":\"1000\",\"topicId\":\"q1\","
                + "\"name\":\"unit 3\",\"questionUserType\":1,\"workId\":\"w1\",\"questionSystemType\":5,\"schedule\":1,"
                + "\"content\":\"<p><span style=\\\"font-size:16px\\\">Write down your shoe size</span></p>\",\"contentUrl\":\"\"}]}}}";
        backend.write("api/POST/app/api/v4/pub/t/work/search.json", body);
        backend.write("api/POST/api/v4/pub/t/work/search.json", body);
        SearchWorkLectureActivity activity = Robolectric.buildActivity(SearchWorkLectureActivity.class).setup().get();
        EditText searchText = activity.findViewById(R.id.search_content);
        RecyclerView list = activity.findViewById(R.id.result_list);
        searchText.setText("size");
        activity.findViewById(R.id.bt_search).performClick();
        SeededBackend.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Scans forward to the first row whose view type is a question row.
        int row = 0;
        while (adapter.getItemViewType(row) != SearchMultiTypeBean.TYPE_QUESTION_CONTENT) {
            row++;
        }
        // Creates and binds the holder by hand, so the bound text can be read without laying out
        // the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
        adapter.bindViewHolder(holder, row);

        // the keyword is also in the question's style attribute; only the text's "size" is coloured
        CharSequence shown = ((TextView) holder.itemView.findViewById(R.id.question_des)).getText();
        assertEquals("Write down your shoe size", shown.toString().trim());
        Spanned spanned = (Spanned) shown;
        ForegroundColorSpan[] coloured = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        // There must be exactly one span, and its start and end must enclose the four letters of
        // the keyword in the plain text.
        assertEquals(1, coloured.length);
        assertEquals("size", shown.subSequence(spanned.getSpanStart(coloured[0]), spanned.getSpanEnd(coloured[0])).toString());
    }

    @Test
    public void theWorkOfAFoundQuestionWhoseContentFailsToDownloadHidesTheProgressAndSaysSo() throws Exception {
        // Binding to DownloadFilesService is answered with the binder of a service that
        // Robolectric created, so the presenter's bindService reaches a running download service.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, DownloadFilesService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                Robolectric.buildService(DownloadFilesService.class, intent).create().get().onBind(intent));
        // the work is found, its content file is not there
        backend.seedApi("GET", "api/v3/work/w-9/get", "{\"success\":true,\"code\":200,\"data\":"
                + "{\"workId\":\"w-9\",\"contentUrl\":\"http://files.example/content/w-9.json\"}}");
        // This view records every method name, so the expected list gives the full order of
        // progress and toast calls.
        LookSearchQuestionPresenter presenter = new LookSearchQuestionPresenter();
        presenter.attach(SeededBackend.view(ILookSearchQuestionView.class, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        }));

        presenter.downloadWork("w-9", "q-1");
        SeededBackend.idleUntil(() -> calls.contains("showToast"));

        // The expected list is two show/hide pairs followed by the toast, so progress must also be
        // hidden after the content download fails.
        assertEquals("[showProgress, hideProgress, showProgress, hideProgress, showToast]", calls.toString());
    }
}
