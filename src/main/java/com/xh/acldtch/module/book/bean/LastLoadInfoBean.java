/*
 * Snapshot of what the catalog question screen last loaded: catalog titles, header data, the
 * catalog ID, selected question IDs, the items already shown and the mode. The full constructor
 * fills everything except itemEntities, which must be set separately with setItemEntities. isEmpty
 * reports whether the snapshot lacks either of the two values it checks.
 */
package com.xh.acldtch.module.book.bean;

import com.xh.acldlib.utils.text.TextUtils;
import com.xh.acldtch.bean.ItemEntity;

import java.util.List;

/**
 * 上次加载信息
 *
 */
public class LastLoadInfoBean {

    //目录信息
    private List<CatalogTitleBean> titleBeans;
    //头部信息
    private CatalogQuestionHeaderBean headerBean;
    //目录ID
    private String catalogId;
    //已选题目Id
    private List<String> questionIds;
    //已展示的列表
    private List<ItemEntity> itemEntities;
    //模式
    private int mode;

    public LastLoadInfoBean() {
    }

    /**
     * Stores the given lists by reference, so later changes the caller makes to them show up here.
     */
    public LastLoadInfoBean(List<CatalogTitleBean> titleBeans, CatalogQuestionHeaderBean headerBean,
                            String catalogId, List<String> questionIds, int mode) {
        this.titleBeans = titleBeans;
        this.headerBean = headerBean;
        this.catalogId = catalogId;
        this.questionIds = questionIds;
        this.mode = mode;
    }

    public List<CatalogTitleBean> getTitleBeans() {
        return titleBeans;
    }

    public void setTitleBeans(List<CatalogTitleBean> titleBeans) {
        this.titleBeans = titleBeans;

    }

    public CatalogQuestionHeaderBean getHeaderBean() {
        return headerBean;
    }

    public void setHeaderBean(CatalogQuestionHeaderBean headerBean) {
        this.headerBean = headerBean;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public boolean isEmpty() {
        // True when there is no header or the catalog ID is reported empty. The title, question
        // and item lists are not checked, so a snapshot with empty lists still counts as
        // non-empty.
        return headerBean == null || TextUtils.isEmpty(catalogId);
    }

    public List<ItemEntity> getItemEntities() {
        return itemEntities;
    }

    public void setItemEntities(List<ItemEntity> itemEntities) {
        this.itemEntities = itemEntities;
    }

    public List<String> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<String> questionIds) {
        this.questionIds = questionIds;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

}
