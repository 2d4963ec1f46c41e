/*
 * Presents per-student homework statistics for one class as a sortable table, with a summary row
 * underneath. GradeTablePresenter does the loading and calls back through IGradeTableView, chiefly
 * setCheckedGradeTableGroup for the class and showStudentInfo for the rows and summary. The
 * slide-out StatisticFilterView, the class popup, the work-type popup and the settings dialog each
 * change a filter, then ask the presenter for data again. Rows live in stuWorkStatics and the
 * column headers re-sort them in place; each header view's tag holds that column's next direction.
 * browseType picks which columns and summary cells a scene shows.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.xh.acldtch.widget.dialogs.base.BaseTextCustomPop;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.GradeTable;
import com.xh.acldtch.bean.GradeTableGroup;
import com.xh.acldtch.bean.StudentPerformanceGradeTable;
import com.xh.acldtch.bean.StudentWorkStatics;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.UpdateFocusOnEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.dialogs.OptionsOfWorkPopUp;
import com.xh.acldtch.module.homework.adapter.GradeTableAdapter;
import com.xh.acldtch.module.homework.compares.CompareByAchievement;
import com.xh.acldtch.module.homework.compares.CompareByAverageTime;
import com.xh.acldtch.module.homework.compares.CompareByDelayTimes;
import com.xh.acldtch.module.homework.compares.CompareByDuplicateDo;
import com.xh.acldtch.module.homework.compares.CompareByErrorCorrection;
import com.xh.acldtch.module.homework.compares.CompareByErrorQuestion;
import com.xh.acldtch.module.homework.compares.CompareByErrorRate;
import com.xh.acldtch.module.homework.compares.CompareByModifyCount;
import com.xh.acldtch.module.homework.compares.CompareByRandomCorrection;
import com.xh.acldtch.module.homework.compares.CompareByRandomDo;
import com.xh.acldtch.module.homework.compares.CompareBySubmitStatics;
import com.xh.acldtch.module.homework.compares.CompareByUnRevising;
import com.xh.acldtch.module.homework.presenter.impl.GradeTablePresenter;
import com.xh.acldtch.module.homework.ui.IGradeTableView;
import com.xh.acldtch.module.work.widget.GradeClassPopu;
import com.xh.acldtch.statistic.SettingDialog;
import com.xh.acldtch.statistic.bean.DataBean;
import com.xh.acldtch.statistic.bean.StudentDataStaticsticBean;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TimeUtil;
import com.xh.acldtch.widget.AbiSlideMenu;
import com.xh.acldtch.widget.MyRelativeLayout;
import com.xh.acldtch.widget.StatisticFilterView;
import com.xh.acldtch.widget.dialogs.WrongActTimeSelectDialog;
import com.xh.acldtch.widget.multitree.AchievementTableLeftWorkBean;
import com.xh.acldtch.widget.multitree.LeftHeadAdapter;
import com.xh.acldtch.widget.selecttime.GetTimeUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.pribelio.component.base.manager.MMKVCacheManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, the handler for taps in a LeftHeadAdapter list, the class
 * chooser's callback and the message-button listener of GradeTableAdapter rows. useEventBus also
 * enables the focus-change subscriber at the end of the class.
 */
