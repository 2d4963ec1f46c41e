/*
 * Binds one homework question into a recycler row. setData stores the work id, mode, item data and
 * listener, and replaces the bad-question amendment map. It then fills the header views and hands
 * the question view to the subclass's bindData and bindViewVisibility. Header icon clicks go
 * through onClick to the matching ItemListener callback, and each fires only when a question id is
 * present. Paint tool, colour, geometry listener, score style and hide-answer settings are cached
 * in fields, then pushed into the question view by notifyQtView and at the end of setData, so they
 * survive rebinding of a recycled row.
 */
package com.xh.acldtch.module.work.v4.adapter.holder;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xh.acldlib.base.BaseTextCenterPop;
import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.BadQuestionAmendView;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.ReviewQuestionParamsBean;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.listener.ItemListener;
import com.xh.acldtch.module.work.v4.listener.OnStarCheckedListener;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.widget.question.api.view.listener.EventListener;
import com.pribelio.widget.question.api.view.listener.IExceptionCallback;
import com.pribelio.widget.question.view.AbstractQuestionView;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 类描述：试题面板基类
 */
public abstract class BaseWorkQuestionHolder<QV extends AbstractQuestionView> extends BaseRecyclerViewHolder implements View.OnClickListener {

    /**
     * Listener bundle from the last setData; click handlers read it at click time, so a null value
     * quietly disables those actions.
     */
    protected ItemListener mItemListener;

    /**
     * Score-writing style flag, applied at once by openWriteScore and again at the end of every
     * setData.
     */
    private boolean openWriteScore = false;

    //隐藏答案
    private boolean isHideAnswer = false;

    //是否是作业本作业
    private boolean isWorkBookWork = false;

    private boolean isNormalBook = false;

    /**
     * Item from the last setData; its ResourceBean supplies child question ids for the video click
     * and the data for the score popup.
     */
    private ItemData mData;

    /**
     * Question info taken from mData inside setData; the click handlers and star listener check it
     * for null before use.
     */
    private QuestionPoolContentInfo info;

    /**
     * Pen type and tool type are cached here until notifyQtView copies them into the question
     * view.
     */
    private DrawType drawType = PaintsView.DEFAULT_DRAW_TYPE;

    //绘制 画笔颜色和粗细
    private int actionType = 0;
    /**
     * When set, holds exactly two values: colour at index 0 (cast to int when applied) and size
     * threshold at index 1; both setters reject arrays of any other length.
     */
    private float[] colorAndThickness;

    //几何画板绘制监听器
    private HandWritingView.IGeometryViewListener mGeometryViewListener = null;

    //星标监听器
    private OnStarCheckedListener onStarCheckedListener;

    //坏题修正信息
    private final Map<String, UpdatedQuestionBean> mQuestionAmendMaps = new HashMap<>();

    //作业id
    private String mWorkId = null;

    //作业模式
    private int workMode = 1;

    private final TextView tvNum;
    private final TextView tvType;
    private final TextView icon;
    private final ImageView ivVideo;
    private final ImageView ivRecord;
    private final TextView tvDetail;
    private final ImageView ivEnlarge;
    private final TextView tvTopicState;
    private final ImageView ivMenu;
    /**
     * Subclass-specific question view; its getQTView() receives all paint, score-style,
     * explanation and answer settings.
     */
    private final QV qtTopic;
    private final FrameLayout flTopicError;
    private final CheckBox ivStar;
    private final BadQuestionAmendView bqAmendQuestionView;
    private final TextView tvScore;
    private final TextView tvChangeTip;
    /**
     * Its tag carries the integer percentage from setRelativeRate, which the click popup reads; a
     * null tag means no popup.
     */
    private final TextView tvRelativeRate;

