/*
 * Shows which students of a class listened to a topic and which did not, as two collapsible grids,
 * each with a head count. The list given to the constructor is split once into listened and
 * not-listened lists, and it is also stored in the arguments. initView sets the counts, adapters
 * and expand state from those lists. The two click handlers toggle one grid each, and
 * onDestroyView releases the bindings made in onCreateView.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xh.acldtch.R;
import com.xh.acldtch.module.homework.adapter.ListeningPlayTimeAdapter;
import com.xh.acldtch.module.homework.bean.TopicListenTimeForClass;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生听讲结果
 */

public class StuListeningPlayTimeFragment extends Fragment {

    @BindView(R.id.listened_stus_gv)
    GridView listenedStusGv;
    @BindView(R.id.listened_stus_size)
    TextView listenedStusSize;
    @BindView(R.id.listened_stus_expand_or_not)
    ImageView listenedStusExpandOrNot;
    @BindView(R.id.not_listen_stus_gv)
    GridView notListenStusGv;
    @BindView(R.id.not_listen_stus_size)
    TextView notListenStusSize;
    @BindView(R.id.not_listen_stus_expand_or_not)
    ImageView notListenStusExpandOrNot;

    /**
     * Both lists stay null when no non-empty list was given; initView then shows them as empty.
     */
    private ArrayList<TopicListenTimeForClass.TopicListenTime> listenedStus;//听讲的学生集合
    private ArrayList<TopicListenTimeForClass.TopicListenTime> notListenStus;//未听讲的学生集合

    /**
     * The initial true is overwritten in initView by whether each list has entries, and each
     * toggle flips it.
     */
    private boolean listenedStuExpand = true;//听讲的学生表格是否展开
    private boolean notListenStuExpand = true;//未听讲的学生表格是否展开

    private Unbinder unbinder;

    /**
     * Android recreates fragments through the no-arg constructor. The list is kept in the
     * arguments too, so a recreated fragment splits it again in onActivityCreated.
     */
    public StuListeningPlayTimeFragment(List<TopicListenTimeForClass.TopicListenTime> topicListenTimeList) {
        // A null or empty list skips both the split and the arguments, so the fragment later shows
        // 0人 in both sections with both grids hidden.
        if (topicListenTimeList !=null && topicListenTimeList.size()>0) {
            initData(topicListenTimeList);
            Bundle args = new Bundle();
            // A new ArrayList is stored so the Bundle gets a Serializable list whatever List type
            // the caller passed; later changes to the caller's list do not reach it.
            args.putSerializable("topicListenTimeList", new ArrayList<>(topicListenTimeList));
            setArguments(args);
        }
    }

    public StuListeningPlayTimeFragment() {
    }


    /**
     * Rebuilds both lists from scratch, so a repeat call replaces the earlier split rather than
     * adding to it.
     */
    private void initData(List<TopicListenTimeForClass.TopicListenTime> topicListenTimeList) {
        listenedStus = new ArrayList<>();
        notListenStus = new ArrayList<>();
        for (TopicListenTimeForClass.TopicListenTime s : topicListenTimeList) {
            // A null or empty listen time counts as not listened; otherwise any occurrence of "&0"
            // also counts as not listened, so "12&0" and "3&05" go to notListenStus while "12"
            // goes to listenedStus.
            if (TextUtils.isEmpty(s.getListenTime())) {
                notListenStus.add(s);
            } else {
                if (s.getListenTime().contains("&0")) {
                    notListenStus.add(s);
                } else {
                    listenedStus.add(s);
                }
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The unbinder is kept so onDestroyView can clear the view fields bound here.
        View view = inflater.inflate(R.layout.fragment_stu_listening_play_time, null, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the list constructor already filled listenedStus, the arguments are not read again;
        // the stored list is never empty, because the constructor stores it only when it has
        // entries.
        if (listenedStus == null && getArguments() != null) {
            initData((List<TopicListenTimeForClass.TopicListenTime>) getArguments().getSerializable("topicListenTimeList"));
        }
        // initView needs the views bound in onCreateView, which runs before this callback.
        initView();
    }

    private void initView() {
        // A null list counts as zero, giving "0人".
        listenedStusSize.setText((listenedStus == null ? 0 : listenedStus.size()) + "人");
        notListenStusSize.setText((notListenStus == null ? 0 : notListenStus.size()) + "人");

        // A section with entries starts expanded with a new adapter; an empty one starts collapsed
        // and gets no adapter.
        if (listenedStus != null && listenedStus.size() > 0) {
            listenedStuExpand = true;
            listenedStusGv.setVisibility(View.VISIBLE);
            listenedStusExpandOrNot.setImageResource(R.drawable.ic_expand);
            ListeningPlayTimeAdapter listeningPlayTimeAdapter = new ListeningPlayTimeAdapter(getActivity(), listenedStus);
            listenedStusGv.setAdapter(listeningPlayTimeAdapter);
        } else {
            listenedStuExpand = false;
            listenedStusGv.setVisibility(View.GONE);
            listenedStusExpandOrNot.setImageResource(R.drawable.ic_unexpand);
        }

        if (notListenStus != null && notListenStus.size() > 0) {
            notListenStuExpand = true;
            notListenStusGv.setVisibility(View.VISIBLE);
            notListenStusExpandOrNot.setImageResource(R.drawable.ic_expand);
            ListeningPlayTimeAdapter listeningPlayTimeAdapter = new ListeningPlayTimeAdapter(getActivity(), notListenStus);
            notListenStusGv.setAdapter(listeningPlayTimeAdapter);
        } else {
            notListenStuExpand = false;
            notListenStusGv.setVisibility(View.GONE);
            notListenStusExpandOrNot.setImageResource(R.drawable.ic_unexpand);
        }
    }

    @OnClick(R.id.listened_stus_expand_or_not)
    public void listenedStuExpandOrNot() {//听讲的学生是否展开
        // The toggle does not look at the list, so an empty section can also be expanded, showing
        // a grid with no adapter.
        if (listenedStuExpand) {
            listenedStuExpand = false;
            listenedStusGv.setVisibility(View.GONE);
            listenedStusExpandOrNot.setImageResource(R.drawable.ic_unexpand);

        } else {
            listenedStuExpand = true;
            listenedStusGv.setVisibility(View.VISIBLE);
            listenedStusExpandOrNot.setImageResource(R.drawable.ic_expand);
        }

    }

    @OnClick(R.id.not_listen_stus_expand_or_not)
    public void notListenStuExpandOrNot() {//未听讲的学生是否展开
        // Same toggle as above for the not-listened grid, using its own flag.
        if (notListenStuExpand) {
            notListenStuExpand = false;
            notListenStusGv.setVisibility(View.GONE);
            notListenStusExpandOrNot.setImageResource(R.drawable.ic_unexpand);

        } else {
            notListenStuExpand = true;
            notListenStusGv.setVisibility(View.VISIBLE);
            notListenStusExpandOrNot.setImageResource(R.drawable.ic_expand);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep unbind to one call per binding, since a second unbind
        // throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


}
