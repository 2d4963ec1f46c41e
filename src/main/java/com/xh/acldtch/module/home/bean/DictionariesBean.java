/*
 * Carries a set of lookup lists and configuration values: dictionaries, grades by stage, textbook
 * versions, class, grade and year groupings, AI configs, levels, words, subject ids and authorized
 * enroll years, plus flags, URLs and ids. Every field has one getter and one setter, and nothing
 * is derived, validated or copied. Each value is exactly what was last set or deserialized.
 */
package com.xh.acldtch.module.home.bean;

import com.xh.acldtch.bean.ClassFicationDto;
import com.xh.acldtch.bean.DictionaryBean;
import com.xh.acldtch.bean.RelationBean;
import com.xh.acldtch.bean.db.GradeSubjectVersion;

import java.io.Serializable;
import java.util.List;

public class DictionariesBean implements Serializable{
    /**
     * A fixed value, so that serialized copies stay readable while the class is unchanged;
     * altering it makes older serialized copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4513102565210385844L;
    private List<DictionaryBean> dictionaries;
    private List<RelationBean> gradesByStage;
    private List<GradeSubjectVersion> textBookVersion;
    /**
     * Primitive boolean flags read false unless set; showSynBookDialog is the one primitive flag
     * initialized to true.
     */
    private boolean workBook = false;
    private String resourceUrl;
    /**
     * Initialized to true, so it reads true until it is explicitly set to false.
     */
    private boolean showSynBookDialog = true;
    private boolean levelOpen = false;
    /**
     * Boxed but initialized to false, so unlike the other Boolean fields it is non-null unless
     * something sets null.
     */
    private Boolean optionalSchool = false;
    private String teacherH5Url;
    private List<Integer> subjectId;
    /**
     * A plain int that reads 0 when never set, which looks the same as an explicit 0.
     */
    private int section;
    private boolean holidayWorkPower;
    private boolean showEnglishAiFeature;
    /**
     * A boxed Long that is null when unset, so unboxing it without a check throws
     * NullPointerException.
     */
    private Long bindId;
    private List<ClassFicationDto> classDtoList;
    private List<ClassFicationDto> gradeList;
    private List<ClassFicationDto> yearList;
    private List<AiConfigDto> aiList;
    /**
     * The Boolean fields from here through study start as null; using one directly in a condition
     * throws NullPointerException while unset, so callers must null-check it or compare with
     * Boolean.TRUE.equals.
     */
    private Boolean aiResources;
    private Boolean autoCard;
    private Boolean learningPersonal;
    private Boolean listenWrite;
    private Boolean listenWriteCorrection;
    private Boolean correctSchool;
    private Boolean study;
    private List<LevelBean> levelList;
    private List<String> words;
    /**
     * Also a Boolean that starts as null, with the same unboxing risk.
     */
    private Boolean similar;
    /**
     * czl, tianYi and hasTeachersEnrollYearPermission are primitives and read false when unset.
     */
    private boolean czl;
    private boolean tianYi;
    private boolean hasTeachersEnrollYearPermission;
    private List<Integer> authorizedEnrollYears;

    /**
     * Leaves every field at its declared default.
     */
    public DictionariesBean() {

    }

    /**
     * Returns the stored wrapper, which may be null.
     */
    public Boolean getSimilar() {
        return similar;
    }

    public void setSimilar(Boolean similar) {
        this.similar = similar;
    }

    public boolean isLevelOpen() {
        return levelOpen;
    }

    public void setLevelOpen(boolean levelOpen) {
        this.levelOpen = levelOpen;
    }

    /**
     * List getters return the stored reference itself, not a copy, so a caller's changes to the
     * list show up in this bean.
     */
    public List<LevelBean> getLevelList() {
        return levelList;
    }

    /**
     * List setters keep the given list as is, null included, and later changes to that list are
     * visible through this bean.
     */
    public void setLevelList(List<LevelBean> levelList) {
        this.levelList = levelList;
    }

    public List<DictionaryBean> getDictionaries() {
        return dictionaries;
    }

    public void setDictionaries(List<DictionaryBean> dictionaries) {
        this.dictionaries = dictionaries;
    }

    public List<RelationBean> getGradesByStage() {
        return gradesByStage;
    }

    public void setGradesByStage(List<RelationBean> gradesByStage) {
        this.gradesByStage = gradesByStage;
    }

    public List<GradeSubjectVersion> getTextBookVersion() {
        return textBookVersion;
    }

    public void setTextBookVersion(List<GradeSubjectVersion> textBookVersion) {
        this.textBookVersion = textBookVersion;
    }

    public boolean isWorkBook() {
        return workBook;
    }

