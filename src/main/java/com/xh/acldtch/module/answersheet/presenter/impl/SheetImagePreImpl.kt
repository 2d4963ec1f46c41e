/*
 * Presenter that uploads local images and turns image URLs into an answer sheet, reporting each
 * outcome through a callback with a success flag. createSheetByUrl runs the model's create flow
 * inside a coroutine and feeds each result's id into getInfo, updating the view's title along the
 * way.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import com.xh.acldlib.base.BasePresenter
import com.xh.acldtch.common.file.FileManager
import com.xh.acldtch.module.answersheet.model.impl.SheetImageAndFileModel
import com.xh.acldtch.module.answersheet.presenter.ISheetImagePresenter
import com.xh.acldtch.module.answersheet.ui.ISheetImageView
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onEach

class SheetImagePreImpl : BasePresenter<ISheetImageView>(), ISheetImagePresenter {
    val model: SheetImageAndFileModel = SheetImageAndFileModel()
    private var scanId: String? = null
    override fun uploadPic(path: List<String>, block: (Boolean, List<String>) -> Unit) {
        FileManager.uploadMultiBatch(path).setSaveOfSuccess(false).setOnSuccessListener { map ->
            // Uploaded URLs in the order of the local paths; missing ones become ""
            val result = arrayListOf<String>()
            path.forEach {
                result.add(map[it] ?: "")
            }
            block.invoke(true, result)
        }.setOnFailedListener {
            // On failure the list holds only the failure value instead of URLs.
            block.invoke(false, mutableListOf(it))
        }.startSync()
    }

    override fun createSheetByUrl(url: List<String>, type: Int, block: (Boolean, String, String) -> Unit) {
        mView?.setTitleText("识别中")
        launch {
            model.createSheetByUrl(url, type)
                .onEach { data ->
                    if (data.urlResultCount < 1000) {
                        // The count picks the wait estimate: 800 shows one minute, 2500 shows two,
                        // and 4000 or more shows none.
                        mView?.setTitleText("制卡中，预计需要1分钟，请耐心等待")
                    } else if (data.urlResultCount < 4000) {
                        mView?.setTitleText("制卡中，预计需要2分钟，请耐心等待")
                    } else {
                        mView?.setTitleText("制卡中，请耐心等待")
                    }
                }.catch {
                    // Covers only the create stage; after it the flow ends, so getInfo never runs.
                    block.invoke(false, "", "识别失败，")
                }.flatMapConcat {
                    model.getInfo(it.id)
                }.onEach {
                    block.invoke(true, it, "")
                }.catch {
                    // Covers getInfo and the success callback, using the exception's message when
                    // present.
                    block.invoke(false, "", "${it.message ?: "制卡失败"}，")
                }.collect()
        }
    }
}