public class GradeTableActivity extends BaseActivity implements IGradeTableView,
        OnItemClickListener, GradeClassPopu.OnGradeClassChangedCallback,
        GradeTableAdapter.IOnMessageClickListener {

    /**
     * Filter bar. It is hidden while no class is chosen or no rows can be shown.
     * setCheckedGradeTableGroup and initClassList show it again.
     */
    @BindView(R.id.layout_index)
    LinearLayout layoutIndex;
    /**
     * Shown in place of the filter bar when the presenter reports a null class.
     */
    @BindView(R.id.layout_null_content)
    LinearLayout layoutNullContent;
    /**
     * Work-type filter. Its label text is parsed back into a number when the type popup opens, so
     * the labels must keep the words that parse looks for.
     */
    @BindView(R.id.ivSelectedType)
    ImageView ivSelectedType;
    @BindView(R.id.tvSelectedType)
    TextView tvSelectedType;
    /**
     * Class filter. Tapping either the text or the icon asks the presenter to fetch class groups.
     */
    @BindView(R.id.tvSelectedClass)
    TextView tvSelectedClass;
    @BindView(R.id.ivSelectedClass)
    ImageView ivSelectedClass;
    /**
     * Range filter. Tapping opens the slide menu. The label shows the tag restored from
     * preferences or the part text chosen in the filter view.
     */
    @BindView(R.id.ivSelectedRange)
    ImageView ivSelectedRange;
    @BindView(R.id.tvSelectedRange)
    TextView tvSelectedRange;

    /**
     * Summary cells under the table. Each metric has a container, a value text filled by
     * initClassPerformance and a divider view, and showBottom chooses which of them a scene shows.
     */
    @BindView(R.id.llAverage)
    LinearLayout llAverage;
    @BindView(R.id.tvAverage)
    TextView tvAverage;
    @BindView(R.id.viewAverageLine)
    View viewAverageLine;

    @BindView(R.id.llAvgUseTime)
    LinearLayout llAvgUseTime;
    @BindView(R.id.tvAvgUseTime)
    TextView tvAvgUseTime;
    @BindView(R.id.viewAvgUseTimeLine)
    View viewAvgUseTimeLine;

    @BindView(R.id.llNotPaid)
    LinearLayout llNotPaid;
    @BindView(R.id.tvNotPaid)
    TextView tvNotPaid;
    @BindView(R.id.viewNotPaidLine)
    View viewNotPaidLine;

    @BindView(R.id.llNotFinished)
    LinearLayout llNotFinished;
    @BindView(R.id.tvNotFinished)
    TextView tvNotFinished;
    @BindView(R.id.viewNotFinishedLine)
    View viewNotFinishedLine;

    @BindView(R.id.llAvgWrongTopic)
    LinearLayout llAvgWrongTopic;
    @BindView(R.id.tvAvgWrongTopic)
    TextView tvAvgWrongTopic;
    @BindView(R.id.viewAvgWrongTopicLine)
    View viewAvgWrongTopicLine;

    @BindView(R.id.llDisorderlyConduct)
    LinearLayout llDisorderlyConduct;
    @BindView(R.id.tvDisorderlyConduct)
    TextView tvDisorderlyConduct;
    @BindView(R.id.viewDisorderlyConductLine)
    View viewDisorderlyConductLine;

    @BindView(R.id.llPlagiarism)
    LinearLayout llPlagiarism;
    @BindView(R.id.tvPlagiarism)
    TextView tvPlagiarism;
    @BindView(R.id.viewPlagiarismLine)
    View viewPlagiarismLine;

    @BindView(R.id.llRandomCheckNum)
    LinearLayout llRandomCheckNum;
    @BindView(R.id.tvRandomCheckNum)
    TextView tvRandomCheckNum;
    @BindView(R.id.viewRandomCheckNumLine)
    View viewRandomCheckNumLine;

    @BindView(R.id.llUnCorrectEmendNum)
    LinearLayout llUnCorrectEmendNum;
    @BindView(R.id.tvUnCorrectEmendNum)
    TextView tvUnCorrectEmendNum;
    @BindView(R.id.viewUnCorrectEmendNumLine)
    View viewUnCorrectEmendNumLine;

    @BindView(R.id.llDisorderlyProofreading)
    LinearLayout llDisorderlyProofreading;
    @BindView(R.id.tvDisorderlyProofreading)
    TextView tvDisorderlyProofreading;
    @BindView(R.id.viewDisorderlyProofreadingLine)
    View viewDisorderlyProofreadingLine;

    /**
     * Scene selector. Tapping opens the scene popup, and tvSceneState shows the name of the
     * current scene as set by showBottom.
     */
    @BindView(R.id.llSceneState)
    LinearLayout llSceneState;
    @BindView(R.id.tvSceneState)
    TextView tvSceneState;


    /**
     * Whole summary row. It is hidden together with the table when initClassList finds nothing to
     * show.
     */
    @BindView(R.id.llGradeTableBottom)
    LinearLayout llGradeTableBottom;

    /**
     * Header block whose height initLeftContent hands to the slide menu.
     */
    @BindView(R.id.rlWorngHead)
    RelativeLayout rlWorngHead;
    /**
     * Dim overlay shown while the slide menu is open. Tapping it closes the menu.
     */
    @BindView(R.id.mask)
    View mask;
    /**
     * Receives the slide menu as its drag layout in initLeftContent.
     */
    @BindView(R.id.myRelativeLayout)
    MyRelativeLayout myRelativeLayout;
    @BindView(R.id.contentLayout_2131231170)
    LinearLayout contentLayout;

    /**
     * Column header row, made visible by setCheckedGradeTableGroup.
     */
    @BindView(R.id.header_title)
    LinearLayout headerTitle;


    /**
     * Header of the average achievement column. sortAchievement reads its Boolean tag to pick the
     * next direction. Every other sort path sets the tag to true, so the next tap here starts from
     * the descending arrow.
     */
    @BindView(R.id.stu_no)
    TextView stuNoTv;

    /**
     * Container and divider of the achievement column, toggled by selectShowTitle per scene.
     */
    @BindView(R.id.stu_no_ll)
    LinearLayout averageAchievementLl;

    @BindView(R.id.stu_no_ll_lines)
    View averageAchievementLlLines;


    /**
     * Error-rate column. The text's tag is the Boolean flag toggled on each tap, the image shows
     * the arrow and selectShowTitle toggles the container. The sortable columns below follow the
     * same text, image, container and divider pattern.
     */
    @BindView(R.id.error_rate_tv)
    TextView errorRateTv;

    @BindView(R.id.error_rate_img)
    ImageView errorRateImg;

    @BindView(R.id.error_rate_ll)
    LinearLayout errorRateLl;


    /**
     * Column sorted by CompareByAverageTime. Its arrow is timeSortImg, not an image bound beside
     * it.
     */
    @BindView(R.id.checkScore_ll)
    LinearLayout checkScoreLl;

    @BindView(R.id.checkScore_ll_lines)
    View checkScoreLlLines;

    @BindView(R.id.checkScore)
    TextView tvCheckScore;


    /**
     * Name header. Its colour marks whether a student-number display mode is active, and the
     * name_ll container around it cycles those modes in onClick.
     */
    @BindView(R.id.name_no)
    TextView nameNoTv;

    /**
     * Arrow shown for the stu_no (achievement) column.
     */
    @BindView(R.id.achievement_sort_img)
    ImageView achievementSortImg;

    /**
     * Arrow shown for the checkScore column.
     */
    @BindView(R.id.time_sort_img)
    ImageView timeSortImg;


    /**
     * Column shown in the proofreading scene and sorted by CompareByErrorCorrection.
     */
    @BindView(R.id.error_correction_tv)
    TextView errorCorrectionTv;

    @BindView(R.id.error_correction_img)
    ImageView errorCorrectionImg;

    @BindView(R.id.error_correction_ll)
    LinearLayout errorCorrectionLl;

    @BindView(R.id.error_correction_ll_lines)
    View errorCorrectionLlLines;

    /**
     * Column shown in the proofreading scene. randomCorrectionSort sorts it, and that scene also
     * uses it as its default order.
     */
    @BindView(R.id.random_correction_tv)
    TextView randomCorrectionTv;

    @BindView(R.id.random_correction_img)
    ImageView randomCorrectionImg;

    @BindView(R.id.random_correction_ll)
    LinearLayout randomCorrectionLl;

    @BindView(R.id.random_correction_ll_lines)
    View randomCorrectionLlLines;

    /**
     * Column shown in scene 4 and sorted by CompareByDelayTimes.
     */
    @BindView(R.id.late_submit_tv)
    TextView lateSubmitTv;

    @BindView(R.id.late_submit_img)
    ImageView lateSubmitImg;

    @BindView(R.id.late_submit_ll)
    LinearLayout lateSubmitLl;

    @BindView(R.id.late_submit_ll_lines)
    View lateSubmitLlLines;

    /**
     * Column shown in scene 5 and sorted through unReivingSort.
     */
    @BindView(R.id.un_revising_tv)
    TextView unRevisingTv;

    @BindView(R.id.un_revising_tv_img)
    ImageView unRevisingImg;

    @BindView(R.id.un_revising_ll)
    LinearLayout unRevisingLl;

    @BindView(R.id.un_revising_ll_lines)
    View unRevisingLlLines;

    /**
     * Column shown in scene 2. sortRandomDo sorts it, and that scene also uses it as its default
     * order.
     */
    @BindView(R.id.random_do_ll)
    LinearLayout randomDoLl;

    @BindView(R.id.random_do_ll_tv)
    TextView randomDoLlTv;

    @BindView(R.id.random_do_ll_img)
    ImageView randomDoLlImg;

    @BindView(R.id.random_do_ll_lines)
    View randomDoLlLines;

    /**
     * Column shown in scene 2 and sorted by sortDuplicateDo.
     */
    @BindView(R.id.duplicate_do_times_ll_lines)
    View duplicateDoLlLines;

    @BindView(R.id.duplicate_do_times_ll)
    LinearLayout duplicateDoLl;

    @BindView(R.id.duplicate_do_times_tv)
    TextView duplicateDoLlTv;

    @BindView(R.id.duplicate_do_ll_img)
    ImageView duplicateDoLlImg;

    /**
     * Column sorted by submitStaticsSort, the default order of scene 4. Its text view's tag holds
     * the direction flag.
     */
    @BindView(R.id.avgscore_ll)
    LinearLayout avgScoreLl;

    @BindView(R.id.avgscore_ll_lines)
    View avgScoreLlLines;

    @BindView(R.id.avgscore_img)
    ImageView avgscoreImg;

    @BindView(R.id.avgscore)
    TextView tvAvgScore;

    /**
     * Column shown in scene 5 and sorted by CompareByErrorQuestion.
     */
    @BindView(R.id.error_question_ll)
    LinearLayout errorQuestionLl;

    @BindView(R.id.error_question_ll_lines)
    View errorQuestionLlLines;

    @BindView(R.id.error_question_tv)
    TextView errorQuestionTv;

    @BindView(R.id.error_question_img)
    ImageView errorQuestionImg;


    /**
     * Column sorted by sortBtUnEmendTimes, which scene 5 also runs on entry.
     */
    @BindView(R.id.modify_count_ll)
    LinearLayout modifyCountLl;

    @BindView(R.id.modify_count_ll_lines)
    View modifyCountLlLines;

    @BindView(R.id.modify_count)
    TextView tvModifyCount;

    @BindView(R.id.modify_count_img)
    ImageView tvModifyCountImg;


    /**
     * Student rows. initView configures this as a vertical list, and the first initClassList gives
     * it gradeAdapter.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Slide-out panel holding statisticView. The back control, the mask, a range choice and
     * onBackPressed each close it.
     */
    @BindView(R.id.slideMenu)
    AbiSlideMenu mSlideMenu;
    /**
     * Empty-state container filled by initErrorView. It is shown instead of the table when there
     * are no rows.
     */
    @BindView(R.id.flEmptyView)
    FrameLayout flEmptyView;

    /**
     * Work and time range picker inside the slide menu. Its block callback feeds the chosen works
     * to the presenter and to dataBean.
     */
    @BindView(R.id.statisticView)
    StatisticFilterView statisticView;

    /**
     * Help icons. Each opens a text pop in onClick, and selectShowTitle shows an icon only in the
     * scenes whose column it explains.
     */
    @BindView(R.id.random_do_question_mark_img)
    ImageView randomDoQuestionMarkImg;

    @BindView(R.id.duplicate_do_question_mark_img)
    ImageView duplicateDoQuestionMarkImg;

    @BindView(R.id.modify_count_question_mark_img)
    ImageView modifyCountDoQuestionMarkImg;

    @BindView(R.id.random_correction_question_mark_img)
    ImageView randomCorrectionDoQuestionMarkImg;


    /**
     * Created on the first initClassList and then reused, so every handler that touches it checks
     * for null first.
     */
    private GradeTableAdapter gradeAdapter;


    /**
     * Cache keys for isAll and onlyOpen in MMKVCacheManager. initView reads them and the settings
     * dialog writes them.
     */
    private final String SETTING = "SETTING";
    private final String ONLYOPEN = "ONLYOPEN";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_grade_table;
    }


    /**
     * Finishes with RESULT_OK when the settings dialog changed isAll or onlyOpen. It also does so
     * when the value stored under SELECT_SUBJECT differs from selectSubjectId read at creation.
     * For example, entering with subject 3 and leaving after 5 was stored reports RESULT_OK; with
     * no change, no result is set.
     */
    @OnClick(R.id.iv_back)
    public void back() {
        if (isChange) {
            setResult(RESULT_OK);//把是否更改的状态带回到上级界面
        } else if (selectSubjectId != XHSPUtil.get("SELECT_SUBJECT", 0)) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Class currently shown. It is null until the presenter or the class popup supplies one, and
     * callers fall back to class id 0 while it is null.
     */
    private GradeTableGroup mCheckedGradeTableGroup = null;
    /**
     * Built on the first showGradeClassPopu and reused afterwards.
     */
    private GradeClassPopu mGradeClassPopu = null;
    List<AchievementTableLeftWorkBean> leftWorkBeanList;
    /**
     * Current work range and its start and end times. It starts empty and may be replaced from the
     * PARAMS_DATA extra. The filter view updates it on a non-empty choice, and a tapped row passes
     * it to the detail screen. Reloads from settings and class changes happen only while its work
     * range is non-empty.
     */
    private DataBean dataBean = new DataBean();
    /**
     * Settings flags, defaulting to true. initView reloads them from the cache, and the settings
     * dialog may change them.
     */
    private boolean isAll = true;
    private boolean onlyOpen = true;
    private boolean isChange = false;//设置是否有更改过
    private int selectSubjectId = XHSPUtil.get("SELECT_SUBJECT", 0);//进入时选中的学科id，与保存的不一致时也需要通知上级界面刷新

    /**
     * Restores the cached flags first, so initLeftContent, which runs later, hands the saved
     * values to statisticView. The presenter is initialised only when one is present.
     */
    @Override
    public void initView() {
        super.initView();
        isAll = MMKVCacheManager.getBoolean(SETTING, true);
        onlyOpen = MMKVCacheManager.getBoolean(ONLYOPEN, true);

        // Replaces the DataBean created at field initialisation when the PARAMS_DATA extra brings one
        // (the class data tab); the work list's 成绩总表 opens with the default.
        if (getIntent().hasExtra("PARAMS_DATA")) dataBean = (DataBean) this.getIntent().getSerializableExtra("PARAMS_DATA");
        initErrorView();
        // Vertical, non-reversed layout for the rows. The two trailing flags are passed through to
        // CommonUtil as given.
        CommonUtil.configRecyclerView(recyclerview, new LinearLayoutManager(this, RecyclerView.VERTICAL, false), false, false);
        setFillScreen(true);

        if (presenter != null) {
            ((GradeTablePresenter) presenter).initialize();
        }
        // initLeftContent is posted to the main handler 100 ms later, so the slide menu and the
        // filter block are wired after initView has returned and after the presenter's initialize
        // call.
        XhTchApplication.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initLeftContent();
            }
        }, 100);

    }

    /**
     * Registers the empty-state image and text inside flEmptyView. Later, initClassList only
     * switches that container's visibility.
     */
    private void initErrorView() {
        addErrorView(flEmptyView, R.mipmap.ic_no_submit, R.string.empty_grade_table_data);
    }

    /**
     * Connects the slide menu, the mask and the range filter. The tag stored under
     * limitTag_grade_tab (default 本周的作业) becomes both the range label and the filter view's
     * starting choice.
     */
    private void initLeftContent() {
        myRelativeLayout.setDragLayout(mSlideMenu);
        mSlideMenu.setCommonHeadHeight(rlWorngHead);
        mSlideMenu.setOnSlideListener(new AbiSlideMenu.OnSlideListener() {
            @Override
            public void onShowMenu() {
                mask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHideMenu() {
                mask.setVisibility(View.GONE);
            }
        });

        String limitTag = XHSPUtil.get("limitTag_grade_tab", "本周的作业");
        tvSelectedRange.setText(limitTag);

        // Class id 0 is passed when the presenter has not yet reported a class.
        // setCheckedGradeTableGroup sends the real id to the filter view later.
        long clazzId = mCheckedGradeTableGroup != null ? mCheckedGradeTableGroup.getClazzId() : 0;
        // The dataBean overload is used only when a work range already exists, such as one carried
        // in by PARAMS_DATA. Otherwise the filter view starts from the tag alone.
        if (dataBean.getWorkRange() != null && dataBean.getWorkRange().size() != 0) {
            statisticView.initView(limitTag, clazzId, isAll, onlyOpen, dataBean);
        } else
            statisticView.initView(limitTag, clazzId, isAll, onlyOpen);
        // Runs when the filter view reports a choice. The menu always closes. A null tag returns
        // at once, and an empty list keeps the old range and label. Say two beans carry work ids a
        // and b: the presenter gets the beans, dataBean gets [a, b] with the start and end times,
        // and the label shows part. Null is returned because the block must yield a value.
        statisticView.setBlock((list, part, startTime, endTime, tag) -> {
            mSlideMenu.hideMenu();
            if (tag == null) return null;
            if (!list.isEmpty()) {
                showProgress("加载中");
                ((GradeTablePresenter) presenter).getChoiceWorkIds(list);
                List<String> idList = new ArrayList<>();
                for (StatisticFilterView.StatisticBean bean : list) {
                    idList.add(bean.getWorkId());
                }
                dataBean.setWorkRange(idList);
                dataBean.setStart(startTime);
                dataBean.setEnd(endTime);
                tvSelectedRange.setText(part);
            }
            return null;
        });
    }


    /**
     * One handler for the filter bar, the help icons, the settings button and the slide menu
     * controls. Taps that OnClickHelper.isFastDoubleClick(1000) flags are dropped before the
     * switch.
     */
    @OnClick({R.id.back, R.id.duplicate_do_question_mark_img, R.id.ivSelectedClass, R.id.tvSelectedClass,
            R.id.ivSelectedRange, R.id.tvSelectedRange, R.id.ivSelectedType, R.id.tvSelectedType, R.id.iv_setting,
            R.id.llSceneState, R.id.mask, R.id.modify_count_question_mark_img, R.id.name_ll,
            R.id.random_correction_question_mark_img, R.id.random_do_question_mark_img,
            R.id.mask, 2131233817, 2131233819})
    public void onClick(View view) {
        if (OnClickHelper.isFastDoubleClick(1000)) return;
        switch (view.getId()) {
            // Closes only the slide menu. Leaving the screen goes through iv_back and back().
            case R.id.back:
                mSlideMenu.hideMenu();
                break;
            case R.id.duplicate_do_question_mark_img:
                // Shows the help text near the icon with an x offset of minus twice the icon
                // width, e.g. -96 for a 48 px icon.
                BaseTextCustomPop.newInstance(this).setContentTextRes(R.string.duplicate_do_note).initView()
                        .show(view, -view.getWidth() * 2);
                break;
            case R.id.ivSelectedClass:
            case R.id.tvSelectedClass:
                // Only asks the presenter for the class groups, passing true. Opening the chooser
                // is done by showGradeClassPopu, not here.
                if (presenter != null) {
                    ((GradeTablePresenter) presenter).fetchGradeTableGroupData(true);
                }
                break;
            case R.id.ivSelectedRange:
            case R.id.tvSelectedRange:
                if (null != mSlideMenu) {
                    mSlideMenu.showMenu();
                }
                break;
            case R.id.ivSelectedType:
            case R.id.tvSelectedType:
                showOptionsOfWorkPopUp();
                break;
            case R.id.iv_setting:
                // The settings dialog gets the current flags and the presenter's open map. In the
                // callback the lambda parameters shadow the fields, hence this.isAll and
                // this.onlyOpen. The map is cached and given to the presenter every time.
                // isChange, the fields, their cache entries and the filter view change only when a
                // flag differs. A reload runs only when dataBean already holds works, so settings
                // changed before any range is picked do not trigger one.
                new SettingDialog(this, isAll, onlyOpen, ((GradeTablePresenter) presenter).getOpenMap(), (isAll, onlyOpen, openMap) -> {
                    //将 isAll 和 onlyOpen 设置缓存，将 openMap 给 GradeTablePresenter
                    MMKVCacheManager.put("OPENMAP", openMap);
                    if (this.isAll != isAll || this.onlyOpen != onlyOpen) {
                        isChange = true;
                        this.isAll = isAll;
                        this.onlyOpen = onlyOpen;

                        MMKVCacheManager.put(SETTING, this.isAll);
                        MMKVCacheManager.put(ONLYOPEN, onlyOpen);

                        statisticView.setIsAll(this.isAll, onlyOpen);
                    }

                    ((GradeTablePresenter) presenter).setOpenMap(openMap);
                    if (null != dataBean.getWorkRange() && !dataBean.getWorkRange().isEmpty()) {
                        ((GradeTablePresenter) presenter).getData();
                    }
                    return null;
                }).show();
                break;
            case R.id.llSceneState:
                showSwtichPerformanceDialog();
                break;
            case R.id.mask:
                if (null != mSlideMenu) {
                    mSlideMenu.hideMenu();
                }
                break;
            case R.id.modify_count_question_mark_img:
                BaseTextCustomPop.newInstance(this).setContentTextRes(R.string.revising_do_content).initView()
                        .show(view, -modifyCountLl.getWidth() * 2);
                break;
            // Cycles the adapter's student-number mode 0 → 1 → 2 → 0. Mode 1 only recolours the
            // header. Mode 2 also sorts rows by ascending student number. Mode 0 greys the header
            // again without re-sorting. sortByStudentNo then resets most column arrows and tags,
            // so an error-rate sort that was showing its arrow turns neutral.
            case R.id.name_ll:
                if (gradeAdapter != null) {
                    if (gradeAdapter.getStudentNoType() == 0) {
                        gradeAdapter.setStudentNoType(1);
                        nameNoTv.setTextColor(Color.parseColor("#FF42C197"));
                    } else if (gradeAdapter.getStudentNoType() == 1) {
                        gradeAdapter.setStudentNoType(2);
                        nameNoTv.setTextColor(Color.parseColor("#FF42C197"));
                        Collections.sort(stuWorkStatics, studentNoAscendingComparator);
                    } else {
                        nameNoTv.setTextColor(getResources().getColor(R.color.gray));
                        gradeAdapter.setStudentNoType(0);
                    }
                    sortByStudentNo();
                    gradeAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.random_correction_question_mark_img:
                BaseTextCustomPop.newInstance(this).setContentTextRes(R.string.random_correction_note).initView()
                        .show(view, -view.getWidth() * 2);
                break;
            case R.id.random_do_question_mark_img:
                BaseTextCustomPop.newInstance(this).setContentTextRes(R.string.random_do_note).initView()
                        .show(view, -randomDoLl.getWidth());
                break;
            default:
                break;
        }
    }

    /**
     * Scene popup and its item views, built on demand by showSwtichPerformanceDialog and then
     * reused. initClassList dismisses the popup and nulls it and sppwView, so new data gets a
     * freshly inflated popup.
     */
    private PopupWindow studentPerformancePopupWindow = null;
    private View catchRevisingTv;
    private View overViewTv;
    private View catchProofreadingTv;
    private View catchRandomDoTv;
    private View catchSubmitTv;
    private View sppwView = null;

    /**
     * Builds the scene popup once and re-checks whether the proofreading item should be visible.
     * It then shows the popup near llSceneState unless it is already open.
     */
    private void showSwtichPerformanceDialog() {
        int location[] = new int[2];
        // Either reference being null triggers a full rebuild, which is how initClassList's reset
        // takes effect.
        if (studentPerformancePopupWindow == null || sppwView == null) {
            sppwView = View.inflate(this, R.layout.pop_student_performance, null);
            studentPerformancePopupWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Measuring with 0 specs means an unspecified size. It yields the measured size used
            // to place the popup before the popup has ever been laid out.
            sppwView.measure(0, 0);
            catchRevisingTv = sppwView.findViewById(R.id.catch_revising_tv);
            catchProofreadingTv = sppwView.findViewById(R.id.catch_proofreading_tv);
            // Taps on the outer area of the popup content close it.
            sppwView.findViewById(R.id.pop_parent_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (studentPerformancePopupWindow != null && studentPerformancePopupWindow.isShowing()) {
                        studentPerformancePopupWindow.dismiss();
                    }
                }
            });
            overViewTv = sppwView.findViewById(R.id.over_view_tv);
            catchRandomDoTv = sppwView.findViewById(R.id.catch_random_do_tv);
            catchSubmitTv = sppwView.findViewById(R.id.catch_submit_tv);
            studentPerformancePopupWindow.setContentView(sppwView);
            studentPerformancePopupWindow.setOutsideTouchable(true);
            studentPerformancePopupWindow.setFocusable(true);
            catchRevisingTv.setOnClickListener(new PopWindowItemClick());
            overViewTv.setOnClickListener(new PopWindowItemClick());
            catchProofreadingTv.setOnClickListener(new PopWindowItemClick());
            catchRandomDoTv.setOnClickListener(new PopWindowItemClick());
            catchSubmitTv.setOnClickListener(new PopWindowItemClick());
            // The content view is made focusable and the popup is not, and the key listener below
            // handles the back key. The same pair of flags is set again before every show.
            sppwView.setFocusable(true);
            studentPerformancePopupWindow.setFocusable(false);
            sppwView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    // Back on the content view restores the focus flags, dismisses and consumes
                    // the key. Any other key, or back while the popup is hidden, is left
                    // unhandled.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        if (null != studentPerformancePopupWindow && studentPerformancePopupWindow.isShowing()) {
                            sppwView.setFocusable(false);
                            studentPerformancePopupWindow.setFocusable(true);
                            studentPerformancePopupWindow.dismiss();
                            return true;
                        }
                    }
                    return false;
                }
            });

        }


        // The proofreading item is hidden when the presenter's isAllNoNeedProof check holds.
        // Because the popup is reused, this is re-evaluated on each open.
        if (((GradeTablePresenter) presenter).isAllNoNeedProof(null)) {
            catchProofreadingTv.setVisibility(View.GONE);
        } else {
            catchProofreadingTv.setVisibility(View.VISIBLE);
        }

        // The close button listener is attached again on every open.
        sppwView.findViewById(R.id.close_pop_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (studentPerformancePopupWindow != null && studentPerformancePopupWindow.isShowing()) {
                    studentPerformancePopupWindow.dismiss();
                }
            }
        });

        // Only a hidden popup is shown. It is positioned from llSceneState's on-screen location
        // and the content's measured size.
        if (!studentPerformancePopupWindow.isShowing()) {
            sppwView.setFocusable(true);
            studentPerformancePopupWindow.setFocusable(false);
            llSceneState.getLocationOnScreen(location);
            int popot_person_width = sppwView.getMeasuredHeight();
            int popot_person_height = sppwView.getMeasuredWidth();
            studentPerformancePopupWindow.showAtLocation(llSceneState, Gravity.NO_GRAVITY,
                    location[0] - (popot_person_height / 2), location[1] - popot_person_width);
        }
    }


    /**
     * Handles the five scene items. Each dismisses the popup and returns without refreshing when
     * the item matches browseType. Otherwise it stores the new browseType, greens that item and
     * greys the other four. The shared tail then rebuilds the headers, the summary cells and the
     * adapter cells.
     */
    public class PopWindowItemClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.catch_revising_tv:
                    if (studentPerformancePopupWindow != null) {
                        studentPerformancePopupWindow.dismiss();
                    }
                    if (browseType != GradeTableAdapter.TYPE_REVISING) {
                        browseType = GradeTableAdapter.TYPE_REVISING;
                        //抓订正
                        catchRevisingTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_green);
                        overViewTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                        catchProofreadingTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                        catchRandomDoTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                        catchSubmitTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                    } else {
                        return;
                    }
                    break;
                case R.id.over_view_tv:
                    if (studentPerformancePopupWindow != null) {
                        studentPerformancePopupWindow.dismiss();
                    }
                    if (browseType == GradeTableAdapter.TYPE_BROWSE_ALL) {
                        //点击的跟当前显示的一致，不处理
                        return;
                    }
                    //总览
                    browseType = GradeTableAdapter.TYPE_BROWSE_ALL;
                    catchRevisingTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                    overViewTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_green);
                    catchProofreadingTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                    catchRandomDoTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                    catchSubmitTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);

                    break;
                case R.id.catch_proofreading_tv:
                    if (studentPerformancePopupWindow != null) {
                        studentPerformancePopupWindow.dismiss();
                    }
                    if (browseType != GradeTableAdapter.TYPE_PROOFREADING) {
                        browseType = GradeTableAdapter.TYPE_PROOFREADING;
                        //抓校对
                        catchRevisingTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                        overViewTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                        catchProofreadingTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_green);
                        catchRandomDoTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                        catchSubmitTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                    } else {
                        return;
                    }

                    break;
                case R.id.catch_random_do_tv:
                    if (studentPerformancePopupWindow != null) {
                        studentPerformancePopupWindow.dismiss();
                    }
                    if (browseType != GradeTableAdapter.TYPE_RANDOM_DO) {
                        browseType = GradeTableAdapter.TYPE_RANDOM_DO;
                        //抓乱做
                        catchRevisingTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                        overViewTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                        catchProofreadingTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                        catchRandomDoTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_green);
                        catchSubmitTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                    } else {
                        return;
                    }

                    break;
                case R.id.catch_submit_tv:
                    if (studentPerformancePopupWindow != null) {
                        studentPerformancePopupWindow.dismiss();
                    }
                    if (browseType != GradeTableAdapter.TYPE_SUBMIT) {
                        browseType = GradeTableAdapter.TYPE_SUBMIT;
                        //抓上交
                        catchRevisingTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                        overViewTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                        catchProofreadingTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                        catchRandomDoTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_gray);
                        catchSubmitTv.setBackgroundResource(R.drawable.ic_popu_chane_scene_green);
                    } else {
                        if (studentPerformancePopupWindow != null) {
                            studentPerformancePopupWindow.dismiss();
                        }
                        return;
                    }
                    break;
            }

            // selectShowTitle and showBottom match browseType against 1 to 5 and ignore any other
            // value. showBottom also applies the new scene's default sort before the adapter
            // redraws. Any exception is printed and swallowed, so a failure part-way leaves the
            // earlier steps applied.
            try {
                selectShowTitle(browseType);
                showBottom(browseType);
                if (null != gradeAdapter) {
                    gradeAdapter.setType(browseType);
                    gradeAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Built on the first showOptionsOfWorkPopUp and reused afterwards.
     */
    private OptionsOfWorkPopUp optionsOfWorkPopUp = null;

    /**
     * Opens the work-type popup. The listener turns 1, 2 and 3 into the labels 作业, 考试 and 作业+考试
     * and passes the number to the presenter. Any other number gives an empty label and is
     * ignored.
     */
    public void showOptionsOfWorkPopUp() {
        if (optionsOfWorkPopUp == null) {
            optionsOfWorkPopUp = new OptionsOfWorkPopUp(this);
            optionsOfWorkPopUp.setOnFilterChangedListener(new OptionsOfWorkPopUp.OnFilterChangedListener() {
                @Override
                public void onFilterChanged(int number) {
                    String value = "";
                    switch (number) {
                        case 1:
                            value = "作业";
                            break;
                        case 2:
                            value = "考试";
                            break;
                        case 3:
                            value = "作业+考试";
                            break;
                    }
                    if (value.length() > 0) {
                        tvSelectedType.setText(value);
                        ((GradeTablePresenter) presenter).setNumber(number);
                    }
                }
            });
        }
        // The current number is read back from the label: 作业 adds 1 and 考试 adds 2. So 作业+考试 gives
        // 3, 考试 gives 2, and a label containing neither gives 0. This must stay in step with the
        // mapping in the listener.
        String text = tvSelectedType.getText().toString();
        int num = 0;
        if (text.contains("作业")) {
            num += 1;
        }
        if (text.contains("考试")) {
            num += 2;
        }
        optionsOfWorkPopUp.setAlphaBackground(false);
        optionsOfWorkPopUp.setNumber(num);
        optionsOfWorkPopUp.show(ivSelectedType);
    }

    /**
     * Creates the class chooser with the current class on first use. Later calls rebind this
     * callback and update the checked class before showing the chooser under ivSelectedClass.
     */
    @Override
    public void showGradeClassPopu() {
        if (mGradeClassPopu == null) {
            mGradeClassPopu = new GradeClassPopu(this, mCheckedGradeTableGroup, this);
        } else {
            mGradeClassPopu.setOnGradeClassChangedCallback(this);
            mGradeClassPopu.setCheckedGradeTableGroup(mCheckedGradeTableGroup);
        }
        mGradeClassPopu.show(ivSelectedClass);
    }

    /**
     * BaseActivity keeps this instance as presenter, which the handlers cast back to
     * GradeTablePresenter.
     */
    @Override
    public GradeTablePresenter initPresenter() {
        return new GradeTablePresenter();
    }

    /**
     * A null class leaves the previous label text.
     */
    private void setCheckedClassGroupText() {
        if (mCheckedGradeTableGroup != null) {
            tvSelectedClass.setText(mCheckedGradeTableGroup.getClazzName());
        }
    }

    @Override
    public void changeHeadLimitName(String name) {

    }

    @Override
    public void notifyAllChoiceState(AchievementTableLeftWorkBean bean) {

    }

    @Override
    public void refreshLeftView(List<AchievementTableLeftWorkBean> list) {

    }

    @Override
    public void setBookListName() {

    }

    /**
     * Presenter callback with the chosen class. The header views are made visible first and the
     * progress indicator is hidden. A null group then hides the filter bar and shows the
     * no-content view. A real group shows the bar and sends its class id to the filter view.
     */
    @Override
    public void setCheckedGradeTableGroup(GradeTableGroup group) {
        if (layoutIndex.getVisibility() == View.GONE) {
            layoutIndex.setVisibility(View.VISIBLE);
            headerTitle.setVisibility(View.VISIBLE);
            ivSelectedClass.setVisibility(View.VISIBLE);
            ivSelectedRange.setVisibility(View.VISIBLE);
        }

        mCheckedGradeTableGroup = group;
        setCheckedClassGroupText();
        hideProgress();

        if (mCheckedGradeTableGroup == null) {
            layoutIndex.setVisibility(View.GONE);
            layoutNullContent.setVisibility(View.VISIBLE);
        } else {
            layoutIndex.setVisibility(View.VISIBLE);
            layoutNullContent.setVisibility(View.GONE);
            statisticView.setClassId(mCheckedGradeTableGroup.getClazzId());
        }

    }

    /**
     * Class popup callback. The presenter learns the new class at once, but data is fetched again
     * only when a work range exists. The group is read for its class id, so it must not be null
     * here.
     */
    @Override
    public void onGradeClassChanged(GradeTableGroup group) {
        mCheckedGradeTableGroup = group;
        setCheckedClassGroupText();
        if (presenter != null) {
            ((GradeTablePresenter) presenter).setCheckedGradeTableGroup(mCheckedGradeTableGroup);

            statisticView.setClassId(mCheckedGradeTableGroup.getClazzId());
            if (null != dataBean.getWorkRange() && !dataBean.getWorkRange().isEmpty()) {
                ((GradeTablePresenter) presenter).getData();
            }
        }
    }

    @Override
    public void onNoMore() {

    }

    @Override
    public void setGroupStudentGrade(List<GradeTable> gradeTableList) {

    }


    /**
     * Handles taps in a LeftHeadAdapter list only; taps from other adapters are ignored. The two
     * dated entries open a time dialog, each passing a different boolean. Only on confirm do they
     * store the tag plus start and end under the grade_tab keys. Any other tag is stored at once
     * and turned into a start time by GetTimeUtil.getLimitMs, with end 0. Every path asks the
     * presenter to limit the work list with an empty first argument.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof LeftHeadAdapter) {
            LeftHeadAdapter leftHeadAdapter = (LeftHeadAdapter) adapter;
            String leftHeadTagStr = leftHeadAdapter.getData().get(position);
            switch (leftHeadTagStr) {
                case "本学期作业"://本学期作业
                    if (OnClickHelper.isFastDoubleClick()) return;
                    WrongActTimeSelectDialog timeSelectDialog1 = new WrongActTimeSelectDialog(this, false);
                    timeSelectDialog1.setOnDialogClickListener(new WrongActTimeSelectDialog.OnTimeDialogClickListener() {
                        @Override
                        public void sure(long sartTime, long endTime) {
                            leftHeadAdapter.setSelectText(leftHeadTagStr);
                            XHSPUtil.put("limitTag_grade_tab", leftHeadTagStr);

                            XHSPUtil.put("last_sartTime_grade_tab", sartTime);
                            XHSPUtil.put("last_endTime_grade_tab", endTime);

                            ((GradeTablePresenter) presenter).limitWorkListData("", sartTime, endTime);
                            // The label is the month-day of the start, a dash, and the month-day
                            // that GetTimeUtil derives from the end through getbeforeDay, followed
                            // by 的作业.
                            changeHeadLimitName(GetTimeUtil.getMonthDay(sartTime) + "-" + GetTimeUtil.getMonthDay(GetTimeUtil.getbeforeDay(endTime)) + " 的作业");
                        }

                        @Override
                        public void cancel(Object data) {

                        }
                    });
                    timeSelectDialog1.show();
                    break;
                case "指定时间段作业"://指定时间段作业
                    if (OnClickHelper.isFastDoubleClick()) return;
                    WrongActTimeSelectDialog timeSelectDialog2 = new WrongActTimeSelectDialog(this, true);
                    timeSelectDialog2.setOnDialogClickListener(new WrongActTimeSelectDialog.OnTimeDialogClickListener() {
                        @Override
                        public void sure(long sartTime, long endTime) {
                            leftHeadAdapter.setSelectText(leftHeadTagStr);
                            XHSPUtil.put("limitTag_grade_tab", leftHeadTagStr);

                            XHSPUtil.put("last_sartTime_grade_tab", sartTime);
                            XHSPUtil.put("last_endTime_grade_tab", endTime);

                            ((GradeTablePresenter) presenter).limitWorkListData("", sartTime, endTime);
                            changeHeadLimitName(GetTimeUtil.getMonthDay(sartTime) + "-" + GetTimeUtil.getMonthDay(GetTimeUtil.getbeforeDay(endTime)) + " 的作业");
                        }

                        @Override
                        public void cancel(Object data) {

                        }
                    });
                    timeSelectDialog2.show();
                    break;
                default:
                    XHSPUtil.put("limitTag_grade_tab", leftHeadTagStr);
                    leftHeadAdapter.setSelectText(leftHeadTagStr);
                    ((GradeTablePresenter) presenter).limitWorkListData("", GetTimeUtil.getLimitMs(leftHeadTagStr), 0);

                    changeHeadLimitName((String) adapter.getData().get(position));
                    break;
            }
        }
    }

    /**
     * Sort keys chosen by sortOnClick and dispatched in showSoredEndImg. They are compared only in
     * that switch, so each value just has to differ from the others.
     */
    private static final int COMPARE_BY_ACHIEVEMENT = 288;//平均成绩

    private static final int COMPARE_BY_ERROR_CORRECTION = 289;

    private static final int COMPARE_BY_CHECKSCORE = 290;// 平均用时

    private static final int COMPARE_BY_AVGSCORE = 291; //乱做

    private static final int COMPARE_BY_DUPLICATE_DO_TIME = 292;

    private static final int COMPARE_BY_ERROR_QUESTION = 293;

    private static final int COMPARE_BY_MODIFY_COUNT = 294;

    private static final int COMPARE_BY_RANDOM_CORRECTION = 295;

    private static final int COMPARE_BY_LATE_SUBMIT = 296;

    private static final int COMPARE_BY_UN_REVISING = 297;

    private static final int COMPARE_BY_SUBMIT_STATICS = 304;

    private static final int COMPARE_BY_ERROR_RATE = 305;

    /**
     * Current scene. It starts at 0, the scene popup items set it, and initClassList puts it back
     * to TYPE_BROWSE_ALL when it discards the popup.
     */
    private int browseType = 0;


    /**
     * Presenter callback with new table data. Missing details or a missing row list show an empty
     * table in the overview layout; the earlier classWorkDetails and summary numbers stay.
     * Otherwise the adapter returns to the overview type and student-number mode 0. The rows, the
     * overview headers, the summary values and the bottom cells then follow.
     */
    @Override
    public void showStudentInfo(StudentPerformanceGradeTable classWorkDetails) {
        if (classWorkDetails == null || classWorkDetails.getStuWorkStatics() == null) {
            initClassList(new ArrayList<>());
            selectShowTitle(1);
            showBottom(1);
            return;
        }
        this.classWorkDetails = classWorkDetails;
        if (gradeAdapter != null) {
            gradeAdapter.setType(GradeTableAdapter.TYPE_BROWSE_ALL);
            gradeAdapter.setStudentNoType(0);
        }
        // initClassList must run before showBottom, because showBottom sorts stuWorkStatics, which
        // initClassList assigns.
        initClassList(classWorkDetails.getStuWorkStatics());

        selectShowTitle(1);
        initClassPerformance(classWorkDetails);
        showBottom(1);

    }

    /**
     * Rows last given to initClassList and to the adapter; null before the first data. sortOnClick
     * returns early while it is null or empty.
     */
    List<StudentWorkStatics> stuWorkStatics;
    StudentPerformanceGradeTable classWorkDetails;

    /**
     * Stores the rows, applies the default CompareByAchievement(false) order and sets stuNoTv's
     * tag to false. The first call builds the adapter with its listeners, the proof flag from
     * statisticView and a footer whose tv_lookMore is hidden. Later calls refresh the flag and
     * swap the data. Any scene popup is then discarded, and the table or the empty view is shown.
     */
    @Override
    public void initClassList(List<StudentWorkStatics> stuWorkStatics) {
        this.stuWorkStatics = stuWorkStatics;
        Collections.sort(stuWorkStatics, new CompareByAchievement(false));
        stuNoTv.setTag(false);
        if (gradeAdapter == null) {
            gradeAdapter = new GradeTableAdapter(GradeTableAdapter.TYPE_BROWSE_ALL, R.layout.item_grade_table3, stuWorkStatics);
            gradeAdapter.setOnItemClickListener(mOnItemClickListener);
            gradeAdapter.setOnItemChildLongClickListener(mOnItemChildLongClickListener);
            gradeAdapter.setOnMessageClickListener(this);
            if (null != statisticView) {
                gradeAdapter.setIsAllNeedProof(statisticView.isAllNoNeedProof());
            }
            // The footer is added once, since this branch runs only when the adapter is first
            // built.
            View footerView = LayoutInflater.from(this).inflate(R.layout.item_exam_pk_footer, null, false);
            if (footerView != null) {
                footerView.findViewById(R.id.tv_lookMore).setVisibility(View.GONE);
                gradeAdapter.addFooterView(footerView);
            }
            recyclerview.setAdapter(gradeAdapter);
        } else {
            if (null != statisticView) {
                gradeAdapter.setIsAllNeedProof(statisticView.isAllNoNeedProof());
            }
            gradeAdapter.setNewData(stuWorkStatics);
        }
        // When a popup exists, discarding it also resets browseType to overview. This matches the
        // overview layout that showStudentInfo applies next.
        if (studentPerformancePopupWindow != null) {
            browseType = GradeTableAdapter.TYPE_BROWSE_ALL;
            studentPerformancePopupWindow.dismiss();
            studentPerformancePopupWindow = null;
            sppwView = null;
        }
        // 显示底部
        if (Utils.isListEmpty(stuWorkStatics) || !statisticView.hasContent()) {
            layoutIndex.setVisibility(View.GONE);
            recyclerview.setVisibility(View.GONE);
            llGradeTableBottom.setVisibility(View.GONE);
            flEmptyView.setVisibility(View.VISIBLE);
        } else {
            layoutIndex.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.VISIBLE);
            llGradeTableBottom.setVisibility(View.VISIBLE);
            flEmptyView.setVisibility(View.GONE);
        }
    }


    /**
     * A row tap opens the student statistics screen. Name, id and dataBean are filled only for a
     * real item. The presenter's useful work ids are added when the set is non-empty, in the set's
     * iteration order. The class id falls back to 0 when no class is chosen.
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            StudentWorkStatics studentWorkStatics = ((GradeTableAdapter) adapter).getItem(position);
            StudentDataStaticsticBean bean = new StudentDataStaticsticBean();
            if (null != studentWorkStatics) {// 过滤头部、尾部事件
                bean.setStudentName(studentWorkStatics.getUserName());
                bean.setStudentId(studentWorkStatics.getUserId());
                bean.setDataBean(dataBean);
            }
            Set<String> userfulLeftWorkIdSet = ((GradeTablePresenter) presenter).getUserfulLeftWorkIdSet();
            if (!Utils.isListEmpty(userfulLeftWorkIdSet)) {
                bean.setWorkIds(new ArrayList<>(userfulLeftWorkIdSet));
            }

            long id = 0;
            if (null != mCheckedGradeTableGroup) {
                id = mCheckedGradeTableGroup.getClazzId();
            }
            RouteManager.toStudentDataStatistic(GradeTableActivity.this, bean, id);
        }
    };

    /**
     * Returns false, leaving long presses on row children unconsumed.
     */
    private OnItemChildLongClickListener mOnItemChildLongClickListener = new OnItemChildLongClickListener() {
        @Override
        public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            return false;
        }
    };

    /**
     * Debounced by the OnClickHelper variant that shows a tip, then opens the response dialog for
     * that student's id and name.
     */
    @Override
    public void onMessageClick(long id, String name) {
        if (OnClickHelper.isFastDoubleClickShowTips()) return;
        CommonUtil.showSentResponseDialog(this, id, name);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Sets the summary cells, their dividers and the scene label for a browse type, then applies
     * that scene's default sort. Types 1 to 4 pass isFirst true, so the direction comes from the
     * argument rather than the header tag. Type 5 calls sortBtUnEmendTimes, which reads
     * tvModifyCount's tag, so its direction alternates each time scene 5 is entered. Other values
     * change nothing.
     */
    private void showBottom(int type) {
        switch (type) {
            // Overview shows the average, average time, unpaid and unfinished cells.
            // sortAchievement(true, true) shows the descending arrow, sorts with
            // CompareByAchievement(false) and leaves stuNoTv's tag false.
            case 1://总览
                llAverage.setVisibility(View.VISIBLE);
                viewAverageLine.setVisibility(View.VISIBLE);
                viewAvgUseTimeLine.setVisibility(View.VISIBLE);
                viewNotPaidLine.setVisibility(View.VISIBLE);
                viewAvgWrongTopicLine.setVisibility(View.GONE);
                viewNotFinishedLine.setVisibility(View.GONE);
                viewDisorderlyConductLine.setVisibility(View.GONE);
                viewPlagiarismLine.setVisibility(View.GONE);
                viewRandomCheckNumLine.setVisibility(View.GONE);
                viewUnCorrectEmendNumLine.setVisibility(View.GONE);
                viewDisorderlyProofreadingLine.setVisibility(View.GONE);

                llAvgUseTime.setVisibility(View.VISIBLE);
                llNotPaid.setVisibility(View.VISIBLE);
                llAvgWrongTopic.setVisibility(View.GONE);
                llNotFinished.setVisibility(View.VISIBLE);
                llDisorderlyConduct.setVisibility(View.GONE);
                llPlagiarism.setVisibility(View.GONE);
                llRandomCheckNum.setVisibility(View.GONE);
                llUnCorrectEmendNum.setVisibility(View.GONE);
                llDisorderlyProofreading.setVisibility(View.GONE);
                tvSceneState.setText("概览");

                sortAchievement(true, true);
                break;
            // Proofreading shows the average, random check and disorderly proofreading cells.
            // randomCorrectionSort(true, false) shows the descending arrow, sorts with
            // CompareByRandomCorrection(false) and sets that header's tag to true.
            case 3://校对
                llAverage.setVisibility(View.VISIBLE);
                viewAverageLine.setVisibility(View.VISIBLE);
                viewAvgUseTimeLine.setVisibility(View.GONE);
                viewNotPaidLine.setVisibility(View.GONE);
                viewAvgWrongTopicLine.setVisibility(View.GONE);
                viewNotFinishedLine.setVisibility(View.GONE);
                viewDisorderlyConductLine.setVisibility(View.GONE);
                viewPlagiarismLine.setVisibility(View.GONE);
                viewRandomCheckNumLine.setVisibility(View.VISIBLE);
                viewUnCorrectEmendNumLine.setVisibility(View.GONE);
                viewDisorderlyProofreadingLine.setVisibility(View.VISIBLE);

                llAvgUseTime.setVisibility(View.GONE);
                llNotPaid.setVisibility(View.GONE);
                llAvgWrongTopic.setVisibility(View.GONE);
                llNotFinished.setVisibility(View.GONE);
                llDisorderlyConduct.setVisibility(View.GONE);
                llPlagiarism.setVisibility(View.GONE);
                llRandomCheckNum.setVisibility(View.VISIBLE);
                llUnCorrectEmendNum.setVisibility(View.GONE);
                llDisorderlyProofreading.setVisibility(View.VISIBLE);
                tvSceneState.setText("抓校对");

                randomCorrectionSort(true, false);
                break;
            // Random-do shows the average, average time, disorderly conduct and plagiarism cells,
            // with CompareByRandomDo(false) as the starting order.
            case 2://乱做
                llAverage.setVisibility(View.VISIBLE);
                viewAverageLine.setVisibility(View.VISIBLE);
                viewAvgUseTimeLine.setVisibility(View.VISIBLE);
                viewNotPaidLine.setVisibility(View.GONE);
                viewAvgWrongTopicLine.setVisibility(View.GONE);
                viewNotFinishedLine.setVisibility(View.GONE);
                viewDisorderlyConductLine.setVisibility(View.GONE);
                viewPlagiarismLine.setVisibility(View.VISIBLE);
                viewRandomCheckNumLine.setVisibility(View.VISIBLE);
                viewUnCorrectEmendNumLine.setVisibility(View.GONE);
                viewDisorderlyProofreadingLine.setVisibility(View.GONE);

                llAvgUseTime.setVisibility(View.VISIBLE);
                llNotPaid.setVisibility(View.GONE);
                llAvgWrongTopic.setVisibility(View.GONE);
                llNotFinished.setVisibility(View.GONE);
                llDisorderlyConduct.setVisibility(View.VISIBLE);
                llPlagiarism.setVisibility(View.VISIBLE);
                llRandomCheckNum.setVisibility(View.GONE);
                llUnCorrectEmendNum.setVisibility(View.GONE);
                llDisorderlyProofreading.setVisibility(View.GONE);
                tvSceneState.setText("抓乱做");

                sortRandomDo(true, false);
                break;
            // Revision shows only the average wrong topic and unfinished cells; the average cell
            // is hidden too.
            case 5:
                llAverage.setVisibility(View.GONE);
                viewAverageLine.setVisibility(View.GONE);
                viewAvgUseTimeLine.setVisibility(View.GONE);
                viewNotPaidLine.setVisibility(View.GONE);
                viewAvgWrongTopicLine.setVisibility(View.VISIBLE);
                viewNotFinishedLine.setVisibility(View.VISIBLE);
                viewDisorderlyConductLine.setVisibility(View.GONE);
                viewPlagiarismLine.setVisibility(View.GONE);
                viewRandomCheckNumLine.setVisibility(View.GONE);
                viewUnCorrectEmendNumLine.setVisibility(View.GONE);
                viewDisorderlyProofreadingLine.setVisibility(View.GONE);

                llAvgUseTime.setVisibility(View.GONE);
                llNotPaid.setVisibility(View.GONE);
                llAvgWrongTopic.setVisibility(View.VISIBLE);
                llNotFinished.setVisibility(View.VISIBLE);
                llDisorderlyConduct.setVisibility(View.GONE);
                llPlagiarism.setVisibility(View.GONE);
                llRandomCheckNum.setVisibility(View.GONE);
                llUnCorrectEmendNum.setVisibility(View.GONE);
                llDisorderlyProofreading.setVisibility(View.GONE);
                tvSceneState.setText("抓订正");
                sortBtUnEmendTimes();

                break;
            // Submission shows the average, unpaid and un-correct-emend cells, with
            // CompareBySubmitStatics(false) as the starting order.
            case 4:
                llAverage.setVisibility(View.VISIBLE);
                viewAverageLine.setVisibility(View.VISIBLE);
                viewAvgUseTimeLine.setVisibility(View.GONE);
                viewNotPaidLine.setVisibility(View.VISIBLE);
                viewAvgWrongTopicLine.setVisibility(View.GONE);
                viewNotFinishedLine.setVisibility(View.GONE);
                viewDisorderlyConductLine.setVisibility(View.GONE);
                viewPlagiarismLine.setVisibility(View.GONE);
                viewRandomCheckNumLine.setVisibility(View.GONE);
                viewUnCorrectEmendNumLine.setVisibility(View.VISIBLE);
                viewDisorderlyProofreadingLine.setVisibility(View.GONE);

                llAvgUseTime.setVisibility(View.GONE);
                llNotPaid.setVisibility(View.VISIBLE);
                llAvgWrongTopic.setVisibility(View.GONE);
                llNotFinished.setVisibility(View.GONE);
                llDisorderlyConduct.setVisibility(View.GONE);
                llPlagiarism.setVisibility(View.GONE);
                llRandomCheckNum.setVisibility(View.GONE);
                llUnCorrectEmendNum.setVisibility(View.VISIBLE);
                llDisorderlyProofreading.setVisibility(View.GONE);
                tvSceneState.setText("抓上交");

                submitStaticsSort(true, false);
                break;

            default:
                break;
        }
    }

    /**
     * Copies the summary numbers into the bottom cells. A zero average score or average check
     * score prints 0 instead of 0.0, so 86.5 prints 86.5 and 0.0 prints 0. Cells and their sources
     * pair as: not finished from unEmendNum, un-correct-emend from delayNum, disorderly
     * proofreading from randomCheckNum, random check from avgCheckWrongScore.
     */
    private void initClassPerformance(StudentPerformanceGradeTable table) {
        tvAverage.setText(table.getAvgScore() == 0.0 ? "0" : "" + table.getAvgScore());
        tvAvgUseTime.setText(TimeUtil.secToTimeHmCN(table.getAvgCostTime()));
        tvNotPaid.setText("" + table.getUnHandInNum());
        tvNotFinished.setText("" + table.getUnEmendNum());
        tvAvgWrongTopic.setText("" + table.getAvgWrongTopic());
        tvDisorderlyConduct.setText("" + table.getRandomDoNum());
        tvPlagiarism.setText("" + table.getDuplicateDoNum());
        tvRandomCheckNum.setText(table.getAvgCheckWrongScore() != 0.0 ? "" + table.getAvgCheckWrongScore() : "0");
        tvUnCorrectEmendNum.setText("" + table.getDelayNum());
        tvDisorderlyProofreading.setText("" + table.getRandomCheckNum());
    }

    /**
     * Header taps are dropped when flagged as a fast repeat or when there are no rows. Otherwise
     * the tap is mapped to a sort key and handed to showSoredEndImg.
     */
    @OnClick({R.id.stu_no, R.id.checkScore, R.id.avgscore, R.id.random_do_ll_tv, R.id.duplicate_do_times_tv,
            R.id.error_question_tv, R.id.modify_count, R.id.random_correction_tv, R.id.late_submit_tv, R.id.un_revising_tv, R.id.error_rate_tv,
            R.id.error_correction_tv
    })
    public void sortOnClick(View view) {
        if (OnClickHelper.isFastDoubleClick(1000) || stuWorkStatics == null || stuWorkStatics.size() == 0)
            return;
        // Stays 0 only for an id outside the switch. showSoredEndImg then sorts nothing but still
        // resets the student-number mode.
        int type = 0;
        switch (view.getId()) {
            case R.id.stu_no:
                type = COMPARE_BY_ACHIEVEMENT;
                break;
            case R.id.checkScore:
                type = COMPARE_BY_CHECKSCORE;
                break;
            case R.id.random_do_ll_tv:
                type = COMPARE_BY_AVGSCORE;
                break;
            case R.id.duplicate_do_times_tv:
                type = COMPARE_BY_DUPLICATE_DO_TIME;
                break;
            case R.id.error_question_tv:
                type = COMPARE_BY_ERROR_QUESTION;
                break;
            case R.id.modify_count:
                type = COMPARE_BY_MODIFY_COUNT;
                break;
            case R.id.random_correction_tv:
                type = COMPARE_BY_RANDOM_CORRECTION;
                break;
            case R.id.late_submit_tv:
                type = COMPARE_BY_LATE_SUBMIT;
                break;
            case R.id.un_revising_tv:
                type = COMPARE_BY_UN_REVISING;
                break;
            case R.id.error_correction_tv:
                type = COMPARE_BY_ERROR_CORRECTION;
                break;
            case R.id.avgscore:
                type = COMPARE_BY_SUBMIT_STATICS;
                break;
            case R.id.error_rate_tv:
                type = COMPARE_BY_ERROR_RATE;
                break;

        } // 按所点击项进行排序
        showSoredEndImg(type);
    }

    /**
     * Applies one column sort. The inline cases and the helper methods share a pattern. They read
     * the header tag (null counts as false), show the ascending arrow for true and the descending
     * arrow for false, and store the opposite. They then sort with the comparator given the old
     * value and reset the other columns. Worked example for error rate: the first tap reads null,
     * shows the descending arrow, stores true and sorts with CompareByErrorRate(false). The second
     * tap shows the ascending arrow, stores false and uses CompareByErrorRate(true).
     */
    public void showSoredEndImg(int type) {
        Boolean tag = false;
        switch (type) {
            case COMPARE_BY_ACHIEVEMENT:
                sortAchievement(false, tag);
                break;
            case COMPARE_BY_CHECKSCORE:
                // Check-score toggle. Its arrow is timeSortImg and its comparator is
                // CompareByAverageTime.
                tag = (Boolean) tvCheckScore.getTag();
                if (null == tag) tag = false;
                if (tag) {
                    timeSortImg.setImageResource(R.mipmap.ic_sort_asc);
                } else {
                    timeSortImg.setImageResource(R.mipmap.ic_sort_desc);
                }
                tvCheckScore.setTag(!tag);
                Collections.sort(stuWorkStatics, new CompareByAverageTime(tag));
                nameNoTv.setTextColor(getResources().getColor(R.color.gray));
                achievementSortImg.setImageResource(R.mipmap.ic_sort_normal);

                avgscoreImg.setImageResource(R.mipmap.ic_sort_normal);

                tvAvgScore.setTag(false);
                stuNoTv.setTag(true);
                errorRateTv.setTag(false);
                errorRateImg.setImageResource(R.mipmap.ic_sort_normal);

                errorCorrectionTv.setTag(false);
                errorCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);

                randomDoLlTv.setTag(false);
                randomDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

                duplicateDoLlTv.setTag(false);
                duplicateDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

                errorQuestionTv.setTag(false);
                errorQuestionImg.setImageResource(R.mipmap.ic_sort_normal);

                tvModifyCount.setTag(false);
                tvModifyCountImg.setImageResource(R.mipmap.ic_sort_normal);

                randomCorrectionTv.setTag(false);
                randomCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);

                lateSubmitTv.setTag(false);
                lateSubmitImg.setImageResource(R.mipmap.ic_sort_normal);
                break;
            case COMPARE_BY_ERROR_CORRECTION:
                // Error-correction toggle, sorted by CompareByErrorCorrection.
                tag = (Boolean) errorCorrectionTv.getTag();
                if (null == tag) tag = false;
                if (tag) {
                    errorCorrectionImg.setImageResource(R.mipmap.ic_sort_asc);
                } else {
                    errorCorrectionImg.setImageResource(R.mipmap.ic_sort_desc);
                }
                errorCorrectionTv.setTag(!tag);
                Collections.sort(stuWorkStatics, new CompareByErrorCorrection(tag));

                nameNoTv.setTextColor(getResources().getColor(R.color.gray));
                achievementSortImg.setImageResource(R.mipmap.ic_sort_normal);
                timeSortImg.setImageResource(R.mipmap.ic_sort_normal);

                avgscoreImg.setImageResource(R.mipmap.ic_sort_normal);

                tvAvgScore.setTag(false);
                stuNoTv.setTag(true);
                errorRateTv.setTag(false);
                errorRateImg.setImageResource(R.mipmap.ic_sort_normal);
                tvCheckScore.setTag(false);
                avgscoreImg.setImageResource(R.mipmap.ic_sort_normal);

                randomDoLlTv.setTag(false);
                randomDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

                duplicateDoLlTv.setTag(false);
                duplicateDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

                errorQuestionTv.setTag(false);
                errorQuestionImg.setImageResource(R.mipmap.ic_sort_normal);

                tvModifyCount.setTag(false);
                tvModifyCountImg.setImageResource(R.mipmap.ic_sort_normal);

                randomCorrectionTv.setTag(false);
                randomCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);
                lateSubmitTv.setTag(false);
                lateSubmitImg.setImageResource(R.mipmap.ic_sort_normal);

                break;
            case COMPARE_BY_AVGSCORE:
                // The delegating cases pass isFirst false, so each helper reads its own header
                // tag.
                sortRandomDo(false, tag);
                break;
            case COMPARE_BY_DUPLICATE_DO_TIME:
                sortDuplicateDo(false, tag);
                break;
            case COMPARE_BY_ERROR_QUESTION:
                // Error-question toggle, sorted by CompareByErrorQuestion.
                tag = (Boolean) errorQuestionTv.getTag();
                if (null == tag) tag = false;
                if (tag) {
                    errorQuestionImg.setImageResource(R.mipmap.ic_sort_asc);
                } else {
                    errorQuestionImg.setImageResource(R.mipmap.ic_sort_desc);
                }
                errorQuestionTv.setTag(!tag);
                Collections.sort(stuWorkStatics, new CompareByErrorQuestion(tag));

                nameNoTv.setTextColor(getResources().getColor(R.color.gray));
                achievementSortImg.setImageResource(R.mipmap.ic_sort_normal);
                timeSortImg.setImageResource(R.mipmap.ic_sort_normal);

                stuNoTv.setTag(true);
                tvCheckScore.setTag(false);
                errorRateTv.setTag(false);
                errorRateImg.setImageResource(R.mipmap.ic_sort_normal);
                errorCorrectionTv.setTag(false);
                errorCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);

                tvAvgScore.setTag(false);
                avgscoreImg.setImageResource(R.mipmap.ic_sort_normal);
                randomDoLlTv.setTag(false);
                randomDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

                duplicateDoLlTv.setTag(false);
                duplicateDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

                tvModifyCount.setTag(false);
                tvModifyCountImg.setImageResource(R.mipmap.ic_sort_normal);

                randomCorrectionTv.setTag(false);
                randomCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);

                lateSubmitTv.setTag(false);
                lateSubmitImg.setImageResource(R.mipmap.ic_sort_normal);

                break;
            case COMPARE_BY_MODIFY_COUNT:
                sortBtUnEmendTimes();
                break;
            case COMPARE_BY_RANDOM_CORRECTION:
                randomCorrectionSort(false, tag);
                break;
            case COMPARE_BY_LATE_SUBMIT:
                // Late-submit toggle, sorted by CompareByDelayTimes.
                tag = (Boolean) lateSubmitTv.getTag();
                if (null == tag) tag = false;
                if (tag) {
                    lateSubmitImg.setImageResource(R.mipmap.ic_sort_asc);
                } else {
                    lateSubmitImg.setImageResource(R.mipmap.ic_sort_desc);
                }
                lateSubmitTv.setTag(!tag);
                Collections.sort(stuWorkStatics, new CompareByDelayTimes(tag));
                nameNoTv.setTextColor(getResources().getColor(R.color.gray));
                achievementSortImg.setImageResource(R.mipmap.ic_sort_normal);
                timeSortImg.setImageResource(R.mipmap.ic_sort_normal);

                stuNoTv.setTag(true);
                tvCheckScore.setTag(false);
                errorRateTv.setTag(false);
                errorRateImg.setImageResource(R.mipmap.ic_sort_normal);
                errorCorrectionTv.setTag(false);
                errorCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);

                tvAvgScore.setTag(false);
                avgscoreImg.setImageResource(R.mipmap.ic_sort_normal);
                randomDoLlTv.setTag(false);
                randomDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

                duplicateDoLlTv.setTag(false);
                duplicateDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

                errorQuestionTv.setTag(false);
                errorQuestionImg.setImageResource(R.mipmap.ic_sort_normal);

                tvModifyCount.setTag(false);
                tvModifyCountImg.setImageResource(R.mipmap.ic_sort_normal);

                randomCorrectionTv.setTag(false);
                randomCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);
                break;
            case COMPARE_BY_UN_REVISING:
                unReivingSort(false, tag);
                break;
            case COMPARE_BY_SUBMIT_STATICS:
                submitStaticsSort(false, tag);
                break;
            case COMPARE_BY_ERROR_RATE:
                // Error-rate toggle, sorted by CompareByErrorRate.
                tag = (Boolean) errorRateTv.getTag();
                if (null == tag) tag = false;
                if (tag) {
                    errorRateImg.setImageResource(R.mipmap.ic_sort_asc);
                } else {
                    errorRateImg.setImageResource(R.mipmap.ic_sort_desc);
                }
                errorRateTv.setTag(!tag);
                Collections.sort(stuWorkStatics, new CompareByErrorRate(tag));
                nameNoTv.setTextColor(getResources().getColor(R.color.gray));
                achievementSortImg.setImageResource(R.mipmap.ic_sort_normal);
                timeSortImg.setImageResource(R.mipmap.ic_sort_normal);

                stuNoTv.setTag(true);
                errorCorrectionTv.setTag(false);
                errorCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);
                tvCheckScore.setTag(false);
                avgscoreImg.setImageResource(R.mipmap.ic_sort_normal);

                tvAvgScore.setTag(false);
                randomDoLlTv.setTag(false);
                randomDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

                duplicateDoLlTv.setTag(false);
                duplicateDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

                errorQuestionTv.setTag(false);
                errorQuestionImg.setImageResource(R.mipmap.ic_sort_normal);

                tvModifyCount.setTag(false);
                tvModifyCountImg.setImageResource(R.mipmap.ic_sort_normal);

                randomCorrectionTv.setTag(false);
                randomCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);
                lateSubmitTv.setTag(false);
                lateSubmitImg.setImageResource(R.mipmap.ic_sort_normal);
                break;
        }
        // Any column sort leaves student-number mode, so the adapter returns to mode 0 and redraws
        // with the new order.
        if (null != gradeAdapter) {
            gradeAdapter.setStudentNoType(0);
            gradeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles the modify-count column. It also resets the un-revising column, which shares scene 5
     * with it. Both that column's header and scene 5's entry sort use it.
     */
    private void sortBtUnEmendTimes() {
        Boolean tag;
        tag = (Boolean) tvModifyCount.getTag();
        if (null == tag) tag = false;
        if (tag) {
            tvModifyCountImg.setImageResource(R.mipmap.ic_sort_asc);
        } else {
            tvModifyCountImg.setImageResource(R.mipmap.ic_sort_desc);
        }
        tvModifyCount.setTag(!tag);
        Collections.sort(stuWorkStatics, new CompareByModifyCount(tag));
        nameNoTv.setTextColor(getResources().getColor(R.color.gray));
        achievementSortImg.setImageResource(R.mipmap.ic_sort_normal);
        timeSortImg.setImageResource(R.mipmap.ic_sort_normal);

        stuNoTv.setTag(true);
        tvCheckScore.setTag(false);
        errorRateTv.setTag(false);
        errorRateImg.setImageResource(R.mipmap.ic_sort_normal);
        errorCorrectionTv.setTag(false);
        errorCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);

        tvAvgScore.setTag(false);
        avgscoreImg.setImageResource(R.mipmap.ic_sort_normal);
        randomDoLlTv.setTag(false);
        randomDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

        duplicateDoLlTv.setTag(false);
        duplicateDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

        errorQuestionTv.setTag(false);
        errorQuestionImg.setImageResource(R.mipmap.ic_sort_normal);

        randomCorrectionTv.setTag(false);
        randomCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);
        lateSubmitTv.setTag(false);
        lateSubmitImg.setImageResource(R.mipmap.ic_sort_normal);

        unRevisingImg.setImageResource(R.mipmap.ic_sort_normal);
        unRevisingTv.setTag(false);
    }

    /**
     * Uses the opposite arrow convention from the other columns: a true tag shows the descending
     * arrow and sorts with CompareByAchievement(false). With isFirst false it reads stuNoTv's tag,
     * which initClassList initialises and the other sorts set to true. For example, a true tag
     * gives the descending arrow and stores false. The next tap then gives the ascending arrow and
     * CompareByAchievement(true).
     */
    private void sortAchievement(boolean isFirst, boolean asc) {
        Boolean tag;
        if (isFirst) {
            tag = asc;
        } else {
            tag = (Boolean) stuNoTv.getTag();
        }
        if (tag) {
            achievementSortImg.setImageResource(R.mipmap.ic_sort_desc);
        } else {
            achievementSortImg.setImageResource(R.mipmap.ic_sort_asc);
        }
        stuNoTv.setTag(!tag);
        Collections.sort(stuWorkStatics, new CompareByAchievement(!tag));
        avgscoreImg.setImageResource(R.mipmap.ic_sort_normal);
        nameNoTv.setTextColor(getResources().getColor(R.color.gray));

        timeSortImg.setImageResource(R.mipmap.ic_sort_normal);
        tvAvgScore.setTag(false);
        tvCheckScore.setTag(false);
        errorRateTv.setTag(false);
        errorRateImg.setImageResource(R.mipmap.ic_sort_normal);
        errorCorrectionTv.setTag(false);
        errorCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);


        randomDoLlTv.setTag(false);
        randomDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

        duplicateDoLlTv.setTag(false);
        duplicateDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

        errorQuestionTv.setTag(false);
        errorQuestionImg.setImageResource(R.mipmap.ic_sort_normal);

        tvModifyCount.setTag(false);
        tvModifyCountImg.setImageResource(R.mipmap.ic_sort_normal);

        randomCorrectionTv.setTag(false);
        randomCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);

        lateSubmitTv.setTag(false);
        lateSubmitImg.setImageResource(R.mipmap.ic_sort_normal);
    }

    /**
     * Toggles the un-revising column through its own tag. Its only call is from the header, with
     * isFirst false.
     */
    private void unReivingSort(boolean isFirst, boolean asc) {
        Boolean tag;
        if (isFirst) {
            tag = asc;
        } else {
            tag = (Boolean) unRevisingTv.getTag();
        }
        if (null == tag) tag = false;
        if (tag) {
            unRevisingImg.setImageResource(R.mipmap.ic_sort_asc);
        } else {
            unRevisingImg.setImageResource(R.mipmap.ic_sort_desc);
        }
        unRevisingTv.setTag(!tag);
        Collections.sort(stuWorkStatics, new CompareByUnRevising(tag));
        achievementSortImg.setImageResource(R.mipmap.ic_sort_normal);
        nameNoTv.setTextColor(getResources().getColor(R.color.gray));

        timeSortImg.setImageResource(R.mipmap.ic_sort_normal);
        stuNoTv.setTag(true);
        tvCheckScore.setTag(false);
        errorRateTv.setTag(false);
        errorRateImg.setImageResource(R.mipmap.ic_sort_normal);
        errorCorrectionTv.setTag(false);
        errorCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);

        tvAvgScore.setTag(false);
        avgscoreImg.setImageResource(R.mipmap.ic_sort_normal);
        randomDoLlTv.setTag(false);
        randomDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

        duplicateDoLlTv.setTag(false);
        duplicateDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

        errorQuestionTv.setTag(false);
        errorQuestionImg.setImageResource(R.mipmap.ic_sort_normal);

        tvModifyCount.setTag(false);
        tvModifyCountImg.setImageResource(R.mipmap.ic_sort_normal);

        randomCorrectionTv.setTag(false);
        randomCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);
    }

    /**
     * Toggles the column whose tag lives on tvAvgScore, sorting with CompareBySubmitStatics. Scene
     * 4 starts it from a fixed descending state, while the header uses the stored tag.
     */
    private void submitStaticsSort(boolean isFirst, boolean asc) {
        Boolean tag;
        if (isFirst) {
            tag = asc;
        } else {
            tag = (Boolean) tvAvgScore.getTag();
        }
        if (null == tag) tag = false;
        if (tag) {
            avgscoreImg.setImageResource(R.mipmap.ic_sort_asc);
        } else {
            avgscoreImg.setImageResource(R.mipmap.ic_sort_desc);
        }
        tvAvgScore.setTag(!tag);
        Collections.sort(stuWorkStatics, new CompareBySubmitStatics(tag));
        achievementSortImg.setImageResource(R.mipmap.ic_sort_normal);
        nameNoTv.setTextColor(getResources().getColor(R.color.gray));

        timeSortImg.setImageResource(R.mipmap.ic_sort_normal);
        stuNoTv.setTag(true);
        tvCheckScore.setTag(false);
        errorRateTv.setTag(false);
        errorRateImg.setImageResource(R.mipmap.ic_sort_normal);
        errorCorrectionTv.setTag(false);
        errorCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);

        randomDoLlTv.setTag(false);
        randomDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

        duplicateDoLlTv.setTag(false);
        duplicateDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

        errorQuestionTv.setTag(false);
        errorQuestionImg.setImageResource(R.mipmap.ic_sort_normal);

        tvModifyCount.setTag(false);
        tvModifyCountImg.setImageResource(R.mipmap.ic_sort_normal);

        randomCorrectionTv.setTag(false);
        randomCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);

        lateSubmitTv.setTag(false);
        lateSubmitImg.setImageResource(R.mipmap.ic_sort_normal);
    }

    /**
     * Same toggle for the random-correction column. Both its header and scene 3's entry sort use
     * it.
     */
    private void randomCorrectionSort(boolean isFirst, boolean asc) {
        Boolean tag;
        if (isFirst) {
            tag = asc;
        } else {
            tag = (Boolean) randomCorrectionTv.getTag();
        }
        if (null == tag) tag = false;
        if (tag) {
            randomCorrectionImg.setImageResource(R.mipmap.ic_sort_asc);
        } else {
            randomCorrectionImg.setImageResource(R.mipmap.ic_sort_desc);
        }
        randomCorrectionTv.setTag(!tag);
        Collections.sort(stuWorkStatics, new CompareByRandomCorrection(tag));
        nameNoTv.setTextColor(getResources().getColor(R.color.gray));
        achievementSortImg.setImageResource(R.mipmap.ic_sort_normal);

        timeSortImg.setImageResource(R.mipmap.ic_sort_normal);
        stuNoTv.setTag(true);
        tvCheckScore.setTag(false);
        errorRateTv.setTag(false);
        errorRateImg.setImageResource(R.mipmap.ic_sort_normal);
        errorCorrectionTv.setTag(false);
        errorCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);

        tvAvgScore.setTag(false);
        avgscoreImg.setImageResource(R.mipmap.ic_sort_normal);
        randomDoLlTv.setTag(false);
        randomDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

        duplicateDoLlTv.setTag(false);
        duplicateDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

        errorQuestionTv.setTag(false);
        errorQuestionImg.setImageResource(R.mipmap.ic_sort_normal);

        tvModifyCount.setTag(false);
        tvModifyCountImg.setImageResource(R.mipmap.ic_sort_normal);

        lateSubmitTv.setTag(false);
        lateSubmitImg.setImageResource(R.mipmap.ic_sort_normal);
    }

    /**
     * Same toggle for the duplicate-do column, reached only from its header.
     */
    private void sortDuplicateDo(boolean isFirst, boolean asc) {
        Boolean tag;
        if (isFirst) {
            tag = asc;
        } else {
            tag = (Boolean) duplicateDoLlTv.getTag();
        }
        if (null == tag) tag = false;
        if (tag) {
            duplicateDoLlImg.setImageResource(R.mipmap.ic_sort_asc);
        } else {
            duplicateDoLlImg.setImageResource(R.mipmap.ic_sort_desc);
        }
        duplicateDoLlTv.setTag(!tag);
        nameNoTv.setTextColor(getResources().getColor(R.color.gray));
        Collections.sort(stuWorkStatics, new CompareByDuplicateDo(tag));
        achievementSortImg.setImageResource(R.mipmap.ic_sort_normal);

        timeSortImg.setImageResource(R.mipmap.ic_sort_normal);
        stuNoTv.setTag(true);
        tvCheckScore.setTag(false);
        errorRateTv.setTag(false);
        errorRateImg.setImageResource(R.mipmap.ic_sort_normal);
        errorCorrectionTv.setTag(false);
        errorCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);

        tvAvgScore.setTag(false);
        avgscoreImg.setImageResource(R.mipmap.ic_sort_normal);
        randomDoLlTv.setTag(false);
        randomDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

        errorQuestionTv.setTag(false);
        errorQuestionImg.setImageResource(R.mipmap.ic_sort_normal);

        tvModifyCount.setTag(false);
        tvModifyCountImg.setImageResource(R.mipmap.ic_sort_normal);

        randomCorrectionTv.setTag(false);
        randomCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);

        lateSubmitTv.setTag(false);
        lateSubmitImg.setImageResource(R.mipmap.ic_sort_normal);
    }

    /**
     * Same toggle for the random-do column. Both its header and scene 2's entry sort use it.
     */
    private void sortRandomDo(boolean isFirst, boolean asc) {
        Boolean tag;
        if (isFirst) {
            tag = asc;
        } else {
            tag = (Boolean) randomDoLlTv.getTag();
        }
        if (null == tag) tag = false;
        if (tag) {
            randomDoLlImg.setImageResource(R.mipmap.ic_sort_asc);
        } else {
            randomDoLlImg.setImageResource(R.mipmap.ic_sort_desc);
        }
        randomDoLlTv.setTag(!tag);
        Collections.sort(stuWorkStatics, new CompareByRandomDo(tag));
        nameNoTv.setTextColor(getResources().getColor(R.color.gray));

        achievementSortImg.setImageResource(R.mipmap.ic_sort_normal);
        timeSortImg.setImageResource(R.mipmap.ic_sort_normal);
        stuNoTv.setTag(true);
        tvCheckScore.setTag(false);
        errorRateTv.setTag(false);
        errorRateImg.setImageResource(R.mipmap.ic_sort_normal);
        errorCorrectionTv.setTag(false);
        errorCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);

        tvAvgScore.setTag(false);
        avgscoreImg.setImageResource(R.mipmap.ic_sort_normal);
        duplicateDoLlTv.setTag(false);
        duplicateDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

        errorQuestionTv.setTag(false);
        errorQuestionImg.setImageResource(R.mipmap.ic_sort_normal);

        tvModifyCount.setTag(false);
        tvModifyCountImg.setImageResource(R.mipmap.ic_sort_normal);

        randomCorrectionTv.setTag(false);
        randomCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);

        lateSubmitTv.setTag(false);
        lateSubmitImg.setImageResource(R.mipmap.ic_sort_normal);
    }

    /**
     * Back closes the slide menu first, then the scene popup. Only then does it run back() to set
     * the result and finish.
     */
    @Override
    public void onBackPressed() {
        if (null != mSlideMenu && mSlideMenu.isShowMenu()) {
            mSlideMenu.hideMenu();
        } else if (null != studentPerformancePopupWindow && studentPerformancePopupWindow.isShowing()) {
            studentPerformancePopupWindow.dismiss();
        } else {
            back();
        }
    }

    //按浏览类型显示表头各列
    private void selectShowTitle(int type) {
        // The name and response columns are shown for every type, including values that fall to
        // default.
        findViewById(R.id.name_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.response_ll).setVisibility(View.VISIBLE);
        switch (type) {
            // Overview columns are average achievement, check score, error rate, modify count and
            // submit statistics, with the modify-count help icon.
            case 1://总览

                averageAchievementLl.setVisibility(View.VISIBLE);
                averageAchievementLlLines.setVisibility(View.GONE);
                errorCorrectionLl.setVisibility(View.GONE);
                errorCorrectionLlLines.setVisibility(View.GONE);
                checkScoreLl.setVisibility(View.VISIBLE);
                errorRateLl.setVisibility(View.VISIBLE);
                checkScoreLlLines.setVisibility(View.GONE);
                modifyCountLl.setVisibility(View.VISIBLE);
                modifyCountLlLines.setVisibility(View.GONE);
                avgScoreLl.setVisibility(View.VISIBLE);
                avgScoreLlLines.setVisibility(View.GONE);
                errorQuestionLl.setVisibility(View.GONE);
                errorQuestionLlLines.setVisibility(View.GONE);
                randomCorrectionLl.setVisibility(View.GONE);
                randomCorrectionLlLines.setVisibility(View.GONE);
                lateSubmitLl.setVisibility(View.GONE);
                lateSubmitLlLines.setVisibility(View.GONE);
                unRevisingLl.setVisibility(View.GONE);
                unRevisingLlLines.setVisibility(View.GONE);

                randomDoLl.setVisibility(View.GONE);
                randomDoLlLines.setVisibility(View.GONE);
                duplicateDoLl.setVisibility(View.GONE);
                duplicateDoLlLines.setVisibility(View.GONE);

                randomDoQuestionMarkImg.setVisibility(View.GONE);
                duplicateDoQuestionMarkImg.setVisibility(View.GONE);
                randomCorrectionDoQuestionMarkImg.setVisibility(View.GONE);
                modifyCountDoQuestionMarkImg.setVisibility(View.VISIBLE);
                break;
            // Proofreading columns are average achievement, error correction and random
            // correction, with the random-correction help icon.
            case 3://校对
                averageAchievementLl.setVisibility(View.VISIBLE);
                errorCorrectionLl.setVisibility(View.VISIBLE);
                checkScoreLl.setVisibility(View.GONE);
                errorRateLl.setVisibility(View.GONE);
                avgScoreLl.setVisibility(View.GONE);
                errorQuestionLl.setVisibility(View.GONE);
                modifyCountLl.setVisibility(View.GONE);
                randomCorrectionLl.setVisibility(View.VISIBLE);
                lateSubmitLl.setVisibility(View.GONE);
                unRevisingLl.setVisibility(View.GONE);

                randomDoLl.setVisibility(View.GONE);
                randomDoLlLines.setVisibility(View.GONE);
                duplicateDoLl.setVisibility(View.GONE);
                duplicateDoLlLines.setVisibility(View.GONE);

                averageAchievementLlLines.setVisibility(View.GONE);
                errorCorrectionLlLines.setVisibility(View.GONE);
                checkScoreLlLines.setVisibility(View.GONE);
                avgScoreLlLines.setVisibility(View.GONE);
                errorQuestionLlLines.setVisibility(View.GONE);
                modifyCountLlLines.setVisibility(View.GONE);
                randomCorrectionLlLines.setVisibility(View.GONE);
                lateSubmitLlLines.setVisibility(View.GONE);
                unRevisingLlLines.setVisibility(View.GONE);

                randomDoQuestionMarkImg.setVisibility(View.GONE);
                duplicateDoQuestionMarkImg.setVisibility(View.GONE);
                randomCorrectionDoQuestionMarkImg.setVisibility(View.VISIBLE);
                modifyCountDoQuestionMarkImg.setVisibility(View.GONE);
                break;
            // Revision columns are error rate, modify count, error question and un-revising; the
            // average achievement column is hidden.
            case 5://订正
                averageAchievementLl.setVisibility(View.GONE);
                averageAchievementLlLines.setVisibility(View.GONE);
                errorCorrectionLl.setVisibility(View.GONE);
                errorCorrectionLlLines.setVisibility(View.GONE);
                checkScoreLl.setVisibility(View.GONE);
                errorRateLl.setVisibility(View.VISIBLE);
                checkScoreLlLines.setVisibility(View.GONE);
                modifyCountLl.setVisibility(View.VISIBLE);
                modifyCountLlLines.setVisibility(View.GONE);
                avgScoreLl.setVisibility(View.GONE);
                avgScoreLlLines.setVisibility(View.GONE);
                errorQuestionLl.setVisibility(View.VISIBLE);
                errorQuestionLlLines.setVisibility(View.GONE);
                randomCorrectionLl.setVisibility(View.GONE);
                randomCorrectionLlLines.setVisibility(View.GONE);
                lateSubmitLl.setVisibility(View.GONE);
                lateSubmitLlLines.setVisibility(View.GONE);
                unRevisingLl.setVisibility(View.VISIBLE);
                unRevisingLlLines.setVisibility(View.GONE);

                randomDoLl.setVisibility(View.GONE);
                randomDoLlLines.setVisibility(View.GONE);
                duplicateDoLl.setVisibility(View.GONE);
                duplicateDoLlLines.setVisibility(View.GONE);

                randomDoQuestionMarkImg.setVisibility(View.GONE);
                duplicateDoQuestionMarkImg.setVisibility(View.GONE);
                randomCorrectionDoQuestionMarkImg.setVisibility(View.GONE);
                modifyCountDoQuestionMarkImg.setVisibility(View.VISIBLE);
                break;
            // Submission columns are average achievement, submit statistics and late submit, with
            // no help icons.
            case 4://上交
                averageAchievementLl.setVisibility(View.VISIBLE);
                averageAchievementLlLines.setVisibility(View.GONE);
                errorCorrectionLl.setVisibility(View.GONE);
                errorCorrectionLlLines.setVisibility(View.GONE);
                checkScoreLl.setVisibility(View.GONE);
                errorRateLl.setVisibility(View.GONE);
                checkScoreLlLines.setVisibility(View.GONE);
                modifyCountLl.setVisibility(View.GONE);
                modifyCountLlLines.setVisibility(View.GONE);
                avgScoreLl.setVisibility(View.VISIBLE);
                avgScoreLlLines.setVisibility(View.GONE);
                errorQuestionLl.setVisibility(View.GONE);
                errorQuestionLlLines.setVisibility(View.GONE);
                randomCorrectionLl.setVisibility(View.GONE);
                randomCorrectionLlLines.setVisibility(View.GONE);
                lateSubmitLl.setVisibility(View.VISIBLE);
                lateSubmitLlLines.setVisibility(View.GONE);
                unRevisingLl.setVisibility(View.GONE);
                unRevisingLlLines.setVisibility(View.GONE);
                randomDoLl.setVisibility(View.GONE);
                randomDoLlLines.setVisibility(View.GONE);
                duplicateDoLl.setVisibility(View.GONE);
                duplicateDoLlLines.setVisibility(View.GONE);

                randomDoQuestionMarkImg.setVisibility(View.GONE);
                duplicateDoQuestionMarkImg.setVisibility(View.GONE);
                randomCorrectionDoQuestionMarkImg.setVisibility(View.GONE);
                modifyCountDoQuestionMarkImg.setVisibility(View.GONE);
                break;
            // Random-do columns are average achievement, check score, error rate, random do and
            // duplicate do, with both of their help icons.
            case 2://乱做
                averageAchievementLl.setVisibility(View.VISIBLE);
                checkScoreLl.setVisibility(View.VISIBLE);
                errorRateLl.setVisibility(View.VISIBLE);
                errorCorrectionLl.setVisibility(View.GONE);
                avgScoreLl.setVisibility(View.GONE);
                errorQuestionLl.setVisibility(View.GONE);
                modifyCountLl.setVisibility(View.GONE);
                randomCorrectionLl.setVisibility(View.GONE);
                lateSubmitLl.setVisibility(View.GONE);
                unRevisingLl.setVisibility(View.GONE);

                randomDoLl.setVisibility(View.VISIBLE);
                randomDoLlLines.setVisibility(View.GONE);
                duplicateDoLl.setVisibility(View.VISIBLE);
                duplicateDoLlLines.setVisibility(View.GONE);
                averageAchievementLlLines.setVisibility(View.GONE);
                checkScoreLlLines.setVisibility(View.GONE);
                errorCorrectionLlLines.setVisibility(View.GONE);
                avgScoreLlLines.setVisibility(View.GONE);
                errorQuestionLlLines.setVisibility(View.GONE);
                modifyCountLlLines.setVisibility(View.GONE);
                randomCorrectionLlLines.setVisibility(View.GONE);
                lateSubmitLlLines.setVisibility(View.GONE);
                unRevisingLlLines.setVisibility(View.GONE);

                randomDoQuestionMarkImg.setVisibility(View.VISIBLE);
                duplicateDoQuestionMarkImg.setVisibility(View.VISIBLE);
                randomCorrectionDoQuestionMarkImg.setVisibility(View.GONE);
                modifyCountDoQuestionMarkImg.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }


    /**
     * Resets column tags and arrows after a student-number mode change, without sorting. stuNoTv
     * is set to true, as in the column sorts. The un-revising column and nameNoTv's colour are
     * left as they are.
     */
    private void sortByStudentNo() {
        errorRateTv.setTag(false);
        errorRateImg.setImageResource(R.mipmap.ic_sort_normal);
        errorCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);
        errorCorrectionTv.setTag(false);
        achievementSortImg.setImageResource(R.mipmap.ic_sort_normal);
        timeSortImg.setImageResource(R.mipmap.ic_sort_normal);

        stuNoTv.setTag(true);
        tvCheckScore.setTag(false);
        avgscoreImg.setImageResource(R.mipmap.ic_sort_normal);
        tvAvgScore.setTag(false);
        randomDoLlTv.setTag(false);
        randomDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

        duplicateDoLlTv.setTag(false);
        duplicateDoLlImg.setImageResource(R.mipmap.ic_sort_normal);

        errorQuestionTv.setTag(false);
        errorQuestionImg.setImageResource(R.mipmap.ic_sort_normal);

        tvModifyCount.setTag(false);
        tvModifyCountImg.setImageResource(R.mipmap.ic_sort_normal);

        randomCorrectionTv.setTag(false);
        randomCorrectionImg.setImageResource(R.mipmap.ic_sort_normal);

        lateSubmitTv.setTag(false);
        lateSubmitImg.setImageResource(R.mipmap.ic_sort_normal);
    }

    /**
     * EventBus handler on the main thread for focus changes. Without a row in the event, it finds
     * the first row with the student id and flips focusOn: 0 becomes 1 and any other value becomes
     * 0. With a row, it finds an equal row via indexOf and copies its focusOn. A matched row is
     * written through DBUtil's student performance service and the list redraws. No adapter or no
     * match changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWorkRollActivity(UpdateFocusOnEvent event) {
        // 1.刷新关注/取消图标
        // 2.更新本地数据库
        StudentWorkStatics studentWorkStatics = event.getStudentWorkStatics();
        long studentId = event.getStudentId();
        if (null != gradeAdapter) {
            List<StudentWorkStatics> studentPraticeReps = gradeAdapter.getData();
            if (null == studentWorkStatics) {
                StudentWorkStatics sp = null;
                for (StudentWorkStatics sp2 : studentPraticeReps) {
                    if (sp2.getUserId() == studentId) {
                        sp = sp2;
                        break;
                    }
                }
                if (null != sp) {
                    sp.setFocusOn(sp.getFocusOn() == 0 ? 1 : 0);
                    //将数据插入到数据库中
                    DBUtil.getStudentPerformancesListService().insertOrUpdate(sp);
                    gradeAdapter.notifyDataSetChanged();
                }
                return;
            }
            int index = studentPraticeReps.indexOf(studentWorkStatics);
            if (index != -1) {
                StudentWorkStatics sp = studentPraticeReps.get(index);
                sp.setFocusOn(studentWorkStatics.getFocusOn());
                //将数据插入到数据库中
                DBUtil.getStudentPerformancesListService().insertOrUpdate(sp);
                gradeAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Returns true to BaseActivity's event bus switch; refreshWorkRollActivity relies on this
     * subscription.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Orders rows by ascending student number via compareTo; used when the name header enters mode
     * 2. Both rows need a student number, since compareTo is called on the first row's value.
     */
    public Comparator<StudentWorkStatics> studentNoAscendingComparator = new Comparator<StudentWorkStatics>() {
        @Override
        public int compare(StudentWorkStatics o1, StudentWorkStatics o2) {
            return o1.getStudentNo().compareTo(o2.getStudentNo());
        }
    };
    /**
     * Same key as studentNoAscendingComparator, descending.
     */
    public Comparator<StudentWorkStatics> studentNoDescendingComparator = new Comparator<StudentWorkStatics>() {
        @Override
        public int compare(StudentWorkStatics o1, StudentWorkStatics o2) {
            return o2.getStudentNo().compareTo(o1.getStudentNo());
        }
    };
}
