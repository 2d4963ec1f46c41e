/*
 * Stores one row per pair of type code and tag id in a greenDAO table, reached through DBUtil's
 * update-time service, holding a max and a min update time. Callers read the stored max with
 * queryMaxUpdateTime, which gives 0 when no row exists. They record a new max with
 * saveMaxUpdateTime, which creates the row on first use. The Type annotation lists the accepted
 * type codes.
 */
package com.xh.acldtch.bean.base;

import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.UpdateTimeDao;

public class UpdateTime {

    private int type;
    private String tagId;
    private long maxUpdateTime;
    private long minUpdateTime;

    @Type
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public long getMaxUpdateTime() {
        return maxUpdateTime;
    }

    public void setMaxUpdateTime(long maxUpdateTime) {
        this.maxUpdateTime = maxUpdateTime;
    }

    public long getMinUpdateTime() {
        return minUpdateTime;
    }

    public void setMinUpdateTime(long minUpdateTime) {
        this.minUpdateTime = minUpdateTime;
    }

    public static long queryMaxUpdateTime(@Type int type, String tagId) {
        UpdateTime updateTime = query(type, tagId);
        return updateTime == null ? 0 : updateTime.getMaxUpdateTime();
    }

    /**
     * Looks up the row first, so an existing row is updated in place and keeps its minUpdateTime.
     * A new row gets the type and tag and leaves minUpdateTime at 0.
     */
    public static void saveMaxUpdateTime(@Type int type, String tagId, long maxUpdateTime) {
        UpdateTime updateTime = query(type, tagId);
        if (updateTime == null) {
            updateTime = new UpdateTime();
            updateTime.setType(type);
            updateTime.setTagId(tagId);
        }
        updateTime.setMaxUpdateTime(maxUpdateTime);
        DBUtil.getUpdateTimeService().insertOrUpdate(updateTime);
    }

    /**
     * Filters on both columns. greenDAO's unique() gives null when no row matches, and both
     * helpers above treat null as "no row yet".
     */
    public static UpdateTime query(@Type int type, String tagId) {
        return DBUtil.getUpdateTimeService().queryBuilder()
                .where(UpdateTimeDao.Properties.Type.eq(type), UpdateTimeDao.Properties.TagId.eq(tagId))
                .unique();
    }

    /**
     * Holds the type constants as an annotation; it checks nothing at runtime, so any int still
     * compiles and is stored.
     */
    public @interface Type {

        int CATALOG = 1;
        int CATALOG_QUESTION = 2;
        int SINGLE_CORRECT = 3;
        int NO_CORRECTED = 4;
        int CORRECTED = 5;
        int CLASS_NO_CORRECT = 6;
        int CLASS_CORRECTED = 7;
        int EXAM_WORK_LIST = 8;

    }

}
