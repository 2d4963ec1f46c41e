/*
 * Binds one question row of a RecyclerView from a QuestionBean and forwards taps on its controls
 * to listeners that the owner sets. setData stores the bean, position and number in fields.
 * onClick and the question-view callbacks read those fields later, so every callback acts on
 * whichever bean was bound last. The flags isShowAnswer and isShowKnowledgeTag are read during
 * setData, so their setters must run before binding to take effect. Questions with a parent id get
 * a reduced toolbar, and child questions in a child-question parent layout trade the top toolbar
 * for their own checkbox and number text.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.base.ISelectQuestionListener;
import com.xh.acldtch.base.OnStemImgClickListener;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.utils.QuestionUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.widget.question.view.ExplanationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Acts as its own click listener, so one onClick dispatches every registered control by view id.
 */
public class HomeWorkDetailHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

    private ImageView ivCheckbox;
    private ImageView sonSelectCheckBox;
    private TextView tvNum, tvType, tvOption, tvExplain, tvErrorRate, tvUsed, tvScore,
            tvDifficulty, tvTopicError, tvExchange,
            tvKnowledgeTag, tvReviewOldQuestion, selectSonQuestion,sonNumText;
    private ExplanationView explanations;
    private ImageView ivVideo, ivEnlarge, ivRecord, ivMenu;
    private QTQuestionView qtTopic;
    private FrameLayout flTopicError;
    private OnSelectChangeListener onSelectChangeListener;
    private IOnPlayVideoListener onPlayVideoListener;
    private IOnShowExplainListener onShowExplainListener;
    private IOnItemClickListener onItemClickListener;
    private IOnShowListeningPlayerListener onShowListeningPlayerListener;
    private OnStemImgClickListener mOnStemImgClickListener;
    private IOnMenuClickListener mOnMenuClickListener;
    /**
     * Adapter position from the last setData, handed to the video and record listeners; stays 0
     * until the first bind.
     */
    private int mPosition = 0;
    /**
     * Bean from the last setData; null when setData was given null, which is why most click
     * branches test it first.
     */
    private QuestionBean mBean;
    /**
     * Display number from the last setData, passed unchanged to the record listener.
     */
    private String mNum;
    private IOnRecordListener onRecordListener;
    /**
     * Defaults to true; setData uses it to gate the explanation block and copies it into the
     * QTQuestion it builds.
     */
    private boolean isShowAnswer = true;
    //题目后面是否显示知识点标签
    private boolean isShowKnowledgeTag = false;
    private OnExchangeQuestionListener onExchangeQuestionListener;
    private LinearLayout topUtilLayout;

    /**
     * Inflates item_question without attaching it (false), because RecyclerView attaches holder
     * views itself. tvNum and tvScore are looked up through the com.xh.widget.login R class, and
     * onClick matches tv_score through that same class, so the ids agree. Score starts visible and
     * difficulty hidden until setData decides.
     */
    public HomeWorkDetailHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, parent, false));
        ivCheckbox = itemView.findViewById(R.id.iv_checkbox);
        tvNum = itemView.findViewById(com.xh.widget.login.R.id.tv_num);
        tvType = itemView.findViewById(R.id.tv_type);
        tvOption = itemView.findViewById(R.id.tvOption);
        ivVideo = itemView.findViewById(R.id.iv_video);
        ivRecord = itemView.findViewById(R.id.iv_record);
        tvExplain = itemView.findViewById(R.id.tv_explain);
        ivEnlarge = itemView.findViewById(R.id.iv_enlarge);
        tvErrorRate = itemView.findViewById(R.id.tv_error_rate);
        tvUsed = itemView.findViewById(R.id.tv_used);
        tvScore = itemView.findViewById(com.xh.widget.login.R.id.tv_score);
        tvDifficulty = itemView.findViewById(R.id.tv_difficulty);
        tvExchange = itemView.findViewById(R.id.tv_exchange);
        ivMenu = itemView.findViewById(R.id.iv_menu);
        qtTopic = itemView.findViewById(R.id.qt_topic);
        tvTopicError = itemView.findViewById(R.id.tv_topic_error);
        flTopicError = itemView.findViewById(R.id.fl_topic_error);
        tvKnowledgeTag = CommonUtil.findView(itemView, R.id.tvKnowledgeTag);
        tvReviewOldQuestion = CommonUtil.findView(itemView, R.id.tv_review_old_question);
        selectSonQuestion = CommonUtil.findView(itemView, R.id.selectSonQuestion);
        topUtilLayout =  CommonUtil.findView(itemView, R.id.topUtilLayout);
        sonSelectCheckBox =  CommonUtil.findView(itemView, R.id.iv_son_checkbox);
        sonNumText =  CommonUtil.findView(itemView, R.id.tv_son_num);
        explanations = itemView.findViewById(R.id.explanations);
        // Registers this holder as the listener for each tappable control, so onClick below
        // receives them all.
        sonSelectCheckBox.setOnClickListener(this);
        ivCheckbox.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        tvExplain.setOnClickListener(this);
        ivEnlarge.setOnClickListener(this);
        tvExchange.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        tvScore.setOnClickListener(this);
        tvReviewOldQuestion.setOnClickListener(this);
        selectSonQuestion.setOnClickListener(this);
        tvScore.setVisibility(View.VISIBLE);
        tvDifficulty.setVisibility(View.GONE);
    }

    /**
     * A null num hides the number and any other value shows it. setData always makes tvNum visible
     * again, so a setNum(null) lasts only until the next bind.
     */
    public void setNum(String num) {
        if (null == num) {
            setVisibility(tvNum, false);
        } else {
            setVisibility(tvNum, true);
            tvNum.setText(num);
        }
    }

    private ISelectQuestionListener onSelectQuestionListener;

    public void setOnSelectQuestionListener(ISelectQuestionListener listener) {
        this.onSelectQuestionListener = listener;
    }

    public void setCheckboxVisibility(boolean isShow) {
        setVisibility(ivCheckbox, isShow);
    }

    public void setVideoVisibility(boolean isShow) {
        setVisibility(ivVideo, isShow);
    }

    public void setRecordVisibility(boolean isShow) {
        setVisibility(ivRecord, isShow);
    }

    public void setExplainVisibility(boolean isShow) {
        setVisibility(tvExplain, isShow);
    }

    public void setEnlargeVisibility(boolean isShow) {
        setVisibility(ivEnlarge, isShow);
    }

    /**
     * 错误率
     *
     * @param isShow
     */
    public void setErrorRateVisibility(boolean isShow) {
        setVisibility(tvErrorRate, isShow);
    }
    /**
     * 分值
     *
     * @param isShow
     */
    public void setScoreRateVisibility(boolean isShow) {
        setVisibility(tvScore, isShow);
    }

    public void setMenuVisibility(boolean isShow) {
        setVisibility(ivMenu, isShow);
    }

    public void setKnowledgeTagVisibility(boolean isShow) {
        setVisibility(tvKnowledgeTag, isShow);
    }

    /**
     * Only stored here; it changes nothing on screen until the next setData.
     */
    public void setShowAnswer(boolean showAnswer) {
        isShowAnswer = showAnswer;
    }

    /**
     * Only stored here. At the next setData the tag shows only if this is true and the tag text
     * for the question is non-empty.
     */
    public void setShowKnowledgeTag(boolean showKnowledgeTag) {
        isShowKnowledgeTag = showKnowledgeTag;
    }

    public void setReviewOldQuestionVisibility(boolean isShow) {
        setVisibility(tvReviewOldQuestion, isShow);
    }

    /**
     * Ignores a null view and uses GONE rather than INVISIBLE, so hidden controls give up their
     * layout space.
     */
    private void setVisibility(View view, boolean isShow) {
        if (null == view) {
            return;
        }
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * Runs at the end of every setData and replaces the previous callbacks on qtTopic. The
     * callbacks read mBean when they fire, not when they are installed, so they always see the
     * current bean.
     */
    private void setQuestionViewListener() {

        qtTopic.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {

            @Override
            public void play() {
                // Needs a listener, a bound bean and a non-empty question id before it sends the
                // id and listening URL.
                if (null != onShowListeningPlayerListener && null != mBean && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    onShowListeningPlayerListener.onShowListeningPlayer(mBean.getQuestionId(), mBean.getListeningUrl());
                }
            }

            @Override
            public void pause() {
                // Makes the same call as play, so the listener is not told whether play or pause
                // happened.
                if (null != onShowListeningPlayerListener && null != mBean && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    onShowListeningPlayerListener.onShowListeningPlayer(mBean.getQuestionId(), mBean.getListeningUrl());
                }
            }
        });

        qtTopic.setStemImgListener(new QTQuestionView.IStemImgListener() {
            @Override
            public void onImgClick(String url) {
                // Forwards the tapped stem image URL only when a listener is set.
                if (null != mOnStemImgClickListener) {
                    mOnStemImgClickListener.onStemImgClick(url);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A fast double tap is dropped first. The requested state is the inverse of the
            // current selected flag, and the view flips only if the listener returns true. For
            // example, an unselected box asks for true; if the listener returns false, it stays
            // unselected.
            case R.id.iv_checkbox:
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    break;
                }
                if (null != onSelectChangeListener && null != mBean && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    boolean isSelect = !ivCheckbox.isSelected();
                    if (onSelectChangeListener.onSelectChange(view, mBean.getQuestionId(), isSelect, mBean)) {
                        ivCheckbox.setSelected(isSelect);
                    }
                }
                break;
            // Same veto protocol as the main checkbox and the same question id. The listener tells
            // the two apart only by the view argument.
            case R.id.iv_son_checkbox:
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    break;
                }
                if (null != onSelectChangeListener && null != mBean && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    boolean isSelect = !sonSelectCheckBox.isSelected();
                    if (onSelectChangeListener.onSelectChange(view, mBean.getQuestionId(), isSelect, mBean)) {
                        sonSelectCheckBox.setSelected(isSelect);
                    }
                }
                break;
            case R.id.iv_video:
                // Requires a non-empty question id; the listener gets the stored adapter position
                // with it.
                if (null != onPlayVideoListener && null != mBean && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    onPlayVideoListener.onPlayVideo(mPosition, mBean.getQuestionId());
                }
                break;
            case R.id.iv_record:
                if (null != onRecordListener && null != mBean && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    // Hands over the live question view along with the position, number and bean,
                    // so the listener can work on the rendered question.
                    onRecordListener.onRecord(mPosition, mNum, mBean, qtTopic);
                }
                break;
            case com.xh.widget.login.R.id.tv_score:
                // Opens the score popup anchored at the score text, for the currently bound bean.
                TopicUtils.showScorePopupWindows(tvScore,mBean);
                break;
            case R.id.tv_explain:
                // Gated on non-empty explanation content rather than on the question id.
                if (null != onShowExplainListener && null != mBean && !TextUtils.isEmpty(mBean.getExplainContent())) {
                    onShowExplainListener.onShowExplain(mBean.getExplainContent());
                }
                break;
            case R.id.tv_exchange:
                // Needs only a bound bean; the question id is not checked for emptiness here.
                if (null != onExchangeQuestionListener && null != mBean) {
                    onExchangeQuestionListener.onExchangeQuestion(mBean.getQuestionId());
                }
                break;
            case R.id.iv_menu:
                if (null != mOnMenuClickListener && null != mBean && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    mOnMenuClickListener.onMenuClick(mBean.getQuestionId(), view);
                }
                break;
            case R.id.tv_review_old_question:
                if (null != mOnReviewOldQuestionListener) {
                    mOnReviewOldQuestionListener.onReviewOldQuestion(mBean.getQuestionId());
                }
                break;
            // Flips the bean's selecting flag before notifying, so the listener receives the new
            // value. The button label follows the flag only when setData rebinds this row.
            case R.id.selectSonQuestion: {
                mBean.setSelecting(!mBean.isSelecting());
                if (onSelectQuestionListener != null) {
                    onSelectQuestionListener.onSelectSonQuestion(mBean.getQuestionId(), mBean.isSelecting());
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Binds the row in a fixed order: toolbar by parent id, the pick-sub-question label, the
     * sub-checkbox, the number, the knowledge tag, type, option, score, the explanation, then the
     * question view and its callbacks. isExpand and exceedLinesFunc pass straight through to the
     * explanation view.
     */
    public void setData(int position, QuestionBean questionBean, boolean showExchange, String num, boolean isExpand, Function1<Boolean, Unit> exceedLinesFunc) {
        mPosition = position;
        mBean = questionBean;
        mNum = num;
        // The fields above are updated even for a null bean, so later clicks see null and their
        // guards skip the listeners.
        if (null == questionBean) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            // A question with a parent hides exchange, error rate, used, difficulty and menu, but
            // keeps the main checkbox. Whether the top toolbar or the sub-number text shows
            // depends on the parent's layout type.
            if (questionBean.haveParentId()) {
                this.tvExchange.setVisibility(View.GONE);
                this.tvErrorRate.setVisibility(View.GONE);
                this.tvUsed.setVisibility(View.GONE);
                tvDifficulty.setVisibility(View.GONE);
                setMenuVisibility(false);
                this.ivCheckbox.setVisibility(View.VISIBLE);
                if (TopicUtils.isChildQuestionLayout(questionBean.getParentLayoutType()))
                {
                    topUtilLayout.setVisibility(View.GONE);
                    sonNumText.setVisibility(View.VISIBLE);
                }
                else {
                    topUtilLayout.setVisibility(View.VISIBLE);
                    sonNumText.setVisibility(View.GONE);
                }
            } else {
                // Top-level question: the sub-number and sub-checkbox are hidden, the toolbar is
                // shown, and exchange follows the showExchange argument.
                sonNumText.setVisibility(View.GONE);
                sonSelectCheckBox.setVisibility(View.GONE);
                topUtilLayout.setVisibility(View.VISIBLE);
                if (showExchange) {
                    this.tvExchange.setVisibility(View.VISIBLE);
                } else {
                    this.tvExchange.setVisibility(View.GONE);
                }
                this.ivCheckbox.setVisibility(View.VISIBLE);
                this.tvErrorRate.setVisibility(View.VISIBLE);
                this.tvErrorRate.setText(questionBean.getErrorRateText());
                if (questionBean.isUsed()) {
                    this.tvUsed.setVisibility(View.VISIBLE);
                } else {
                    this.tvUsed.setVisibility(View.GONE);
                }

                // Difficulty shows only with non-empty text; the text is set in both cases.
                if (TextUtils.isEmpty(questionBean.getDifficultyText())) {
                    tvDifficulty.setVisibility(View.GONE);
                } else {
                    tvDifficulty.setVisibility(View.VISIBLE);
                }
                tvDifficulty.setText(questionBean.getDifficultyText());
            }
            // The label reflects the bean's selecting flag, which the selectSonQuestion click
            // toggles.
            selectSonQuestion.setText(questionBean.isSelecting() ? "取消" : "挑小题");
            // Uses the same test as the toolbar branch above, so the sub-checkbox appears exactly
            // when the top toolbar and its main checkbox are hidden.
            if (questionBean.haveParentId() && TopicUtils.isChildQuestionLayout(questionBean.getParentLayoutType()))
            {
                sonSelectCheckBox.setVisibility(View.VISIBLE);
            }
            else
            {
                sonSelectCheckBox.setVisibility(View.GONE);
            }
            // The dimension is read in pixels and applied with COMPLEX_UNIT_PX, so it is not
            // scaled a second time.
            if (questionBean.isChildQuestion()) {
                tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvNum.getResources().getDimensionPixelSize(R.dimen.sp_16));
            } else {
                tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvNum.getResources().getDimensionPixelSize(R.dimen.sp_22));
            }

            // Both branches show and set the number. Only the second one may also fill the
            // sub-number text, and only for a bean with no children (null or empty list). For
            // example, num "3" gives "第3小题. ".
            if (TopicUtils.isChildQuestionLayout(questionBean.getLayoutType()) && !questionBean.isChildQuestion()) {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(num);
            } else {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(num);
                //大题题目序号和小题序号显示
                if (null == questionBean.getChild() || questionBean.getChild().size() <= 0) {
                    sonNumText.setText(String.format("第%s小题. ", num));
                }
            }
            ///////////////////////////////////////////////////////////////////////////
            // 知识点标签
            ///////////////////////////////////////////////////////////////////////////
            String tagText = CommonModel.getTagRelationInfoText(questionBean.getQuestionId());
            // No tag text clears the view and hides it. Otherwise the text is wrapped by the
            // knowledge_tag format string and shown according to isShowKnowledgeTag.
            if (TextUtils.isEmpty(tagText)) {
                tvKnowledgeTag.setText("");
                setKnowledgeTagVisibility(false);
            } else {
                tagText = String.format(itemView.getResources().getString(R.string.knowledge_tag), tagText);
                tvKnowledgeTag.setText(tagText);
                setKnowledgeTagVisibility(isShowKnowledgeTag);
            }
            tvType.setText(questionBean.getUserTypeName());
            tvOption.setVisibility(questionBean.isOptional() ? View.VISIBLE : View.GONE);
            tvScore.setText(questionBean.getCustomScoreText());
            // 解析
            String explain = questionBean.getExplainContent();
            // Shows the explanation only when it is non-empty and answers are on. setHide(true) is
            // called before the content is set.
            if (!TextUtils.isEmpty(explain) && isShowAnswer) {
                explanations.setVisibility(View.VISIBLE);
                explanations.setHide(true);
                explanations.setExplanation(explain,isExpand, exceedLinesFunc);
            } else {
                explanations.setVisibility(View.GONE);
            }
            qtTopic.setVisibility(View.VISIBLE);
            // Building the question can throw on bad data. The catch turns that into a toast and a
            // logged exception instead of a crash during binding, and qtTopic stays visible. The
            // adaptation flag is set before the question is built.
            try {
                TextViewAdaptationUtil.setIsNewVersion(true);
                QTQuestion qtQuestion = QuestionUtils.getQuestion(7, mBean);
                qtQuestion.setShowAnswer(isShowAnswer);
                qtTopic.setQuestion(qtQuestion);
            } catch (Exception e) {
                e.printStackTrace();
                ToastHelper.showLong("题目有误，请联系老师");
                LogManager.Companion.getInstance().writeException("题目信息有误", e);
            }
            // Runs after the try block, so callbacks are reinstalled even when building the
            // question failed.
            setQuestionViewListener();

        }
    }

    /**
     * Sets the selection state from outside without asking the listener. isComposite picks the
     * sub-question checkbox; otherwise the main checkbox is used.
     */
    public void setQuestionSelected(boolean isComposite, boolean isSelect) {
        if(isComposite) {
            sonSelectCheckBox.setSelected(isSelect);
        }else{
            ivCheckbox.setSelected(isSelect);
        }
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public void setOnPlayVideoListener(IOnPlayVideoListener onPlayVideoListener) {
        this.onPlayVideoListener = onPlayVideoListener;
    }

    public void setOnRecordListener(IOnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    public void setOnShowExplainListener(IOnShowExplainListener onShowExplainListener) {
        this.onShowExplainListener = onShowExplainListener;
    }

    public void setOnShowListeningPlayerListener(IOnShowListeningPlayerListener onShowListeningPlayerListener) {
        this.onShowListeningPlayerListener = onShowListeningPlayerListener;
    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnMenuClickListener(IOnMenuClickListener onMenuClickListener) {
        this.mOnMenuClickListener = onMenuClickListener;
    }

    public void setOnStemImgClickListener(OnStemImgClickListener onStemImgClickListener) {
        this.mOnStemImgClickListener = onStemImgClickListener;
    }

    public void setOnExchangeQuestionListener(OnExchangeQuestionListener onExchangeQuestionListener) {
        this.onExchangeQuestionListener = onExchangeQuestionListener;
    }

    /**
     * Takes the listener type nested in the wrongtikunew QuestionHolder, not this class's own
     * OnReviewOldQuestionListener; the field it fills has that same type.
     */
    public void setOnReviewOldQuestionListener(com.xh.acldtch.module.wrongtikunew.adapter.QuestionHolder.OnReviewOldQuestionListener onReviewOldQuestionListener) {
        this.mOnReviewOldQuestionListener = onReviewOldQuestionListener;
    }

    public interface OnSelectChangeListener {
        /**
         * 选中状态改变回调
         *
         * @param view
         * @param questionId
         * @param isSelect   是否要处于选中状态
         * @param bean
         * @return true 允许改变, false 不允许
         */
        boolean onSelectChange(View view, String questionId, boolean isSelect, QuestionBean bean);
    }

    public interface IOnPlayVideoListener {
        void onPlayVideo(int position, String questionId);
    }

    public interface IOnShowListeningPlayerListener {
        void onShowListeningPlayer(String questionId, String url);
    }

    public interface IOnShowExplainListener {
        void onShowExplain(String content);
    }

    public interface IOnRecordListener {
        void onRecord(int position, String num, QuestionBean questionBean, QTQuestionView qtQuestionView);
    }

    public interface IOnMenuClickListener {
        void onMenuClick(String questionId, View view);
    }

    public interface IOnItemClickListener {
        void onItemClick(View itemView, String questionId, int position);
    }

    /**
     * Read only by the review-old-question click branch.
     */
    private com.xh.acldtch.module.wrongtikunew.adapter.QuestionHolder.OnReviewOldQuestionListener mOnReviewOldQuestionListener;

    /**
     * Nested here with the same shape as the QuestionHolder listener, but the setter and field
     * above use the QuestionHolder type.
     */
    public interface OnReviewOldQuestionListener {
        void onReviewOldQuestion(String questionId);
    }
    /**
     * The exchange click sends the bound bean's question id through this callback.
     */
    public interface OnExchangeQuestionListener {
        void onExchangeQuestion(String questionId);
    }
}
