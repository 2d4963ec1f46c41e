/*
 * Drives MainFragmentAdapter and DataStatisticFragmentAdapter by hand, with the same startUpdate,
 * instantiateItem, destroyItem and finishUpdate calls a ViewPager makes. They work against the
 * support FragmentManager of a bare FragmentActivity. Each test uses the fm and container from
 * setUp and checks which fragment instance a page resolves to and which fragments the manager
 * keeps afterwards.
 */
package com.xh.acldtch.statistic.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.statistic.ui.impl.DataStatisticChildFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The pagers of the main screen and of the class-data tab show the fragments of their current
 * list, driven as the ViewPager drives them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class StatisticPagerAdaptersTest {

    private FragmentManager fm;
    private FrameLayout container;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        container = new FrameLayout(activity);
        // The container needs a real id and must be in the content view, because the adapters'
        // pages are added into it by that id.
        container.setId(View.generateViewId());
        activity.setContentView(container);
        fm = activity.getSupportFragmentManager();
    }

    @Test
    public void aNewFragmentListReplacesEveryPageOfTheMainPager() {
        Fragment first = new Fragment();
        Fragment oldPage = new Fragment();
        Fragment newPage = new Fragment();
        MainFragmentAdapter adapter = new MainFragmentAdapter(fm, Arrays.asList(first, oldPage));
        adapter.startUpdate(container);
        // Both pages are added in one transaction, so the manager holds first and oldPage before
        // the list is swapped.
        adapter.instantiateItem(container, 0);
        adapter.instantiateItem(container, 1);
        adapter.finishUpdate(container);

        // Only the adapter's list changes here; the pager-style updates follow.
        adapter.setFragmentList(Arrays.asList(new Fragment(), newPage));
        // as the pager does on a data change: every page is gone (POSITION_NONE) and made again
        adapter.startUpdate(container);
        adapter.destroyItem(container, 0, first);
        adapter.destroyItem(container, 1, oldPage);
        adapter.finishUpdate(container);
        // A second transaction instantiates position 1 alone, after the removals have been
        // committed.
        adapter.startUpdate(container);
        Object shown = adapter.instantiateItem(container, 1);
        adapter.finishUpdate(container);

        assertSame(newPage, shown);
        // oldPage must have left the manager entirely.
        assertFalse(oldPage.isAdded());
    }

    @Test
    public void aClassPageTheManagerStillHoldsGivesWayToTheNewListsFragment() {
        DataStatisticChildFragment older = new DataStatisticChildFragment();
        DataStatisticChildFragment page = new DataStatisticChildFragment();
        // the screen before (e.g. before a restore) left its page in the manager under the page's tag
        show(new DataStatisticFragmentAdapter(fm, Arrays.asList(older),
                Arrays.asList(new RpGroupStudent()), container.getContext()));

        // Same manager and position 0 as the older adapter, so a lookup by the page tag alone
        // would find older; the assertions require page, with older gone from fm.
        Object shown = show(new DataStatisticFragmentAdapter(fm, Arrays.asList(page),
                Arrays.asList(new RpGroupStudent()), container.getContext()));

        assertSame(page, shown);
        assertEquals(Arrays.asList(page), fm.getFragments());
    }

    /**
     * One transaction for position 0, returning the object the pager would keep for that page.
     */
    private Object show(DataStatisticFragmentAdapter adapter) {
        adapter.startUpdate(container);
        Object page = adapter.instantiateItem(container, 0);
        adapter.finishUpdate(container);
        return page;
    }
}
