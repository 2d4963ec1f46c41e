/*
 * Drives the homework-setting presenter against the seeded backend for an ordinary work and an AI
 * photo work. The shared publish helper attaches a recording view, sets the due time and a
 * one-class selection, builds the issue parameters and submits them. It then waits for the first
 * view callback and returns the JSON body of the first POST whose path ends with the given
 * endpoint. Each test seeds that endpoint's answer, then checks the recorded callback and the
 * fields the body carries.
 */
package com.xh.acldtch.module.questionlibfragment.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.questionlibfragment.bean.IssueWorkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.ui.ISetHomeworkView;
import com.xh.acldtch.testing.SeededBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.BackendServer;

/**
 * Setting and publishing a homework (name, postscript, hand-in time and the chosen classes go
 * out in one request) and an AI photo homework (the photos taken are uploaded, and the work
 * goes to the AI assignment with its pictures in order).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class SetHomeworkPresenterTest {

    /**
     * A fixed hand-in time that must come back unchanged as uptoTime in the request body.
     */
    private static final long DUE = 1893456000000L;

    @Rule
    public final SeededBackend backend = new SeededBackend();
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Teacher id 7 is asserted as teacherId in the published body.
        backend.user(7, 3, "Teacher Li");
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Records the success callback with its second argument, and records failures with their
     * messages so a failed publish shows why in the assertion.
     */
    private ISetHomeworkView view() {
        return SeededBackend.view(ISetHomeworkView.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "issueWorkSuccess":
                    calls.add("published " + args[1]);
                    return null;
                case "requestFailed":
                    calls.add("failed " + Arrays.toString((Object[]) args[0]));
                    return null;
                default:
                    return method.getReturnType() == boolean.class ? false : null;
            }
        });
    }

    /**
     * One class, 501, with three students (11, 12, 13), which is why handInNum is 3. The
     * selected-group flag is 1, the value the object picker gives a class chosen as a whole in
     * SetObjectPresenterTest.
     */
    private static SetSelectedObjectBean oneClass() {
        List<SetSelectedObjectBean.TargetsBean.UsersBean> users = new ArrayList<>();
        for (long id : new long[]{11, 12, 13}) {
            SetSelectedObjectBean.TargetsBean.UsersBean user = new SetSelectedObjectBean.TargetsBean.UsersBean();
            user.setUserId(id);
            user.setClassId(501);
            user.setFromClassId(501);
            users.add(user);
        }
        SetSelectedObjectBean.TargetsBean target = new SetSelectedObjectBean.TargetsBean();
        target.setGroupId(501);
        target.setSelectedGroupId(501);
        target.setGroupName("c1");
        target.setSelectedGroupName("c1");
        target.setSelectedGroupFlag(1);
        target.setUsers(users);
        SetSelectedObjectBean selected = new SetSelectedObjectBean();
        selected.setTargets(new ArrayList<>(Arrays.asList(target)));
        return selected;
    }

    /**
     * Sets the due date and the selection before building and submitting the parameters, so the
     * body can carry both. It throws with the request count when no matching POST was sent.
     */
    private JSONObject publish(Intent intent, String path) throws Exception {
        SetHomeworkPresenter presenter = new SetHomeworkPresenter(RuntimeEnvironment.getApplication(), intent);
        presenter.attach(view());
        presenter.setSubmitDate(DUE);
        presenter.setSelectedObject(oneClass());
        // Only the name "Week 3" and the postscript "bring a ruler" among these arguments are
        // checked against the body.
        IssueWorkParamsEntity params = presenter.getIssueWorkParams("Week 3", "bring a ruler", 0, 0, 0, 0, 0, "n-1", 0);
        presenter.submitWork(params);
        SeededBackend.idleUntil(() -> !calls.isEmpty());
        // Takes the first POST whose path matches, since other requests, such as the photo upload,
        // are recorded in the same list.
        for (BackendServer.Request sent : backend.requests()) {
            if (sent.method.equals("POST") && sent.path.endsWith(path)) {
                return new JSONObject(sent.body);
            }
        }
        throw new AssertionError("no POST " + path + " among " + backend.requests().size() + " requests");
    }

    @Test
    public void homeworkIsPublishedToTheChosenClassWithItsNameNoteAndDueTime() throws Exception {
        // The answer's data "w-new" is expected back as issueWorkSuccess's second argument.
        backend.seedApi("POST", "/api/v1/t/work/normal/book/assign", "{\"success\":true,\"code\":200,\"data\":\"w-new\"}");
        Intent intent = new Intent().putExtra("intent-workParams", new SetHomeworkParamsEntity(1, 1));

        JSONObject body = publish(intent, "/api/v1/t/work/normal/book/assign");

        assertEquals("[published w-new]", calls.toString());
        assertEquals("Week 3", body.getString("name"));
        assertEquals("bring a ruler", body.getString("postscript"));
        assertEquals(DUE, body.getLong("uptoTime"));
        assertEquals(7, body.getLong("teacherId"));
        assertEquals(3, body.getInt("handInNum"));
        assertEquals("[501]", body.getJSONArray("classIdList").toString());
    }

    @Test
    public void aiPhotoHomeworkUploadsItsPhotosAndGoesToTheAiAssignmentWithThemInOrder() throws Exception {
        // This answer's data is "w-ai", yet the recorded callback is "published null", so the id
        // does not reach issueWorkSuccess on the AI path.
        backend.seedApi("POST", "/api/v1/t/work/ai/assign", "{\"success\":true,\"code\":200,\"data\":\"w-ai\"}");
        // the file server answers the uploaded zip with one address per file
        backend.write("api/POST/XHFileServer/file/zip/upload/CA103001.json",
                "[{\"url\":\"http://files.example/up/p1.jpg\",\"md5\":\"m1\"}]");
        // Only the returned file's path matters; it is the local photo that must be uploaded.
        File photo = backend.write("camera/p1.jpg", "photo one");
        // a photo taken now, and one already on the file server
        Intent intent = new Intent().putExtra("intent-ai-work-images",
                "[\"" + photo.getPath() + "\",\"http://files.example/p2.jpg\"]");

        // The images extra is a JSON array string holding the local path first and the remote
        // address second.
        JSONObject body = publish(intent, "/api/v1/t/work/ai/assign");

        assertEquals("[published null]", calls.toString());
        // The local photo must go through the zip upload endpoint.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("/XHFileServer/file/zip/upload/CA103001")));
        JSONArray images = body.getJSONArray("images");
        assertEquals(2, images.length());
        // The first image is numbered "0" and carries the address the upload answered instead of
        // its local path. The remote image keeps its own address, and the order given in the extra
        // is kept.
        assertEquals("0", images.getJSONObject(0).getString("image_id"));
        assertEquals("http://files.example/up/p1.jpg", images.getJSONObject(0).getString("url"));
        assertEquals("http://files.example/p2.jpg", images.getJSONObject(1).getString("url"));
        assertEquals("[501]", body.getJSONArray("classIdList").toString());
    }
}
