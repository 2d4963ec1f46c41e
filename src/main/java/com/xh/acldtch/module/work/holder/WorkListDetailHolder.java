/*
 * Binds one question item of a work detail list in a RecyclerView. setData reads the item's
 * ResourceBean and question info and fills the header row (number, type, score, optional tag,
 * star, tool icons), the amend bar, the handwritten score panel, the answer-change tip and the
 * QTQuestionView. Clicks on the icons and events from the question view become calls on listener
 * interfaces the owner sets, and each handler first checks its listener and the bound data. The
 * owner should set the amend map, score map, score mode, star flag and paint tools before setData,
 * because setData reads them only while binding.
 */
package com.xh.acldtch.module.work.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldlib.exception.TypeException;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.BadQuestionAmendView;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.base.OnStemImgClickListener;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.module.work.bean.HandWritingScoreBean;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.ui.impl.AllCorrectActivity;
import com.xh.acldtch.module.work.ui.impl.SinglePersonCorrectActivity;
import com.xh.acldtch.module.work.ui.impl.SingleTopicCorrectActivity;
import com.xh.acldtch.module.work.widget.HandWritingScoreView;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.module.work.widget.ViewUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.pribelio.component.base.log.LogManager;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handles icon clicks through onClick(View) and question-view clicks through onClick(int, int) on
 * the same instance.
 */
public class WorkListDetailHolder extends BaseRecyclerViewHolder implements View.OnClickListener, QTQuestionView.IQTonClickListener {

    /**
     * Adapter position from the last setData. It is passed back in the video, record and menu
     * callbacks, and stays 0 until the first bind.
     */
    private int mPosition = 0;

    private TextView tvNum;
    private TextView tvType;
    private TextView tvOptional;
    private ImageView ivVideo;
    private ImageView ivRecord;
    private TextView tvDetail;
    private ImageView ivEnlarge;
    private TextView tvTopicState;
    private ImageView ivMenu;
    private QTQuestionView qtTopic;
    private FrameLayout flTopicError;

    private OnPlayVideoListener onPlayVideoListener;
    private OnRecordListener onRecordListener;
    private OnShowExplainListener onShowExplainListener;
    private OnShowListeningPlayerListener onShowListeningPlayerListener;
    private OnItemClickListener onItemClickListener;
    private OnEnlargeClickListener mOnEnlargeClickListener;
    private OnMenuClickListener mOnMenuClickListener;
    private OnListeningPlayClickListener mOnListeningPlayClickListener;
    private OnStemImgClickListener mOnStemImgClickListener;
    private OnStartCheckedListener changeListener;
    private OnQtNameClickSkipListener onQtNameClickSkipListener;
    private OnBadQuestionAmendListener onBadQuestionAmendListener;
    private OnHandWritingScoreListener onHandWritingScoreListener;
    /**
     * Stored by setData and passed to the amend entry to decide which amend buttons apply to this
     * work.
     */
    private String workId;
    private CheckBox ivStar;
    /**
     * Applied to ivStar only inside setData while the star is visible, so calling setIsStar after
     * a bind changes nothing on screen until the next bind.
     */
    private boolean isStar;
    private TextView tvScore;

    /**
     * Keyed by question id. setQuestionAmendMaps replaces the reference, so the holder reads the
     * owner's map, and the owner's later edits show up on the next bind.
     */
    private Map<String, UpdatedQuestionBean> mQuestionAmendMaps = new HashMap<>();
    /**
     * Keyed by question id and read by showCorrectScoreView. A missing key makes that method build
     * a fresh default bean for the bind.
     */
    private Map<String, HandWritingScoreBean> mHandWritingScoreBean = new HashMap<>();

    private BadQuestionAmendView bqAmendQuestionView;
    private HandWritingScoreView hwCorrectScoreView;
    private TextView tvChangeTip;

    /**
     * While false, setData hides the handwritten score panel whatever the question type.
     */
    private boolean isSetScoreMode = false;

    /**
     * True only for the duration of the programmatic setChecked in setData, so the checked-change
     * listener can tell binding from a user tap.
     */
    private boolean mBindingStar = false;

