/*
 * Checks the class-data analysis request in two ways. One goes through
 * DataStatisticChildPresenter, with ticked work ranges in the database and scoring options saved
 * under the OPENMAP key. The other calls DataStatisticChildModel directly with no options saved.
 * The presenter is attached to a proxy view that records showContentView and requestFailed calls,
 * and the looper is pumped until a result arrives. The JSON body of the last POST the server
 * logged then shows what was asked.
 */
package com.xh.acldtch.statistic.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribelio.component.base.manager.MMKVCacheManager;
import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.DataStatisticWorkRangeBean;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.statistic.model.impl.DataStatisticChildModel;
import com.xh.acldtch.statistic.ui.IDataStatisticChildView;
import com.xh.acldtch.testing.SeededBackend;
import com.zalnerex.provider.core.db.CPVDUserData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * A class tab of the class-data screen analyses the works the teacher ticked for that
 * class, with the saved scoring options (absent, late, redo), and shows the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class DataStatisticChildPresenterTest {

    @Rule
    public final SeededBackend backend = new SeededBackend();

    @After
    public void tearDown() {
        // OPENMAP is removed so that a later test, such as the no-options case, does not see the
        // options saved by the first.
        CPVDUserData.clearCache();
        MMKVCacheManager.remove("OPENMAP");
    }

    /**
     * workIds may hold several ids joined by commas in one range row.
     */
    private static DataStatisticWorkRangeBean range(int classId, String workIds, boolean checked, long createTime) {
        DataStatisticWorkRangeBean bean = new DataStatisticWorkRangeBean();
        bean.setClassId(classId);
        bean.setWorkId(workIds);
        bean.setWorkChecked(checked);
        bean.setCreateTime(createTime);
        return bean;
    }

    @Test
    public void theTickedWorksOfTheClassAreAnalysedWithTheSavedOptionsAndShown() throws Exception {
        backend.user(7, 3);
        String body = "{\"success\":true,\"code\":200,\"data\":{\"trendList\":[{}],\"avgScoreRankList\":[{\"studentId\":11,\"studentName\":\"Li\"}]}}";
        backend.seedApi("POST", "api/v3/pub/t/schools/3/7/classes/501/works/analysis", body);
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        DBUtil.getDataStatisticWorkRangeService().deleteAll();
        // Only class 501's ticked rows should be used: w1, w2 and w3 count, w9 is unticked, and w8
        // belongs to class 601.
        DBUtil.getDataStatisticWorkRangeService().insertOrUpdate(Arrays.asList(
                range(501, "w1,w2", true, 1L), range(501, "w3", true, 2L),
                range(501, "w9", false, 3L), range(601, "w8", true, 4L)));
        // absent counts, late work is left out, redone work counts at 80%
        MMKVCacheManager.put("OPENMAP", "{\"lack\":1,\"delay\":-1,\"workRedo\":80}");

        // The id 501 picks the range rows and the request path, and the type is sent as groupType.
        RpGroupStudent group = new RpGroupStudent();
        group.setId(501L);
        group.setType(1);
        Bundle bundle = new Bundle();
        // The presenter reads its group from the bundle under group_bean.
        bundle.putSerializable("group_bean", group);
        List<Object[]> shown = new CopyOnWriteArrayList<>();
        DataStatisticChildPresenter presenter = new DataStatisticChildPresenter(bundle);
        // Keeps the arguments of showContentView and requestFailed; every other view call is
        // ignored and answered with null.
        presenter.attach(SeededBackend.view(IDataStatisticChildView.class, (proxy, method, args) -> {
            if (method.getName().equals("showContentView") || method.getName().equals("requestFailed")) {
                shown.add(args);
            }
            return null;
        }));

        presenter.getWorkData();
        SeededBackend.idleUntil(() -> !shown.isEmpty());

        // One recorded call whose second argument casts to the parsed bean, so the answer reached
        // showContentView.
        assertEquals(1, shown.size());
        assertEquals(1, shown.get(0)[0]);
        assertEquals("Li", ((DataStatisticBean) shown.get(0)[1]).getAvgScoreRankList().get(0).getStudentName());
        List<BackendServer.Request> sent = backend.requests();
        BackendServer.Request post = sent.get(sent.size() - 1);
        assertEquals("POST", post.method);
        JsonObject sentBody = JsonParser.parseString(post.body).getAsJsonObject();
        List<String> works = new ArrayList<>();
        sentBody.getAsJsonArray("workIds").forEach(e -> works.add(e.getAsString()));
        // Sorted through a TreeSet because the order of the ids is not fixed; the size check next
        // shows that no id was sent twice, which a set would hide.
        assertEquals("[w1, w2, w3]", new TreeSet<>(works).toString());
        assertEquals(3, works.size());
        assertEquals(1, sentBody.get("groupType").getAsInt());
        // From the saved options: lack 1 gives includeUnHandIn true, delay -1 gives includeDelay
        // false, and workRedo 80 gives includeRedoWork true at rate 80.
        assertTrue(sentBody.get("includeUnHandIn").getAsBoolean());
        assertFalse(sentBody.get("includeDelay").getAsBoolean());
        assertTrue(sentBody.get("includeRedoWork").getAsBoolean());
        assertEquals(80.0, sentBody.get("redoWorkScoreRate").getAsDouble(), 0.0);
    }

    @Test
    public void withNoSavedOptionsTheTickedWorksCountLateAndRedoneWorkInFull() throws Exception {
        backend.user(7, 3);
        backend.seedApi("POST", "api/v3/pub/t/schools/3/7/classes/501/works/analysis", "{\"success\":true,\"code\":200,\"data\":{}}");
        boolean[] done = {false};
        // Calls the model directly for class 501 with one work, bypassing the presenter and the
        // range table; only onFinally is overridden, so done is set on success and on failure
        // alike.
        new DataStatisticChildModel().getWorkStatisticDataOfWorkId(501, Arrays.asList("w1"), 1, 0, new RequestCallback<DataStatisticBean>() {
            @Override
            protected void onFinally() {
                done[0] = true;
            }
        });
        // Waits at most 20 s.
        SeededBackend.idleUntil(() -> done[0]);

        List<BackendServer.Request> sent = backend.requests();
        // With nothing saved, each rate is 1.0 for full credit, while the saved workRedo 80 above
        // went out as 80.
        JsonObject sentBody = JsonParser.parseString(sent.get(sent.size() - 1).body).getAsJsonObject();
        // the same rates as the settings dialog's 100% and the range request's default
        assertEquals(1.0, sentBody.get("delayScoreRate").getAsDouble(), 0.0);
        assertEquals(1.0, sentBody.get("redoWorkScoreRate").getAsDouble(), 0.0);
        assertEquals(1.0, sentBody.get("redoExamScoreRate").getAsDouble(), 0.0);
    }
}
