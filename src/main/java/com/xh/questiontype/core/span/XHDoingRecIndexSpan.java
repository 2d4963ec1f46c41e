/*
 * A clickable index image used while answering. A click reports the index to onDoingRecClick. The
 * previously selected span then reverts to an undone image if the student's reply at its index is
 * empty, or to a finished image otherwise. This span gets a selected image, and the tag records it
 * as the current selection.
 */
package com.xh.questiontype.core.span;

import androidx.annotation.NonNull;
import android.widget.TextView;

import com.xh.questiontype.core.IStemSpanClickListener;
import com.xh.questiontype.core.xhtag.XHTagAnswer;
import com.xh.questiontype.utils.BitmapUtils;

/**
 * 获取图片标签
 */
public class XHDoingRecIndexSpan<T extends XHTagAnswer> extends XHAlignCenterImageSpan<T> {

	public XHDoingRecIndexSpan(int index , @NonNull T t) {
		super(index, true , t);
	}

	@Override
	public void onClick(TextView widget , int offset , int selectedLength) {
		IStemSpanClickListener listener = getSpanClickListener();
		if (listener != null) {
			listener.onDoingRecClick(getIndex());
		}
		updateSelectedDrawable();
	}

	@Override
	public void updateSelectedDrawable() {
		float imgScale = t.getImgScale();
		// Null on the first click, so only the new selection is drawn.
		XHAlignCenterImageSpan span = t.getCurSelectedImageSpan();
		if(span != null){
			int preIndex = span.getIndex();
			// The same index means this span is already selected, so nothing is redrawn.
			if(preIndex == getIndex()){
				return;
			}
			if(t.isStuReplyEmpty(preIndex)){
				span.setDrawable(BitmapUtils.createRecIndexUndoDrawable(imgScale ,imgScale));
				
			}else{
				span.setDrawable(BitmapUtils.createRecIndexFinishedDrawable(preIndex , imgScale ,imgScale));
			}
		}
		// 设置新的
		setDrawable(BitmapUtils.createRecIndexSelectedDrawable(getIndex() , imgScale ,imgScale));
		// 保存最近一次点击
		t.setCurSelectedImageSpan(this);
	}
}
