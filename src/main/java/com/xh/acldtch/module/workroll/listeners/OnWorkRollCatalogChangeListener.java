/*
 * Callbacks for a catalog update, which deliver the catalog list, the school ids and a visibility
 * flag, or report that there is no catalog.
 */
package com.xh.acldtch.module.workroll.listeners;

import com.xh.acldtch.module.workroll.bean.WorkRollCatalogListBean;

import java.util.List;

/**
 * <p>学校变化监听
 *
 **/
public interface OnWorkRollCatalogChangeListener {

    void onCatalogChange(WorkRollCatalogListBean catalogListBean, List<String> schoolIds, boolean canLook);

    /**
     * 在目录树接口不存在的情况下调用它
     * 设置视图技术相关内容
     */
    void onWithoutCatalog();
}
