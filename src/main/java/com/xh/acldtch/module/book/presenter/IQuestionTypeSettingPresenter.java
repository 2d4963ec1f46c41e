package com.xh.acldtch.module.book.presenter;

import com.xh.acldtch.bean.ItemEntity;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IQuestionTypeSettingPresenter extends IBasePresenter {


    /**
     * fromServer is the only argument; the sort methods take the list to reorder.
     */
    void loadData(boolean fromServer);

    /**
     * 按照题型排序;
     * @param objects
     */
    void sortByQuestionType(List<ItemEntity> objects);


    /**
     * 按照大题排序;
     */
    void sortByTitleType(List<ItemEntity> objects);

}
