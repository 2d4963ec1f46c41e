/*
 * Extends the catalog record with its place in a tree: the IDs and names of its ancestors, a level
 * number and label, a book ID, half-type values and a list of request IDs. The copy constructor
 * turns a plain CatalogBean into this richer form. Callers then fill the tree fields through the
 * setters. All four lists start empty rather than null, so callers can append to them without
 * checks.
 */
package com.xh.acldtch.module.book.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:目录
 */

public class Catalog extends CatalogBean {

    private List<String> parentIds;
    private String levelName = "";
    private int level;
    private int halfType;
    private String bookId;
    private List<Integer> halfTypes;
    //父名称
    private List<String> parentNames;
    private List<String> requestIds;

    public Catalog() {
        halfTypes = new ArrayList<>();
        parentIds = new ArrayList<>();
        requestIds = new ArrayList<>();
        parentNames = new ArrayList<>();
    }

    public Catalog(CatalogBean bean) {
        halfTypes = new ArrayList<>();
        parentIds = new ArrayList<>();
        requestIds = new ArrayList<>();
        parentNames = new ArrayList<>();
        // Calling bean.getChild() runs the child query on the source bean if its list was still
        // null. The same list object is then shared by both beans. childQuestion is not copied, so
        // this object runs its own query for it on first use.
        setChild(bean.getChild());
        setName(bean.getName());
        setCatalogId(bean.getCatalogId());
        setCount(bean.getCount());
        setDelete(bean.isDelete());
        setIsDelete(bean.getIsDelete());
        setOrder(bean.getOrder());
        setParentId(bean.getParentId());
        setSelect(bean.isSelect());
    }

    public int getHalfType() {
        return halfType;
    }

    public void setHalfType(int halfType) {
        this.halfType = halfType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<Integer> getHalfTypes() {
        return halfTypes;
    }

    public void setHalfTypes(List<Integer> halfTypes) {
        this.halfTypes = halfTypes;
    }

    public List<String> getParentIds() {
        return parentIds;
    }

    public void setParentIds(List<String> parentIds) {
        this.parentIds = parentIds;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public List<String> getParentNames() {
        return parentNames;
    }

    public void setParentNames(List<String> parentNames) {
        this.parentNames = parentNames;
    }

    public List<String> getRequestIds() {
        return requestIds;
    }

    public void setRequestIds(List<String> requestIds) {
        this.requestIds = requestIds;
    }

    public void addRequestId(String id) {
        // Guards against a null list passed to setRequestIds. Duplicates are not filtered, so
        // adding the same ID twice stores it twice.
        if (requestIds == null) {
            requestIds = new ArrayList<>();
        }
        requestIds.add(id);
    }
}
