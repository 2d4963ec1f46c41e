/*
 * A handwriting-capable RecyclerView that hosts an AllCorrectQuestionAdapter for correcting
 * answers. The first setData call builds the layout manager and adapter, and later calls push new
 * data into the same adapter. Most other methods do nothing until that adapter exists, and
 * setAdapter is blocked. Scroll and fling events drive the adapter's scrolling flag, pen and
 * eraser settings are forwarded to it, and visible handwriting holders save their data on detach.
 */
package com.xh.acldtch.module.answersheet.ui.impl;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.xh.acldlib.base.RecyclerViewHandWriting;
import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.answersheet.adapter.AllCorrectQuestionAdapter;
import com.xh.acldtch.module.answersheet.adapter.ChoiceAdapter;
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean;
import com.xh.acldtch.module.answersheet.bean.SheetStuTopicCombinationBean;
import com.xh.acldtch.module.answersheet.callback.SheetExcellentListener;
import com.xh.acldtch.module.answersheet.common.CorrectUtilsType;
import com.xh.acldtch.module.answersheet.holder.AllCorrectRecordingHolder;
import com.xh.acldtch.module.answersheet.holder.AllCorrectShortAnswerHolder;
import com.xh.acldtch.module.answersheet.holder.BlankQuestionHandInputHolder;
import com.xh.acldtch.module.work.utils.DividerItemDecoration;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class CorrectRecyclerView extends RecyclerViewHandWriting {

    /**
     * Minimum vertical delta, per onScrolled call, that counts as fast scrolling. For example, dy
     * of -200 counts because the absolute value is taken, while dy of 40 does not.
     */
    private static final int LIMIT = 150;

    private AllCorrectQuestionAdapter adapter;

    /**
     * Holds the last value from setData or setEnableWriteScore so it can be passed to the adapter.
     */
    private boolean isEnableWriteScore = false;

    /**
     * Stored so that an adapter created after setCorrectArea still receives the area.
     */
    private int correctArea = 0;

    /**
     * One shared instance, so the add and remove calls act on the same decoration. It is present
     * only for keyboard-input completion questions.
     */
    private final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(1, R.color.yzy_f5f5f5);

    public CorrectRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CorrectRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CorrectRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
    }

    /**
     * Latched true by any fast step, so the idle handler still clears the adapter's flag after
     * slower steps have followed.
     */
    private boolean scrolled = false;

    @Override
    protected void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (adapter != null) {
            // Each call overwrites the adapter's flag, so a slow step after a fast one sets it
            // back to false.
            boolean scrolling = Math.abs(dy) >= LIMIT;
            if (scrolling) scrolled = true;
            adapter.setScrolling(scrolling);
        }
    }

    @Override
    protected void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Only the transition to idle resets the state. The adapter is touched only when it is
        // flagged or a fast step was latched.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (this.adapter != null && (adapter.isScrolling() || scrolled)) {
                scrolled = false;
                this.adapter.setScrolling(false);
            }
        }
    }

    /**
     * Sets mMaxFlingVelocity by reflection, printing and ignoring any failure. It then marks the
     * adapter as scrolling when the vertical fling velocity reaches the given value. Returning
     * false leaves the normal fling handling in place.
     */
    private void setMaxFlingVelocity(int velocity) {
        try {
            Field field = getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(this, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setOnFlingListener(new OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if(adapter != null) {
                    adapter.setScrolling(velocityY >= velocity);
                }
                return false;
            }
        });
    }

    @Override
    public final void setAdapter(Adapter adapter) {
        // The adapter must come from setData, which installs it through super.setAdapter.
        throw new UnsupportedOperationException("不支持直接setAdapter,使用setData方法设置数据");
    }

    public AllCorrectQuestionAdapter getAdapter() {
        return adapter;
    }

    /**
     * Only the first call applies the layout manager, paint state, listeners and small-topic flag.
     * Later calls refresh the answer data and display settings but keep the original listeners and
     * forceEdit.
     */
    public void setData(Map<String, SheetStuTopicCombinationBean> combinationBeanMap,
                        boolean isCurrent,
                        SheetQuestionType sheetQuestionType,
                        ScanTopicsRequestBean topicsRequestBean,
                        List<ItemEntity> allStuRowBeans,
                        boolean isSupportSmallTopic,
                        ChoiceAdapter.OnCorrectNameClickListener onCorrectNameClickListener,
                        int columnNum, int k, Point point, boolean forceEdit, String standardAnswer, boolean canErase,
                        AllCorrectQuestionAdapter.OnCallbackCorrectDataListener correctDataListener, SheetExcellentListener sheetExcellentListener) {
        this.isEnableWriteScore = isCurrent;
        if (this.adapter == null) {
            setLayoutManager(new LinearLayoutManager(getContext()));
            RecyclerView.ItemAnimator itemAnimator = getItemAnimator();
            // With change animations off, item updates rebind in place instead of cross-fading.
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }

            if (sheetQuestionType == SheetQuestionType.COMPLETION_KEYBOARD) {
                addItemDecoration(dividerItemDecoration);
            }else{
                removeItemDecoration(dividerItemDecoration);
            }

            //是否应当画线
            boolean isEraser = false;
            DrawType drawType = DrawType.CURVE;
            // paintsView may be null, in which case the adapter starts with a curve pen rather
            // than the eraser.
            if (this.paintsView != null) {
                DrawType currentDrawType = this.paintsView.getCurrentDrawType();
                Boolean b = this.paintsView.currentIsEraser();
                // A null eraser state counts as not erasing.
                isEraser = b != null ? b: false;
                if (currentDrawType != null) {
                    drawType = currentDrawType;
                }
            }

            this.adapter = new AllCorrectQuestionAdapter(this.getContext(), paintsView, forceEdit);

            // Paint type 0 is passed for drawing and 1 for erasing.
            if(!isEraser) {
                this.adapter.setPaints(0, drawType);
            }else {
                adapter.setPaints(1, drawType);
            }

            adapter.setIgnoreLetter(canErase);
            adapter.setPoint(point);
            adapter.setSurportSmallTopic(isSupportSmallTopic);
            adapter.setTopicBean(topicsRequestBean);
            adapter.setAnswer(standardAnswer);
            adapter.setSpanParams(columnNum, k);
            adapter.setAllStuRowBeans(allStuRowBeans);
            adapter.setOnCorrectNameClickListener(onCorrectNameClickListener);
            adapter.setSheetExcellentListener(sheetExcellentListener);
            adapter.setOnCallbackCorrectDataListener(correctDataListener);
            adapter.setEnableWriteScore(this.isEnableWriteScore);
            adapter.setCorrectArea(this.correctArea);
            adapter.setCombinationBeanMap(combinationBeanMap);
            // This must follow adapter creation, because setPaintsListener does nothing while
            // adapter is null.
            this.setPaintsListener(paintsView);
            // Goes to the parent class directly, because this class's setAdapter override always
            // throws.
            super.setAdapter(adapter);
        } else {
            // In the reuse path, the decoration is changed to suit the new question type.
            if(sheetQuestionType != SheetQuestionType.COMPLETION_KEYBOARD) {
                removeItemDecoration(dividerItemDecoration);
            }else {
                addItemDecoration(dividerItemDecoration);
            }
            adapter.setIgnoreLetter(canErase);
            adapter.setPoint(point);
            adapter.setAnswer(standardAnswer);
            adapter.setCombinationBeanMap(combinationBeanMap);
            adapter.setTopicBean(topicsRequestBean);
            adapter.setCorrectArea(correctArea);
            adapter.setEnableWriteScore(this.isEnableWriteScore);
            adapter.setSpanParams(columnNum, k);
            adapter.setAllStuRowBeans(allStuRowBeans);
        }
    }

    public void setEnableWriteScore(boolean isEnable) {
        this.isEnableWriteScore = isEnable;
        if (adapter != null) {
            adapter.setEnableWriteScore(isEnable);
            // A full rebind is needed so every visible holder picks up the new setting.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Saves after the parent's detach work. Only children still attached are visited.
        onSaveHandWriting();
    }

    @Override
    protected void setPaintsListener(HandWritingView.IGeometryViewListener paintsListener) {
        if (adapter != null) {
            adapter.setGeometryListener(paintsListener);
        }
    }

    @Override
    protected void setPaints(int type, DrawType drawType, float... size) {
        if (adapter != null) {
            adapter.setPaints(type, drawType, size);
        }
    }

    @Override
    protected void onSaveHandWriting() {
        // Only holders of the three handwriting types save data, and other holders are skipped.
        int childCount = this.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child == null) continue;
                RecyclerView.ViewHolder viewHolder = getChildViewHolder(child);
                if (viewHolder instanceof AllCorrectShortAnswerHolder) {
                    ((AllCorrectShortAnswerHolder) viewHolder).saveHandData();
                } else if (viewHolder instanceof BlankQuestionHandInputHolder) {
                    ((BlankQuestionHandInputHolder) viewHolder).saveHandData();
                } else if (viewHolder instanceof AllCorrectRecordingHolder){
                    ((AllCorrectRecordingHolder) viewHolder).saveHandData();
                }
            }
        }
    }

    public void updateData(CorrectUtilsType correctUtilsType) {
        if (adapter != null) {
            adapter.updateData(correctUtilsType);
        }
    }

    public void updateStudentExhibition(int topicNo, int sonQuestionIndex, int threeIndex, int fourIndex, long studentId, boolean exhibit,
                                        String tabletName) {
        if(adapter != null){
            adapter.updateStudentExhibition(topicNo, sonQuestionIndex, threeIndex, fourIndex, studentId, exhibit, tabletName);
        }
    }

    public boolean isHaveData(){
        // Counts attached child views, not adapter items, so it returns false before the first
        // layout even when data is set.
        return getChildCount() > 0;
    }

    public void setCorrectArea(int correctArea) {
        this.correctArea = correctArea;
        if (adapter != null) {
            this.adapter.setCorrectArea(this.correctArea);
            // Rebinds every row so the new area takes effect in the visible holders.
            this.adapter.notifyDataSetChanged();
        }
    }
}
