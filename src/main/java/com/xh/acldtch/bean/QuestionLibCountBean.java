/*
 * Describes one selectable library or textbook as a serializable bean: its item count, type,
 * version ids, package versions, download state and a selection flag. The only logic maps
 * oftenUsedType to a boolean. common() reads code 1 as true, and setCommon writes 1 or 2.
 */
package com.xh.acldtch.bean;

import java.io.Serializable;

/**
 *课本和题目库的数量，用于展示布置作业时教辅资料的选择
 */
public class QuestionLibCountBean implements Serializable {
    private static final long serialVersionUID = 616501030064950039L;

    /**
     * id is a boxed Long, so it is null until assigned.
     */
    private Long id;

    //库名
    private String libraryName;
    //库id 题库可能会有多个 逗号拼接;课本保存自己的id
    private String versionIds;
    //预留用来存储课本的版本Id
    private String bookId;
    //库的数量
    private int count;
    //库的类型
    private int libraryType;//端内置 1 版式组卷 2 app本地拍一拍 app云端 3 web云端 4 本地 5

    //临时字段是否选中
    private boolean isChoice;

    //是否常用
    private int oftenUsedType;

    //包最大版本号（总包）
    private Long packageMaxVersion;
    //网络包的版本
    private Long packageNetVersion;

    //下载状态
    private int downloadState;

    public int getLibraryType() {
        return libraryType;
    }

    public void setLibraryType(int libraryType) {
        this.libraryType = libraryType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public void setLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }

    public String getVersionIds() {
        return versionIds;
    }

    public void setVersionIds(String versionIds) {
        this.versionIds = versionIds;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * packageMaxVersion and packageNetVersion are boxed Longs that may be null, so comparing them
     * as numbers without a null check risks a NullPointerException on unboxing.
     */
    public Long getPackageMaxVersion() {
        return packageMaxVersion;
    }

    public void setPackageMaxVersion(Long packageMaxVersion) {
        this.packageMaxVersion = packageMaxVersion;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public Long getPackageNetVersion() {
        return packageNetVersion;
    }

    public void setPackageNetVersion(Long packageNetVersion) {
        this.packageNetVersion = packageNetVersion;
    }

    /**
     * The field is not marked transient, so Java serialization writes the selection flag along
     * with the rest.
     */
    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public int getOftenUsedType() {
        return oftenUsedType;
    }

    public void setOftenUsedType(int oftenUsedType) {
        this.oftenUsedType = oftenUsedType;
    }

    /**
     * True only for code 1; the default 0 and the code 2 both read as not common.
     */
    public boolean common() {
        return oftenUsedType == 1;
    }

    public void setCommon(boolean common) {
        // Writes only 1 or 2, so after any call the field no longer holds its default 0.
        oftenUsedType = common ? 1 : 2;
    }


}
