/*
 * Looks up AI marking results by student work, or by student work, question and question number.
 * Each lookup builds on query(), which draws a new QueryBuilder from the single lazily held DAO
 * bound to the shared session. A lookup by question gives null rather than an empty list when
 * nothing matches.
 */
package com.pribelio.widget.question.db;

import com.pribelio.widget.question.bean.AiJsonBean;
import com.pribelio.widget.question.db.core.BaseWorkDao;
import com.pribelio.widget.question.greendao.AiJsonBeanDao;
import com.pribelio.widget.question.greendao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * AI 批改结果（AiJsonBean），一条由作业ID、学生作业ID、题目ID、题号确定
 */
public class AiJsonBeanDaoImpl extends BaseWorkDao {

    private static final class InstanceHolder {
        final static AiJsonBeanDaoImpl INSTANCE = new AiJsonBeanDaoImpl();
    }

    public static AiJsonBeanDaoImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected AbstractDao getDao(AbstractDaoSession session) {
        // The cast assumes the generated DaoSession; any other session type throws
        // ClassCastException.
        return ((DaoSession) session).getAiJsonBeanDao();
    }

    /**
     * The class extends BaseWorkDao without type arguments, so the builder it returns reaches the
     * typed QueryBuilder through an unchecked conversion, which this annotation silences.
     */
    @SuppressWarnings("unchecked")
    public static QueryBuilder<AiJsonBean> query() {
        return getInstance().builder();
    }

    /**
     * 一个学生作业在该作业下的全部 AI 批改结果
     */
    public static List<AiJsonBean> loadByWorkId(String workId, String studentWorkId) {
        return query().where(AiJsonBeanDao.Properties.WorkId.eq(workId),
                AiJsonBeanDao.Properties.StudentWorkId.eq(studentWorkId)).list();
    }

    /**
     * 学生作业某题某题号（从 1 开始）的 AI 批改结果，没有时为 null
     */
    public static AiJsonBean loadByQuestion(String studentWorkId, String questionId, int index) {
        List<AiJsonBean> list = query().where(AiJsonBeanDao.Properties.StudentWorkId.eq(studentWorkId),
                AiJsonBeanDao.Properties.QuestionId.eq(questionId),
                AiJsonBeanDao.Properties.Index.eq(index)).limit(1).list();
        // limit(1) with no ordering keeps at most one row, so the isEmpty check is the only "not
        // found" path.
        return list.isEmpty() ? null : list.get(0);
    }
}
