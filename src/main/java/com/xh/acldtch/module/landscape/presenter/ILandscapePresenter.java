/*
 * List presenter contract: asynchronous data load, asynchronous save of RecyclerView question
 * state with a completion callback, and percent initialisation.
 */
package com.xh.acldtch.module.landscape.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldtch.module.landscape.ui.ISaveDataCallback;
import com.xh.xhcore.common.base.IBasePresenter;

public interface ILandscapePresenter extends IBasePresenter {

    void asyncLoadData();

    void asyncSaveData(RecyclerView mRVQuestion, ISaveDataCallback callback);

    void initPercents();

}
