/*
 * A clickable index image used during correcting. A click reports the index to onCorrectRecClick.
 * Then, if the span was built with an XHTagAnswer and is selectable, the previously selected span
 * gets a finished image from its wrong-answer count and this span gets a selected image. The tag
 * then records this span as the current selection. That selection lives on the shared XHTagAnswer,
 * so every span of one tag sees the same one.
 */
package com.xh.questiontype.core.span;

import androidx.annotation.NonNull;
import android.widget.TextView;

import com.xh.questiontype.core.IStemSpanClickListener;
import com.xh.questiontype.core.base.XHTagHandler;
import com.xh.questiontype.core.xhtag.XHTagAnswer;
import com.xh.questiontype.utils.BitmapUtils;

/**
 * 批改阅读过滤器图片标签点击
 *
 */
public class XHCorrectRecIndexSpan<T extends XHTagHandler> extends XHAlignCenterImageSpan<T> {

	// 当前请求的数据
	private XHTagAnswer mTagAnswer;
	
	private boolean mCanSelected;

	/**
	 * With a generic handler, mTagAnswer stays null and updateSelectedDrawable does nothing, but
	 * clicks still reach the listener.
	 */
	public XHCorrectRecIndexSpan(int index, boolean canSelected , @NonNull T tagHandler) {
		super(index, true , tagHandler);
		mCanSelected = canSelected;
	}

	public XHCorrectRecIndexSpan(int index , boolean canSelected , @NonNull XHTagAnswer tagHandler) {
		// This overload is chosen when the argument's static type is XHTagAnswer, and it keeps the
		// tag both as t and as mTagAnswer.
		super(index , true , (T) tagHandler);
		this.mTagAnswer = tagHandler;
		this.mCanSelected = canSelected;
	}

	@Override
	public void onClick(TextView widget , int offset , int selectedLength) {
		IStemSpanClickListener listener = getSpanClickListener();
		if (listener != null) {
			listener.onCorrectRecClick(getIndex());
		}
		updateSelectedDrawable();
	}

	@Override
	public void updateSelectedDrawable() {
		if(mTagAnswer == null){
			return;
		}
		if(mCanSelected){
			float imgScale = t.getImgScale();
			// 获取之前被点击的索引
			XHAlignCenterImageSpan span = mTagAnswer.getCurSelectedImageSpan();
			if(span != null){
				// Clicking the image already selected returns early, keeping its image and the
				// recorded selection.
				if(span.getIndex() == getIndex()){
					return;
				}
				// The old span's image is rebuilt at the current scale from its own index's
				// wrong-answer count.
				span.setDrawable(BitmapUtils.createCorrectRecIndexFinishedDrawable(mTagAnswer.getWrongAnswerCount(span.getIndex()) , imgScale ,imgScale));
			}
			// 设置新的
			setDrawable(BitmapUtils.createCorrectRecIndexSelectedDrawable(mTagAnswer.getWrongAnswerCount(getIndex()) ,  imgScale ,imgScale));
			// 保存最近一次点击
			mTagAnswer.setCurSelectedImageSpan(this);
		}
	}
}
