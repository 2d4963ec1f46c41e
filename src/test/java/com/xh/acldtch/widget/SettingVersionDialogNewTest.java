/*
 * Seeds the extend endpoint with a small dictionary of stages, grades, subjects and textbook
 * versions, and lets DictionaryDataManager store it. It then opens SettingVersionDialogNew and
 * taps its four tag rows. Each row's labels depend on the tags picked above it, so the tests
 * follow the filtering step by step. Submit becomes clickable only once a textbook is picked, and
 * submitting writes the single SavedDirectoryBean with id 0 and closes the dialog. open runs only
 * after setUp has seeded the answer and cleared the tables the dialog reads.
 */
package com.xh.acldtch.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.bean.TeacherSchoolInfo;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.manager.DictionaryDataManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.testing.SeededBackend;
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


/**
 * The teacher picks stage, subject, grade and textbook from the relations that the
 * dictionary answer stored, and the choice is saved as the one SavedDirectoryBean (id 0).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SettingVersionDialogNewTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        // User 10001 matches the id in the seeded extend path, so the dictionary request for that
        // user receives this body.
        backend.user(10001, 3001);
        // dictionaries names each id per paramType, and gradesByStage ties grade 13 to stage 1 and
        // grades 27 and 28 to stage 2. textBookVersion lists grade, subject and version triples,
        // which decide what each pick leaves in the rows below.
        String body = "{\"success\":true,\"code\":200,\"message\":\"\",\"data\":{\"dictionaries\":["
                + dic("stage", 1, "小学") + "," + dic("stage", 2, "初中") + ","
                + dic("grade", 13, "三年级") + "," + dic("grade", 27, "七年级") + "," + dic("grade", 28, "八年级") + ","
                + dic("subject", 2, "数学") + "," + dic("subject", 3, "英语") + ","
                + dic("textBookVersion", 11, "人教版") + "," + dic("textBookVersion", 12, "北师大版") + ","
                + dic("textBookVersion", 13, "苏教版") + "],"
                + "\"gradesByStage\":[{\"stageId\":1,\"gradeId\":13},{\"stageId\":2,\"gradeId\":27},{\"stageId\":2,\"gradeId\":28}],"
                + "\"textBookVersion\":[" + ver(13, 3, 13) + "," + ver(27, 2, 11) + "," + ver(27, 2, 12) + ","
                + ver(27, 3, 11) + "," + ver(28, 2, 11) + "]}}";
        backend.seedApi("POST", "api/v3/pub/t/users/10001/extend", body);
        // DbServiceImpl is set up on the test application before the deleteAll calls go through
        // DBUtil.
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // no choice saved yet, and the teacher's own classes only from the test that stores one
        // (another test's rows may be left in the shared DB)
        DBUtil.getSavedDirectoryBeanFunction().deleteAll();
        DBUtil.getTeacherSchoolInfoService().deleteAll();
    }

    /**
     * Every entry shares the dictionaryId "d"; only paramType, id and name vary.
     */
    private static String dic(String type, int id, String name) {
        return "{\"dictionaryId\":\"d\",\"paramType\":\"" + type + "\",\"id\":" + id + ",\"name\":\"" + name + "\"}";
    }

    private static String ver(int grade, int subject, int version) {
        return "{\"gradeId\":" + grade + ",\"subjectId\":" + subject + ",\"textBookVersion\":" + version + "}";
    }

    /**
     * Reads each tag's text in child order; every child is cast to TextView.
     */
    private static List<String> labels(TagFlowLayout row) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            out.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return out;
    }

    /**
     * A label that is not shown gives index -1, getChildAt returns null, and the tap fails with a
     * NullPointerException rather than an assertion message.
     */
    private static void tap(TagFlowLayout row, String label) {
        row.getChildAt(labels(row).indexOf(label)).performClick();
    }

    /** Stores the dictionary answer as the app does, then opens the dialog over an activity. */
    private SettingVersionDialogNew open() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        DictionaryDataManager.Companion.getInstance().requestDictionaryData(new RequestCallback<String>(false) {
            @Override
            protected void onSuccess(String action) {
                done.countDown();
            }
        });
        // Polls the latch in 20 ms waits for up to 20 seconds and idles the main looper between
        // waits, so work the request posts to the main thread can run.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && !done.await(20, TimeUnit.MILLISECONDS); ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A timeout is reported here with its own message, not later as an empty dialog.
        assertEquals("dictionary answer not stored", 0, done.getCount());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingVersionDialogNew dialog = new SettingVersionDialogNew(activity);
        dialog.show();
        // Idling after show lets the dialog fill and lay out its tag rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void theTeacherPicksFromTheStoredRelationsAndTheChoiceIsSaved() throws Exception {
        SettingVersionDialogNew dialog = open();
        TagFlowLayout stages = dialog.findViewById(R.id.xue_duan);
        TagFlowLayout subjects = dialog.findViewById(R.id.subjects);
        TagFlowLayout grades = dialog.findViewById(R.id.grades);
        TagFlowLayout versions = dialog.findViewById(R.id.versions);
        TextView submit = dialog.findViewById(com.xh.acldlib.R.id.submit);

        assertEquals("[小学, 初中]", labels(stages).toString());
        tap(stages, "小学");
        // Stage 1's only grade, 13, has only subject 3, so 小学 leaves 英语; stage 2's grades 27 and
        // 28 bring subjects 2 and 3.
        assertEquals("[英语]", labels(subjects).toString());
        tap(stages, "初中");
        assertEquals("[数学, 英语]", labels(subjects).toString());
        tap(subjects, "数学");
        // Subject 2 appears for both grade 27 and grade 28, so both grades are offered.
        assertEquals("[七年级, 八年级]", labels(grades).toString());
        tap(grades, "七年级");
        // Grade 27 with subject 2 has versions 11 and 12; version 13 belongs only to grade 13.
        assertEquals("[人教版, 北师大版]", labels(versions).toString());
        assertFalse(submit.isClickable());
        tap(versions, "北师大版");
        assertTrue(submit.isClickable());
        // The empty check before the click means the row read afterwards can only come from
        // submit.
        assertNull(DBUtil.getSavedDirectoryBeanFunction().query(0L));
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the click binding take taps again

        SavedDirectoryBean saved = DBUtil.getSavedDirectoryBeanFunction().query(0L);
        assertNotNull(saved);
        assertEquals("2 初中 2 数学 27 七年级 12 北师大版", saved.getXueduanId() + " " + saved.getXueduanName() + " "
                + saved.getSubjectId() + " " + saved.getSubjectName() + " " + saved.getGradeId() + " "
                + saved.getGradeName() + " " + saved.getTextversionId() + " " + saved.getTextvresionName());
        // A count of one means the whole choice is stored as the single row with id 0.
        assertEquals(1, DBUtil.getSavedDirectoryBeanFunction().count());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theDialogOpensOnTheStageOfTheTeachersOwnClass() throws Exception {
        // Grade 13 belongs to stage 1 in gradesByStage, so this stored class of user 10001 is
        // expected to preselect the first stage, index 0.
        TeacherSchoolInfo clazz = new TeacherSchoolInfo();
        clazz.setClazzId(501L);
        clazz.setUserId(10001);
        clazz.setGrade(13); // a primary-school grade
        clazz.setSubject("3");
        DBUtil.getTeacherSchoolInfoService().insertOrUpdate(clazz);

        TagFlowLayout stages = open().findViewById(R.id.xue_duan);

        // without a class of the teacher's own the second stage is preselected
        assertEquals("[0]", stages.getSelectedList().toString());
    }

    @Test
    public void tappingThePickedTextbookAgainWithdrawsItAndNothingIsSaved() throws Exception {
        SettingVersionDialogNew dialog = open();
        tap(dialog.findViewById(R.id.xue_duan), "小学");
        tap(dialog.findViewById(R.id.subjects), "英语");
        tap(dialog.findViewById(R.id.grades), "三年级");
        TagFlowLayout versions = dialog.findViewById(R.id.versions);
        // The same version is tapped twice: the first tap picks it and the second withdraws it,
        // leaving no version chosen.
        tap(versions, "苏教版");
        tap(versions, "苏教版");
        TextView submit = dialog.findViewById(com.xh.acldlib.R.id.submit);
        assertFalse(submit.isClickable());

        // performClick reaches the listener even though submit is not clickable, so the dialog's
        // own check answers with the toast and saves nothing.
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets the click binding take taps again
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
        assertNull(DBUtil.getSavedDirectoryBeanFunction().query(0L));
        assertTrue(dialog.isShowing());
    }
}
