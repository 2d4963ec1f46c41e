/*
 * Shows the statistics screen for one paper homework: its header, submission counts,
 * answer-publishing state and a tabbed pager of per-class groups. initView reads the homework from
 * the launching intent, fills the labels, and then asks the presenter for the class tabs, which
 * are installed through initViewPage. Clicks on the publish button and on the schedule link go to
 * the presenter. The view callbacks publishSuccess, setPublishPaperTimeSuccess and
 * updatePaperWorkStatus redraw those same labels. The answerPublished flag is shared by those
 * callbacks and the click handler, and it stops a second publish request from being offered once
 * answers are public.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.GroupHomeWork;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.TitleTypeSettingBean;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.adapter.VpGroupHomeWorkAdapter;
import com.xh.acldtch.module.homework.presenter.impl.PaperWorkStatPresenter;
import com.xh.acldtch.module.homework.ui.IPaperWorkStatView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.OnDialogClickListener;
import com.xh.acldtch.utils.TimeUtil;
import com.xh.acldtch.widget.dialogs.ExportScoreDialog;
import com.xh.acldtch.widget.dialogs.TimeSelectDialog;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.XhViewPager;

import java.util.List;
import java.util.Locale;

/**
 * Description 试卷作业统计
 */
public class PaperWorkStatActivity extends BaseActivity implements IPaperWorkStatView {

    private static final String TAG = "PaperWorkStatActivity";

    /* Content */
    @BindView(com.xh.acldlib.R.id.flContent)
    FrameLayout flContent;

    /* 顶栏*/
    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(R.id.tv_work_title)
    TextView tvWorkTitle;
    @BindView(R.id.tv_work_count)
    TextView tvWorkCount;
    @BindView(R.id.common_header)
    LinearLayout commonHeader;

    /* ----------Item数据展示---------- */
    @BindView(R.id.fragment_pager)
    XhViewPager fragmentPager;

    @BindView(R.id.fragment_smart_tab_layout)
    SmartTabLayout smartTabLayout;

    @BindView(R.id.paper_workstat_uncorrect_num_tv)
    TextView uncorrectNumTv;
    @BindView(R.id.paper_workstat_total_num_tv)
    TextView totalNumTv;

    @BindView(R.id.paper_workstat_publish_answer)
    TextView publishAnswerTv;

    @BindView(R.id.paper_workstat_time)
    TextView timeTv;

    @BindView(R.id.paper_workstat_time_setting)
    TextView timeSettingTv;

    /**
     * Confirmation dialog for publishing answers; showDialog shows it again whenever this field is
     * non-null.
     */
    private AlertDialog dialog;
    /**
     * Homework shown on this screen, read from the intent in initPaperWorkState; every presenter
     * call passes it or its work id, so it must be set before any of them.
     */
    private HomeWorkListBean homework;
    /**
     * Becomes true when publishSuccess or updatePaperWorkStatus reports published answers and is
     * never reset, so publishPaperAnswer stops offering the dialog even while the bean's
     * answerType is still 0.
     */
    private boolean answerPublished;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_paper_work_stat;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(18142);
        super.initView();
        setFillScreen(true);

