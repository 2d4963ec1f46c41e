/*
 * Binds one question from the wrong-question list into a recycler row and routes the row's button
 * taps back to the host through listener interfaces. The host first sets display flags (selection,
 * sub-question selection, parent layout type, answer and tag display, bottom divider), then calls
 * setData, which reads those flags and decides what is visible for a top-level question versus a
 * child question (one with a parent id). setData renders the question through QTQuestionView and
 * switches to an error box if building it throws. Click handlers read mBean and mPosition at tap
 * time, so they always act on the most recent bind. The reviewed state is read from and written to
 * WrongTiKuDBUtils.
 */
package com.xh.acldtch.module.wrongtikunew.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.base.OnStemImgClickListener;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.utils.QuestionUtils;
import com.xh.acldtch.module.wrongtikunew.WrongTiKuDBUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.pribelio.component.base.log.LogManager;

/**
 * 错题列表中的题目ViewHolder。
 */
public class QuestionHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
    /**
     * 当前位置
     */
    private int mPosition = 0;
    /**
     * 题目数据
     */
    private QuestionBean mBean;
    /**
     * 题号
     */
    private String mNum;
    /**
     * 是否显示答案
     */
    private boolean isShowAnswer = true;
    /**
     * 是否显示知识点标签
     */

    private boolean isShowKnowledgeTag = false;
    /**
     * 底部分割布局是否可见
     */
    private boolean bottomDividerVisiable = true;
    /**
     * 选中
     */
    private ImageView ivCheckbox;
    /**
     * 题号
     */
    private TextView tvNum;
    /**
     * 题型
     */
    private TextView tvType;
    /**
     * 视频播放按钮
     */
    private ImageView ivVideo;
    /**
     * 记录按钮
     */
    private ImageView ivRecord;
    /**
     * 解析
     */
    private TextView tvExplain;
    /**
     * 放大
     */
    private ImageView ivEnlarge;
    /**
     * 错误率
     */
    private TextView tvErrorRate;
    /**
     * 题目使用情况
     */
    private TextView tvUsed;
    /**
     * 分值
     */
    private TextView tvScore;
    /**
     * 难度
     */
    private TextView tvDifficulty;
    /**
     * 题目菜单
     */
    private ImageView ivMenu;
    /**
     * 题目
     */
    private QTQuestionView qtTopic;
    /**
     * 题目异常
     */
    private TextView tvTopicError;
    /**
     * Container shown together with tvTopicError only when building the question in setData
     * throws; every bind hides it again first.
     */
    private FrameLayout flTopicError;
    /**
     * 知识点标签
     */
    private TextView tvKnowledgeTag;
    /**
     * 复习旧题
     */
    private TextView tvReviewOldQuestion;
    /**
     * 全做按钮
     */
    private TextView allDo;
    /**
     * 顶部工具布局
     */
    private LinearLayout topUtilLayout;
    /**
     * 子题被选中
     */
    private boolean isSonSelected = false;
    /**
     * 父类容器布局类型
     */
    private int parentLayoutType = 1;
    /**
     * 题目是否选中，需在setData方法之前设置
     */
    private boolean selected = false;
    /**
     * Second checkbox, used instead of ivCheckbox for child questions when parentLayoutType is 2.
     */
    private ImageView sonSelectCheckBox;
    /**
     * Sub-number label such as "第3小题. " for num "3", shown only for child questions when
     * TopicUtils treats parentLayoutType as a child-question layout.
     */
    private TextView sonNumText;
    /**
     * Shown or hidden at the end of each non-null bind according to bottomDividerVisiable.
     */
    private View bottomDivider;

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself; all views are
     * looked up once here and reused on every rebind.
     */
    public QuestionHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wrong_question, parent, false));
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
        ivMenu = itemView.findViewById(R.id.iv_menu);
        qtTopic = itemView.findViewById(R.id.qt_topic);
        tvTopicError = itemView.findViewById(R.id.tv_topic_error);
        flTopicError = itemView.findViewById(R.id.fl_topic_error);
        tvKnowledgeTag = CommonUtil.findView(itemView, R.id.tvKnowledgeTag);
        tvReviewOldQuestion = CommonUtil.findView(itemView, R.id.tv_review_old_question);
        allDo = CommonUtil.findView(itemView, R.id.allDo);
        topUtilLayout = CommonUtil.findView(itemView, R.id.topUtilLayout);
        sonSelectCheckBox = CommonUtil.findView(itemView, R.id.iv_son_checkbox);
        sonNumText = CommonUtil.findView(itemView, R.id.tv_son_num);
        bottomDivider = CommonUtil.findView(itemView, R.id.bottom_divider);

        // Every click target dispatches to onClick by view id; the listeners stay registered
        // across rebinds because the handlers read the current bean at tap time.
        ivCheckbox.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        ivRecord.setOnClickListener(this);
        tvExplain.setOnClickListener(this);
        ivEnlarge.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        allDo.setOnClickListener(this);
        tvReviewOldQuestion.setOnClickListener(this);
        sonSelectCheckBox.setOnClickListener(this);
        tvScore.setOnClickListener(this);

        // Initial state only: setData later hides difficulty for child questions and shows it for
        // top-level ones, while tvScore stays as set here unless setScoreRateVisibility changes
        // it.
        tvScore.setVisibility(View.VISIBLE);
        tvDifficulty.setVisibility(View.VISIBLE);
    }

    /**
     * A null number hides the label and any other value, empty included, shows it; setData always
     * makes tvNum visible and rewrites its text, so a call made before setData is overwritten.
     */
    public void setNum(String num) {
        if (num == null) {
            setVisibility(tvNum, false);
        } else {
            setVisibility(tvNum, true);
            tvNum.setText(num);
        }
    }


    /**
     * setData also writes the visibility of ivCheckbox, allDo, ivMenu and tvKnowledgeTag, so to
     * override what it chose these setters must be called after setData.
     */
    public void setCheckboxVisibility(boolean b) {
        setVisibility(ivCheckbox, b);
    }


    public void setVideoVisibility(boolean b) {
        setVisibility(ivVideo, b);
    }


    public void setRecordVisibility(boolean b) {
        setVisibility(ivRecord, b);
    }


    public void setExplainVisibility(boolean b) {
        setVisibility(tvExplain, b);
    }


    public void setEnlargeVisibility(boolean b) {
        setVisibility(ivEnlarge, b);
    }


    public void setErrorRateVisibility(boolean b) {
        setVisibility(tvErrorRate, b);
    }


    public void setScoreRateVisibility(boolean b) {
        setVisibility(tvScore, b);
    }


    public void setMenuVisibility(boolean b) {
        setVisibility(ivMenu, b);
    }


    public void setKnowledgeTagVisibility(boolean b) {
        setVisibility(tvKnowledgeTag, b);
    }


    public void setAllDoVisibility(boolean b) {
        setVisibility(allDo, b);
    }

    /**
     * Only read while setData builds the QTQuestion, so it has to be set before setData to affect
     * the rendered question.
     */
    public void setShowAnswer(boolean showAnswer) {
        isShowAnswer = showAnswer;
    }

    /**
     * Takes effect only when a non-empty tag text exists for the question; with empty text the tag
     * is hidden whatever this flag says.
     */
    public void setShowKnowledgeTag(boolean showKnowledgeTag) {
        isShowKnowledgeTag = showKnowledgeTag;
    }

    /**
     * Tolerates a null view; false maps to GONE rather than INVISIBLE, so hidden views take no
     * layout space.
     */
    private void setVisibility(View view, boolean b) {
        if (view == null) {
            return;
        }

        view.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置查看复习题按钮可见性
     *
     * @param b
     */

    public void setReviewOldQuestionVisibility(boolean b) {
        // Only visibility changes here; the button's colours are chosen in setData from the
        // reviewed state in WrongTiKuDBUtils.
        setVisibility(tvReviewOldQuestion, b);
    }

    /**
     * 设置题目控件监听
     */
    private void setQuestionViewListener() {
        // 设置听力播放监听
        qtTopic.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
            // The guards check mBean when the callback fires rather than when it was registered,
            // so after a rebind the current question's id and listening URL are forwarded.
            @Override
            public void play() {
                if (onShowListeningPlayerListener != null && mBean != null
                        && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    onShowListeningPlayerListener.onShowListeningPlayer(mBean.getQuestionId(),
                            mBean.getListeningUrl());
                }
            }


            @Override
            public void pause() {
                // Same guard and arguments as play(): the host receives one callback type for both
                // actions.
                if (onShowListeningPlayerListener != null && mBean != null
                        && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    onShowListeningPlayerListener.onShowListeningPlayer(mBean.getQuestionId(),
                            mBean.getListeningUrl());
                }
            }
        });

        // 设置题干图片点击监听
        qtTopic.setStemImgListener(new QTQuestionView.IStemImgListener() {
            // Forwards the tapped stem image URL unchanged and does nothing when no stem-image
            // listener is set.
            @Override
            public void onImgClick(String imgUrl) {
                if (QuestionHolder.this.mOnStemImgClickListener != null) {
                    QuestionHolder.this.mOnStemImgClickListener.onStemImgClick(imgUrl);
                }
            }
        });
    }

    /**
     * Dispatches on view id; most branches require a listener, a bound bean and a non-empty
     * question id, so taps on a row bound with null do nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_checkbox) {
            // Suppresses rapid repeat taps before a selection toggle is even computed.
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return;
            }
            // 选中事件处理
            if (onSelectChangeListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                // The wanted state is the inverse of the current one, and it is applied only if
                // the listener returns true, so the host can refuse it; e.g. unselected gives
                // select=true, and if the listener returns false the box stays unselected.
                boolean select = !ivCheckbox.isSelected();
                boolean b = onSelectChangeListener.onSelectChange(view, mBean.getQuestionId(), select, true);
                if (b) {
                    ivCheckbox.setSelected(select);
                }
            }

        } else if (id == R.id.iv_video) {
            // 播放视频
            if (onPlayVideoListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                // mPosition is the adapter position given to the last setData call.
                onPlayVideoListener.onPlayVideo(mPosition, mBean);
            }

        } else if (id == R.id.iv_record) {
            // 记录
            if (onRecordListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                // Also hands over the live question view, so the host can act on what is currently
                // rendered.
                onRecordListener.onRecord(mPosition, mNum, mBean, qtTopic);
            }

        } else if (id == R.id.tv_explain) {
            // 解析
            if (onShowExplainListener != null && mBean != null && !TextUtils.isEmpty(mBean.getExplainContent())) {
                onShowExplainListener.onShowExplain(mBean.getExplainContent());
            }

        } else if (id == R.id.iv_menu) {
            // 题目菜单
            if (mOnMenuClickListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                mOnMenuClickListener.onMenuClick(mBean.getQuestionId(), view);
            }
        } else if (id == R.id.tv_exchange) {
            // The only branch that does not require a non-empty question id.
            if (onExchangeQuestionListener != null && mBean != null) {
                onExchangeQuestionListener.onExchangeQuestion(mBean.getQuestionId());
            }
        } else if (id == R.id.allDo) {
            // Uses isFastDoubleClick rather than the tips variant used for the checkboxes.
            if (OnClickHelper.isFastDoubleClick()) {
                return;
            }

            if (mOnAllDoClickListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                boolean select = !allDo.isSelected();
                // Same accept-or-refuse pattern as the checkbox: allDo's selected state flips only
                // when the listener returns true.
                boolean b = mOnAllDoClickListener.onAllDo(ivCheckbox, mBean.getQuestionId(), select);
                if (b) {
                    allDo.setSelected(select);
                }
            }
        } else if (id == R.id.tv_review_old_question) {
            if (mOnReviewOldQuestionListener != null) {
                // The reviewed flag is persisted before the listener runs, so if the host rebinds
                // this row, setData already sees it as reviewed and paints the grey style.
                WrongTiKuDBUtils.updateQuestionReviewed(mBean.getQuestionId());

                mOnReviewOldQuestionListener.onReviewOldQuestion(mBean.getQuestionId());
            }

        } else if (id == R.id.iv_son_checkbox) {

            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return;
            }
            // 子题选中事件
            if (onSelectChangeListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                // Same refusable toggle as ivCheckbox, but it flips sonSelectCheckBox, the box
                // shown for child questions when parentLayoutType is 2.
                boolean select = !sonSelectCheckBox.isSelected();
                boolean b = onSelectChangeListener.onSelectChange(view, mBean.getQuestionId(), select, true);
                if (b) {
                    sonSelectCheckBox.setSelected(select);
                }
            }
            // Runs after the selection attempt whatever the listener returned, anchoring the score
            // popup on tvScore.
            TopicUtils.showScorePopupWindows(tvScore, mBean);
        } else if (id == R.id.tv_score) {
            // Tapping the score opens the score popup for the bound bean, anchored on tvScore.
            TopicUtils.showScorePopupWindows(tvScore, mBean);
        }
    }


    /**
     * Stores position, bean and number for the click handlers, then sets up the row from the bean
     * and from flags set earlier; isHomework selects the longer error-rate text.
     */
    public void setData(int position, QuestionBean bean, boolean sonSelect, String num, boolean isHomework) {
        this.mPosition = position;
        this.mBean = bean;
        this.mNum = num;

        // A null bean hides the whole row; mBean is still replaced with null, so the click guards
        // then skip their callbacks.
        if (bean == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            // 整体题目和子题目数据显示
            // 子题目显示
            if (bean.haveParentId()) {
                // Child questions start with error rate, used badge, difficulty and menu hidden;
                // the error rate can be shown again just below.
                tvErrorRate.setVisibility(View.GONE);
                tvUsed.setVisibility(View.GONE);
                tvDifficulty.setVisibility(View.GONE);
                setMenuVisibility(false);
                ivCheckbox.setSelected(selected);
                // For a child question, isSonSelected decides whether allDo and the error rate
                // appear, and the error rate also needs a rate above 0; e.g. a rate of 0 keeps it
                // hidden even when isSonSelected is true.
                if (isSonSelected) {
                    allDo.setVisibility(View.VISIBLE);
                    if (bean.getErrorRate() > 0) {
                        tvErrorRate.setVisibility(View.VISIBLE);
                        if (isHomework) {
                            // The homework form joins both rates, e.g. rate text "30%" and school
                            // rate "25%" give "作业30%；校25%"; otherwise only the school part is
                            // shown.
                            tvErrorRate.setText("作业" + bean.getErrorRateText() + "；校" + bean.getTheSchoolErrorRate());
                        } else {
                            tvErrorRate.setText("校" + bean.getTheSchoolErrorRate());
                        }
                    } else {
                        tvErrorRate.setVisibility(View.GONE);
                    }
                } else {
                    allDo.setVisibility(View.GONE);
                    tvErrorRate.setVisibility(View.GONE);
                }
                // Exactly one of the two checkboxes is visible, and both take the same selected
                // flag, so either one reflects the host's selection.
                if (parentLayoutType == 2) {
                    sonSelectCheckBox.setVisibility(View.VISIBLE);
                    ivCheckbox.setVisibility(View.GONE);
                    sonSelectCheckBox.setSelected(selected);
                } else {
                    ivCheckbox.setVisibility(View.VISIBLE);
                    sonSelectCheckBox.setVisibility(View.GONE);
                    ivCheckbox.setSelected(selected);
                }
            } else {
                // Top-level questions always show the checkbox, error rate, difficulty and allDo;
                // the used badge appears only when isUsed() is true.
                ivCheckbox.setVisibility(View.VISIBLE);
                tvErrorRate.setVisibility(View.VISIBLE);
                if (isHomework) {
                    tvErrorRate.setText("作业" + bean.getErrorRateText() + "；校" + bean.getTheSchoolErrorRate());
                } else {
                    tvErrorRate.setText("校" + bean.getTheSchoolErrorRate());
                }
                tvUsed.setVisibility(bean.isUsed() ? View.VISIBLE : View.GONE);
                tvDifficulty.setVisibility(View.VISIBLE);
                allDo.setVisibility(View.VISIBLE);
                tvDifficulty.setText(bean.getDifficultyText());
                sonSelectCheckBox.setVisibility(View.GONE);
                ivCheckbox.setSelected(selected);
            }


            // 设置题目序号
            if (bean.haveParentId()) {
                // 子题目处理
                tvNum.setVisibility(View.VISIBLE);
                // Child numbers use sp_16 and top-level numbers use sp_22; the size is passed as
                // COMPLEX_UNIT_PX because getDimensionPixelSize has already converted it to
                // pixels, and passing SP would scale it a second time.
                tvNum.setText(num);

                tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        tvNum.getResources().getDimensionPixelSize(R.dimen.sp_16));

                // 子题布局时显示子序号
                if (TopicUtils.isChildQuestionLayout(parentLayoutType)) {
                    // In a child-question layout the top toolbar gives way to the inline
                    // sub-number label.
                    topUtilLayout.setVisibility(View.GONE);
                    sonNumText.setVisibility(View.VISIBLE);
                    sonNumText.setText(String.format("第%s小题. ", num));
                } else {
                    topUtilLayout.setVisibility(View.VISIBLE);
                    sonNumText.setVisibility(View.GONE);
                }
            } else {
                // 总题目处理
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(num);
                tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        tvNum.getResources().getDimensionPixelSize(R.dimen.sp_22));

                // Either branch leaves the toolbar visible and the sub-number label hidden for a
                // top-level question.
                if (TopicUtils.isChildQuestionLayout(bean.getLayoutType()) && !Utils.isListEmpty(bean.getChild())) {
                    topUtilLayout.setVisibility(View.VISIBLE);
                    sonNumText.setVisibility(View.GONE);
                } else {
                    sonNumText.setVisibility(View.GONE);
                    topUtilLayout.setVisibility(View.VISIBLE);
                }
            }


            // 设置知识点标签
            String tagInfo = CommonModel.getTagRelationInfoText(mBean.getQuestionId());
            // An empty lookup result clears the text and hides the tag whatever isShowKnowledgeTag
            // says; otherwise visibility follows that flag.
            if (TextUtils.isEmpty(tagInfo)) {
                tvKnowledgeTag.setText("");
                setKnowledgeTagVisibility(false);
            } else {
                // The tag text comes from the knowledge_tag string resource with tagInfo as its
                // format argument.
                String text = String.format(itemView.getResources().getString(R.string.knowledge_tag), tagInfo);
                tvKnowledgeTag.setText(text);
                setKnowledgeTagVisibility(isShowKnowledgeTag);
            }
            String userTypeName = bean.getUserTypeName();
            tvType.setText(userTypeName);

            tvScore.setText(bean.getScoreText());

            // 设置题目解析
            tvExplain.setVisibility(TextUtils.isEmpty(bean.getExplainContent()) ? View.GONE : View.VISIBLE);

            // The error state is reset first because the holder is reused, and a failure on an
            // earlier bind would otherwise leave the question hidden.
            qtTopic.setVisibility(View.VISIBLE);
            setVisibility(flTopicError, false);
            setVisibility(tvTopicError, false);
            try {
                // Any exception while building or setting the question is caught, so one bad
                // question shows an error box instead of breaking the list.
                QTQuestion qtQuestion = QuestionUtils.getQuestion(7, bean);
                qtQuestion.setShowAnswer(isShowAnswer);
                qtTopic.setQuestion(qtQuestion);
            } catch (Exception e) {
                e.printStackTrace();
                qtTopic.setVisibility(View.GONE);
                setVisibility(flTopicError, true);
                setVisibility(tvTopicError, true);
                // The failure is logged and reported through the base class with the question id,
                // number and type name for tracing.
                LogManager.Companion.getInstance().writeException("题目信息有误", e);
                super.reportError(bean.getQuestionId(), num, userTypeName, e);
            }

            // Registered again on every bind; the callbacks read mBean at the moment they fire.
            setQuestionViewListener();

            // Reviewed questions get the grey background and text; the others get the amend
            // background with white text.
            if (WrongTiKuDBUtils.isQuestionReviewed(bean.getQuestionId())) {
                tvReviewOldQuestion.setBackground(itemView.getResources().getDrawable(R.drawable.shape_review_old_question_bg));
                tvReviewOldQuestion.setTextColor(itemView.getResources().getColor(R.color.gray_999));
            } else {
                tvReviewOldQuestion.setBackground(itemView.getResources().getDrawable(R.drawable.shape_bad_question_amend_bg));
                tvReviewOldQuestion.setTextColor(Color.WHITE);
            }
            // Uses the flag as last set, so setBottomDividerVisiable must come before setData.
            bottomDivider.setVisibility(bottomDividerVisiable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stored only; it is applied on the next setData.
     */
    public void setBottomDividerVisiable(boolean visiable) {
        this.bottomDividerVisiable = visiable;
    }

    public void setQuestionSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Read by setData only for child questions, where it controls allDo and the error rate.
     */
    public void setIsSonSelected(boolean isSonSelected) {
        this.isSonSelected = isSonSelected;
    }

    /**
     * Unlike the flag setters, this changes allDo's selected state immediately, without waiting
     * for a bind.
     */
    public void setAllDoSelected(boolean allDoSelected) {
        allDo.setSelected(allDoSelected);
    }

    private OnSelectChangeListener onSelectChangeListener;

    /**
     * Used by both checkbox branches in onClick.
     */
    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    /**
     * Returning true lets the holder apply the toggle it asked for; the calls in this class always
     * pass isClick as true.
     */
    public interface OnSelectChangeListener {
        /**
         * 选中事件
         *
         * @param view
         * @param questionId 题目id
         * @param isSelected true选中；false取消选中
         */
        boolean onSelectChange(View view, String questionId, boolean isSelected, Boolean isClick);
    }


    private IOnPlayVideoListener onPlayVideoListener;

    /**
     * Called only when the bound bean has a non-empty question id.
     */
    public void setOnPlayVideoListener(IOnPlayVideoListener onPlayVideoListener) {
        this.onPlayVideoListener = onPlayVideoListener;
    }

    public interface IOnPlayVideoListener {
        /**
         * 播放视频回调
         *
         * @param position
         * @param bean
         */
        void onPlayVideo(int position, QuestionBean bean);
    }

    private IOnRecordListener onRecordListener;

    /**
     * Receives the bound position, number, bean and question view when the record button is
     * tapped.
     */
    public void setOnRecordListener(IOnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    public interface IOnRecordListener {

        /**
         * 记录回调
         *
         * @param position
         * @param num
         * @param bean
         * @param qtWidget
         */
        void onRecord(int position, String num, QuestionBean bean, QTQuestionView qtWidget);
    }

    private IOnShowExplainListener onShowExplainListener;

    /**
     * Receives the explanation text, which is non-empty whenever it is called.
     */
    public void setOnShowExplainListener(IOnShowExplainListener onShowExplainListener) {
        this.onShowExplainListener = onShowExplainListener;
    }

    public interface IOnShowExplainListener {

        /**
         * 查看解析监听
         *
         * @param explain
         */
        void onShowExplain(String explain);
    }

    private IOnShowListeningPlayerListener onShowListeningPlayerListener;

    /**
     * Used for both play and pause events from the question view.
     */
    public void setOnShowListeningPlayerListener(IOnShowListeningPlayerListener onShowListeningPlayerListener) {
        this.onShowListeningPlayerListener = onShowListeningPlayerListener;
    }

    /**
     * Receives the question id and the bean's listening URL.
     */
    public interface IOnShowListeningPlayerListener {
        void onShowListeningPlayer(String questionId, String listeningUrl);
    }


    private IOnItemClickListener onItemClickListener;

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface IOnItemClickListener {
        /**
         * 条目点击回调
         *
         * @param view
         * @param questionId 题目id
         * @param position   adapter位置
         */
        void onItemClick(View view, String questionId, int position);
    }

    /**
     * Value 2 makes child questions use sonSelectCheckBox; the value is also passed to
     * TopicUtils.isChildQuestionLayout to pick the sub-number layout.
     */
    public void setParentLayoutType(int type) {
        this.parentLayoutType = type;
    }

    /**
     * 题目菜单点击监听
     */
    private IOnMenuClickListener mOnMenuClickListener;

    /**
     * Invoked with the question id and the tapped menu view; setData hides the menu for child
     * questions.
     */
    public void setOnMenuClickListener(IOnMenuClickListener onMenuClickListener) {
        this.mOnMenuClickListener = onMenuClickListener;
    }

    public interface IOnMenuClickListener {
        /**
         * 点击事件
         *
         * @param questionId 题目id
         * @param view
         */
        void onMenuClick(String questionId, View view);
    }

    /**
     * 题干图片点击监听
     */
    private OnStemImgClickListener mOnStemImgClickListener;

    /**
     * Receives the URL of the tapped stem image from the question view.
     */
    public void setOnStemImgClickListener(OnStemImgClickListener onStemImgClickListener) {
        this.mOnStemImgClickListener = onStemImgClickListener;
    }

    private OnExchangeQuestionListener onExchangeQuestionListener;

    public void setOnExchangeQuestionListener(OnExchangeQuestionListener onExchangeQuestionListener) {
        // Receives the bound question id; this is the only callback that may get an empty one.
        this.onExchangeQuestionListener = onExchangeQuestionListener;
    }

    public interface OnExchangeQuestionListener {
        void onExchangeQuestion(String questionId);
    }

    private OnAllDoClickListener mOnAllDoClickListener;

    public void setOnAllDoClickListener(OnAllDoClickListener onAllDoClickListener) {
        this.mOnAllDoClickListener = onAllDoClickListener;
    }

    /**
     * Returning true applies the toggle to allDo; the view passed in is ivCheckbox.
     */
    public interface OnAllDoClickListener {
        boolean onAllDo(View view, String questionId, boolean isSelected);
    }

    private OnReviewOldQuestionListener mOnReviewOldQuestionListener;

    /**
     * Invoked after the question is marked reviewed in WrongTiKuDBUtils.
     */
    public void setOnReviewOldQuestionListener(OnReviewOldQuestionListener onReviewOldQuestionListener) {
        this.mOnReviewOldQuestionListener = onReviewOldQuestionListener;
    }

    public interface OnReviewOldQuestionListener {

        void onReviewOldQuestion(String questionId);
    }


}
