/*
 * Presents a dialog where the user picks one of three fixed reasons for closing a recommended
 * book, then submits it. The companion helper stores the book id and a completion action, and
 * convertView wires the tag list and buttons. Confirming runs sendCloseRecommendRequest, which
 * checks the input, disables the confirm button and calls CommonModel. The select listener and
 * both request callbacks update the button through updateConfirmStatus. On success the dialog
 * dismisses and passes the book id to the action.
 */
package com.xh.acldtch.widget.dialogs

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.R
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.xh.xhcore.common.base.XhBaseActivity
import com.pribelio.component.base.utils.OnClickHelper
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper
import com.pribelio.component.base.widget.tagflowlayout.AbstractTagAdapter
import com.pribelio.component.base.widget.tagflowlayout.FlowLayout
import com.pribelio.component.base.widget.tagflowlayout.TagFlowLayout
import com.pribelio.component.base.wrapper.showToastShort

class CloseRecommendedBookDialog : BaseDialog() {

    companion object{
        private const val MAX_SELECTED_COUNT = 1

        /**
         *@param fm Fragment管理器
         *@param bookId 书本id
         *@param action 通知关闭之后的操作
         */
        @JvmStatic
        fun showCloseRecommendedBookDialog(
            fm: FragmentManager,
            bookId: String?,
            action: ((String) -> Unit)
        ) {
            // The fields are set before show so the later request can read them.
            CloseRecommendedBookDialog().let {
                it.mBookId = bookId
                it.mAction = action
                it.show(fm)
            }
        }
    }


    private var tvConfirm: TextView? = null
    private var tvCancel: TextView? = null
    private var mLoadingViewHelper: ProgressLoadingViewHelper? = null
    private lateinit var mAdapter: AbstractTagAdapter<String>
    private var tlTagList: TagFlowLayout? = null
    private var mAction: ((String) -> Unit)? = null
    private var mBookId: String? = null
    /**
     * Holds the reason labels; tag positions from the layout index into it.
     */
    private val itemList: MutableList<String>

    init {
        itemList = ArrayList<String>()
    }

    override fun intLayoutId(): Int {
        return R.layout.dialog_close_recommend_book
    }

    override fun convertView(holder: BaseDialog.ViewHolder?, dialog: BaseDialog?) {
        // Fixes the dialog width to the dp_480 dimension, truncated to whole pixels.
        width = resources.getDimension(R.dimen.dp_480).toInt()
        tlTagList = holder?.getView(R.id.tlTagList) as TagFlowLayout?
        tvCancel = holder?.getView(R.id.tvCancel) as TextView?
        tvConfirm = holder?.getView(R.id.tvConfirm) as TextView?

        tvCancel?.setOnClickListener {
            dismiss()
        }

        tvConfirm?.setOnClickListener {
            // Skips taps that OnClickHelper reports as fast double clicks.
            if (OnClickHelper.isFastDoubleClick()) return@setOnClickListener
            sendCloseRecommendRequest()
        }
        tlTagList?.let {
            itemList.add("不感兴趣")
            itemList.add("质量欠佳")
            itemList.add("已有相似的书")
            it.setMaxSelectCount(MAX_SELECTED_COUNT)
            // Enables the confirm button only while at least one tag is selected.
            it.setOnSelectListener { selectedPosSet ->
                updateConfirmStatus(selectedPosSet.size > 0)
            }
            // When the tapped tag is not already chosen and the limit of one is already reached,
            // shows a limit toast; both paths return true.
            it.setOnTagClickListener { _, position, _ ->
                val tag = itemList[position]
                if (!getChoiceItems().contains(tag)) {
                    if(it.selectedList.size == MAX_SELECTED_COUNT){
                        showToastShort("请选择少于${MAX_SELECTED_COUNT}个理由")
                        return@setOnTagClickListener true
                    }
                }
                true
            }
            mAdapter = object : AbstractTagAdapter<String>(itemList) {
                override fun getView(parent: FlowLayout, position: Int, t: String): View {
                    val tv = LayoutInflater.from(it.context).inflate(
                        R.layout.item_close_recommended_tag,
                        parent, false
                    ) as TextView
                    tv.text = t
                    return tv
                }
            }
            it.setAdapter(mAdapter)
        }
    }

    /**
     * Maps the layout's selected positions to their labels; any Throwable during that returns an
     * empty list, which sendCloseRecommendRequest treats as no selection.
     */
    private fun getChoiceItems(): MutableList<String> {
        return try {
            val tempChoiceItems = ArrayList<String>()
            val selectedList = tlTagList?.selectedList
            selectedList?.forEach { it ->
                tempChoiceItems.add(itemList[it])
            }
            tempChoiceItems
        } catch (e: Throwable) {
            ArrayList<String>()
        }
    }

    /**
     * Restores the confirm button from the current selection after a request finishes, undoing the
     * disable done before sending.
     */
    private fun checkConfirmStatus() {
        val selectedCount = tlTagList?.selectedList?.size ?: 0
        if (selectedCount <= 0) {
            updateConfirmStatus(false)
        } else {
            updateConfirmStatus(true)
        }
    }

    private fun updateConfirmStatus(isCanSubmit: Boolean) {
        tvConfirm?.run {
            isEnabled = isCanSubmit
            setTextColor(
                if (isCanSubmit) {
                    ContextCompat.getColor(context, R.color.green_light)
                } else {
                    ContextCompat.getColor(context, R.color.gray)
                }
            )
        }
    }


    private fun showProgress(msg: String?) {
        mLoadingViewHelper?.setProgressText(msg)?.show()
    }

    private fun hideProgress() {
        mLoadingViewHelper?.dismiss()
    }

    private fun sendCloseRecommendRequest() {
        val choiceItems = getChoiceItems()
        if (choiceItems.isEmpty()) {
            showToastShort("请至少选择一个理由")
            return
        }
        val bookId = mBookId
        if (bookId.isNullOrBlank()) {
            showToastShort("缺少书本Id")
            return
        }

        // Disables confirm while the request is pending, so it stays off until a callback runs
        // checkConfirmStatus.
        updateConfirmStatus(false)
        // Appends each label followed by a comma, then the substring drops the final comma; one
        // choice yields just that label, and two give label1,label2. choiceItems is non-empty
        // here, so the builder is never empty.
        val reason = StringBuilder()
        choiceItems.forEach {
            reason.append(it)
            reason.append(",")
        }
        CommonModel.closeRecommendedBookStatus(bookId, reason.substring(0, reason.length - 1).toString(),
            object : RequestCallback<String>() {
                override fun onSuccess(t: String?) {
                    checkConfirmStatus()
                    dismiss()
                    showToastShort("感谢您的反馈")
                    mAction?.invoke(bookId)
                }

                // Forwards the failure messages only when the host is an XhBaseActivity; otherwise
                // they are dropped after the button and progress are reset.
                override fun onFail(messages: Array<out String>) {
                    checkConfirmStatus()
                    hideProgress()
                    val hostActivity = activity
                    if (hostActivity is XhBaseActivity<*, *>) {
                        hostActivity.requestFailed(*messages)
                    }
                }
            })
    }

    /**
     * Hides any progress view before the dialog closes, covering both cancel and success.
     */
    override fun dismiss() {
        hideProgress()
        super.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
