/*
 * Tests how ExerciseMainPresenter lists packages and how it behaves when no filter has been
 * chosen. The first test seeds one packages reply and sets a filter with changeFilter. It then
 * calls loadMore and checks the two bindDate calls and the page numbers in the two queries sent.
 * The second test empties the saved directory records in the local database. It calls init with
 * the holiday flag off and then on, and compares the names of the view methods each run calls.
 */
package com.xh.acldtch.module.exercise.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.exercise.bean.ExamPackagesDTO;
import com.xh.acldtch.module.exercise.contract.ExerciseMainContract;
import com.xh.acldtch.module.exercise.helper.ExerciseMainFilterHelper;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * The workbook centre lists the school's packages for the chosen stage, grade and subject,
 * page by page; with nothing chosen yet it asks the teacher to choose (not in the holiday build).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class ExerciseMainPresenterTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    /**
     * Polls until the list holds at least size entries. It does not assert, so the later equality
     * checks catch a shortfall.
     */
    private static void await(List<?> list, int size) throws InterruptedException {
        SeededBackend.idleUntil(() -> list.size() >= size);
    }

    @Test
    public void aFilterLoadsPageOneOfTheTeachersPackagesAndMoreLoadsPageTwo() throws Exception {
        // Seeds user 7 at school 3, which is where the 7 and 3 in the package path below come
        // from.
        backend.user(7, 3);
        String body = "{\"success\":true,\"code\":200,\"data\":{\"last\":false,\"content\":["
                + "{\"packageId\":\"p1\",\"packageName\":\"Maths 7A\",\"packageType\":1},"
                + "{\"packageId\":\"p2\",\"packageName\":\"Unit test\",\"packageType\":2}]}}";
        // last is false, marking more pages to come. The path is the same for both pages, so this
        // one reply answers both the page 1 and page 2 requests.
        backend.seedApi("GET", "api/v1/t/exams/packages/schools/3/teachers/7", body);

        List<Object[]> bound = new CopyOnWriteArrayList<>();
        List<Object> errors = new CopyOnWriteArrayList<>();
        ExerciseMainPresenter presenter = new ExerciseMainPresenter();
        presenter.attach(SeededBackend.view(ExerciseMainContract.View.class, (proxy, method, args) -> {
            // bindDate's args[0] is true for the first page and false for the appended page, and
            // args[1] is the page's ExamPackagesDTO.
            if (method.getName().equals("bindDate")) bound.add(args);
            if (method.getName().equals("onLoadError")) errors.add(args[0]);
            return null;
        }));

        // The first three numbers must appear in the query as stageId=2, gradeId=7 and
        // subjectId=3.
        presenter.changeFilter(new ExerciseMainFilterHelper.SelectionConditions(2, 7, 3, null, "初中", "七年级", "数学", null));
        await(bound, 1);
        presenter.loadMore();
        await(bound, 2);

        // The message includes any onLoadError arguments, so a failed load shows why fewer pages
        // were bound.
        assertEquals("errors " + errors, 2, bound.size());
        assertEquals(true, bound.get(0)[0]);
        assertEquals(false, bound.get(1)[0]);
        ExamPackagesDTO first = (ExamPackagesDTO) bound.get(0)[1];
        assertEquals(2, first.getContent().size());
        assertEquals("Maths 7A", first.getContent().get(0).getShowName());
        // packageType 2 reports isPaper; the type 1 package shows its packageName as its display
        // name.
        assertTrue(first.getContent().get(1).isPaper());

        List<BackendServer.Request> sent = backend.requests();
        // The two newest requests are page 1 and then page 2, because loadMore is the last call
        // made.
        String page1 = sent.get(sent.size() - 2).query;
        String page2 = sent.get(sent.size() - 1).query;
        // Every part listed must appear in the first page's query, including a page size of 10 and
        // holidayWorkPower=false.
        for (String part : new String[]{"stageId=2", "gradeId=7", "subjectId=3", "size=10", "holidayWorkPower=false"}) {
            assertTrue(page1, page1.contains(part));
        }
        assertTrue(page1, page1.contains("page=1"));
        assertTrue(page2, page2.contains("page=2"));
    }

    @Test
    public void withNothingChosenTheFilterIsOfferedExceptInTheHolidayBuild() {
        // The database must be initialised before the saved directory records can be deleted.
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getSavedDirectoryBeanFunction().deleteAll();
        // Both runs share the emptied database, but each gets a fresh call list and presenter.
        for (boolean holiday : new boolean[]{false, true}) {
            List<String> calls = new CopyOnWriteArrayList<>();
            ExerciseMainPresenter presenter = new ExerciseMainPresenter();
            presenter.attach(SeededBackend.view(ExerciseMainContract.View.class, (proxy, method, args) -> {
                calls.add(method.getName());
                return null;
            }));

            presenter.init(holiday);

            // No waiting happens here, so init must make these view calls before it returns. Both
            // runs report onLoadError, and only the non-holiday run also calls showSelectFilter.
            assertEquals(holiday ? "[onLoadError]" : "[onLoadError, showSelectFilter]", calls.toString());
        }
    }
}
