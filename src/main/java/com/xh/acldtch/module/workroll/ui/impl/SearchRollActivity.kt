/*
 * Shows a paper-search screen made of a text field, a flow of saved history tags, and an embedded
 * WorkRollListTabFragment that receives the query. Typing or tapping a tag goes through toSearch.
 * It hides the keyboard, can record the term in the shared history list, saves that list as JSON
 * under TEXTS, and swaps the tip panel for the results panel. Clearing the field goes through
 * displayNoData, which shows the tips again and rebinds the tag adapter to the list. onResume
 * refreshes the question-pool count and enables its entry only when the count is positive.
 */
package com.xh.acldtch.module.workroll.ui.impl

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.reflect.TypeToken
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.workroll.bean.TextBean
import com.xh.acldtch.module.workroll.presenter.impl.SearchRollPresenter
import com.xh.acldtch.module.workroll.ui.ISearchRollView
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter
import com.xh.acldtch.widget.tagflowlayout.FlowLayout
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout
import com.xh.questiontype.ext.ViewExt
import com.xh.xhcore.common.util.JsonUtil
import com.pribelio.component.base.utils.WindowUtil
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 * @description 试卷搜索
 */

class SearchRollActivity : BaseActivity<ISearchRollView, SearchRollPresenter>(), ISearchRollView {

    // 标签的adapter
    private var adapter: AbstractTagAdapter<TextBean>? = null
    // 搜索内容的fragment
    private lateinit var fragment: WorkRollListTabFragment

    /**
     * Search history in insertion order. The tag adapter, storage and the history header all read
     * this one field, and initHistorys replaces it with the stored copy before the adapter is
     * built.
     */
    private var list: MutableList<TextBean> = mutableListOf()

    companion object {
        // The history list is saved under this key as JSON, or as an empty string after the user
        // clears it.
        const val TEXTS = "TEXTS" // 历史搜索标签的存储键
    }

