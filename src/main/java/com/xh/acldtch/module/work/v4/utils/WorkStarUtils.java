/*
 * Keeps the starred questions of a work in the local StarQuestionBean table. add inserts or
 * updates a row, remove deletes every row for the pair, and getStarByWorkId collects the starred
 * question IDs of one work.
 */
package com.xh.acldtch.module.work.v4.utils;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.StarQuestionBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.StarQuestionBeanDao;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WorkStarUtils {
    //点亮星星，添加数据
    public static void add(String workId, String questionId) {
        // An empty or null ID on either side makes the call do nothing.
        if (!TextUtils.isEmpty(workId) && !TextUtils.isEmpty(questionId)) {
            DBUtil.getStarQuestionBeanFunction().insertOrUpdate(new StarQuestionBean(workId, questionId));
        }
    }

    //去掉点亮星星，清除数据
    public static void remove(String workId, String questionId) {
        if (!TextUtils.isEmpty(workId) && !TextUtils.isEmpty(questionId)) {
            // Every row matching the pair is deleted, so duplicate rows are cleared as well.
            List<StarQuestionBean> list = DBUtil.getStarQuestionBeanFunction().queryBuilder()
                    .where(StarQuestionBeanDao.Properties.WorkId.eq(workId),
                            StarQuestionBeanDao.Properties.QuestionId.eq(questionId))
                    .list();
            if (list != null && list.size() > 0) {
                DBUtil.getStarQuestionBeanFunction().delete(list);
            }
        }
    }

    //根据作业获取点亮星星的题目
    public static Set<String> getStarByWorkId(String workId) {
        // Returns null, not an empty set, both for an empty work ID and for a work with no stars,
        // so callers must check for null.
        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        List<StarQuestionBean> list = DBUtil.getStarQuestionBeanFunction().queryBuilder()
                .where(StarQuestionBeanDao.Properties.WorkId.eq(workId))
                .list();
        if (list != null && list.size() > 0) {
            Set<String> questionSet = new HashSet<>();
            for (StarQuestionBean bean : list) {
                questionSet.add(bean.getQuestionId());
            }
            return questionSet;
        }
        return null;
    }
}
