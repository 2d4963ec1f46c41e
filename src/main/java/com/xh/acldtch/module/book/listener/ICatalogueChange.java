/*
 * Declares a single callback that hands an implementer a position together with a list of
 * CatalogBean entries.
 */
package com.xh.acldtch.module.book.listener;

import com.xh.acldtch.module.book.bean.CatalogBean;

import java.util.List;

public interface ICatalogueChange {
    void setDatas(int position, List<CatalogBean> datas);
}
