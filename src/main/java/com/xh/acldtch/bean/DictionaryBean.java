/*
 * Holds one serializable dictionary entry: dictionary id, numeric id, param type, name, a delete
 * flag and a modify time. generatePrimaryKeyId builds a composite key from three of these fields.
 * The key is not stored automatically, so the caller must pass it to setPrimaryKeyId.
 */
package com.xh.acldtch.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;

public class DictionaryBean implements Serializable {

    /**
     * Deserializing stored instances works only while this number stays the same. Changing it
     * makes earlier serialized data unreadable.
     */
    private static final long serialVersionUID = -5723027845504169824L;

    private String dictionaryId;
    private int id;
    private String paramType;
    private String name;
    private int deleteType;
    private long modifyTime;

    /**
     * Not kept in step with the fields it is built from. It changes only through setPrimaryKeyId.
     */
    private String primaryKeyId;//主键Id

    public String getPrimaryKeyId() {
        return primaryKeyId;
    }

    public void setPrimaryKeyId(String primaryKeyId) {
        this.primaryKeyId = primaryKeyId;
    }

    public String getDictionaryId() {
        return dictionaryId;
    }

    public void setDictionaryId(String dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * 生成主键：dictionaryId_paramType_id
     */
    public String generatePrimaryKeyId() {
        AppMethodBeat.i(25324);
        // String concatenation never yields null: a null field prints as "null". For example,
        // dictionaryId "D1", paramType "grade" and id 3 give "D1_grade_3".
        String key = dictionaryId + "_" + paramType + "_" + id;
        AppMethodBeat.o(25324);
        return key;
    }

}
