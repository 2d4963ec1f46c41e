/*
 * Stores per-question topic data for student work. Its public query() is also the source
 * LabelChangeImpl scans for labels. saveData stamps ModifyTime and clears the id before saving
 * each bean.
 */
package com.pribelio.widget.question.db;

import com.pribelio.widget.question.bean.TopicDataBean;
import com.pribelio.widget.question.db.core.BaseWorkDao;
import com.pribelio.widget.question.greendao.DaoSession;
import com.pribelio.widget.question.greendao.TopicDataBeanDao;

import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 题目数据（用时、帮助、订正状态），一条由作业ID、题目ID确定
 */
public class TopicDataDaoImpl extends BaseWorkDao {

    private static final class InstanceHolder {
        final static TopicDataDaoImpl INSTANCE = new TopicDataDaoImpl();
    }

    public static TopicDataDaoImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected AbstractDao getDao(AbstractDaoSession session) {
        return ((DaoSession) session).getTopicDataBeanDao();
    }

    @SuppressWarnings("unchecked")
    public static QueryBuilder<TopicDataBean> query() {
        return getInstance().builder();
    }

    public static List<TopicDataBean> readData(Collection<String> studentWorkIds) {
        // No null or empty check is made; the collection goes straight into the IN condition.
        return query().where(TopicDataBeanDao.Properties.StudentWorkId.in(studentWorkIds)).list();
    }

    public static void saveData(TopicDataBean bean) {
        // The bean is used without a null check, so callers must pass one.
        bean.setId(null);
        bean.setModifyTime(System.currentTimeMillis());
        getInstance().save(bean);
    }
}
