/*
 * Holds a list of ItemEntity, a string map and a catalog count, with lazy defaults. getList
 * replaces a null list with a new empty ArrayList, and getCatalogCount replaces null with -1. Both
 * store the default, so later calls return the same object or value.
 */
package com.xh.acldtch.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Describe: 实体类
 */

public class ItemEntityList implements Serializable {
    /**
     * Earlier serialized instances stay readable only while this value is unchanged.
     */
    private static final long serialVersionUID = -1L;

    private List<ItemEntity> list;
    private Map<String, String> map;
    private Integer catalogCount;

    public List<ItemEntity> getList() {
        AppMethodBeat.i(25489);
        // Because the new list is stored, items a caller adds to the returned list stay in this
        // bean.
        if (list == null) {
            list = new ArrayList<>();
        }
        List<ItemEntity> itemEntities = list;
        AppMethodBeat.o(25489);
        return itemEntities;
    }

    public void setList(List<ItemEntity> list) {
        this.list = list;
    }


    public Integer getCatalogCount() {
        AppMethodBeat.i(25492);
        if (catalogCount == null) {
            // -1 stands in for a count that was never set. An explicit 0 is kept as 0.
            catalogCount = -1;
        }
        Integer num = catalogCount;
        AppMethodBeat.o(25492);
        return num;
    }

    public void setCatalogCount(Integer catalogCount) {
        this.catalogCount = catalogCount;
    }

    /**
     * Unlike list and catalogCount, the map has no default, so this returns null until setMap is
     * called.
     */
    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