    /**
     * workState is fixed for the holder's life and decides in every bind whether the tool icons
     * and enlarge icon may appear.
     */
    public WorkListDetailHolder(int workState, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_list_detail, parent, false));
        mWorkState = workState;
        tvNum = itemView.findViewById(R.id.tv_num);
        tvType = itemView.findViewById(R.id.tv_type);
        tvOptional = itemView.findViewById(R.id.tv_optional);
        ivVideo = itemView.findViewById(R.id.iv_video);
        ivRecord = itemView.findViewById(R.id.iv_record);
        tvDetail = itemView.findViewById(R.id.tv_explain);
        ivEnlarge = itemView.findViewById(R.id.iv_enlarge);
        tvTopicState = itemView.findViewById(R.id.tv_topic_state);
        TextView tvMaterials = itemView.findViewById(R.id.tv_materials);
        ivMenu = itemView.findViewById(R.id.iv_menu);
        qtTopic = itemView.findViewById(R.id.qt_topic);
        flTopicError = itemView.findViewById(R.id.fl_topic_error);
        ivStar = itemView.findViewById(R.id.iv_star);
        bqAmendQuestionView = itemView.findViewById(R.id.bqAmendQuestionView);
        // 显示题目得分
        tvScore = itemView.findViewById(R.id.tv_score);
        hwCorrectScoreView = itemView.findViewById(R.id.hwCorrectScoreView);
        // 题目作答改变
        tvChangeTip = itemView.findViewById(R.id.tv_change_answer_tip);

        ivVideo.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        ivEnlarge.setOnClickListener(this);
        tvMaterials.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        qtTopic.setQtOnClickListener(this);
        tvScore.setOnClickListener(this);
        //错题修正
        bqAmendQuestionView.setOnBadQuestionAmendClickAction(view -> {
            if (onBadQuestionAmendListener != null && info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                UpdatedQuestionBean updatedQuestionBean = mQuestionAmendMaps.get(info.getQuestionId());
                if (updatedQuestionBean != null) {
                    String newQuestionId = updatedQuestionBean.getNewQuestionId();
                    onBadQuestionAmendListener.onBadQuestionAmend(newQuestionId, updatedQuestionBean.getQuestionId());
                }
            }

            return null;
        });

        //查看修正题目
        bqAmendQuestionView.setOnReviewBadQuestionClickAction(view -> {
            // Same lookup as the amend action, but reports only the original question id so the
            // owner can open the amend details.
            if (onBadQuestionAmendListener != null && info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                UpdatedQuestionBean updatedQuestionBean = mQuestionAmendMaps.get(info.getQuestionId());
                if (updatedQuestionBean != null) {
                    onBadQuestionAmendListener.onReviewBadQuestion(updatedQuestionBean.getQuestionId());
                }
            }
            return null;
        });

        // The detach handler clears the geometry listener on qtTopic, so it must be applied again
        // here whenever the view comes back. Otherwise a recycled item would stop forwarding
        // geometry events.
        qtTopic.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (qtTopic != null && mGeometryViewListener != null) {
                    qtTopic.setGeometryViewListener(mGeometryViewListener);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching releases the geometry listener from the question view; attaching
                // again passes mGeometryViewListener back in.
                if (qtTopic != null) {
                    qtTopic.setGeometryViewListener(null);
                }
            }
        });

        // Forwards only user changes of the star. Changes made while binding are dropped by the
        // mBindingStar guard, and nothing is sent when no info is bound.
        ivStar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!mBindingStar && changeListener != null && info != null) {
                changeListener.onCheckedChanged(info.getQuestionId(), isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Each branch checks its listener and the bound info first, so taps
        // on an unbound or hidden item have no effect.
        switch (v.getId()) {
            case R.id.iv_video:
                if (onPlayVideoListener != null && bean != null && bean.getResourceBean() != null &&
                        info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                    // The set always holds the bound question id. Child ids are added only for a
                    // child-question layout with a non-empty child list. For example, parent q1
                    // with children c1 and c2 gives {q1, c1, c2}. Being a set, an id repeated in
                    // the list is kept once.
                    Set<String> qIds = new HashSet<>();
                    qIds.add(info.getQuestionId());
                    ResourceBean resourceBean = bean.getResourceBean();
                    if (TopicUtils.isChildQuestionLayout(info.getQuestionLayoutType())
                            && !Utils.isListEmpty(resourceBean.getChildQuestionIds())) {
                        qIds.addAll(resourceBean.getChildQuestionIds());
                    }
                    onPlayVideoListener.onPlayVideo(mPosition, info.getQuestionId(), qIds);
                }
                break;
            case R.id.iv_record:
                if (onRecordListener != null && qtTopic != null && info != null &&
                        !TextUtils.isEmpty(info.getQuestionId())) {
                    // Passes the live qtTopic so the listener works on the same view the item
                    // shows.
                    onRecordListener.onRecord(mPosition, info, qtTopic);
                }
                break;
            case R.id.tv_explain:
                if (onShowExplainListener != null && info != null
                        && !TextUtils.isEmpty(info.getExplainContent())) {
                    onShowExplainListener.onShowExplain(info.getExplainContent());
                }
                break;
            case R.id.iv_enlarge:
                if (mOnEnlargeClickListener != null && qtTopic != null) {
                    if (info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                        mOnEnlargeClickListener.onEnlargeClick(info.getQuestionId(), qtTopic,
                                info.getQuestionNumber(), info.getUserTypeName());
                    }
                }
                break;
            case R.id.iv_menu:
                if (mOnMenuClickListener != null && info != null &&
                        !TextUtils.isEmpty(info.getQuestionId())) {
                    mOnMenuClickListener.onMenuClick(info.getQuestionId(), v, mPosition,
                            info.getCatalogId());
                }
                break;
            // No listener is involved here. With no bean bound, the popup helper receives a null
            // resource.
            case R.id.tv_score:
                // 点击显示得分
                TopicUtils.showScorePopupWindows(tvScore, bean == null ? null : bean.getResourceBean());
                break;
            default:
                break;
        }
    }

    /**
     * The item bound by the last setData. info is null when the resource has no question info or
     * the item was hidden, and the click handlers use that to do nothing.
     */
    private WorkTopicBean bean;

    private QuestionPoolContentInfo info;

    /**
     * Held so setData can apply them again after setQuestion on every bind. setPaintTools updates
     * both these fields and the live view.
     */
    private DrawType drawType = PaintsView.DEFAULT_DRAW_TYPE;
    private int actionType = 0;

    /**
     * Accepted only once through setGeometryViewListener, then applied on each attach of qtTopic.
     */
    private HandWritingView.IGeometryViewListener mGeometryViewListener = null;

    /**
     * A value of 9 hides the video, record, menu, explain and enlarge icons in setData.
     */
    private int mWorkState; //作业状态

    /**
     * Called on every bind, and called again even when the question view is hidden. Each lambda
     * reads the fields at event time, so it reports the question bound at that moment. Play and
     * pause send identical arguments, which leaves the choice of action to the listener.
     */
    private void setQuestionViewListener() {
        qtTopic.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
            @Override
            public void play() {
                if (onShowListeningPlayerListener != null && info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                    onShowListeningPlayerListener.onShowListeningPlayer(info.getQuestionId(), info.getListeningUrl());
                }
            }

            @Override
            public void pause() {
                if (onShowListeningPlayerListener != null && info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                    onShowListeningPlayerListener.onShowListeningPlayer(info.getQuestionId(), info.getListeningUrl());
                }
            }
        });
        qtTopic.setQTTimeClickListener(v -> {
            if (mOnListeningPlayClickListener != null && info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                mOnListeningPlayClickListener.onListeningPlayClick(info.getQuestionId());
            }
        });
        qtTopic.setStemImgListener(stemImg -> {
            if (mOnStemImgClickListener != null) {
                mOnStemImgClickListener.onStemImgClick(stemImg);
            }
        });

        // Reads the info from the bean rather than the field, and also requires
        // onItemClickListener to be set. When any of these is missing, or the item is a title, it
        // shows a long toast and stops. subId is narrowed to int and then widened to long, so only
        // its low 32 bits reach the listener.
        qtTopic.setQTNameClickListener((name, subId) -> {
            if (onQtNameClickSkipListener != null) {
                if (onItemClickListener == null || itemView == null || bean == null || bean.getResourceBean() == null || bean.getResourceBean().isTitle()) {
                    ToastHelper.showLong("题目有误，请联系老师");
                    return;
                }
                QuestionPoolContentInfo info = bean.getResourceBean().getmQuestionInfo();
                if (info == null) {
                    ToastHelper.showLong("题目有误，请联系老师");
                    return;
                }
                onQtNameClickSkipListener.onQtNameClick(name, (int) subId, info.getQuestionId());
            }
        });

    }

    /**
     * Takes effect on the next setData, which is where showCorrectScoreView reads it.
     */
    public void setScoreMode(boolean scoreMode) {
        isSetScoreMode = scoreMode;
    }

    public void setHandWritingScoreBean(Map<String, HandWritingScoreBean> handWritingScoreBean) {
        mHandWritingScoreBean = handWritingScoreBean;
    }

    /**
     * @param showType 显示类型，用于判断当前是否必须显示时间条
     */
    public void setData(String workId, int position, WorkTopicBean bean, int showType, boolean showOptional) {
        // A null bean or a null resource hides the whole item and clears info. Otherwise each view
        // is set again, because a recycled holder still shows the previous item's values.
        mPosition = position;
        this.workId = workId;
        this.bean = bean;
        // Resets the amend bar first. showBadQuestionAmend sets it again only when info exists, so
        // an item without info never keeps the previous item's buttons.
        bqAmendQuestionView.setShowQuestionAmendView(false, false);
        ResourceBean resourceBean;
        // Assigns resourceBean inside the condition, so it is non-null everywhere in this branch.
        if ((bean != null) && (resourceBean = bean.getResourceBean()) != null) {
            itemView.setVisibility(View.VISIBLE);
            info = resourceBean.getmQuestionInfo();
            // The optional tag needs both the caller's flag and the bean's own flag.
            tvOptional.setVisibility(showOptional && bean.isOptional() ? View.VISIBLE : View.GONE);
            String questionId = null;
            String questionNumber = null;
            String typeName = null;
            if (info != null) {
                flTopicError.setVisibility(View.GONE);
                tvScore.setVisibility(View.VISIBLE);
                // The formatted total score is followed by a unit suffix. The score view is shown
                // again because the no-info branch hides it.
                tvScore.setText(ScoreUtil.getScoreText(info.getTotalScores()) + "分");
                // A null number becomes an empty string, so tvNum and getNum never show the text
                // null.
                questionNumber = info.getQuestionNumber() != null ? info.getQuestionNumber() : "";
                tvNum.setText(questionNumber);
                typeName = info.getUserTypeName();
                tvType.setText(typeName);

                questionId = info.getQuestionId();
                // Both calls read state set before the bind: the amend map, the score mode and the
                // score map.
                showBadQuestionAmend(workId, questionId);
                showCorrectScoreView(info, resourceBean.getmQuestionAnswers());

                // In work state 9 all four tool icons are hidden. Otherwise explain needs
                // non-empty explain content, video needs the resource's lecture flag, and record
                // and menu are shown.
                if (mWorkState == 9) {
                    ivVideo.setVisibility(View.GONE);
                    ivRecord.setVisibility(View.GONE);
                    ivMenu.setVisibility(View.GONE);
                    tvDetail.setVisibility(View.GONE);
                } else {
                    tvDetail.setVisibility(TextUtils.isEmpty(info.getExplainContent()) ? View.GONE : View.VISIBLE);
                    ivVideo.setVisibility(resourceBean.isShowLecture() ? View.VISIBLE : View.GONE);
                    ivRecord.setVisibility(View.VISIBLE);
                    ivMenu.setVisibility(View.VISIBLE);
                }
                // 只在批改页面且有题号时显示收藏
                boolean showStar = !TextUtils.isEmpty(info.getQuestionNumber());
                // The star appears only when the item's context is one of the three correction
                // activities and the question has a number. The instanceof checks test the context
                // object itself.
                Context context = itemView.getContext();
                showStar = showStar && (context instanceof AllCorrectActivity || context instanceof SinglePersonCorrectActivity || context instanceof SingleTopicCorrectActivity);
                if (!showStar) {
                    ivStar.setVisibility(View.GONE);
                } else {
                    ivStar.setVisibility(View.VISIBLE);
                    // Changing the checked state here fires the checked-change listener set in the
                    // constructor, which ignores it while mBindingStar is set. The state
                    // is only updated while the star is visible.
                    mBindingStar = true;
                    ivStar.setChecked(isStar);
                    mBindingStar = false;

                }
                // The enlarge icon is hidden for system types 7 and 9, and hidden for every type
                // in work state 9.
                int type = info.getQuestionSystemType();

                if (mWorkState != 9) {
                    if (type == 7 || type == 9) {
                        ivEnlarge.setVisibility(View.GONE);
                    } else {
                        ivEnlarge.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivEnlarge.setVisibility(View.GONE);
                }

            } else {
                // Without question info, every header control is hidden or emptied. Otherwise a
                // recycled holder would keep the previous item's number, score, star and tip.
                tvDetail.setVisibility(View.GONE);
                hwCorrectScoreView.setVisibility(View.GONE);
                ivStar.setVisibility(View.GONE);
                ivVideo.setVisibility(View.GONE);
                ivRecord.setVisibility(View.GONE);
                ivMenu.setVisibility(View.GONE);
                ivEnlarge.setVisibility(View.GONE);
                tvNum.setText("");
                tvType.setText("");
                tvScore.setVisibility(View.GONE);
                tvScore.setText("");
                tvChangeTip.setVisibility(View.GONE);
            }

            //题目作答改变
            if (info != null && info.getQuestionSystemType() == 1
                    && judgeIsModifyAnswer(bean)) {
                // The tip needs system type 1 and a difference between the stored answers and the
                // answers inside the QTQuestion, compared by judgeIsModifyAnswer.
                tvChangeTip.setVisibility(View.VISIBLE);
            } else {
                tvChangeTip.setVisibility(View.GONE);
            }
            // Listeners are registered in both branches, so a hidden question view still has
            // handlers pointing at this holder.
            QTQuestion question = bean.getQuestion();
            if (question == null) {
                qtTopic.setVisibility(View.GONE);
                setQuestionViewListener();
            } else {
                qtTopic.setVisibility(View.VISIBLE);
                // An exception from any step here is logged and reported with the id, number and
                // type name gathered above, which are null when info is missing. The steps after
                // the failing call are skipped for this bind.
                try {
                    qtTopic.setQuestion(question);
                    qtTopic.setActionType(actionType);
                    qtTopic.setDrawType(drawType);
                    setQuestionViewListener();
                    // Passes null when there is no info, and isShowDuration then returns false.
                    qtTopic.setTimeViewVisibility(isShowDuration(info != null ? info.getListeningUrl() : null, showType));
                } catch (Exception e) {
                    e.printStackTrace();
                    LogManager.Companion.getInstance().writeException("题目信息有误", e);
                    super.reportError(questionId, questionNumber, typeName, e);
                }
            }
        } else {
            // Clearing info makes every click handler that checks info do nothing for the hidden
            // item.
            itemView.setVisibility(View.GONE);
            info = null;
        }
    }

    /**
     * Compares the stored answers with the QTQuestion's answers without regard to order. Both
     * content lists are sorted, joined with commas and compared. For example, stored [B, A] and
     * new [A, B] both give "A,B", so the result is false. Stored [A] against an empty new list
     * gives "A" against "", so the result is true.
     */
    private boolean judgeIsModifyAnswer(WorkTopicBean bean) {
        if (bean == null) {
            return false;
        }
        ResourceBean resourceBean = bean.getResourceBean();
        QTQuestion question2 = bean.getQuestion();
        if (resourceBean == null || question2 == null) {
            return false;
        }
        // A missing or empty answer list on either side leaves its list empty, which joins to an
        // empty string.
        List<String> originList = new ArrayList<>();
        List<String> newList = new ArrayList<>();
        ArrayList<QuestionAnswer> answerList = resourceBean.getmQuestionAnswers();
        if (!Utils.isListEmpty(answerList)) {
            for (QuestionAnswer questionAnswer :
                    answerList) {
                originList.add(questionAnswer.getAnswerContent());
            }
        }
        QTQuestionEntity questionType2 = question2.getQTQuestionEntity();
        if (questionType2 != null && questionType2.getQuestionContent() != null) {
            List<QTQuestionAnswer> newAnswerList = questionType2.getQuestionContent().getAnswerFileList();
            if (!Utils.isListEmpty(newAnswerList)) {
                for (QTQuestionAnswer newQuestionAnswer :
                        newAnswerList) {
                    newList.add(newQuestionAnswer.getAnswerContent());
                }
            }
        }

        // Sorting makes the comparison independent of list order.
        Collections.sort(originList);
        Collections.sort(newList);

        String originAns = TextUtils.join(",", originList);
        String newAns = TextUtils.join(",", newList);

        return !TextUtils.equals(originAns, newAns);
    }

    /**
     * Hidden unless score mode is on. It is shown for any sub-question, and for a top-level
     * question unless its system type is 7 or 9. The answer count is 0 when the list is null, 1
     * for type 1 whatever the list size, and the list size otherwise. For example, type 3 with
     * four answers gives 4.
     */
    private void showCorrectScoreView(final QuestionPoolContentInfo info, ArrayList<QuestionAnswer> answerList) {
        if (!isSetScoreMode) {
            hwCorrectScoreView.setVisibility(View.GONE);
            return;
        }
        boolean isSubQuestion = TopicUtils.haveParentId(info.getParentQuestionId());
        int questionSystemType = info.getQuestionSystemType();
        boolean show = isSubQuestion || (questionSystemType != 7
                && questionSystemType != 9);
        if (show) {
            hwCorrectScoreView.setVisibility(View.VISIBLE);
            String questionId = info.getQuestionId();
            HandWritingScoreBean bean = mHandWritingScoreBean.get(questionId);

            // Reads the same system type again for the answer count.
            int questionSystemType1 = info.getQuestionSystemType();
            int answerCount = 0;
            if (answerList != null) {
                // 类型为1的题按一空处理
                if (questionSystemType1 == 1) {
                    answerCount = 1;
                } else {
                    answerCount = answerList.size();
                }
            }
            // A default bean built here is not stored in the map. Score edits reach the owner only
            // through onHandWritingScoreChanged.
            HandWritingScoreBean handWritingScoreBean = bean == null ? new HandWritingScoreBean(
                    questionId,
                    info.getParentQuestionId(),
                    info.getQuestionSystemType()
            ) : bean;
            // The change callback checks the listener at call time, so a listener set after the
            // bind still receives the changes.
            hwCorrectScoreView.onBindData(info.getTotalScores(), answerCount, handWritingScoreBean, changeBean -> {
                if (onHandWritingScoreListener != null) {
                    onHandWritingScoreListener.onHandWritingScoreChanged(changeBean);
                }
            });
        } else {
            hwCorrectScoreView.setVisibility(View.GONE);
        }
    }

    /**
     * With no entry for the question, both amend and review stay false. Otherwise the entry
     * decides both for the given workId.
     */
    private void showBadQuestionAmend(String workId, String questionId) {
        boolean isAmend = false;
        boolean showReviewBadQuestion = false;
        UpdatedQuestionBean questionBean = mQuestionAmendMaps.get(questionId);
        if (questionBean != null) {
            isAmend = questionBean.showQuestionAmendButton(workId);
            showReviewBadQuestion = questionBean.showReviewBadQuestion(workId);
        }
        bqAmendQuestionView.setShowQuestionAmendView(isAmend, showReviewBadQuestion);
    }


    /**
     * Read by setData and by the two amend actions, so set it before binding.
     */
    public void setQuestionAmendMaps(Map<String, UpdatedQuestionBean> questionAmendMaps) {
        mQuestionAmendMaps = questionAmendMaps;
    }

    /**
     * Stores the tools for later binds and applies them right away to the current question view.
     */
    public void setPaintTools(DrawType drawType, int actionType) {
        this.drawType = drawType;
        this.actionType = actionType;
        if (qtTopic != null) {
            qtTopic.setActionType(actionType);
            qtTopic.setDrawType(drawType);
        }
    }

    /**
     * Resets the colour to grey on each call, so the red of state 1 does not carry over. A state
     * outside 0 to 3 keeps the previous text in grey. The visible argument is passed straight to
     * setVisibility.
     */
    public void setTopicState(int visible, int state) {
        if (tvTopicState == null) return;
        tvTopicState.setVisibility(visible);
        tvTopicState.setTextColor(ContextCompat.getColor(tvTopicState.getContext(), R.color.qt_color_999999));
        switch (state) {
            case 0:
                tvTopicState.setText("");
                break;
            case 1:
                tvTopicState.setText("未订正");
                tvTopicState.setTextColor(ContextCompat.getColor(tvTopicState.getContext(), R.color.red));
                break;
            case 2:
                tvTopicState.setText("未批订");
                break;
            case 3:
                tvTopicState.setText("已批订");
                break;
            default:
                break;
        }
    }

    /**
     * Returns the number text set by setData, which is empty when no info was bound.
     */
    public String getNum() {
        return tvNum == null ? "" : tvNum.getText().toString();
    }

    /**
     * Only the first non-null listener is kept. Later calls and null are ignored, so this method
     * cannot replace or clear it.
     */
    public void setGeometryViewListener(HandWritingView.IGeometryViewListener geometryViewListener) {
        if (mGeometryViewListener == null && geometryViewListener != null) {
            mGeometryViewListener = geometryViewListener;
            if (qtTopic != null) {
                qtTopic.setGeometryViewListener(geometryViewListener);
            }
        }
    }

    /**
     * True only when showType is 0 or 4 and the lower-cased URL contains .mp3 or .amr anywhere.
     * For example, showType 0 with "a.MP3" gives true, and showType 2 gives false for any URL.
     */
    private boolean isShowDuration(String listeningUrl, int showType) {
        if (showType != 0 && showType != 4) {
            return false;
        }
        if (TextUtils.isEmpty(listeningUrl)) {
            return false;
        } else {
            listeningUrl = listeningUrl.toLowerCase();
            // 时间条只适用于mp3、amr
            return listeningUrl.contains(".mp3") || listeningUrl.contains(".amr");
        }
    }

    public void setOnBadQuestionAmendListener(OnBadQuestionAmendListener onBadQuestionAmendListener) {
        this.onBadQuestionAmendListener = onBadQuestionAmendListener;
    }

    public void setOnHandWritingScoreListener(OnHandWritingScoreListener listener) {
        this.onHandWritingScoreListener = listener;
    }

    public void setOnPlayVideoListener(OnPlayVideoListener onPlayVideoListener) {
        this.onPlayVideoListener = onPlayVideoListener;
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    public void setOnShowExplainListener(OnShowExplainListener onShowExplainListener) {
        this.onShowExplainListener = onShowExplainListener;
    }

    public void setOnShowListeningPlayerListener(OnShowListeningPlayerListener onShowListeningPlayerListener) {
        this.onShowListeningPlayerListener = onShowListeningPlayerListener;
    }

    /**
     * Reads the question from the view rather than from the bound bean.
     */
    public QTQuestion getQuestion() {
        return qtTopic == null ? null : qtTopic.getQuestion();
    }

    /**
     * Ignores the action, checks for a listener, a bound non-title resource and its question info,
     * and forwards paramater as the listener's third argument. Types 7 and 9 after ViewUtils
     * mapping are not forwarded. A TypeException from that mapping shows the type error for the
     * resource instead.
     */
    @Override
    public void onClick(int action, int paramater) {
        if (onItemClickListener == null || itemView == null ||
                bean == null || bean.getResourceBean() == null || bean.getResourceBean().isTitle()) {
            return;
        }
        QuestionPoolContentInfo info = bean.getResourceBean().getmQuestionInfo();
        if (info == null) return;
        try {
            int type = ViewUtils.getSystemType(info.getQuestionSystemType());
            if (type == 7 || type == 9) {
                return;
            }
            onItemClickListener.onItemClick(itemView, info.getQuestionId(), paramater);
        } catch (TypeException e) {
            CommonUtil.showTopicTypeError(bean.getResourceBean());
        }
    }

    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnEnlargeClickListener(OnEnlargeClickListener onEnlargeClickListener) {
        mOnEnlargeClickListener = onEnlargeClickListener;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        mOnMenuClickListener = onMenuClickListener;
    }

    public void setOnListeningPlayClickListener(OnListeningPlayClickListener onListeningPlayClickListener) {
        mOnListeningPlayClickListener = onListeningPlayClickListener;
    }

    public void setOnStemImgClickListener(OnStemImgClickListener onStemImgClickListener) {
        mOnStemImgClickListener = onStemImgClickListener;
    }

    public void setChangeListener(OnStartCheckedListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setOnQtNameClickSkipListener(OnQtNameClickSkipListener onQtNameClickSkipListener) {
        this.onQtNameClickSkipListener = onQtNameClickSkipListener;
    }

    /**
     * Applied to the star on the next setData.
     */
    public void setIsStar(boolean isStar) {
        this.isStar = isStar;
    }

    /**
     * Implemented by the owner. The set always contains the parent id as well as any child ids.
     */
    public interface OnPlayVideoListener {
        /**
         * 播放微课
         *
         * @param position      当前题的位置
         * @param parentQid     父题id
         * @param childQuestions 需要查找子题微课
         */
        void onPlayVideo(int position, String parentQid, Set<String> childQuestions);
    }


    /**
     * Receives the same QTQuestionView the item shows.
     */
    public interface OnRecordListener {
        /**
         * 录音
         *
         * @param position 当前题的位置
         * @param info     题信息
         * @param view     画板
         */
        void onRecord(int position, QuestionPoolContentInfo info, QTQuestionView view);
    }


    /**
     * Called only with non-empty explain content.
     */
    public interface OnShowExplainListener {
        /**
         * 显示解析
         *
         * @param explain 解析内容
         */
        void onShowExplain(String explain);
    }

    /**
     * Called for both play and pause with the same arguments.
     */
    public interface OnShowListeningPlayerListener {
        /**
         * 播放听力
         *
         * @param qid          当前题的qid
         * @param listeningUrl 听力url
         */
        void onShowListeningPlayer(String qid, String listeningUrl);
    }

    public interface OnItemClickListener {
        /**
         * 题型为7或9的题不会回调
         *
         * @param view     item
         * @param qid      qid
         * @param position item位置
         */
        void onItemClick(View view, String qid, int position);
    }

    /**
     * Receives the live question view with its number and type name.
     */
    public interface OnEnlargeClickListener {
        void onEnlargeClick(String qid, QTQuestionView view, String questionNumber, String questionTypeName);
    }

    /**
     * anchorView is the tapped menu icon.
     */
    public interface OnMenuClickListener {
        void onMenuClick(String qid, View anchorView, int position, String catalogId);
    }

    /**
     * Fired by the question view's time control.
     */
    public interface OnListeningPlayClickListener {
        void onListeningPlayClick(String qid);
    }

    /**
     * Called only for star changes made by the user, never while binding.
     */
    public interface OnStartCheckedListener {
        void onCheckedChanged(String qid, boolean checked);
    }

    /**
     * subId arrives after narrowing to int.
     */
    public interface OnQtNameClickSkipListener {
        void onQtNameClick(String qtName, long subId, String qId);
    }

    /**
     * Both calls carry the ids stored in the amend entry for the bound question.
     */
    public interface OnBadQuestionAmendListener {
        /**
         * 去订正
         *
         * @param amendId  修正后的questionId
         * @param qId      订正前的questionId
         */
        void onBadQuestionAmend(String amendId, String qId);

        /**
         * 查看订正详情
         *
         * @param qId 订正前的questionId
         */
        void onReviewBadQuestion(String qId);
    }


    /**
     * Called when the score panel reports a changed bean.
     */
    public interface OnHandWritingScoreListener {
        /**
         * 得分改变的回调
         *
         * @param handWritingScoreBean 得分信息
         */
        void onHandWritingScoreChanged(HandWritingScoreBean handWritingScoreBean);
    }

}
