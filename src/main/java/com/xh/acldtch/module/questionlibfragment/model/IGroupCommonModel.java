/*
 * Contract for locally stored group-common records: lookup by group and school, listing by common
 * value, and insert-or-update.
 */
package com.xh.acldtch.module.questionlibfragment.model;

import com.xh.acldtch.bean.GroupCommonBean;

import java.util.List;

public interface IGroupCommonModel {
    GroupCommonBean getGroupCommonByGroup(long groupId, long schoolId);

    List<GroupCommonBean> getGroupCommons(int common);

    void insertOrUpdateGroupCommons(GroupCommonBean groupCommonBeans);
}
