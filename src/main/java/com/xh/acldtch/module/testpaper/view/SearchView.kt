/*
 * A FrameLayout that inflates a search field and a clear button and passes the untrimmed text to
 * searchCall in two cases. The first is when the keyboard's search action fires. The second is
 * when the field is cleared, which also hides this whole view, empties and unfocuses the field and
 * closes the keyboard.
 */
package com.xh.acldtch.module.testpaper.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import com.xh.acldtch.R
import com.xh.acldlib.utils.OnClickHelper
import com.xh.questiontype.ext.ViewExt
import com.xh.xhcore.common.util.XHKeyBoardUtil
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.visible

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val etSearch: EditText
    private val clearView: View

    /**
     * Gets the raw, untrimmed text; while null, searches do nothing.
     */
    var searchCall: ((keyword: String) -> Unit)? = null


    init {
        View.inflate(context, R.layout.view_search, this)
        etSearch = this.findViewById(R.id.et_search)
        clearView = this.findViewById(R.id.clear)
        initView()
    }

    private fun initView() {
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    // Fast repeated search actions are dropped but still return true, so the
                    // keyboard treats them as handled.
                    if (!OnClickHelper.isFastDoubleClick()) {
                        loadData()
                    }
                    true
                }

                else -> {
                    // Other editor actions return false so their default handling still runs.
                    false
                }
            }
        }
        clearView.shakeClickNoMsg {
            clearSearch()
        }
    }

    fun setSearchHint(hint: String) {
        etSearch.hint = hint
    }

    private fun clearSearch() {
        etSearch.let {
            hideSearch()
            it.setText("")
            it.clearFocus()
            // The keyboard is closed 50 ms later, after focus has been cleared.
            it.postDelayed({ XHKeyBoardUtil.closeKeybord(it, it.context) }, 50)
            // Runs with an empty keyword, letting the listener reload without a filter.
            loadData()
        }
    }

    fun showSearch() {
        this.visible()
    }

    fun hideSearch() {
        with(ViewExt) { this@SearchView.gone() }
    }

    /**
     * 获取搜索内容
     */
    fun getSearchText(): String {
        // Trimmed, unlike the text sent to searchCall.
        return etSearch.text.toString().trim()
    }

    private fun loadData() {
        searchCall?.invoke(etSearch.text.toString())
    }

}
