package com.xh.acldtch.module.work.ui.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.base.OnSwipItemClickListener;
import com.xh.acldtch.module.answersheet.dialogs.StatisticPromptDialog;
import com.xh.acldtch.module.work.adapter.WorkStatisticsAdapter;
import com.xh.acldtch.module.work.common.ExamCorrectState;
import com.xh.acldtch.module.work.common.WorkTypeEnum;
import com.xh.acldtch.module.work.dialogs.UseRedoResultPop;
import com.xh.acldtch.module.work.presenter.impl.WorkStatisticsFragmentPresenter;
import com.xh.acldtch.module.work.ui.IWorkStatisticsFragmentView;
import com.xh.acldtch.module.work.widget.StatisicsSceneStatusEnum;
import com.xh.acldtch.module.work.widget.WorkAttitudePopu;
import com.xh.acldtch.module.work.widget.WorkStatisticsScenePopu;
import com.xh.acldtch.module.work.widget.dialogs.SentResponseMsgDialog;
import com.xh.acldtch.module.work.widget.dialogs.WorkAttitudeNoteDialog;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.dialogs.ConfirmTipDialog;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.pribelio.component.base.dialogs.BaseCustomDialog;

/**
 * This fragment shows a work's statistics and routes header clicks to sorting. It also sends
 * notices to students and toggles whether redo results count toward the average and pass rate.
 */
