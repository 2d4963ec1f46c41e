/*
 * Shows one question as a row in a list and routes taps on that row to callbacks set by the
 * caller. Callers first call the configuration setters and the tag-list setter, then setData,
 * because setData reads that state when it runs. setData stores the bound bean, position and
 * number. It then sets up the header controls, the count line, the tag margins and the
 * explanation, and renders the question into qtTopic. The click handlers and the question-view
 * callbacks read the stored bean when a tap happens. A row bound with null does nothing on tap.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.base.ISelectQuestionListener;
import com.xh.acldtch.base.OnStemImgClickListener;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.TagRelationInfoBean;
import com.xh.acldtch.module.book.listener.QuestionsListener;
import com.xh.acldtch.module.book.utils.ErrorRateSourceEnum;
import com.xh.acldtch.module.book.utils.QuestionUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter;
import com.xh.acldtch.widget.tagflowlayout.FlowLayout;
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.widget.moretext.SingleLineOrShowAllTextView;
import com.pribelio.widget.question.view.ExplanationView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The holder is its own click listener, so one onClick method handles every tappable child view by
 * switching on its id.
 */
public class NewQuestionHolder extends BaseRecyclerViewHolder implements View.OnClickListener {


    private ImageView ivCheckbox;
    private TextView tvNum;
    private TextView tvType;
    private ImageView ivVideo;
    private ImageView ivRecord;
    private TextView tvExplain;
    private ImageView ivEnlarge;
    private TextView tvErrorRate;
    private TextView tvUsed;

    private TextView tvExchange;
    private ImageView ivMenu;
    private QTQuestionView qtTopic;
    private TextView tvTopicError;
    private FrameLayout flTopicError;
    private int mPosition = 0;
    /**
     * Set by setData and read later by onClick and by the listening and stem-image callbacks. A
     * null bind stores null here, and every tap branch that checks it then does nothing.
     */
    private QuestionBean mBean;
    //当前序列号
    private String mNum;
    private QuestionsListener.OnSelectChangeListener onSelectChangeListener;
    private QuestionsListener.IOnPlayVideoListener onPlayVideoListener;
    private QuestionsListener.IOnRecordListener onRecordListener;
    private QuestionsListener.IOnShowListeningPlayerListener onShowListeningPlayerListener;
    private QuestionsListener.IOnShowExplainListener onShowExplainListener;
    private QuestionsListener.IOnItemClickListener onItemClickListener;
    private QuestionsListener.IOnMenuClickListener mOnMenuClickListener;
    private OnStemImgClickListener mOnStemImgClickListener;
    private ISelectQuestionListener onSelectQuestionListener;
    private QuestionsListener.OnExchangeQuestionListener onExchangeQuestionListener;
    /**
     * The tag list is kept on the holder, not read from the bean. setData renders it, and a tag
     * tap uses the tapped index to pick from this same list, so it must be set before setData to
     * apply to that bind.
     */
    private List<TagRelationInfoBean> mTagRelationInfoBeanList = null;
    private QuestionsListener.OnClickKnowledgeTagListener mOnClickKnowledgeTagListener = null;
    /**
     * Only THE_SCHOOL changes behaviour: setData then uses the school error rate and the school
     * counts. Any other value uses the platform figures.
     */
    private ErrorRateSourceEnum mErrorRateSourceEnum = ErrorRateSourceEnum.FULL_PLATFORM;
    private TextView tvScore;
    private TextView tvDifficulty;
    private TagFlowLayout tlKnowledgeTag;
    private TextView tvNumberOfQuestions;
    private LinearLayout topUtilLayout;
    private ImageView sonSelectCheckBox;
    private TextView sonNumText;
    private SingleLineOrShowAllTextView explanation;
    private boolean isExchangeScene;
    //是否显示答案
    private boolean isShowAnswer = true;
    //是否显示知识点标签
    private boolean isShowKnowledgeTag = false;
    //是否显示做题数
    private boolean isShowNumberOfQuestion = false;
    /**
     * When true, the platform count line uses the alternate string resource, and the assign count
     * takes the place of the common count.
     */
    private boolean isQuick = false;

