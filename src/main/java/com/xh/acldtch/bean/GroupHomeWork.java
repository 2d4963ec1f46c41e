/*
 * Links a work to a group from a source class, with the group's name, type and flag, plus a column
 * key string. Instances sort by groupId through compareTo. genTableColKey only builds a key
 * string. The caller has to store it with setTableColKey.
 */
package com.xh.acldtch.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.NumberUtil;

import java.io.Serializable;

/**
 * <p>
 * 引用班级布置的作业和班级作业关联数据封装
 */

public class GroupHomeWork implements Serializable, Comparable {
    /**
     * Earlier serialized instances stay readable only while this value is unchanged.
     */
    private static final long serialVersionUID = -4180017077164951642L;

    /**
     * A boxed Long. compareTo unboxes it, so it must be set on both objects before they are
     * sorted.
     */
    private Long groupId;
    private long fromClassId;//来源班级Id
    private String workId;

    private int groupFlag;

    private String groupName;//分组名称
    private int groupType;//分组类型
    private String tableColKey;

    public String getTableColKey() {
        return tableColKey;
    }

    public void setTableColKey(String tableColKey) {
        this.tableColKey = tableColKey;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public long getFromClassId() {
        return fromClassId;
    }

    public void setFromClassId(long fromClassId) {
        this.fromClassId = fromClassId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public int getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(int groupFlag) {
        this.groupFlag = groupFlag;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * Subtracts the two groupIds as longs, then passes the difference to NumberUtil.compare for
     * the int result. For example, 5 and 3 give a difference of 2. If either groupId is null,
     * unboxing throws NullPointerException.
     */
    public int compareTo(GroupHomeWork groupHomeWork) {
        AppMethodBeat.i(25384);
        long value = this.getGroupId() - groupHomeWork.getGroupId();
        int value_;
        value_ = NumberUtil.compare(value);
        AppMethodBeat.o(25384);
        return value_;

    }

    @Override
    public int compareTo(Object o) {
        AppMethodBeat.i(25386);
        int param = compareTo((GroupHomeWork) o);
        AppMethodBeat.o(25386);
        return param;
    }

    /**
     * Describe: 生成班级和被引用本地分组表的字段名
     */
    public String genTableColKey(String GroupFlag, long fromClassId) {
        AppMethodBeat.i(25385);
        String tableCol = GroupFlag + "_" + fromClassId;
        AppMethodBeat.o(25385);
        return tableCol;
    }
}
