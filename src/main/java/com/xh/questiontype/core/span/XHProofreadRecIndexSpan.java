/*
 * Review-record index icons, with at most one selected at a time, tracked by the tag handler. A
 * click notifies the listener. The span then switches itself to the selected icon and returns the
 * previously selected span to its undone or finished icon.
 */
package com.xh.questiontype.core.span;

import androidx.annotation.NonNull;
import android.widget.TextView;

import com.xh.questiontype.core.IStemSpanClickListener;
import com.xh.questiontype.core.xhtag.XHTagAnswer;
import com.xh.questiontype.utils.BitmapUtils;

/**
 * 批阅记录索引
 *
 * @param <T> TagHandler
 */
public class XHProofreadRecIndexSpan<T extends XHTagAnswer> extends XHAlignCenterImageSpan<T> {

    public XHProofreadRecIndexSpan(int index, @NonNull T tagHandler) {
        // These spans are always created clickable.
        super(index, true, tagHandler);
    }

    @Override
    public void onClick(TextView tv, int x, int y) {
        IStemSpanClickListener clickListener = getSpanClickListener();
        if (clickListener != null) {
            clickListener.onProofreadRecClick(getIndex());
        }
        updateSelectedDrawable();
    }

    @Override
    public void updateSelectedDrawable() {
        float imgScale = t.getImgScale();

        // 恢复原来选中的记录
        XHAlignCenterImageSpan curSelectSpan = t.getCurSelectedImageSpan();
        if (curSelectSpan != null) {
            int curSelectedIndex = curSelectSpan.getIndex();
            // 防止重复选中
            if (curSelectedIndex == getIndex()) {
                return;
            }
            // The old selection gets its plain icon back: the undone image if it is not yet
            // reviewed, otherwise the finished image showing its index.
            if (t.isUnProofread(curSelectedIndex)) {
                curSelectSpan.setDrawable(BitmapUtils.createRecIndexUndoDrawable(imgScale, imgScale));
            } else {
                curSelectSpan.setDrawable(BitmapUtils.createRecIndexFinishedDrawable((curSelectedIndex),
                        imgScale, imgScale));
            }
        }

        setDrawable(BitmapUtils.createRecIndexSelectedDrawable(getIndex(), imgScale, imgScale));
        // Registering this span makes it the one the next selection will restore.
        t.setCurSelectedImageSpan(this);
    }
}
