/*
 * Shows one AI result in two views: the check-result text, and the formatted essay in a view that
 * starts on one line and can expand to show everything. The layout is inflated into this frame
 * when the view is constructed, and the child views are bound once in initView. setDataText hides
 * the whole view when it gets a null bean and shows it for a real one. cleanDataText empties both
 * texts but leaves visibility unchanged.
 */
package com.pribelio.widget.autocorrect.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.widget.moretext.SingleLineOrShowAllTextView
import com.pribelio.component.base.wrapper.fromHtml
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.inflate
import com.pribelio.component.base.wrapper.replaceNToHtmlBR
import com.pribelio.component.base.wrapper.show
import com.pribelio.component.base.wrapper.visible
import com.pribelio.widget.autocorrect.R
import com.pribelio.widget.autocorrect.bean.AiResultBean

/** Ai结果内容显示View */
class AiResultContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var viewTopSpace: View
    private lateinit var tvCheckResultText: FontAdjustTextView
    private lateinit var tvAiResultText: SingleLineOrShowAllTextView
    init {
        inflate(R.layout.acd_ai_result_content_view_layout, true)
        initView()
    }

    private fun initView() {
        viewTopSpace = findViewById(R.id.viewTopSpace)
        tvCheckResultText = findViewById(R.id.tvCheckResultText)
        tvAiResultText = findViewById(R.id.tvAiResultText)
        // Width is set from the screen width minus the dp_48 dimension, not taken from the layout.
        // Expansion is limited to one time, and the content is parsed as HTML.
        tvAiResultText.setWidth(XHScreenUtil.getScreenWidth() - resources.getDimensionPixelOffset(R.dimen.dp_48))
        tvAiResultText.setOnlyExpendOnce(true)
        tvAiResultText.setFromHtml(true)
    }

    /** 是否显示顶部透明空间 */
    fun setShowTopTransparentSpace(isShow: Boolean) {
        viewTopSpace.show(isShow)
    }

    /** 设置数据文本内容 */
    fun setDataText(aiResultBean: AiResultBean?) {
        // On null, the frame is hidden and the previously set texts stay in place.
        if (aiResultBean == null) {
            gone()
            return
        }
        visible()
        tvCheckResultText.text = fromHtml(replaceNToHtmlBR(aiResultBean.aiContent))
        val htmlContent = replaceNToHtmlBR(aiResultBean.formattedEssay)
        // The same HTML string is passed as both arguments. A null formattedEssay is passed
        // through as whatever replaceNToHtmlBR returns.
        tvAiResultText.setCharSequence(htmlContent, htmlContent)
    }

    /** 清空数据文本内容 */
    fun cleanDataText() {
        tvCheckResultText.text = ""
        tvAiResultText.text = ""
    }
}
