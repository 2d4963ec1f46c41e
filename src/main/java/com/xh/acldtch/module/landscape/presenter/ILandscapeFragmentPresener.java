/*
 * Presenter contract exposing work and topic ids and saving question state from a RecyclerView,
 * reporting completion through ISaveDataCallback.
 */
package com.xh.acldtch.module.landscape.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldtch.module.landscape.ui.ISaveDataCallback;
import com.xh.xhcore.common.base.IBasePresenter;

public interface ILandscapeFragmentPresener extends IBasePresenter {

    String getWorkId();

    String getTopicId();

    void saveData(RecyclerView mRVQuestion, ISaveDataCallback callback);

}
