/*
 * Icon showing a review result. A click asks the listener for the next result, passing the current
 * one, and redraws with the answer.
 */
package com.xh.questiontype.core.span;

import android.widget.TextView;

import com.xh.questiontype.core.IStemSpanClickListener;
import com.xh.questiontype.core.base.XHTagHandler;
import com.xh.questiontype.utils.BitmapUtils;

public class XHProofreadResultSpan<T extends XHTagHandler> extends XHAlignCenterImageSpan<T> {

    /**
     * 批阅结果
     */
    private byte mProofreadResult;

    public byte getProofreadResult() {
        return mProofreadResult;
    }

    public void setProofreadResult(byte proofreadResult) {
        this.mProofreadResult = proofreadResult;
    }

    public XHProofreadResultSpan(int containerId, boolean canEdit, T tagHandler) {
        super(containerId, canEdit, tagHandler);
    }

    @Override
    public void onClick(TextView tv, int x, int y) {
        IStemSpanClickListener clickListener = getSpanClickListener();
        if (clickListener != null) {
            // Without a listener the click leaves both the result and the icon unchanged.
            byte newResult = clickListener.onProofreadResultClick(mProofreadResult, getIndex());
            updateProofreadResultDrawable(newResult);
        }
    }

    /**
     * 更新批阅结果
     */
    public void updateProofreadResultDrawable(byte result) {
        float scale = t.getImgScale();
        // Stored before the drawable is replaced, so getProofreadResult always matches the icon
        // shown.
        setProofreadResult(result);
        setDrawable(BitmapUtils.createStemProofreadResultDrawable(result, scale, scale));
    }
}
