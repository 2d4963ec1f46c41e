/*
 * Lists each student's photographed answer to the currently selected sub-question in a
 * RecyclerView, one row per entry of the filtered list, plus a trailing footer row that shows the
 * loading state. Each row finds its student's answer entity through StuInfo.getIndex and the
 * result for mQuestionEntity.getSelectedIndex. It then draws the student's strokes with the
 * teacher's red correction strokes over them, using either a score view or right/wrong/half-right
 * icons. The teacher strokes live on the HandWritingView while the row is on screen and are
 * written back to the result entity when the row detaches, using tags that binding puts on the
 * view.
 */
package com.xh.questiontype.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.R;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.bean.QTStuAnswerEntity;
import com.xh.questiontype.bean.innerbean.QTSortedResult;
import com.xh.questiontype.constants.QTConstants;
import com.xh.questiontype.factor.QTDoingFactor;
import com.xh.questiontype.factor.QTHandWriteViewFactor;
import com.xh.questiontype.factor.QTProofreadFactor;
import com.xh.questiontype.other.QTSpannableStringBuilder;
import com.xh.questiontype.score.CorrectScoreView;
import com.xh.questiontype.utils.QTCorrectUtils;
import com.xh.questiontype.utils.QTLogUtils;
import com.xh.questiontype.utils.QTUtils;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.pelnotor.xh_handwriting.HandWritingViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照方式作答
 */

