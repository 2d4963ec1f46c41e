/*
 * Renders one question of a homework list as a list row and sends its taps to listeners set from
 * outside. setData binds a WorkTopicBean: it fills the number, type and score texts, shows or
 * hides the action icons, and loads the QTQuestion into the embedded question view. The pen
 * settings and the geometry listener are kept in fields and applied again on each bind and on each
 * attach. The click handlers read the info, bean and mPosition fields at event time, so they
 * always act on the item bound last. setIsStar and setQuestionAmendMaps only matter when called
 * before setData, because setData is where their values are read.
 */
package com.xh.acldtch.module.work.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.xh.acldlib.base.BaseTextCenterPop;
import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldlib.exception.TypeException;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.BadQuestionAmendView;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.base.OnStemImgClickListener;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.ui.impl.AllCorrectActivity;
import com.xh.acldtch.module.work.ui.impl.SinglePersonCorrectActivity;
import com.xh.acldtch.module.work.ui.impl.SingleTopicCorrectActivity;
import com.xh.acldtch.module.work.utils.StuDataOldToNew;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.module.work.widget.ViewUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.correct.QTCorrectStuResultEntity;
import com.xh.questiontype.correct.QTStuInfo;
import com.xh.questiontype.worker.cs.CorrectConfig;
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
 * Listens for clicks on three sources: its own child views through onClick(View), taps inside the
 * question view through onClick(int, int), and correction data requests from the question view
 * through the getInitData family.
 */
