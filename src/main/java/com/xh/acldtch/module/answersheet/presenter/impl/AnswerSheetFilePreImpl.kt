/*
 * Loads one answer sheet item and a list of items from the launching Intent, then renames that
 * item through the model. A successful rename updates the held item's title, sets isChanged and
 * pushes the new title to the view. A failed rename only shows a toast.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import android.content.Intent
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import com.xh.acldtch.module.answersheet.adapter.AnswerSheetTabAdapter
import com.xh.acldtch.module.answersheet.model.impl.AnswerSheetFileModel
import com.xh.acldtch.module.answersheet.presenter.IAnswerSheetFilePresenter
import com.xh.acldtch.module.answersheet.ui.IAnswerSheetFileView
import com.pribelio.component.base.wrapper.toast

class AnswerSheetFilePreImpl(intent: Intent) : BasePresenter<IAnswerSheetFileView>(), IAnswerSheetFilePresenter {

    /**
     * Model that builds the rename request run by rename().
     */
    private val answerSheetFileModel = AnswerSheetFileModel()

    var data: AnswerSheetTabAdapter.Item? = null
    var datas: MutableList<AnswerSheetTabAdapter.Item>? = null
    /**
     * Starts false and becomes true only after a successful rename.
     */
    var isChanged: Boolean = false

    init {
        val bundleData = intent.getSerializableExtra("FILE_DATA")
        // The safe cast leaves data null when the "FILE_DATA" extra is missing or is not an Item.
        this.data = bundleData as? AnswerSheetTabAdapter.Item
        val bundleDatas = intent.getSerializableExtra("FILE_DATAS")
        // Copies the "FILE_DATAS" list into a new mutable list, or leaves datas null when the
        // extra is missing or not an ArrayList.
        this.datas = (bundleDatas as? ArrayList<AnswerSheetTabAdapter.Item>)?.toMutableList()
    }

    /**
     * 重命名
     */
    override fun rename(title: String) {
        // An unchanged title only toasts and returns, so no request is sent.
        if (title == this@AnswerSheetFilePreImpl.data?.model?.title) {
            "名称没有变化".toast()
            return
        }
        val id = this.data?.model?.id?:""
        request(
            answerSheetFileModel.rename(title, id)
        ) {

            success {
                // The local title and the view are changed only here, after the server accepts the
                // rename.
                isChanged = true
                this@AnswerSheetFilePreImpl.data?.model?.title = title
                mView?.setSheetTitle(title)
            }

            error {
                "重命名失败".toast()
            }
        }
    }
}
