/*
 * Declares how a shared work roll's detail, its parsed question items and its question ids are
 * loaded, and how the roll is saved, with every load and save reporting back through a
 * RequestCallback.
 */
package com.xh.acldtch.module.workroll.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.bean.WorkRollContentBean
import com.xh.acldtch.bean.WorkRollDetail

interface IWorkRollShareDetailModel {

    fun getQuestionIds(): List<String>?

    fun getRollDetail(rollId: String, callback: RequestCallback<WorkRollDetail>)

    /**
     * rollUrl is nullable here, while the ids taken by the other methods are not.
     */
    fun getWorkRollData(rollUrl: String?, callback: RequestCallback<List<ItemEntity>>)


    fun getWorkRollTopicJsonData(
        contentBean: WorkRollContentBean?,
        callback: RequestCallback<List<ItemEntity>>
    )

    fun saveRollDetail(rollId: String, callback: RequestCallback<String>)
}
