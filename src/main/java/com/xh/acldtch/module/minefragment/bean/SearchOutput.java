/*
 * Result holder for one user found by a search: id, name, sex, school id and name, grade, class
 * name, user type, phone and portrait. Every field is a plain String with a getter and setter
 * pair, and none of the setters validate their input.
 */
package com.xh.acldtch.module.minefragment.bean;

public class SearchOutput {
    /**
     * Ids and the user type are kept as Strings, not numbers, so callers must parse them if they
     * need arithmetic or numeric comparison.
     */
    private String iUserId;
    private String sUserName;
    private String sUserSex;
    private String iSchoolId;
    private String sGrade;
    private String sAdClsName;
    private String iUserType;
    private String sSelfPhone;
    private String sPortrait;

    /**
     * Accessor names capitalise the prefix letter, so iUserId is read through getIUserId rather
     * than getiUserId.
     */
    public String getIUserId() {
        return iUserId;
    }

    /**
     * The parameter is spelled IUserId, but it is stored in the field iUserId.
     */
    public void setIUserId(String IUserId) {
        this.iUserId = IUserId;
    }

    public String getSUserName() {
        return sUserName;
    }

    public void setSUserName(String sUserName) {
        this.sUserName = sUserName;
    }

    public String getSUserSex() {
        return sUserSex;
    }

    public void setSUserSex(String sUserSex) {
        this.sUserSex = sUserSex;
    }

    public String getISchoolId() {
        return iSchoolId;
    }

    public void setISchoolId(String ISchoolId) {
        this.iSchoolId = ISchoolId;
    }

    public String getSGrade() {
        return sGrade;
    }

    public void setSGrade(String sGrade) {
        this.sGrade = sGrade;
    }

    public String getSAdClsName() {
        return sAdClsName;
    }

    public void setSAdClsName(String sAdClsName) {
        this.sAdClsName = sAdClsName;
    }

    public String getIUserType() {
        return iUserType;
    }

    public void setIUserType(String IUserType) {
        this.iUserType = IUserType;
    }

    public String getSSelfPhone() {
        return sSelfPhone;
    }

    public void setSSelfPhone(String sSelfPhone) {
        this.sSelfPhone = sSelfPhone;
    }

    public String getSPortrait() {
        return sPortrait;
    }

    public void setSPortrait(String sPortrait) {
        this.sPortrait = sPortrait;
    }

    /**
     * Reads sSchoolName, which is declared at the end of the class; Java lets methods use a field
     * declared later.
     */
    public String getSSchoolName() {
        return sSchoolName;
    }

    public void setSSchoolName(String sSchoolName) {
        this.sSchoolName = sSchoolName;
    }

    /**
     * Starts as null until setSSchoolName is called, like every other field here.
     */
    private String sSchoolName;


}
