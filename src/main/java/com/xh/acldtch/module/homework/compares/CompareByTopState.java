/*
 * Sorts adapter rows wrapped in ItemEntity, whose data is either a Process or a HomeWorkListBean.
 * Process rows are checked first in both positions. Only when neither side is a Process are both
 * data values cast to HomeWorkListBean, and any other data type there raises ClassCastException.
 */
package com.xh.acldtch.module.homework.compares;

import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;

import java.util.Comparator;

/**
 * 作业列表排序：Process 项排在作业之后，置顶作业在前，其余按创建时间倒序
 */
public class CompareByTopState implements Comparator {
    @Override
    public int compare(Object itemEntity, Object otherItemEntity) {
        return compare((ItemEntity)itemEntity, (ItemEntity)otherItemEntity);
    }

    public int compare(ItemEntity o1, ItemEntity o2) {
        // Two Process rows compare equal, as does a Process against data that is not a
        // HomeWorkListBean.
        if (o1.data instanceof com.xh.acldtch.module.homework.adapter.Process){
            if (o2.data instanceof HomeWorkListBean){
                return 1;
            }
            return 0;
        }

        if (o2.data instanceof com.xh.acldtch.module.homework.adapter.Process){
            return -1;
        }

        HomeWorkListBean beanOne = (HomeWorkListBean) o1.data;
        HomeWorkListBean beanTwo = (HomeWorkListBean) o2.data;

        // The arguments are reversed so a pinned bean (true) sorts before an unpinned one:
        // isSetTop true for beanOne gives Boolean.compare(false, true) = -1.
        int compareOne = Boolean.compare(beanTwo.isSetTop(), beanOne.isSetTop());
        if (compareOne != 0){
            return compareOne;
        }
        long timeOne = beanOne.getCreateTime();
        long timeTwo = beanTwo.getCreateTime();

        // Reversed again so the newest comes first: times 200 and 100 return Long.compare(100,
        // 200) = -1, so the 200 entry leads.
        return Long.compare(timeTwo, timeOne);
    }
}
