/*
 * A drop-down popup menu of actions on one question topic, where each tap is reported to a single
 * callback together with the stored topic id. The setters only record flags and show() applies
 * them: on the anchor's message queue it sets which rows are visible, measures the content to size
 * the window, gives the last visible row the bottom background when the area controls are hidden,
 * and drops down under the anchor. onClick turns the tapped view into a QuestionMoreMenuType code,
 * and every tap except the two area buttons dismisses the popup. The flags are read only when the
 * posted work runs, so a change takes effect on the next show().
 */
package com.xh.acldtch.module.book.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.fragment.app.FragmentActivity;

import com.xh.acldtch.R;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.dialogs.BaseCustomDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class QuestionMoreMenuPopu extends PopupWindow implements View.OnClickListener {
    private final Context mContext;
    private final View mRootView;
    /**
     * Bound once in the constructor from the inflated layout, and never rebound afterwards.
     */
    private final TextView tvSaveTo, tvCollect, tvCancelCollect, tvReportError, tvSaveToAlbum, tvChangeAnswer;
    private final View viewChangeAnswer;
    private final View viewSaveToLine;
    private final View viewCancelCollectLine, viewCollectLine;
    // 是否显示取消收藏
    private boolean isShowCancelCollect;
    // 是否显示收藏
    private boolean isShowCollect = true;
    /**
     * Defaults to false, so unless showQuestionArea(true) is called the area row stays hidden and
     * show() runs the last-row background pass.
     */
    private boolean isShowArea = false;
    /**
     * Defaults to false, which keeps the change-answer row and its separator hidden.
     */
    private boolean showChangeAnswer = false;
    private ImageView ivAddArea, ivDeleteArea;
    private LinearLayout llquestionArea;
    private LinearLayout contentLayout;

    /**
     * Only toggles tvSaveToAlbum's visibility, with no separator line, and it is read in show().
     */
    public void setShowSaveToAlbum(boolean showSaveToAlbum) {
        isSaveToAlbum = showSaveToAlbum;
    }

    /**
     * Defaults to true, so the save-to-album row is visible unless it is turned off.
     */
    private boolean isSaveToAlbum = true;

    public void setShowSaveTo(boolean showSaveTo) {
        isSaveTo = showSaveTo;
    }

    /**
     * Defaults to true, so the save-to row is visible unless setShowSaveTo(false) is called.
     */
    private boolean isSaveTo = true;

    /**
     * 是否显示举报错误
     * isShowReport--->true就显示
     * isShowReport--->false就不显示
     */
    private boolean isShowReport = true;
    /**
     * Shown only when isShowSaveOrDel is true, and tapping it goes through the delete branch in
     * onClick.
     */
    private TextView tvDelete;

    // 显示或删除隐藏
    public boolean isShowSaveOrDel;
    /**
     * Its visibility is kept the same as tvDelete's in show().
     */
    private View deleteLine;
    /**
     * Passed unchanged as the first argument of every callback, and the constructor overwrites it
     * with its argument, which may be null.
     */
    private String mTopicId = "";
    private OnClickMoreMenuCallback mOnClickMenuCallback = null;

    /**
     * The callback and topic id are stored before inflation. Inflating against a throwaway
     * FrameLayout with attachToRoot false resolves the root's XML layout params without attaching
     * the view anywhere.
     */
    public QuestionMoreMenuPopu(Context context, String topicId, OnClickMoreMenuCallback onClickMoreMenuCallback) {
        this.mContext = context;
        setOnClickMoreMenuCallback(onClickMoreMenuCallback);
        setTopicId(topicId);
        mRootView = LayoutInflater.from(context).inflate(R.layout.popu_question_more_menu, new FrameLayout(context), false);
        tvSaveTo = CommonUtil.findView(mRootView, R.id.tvSaveTo);
        viewSaveToLine= CommonUtil.findView(mRootView, R.id.viewSaveToLine);
        tvSaveToAlbum = CommonUtil.findView(mRootView, R.id.tvSaveToAlbum);
        tvCollect = CommonUtil.findView(mRootView, R.id.tvCollect);
        tvCancelCollect = CommonUtil.findView(mRootView, R.id.tvCancelCollect);
        viewCancelCollectLine = CommonUtil.findView(mRootView, R.id.viewCancelCollectLine);
        viewCollectLine = CommonUtil.findView(mRootView, R.id.viewCollectLine);
        tvReportError = CommonUtil.findView(mRootView, R.id.tvReportError);
        tvDelete = CommonUtil.findView(mRootView, R.id.tvDelete);
        deleteLine = CommonUtil.findView(mRootView, R.id.viewDeleteLine);
        ivAddArea = CommonUtil.findView(mRootView, R.id.iv_jia);
        ivDeleteArea = CommonUtil.findView(mRootView, R.id.iv_jian);
        llquestionArea = CommonUtil.findView(mRootView, R.id.ll_question_area);
        contentLayout = CommonUtil.findView(mRootView, R.id.ll_content);
        viewChangeAnswer = CommonUtil.findView(mRootView, R.id.viewChangeLine);
        tvChangeAnswer = CommonUtil.findView(mRootView, R.id.tv_question_change_answer);
        setContentView(mRootView);
        // Being outside-touchable and focusable, with a non-null background set below, lets a tap
        // outside the popup dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
        // A ColorDrawable with color 0 is fully transparent, so only the layout's own backgrounds
        // are seen.
        setBackgroundDrawable(new ColorDrawable(0));
        // These WRAP_CONTENT values are placeholders, because show() replaces both with the
        // measured size of the content.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        tvSaveTo.setOnClickListener(this);
        tvSaveToAlbum.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        tvReportError.setOnClickListener(this);
        tvCancelCollect.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        ivAddArea.setOnClickListener(this);
        ivDeleteArea.setOnClickListener(this);
        tvChangeAnswer.setOnClickListener(this);
    }


    /**
     * Stored only, and show() reads it to toggle the cancel-collect row and its separator line
     * together.
     */
    public void setShowCancelCollect(boolean isShowCancelCollect) {
        this.isShowCancelCollect = isShowCancelCollect;
    }


    /**
     * Stored only, and show() reads it to toggle the collect row and its separator line together.
     */
    public void setShowCollect(boolean isShowCollect) {
        this.isShowCollect = isShowCollect;
    }

    public void setShowReport(boolean isShowReport) {
        this.isShowReport = isShowReport;
    }

    /**
     * In show() this flag controls the delete row and its line.
     */
    public void setShowSaveOrDel(boolean isShowSaveOrDel) {
        this.isShowSaveOrDel = isShowSaveOrDel;
    }

    /**
     * Besides showing or hiding the area row, this flag decides whether show() applies the bottom
     * background to the last visible row.
     */
    public void showQuestionArea(boolean showArea) {
        this.isShowArea = showArea;
    }

    public void setShowChangeAnswer(boolean showChangeAnswer) {
        this.showChangeAnswer = showChangeAnswer;
    }

    /**
     * Can retarget an existing popup, because each callback reads mTopicId at the moment of the
     * tap.
     */
    public void setTopicId(String topicId) {
        this.mTopicId = topicId;
    }

    public void setOnClickMoreMenuCallback(OnClickMoreMenuCallback callback) {
        this.mOnClickMenuCallback = callback;
    }

    /**
     * The work is posted to the anchor's queue and runs later on the UI thread, so show() returns
     * before the popup exists.
     */
    public void show(final View anchor) {
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (isSaveToAlbum) {
                    tvSaveToAlbum.setVisibility(View.VISIBLE);
                } else {
                    tvSaveToAlbum.setVisibility(View.GONE);
                }

                if (isSaveTo) {
                    tvSaveTo.setVisibility(View.VISIBLE);
                } else {
                    tvSaveTo.setVisibility(View.GONE);
                }

                if (isShowCancelCollect) {
                    tvCancelCollect.setVisibility(View.VISIBLE);
                    viewCancelCollectLine.setVisibility(View.VISIBLE);
                } else {
                    tvCancelCollect.setVisibility(View.GONE);
                    viewCancelCollectLine.setVisibility(View.GONE);
                }
                if (isShowSaveOrDel) {
                    tvDelete.setVisibility(View.VISIBLE);
                    deleteLine.setVisibility(View.VISIBLE);
                } else {
                    tvDelete.setVisibility(View.GONE);
                    deleteLine.setVisibility(View.GONE);
                }

                if (isShowCollect) {
                    tvCollect.setVisibility(View.VISIBLE);
                    viewCollectLine.setVisibility(View.VISIBLE);
                } else {
                    tvCollect.setVisibility(View.GONE);
                    viewCollectLine.setVisibility(View.GONE);
                }

                if (isShowReport) {
                    tvReportError.setVisibility(View.VISIBLE);
                } else {
                    tvReportError.setVisibility(View.GONE);
                }
                if (isShowArea) {
                    llquestionArea.setVisibility(View.VISIBLE);
                } else {
                    llquestionArea.setVisibility(View.GONE);
                }

                if (showChangeAnswer) {
                    tvChangeAnswer.setVisibility(View.VISIBLE);
                    viewChangeAnswer.setVisibility(View.VISIBLE);
                } else {
                    tvChangeAnswer.setVisibility(View.GONE);
                    viewChangeAnswer.setVisibility(View.GONE);
                }

                // Passing 0 for both specs is MeasureSpec UNSPECIFIED, so the content reports its
                // natural size. This runs after the visibility changes, so GONE rows add no
                // height; with two rows hidden, for example, the window comes out shorter by their
                // heights.
                mRootView.measure(0, 0);
                // 设置宽高，需要在xml显示前获取宽高并赋值。
                setWidth(mRootView.getMeasuredWidth());
                setHeight(mRootView.getMeasuredHeight());
                // 显示前处理
                mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }
                });
                // When the area row is shown, no row gets the bottom background here.
                if (!isShowArea) {
                    setLastChildBack();
                }
                // Placed below the anchor, aligned to its bottom-left corner.
                showAsDropDown(anchor);
            }
        });
    }

    /**
     * Walks contentLayout's children from last to first, skipping the area row, viewHeightLine and
     * null children, and gives the first VISIBLE one the bottom-click background. For example, if
     * the last two children are the area row and a GONE report row, the child third from the end
     * is the one that gets it.
     */
    private void setLastChildBack() {
        if (contentLayout != null) {
            for (int i = contentLayout.getChildCount() - 1; i >= 0; i--) {
                View childAt = contentLayout.getChildAt(i);
                boolean endPoint = false;
                if (childAt != null) {
                    if (childAt.getId() == R.id.ll_question_area || childAt.getId() == R.id.viewHeightLine) {
                        continue;
                    }
                    if (childAt.getVisibility() == View.VISIBLE) {
                        endPoint = true;
                    }

                }
                if (endPoint) {
                    childAt.setBackgroundResource(R.drawable.pop_back_click_bottom);
                    break;
                }

            }
        }
    }

    /**
     * Each case null-checks the callback separately, and an id that matches no case falls through
     * to the dismiss check alone.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSaveTo:
                if (mOnClickMenuCallback != null) {
                    mOnClickMenuCallback.onClickMoreMenu(mTopicId, QuestionMoreMenuType.SAVE_TO);
                }
                break;

            case R.id.tvCollect:
                if (mOnClickMenuCallback != null) {
                    mOnClickMenuCallback.onClickMoreMenu(mTopicId, QuestionMoreMenuType.COLLECT);
                }
                break;

            case R.id.tvReportError:
                if (mOnClickMenuCallback != null) {
                    mOnClickMenuCallback.onClickMoreMenu(mTopicId, QuestionMoreMenuType.REPORT_ERROR);
                }
                break;

            case R.id.tvCancelCollect:
                if (mOnClickMenuCallback != null) {
                    mOnClickMenuCallback.onClickMoreMenu(mTopicId, QuestionMoreMenuType.CANCEL_COLLECT);
                }
                break;
            case R.id.tvDelete:

                // With a FragmentActivity context the DELETE callback fires only after the user confirms
                // in the dialog, but the popup is dismissed at once in both cases. Any other
                // context sends DELETE without asking.
                if (mContext instanceof FragmentActivity) {
                    CommonUtil.showNoTitleTipDialog(((FragmentActivity) mContext), R.string.dialog_delete_topic_text, R.string.dialog_confirm_delete, R.color.red_f83f40, R.string.cancel, R.color.gray, new BaseCustomDialog.DialogCommonListener() {
                        @Override
                        public void onClickConfirm() {
                            if (mOnClickMenuCallback != null) {
                                mOnClickMenuCallback.onClickMoreMenu(mTopicId, QuestionMoreMenuType.DELETE);
                            }
                        }
                    });
                } else {
                    if (mOnClickMenuCallback != null) {
                        mOnClickMenuCallback.onClickMoreMenu(mTopicId, QuestionMoreMenuType.DELETE);
                    }
                }
                break;
            case R.id.iv_jia:
                if (mOnClickMenuCallback != null) {
                    mOnClickMenuCallback.onClickMoreMenu(mTopicId, QuestionMoreMenuType.ADD_AREA);
                }
                break;
            case R.id.iv_jian:
                if (mOnClickMenuCallback != null) {
                    mOnClickMenuCallback.onClickMoreMenu(mTopicId, QuestionMoreMenuType.LESS_AREA);
                }
                break;
            case R.id.tv_question_change_answer:
                if (mOnClickMenuCallback != null) {
                    mOnClickMenuCallback.onClickMoreMenu(mTopicId, QuestionMoreMenuType.CHANGE_CHOICE_ANSWER);
                }
                break;

            case R.id.tvSaveToAlbum:
                if (mOnClickMenuCallback != null) {
                    mOnClickMenuCallback.onClickMoreMenu(mTopicId, QuestionMoreMenuType.SAVE_TO_ALBUM);
                }
                break;

            default:
                break;
        }
        // Taps on the add and remove area buttons leave the popup open so they can be pressed
        // several times in a row, while every other id, including an unmatched one, dismisses it.
        if (v.getId() != R.id.iv_jia && v.getId() != R.id.iv_jian) {
            dismiss();
        }
    }

    /**
     * Source-only IntDef, so lint can check ints passed where the annotation is applied; the codes
     * run from 1 to 9, and the order of the list has no effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {QuestionMoreMenuType.SAVE_TO,
            QuestionMoreMenuType.COLLECT,
            QuestionMoreMenuType.CANCEL_COLLECT,
            QuestionMoreMenuType.REPORT_ERROR,
            QuestionMoreMenuType.DELETE,
            QuestionMoreMenuType.SAVE_TO_ALBUM,
            QuestionMoreMenuType.ADD_AREA,
            QuestionMoreMenuType.CHANGE_CHOICE_ANSWER,
            QuestionMoreMenuType.LESS_AREA
    })
    public @interface QuestionMoreMenuType {
        int SAVE_TO = 1;
        int COLLECT = 2;
        int REPORT_ERROR = 3;
        int CANCEL_COLLECT = 4;
        int DELETE = 5;
        int SAVE_TO_ALBUM = 6;
        int ADD_AREA = 7;
        int LESS_AREA = 8;
        int CHANGE_CHOICE_ANSWER = 9;
    }


    /**
     * menuType is a plain int here rather than one annotated with QuestionMoreMenuType, so lint
     * does not check callers of this method.
     */
    public interface OnClickMoreMenuCallback {
        void onClickMoreMenu(String topicId, int menuType);
    }


}
