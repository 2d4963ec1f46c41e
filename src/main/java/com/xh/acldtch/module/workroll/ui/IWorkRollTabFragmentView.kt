/*
 * View contract for the roll tab page: it takes roll data, catalog filters and the sharing tabs,
 * and reports the search text, roll type and current value back to the caller.
 */
package com.xh.acldtch.module.workroll.ui

import com.xh.acldtch.module.workroll.bean.GroupDTOListDTO
import com.xh.acldtch.module.workroll.bean.WorkRollBean
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogListBean
import com.xh.acldtch.module.workroll.bean.WorkRollShareUserListBean
import com.pribelio.component.base.baseview.IBaseActView

interface IWorkRollTabFragmentView : IBaseActView {

    /**
     * Book, catalog and group may each be null; only the subject is required.
     */
    fun toChangeConfig(bookId: String?, catalogId: String?, subject: Int, group: GroupDTOListDTO?)

    fun bindData(data: WorkRollBean?)

    fun setCatalogData(catalogListBean: List<WorkRollCatalogListBean>?)

    /**
     * A null text is allowed here.
     */
    fun setSelectedTypeValue(text: String?)
    /**
     * 刷新
     */
    fun onRefresh()

    fun onRefreshComplete()

    fun setTitleText(text: String)

    /**
     * 设置协编卷的tab
     */
    fun setCoopShareUserTab(groupId: String, groupList: List<GroupDTOListDTO>?)

    /**
     * 设置同校分享老师的tab
     */
    fun setSchoolShareUserTab(
        selectedShareTeacherId: Long,
        schoolShareUserList: List<WorkRollShareUserListBean>?
    )

    /**
     * 搜索文本
     */
    fun getSearchText(): String?

    /**
     * 作业卷类型
     */
    fun getWorkRollTypeEnum(): Int

    fun getCurrent(): Int
}
