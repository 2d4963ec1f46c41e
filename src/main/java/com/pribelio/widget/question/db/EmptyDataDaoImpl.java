/*
 * Stores per-blank marking data for student work, one row per student work id, question id, blank
 * index and area. Writes go through saveData, which stamps the current time and clears the id
 * before handing beans to the shared DAO. Reads filter through query() by student work id,
 * question id, blank index and area in different combinations. getStuAllEmptyData builds its map
 * on readData(String), and ReviseEmptyDataDaoImpl chains queryBean, autoCreateEmptyDataBean and
 * saveData to read, change and write one blank. Deletes are bulk deletes followed by clearing the
 * session.
 */
package com.pribelio.widget.question.db;

import android.text.TextUtils;

import com.pribelio.widget.question.api.IEmptyData;
import com.pribelio.widget.question.bean.EmptyDataBean;
import com.pribelio.widget.question.constants.Constants;
import com.pribelio.widget.question.db.core.BaseWorkDao;
import com.pribelio.widget.question.greendao.DaoSession;
import com.pribelio.widget.question.greendao.EmptyDataBeanDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 空（作答区域）的批改数据。一条由作业ID、题目ID、空序号、区域确定，保存同一位置的数据会替换原有的。
 */
public class EmptyDataDaoImpl extends BaseWorkDao {

    private static final class InstanceHolder {
        final static EmptyDataDaoImpl INSTANCE = new EmptyDataDaoImpl();
    }

    public static EmptyDataDaoImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected AbstractDao getDao(AbstractDaoSession session) {
        // The cast makes Java pick the DaoSession overload below rather than this method, so the
        // call does not recurse.
        return getDao((DaoSession) session);
    }

    protected AbstractDao<EmptyDataBean, Long> getDao(DaoSession daoSession) {
        return daoSession.getEmptyDataBeanDao();
    }

    @SuppressWarnings("unchecked")
    public static QueryBuilder<EmptyDataBean> query() {
        return getInstance().builder();
    }

    public static void saveData(EmptyDataBean bean) {
        if (bean == null) return;
        // The id is cleared before every save, so a bean read earlier carries no row id into save.
        // The modify time is set to the moment of saving.
        bean.setId(null);
        bean.setModifyTime(System.currentTimeMillis());
        getInstance().save(bean);
    }

    public static void saveData(List<? extends EmptyDataBean> beans) {
        if (beans == null || beans.isEmpty()) return;
        // Each bean gets its own currentTimeMillis call, so beans in one batch can differ by a
        // millisecond or more.
        for (EmptyDataBean bean : beans) {
            bean.setId(null);
            bean.setModifyTime(System.currentTimeMillis());
        }
        getInstance().save(beans);
    }

    public static List<EmptyDataBean> readData(String studentWorkId) {
        // A blank id gives null, while a query with no matches gives an empty list, so callers
        // must handle both.
        if (TextUtils.isEmpty(studentWorkId)) return null;
        return query().where(EmptyDataBeanDao.Properties.StudentWorkId.eq(studentWorkId)).list();
    }

    public static List<EmptyDataBean> readData(Collection<String> studentWorkIds) {
        if (studentWorkIds == null || studentWorkIds.isEmpty()) return null;
        return query().where(EmptyDataBeanDao.Properties.StudentWorkId.in(studentWorkIds)).list();
    }

    /**
     * Both filters are joined with AND, giving every pairing. For example, students {s1, s2} with
     * questions {q1} returns the q1 rows of both s1 and s2. An empty or null side returns null
     * without querying.
     */
    public static List<EmptyDataBean> readData(Collection<String> studentWorkIds, Collection<String> questionIds) {
        if (studentWorkIds == null || studentWorkIds.isEmpty() || questionIds == null || questionIds.isEmpty()) return null;
        return query().where(EmptyDataBeanDao.Properties.StudentWorkId.in(studentWorkIds),
                EmptyDataBeanDao.Properties.QuestionId.in(questionIds)).list();
    }

    public static List<EmptyDataBean> queryResults(Collection<String> studentWorkIds, Collection<String> questionIds) {
        // Same result as readData(studentWorkIds, questionIds), including null when either
        // collection is empty.
        return readData(studentWorkIds, questionIds);
    }

    public static EmptyDataBean queryBean(String studentWorkId, String questionId, int emptyIndex, int area) {
        if (TextUtils.isEmpty(studentWorkId) || TextUtils.isEmpty(questionId)) return null;
        // No limit is set, so every match is loaded and only the first is returned.
        List<EmptyDataBean> list = query().where(EmptyDataBeanDao.Properties.StudentWorkId.eq(studentWorkId),
                EmptyDataBeanDao.Properties.QuestionId.eq(questionId),
                EmptyDataBeanDao.Properties.EmptyIndex.eq(emptyIndex),
                EmptyDataBeanDao.Properties.Area.eq(area)).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 新的空数据（未保存）
     */
    public static EmptyDataBean autoCreateEmptyDataBean(String studentWorkId, String questionId, int emptyIndex, int area) {
        return new EmptyDataBean(studentWorkId, questionId, emptyIndex, area);
    }

    public static List<IEmptyData> getTopicEmptyData(String studentWorkId, String questionId) {
        List<IEmptyData> result = new ArrayList<>();
        // Unlike readData, blank ids give an empty list here, never null.
        if (TextUtils.isEmpty(studentWorkId) || TextUtils.isEmpty(questionId)) return result;
        result.addAll(query().where(EmptyDataBeanDao.Properties.StudentWorkId.eq(studentWorkId),
                EmptyDataBeanDao.Properties.QuestionId.eq(questionId)).list());
        return result;
    }

    /**
     * 学生作业的全部空数据，key：作业ID_题目ID_空序号_区域
     */
    public static Map<String, IEmptyData> getStuAllEmptyData(String studentWorkId) {
        Map<String, IEmptyData> map = new HashMap<>();
        List<EmptyDataBean> list = readData(studentWorkId);
        if (list == null) return map;
        // Keys join student work id, question id, blank index and area with
        // Constants.KEY_SEPARATOR. For example, "sw1", "q2", 0 and area a give "sw1" + sep + "q2"
        // + sep + "0" + sep + a. Rows with the same four values share a key, and the later row
        // wins.
        for (EmptyDataBean bean : list) {
            String sep = Constants.KEY_SEPARATOR;
            map.put(bean.getStudentWorkId() + sep + bean.getQuestionId() + sep + bean.getEmptyIndex() + sep + bean.getArea(), bean);
        }
        return map;
    }

    public static void delete(Collection<String> studentWorkIds) {
        if (studentWorkIds == null || studentWorkIds.isEmpty()) return;
        delete(query().where(EmptyDataBeanDao.Properties.StudentWorkId.in(studentWorkIds)));
    }

    public static void delete(QueryBuilder<EmptyDataBean> builder) {
        // A bulk delete leaves loaded entities in the session's identity scope. Clearing the
        // session keeps later queries from handing back cached copies of deleted rows.
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
        getInstance().getDaoSession().clear();
    }
}