        // Must run before the presenter calls below, because they read the homework field set
        // here.
        initPaperWorkState();
        //加载ViewPage Tab LoadData
        if (XhTchApplication.networkNotConnected() || XhTchApplication.isOffline()) {
            ((PaperWorkStatPresenter) presenter).obtainClassTab(homework);
        } else {
            ((PaperWorkStatPresenter) presenter).obtainNetClassTab(homework);
        }
        AppMethodBeat.o(18142);
    }

    /**
     * Description 加载试卷作业的状态界面
     *
     */
    private void initPaperWorkState() {
        AppMethodBeat.i(18154);
        // Precondition: the launching intent carries a HomeWorkListBean under the "Homework" key;
        // without it homework is null and the next line throws.
        homework = (HomeWorkListBean) getIntent().getSerializableExtra("Homework");
        tvWorkTitle.setText(homework.getName());
        // The topic count is turned into a String before formatting, so the item_work resource
        // fills its placeholder from a string argument.
        tvWorkCount.setText(String.format(Locale.getDefault(), getResources().getString(R.string.item_work), String.valueOf(homework.getTopicNum())));
        // Swiping between pages is turned off, so pages change only through the tab strip bound in
        // initViewPage.
        fragmentPager.setEnableScroll(false);
        //设置未批改数和总数
        uncorrectNumTv.setText(homework.getHandIn() + "");
        totalNumTv.setText(homework.getHandInNum() + "");

        //公布答案 => publish_answer_tv
        if (homework.getAnswerType() == 0) {
            publishAnswerTv.setText("公布答案");
            publishAnswerTv.setBackgroundResource(R.drawable.paper_work_state_publish_answer_default_bg);
        } else {
            publishAnswerTv.setText("答案已公布");
            publishAnswerTv.setBackgroundResource(R.drawable.paper_work_state_publish_answer_published_bg);
        }
        //定时公布答案 => setting_time_tv  && time_tv
        if (homework.getPublishTime() == 0L) {
            timeTv.setText("定时公布答案");
            timeSettingTv.setText("(设置)");
        } else {
            timeTv.setText("公布答案时间：" + TimeUtil.msToString(homework.getPublishTime(), "MM月dd日 HH:mm"));
            timeSettingTv.setText("(修改)");
        }
        AppMethodBeat.o(18154);
    }

    @Override
    public PaperWorkStatPresenter initPresenter() {
        AppMethodBeat.i(18156);
        PaperWorkStatPresenter paperWorkStatPresenter = new PaperWorkStatPresenter();
        AppMethodBeat.o(18156);
        return paperWorkStatPresenter;
    }

    /**
     * Description 初始化 ViewPage
     *
     * @param list add Fragment
     */
    @Override
    public void initViewPage(List<GroupHomeWork> list) {
        AppMethodBeat.i(18162);
        // A null or empty list leaves the pager without an adapter, so no tabs appear.
        if (list != null && !list.isEmpty()) {
            // Keeping as many offscreen pages as there are groups holds every group's fragment in
            // memory, so switching tabs does not rebuild pages.
            fragmentPager.setOffscreenPageLimit(list.size());
            fragmentPager.setAdapter(new VpGroupHomeWorkAdapter(getSupportFragmentManager(), list, true));
            smartTabLayout.setViewPager(fragmentPager);
        }
        AppMethodBeat.o(18162);
    }

    /* ---------------一下是部分点击事件---------------*/

    @OnClick({R.id.paper_workstat_publish_answer})
    public void publishPaperAnswer() {
        AppMethodBeat.i(18166);
        // An answerType of 1, or a publish made on this screen, means answers are already public,
        // so no confirmation dialog opens.
        if (homework.getAnswerType() == 1 || answerPublished) {
            AppMethodBeat.o(18166);
            return;
        }
        // Only opens a confirmation; the presenter is asked to publish when the user confirms
        // inside showDialog.
        showDialog();
        AppMethodBeat.o(18166);
    }

    @OnClick({R.id.paper_workstat_time_setting})
    public void setPublishPaperTime() {
        AppMethodBeat.i(18172);
        //防止短时间内多次点击
        if (OnClickHelper.isFastDoubleClick()) {
            AppMethodBeat.o(18172);
            return;
        }
        // The dialog reports a chosen time through sure and a cancel code through cancel.
        TimeSelectDialog dialog = new TimeSelectDialog(1, this);
        dialog.setOnDialogClickListener(new TimeSelectDialog.OnTimeDialogClickListener() {
            @Override
            public void sure(Object content, String date) {
                AppMethodBeat.i(18105);
                LogUtils.INSTANCE.i(TAG, "确定,当前选择时间为:" + content);
                ((PaperWorkStatPresenter) presenter).setPublishPaperTime(homework.getWorkId(), (Long) content);
                AppMethodBeat.o(18105);
            }

            @Override
            public void cancel(Object obj) {
                // Sending 0 clears the schedule, matching the rule that 0 means unset. Other
                // cancel codes (the dialog cancels with null) change nothing.
                AppMethodBeat.i(18106);
                // 4 表示取消定时公布
                if (Integer.valueOf(4).equals(obj)) {
                    ((PaperWorkStatPresenter) presenter).setPublishPaperTime(homework.getWorkId(), 0L);
                    LogUtils.INSTANCE.i(TAG, "确定,当前选择时间为:0");
                }
                AppMethodBeat.o(18106);
            }
        });
        dialog.show();
        AppMethodBeat.o(18172);
    }

    /**
     * Description 公布答案操作后的结果 刷新UI
     *
     * @param time UI time
     */
    @Override
    public void publishSuccess(long time) {
        AppMethodBeat.i(18175);
        // Setting the flag here stops later taps on the publish button from reopening the
        // confirmation.
        answerPublished = true;
        publishAnswerTv.setText("答案已公布");
        publishAnswerTv.setBackgroundResource(R.drawable.paper_work_state_publish_answer_published_bg);
        // The given time replaces any scheduled time shown, and the schedule link is hidden so no
        // schedule can be set after publishing.
        timeTv.setText("公布答案时间：" + TimeUtil.msToString(time, "MM月dd日 HH:mm"));
        timeSettingTv.setVisibility(View.GONE);
        AppMethodBeat.o(18175);
    }

    @Override
    public void setPublishPaperTimeSuccess(long time) {
        AppMethodBeat.i(18181);
        //0表示未设置定时公布
        if (time == 0) {
            timeTv.setText("定时公布答案");
            timeSettingTv.setText("(设置)");
        } else {
            //设置定时公布成功,显示公布时间
            timeTv.setText("公布答案时间：" + TimeUtil.msToString(time, "MM月dd日 HH:mm"));
            timeSettingTv.setText("(修改)");
        }
        AppMethodBeat.o(18181);
    }

    @Override
    public void updatePaperWorkStatus(int unCorrectNum, boolean isPublished) {
        AppMethodBeat.i(18187);
        // A published status only ever moves the screen to published; false leaves the publish
        // state as it is, while the unmarked count is refreshed in both cases.
        if (isPublished) {
            answerPublished = true;
            publishAnswerTv.setText("答案已公布");
            publishAnswerTv.setBackgroundResource(R.drawable.paper_work_state_publish_answer_published_bg);
            timeSettingTv.setVisibility(View.GONE);
        }
        uncorrectNumTv.setText(unCorrectNum + "");
        AppMethodBeat.o(18187);
    }

    /**
     * Description 顶栏返回
     */
    @OnClick({R.id.header_back})
    public void back() {
        AppMethodBeat.i(18190);
        finish();
        AppMethodBeat.o(18190);
    }

    /**
     * Description 导出分数
     *
     * @param view view
     */
    @OnClick({R.id.iv_sumScore, R.id.tv_exportScore})
    public void exportEvent(View view) {
        AppMethodBeat.i(18197);
        // Both bound ids reach this method, so the view id decides the action: the score icon
        // shows a tip and the export label opens the export dialog.
        switch (view.getId()) {
            case R.id.iv_sumScore: {
                showToast("这是学生自己填写的成绩哦~");
                break;
            }
            case R.id.tv_exportScore: {
                ExportScoreDialog dialog = new ExportScoreDialog(this);
                dialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onClick(Object obj) {

                    }

                    @Override
                    public void onItemClick(List<TitleTypeSettingBean> list) {

                    }
                });
                dialog.show();
                break;
            }
        }
        AppMethodBeat.o(18197);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the Matrix tracer after the framework has handled it.
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * Description 显示对话框
     */
    private void showDialog() {
        AppMethodBeat.i(18199);
        // Reuses the stored dialog when there is one; otherwise a new tip dialog is built below.
        if (dialog != null) {
            dialog.show();
            AppMethodBeat.o(18199);
            return;
        }

        // Confirm sends the publish request for this homework's work id; the button and its
        // background change only later, in publishSuccess or updatePaperWorkStatus.
        CommonUtil.showNoTitleTipDialog(this, R.string.publish_answer_content,
                R.string.publish_answer_confirm, R.color.green_light, R.string.cancel, R.color.gray,
                new BaseCustomDialog.DialogCommonListener() {
                    @Override
                    public void onClickConfirm() {
                        AppMethodBeat.i(18124);
                        ((PaperWorkStatPresenter) presenter).publishPaperAnswer(homework.getWorkId());
                        AppMethodBeat.o(18124);
                    }
                });

        AppMethodBeat.o(18199);
    }
}
