/*
 * Pairs one ItemData with a list of ResourceBean entries; both start null and are only set and
 * returned as given.
 */
package com.xh.acldtch.module.work.v4.bean;

import com.xh.acldtch.bean.ResourceBean;

import java.util.List;

public class TopicData {

    private ItemData bean;

    private List<ResourceBean> lists;

    public ItemData getBean() {
        return bean;
    }

    public void setBean(ItemData bean) {
        this.bean = bean;
    }

    public List<ResourceBean> getLists() {
        return lists;
    }

    public void setLists(List<ResourceBean> lists) {
        this.lists = lists;
    }
}
