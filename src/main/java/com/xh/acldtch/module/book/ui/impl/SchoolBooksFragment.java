/*
 * Shows school books in one tab per subject, each tab backed by a SchoolBooksListFragment in a
 * pager. The presenter loads the page the first time the fragment becomes visible to the user, or
 * on pull-to-refresh after that. It answers through initViewPager, which rebuilds the tabs and
 * list fragments from the subject set. Pull-to-refresh is enabled when that result is null or has
 * no subjects, so the user can retry, and disabled once tabs exist. The list fragments call
 * getCacheBooks to read locally stored books through the presenter.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.SchoolBooksBean;
import com.xh.acldtch.module.book.presenter.impl.SchoolBooksPrestener;
import com.xh.acldtch.module.book.ui.ISchoolBooksView;
import com.xh.acldtch.utils.SubjectUtils;
import com.xh.acldtch.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SchoolBooksFragment extends BaseFragment implements ISchoolBooksView,
        SchoolBooksListFragment.OnCheckedSubjectCallback, SwipeRefreshLayout.OnRefreshListener{
    /**
     * newInstance stores the position under this key. getBundleData is empty, so this class never
     * reads it.
     */
    public static final String INTENT_POSITION = "intentPosition";

    /**
     * With more subjects than this the tab strip scrolls; with this many or fewer the tabs are
     * fixed.
     */
    private static final int MAX_TAB_COUNT = 5;

    /**
     * Built in initViewPager and read by the pager adapter. Its order matches the tab names, so
     * position i gives both the fragment and its title.
     */
    private List<SchoolBooksListFragment> mFragments = null;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.vpPager)
    NoScrollViewPager vpPager;

    @BindView(R.id.srlRefresh_2131233758)
    SwipeRefreshLayout srlRefresh;

    /**
     * Stays true until the first visible load starts. It makes onRefresh ignore swipes before then
     * and lets setUserVisibleHint start the load only once.
     */
    private boolean isFirstVisible;

    private SchoolBookPagerAdapter schoolBookPagerAdapter;

    public static SchoolBooksFragment newInstance(int position) {
        AppMethodBeat.i(16363);
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_POSITION,position);
        SchoolBooksFragment fragment = new SchoolBooksFragment();
        fragment.setArguments(bundle);
        AppMethodBeat.o(16363);
        return fragment;
    }

    /**
     * Hands the id to the page the pager currently shows, as recorded by setPrimaryItem. Nothing
     * happens before the pager is built.
     */
    public void setUpdatedBookId(String updatedBookId) {
        AppMethodBeat.i(16368);
        if (schoolBookPagerAdapter != null) {
            SchoolBooksListFragment fragment =  (SchoolBooksListFragment)schoolBookPagerAdapter.getmCurrentFragment() ;
            fragment.setBookId(updatedBookId);
        }
        AppMethodBeat.o(16368);
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_school_based_resurces;
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(16371);
        super.initView();
        srlRefresh.setOnRefreshListener(this);
        // Refresh stays off until initViewPager reports a null or subject-less result.
        srlRefresh.setEnabled(false);
        isFirstVisible = true;
        AppMethodBeat.o(16371);
    }

    @Override
    public void onRefresh() {
        AppMethodBeat.i(16372);
        // Swipes before the first visible load are ignored, because setUserVisibleHint has yet to
        // start that load.
        if (presenter != null && !isFirstVisible) {
            ((SchoolBooksPrestener)presenter).onRefreshPage();
        }
        AppMethodBeat.o(16372);
    }

    @Override
    public void setRefreshEnabled(boolean isEnabled) {
        AppMethodBeat.i(16376);
        srlRefresh.setEnabled(isEnabled);
        AppMethodBeat.o(16376);
    }

    @Override
    public void onRefreshComplete() {
        AppMethodBeat.i(16378);
        srlRefresh.setRefreshing(false);
        AppMethodBeat.o(16378);
    }

    @Override
    public void initViewPager(SchoolBooksBean schoolBooksBean) {
        AppMethodBeat.i(16384);
        if (schoolBooksBean == null) {
            setRefreshEnabled(true);
            AppMethodBeat.o(16384);
            return;
        }
        List<Integer> subjectList = schoolBooksBean.getSubjectSet();
        if (!Utils.isListEmpty(subjectList)) {
            setRefreshEnabled(false);
            // Old tabs and fragments are dropped, so a repeated result rebuilds the pager from
            // scratch instead of appending.
            tabLayout.removeAllTabs();
            if (mFragments == null) {
                mFragments = new ArrayList<>();
            } else {
                mFragments.clear();
            }

            int tabCount = subjectList.size();
            // For example, 7 subjects give a scrolling strip and 4 give fixed tabs.
            tabLayout.setTabMode(tabCount > MAX_TAB_COUNT ? TabLayout.MODE_SCROLLABLE :TabLayout.MODE_FIXED);
            List<String> tabNameList = new ArrayList<>(tabCount);
            //生成tab和Fragment
            for(int index = 0; index <tabCount;index++){
                int subjectId = subjectList.get(index);
                tabNameList.add(SubjectUtils.getSubjectName(subjectId));

                // Each list fragment gets its index, its subject id and this fragment as the
                // callback it uses for getCacheBooks.
                SchoolBooksListFragment listFragment = SchoolBooksListFragment.newInstance(index, subjectId,this);
                mFragments.add(listFragment);
            }

            // The limit equals the page count, so every subject page is kept alive off screen and
            // switching tabs does not recreate them.
            vpPager.setOffscreenPageLimit(tabCount);
            // A new adapter is set each time, so the pager picks up the new fragment list and
            // titles.
            schoolBookPagerAdapter = new SchoolBookPagerAdapter(getChildFragmentManager(),tabNameList);
            vpPager.setAdapter(schoolBookPagerAdapter);
            tabLayout.setupWithViewPager(vpPager);
            vpPager.setCurrentItem(0);
        } else {
            setRefreshEnabled(true);
        }
        AppMethodBeat.o(16384);
    }

    @Override
    public void getCacheBooks(int index,RequestCallback<List<BookBean>> requestCallback) {
        AppMethodBeat.i(16388);
        if (presenter != null) {
            ((SchoolBooksPrestener)presenter).getLocalBooks(index,requestCallback);
        }
        AppMethodBeat.o(16388);
    }

    @Override
    public SchoolBooksPrestener initPresenter() {
        AppMethodBeat.i(16392);
        SchoolBooksPrestener schoolBooksPrestener = new SchoolBooksPrestener();
        AppMethodBeat.o(16392);
        return schoolBooksPrestener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppMethodBeat.i(16397);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only the first visible call with a presenter starts the load. If the presenter is
            // still null the flag stays set, and a later visible call tries again.
            if (isFirstVisible && presenter != null) {
                isFirstVisible = false;
                showProgress("加载中", true);
                ((SchoolBooksPrestener)presenter).onRefreshPage();
            }
        }
        AppMethodBeat.o(16397);
    }

    /**
     * Pages come straight from mFragments, and titles from the name list kept in the same order.
     */
    class SchoolBookPagerAdapter extends FragmentStatePagerAdapter {

        Fragment mCurrentFragment;
        List<String> subjectNameText;

        SchoolBookPagerAdapter(FragmentManager fm, List<String> subjectNameText) {
            super(fm);
            this.subjectNameText = subjectNameText;
        }

        @Override
        public Fragment getItem(int position) {
            AppMethodBeat.i(16452);
            Fragment fragment = mFragments.get(position);
            AppMethodBeat.o(16452);
            return fragment;
        }

        @Override
        public int getCount() {
            AppMethodBeat.i(16455);
            int count = mFragments.size();
            AppMethodBeat.o(16455);
            return count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            AppMethodBeat.i(16458);
            CharSequence title = subjectNameText.get(position);
            AppMethodBeat.o(16458);
            return title;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            AppMethodBeat.i(16466);
            // Records the page the pager now shows before passing on, and setUpdatedBookId relies
            // on it.
            mCurrentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
            AppMethodBeat.o(16466);
        }

        public Fragment getmCurrentFragment () {
            return mCurrentFragment;
        }

    }
}
