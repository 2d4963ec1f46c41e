/*
 * Checks that the personalised-work presenter asks the seeded backend for the chosen students'
 * wrong questions. It reads the work's questions and the chosen students from its intent, then
 * hands the view one group per class, where each student carries the positions of their wrong
 * questions within the work. The view is a proxy that records every callback as a string in calls.
 * The test waits for the first callback, then compares the whole record and inspects the last
 * request body.
 */
package com.xh.acldtch.module.questionlibfragment.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.questionlibfragment.bean.IndividutionGroup;
import com.xh.acldtch.module.questionlibfragment.bean.IndividutionStu;
import com.xh.acldtch.module.questionlibfragment.bean.IssueWorkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.ui.IPersonalizedJobDetailsView;
import com.xh.acldtch.module.work.helper.OfflineWorkSubtitleQuestionHelper;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * Personalised (wrong-question) homework: the selected students' wrong questions are
 * asked for and each student gets the numbers of the questions they got wrong.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class PersonalizedJobDetailsPresenterTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();
    /**
     * A concurrent list, because the test thread reads it while presenter callbacks add to it.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The 7 given here comes back as teacherId in the request body checked at the end of the
        // test.
        backend.user(7, 3);
    }

    /**
     * Routes view calls by method name. Unhandled methods return false when they return a
     * primitive boolean, since a null there would fail on unboxing, and null otherwise.
     */
    private IPersonalizedJobDetailsView view() {
        return SeededBackend.view(IPersonalizedJobDetailsView.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "setWrongObjectData": {
                    // Flattens the groups into one line: "groups", then for each group " id{",
                    // then stuId plus its position list and ';' for each student. For example,
                    // group 501 with student 11 at positions [2, 3] gives "groups 501{11[2, 3];}".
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

    /**
     * Returns once at least one callback is recorded; the assertion compares the whole list, so
     * any extra callback shows up there.
     */
    private void awaitCalls() throws InterruptedException {
        SeededBackend.idleUntil(() -> !calls.isEmpty());
    }

    /**
     * Every student's fromClassId is 501, the same as the target's group id set in the test.
     */
    private static SetSelectedObjectBean.TargetsBean.UsersBean student(long id, String name) {
        SetSelectedObjectBean.TargetsBean.UsersBean user = new SetSelectedObjectBean.TargetsBean.UsersBean();
        user.setUserId(id);
        user.setUserName(name);
        user.setFromClassId(501);
        return user;
    }

    @Test
    public void eachSelectedStudentGetsTheNumbersOfTheQuestionsTheyGotWrong() throws Exception {
        // The server lists student 11's wrong questions as q3 then q2, and student 12 with none.
        // The expected [2, 3] is therefore sorted and one-based: q2 sits at index 1 and q3 at
        // index 2 of the q1, q2, q3 list.
        String answer = "{\"success\":true,\"code\":200,\"data\":["
                + "{\"studentId\":11,\"studentName\":\"A\",\"wrongQuestionDTOList\":[{\"questionId\":\"q3\"},{\"questionId\":\"q2\"}]},"
                + "{\"studentId\":12,\"studentName\":\"B\",\"wrongQuestionDTOList\":[]}]}";
        // The same answer is written under both base paths, with and without the app prefix, so
        // the request is answered whichever one it uses.
        backend.write("api/POST/app/api/v3/admin/wrongQuestions/queryStudentWrongList.json", answer);
        backend.write("api/POST/api/v3/admin/wrongQuestions/queryStudentWrongList.json", answer);

        SetHomeworkParamsEntity work = new SetHomeworkParamsEntity();
        // The ids form an unordered set; the ordered q1, q2, q3 list follows in listPersonal, and
        // its src- values appear in the request body.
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
        // These extra keys must match the ones the presenter reads from its intent.
        Intent intent = new Intent().putExtra("intent-Workparam", work).putExtra("intent-IssueWorkparam", issue);

        PersonalizedJobDetailsPresenter presenter = new PersonalizedJobDetailsPresenter(intent);
        presenter.attach(view());
        presenter.getWrongObjectList();
        awaitCalls();

        // B got nothing wrong and is left out; A's wrong questions by their place in the work
        assertEquals("[groups 501{11[2, 3];}]", calls.toString());
        // The last request must carry the teacher id, both selected students (even though only 11
        // comes back) and the question sources.
        BackendServer.Request sent = backend.requests().get(backend.requests().size() - 1);
        assertTrue(sent.body, sent.body.contains("\"teacherId\":7") && sent.body.contains("[11,12]")
                && sent.body.contains("src-q2"));
    }
}
