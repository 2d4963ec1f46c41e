/*
 * Row holder for one student in a class list: numeric student id plus class id, class name, grade
 * name, phone, student name and a second class name. The getters and setters only store and return
 * values.
 */
package com.xh.acldtch.module.minefragment.bean;

public class StudentlListBean {

    /**
     * The only numeric field here. Class ids and everything else are Strings, so an id outside int
     * range cannot be held.
     */
    private int iStuId;
    /**
     * Class id is a String, unlike the int student id, so the two cannot be compared without
     * conversion.
     */
    private String sClassId;
    private String sClassName;
    private String sGradeName;
    private String sSelfPhone;
    private String sStuName;
    private String sXZclsName;

    public int getIStuId() {
        return iStuId;
    }

    public void setIStuId(int iStuId) {
        this.iStuId = iStuId;
    }

    public String getSClassId() {
        return sClassId;
    }

    public void setSClassId(String sClassId) {
        this.sClassId = sClassId;
    }

    public String getSClassName() {
        return sClassName;
    }

    public void setSClassName(String sClassName) {
        this.sClassName = sClassName;
    }

    public String getSGradeName() {
        return sGradeName;
    }

    public void setSGradeName(String sGradeName) {
        this.sGradeName = sGradeName;
    }

    public String getSSelfPhone() {
        return sSelfPhone;
    }

    public void setSSelfPhone(String sSelfPhone) {
        this.sSelfPhone = sSelfPhone;
    }

    public String getSStuName() {
        return sStuName;
    }

    public void setSStuName(String sStuName) {
        this.sStuName = sStuName;
    }

    /**
     * Accessor casing follows the field: the XZ in sXZclsName stays upper-case and the rest stays
     * lower.
     */
    public String getSXZclsName() {
        return sXZclsName;
    }

    public void setSXZclsName(String sXZclsName) {
        this.sXZclsName = sXZclsName;
    }
}
