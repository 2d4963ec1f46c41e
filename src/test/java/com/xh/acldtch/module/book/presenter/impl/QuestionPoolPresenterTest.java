/*
 * Tests QuestionPoolPresenter over a BackendServer serving files from a temporary seed directory,
 * together with the app database. setUp writes the user, starts the server and points the app at
 * it through the xh.server.base and xh.seed.dir system properties. It then stores a five-row
 * basket of titles (type 2) and questions (type 1) with rising add times. The view is a dynamic
 * proxy that turns setData, finishAct and requestFailed into strings in calls and collects
 * toArrangeWork arguments. await idles the main looper until a predicate over those strings holds,
 * and tearDown stops the server and clears the properties and cached user.
 */
package com.xh.acldtch.module.book.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.xh.acldlib.http.ErrorCode;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.ui.impl.QuestionPoolActivity;
import com.xh.acldtch.module.book.ui.IQuestionPoolView;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import standin.BackendServer;

/**
 * The question basket: its questions shown in the order they were added, under their
 * section titles; the picked ones handed on to be assigned; and, once assigned, taken out of the
 * basket with any title left without questions. A questions answer that can't be read ends the
 * loading with the failure told to the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class QuestionPoolPresenterTest {

    private BackendServer server;
    private File seed;
    /**
     * Copy-on-write lists because proxy calls may arrive on other threads while await reads them.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final List<SetHomeworkParamsEntity> arranged = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        seed = Files.createTempDirectory("seed").toFile();
        write("user.json", "{\"userId\":7,\"schoolId\":3}");
        // Port 0 lets the system pick a free port; baseUrl reports the one chosen.
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        // The user cache is cleared here and in tearDown, so a user cached by one test never
        // carries into another.
        CPVDUserData.clearCache();
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getQuestionPoolBeanService().deleteAll();
        // Each row gets the next time: Part A 1000, q1 1001, q2 1002, Part B 1003, q3 1004. The
        // order the first test expects follows these times.
        long t = 1000;
        List<QuestionPoolBean> pool = new ArrayList<>();
        pool.add(row("Part A", 2, t++));
        pool.add(row("q1", 1, t++));
        pool.add(row("q2", 1, t++));
        pool.add(row("Part B", 2, t++));
        pool.add(row("q3", 1, t));
        // false writes the ordinary basket; the copied-work test saves with true.
        DBUtils.saveQuestionPool(pool, false);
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

    /**
     * Only questions (type 1) get a catalogue and empty child id lists; titles carry only tag,
     * type and time. "Unit 1" is the name the first test expects as the work name.
     */
    private static QuestionPoolBean row(String tag, int type, long addTime) {
        QuestionPoolBean bean = new QuestionPoolBean();
        bean.setTag(tag);
        bean.setType(type);
        bean.setAddTime(addTime);
        if (type == 1) {
            bean.setCatalogId("cat-1");
            bean.setCatalogName("Unit 1");
            bean.setChildQuestionIds("");
            bean.setChildAllDoQuestionIds("");
        }
        return bean;
    }

    /**
     * Any other method returns false if its return type is boolean, because a proxy returning null
     * for a primitive would throw; everything else returns null.
     */
    private IQuestionPoolView view() {
        return (IQuestionPoolView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IQuestionPoolView.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "setData": {
                            StringBuilder out = new StringBuilder("data");
                            // Questions appear by question id and titles by their data's string
                            // form, so the list reads as "data Part A q1 q2 Part B".
                            for (Object o : (List<?>) args[0]) {
                                Object data = ((ItemEntity) o).data;
                                out.append(' ').append(data instanceof QuestionBean ? ((QuestionBean) data).getQuestionId() : data);
                            }
                            calls.add(out.toString());
                            return null;
                        }
                        case "toArrangeWork":
                            arranged.add((SetHomeworkParamsEntity) args[0]);
                            return null;
                        case "finishAct":
                            calls.add("finish");
                            return null;
                        case "requestFailed":
                            // The messages are joined with "|" so the last test can split them
                            // back apart.
                            calls.add("failed " + String.join("|", (String[]) args[0]));
                            return null;
                        default:
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    /**
     * Polls for up to 20 seconds, idling the main looper each round so posted callbacks run. On
     * timeout it returns quietly and leaves the failure to the assertions.
     */
    private void await(Predicate<List<String>> until) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!until.test(calls) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * A minimal question with one answer file, enough for the presenter to read it as a question.
     */
    private static String topic(String id) {
        return "{\"questionId\":\"" + id + "\",\"questionSystemType\":1,\"layoutType\":1,\"subjectId\":2,"
                + "\"stemContent\":\"stem " + id + "\",\"answerFiles\":[{\"index\":0,\"answerContent\":\"A\","
                + "\"answerContentType\":0,\"inputType\":1,\"score\":5}]}";
    }

    @Test
    public void basketShowsQuestionsUnderTheirTitlesAndHandsThePickedOnesToAssigning() throws Exception {
        // q3 is no longer on the server
        String body = "{\"success\":true,\"code\":200,\"data\":{\"topicInfoList\":[" + topic("q2") + "," + topic("q1") + "],\"topicTagList\":[]}}";
        // The answer lists q2 before q1 and leaves out q3.
        write("api/POST/app/api/v4/pub/questions.json", body);
        write("api/POST/api/v4/pub/questions.json", body);
        QuestionPoolPresenter presenter = new QuestionPoolPresenter(new Intent());
        presenter.attach(view());

        presenter.loadData();
        await(c -> !c.isEmpty());
        // Questions follow their add times rather than the answer's order. q3 is gone, yet the
        // Part B title still appears.
        assertEquals("[data Part A q1 q2 Part B]", calls.toString());
        BackendServer.Request sent = server.requests().get(server.requests().size() - 1);
        // The request asked for every stored question id, q3 included.
        assertTrue(sent.body, sent.body.contains("q1") && sent.body.contains("q3"));

        // the basket's name (its questions' catalogue) is read beside the questions
        long until = System.currentTimeMillis() + 20_000;
        // The work roll name is read by a separate request, so the test waits for it before
        // assigning; arrangeWork passes it on as the work name.
        while (presenter.getWorkRollName() == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // 4 becomes the work type, and the picked ids pass through unchanged to toArrangeWork.
        presenter.arrangeWork(4, new HashSet<>(Arrays.asList("q1", "q2")), false);
        assertEquals(1, arranged.size());
        SetHomeworkParamsEntity params = arranged.get(0);
        assertEquals(4, params.getWorkType());
        assertEquals("Unit 1", params.getWorkName());
        assertEquals(new HashSet<>(Arrays.asList("q1", "q2")), params.getPoolQuestionIds());
    }

    @Test
    public void afterAssigningThePickedQuestionsAndTheirEmptiedTitleLeaveTheBasket() throws Exception {
        QuestionPoolPresenter presenter = new QuestionPoolPresenter(new Intent());
        presenter.attach(view());

        presenter.arrangeWorkSuccess(new HashSet<>(Arrays.asList("q3", "q1")), false);
        // finishAct is the sign that the removal has finished, so the database is read only after
        // it.
        await(c -> c.contains("finish"));

        List<String> left = new ArrayList<>();
        for (QuestionPoolBean bean : DBUtils.queryQuestionPoolAll(false)) {
            left.add(bean.getTag());
        }
        // Part A still holds q2; Part B lost its only question
        assertEquals("[Part A, q2]", left.toString());
    }

    @Test
    public void afterAssigningACopiedWorkThePickedQuestionsLeaveItsBasketAndNotTheOther() throws Exception {
        // Empties the V1 question-pool table before the three copied rows are saved with true.
        DBUtil.getQuestionPoolBeanV1Service().deleteAll();
        long t = 2000;
        List<QuestionPoolBean> copied = new ArrayList<>();
        for (QuestionPoolBean bean : Arrays.asList(row("Part A", 2, t++), row("q1", 1, t++), row("q2", 1, t))) {
            // Each copied row is marked with copyWorkAdd 1.
            bean.setCopyWorkAdd(1);
            copied.add(bean);
        }
        DBUtils.saveQuestionPool(copied, true);
        Intent intent = new Intent();
        // The HomeWorkListBean under INTENT_WORK_LIST_BEAN is what this test relies on to make the
        // presenter remove from the copied basket.
        intent.putExtra(QuestionPoolActivity.INTENT_WORK_LIST_BEAN, new HomeWorkListBean());
        QuestionPoolPresenter presenter = new QuestionPoolPresenter(intent);
        presenter.attach(view());

        presenter.arrangeWorkSuccess(new HashSet<>(Arrays.asList("q1")), false);
        await(c -> c.contains("finish"));

        List<String> left = new ArrayList<>();
        for (QuestionPoolBean bean : DBUtils.queryQuestionPoolAll(true)) {
            left.add(bean.getTag());
        }
        assertEquals("[Part A, q2]", left.toString());
        // the ordinary basket keeps all its rows
        assertEquals(5, DBUtils.queryQuestionPoolAll(false).size());
    }

    @Test
    public void anUnreadableQuestionsAnswerIsToldToTheScreen() throws Exception {
        // the answer lacks its topicTagList
        String body = "{\"success\":true,\"code\":200,\"data\":{\"topicInfoList\":[" + topic("q1") + "]}}";
        write("api/POST/app/api/v4/pub/questions.json", body);
        write("api/POST/api/v4/pub/questions.json", body);
        QuestionPoolPresenter presenter = new QuestionPoolPresenter(new Intent());
        presenter.attach(view());

        presenter.loadData();
        await(c -> !c.isEmpty());

        // Only one view call, the failure; setData never ran.
        assertEquals(calls.toString(), 1, calls.size());
        // The messages split on "|": the first is prefixed with "failed " and the LOCAL_TOAST
        // code, and the fourth names the missing topicTagList. The read of index 3 needs at least
        // four messages.
        String[] told = calls.get(0).split("\\|");
        assertEquals("failed " + ErrorCode.LOCAL_TOAST, told[0]);
        assertTrue(told[3], told[3].contains("topicTagList"));
    }
}
