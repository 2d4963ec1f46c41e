package com.xh.acldtch.module.questionlibfragment.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.questionlibfragment.bean.IndividutionGroup;
import com.xh.acldtch.module.questionlibfragment.bean.IndividutionStu;
import com.xh.acldtch.module.questionlibfragment.bean.IssueWorkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.ui.IPersonalizedJobDetailsView;
import com.xh.acldtch.module.work.helper.OfflineWorkSubtitleQuestionHelper;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

import standin.BackendServer;

/**
 * Job C5: personalised (wrong-question) homework: the selected students' wrong questions are
 * asked for and each student gets the numbers of the questions they got wrong.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class PersonalizedJobDetailsPresenterTest {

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

    private IPersonalizedJobDetailsView view() {
        return (IPersonalizedJobDetailsView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IPersonalizedJobDetailsView.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "setWrongObjectData": {
                            StringBuilder out = new StringBuilder("groups");
                            for (Object o : (List<?>) args[0]) {
                                IndividutionGroup g = (IndividutionGroup) o;
                                out.append(' ').append(g.getGroupId()).append('{');
                                for (IndividutionStu s : g.getIndividutionStus()) {
                                    out.append(s.getStuId()).append(s.getWrongDoPositions()).append(';');
                                }
                                out.append('}');
                            }
                            calls.add(out.toString());
                            return null;
                        }
                        case "showToast":
                            calls.add("toast " + args[0]);
                            return null;
                        case "requestFailed":
                            calls.add("failed");
                            return null;
                        default:
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    private void awaitCalls() throws InterruptedException {
        long until = System.currentTimeMillis() + 20_000;
        while (calls.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static SetSelectedObjectBean.TargetsBean.UsersBean student(long id, String name) {
        SetSelectedObjectBean.TargetsBean.UsersBean user = new SetSelectedObjectBean.TargetsBean.UsersBean();
        user.setUserId(id);
        user.setUserName(name);
        user.setFromClassId(501);
        return user;
    }

    @Test
    public void eachSelectedStudentGetsTheNumbersOfTheQuestionsTheyGotWrong() throws Exception {
        String answer = "{\"success\":true,\"code\":200,\"data\":["
                + "{\"studentId\":11,\"studentName\":\"A\",\"wrongQuestionDTOList\":[{\"questionId\":\"q3\"},{\"questionId\":\"q2\"}]},"
                + "{\"studentId\":12,\"studentName\":\"B\",\"wrongQuestionDTOList\":[]}]}";
        write("api/POST/app/api/v3/admin/wrongQuestions/queryStudentWrongList.json", answer);
        write("api/POST/api/v3/admin/wrongQuestions/queryStudentWrongList.json", answer);

        SetHomeworkParamsEntity work = new SetHomeworkParamsEntity();
        work.setQuestionIds(new HashSet<>(Arrays.asList("q1", "q2", "q3")));
        List<OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto> questions = new ArrayList<>();
        for (String id : new String[]{"q1", "q2", "q3"}) {
            questions.add(new OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto(id, "src-" + id));
        }
        work.setListPersonal(questions);
        SetSelectedObjectBean.TargetsBean target = new SetSelectedObjectBean.TargetsBean();
        target.setGroupId(501);
        target.setSelectedGroupId(501);
        target.setSelectedGroupName("c1");
        target.setUsers(new ArrayList<>(Arrays.asList(student(11, "A"), student(12, "B"))));
        SetSelectedObjectBean selected = new SetSelectedObjectBean();
        selected.setTargets(new ArrayList<>(Arrays.asList(target)));
        IssueWorkParamsEntity issue = new IssueWorkParamsEntity();
        issue.setSetSelectedObjectBean(selected);
        Intent intent = new Intent().putExtra("intent-Workparam", work).putExtra("intent-IssueWorkparam", issue);

        PersonalizedJobDetailsPresenter presenter = new PersonalizedJobDetailsPresenter(intent);
        presenter.attach(view());
        presenter.getWrongObjectList();
        awaitCalls();

        // B got nothing wrong and is left out; A's wrong questions by their place in the work
        assertEquals("[groups 501{11[2, 3];}]", calls.toString());
        BackendServer.Request sent = server.requests().get(server.requests().size() - 1);
        assertTrue(sent.body, sent.body.contains("\"teacherId\":7") && sent.body.contains("[11,12]")
                && sent.body.contains("src-q2"));
    }
}
