/*
 * Reads and writes GroupCommonBean rows through the DAO service from DBUtil. Each call goes
 * straight to the database with its own query or write.
 */
package com.xh.acldtch.module.questionlibfragment.model.impl;

import com.xh.acldtch.bean.GroupCommonBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.GroupCommonBeanDao;
import com.xh.acldtch.module.questionlibfragment.model.IGroupCommonModel;

import java.util.List;

public class GroupCommonModel implements IGroupCommonModel {

    @Override
    public GroupCommonBean getGroupCommonByGroup(long groupId, long schoolId) {
        // unique() returns null when no row matches both group and school, and throws when more
        // than one row does.
        return DBUtil.getGroupCommonService()
                .queryBuilder()
                .where(GroupCommonBeanDao.Properties.GroupId.eq(groupId),
                        GroupCommonBeanDao.Properties.SchoolId.eq(schoolId))
                .unique();
    }

    @Override
    public List<GroupCommonBean> getGroupCommons(int common) {
        return DBUtil.getGroupCommonService()
                .queryBuilder()
                .where(GroupCommonBeanDao.Properties.Common.eq(common))
                .list();

    }

    @Override
    public void insertOrUpdateGroupCommons(GroupCommonBean groupCommonBeans) {
        // A null bean is ignored rather than handed to the database.
        if (groupCommonBeans != null) {
            DBUtil.getGroupCommonService().insertOrUpdate(groupCommonBeans);
        }
    }
}
