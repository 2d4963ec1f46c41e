/*
 * Binds one QuestionBean to a question list row, fills in its labels and renders the question body
 * through QTQuestionView. setData first splits on whether the bean has a parent id (a
 * sub-question) or not. That choice, with the list layout type, decides which checkboxes, number
 * labels and action views show. The holder's flags (error-rate source, quick mode, tag and count
 * display, library type, exchange scene, answer display) are read during setData, so they must be
 * set before it runs. Clicks are routed in onClick to whichever listener is set at click time,
 * using the mBean, mPosition and mNum stored by the last setData.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.base.ISelectQuestionListener;
import com.xh.acldtch.base.OnStemImgClickListener;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.listener.QuestionsListener;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.utils.ErrorRateSourceEnum;
import com.xh.acldtch.module.book.utils.QuestionUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.log.LogManager;

public class QuestionHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
    /**
     * Adapter position stored by setData and passed to the record and video callbacks; it stays 0
     * until setData is first called.
     */
    private int mPosition = 0;
    private QuestionBean mBean;
    /**
     * Picks which error-rate text and which pair of done counts setData shows; THE_SCHOOL uses the
     * school figures, and every other value uses the platform figures.
     */
    private ErrorRateSourceEnum mErrorRateSourceEnum = ErrorRateSourceEnum.FULL_PLATFORM;
    /**
     * Question number text from the last setData, handed unchanged to the record callback.
     */
    private String mNum;
    /**
     * Copied into the QTQuestion on each setData, so a change only shows after the row is bound
     * again.
     */
    private boolean isShowAnswer = true;
    private boolean isShowKnowledgeTag = false;// 是否展示知识点关联
    private boolean isShowNumberOfQuestion = false;// 是否展示做题人数
    /**
     * Quick mode swaps the count format string and uses the assign count in place of the common
     * count, and only when the source is not THE_SCHOOL.
     */
    private boolean isQuick = false;
    /**
     * While true, setData hides the pick-sub-questions button whatever isShowSelectQuestion
     * returns.
     */
    private boolean isExchangeScene;
    /**
     * Only the values 2 and 10 make setData append the founder's name to the done-count text.
     */
    private int bookLibraryType;
    private ImageView ivCheckbox;
    private TextView tvNum;
    private TextView tvType;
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
    private QTQuestionView qtTopic;
    private TextView tvTopicError;
    private FrameLayout flTopicError;
    private TextView tvKnowledgeTag;
    private TextView tvNumberOfQuestions;
    /**
     * Toggle button that flips the bean's selecting flag; its label switches between the two texts
     * set in setData.
     */
    private TextView selectSonQuestion;

    /**
     * Row of top controls; it is hidden only for a sub-question shown in a child-question layout,
     * where sonNumText takes its place.
     */
    private LinearLayout topUtilLayout;
    private ImageView sonSelectCheckBox;
    private TextView sonNumText;

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself; parent is
     * used only for its context and layout params.
     */
    public QuestionHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, parent, false));
        ivCheckbox = itemView.findViewById(R.id.iv_checkbox);
        tvNum = itemView.findViewById(R.id.tv_num);
        tvType = itemView.findViewById(R.id.tv_type);
        ivVideo = itemView.findViewById(R.id.iv_video);
        ivRecord = itemView.findViewById(R.id.iv_record);
        tvExplain = itemView.findViewById(R.id.tv_explain);
        ivEnlarge = itemView.findViewById(R.id.iv_enlarge);
        tvErrorRate = itemView.findViewById(R.id.tv_error_rate);
        tvUsed = itemView.findViewById(R.id.tv_used);
        tvScore = itemView.findViewById(R.id.tv_score);
        tvDifficulty = itemView.findViewById(R.id.tv_difficulty);
        tvExchange = itemView.findViewById(R.id.tv_exchange);
        ivMenu = itemView.findViewById(R.id.iv_menu);
        qtTopic = itemView.findViewById(R.id.qt_topic);
        tvTopicError = itemView.findViewById(R.id.tv_topic_error);
        flTopicError = itemView.findViewById(R.id.fl_topic_error);
        // 知识点关联
        tvKnowledgeTag = (TextView) CommonUtil.findView(itemView, R.id.tvKnowledgeTag);
        tvNumberOfQuestions = (TextView) CommonUtil.findView(itemView, R.id.tvNumberOfQuestions);
        selectSonQuestion = (TextView) CommonUtil.findView(itemView, R.id.selectSonQuestion);

        topUtilLayout = (LinearLayout)CommonUtil.findView(itemView, R.id.topUtilLayout);
        sonSelectCheckBox = (ImageView) CommonUtil.findView(itemView, R.id.iv_son_checkbox);



        sonNumText = (TextView) CommonUtil.findView(itemView, R.id.tv_son_num);


        // All clickable views share this holder as listener, and onClick tells them apart by view
        // id.
        sonSelectCheckBox.setOnClickListener(this);

        ivCheckbox.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        tvExplain.setOnClickListener(this);
        ivEnlarge.setOnClickListener(this);
        tvExchange.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        tvScore.setOnClickListener(this);
        selectSonQuestion.setOnClickListener(this);
        // Score and difficulty start visible; setData later hides difficulty for sub-questions,
        // while tvScore keeps this visibility unless setScoreRateVisibility changes it.
        tvScore.setVisibility(View.VISIBLE);
        tvDifficulty.setVisibility(View.VISIBLE);
    }

    public void setExchangeScene(boolean exchangeScene) {
        isExchangeScene = exchangeScene;
    }

    /**
     * A null number hides the label, while an empty string keeps it visible with no text.
     */
    public void setNum(String num) {
        if (num == null) {
            setVisibility(tvNum, false);
        } else {
            setVisibility(tvNum, true);
            tvNum.setText(num);
        }

    }

    public void setCheckboxVisibility(boolean visibility) {
        setVisibility(ivCheckbox, visibility);
    }

    public void setVideoVisibility(boolean visibility) {
        setVisibility(ivVideo, visibility);
    }

    public void setRecordVisibility(boolean visibility) {
        setVisibility(ivRecord, visibility);
    }

    public void setExplainVisibility(boolean visibility) {
        setVisibility(tvExplain, visibility);
    }

    public void setEnlargeVisibility(boolean visibility) {
        setVisibility(ivEnlarge, visibility);
    }

    public void setErrorRateVisibility(boolean visibility) {
        setVisibility(tvErrorRate, visibility);
    }

    public void setScoreRateVisibility(boolean visibility) {
        setVisibility(tvScore, visibility);
    }

    public void setMenuVisibility(boolean visibility) {
        setVisibility(ivMenu, visibility);
    }

    // 知识点关联
    public void setKnowledgeTagVisibility(boolean visibility) {
        setVisibility(tvKnowledgeTag, visibility);
    }

    public void setShowAnswer(boolean isShowAnswer) {
        this.isShowAnswer = isShowAnswer;
    }

    public void setQuick(boolean isQuick) {
        this.isQuick = isQuick;
    }

    public void setShowKnowledgeTag(boolean isShowKnowledgeTag) {
        this.isShowKnowledgeTag = isShowKnowledgeTag;
    }

    public void setShowNumberOfQuestion(boolean isShowNumberOfQuestion) {
        this.isShowNumberOfQuestion = isShowNumberOfQuestion;
    }

    public void setErrorRateSourceEnum(ErrorRateSourceEnum errorRateSourceEnum) {
        mErrorRateSourceEnum = errorRateSourceEnum;
    }

    public void setBookLibraryType(int bookLibraryType) {
        this.bookLibraryType = bookLibraryType;
    }

    /**
     * Null views are skipped, and hidden means GONE, so the view gives up its layout space rather
     * than staying as a blank gap.
     */
    private void setVisibility(View view, boolean visibility) {
        if (view == null) {
            return;
        }
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置 QuestionView 监听
     */
    private void setQuestionViewListener() {
        qtTopic.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
            @Override
            public void play() {
                if (onShowListeningPlayerListener != null && mBean != null) {
                    if (!TextUtils.isEmpty(mBean.getQuestionId())) {
                        onShowListeningPlayerListener.onShowListeningPlayer(mBean.getQuestionId(), mBean.getListeningUrl());
                    }
                }
            }

            @Override
            public void pause() {
                if (onShowListeningPlayerListener != null && mBean != null) {
                    if (!TextUtils.isEmpty(mBean.getQuestionId())) {
                        onShowListeningPlayerListener.onShowListeningPlayer(mBean.getQuestionId(), mBean.getListeningUrl());
                    }
                }
            }
        });
        // A stem image tap sends only the image URL, and it is dropped when no listener is set.
        qtTopic.setStemImgListener(new QTQuestionView.IStemImgListener() {
            @Override
            public void onImgClick(String imgUrl) {
                if (mOnStemImgClickListener != null) {
                    mOnStemImgClickListener.onStemImgClick(imgUrl);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each branch needs its own listener to be set; most also need a bound bean with a
        // non-empty question id before they fire.
        switch (view.getId()) {
            case R.id.iv_checkbox:
                // A fast repeated tap returns early, before any selection change is tried.
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    return;
                }
                if (onSelectChangeListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    // The new state is only proposed; the box changes only when the listener
                    // returns true. Example: an unselected box sends true, and a false reply
                    // leaves it unselected.
                    boolean selected = !(ivCheckbox.isSelected());
                    if (onSelectChangeListener.onSelectChange(view, mBean.getQuestionId(), selected, mBean)) {
                        ivCheckbox.setSelected(selected);
                    }
                }
                break;

            case R.id.iv_menu:
                if (mOnMenuClickListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    mOnMenuClickListener.onMenuClick(mBean.getQuestionId(), view);
                }
                break;

            case R.id.iv_record:
                if (onRecordListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    onRecordListener.onRecord(mPosition, mNum, mBean, qtTopic);
                }
                break;
            // Same proposal-and-confirm flow as the main checkbox, but it drives the sub-question
            // box and sends this view, so the listener can tell the two apart.
            case R.id.iv_son_checkbox:
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    return;
                }
                if (onSelectChangeListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    boolean selected = !(sonSelectCheckBox.isSelected());
                    if (onSelectChangeListener.onSelectChange(view, mBean.getQuestionId(), selected, mBean)) {
                        sonSelectCheckBox.setSelected(selected);
                    }
                }
                break;
            case R.id.iv_video:
                if (onPlayVideoListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    onPlayVideoListener.onPlayVideo(mPosition, mBean.getQuestionId(), mBean);
                }
                break;

            case R.id.selectSonQuestion:
                // The bean's flag is flipped first and the callback gets the new value, so the
                // listener sees the state that the next setData will draw.
                mBean.setSelecting(!mBean.isSelecting());
                if(onSelectQuestionListener != null){
                    onSelectQuestionListener.onSelectSonQuestion(mBean.getQuestionId(),mBean.isSelecting());
                }
                break;
            case R.id.tv_exchange:
                // Unlike the other branches, this one does not check for an empty question id; it
                // needs only a listener and a bean.
                if (onExchangeQuestionListener != null && mBean != null) {
                    onExchangeQuestionListener.onExchangeQuestion(mBean.getQuestionId());
                }
                break;

            case R.id.tv_explain:
                // The explanation text is both the condition and the payload, so an empty
                // explanation sends nothing.
                if (onShowExplainListener != null && mBean != null &&
                        !TextUtils.isEmpty(mBean.getExplainContent())) {
                    onShowExplainListener.onShowExplain(mBean.getExplainContent());
                }
                break;

            case R.id.tv_score:
                // The score popup is anchored to tvScore and built from the current bean.
                TopicUtils.showScorePopupWindows(tvScore, mBean);
                break;
        }
    }

    /**
     * A null bean hides the whole row and binds nothing else. listTopicLayout is the list's layout
     * type and decides how sub-questions are laid out; num is the display number.
     */
    public void setData(int position, QuestionBean bean, boolean canExchange, String num, int listTopicLayout) {
        mPosition = position;
        mBean = bean;
        mNum = num;//题号
        if (mBean == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);

            // Sub-question branch: exchange, used, difficulty and menu are hidden, but the error
            // rate is still filled from the same source as a top-level question.
            if(mBean.haveParentId()){
                tvExchange.setVisibility(View.GONE);
                tvErrorRate.setVisibility(View.VISIBLE);
                if (mErrorRateSourceEnum == ErrorRateSourceEnum.THE_SCHOOL) {
                    tvErrorRate.setText(bean.getTheSchoolErrorRate());
                } else {
                    tvErrorRate.setText(bean.getErrorRateText());
                }
                tvUsed.setVisibility(View.GONE);
                tvDifficulty.setVisibility(View.GONE);
                setMenuVisibility(false);
                // INVISIBLE rather than GONE keeps the checkbox's space while picking is off, so
                // the row does not shift when picking starts.
                if(mBean.isSelecting()){
                    ivCheckbox.setVisibility(View.VISIBLE);
                }else {
                    ivCheckbox.setVisibility(View.INVISIBLE);
                }

                // In a child-question layout the top controls give way to the inline sub-question
                // number.
                if(TopicUtils.isChildQuestionLayout(listTopicLayout)){
                    topUtilLayout.setVisibility(View.GONE);
                    sonNumText.setVisibility(View.VISIBLE);
                }else {
                    topUtilLayout.setVisibility(View.VISIBLE);
                    sonNumText.setVisibility(View.GONE);
                }

            }else {
                // Top-level branch: the sub-question views are hidden and the checkbox is always
                // shown; exchange appears only when canExchange is true.
                sonNumText.setVisibility(View.GONE);
                sonSelectCheckBox.setVisibility(View.GONE);
                topUtilLayout.setVisibility(View.VISIBLE);

                tvExchange.setVisibility(canExchange ? View.VISIBLE : View.GONE);
                ivCheckbox.setVisibility(View.VISIBLE);

                tvErrorRate.setVisibility(View.VISIBLE);
                if (mErrorRateSourceEnum == ErrorRateSourceEnum.THE_SCHOOL) {
                    tvErrorRate.setText(bean.getTheSchoolErrorRate());
                } else {
                    tvErrorRate.setText(bean.getErrorRateText());
                }

                tvUsed.setVisibility(bean.isUsed() ? View.VISIBLE : View.GONE);
                tvDifficulty.setVisibility(View.VISIBLE);
                tvDifficulty.setText(bean.getDifficultyText());

                // The label follows the bean's selecting flag, so it offers a cancel while picking
                // is on and offers picking while it is off.
                if(mBean.isSelecting()){
                    selectSonQuestion.setText("取消");
                }else {
                    selectSonQuestion.setText("挑小题");
                }

            }



            // isShowSelectQuestion decides whether the bean offers sub-question picking; exchange
            // scenes hide the button in every case.
            if(isShowSelectQuestion(bean) && !isExchangeScene){
                selectSonQuestion.setVisibility(View.VISIBLE);
            }else {
                selectSonQuestion.setVisibility(View.GONE);
            }

            // The sub-question checkbox shows only while picking is on, for a sub-question in a
            // child-question layout.
            if(mBean.isSelecting()){
                if(bean.haveParentId() && TopicUtils.isChildQuestionLayout(listTopicLayout)){
                    sonSelectCheckBox.setVisibility(View.VISIBLE);
                }else {
                    sonSelectCheckBox.setVisibility(View.GONE);
                }
            }else {
                sonSelectCheckBox.setVisibility(View.GONE);
            }

            // The number shows for a child-question layout bean that is not itself a child; it is
            // hidden for a bean with children. Otherwise sonNumText also gets the number, for
            // example 3 becomes "3. ".
            if(TopicUtils.isChildQuestionLayout(mBean.getLayoutType()) && !mBean.isChildQuestion()){
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(num);
            }else if(mBean.getChild() != null && mBean.getChild().size() > 0){
                tvNum.setVisibility(View.GONE);
            }else {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(num);
                sonNumText.setText(num+". ");
            }

            // 知识点关联
            String knowledgeTag = CommonModel.getTagRelationInfoText(mBean.getQuestionId());
            // whether the knowledge tag row is actually shown
            boolean knowledgeTagShown;
            if (TextUtils.isEmpty(knowledgeTag)){
                knowledgeTag = "";
                tvKnowledgeTag.setText(knowledgeTag);
                setKnowledgeTagVisibility(false);
                knowledgeTagShown = false;

            } else {
                // A non-empty tag counts as shown only when isShowKnowledgeTag is on; the text is
                // still set, so turning the flag on later needs no reformat.
                knowledgeTagShown = isShowKnowledgeTag;
                knowledgeTag = String.format(itemView.getResources().getString(R.string.knowledge_tag), knowledgeTag);
                tvKnowledgeTag.setText(knowledgeTag);
                setKnowledgeTagVisibility(isShowKnowledgeTag);
            }

            // Defaults to the not-yet-done text; it is replaced only when one of the two counts is
            // above zero.
            String string = itemView.getResources().getString(R.string.numbers_of_question);
            String numbersOfQuestions = "还未有人做过";
            // The school counts come from their own getters and always use the standard format
            // string, whatever the quick flag says.
            if (mErrorRateSourceEnum == ErrorRateSourceEnum.THE_SCHOOL) {
                long makePersonNumber = mBean.getOriginSchoolMakePersonNumber();
                long makeCommonNumber = mBean.getOriginSchoolMakeCommonNumber();
                if (makePersonNumber > 0 || makeCommonNumber > 0) {
                    numbersOfQuestions = String.format(string, makePersonNumber, makeCommonNumber);
                    // Only library types 2 and 10 add the founder's name, and only when it is
                    // non-empty.
                    if (bookLibraryType == 2 || bookLibraryType == 10) {
                        String founder = mBean.getFounder();
                        if (!TextUtils.isEmpty(founder)) {
                            numbersOfQuestions += "，由" + founder + "加入";
                        }
                    }
                }
            } else {
                long makePersonNumber = mBean.getMakePersonNumber();
                long makeCommonNumber = mBean.getMakeCommonNumber();

                // Quick mode changes both the format string and its second argument, which becomes
                // the assign count.
                if (isQuick) {
                    string = itemView.getResources().getString(R.string.numbers_of_question1);
                    makeCommonNumber = mBean.getMakeAssignNumber();
                }

                // && binds tighter than ||, so in quick mode only the assign count decides.
                // Example: quick with person 5 and assign 0 keeps the default text, while
                // non-quick with person 5 and common 0 formats the counts.
                if (!isQuick && makePersonNumber > 0 || makeCommonNumber > 0) {
                    numbersOfQuestions = String.format(string, makePersonNumber, makeCommonNumber);
                    if (bookLibraryType == 2 || bookLibraryType == 10) {
                        String founder = mBean.getFounder();
                        if (!TextUtils.isEmpty(founder)) {
                            numbersOfQuestions += "，由" + founder + "加入";
                        }
                    }
                }
            }

            // whether the number-of-questions row is actually shown
            boolean numberOfQuestionsShown;
            // As with the tag, the text is set even when the row is hidden, and the visibility
            // follows isShowNumberOfQuestion.
            if (TextUtils.isEmpty(numbersOfQuestions)) {
                tvNumberOfQuestions.setText("");
                setVisibility(tvNumberOfQuestions, false);
                numberOfQuestionsShown = false;
            } else {
                numberOfQuestionsShown = isShowNumberOfQuestion;
                tvNumberOfQuestions.setText(numbersOfQuestions);
                setVisibility(tvNumberOfQuestions, isShowNumberOfQuestion);
            }

            // Both rows shown: the tag takes the top margin and the count row takes the bottom
            // one, so the pair sits inside one 20dp frame.
            if (knowledgeTagShown && numberOfQuestionsShown) {
                Context context = itemView.getContext();
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tvKnowledgeTag.getLayoutParams();
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tvNumberOfQuestions.getLayoutParams();
                layoutParams1.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                layoutParams1.bottomMargin = 0;
                layoutParams2.topMargin = 0;
                layoutParams2.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                tvKnowledgeTag.setLayoutParams(layoutParams1);
                tvNumberOfQuestions.setLayoutParams(layoutParams2);
            }

            // Only the tag is shown, so it takes both margins and the hidden count row's margins
            // are zeroed.
            if (knowledgeTagShown && !numberOfQuestionsShown) {
                Context context = itemView.getContext();
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tvKnowledgeTag.getLayoutParams();
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tvNumberOfQuestions.getLayoutParams();
                layoutParams1.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                layoutParams1.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                layoutParams2.topMargin = 0;
                layoutParams2.bottomMargin = 0;
                tvKnowledgeTag.setLayoutParams(layoutParams1);
                tvNumberOfQuestions.setLayoutParams(layoutParams2);
            }

            // Only the count row is shown, so it takes both margins. When neither row is shown,
            // none of these three blocks runs and the margins keep their earlier values.
            if (!knowledgeTagShown && numberOfQuestionsShown) {
                Context context = itemView.getContext();
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tvKnowledgeTag.getLayoutParams();
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tvNumberOfQuestions.getLayoutParams();
                layoutParams1.topMargin = 0;
                layoutParams1.bottomMargin = 0;
                layoutParams2.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                layoutParams2.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                tvKnowledgeTag.setLayoutParams(layoutParams1);
                tvNumberOfQuestions.setLayoutParams(layoutParams2);
            }

            String type = mBean.getUserTypeName();
            tvType.setText(type);

            tvScore.setText(mBean.getScoreText());

            // The explain button appears only when there is explanation text, which matches the
            // check in onClick.
            tvExplain.setVisibility(TextUtils.isEmpty(mBean.getExplainContent()) ? View.GONE : View.VISIBLE);

            qtTopic.setVisibility(View.VISIBLE);
            // Building or rendering the question can throw; the row stays bound with its other
            // labels, and the error is logged and reported.
            try {
                QTQuestion question = QuestionUtils.getQuestion(7, mBean);
                question.setShowAnswer(isShowAnswer);
                // When the inline number shows, images are scaled down to fit the space left.
                // Example: width 1080px, text 40px and dp_36 at 108px gives 148; with the
                // checkbox's dp_52 at 156px, that becomes 304, and the scale is (1080 - 304) /
                // 1080, about 0.72.
                if (sonNumText.getVisibility() == View.VISIBLE) {
                    float needSpace = sonNumText.getPaint().measureText(sonNumText.getText().toString()) + sonNumText.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_36);
                    if (sonSelectCheckBox.getVisibility() == View.VISIBLE) {
                        needSpace = needSpace + sonSelectCheckBox.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_52);
                    }
                    question.setImgScale((XHScreenUtil.getScreenWidth() - needSpace) / XHScreenUtil.getScreenWidth());
                }


                qtTopic.setQuestion(question);
            } catch (Exception e) {
                e.printStackTrace();
                LogManager.Companion.getInstance().writeException("题目信息有误", e);
                // Reports the question id, number and type text so the bad question can be found;
                // type was read before the try block.
                super.reportError(bean.getQuestionId(), num, type, e);
            }
            // Runs on every bind, including after a failed render, so the listening and stem-image
            // callbacks stay attached.
            setQuestionViewListener();

        }
    }

    /**
     * Lets the adapter set a checkbox's state directly, for example after a bulk change, without
     * going through onSelectChange; isSon picks which box.
     */
    public void setQuestionSelected(boolean isSon, boolean selected) {
        if (isSon) {
            sonSelectCheckBox.setSelected(selected);
        } else {
            ivCheckbox.setSelected(selected);
        }

    }

    /**
     * Used by both checkboxes; its boolean return decides whether a tap is kept.
     */
    private QuestionsListener.OnSelectChangeListener onSelectChangeListener;

    public void setOnSelectQuestionListener(ISelectQuestionListener listener){
        this.onSelectQuestionListener = listener;
    }
    /**
     * Told of each pick-sub-questions toggle after the bean's flag is already flipped.
     */
    private ISelectQuestionListener onSelectQuestionListener;
    public void setOnSelectChangeListener(QuestionsListener.OnSelectChangeListener listener) {
        onSelectChangeListener = listener;
    }

    private QuestionsListener.IOnPlayVideoListener onPlayVideoListener;

    public void setOnPlayVideoListener(QuestionsListener.IOnPlayVideoListener listener) {
        onPlayVideoListener = listener;
    }

    private QuestionsListener.IOnRecordListener onRecordListener;

    public void setOnRecordListener(QuestionsListener.IOnRecordListener listener) {
        onRecordListener = listener;
    }

    private QuestionsListener.IOnShowExplainListener onShowExplainListener;

    public void setOnShowExplainListener(QuestionsListener.IOnShowExplainListener listener) {
        onShowExplainListener = listener;
    }

    /**
     * Called for both listening play and pause, with the question id and listening URL.
     */
    private QuestionsListener.IOnShowListeningPlayerListener onShowListeningPlayerListener;

    public void setOnShowListeningPlayerListener(QuestionsListener.IOnShowListeningPlayerListener listener) {
        onShowListeningPlayerListener = listener;
    }

    private QuestionsListener.IOnItemClickListener onItemClickListener;

    public void setOnItemClickListener(QuestionsListener.IOnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Gets the question id and the tapped menu view, for example to anchor a popup.
     */
    private QuestionsListener.IOnMenuClickListener mOnMenuClickListener;

    public void setOnMenuClickListener(QuestionsListener.IOnMenuClickListener listener) {
        mOnMenuClickListener = listener;
    }

    private OnStemImgClickListener mOnStemImgClickListener;

    public void setOnStemImgClickListener(OnStemImgClickListener listener) {
        mOnStemImgClickListener = listener;
    }

    /**
     * Gets only the question id, which may be empty, as onClick does not check it in this branch.
     */
    private QuestionsListener.OnExchangeQuestionListener onExchangeQuestionListener;

    public void setOnExchangeQuestionListener(QuestionsListener.OnExchangeQuestionListener listener) {
        onExchangeQuestionListener = listener;
    }
}
