/*
 * Binds one QuestionBean into the item_question row of a question list and turns taps on the row's
 * buttons into callbacks to listeners set by the owner. The constructor finds every view once and
 * routes twelve of them to onClick. setData then sets the visibility, text and selection of each
 * view from the bean and from display flags set earlier through setShowAnswer,
 * setShowKnowledgeTag, setShowSource and setShowSimilar. A bean with a parent id gets a reduced
 * row, showing either a child checkbox or the top toolbar depending on its parent layout type. A
 * top-level bean shows the exchange, error rate, used and difficulty views. setData keeps the
 * bean, position and number in fields that onClick and the question view callbacks read later, and
 * some clicks write flags back onto the bean so a later bind shows the same state.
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
 * 类似题 ViewHolder
 */
public class SimilarHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
    /**
     * Checkbox for a child question; setData shows it only for beans with a parent id whose parent
     * layout is a child-question layout, and taps go through the same OnSelectChangeListener as
     * ivCheckbox.
     */
    private ImageView sonSelectCheckBox;
    /**
     * Holds the child number text built in setData; it is shown in place of the top toolbar for
     * children under a child-question layout.
     */
    private TextView sonNumText;
    /**
     * Shown only when the bean has explanation content and isShowAnswer is true.
     */
    private ExplanationView explanations;
    /**
     * 是否展示类似题按钮，默认为 true
     */
    private boolean isShowSimilar = true;
    private ImageView ivCheckbox;
    private TextView tvNum;
    private TextView tvSimilar;
    private TextView tvType;
    private TextView tvOption;
    private ImageView ivVideo;
    private ImageView ivRecord;
    private TextView tvExplain;
    private ImageView ivEnlarge;
    private TextView tvErrorRate;
    private TextView tvUsed;
    private TextView tvScore;
    private TextView tvDifficulty;
    private TextView tvExchange;
    private ImageView ivMenu;
    /**
     * Renders the question built by QuestionUtils in setData; its listening and stem-image
     * callbacks are registered again on every bind.
     */
    private QTQuestionView qtTopic;
    private TextView tvTopicError;
    private FrameLayout flTopicError;
    private TextView tvKnowledgeTag;
    private TextView tvReviewOldQuestion;
    private TextView selectSonQuestion;
    /**
     * Top toolbar; it is hidden for children whose parent layout is a child-question layout and
     * shown in every other case.
     */
    private LinearLayout topUtilLayout;

    /**
     * Bean of the current bind. It is null when setData received null, which is why most click
     * branches check it before use.
     */
    private QuestionBean mBean;
    /**
     * Position from the last setData, passed only to the video and record listeners.
     */
    private int mPosition = 0;
    /**
     * Number text from the last setData, passed to the record listener.
     */
    private String mNum;
    /**
     * These flags, like isShowSimilar, are read only inside setData, so changing one after a bind
     * leaves the row unchanged until setData runs again.
     */
    private boolean isShowAnswer = true;
    private boolean isShowKnowledgeTag = false;
    private boolean isShowSource = false;

    public SimilarHolder(ViewGroup parent) {
        // attachToRoot is false because the owner adds the view itself; the parent only supplies
        // layout parameters.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, parent, false));
        ivCheckbox = (ImageView) itemView.findViewById(R.id.iv_checkbox);
        tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        tvSimilar = (TextView) itemView.findViewById(R.id.tv_similar);
        tvType = (TextView) itemView.findViewById(R.id.tv_type);
        tvOption = (TextView) itemView.findViewById(R.id.tvOption);
        ivVideo = (ImageView) itemView.findViewById(R.id.iv_video);
        ivRecord = (ImageView) itemView.findViewById(R.id.iv_record);
        tvExplain = (TextView) itemView.findViewById(R.id.tv_explain);
        ivEnlarge = (ImageView) itemView.findViewById(R.id.iv_enlarge);
        tvErrorRate = (TextView) itemView.findViewById(R.id.tv_error_rate);
        tvUsed = (TextView) itemView.findViewById(R.id.tv_used);
        tvScore = (TextView) itemView.findViewById(R.id.tv_score);
        tvDifficulty = (TextView) itemView.findViewById(R.id.tv_difficulty);
        tvExchange = (TextView) itemView.findViewById(R.id.tv_exchange);
        ivMenu = (ImageView) itemView.findViewById(R.id.iv_menu);
        qtTopic = (QTQuestionView) itemView.findViewById(R.id.qt_topic);
        tvTopicError = (TextView) itemView.findViewById(R.id.tv_topic_error);
        flTopicError = (FrameLayout) itemView.findViewById(R.id.fl_topic_error);
        tvKnowledgeTag = CommonUtil.findView(itemView, R.id.tvKnowledgeTag);
        tvReviewOldQuestion = CommonUtil.findView(itemView, R.id.tv_review_old_question);
        selectSonQuestion = CommonUtil.findView(itemView, R.id.selectSonQuestion);
        topUtilLayout = CommonUtil.findView(itemView, R.id.topUtilLayout);
        sonSelectCheckBox = CommonUtil.findView(itemView, R.id.iv_son_checkbox);
        sonNumText = CommonUtil.findView(itemView, R.id.tv_son_num);
        explanations = itemView.findViewById(R.id.explanations);
        // All twelve clickable views share this holder's onClick, which dispatches on the view id.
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
        tvSimilar.setOnClickListener(this);
        tvScore.setVisibility(View.VISIBLE);
        //默认不展示难度
        tvDifficulty.setVisibility(View.GONE);
    }

    /**
     * 设置题号
     */
    public void setNum(String num) {
        // A null number hides the label; an empty string keeps it visible with no text.
        if (num == null) {
            setVisibility(tvNum, false);
        } else {
            setVisibility(tvNum, true);
            tvNum.setText(num);
        }
    }

    /**
     * Told when the pick-child-questions button toggles the bean's selecting state.
     */
    private ISelectQuestionListener onSelectQuestionListener;

    public void setOnSelectQuestionListener(ISelectQuestionListener listener) {
        onSelectQuestionListener = listener;
    }

    /**
     * 选择框
     */
    public void setCheckboxVisibility(boolean visible) {
        setVisibility(ivCheckbox, visible);
    }

    /**
     * 视频
     */
    public void setVideoVisibility(boolean visible) {
        setVisibility(ivVideo, visible);
    }

    /**
     * 录音
     */
    public void setRecordVisibility(boolean visible) {
        setVisibility(ivRecord, visible);
    }

    /**
     * 解析
     */
    public void setExplainVisibility(boolean visible) {
        setVisibility(tvExplain, visible);
    }

    /**
     * 放大
     */
    public void setEnlargeVisibility(boolean visible) {
        setVisibility(ivEnlarge, visible);
    }

    /**
     * 错误率
     */
    public void setErrorRateVisibility(boolean visible) {
        setVisibility(tvErrorRate, visible);
    }

    /**
     * Toggles the score label, whose tap opens the score popup.
     */
    public void setScoreRateVisibility(boolean visible) {
        setVisibility(tvScore, visible);
    }

    /**
     * 三个点
     */
    public void setMenuVisibility(boolean visible) {
        setVisibility(ivMenu, visible);
    }

    public void setKnowledgeTagVisibility(boolean visible) {
        setVisibility(tvKnowledgeTag, visible);
    }

    /**
     * Must be set before setData: it decides whether explanations show and is copied into the
     * QTQuestion.
     */
    public void setShowAnswer(boolean showAnswer) {
        isShowAnswer = showAnswer;
    }

    /**
     * Only matters when the tag text for the question is non-empty; an empty text hides the tag
     * whatever this flag says.
     */
    public void setShowKnowledgeTag(boolean showKnowledgeTag) {
        isShowKnowledgeTag = showKnowledgeTag;
    }

    /**
     * The source label shows only when this is true and the bean's source is non-empty.
     */
    public void setShowSource(boolean showSource) {
        isShowSource = showSource;
    }

    /**
     * False hides the similar button on every top-level question; child questions hide it whatever
     * this flag says.
     */
    public void setShowSimilar(boolean showSimilar) {
        isShowSimilar = showSimilar;
    }

    /**
     * 错题回顾
     */
    public void setReviewOldQuestionVisibility(boolean visible) {
        setVisibility(tvReviewOldQuestion, visible);
    }

    /**
     * Skips a null view; hidden views use GONE so they take no space in the layout.
     */
    private void setVisibility(View view, boolean visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives both play and pause taps from the question view's listening control.
     */
    private IOnShowListeningPlayerListener onShowListeningPlayerListener;

    /**
     * 设置题干ViewListener
     */
    private void setQuestionViewListener() {
        //设置回调
        qtTopic.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
            @Override
            public void play() {
                // Play and pause send the same call with id and url, so the listener must tell
                // them apart from its own state; a bean with an empty id sends nothing.
                if (onShowListeningPlayerListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    onShowListeningPlayerListener.onShowListeningPlayer(mBean.getQuestionId(), mBean.getListeningUrl());
                }
            }

            @Override
            public void pause() {
                if (onShowListeningPlayerListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    onShowListeningPlayerListener.onShowListeningPlayer(mBean.getQuestionId(), mBean.getListeningUrl());
                }
            }
        });
        qtTopic.setStemImgListener(new QTQuestionView.IStemImgListener() {
            @Override
            public void onImgClick(String url) {
                // Stem image taps pass the image url straight on; without a listener nothing
                // happens.
                if (mOnStemImgClickListener != null) {
                    mOnStemImgClickListener.onStemImgClick(url);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The new state is computed but applied only if the listener returns true; for example an
        // unchecked box asks with true, and a false return leaves it unchecked.
        if (id == R.id.iv_checkbox) {//选择框
            // A fast double tap is dropped before any state is read.
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return;
            }
            if (onSelectChangeListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                boolean isSelected = !ivCheckbox.isSelected();
                if (onSelectChangeListener.onSelectChange(v, mBean.getQuestionId(), isSelected, mBean)) {
                    ivCheckbox.setSelected(isSelected);
                }
            }
        } else if (id == R.id.iv_video) {//视频
            if (onPlayVideoListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                onPlayVideoListener.onPlayVideo(mPosition, mBean.getQuestionId());
            }
        } else if (id == R.id.iv_record) {//录音
            if (onRecordListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                onRecordListener.onRecord(mPosition, mNum, mBean, qtTopic);
            }
        } else if (id == R.id.tv_score) {//评分
            // Opens the score popup anchored to the score label for the current bean.
            TopicUtils.showScorePopupWindows(tvScore, mBean);
        } else if (id == R.id.tv_explain) {//查看解析
            // Explanation taps require non-empty content rather than an id, and pass the content
            // text itself.
            if (onShowExplainListener != null && mBean != null && !TextUtils.isEmpty(mBean.getExplainContent())) {
                //传递解析内容
                onShowExplainListener.onShowExplain(mBean.getExplainContent());
            }
        } else if (id == R.id.iv_menu) {//点击更多
            if (mOnMenuClickListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                mOnMenuClickListener.onMenuClick(mBean.getQuestionId(), v);
            }
        } else if (id == R.id.tv_similar) {//类似题
            //已点击过则不再处理
            if (mBean.isSimilar()) {
                return;
            }
            // The flag is stored on the bean before the listener is told, so a rebind shows the
            // button selected and any further tap returns early above.
            mBean.setSimilar(true);
            tvSimilar.setSelected(true);
            if (onSimilarExchangeListener != null) {
                onSimilarExchangeListener.exchange(mBean.getQuestionId());
            }
        } else if (id == R.id.tv_review_old_question) {//错题回顾
            if (mOnReviewOldQuestionListener != null) {
                mOnReviewOldQuestionListener.onReviewOldQuestion(mBean.getQuestionId());
            }
        } else if (id == R.id.tv_exchange) {//换题
            if (onExchangeQuestionListener != null) {
                if (mBean != null) {
                    // Exchange needs a listener and a bean, but not a non-empty id.
                    onExchangeQuestionListener.onExchangeQuestion(mBean.getQuestionId());
                }
            }
        } else if (id == R.id.selectSonQuestion) {
            // Flips the bean's selecting state. The button label is read from this state only in
            // setData, so it changes on the next bind.
            mBean.setSelecting(!mBean.isSelecting());
            if (onSelectQuestionListener != null) {
                onSelectQuestionListener.onSelectSonQuestion(mBean.getQuestionId(), mBean.isSelecting());
            }
        } else if (id == R.id.iv_son_checkbox) {
            // Same double-tap guard and confirm-before-apply flow as the main checkbox, here for
            // the child checkbox.
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return;
            }
            if (onSelectChangeListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                boolean isSelected = !sonSelectCheckBox.isSelected();
                if (onSelectChangeListener.onSelectChange(v, mBean.getQuestionId(), isSelected, mBean)) {
                    sonSelectCheckBox.setSelected(isSelected);
                }
            }
        }
    }

    /**
     * The similar flag and callback go only to the explanation view. Each branch sets every view
     * it touches both ways, because the same holder can be bound again to a different bean and
     * would otherwise keep the old row's state.
     */
    public void setData(int position, QuestionBean bean, boolean showExchange, String num, boolean similar, Function1<Boolean, Unit> callback) {
        // Fields are stored before the null check, so a null bean leaves mBean null and the click
        // handlers that check it do nothing.
        mPosition = position;
        mBean = bean;
        mNum = num;
        if (bean == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            // A bean with a parent id is a child item: toolbar extras and the menu are hidden,
            // while the main checkbox stays visible.
            if (bean.haveParentId()) {
                tvExchange.setVisibility(View.GONE);
                tvErrorRate.setVisibility(View.GONE);
                tvUsed.setVisibility(View.GONE);
                tvDifficulty.setVisibility(View.GONE);
                setMenuVisibility(false);
                ivCheckbox.setVisibility(View.VISIBLE);
                // A child-question parent layout swaps the toolbar for the child number text; any
                // other parent layout keeps the toolbar.
                if (TopicUtils.isChildQuestionLayout(bean.getParentLayoutType())) {
                    topUtilLayout.setVisibility(View.GONE);
                    sonNumText.setVisibility(View.VISIBLE);
                } else {
                    topUtilLayout.setVisibility(View.VISIBLE);
                    sonNumText.setVisibility(View.GONE);
                }
            } else {
                // Top-level questions hide both child views and show exchange only when the caller
                // passes showExchange true.
                sonNumText.setVisibility(View.GONE);
                sonSelectCheckBox.setVisibility(View.GONE);
                topUtilLayout.setVisibility(View.VISIBLE);
                if (showExchange) {
                    tvExchange.setVisibility(View.VISIBLE);
                } else {
                    tvExchange.setVisibility(View.GONE);
                }
                ivCheckbox.setVisibility(View.VISIBLE);
                tvErrorRate.setVisibility(View.VISIBLE);
                tvErrorRate.setText(bean.getErrorRateText());
                tvUsed.setVisibility(bean.isUsed() ? View.VISIBLE : View.GONE);
                // Difficulty is visible only for non-empty text, though the text is set in either
                // case.
                if (TextUtils.isEmpty(bean.getDifficultyText())) {
                    tvDifficulty.setVisibility(View.GONE);
                } else {
                    tvDifficulty.setVisibility(View.VISIBLE);
                }
                tvDifficulty.setText(bean.getDifficultyText());
            }
            // The label is set on every bind from the bean's selecting state.
            selectSonQuestion.setText(bean.isSelecting() ? "取消" : "挑小题");
            // The child checkbox test is repeated here so the checkbox is reset for top-level
            // beans as well.
            if (bean.haveParentId() && TopicUtils.isChildQuestionLayout(bean.getParentLayoutType())) {
                sonSelectCheckBox.setVisibility(View.VISIBLE);
            } else {
                sonSelectCheckBox.setVisibility(View.GONE);
            }
            if (bean.isChildQuestion()) { //判断是否为小题
                // The size comes from a dimension resource already in pixels, so COMPLEX_UNIT_PX
                // is passed instead of SP.
                tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvNum.getResources().getDimensionPixelSize(R.dimen.sp_16)); //设置小题字体16sp
                tvSimilar.setVisibility(View.GONE);
            } else {
                tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvNum.getResources().getDimensionPixelSize(R.dimen.sp_22)); //设置大题字体22sp
                // For a top-level question the similar button is visible unless isShowSimilar is
                // false, and its selected state mirrors bean.isSimilar().
                if (!isShowSimilar) { //是否展示类似题按钮，默认展示
                    tvSimilar.setVisibility(View.GONE);
                } else if (bean.isSimilar()) {  //如果本题的类似题按钮被点击过，按钮为高亮状态，下次不需要发请求
                    tvSimilar.setVisibility(View.VISIBLE);
                    tvSimilar.setSelected(true);
                } else if (!bean.isSimilar()) { //如果本题的类似题按钮未被点击过，按钮非高亮状态，可以发请求
                    tvSimilar.setVisibility(View.VISIBLE);
                    tvSimilar.setSelected(false);
                } else { //其他情况不展示类似题按钮
                    tvSimilar.setVisibility(View.GONE);
                }
            }

            // Both branches show tvNum with num. Only the second also fills the child number text,
            // and only when the bean has no children; for num "3" that text is "第3小题. ".
            if (TopicUtils.isChildQuestionLayout(bean.getLayoutType()) && !bean.isChildQuestion()) {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(num);
            } else {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(num);
                if (bean.getChild() == null || bean.getChild().size() <= 0) {
                    sonNumText.setText(String.format("第%s小题. ", num));
                }
            }

            // An empty tag text clears and hides the tag whatever isShowKnowledgeTag says;
            // otherwise the text is put into the knowledge_tag resource format and visibility
            // follows that flag.
            String s = CommonModel.getTagRelationInfoText(bean.getQuestionId());
            if (TextUtils.isEmpty(s)) {
                tvKnowledgeTag.setText("");
                setKnowledgeTagVisibility(false);
            } else {
                s = String.format(itemView.getResources().getString(R.string.knowledge_tag), s);
                tvKnowledgeTag.setText(s);
                setKnowledgeTagVisibility(isShowKnowledgeTag);
            }

            // Looked up on each bind and skipped when the lookup returns null; when present it
            // shows "来源：" plus the source, e.g. source "X" gives "来源：X".
            TextView questionNumber = CommonUtil.findView(itemView, R.id.tvNumberOfQuestions);
            if (questionNumber != null) {
                if (isShowSource) {
                    String source = bean.getSource();
                    if (!TextUtils.isEmpty(source)) {
                        questionNumber.setText(String.format("来源：%s", source));
                        questionNumber.setVisibility(View.VISIBLE);
                    } else {
                        questionNumber.setVisibility(View.GONE);
                    }
                } else {
                    questionNumber.setVisibility(View.GONE);
                }
            }

            //设置题目类型
            tvType.setText(bean.getUserTypeName());
            tvOption.setVisibility(bean.isOptional() ? View.VISIBLE : View.GONE);//选做题显示

            tvScore.setText(bean.getCustomScoreText());

            String explainContent = bean.getExplainContent();
            //设置解析
            if (!TextUtils.isEmpty(explainContent) && isShowAnswer) {
                explanations.setVisibility(View.VISIBLE);
                explanations.setHide(true);
                explanations.setExplanation(explainContent, similar, callback);
            } else {
                explanations.setVisibility(View.GONE);
            }
            //设置题目
            qtTopic.setVisibility(View.VISIBLE);
            // Building or setting the question can throw; the failure is printed, logged and shown
            // as a toast, and the rest of the row stays bound.
            try {
                // The adaptation flag is set before the question is built, on every bind.
                TextViewAdaptationUtil.setIsNewVersion(true);
                QTQuestion question = QuestionUtils.getQuestion(7, bean);
                // isShowAnswer is copied into the question here, so changing it later needs
                // another setData.
                question.setShowAnswer(isShowAnswer);
                qtTopic.setQuestion(question);
            } catch (Exception e) {
                e.printStackTrace();
                ToastHelper.showLong("题目有误，请联系老师");
                LogManager.Companion.getInstance().writeException("题目信息有误", e);
            }
            // Registered after the try block, so the callbacks are in place even when the question
            // failed to build; they read mBean only when tapped.
            setQuestionViewListener();
        }
    }

    /**
     * Lets the owner set a checkbox without asking the select listener; isSon picks the child
     * checkbox, otherwise the main one.
     */
    public void setQuestionSelected(boolean isSon, boolean selected) {
        if (isSon) {
            sonSelectCheckBox.setSelected(selected);
        } else {
            ivCheckbox.setSelected(selected);
        }
    }

    //region 接口

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        onSelectChangeListener = listener;
    }

    /**
     * 选择框改变
     */
    public interface OnSelectChangeListener {//true 可以改变状态 false 不可以改变状态
        /**
         * Return true to let the tapped checkbox take the new state, false to keep the old one.
         */
        boolean onSelectChange(View v, String id, boolean selected, QuestionBean bean);
    }

    private OnSelectChangeListener onSelectChangeListener;

    public void setOnPlayVideoListener(IOnPlayVideoListener listener) {
        onPlayVideoListener = listener;
    }

    /**
     * 播放视频
     */
    public interface IOnPlayVideoListener {
        /**
         * position is the value last passed to setData.
         */
        void onPlayVideo(int position, String id);
    }

    private IOnPlayVideoListener onPlayVideoListener;
    private IOnRecordListener onRecordListener;

    public void setOnRecordListener(IOnRecordListener listener) {
        onRecordListener = listener;
    }

    /**
     * 录音
     */
    public interface IOnRecordListener {
        /**
         * Receives the bound position, number text, bean and question view of this row.
         */
        void onRecord(int position, String num, QuestionBean bean, QTQuestionView qtQuestionView);
    }


    public void setOnShowExplainListener(IOnShowExplainListener listener) {
        onShowExplainListener = listener;
    }

    /**
     * 查看解析
     */
    public interface IOnShowExplainListener {
        void onShowExplain(String explain);
    }

    private IOnShowExplainListener onShowExplainListener;

    public void setOnShowListeningPlayerListener(IOnShowListeningPlayerListener listener) {
        onShowListeningPlayerListener = listener;
    }

    /**
     * 显示听力播放器
     */
    public interface IOnShowListeningPlayerListener {
        void onShowListeningPlayer(String id, String url);
    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * 条目点击
     */
    public interface IOnItemClickListener {
        void onItemClick(View view, String questionId, int position);
    }

    private IOnItemClickListener onItemClickListener;
    private IOnMenuClickListener mOnMenuClickListener;

    public void setOnMenuClickListener(IOnMenuClickListener listener) {
        mOnMenuClickListener = listener;
    }

    /**
     * 三个点
     */
    public interface IOnMenuClickListener {
        /**
         * Gets the tapped menu view along with the question id.
         */
        void onMenuClick(String id, View v);
    }

    private IOnSimilarExchangeListener onSimilarExchangeListener;

    public void setOnSimilarExchangeListener(IOnSimilarExchangeListener listener) {
        onSimilarExchangeListener = listener;
    }

    /**
     * 点击类似题
     */
    public interface IOnSimilarExchangeListener {
        /**
         * Called only when the similar button is tapped while the bean's similar flag is still
         * false.
         */
        void exchange(String questionId);
    }

    /**
     * 题干图片点击监听
     */
    private OnStemImgClickListener mOnStemImgClickListener;

    public void setOnStemImgClickListener(OnStemImgClickListener listener) {
        mOnStemImgClickListener = listener;
    }

    /**
     * 换题
     */
    private OnExchangeQuestionListener onExchangeQuestionListener;

    public void setOnExchangeQuestionListener(OnExchangeQuestionListener listener) {
        onExchangeQuestionListener = listener;
    }

    public interface OnExchangeQuestionListener {
        /**
         * Called with the current bean's id when the exchange label is tapped.
         */
        void onExchangeQuestion(String questionId);
    }

    /**
     * 错题回顾
     */
    private com.xh.acldtch.module.wrongtikunew.adapter.QuestionHolder.OnReviewOldQuestionListener mOnReviewOldQuestionListener;

    /**
     * The setter takes the same-named interface from the wrongtikunew QuestionHolder, not the
     * nested one declared below, so callers must implement that type.
     */
    public void setOnReviewOldQuestionListener(com.xh.acldtch.module.wrongtikunew.adapter.QuestionHolder.OnReviewOldQuestionListener listener) {
        mOnReviewOldQuestionListener = listener;
    }

    public interface OnReviewOldQuestionListener {
        void onReviewOldQuestion(String questionId);
    }

    //endregion
}