    public void setWorkBook(boolean workBook) {
        this.workBook = workBook;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public boolean isShowSynBookDialog() {
        return showSynBookDialog;
    }

    public void setShowSynBookDialog(boolean showSynBookDialog) {
        this.showSynBookDialog = showSynBookDialog;
    }

    /**
     * May return null only if null was set, because the field starts as false.
     */
    public Boolean getOptionalSchool() {
        return optionalSchool;
    }

    public void setOptionalSchool(Boolean optionalSchool) {
        this.optionalSchool = optionalSchool;
    }

    public String getTeacherH5Url() {
        return teacherH5Url;
    }

    public List<Integer> getSubjectId() {
        return subjectId;
    }

    public void setTeacherH5Url(String teacherH5Url) {
        this.teacherH5Url = teacherH5Url;
    }

    public void setSubjectId(List<Integer> subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Returns 0 when the value was never set.
     */
    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public boolean isHolidayWorkPower() {
        return holidayWorkPower;
    }

    public void setHolidayWorkPower(boolean holidayWorkPower) {
        this.holidayWorkPower = holidayWorkPower;
    }

    public boolean isShowEnglishAiFeature() {
        return showEnglishAiFeature;
    }

    public void setShowEnglishAiFeature(boolean showEnglishAiFeature) {
        this.showEnglishAiFeature = showEnglishAiFeature;
    }

    /**
     * May be null; see the field.
     */
    public Long getBindId() {
        return bindId;
    }

    public void setBindId(Long bindId) {
        this.bindId = bindId;
    }

    public boolean isTianYi() {
        return tianYi;
    }

    public void setTianYi(boolean tianYi) {
        this.tianYi = tianYi;
    }

    public List<ClassFicationDto> getClassDtoList() {
        return classDtoList;
    }

    public void setClassDtoList(List<ClassFicationDto> classDtoList) {
        this.classDtoList = classDtoList;
    }

    public List<ClassFicationDto> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<ClassFicationDto> gradeList) {
        this.gradeList = gradeList;
    }

    public List<ClassFicationDto> getYearList() {
        return yearList;
    }

    public void setYearList(List<ClassFicationDto> yearList) {
        this.yearList = yearList;
    }

    public List<AiConfigDto> getAiList() {
        return aiList;
    }

    public void setAiList(List<AiConfigDto> aiList) {
        this.aiList = aiList;
    }

    public Boolean getAiResources() {
        return aiResources;
    }

    public void setAiResources(Boolean aiResources) {
        this.aiResources = aiResources;
    }

    public Boolean getLearningPersonal() {
        return learningPersonal;
    }

    public void setLearningPersonal(Boolean learningPersonal) {
        this.learningPersonal = learningPersonal;
    }

    /**
     * Like the other Boolean getters, this returns null until a value is set.
     */
    public Boolean getAutoCard() {
        return autoCard;
    }

    public void setAutoCard(Boolean autoCard) {
        this.autoCard = autoCard;
    }

    public Boolean getListenWrite() {
        return listenWrite;
    }

    public void setListenWrite(Boolean listenWrite) {
        this.listenWrite = listenWrite;
    }

    public Boolean getCorrectSchool() {
        return correctSchool;
    }

    public void setCorrectSchool(Boolean correctSchool) {
        this.correctSchool = correctSchool;
    }

    public Boolean getStudy() {
        return study;
    }

    public void setStudy(Boolean study) {
        this.study = study;
    }

    public boolean isCzl() {
        return czl;
    }

    public void setCzl(boolean czl) {
        this.czl = czl;
    }

    /**
     * Starts as null, like listenWrite.
     */
    public Boolean getListenWriteCorrection() {
        return listenWriteCorrection;
    }

    public void setListenWriteCorrection(Boolean listenWriteCorrection) {
        this.listenWriteCorrection = listenWriteCorrection;
    }

    public List<String> getWords() {
        return words;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }

    /**
     * The is-prefixed name is built from the full field name, so JavaBeans tooling reports the
     * property as hasTeachersEnrollYearPermission.
     */
    public boolean isHasTeachersEnrollYearPermission() {
        return hasTeachersEnrollYearPermission;
    }

    public void setHasTeachersEnrollYearPermission(boolean hasTeachersEnrollYearPermission) {
        this.hasTeachersEnrollYearPermission = hasTeachersEnrollYearPermission;
    }

    /**
     * Returns null when unset, a state kept apart from an empty list.
     */
    public List<Integer> getAuthorizedEnrollYears() {
        return authorizedEnrollYears;
    }

    public void setAuthorizedEnrollYears(List<Integer> authorizedEnrollYears) {
        this.authorizedEnrollYears = authorizedEnrollYears;
    }
}
