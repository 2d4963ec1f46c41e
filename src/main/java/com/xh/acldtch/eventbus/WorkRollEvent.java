/*
 * Carries a list of Data items, a selected position and a name; getPosition fits the stored
 * position to the list before returning it.
 */
package com.xh.acldtch.eventbus;

import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.module.book.bean.Data;

import java.util.List;

public class WorkRollEvent {

    private List<Data> catalogBeans;
    private int position;
    private String name;

    public int getPosition() {
        // When Utils.isListEmpty reports the list empty, 0 is returned and the stored position is
        // left as it was.
        if (Utils.isListEmpty(catalogBeans)) {
            return 0;
        }
        // 位置超出列表时收到最后一项
        if (position >= catalogBeans.size()) {
            // Writes the clamped value back, so with 3 items a stored 7 becomes 2 for later reads
            // too; negative positions pass through unchanged.
            position = catalogBeans.size() - 1;
        }
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<Data> getCatalogBeans() {
        return catalogBeans;
    }

    public void setCatalogBeans(List<Data> catalogBeans) {
        this.catalogBeans = catalogBeans;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
