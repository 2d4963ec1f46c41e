/*
 * Single-method callback signalling that a data save has finished.
 */
package com.xh.acldtch.module.landscape.ui;

public interface ISaveDataCallback {

    /**
     * 保存数据完成
     */
    void onSaveDataComplete();
}
