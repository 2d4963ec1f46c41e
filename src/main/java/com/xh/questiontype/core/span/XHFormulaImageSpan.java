/*
 * Image span for a formula drawable, keeping the parent's font-centered alignment and source
 * string and adding no behavior.
 */
package com.xh.questiontype.core.span;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

/**
 * 公式的ImageSpan
 *
 */
public class XHFormulaImageSpan extends XHAlignCenterImageSpan {

	public XHFormulaImageSpan(@NonNull Drawable d, String source) {
		super(d, source);
	}

}
