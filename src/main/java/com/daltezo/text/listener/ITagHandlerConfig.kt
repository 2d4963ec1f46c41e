/*
 * Rendering settings a tag handler reads: sizes, colours, typeface, image limits and scale, the
 * target TextView and the builder being filled. It also links to the parent config, the other
 * handlers looked up by tag, and the click and image-load callbacks.
 */
package com.daltezo.text.listener

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.widget.TextView

interface ITagHandlerConfig {
    fun density(): Float
    fun textSize(): Float
    fun textColor(): Int
    fun formulaColor(): Int
    fun getSpannableBuilder(): SpannableStringBuilder?
    fun typeFace(): Typeface?
    fun maxShownWidth(): Float
    fun maxShownHeight(): Float
    fun imgScale(): Float
    fun imgAlpha(): Int
    fun getParentConfig(): ITagHandlerConfig
    /**
     * The caller chooses T, so the result is cast to whatever type the call site expects.
     */
    fun <T : ITagHandler<ITagHandlerConfig>?> getHandler(tag: String): T
    fun getSpanClickListener(): ISpanClickListener
    fun targetView(): TextView?
    fun getAsyncImgCallback(): AsyncImgCallback
}
