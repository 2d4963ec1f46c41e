/*
 * Stamps each handwriting bean with the work id, the user id and one shared modify time, then
 * passes the whole list to HandwritingDaoImpl.saveData in a single call.
 */
package com.pribelio.widget.question.helper;

import com.pribelio.widget.question.bean.HandwritingBean;
import com.pribelio.widget.question.db.HandwritingDaoImpl;

import java.util.List;

/**
 * 保存老师的手写（替换同一位置原有的手写）
 */
public class HandWriteSaveHelper {

    public static void saveHandWrite(String workId, List<HandwritingBean> list, String userId) {
        // A null or empty list returns before anything is stamped or stored.
        if (list == null || list.isEmpty()) {
            return;
        }
        // The clock is read once, so every bean in a batch gets an identical modify time.
        long now = System.currentTimeMillis();
        for (HandwritingBean bean : list) {
            bean.setWorkId(workId);
            bean.setUserId(userId);
            bean.setModifyTime(now);
        }
        HandwritingDaoImpl.saveData(list);
    }
}
