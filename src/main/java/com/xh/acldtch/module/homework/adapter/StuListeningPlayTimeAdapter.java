/*
 * Drives a ViewPager with one page per class group, each page listing that group's listening
 * times.
 */
package com.xh.acldtch.module.homework.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.xh.acldtch.module.homework.bean.TopicListenTimeForClass;
import com.xh.acldtch.module.homework.ui.impl.StuListeningPlayTimeFragment;

import java.util.List;

public class StuListeningPlayTimeAdapter extends FragmentPagerAdapter {
    private final List<TopicListenTimeForClass> groupListeningPlayTimes;

    public StuListeningPlayTimeAdapter(FragmentManager fm, List<TopicListenTimeForClass> groupListeningPlayTimes) {
        super(fm);
        this.groupListeningPlayTimes = groupListeningPlayTimes;
    }

    @Override
    public int getCount() {
        return groupListeningPlayTimes.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // each page is built once with its group's list.
        return new StuListeningPlayTimeFragment(groupListeningPlayTimes.get(position).getTopicListenTimes());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles read as the class name, a space, the number of entries, then 人.
        return groupListeningPlayTimes.get(position).getClassName() + " " + groupListeningPlayTimes.get(position).getTopicListenTimes().size() + "人";
    }
}
