package com.xh.acldlib.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.acldtch.widget.RecyclerViewExtV4;
import com.xh.acldlib.paints.PaintsView;

/**
 * A list whose rows hold handwriting areas. It follows the correction tool bar it is given
 * ({@link #setPaintsView}): each pen, eraser or geometry change reaches {@link #setPaints}, which the
 * subclasses hand on to their adapter; scrolling reaches {@link #onScrolled(RecyclerView, int, int)} and
 * {@link #onScrollStateChanged(RecyclerView, int)}. As {@link RecyclerViewExtV4}, it leaves
 * the pen's input to the writing rows while a finger's move scrolls.
 */
public class RecyclerViewHandWriting extends RecyclerViewExtV4 implements PaintsView.OnDrawTypeChangeListener {

    protected PaintsView paintsView;

    public RecyclerViewHandWriting(@NonNull Context context) {
        super(context);
        init();
    }

    public RecyclerViewHandWriting(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerViewHandWriting(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerViewHandWriting.this.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                RecyclerViewHandWriting.this.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /** Follows this tool bar from now on; its geometry listener goes to the rows. */
    public void setPaintsView(PaintsView paintsView) {
        if (this.paintsView != null) {
            this.paintsView.removeOnDrawTypeChangeListener(this);
        }
        this.paintsView = paintsView;
        if (paintsView != null) {
            paintsView.addOnDrawTypeChangeListener(this);
        }
        setPaintsListener(paintsView);
    }

    @Override
    public void onDrawTypeChange(int actionType, DrawType drawType, Boolean isSavedGeometry, float... colorAndThickness) {
        setPaints(actionType, drawType, colorAndThickness);
    }

    /** The pen of the rows: {@link HandWritingView#ACTION_TYPE_WRITE} or {@link HandWritingView#ACTION_TYPE_RUBBER}. */
    protected void setPaints(int type, DrawType drawType, float... param) {
    }

    protected void setPaintsListener(HandWritingView.IGeometryViewListener listener) {
    }

    /** Keeps the handwriting of the rows on screen. */
    protected void onSaveHandWriting() {
    }

    protected void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
    }

    protected void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
    }
}
