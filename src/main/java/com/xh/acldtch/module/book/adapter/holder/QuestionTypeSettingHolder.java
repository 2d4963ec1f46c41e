/*
 * Binds one question row in the question-type settings list. A parent question with sub-questions
 * shows a read-only total and a switch derived from its children, while a sub-question or
 * standalone question gets an editable score with plus and minus buttons. The buttons, typed text
 * and the keyboard action all route through setModifiedScore, which writes into the bound
 * QuestionBean, rewrites its calculation JSON and refreshes the labels before the score listener
 * is told. Events read mBean, so setData must run first. Flags and listeners given through setters
 * must be set before setData to reach the child view.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.xh.acldlib.inputfilter.NumberDecimalInputFilter;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.utils.AddAndSubtractUtil;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.text.TextUtils;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.adapter.QuestionTypeSettingAdapter;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.ui.impl.QuestionTypeSettingActivity;
import com.xh.acldtch.module.book.widget.PoolChildQuestionView;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.CommonDialog;
import com.xh.acldtch.widget.SwipeLayout;
import com.xh.component.base.ext.EditTextExtendKt;
import com.xh.xhcore.common.util.XHKeyBoardUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.pribelio.component.base.helper.ViewShakeOnClickListener;

import java.util.List;

/**
 * 设置题型题目在列表中展示的ViewHolder
 */
