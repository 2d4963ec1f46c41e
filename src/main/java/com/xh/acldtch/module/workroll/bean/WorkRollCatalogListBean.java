/*
 * Holds one node of a work roll catalog tree. Each node keeps its own id, name, level and counts,
 * its parent's id, and its child nodes in a list of the same type, so the tree is walked by
 * recursing through getChild. Ancestor ids and names are kept on the node as two separate lists.
 * Every field is a plain value with no checks, and the lists are stored and returned by reference
 * and stay null until set.
 */
package com.xh.acldtch.module.workroll.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean; the fields its callers read and write.
 */
public class WorkRollCatalogListBean implements Serializable {
    private int paperCount;
    private boolean unclassified;
    private String catalogId;
    private String parentCatalogId;
    /**
     * Nested nodes of this same type; a leaf may hold null here, so a recursive walk has to check
     * for null before iterating.
     */
    private List<WorkRollCatalogListBean> child;
    private String catalogName;
    private String levelName;
    private int halfType;
    private int level;
    /**
     * The single halfType and this halfTypes list are set separately, and nothing here keeps them
     * consistent with each other.
     */
    private List<Integer> halfTypes;
    /**
     * Set apart from paperCount; the bean does not add up the children's counts into either field,
     * so whoever fills it sets both.
     */
    private int childPaperCount;
    /**
     * parentIds and parentNames are independent lists; the bean does not keep their lengths or
     * order in step.
     */
    private List<String> parentIds;
    private List<String> parentNames;

    public int getPaperCount() {
        return paperCount;
    }

    public void setPaperCount(int paperCount) {
        this.paperCount = paperCount;
    }

    public boolean isUnclassified() {
        return unclassified;
    }

    public void setUnclassified(boolean unclassified) {
        this.unclassified = unclassified;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getParentCatalogId() {
        return parentCatalogId;
    }

    public void setParentCatalogId(String parentCatalogId) {
        this.parentCatalogId = parentCatalogId;
    }

    public List<WorkRollCatalogListBean> getChild() {
        return child;
    }

    public void setChild(List<WorkRollCatalogListBean> child) {
        this.child = child;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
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

    public int getChildPaperCount() {
        return childPaperCount;
    }

    public void setChildPaperCount(int childPaperCount) {
        this.childPaperCount = childPaperCount;
    }

    public List<String> getParentIds() {
        return parentIds;
    }

    public void setParentIds(List<String> parentIds) {
        this.parentIds = parentIds;
    }

    public List<String> getParentNames() {
        return parentNames;
    }

    public void setParentNames(List<String> parentNames) {
        this.parentNames = parentNames;
    }
}
