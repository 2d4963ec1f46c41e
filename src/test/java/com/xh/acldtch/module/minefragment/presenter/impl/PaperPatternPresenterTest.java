/*
 * Tests PaperPatternPresenter.switchPaperPattern, which sends a PUT with the teacher's work mode.
 * Only after the server accepts it does the presenter store the mode in the teacher's TchShareSet
 * row, set the PAPER_MODE flag and tell the view. A refused answer must leave both the row and the
 * flag untouched and report a failure to the view. Each test starts with no settings rows and the
 * flag off.
 */
package com.xh.acldtch.module.minefragment.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.acldtch.bean.TchShareSet;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.greendao.TchShareSetDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.ui.IPaperPatternView;
import com.xh.acldtch.testing.SeededBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.BackendServer;

/**
 * Laboratory, paper mode: the teacher's work mode is sent to the server, and only once it
 * is accepted is it kept in the teacher's settings row and the paper-mode flag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class PaperPatternPresenterTest {

    /**
     * The path carries teacher id 10001, matching the user signed in by setUp.
     */
    private static final String PATH = "v2/userEquip/teachers/10001/workMode";
    @Rule
    public final SeededBackend backend = new SeededBackend();

    @Before
    public void setUp() throws Exception {
        // The user name given here is expected to appear in the request.
        backend.user(10001, 3001, "Li");
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        // Clearing the rows and turning the flag off gives both tests the same starting state, so
        // a row or flag seen afterwards can only come from the switch.
        DBUtil.getTchShareSetService().deleteAll();
        ConstConfigHelper.putValue(PaperPatternPresenter.PAPER_MODE, false);
    }

    private void answer(String body) throws Exception {
        backend.seedApi("PUT", PATH, body);
    }

    /** Switches to paper mode with a view that records what it is told; returns those calls. */
    private List<String> switchToPaperMode() throws Exception {
        List<String> calls = new ArrayList<>();
        CountDownLatch hidden = new CountDownLatch(1);
        PaperPatternPresenter presenter = new PaperPatternPresenter();
        presenter.attach(SeededBackend.view(IPaperPatternView.class, (proxy, method, args) -> {
            // Records each view call as its name plus its first argument, except for argument-less
            // and progress calls. For example, setPaperPattern(true) is recorded as
            // setPaperPatterntrue.
            calls.add(method.getName() + (args == null || method.getName().endsWith("Progress") ? "" : args[0]));
            if (method.getName().equals("hideProgress")) {
                hidden.countDown();
            }
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
        presenter.switchPaperPattern(1);
        // Checks the latch before each idle and stops at hideProgress or after 20 seconds; the
        // calls are returned either way.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && !hidden.await(20, TimeUnit.MILLISECONDS); ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return calls;
    }

    private TchShareSet row() {
        // unique() yields null when the teacher has no row, which the refusal test relies on.
        return DBUtil.getTchShareSetService().queryBuilder().where(TchShareSetDao.Properties.TeacherId.eq(10001L)).unique();
    }

    @Test
    public void acceptedPaperModeIsSentAndKept() throws Exception {
        answer("{\"success\":true,\"code\":200,\"message\":\"\",\"data\":\"ok\"}");

        List<String> calls = switchToPaperMode();

        // Expected second to last, so exactly one call follows the view update after an accepted
        // switch.
        assertEquals(calls.toString(), "setPaperPatterntrue", calls.get(calls.size() - 2));
        BackendServer.Request r = backend.requests().get(0);
        assertEquals("PUT", r.method);
        assertEquals("/" + PATH, r.path.replaceFirst("^/app/", "/").replaceAll("/$", ""));
        String sent = r.query + " " + r.body;
        // The switch field, the mode 1 and the user name must appear in the query or the body.
        assertTrue(sent, sent.contains("switchState") && sent.contains("1") && sent.contains("Li"));
        // Work mode 1 is the value passed to switchPaperPattern.
        assertEquals(1, row().getWorkMode());
        assertTrue(ConstConfigHelper.getBooleanValue(PaperPatternPresenter.PAPER_MODE));
    }

    @Test
    public void refusedPaperModeChangesNothing() throws Exception {
        answer("{\"success\":false,\"code\":500,\"message\":\"refused\"}");

        List<String> calls = switchToPaperMode();

        // On refusal, the recorded calls are exactly progress shown, progress hidden and then a
        // failure call, with no setPaperPattern.
        assertEquals(calls.toString(), 3, calls.size());
        assertEquals("[showProgress, hideProgress]", calls.subList(0, 2).toString());
        assertTrue(calls.toString(), calls.get(2).startsWith("requestFailed"));
        assertNull(row());
        assertFalse(ConstConfigHelper.getBooleanValue(PaperPatternPresenter.PAPER_MODE));
    }
}
