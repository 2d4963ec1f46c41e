package com.xh.acldtch.module.exercise.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.exercise.bean.ExamPackagesDTO;
import com.xh.acldtch.module.exercise.contract.ExerciseMainContract;
import com.xh.acldtch.module.exercise.helper.ExerciseMainFilterHelper;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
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
 * Job K1: the workbook centre lists the school's packages for the chosen stage, grade and subject,
 * page by page; with nothing chosen yet it asks the teacher to choose (not in the holiday build).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class ExerciseMainPresenterTest {

    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        System.clearProperty("xh.server.base");
        System.clearProperty("xh.seed.dir");
        CPVDUserData.clearCache();
    }

    private static void write(File seed, String path, String body) throws Exception {
        File file = new File(seed, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    private static void await(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 400 && list.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void aFilterLoadsPageOneOfTheTeachersPackagesAndMoreLoadsPageTwo() throws Exception {
        File seed = Files.createTempDirectory("seed").toFile();
        write(seed, "user.json", "{\"userId\":7,\"schoolId\":3}");
        String body = "{\"success\":true,\"code\":200,\"data\":{\"last\":false,\"content\":["
                + "{\"packageId\":\"p1\",\"packageName\":\"Maths 7A\",\"packageType\":1},"
                + "{\"packageId\":\"p2\",\"packageName\":\"Unit test\",\"packageType\":2}]}}";
        for (String root : new String[]{"app/", ""}) {
            write(seed, "api/GET/" + root + "api/v1/t/exams/packages/schools/3/teachers/7.json", body);
        }
        server = BackendServer.start(0, seed.toPath());
        System.setProperty("xh.server.base", server.baseUrl());
        System.setProperty("xh.seed.dir", seed.getPath());
        CPVDUserData.clearCache();

        List<Object[]> bound = new CopyOnWriteArrayList<>();
        List<Object> errors = new CopyOnWriteArrayList<>();
        ExerciseMainPresenter presenter = new ExerciseMainPresenter();
        presenter.attach((ExerciseMainContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ExerciseMainContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("bindDate")) bound.add(args);
                    if (method.getName().equals("onLoadError")) errors.add(args[0]);
                    return null;
                }));

        presenter.changeFilter(new ExerciseMainFilterHelper.SelectionConditions(2, 7, 3, null, "初中", "七年级", "数学", null));
        await(bound, 1);
        presenter.loadMore();
        await(bound, 2);

        assertEquals("errors " + errors, 2, bound.size());
        assertEquals(true, bound.get(0)[0]);
        assertEquals(false, bound.get(1)[0]);
        ExamPackagesDTO first = (ExamPackagesDTO) bound.get(0)[1];
        assertEquals(2, first.getContent().size());
        assertEquals("Maths 7A", first.getContent().get(0).getShowName());
        assertTrue(first.getContent().get(1).isPaper());

        List<BackendServer.Request> sent = server.requests();
        String page1 = sent.get(sent.size() - 2).query;
        String page2 = sent.get(sent.size() - 1).query;
        for (String part : new String[]{"stageId=2", "gradeId=7", "subjectId=3", "size=10", "holidayWorkPower=false"}) {
            assertTrue(page1, page1.contains(part));
        }
        assertTrue(page1, page1.contains("page=1"));
        assertTrue(page2, page2.contains("page=2"));
    }

    @Test
    public void withNothingChosenTheFilterIsOfferedExceptInTheHolidayBuild() {
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getSavedDirectoryBeanFunction().deleteAll();
        for (boolean holiday : new boolean[]{false, true}) {
            List<String> calls = new CopyOnWriteArrayList<>();
            ExerciseMainPresenter presenter = new ExerciseMainPresenter();
            presenter.attach((ExerciseMainContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{ExerciseMainContract.View.class}, (proxy, method, args) -> {
                        calls.add(method.getName());
                        return null;
                    }));

            presenter.init(holiday);

            assertEquals(holiday ? "[onLoadError]" : "[onLoadError, showSelectFilter]", calls.toString());
        }
    }
}
