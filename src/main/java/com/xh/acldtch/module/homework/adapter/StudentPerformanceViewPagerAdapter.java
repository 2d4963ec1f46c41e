/*
 * Serves a fixed list of ready-made fragments as ViewPager pages, with optional tab titles taken
 * from an array at the same index.
 */
package com.xh.acldtch.module.homework.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class StudentPerformanceViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private String[] tabTitle;

    public StudentPerformanceViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] tabTitle) {
        super(fm);
        this.fragmentList = fragmentList;
        this.tabTitle = tabTitle;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragmentList != null) {
            return fragmentList.get(position);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are given, the array needs an entry for every page index; with a null or
        // empty array, the superclass default title is used.
        if (tabTitle != null && tabTitle.length > 0) {
            return tabTitle[position];
        }
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
