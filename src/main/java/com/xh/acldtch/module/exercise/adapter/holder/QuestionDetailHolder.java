/*
 * A RecyclerView view holder that shows one exercise question: a header with number, type, score,
 * difficulty and an error or score rate, a line of students who answered wrong, knowledge tags,
 * and the question body drawn by QTQuestionView. The constructor type and the setShowAnswer,
 * setShowKnowledgeTag, setHolidayWork and setNormalBook setters only store flags, which setData
 * reads, so they take effect only if called before setData. setData stores the bean in mBean;
 * later taps go through onClick and the question view listeners, which read mBean and forward the
 * question id or content to the IClickListener.
 */
package com.xh.acldtch.module.exercise.adapter.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.http.res.User;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.TagRelationInfoBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.utils.QuestionUtils;
import com.xh.acldtch.utils.BigDecimalUtil;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter;
import com.xh.acldtch.widget.tagflowlayout.FlowLayout;
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.widget.moretext.SingleLineOrShowAllTextView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 描述：题目类型中心
 * 包含 { IClickListener 接口 }
 *      { onClick(View v) 点击事件 }
 */
public class QuestionDetailHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

    private final TextView tvNum, tvType, tvScore, tvDifficulty, tvExplain;

    /**
     * Shows "答错学生：" followed by the names parsed from the bean's founder JSON, and is hidden when
     * there are none; its width is fixed in the constructor.
     */
    private final SingleLineOrShowAllTextView errors;

    private final ImageView ivVideo, ivMenu;

    private final QTQuestionView qtTopic;

    private final TextView tvErrorRate;

    private final TextView tvScoreRate;

    private final TextView tvReviewOldQuestion;

    /**
     * 顶部工具栏
     */
    private final LinearLayout topUtilLayout;

    /**
     * Shows the sub-question number in place of the whole top toolbar when a child question sits
     * in a parent whose layout type TopicUtils treats as a child-question layout.
     */
    private final TextView sonNumText;

    private final TagFlowLayout tlKnowledgeTag;

    private final TextView tvSimilarQuestions,tvAnswerQuestionsDetail;

    /**
     * Current bound bean, stored even when null, so every click path except the score popup checks
     * it before use.
     */
    private QuestionBean mBean;
    private IClickListener mClickListener;
    /**
     * Row position from the last setData; it is passed only to onPlayVideo.
     */
    private int mPosition = 0;
    // 是否显示答案
    private boolean isShowAnswer = true;
    //是否显示知识点
    private boolean isShowKnowledgeTag = false;
    /**
     * These two flags pick which rate label setData fills for top-level questions; isScoreShow is
     * tested first, so it wins when both are true.
     */
    private boolean isErrorShow = true;
    private boolean isScoreShow = false;

    //是否是假期作业
    private boolean isHolidayWork = false;

    //是否是常规同步课本
    private boolean isNormalBook;

    /**
     * Read only in setData for questions that have children, where true hides the question number.
     */
    public void setNormalBook(boolean normalBook) {
        isNormalBook = normalBook;
    }


    /**
     * Type 1 switches the rate label from error rate to score rate; any other value keeps the
     * defaults from the fields.
     */
    public QuestionDetailHolder(ViewGroup parent, int type) {
        this(parent);
        if (type == 1) {
            isErrorShow = false;
            isScoreShow = true;
        }
    }

    /**
     * A null number hides the number view instead of showing empty text.
     */
    public void setNum(String num) {
        if (num == null) {
            setVisibility(tvNum, false);
        } else {
            setVisibility(tvNum, true);
            tvNum.setText(num);
        }
    }

    public QuestionDetailHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rcv_exercise_question, parent, false));
        tvNum = itemView.findViewById(R.id.tv_num);
        tvType = itemView.findViewById(R.id.tv_type);
        ivVideo = itemView.findViewById(R.id.iv_video);
        tvExplain = itemView.findViewById(R.id.tv_explain);
        tvErrorRate = itemView.findViewById(R.id.tv_error_rate);
        tvScoreRate = itemView.findViewById(R.id.tv_score_rate);
        tvScore = itemView.findViewById(R.id.tv_score);
        tvDifficulty = itemView.findViewById(R.id.tv_difficulty);
        ivMenu = itemView.findViewById(R.id.iv_menu);
        qtTopic = itemView.findViewById(R.id.qt_topic);
        tvReviewOldQuestion = CommonUtil.findView(itemView, R.id.tv_review_old_question);
        topUtilLayout = CommonUtil.findView(itemView, R.id.topUtilLayout);
        sonNumText = CommonUtil.findView(itemView, R.id.tv_son_num);
        tlKnowledgeTag = CommonUtil.findView(itemView, R.id.tlKnowledgeTag);
        tvSimilarQuestions = CommonUtil.findView(itemView, R.id.tv_similar_questions);
        tvAnswerQuestionsDetail = CommonUtil.findView(itemView, R.id.tv_answer_questions_detail);
        errors= CommonUtil.findView(itemView, R.id.errors);
        // Fixes the wrong-students line to the screen width minus the dp_32 dimension, so its
        // width does not depend on a layout pass.
        errors.setWidth(XHScreenUtil.getScreenWidth() - parent.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_32));

        ivVideo.setOnClickListener(this);
        tvExplain.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        tvScore.setOnClickListener(this);
        tvSimilarQuestions.setOnClickListener(this);
        tvAnswerQuestionsDetail.setOnClickListener(this);
        tvReviewOldQuestion.setOnClickListener(this);
        // The score stays visible for every row, while difficulty starts hidden and is shown by
        // setData only for top-level questions.
        tvScore.setVisibility(View.VISIBLE);
        tvDifficulty.setVisibility(View.GONE);
    }

    public void setClickListener(IClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setVideoVisibility(boolean visible) {
        setVisibility(ivVideo, visible);
    }

    public void setSimilarQuestionsVisibility(boolean visible) {
        setVisibility(tvSimilarQuestions, visible);
    }

    public void setAnswerQuestionsDetailVisibility(boolean visible) {
        setVisibility(tvAnswerQuestionsDetail, visible);
    }

    public void setExplainVisibility(boolean visible) {
        setVisibility(tvExplain, visible);
    }

    /**
     * 设置错误率可见性
     */
    public void setErrorRateVisibility(boolean visible) {
        setVisibility(tvErrorRate, visible);
    }

    /**
     * 设置得分率可见性
     */
    public void setScoreRateVisibility(boolean visible) {
        setVisibility(tvScoreRate, visible);
    }

    public void setMenuVisibility(boolean visible) {
        setVisibility(ivMenu, visible);
    }

    /**
     * 设置知识点可见性
     */
    public void setKnowledgeTagVisibility(boolean visible) {
        // The tag layout is found through CommonUtil.findView and may be absent; hiding uses
        // INVISIBLE, so the row keeps its space, unlike the GONE used by setVisibility below.
        if (tlKnowledgeTag == null) return;
        tlKnowledgeTag.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    // 设置答案是否可见
    public void setShowAnswer(boolean isShowAnswer) {
        this.isShowAnswer = isShowAnswer;
    }

    public void setHolidayWork(boolean holidayWork) {
        isHolidayWork = holidayWork;
    }

    public void setShowKnowledgeTag(boolean showKnowledgeTag) {
        isShowKnowledgeTag = showKnowledgeTag;
    }

    /**
     * Shared helper for the public visibility setters; a null view is ignored and hiding uses
     * GONE.
     */
    private void setVisibility(View view, boolean visible) {
        if (view == null) return;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Called at the end of every non-null setData, so the listeners are replaced on each bind and
     * always read the current mBean.
     */
    private void setQuestionViewListener() {
        qtTopic.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
            @Override
            public void play() {
                if (mClickListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    mClickListener.onShowListeningPlayer(mBean.getQuestionId(), mBean.getListeningUrl());
                }
            }

            // Pause forwards the same call and arguments as play, so the listener cannot tell the
            // two apart from these callbacks.
            @Override
            public void pause() {
                if (mClickListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    mClickListener.onShowListeningPlayer(mBean.getQuestionId(), mBean.getListeningUrl());
                }
            }
        });

        //点击图片大图显示
        qtTopic.setStemImgListener(imgUrl -> {
            // A tap on a stem image with an empty URL is dropped.
            if (mClickListener != null && !TextUtils.isEmpty(imgUrl))
                mClickListener.onStemImgClick(imgUrl);
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; each forwarding case needs a listener, a bean and a non-empty
        // question id, except the explain case, which needs non-empty explain content instead.
        switch (v.getId()) {
            case R.id.iv_video://点击视频解析按钮
                if (mClickListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    mClickListener.onPlayVideo(mPosition, mBean.getQuestionId());
                }
                break;
            case R.id.tv_explain://点击解析按钮
                if (mClickListener != null && mBean != null && !TextUtils.isEmpty(mBean.getExplainContent())) {
                    mClickListener.onShowExplain(mBean.getExplainContent());
                }
                break;
            case R.id.iv_menu://点击菜单按钮
                if (mClickListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())){
                    mClickListener.onMenuClick(mBean.getQuestionId(), v);
                }
                break;
            case R.id.tv_score:
                // The score popup gets the current mBean directly, without the listener or bean
                // checks of the other cases.
                TopicUtils.showScorePopupWindows(tvScore, mBean);
                break;
            case R.id.tv_similar_questions:
                if (mClickListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    mClickListener.onSimilarQuestions(mBean.getQuestionId(), v);
                }
                break;
            case R.id.tv_answer_questions_detail:
                if (mClickListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    mClickListener.onAnswerQuestionsDetail(mBean.getQuestionId(),v);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Binds one row; a null bean hides the whole item, while a non-null bean resets each header
     * part, because a recycled holder keeps the visibility from its previous bean.
     */
    public void setData(int position, QuestionBean bean, String num) {
        mPosition = position;
        mBean = bean;
        if (bean == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);

            // 子题
            if (bean.haveParentId()) {
                // Child questions never show rates, difficulty or the menu, whatever the public
                // setters set earlier.
                tvErrorRate.setVisibility(View.GONE);
                tvScoreRate.setVisibility(View.GONE);
                tvDifficulty.setVisibility(View.GONE);
                setMenuVisibility(false);
                // The parent's layout type, not the child's own, decides between the full toolbar
                // and the bare sub-question number.
                if (TopicUtils.isChildQuestionLayout(bean.getParentLayoutType())) {
                    topUtilLayout.setVisibility(View.GONE);
                    sonNumText.setVisibility(View.VISIBLE);
                } else {
                    topUtilLayout.setVisibility(View.VISIBLE);
                    sonNumText.setVisibility(View.GONE);
                }
            } else {
                sonNumText.setVisibility(View.GONE);
                topUtilLayout.setVisibility(View.VISIBLE);
                if (isScoreShow) {
                    tvScoreRate.setVisibility(View.VISIBLE);
                    tvErrorRate.setVisibility(View.GONE);
                    // Both labels are built from getErrorRate() through BigDecimalUtil with
                    // divisor "100" and argument 2; the 4-character prefix lets getBuilder color
                    // only the value and the percent sign.
                    tvScoreRate.setText(getBuilder("得分率："+ BigDecimalUtil.divide("" + bean.getErrorRate(),"100",2)+"%"));
                } else if (isErrorShow) {
                    tvErrorRate.setVisibility(View.VISIBLE);
                    tvScoreRate.setVisibility(View.GONE);
                    tvErrorRate.setText(getBuilder("错误率："+ BigDecimalUtil.divide("" + bean.getErrorRate(),"100",2)+"%"));
                }

                tvDifficulty.setVisibility(View.VISIBLE);
                tvDifficulty.setText(bean.getDifficultyText());
            }


            //题目的错误学生
            String users = bean.getFounder();
            // The founder field holds a JSON list of users; Gson's TypeToken supplies the generic
            // List<User> type that JsonUtil needs to parse it.
            if (!TextUtils.isEmpty(users)) {
                // Any parse failure hides the line instead of showing partial text.
                try {
                    Type plansType = new TypeToken<List<User>>() {}.getType();
                    List<User> subQuestionList = JsonUtil.parseToList(users, plansType);
                    String userName = getUsersText(subQuestionList);
                    if (!"".equals(userName)) {
                        errors.setVisibility(View.VISIBLE);
                        SpannableStringBuilder ss = new SpannableStringBuilder();
                        ss.append("答错学生：");
                        // The "答错学生：" prefix gets black with alpha CC and the names get black with
                        // alpha 99, so the prefix is darker than the names.
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#CC000000")), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int length = ss.length();
                        ss.append(userName);
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#99000000")), length, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // The view receives both the plain string and the styled one.
                        errors.setCharSequence("答错学生：" + userName, ss);

                    } else {
                        errors.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errors.setVisibility(View.GONE);
                }
            } else {
                errors.setVisibility(View.GONE);
            }

            // Both branches show the number; only the second checks for children.
            if (TopicUtils.isChildQuestionLayout(bean.getLayoutType()) && !bean.isChildQuestion()) {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(num);
            } else {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(num);
                // A question with children hides the answer-detail and similar-question buttons,
                // and in a normal book also its own number; a leaf question writes the number into
                // sonNumText, for example num "3" gives "3. ".
                if (bean.getChild() != null && bean.getChild().size() > 0) {//有子题
                    tvAnswerQuestionsDetail.setVisibility(View.GONE);
                    tvSimilarQuestions.setVisibility(View.GONE);
                    if (isNormalBook) tvNum.setVisibility(View.GONE);
                } else
                    sonNumText.setText(num + ". ");
            }
            handleKnowledge(bean);

            tvType.setText(bean.getUserTypeName());
            tvScore.setText(bean.getScoreText());
            // Explain visibility follows the bean's content on every bind, overriding any earlier
            // setExplainVisibility call.
            tvExplain.setVisibility(TextUtils.isEmpty(bean.getExplainContent()) ? View.GONE : View.VISIBLE);

            qtTopic.setVisibility(View.VISIBLE);
            try {
                TextViewAdaptationUtil.setIsNewVersion(true);
                // The setShowAnswer flag is applied to the built question before it is handed to
                // the view.
                QTQuestion question = QuestionUtils.getQuestion(7, bean);
                question.setShowAnswer(isShowAnswer);
                qtTopic.setQuestion(question);
            } catch (Exception e) {
                e.printStackTrace();
                ToastHelper.showLong("题目有误，请联系老师");
                LogManager.Companion.getInstance().writeException("题目信息有误", e);
            }
            setQuestionViewListener();
        }

        // Runs for null beans too, and overrides any earlier setSimilarQuestionsVisibility(true).
        if (isHolidayWork) {
            tvSimilarQuestions.setVisibility(View.GONE);
        }
    }


    /**
     * 答错的学生
     */
    private String getUsersText( List<User> selectMoreData){
        if (selectMoreData == null || selectMoreData.size() == 0){
            return "";
        }

        String users = "";
        for (User user : selectMoreData) {
            if ("".equals(users)){
                users = users + user.getUserName();
            }else {
                users = users + "、" + user.getUserName();
            }
        }
        return users;
    }

    /**
     * Colors from index 4 to the end, so the input must be at least four characters; for
     * "错误率：12.5%" only "12.5%" is colored.
     */
    private CharSequence getBuilder(String str) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(str);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA628")), 4, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * 处理题目的知识点
     */
    private void handleKnowledge(QuestionBean bean) {
        // With tags turned off, the tag layout is hidden and no tag data is looked up.
        if (!isShowKnowledgeTag) {
            setKnowledgeTagVisibility(false);
            return;
        }

        // Tag data is fetched by question id through CommonModel during the bind itself.
        List<TagRelationInfoBean> dataList = CommonModel.getTagRelationInfo(bean.getQuestionId());
        // Old tag views from a recycled row are removed before a new adapter is set or the layout
        // is hidden.
        tlKnowledgeTag.removeAllViews();
        if (!Utils.isListEmpty(dataList)) {
            setKnowledgeTagVisibility(true);
            // The adapter inflates one tag item per TagRelationInfoBean and shows its tag name.
            tlKnowledgeTag.setAdapter(new AbstractTagAdapter<TagRelationInfoBean>(dataList) {
                @Override
                public View getView(FlowLayout parent, int position, TagRelationInfoBean bean) {
                    View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_knowledge_tag_topic_list_exercise, parent, false);
                    TextView tvTag = view.findViewById(R.id.tvTag);
                    tvTag.setText(bean.getTagName());
                    return view;
                }
            });
        } else {
            setKnowledgeTagVisibility(false);
        }
    }

    /**
     * An abstract class with empty default methods, so a caller overrides only the events it
     * handles.
     */
    public static abstract class IClickListener {
        /**
         * 播放视频
         */
        public void onPlayVideo(int position, String questionId) {}

        /**
         * 显示或播放录音
         */
        public void onShowListeningPlayer(String questionId,String listeningUrl) {}

        /**
         * 点击解析
         */
        public void onShowExplain(String explainContent) {}

        /**
         * 点击菜单
         */
        public void onMenuClick(String questionId,View view) {}

        /**
         * Receives the stem image URL from the question view; it is called only when the URL is
         * non-empty.
         */
        public void onStemImgClick(String value) {

        }

        /**
         * 相似题目
         */
        public void onSimilarQuestions(String questionId, View view) {}

        /**
         * 查看答题详情
         */
        public void onAnswerQuestionsDetail( String questionId, View view) {}
    }
}