    /**
     * Views are looked up and listeners installed only once here; the listeners read the holder's
     * current fields when fired, so a recycled row needs no re-registration.
     */
    public BaseWorkQuestionHolder(View itemView) {
        super(itemView);
        tvNum = itemView.findViewById(com.xh.widget.login.R.id.tv_num);
        tvType = itemView.findViewById(R.id.tv_type);
        icon = itemView.findViewById(coil.base.R.id.icon);
        ivVideo = itemView.findViewById(R.id.iv_video);
        ivRecord = itemView.findViewById(R.id.iv_record);
        tvDetail = itemView.findViewById(R.id.tv_explain);
        ivEnlarge = itemView.findViewById(R.id.iv_enlarge);
        tvTopicState = itemView.findViewById(R.id.tv_topic_state);
        ivMenu = itemView.findViewById(R.id.iv_menu);
        qtTopic = itemView.findViewById(R.id.qt_topic);
        flTopicError = itemView.findViewById(R.id.fl_topic_error);
        ivStar = itemView.findViewById(R.id.iv_star);
        bqAmendQuestionView = itemView.findViewById(R.id.bqAmendQuestionView);
        tvScore = itemView.findViewById(com.xh.widget.login.R.id.tv_score);
        tvChangeTip = itemView.findViewById(R.id.tv_change_answer_tip);
        tvRelativeRate = itemView.findViewById(R.id.tv_relative_rate);

        ivVideo.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        ivEnlarge.setOnClickListener(this);

        // Opens the replacement question only when the amendment map has an entry for the current
        // question id, passing the old id plus the work id and mode from the latest setData.
        bqAmendQuestionView.setOnBadQuestionAmendClickAction(v -> {
            if (info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                UpdatedQuestionBean amendBean = mQuestionAmendMaps.get(info.getQuestionId());
                if (amendBean != null) {
                    ReviewQuestionParamsBean params = new ReviewQuestionParamsBean();
                    params.setOldTopicId(amendBean.getQuestionId());
                    params.setWorkId(mWorkId);
                    params.setWorkMode(workMode);
                    RouteManager.toReviewQuestionAct(itemView.getContext(), amendBean.getNewQuestionId(), params);
                }
            }
            return null;
        });
        // Opens the old question by its id, guarded the same way as the amendment action.
        bqAmendQuestionView.setOnReviewBadQuestionClickAction(v -> {
            if (info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                UpdatedQuestionBean amendBean = mQuestionAmendMaps.get(info.getQuestionId());
                if (amendBean != null) {
                    RouteManager.toReviewOldQuestionAct(itemView.getContext(), amendBean.getQuestionId());
                }
            }
            return null;
        });
        itemView.findViewById(R.id.tv_materials).setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        tvScore.setOnClickListener(this);

        tvRelativeRate.setOnClickListener(v -> {
            Integer rate = (Integer) v.getTag();
            if (rate != null) {
                String tip;
                // The tag's sign picks the wording; a negative rate is shown as its absolute
                // value, so -12 reads as twelve percent lower.
                if (rate >0){
                    tip = "该题得分率比总平均得分率高"+rate+"%";
                }else if (rate == 0){
                    tip = "该题得分率和总平均得分率一样";
                }else{
                    tip = "该题得分率比总平均得分率低"+Math.abs(rate)+"%";
                }
                // Scales the 5-pixel popup offset by screen width over the application's xhWidth;
                // for example, width 1920 with xhWidth 1280 gives ratio 1.5 and an offset of 7.
                float ratio = XHScreenUtil.getScreenWidth()*1.0f/XhTchApplication.getXhApplication().xhWidth*1.0f;
                BaseTextCenterPop pop = new BaseTextCenterPop(v.getContext());
                pop.setContent(tip)
                        .showOffset(v,(int) (5*ratio));
            }
        });
        // Both the dedicated star listener and the ItemListener's star callback get the change.
        // Android also fires this when setChecked in setData changes the state, so rebinding can
        // report a change for the newly bound question.
        ivStar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (onStarCheckedListener != null && info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                onStarCheckedListener.onStartCheckedChanged(info.getQuestionId(), isChecked);
            }
            // 如果外部监听器存在，也调用它
            if (mItemListener != null && mItemListener.getOnStarChangeListener() != null && info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                mItemListener.getOnStarChangeListener().onStarChange(info.getQuestionId(), isChecked);
            }
        });
        // Runs after all base wiring. By Java rules, subclass field initializers have not run yet
        // at this point.
        initMore(itemView);
    }

    /**
     * Hook for subclasses to find and wire extra views; empty by default.
     */
    public void initMore(View itemView){

    }

    /**
     * Only changes which number setData shows, so it must be set before setData.
     */
    public void setWorkBookWork(boolean workBookWork) {
        isWorkBookWork = workBookWork;
    }

    public void setNormalBook(boolean normalBook) {
        isNormalBook = normalBook;
    }

    /**
     * The image click is always bound to showing the picture; the ItemListener callbacks are
     * chained on only when a listener is supplied.
     */
    private void bindListener(QV qtView, ItemListener listener) {
        if (qtView == null) {
            return;
        }
        EventListener event = qtTopic.getEvent()
                .setOnImageClickListener(url -> RouteManager.showQuestionImgAct(itemView.getContext(), url));
        if (listener == null) {
            return;
        }
        event.setOnListeningClickListener(listener.getOnListeningClickListener())
                .setOnListeningTimeClickListener(listener.getOnListeningTimeClickListener())
                .setOnNameClickListener(listener.getOnNameClickListener())
                .setOnViewClickListener(listener.getOnViewClickListener())
                .setOnProofChangeListener(listener.getOnProofChangeListener());
    }

    /**
     * Each case checks its listener and the current question id first; clicks without them are
     * dropped with no feedback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_explain: {
                if (mItemListener != null && mItemListener.getOnShowExplainListener() != null) {
                    if (info != null && !TextUtils.isEmpty(info.getExplainContent())) {
                        mItemListener.getOnShowExplainListener().onShowExplain(info.getExplainContent());
                    }
                }
            }
            break;
            case R.id.iv_record: {
                if (mItemListener != null && mItemListener.getOnRecordListener() != null) {
                    if (info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                        mItemListener.getOnRecordListener().onRecord(info.getQuestionId(), info.getParentQuestionId(), v);
                    }
                }
            }
            break;
            // Collects the question id and, for child-question layouts, every child id too, so the
            // listener can match any of them; a parent P with children C1 and C2 yields {P, C1,
            // C2}.
            case R.id.iv_video: {
                if (mItemListener != null && mItemListener.getOnPlayVideoListener() != null && mData != null) {
                    if (info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                        Set<String> idSet = new HashSet<>();
                        idSet.add(info.getQuestionId());
                        ResourceBean resourceBean = mData.getInfo();
                        if (TopicUtils.isChildQuestionLayout(info.getQuestionLayoutType()) && !Utils.isListEmpty(resourceBean.getChildQuestionIds())) {
                            idSet.addAll(resourceBean.getChildQuestionIds());
                        }
                        mItemListener.getOnPlayVideoListener().onPlayVideo(info.getQuestionId(), idSet);
                    }
                }
            }
            break;
            case R.id.iv_menu: {
                if (mItemListener != null && mItemListener.getOnMenuClickListener() != null) {
                    if (info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                        // Passes the adapter position and catalog id along with the clicked view
                        // so the menu can anchor to it.
                        mItemListener.getOnMenuClickListener().onMenuClick(info.getQuestionId(), v, getAdapterPosition(), info.getCatalogId());
                    }
                }
            }
            break;
            case R.id.iv_enlarge: {
                if (mItemListener != null && mItemListener.getOnEnlargeClickListener() != null) {
                    if (info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                        mItemListener.getOnEnlargeClickListener().onEnlargeClick(info.getQuestionId(),
                                qtTopic.getQTView(), info.getQuestionNumber(), info.getUserTypeName());
                    }
                }
            }
            break;
            case com.xh.widget.login.R.id.tv_score: {
                // The score popup receives the current ResourceBean, or null when no item is
                // bound.
                TopicUtils.showScorePopupWindows(tvScore, mData == null ? null : mData.getInfo());
            }
            break;
            case R.id.tvResetRevise: {
                if (mItemListener != null && mItemListener.getOnResetReviseClickListener() != null) {
                    if (info != null && !TextUtils.isEmpty(info.getQuestionId())) {
                        // Only fires when the question view already holds result entries; a null
                        // or empty sparse array means nothing to reset.
                        SparseArray<QTResultEntity> resultDataSparse = qtTopic.getQTView().getQuestion().getQTQuestionEntity().getResultDataSparse();
                        if (resultDataSparse != null && resultDataSparse.size()>0) {
                            int parentPosition = getAdapterPosition();
                            mItemListener.getOnResetReviseClickListener().onResetReviseClick(v, parentPosition, info.getQuestionId(), info.getQuestionSystemType(), resultDataSparse);
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * A null rate hides the label and leaves a null tag, so the popup click does nothing.
     */
    public void setRelativeRate(Double rate) {
        Integer tag = null;
        if (rate == null) {
            tvRelativeRate.setVisibility(View.GONE);
        } else {
            // The rate is rounded by NumberUtil.get2PointDouble, scaled by 100 and rounded to the
            // nearest int. For example, 0.25 gives tag 25 and the text "25%".
            tag = (int) Math.round(NumberUtil.get2PointDouble(rate)*100);
            // Negative rates get one colour and a down icon; zero and positive rates share the
            // other colour and the up icon.
            if (rate < 0) {
                tvRelativeRate.setTextColor(ContextCompat.getColor(tvRelativeRate.getContext(), R.color.color_F98D45));
                tvRelativeRate.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(tvRelativeRate.getContext(), R.mipmap.down), null, null, null);
            } else {
                tvRelativeRate.setTextColor(ContextCompat.getColor(tvRelativeRate.getContext(), R.color.color_73CEAF));
                tvRelativeRate.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(tvRelativeRate.getContext(), R.mipmap.up), null, null, null);
            }
            tvRelativeRate.setVisibility(View.VISIBLE);
            tvRelativeRate.setText(String.format(Locale.SIMPLIFIED_CHINESE,"%d%%",tag));
        }
        // The tag is written in both branches, so a recycled row never keeps a rate from an
        // earlier question.
        tvRelativeRate.setTag(tag);
    }

    /**
     * Rebinds the whole row. The amendment map is replaced before showBadQuestionAmend reads it,
     * and the cached view settings are reapplied only after the subclass's bindData.
     */
    public void setData(String workId, int workMode, String relativeRate, ItemData data,
                        ItemListener listener, Map<String, UpdatedQuestionBean> bqAmendMaps, boolean starred, boolean showOptionalTag,
                        boolean showExplain,Function1<Boolean, Unit> onClickPlay) {
        mWorkId = workId;
        this.workMode = workMode;
        mData = data;
        mItemListener = listener;

        // Entries are copied, so later changes to the caller's map show only at the next setData.
        mQuestionAmendMaps.clear();
        if (bqAmendMaps != null && bqAmendMaps.size() > 0) {
            mQuestionAmendMaps.putAll(bqAmendMaps);
        }
        // Assigns info as a side effect. When data or its question info is missing the row is
        // hidden, but its other views keep what the previous binding left.
        if (data == null || (info = data.getInfo().getmQuestionInfo()) == null) {
            itemView.setVisibility(View.GONE);
            bqAmendQuestionView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            ResourceBean resourceBean = data.getInfo();
            String oriQuestionNum = info.getQuestionNumber();
            //作业本作业
            if (isWorkBookWork) {
                oriQuestionNum = info.getOriQuestionNumber();
                if (TextUtils.isEmpty(oriQuestionNum)) {
                    oriQuestionNum = info.getQuestionNumber() == null ? "" : info.getQuestionNumber();
                }
            } else {
                oriQuestionNum = info.getQuestionNumber() == null ? "" : info.getQuestionNumber();
            }
            String oriTypeName = info.getUserTypeName();
            String questionId = info.getQuestionId();

            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText(String.format("%s分", ScoreUtil.getScoreText(info.getTotalScores())));
            tvNum.setText(oriQuestionNum);
            tvType.setText(oriTypeName);
            if (showOptionalTag && resourceBean.isOptional()) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            showBadQuestionAmend(workId, questionId);
            // The explanation is shown only when there is content and answers are not hidden;
            // otherwise it is reset with empty content so a recycled row drops the old text.
            if (!TextUtils.isEmpty(info.getExplainContent()) && !isHideAnswer) {
                qtTopic.setExplanation(true, showExplain, info.getExplainContent(), onClickPlay);
            } else {
                qtTopic.setExplanation(false, false, "", null);
            }

            ivVideo.setVisibility(resourceBean.isShowLecture() ? View.VISIBLE : View.GONE);
            ivRecord.setVisibility(View.VISIBLE);
            ivMenu.setVisibility(View.VISIBLE);
            // Runs after info is updated, so any star callback this triggers names the question
            // now bound.
            ivStar.setChecked(starred);
            flTopicError.setVisibility(View.GONE);
            int questionSystemType = info.getQuestionSystemType();
            ivEnlarge.setVisibility(View.GONE);
            // The changed-answer tip appears only for system type 1 questions whose answers differ
            // from the original ones.
            if (questionSystemType == 1 && judgeIsModifyAnswer(data.getInfo())) {
                tvChangeTip.setVisibility(View.VISIBLE);
            }else {
                tvChangeTip.setVisibility(View.GONE);
            }

            // Copied into an effectively final local so the exception lambda can capture it.
            String finalQuestionNum = oriQuestionNum;
            // The callback prints and logs the exception, then reports it with the question id,
            // number and type name captured above.
            bindData(qtTopic, workId, relativeRate, data, e -> {
                //1.默认打印并且打印到日志记录
                e.printStackTrace();
                LogManager.Companion.getInstance().writeException("V4 题目信息有误", e);
                //2.关键点：上报异常
                super.reportError(questionId, finalQuestionNum, oriTypeName, e);
            });
            // Reapplies paint settings, listeners, visibility, score style and answer display
            // after the subclass has bound data, so the latest cached values win.
            notifyQtView();
            bindListener(qtTopic, listener);
            bindViewVisibility(ivStar);
            qtTopic.getQTView().switchScoreStyle(openWriteScore);
            // Answers are shown exactly when the hide-answer flag is off.
            qtTopic.setShowAnswer(isHideAnswer == false, null);
        }
    }

    //各控件显示隐藏由子Holder自行实现
    protected abstract void bindViewVisibility(View ivStar);

    /**
     * Subclasses fill qtTopic from the item; the callback from setData handles any exception
     * raised while doing so.
     */
    protected abstract void bindData(QV qtTopic, String workId, String relativeRate, ItemData data, IExceptionCallback exceptionCallback);

    /**
     * Copies the cached tool type, pen type and, if present, colour and size into the question
     * view; called from setData and setColorAndThickness.
     */
    public void notifyQtView() {
        qtTopic.getQTView().setActionType(actionType);
        qtTopic.getQTView().setDrawType(drawType);
        if (colorAndThickness != null && 2 == colorAndThickness.length) {
            //设置画笔颜色和厚度
            qtTopic.getQTView().setPenColor((int) colorAndThickness[0]);
            qtTopic.getQTView().setPaintSizeThreshold(colorAndThickness[1]);
            qtTopic.getQTView().setGeometryPaintColor((int) colorAndThickness[0]);
        }
        // A null listener is never pushed, so the view keeps whichever geometry listener it last
        // received.
        if (mGeometryViewListener != null) {
            qtTopic.getQTView().setGeometryViewListener(mGeometryViewListener);
        }
    }

    //是否已经修改过答案
    private boolean judgeIsModifyAnswer(ResourceBean resourceBean) {
        // Returns false if either answer list is null or empty, so only a real difference between
        // two answer sets counts as a change.
        List<QuestionAnswer> oriList = resourceBean.getmOrgQuestionAnswers();
        List<QuestionAnswer> newList = resourceBean.getmQuestionAnswers();
        if (Utils.isListEmpty(oriList) || Utils.isListEmpty(newList)) {
            return false;
        }
        List<String> oriStrings = new ArrayList<>();
        List<String> newStrings = new ArrayList<>();
        for (QuestionAnswer questionAnswer : oriList) {
            oriStrings.add(questionAnswer.getAnswerContent());
        }
        for (QuestionAnswer questionAnswer : newList) {
            newStrings.add(questionAnswer.getAnswerContent());
        }
        // Sorting makes the check order-insensitive: original [B, A] and new [A, B] both join to
        // "A,B" and count as unchanged.
        Collections.sort(oriStrings);
        Collections.sort(newStrings);
        return !TextUtils.equals(TextUtils.join(",", oriStrings), TextUtils.join(",", newStrings));
    }

    /**
     * Stores the flag and applies it right away; setData applies it again on each rebind.
     */
    public void openWriteScore(boolean open) {
        openWriteScore = open;
        if (qtTopic != null) {
            qtTopic.getQTView().switchScoreStyle(openWriteScore);
        }
    }

    /**
     * With no map entry for the question, both the amendment and review buttons are hidden;
     * otherwise the bean decides for this work id.
     */
    private void showBadQuestionAmend(String workId, String questionId) {
        boolean amend = false;
        boolean check = false;
        UpdatedQuestionBean amendBean = mQuestionAmendMaps.get(questionId);
        if (amendBean != null) {
            amend = amendBean.showQuestionAmendButton(workId);
            check = amendBean.showReviewBadQuestion(workId);
        }

        bqAmendQuestionView.setShowQuestionAmendView(amend, check);
    }

    /**
     * Only stores the values and does not call notifyQtView, so they take effect at the next
     * setData or notifyQtView; a colour array of the wrong length keeps the previous one.
     */
    public void setPaintTools(DrawType drawType, int actionType, float... colorAndThickness) {
        //设置笔类型
        this.drawType = drawType;
        //工具类型
        this.actionType = actionType;
        if (colorAndThickness != null && 2 == colorAndThickness.length) {
            this.colorAndThickness = colorAndThickness;
        }
    }

    /**
     * 设置 画笔颜色和粗细
     */
    public void setColorAndThickness(float... colorAndThickness) {
        // Unlike setPaintTools, this pushes valid values into the question view immediately.
        if (colorAndThickness != null && 2 == colorAndThickness.length) {
            this.colorAndThickness = colorAndThickness;
            notifyQtView();
        }
    }

    /**
     * Asks the question view to redraw its stem highlight transparency.
     */
    public void setStemHgAlphaChange() {
        if (qtTopic != null) {
            qtTopic.getQTView().notifyStemHgAlphaChange();
        }
    }

    /**
     * The visibility argument is passed straight to the label; the text colour is reset to grey
     * before each state is applied.
     */
    public void setTopicState(int visible, int state) {
        if (tvTopicState == null) {
            return;
        }
        tvTopicState.setVisibility(visible);
        tvTopicState.setTextColor(ContextCompat.getColor(tvTopicState.getContext(), R.color.qt_color_999999));
        // State 1 shows a red label, states 2 and 3 grey labels, and state 0 clears the text; any
        // other value keeps the previous text but still resets the colour to grey.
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
        }
    }

    /**
     * Returns the question number as shown, which for workbook work may be the original number.
     */
    public String getNum() {
        return tvNum == null ? "" : tvNum.getText().toString();
    }

    /**
     * A null argument is ignored, so a listener once set cannot be cleared through this method.
     */
    public void setGeometryViewListener(HandWritingView.IGeometryViewListener geometryViewListener) {
        if (geometryViewListener != null) {
            this.mGeometryViewListener = geometryViewListener;
        }
    }


    /**
     * 判断是否显示时长
     */
    private boolean isShowDuration(String url, int listenTye) {
        // Only listening types 0 and 4 can show a duration.
        if (listenTye != 0 && listenTye != 4) {
            return false;
        }

        if (url != null && !TextUtils.isEmpty(url)) {
            String lowerUrl = url.toLowerCase();
            // The match is case-insensitive and looks anywhere in the url, so "A.MP3" and
            // "x.amr?t=1" both return true.
            return lowerUrl.contains(".mp3") || lowerUrl.contains(".amr");
        }

        return false;
    }

    /**
     * Reads the question model from the view as it stands now, including anything changed by the
     * user.
     */
    public QTQuestion getQuestion() {
        return qtTopic == null ? null : qtTopic.getQTView().getQuestion();
    }

    public QV getQtTopic() {
        return qtTopic;
    }

    public void setOnStarCheckedListener(OnStarCheckedListener onStarCheckedListener) {
        this.onStarCheckedListener = onStarCheckedListener;
    }

    /**
     * Read only in setData, so it takes effect at the next bind.
     */
    public void setHideAnswer(boolean hideAnswer) {
        isHideAnswer = hideAnswer;
    }
}
