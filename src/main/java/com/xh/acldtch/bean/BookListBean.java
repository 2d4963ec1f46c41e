/*
 * Holds one catalog entry with its ids, name, parent catalog id, tag codes, library id and type,
 * two counts, book id, delete type, parent update time and index.
 */
package com.xh.acldtch.bean;

/**
 * Row of table "bookList"; the columns and accessors are the ones BookListBeanDao reads and writes.
 */
public class BookListBean {
    /**
     * A Long, so null stands for an unassigned id, while each primitive field below reads 0 when
     * never set.
     */
    private Long id;
    private String catalogId;
    private String catalogName;
    private String parentCatalogId;
    /**
     * Stored exactly as given; the bean never parses or splits tagCodes.
     */
    private String tagCodes;
    private String libraryId;
    private int libraryType;
    private int totalCount;
    private int count;
    private String bookId;
    private int deleteType;
    /**
     * A long, unlike the int fields, so it can hold values above 2,147,483,647 without overflow.
     */
    private long parentUpdateTime;
    private int catalogIndex;

    /**
     * Leaves id and every String null and every number 0.
     */
    public BookListBean() {
    }

    /**
     * Assigns all thirteen fields in declaration order. Neighbouring parameters of the same type,
     * such as catalogId and catalogName or totalCount and count, still compile when swapped, so
     * check the order at each call.
     */
    public BookListBean(Long id, String catalogId, String catalogName, String parentCatalogId, String tagCodes, String libraryId, int libraryType, int totalCount, int count, String bookId, int deleteType, long parentUpdateTime, int catalogIndex) {
        this.id = id;
        this.catalogId = catalogId;
        this.catalogName = catalogName;
        this.parentCatalogId = parentCatalogId;
        this.tagCodes = tagCodes;
        this.libraryId = libraryId;
        this.libraryType = libraryType;
        this.totalCount = totalCount;
        this.count = count;
        this.bookId = bookId;
        this.deleteType = deleteType;
        this.parentUpdateTime = parentUpdateTime;
        this.catalogIndex = catalogIndex;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getParentCatalogId() {
        return parentCatalogId;
    }

    public void setParentCatalogId(String parentCatalogId) {
        this.parentCatalogId = parentCatalogId;
    }

    public String getTagCodes() {
        return tagCodes;
    }

    public void setTagCodes(String tagCodes) {
        this.tagCodes = tagCodes;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    public int getLibraryType() {
        return libraryType;
    }

    public void setLibraryType(int libraryType) {
        this.libraryType = libraryType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public long getParentUpdateTime() {
        return parentUpdateTime;
    }

    public void setParentUpdateTime(long parentUpdateTime) {
        this.parentUpdateTime = parentUpdateTime;
    }

    public int getCatalogIndex() {
        return catalogIndex;
    }

    public void setCatalogIndex(int catalogIndex) {
        this.catalogIndex = catalogIndex;
    }
}
