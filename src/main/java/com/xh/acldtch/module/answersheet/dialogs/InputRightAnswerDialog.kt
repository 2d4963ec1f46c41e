/*
 * Builds and shows a dialog where a correct answer is typed in, with a list of earlier answers
 * below the input field that can each be removed. newInstance sets up the buttons, stores the
 * history list and the listener, and shows the dialog. initBodyData then binds the views from
 * getLayoutRes and fills the adapter from that history. Confirming reports the trimmed input to
 * the listener as an addition, and deleting a history row rebuilds the list and reports the
 * removed entry.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import androidx.legacy.widget.Space
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.xh.acldlib.widget.MaxHeightRecyclerView
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.adapter.InputRightAnswerAdapter
import com.xh.acldtch.module.work.utils.RecyclerViewUtils
import com.pribelio.component.base.widget.ClearEditText

/**
 * Describe : 录入正确答案对话框
 **/
class InputRightAnswerDialog(context: Context, onCallbackInputRightAnswerListener: OnCallbackInputRightAnswerListener) : BaseCustomDialog(context) {
    /**
     * Only newInstance assigns this field, because the constructor argument of the same name is
     * not stored. A dialog built directly with the constructor would throw for an uninitialized
     * lateinit property once deleteHistroyAnswer runs.
     */
    private lateinit var onCallbackInputRightAnswerListener: OnCallbackInputRightAnswerListener
    var inputAnswerEdit: ClearEditText? = null
    var rightAnswerRecycler: MaxHeightRecyclerView? = null
    var inputRightAnswerAdapter: InputRightAnswerAdapter? = null
    var spaceView: Space? = null
    /**
     * Holds the earlier answers shown in the list. It is null when newInstance is given null, and
     * each deletion replaces it with the filtered copy.
     */
    var histroyAnswerList: List<String>? = ArrayList()
    var answerText: TextView? = null
    var currentTopicNo: Int = 0
    var currentSonIndex: Int = 0

    companion object {
        fun newInstance(context: Context, onCallbackInputRightAnswerListener: OnCallbackInputRightAnswerListener, histroyList: List<String>?, topicNo: Int, sonIndex: Int): InputRightAnswerDialog {
            var dialog: InputRightAnswerDialog = InputRightAnswerDialog(context, onCallbackInputRightAnswerListener)
            dialog.apply {
                setPostiveTextId(R.string.ok)
                setPositiveButtonTextColor(R.color.green_light)
                setNegativeTextId(R.string.cancel)
                setNegativeButtonTextColor(R.color.gray)
                setMainBodyLayoutPadding(0)
                setTitleNameId(R.string.input_right_answer)
                currentTopicNo = topicNo
                currentSonIndex = sonIndex
                histroyAnswerList = histroyList
                this.onCallbackInputRightAnswerListener = onCallbackInputRightAnswerListener
                // Confirm passes the input with surrounding whitespace trimmed, so "  A/B "
                // becomes "A/B", then closes the dialog. Cancel only closes it and never calls the
                // listener.
                setDialogCommonListener(object : DialogCommonListener() {
                    override fun onClickConfirm() {
                        onCallbackInputRightAnswerListener.callbackRightAnswer(true, inputAnswerEdit?.text?.trim().toString())
                        dismiss()
                    }

                    override fun onClickCancel() {
                        dismiss()
                    }
                })
                showDialog()
            }
            return dialog
        }
    }

    override fun initBodyData(view: View?) {
        rightAnswerRecycler = view?.findViewById(R.id.histroyAnswerRecycler)
        inputAnswerEdit = view?.findViewById(R.id.inputRightAnswerEdit)
        answerText = view?.findViewById(R.id.answerText)
        spaceView = view?.findViewById(R.id.spaceView)
        // Null and empty history are treated alike: the label and list are hidden and the spacer
        // takes their place. Any entry reverses this.
        if (histroyAnswerList == null || histroyAnswerList?.size == 0) {
            answerText?.visibility = View.GONE
            rightAnswerRecycler?.visibility = View.GONE
            spaceView?.visibility = View.VISIBLE
        } else {
            answerText?.visibility = View.VISIBLE
            rightAnswerRecycler?.visibility = View.VISIBLE
            spaceView?.visibility = View.GONE
        }
        inputAnswerEdit?.showClear()
        inputRightAnswerAdapter = InputRightAnswerAdapter(R.layout.item_all_correct_right_answer, histroyAnswerList)
        RecyclerViewUtils.configVertical(rightAnswerRecycler)
        rightAnswerRecycler?.setAdapter(inputRightAnswerAdapter)
        inputRightAnswerAdapter?.notifyDataSetChanged()
        // The row's delete button looks up that row's text in histroyAnswerList. After a deletion
        // this field holds the same list the adapter shows, so positions still match.
        inputRightAnswerAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.deleteHistroyAnswer -> deleteHistroyAnswer(histroyAnswerList?.get(position))
                }
            }
        })
    }

    private fun updateInputAnswer(posAnswer: String) {
        var answerStr = inputAnswerEdit?.text.toString()
        val sb = StringBuffer()
        if (!TextUtils.isEmpty(answerStr)) {
            if (!sb.contains(posAnswer)) {
                sb.append(answerStr)
                sb.append("/")
                sb.append(posAnswer)
                inputAnswerEdit?.setText(sb.toString())
            }
        } else {
            if (!sb.contains(posAnswer)) {
                sb.append(posAnswer)
                inputAnswerEdit?.setText(sb.toString())
            }
        }
        inputAnswerEdit?.setText(sb.toString())
        inputAnswerEdit?.setSelection(sb.length)
        onCallbackInputRightAnswerListener.callbackRightAnswer(true, posAnswer)
    }

    private fun deleteHistroyAnswer(deleteAnswer: String?) {
        // Works on a fresh copy of the adapter data that drops null and empty strings. For
        // example, ["A", "", "B"] with "A" deleted becomes ["B"].
        val deleteList = mutableListOf<String>()
        inputRightAnswerAdapter?.data?.forEach {
            if (!TextUtils.isEmpty(it)) {
                deleteList.add(it)
            }
        }
        if (deleteList.contains(deleteAnswer)) {
            // remove drops only the first equal entry, so an answer listed twice keeps its other
            // copy.
            deleteList.remove(deleteAnswer)
        }
        inputRightAnswerAdapter?.apply {
            setNewData(deleteList)
            notifyDataSetChanged()
        }
        histroyAnswerList = deleteList
        // Applies the same visibility rule as initBodyData to the remaining list, so removing the
        // last entry hides the label and the list.
        if (inputRightAnswerAdapter?.data != null && inputRightAnswerAdapter?.data?.size == 0) {
            answerText?.visibility = View.GONE
            rightAnswerRecycler?.visibility = View.GONE
            spaceView?.visibility = View.VISIBLE
        } else {
            answerText?.visibility = View.VISIBLE
            rightAnswerRecycler?.visibility = View.VISIBLE
            spaceView?.visibility = View.GONE
        }
        // isAdd is false here, which lets the listener tell a removal from the confirm path, where
        // it is true.
        onCallbackInputRightAnswerListener.callbackRightAnswer(false, deleteAnswer)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_input_right_answer
    }

    /**
     * Receives additions from the confirm button (isAdd true, with the trimmed input) and removals
     * from the history list (isAdd false, with the deleted entry).
     */
    interface OnCallbackInputRightAnswerListener {
        fun callbackRightAnswer(isAdd: Boolean, rightAnswer: String?)
    }
}
