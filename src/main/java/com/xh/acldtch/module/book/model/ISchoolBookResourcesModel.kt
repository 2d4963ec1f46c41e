package com.xh.acldtch.module.book.model

import com.xh.acldtch.module.book.bean.BookBean
import com.xh.acldtch.module.book.bean.SchoolBookShareUserBean
import kotlinx.coroutines.flow.Flow

/**
 * Both book-list queries take the same filters in a different order: text comes first in ByName
 * and last otherwise, so check argument positions.
 */
interface ISchoolBookResourcesModel {

    /**
     * @param shareTeacherId 分享者ID
     * @param subjectId 科目ID
     * @param grade 年级
     */
    public fun getSchoolBookListFlow(page:Int, pageSize:Int, shareTeacherId:Long,
         subjectId:Int, grade:Int, textBookVersion: Int,
         sort : Int,text: String) : Flow<List<BookBean>?>

    /**
     * @param text 搜索文本
     * @param shareTeacherId 分享者ID
     * @param subjectId 科目ID
     * @param grade 年级
     */
    public fun getSchoolBookListFlowByName(
        text: String,
        page: Int, pageSize: Int, shareTeacherId: Long,
        subjectId: Int, grade: Int, textBookVersion: Int, sort: Int
    ) : Flow<List<BookBean>?>;

    /**
     * Takes no filters and returns the whole share-user list.
     */
    public fun getSchoolBookShareUserListFlow() : Flow<List<SchoolBookShareUserBean>>;

}
