/*
 * Screen showing students' listening play counts for the teacher's listening homework. initView
 * asks the presenter for the data, and the presenter answers through setData. setData builds the
 * pager adapter from the list, ties the tab strip to the pager and writes a listening time into
 * the header label. The back image closes the screen.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.module.homework.adapter.StuListeningPlayTimeAdapter;
import com.xh.acldtch.module.homework.bean.TopicListenTimeForClass;
import com.xh.acldtch.module.homework.presenter.impl.StuListeningPlayTimesPresenter;
import com.xh.acldtch.module.homework.ui.IStuListeningPlayTimesView;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.widget.XhViewPager;

import java.util.List;

public class StuListeningPlayTimesActivity extends BaseActivity<IStuListeningPlayTimesView, StuListeningPlayTimesPresenter> implements IStuListeningPlayTimesView {
    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(R.id.fragment_smart_tab_layout)
    SmartTabLayout fragmentSmartTabLayout;
    @BindView(R.id.listening_total_time)
    TextView listeningTotalTime;
    @BindView(R.id.fragment_pager)
    XhViewPager fragmentPager;

    @Override
    public StuListeningPlayTimesPresenter initPresenter() {
        return new StuListeningPlayTimesPresenter();
    }

    /*
     *页面初始化
     */
    @Override
    public void initView() {
        super.initView();
        //获取当前教师布置的听力作业的学生听力播放次数
        presenter.getStuListeningPlayTimes();
    }

    @OnClick(R.id.header_back)
    public void back() {
        finish();
    }

    @Override
    public void setData(List<TopicListenTimeForClass> listenTimeForClasses) {
            // A null or empty list leaves the pager without an adapter and the time label with
            // whatever text the layout gave it.
            if(listenTimeForClasses!=null&&listenTimeForClasses.size()>0){
                // An off-screen limit equal to the list size keeps the created pages alive while
                // swiping, instead of recreating them.
                fragmentPager.setOffscreenPageLimit(listenTimeForClasses.size());
                fragmentPager.setAdapter(new StuListeningPlayTimeAdapter(getSupportFragmentManager(), listenTimeForClasses));
                fragmentSmartTabLayout.setViewPager(fragmentPager);
                //获取听力总时长
                String topicListenTime = "";
                // Within each class only the first topic with a non-empty listen time is used.
                // Each later class overwrites the value, so the label shows the time from the last
                // class that has one, not a sum.
                for (TopicListenTimeForClass topicListenTimeForClass : listenTimeForClasses) {
                    List<TopicListenTimeForClass.TopicListenTime> lstopicListenTimes = topicListenTimeForClass.getTopicListenTimes();
                    for (TopicListenTimeForClass.TopicListenTime topicListenTime1 : lstopicListenTimes) {
                        if(!TextUtils.isEmpty(topicListenTime1.getListenTime())) {
                            // Only the text before the first '&' counts, and it must be whole
                            // seconds. For example, "90&2" yields "90", which is parsed to 90 and
                            // passed to secondToMinute. Non-numeric text makes Long.parseLong
                            // throw NumberFormatException.
                            String listenTime = topicListenTime1.getListenTime().split("&")[0];
                            topicListenTime = CommonUtil.secondToMinute(Long.parseLong(listenTime));
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(topicListenTime)) {
                    listeningTotalTime.setText(topicListenTime);
                }else{
                    // Fallback message shown when no topic in any class had a listen time.
                    listeningTotalTime.setText("暂无学生听过听力,无法计算听力时长!");
                }
            }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_stu_listening_play_times;
    }
}
