package com.xh.questiontype;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelnotor.xh_handwriting.HandWritingView;

/**
 * The stem part of a question view. It keeps the height wished for the stem's writing area, and
 * tells a bound scene bridge when the stem changes.
 */
public class QTStemView extends FrameLayout {
    private ISceneBridgeListener mBridge;
    private int mWishHeight;

    public QTStemView(Context context) {
        this(context, null);
    }

    public QTStemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindSceneBridge(ISceneBridgeListener bridge) {
        mBridge = bridge;
    }

    /** The writing area of the stem is at least height px (0: as the stem needs). */
    public void setStemHwWishHeight(int height) {
        mWishHeight = Math.max(0, height);
        HandWritingView hw = findViewById(R.id.qt_stem_hw);
        if (hw != null) {
            hw.setMinimumHeight(mWishHeight);
            hw.requestLayout();
        }
    }

    public int getStemHwWishHeight() {
        return mWishHeight;
    }

    void notifyStemChanged(View stem) {
        if (mBridge == null) {
            return;
        }
        View stemRoot = findViewById(R.id.qt_stem_fl);
        if (stemRoot instanceof FrameLayout && ((FrameLayout) stemRoot).getChildCount() > 0
                && ((FrameLayout) stemRoot).getChildAt(0) instanceof IStemView) {
            mBridge.bindStem((IStemView) ((FrameLayout) stemRoot).getChildAt(0));
        }
    }

    public void notifyIndexChanged(int lastIndex, int currentIndex) {
        if (mBridge != null) {
            mBridge.change(lastIndex, currentIndex);
        }
    }
}
