/*
 * Serves a pager of DataStatisticChildFragment pages, one per group, each titled by the
 * RpGroupStudent name at the same index. The two lists run in parallel, so the group list must
 * hold at least as many entries as the fragment list, or getPageTitle throws. getItemPosition,
 * instantiateItem and destroyItem work together so the caller can swap in a new fragment list and
 * then call notifyDataSetChanged. Pages that have left the list are reported as gone and removed
 * outright, while pages that stay keep their index. Each method body brackets its work with
 * AppMethodBeat.i and AppMethodBeat.o under one shared id, on every return path.
 */
package com.xh.acldtch.statistic.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.statistic.ui.impl.DataStatisticChildFragment;

import java.util.ArrayList;
import java.util.List;

public class DataStatisticFragmentAdapter extends FragmentPagerAdapter {

    private List<DataStatisticChildFragment> mFragmentList;
    private List<RpGroupStudent> mGradeTableGroups = new ArrayList<>();
    private FragmentManager fm;
    private Context context;

    public DataStatisticFragmentAdapter(FragmentManager fm, List<DataStatisticChildFragment> mFragmentList,
                                        List<RpGroupStudent> mGradeTableGroups, Context context) {
        super(fm);
        AppMethodBeat.i(29384);
        this.fm = fm;
        this.context = context;
        this.mFragmentList = mFragmentList;
        this.mGradeTableGroups = mGradeTableGroups;
        AppMethodBeat.o(29384);
    }

    /**
     * Only replaces the reference and does not notify, so the pager sees the new list after the
     * next notifyDataSetChanged.
     */
    public void setmFragmentList(List<DataStatisticChildFragment> fragmentList) {
        mFragmentList = fragmentList;
    }

    public void setmGradeTableGroups(List<RpGroupStudent> mGradeTableGroups) {
        this.mGradeTableGroups = mGradeTableGroups;
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(29386);
        Fragment fragment = mFragmentList.get(position);
        AppMethodBeat.o(29386);
        return fragment;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(29388);
        int count = mFragmentList.size();
        AppMethodBeat.o(29388);
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(29391);
        // A null group entry yields an empty title, and an index past the end of the group list
        // throws.
        RpGroupStudent rpGroupStudent = mGradeTableGroups.get(position);
        String result = rpGroupStudent == null ? "" : rpGroupStudent.getName();
        AppMethodBeat.o(29391);
        return result;
    }

    @Override
    public int getItemPosition(Object object) {
        AppMethodBeat.i(29394);
        // A fragment that is still in the list reports its current index; for example, one moved
        // from slot 2 to slot 0 reports 0. A fragment that was dropped from the list, or was never
        // added, returns POSITION_NONE, which makes the pager destroy that page.
        if (((Fragment) object).isAdded() && mFragmentList.contains(object)) {
            int result = mFragmentList.indexOf(object);
            AppMethodBeat.o(29394);
            return result;
        }
        AppMethodBeat.o(29394);
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppMethodBeat.i(29397);
        // The base class may hand back a fragment the manager already holds under this page's tag
        // rather than the list entry; that fragment is then removed and the list entry added to the
        // container under the same tag, committed at once, so the page shows the current instance.
        Fragment obj = (Fragment) super.instantiateItem(container, position);
        Fragment fragment = mFragmentList.get(position);
        if (obj == fragment) {
            AppMethodBeat.o(29397);
            return obj;
        } else {
            fm.beginTransaction()
                    .remove(obj)
                    .add(container.getId(), fragment, obj.getTag())
                    .commitNowAllowingStateLoss();
            AppMethodBeat.o(29397);
            return fragment;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        AppMethodBeat.i(29401);
        Fragment fragment = (Fragment) object;
        // Fragments still in the list go through the base class, which keeps them in the manager
        // so they can return. Fragments no longer in the list are removed from the manager at once
        // instead.
        if (mFragmentList.contains(fragment)) {
            super.destroyItem(container, position, fragment);
            AppMethodBeat.o(29401);
        } else {
            fm.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            AppMethodBeat.o(29401);
        }
    }
}
