/*
 * Looks up Chinese AI marking results in the shared question-work database through one lazily
 * created DAO instance. Both finders start from query(), which takes a fresh QueryBuilder from
 * that instance, so each query runs on the session that BaseWorkDao holds. WorkDbServiceImpl.init
 * must therefore have opened that session before any call.
 */
package com.pribelio.widget.question.db;

import com.pribelio.widget.question.bean.AiChineseJsonBean;
import com.pribelio.widget.question.db.core.BaseWorkDao;
import com.pribelio.widget.question.greendao.AiChineseJsonBeanDao;
import com.pribelio.widget.question.greendao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 语文 AI 批改结果（AiChineseJsonBean），一条由作业ID、学生作业ID、题目ID、题号确定
 */
public class AiChineseJsonBeanDaoImpl extends BaseWorkDao {

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * runs only once, so one DAO exists per class loader.
     */
    private static final class InstanceHolder {
        final static AiChineseJsonBeanDaoImpl INSTANCE = new AiChineseJsonBeanDaoImpl();
    }

    public static AiChineseJsonBeanDaoImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected AbstractDao getDao(AbstractDaoSession session) {
        return ((DaoSession) session).getAiChineseJsonBeanDao();
    }

    @SuppressWarnings("unchecked")
    public static QueryBuilder<AiChineseJsonBean> query() {
        return getInstance().builder();
    }

    /**
     * 一个学生作业在该作业下的全部 AI 批改结果
     */
    public static List<AiChineseJsonBean> loadByWorkId(String workId, String studentWorkId) {
        return query().where(AiChineseJsonBeanDao.Properties.WorkId.eq(workId),
                AiChineseJsonBeanDao.Properties.StudentWorkId.eq(studentWorkId)).list();
    }

    /**
     * 学生作业某题某题号（从 1 开始）的 AI 批改结果，没有时为 null
     */
    public static AiChineseJsonBean loadByQuestion(String studentWorkId, String questionId, int index) {
        // All three columns must match. limit(1) sets no order, so if several rows match, the row
        // returned is whichever the query yields first.
        List<AiChineseJsonBean> list = query().where(AiChineseJsonBeanDao.Properties.StudentWorkId.eq(studentWorkId),
                AiChineseJsonBeanDao.Properties.QuestionId.eq(questionId),
                AiChineseJsonBeanDao.Properties.Index.eq(index)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }
}