    /**
     * The reference is stored as is. setData reads this field on each bind, so a new list shows up
     * on the next bind.
     */
    public void setTagRelationInfoBeanList(List<TagRelationInfoBean> mTagRelationInfoBeanList) {
        this.mTagRelationInfoBeanList = mTagRelationInfoBeanList;
    }
    //是否是兑换场景
    public void setExchangeScene( boolean exchangeScene) {
        isExchangeScene = exchangeScene;
    }

    /**
     * A null number hides tvNum; any other value shows it with that text. setData shows tvNum and
     * sets its text again on every bind, so this value lasts only until the next setData.
     */
    public void setNum(String num) {
        AppMethodBeat.i(14714);
        if (num == null) {
            setVisibility(tvNum, false);
        } else {
            setVisibility(tvNum, true);
            tvNum.setText(num);
        }
        AppMethodBeat.o(14714);
    }

    public void setOnSelectQuestionListener(ISelectQuestionListener onSelectQuestionListener) {
        this.onSelectQuestionListener = onSelectQuestionListener;
    }

    /**
     * Inflates the row without attaching it, because the RecyclerView attaches item views itself.
     * Each child view is looked up once, and the tappable ones are wired to onClick. tv_num and
     * tv_score resolve through a different module's R class, and onClick matches tv_score through
     * that same class, so the two must stay in step.
     */
    public NewQuestionHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_new, parent, false));
        AppMethodBeat.i(14711);
        ivCheckbox = itemView.findViewById(R.id.iv_checkbox);
        tvNum = itemView.findViewById(com.xh.widget.login.R.id.tv_num);
        tvType = itemView.findViewById(R.id.tv_type);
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
        tlKnowledgeTag = (TagFlowLayout) CommonUtil.findView(itemView, R.id.tlKnowledgeTag);
        tvNumberOfQuestions = (TextView) CommonUtil.findView(itemView, R.id.tvNumberOfQuestions);
        topUtilLayout = (LinearLayout) CommonUtil.findView(itemView, R.id.topUtilLayout);
        sonSelectCheckBox = (ImageView) CommonUtil.findView(itemView, R.id.iv_son_checkbox);
        sonNumText = (TextView) CommonUtil.findView(itemView, R.id.tv_son_num);
        explanation = itemView.findViewById(R.id.explanation);
        // Assigns the explanations field declared further down. setData uses it on every bind, so
        // this lookup has to happen in the constructor.
        explanations = itemView.findViewById(R.id.explanations);

        sonSelectCheckBox.setOnClickListener(this);
        ivCheckbox.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        tvExplain.setOnClickListener(this);
        ivEnlarge.setOnClickListener(this);
        tvExchange.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        tvScore.setOnClickListener(this);
        // Score and difficulty start out visible. setData may hide difficulty again, for child
        // questions or when the difficulty text is empty.
        tvScore.setVisibility(View.VISIBLE);
        tvDifficulty.setVisibility(View.VISIBLE);
        AppMethodBeat.o(14711);
    }

    /**
     * Each visibility setter goes through setVisibility: false means GONE, so the view takes no
     * space, and a null view is skipped. setData sets the checkbox and the error rate to visible,
     * and hides the menu for child questions. Calling these setters before setData can therefore
     * be undone by the bind.
     */
    public void setCheckboxVisibility(boolean b) {
        AppMethodBeat.i(14716);
        setVisibility(ivCheckbox, b);
        AppMethodBeat.o(14716);
    }

    public void setVideoVisibility(boolean b) {
        AppMethodBeat.i(14718);
        setVisibility(ivVideo, b);
        AppMethodBeat.o(14718);
    }

    public void setRecordVisibility(boolean b) {
        AppMethodBeat.i(14720);
        setVisibility(ivRecord, b);
        AppMethodBeat.o(14720);
    }

    public void setExplainVisibility(boolean b) {
        AppMethodBeat.i(14721);
        setVisibility(tvExplain, b);
        AppMethodBeat.o(14721);
    }

    public void setEnlargeVisibility(boolean b) {
        AppMethodBeat.i(14723);
        setVisibility(ivEnlarge, b);
        AppMethodBeat.o(14723);
    }

    public void setErrorRateVisibility(boolean b) {
        AppMethodBeat.i(14724);
        setVisibility(tvErrorRate, b);
        AppMethodBeat.o(14724);
    }

    public void setScoreRateVisibility(boolean b) {
        AppMethodBeat.i(14725);
        setVisibility(tvScore, b);
        AppMethodBeat.o(14725);
    }

    public void setMenuVisibility(boolean b) {
        AppMethodBeat.i(14726);
        setVisibility(ivMenu, b);
        AppMethodBeat.o(14726);
    }

    /**
     * setData calls this itself, based on whether the tag list is empty and on isShowKnowledgeTag.
     * A call made before setData is replaced by that result.
     */
    public void setKnowledgeTagVisibility(boolean b) {
        AppMethodBeat.i(14729);
        setVisibility(tlKnowledgeTag, b);
        AppMethodBeat.o(14729);
    }


    /**
     * 设置是否显示答案
     */
    public void setShowAnswer(boolean showAnswer) {
        // Read by setData in two places: it decides whether the explanation view is shown, and it
        // is passed to the rendered question. A change therefore shows only after the next
        // setData.
        isShowAnswer = showAnswer;
    }

    /**
     * @Description  是否是练一练
     **/
    public void setQuick(boolean quick) {
        isQuick = quick;
    }

    /**
     * 设置是否显示知识点标签
     */
    public void setShowKnowledgeTag(boolean showKnowledgeTag) {
        // Only takes effect when the tag list is non-empty. With an empty list, setData hides the
        // tags whatever this flag says.
        isShowKnowledgeTag = showKnowledgeTag;
    }

    /**
     * 设置是否显示做题数
     */
    public void setShowNumberOfQuestion(boolean showNumberOfQuestion) {
        // Only applies when the count text is non-empty. It also controls which margin layout
        // setData picks.
        isShowNumberOfQuestion = showNumberOfQuestion;
    }

    public void setErrorRateSourceEnum(ErrorRateSourceEnum errorRateSourceEnum) {
        mErrorRateSourceEnum = errorRateSourceEnum;
    }

    private int bookLibraryType;

    /**
     * In setData, library types 2 and 10 add the founder's name to the count line when the bean
     * has a non-empty founder. Other values leave the line as formatted.
     */
    public void setBookLibraryType(int bookLibraryType) {
        this.bookLibraryType = bookLibraryType;
    }

    /**
     * Null-safe helper. Hidden views use GONE, not INVISIBLE, so they collapse in the layout. The
     * early return still closes the tracing pair opened above.
     */
    private void setVisibility(View view, boolean b) {
        AppMethodBeat.i(14737);
        if (view == null) {
            AppMethodBeat.o(14737);
            return;
        }

        view.setVisibility(b ? View.VISIBLE : View.GONE);
        AppMethodBeat.o(14737);
    }

    /**
     * Runs at the end of every setData and replaces the callbacks on qtTopic each time. Both
     * callbacks read the holder's fields when the tap happens, so they always act on the question
     * currently bound, not the one bound when they were created.
     */
    private void setQuestionViewListener() {
        AppMethodBeat.i(14740);
        qtTopic.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
            @Override
            public void play() {
                AppMethodBeat.i(14681);
                // play and pause make the same call with the question id and listening URL.
                // Nothing is sent unless a listener is set and the bound bean has a non-empty id.
                if (onShowListeningPlayerListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    onShowListeningPlayerListener.onShowListeningPlayer(mBean.getQuestionId(), mBean.getListeningUrl());
                }
                AppMethodBeat.o(14681);
            }

            @Override
            public void pause() {
                AppMethodBeat.i(14682);
                if (onShowListeningPlayerListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    onShowListeningPlayerListener.onShowListeningPlayer(mBean.getQuestionId(), mBean.getListeningUrl());
                }
                AppMethodBeat.o(14682);
            }
        });
        qtTopic.setStemImgListener(new QTQuestionView.IStemImgListener() {
            @Override
            public void onImgClick(String url) {
                AppMethodBeat.i(14850);
                if (mOnStemImgClickListener != null) {
                    mOnStemImgClickListener.onStemImgClick(url);
                }
                AppMethodBeat.o(14850);
            }
        });
        AppMethodBeat.o(14740);
    }

    /**
     * Each branch needs a bound bean before it calls its listener, except the score branch. Most
     * branches also need a non-empty question id. Every early return closes the tracing call
     * opened at the top.
     */
    @Override
    public void onClick(View v) {
        AppMethodBeat.i(14745);
        switch (v.getId()) {
            case R.id.iv_checkbox:
                // Quick repeat taps are dropped before the selection listener sees them.
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    AppMethodBeat.o(14745);
                    return;
                }
                if (onSelectChangeListener != null) {
                    if (mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                        // The new state is the opposite of the current one, but it is applied only
                        // when the listener returns true. If the listener returns false, the
                        // checkbox keeps its old state.
                        boolean selected = !ivCheckbox.isSelected();
                        if (onSelectChangeListener.onSelectChange(v, mBean.getQuestionId(), selected, mBean)) {
                            ivCheckbox.setSelected(selected);
                        }
                    }
                }
                break;
            case R.id.iv_video:
                if (onPlayVideoListener != null) {
                    if (mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                        onPlayVideoListener.onPlayVideo(mPosition, mBean.getQuestionId(), mBean);
                    }
                }
                break;
            case R.id.iv_record:
                if (onRecordListener != null) {
                    if (mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                        onRecordListener.onRecord(mPosition, mNum, mBean, qtTopic);
                    }
                }
                break;
            case R.id.tv_explain:
                if (onShowExplainListener != null) {
                    // This branch checks the explanation content instead of the question id,
                    // because that content is what the listener receives.
                    if (mBean != null && !TextUtils.isEmpty(mBean.getExplainContent())) {
                        onShowExplainListener.onShowExplain(mBean.getExplainContent());
                    }
                }
                break;
            case R.id.iv_menu:
                if (mOnMenuClickListener != null) {
                    if (mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                        mOnMenuClickListener.onMenuClick(mBean.getQuestionId(), v);
                    }
                }
                break;
            case R.id.tv_exchange:
                // 更换题目
                if (onExchangeQuestionListener != null&&mBean!=null) {
                    onExchangeQuestionListener.onExchangeQuestion(mBean.getQuestionId());
                }
                break;
            case com.xh.widget.login.R.id.tv_score:
                // Opens the score popup anchored to tvScore for the bean currently bound.
                TopicUtils.showScorePopupWindows(tvScore, mBean);
                break;
            case R.id.iv_son_checkbox:
                // Same flow as the header checkbox, but it toggles the inline checkbox used for
                // child questions in the child layout.
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    AppMethodBeat.o(14745);
                    return;
                }
                if (onSelectChangeListener != null) {
                    if (mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                        boolean selected = !sonSelectCheckBox.isSelected();
                        if (onSelectChangeListener.onSelectChange(v, mBean.getQuestionId(), selected, mBean)) {
                            sonSelectCheckBox.setSelected(selected);
                        }
                    }
                }
                break;
            default:
                break;
        }
        AppMethodBeat.o(14745);
    }

    /**
     * Collapsible explanation view, assigned in the constructor. setData shows it only when the
     * bean has explanation content and answers are shown.
     */
    private ExplanationView explanations;

    /**
     * num is the display number. exchangeLayoutType decides whether a child question uses the
     * child layout. animExpand and removeAnim are passed straight to the explanation view. Steps
     * run in this order: store state, header controls, number size and text, tags, count line,
     * margins, explanation, render, then listeners.
     */
    public void setData(int position, QuestionBean bean, boolean isManual, String num
            , int exchangeLayoutType, boolean animExpand, Function1<Boolean, Unit> removeAnim) {
        AppMethodBeat.i(14791);
        mPosition = position;
        mBean = bean;
        mNum = num;
        // A null bean hides the whole row and leaves mBean null, so taps on it do nothing. The
        // next bind with a non-null bean makes the row visible again.
        if (bean == null) {
            itemView.setVisibility(View.GONE);
            AppMethodBeat.o(14791);
            return;
        }

        // Needed because holders are reused: a row hidden by an earlier null bind must be shown
        // again.
        itemView.setVisibility(View.VISIBLE);
        // A child question never shows the exchange button, the used tag, the difficulty or the
        // menu. The error rate is always shown, with the school or platform text depending on the
        // source enum.
        if (bean.haveParentId()) {//如果子题
            tvExchange.setVisibility(View.GONE);
            tvErrorRate.setVisibility(View.VISIBLE);
            if (mErrorRateSourceEnum == ErrorRateSourceEnum.THE_SCHOOL) {
                this.tvErrorRate.setText(bean.getTheSchoolErrorRate());
            } else {
                this.tvErrorRate.setText(bean.getErrorRateText());
            }
            this.tvUsed.setVisibility(View.GONE);
            this.tvDifficulty.setVisibility(View.GONE);
           setMenuVisibility(false);
           this.ivCheckbox.setVisibility(View.VISIBLE);
            // In the child layout the top tool bar is hidden and the inline number shows in its
            // place. In any other layout the tool bar stays and the inline number is hidden.
            if (TopicUtils.isChildQuestionLayout(exchangeLayoutType)) {//子题布局
                this.topUtilLayout.setVisibility(View.GONE);
                this.sonNumText.setVisibility(View.VISIBLE);
            } else {
                this.topUtilLayout.setVisibility(View.VISIBLE);
                this.sonNumText.setVisibility(View.GONE);
            }
        } else {//如果根单题型
            // Root question: the exchange button shows only when isManual is true, and the used
            // tag only when the bean is marked used. Difficulty shows only when its text is
            // non-empty. The text is set in both cases, so a reused view does not keep an old
            // value.
            this.sonNumText.setVisibility(View.GONE);
            this.sonSelectCheckBox.setVisibility(View.GONE);
            this.topUtilLayout.setVisibility(View.VISIBLE);
            this.tvExchange.setVisibility(isManual ? View.VISIBLE : View.GONE);
            this.ivCheckbox.setVisibility(View.VISIBLE);
            this.tvErrorRate.setVisibility(View.VISIBLE);
            if (mErrorRateSourceEnum == ErrorRateSourceEnum.THE_SCHOOL) {
                this.tvErrorRate.setText(bean.getTheSchoolErrorRate());
            } else {
                this.tvErrorRate.setText(bean.getErrorRateText());
            }
            this.tvUsed.setVisibility(bean.isUsed() ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(bean.getDifficultyText())) {
                this.tvDifficulty.setVisibility(View.GONE);
            } else {
                this.tvDifficulty.setVisibility(View.VISIBLE);
            }
            this.tvDifficulty.setText(bean.getDifficultyText());
        }
        // The inline checkbox shows only for a child question in the child layout. This also hides
        // it for a child question shown in any other layout.
        if (bean.haveParentId()&&TopicUtils.isChildQuestionLayout(exchangeLayoutType)) {//如果子题
            sonSelectCheckBox.setVisibility(View.VISIBLE);
        } else {
            sonSelectCheckBox.setVisibility(View.GONE);
        }
        // The size set here may change below: any bean that reaches the else branch with a
        // non-empty child list gets the larger size.
        if(bean.isChildQuestion()){
            tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvNum.getResources().getDimensionPixelSize(R.dimen.sp_16));
        }else{
            tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvNum.getResources().getDimensionPixelSize(R.dimen.sp_22));
        }
        // Both branches show tvNum with num. In the else branch, a bean with children gets the
        // larger size. A bean without children fills the inline number as num plus ". ", so "3"
        // becomes "3. ".
        if (TopicUtils.isChildQuestionLayout(bean.getLayoutType()) && !bean.isChildQuestion()) {//标准题
            this.tvNum.setVisibility(View.VISIBLE);
            this.tvNum.setText(num);
        } else{
            this.tvNum.setVisibility(View.VISIBLE);
            this.tvNum.setText(num);
            if (bean.getChild()!=null&&bean.getChild().size() > 0) {//综合题
                tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvNum.getResources().getDimensionPixelSize(R.dimen.sp_22));
            } else{//单子小题 设置传递过来的num
                sonNumText.setText(num + ". ");
            }
        }
        // Old tag views are removed first, since a reused holder may still hold tags from another
        // question.
        this.tlKnowledgeTag.removeAllViews();
        boolean showKnowledgeTag;
        // showKnowledgeTag records whether tags actually show, which is only when the list is
        // non-empty and isShowKnowledgeTag is set. The margin step further down uses it.
        if (!Utils.isListEmpty(mTagRelationInfoBeanList)) {
            showKnowledgeTag = isShowKnowledgeTag;
            setKnowledgeTagVisibility(showKnowledgeTag);
            if (mOnClickKnowledgeTagListener != null) {
                // The click handler is attached only when a tag listener is registered at bind
                // time. The handler looks up the tapped tag by its index in the holder's list,
                // which is the same list given to the adapter below.
                tlKnowledgeTag.setOnTagClickListener((view, position1, parent) -> {
                    AppMethodBeat.i(14821);
                    if (mOnClickKnowledgeTagListener != null) {
                        if (mTagRelationInfoBeanList != null) {
                            mOnClickKnowledgeTagListener.onClickKnowledgeTag(mTagRelationInfoBeanList.get(position1), mTagRelationInfoBeanList);
                        }
                    }
                    AppMethodBeat.o(14821);
                    return true;
                });
            }
            // A new adapter is built on each bind. For each tag it inflates its own view and shows
            // the tag name.
            tlKnowledgeTag.setAdapter(new AbstractTagAdapter<TagRelationInfoBean>(mTagRelationInfoBeanList) {

                @Override
                public View getView(FlowLayout parent, int position, TagRelationInfoBean tagRelationInfoBean) {
                    AppMethodBeat.i(14684);
                    View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_knowledge_tag_topic_list, parent, false);
                    TextView tvTag = view.findViewById(R.id.tvTag);
                    tvTag.setText(tagRelationInfoBean.getTagName());
                    AppMethodBeat.o(14684);
                    return view;
                }
            });
        }else {
           setKnowledgeTagVisibility(false);
           showKnowledgeTag = false;
        }
            // showTextTips starts as a fixed fallback text. It is replaced by the formatted counts
            // only when the relevant counts are positive.
            String showTextForNumberOfQuestions = itemView.getResources().getString(R.string.numbers_of_question);
            String showTextTips = "还未有人做过";
            // School source: the two school counts fill the format string's placeholders, person
            // count first, then common count.
            if (mErrorRateSourceEnum == ErrorRateSourceEnum.THE_SCHOOL) {
                long originSchoolMakePersonNumber = bean.getOriginSchoolMakePersonNumber();
                long originSchoolMakeCommonNumber = bean.getOriginSchoolMakeCommonNumber();
                if (originSchoolMakePersonNumber > 0 || originSchoolMakeCommonNumber > 0) {
                    showTextTips = String.format(showTextForNumberOfQuestions, originSchoolMakePersonNumber, originSchoolMakeCommonNumber);
                    if (bookLibraryType == 2 || bookLibraryType == 10) {
                        String founder = bean.getFounder();
                        if (!TextUtils.isEmpty(founder)) {
                            showTextTips = showTextTips + "，由" + founder + "加入";
                        }
                    }
                }
            } else {
                long makePersonNumber = bean.getMakePersonNumber();
                long makeCommonNumber = bean.getMakeCommonNumber();
                if(isQuick){
                    //练一练时使用分配人数
                    showTextForNumberOfQuestions = itemView.getResources().getString(R.string.numbers_of_question1);
                    // The assign count goes in as the second format argument. For example, person
                    // count 5 and assign count 12 give format arguments (5, 12).
                    makeCommonNumber = bean.getMakeAssignNumber();
                }
                // Java binds && before ||, so this reads (!isQuick && makePersonNumber > 0) ||
                // makeCommonNumber > 0. In quick mode only the assign count decides: person 5 with
                // assign 0 keeps the fallback text.
                if (!isQuick&&makePersonNumber > 0 || makeCommonNumber > 0) {
                    showTextTips = String.format(showTextForNumberOfQuestions, makePersonNumber, makeCommonNumber);
                    if (bookLibraryType == 2 || bookLibraryType == 10) {
                        String founder = bean.getFounder();
                        if (!TextUtils.isEmpty(founder)) {
                            showTextTips = showTextTips + "，由" + founder + "加入";
                        }
                    }
                }
            }
            // Records whether the count line is actually visible, for the margin step. Empty text
            // hides the line whatever isShowNumberOfQuestion says.
            boolean showNumberOfQuestion;
            if (TextUtils.isEmpty(showTextTips)) {
                tvNumberOfQuestions.setText("");
                setVisibility(tvNumberOfQuestions, false);
                showNumberOfQuestion = false;
            } else {
                showNumberOfQuestion = isShowNumberOfQuestion;
                tvNumberOfQuestions.setText(showTextTips);
                setVisibility(tvNumberOfQuestions, isShowNumberOfQuestion);
            }
            // Both views visible: tags get the top gap and the count line the bottom gap, with no
            // gap between them. The casts need both views to have LinearLayout parameters.
            if (showKnowledgeTag&&showNumberOfQuestion) {
                Context context = itemView.getContext();
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tlKnowledgeTag.getLayoutParams();
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tvNumberOfQuestions.getLayoutParams();
                layoutParams1.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                layoutParams1.bottomMargin = 0;

                layoutParams2.topMargin = 0;
                layoutParams2.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                tlKnowledgeTag.setLayoutParams(layoutParams1);
                tvNumberOfQuestions.setLayoutParams(layoutParams2);
            }
            // Only tags visible: the tags take both gaps, and the hidden count line gets no
            // margins.
            if (showKnowledgeTag && !showNumberOfQuestion) {
                Context context = itemView.getContext();
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tlKnowledgeTag.getLayoutParams();
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tvNumberOfQuestions.getLayoutParams();
                layoutParams1.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                layoutParams1.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);

                layoutParams2.topMargin = 0;
                layoutParams2.bottomMargin = 0;
                tlKnowledgeTag.setLayoutParams(layoutParams1);
                tvNumberOfQuestions.setLayoutParams(layoutParams2);
            }
            // Only the count line visible: it takes both gaps, and the hidden tag layout gets no
            // margins.
            if (!showKnowledgeTag &&showNumberOfQuestion) {
                Context context = itemView.getContext();
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tlKnowledgeTag.getLayoutParams();
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tvNumberOfQuestions.getLayoutParams();
                layoutParams1.topMargin = 0;
                layoutParams1.bottomMargin = 0;
                layoutParams2.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                layoutParams2.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                tlKnowledgeTag.setLayoutParams(layoutParams1);
                tvNumberOfQuestions.setLayoutParams(layoutParams2);
            }

        // The type name is kept in a variable because the error report below uses it as well.
        String type = bean.getUserTypeName();
        this.tvType.setText(type);
        this.tvScore.setText(bean.getScoreText());
        String explainContent = bean.getExplainContent();
        // The explanation shows only when there is content and answers are enabled. Otherwise the
        // view is GONE, so it takes no space.
        if (!TextUtils.isEmpty(explainContent) && isShowAnswer) {
            explanations.setVisibility(View.VISIBLE);
            explanations.setHide(true);
            explanations.setExplanation(explainContent, animExpand, removeAnim);
        } else {
            explanations.setVisibility(View.GONE);
        }
        qtTopic.setVisibility(View.VISIBLE);
        try {
            // The bean is turned into the renderer's question model. Any exception from that step
            // or from rendering is printed, logged and reported with the question id, number and
            // type, and qtTopic does not get a new question.
            QTQuestion question = QuestionUtils.getQuestion(7, bean);
            question.setShowAnswer(isShowAnswer);
            // The inline number takes horizontal space, so images are scaled down to fit. If the
            // screen is 1080 px and the text plus margins take 216 px, the scale is (1080 - 216) /
            // 1080 = 0.8.
            if (sonNumText.getVisibility() == View.VISIBLE) {
                //+ 子题整个占用宽度
                float width = sonNumText.getPaint().measureText(sonNumText.getText().toString()) + (sonNumText.getContext().getResources()).getDimensionPixelOffset(R.dimen.dp_36);
                if (sonSelectCheckBox.getVisibility() == View.VISIBLE) {
                    // When the inline checkbox is also visible, its width is added before the
                    // scale is computed.
                    width = width + (sonSelectCheckBox.getContext().getResources()).getDimensionPixelOffset(R.dimen.dp_52);
                }
                question.setImgScale((XHScreenUtil.getScreenWidth() - width) / ((float) XHScreenUtil.getScreenWidth()));
            }
            // The content's extra field is logged and then cleared before rendering, so the
            // renderer receives it empty. A failure in this step is only printed, and rendering
            // still goes ahead.
            try {
                LogUtils.i("NewQuestionHolder", question.getQTQuestionEntity().getQuestionContent().getExtra());
                question.getQTQuestionEntity().getQuestionContent().setExtra("");
            } catch (Exception e) {
                e.printStackTrace();
            }
            qtTopic.setQuestion(question);
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.Companion.getInstance().writeException("题目信息有误", e);
            super.reportError(bean.getQuestionId(), num, type, e);
        }
        // Listeners are attached even when rendering failed, so they always point at the newly
        // bound bean.
        setQuestionViewListener();
        AppMethodBeat.o(14791);
    }

    /**
     * Sets selection from outside: isSon picks the inline checkbox, otherwise the header one.
     * setData never changes selection, so a reused row shows the state last set here or by a tap.
     */
    public void setQuestionSelected(boolean isSon, boolean selected) {
        AppMethodBeat.i(14796);
        if (isSon) {
            sonSelectCheckBox.setSelected(selected);
        } else {
            ivCheckbox.setSelected(selected);
        }
        AppMethodBeat.o(14796);
    }

    /**
     * Listener setters only store references. Their listeners are read when a tap happens, so they
     * can be set before or after setData.
     */
    public void setOnSelectChangeListener(QuestionsListener.OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public void setOnPlayVideoListener(QuestionsListener.IOnPlayVideoListener onPlayVideoListener) {
        this.onPlayVideoListener = onPlayVideoListener;
    }

    public void setOnRecordListener(QuestionsListener.IOnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    public void setOnShowExplainListener(QuestionsListener.IOnShowExplainListener onShowExplainListener) {
        this.onShowExplainListener = onShowExplainListener;
    }

    public void setOnShowListeningPlayerListener(QuestionsListener.IOnShowListeningPlayerListener onShowListeningPlayerListener) {
        this.onShowListeningPlayerListener = onShowListeningPlayerListener;
    }

    public void setOnItemClickListener(QuestionsListener.IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnMenuClickListener(QuestionsListener.IOnMenuClickListener onMenuClickListener) {
        mOnMenuClickListener = onMenuClickListener;
    }

    public void setOnStemImgClickListener(OnStemImgClickListener onStemImgClickListener) {
        mOnStemImgClickListener = onStemImgClickListener;
    }

    public void setOnExchangeQuestionListener(QuestionsListener.OnExchangeQuestionListener onExchangeQuestionListener) {
        this.onExchangeQuestionListener = onExchangeQuestionListener;
    }

    /**
     * setData reads this to decide whether tags get a click handler. It must be set before setData
     * to take effect on that bind.
     */
    public void setOnClickKnowledgeTagListener(QuestionsListener.OnClickKnowledgeTagListener onClickKnowledgeTagListener) {
        mOnClickKnowledgeTagListener = onClickKnowledgeTagListener;
    }

    /**
     * Declares a select callback with the same parameters the checkbox branches pass: the tapped
     * view, the question id, the new state and the bean.
     */
    public interface OnSelectChangeListener {
        boolean onSelectChange(View selectView, String questionId, boolean isSelected, QuestionBean bean);
    }

    /**
     * Declares a video callback with the parameters the video branch passes: the bound position,
     * the question id and the bean.
     */
    public interface IOnPlayVideoListener {
        void onPlayVideo(int position, String questionId, QuestionBean bean);
    }
}
