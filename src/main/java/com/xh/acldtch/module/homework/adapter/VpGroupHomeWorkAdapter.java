/*
 * Builds one ViewPager page per group homework, choosing the paper-style or the older fragment
 * class by a flag fixed at construction. Each new fragment receives a Bundle with the group
 * object, its page index and the current proof state. Because FragmentPagerAdapter keeps the
 * fragments it has made, setNeedProofState affects only pages created after the call.
 */
package com.xh.acldtch.module.homework.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xh.acldtch.bean.GroupHomeWork;
import com.xh.acldtch.module.homework.ui.impl.GroupHomeWorkOldFragment;
import com.xh.acldtch.module.homework.ui.impl.PaperGroupHomeWorkFragment;

import java.util.List;

public class VpGroupHomeWorkAdapter extends FragmentPagerAdapter {

    private List<GroupHomeWork> mList;
    private FragmentManager fm;
    private final boolean isPaperWork;

    /**
     * Stays 0 until setNeedProofState is called, and the value is copied into each page's
     * arguments when that page is created.
     */
    private int needProofState = 0;

    public VpGroupHomeWorkAdapter(FragmentManager fm, List<GroupHomeWork> list, boolean needShowPaperPerformance) {
        super(fm);
        this.fm = fm;
        this.mList = list;
        this.isPaperWork = needShowPaperPerformance;
    }

    public void setNeedProofState(int needProofState) {
        this.needProofState = needProofState;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_group_home_work", mList.get(position));
        bundle.putInt("key_group_home_work_id", position);
        bundle.putInt("key_need_proof", needProofState);
        if (isPaperWork) {
            fragment = new PaperGroupHomeWorkFragment();
            fragment.setArguments(bundle);
        } else {
            fragment = new GroupHomeWorkOldFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        if (mList != null) {
            title = mList.get(position).getGroupName();
        }
        return title;
    }

    /**
     * Indexes the manager's whole fragment list by the given position, so the result matches that
     * page only while the manager holds just these pages in creation order; a missing manager, an
     * empty list or an out-of-range index gives null.
     */
    public Fragment getCurrentItem(int mCurrentItem) {
        if (fm == null) {
            return null;
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null || fragments.size() == 0) {
            return null;
        } else if (mCurrentItem >= 0 && mCurrentItem < fragments.size()) {
            return fragments.get(mCurrentItem);
        } else {
            return null;
        }
    }
}
