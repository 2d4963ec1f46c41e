/*
 * Shows a dialog for editing two short custom entries that follow a fixed first label, then saves
 * the list to the server and a local cache. initBodyData binds the views and pre-fills them from
 * the list cached under "EXCELLENTANSWERS". On confirm, getDatas builds the list and
 * CommonModel.postExcellentAnswers sends it. On success the server's list is cached, the dialog
 * closes and the caller's block receives it. On failure only a toast is shown.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.home.presenter.impl.MainPresenter
import com.xh.xhcore.common.util.JsonUtil
import com.xh.xhcore.common.util.XHKeyBoardUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.manager.MMKVCacheManager
import com.pribelio.component.base.wrapper.toast

class ExcellentEditDialog(context: Context) : BaseCustomDialog(context),
    View.OnClickListener {

    /**
     * These stay null until initBodyData binds them, so every access uses a safe call.
     */
    private var et_other1: EditText? = null
    private var et_other2: EditText? = null
    private var iv_other1: ImageView? = null
    private var iv_other2: ImageView? = null

    companion object {
        /**创建提示弹框*/
        fun newInstance(
            context: Context, block: (List<String>) -> Unit
        ): ExcellentEditDialog {
            val dialog = ExcellentEditDialog(context)
            dialog.setMainBodyLayoutPadding(0)
            dialog.setPostiveTextId(R.string.ok)
            dialog.positiveButtonTextColor = R.color.green_light
            dialog.setNegativeTextId(R.string.cancel)
            dialog.setNegativeButtonTextColor(R.color.gray)
            // The dialog closes only in onSuccess, so a failed save keeps the typed entries on
            // screen for another try.
            dialog.clickSureBtnCallDismiss = false  //点击确定不走弹框关闭方法
            dialog.showType = BaseCustomDialog.DialogShowType.HIDE_TITLE
            dialog.setDialogCommonListener(object :
                BaseCustomDialog.DialogCommonListener() {
                override fun onClickConfirm() {
                    super.onClickConfirm()
                    CommonModel.postExcellentAnswers(
                        dialog.getDatas(),
                        object : RequestCallback<String>() {
                            override fun onSuccess(json: String?) {
                                super.onSuccess(json)
                                "保存优秀回答成功".toast()
                                val data = JsonUtil.parseObject(
                                    json,
                                    MainPresenter.TeacherExcellentAnswerVO::class.java
                                )
                                // If the response does not parse, the cache holds just the fixed
                                // label. On the next open that one-element list fills neither
                                // field.
                                val result = mutableListOf<String>()
                                if (data == null) {
                                    result.add("优秀回答")
                                } else {
                                    result.addAll(data.excellentAnswers)
                                }
                                val content = JsonUtil.toJsonString(result)
                                // initBodyData reads this same key. Indexes 1 and 2 of the stored
                                // list go back into the two fields.
                                MMKVCacheManager.put("EXCELLENTANSWERS", content)
                                dialog.dismiss()
                                block(result)
                            }

                            override fun onFail(messages: Array<out String>) {
                                super.onFail(*messages)
                                "保存优秀回答失败".toast()
                            }
                        }
                    )
                }
            })
            // The dialog is shown before it is returned, so the caller gets an instance that is
            // already visible.
            dialog.showDialog()
            return dialog
        }

    }

    /**
     * The fixed label is always first and blank fields are skipped. For example, an empty first
     * field and "abc" in the second give [label, "abc"]. On the next open "abc" therefore lands in
     * the first field.
     */
    fun getDatas(): List<String> {
        val result = mutableListOf<String>()
        result.add("优秀回答")
        val other1 = et_other1?.text?.toString() ?: ""
        if (!TextUtils.isEmpty(other1)) {
            result.add(other1)
        }
        val other2 = et_other2?.text?.toString() ?: ""
        if (!TextUtils.isEmpty(other2)) {
            result.add(other2)
        }
        return result
    }

    override fun getLayoutRes(): Int = R.layout.dialog_excellent_edit

    override fun initBodyData(root: View?) {
        // Without an inflated body there are no views to bind, so the dialog closes at once.
        if (root == null) {
            dismiss()
            return
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        et_other1 = root.findViewById(R.id.et_other1)
        iv_other1 = root.findViewById(R.id.iv_other1)
        et_other2 = root.findViewById(R.id.et_other2)
        iv_other2 = root.findViewById(R.id.iv_other2)
        // Each entry is capped at four characters as it is typed.
        et_other1?.filters = arrayOf(InputFilter.LengthFilter(4))
        et_other2?.filters = arrayOf(InputFilter.LengthFilter(4))
        iv_other1?.setOnClickListener(this)
        iv_other2?.setOnClickListener(this)
        // An empty cache or an empty parsed list leaves both fields blank.
        val str = MMKVCacheManager.get("EXCELLENTANSWERS", "")
        if (TextUtils.isEmpty(str)) {
            return
        }
        val data = JsonUtil.parseToList<String>(str, object : TypeToken<List<String>>() {}.type)
        if (Utils.isListEmpty(data)) {
            return
        }
        // Index 0 is the fixed label and has no field, so the fields start from index 1.
        if (data.size > 1) {
            et_other1?.setText(data[1])
        }
        if (data.size > 2) {
            et_other2?.setText(data[2])
        }
    }

    /**
     * Each clear icon empties only its own field. The cache is not changed until the next
     * successful save.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_other1 -> {
                et_other1?.setText("")
            }
            R.id.iv_other2 -> {
                et_other2?.setText("")
            }
        }
    }

    override fun dismiss() {
        // Both fields are handled before super.dismiss(), so a soft keyboard opened by either one
        // closes with the dialog.
        et_other1?.let { XHKeyBoardUtil.closeKeybord(it, context) }
        et_other2?.let { XHKeyBoardUtil.closeKeybord(it, context) }
        super.dismiss()
    }

}