public class WorkStatisticsFragment extends BaseFragment implements
        IWorkStatisticsFragmentView, OnListItemClickListener, OnSwipItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, WorkStatisticsScenePopu.OnWorkSceneCallback,
        WorkAttitudePopu.OnWorkAttitudeCallback {
    public BaseCustomDialog customDialog;

    private WorkStatisticsAdapter mAdapter;

    @BindView(R.id.llStatisticView)
    LinearLayout llStatisticView;
    @BindView(R.id.ivChangeRedoInfo)
    ImageView ivRedoInfo;
    @BindView(R.id.tvPassRate)
    TextView tvPassRate;
    @BindView(R.id.tvAverage)
    TextView tvAverage;
    @BindView(R.id.ivUnCorrectEmendNum)
    ImageView ivUnCorrectEmendNum;

    @BindView(R.id.llCheckWrongScore)
    LinearLayout llCheckWrongScore;
    @BindView(R.id.llCorrections)
    LinearLayout llCorrections;
    @BindView(R.id.llCheckRevision)
    LinearLayout llCheckRevision;
    @BindView(R.id.llCheckAttitude)
    LinearLayout llCheckAttitude;
    @BindView(R.id.ivCheckAttitudeHelp)
    ImageView ivCheckAttitudeHelp;
    @BindView(R.id.llBeLate)
    LinearLayout llBeLate;
    @BindView(R.id.ivDisorderlyConductReminding)
    ImageView ivDisorderlyConductReminding;
    @BindView(R.id.llWrongQuestion)
    LinearLayout llWrongQuestion;
    @BindView(R.id.ivDisorderlyProofreadingReminding)
    ImageView ivDisorderlyProofreadingReminding;

    @BindView(R.id.llLearnAttitude)
    LinearLayout llLearnAttitude;
    @BindView(R.id.ivLearnAttitudeHelp)
    ImageView ivLearnAttitudeHelp;
    @BindView(R.id.llIntersection)
    LinearLayout llIntersection;
    @BindView(R.id.ivPlagiarismReminding)
    ImageView ivPlagiarismReminding;

    @BindView(R.id.llUseTime)
    LinearLayout llUseTime;
    @BindView(R.id.llScore)
    LinearLayout llScore;
    @BindView(R.id.llScoreLevel)
    LinearLayout llScoreLevel;
    @BindView(R.id.rlRankOfSchool)
    RelativeLayout rlRankOfSchool;
    @BindView(R.id.llNotPaid)
    LinearLayout llNotPaid;
    @BindView(R.id.llNotFinished)
    LinearLayout llNotFinished;
    @BindView(R.id.llSceneState)
    LinearLayout llSceneState;
    @BindView(R.id.llRevisions)
    LinearLayout llRevisions;

    private UseRedoResultPop useRedoResultPop;
    private BaseDialog mConfirmDialog;
    private BaseDialog mSentResponseMsgDialog;

    private StatisicsSceneStatusEnum mSceneStatus;
    /**
     * This holds the average and pass rate without redo results, in that order.
     */
    private String[] defaultAvgArray;
    /**
     * This holds the same two values counting redo results.
     */
    private String[] redoAvgArray;
    /**
     * When this is false, the average is shown as "-".
     */
    private boolean isShowAvg;

    /**
     * Each list header maps to a numeric sort code handed to onClickSortData. The icons open help
     * or reminder dialogs.
     */
    @OnClick({R.id.ivChangeRedoInfo, R.id.ivDisorderlyConductReminding, R.id.ivDisorderlyProofreadingReminding,
            R.id.ivUnCorrectEmendNum, R.id.llCheckWrongScore, R.id.llCorrections, R.id.ivCheckAttitudeHelp,
            R.id.llCheckRevision, R.id.llCheckAttitude, R.id.llLearnAttitude, R.id.ivLearnAttitudeHelp,
            R.id.ivPlagiarismReminding, R.id.llIntersection,
            R.id.llBeLate, R.id.llWrongQuestion, R.id.llScore, R.id.llScoreLevel, R.id.llUseTime,
            R.id.llNotPaid, R.id.llNotFinished, R.id.rlRankOfSchool, R.id.llSceneState,
            R.id.llRevisions, R.id.llStuNameSort, R.id.llStuNoSort})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivChangeRedoInfo:
                // Any popup already showing is dismissed before the field is replaced, so at most
                // one is on screen.
                if (useRedoResultPop != null && useRedoResultPop.isShowing()) {
                    useRedoResultPop.dismiss();
                }
                boolean isUseRedo = isUseRedo();
                Context context = getContext();
                // getContext is null when the fragment is detached, and then no popup is built.
                if (context != null) {
                    // The choice is written to the activity first, because updateLocalRedo reads
                    // it back through isUseRedo. Swapping these calls would show the old average
                    // and pass rate.
                    useRedoResultPop = new UseRedoResultPop(context, isUseRedo, useRedo -> {
                        updateActRedo(useRedo);
                        ivRedoInfo.setSelected(useRedo);
                        updateLocalRedo();
                    });
                    useRedoResultPop.setUseRedo(isUseRedo);
                    int[] loc = new int[2];
                    llStatisticView.getLocationOnScreen(loc);
                    // The popup is placed in screen coordinates, dp_6 from the left, with its top
                    // at the statistics bar's top minus half the bar's height minus dp_8. For
                    // example, if the bar's top is at 400 px, its height is 120 px and dp_8
                    // resolves to 16 px, then y = 400 - 60 - 16 = 324.
                    useRedoResultPop.showAtLocation(ivRedoInfo, Gravity.NO_GRAVITY,
                            (int) getResources().getDimension(R.dimen.dp_6),
                            (int) (loc[1] - (llStatisticView.getHeight() >> 1) - getResources().getDimension(R.dimen.dp_8)));
                }
                break;
            case R.id.ivCheckAttitudeHelp:  //检查态度帮助
                CommonUtil.showImageCustomMadeDialog(getActivity(), R.mipmap.ic_guize_zhengwen4,
                        new BaseCustomDialog.DialogCommonListener() {});
                break;
            case R.id.ivDisorderlyConductReminding:
            case R.id.ivPlagiarismReminding:    //检查抄袭的消息提醒
                // Each button clears mConfirmDialog so the reference does not outlast the dialog.
                // Confirm updates the counts, and the centre button only shows a toast.
                mConfirmDialog = CommonUtil.showThreeBtnDialog(getActivity(), R.string.redo_reminding
                        , R.string.redo_reminding_msg, R.string.only_message_reminding
                        , R.string.redo, new ConfirmTipDialog.OnConfirmListener() {
                            @Override
                            public void onClickConfirm() {
                                updateConductAndPlagiarismNum();
                                mConfirmDialog = null;
                            }
                        }, new ConfirmTipDialog.OnCenterBtnListener() {
                            @Override
                            public void onClickCenterBtn() {
                                showToast("仅消息提醒");
                                mConfirmDialog = null;
                            }
                        }, new ConfirmTipDialog.OnCancelListener() {
                            @Override
                            public void onClickCancel() {

                                mConfirmDialog = null;
                            }
                        });
                break;
            case R.id.ivDisorderlyProofreadingReminding: //检查乱校对的消息提醒
                customDialog = CommonUtil.showTipDialog(getActivity(), R.string.random_check_num_reminding
                        , R.string.random_check_num_reminding_msg, new BaseCustomDialog.DialogCommonListener() {
                            @Override
                            public void onClickConfirm() {
                                //提醒乱校对
                                showToast("提醒乱校对");
                                mConfirmDialog = null;
                            }

                            @Override
                            public void onClickCancel() {

                                mConfirmDialog = null;
                            }
                        });
                break;
            case R.id.ivUnCorrectEmendNum:
                toSingleRevise();   //单题订正
                break;
            case R.id.llCheckWrongScore: //检查改分
                onClickSortData(9);
                break;
            case R.id.llCorrections: // 批改信息
                onClickSortData(7);
                break; //进入批改信息
            case R.id.llIntersection:
                onClickSortData(4);
                break;
            case R.id.llCheckRevision: // 检查订正
                onClickSortData(11);
                break;
            case R.id.llCheckAttitude:  // 检查态度
                onClickSortData(10);
                break;
            case R.id.llLearnAttitude: // 学习态度
                onClickSortData(8);
                break;
            case R.id.ivLearnAttitudeHelp:  // 学习态度帮助
                WorkAttitudeNoteDialog.showDialog(getActivity(), 100);
                break;
            case R.id.llBeLate:     //迟到
                onClickSortData(18);
                break;
            case R.id.llWrongQuestion: // 错题筛选
                onClickSortData(5);
                break;
            // Score and score level share sort code 2.
            case R.id.llScoreLevel: // 分数排序
            case R.id.llScore: // 得分排序
                onClickSortData(2);
                break;
            case R.id.llUseTime: // 用时排序
                onClickSortData(3);
                break;
            case R.id.rlRankOfSchool:
                // Sorting by school rank is allowed only once the school correction state is
                // CORRECTED. Other clicks are ignored.
                if (((WorkStatisticsFragmentPresenter) presenter).getSchoolCorrectState() != ExamCorrectState.CORRECTED) {
                    return;
                }
                onClickSortData(12);
                break;
            case R.id.llNotFinished: //未完成通知
                // Exam-sheet work never sends the unfinished notice.
                if (((WorkStatisticsFragmentPresenter) presenter).getWorkType() == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {
                    return;
                }
                // The prompt appears only when at least one student counts as un-done. With zero,
                // the click does nothing.
                if (mAdapter != null && mAdapter.getUnDingCount() > 0) {
                    StatisticPromptDialog.newInstance(getActivity(), R.string.not_finished_reminding,
                            R.string.not_finished_reminding_msg, () -> {
                                // The previous message dialog is closed before a new one is
                                // stored, so only one is referenced.
                                dismissSentResponseMsgDialog();
                                mSentResponseMsgDialog = SentResponseMsgDialog.sentResponseMsg(getActivity(),
                                        ((WorkStatisticsFragmentPresenter) presenter).getSelectedClassId(),
                                        ((WorkStatisticsFragmentPresenter) presenter).getClassName(),
                                        ((WorkStatisticsFragmentPresenter) presenter).getWorkName(), msg -> {
                                            mConfirmDialog = null;
                                            ((WorkStatisticsFragmentPresenter) presenter).noticeUnsubmitStus(
                                                    mAdapter.getUnDingWorkStu(), 2, msg);
                                        });
                                // The callback type needs a return value, so null is returned.
                                return null;
                            }, new BaseCustomDialog.DialogCommonListener() {
                        @Override
                        public void onClickConfirm() {
                            mConfirmDialog = null;
                            ((WorkStatisticsFragmentPresenter) presenter).noticeUnsubmitStus(
                                    mAdapter.getUnDingWorkStu(), 2, null);
                        }
                    });
                }
                break;
            case R.id.llNotPaid:
                notifyNotPaidStus();
                break;
            case R.id.llSceneState:
                showScenePopu();
                break;
            case R.id.llStuNameSort:
                onClickSortData(19);
                break;
            case R.id.llStuNoSort:
                onClickSortData(1);
                break;
            case R.id.llRevisions:
                onClickSortData(6);
                break;
        }
    }

    /**
     * The redo flag is re-read from the activity on every resume so the icon and figures match it.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateLocalRedo();
    }

    private void updateLocalRedo() {
        boolean isUseRedo = isUseRedo();
        ivRedoInfo.setSelected(isUseRedo);
        String avg, rate;
        // Index 0 holds the average and index 1 the pass rate. Both arrays must be non-null and
        // have at least two entries before onResume runs.
        avg = isUseRedo ? redoAvgArray[0] : defaultAvgArray[0];
        rate = isUseRedo ? redoAvgArray[1] : defaultAvgArray[1];
        setAvgPassRate(avg, rate);
    }

    private void setAvgPassRate(String avg, String rate) {
        // When the average is hidden, the average always shows "-". The pass rate is blanked only
        // in the exam scene and otherwise keeps its previous text.
        if (isShowAvg) {
            tvPassRate.setText(rate);
            tvAverage.setText(avg);
        } else {
            tvAverage.setText("-");
            if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_EXAM) {
                tvPassRate.setText("-");
            }
        }
    }

    /**
     * This returns false when the fragment is detached or hosted by any activity other than
     * WorkStatisticsAct.
     */
    private boolean isUseRedo() {
        FragmentActivity act = getActivity();
        return act instanceof WorkStatisticsAct && ((WorkStatisticsAct) act).isCalRedoResult();
    }

    /**
     * The flag lives in the activity, so it is shared by every fragment that reads it. Outside
     * WorkStatisticsAct this does nothing.
     */
    private void updateActRedo(boolean isUseRedo) {
        FragmentActivity act = getActivity();
        if (act instanceof WorkStatisticsAct) {
            ((WorkStatisticsAct) act).setCalRedoResult(isUseRedo);
        }
    }

    /**
     * This does nothing when the adapter is missing or no student is unsubmitted.
     */
    private void notifyNotPaidStus() {
        if (mAdapter == null || mAdapter.getUnsubmitCount() <= 0) {
            return;
        }
        StatisticPromptDialog.newInstance(getActivity(), R.string.not_paid_reminding,
                R.string.not_paid_reminding_text, () -> {
                    // The earlier message dialog is dismissed before it is replaced.
                    dismissSentResponseMsgDialog();
                    mSentResponseMsgDialog = SentResponseMsgDialog.sentResponseMsg(getActivity(),
                            ((WorkStatisticsFragmentPresenter) presenter).getSelectedClassId(),
                            ((WorkStatisticsFragmentPresenter) presenter).getClassName(),
                            ((WorkStatisticsFragmentPresenter) presenter).getWorkName(),
                            msg -> ((WorkStatisticsFragmentPresenter) presenter).noticeUnsubmitStus(
                                    mAdapter.getUnsubmitWorkStu(), 1, msg));
                    return null;
                }, new BaseCustomDialog.DialogCommonListener() {
            @Override
            public void onClickConfirm() {
                ((WorkStatisticsFragmentPresenter) presenter).noticeUnsubmitStus(mAdapter.getUnsubmitWorkStu(), 1, null);
            }
        });
    }
}