public class PhotoAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "PhotoAnswerAdapter";
    /**
     * Kept far from 0, the value super.getItemViewType returns for every student row, so the
     * footer type never collides with it.
     */
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;
    public static final int LOADING_MORE = 1;//正在加载更多的状态
    public static final int NO_MORE = 2;//没有更多的状态
    /**
     * Either LOADING_MORE or NO_MORE; any other value leaves the footer's progress bar, lines and
     * text as they were last bound.
     */
    private int mFooterState = LOADING_MORE;

    private Context context;
    private QTQuestionEntity mQuestionEntity;
    private final int mHeadHeight;
    /**
     * Rows in display order; each StuInfo's getIndex points into
     * mQuestionEntity.getStuAnswerDataList() and is not the adapter position. The adapter owns
     * this list, so changes to the caller's list show only after another setData.
     */
    private List<QTSortedResult.StuInfo> mFilteredList = new ArrayList<>();

    public void setExcellentShowListener(QTQuestionView.IQTExcellentShowListener excellentShowListener) {
        mExcellentShowListener = excellentShowListener;
    }

    public void setExcellentListener(QTQuestionView.IQTExcellentListener excellentListener) {
        mExcellentListener = excellentListener;
    }

    private QTQuestionView.IQTExcellentListener mExcellentListener;
    private QTQuestionView.IQTExcellentShowListener mExcellentShowListener;

    private QTQuestion mQTQuestion;

    public void setStudentNameClickListener(QTQuestionView.IQTNameClickListener studentNameClickListener) {
        mStudentNameClickListener = studentNameClickListener;
    }

    private QTQuestionView.IQTNameClickListener mStudentNameClickListener;

    private IOnHandWritingProofreadClick mHandWritingProofreadClick;

    public void setHandWritingProofreadClick(IOnHandWritingProofreadClick handWritingProofreadClick) {
        mHandWritingProofreadClick = handWritingProofreadClick;
    }

    /**
     * qtQuestion must be non-null; its entity is captured once, and until setData is called the
     * adapter shows only the footer row.
     */
    public PhotoAnswerAdapter(Context context, @NonNull QTQuestion qtQuestion) {
        this.context = context;
        mHeadHeight = context.getResources().getDimensionPixelSize(R.dimen.qt_write_head_height);
        mQTQuestion = qtQuestion;
        mQuestionEntity = qtQuestion.getQTQuestionEntity();
    }

    /**
     * Copies the elements rather than keeping the caller's list; a null list makes
     * ArrayList.addAll throw. The whole list is redrawn, not just changed rows.
     */
    public void setData(List<QTSortedResult.StuInfo> list) {
        mFilteredList.clear();
        mFilteredList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer always takes the last position: with 3 students getItemCount is 4 and
        // position 3 is the footer; with no students position 0 is the footer.
        if (position + 1 == getItemCount()) {
            //最后一个item设置为FooterView
            return ITEM_TYPE_LOAD_MORE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(context).inflate(R.layout.qt_item_load_more, parent, false);
            viewHolder = new FootViewHolder(view);
            return viewHolder;
        }
        // question system type 3 has no half-right option
        boolean bigQuestion = mQuestionEntity.getQuestionContent().getQuestionSystemType() == 3;
        // Score style wins over the question type: when it is on, type 3 gets the same score
        // layout as any other type.
        if (mQTQuestion.isScoreStyle()) {
            View view = LayoutInflater.from(context).inflate(R.layout.qt_item_single_question_correct_with_score, parent, false);
            viewHolder = new CorrectScoreViewHolder(view);
        } else {

            View view;
            if (bigQuestion) {
                view = LayoutInflater.from(context).inflate(R.layout.qt_item_single_question_correct_without_half_right, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.qt_item_single_question_correct_with_half_right, parent, false);
            }
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CorrectScoreViewHolder) {
            onBindCorrectScoreHolder((CorrectScoreViewHolder) holder, position);
        } else if (holder instanceof ViewHolder) {
            onBindHandWritingHolder((ViewHolder) holder, position);
        } else if (holder instanceof FootViewHolder) {
            onBindFootHolder((FootViewHolder) holder, position);
        }
    }


    /**
     * Adapter position selects the StuInfo, its index selects the student's answer entity, and the
     * selected index selects both the answer file and the result entry; when no result is stored
     * for that index, a new QTResultEntity is used.
     */
    private void onBindCorrectScoreHolder(CorrectScoreViewHolder holder, int position) {
        QTSortedResult.StuInfo stuInfo = mFilteredList.get(position);
        int stuPosition = stuInfo.getIndex();
        QTQuestionAnswer questionAnswer = mQuestionEntity.getQuestionContent().getAnswerFileList().get(mQuestionEntity.getSelectedIndex());
        QTStuAnswerEntity stuAnswerEntity = mQuestionEntity.getStuAnswerDataList().get(stuPosition);
        QTResultEntity qtResultEntity = stuAnswerEntity.getStuResultDataSparse().get(mQuestionEntity.getSelectedIndex(), new QTResultEntity());
        QTQuestionContent qtQuestionContent = mQuestionEntity.getQuestionContent();

        // The same helper sequence as onBindHandWritingHolder; only the final grading widget
        // differs.
        onBindStuName(stuAnswerEntity, holder.mPhotoTvName);
        onBindDrawingUrl(qtQuestionContent, holder.mDrawingIv, qtResultEntity.isShowAnswerImg());
        onBindExhibition(qtResultEntity, stuInfo, holder.mExhibitionTv);
        onBindStuReplyAndCorrect(qtQuestionContent.getQuestionSystemType(), stuInfo, stuAnswerEntity,
                qtResultEntity, position, holder.mStudentReplyHwBg, holder.mTeacherCorrectHWV);
        QTCorrectUtils.updateCorrectLayoutGravity(holder.mCsv);
        holder.mCsv.onBindData(qtQuestionContent.getQuestionSystemType(), questionAnswer, qtResultEntity, mHandWritingProofreadClick);
    }

    private void onBindStuName(@NonNull final QTStuAnswerEntity stuAnswerEntity, @NonNull TextView textView) {
        // Students flagged for attention get a space and a gold star appended to their name in a
        // coloured span.
        if (stuAnswerEntity.isAttention()) {
            QTSpannableStringBuilder spannableStringBuilder = new QTSpannableStringBuilder();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFD700"));
            spannableStringBuilder.append(stuAnswerEntity.getStuName()).append(" ").append("☆ ", foregroundColorSpan);
            textView.setText(spannableStringBuilder);
        } else {
            textView.setText(stuAnswerEntity.getStuName());
        }
        // The listener is set again on every bind, so a recycled TextView reports the student it
        // now shows, and a listener set later is still used because the field is read at click
        // time.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStudentNameClickListener != null) {
                    mStudentNameClickListener.onClick(stuAnswerEntity.getStuName(), stuAnswerEntity.getStuId());
                }
            }
        });
    }

    private void onBindDrawingUrl(@NonNull QTQuestionContent qtQuestionContent, @NonNull ImageView drawingIv, boolean showAnswerImg) {
        String drawingUrl = qtQuestionContent.getFileDrawingUrl();
        // The answer image is hidden when there is no drawing URL or when the result says the
        // answer image should not be shown; otherwise it loads at the content's stored width and
        // height.
        if (TextUtils.isEmpty(drawingUrl) || !showAnswerImg) {
            drawingIv.setVisibility(View.GONE);
        } else {
            drawingIv.setVisibility(View.VISIBLE);
            QTDoingFactor.loadAnswerImg(drawingIv, drawingUrl, qtQuestionContent.getAnswerImgWidth(), qtQuestionContent.getAnswerImgHeight());
        }
    }

    private void onBindExhibition(@NonNull final QTResultEntity qtResultEntity, @NonNull final QTSortedResult.StuInfo stuInfo, @NonNull final TextView exhibitionTv) {
        // Selected state mirrors the result's exhibition flag so a recycled view does not keep
        // another student's state.
        exhibitionTv.setSelected(qtResultEntity.isExhibition());
        exhibitionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExcellentListener != null) {
                    // The listener gets the current flag and returns the new one; only that return
                    // value is written to the view and the result, so a listener that refuses
                    // leaves both unchanged.
                    boolean isExcellent = mExcellentListener.excellent(mQuestionEntity.getSelectedIndex(), stuInfo.getStuId(),
                            qtResultEntity.getProofreadResult(), qtResultEntity.isExhibition());
                    exhibitionTv.setSelected(isExcellent);
                    qtResultEntity.setExhibition(isExcellent);
                }
            }
        });
    }


    /**
     * Draws the student's reply and the teacher's correction at the same height so the red marks
     * line up over the reply. The height starts from the type default: the subjective height for
     * type 3, the science height for all others.
     */
    private void onBindStuReplyAndCorrect(int questionSystemType, @NonNull QTSortedResult.StuInfo stuInfo,
                                          @NonNull final QTStuAnswerEntity stuAnswerEntity,
                                          @NonNull final QTResultEntity qtResultEntity, int position,
                                          @NonNull HandWritingView studentReplyHwBg, @NonNull HandWritingView teacherCorrectHaw) {
        int viewHeight;
        if (questionSystemType == 3) {
            viewHeight = QTHandWriteViewFactor.sDefSubHeight;
        } else {
            viewHeight = QTHandWriteViewFactor.sDefScienceHeight;
        }
        if (stuInfo.isBlank()) {
            // A blank answer is drawn from an empty stroke string, so the teacher view keeps the
            // default height chosen above.
            HandWritingViewHelper.getHandWriteViewByStroke(studentReplyHwBg, "", viewHeight, true);
        } else {
            HandWritingViewHelper.getHandWriteViewByStroke(studentReplyHwBg, qtResultEntity.getStuReply(), viewHeight, true);
            // After the student's strokes are drawn, the teacher view takes the height the helper
            // left in the student view's layout params, so a tall reply gives an equally tall
            // correction canvas.
            viewHeight = studentReplyHwBg.getLayoutParams().height;
        }

        studentReplyHwBg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mExcellentShowListener != null) {
                    // The student's id and name are each sent with a trailing comma, together with
                    // the raw reply strokes.
                    mExcellentShowListener.excellentShow(stuAnswerEntity.getStuId() + ",", stuAnswerEntity.getStuName() + ",", qtResultEntity.getStuReply());
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        HandWritingViewHelper.getHandWriteViewByStroke(teacherCorrectHaw, qtResultEntity.getTchCorrect(), viewHeight, true);
        // These three tags are what onViewAttachedToWindow and onViewDetachedFromWindow read;
        // tag_second is the result object that receives the teacher's strokes on detach.
        teacherCorrectHaw.setTag(R.id.tag_first, position);
        teacherCorrectHaw.setTag(R.id.tag_second, qtResultEntity);
        teacherCorrectHaw.setTag(R.id.tag_third, stuAnswerEntity.getStuName());
        // Both freehand and geometry drawing use red, so all correction marks share one colour.
        teacherCorrectHaw.setPenColor(QTConstants.PenColor.RED);
        teacherCorrectHaw.setGeometryPaintColor(QTConstants.PenColor.RED);
        // Resetting draw type, paint/eraser and geometry listener on each bind gives a recycled
        // view the same tool state as a new one.
        QTHandWriteViewFactor.resetHandWriteViewDrawType(teacherCorrectHaw);
        QTHandWriteViewFactor.resetHandWriteViewPaintOrEraser(teacherCorrectHaw);
        QTHandWriteViewFactor.resetHandWriteViewGeometryListener(teacherCorrectHaw);
    }


    /**
     * Same lookups as onBindCorrectScoreHolder, except that grading is done with three proofread
     * icons instead of the score view.
     */
    private void onBindHandWritingHolder(ViewHolder holder, int position) {
        final QTSortedResult.StuInfo stuInfo = mFilteredList.get(position);
        int stuPosition = stuInfo.getIndex();
        final QTStuAnswerEntity stuAnswerEntity = mQuestionEntity.getStuAnswerDataList().get(stuPosition);
        QTQuestionAnswer questionAnswer = mQuestionEntity.getQuestionContent().getAnswerFileList().get(mQuestionEntity.getSelectedIndex());
        final QTResultEntity qtResultEntity = stuAnswerEntity.getStuResultDataSparse().get(mQuestionEntity.getSelectedIndex(), new QTResultEntity());
        QTQuestionContent qtQuestionContent = mQuestionEntity.getQuestionContent();

        onBindStuName(stuAnswerEntity, holder.mPhotoTvName);
        onBindDrawingUrl(qtQuestionContent, holder.mDrawingIv, qtResultEntity.isShowAnswerImg());
        onBindExhibition(qtResultEntity, stuInfo, holder.mExhibitionTv);
        onBindStuReplyAndCorrect(qtQuestionContent.getQuestionSystemType(), stuInfo, stuAnswerEntity,
                qtResultEntity, position, holder.mStudentReplyHwBg, holder.mTeacherCorrectHWV);


        QTCorrectUtils.updateCorrectLayoutGravity(holder.mTeacherProofreadRootLl);
        // Sets the icons from the result's stored proofread value before the listener is attached,
        // so the first drawing reflects saved state.
        QTProofreadFactor.initTeacherProofreadLayout(holder.mWrongIv, holder.mHalfRightIv, holder.mRightIv, qtResultEntity);
        QTProofreadFactor.initProofreadListener(questionAnswer, qtResultEntity, true, new QTProofreadFactor.IQTProofreadListener() {
            @Override
            public void onProofreadResultChanged(byte proofreadResult, QTResultEntity qtResultEntity) {
                // Exactly one icon is drawn red and the other two gray; a code outside 1 to 3
                // changes no icon but is still recorded below.
                switch (proofreadResult) {
                    case 1: // right
                        QTProofreadFactor.initIvBackground(holder.mWrongIv, R.mipmap.qt_ic_proofread_wrong_gray);
                        QTProofreadFactor.initIvBackground(holder.mHalfRightIv, R.mipmap.qt_ic_proofread_half_right_gray);
                        QTProofreadFactor.initIvBackground(holder.mRightIv, R.mipmap.qt_ic_proofread_right_red);
                        break;
                    case 2: // wrong
                        QTProofreadFactor.initIvBackground(holder.mWrongIv, R.mipmap.qt_ic_proofread_wrong_red);
                        QTProofreadFactor.initIvBackground(holder.mHalfRightIv, R.mipmap.qt_ic_proofread_half_right_gray);
                        QTProofreadFactor.initIvBackground(holder.mRightIv, R.mipmap.qt_ic_proofread_right_gray);
                        break;
                    case 3: // half right
                        QTProofreadFactor.initIvBackground(holder.mWrongIv, R.mipmap.qt_ic_proofread_wrong_gray);
                        QTProofreadFactor.initIvBackground(holder.mHalfRightIv, R.mipmap.qt_ic_proofread_half_right_red);
                        QTProofreadFactor.initIvBackground(holder.mRightIv, R.mipmap.qt_ic_proofread_right_gray);
                        break;
                }
                // The new result and the red-display flag are stored on the StuInfo as well, so
                // the value is kept outside the view.
                stuInfo.setProofreadResult(proofreadResult);
                stuInfo.setShowProofreadRed(true);
                // Lets the host react to every proofread change, for example to refresh totals;
                // nothing is sent when no callback is set.
                if (mHandWritingProofreadClick != null) {
                    mHandWritingProofreadClick.onHandWritingProofreadClick();
                }
            }
        }, holder.mWrongIv, holder.mHalfRightIv, holder.mRightIv);

    }

    private void onBindFootHolder(FootViewHolder holder, int position) {
        // Position 0 can only be the footer when the student list is empty, so the footer is
        // hidden instead of showing a loading or end message for no rows.
        if (position == 0) {
            holder.mItemLl.setVisibility(View.GONE);
        } else {
            holder.mItemLl.setVisibility(View.VISIBLE);
        }
        //设置底部view 内容
        holder.mItemLl.getChildAt(0).setVisibility(View.GONE);
        switch (mFooterState) {
            case LOADING_MORE:
                holder.mProgressBar.setVisibility(View.VISIBLE);
                holder.tv_line1.setVisibility(View.GONE);
                holder.tv_line2.setVisibility(View.GONE);
                // Loading state shows the spinner and hides the two divider lines.
                holder.mStateTv.setText("正在加载...");
                break;
            case NO_MORE:
                holder.mProgressBar.setVisibility(View.GONE);
                holder.tv_line1.setVisibility(View.VISIBLE);
                holder.tv_line2.setVisibility(View.VISIBLE);
                // End-of-list state swaps the spinner for the two divider lines around the text.
                holder.mStateTv.setText("我是有底线的");
                break;
        }
    }

    /**
     * Runs whenever a student row scrolls back into view: the tool state of its teacher view is
     * reset again, which matters when the view is reattached without being rebound. The footer has
     * no teacher view and is skipped.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        HandWritingView teacherCorrectHwv = null;
        if (holder instanceof ViewHolder) {
            teacherCorrectHwv = ((ViewHolder) holder).mTeacherCorrectHWV;
        } else if (holder instanceof CorrectScoreViewHolder) {
            teacherCorrectHwv = ((CorrectScoreViewHolder) holder).mTeacherCorrectHWV;
        }
        if (teacherCorrectHwv != null) {
            QTHandWriteViewFactor.resetHandWriteViewDrawType(teacherCorrectHwv);
            QTHandWriteViewFactor.resetHandWriteViewPaintOrEraser(teacherCorrectHwv);
            QTHandWriteViewFactor.resetHandWriteViewGeometryListener(teacherCorrectHwv);
            if (QTUtils.IS_DEBUG) {
                // Debug logging relies on the tags from onBindStuReplyAndCorrect, so it runs only
                // for views bound through that method.
                int position = (Integer) teacherCorrectHwv.getTag(R.id.tag_first);
                QTLogUtils.i(TAG, "name : [" + ((String) teacherCorrectHwv.getTag(R.id.tag_third)) + "]; strokes : [" + teacherCorrectHwv.getStrokes() + "]; position : [" + position + "].");
            }
        }
    }


    /**
     * Saves the teacher's strokes into the result entity tagged during binding, so corrections
     * survive when a row scrolls off and its views are reused for another student.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        HandWritingView teacherCorrectHwv = null;
        if (holder instanceof ViewHolder) {
            teacherCorrectHwv = ((ViewHolder) holder).mTeacherCorrectHWV;
        } else if (holder instanceof CorrectScoreViewHolder) {
            teacherCorrectHwv = ((CorrectScoreViewHolder) holder).mTeacherCorrectHWV;
        }
        if (teacherCorrectHwv != null) {
            QTResultEntity qtResultEntity = (QTResultEntity) teacherCorrectHwv.getTag(R.id.tag_second);
            // The entity written here is the same object the bind looked up, so the strokes end up
            // wherever that object is held.
            qtResultEntity.setTchCorrect(teacherCorrectHwv.getStrokes());
            if (QTUtils.IS_DEBUG) {
                int position = (Integer) teacherCorrectHwv.getTag(R.id.tag_first);
                QTLogUtils.i(TAG, "name : [" + ((String) teacherCorrectHwv.getTag(R.id.tag_third)) + "]; strokes : [" + teacherCorrectHwv.getStrokes() + "]; position : [" + position + "].");
            }
        }
    }


    /**
     * Holder for score-style rows; the grading widget is a CorrectScoreView instead of proofread
     * icons.
     */
    static class CorrectScoreViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mItemLl;
        TextView mPhotoTvName;
        TextView mExhibitionTv;
        HandWritingView mStudentReplyHwBg;
        HandWritingView mTeacherCorrectHWV;

        ImageView mDrawingIv;
        CorrectScoreView mCsv;

        CorrectScoreViewHolder(View itemView) {
            super(itemView);
            mItemLl = itemView.findViewById(R.id.qt_item_content_ll);
            mPhotoTvName = itemView.findViewById(R.id.qt_stu_name_tv);
            mStudentReplyHwBg = itemView.findViewById(R.id.qt_student_reply_hwv_bg);
            // Handwriting input is closed on the student view, so only the teacher view above it
            // accepts strokes.
            mStudentReplyHwBg.closeHandWrite();
            mTeacherCorrectHWV = itemView.findViewById(R.id.qt_hand_writing_hwv);
            mExhibitionTv = itemView.findViewById(R.id.qt_exhibition_tv);

            mDrawingIv = itemView.findViewById(R.id.qt_drawing_img);
            // The answer image is capped at twice the default science height and at the screen
            // width; adjustViewBounds keeps its aspect ratio within those limits.
            mDrawingIv.setMaxHeight(QTHandWriteViewFactor.sDefScienceHeight * 2);
            mDrawingIv.setMaxWidth(XHScreenUtil.getScreenWidth());
            mDrawingIv.setAdjustViewBounds(true);

            mCsv = itemView.findViewById(R.id.qt_csv);
        }
    }

    /**
     * Holder for icon-style rows; the half-right icon comes from the inflated layout, which
     * differs for question type 3.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mItemRootView;
        TextView mPhotoTvName;
        TextView mExhibitionTv;
        HandWritingView mStudentReplyHwBg;
        HandWritingView mTeacherCorrectHWV;
        LinearLayout mTeacherProofreadRootLl;
        ImageView mWrongIv;
        ImageView mHalfRightIv;
        ImageView mRightIv;
        ImageView mDrawingIv;

        ViewHolder(View itemView) {
            super(itemView);
            mItemRootView = itemView.findViewById(R.id.qt_item_content_fl);
            mPhotoTvName = itemView.findViewById(R.id.qt_stu_name_tv);
            mExhibitionTv = itemView.findViewById(R.id.qt_exhibition_tv);
            mStudentReplyHwBg = itemView.findViewById(R.id.qt_student_reply_hwv_bg);
            // Same read-only setting as in CorrectScoreViewHolder.
            mStudentReplyHwBg.closeHandWrite();
            mTeacherCorrectHWV = itemView.findViewById(R.id.qt_hand_writing_hwv);

            mTeacherProofreadRootLl = itemView.findViewById(R.id.qt_teacher_proofread_root_ll);
            mWrongIv = itemView.findViewById(R.id.qt_proofread_wrong_iv);
            mHalfRightIv = itemView.findViewById(R.id.qt_proofread_half_right_iv);
            mRightIv = itemView.findViewById(R.id.qt_proofread_right_iv);
            mDrawingIv = itemView.findViewById(R.id.qt_drawing_img);
            // Same size limits for the answer image as in CorrectScoreViewHolder.
            mDrawingIv.setMaxHeight(QTHandWriteViewFactor.sDefScienceHeight * 2);
            mDrawingIv.setMaxWidth(XHScreenUtil.getScreenWidth());
            mDrawingIv.setAdjustViewBounds(true);


        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holder for the single footer row; which views are shown depends on mFooterState at bind
     * time.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_line1;
        private TextView tv_line2;
        private ProgressBar mProgressBar;
        private TextView mStateTv;
        private LinearLayout mItemLl;

        FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.qt_progressbar);
            mStateTv = itemView.findViewById(R.id.foot_view_item_tv);
            mItemLl = itemView.findViewById(R.id.qt_load_more_ll);
            tv_line1 = itemView.findViewById(R.id.tv_line1);
            tv_line2 = itemView.findViewById(R.id.tv_line2);
        }
    }

    /**
     * Takes LOADING_MORE or NO_MORE; every row is rebound even though only the footer depends on
     * this value.
     */
    public void changeState(int state) {
        mFooterState = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row is always counted for the footer, so the count is never below 1.
        return mFilteredList.size() + 1;
    }

    /**
     * Called after each proofread icon change and passed on to CorrectScoreView.onBindData, so the
     * host hears about grading changes in both row styles.
     */
    public interface IOnHandWritingProofreadClick {
        void onHandWritingProofreadClick();
    }
}
