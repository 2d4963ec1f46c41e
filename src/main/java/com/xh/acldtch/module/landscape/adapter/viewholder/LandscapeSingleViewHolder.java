/*
 * Displays one question of a landscape list in a RecyclerView item. It fills the header texts and
 * configures a QTQuestionView with font size, image scale and pen settings, then hands the bound
 * view to a data callback. The pen and font settings live in fields so every later setValue
 * applies them again. The plain setters only store values, while setPaintTools and
 * setPaintFontSize also push them onto the current view. setValue uses the views that bindView
 * looks up, and it clears the star listener before restoring the checkbox so that the restore does
 * not report a toggle.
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
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.module.landscape.adapter.LandscapeSingleAdapter;
import com.xh.acldtch.module.landscape.ui.OnQuestionViewClickListener;
import com.xh.acldtch.module.work.holder.WorkTopicHolder;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.QuestionUtils;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.log.LogManager;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LandscapeSingleViewHolder extends BaseRecyclerViewHolderOld<ItemTopicBean> {
    private TextView tvTopicNum;
    private TextView tvTopicType;
    private ImageView ivTopicAudio;
    private TextView tvTopicAudioNum;
    private TextView tvShowTheAnswer;
    private QTQuestionView llQuestionView;
    private LinearLayout llTopic;

    /**
     * Pushed to the question view on every bind and on every paint or font change, so a new value
     * survives recycling.
     */
    private DrawType mDrawType = PaintsView.DEFAULT_DRAW_TYPE;
    /**
     * Passed unchanged to QTQuestionView.setActionType; what each value means is defined by that
     * view.
     */
    private int actionType = 0;

    /**
     * Treated as pixels: the header texts use COMPLEX_UNIT_PX, and the same number goes to the
     * question's setTextSize.
     */
    private int mFontSize = 32;
    private float mImageScale = 1.1f;

    /**
     * Index 0 is cast to int and used as both pen and geometry color; index 1 is the paint size
     * threshold. It stays null until a two-element array is set.
     */
    private float[] colorAndThickness;

    private ItemTopicBean mTopicBean;
    private OnQuestionViewClickListener mQuestionViewClickListener;
    private QTQuestionView.ICorrectAsyncLoadListener correctAsyncLoadListener;
    private LandscapeSingleAdapter.OnSetDataCallback mDataCallback;


    //收藏小红星
    private CheckBox ivStar;
    private TextView tvChangeAnswerTip;
    private WorkTopicHolder.OnStartCheckedListener onStarCheckedListener;
    /**
     * A single flag for the holder, not for each item, so the caller must set it before each
     * setValue for the star to match the item.
     */
    private boolean isStar = false;

    public LandscapeSingleViewHolder(View itemView, int type, OnListItemClickListener lis) {
        super(itemView, type, lis);
    }

    public void setQuestionViewClickListener(OnQuestionViewClickListener questionViewClickListener) {
        mQuestionViewClickListener = questionViewClickListener;
    }

    public void setCorrectAsyncLoadListener(QTQuestionView.ICorrectAsyncLoadListener correctAsyncLoadListener) {
        this.correctAsyncLoadListener = correctAsyncLoadListener;
    }

    public void setDataCallback(LandscapeSingleAdapter.OnSetDataCallback dataCallback) {
        mDataCallback = dataCallback;
    }

    public void setDrawType(DrawType drawType) {
        this.mDrawType = drawType;
    }

    public void setPaintOrEraser(int actionType) {
        this.actionType = actionType;
    }

    public void setColorAndThickness(float[] colorAndThickness) {
        // An array of any other length is dropped and the previous value kept. The array reference
        // is stored without copying, so later writes by the caller show through.
        if (colorAndThickness != null && 2 == colorAndThickness.length) {
            this.colorAndThickness = colorAndThickness;
        }
    }


    public void setQuestionFontSize(int fontSize, float mImageScale) {
        // Only stores the values; the view changes on the next setValue, or at once through
        // setPaintFontSize.
        this.mFontSize = fontSize;
        this.mImageScale = mImageScale;
    }

    public int getFontSize() {
        return mFontSize;
    }

    public float getImageScale() {
        return mImageScale;
    }

    public ItemTopicBean getTopicBean() {
        return mTopicBean;
    }

    /**
     * 获取QuestionView
     */
    public QTQuestionView getQuestionView() {
        return llQuestionView;
    }

    public QTQuestion getQuestion() {
        if (llQuestionView == null) {
            return null;
        } else {
            return llQuestionView.getQuestion();
        }
    }

    /**
     * 设置画笔样式
     */
    public void setPaintTools(DrawType drawType, int mActionType, float... colorAndThickness) {
        // With the varargs form, a call such as setPaintTools(type, 1) passes an empty array, so
        // the earlier color and thickness are kept and nothing is pushed to the view.
        this.mDrawType = drawType;
        this.actionType = mActionType;
        if (colorAndThickness != null && 2 == colorAndThickness.length) {
            this.colorAndThickness = colorAndThickness;
        }
        if (llQuestionView != null) {
            llQuestionView.setDrawType(drawType);
            llQuestionView.setActionType(mActionType);
            if (colorAndThickness != null && 2 == colorAndThickness.length) {
                llQuestionView.setPenColor((int) colorAndThickness[0]);
                llQuestionView.setGeometryPaintColor((int) colorAndThickness[0]);
                llQuestionView.setPaintSizeThreshold(colorAndThickness[1]);
            }
        }
    }

    /**
     * 题目字体变化时调用
     */
    public void setPaintFontSize(int fontSize, float iscale) {
        // The fields are updated even when no view exists, so the next bind uses the new size. If
        // the view has no question, only the header texts are resized.
        this.mFontSize = fontSize;
        this.mImageScale = iscale;
        if (llQuestionView != null) {
            tvTopicNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
            tvTopicType.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
            //题目处理
            QTQuestion question = llQuestionView.getQuestion();
            if (question == null) {
                return;
            }
            // Same scene type, scale and size steps as setValue, so a font change gives the same
            // result as a fresh bind.
            question.setSceneType(8);
            question.setImgScale(mImageScale);
            question.setTextSize(mFontSize);
            question = QuestionUtils.getNewQuestion(question);
            // The rebuilt question replaces the one in the bean, so a later setValue starts from
            // the scaled question.
            mTopicBean.setQuestion(question);
            try {
                llQuestionView.setQuestion(question);
                llQuestionView.setDrawType(mDrawType);
                llQuestionView.setActionType(actionType);
                if (colorAndThickness != null && 2 == colorAndThickness.length) {
                    llQuestionView.setPenColor((int) colorAndThickness[0]);
                    llQuestionView.setGeometryPaintColor((int) colorAndThickness[0]);
                    llQuestionView.setPaintSizeThreshold(colorAndThickness[1]);
                }
            } catch (Exception e) {
                // Unlike setValue, a failure here is only printed, with no toast or log entry.
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up all child views once per holder and wires the click handlers, which setValue and
     * the paint methods then use.
     */
    @Override
    protected void bindView(View itemView) {
        llTopic = CommonUtil.findView(mItemView, R.id.llTopic);
        tvTopicNum = CommonUtil.findView(mItemView, R.id.tvTopicNum);
        tvTopicType = CommonUtil.findView(mItemView, R.id.tvTopicType);
        ivTopicAudio = CommonUtil.findView(mItemView, R.id.ivTopicAudio);
        tvTopicAudioNum = CommonUtil.findView(mItemView, R.id.tvTopicAudioNum);
        tvShowTheAnswer = CommonUtil.findView(mItemView, R.id.tvShowTheAnswer);
        llQuestionView = CommonUtil.findView(mItemView, R.id.llQuestionView);
        ivStar = CommonUtil.findView(mItemView, R.id.iv_star);
        tvChangeAnswerTip = CommonUtil.findView(mItemView, R.id.tv_change_answer_tip);

        HandWritingView instance = llQuestionView.getStemHandWritingView();
        if (instance != null) {
            // Gives the stem writing area room to draw; for example, a 1600 px high screen yields
            // a minimum height of 1360 px.
            instance.setMinimumHeight((int) (XHScreenUtil.getScreenHeight() * 0.85f));
        }

        OnClickHelper.setOnClickListener(ivTopicAudio, this);
        OnClickHelper.setOnClickListener(tvShowTheAnswer, this);
        setQuestionViewListener();
    }

    @Override
    protected void bindCustomView(View itemView, int viewType) {

    }

    /**
     * The listener captures the info of the item bound at that moment, so a toggle reports that
     * question's id; it does nothing if the outer listener or the info is null.
     */
    private void setOnStarChangedListener(QuestionPoolContentInfo info) {
        ivStar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onStarCheckedListener != null && info != null) {
                    onStarCheckedListener.onCheckedChanged(info.getQuestionId(), isChecked);
                }
            }
        });
    }

    public void setOnStarCheckedListener(WorkTopicHolder.OnStartCheckedListener onStarCheckedListener) {
        this.onStarCheckedListener = onStarCheckedListener;
    }

    /**
     * Rebuilds the whole item from the bean; every view state is set on each call because the
     * holder is reused for other items.
     */
    @Override
    public void setValue(int position, ItemTopicBean data) {
        setPosition(position);
        setData(data);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llTopic.getLayoutParams();
        // Only the first row gets the dp_66 top margin; other rows reset it to 0 so that a
        // recycled first-row holder loses its margin.
        if (position == 0) {
            params.topMargin = llTopic.getContext().getResources().getDimensionPixelSize(R.dimen.dp_66);
        } else {
            params.topMargin = 0;
        }
        llTopic.setLayoutParams(params);
        mTopicBean = data;

        QuestionPoolContentInfo questionInfo = mTopicBean.getResourceBean().getmQuestionInfo();
        tvTopicNum.setText(questionInfo.getQuestionNumber());
        tvTopicType.setText(mTopicBean.getTitle());
        // The audio icon is always hidden and its count cleared here.
        ivTopicAudio.setVisibility(View.GONE);
        tvTopicAudioNum.setText("");
        QTQuestion question = mTopicBean.getQuestion();
        boolean isShow = question.isShowAnswer();
        Context context = mItemView.getContext();
        // The button label and color follow whether the question currently shows its answer.
        if (!isShow) {
            tvShowTheAnswer.setText(context.getString(R.string.show_the_answer));
            tvShowTheAnswer.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            tvShowTheAnswer.setText(context.getString(R.string.hide_the_answer));
            tvShowTheAnswer.setTextColor(context.getResources().getColor(R.color.gray_dark));
        }
        int questionType = mTopicBean.getResourceBean().getmQuestionInfo().getQuestionSystemType();
        // System types 7 and 9 get no show-answer button; every other type shows it.
        if (questionType == 7 || questionType == 9) {
            tvShowTheAnswer.setVisibility(View.GONE);
        } else {
            tvShowTheAnswer.setVisibility(View.VISIBLE);
        }

        tvTopicNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
        tvTopicType.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
        //题目处理
        question.setSceneType(8);
        question.setImgScale(mImageScale);
        question.setTextSize(mFontSize);
        question = QuestionUtils.getNewQuestion(question);
        mTopicBean.setQuestion(question);
        // Any exception while loading the question into the view is caught, shown as a toast and
        // logged, so a faulty question does not break the bind.
        try {
            llQuestionView.setCorrectAsyncLoadListener(correctAsyncLoadListener);
            llQuestionView.setQuestion(question);
            llQuestionView.setDrawType(mDrawType);
            llQuestionView.setActionType(actionType);
            if (colorAndThickness != null && 2 == colorAndThickness.length) {
                llQuestionView.setPenColor((int) colorAndThickness[0]);
                llQuestionView.setGeometryPaintColor((int) colorAndThickness[0]);
                llQuestionView.setPaintSizeThreshold(colorAndThickness[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showLong("题目有误，请联系老师");
            LogManager.Companion.getInstance().writeException("题目信息有误", e);
        }

        // The change-answer tip applies only to system type 1, and only when the two answer sets
        // differ.
        if (questionType == 1 && judgeIsModifyAnswer(mTopicBean)) {
            tvChangeAnswerTip.setVisibility(View.VISIBLE);
        } else {
            tvChangeAnswerTip.setVisibility(View.GONE);
        }

        if (mDataCallback != null) {
            String qid = mTopicBean.getResourceBean().getmQuestionInfo().getQuestionId();
            // The question id is set as the view tag before the callback runs, so the receiver can
            // match the view to its question.
            llQuestionView.setTag(qid);
            mDataCallback.onSetData(qid, llQuestionView);
        }
        showOrHideTimeView(mTopicBean);
        // Removing the listener first keeps setChecked from firing onCheckedChanged with the
        // previous item's question id.
        ivStar.setOnCheckedChangeListener(null);
        ivStar.setChecked(isStar);
        setOnStarChangedListener(questionInfo);
    }

    /**
     * 判断资源库的答案与原始的答案 是否一致 不一致则显示提示
     */
    private boolean judgeIsModifyAnswer(ItemTopicBean bean) {
        // Collects the answer content strings of the resource bean and of the question, sorts both
        // lists, joins each with commas and compares the texts. For example, resource ["B","A"]
        // and question ["A","B"] both give "A,B", which returns false and shows no tip. ["A"]
        // against ["A","C"] returns true. Two empty lists both give an empty string and count as
        // equal. A null bean, resource bean or question also returns false.
        if (bean == null) {
            return false;
        }
        ResourceBean resourceBean = bean.getResourceBean();
        QTQuestion question = bean.getQuestion();
        if (resourceBean != null && question != null) {
            List<String> answer1 = new ArrayList<>();
            List<String> answer2 = new ArrayList<>();
            ArrayList<QuestionAnswer> resourceAnswerList = resourceBean.getmQuestionAnswers();
            if (!Utils.isListEmpty(resourceAnswerList)) {
                for (QuestionAnswer questionAnswer : resourceAnswerList) {
                    answer1.add(questionAnswer.getAnswerContent());
                }
            }
            QTQuestionEntity qtQuestionEntity = question.getQTQuestionEntity();
            if (qtQuestionEntity != null && qtQuestionEntity.getQuestionContent() != null) {
                List<QTQuestionAnswer> qtQuestionAnswers = qtQuestionEntity.getQuestionContent().getAnswerFileList();
                if (!Utils.isListEmpty(qtQuestionAnswers)) {
                    for (QTQuestionAnswer qtQuestionAnswer : qtQuestionAnswers) {
                        answer2.add(qtQuestionAnswer.getAnswerContent());
                    }
                }
            }
            // Sorting makes answer order irrelevant; only the content of each set counts.
            Collections.sort(answer1);
            Collections.sort(answer2);
            return !TextUtils.equals(TextUtils.join(",", answer1), TextUtils.join(",", answer2));
        }
        return false;
    }


    private void showOrHideTimeView(ItemTopicBean bean) {
        // Returns early on a null or empty URL so that the contains checks below never run on
        // null.
        String listeningUrl = bean.getResourceBean().getmQuestionInfo().getListeningUrl();
        // An empty URL hides the time view.
        if (TextUtils.isEmpty(listeningUrl)) {
            llQuestionView.setTimeViewVisibility(false);
            return;
        }
        // Matches the extension as a substring anywhere in the URL, in lower or upper case only,
        // so a mixed-case ".Mp3" counts as not audio.
        boolean isAudio = listeningUrl.contains(".mp3") || listeningUrl.contains(".MP3") || listeningUrl.contains(".amr") || listeningUrl.contains(".AMR");
        if (isAudio) {
            llQuestionView.setTimeViewVisibility(true);
        } else {
            llQuestionView.setTimeViewVisibility(false);

        }
    }

    private void setQuestionViewListener() {

    }

    public void setGeometryViewListener(HandWritingView.IGeometryViewListener listener) {
        // A null listener is ignored, leaving any earlier listener on the view.
        if (listener != null && llQuestionView != null) {
            llQuestionView.setGeometryViewListener(listener);
        }
    }

    public void setIsStar(boolean isStar) {
        // Only stored; the checkbox changes on the next setValue.
        this.isStar = isStar;
    }
}
