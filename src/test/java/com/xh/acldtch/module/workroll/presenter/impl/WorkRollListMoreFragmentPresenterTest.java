/*
 * Checks the query a more-list presenter sends when searching rolls shared with the teacher. Setup
 * seeds the list reply and stores stage-subject-grade relations that span subjects 3 and 5. The
 * test creates the presenter with the share type, the name "unit", true, and 1, then attaches a
 * recording view and refreshes. It asserts the shown ids and the exact query parameters.
 */
package com.xh.acldtch.module.workroll.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xh.acldtch.bean.AllRelationBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean;
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum;
import com.xh.acldtch.module.workroll.ui.IWorkRollListMoreFragmentView;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * Searching the rolls shared with me asks by name across all my subjects, without the
 * stage and grade filters of the plain list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class WorkRollListMoreFragmentPresenterTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();
    private final List<String> shown = new CopyOnWriteArrayList<>();
    private WorkRollListMoreFragmentPresenter presenter;

    @Before
    public void setUp() throws Exception {
        backend.user(7, 3, "Li");
        // The reply's countPeriod of 9 is not expected in the shown result.
        String body = "{\"success\":true,\"code\":200,\"data\":{\"countPeriod\":9,\"share\":[{\"workVolumeId\":\"s-1\"}]}}";
        // The same body is written under both file paths, with and without the app segment.
        backend.write("api/GET/app/api/v1/pub/t/volumes/list.json", body);
        backend.write("api/GET/api/v1/pub/t/volumes/list.json", body);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        List<AllRelationBean> relations = new ArrayList<>();
        // Each row is stage, subject, grade. Subject 3 appears twice and subject 5 once, and only
        // the distinct subjects 3 and 5 are expected in subjectAll.
        int[][] stageSubjectGrade = {{2, 3, 7}, {2, 5, 7}, {2, 3, 8}};
        for (int[] r : stageSubjectGrade) {
            AllRelationBean b = new AllRelationBean();
            // The primary key joins stage, subject and grade, so each row is distinct, for example
            // 2-3-7.
            b.setPrimaryKeyId(r[0] + "-" + r[1] + "-" + r[2]);
            b.setStageId(r[0]);
            b.setSubjectId(r[1]);
            b.setGradeId(r[2]);
            relations.add(b);
        }
        // Clearing first keeps rows from other tests out of subjectAll.
        DBUtil.getAllRelationBeanFunction().deleteAll();
        DBUtil.getAllRelationBeanFunction().insertOrUpdate(relations);
    }

    @After
    public void tearDown() {
        presenter.detach();
    }

    @Test
    public void aSearchOfSharedRollsAsksByNameAcrossMySubjects() throws Exception {
        presenter = new WorkRollListMoreFragmentPresenter(WorkRollTypeEnum.SHARE, "unit", true, 1);
        presenter.attach(SeededBackend.view(IWorkRollListMoreFragmentView.class, (proxy, method, args) -> {
            if (method.getName().equals("bindData") || method.getName().equals("loadError")) {
                List<String> ids = new ArrayList<>();
                // For a three-argument call, collects the ids in the second argument and appends
                // the third. Other calls record only their name and an empty id list.
                if (args.length == 3) {
                    for (Object r : (List<?>) args[1]) {
                        ids.add(((WorkRollDetailBean) r).getWorkVolumeId());
                    }
                }
                shown.add(method.getName() + ids + (args.length == 3 ? args[2] : ""));
            }
            return null;
        }));
        presenter.onRefresh();
        SeededBackend.idleUntil(() -> !shown.isEmpty());

        // a search shows no per-grade count
        assertEquals("[bindData[s-1]0]", shown.toString());
        BackendServer.Request r = backend.requests().get(0);
        assertTrue(r.path, r.path.endsWith("/api/v1/pub/t/volumes/list"));
        String query = "&" + URLDecoder.decode(r.query, "UTF-8") + "&";
        // A search sends subject=0 together with subjectAll=3,5, instead of one subject.
        for (String part : new String[]{"name=unit", "share=1", "type=2", "teacherId=7", "subject=0", "subjectAll=3,5", "page=1"}) {
            assertTrue(query, query.contains("&" + part + "&"));
        }
        // The stage and period filters of the plain list are both absent.
        assertFalse(query, query.contains("stageld=") || query.contains("period="));
    }
}
