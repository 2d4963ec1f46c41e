/*
 * Builds one row per child question of a pooled question, so a user can set each child's custom
 * score and optional state. addChildQuestion inflates view_pool_child for every child and tags the
 * row with a ViewHolder that keeps both the parent bean and the child bean. changeState later
 * walks those tags to push the parent's optional state down to every row. A score click updates
 * the child bean, asks Convert to rewrite its calJson, calls resetScore on the parent and then
 * tells mOnScoreChangedListener. Each row reads the copy-work flag and the listeners from this
 * outer view, so they apply to all rows at once.
 */
package com.xh.acldtch.module.book.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.adapter.holder.OnScoreChangedListener;
import com.xh.acldtch.module.book.adapter.holder.OnStateChangeListener;
import com.xh.acldtch.module.book.adapter.holder.QuestionTypeSettingHolder;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.SwipeLayout;

import java.util.List;

/**
 * describe 集合子小题目
 */
public class PoolChildQuestionView extends LinearLayout {

    /**
     * Notified after every row click that does not return early, including the senior-setting
     * click; it may stay null.
     */
    @Nullable
    private OnScoreChangedListener mOnScoreChangedListener = null;
    /**
     * Receives a child bean and its getScore() when that row's senior-setting text is tapped; the
     * tap does nothing else while this is null.
     */
    private QuestionTypeSettingHolder.OnCallbackSingleQuestionCalResult onCallbackSingleQuestionCalResult;
    public void setOnCallbackSingleQuestionCalResult(QuestionTypeSettingHolder.OnCallbackSingleQuestionCalResult onCallbackSingleQuestionCalResult) {
        this.onCallbackSingleQuestionCalResult = onCallbackSingleQuestionCalResult;
    }

    private final LayoutInflater mInflater;

    public PoolChildQuestionView(Context context) {
        this(context, null);
    }

