/*
 * Supplies the pages of a ViewPager, one MineWorkRollFragment for each WorkRollType in the list.
 * Each fragment receives its type as a serializable argument under KEY_WORK_ROLL_ID and the type's
 * name under KEY_WORK_ROLL_NAME. Tab titles come from each type's show name, and refresh swaps the
 * type list and asks the pager to redraw.
 */
package com.xh.acldtch.module.workroll.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.workroll.enums.WorkRollType;
import com.xh.acldtch.module.workroll.ui.impl.MineWorkRollFragment;

import java.util.List;

public class WorkRollAdapter extends FragmentPagerAdapter {
    private List<WorkRollType> data;

    public WorkRollAdapter(FragmentManager fm, List<WorkRollType> data) {
        super(fm);
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(25026);
        // A new fragment is built on each call; FragmentPagerAdapter only calls getItem when it
        // has no fragment yet for that position.
        MineWorkRollFragment fragment = new MineWorkRollFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_WORK_ROLL_ID", data.get(position));
        bundle.putString("KEY_WORK_ROLL_NAME", data.get(position).getName());

        fragment.setArguments(bundle);
        AppMethodBeat.o(25026);
        return fragment;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(25028);
        // A null list yields zero pages, so the pager shows nothing instead of failing.
        int count = data == null ? 0 : data.size();
        AppMethodBeat.o(25028);
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AppMethodBeat.i(25030);
        // Stays null when there is no list, which leaves the tab without a title.
        String title = null;
        if (data != null) {
            title = data.get(position).getShowName();
        }
        AppMethodBeat.o(25030);
        return title;
    }

    public void refresh(List<WorkRollType> data) {
        AppMethodBeat.i(25031);
        // The new list is read by getCount and getPageTitle right away, while fragments already
        // created keep the arguments they were given.
        this.data = data;
        notifyDataSetChanged();
        AppMethodBeat.o(25031);
    }
}
