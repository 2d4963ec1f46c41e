/*
 * Pages a list of fragments through a state-saving pager adapter that can be handed a new list at
 * any time. Because getItemPosition always returns POSITION_NONE, each setFragmentList call makes
 * the pager drop all current pages and build them again from the new list.
 */
package com.xh.acldtch.statistic.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

public class MainFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;

    public MainFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    public void setFragmentList(List<Fragment> fragmentList){
        AppMethodBeat.i(29324);
        this.fragmentList=fragmentList;
        //注意是StatePageAdapter
        this.notifyDataSetChanged();
        AppMethodBeat.o(29324);
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(29326);
        Fragment fragment=fragmentList.get(position);
        AppMethodBeat.o(29326);
        return fragment;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(29329);
        int size=fragmentList==null?0:fragmentList.size();
        AppMethodBeat.o(29329);
        return size;
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        AppMethodBeat.i(29332);
        super.destroyItem(container, position, object);
        AppMethodBeat.o(29332);
    }
}
