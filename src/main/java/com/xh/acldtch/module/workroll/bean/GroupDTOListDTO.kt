/*
 * Cooperative group record holding its id, name and pinyin name, open status, school id, and lists
 * of subject and teacher ids.
 */
package com.xh.acldtch.module.workroll.bean

class GroupDTOListDTO {
    /**
     * 协作组ID
     */
    var cooperativeGroupId: String? = null

    /**
     * 协作组名称
     */
    var cooperativeGroupName: String? = null

    var cooperativeGroupNamePinyin: String? = null

    /**
     * 开放状态
     */
    var openStatus: Int = 0

    /**
     * 学校ID
     */
    var schoolId: Int = 0

    var subjectIdList: MutableList<Int>? = null

    /**
     * 教师
     */
    var teacherIdList: MutableList<String>? = null
}
