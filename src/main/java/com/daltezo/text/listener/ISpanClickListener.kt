/*
 * Receives clicks on an AlignCenterImageSpan.
 */
package com.daltezo.text.listener

import com.daltezo.text.span.AlignCenterImageSpan

interface ISpanClickListener {
    fun onImageSpanClick(imageSpan: AlignCenterImageSpan)
}