    override fun initPresenter(): SearchRollPresenter {
        return SearchRollPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The light-status-bar flag exists only from API 23. On older versions only the tint set
        // after this block applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = option
        }
        //默认颜色
        tintManager.setStatusBarTintResource(R.color.yzy_f5f5f5)
        WindowUtil.setStatusBarDarkIcon(this, true)
    }

    override fun initView() {
        super.initView()
        // The entry stays disabled until onResume has counted the pool, so it cannot be opened
        // before that count is known.
        findViewById<LinearLayout>(R.id.ll_question_pool)?.isEnabled = false
        findViewById<LinearLayout>(R.id.ll_question_pool)?.shakeClickNoMsg {
            RouteManager.toQuestionPool(this)
        }
        val bundle = Bundle()
        findViewById<ImageView>(R.id.icon_content).setImageResource(R.mipmap.icon_search_big)
        // Puts the fragment in search mode. Arguments must be set before the add transaction
        // commits.
        bundle.putBoolean("isSearch", true)
        fragment = WorkRollListTabFragment()
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().add(R.id.fragment, fragment).commit()
        setListener()
        initHistorys()
        findViewById<EditText>(R.id.search_content).hint = "请输入试卷名搜索"
    }

    private fun setListener() {
        findViewById<ImageView>(R.id.back).shakeClickNoMsg {
            finish()
        }
        findViewById<ImageView>(R.id.icon_clear).shakeClickNoMsg {
            displayNoData()
        }
        findViewById<ImageView>(R.id.iv_delete).shakeClickNoMsg {
            // Clearing an empty history does nothing. Otherwise the list, header, stored value and
            // tags are all reset. Storing "" means initHistorys skips parsing next time, because a
            // blank value leaves the list empty.
            if (list.isEmpty()) {
                return@shakeClickNoMsg
            }
            list.clear()
            historyState()
            ConstConfigHelper.putValue(TEXTS, "")
            adapter?.setmTagDatas(list)
        }
        findViewById<TextView>(R.id.bt_search).shakeClickNoMsg {
            // Whitespace-only input is ignored. For example, "  " trims to "" and starts no
            // search.
            if (findViewById<EditText>(R.id.search_content).text.toString().trim() == "") {
                return@shakeClickNoMsg
            }
            toSearch(findViewById<EditText>(R.id.search_content).text.toString().trim(),true)
        }
        //搜索
        findViewById<EditText>(R.id.search_content).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (findViewById<EditText>(R.id.search_content).text.toString().trim() != "") {
                    toSearch(findViewById<EditText>(R.id.search_content).text.toString().trim(),true)
                }
            }
            // Returning false leaves the action unconsumed, so the keyboard may still handle it.
            false
        }
        findViewById<EditText>(R.id.search_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The watcher assumes a non-null Editable. The clear icon shows only while there
                // is text, and emptying the field by any means returns to the tips panel.
                findViewById<ImageView>(R.id.icon_clear).visibility = if (s!!.isNotEmpty()) View.VISIBLE else View.GONE
                if (s.isEmpty()) {
                    displayNoData()
                }
            }
        })
    }

    private fun displayNoData() {
        findViewById<EditText>(R.id.search_content).text.clear()
        ViewExt.visible(findViewById<RelativeLayout>(R.id.search_tip))
        ViewExt.gone(findViewById<LinearLayout>(R.id.fl_content))
        // Passing list to the adapter again shows any terms that toSearch added since the last
        // rebind.
        adapter?.setmTagDatas(list)
    }

    /**历史搜索标签状态*/
    private fun historyState() {
        // The header and the delete icon are shown only when at least one tag exists.
        if (list.isEmpty()) {
            ViewExt.gone(findViewById<TextView>(R.id.tv_history))
            ViewExt.gone(findViewById<ImageView>(R.id.iv_delete))
        } else {
            ViewExt.visible(findViewById<TextView>(R.id.tv_history))
            ViewExt.visible(findViewById<ImageView>(R.id.iv_delete))
        }
    }

    // 初始化历史搜索标签
    private fun initHistorys() {
        val history = ConstConfigHelper.getStringValue(TEXTS)
        if (!history.isNullOrBlank()) {
            // A missing or blank stored value keeps the empty list from the field initializer.
            list = JsonUtil.parseToList(history, object : TypeToken<List<TextBean>>() {}.type)
        }
        historyState()
        adapter = object : AbstractTagAdapter<TextBean>(list) {

            override fun getView(parent: FlowLayout, position: Int, tag: TextBean): View {
                val tagView: View = LayoutInflater.from(this@SearchRollActivity).inflate(R.layout.item_tag_history, parent, false)
                val tvTag = tagView.findViewById<TextView>(R.id.tvTag)
                tvTag.text = tag.text
                // Tapping a tag fills the field, puts the cursor at its end and searches without
                // canAdd, so the tag is not added again. Because the field is not empty, the
                // watcher does not return to the tips.
                tvTag.shakeClickNoMsg {
                    findViewById<EditText>(R.id.search_content).setText(tag.text)
                    findViewById<EditText>(R.id.search_content).setSelection(tag.text.length)
                    toSearch(tag.text.trim())
                }
                return tagView
            }
        }
        findViewById<TagFlowLayout>(R.id.historyTag).adapter = adapter
    }

    private fun toSearch(text: String, canAdd: Boolean = false) {
        // Hiding the keyboard is best effort. Any failure is swallowed so the search still runs.
        try {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(findViewById<EditText>(R.id.search_content).windowToken, 0)
        } catch (ignored: Throwable) {
            // 收起键盘失败时继续搜索
        }
        if (canAdd) {
            // Duplicates are matched on exact trimmed text. Searching "math" twice stores one tag,
            // while "Math" adds a second one. The whole list is written to storage again on each
            // new term.
            if (list.none { it.text == text }) {
                list.add(TextBean(text))
                ConstConfigHelper.putValue(TEXTS, JsonUtil.toJsonString(list))
            }
            historyState()
        }
        ViewExt.gone(findViewById<RelativeLayout>(R.id.search_tip))
        ViewExt.visible(findViewById<LinearLayout>(R.id.fl_content))
        // The fragment runs the actual query. This screen only passes it the text.
        fragment.setSearchText(text)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the count and the enabled state reflect changes made while
        // the screen was in the background.
        val parentCount = DBUtils.queryParentQuestionPoolCount()
        findViewById<FontAdjustTextView>(R.id.tv_question_pool)?.text = parentCount.toString()
        findViewById<LinearLayout>(R.id.ll_question_pool)?.isEnabled = parentCount > 0
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_search_roll
    }
}