public class QuestionTypeSettingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView tvTitle, tvContent, tvScore;
    private final ImageView ivDrag;
    private final SwitchButton sbText;
    private final LinearLayout llSetScore;
    private final EditText etScore;
    private final PoolChildQuestionView llChildView;
    private final SwipeLayout seniorSwipe;
    private final ImageView ivUnfold;

    private QuestionTypeSettingAdapter.OnShowQuestionCallback mOnShowQuestionCallback;// 点击展开回调

    private QuestionBean mBean;
    private OnDragListener onDragListener;

    private OnScoreChangedListener mOnScoreChangedListener = null;
    /**
     * Passed to every score read on the bean and forwarded to the child view in setData, so it
     * decides which score values this row shows and edits.
     */
    private boolean isCopyWorkAction;

    private OnCallbackSingleQuestionCalResult onCallbackSingleQuestionCalResult;

    /**
     * Must be called before setData, because setData passes this flag to the child view and reads
     * scores with it.
     */
    public void setCopyWorkAction(boolean copyWorkAction) {
        isCopyWorkAction = copyWorkAction;
    }

    /**
     * 最小分数
     */
    final private long minScore = ScoreUtil.makeScore(0.5);

    /**
     * 最大分数
     */
    final private long maxScore = Convert.INSTANCE.format(100L);

    /**
     * 每次加减的分数
     */
    final private long stepScore = ScoreUtil.makeScore(0.5);

    public QuestionTypeSettingHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_type_setting, parent, false));
        tvTitle = itemView.findViewById(com.pribelio.http.R.id.tv_title);
        tvContent = itemView.findViewById(com.pribelio.http.R.id.tv_content);
        tvScore = itemView.findViewById(com.xh.widget.login.R.id.tv_score);
        ivDrag = CommonUtil.findView(itemView, R.id.iv_drag);
        llChildView = CommonUtil.findView(itemView, R.id.llChildView);

        llSetScore = CommonUtil.findView(itemView, R.id.llSetScore); // Custom score
        ImageView ivJian = CommonUtil.findView(itemView, R.id.ivJian);
        etScore = CommonUtil.findView(itemView, R.id.etScore);
        ImageView ivJia = CommonUtil.findView(itemView, R.id.ivJia);
        TextView tvScoreSenior = CommonUtil.findView(itemView, R.id.tv_score_senior_setting);
        seniorSwipe = CommonUtil.findView(itemView, R.id.swipeLayout);
        sbText = CommonUtil.findView(itemView, R.id.sb_text);
        ivUnfold = CommonUtil.findView(itemView, R.id.iv_unfold);

        // Returning true on ACTION_DOWN consumes the press, so the drag starts as soon as the
        // handle is touched; every other action is left unhandled.
        ivDrag.setOnTouchListener((v, event) -> {
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                if (onDragListener != null)
                    onDragListener.onDrag(QuestionTypeSettingHolder.this);
                return true;
            }
            return false;
        });

        // Closes the keyboard first, then hands the bound bean and its stored score to the
        // callback; it reads mBean, so setData must have run.
        tvScoreSenior.setOnClickListener(v -> {
            XHKeyBoardUtil.closeKeybord(etScore, itemView.getContext());
            if (onCallbackSingleQuestionCalResult != null) {
                onCallbackSingleQuestionCalResult.onCallbackSingleCalResult(mBean, mBean.getScore());
            }
        });

        ivJian.setOnClickListener(QuestionTypeSettingHolder.this);
        ivJia.setOnClickListener(QuestionTypeSettingHolder.this);

        // The limit of 100 goes through a string round trip into an int and is passed, with 1, to
        // the decimal input filter; copy and paste are turned off on the score box.
        long totalMark = 100;
        int mMaxVal = NumberUtil.toInt(String.valueOf(totalMark));
        EditTextExtendKt.disableCopyAndPaste(etScore);
        etScore.setFilters(new InputFilter[]{new NumberDecimalInputFilter(1, mMaxVal)});
        etScore.setOnEditorActionListener(new EditorActionListener());
        etScore.addTextChangedListener(new QuestionScoreWatcher());

        // The prompt dialog appears only while the stored preference flag is false, and the flag
        // is then saved as true, so it shows once until that preference is cleared. The switch
        // state is then pushed down to the child rows.
        sbText.setOnClickListener(v -> {
            if (!XHSPUtil.getBoolean(QuestionTypeSettingActivity.OPTIONAL_PROMPT)) {
                CommonDialog.INSTANCE.showOptionalPromptDialog(sbText.getContext(), null);
                XHSPUtil.put(QuestionTypeSettingActivity.OPTIONAL_PROMPT, true);
            }
            llChildView.changeState(sbText.isChecked());
        });
        // Keeps the bean's optional flag equal to the switch whenever the switch reports a change.
        sbText.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mBean != null) mBean.setOptional(isChecked);
        });
    }

    /**
     * Returns true only when the bean has at least one child, its layout type is not 2, and every
     * child is optional. Example: three children all optional gives true; one non-optional child
     * stops the loop and gives false; an empty or null child list gives false.
     */
    private boolean isChecked() {
        boolean isChecked = false;
        final List<QuestionBean> child = mBean.getChild();
        if (child != null && child.size() > 0) {
            if (2 != mBean.getLayoutType()) {
                isChecked = true;
                for (QuestionBean bean : child) {
                    final boolean optional = bean.isOptional();
                    if (!optional) {
                        isChecked = false;
                        break;
                    }
                }
            }
        }
        return isChecked;
    }

    public interface OnCallbackSingleQuestionCalResult {
        void onCallbackSingleCalResult(QuestionBean mBean, long score);
    }

    public void setOnCallbackSingleQuestionCalResult(OnCallbackSingleQuestionCalResult onCallbackSingleQuestionCalResult) {
        this.onCallbackSingleQuestionCalResult = onCallbackSingleQuestionCalResult;
    }

    public QuestionBean getBean() {
        return this.mBean;
    }

    /**
     * Picks one of three layouts: a bean with children is a parent row (total shown as text, score
     * editor hidden, swipe off); a bean with a parent id is a sub-question; anything else is a
     * standalone question. The last two get the score editor and swipe.
     */
    public void setData(String index, QuestionBean bean, boolean showOptional) {
        mBean = bean;
        final List<QuestionBean> child = bean.getChild();
        if (child != null && child.size() > 0) {
            ivDrag.setVisibility(View.VISIBLE);
            tvScore.setVisibility(View.VISIBLE);
            llSetScore.setVisibility(View.GONE);
            seniorSwipe.setDragEnable(false);
            if (showOptional) {
                sbText.setVisibility(View.VISIBLE);

                // For layout types other than 2 the switch mirrors whether all children are
                // optional and is only set when it differs. For type 2 it uses the parent's own
                // optional flag.
                if (2 != mBean.getLayoutType()) {
                    boolean checked = isChecked();
                    if (checked != sbText.isChecked())
                        sbText.setCheckedImmediately(checked);
                } else {
                    sbText.setCheckedImmediately(bean.isOptional());
                }
            } else {
                sbText.setVisibility(View.GONE);
            }
        } else if (bean.haveParentId()) {
            // INVISIBLE rather than GONE keeps the handle's space so sub-question rows stay
            // aligned, while the hidden handle receives no touches.
            ivDrag.setVisibility(View.INVISIBLE);
            tvScore.setVisibility(View.GONE);
            llSetScore.setVisibility(View.VISIBLE);
            if (showOptional) {
                sbText.setVisibility(View.VISIBLE);
                sbText.setCheckedImmediately(bean.isOptional());
            } else {
                sbText.setVisibility(View.GONE);
            }
            seniorSwipe.setDragEnable(true);
        } else {
            ivDrag.setVisibility(View.VISIBLE);
            tvScore.setVisibility(View.GONE);
            llSetScore.setVisibility(View.VISIBLE);
            if (showOptional) {
                sbText.setVisibility(View.VISIBLE);
                sbText.setCheckedImmediately(bean.isOptional());
            } else {
                sbText.setVisibility(View.GONE);
            }
            seniorSwipe.setDragEnable(true);
        }

        // For example, index "3" and a type name give "3 <type name>".
        tvTitle.setText(String.format("%s %s", index, bean.getUserTypeName()));
        tvContent.setText(bean.getStemText());

        setScoreText(bean, true);

        // The copy flag and both listeners are set before addChildQuestion so the child rows are
        // built with them.
        llChildView.setCopyWorkAction(isCopyWorkAction);
        llChildView.setOnScoreChangedListener(mOnScoreChangedListener);
        llChildView.setOnCallbackSingleQuestionCalResult(onCallbackSingleQuestionCalResult);
        llChildView.addChildQuestion(bean, showOptional);
        llChildView.setmOnStateChangeListener(mOnStateChangeListener);

        // The width check waits for layout, because tvContent has no measured width before then.
        // The listener removes itself, so it runs once for each setData call.
        tvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                double maxWidth = (double) tvContent.getWidth();
                double currentWidth = (double) tvContent.getPaint().measureText(tvContent.getText().toString());
                // When the single-line text is at least as wide as the view, the unfold arrow is
                // shown. Otherwise it is INVISIBLE, which keeps its space in the row.
                if (currentWidth >= maxWidth) {
                    ivUnfold.setVisibility(View.VISIBLE);
                } else {
                    ivUnfold.setVisibility(View.INVISIBLE);
                }
                ivUnfold.setRotation(180f);
                ivUnfold.setOnClickListener(new ViewShakeOnClickListener() {
                    @Override
                    public void onViewClick(View v, int position) {
                        // Passes the current text of the score box, not the bean's stored score.
                        if (mOnShowQuestionCallback != null)
                            mOnShowQuestionCallback.onShow(index, bean.getUserTypeName(), etScore.getText().toString(), bean, ivUnfold);
                    }
                });
            }
        });
    }

    /**
     * 设置评分和分数
     *
     * @param bean        {@link QuestionBean}
     * @param updateEdit  {@code true}:更新评分框中的文本
     */
    private void setScoreText(QuestionBean bean, boolean updateEdit) {
        // 设置评分 / 总分
        tvScore.setText(bean.getCustomScoreText(isCopyWorkAction));
        // 设置评分
        if (updateEdit)
            etScore.setText(ScoreUtil.getScoreText(bean.getTotalCustomScore(isCopyWorkAction)));
    }

    public void setOnDragListener(@Nullable OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    public void setOnScoreChangedListener(OnScoreChangedListener onScoreChangedListener) {
        this.mOnScoreChangedListener = onScoreChangedListener;
    }

    public void setOnShowQuestionCallback(QuestionTypeSettingAdapter.OnShowQuestionCallback onShowQuestionCallback){
        this.mOnShowQuestionCallback = onShowQuestionCallback;
    }

    /**
     * 设置评分
     * @param score         评分
     * @param updateEdit    {@code true}:更新评分框中的文本
     * @return {@code true}:有修改
     */
    private boolean setModifiedScore(long score, boolean updateEdit) {
        // Returns false without touching the bean when the new score equals the current total. The
        // total is compared as stored when ScoreUtil.isModified reports it, and after
        // ScoreUtil.makeScore otherwise.
        long totalCustomScore = mBean.getTotalCustomScore(isCopyWorkAction);

        if (score == (ScoreUtil.isModified(totalCustomScore) ? totalCustomScore : ScoreUtil.makeScore(totalCustomScore))) {
            return false;
        }
        // The same value goes into both the custom and the total custom score. The calculation
        // JSON is then rewritten through Convert, and the callback only stores it while a bean is
        // still bound.
        mBean.setCustomScore(score);
        mBean.setTotalCustomScore(score);
        Convert.INSTANCE.modifyQuestionScore(score,mBean.getCalJson(),new Convert.IConvertCallback() {
            @Override
            public void onJson(@NonNull String json) {
                if (mBean != null) {
                    mBean.setCalJson(json);
                }
            }
        });
        // 设置总分（包含小题的评分）
        setScoreText(mBean, updateEdit);
        // A true result is what lets callers notify the score listener.
        return true;
    }

    @Override
    public void onClick(View v) {

        // If the box text does not parse, the stored total is used instead. If that total's text
        // does not parse either, the value falls back to 0.
        double score = NumberUtil.toDouble(ScoreUtil.getScoreText(mBean.getTotalCustomScore(isCopyWorkAction)), 0d);
        long currentScore = ScoreUtil.makeScore(NumberUtil.toDouble(etScore.getText().toString(), score));

        int resId = v.getId();
        if (resId == R.id.ivJia) {
            XHKeyBoardUtil.closeKeybord(etScore, itemView.getContext());
            // Direction 1 adds and direction 2 subtracts one step of 0.5, within minScore and
            // maxScore. An unchanged result returns early, so the listener is not called.
            if (!setModifiedScore(AddAndSubtractUtil.INSTANCE.addAndSubtractAction(currentScore, stepScore, minScore, maxScore, 1), true)) {
                return;
            }

            if (mOnScoreChangedListener != null) {
                mOnScoreChangedListener.onScoreChanged();
            }
        } else if (resId == R.id.ivJian) {
            XHKeyBoardUtil.closeKeybord(etScore, itemView.getContext());
            if (!setModifiedScore(AddAndSubtractUtil.INSTANCE.addAndSubtractAction(currentScore, stepScore, minScore, maxScore, 2), true)) {
                return;
            }
            if (mOnScoreChangedListener != null) {
                mOnScoreChangedListener.onScoreChanged();
            }
        }
    }

    private class QuestionScoreWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text is ignored, so clearing the box leaves the bean's score as it was.
            if (!TextUtils.isEmpty(s)) {
                double score = NumberUtil.toDouble(ScoreUtil.getScoreText(mBean.getTotalCustomScore(isCopyWorkAction)), 0d);
                long currentScore = ScoreUtil.makeScore(NumberUtil.toDouble(s.toString(), score));

                // Passes false so the score box is not rewritten from inside its own text watcher,
                // which would re-enter this method.
                if (!setModifiedScore(currentScore, false))
                    return;

                // 设置总分（包含小题的评分）
                if (mOnScoreChangedListener != null) {
                    // Reports typed changes through onTextScoreChanged, separately from the
                    // onScoreChanged used by buttons and keyboard actions.
                    mOnScoreChangedListener.onTextScoreChanged();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private class EditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Each of these five keyboard actions commits the typed value, and the box is
            // reformatted from the bean.
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {

                double score = NumberUtil.toDouble(ScoreUtil.getScoreText(mBean.getTotalCustomScore(isCopyWorkAction)), 0d);
                long currentScore = ScoreUtil.makeScore(NumberUtil.toDouble(etScore.getText().toString(), score));

                // The result is ignored, so onScoreChanged fires even when the score did not
                // change.
                setModifiedScore(currentScore, true);
                // 设置总分（包含小题的评分）
                if (mOnScoreChangedListener != null) {
                    mOnScoreChangedListener.onScoreChanged();
                }
            }
            // Returning false leaves the keyboard's default handling of the action in place.
            return false;
        }
    }

    /**
     * Given to the child view in setData. When a child's state changes, it re-derives the switch
     * from the children and only updates the switch when the value differs.
     */
    private final OnStateChangeListener mOnStateChangeListener = new OnStateChangeListener() {
        @Override
        public void stateChange() {
            if (mBean != null) {
                final boolean checked = isChecked();
                if (checked == sbText.isChecked()) return;
                sbText.setCheckedImmediately(checked);
            }
        }
    };
}
