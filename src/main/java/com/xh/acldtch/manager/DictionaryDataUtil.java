/*
 * Builds a list of last-update times, one per teacher dictionary type, from the local database.
 * Each type starts with a bean set to 0. Its time is then filled from two aggregate SQL queries.
 * The first query takes the latest modify time per param type from Dictionary_v1. The second takes
 * a single latest time from GradeSubjectVersion_v1 and assigns it to the subject-book relation
 * type. Query errors are printed and swallowed, so those times stay at 0 and the method still
 * returns.
 */
package com.xh.acldtch.manager;

import android.database.Cursor;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.DictionaryParamEnum;
import com.xh.acldlib.bean.DictionaryTypesBean;
import com.xh.acldtch.common.db.DBCore;
import com.xh.acldtch.greendao.DictionaryBeanDao;
import com.xh.acldtch.greendao.GradeSubjectVersionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据字典帮助类
 */
class DictionaryDataUtil {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private DictionaryDataUtil() {
    }

    /**
     * 获取各个数据字典更新时间
     */
    public static List<DictionaryTypesBean> getDictionaryUpdateTimes() {
        // Pairs with the AppMethodBeat.o call at the end using the same id; every exception is
        // caught, so that call is reached on every path.
        AppMethodBeat.i(29880);
        // 获取所有字典类型
        List<DictionaryParamEnum> dicTypes = DictionaryParamEnum.Companion.getDicTypesOfTeacher();
        List<DictionaryTypesBean> resultBeans = new ArrayList<>();
        // Holds the same bean objects as resultBeans, keyed by type text, so setting a time
        // through the map changes the returned list.
        Map<String, DictionaryTypesBean> map = new HashMap<>();
        for (DictionaryParamEnum paramEnum : dicTypes) {
            String value = paramEnum.getText();
            // Zero is the time a type keeps when the database has no rows for it.
            DictionaryTypesBean bean = new DictionaryTypesBean(value, 0L);
            map.put(value, bean);
            resultBeans.add(bean);
        }

        try {
            // 获取所有字典数据的最新时间
            String sql = "SELECT " + DictionaryBeanDao.Properties.ParamType.columnName + ", MAX(" + DictionaryBeanDao.Properties.ModifyTime.columnName + ")  AS " + DictionaryBeanDao.Properties.ModifyTime.columnName + " FROM Dictionary_v1"
                    + " GROUP BY " + DictionaryBeanDao.Properties.ParamType.columnName;
            // Returns one row per distinct param type, each with its greatest modify time.
            Cursor cursor = DBCore.getDaoSession().getDatabase().rawQuery(sql, null);
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {

                            String paramType = cursor.getString(cursor.getColumnIndex(DictionaryBeanDao.Properties.ParamType.columnName));
                            // Reads the MAX result by name, which works because the query aliases
                            // it to the modify-time column name.
                            long modifyTime = cursor.getLong(cursor.getColumnIndex(DictionaryBeanDao.Properties.ModifyTime.columnName));
                            if (!TextUtils.isEmpty(paramType)) {
                                // A type that is not in the teacher list gets null from map.get
                                // and is skipped.
                                DictionaryTypesBean typeBean = map.get(paramType);
                                if (typeBean != null) {
                                    typeBean.setUpdateTime(modifyTime);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 获取年级科目书本的数据字典最新时间
        try {
            // An aggregate query without GROUP BY returns exactly one row even when the table is
            // empty, so the loop body runs once.
            String sql = "SELECT MAX(" + GradeSubjectVersionDao.Properties.ModifyTime.columnName + ")  AS " + GradeSubjectVersionDao.Properties.ModifyTime.columnName
                    + " FROM GradeSubjectVersion_v1";
            Cursor cursor = DBCore.getDaoSession().getDatabase().rawQuery(sql, null);
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {

                            long modifyTime = cursor.getLong(cursor.getColumnIndex(GradeSubjectVersionDao.Properties.ModifyTime.columnName));
                            // If the teacher list lacks this type, map.get returns null; the
                            // exception is caught below and the other times are kept.
                            map.get(DictionaryParamEnum.SUBJECT_BOOK_RELATION.getText()).setUpdateTime(modifyTime);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(29880);
        // The list keeps the order of the teacher type list.
        return resultBeans;
    }

}
