/*
 * Declares an image presenter that uploads local image paths and creates a sheet from images with
 * a model type. Each call reports a Boolean plus results through its callback.
 */
package com.xh.acldtch.module.answersheet.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface ISheetImagePresenter : IBasePresenter {

    fun uploadPic(imagePathList: List<String>, runBlock: (Boolean, List<String>) -> Unit)

    fun createSheetByUrl(
        imagePathList: List<String>,
        modelType: Int,
        runBlock: (Boolean, String, String) -> Unit
    )
}