public class WorkTopicHolder extends BaseRecyclerViewHolder implements View.OnClickListener, QTQuestionView.IQTonClickListener,
        QTQuestionView.ICorrectAsyncLoadListener {

    private TextView tvNum, tvType;
    private ImageView ivVideo, ivRecord;
    private TextView tvDetail;
    private ImageView ivEnlarge;
    private TextView tvTopicState, tvChangeTip;
    private ImageView ivMenu;
    private QTQuestionView qtTopic;
    private FrameLayout flTopicError;
    private CheckBox ivStar;
    private TextView tvScore;
    private BadQuestionAmendView bqAmendQuestionView;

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

    private int mPosition = 0; // item的位置
    /**
     * Question info of the bound item, or null when the bean or its resource is missing; every
     * click path checks it before calling out.
     */
    private QuestionPoolContentInfo info;
    private WorkTopicBean bean;
    /**
     * Drawing mode, action type and colours are held here so each later setData can pass them into
     * the question view again.
     */
    private DrawType drawType = PaintsView.DEFAULT_DRAW_TYPE;
    private int actionType = 0;
    /**
     * Kept only when exactly two values arrive: index 0 is cast to int for the pen and geometry
     * colour, and index 1 is the paint size threshold.
     */
    private float[] colorAndThinckness;
    private int mWorkState;
    /**
     * Set at most once by setGeometryViewListener; it survives detach and is handed to the
     * question view again on attach, bind and setPaintTools.
     */
    private HandWritingView.IGeometryViewListener mGeometryViewListener = null;
    private String workId;
    /**
     * Read only inside setData, which copies it into the star checkbox.
     */
    private boolean isStar = false;//是否标注为重点题
    /**
     * Keyed by the question id of the bound info; looked up at bind time to decide whether the
     * amend view shows, and again when its buttons are tapped.
     */
    private Map<String, UpdatedQuestionBean> mQuestionAmendMaps = new HashMap<>();
    private TextView tvRelativeRate;//相对得分率

    /**
     * Inflates the row, caches its views and registers every view listener once, so that recycling
     * the holder does not stack listeners.
     */
    public WorkTopicHolder(int state, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_work_topic, parent, false));

        mWorkState = state;
        tvNum = itemView.findViewById(R.id.tv_num);
        tvType = itemView.findViewById(R.id.tv_type);
        ivVideo = itemView.findViewById(R.id.iv_video);
        ivRecord = itemView.findViewById(R.id.iv_record);
        tvDetail = itemView.findViewById(R.id.tv_explain);
        ivEnlarge = itemView.findViewById(R.id.iv_enlarge);
        tvTopicState = itemView.findViewById(R.id.tv_topic_state);
        TextView tvTips = itemView.findViewById(R.id.tv_materials);
        ivMenu = itemView.findViewById(R.id.iv_menu);
        qtTopic = itemView.findViewById(R.id.qt_topic);
        TextView tvTopicError = itemView.findViewById(R.id.tv_topic_error);
        flTopicError = itemView.findViewById(R.id.fl_topic_error);
        ivStar = itemView.findViewById(R.id.iv_star);
        bqAmendQuestionView = itemView.findViewById(R.id.bqAmendQuestionView);
        tvScore = itemView.findViewById(R.id.tv_score);
        tvChangeTip = itemView.findViewById(R.id.tv_change_answer_tip);
        tvRelativeRate = itemView.findViewById(R.id.tv_relative_rate);

        ivVideo.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        ivEnlarge.setOnClickListener(this);

        // On an amend tap, looks up the entry for the current question and passes both its new and
        // its old question id. Nothing happens when no entry exists. Every path returns null to
        // satisfy the callback's return type.
        bqAmendQuestionView.setOnBadQuestionAmendClickAction(v -> {
            if (onBadQuestionAmendListener != null && info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                UpdatedQuestionBean updatedQuestionBean = mQuestionAmendMaps.get(info.getQuestionId());
                if (updatedQuestionBean != null) {
                    String newQuestionId = updatedQuestionBean.getNewQuestionId();
                    onBadQuestionAmendListener.onBadQuestionAmend(newQuestionId, updatedQuestionBean.getQuestionId());
                }
            }
            return null;
        });

        // The review tap passes only the old question id, taken from the same map entry.
        bqAmendQuestionView.setOnReviewBadQuestionClickAction(v -> {
            if (onBadQuestionAmendListener != null && info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                UpdatedQuestionBean updatedQuestionBean = mQuestionAmendMaps.get(info.getQuestionId());
                if (updatedQuestionBean != null) {
                    onBadQuestionAmendListener.onReviewOldQuestion(updatedQuestionBean.getQuestionId());
                }
            }
            return null;
        });

        tvTips.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        qtTopic.setQtOnClickListener(this);
        tvScore.setOnClickListener(this);

        // Restores the geometry listener each time the question view is attached, because
        // detaching clears it on the view.
        qtTopic.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (qtTopic != null && mGeometryViewListener != null) {
                    qtTopic.setGeometryViewListener(mGeometryViewListener);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                //首先判断qtTopic是否为空
                if (qtTopic != null) {
                    // Only the view's reference is cleared on detach. The field
                    // mGeometryViewListener keeps the listener, so attaching again, setData and
                    // setPaintTools pass it back in.
                    qtTopic.setGeometryViewListener(null);
                }
            }
        });

        // Android also fires this listener when setData calls setChecked and the checked state
        // changes. Binding can therefore report a change for the newly bound question id.
        ivStar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (changeListener != null && info != null) {
                changeListener.onCheckedChanged(info.getQuestionId(), isChecked);
            }
        });

        // Reads the tag written by setRelativeRate; a null tag means no rate is shown, so no popup
        // appears. A tag of 12 shows "higher by 12%", 0 shows "the same", and -5 shows "lower by
        // 5%" using the absolute value.
        tvRelativeRate.setOnClickListener(v -> {
            Integer showRate = (Integer) v.getTag();
            if (showRate != null) {
                String tip = showRate > 0 ? ("该题得分率比总平均得分率高" +  showRate + "%") :
                        (showRate == 0 ? "该题得分率和总平均得分率一样" : ("该题得分率比总平均得分率低" + Math.abs(showRate) + "%"));
                new BaseTextCenterPop(v.getContext()).setContent(tip).show(v);
            }
        });
    }

    /**
     * Called on every bind, which replaces the previous lambdas. Each lambda reads info at tap
     * time, not at registration time. Play and pause send the same callback with the question id
     * and listening URL.
     */
    private void setQuestionViewListener() {
        qtTopic.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
            @Override
            public void play() {
                if (onShowListeningPlayerListener != null && info != null
                        && !TextUtils.isEmpty(info.getQuestionId())) {
                    onShowListeningPlayerListener.onShowListeningPlayer(
                            info.getQuestionId(),
                            info.getListeningUrl());
                }
            }

            @Override
            public void pause() {
                if (onShowListeningPlayerListener != null && info != null
                        && !TextUtils.isEmpty(info.getQuestionId())) {
                    onShowListeningPlayerListener.onShowListeningPlayer(
                            info.getQuestionId(),
                            info.getListeningUrl());
                }
            }
        });
        // The time view tap sends only the question id, and only when that id is non-empty.
        qtTopic.setQTTimeClickListener(ignore -> {
            if (mOnListeningPlayClickListener != null && info != null
                    && !TextUtils.isEmpty(info.getQuestionId())) {
                mOnListeningPlayClickListener.onListeningPlayClick(info.getQuestionId());
            }
        });
        qtTopic.setStemImgListener(imgUrl -> {
            if (mOnStemImgClickListener != null) {
                mOnStemImgClickListener.onStemImgClick(imgUrl);
            }
        });

        // Does nothing unless a skip listener is set. The guard also requires onItemClickListener;
        // a missing bean or resource, or a title item, shows an error toast instead. The image id
        // is cast to int before it reaches a parameter declared long.
        qtTopic.setQTNameClickListener((text, imgId) -> {
            if (onQtNameClickSkipListener != null) {
                if (onItemClickListener == null || itemView == null || bean == null || bean.getResourceBean() == null
                        || bean.getResourceBean().isTitle()) {
                    ToastHelper.showLong("题目有误，请联系老师");
                    return;
                }
                QuestionPoolContentInfo contentInfo = bean.getResourceBean().getmQuestionInfo();
                if (contentInfo != null) {
                    onQtNameClickSkipListener.onQtNameClick(text, (int) imgId, contentInfo.getQuestionId());
                } else {
                    ToastHelper.showLong("题目有误，请联系老师");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the live question view so the receiver can show it enlarged together with its
            // number and type name.
            case R.id.iv_enlarge: //放大
                if (mOnEnlargeClickListener != null && qtTopic != null && info != null
                        && !TextUtils.isEmpty(info.getQuestionId())) {
                    mOnEnlargeClickListener.onEnlargeClick(info.getQuestionId(),
                            qtTopic,
                            info.getQuestionNumber(),
                            info.getUserTypeName());
                }
                break;
            case R.id.iv_menu: //菜单
                if (mOnMenuClickListener != null && info != null
                        && !TextUtils.isEmpty(info.getQuestionId())) {
                    mOnMenuClickListener.onMenuClick(info.getQuestionId(),
                            v,
                            mPosition,
                            info.getCatalogId());
                }
                break;
            // Receives the question view itself, not a copy, so the receiver can act on the view
            // the row shows.
            case R.id.iv_record: //录音
                if (onRecordListener != null && qtTopic != null && info != null
                        && !TextUtils.isEmpty(info.getQuestionId())) {
                    onRecordListener.onRecord(mPosition, info, qtTopic);
                }
                break;
            // The set always holds the question's own id. For a child-question layout it also
            // holds every child id; the HashSet drops duplicates.
            case R.id.iv_video: //讲解视频
                if (onPlayVideoListener != null && bean != null
                        && bean.getResourceBean() != null
                        && info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                    Set<String> strings = new HashSet<>();
                    strings.add(info.getQuestionId());

                    ResourceBean resourceBean = bean.getResourceBean();
                    if (TopicUtils.isChildQuestionLayout(info.getQuestionLayoutType())
                            && !Utils.isListEmpty(resourceBean.getChildQuestionIds())) {
                        strings.addAll(resourceBean.getChildQuestionIds());
                    }

                    onPlayVideoListener.onPlayVideo(mPosition, info.getQuestionId(),
                            strings);
                }
                break;
            // Opens only when explain content exists, which matches the rule in setData that hides
            // this text for empty content.
            case R.id.tv_explain: //题目解析
                if (onShowExplainListener != null && info != null
                        && !TextUtils.isEmpty(info.getExplainContent())) {
                    onShowExplainListener.onShowExplain(info.getExplainContent());
                }
                break;
            // Passes null as the resource when no bean is bound; the popup helper receives that
            // null.
            case R.id.tv_score: //查看分数
                TopicUtils.showScorePopupWindows(tvScore, bean == null ? null : bean.getResourceBean());
                break;
            default:
                break;
        }
    }

    /**
     * The sign of the raw rate picks the colour and the arrow, with zero treated as the upward
     * case. The tag is set in both branches and is null when the rate is null, which disables the
     * tap popup.
     */
    public void setRelativeRate(@Nullable Double relativeRate) {
        Integer value = null;
        if (relativeRate == null) {
            tvRelativeRate.setVisibility(View.GONE);
        } else {
            // The helper result is multiplied by 100 and rounded to the nearest int. If the
            // helper returns 0.12, value is 12 and the text is "12%".
            value = (int) Math.round(NumberUtil.get2PointDouble(relativeRate) * 100);
            if (relativeRate < 0) {
                tvRelativeRate.setVisibility(View.VISIBLE);
                tvRelativeRate.setTextColor(ContextCompat.getColor(tvRelativeRate.getContext(), R.color.color_F98D45));
                tvRelativeRate.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(tvRelativeRate.getContext(), R.mipmap.down),
                        null, null, null);
            } else if (relativeRate >= 0) {
                tvRelativeRate.setVisibility(View.VISIBLE);
                tvRelativeRate.setTextColor(ContextCompat.getColor(tvRelativeRate.getContext(), R.color.color_73CEAF));
                tvRelativeRate.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(tvRelativeRate.getContext(), R.mipmap.up),
                        null, null, null);
            }
            tvRelativeRate.setText(value + "%");
        }
        tvRelativeRate.setTag(value);
    }

    /**
     * 设置数据
     *
     * @param mPosition
     * @param data
     */
    public void setData(String workId, int mPosition, WorkTopicBean data, int queryType) {
        this.mPosition = mPosition;
        this.workId = workId;
        this.bean = data;
        // Hidden first; showBadQuestionAmend may show it again further down when the current
        // question has an amend entry.
        bqAmendQuestionView.setShowQuestionAmendView(false, false);

        if (data == null) { //内容为空
            itemView.setVisibility(View.GONE);
            info = null;
        } else {
            itemView.setVisibility(View.VISIBLE);
            // This local variable shadows the bean field; here it is the ResourceBean, not the
            // WorkTopicBean.
            ResourceBean bean = data.getResourceBean();
            info = bean == null ? null : bean.getmQuestionInfo();
            String questionNumber = null;
            String userTypeName = null;
            String questionId = null;
            if (info == null) {
                tvDetail.setVisibility(View.GONE);
                tvNum.setText("");
                tvType.setText("");
                tvScore.setVisibility(View.GONE);
                tvScore.setText("");
                tvChangeTip.setVisibility(View.GONE);
            } else {
                tvScore.setVisibility(View.VISIBLE);
                tvScore.setText(String.format("%s分", ScoreUtil.getScoreText(info.getTotalScores())));
                // A null question number becomes an empty string, so tvNum and getNum never hold a
                // null.
                questionNumber = null != info.getQuestionNumber() ? info.getQuestionNumber() : "";
                tvNum.setText(questionNumber);
                tvType.setText(userTypeName = info.getUserTypeName());
                questionId = info.getQuestionId();
                showBadQuestionAmend(workId, questionId); //判断是否展示纠错按钮
                // When mWorkState is 9, the explain text, video, record and menu icons are all
                // hidden; the enlarge icon is hidden further down under the same check.
                if (mWorkState == 9) {
                    tvDetail.setVisibility(View.GONE);
                    ivVideo.setVisibility(View.GONE);
                    ivRecord.setVisibility(View.GONE);
                    ivMenu.setVisibility(View.GONE);
                } else {
                    tvDetail.setVisibility(TextUtils.isEmpty(info.getExplainContent()) ? View.GONE : View.VISIBLE);
                    ivVideo.setVisibility(bean.isShowLecture() ? View.VISIBLE : View.GONE);
                    ivRecord.setVisibility(View.VISIBLE);
                    ivMenu.setVisibility(View.VISIBLE);
                }

                //只在批阅页面且有题号时显示重点题标注
                boolean isCorrectType = !TextUtils.isEmpty(info.getQuestionNumber()) &&
                        (itemView.getContext() instanceof AllCorrectActivity ||
                                itemView.getContext() instanceof SinglePersonCorrectActivity ||
                                itemView.getContext() instanceof SingleTopicCorrectActivity);
                if (!isCorrectType) {
                    ivStar.setVisibility(View.GONE);
                } else {
                    ivStar.setVisibility(View.VISIBLE);
                    ivStar.setChecked(isStar);
                }
                flTopicError.setVisibility(View.GONE);
                int type = info.getQuestionSystemType();
                if (mWorkState == 9) {
                    ivEnlarge.setVisibility(View.GONE);
                } else {
                    // Otherwise the enlarge icon is hidden for system types 7 and 9, the same two
                    // types for which onClick(int, int) sends no item click.
                    ivEnlarge.setVisibility(type == 7 || type == 9 ?
                            View.GONE : View.VISIBLE);
                }
            }

            //判断题目是否存在答案不一致的情况，显示提示
            if (info != null && info.getQuestionSystemType() == 1 && judgeIsModifyAnswer(data)) {
                tvChangeTip.setVisibility(View.VISIBLE);
            } else {
                tvChangeTip.setVisibility(View.GONE);
            }

            QTQuestion qtQuestion = data.getQuestion();
            // The view listeners are registered even without a question, so the name and listening
            // callbacks keep working against the current info.
            if (qtQuestion == null) {
                qtTopic.setVisibility(View.GONE);
                setQuestionViewListener();
            } else {
                qtTopic.setVisibility(View.VISIBLE);
                try {
                    // Only query type 0 makes this holder the source of the initial correction
                    // data served by getInitData.
                    if (queryType == 0) {
                        qtTopic.setCorrectAsyncLoadListener(this);
                    }
                    qtTopic.setQuestion(qtQuestion);
                    qtTopic.setActionType(actionType);
                    qtTopic.setDrawType(drawType);
                    if (mGeometryViewListener != null) {
                        qtTopic.setGeometryViewListener(mGeometryViewListener);
                    }

                    // Applies the pen settings stored by setPaintTools, so a row bound after a
                    // tool change draws with the current colour and size.
                    if (colorAndThinckness != null && colorAndThinckness.length == 2) {
                        qtTopic.setPenColor((int) colorAndThinckness[0]);
                        qtTopic.setGeometryPaintColor((int) colorAndThinckness[0]);
                        qtTopic.setPaintSizeThreshold(colorAndThinckness[1]);
                    }
                    setQuestionViewListener();
                    // Passes info's listening URL, or null when info is missing; isShowDuration
                    // returns false for a null URL.
                    qtTopic.setTimeViewVisibility(isShowDuration(info == null ? null : info.getListeningUrl(), queryType));
                } catch (Exception e) {
                    e.printStackTrace();
                    LogManager.Companion.getInstance().writeException("题目信息有误", e);
                    super.reportError(questionId, questionNumber, userTypeName, e);
                }
            }
        }
    }

    /**
     * 判断题目是否修改过答案
     */
    private boolean judgeIsModifyAnswer(@Nullable WorkTopicBean data) {
        if (data == null) {
            return false;
        }
        ResourceBean resourceBean = data.getResourceBean();
        QTQuestion question = data.getQuestion();
        if (resourceBean == null || question == null) {
            return false;
        }

        List<String> answerList1 = new ArrayList<>();
        List<String> answerList2 = new ArrayList<>();

        ArrayList<QuestionAnswer> questionAnswers = resourceBean.getmQuestionAnswers();
        if (!Utils.isListEmpty(questionAnswers)) {
            for (QuestionAnswer questionAnswer : questionAnswers) {
                answerList1.add(questionAnswer.getAnswerContent());
            }
        }

        QTQuestionEntity entity2 = question.getQTQuestionEntity();
        if (entity2 != null && entity2.getQuestionContent() != null) {
            List<QTQuestionAnswer> questionAnswers2 = entity2.getQuestionContent().getAnswerFileList();
            if (!Utils.isListEmpty(questionAnswers2)) {
                for (QTQuestionAnswer questionAnswer : questionAnswers2) {
                    answerList2.add(questionAnswer.getAnswerContent());
                }
            }
        }

        Collections.sort(answerList1);
        Collections.sort(answerList2);

        String ss1 = TextUtils.join(",", answerList1);
        String ss2 = TextUtils.join(",", answerList2);

        return !TextUtils.equals(ss1, ss2);
    }

    /**
     * 是否打开批阅模式
     *
     * @param isOpen
     */
    public void openWriteScore(boolean isOpen) {
        if (qtTopic != null) {
            qtTopic.switchScoreStyle(isOpen);
        }
    }

    /**
     * Both flags stay false when no entry exists, which keeps the amend view hidden; otherwise the
     * entry decides each button for this work id.
     */
    private void showBadQuestionAmend(String workId, String questionId) {
        UpdatedQuestionBean updatedQuestionBean = mQuestionAmendMaps.get(questionId);
        boolean flag = false, flag2 = false;
        if (updatedQuestionBean != null) {
            flag = updatedQuestionBean.showQuestionAmendButton(workId);
            flag2 = updatedQuestionBean.showReviewBadQuestion(workId);
        }
        bqAmendQuestionView.setShowQuestionAmendView(flag, flag2);
    }

    /**
     * Stores the caller's map reference. Later changes to that map are seen by the tap handlers,
     * while visibility changes only on the next setData.
     */
    public void setQuestionAmendMaps(Map<String, UpdatedQuestionBean> questionAmendMaps) {
        mQuestionAmendMaps = questionAmendMaps;
    }

    /**
     * 更新全员批ISCorrect标志
     *
     * @param stuId
     */
    public void refreshAllCorrect(String stuId, boolean isCorrect, boolean isAllCorrect) {
        QTQuestion question = bean == null ? null : bean.getQuestion();
        if (question == null) {
            return;
        }

        DataUtils.setAllCorrect(question, stuId);

        ResourceBean resourceBean = bean.getResourceBean();
        if (resourceBean == null) {
            return;
        }
        //更新统计数据
        DataUtils.setStatisticsByAllCorrect(question, resourceBean, DataUtils.queryStuNeedIndexMap(resourceBean, stuId, isCorrect), isAllCorrect);

        if (qtTopic == null) {
            return;
        }

        try {
            qtTopic.setQuestion(question);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置画笔工具
     *
     * @param drawType
     * @param actionType
     * @param colorAndThinckness
     */
    public void setPaintTools(DrawType drawType, int actionType, float... colorAndThinckness) {
        this.drawType = drawType;
        this.actionType = actionType;
        if (colorAndThinckness != null && colorAndThinckness.length == 2) {
            this.colorAndThinckness = colorAndThinckness;
        }
        if (qtTopic != null) {
            qtTopic.setActionType(actionType);
            qtTopic.setDrawType(drawType);
            if (mGeometryViewListener != null) {
                qtTopic.setGeometryViewListener(mGeometryViewListener);
            }

            if (colorAndThinckness != null && colorAndThinckness.length == 2) {
                qtTopic.setPenColor((int) colorAndThinckness[0]);
                qtTopic.setGeometryPaintColor((int) colorAndThinckness[0]);
                qtTopic.setPaintSizeThreshold(colorAndThinckness[1]);
            }
        }
    }

    /**
     * 设置题干区域交互背景edit透明度
     */
    public void setStemHgAlphaChange() {
        if (qtTopic != null) {
            qtTopic.notifyStemHgAlphaChange();
        }
    }

    /**
     * The colour is reset to grey on each call, so only state 1 turns red. A state outside 0 to 3
     * keeps whatever text was shown before.
     */
    public void setTopicState(int visibility, int state) {
        if (tvTopicState == null) {
            return;
        }

        tvTopicState.setVisibility(visibility);
        tvTopicState.setTextColor(ContextCompat.getColor(tvTopicState.getContext(),
                R.color.qt_color_999999));
        switch (state) {
            case 0:
                tvTopicState.setText("");
                break;
            case 1:
                tvTopicState.setText("未订正");
                tvTopicState.setTextColor(ContextCompat.getColor(tvTopicState.getContext(),
                        R.color.red));
                break;
            case 2:
                tvTopicState.setText("未批订");
                break;
            case 3:
                tvTopicState.setText("已批订");
                break;
        }
    }

    /**
     * 获取标号
     *
     * @return
     */
    public String getNum() {
        return tvNum == null ? "" : tvNum.getText().toString();
    }

    /**
     * 初始化GeometryView监听
     *
     * @param mGeometryViewListener
     */
    public void setGeometryViewListener(HandWritingView.IGeometryViewListener mGeometryViewListener) {
        if (this.mGeometryViewListener == null && mGeometryViewListener != null) {
            this.mGeometryViewListener = mGeometryViewListener;
            if (qtTopic != null) {
                qtTopic.setGeometryViewListener(mGeometryViewListener);
            }
        }
    }

    /**
     * Shows the duration only for query types 0 and 4, and only for URLs containing ".mp3" or
     * ".amr" after lower-casing. Example: "A.MP3" becomes "a.mp3" and gives true, while "a.wav"
     * gives false.
     */
    private boolean isShowDuration(String listeningUrl, int queryType) {
        if (queryType != 0 && queryType != 4) {
            return false;
        }

        if (TextUtils.isEmpty(listeningUrl)) {
            return false;
        }

        listeningUrl = listeningUrl.toLowerCase();
        return listeningUrl.contains(".mp3") || listeningUrl.contains(".amr");
    }

    /**
     * Reads the question back from the view, so it reflects whatever setData or refreshAllCorrect
     * last loaded into it.
     */
    @Nullable
    public QTQuestion getQuestion() {
        return qtTopic == null ? null : qtTopic.getQuestion();
    }

    /**
     * Taps inside the question view. The result argument is not used. Title items and missing data
     * are ignored, an unknown system type shows the type error, and mapped types 7 and 9 send no
     * item click.
     */
    @Override
    public void onClick(int result, int position) {
        if (onItemClickListener == null || itemView == null || bean == null || bean.getResourceBean() == null
                || bean.getResourceBean().isTitle()) {
            return;
        }
        QuestionPoolContentInfo contentInfo = bean.getResourceBean().getmQuestionInfo();
        if (contentInfo == null) {
            return;
        }
        int qtType;
        try {
            qtType = ViewUtils.getSystemType(contentInfo.getQuestionSystemType());
        } catch (TypeException e) {
            CommonUtil.showTopicTypeError(bean.getResourceBean());
            return;
        }

        if (qtType == 7 || qtType == 9) {
            return;
        }

        onItemClickListener.onItemClick(itemView, contentInfo.getQuestionId(), position);
    }

    /**
     * Returns converted student results only for question system types 1 and 2, and only while a
     * bean is bound; any other case returns null.
     */
    @Override
    public List<? extends QTCorrectStuResultEntity> getInitData(CorrectConfig config, int type) {
        if (bean == null) {
            return null;
        }

        if (config.questionSystemType == 1 || config.questionSystemType == 2) {
            return StuDataOldToNew.INSTANCE.convertSingleCorrect(bean.getQuestion(), config, type);
        }

        return null;
    }

    /**
     * No refresh, paging or student list data is supplied; these three callbacks always return
     * null.
     */
    @Override
    public List<? extends QTCorrectStuResultEntity> getRefreshData(CorrectConfig config, int type) {
        return null;
    }

    @Override
    public List<? extends QTCorrectStuResultEntity> getLoadMoreData(CorrectConfig config, int type) {
        return null;
    }

    @Override
    public List<QTStuInfo> getStuInfoList(CorrectConfig config, int type) {
        return null;
    }

    /**
     * These setters only store the listener; the handlers read the fields when an event arrives,
     * so the listeners can be set before or after binding.
     */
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnEnlargeClickListener(OnEnlargeClickListener mOnEnlargeClickListener) {
        this.mOnEnlargeClickListener = mOnEnlargeClickListener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mOnMenuClickListener = listener;
    }

    public void setOnListeningPlayClickListener(OnListeningPlayClickListener listener) {
        mOnListeningPlayClickListener = listener;
    }

    public void setOnStemImgClickListener(OnStemImgClickListener listener) {
        mOnStemImgClickListener = listener;
    }

    public void setChangeListener(OnStartCheckedListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setOnQtNameClickSkipListener(OnQtNameClickSkipListener onQtNameClickSkipListener) {
        this.onQtNameClickSkipListener = onQtNameClickSkipListener;
    }

    public void setOnBadQuestionAmendListener(OnBadQuestionAmendListener onBadQuestionAmendListener) {
        this.onBadQuestionAmendListener = onBadQuestionAmendListener;
    }

    /**
     * Takes effect on the next setData, which copies the value into the checkbox.
     */
    public void setIsStar(boolean isStar) {
        this.isStar = isStar;
    }

    /**
     * childQuestionIds always contains questionId itself as well.
     */
    public interface OnPlayVideoListener {
        void onPlayVideo(int pos, String questionId, Set<String> childQuestionIds);
    }

    public interface OnRecordListener {
        void onRecord(int pos, QuestionPoolContentInfo info, QTQuestionView qtTopic);
    }

    public interface OnShowExplainListener {
        void onShowExplain(String explainContent);
    }

    /**
     * Used for both play and pause from the listening control.
     */
    public interface OnShowListeningPlayerListener {
        void onShowListeningPlayer(String qId, String url);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String questionId, int pos);
    }

    public interface OnEnlargeClickListener {
        void onEnlargeClick(String qId, QTQuestionView questionView, String questionNumber, String userTypeName);
    }

    public interface OnMenuClickListener {
        void onMenuClick(String qId, View view, int pos, String catalogId);
    }

    public interface OnListeningPlayClickListener {
        void onListeningPlayClick(String qId);
    }

    /**
     * Fired on every checked-state change of the star, including changes made by setChecked during
     * binding.
     */
    public interface OnStartCheckedListener {
        void onCheckedChanged(String qId, boolean isChecked);
    }

    /**
     * imgId comes from an int cast made in setQuestionViewListener.
     */
    public interface OnQtNameClickSkipListener {
        void onQtNameClick(String text, long imgId, String questionId);
    }

    /**
     * Both methods are called from the amend view's buttons with ids taken from the amend map
     * entry of the bound question.
     */
    public interface OnBadQuestionAmendListener {
        void onBadQuestionAmend(String newQuestionId, String oldQuestionId);

        void onReviewOldQuestion(String oldQuestionId);
    }
}
