/*
 * Binds one question from a question volume into a RecyclerView row: number, type, score,
 * difficulty, error or score rate, students who answered wrongly, knowledge tags, and the rendered
 * question with any saved teacher handwriting corrections. The owner creates the holder and sets
 * flags such as work id, normal book, holiday work, show answer, knowledge tags and paint tools.
 * It then calls setData for each position, which reads those flags, so they must be set first.
 * Clicks on the row's buttons and on the question view go to an IClickListener, but only when a
 * bean with a non-empty question id (or explanation) is bound. Paint settings are stored first and
 * pushed into the question view by notifyQtView, which setData calls on every bind.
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
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.eventbus.HandWritingEvent;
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
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.widget.moretext.SingleLineOrShowAllTextView;
import com.pribelio.widget.question.api.view.BankCorrectQuestionViewV5;
import com.pribelio.widget.question.bean.HandwritingBean;
import com.pribelio.widget.question.db.HandwritingDaoImpl;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps per-bind state (mBean, mPosition) that the click handlers and question-view listeners read
 * when an event fires, so an event acts on the bean most recently passed to setData.
 */
public class VolumeQuestionDetailHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
    private final TextView tvNum, tvType, tvExplain, tvScore, tvDifficulty, tvErrorRate, tvScoreRate, tvReviewOldQuestion;
    private final ImageView ivVideo, ivMenu;
    private final BankCorrectQuestionViewV5 qtTopic;
    // 全部解答按钮
    private final TextView tvAnswerQuestionsDetail;
    // 相似题
    private final TextView tvSimilarQuestions;
    private final LinearLayout topUtilLayout;
    private final TextView sonNumText;
    /**
     * Keys both qtTopic.bindData and the lookup of saved handwriting corrections; it stays null
     * until setWorkId is called.
     */
    private String workId;
    //是否是寒暑假作业，如果是，隐藏相似题
    private boolean isHolidayWork;
    /**
     * Position from the last setData, handed back only through onPlayVideo.
     */
    private int mPosition = 0;
    private QuestionBean mBean;

    // 标签
    private final TagFlowLayout tlKnowledgeTag;
    // 答错学生
    private final SingleLineOrShowAllTextView errors;
    /**
     * Read only in setData, where it is copied into the QTQuestion before that is set on the view,
     * so changing it needs another setData to take effect.
     */
    private boolean isShowAnswer = true;

    // 知识点
    private boolean isShowKnowledgeTag = false;
    /**
     * The two-argument constructor can switch these; setData checks isScoreShow first, so the
     * score rate wins if both are true.
     */
    private boolean isErrorShow = true;
    private boolean isScoreShow = false;
    // 普通本题册，不需要显示题号
    private boolean isNormalBook;
    /**
     * 点击事件监听
     */
    private IClickListener mClickListener;

    // 画笔相关 画笔工具、颜色、粗细、橡皮擦
    private DrawType drawType = PaintsView.DEFAULT_DRAW_TYPE;
    /**
     * Stored by setPaintTools and applied to the question view only when notifyQtView runs.
     */
    private int actionType = 0;
    /**
     * Expected as [color, thickness]; the color is held as a float and cast back to int in
     * notifyQtView. It stays null until setPaintTools receives exactly two values.
     */
    private float[] colorAndThickness;
    private HandWritingView.IGeometryViewListener mGeometryViewListener = null;

    public VolumeQuestionDetailHolder(ViewGroup parent) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself;
        // parent supplies layout params and context.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_volume_question, parent, false));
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
        tvReviewOldQuestion = (TextView) CommonUtil.findView(itemView, R.id.tv_review_old_question);
        topUtilLayout = (LinearLayout) CommonUtil.findView(itemView, R.id.topUtilLayout);
        sonNumText = (TextView) CommonUtil.findView(itemView, R.id.tv_son_num);
        tlKnowledgeTag = (TagFlowLayout) CommonUtil.findView(itemView, R.id.tlKnowledgeTag);
        tvSimilarQuestions = (TextView) CommonUtil.findView(itemView, R.id.tv_similar_questions);
        tvAnswerQuestionsDetail = (TextView) CommonUtil.findView(itemView, R.id.tv_answer_questions_detail);
        errors = (SingleLineOrShowAllTextView) CommonUtil.findView(itemView, R.id.errors);
        // The width is set explicitly to the screen width minus the dp_32 dimension rather than
        // taken from the layout pass.
        errors.setWidth(XHScreenUtil.getScreenWidth() - parent.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_32));

        ivVideo.setOnClickListener(this);
        tvExplain.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        tvScore.setOnClickListener(this);
        tvSimilarQuestions.setOnClickListener(this);
        tvAnswerQuestionsDetail.setOnClickListener(this);
        tvReviewOldQuestion.setOnClickListener(this);

        // Defaults before any bind: the score is shown and the difficulty hidden; setData later
        // shows the difficulty for top-level questions.
        tvScore.setVisibility(View.VISIBLE);
        tvDifficulty.setVisibility(View.GONE);
        qtTopic.getQTView().setTag(true);
    }

    public VolumeQuestionDetailHolder(ViewGroup parent, int errorOrScoreFlag) {
        this(parent);
        // Only the flag value 1 switches the row to score rate; any other value keeps the default
        // error rate.
        if (1 == errorOrScoreFlag) {
            // 得分率
            isErrorShow = false;
            isScoreShow = true;
        }
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public void setNormalBook(boolean normalBook) {
        isNormalBook = normalBook;
    }

    public void setNum(String num) {
        // A null number hides the label instead of showing empty text; any non-null string, even
        // an empty one, shows it.
        if (num == null) {
            setVisibility(tvNum, false);
            return;
        }

        setVisibility(tvNum, true);
        tvNum.setText(num);
    }

    public void setClickListener(IClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public void setGeometryViewListener(HandWritingView.IGeometryViewListener geometryViewListener) {
        // Null is ignored, so once set, a listener cannot be cleared through this method;
        // notifyQtView hands it to the question view.
        if (geometryViewListener != null) {
            mGeometryViewListener = geometryViewListener;
        }
    }
    /************************************扩展控制子View的显示***********************************************************************/
    /**
     * 设置视频组件的可见性
     *
     * @param visible 是否用户使其当前不可用，不可见
     */
    public void setVideoVisibility(boolean visible) {
        setVisibility(ivVideo, visible);
    }

    /**
     * 设置相似题组件的可见性
     *
     * @param visible 是否用户使其当前不可用，不可见
     */
    public void setSimilarQuestionsVisibility(boolean visible) {
        setVisibility(tvSimilarQuestions, visible);
    }

    /**
     * 设置答题详情组件的可见性
     *
     * @param visible 是否用户使其当前不可用，不可见
     */
    public void setAnswerQuestionsDetailVisibility(boolean visible) {
        setVisibility(tvAnswerQuestionsDetail, visible);
    }

    /**
     * 设置解析组件的可见性
     *
     * @param visible 是否用户使其当前不可用，不可见
     */
    public void setExplainVisibility(boolean visible) {
        setVisibility(tvExplain, visible);
    }

    /**
     * 设置错误率组件的可见性
     * 是否显示错误率
     *
     * @param visible 是否用户使其当前不可用，不可见
     */
    public void setErrorRateVisibility(boolean visible) {
        setVisibility(tvErrorRate, visible);
    }

    /**
     * 设置分数组件的可见性
     * @param visible 是否用户使其当前不可用，不可见
     */
    public void setScoreRateVisibility(boolean visible) {
        setVisibility(tvScore, visible);
    }

    /**
     * 设置菜单组件的可见性
     *
     * @param visible 是否用户使其当前不可用，不可见
     */
    public void setMenuVisibility(boolean visible) {
        setVisibility(ivMenu, visible);
    }

    /**
     * 是否显示知识点
     * @param visible
     */
    public void setKnowledgeTagVisibility(boolean visible) {
        if (tlKnowledgeTag == null) {
            return;
        }
        // Unlike the shared setVisibility helper, hiding here uses INVISIBLE, so the tag area
        // keeps its space in the layout.
        tlKnowledgeTag.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置是否显示答案
     * @param showAnswer
     */
    public void setShowAnswer(boolean showAnswer) {
        isShowAnswer = showAnswer;
    }

    /**
     * 设置是否是寒暑假作业，如果是，隐藏相似题
     * @param holidayWork
     */
    public void setHolidayWork(boolean holidayWork) {
        isHolidayWork = holidayWork;
    }

    /**
     * 设置是否显示知识点
     * @param showKnowledgeTag
     */
    public void setShowKnowledgeTag(boolean showKnowledgeTag) {
        isShowKnowledgeTag = showKnowledgeTag;
    }
    /****************************************************************************************************************************/

    /**
     * 封装View的可见性
     * @param view
     * @param visible
     */
    private void setVisibility(View view, boolean visible) {
        if (view == null) {
            return;
        }
        // Hidden views use GONE and free their space; null views are skipped.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    /**
     * 设置画笔工具
     * @param drawType
     * @param actionType
     * @param colorAndThickness
     */
    public void setPaintTools(DrawType drawType, int actionType, float... colorAndThickness) {
        // drawType and actionType are replaced on every call. colorAndThickness is kept only when
        // exactly two values are passed, e.g. setPaintTools(type, 1, color, 4f). Passing zero or
        // three values leaves the previous color and thickness in place.
        this.drawType = drawType;
        this.actionType = actionType;
        if (colorAndThickness != null && 2 == colorAndThickness.length) {
            this.colorAndThickness = colorAndThickness;
        }
    }

    /**
     * The color goes both to the pen and to the geometry paint so both drawing modes match, and
     * the thickness goes to the paint size threshold. Color and thickness are skipped if none were
     * stored, and the geometry listener is skipped if none was set.
     */
    public void notifyQtView() {

        qtTopic.getQTView().setActionType(actionType);
        qtTopic.getQTView().setDrawType(drawType);
        if (colorAndThickness != null
                && 2 == colorAndThickness.length) {
            qtTopic.getQTView().setPenColor((int) colorAndThickness[0]);
            qtTopic.getQTView().setPaintSizeThreshold(colorAndThickness[1]);
            // 同步设置几何画笔模式的颜色
            qtTopic.getQTView().setGeometryPaintColor((int) colorAndThickness[0]);
        }

        if (mGeometryViewListener != null) {
            qtTopic.getQTView().setGeometryViewListener(mGeometryViewListener);
        }
    }

    private void setQuestionViewListener() {
        // Re-registered on each setData; the callbacks read mBean and mClickListener when they
        // fire, not when they are registered.
        qtTopic.getQTView().setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
            @Override
            public void play() {
                // Play and pause both report onShowListeningPlayer with the question id and
                // listening URL; nothing is sent without a listener, a bean or a non-empty id.
                if (mClickListener == null || mBean == null || TextUtils.isEmpty(mBean.getQuestionId())) {
                    return;
                }
                mClickListener.onShowListeningPlayer(mBean.getQuestionId(), mBean.getListeningUrl());
            }

            @Override
            public void pause() {
                if (mClickListener == null || mBean == null || TextUtils.isEmpty(mBean.getQuestionId())) {
                    return;
                }
                mClickListener.onShowListeningPlayer(mBean.getQuestionId(), mBean.getListeningUrl());
            }
        });

        // 图片事件
        qtTopic.getQTView().setStemImgListener(url -> {
            // Empty image URLs are dropped before reaching the listener.
            if (mClickListener != null && !TextUtils.isEmpty(url)) {
                mClickListener.onStemImgClick(url);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every branch except the score one needs a listener, a bound bean and a non-empty
        // question id; the explanation branch checks the explanation text instead of the id.
        switch (v.getId()) {
            // 视频
            case R.id.iv_video:
                if (mClickListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    mClickListener.onPlayVideo(mPosition, mBean.getQuestionId());
                }
                break;
            // 解答详情
            case R.id.tv_answer_questions_detail:
                if (mClickListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    mClickListener.onAnswerQuestionsDetail(mBean.getQuestionId(), v);
                }
                break;
            // 解析
            case R.id.tv_explain:
                if (mClickListener != null && mBean != null && !TextUtils.isEmpty(mBean.getExplainContent())) {
                    mClickListener.onShowExplain(mBean.getExplainContent());
                }
                break;
            // 分数
            case R.id.tv_score:
                // Opens the score popup anchored to tvScore without checking the listener or the
                // bean; mBean is passed as it is.
                TopicUtils.showScorePopupWindows(tvScore, mBean);
                break;
            // 相似题
            case R.id.tv_similar_questions:
                if (mClickListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    mClickListener.onSimilarQuestions(mBean.getQuestionId(), v);
                }
                break;
            // 菜单
            case R.id.iv_menu:
                if (mClickListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    mClickListener.onMenuClick(mBean.getQuestionId(), v);
                }
                break;
            default:
                break;
        }
    }

    public void setData(int position, QuestionBean mBean, String questionNumber) {
        this.mPosition = position;
        this.mBean = mBean;

        // A null bean hides the whole row but still falls through to notifyQtView and the holiday
        // check at the end.
        if (mBean == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);

            // 子题时不显示分数等内容
            if (mBean.haveParentId()) {
                // Child questions hide the rates, difficulty and menu. The parent's layout type
                // then decides between the toolbar and the short son-number label: a
                // child-question layout shows sonNumText in place of topUtilLayout.
                tvErrorRate.setVisibility(View.GONE);
                tvScoreRate.setVisibility(View.GONE);
                tvDifficulty.setVisibility(View.GONE);

                // 是子题 根据parentLayoutType 确定是否显示
                setMenuVisibility(false);

                if (TopicUtils.isChildQuestionLayout(mBean.getParentLayoutType())) {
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
                    // Builds e.g. "得分率：" + value + "%". getBuilder colors from index 4, the length
                    // of either four-character label, so only the value and the percent sign are
                    // highlighted. The score-rate text is also built from getErrorRate; the rate
                    // and 100 go to BigDecimalUtil.divide with 2 as the third argument.
                    tvScoreRate.setText(getBuilder("得分率：" + BigDecimalUtil.divide(mBean.getErrorRate() + "", 100 + "", 2) + "%"));
                } else if (isErrorShow) {
                    tvErrorRate.setVisibility(View.VISIBLE);
                    tvScoreRate.setVisibility(View.GONE);
                    tvErrorRate.setText(getBuilder("错误率：" + BigDecimalUtil.divide(mBean.getErrorRate() + "", 100 + "", 2) + "%"));
                }
                // Difficulty is shown for every top-level question, whichever rate mode is active.
                tvDifficulty.setVisibility(View.VISIBLE);
                tvDifficulty.setText(mBean.getDifficultyText());
            }

            // The founder string is parsed as a JSON list of User objects and shown under the
            // wrong-answer-students label.
            String errorUserListString = mBean.getFounder();
            if (!TextUtils.isEmpty(errorUserListString)) {
                try {
                    String userNamesStr = getUsersText(JsonUtil.parseToList(errorUserListString, new TypeToken<List<User>>() {
                    }.getType()));

                    // An empty joined name string, as from an empty list, hides the row just like
                    // a missing value.
                    if (!"".equals(userNamesStr)) {
                        errors.setVisibility(View.VISIBLE);
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        spannableStringBuilder.append("答错学生：");
                        // The label gets #CC000000 and the names get #99000000, lower alpha on
                        // black, so the names look lighter. oldLength marks where the name span
                        // starts.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#CC000000")), 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        int oldLength = spannableStringBuilder.length();
                        spannableStringBuilder.append(userNamesStr);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#99000000")), oldLength, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // setCharSequence receives both the plain text and the styled version of
                        // the same content.
                        errors.setCharSequence("答错学生：" + userNamesStr, spannableStringBuilder);
                    } else {
                        errors.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any parse or display failure hides the row instead of showing partial text.
                    e.printStackTrace();
                    errors.setVisibility(View.GONE);
                }
            } else {
                errors.setVisibility(View.GONE);
            }

            // 题号显示
            if (TopicUtils.isChildQuestionLayout(mBean.getLayoutType()) && !mBean.isChildQuestion()) {
                // Both branches show tvNum with questionNumber. A question with no children also
                // gets "N. " on sonNumText. One with children hides the answer-detail and
                // similar-question buttons, and in a normal book also hides its number.
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(questionNumber);
            } else {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(questionNumber);
                if (mBean.getChild() ==null || mBean.getChild().size() <=0) {
                    sonNumText.setText(questionNumber + ". ");
                } else {
                    tvAnswerQuestionsDetail.setVisibility(View.GONE);
                    tvSimilarQuestions.setVisibility(View.GONE);
                    if(isNormalBook) {
                        tvNum.setVisibility(View.GONE);
                    }
                }

            }

            // 知识点
            handleKnowledge(mBean);

            tvType.setText(mBean.getUserTypeName());
            tvScore.setText(mBean.getScoreText());
            tvExplain.setVisibility(TextUtils.isEmpty(mBean.getExplainContent()) ? View.GONE : View.VISIBLE);

            qtTopic.setVisibility(View.VISIBLE);
            // Only the question id, parent id and system type are copied into the resource that is
            // bound with workId; the other bindData arguments are null.
            ResourceBean resourceBean = new ResourceBean();
            QuestionPoolContentInfo contentInfo = new QuestionPoolContentInfo();
            contentInfo.setQuestionId(this.mBean.getQuestionId());
            contentInfo.setParentQuestionId(this.mBean.getParentId());
            contentInfo.setQuestionSystemType(this.mBean.getSystemType());
            resourceBean.setmQuestionInfo(contentInfo);
            qtTopic.bindData(workId, resourceBean, null, null, null);

            // Each change to a teacher correction posts a HandWritingEvent carrying the topic id
            // on the default EventBus.
            qtTopic.getEvent().setOnTchCorrectChangeListener(topicId -> {
                HandWritingEvent handWritingEvent = new HandWritingEvent();
                handWritingEvent.setTopicId(topicId);
                EventBus.getDefault().post(handWritingEvent);
            });

            try {
                // Sets a static text-adaptation option before the question is built and rendered.
                TextViewAdaptationUtil.setIsNewVersion(true);
                QTQuestion qtQuestion = QuestionUtils.getQuestion(7, mBean);
                // Saved corrections for this work and question are placed into the stem data
                // before setQuestion, so the view renders them; a null result leaves the question
                // without corrections.
                HandwritingBean handwritingBean = HandwritingDaoImpl.readAllCorrect(workId, this.mBean.getQuestionId());
                if (handwritingBean != null) {
                    QTResultEntity qtResultEntity = new QTResultEntity();
                    qtResultEntity.setTchCorrect(handwritingBean.getContent());
                    qtQuestion.getQTQuestionEntity().setStemData(qtResultEntity);
                }
                qtQuestion.setShowAnswer(isShowAnswer);
                qtTopic.getQTView().setQuestion(qtQuestion);
            } catch (Exception e) {
                // Any failure while building or setting the question shows a toast and logs the
                // exception; the rest of the bind still runs.
                e.printStackTrace();
                ToastHelper.showLong("题目有误，请联系老师");
                LogManager.Companion.getInstance().writeException("题目信息有误", e);
            }


            setQuestionViewListener();
        }
        // Runs even for a null bean, so paint settings are reapplied to the reused question view
        // on every bind.
        notifyQtView();

        // Applied last so it overrides any visibility the similar-questions button got earlier in
        // this bind.
        if (isHolidayWork) {
            tvSimilarQuestions.setVisibility(View.GONE);
        }
    }

    /**
     * Joins user names with "、", e.g. users A and B give "A、B"; a null or empty list gives "".
     */
    private String getUsersText(List<User> userList) {
        if (userList == null || userList.size() == 0) {
            return "";
        }
        String text = "";

        for (User user : userList) {
            if ("".equals(text)) {
                text += user.getUserName();
            } else {
                text += "、" + user.getUserName();
            }
        }
        return text;
    }

    /**
     * Precondition: text has at least four characters, the label length, since the highlight span
     * starts at index 4 and runs to the end in #FFA628.
     */
    private CharSequence getBuilder(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA628")), 4, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }


    /****************************************************************************************************************************/
    // 题目标签布局
    private void handleKnowledge(QuestionBean questionInfoBean) {

        // When tags are off, returns before querying CommonModel, so no lookup happens.
        if (!isShowKnowledgeTag) {
            setKnowledgeTagVisibility(false);
            return;
        }

        List<TagRelationInfoBean> tagRelationInfos = CommonModel.getTagRelationInfo(questionInfoBean.getQuestionId());

        // Clears the tags from a previous bind before a new adapter is set, so a recycled row does
        // not keep old tags.
        tlKnowledgeTag.removeAllViews();

        // 标签布局
        if (!Utils.isListEmpty(tagRelationInfos)) {
            // 标签是否展示
            setKnowledgeTagVisibility(true);

            tlKnowledgeTag.setAdapter(new AbstractTagAdapter<TagRelationInfoBean>(tagRelationInfos) {
                @Override
                public View getView(FlowLayout parent, int position, TagRelationInfoBean tagRelationInfoBean) {
                    // Each tag inflates its own view from the holder's context and shows the tag
                    // name.
                    View itemView = LayoutInflater.from(VolumeQuestionDetailHolder.this.itemView.getContext()).inflate(R.layout.item_knowledge_tag_topic_list_exercise, parent, false);
                    TextView tvTag = itemView.findViewById(R.id.tvTag);
                    tvTag.setText(tagRelationInfoBean.getTagName());
                    return itemView;
                }
            });

        } else {
            // 标签是否展示
            setKnowledgeTagVisibility(false);
        }
    }

    /**
     * Every callback has an empty default body, so an owner overrides only the events it handles.
     */
    public abstract static class IClickListener {
        /**
         * 视频事件
         */
        public void onPlayVideo(int position, String questionId) {
        }

        /**
         * 解析
         *
         * @param content
         */
        public void onShowExplain(String content) {
        }

        /**
         * Called from the menu icon with the bound question id and the clicked view, for
         * anchoring.
         */
        public void onMenuClick(String questionId, View view) {
        }

        /**
         * 听力点击播放
         *
         * @param questionId
         */
        public void onShowListeningPlayer(String questionId, String url) {
        }

        public void onSimilarQuestions(String questionId, View view) {
        }

        public void onAnswerQuestionsDetail(String questionId, View view) {

        }

        /**
         * Receives only non-empty stem image URLs from the question view.
         */
        public void onStemImgClick(String imgUrl) {

        }
    }

}
