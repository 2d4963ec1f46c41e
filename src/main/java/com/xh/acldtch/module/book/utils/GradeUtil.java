/*
 * Reads SavedDirectoryBean records from DBUtil, using the type as the lookup key; getDefault is
 * the lookup for type 0.
 */
package com.xh.acldtch.module.book.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.db.DBUtil;

/**
 * 获取年级数据
 */
public class GradeUtil {

    /**
     * 默认取类型为0的数据
     */
    public static SavedDirectoryBean getDefault() {
        AppMethodBeat.i(15040);
        SavedDirectoryBean bean = getByType(0);
        AppMethodBeat.o(15040);
        return bean;
    }

    public static SavedDirectoryBean getByType(long type) {
        AppMethodBeat.i(15042);
        // Returns whatever the query gives for this type key.
        SavedDirectoryBean bean = DBUtil.getSavedDirectoryBeanFunction().query(type);
        AppMethodBeat.o(15042);
        return bean;
    }

}
