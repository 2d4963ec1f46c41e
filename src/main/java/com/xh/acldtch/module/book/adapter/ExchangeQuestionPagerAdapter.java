/*
 * Serves one QuestionFragment page per question id string in a ViewPager. The id list can be
 * cleared or extended, but neither method notifies the pager, so callers need to call
 * notifyDataSetChanged afterwards. Because getItemPosition returns POSITION_NONE, every existing
 * page is then rebuilt from the current list.
 */
package com.xh.acldtch.module.book.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.book.ui.impl.QuestionFragment;

import java.util.ArrayList;
import java.util.List;

public class ExchangeQuestionPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> ids = new ArrayList<>();

    public ExchangeQuestionPagerAdapter(FragmentManager fm) {
        this(fm, null);
    }

    public ExchangeQuestionPagerAdapter(FragmentManager fm, List<String> ids) {
        super(fm);
        AppMethodBeat.i(14693);
        this.ids.clear();
        // A null or empty list leaves the adapter with zero pages.
        if (ids != null && ids.size() > 0) {
            this.ids.addAll(ids);
        }
        AppMethodBeat.o(14693);
    }

    public void clear(){
        AppMethodBeat.i(14694);
        ids.clear();
        AppMethodBeat.o(14694);
    }

    /**
     * Adds the ids after the existing ones. A null or empty list is ignored.
     */
    public void append(List<String> ids){
        AppMethodBeat.i(14695);
        if (ids != null && ids.size() > 0) {
            this.ids.addAll(ids);
        }
        AppMethodBeat.o(14695);
    }

    public String getItemData(int position){

        AppMethodBeat.i(14696);
        // Returns null for an out-of-range position, where getItem would throw instead.
        String returna =  position >= 0 && position < ids.size() ? ids.get(position) : null;
        AppMethodBeat.o(14696);

        return returna;

    }

    @Override
    public int getCount() {
        AppMethodBeat.i(14699);
        int size = ids.size();
        AppMethodBeat.o(14699);
        return size;
    }

    @Override
    public Fragment getItem(int position) {
        AppMethodBeat.i(14704);
        // The page is built from the id at this position plus the position itself.
        QuestionFragment fragment = QuestionFragment.newInstance(ids.get(position), position);
        AppMethodBeat.o(14704);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Always recreate pages when the data set changes
        return POSITION_NONE;
    }
}