    public PoolChildQuestionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoolChildQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
    }

    public void setOnScoreChangedListener(@Nullable OnScoreChangedListener onScoreChangedListener) {
        this.mOnScoreChangedListener = onScoreChangedListener;
    }

    /**
     * Passed to the bean's score getters. setScoreText reads it while rows are built, so it must
     * be set before addChildQuestion for the shown scores to use it.
     */
    private boolean isCopyWorkAction;
    @Nullable
    private OnStateChangeListener mOnStateChangeListener;

    public void setCopyWorkAction(boolean copyWorkAction) {
        isCopyWorkAction = copyWorkAction;
    }

    /**
     * Told when a child's optional switch is tapped, so the parent switch can follow.
     */
    public void setmOnStateChangeListener(@Nullable OnStateChangeListener onStateChangeListener) {
        this.mOnStateChangeListener = onStateChangeListener;
    }

    /**
     * The parent's optional switch was set: every child row and its question take the same state.
     */
    public void changeState(boolean checked) {
        // Sets the bean as well as the switch, so the bean changes even if the switch reports
        // nothing. Each child must carry a ViewHolder tag, which holds for rows added by
        // addChildQuestion.
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = (ViewHolder) getChildAt(i).getTag();
            holder.mBean.setOptional(checked);
            holder.sbText.setCheckedImmediately(checked);
        }
    }

    public void addChildQuestion(@NonNull QuestionBean bean, boolean showOptional) {
        // Old rows are cleared first, so calling this again replaces the list instead of appending
        // to it.
        removeAllViews();

        List<QuestionBean> beanList = bean.getChild();
        // With no children the whole view is hidden and no rows remain.
        if (!Utils.isListEmpty(beanList)) {
            setVisibility(VISIBLE);
            int count = beanList.size();

            for (int i = 0; i < count; i++) {
                QuestionBean questionBean = beanList.get(i);

                // Inflated with attachToRoot false, so the row gets this layout's params but is
                // added only after its holder and tag are set.
                View view = mInflater.inflate(R.layout.view_pool_child, this, false);
                ViewHolder holder = new ViewHolder(view);
                holder.setValue(bean, questionBean, showOptional);
                view.setTag(holder);
                addView(view);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Binds one row's widgets to a child bean and handles its score and senior-setting clicks; it
     * is stored as the row's tag.
     */
    private class ViewHolder implements View.OnClickListener{
        private ImageView ivDrag;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvScore;
        private LinearLayout llSetScore;
        private ImageView ivJian;
        private EditText etScore;
        private ImageView ivJia;
        private TextView tvScoreSeniorSetting;
        private SwipeLayout typeSettingSwipe;
        private SwitchButton sbText;

        /**
         * The pooled question the row belongs to; its resetScore runs after each score change made
         * here.
         */
        private QuestionBean mParentBean;
        private QuestionBean mBean;

        public ViewHolder(View itemView) {
            ivDrag = CommonUtil.findView(itemView, R.id.iv_drag);
            tvTitle = CommonUtil.findView(itemView, R.id.tv_title);
            tvContent = CommonUtil.findView(itemView, R.id.tv_content);
            tvScore = CommonUtil.findView(itemView, R.id.tv_score);
            llSetScore = CommonUtil.findView(itemView, R.id.llSetScore);
            ivJian = CommonUtil.findView(itemView, R.id.ivJian);
            etScore = CommonUtil.findView(itemView, R.id.etScore);
            ivJia = CommonUtil.findView(itemView, R.id.ivJia);
            typeSettingSwipe = CommonUtil.findView(itemView, R.id.typeSettingSwipe);
            tvScoreSeniorSetting = CommonUtil.findView(itemView, R.id.tv_score_senior_setting);
            sbText = CommonUtil.findView(itemView, R.id.sb_text);
            // Any checked change writes through to the bound bean; the null check covers changes
            // made before setValue binds one.
            sbText.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (mBean != null) mBean.setOptional(isChecked);
            });
            // Only a tap reaches the parent through stateChange; the checked-change listener above
            // handles the bean.
            sbText.setOnClickListener(v -> {
                if (mOnStateChangeListener != null) mOnStateChangeListener.stateChange();
            });

            ivJian.setOnClickListener(this);
            ivJia.setOnClickListener(this);
            tvScoreSeniorSetting.setOnClickListener(this);
        }

        public void setValue(QuestionBean parentBean, QuestionBean bean, boolean showOptional) {
            // mBean is bound before the switch is synced, so if the checked-change listener fires,
            // it writes to this row's bean.
            mParentBean = parentBean;
            mBean = bean;
            sbText.setVisibility(showOptional ? View.VISIBLE : View.GONE);
            sbText.setCheckedImmediately(bean.isOptional());

            String number = bean.getNum();
            List<QuestionBean> beanList = bean.getChild();
            // A child that has its own children shows the read-only tvScore and cannot be swiped;
            // a leaf shows the score editor and allows swiping.
            if (beanList != null && beanList.size() > 0)
            {
                ivDrag.setVisibility(View.VISIBLE);
                tvScore.setVisibility(View.VISIBLE);
                llSetScore.setVisibility(View.GONE);
                typeSettingSwipe.setDragEnable(false);
            }
            else
            {
                // A leaf with a parent id keeps the drag icon's space but hides it (INVISIBLE);
                // any other leaf shows it.
                if (bean.haveParentId()) {
                    ivDrag.setVisibility(View.INVISIBLE);
                    tvScore.setVisibility(View.GONE);
                    llSetScore.setVisibility(View.VISIBLE);
                    typeSettingSwipe.setDragEnable(true);
                } else {
                    ivDrag.setVisibility(View.VISIBLE);
                    tvScore.setVisibility(View.GONE);
                    llSetScore.setVisibility(View.VISIBLE);
                    typeSettingSwipe.setDragEnable(true);
                }
            }
            // TYPE_NULL stops the keyboard from editing etScore, so in this code the score changes
            // only through the click handlers.
            etScore.setInputType(InputType.TYPE_NULL);
            // For example, number "3" and type name "Fill" give "3 Fill".
            tvTitle.setText(String.format("%s %s", number, bean.getUserTypeName()));
            tvContent.setText(bean.getStemText());
            setScoreText(bean);
        }

        /**
         * Fills both score views; setValue decides which one is visible.
         */
        private void setScoreText(QuestionBean bean) {
            tvScore.setText(bean.getCustomScoreText(isCopyWorkAction));
            etScore.setText(ScoreUtil.getScoreText(bean.getTotalCustomScore(isCopyWorkAction)));
        }

        @Override
        public void onClick(View v) {
            // The score as read under the current copy-work flag; last is the value a click result
            // must differ from.
            long customScore = mBean.getTotalCustomScore(isCopyWorkAction);
            long last = customScore;
            // When ScoreUtil.isModified reports false, the comparison value is ScoreUtil.makeScore
            // of the score instead of the raw score.
            if (!ScoreUtil.isModified(customScore)) {
                last = ScoreUtil.makeScore(customScore);
            }
            int id = v.getId();

            switch (id) {
                case R.id.ivJian:
                    // The ivJian button passes 2 to ScoreUtil.scoreAddAndSubtract; the ivJia
                    // button passes 1.
                    long value = ScoreUtil.scoreAddAndSubtract(customScore, 2);
                    // unchanged score: nothing to update or notify
                    if (value == last) {
                        return;
                    }
                    // The custom score and the total custom score get the same value, then both
                    // texts are refreshed from the bean.
                    mBean.setCustomScore(value);
                    mBean.setTotalCustomScore(value);
                    setScoreText(mBean);

                    // Convert rewrites the bean's calJson for the new score; the callback stores
                    // the returned JSON, which may be null, on mBean.
                    Convert.INSTANCE.modifyQuestionScore(value,  mBean.getCalJson(), new Convert.IConvertCallback() {
                        @Override
                        public void onJson(@org.jetbrains.annotations.Nullable String json) {
                            if (mBean != null) {
                                mBean.setCalJson(json);
                            }
                        }});
                    // The parent recomputes its score only after the child bean holds the new
                    // value.
                    mParentBean.resetScore();
                    break;
                case R.id.ivJia:
                    long value1 = ScoreUtil.scoreAddAndSubtract(customScore, 1);
                    // Same early return as above: an equal value skips the bean, Convert, the
                    // parent and the listener.
                    if (value1 == last) {
                        return;
                    }
                    mBean.setCustomScore(value1);
                    mBean.setTotalCustomScore(value1);
                    setScoreText(mBean);

                    Convert.INSTANCE.modifyQuestionScore(value1,  mBean.getCalJson(), new Convert.IConvertCallback() {
                        @Override
                        public void onJson(@org.jetbrains.annotations.Nullable String json) {
                            if (mBean != null) {
                                mBean.setCalJson(json);
                            }
                        }});
                    mParentBean.resetScore();
                    break;
                case R.id.tv_score_senior_setting:
                    if (onCallbackSingleQuestionCalResult!=null){
                        // Hands over getScore(), not the custom score that the buttons change.
                        onCallbackSingleQuestionCalResult.onCallbackSingleCalResult(mBean, mBean.getScore());
                    }
                    break;
                default:
                    break;
            }
            // Runs for every click that gets this far, so the senior-setting tap also reports a
            // score change.
            if (mOnScoreChangedListener != null) {
                mOnScoreChangedListener.onScoreChanged();
            }
        }
    }
}
