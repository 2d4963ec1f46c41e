/*
 * Binds one row of a landscape question list, either a title row (viewType 1) or a question row
 * that wraps a QTQuestionView. setValue takes the row's ItemTopicBean, sets scene type 8 on its
 * question, and gets a copy from QuestionUtils.getNewQuestion with the current font size and image
 * scale. It stores that copy back on the bean, sets it on the view, and then applies the draw
 * type, action type and pen color and thickness held in fields. Setters store these settings for
 * the next bind, while setPaintTools and setPaintFontSize push changes onto an already bound view.
 * Question clicks, star toggles and the bound question id go out to listener and callback fields
 * that may be null.
 */
package com.xh.acldtch.module.landscape.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolderOld;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.module.landscape.adapter.LandscapeListAdapter;
import com.xh.acldtch.module.landscape.ui.OnQuestionViewClickListener;
import com.xh.acldtch.module.landscape.ui.impl.LandscapeListAct;
import com.xh.acldtch.module.work.holder.WorkTopicHolder;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.QuestionUtils;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.pribelio.component.base.log.LogManager;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LandscapeListViewHolder extends BaseRecyclerViewHolderOld {

    private TextView tvTitle;
    private LinearLayout llTopic;
    private TextView tvTopicNum;
    private TextView tvTopicType;//题目类型
    private ImageView ivTopicAudio; // 题目语音图标
    private TextView tvTopicAudioNum;  //播放语音次数
    private TextView tvShowTheAnswer; // 显示答案
    private QTQuestionView llQuestionView;
    private CheckBox ivStar;
    private TextView tvChangeAnswerTip;

    /**
     * Passed to QTQuestionView.setActionType on every bind; it stays 0 until setPaintOrEraser or
     * setPaintTools sets it.
     */
    private int actionType;//设置涂鸦工具（橡皮和画笔）
    private DrawType mDrawType = PaintsView.DEFAULT_DRAW_TYPE;
    /**
     * Index 0 is the color, cast to int for both the pen and geometry paint, and index 1 is the
     * value given to setPaintSizeThreshold. It stays null until an exactly two-element array
     * arrives, and while it is null no pen settings are applied.
     */
    private float[] colorAndThickness; // 颜色和粗细
    private List<ItemEntity> mItemEntities;
    private ItemTopicBean mTopicBean;
    /**
     * The 32 px font size and 1.1 image scale are the defaults used by setValue until
     * setQuestionFontSize or setPaintFontSize replaces them.
     */
    private int mFontSize = 32;
    private float mImageScale = 1.1f;
    private QTQuestionView.ICorrectAsyncLoadListener correctAsyncLoadListener;
    private OnQuestionViewClickListener mQuestionViewClickListener;
    private LandscapeListAdapter.OnSetDataCallback mDataCallback;
    /**
     * Receives the question id and the new checked state whenever the star CheckBox changes.
     */
    private WorkTopicHolder.OnStartCheckedListener checkedChangeListener;

    /**
     * 设置正确答案异步加载回调
     *
     * @param correctAsyncLoadListener 接口
     */
    public void setCorrectAsyncLoadListener(QTQuestionView.ICorrectAsyncLoadListener correctAsyncLoadListener) {
        this.correctAsyncLoadListener = correctAsyncLoadListener;
    }

    /**
     * Only stores the values, so a bound question keeps its old size until the next setValue; use
     * setPaintFontSize to re-render at once.
     */
    public void setQuestionFontSize(int mFontSize, float mImageScale) {
        this.mFontSize = mFontSize;
        this.mImageScale = mImageScale;
    }

    public int getFontSize() {
        return mFontSize;
    }

    public float getImageScale() {
        return mImageScale;
    }

    public void setDrawType(DrawType drawType) {
        this.mDrawType = drawType;
    }

    public void setPaintOrEraser(int type) {
        this.actionType = type;
    }

    /**
     * An array of any other length is ignored and the previous pair is kept.
     */
    public void setColorAndThickness(float[] colorAndThickness) {
        if (colorAndThickness != null && 2 == colorAndThickness.length) {
            this.colorAndThickness = colorAndThickness;
        }
    }

    public void setItemEntities(List<ItemEntity> mItemEntities) {
        this.mItemEntities = mItemEntities;
    }

    public void setQuestionViewClickListener(OnQuestionViewClickListener mQuestionViewClickListener) {
        this.mQuestionViewClickListener = mQuestionViewClickListener;
    }

    public void setDataCallback(LandscapeListAdapter.OnSetDataCallback mDataCallback) {
        this.mDataCallback = mDataCallback;
    }

    public ItemTopicBean getTopicBean() {
        return mTopicBean;
    }

    public QTQuestionView getQuestionView() {
        return llQuestionView;
    }

    public QTQuestion getQuestion() {
        return llQuestionView == null ? null : llQuestionView.getQuestion();
    }

    /**
     * 更改笔和橡皮擦
     */
    public void setPaintTools(DrawType drawType, int type, float... colorAndThickness){
        this.mDrawType = drawType;
        this.actionType = type;
        if(colorAndThickness != null && 2 == colorAndThickness.length){
            this.colorAndThickness = colorAndThickness;
        }
        if(llQuestionView != null){
            llQuestionView.setDrawType(drawType);
            llQuestionView.setActionType(type);
            if(colorAndThickness != null && 2 == colorAndThickness.length){
                llQuestionView.setPenColor((int) colorAndThickness[0]);
                llQuestionView.setGeometryPaintColor((int) colorAndThickness[0]);
                llQuestionView.setPaintSizeThreshold(colorAndThickness[1]);
            }
        }
    }

    /**
     * 更改字体大小
     */
    public void setPaintFontSize(int mFontSize, float mImageScale, float... colorAndThickness) {
        this.mFontSize = mFontSize;
        this.mImageScale = mImageScale;
        if (colorAndThickness != null && 2 == colorAndThickness.length) {
            this.colorAndThickness = colorAndThickness;
        }
        if (llQuestionView != null) {
            // Sizes are in raw pixels, matching the px font size handed to the question.
            tvTopicNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
            tvTopicType.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
            QTQuestion question = llQuestionView.getQuestion();
            // With nothing bound, the new size has already been stored in the fields and takes
            // effect on the next setValue.
            if (question == null) return;
            // Unlike setValue, scale and text size are set on the current question before copying,
            // so the old object is changed as well.
            question.setSceneType(8);
            question.setImgScale(mImageScale);
            question.setTextSize(mFontSize);
            QTQuestion newQuestion = QuestionUtils.getNewQuestion(question);
            // Storing the copy on mTopicBean keeps getTopicBean().getQuestion() and getQuestion()
            // referring to the same object after the redraw.
            mTopicBean.setQuestion(newQuestion);
            // Any exception while loading the question or pen settings becomes a long toast and a
            // log entry, so the holder stays usable with whatever the view managed to show.
            try {
                llQuestionView.setCorrectAsyncLoadListener(correctAsyncLoadListener);
                llQuestionView.setQuestion(newQuestion);
                llQuestionView.setDrawType(mDrawType);
                llQuestionView.setActionType(actionType);
                if(colorAndThickness != null && 2 == colorAndThickness.length){
                    llQuestionView.setPenColor((int) colorAndThickness[0]);
                    llQuestionView.setGeometryPaintColor((int) colorAndThickness[0]);
                    llQuestionView.setPaintSizeThreshold(colorAndThickness[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastHelper.showLong("题目有误，请联系老师");
                LogManager.Companion.getInstance().writeException("题目信息有误", e);
            }
        }
    }

    public LandscapeListViewHolder(View itemView, int viewType, OnListItemClickListener onItemClickListener) {
        super(itemView, viewType, onItemClickListener);
    }

    @Override
    protected void bindCustomView(View itemView, int viewType) {
        // Only title rows look up tvTitle. For other view types it stays null, so setTitleValue
        // must only be called on viewType 1 holders.
        if (viewType == 1) {
            tvTitle = CommonUtil.findView(mItemView, R.id.tv);
        }
    }

    public void setTitleValue(int position,String data) {
        setPosition(position);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        // The first row gets a dp_66 top margin and every other row gets 0. The margin is reset
        // explicitly because recycled holders would otherwise keep a margin left over from
        // position 0.
        if (position == 0){
            layoutParams.topMargin = tvTitle.getContext().getResources().getDimensionPixelSize(R.dimen.dp_66);
        }else {
            layoutParams.topMargin = 0;
        }
        tvTitle.setLayoutParams(layoutParams);
        tvTitle.setText(data);
    }

    /**
     * Note rows bind no views; only the position is recorded.
     */
    public void setNoteValue(int position,String data) {
        setPosition(position);
    }

    @Override
    protected void bindView(View itemView) {
        // Looks up the question-row views once per holder. The audio icon and the show-answer
        // label route clicks through OnClickHelper to this holder.
        llTopic = CommonUtil.findView(mItemView, R.id.llTopic);
        tvTopicNum = CommonUtil.findView(mItemView, R.id.tvTopicNum);
        tvTopicType = CommonUtil.findView(mItemView, R.id.tvTopicType);
        ivTopicAudio = CommonUtil.findView(mItemView, R.id.ivTopicAudio);
        tvTopicAudioNum = CommonUtil.findView(mItemView, R.id.tvTopicAudioNum);
        tvShowTheAnswer = CommonUtil.findView(mItemView, R.id.tvShowTheAnswer);
        llQuestionView = CommonUtil.findView(mItemView, R.id.llQuestionView);
        ivStar = CommonUtil.findView(mItemView, R.id.iv_star);
        View view_divider1 = CommonUtil.findView(mItemView, R.id.view_divider1);
        tvChangeAnswerTip = CommonUtil.findView(mItemView, R.id.tv_change_answer_tip);

        view_divider1.setVisibility(View.VISIBLE);

        OnClickHelper.setOnClickListener(ivTopicAudio, this);
        OnClickHelper.setOnClickListener(tvShowTheAnswer, this);

        // Registered once here, but the handler reads mTopicBean when a click happens, so it
        // always follows the row currently bound.
        setQuestionViewListener();
    }

    @Override
    public void setValue(int position, Object data) {
        // The data must be an ItemEntity, otherwise the cast throws ClassCastException.
        setValue(position, (ItemEntity) data);
    }

    public void setValue(int position, ItemEntity entity) {
        setPosition(position);
        setData(entity);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llTopic.getLayoutParams();
        if (position == 0) {
            layoutParams.topMargin = llTopic.getContext().getResources().getDimensionPixelSize(R.dimen.dp_66);
        } else {
            layoutParams.topMargin = 0;
        }
        llTopic.setLayoutParams(layoutParams);
        // entity.data must hold an ItemTopicBean. Its resource bean, question info and question
        // are dereferenced without null checks.
        mTopicBean = (ItemTopicBean) entity.data;
        ResourceBean bean = mTopicBean.getResourceBean();

        tvTopicNum.setText(bean.getmQuestionInfo().getQuestionNumber());
        tvTopicType.setText(mTopicBean.getTitle());
        // Audio is never shown on this screen: the icon is hidden and its play count cleared on
        // every bind.
        ivTopicAudio.setVisibility(View.GONE);
        tvTopicAudioNum.setText("");
        QTQuestion question = mTopicBean.getQuestion();
        boolean showAnswer = question.isShowAnswer();
        Context context = mItemView.getContext();
        // The label and its color follow the question's own showAnswer flag: gray "show" when
        // hidden, dark gray "hide" when shown.
        if (!showAnswer) {
            tvShowTheAnswer.setText(context.getString(R.string.show_the_answer));
            tvShowTheAnswer.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            tvShowTheAnswer.setText(context.getString(R.string.hide_the_answer));
            tvShowTheAnswer.setTextColor(context.getResources().getColor(R.color.gray_dark));
        }
        //题型7和9不显示“显示答案”
        int systemType = mTopicBean.getResourceBean().getmQuestionInfo().getQuestionSystemType();
        if (systemType == 7 || systemType == 9) {
            tvShowTheAnswer.setVisibility(View.GONE);
        } else {
            tvShowTheAnswer.setVisibility(View.VISIBLE);
        }

        //判断是否有修改答案
        if (systemType == 1) {
            boolean isModifyAnswer = judgeIsModifyAnswer(mTopicBean);
            if (isModifyAnswer) {
                tvChangeAnswerTip.setVisibility(View.VISIBLE);
            } else {
                tvChangeAnswerTip.setVisibility(View.GONE);
            }
        } else {
            tvChangeAnswerTip.setVisibility(View.GONE);
        }


        tvTopicNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
        tvTopicType.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
        // Scene type is set on the original before copying, while scale and text size are set only
        // on the copy.
        question.setSceneType(8);
        QTQuestion newQuestion = QuestionUtils.getNewQuestion(question);
        newQuestion.setImgScale(mImageScale);
        newQuestion.setTextSize(mFontSize);
        mTopicBean.setQuestion(newQuestion);
        try {
            llQuestionView.setCorrectAsyncLoadListener(correctAsyncLoadListener);
            llQuestionView.setQuestion(newQuestion);
            llQuestionView.setDrawType(mDrawType);
            llQuestionView.setActionType(actionType);
            // This check reads the field, so pen settings stored by earlier setter calls are
            // reapplied on each bind.
            if(colorAndThickness != null && 2 == colorAndThickness.length){
                llQuestionView.setPenColor((int) colorAndThickness[0]);
                llQuestionView.setGeometryPaintColor((int) colorAndThickness[0]);
                llQuestionView.setPaintSizeThreshold(colorAndThickness[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showLong("题目有误，请联系老师");
            LogManager.Companion.getInstance().writeException("题目信息有误", e);
        }

        QuestionPoolContentInfo poolContentInfo = mTopicBean.getResourceBean().getmQuestionInfo();
        String questionId = poolContentInfo.getQuestionId();
        // The view is tagged with the question id only when a callback exists; the callback then
        // gets the id together with the view.
        if (mDataCallback != null) {
            llQuestionView.setTag(questionId);
            mDataCallback.onSetData(questionId, llQuestionView);
        }

        // The star shows only for numbered questions inside a LandscapeListAct context.
        if (TextUtils.isEmpty(poolContentInfo.getQuestionNumber()) || !(context instanceof LandscapeListAct)) {
            ivStar.setVisibility(View.GONE);
        } else {
            ivStar.setVisibility(View.VISIBLE);
        }

        // Replaced on each bind so the captured questionId belongs to the current row, not a
        // recycled one.
        ivStar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(questionId, isChecked);
                }
            }
        });
    }


    /**
     * Returns true when the answer contents stored on the resource differ from the answer file
     * contents held by the question's QTQuestionEntity. A null bean, resource or question counts as
     * not modified.
     */
    private boolean judgeIsModifyAnswer(ItemTopicBean bean) {
        if (bean == null) return false;
        ResourceBean resourceBean = bean.getResourceBean();
        QTQuestion qtQuestion = bean.getQuestion();
        if (resourceBean == null || qtQuestion == null) return false;
        List<String> old1RemoveList = new ArrayList<>();
        List<String> old2RemoveList = new ArrayList<>();

        ArrayList<QuestionAnswer> mQuestionAnswers = resourceBean.getmQuestionAnswers();
        // A null or empty resource answer list leaves the first list empty; the entity answer list
        // works the same way below.
        if (!Utils.isListEmpty(mQuestionAnswers)) {
            for (QuestionAnswer mQuestionAnswer : mQuestionAnswers) {
                old1RemoveList.add(mQuestionAnswer.getAnswerContent());
            }
        }
        QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity();
        if (qtQuestionEntity != null && qtQuestionEntity.getQuestionContent() != null) {
            List<QTQuestionAnswer> answerFileList = qtQuestionEntity.getQuestionContent().getAnswerFileList();
            if (!Utils.isListEmpty(answerFileList)) {
                for (QTQuestionAnswer qtQuestionAnswer : answerFileList) {
                    old2RemoveList.add(qtQuestionAnswer.getAnswerContent());
                }
            }
        }

        // Sorting first makes the order irrelevant. ["B","A"] against ["A","B"] both join to
        // "A,B", so there is no change. ["A"] against [] gives "A" versus "", which counts as
        // modified. Duplicates count too: ["A","A"] joins to "A,A", which differs from "A".
        Collections.sort(old1RemoveList);
        Collections.sort(old2RemoveList);
        return !TextUtils.equals(TextUtils.join(",", old1RemoveList), TextUtils.join(",", old2RemoveList));
    }

    private void setQuestionViewListener() {
        // Forwards a question click unless no listener is set or the row's system type is 7 or 9.
        // The listener receives a one-element id list and the view's current showAnswer flag.
        llQuestionView.setQtOnClickListener(new QTQuestionView.IQTonClickListener() {
            @Override
            public void onClick(int id, int position) {
                if (mQuestionViewClickListener == null) return;
                // The int type is turned into a string and compared with "7" and "9".
                CharSequence tp = mTopicBean.getResourceBean().getmQuestionInfo().getQuestionSystemType() + ""; // 题目类型
                if ((tp.equals("7") || tp.equals("9"))) {//题型7和9不跳转
                    return;
                }
                List<String> mQuestionIds = new ArrayList<>(); // 题目ID
                String questionId = mTopicBean.getResourceBean().getmQuestionInfo().getQuestionId();
                mQuestionIds.add(questionId);

                boolean showAnswer = llQuestionView.getQuestion().isShowAnswer();
                mQuestionViewClickListener.onItemClick(llQuestionView, showAnswer, questionId, mQuestionIds, position);
            }
        });
    }

    /**
     * 调用QTQuestionView的图形绘制方法.
     */
    public void setGeometryViewListener(HandWritingView.IGeometryViewListener listener){
        // A null listener or an unbound view is ignored, so any listener set earlier stays in
        // place.
        if(llQuestionView != null && listener != null){
            llQuestionView.setGeometryViewListener(listener);
        }
    }

    /**
     * 星选中变更回调
     */
    public void setOnStarCheckedListener(WorkTopicHolder.OnStartCheckedListener listener){
        // Only stored here; setValue's star listener reads it when the star is toggled.
        this.checkedChangeListener = listener;
    }

    /**
     * 设置星状态
     */
    public void setStar(boolean isChecked){
        // CheckBox.setChecked fires the OnCheckedChangeListener set in setValue when the state
        // actually changes, so calling this after binding also reports the change to
        // checkedChangeListener.
        ivStar.setChecked(isChecked);
    }
}
