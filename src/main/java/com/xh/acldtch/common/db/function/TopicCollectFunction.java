/*
 * Database helper for TopicCollect rows, whose key is a String, built on the passed DAO.
 */
package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.TopicCollect;

import org.greenrobot.greendao.AbstractDao;

public class TopicCollectFunction extends BaseFunction<TopicCollect, String> {

    public TopicCollectFunction(AbstractDao mDao) {
        super(mDao);
    }
}
