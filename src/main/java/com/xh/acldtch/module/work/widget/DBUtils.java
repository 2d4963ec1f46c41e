/*
 * Static helpers that read and write the local greenDAO tables for homework. The tables cover
 * works, per-student works, topics, answer results, starred questions, homework list rows, class
 * and detail info, playback speed, revision scores, choice-answer records and answer sheets. Every
 * method reaches its table through a DBUtil service and builds queries with greenDAO's
 * QueryBuilder, whose chained where conditions are ANDed together. Apart from the key separator no
 * state is kept between calls, so the methods can be called in any order; the getKey variants
 * build composite strings that let callers match topics and results in maps. Every exit path
 * closes its AppMethodBeat.i tracing mark with the matching AppMethodBeat.o, and any new return
 * path must do the same.
 */
package com.xh.acldtch.module.work.widget;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.SpeedItem;
import com.xh.acldtch.bean.StarQuestionBean;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.greendao.ChoiceAnswerRecordBeanDao;
import com.xh.acldtch.greendao.HomeWorkListBeanDao;
import com.xh.acldtch.greendao.ModifyTopicScoreBeanDao;
import com.xh.acldtch.greendao.ResultV1Dao;
import com.xh.acldtch.greendao.RpStudentDao;
import com.xh.acldtch.greendao.SpeedItemDao;
import com.xh.acldtch.greendao.StarQuestionBeanDao;
import com.xh.acldtch.greendao.StudentWorkV1Dao;
import com.xh.acldtch.greendao.TopicAllV1Dao;
import com.xh.acldtch.greendao.TopicV1Dao;
import com.xh.acldtch.greendao.WorkAnswerSheetBeanDao;
import com.xh.acldtch.greendao.WorkDetailInfoBeanDao;
import com.xh.acldtch.greendao.WorkInfoClassBeanDao;
import com.xh.acldtch.module.answersheet.bean.WorkAnswerSheetBean;
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean;
import com.xh.acldtch.module.examination.bean.ModifyTopicScoreBean;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.bean.WorkDetailInfoBean;
import com.xh.acldtch.module.work.bean.WorkInfoClassBean;
import com.xh.acldtch.module.work.bean.WorkV1;
import com.pribelio.component.base.BaseApplication;
import com.pribelio.component.base.OnApplicationListener;
import com.pribelio.component.base.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBUtils {

    /**
     * Joins the parts of the composite keys built by getKeyByTopic and the getKey variants; for
     * example student work sw1 and topic t5 give sw1_t5.
     */
    private static final String SEPARATOR = "_";

    /**
     * Looks up one WorkV1 by its ID through the work service; a null or empty ID returns null
     * without touching the database.
     */
    public static WorkV1 queryWork(String workId) {
        AppMethodBeat.i(20708);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(20708);
            return null;
        }
        WorkV1 work = DBUtil.getWorkV1Service().query(workId);
        AppMethodBeat.o(20708);
        return work;
    }

    /**
     * Loads homework list rows whose WorkId is in the given collection. CommonUtils.queryList
     * calls the lambda with a group of IDs named items, and the lambda returns the rows for that
     * group; the method returns whatever queryList yields. A collection that Utils.isListEmpty
     * reports as empty returns null before any query.
     */
    public static List<HomeWorkListBean> queryHomeWorkListBeans(Collection<String> workIds) {
        AppMethodBeat.i(20710);
        if (Utils.isListEmpty(workIds)) {
            AppMethodBeat.o(20710);
            return null;
        }
        List<HomeWorkListBean> homeWorkListBeans = CommonUtils.INSTANCE.queryList(workIds, items -> {
            // The lambda has its own AppMethodBeat pair, so each group query is traced separately
            // from the enclosing method.
            AppMethodBeat.i(20900);
            List<HomeWorkListBean> beans = DBUtil.getHomeWorkListBeanService().queryBuilder()
                    .where(HomeWorkListBeanDao.Properties.WorkId.in(items))
                    .list();
            AppMethodBeat.o(20900);
            return beans;
        });
        AppMethodBeat.o(20710);
        return homeWorkListBeans;
    }

    /**
     * Writes a work through insertOrUpdate, so one call serves for both a new row and an existing
     * one; null is ignored.
     */
    public static void saveWork(WorkV1 work) {
        AppMethodBeat.i(20712);
        if (work == null) {
            AppMethodBeat.o(20712);
            return;
        }
        DBUtil.getWorkV1Service().insertOrUpdate(work);
        AppMethodBeat.o(20712);
    }

    /**
     * Finds the single TopicAllV1 row for a work and topic pair, with both conditions ANDed.
     * greenDAO's unique() returns null when nothing matches and throws if more than one row
     * matches, so the pair is expected to be distinct. An empty ID on either side returns null.
     */
    public static TopicAllV1 queryTopicAll(String workId, String topicId) {
        AppMethodBeat.i(20713);
        if (TextUtils.isEmpty(workId) || TextUtils.isEmpty(topicId)) {
            AppMethodBeat.o(20713);
            return null;
        }
        TopicAllV1 topicAll = DBUtil.getTopicAllV1Service().queryBuilder()
                .where(TopicAllV1Dao.Properties.WorkId.eq(workId),
                        TopicAllV1Dao.Properties.TopicId.eq(topicId))
                .unique();
        AppMethodBeat.o(20713);
        return topicAll;
    }

    /**
     * Saves through insertOrUpdate; null is ignored.
     */
    public static void saveTopicAll(TopicAllV1 topicAll) {
        AppMethodBeat.i(20714);
        if (topicAll == null) {
            AppMethodBeat.o(20714);
            return;
        }
        DBUtil.getTopicAllV1Service().insertOrUpdate(topicAll);
        AppMethodBeat.o(20714);
    }

    /**
     * 获取作业学生
     */
    public static Map<String, StudentWorkV1> queryStudentWorkMap(String workId) {
        // Builds a map from studentWorkId to StudentWorkV1 for every student work of the given
        // work, reusing queryStudentWorks. It returns null rather than an empty map, both for an
        // empty workId and for a work with no student rows, so callers must check for null. If two
        // rows shared a studentWorkId, the later one in list order would replace the earlier one.
        AppMethodBeat.i(20716);
        List<StudentWorkV1> studentWorkV1s = queryStudentWorks(workId);
        if (studentWorkV1s != null && studentWorkV1s.size() > 0) {
            Map<String, StudentWorkV1> map = new HashMap<>();
            for (StudentWorkV1 student : studentWorkV1s) {
                map.put(student.getStudentWorkId(), student);
            }
            AppMethodBeat.o(20716);
            return map;
        }
        AppMethodBeat.o(20716);
        return null;
    }

    /**
     * Same lookup as queryStudentWorkMap, but it keeps only the student name for each
     * studentWorkId. For example, rows (sw1, nameA) and (sw2, nameB) give {sw1=nameA, sw2=nameB}.
     * The result is null when there are no rows.
     */
    public static Map<String, String> queryStudentNameMap(String workId) {
        AppMethodBeat.i(20718);
        List<StudentWorkV1> studentWorkV1s = queryStudentWorks(workId);
        if (studentWorkV1s != null && studentWorkV1s.size() > 0) {
            Map<String, String> map = new HashMap<>();
            for (StudentWorkV1 student : studentWorkV1s) {
                map.put(student.getStudentWorkId(), student.getStudentName());
            }
            AppMethodBeat.o(20718);
            return map;
        }
        AppMethodBeat.o(20718);
        return null;
    }

    /**
     * 查询学生作业ID列表
     */
    public static Set<String> queryStudentWorkIdSet(String workId) {
        // Reduces the work's student works to the set of their studentWorkIds, so duplicates
        // collapse. It gives null rather than an empty set when nothing is found.
        AppMethodBeat.i(20720);
        List<StudentWorkV1> studentWorkV1s = queryStudentWorks(workId);
        if (studentWorkV1s != null && studentWorkV1s.size() > 0) {
            Set<String> ids = new HashSet<>();
            for (StudentWorkV1 student : studentWorkV1s) {
                ids.add(student.getStudentWorkId());
            }
            AppMethodBeat.o(20720);
            return ids;
        }
        AppMethodBeat.o(20720);
        return null;
    }

    /**
     * Batch counterpart keyed by student work IDs rather than a work ID: the lambda passed to
     * CommonUtils.queryList matches StudentWorkId against the group of IDs it receives. A null or
     * empty set, or no matching rows, gives null. IDs without a row are simply absent from the
     * map.
     */
    public static Map<String, StudentWorkV1> queryStudentWorkMap(Set<String> workIds) {
        AppMethodBeat.i(20722);
        if (workIds == null || workIds.size() <= 0) {
            AppMethodBeat.o(20722);
            return null;
        }
        List<StudentWorkV1> works = CommonUtils.INSTANCE.queryList(workIds, items -> {
            AppMethodBeat.i(20898);
            List<StudentWorkV1> studentWorks = DBUtil.getStudentWorkV1Service().queryBuilder()
                    .where(StudentWorkV1Dao.Properties.StudentWorkId.in(items))
                    .list();
            AppMethodBeat.o(20898);
            return studentWorks;
        });
        if (works != null && works.size() > 0) {
            Map<String, StudentWorkV1> map = new HashMap<>();
            for (StudentWorkV1 student : works) {
                map.put(student.getStudentWorkId(), student);
            }
            AppMethodBeat.o(20722);
            return map;
        }
        AppMethodBeat.o(20722);
        return null;
    }

    /**
     * Returns all student works of one work, with no state filter. This base query is reused by
     * the map, name and ID-set helpers above and by the revise-topic queries below. An empty
     * workId gives null.
     */
    public static List<StudentWorkV1> queryStudentWorks(String workId) {
        AppMethodBeat.i(20724);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(20724);
            return null;
        }
        List<StudentWorkV1> studentWorkV1s = DBUtil.getStudentWorkV1Service().queryBuilder()
                .where(StudentWorkV1Dao.Properties.WorkId.eq(workId))
                .list();
        AppMethodBeat.o(20724);
        return studentWorkV1s;
    }

    /**
     * Narrows the per-work query to rows whose State equals state exactly; an empty workId gives
     * null.
     */
    public static List<StudentWorkV1> queryStudentWorks(String workId, int state) {
        AppMethodBeat.i(20725);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(20725);
            return null;
        }
        List<StudentWorkV1> studentWorkV1s = DBUtil.getStudentWorkV1Service().queryBuilder()
                .where(StudentWorkV1Dao.Properties.WorkId.eq(workId),
                        StudentWorkV1Dao.Properties.State.eq(state))
                .list();
        AppMethodBeat.o(20725);
        return studentWorkV1s;
    }

    /**
     * Same shape as the state query, but it matches RelationId instead of WorkId. An empty
     * relationId gives null.
     */
    public static List<StudentWorkV1> queryRelationStudentWorks(String relationId, int state) {
        AppMethodBeat.i(20728);
        if (TextUtils.isEmpty(relationId)) {
            AppMethodBeat.o(20728);
            return null;
        }
        List<StudentWorkV1> studentWorkV1s = DBUtil.getStudentWorkV1Service().queryBuilder()
                .where(StudentWorkV1Dao.Properties.RelationId.eq(relationId),
                        StudentWorkV1Dao.Properties.State.eq(state))
                .list();
        AppMethodBeat.o(20728);
        return studentWorkV1s;
    }

    /**
     * 根据classId和state检索指定作业学生
     */
    public static List<StudentWorkV1> queryStudentWorksWithClassId(String workId, long classId, int state) {
        // Takes one of two paths. A classId of -1 skips class filtering and behaves exactly like
        // queryStudentWorks(workId, state). Any other value first loads every RpStudent of that
        // class and keeps only student works whose StudentId is one of the collected user IDs. For
        // example, class 7 with students 11 and 12 yields only the works of students 11 and 12 in
        // the given state.
        AppMethodBeat.i(20732);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(20732);
            return null;
        }
        if (classId == -1) {
            List<StudentWorkV1> studentWorkV1s = DBUtil.getStudentWorkV1Service().queryBuilder()
                    .where(StudentWorkV1Dao.Properties.WorkId.eq(workId),
                            StudentWorkV1Dao.Properties.State.eq(state))
                    .list();
            AppMethodBeat.o(20732);
            return studentWorkV1s;
        }
        // The class roster is read from the RpStudent table, and each userId is matched against
        // StudentWorkV1.StudentId, so both columns must hold the same user identifier.
        List<RpStudent> rpStudents = DBUtil.getRpStudentService().queryBuilder()
                .where(RpStudentDao.Properties.ClassId.eq(classId))
                .list();
        List<Long> studentIds = new ArrayList<>(rpStudents.size());
        for (RpStudent rpStudent : rpStudents) {
            studentIds.add(rpStudent.getUserId());
        }
        List<StudentWorkV1> studentWorkV1s = DBUtil.getStudentWorkV1Service().queryBuilder()
                .where(StudentWorkV1Dao.Properties.WorkId.eq(workId),
                        StudentWorkV1Dao.Properties.State.eq(state),
                        StudentWorkV1Dao.Properties.StudentId.in(studentIds))
                .list();
        AppMethodBeat.o(20732);
        return studentWorkV1s;
    }

    /**
     * Primary-key lookup through the service's query; an empty ID returns null.
     */
    public static StudentWorkV1 queryStudentWork(String studentWorkId) {
        AppMethodBeat.i(20733);
        if (TextUtils.isEmpty(studentWorkId)) {
            AppMethodBeat.o(20733);
            return null;
        }
        StudentWorkV1 entity = DBUtil.getStudentWorkV1Service().query(studentWorkId);
        AppMethodBeat.o(20733);
        return entity;
    }

    /**
     * Saves one student work through insertOrUpdate; null is ignored.
     */
    public static void saveStudentWork(StudentWorkV1 studentWork) {
        AppMethodBeat.i(20734);
        if (studentWork == null) {
            AppMethodBeat.o(20734);
            return;
        }
        DBUtil.getStudentWorkV1Service().insertOrUpdate(studentWork);
        AppMethodBeat.o(20734);
    }

    /**
     * Saves a batch in one insertOrUpdate call. A null or empty list is skipped, so the service is
     * never called with nothing to write.
     */
    public static void saveStudentWorks(List<StudentWorkV1> studentWorkV1List) {
        AppMethodBeat.i(20736);
        if (studentWorkV1List != null && studentWorkV1List.size() > 0) {
            DBUtil.getStudentWorkV1Service().insertOrUpdate(studentWorkV1List);
            AppMethodBeat.o(20736);
            return;
        }
        AppMethodBeat.o(20736);
    }

    /**
     * Removes a student's whole footprint in one work: first their StudentWorkV1 rows, then the
     * TopicV1 and ResultV1 rows tied to those student work IDs. An empty workId or a studentId of
     * zero or less does nothing. So does a student with no rows in the work.
     */
    public static void deleteStudentWorkDetails(String workId, long studentId) {
        AppMethodBeat.i(20739);
        if (TextUtils.isEmpty(workId) || studentId <= 0) {
            AppMethodBeat.o(20739);
            return;
        }
        List<StudentWorkV1> studentWorkV1List = DBUtil.getStudentWorkV1Service().queryBuilder()
                .where(StudentWorkV1Dao.Properties.WorkId.eq(workId),
                        StudentWorkV1Dao.Properties.StudentId.eq(studentId))
                .list();
        if (studentWorkV1List != null && studentWorkV1List.size() > 0) {
            // The IDs are collected before the student works are deleted, because the topic and
            // result lookups below still need them once the parent rows are gone.
            Set<String> studentWorkIds = new HashSet<>();
            for (StudentWorkV1 entity : studentWorkV1List) {
                studentWorkIds.add(entity.getStudentWorkId());
            }
            //删除学生作业
            DBUtil.getStudentWorkV1Service().delete(studentWorkV1List);
            //删除学生题目列表
            List<TopicV1> topicV1List = DBUtil.getTopicV1Service().queryBuilder()
                    .where(TopicV1Dao.Properties.StudentWorkId.in(studentWorkIds))
                    .list();
            // Deletes only when something matched, so delete is never called with an empty list;
            // the same guard applies to the results below.
            if (topicV1List != null && topicV1List.size() > 0) {
                DBUtil.getTopicV1Service().delete(topicV1List);
            }
            //删除学生作业结果
            List<ResultV1> resultV1List = DBUtil.getResultV1Service().queryBuilder()
                    .where(ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds))
                    .list();
            if (resultV1List != null && resultV1List.size() > 0) {
                DBUtil.getResultV1Service().delete(resultV1List);
            }
            AppMethodBeat.o(20739);
            return;
        }
        AppMethodBeat.o(20739);
    }

    /**
     * Returns the topics of one topicId across many student works, optionally limited to the given
     * topic states. The varargs array is boxed into a List<Integer> for the IN condition. With no
     * states passed, Java supplies an empty array, so no state filter is added. Null or empty
     * student work IDs, or an empty topicId, return null.
     */
    public static List<TopicV1> queryTopics(Set<String> studentWorkIds, String topicId, int... topicState) {
        AppMethodBeat.i(20742);
        if (studentWorkIds == null || studentWorkIds.size() <= 0 || TextUtils.isEmpty(topicId)) {
            AppMethodBeat.o(20742);
            return null;
        }
        List<TopicV1> topics = CommonUtils.INSTANCE.queryList(studentWorkIds, items -> {
            AppMethodBeat.i(20896);
            // Each group of IDs handed in by queryList gets its own QueryBuilder, so the optional
            // state condition is added once per group and ANDed with the ID and topic conditions.
            QueryBuilder<TopicV1> builder = DBUtil.getTopicV1Service().queryBuilder()
                    .where(TopicV1Dao.Properties.StudentWorkId.in(items),
                            TopicV1Dao.Properties.TopicId.eq(topicId));
            if (topicState != null && topicState.length > 0) {
                List<Integer> states = new ArrayList<>();
                for (int state : topicState) {
                    states.add(state);
                }
                builder.where(TopicV1Dao.Properties.TopicState.in(states));
            }
            List<TopicV1> partTopics = builder.list();
            AppMethodBeat.o(20896);
            return partTopics;
        });
        AppMethodBeat.o(20742);
        return topics;
    }

    /**
     * 根据学生作业ID查询题目
     */
    public static List<TopicV1> queryTopics(Set<String> studentWorkIds) {
        // Returns all topics for a set of student works, with no topic or state filter, queried
        // group by group through CommonUtils.queryList. The result is null when Utils.isListEmpty
        // reports the set as empty.
        AppMethodBeat.i(20746);
        if (Utils.isListEmpty(studentWorkIds)) {
            AppMethodBeat.o(20746);
            return null;
        }
        List<TopicV1> topics = CommonUtils.INSTANCE.queryList(studentWorkIds, items -> {
            AppMethodBeat.i(20893);
            List<TopicV1> topicV1s = DBUtil.getTopicV1Service().queryBuilder()
                    .where(TopicV1Dao.Properties.StudentWorkId.in(items))
                    .list();
            AppMethodBeat.o(20893);
            return topicV1s;
        });
        AppMethodBeat.o(20746);
        return topics;
    }

    /**
     * Returns the topics of one topicId across the given IDs; the parameter is named workIds, but
     * it is matched against StudentWorkId. The two separate where calls act like one call with
     * both conditions, since greenDAO ANDs them. An empty collection or an empty topicId returns
     * null.
     */
    public static List<TopicV1> queryTopics(Collection<String> workIds, final String topicId) {
        AppMethodBeat.i(20748);
        if (Utils.isListEmpty(workIds)) {
            AppMethodBeat.o(20748);
            return null;
        }
        if (TextUtils.isEmpty(topicId)) {
            AppMethodBeat.o(20748);
            return null;
        }
        List<TopicV1> topicV1s = CommonUtils.INSTANCE.queryList(workIds, items -> {
            AppMethodBeat.i(20892);
            List<TopicV1> partTopics = DBUtil.getTopicV1Service().queryBuilder()
                    .where(TopicV1Dao.Properties.StudentWorkId.in(items))
                    .where(TopicV1Dao.Properties.TopicId.eq(topicId))
                    .list();
            AppMethodBeat.o(20892);
            return partTopics;
        });
        AppMethodBeat.o(20748);
        return topicV1s;
    }

    /**
     * Both collections must be non-empty, or null is returned. Only workIds is split through
     * CommonUtils.queryList; the whole topicIds collection goes into every group's TopicId IN
     * condition.
     */
    public static List<TopicV1> queryTopics(Collection<String> workIds, final Collection<String> topicIds) {
        AppMethodBeat.i(20751);
        if (Utils.isListEmpty(workIds)) {
            AppMethodBeat.o(20751);
            return null;
        }
        if (Utils.isListEmpty(topicIds)) {
            AppMethodBeat.o(20751);
            return null;
        }
        List<TopicV1> topicV1s = CommonUtils.INSTANCE.queryList(workIds, items -> {
            AppMethodBeat.i(20890);
            List<TopicV1> partTopics = DBUtil.getTopicV1Service().queryBuilder()
                    .where(TopicV1Dao.Properties.StudentWorkId.in(items))
                    .where(TopicV1Dao.Properties.TopicId.in(topicIds))
                    .list();
            AppMethodBeat.o(20890);
            return partTopics;
        });
        AppMethodBeat.o(20751);
        return topicV1s;
    }

    /**
     * Returns the topics of one student work whose TopicState is 2 or higher. Unlike the other
     * lookups, it has no empty-ID check and sends stuWorkId straight to the query.
     */
    public static List<TopicV1> queryTopicsByStuWorkId(String stuWorkId) {
        AppMethodBeat.i(20753);
        List<TopicV1> topicV1s = DBUtil.getTopicV1Service().queryBuilder()
                .where(TopicV1Dao.Properties.StudentWorkId.eq(stuWorkId),
                        TopicV1Dao.Properties.TopicState.ge(2))
                .list();
        AppMethodBeat.o(20753);
        return topicV1s;
    }

    /**
     * 获取全对的订正题
     */
    public static List<TopicV1> queryTopicsByAllCorrectRevise(String workId) {
        // Collects the work's student work IDs via queryStudentWorks and returns their topics
        // whose TopicState is exactly 2. The ID set goes into a single IN condition rather than
        // through CommonUtils.queryList. The result is null when the work has no student works.
        AppMethodBeat.i(20756);
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId);
        if (studentWorks != null && studentWorks.size() > 0) {
            Set<String> workIds = new HashSet<>();
            for (StudentWorkV1 studentWork : studentWorks) {
                workIds.add(studentWork.getStudentWorkId());
            }
            List<TopicV1> topicV1s = DBUtil.getTopicV1Service().queryBuilder()
                    .where(TopicV1Dao.Properties.StudentWorkId.in(workIds),
                            TopicV1Dao.Properties.TopicState.eq(2))
                    .list();
            AppMethodBeat.o(20756);
            return topicV1s;
        }
        AppMethodBeat.o(20756);
        return null;
    }

    /**
     * Same as queryTopicsByAllCorrectRevise, except the state filter accepts 1, 2 and 3. For the
     * same work it therefore returns a superset of that method's topics.
     */
    public static List<TopicV1> queryTopicsByAllCorrectReviseV5(String workId) {
        AppMethodBeat.i(20758);
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId);
        if (studentWorks != null && studentWorks.size() > 0) {
            Set<String> workIds = new HashSet<>();
            for (StudentWorkV1 studentWork : studentWorks) {
                workIds.add(studentWork.getStudentWorkId());
            }
            List<TopicV1> topicV1s = DBUtil.getTopicV1Service().queryBuilder()
                    .where(TopicV1Dao.Properties.StudentWorkId.in(workIds),
                            TopicV1Dao.Properties.TopicState.in(2, 1, 3))
                    .list();
            AppMethodBeat.o(20758);
            return topicV1s;
        }
        AppMethodBeat.o(20758);
        return null;
    }

    /**
     * 查询当前学生作业的题目
     */
    public static List<TopicV1> queryTopics(String studentWorkId) {
        // Delegates with a null topic set, which the overload below treats as no topic filter.
        AppMethodBeat.i(20759);
        List<TopicV1> topicV1s = queryTopics(studentWorkId, null);
        AppMethodBeat.o(20759);
        return topicV1s;
    }

    /**
     * A null topicIds means every topic of the student work. Any non-null set adds a TopicId IN
     * condition, so null and an empty set take different paths. An empty studentWorkId returns
     * null.
     */
    public static List<TopicV1> queryTopics(String studentWorkId, Set<String> topicIds) {
        AppMethodBeat.i(20762);
        if (TextUtils.isEmpty(studentWorkId)) {
            AppMethodBeat.o(20762);
            return null;
        }
        if (topicIds == null) {
            List<TopicV1> topicV1s = DBUtil.getTopicV1Service().queryBuilder()
                    .where(TopicV1Dao.Properties.StudentWorkId.eq(studentWorkId))
                    .list();
            AppMethodBeat.o(20762);
            return topicV1s;
        }
        List<TopicV1> topicV1s = DBUtil.getTopicV1Service().queryBuilder()
                .where(TopicV1Dao.Properties.StudentWorkId.eq(studentWorkId),
                        TopicV1Dao.Properties.TopicId.in(topicIds))
                .list();
        AppMethodBeat.o(20762);
        return topicV1s;
    }

    /**
     * Shortcut for every result of a student work: it passes null topics and no area arguments, so
     * neither filter is applied.
     */
    public static Map<String, ResultV1> queryResultMap(String studentWorkId) {
        AppMethodBeat.i(20764);
        Map<String, ResultV1> resultV1Map = queryResultMap(studentWorkId, null);
        AppMethodBeat.o(20764);
        return resultV1Map;
    }

    /**
     * 根据学生作业ID检索其结果
     */
    public static Map<String, ResultV1> queryResultMap(String studentWorkId, Set<String> topicIds, int... areaType) {
        // Turns queryResults into a map keyed by getKey(ResultV1). For example, student work sw1,
        // topic t5, area 2 and num 3 give sw1_t5_2_3. Rows that share all four values collapse to
        // the last one listed. The map is null only when queryResults returns null, which happens
        // for an empty studentWorkId.
        AppMethodBeat.i(20767);
        List<ResultV1> resultV1List = queryResults(studentWorkId, topicIds, areaType);
        if (resultV1List == null) {
            AppMethodBeat.o(20767);
            return null;
        }
        Map<String, ResultV1> resultV1Map = new HashMap<>();
        for (ResultV1 resultV1 : resultV1List) {
            resultV1Map.put(getKey(resultV1), resultV1);
        }
        AppMethodBeat.o(20767);
        return resultV1Map;
    }

    /**
     * 根据学生作业ID检索结果，可按题目和区域过滤
     */
    public static List<ResultV1> queryResults(String studentWorkId, Set<String> topicIds, int... areaType) {
        // Starts from the StudentWorkId condition and adds the topic and area conditions only when
        // they are supplied; each added where is ANDed. The areaType values are boxed into a list
        // for the IN condition, and a call with no area arguments gives an empty array and so no
        // area filter.
        AppMethodBeat.i(20770);
        if (TextUtils.isEmpty(studentWorkId)) {
            AppMethodBeat.o(20770);
            return null;
        }
        QueryBuilder<ResultV1> builder = DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.StudentWorkId.eq(studentWorkId));
        if (topicIds != null) {
            builder.where(ResultV1Dao.Properties.TopicId.in(topicIds));
        }
        if (areaType != null && areaType.length > 0) {
            List<Integer> areas = new ArrayList<>();
            for (int area : areaType) {
                areas.add(area);
            }
            builder.where(ResultV1Dao.Properties.Area.in(areas));
        }
        List<ResultV1> resultV1s = builder.list();
        AppMethodBeat.o(20770);
        return resultV1s;
    }

    /**
     * 获取学生订正结果或历史作答结果
     */
    public static Map<String, List<ResultV1>> queryResultsByRevise(Collection<String> workIds, String topicId, boolean isRevise) {
        // Groups the rows returned by DataUtils.queryResultsByRevise by student work ID. It then
        // drops every student work none of whose results counts as submitted. Rows with EmendState
        // 0 are ignored. EmendState 1 counts only when isTchRestRevise is true, and any other
        // nonzero EmendState counts only when it is false. An empty workIds returns null;
        // otherwise the result is a map, possibly empty.
        AppMethodBeat.i(20779);
        if (Utils.isListEmpty(workIds)) {
            AppMethodBeat.o(20779);
            return null;
        }
        List<ResultV1> resultV1List = DataUtils.queryResultsByRevise(workIds, topicId, isRevise);
        Map<String, List<ResultV1>> resultMap = new HashMap<>();
        if (resultV1List != null) {
            for (ResultV1 resultV1 : resultV1List) {
                // Creates a student's list the first time that student is seen and puts it back on
                // each pass, so the map always holds the accumulated list.
                List<ResultV1> dbStuWorks = resultMap.get(resultV1.getStudentWorkId());
                if (dbStuWorks == null) {
                    dbStuWorks = new ArrayList<>();
                }
                dbStuWorks.add(resultV1);
                resultMap.put(resultV1.getStudentWorkId(), dbStuWorks);
            }
        }

        // The removal runs as a second pass over the collected IDs, because removing from
        // resultMap while iterating its keySet would throw ConcurrentModificationException.
        Set<String> stuIds = resultMap.keySet();
        List<String> stuWorkIds = new ArrayList<>();
        for (String stuId : stuIds) {
            List<ResultV1> results = resultMap.get(stuId);
            boolean isSubmit = false;
            // Example: a student whose results have EmendState 0, then 1 with isTchRestRevise
            // false, then 2 with isTchRestRevise false is kept, because the third row counts. With
            // only the first two rows, the student is removed.
            for (ResultV1 resultV1 : results) {
                if (resultV1.getEmendState() == 0) {
                    continue;
                }
                if (resultV1.getEmendState() == 1) {
                    if (resultV1.isTchRestRevise()) {
                        isSubmit = true;
                        break;
                    }
                } else {
                    if (!resultV1.isTchRestRevise()) {
                        isSubmit = true;
                        break;
                    }
                }
            }
            if (!isSubmit) {
                stuWorkIds.add(stuId);
            }
        }

        if (!Utils.isListEmpty(stuWorkIds)) {
            for (String stuId : stuWorkIds) {
                resultMap.remove(stuId);
            }
        }
        AppMethodBeat.o(20779);
        return resultMap;
    }

    /**
     * Copies the collection into an ArrayList, so a Set or any other Collection can be saved as a
     * list. Null or empty input is skipped.
     */
    public static void saveTopics(Collection<TopicV1> topicV1s) {
        AppMethodBeat.i(20782);
        if (topicV1s == null || topicV1s.size() <= 0) {
            AppMethodBeat.o(20782);
            return;
        }
        ArrayList<TopicV1> list = new ArrayList<>(topicV1s);
        DBUtil.getTopicV1Service().insertOrUpdate(list);
        AppMethodBeat.o(20782);
    }

    /**
     * Saves results in one insertOrUpdate call; null or empty input is skipped.
     */
    public static void saveResult(List<ResultV1> resultV1s) {
        AppMethodBeat.i(20784);
        if (resultV1s == null || resultV1s.size() <= 0) {
            AppMethodBeat.o(20784);
            return;
        }
        DBUtil.getResultV1Service().insertOrUpdate(resultV1s);
        AppMethodBeat.o(20784);
    }

    /**
     * Returns the results of one topic across the given student works, leaving out rows whose
     * EmendState is 0 (the same rows queryResultsByRevise skips). The arguments are not checked
     * for null or empty values.
     */
    public static List<ResultV1> getResults(Set<String> ids, String topicId) {
        AppMethodBeat.i(20786);
        List<ResultV1> resultV1s = DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.StudentWorkId.in(ids),
                        ResultV1Dao.Properties.TopicId.eq(topicId),
                        ResultV1Dao.Properties.EmendState.notEq(0))
                .list();
        AppMethodBeat.o(20786);
        return resultV1s;
    }

    /**
     * Single-student form of the query above, with the same EmendState 0 exclusion and no argument
     * checks.
     */
    public static List<ResultV1> getResults(String studentWorkId, String topicId) {
        AppMethodBeat.i(20787);
        List<ResultV1> resultV1s = DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.StudentWorkId.eq(studentWorkId),
                        ResultV1Dao.Properties.TopicId.eq(topicId),
                        ResultV1Dao.Properties.EmendState.notEq(0))
                .list();
        AppMethodBeat.o(20787);
        return resultV1s;
    }

    /**
     * Key for one topic of one student work; for example, sw1 and t5 give sw1_t5. It matches
     * getKey(TopicV1) for the same pair, so either one finds the same map entry.
     */
    public static String getKeyByTopic(String studentWorkId, String topicId) {
        AppMethodBeat.i(20789);
        String key = studentWorkId + SEPARATOR + topicId;
        AppMethodBeat.o(20789);
        return key;
    }

    /**
     * Same format as getKeyByTopic, built from the topic's own fields; Java concatenation turns a
     * null part into the text null.
     */
    public static String getKey(TopicV1 topicV1) {
        AppMethodBeat.i(20792);
        String key = topicV1.getStudentWorkId() + SEPARATOR + topicV1.getTopicId();
        AppMethodBeat.o(20792);
        return key;
    }

    /**
     * Four-part key for a result: studentWorkId, topicId, area and num joined by the separator, as
     * in sw1_t5_2_3. It starts with the topic key of the same pair, so sw1_t5 is its prefix.
     */
    public static String getKey(ResultV1 resultV1) {
        AppMethodBeat.i(20794);
        String key = resultV1.getStudentWorkId() + SEPARATOR + resultV1.getTopicId() + SEPARATOR + resultV1.getArea() + SEPARATOR + resultV1.getNum();
        AppMethodBeat.o(20794);
        return key;
    }

    /**
     * Result key with a write_score suffix, such as sw1_t5_2_3_write_score. A score entry thus
     * gets a key distinct from the result's own key while sharing its prefix.
     */
    public static String getKeyByWriteScore(ResultV1 resultV1) {
        AppMethodBeat.i(20796);
        String key = resultV1.getStudentWorkId() + SEPARATOR + resultV1.getTopicId() + SEPARATOR + resultV1.getArea() + SEPARATOR + resultV1.getNum() + SEPARATOR + "write_score";
        AppMethodBeat.o(20796);
        return key;
    }

    /**
     * Adds write_score_str to the same four parts. Because this key begins with the write_score
     * key followed by _str, a prefix match on the write_score key would also match this one.
     */
    public static String getKeyByWriteScoreStr(ResultV1 resultV1) {
        AppMethodBeat.i(20797);
        String key = resultV1.getStudentWorkId() + SEPARATOR + resultV1.getTopicId() + SEPARATOR + resultV1.getArea() + SEPARATOR + resultV1.getNum() + SEPARATOR + "write_score_str";
        AppMethodBeat.o(20797);
        return key;
    }

    /**
     * Returns the starred question IDs of a work as a set. It gives null for an empty workId, but
     * an empty set rather than null when the work has no stars.
     */
    public static Set<String> getStartQuestionSetByWorkId(String workId) {
        AppMethodBeat.i(20800);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(20800);
            return null;
        }
        List<StarQuestionBean> starQuestionBeanList = DBUtil.getStarQuestionBeanFunction().queryBuilder()
                .where(StarQuestionBeanDao.Properties.WorkId.eq(workId))
                .list();
        Set<String> starSet = new HashSet<>();
        if (!Utils.isListEmpty(starQuestionBeanList)) {
            for (StarQuestionBean starQuestionBean : starQuestionBeanList) {
                starSet.add(starQuestionBean.getQuestionId());
            }
        }
        AppMethodBeat.o(20800);
        return starSet;
    }

    /**
     * True when at least one StarQuestionBean row matches the work and question. Counting rows
     * instead of calling unique() means duplicate rows neither throw nor change the answer.
     */
    public static boolean isStar(String workId, String questionId) {
        AppMethodBeat.i(20802);
        if (TextUtils.isEmpty(workId) || TextUtils.isEmpty(questionId)) {
            AppMethodBeat.o(20802);
            return false;
        }
        boolean result = DBUtil.getStarQuestionBeanFunction().queryBuilder()
                .where(StarQuestionBeanDao.Properties.WorkId.eq(workId),
                        StarQuestionBeanDao.Properties.QuestionId.eq(questionId))
                .count() > 0;
        AppMethodBeat.o(20802);
        return result;
    }

    /**
     * @param workId
     * @param questionId
     * @param isStar     true标星、false取消标星
     */
    public static void updateStar(String workId, String questionId, boolean isStar) {
        // Starring saves a new StarQuestionBean with a null first argument. Unstarring runs one
        // bulk DELETE for every row with the same work and question, so any duplicates go
        // together. executeDeleteWithoutDetachingEntities deletes in SQL without removing cached
        // entities from greenDAO's identity scope. If that delete throws, the stack trace is
        // printed, and the app exits through BaseApplication's listener when one is registered.
        AppMethodBeat.i(20805);
        if (TextUtils.isEmpty(workId) || TextUtils.isEmpty(questionId)) {
            AppMethodBeat.o(20805);
            return;
        }
        if (isStar) {
            DBUtil.getStarQuestionBeanFunction().insertOrUpdate(new StarQuestionBean(null, workId, questionId));
        } else {
            try {
                DBUtil.getStarQuestionBeanFunction().queryBuilder()
                        .where(StarQuestionBeanDao.Properties.WorkId.eq(workId),
                                StarQuestionBeanDao.Properties.QuestionId.eq(questionId))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                e.printStackTrace();
                OnApplicationListener application = BaseApplication.getApplication();
                if (application != null) {
                    application.exitApp();
                }
            }
        }
        AppMethodBeat.o(20805);
    }

    /**
     * Returns the full starred-question rows of a work; an empty workId gives null.
     */
    public static List<StarQuestionBean> getStarQuestionsByWorkId(String workId) {
        AppMethodBeat.i(20806);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(20806);
            return null;
        }
        List<StarQuestionBean> starQuestionBeans = DBUtil.getStarQuestionBeanFunction().queryBuilder()
                .where(StarQuestionBeanDao.Properties.WorkId.eq(workId))
                .list();
        AppMethodBeat.o(20806);
        return starQuestionBeans;
    }

    /**
     * Returns the latest UpdateTime among all homework list rows, or 0 when the table is empty.
     * Sorting in descending order with limit(1) leaves at most one row, so unique() cannot hit its
     * more-than-one-result exception.
     */
    public static long queryWorkListUpdateTime() {
        AppMethodBeat.i(20808);
        HomeWorkListBean bean = DBUtil.getHomeWorkListBeanService().queryBuilder()
                .orderDesc(HomeWorkListBeanDao.Properties.UpdateTime)
                .limit(1)
                .unique();
        long time = bean == null ? 0 : bean.getUpdateTime();
        AppMethodBeat.o(20808);
        return time;
    }

    /**
     * 根据作业模式查询本地作业列表最新一份作业更新时间
     */
    public static long queryMaxWorkUpdateTime(int workMode) {
        // Same as queryWorkListUpdateTime, restricted to one WorkMode; 0 means no row of that mode
        // exists.
        AppMethodBeat.i(20811);
        HomeWorkListBean bean = DBUtil.getHomeWorkListBeanService().queryBuilder()
                .where(HomeWorkListBeanDao.Properties.WorkMode.eq(workMode))
                .orderDesc(HomeWorkListBeanDao.Properties.UpdateTime)
                .limit(1)
                .unique();
        long time = bean == null ? 0 : bean.getUpdateTime();
        AppMethodBeat.o(20811);
        return time;
    }

    /**
     * True when at least one homework list row has both WorkMode 1 and AssignWay 1. It loads every
     * such row and only checks whether the list is empty.
     */
    public static boolean hasWork() {
        AppMethodBeat.i(20813);
        List list = DBUtil.getHomeWorkListBeanService().queryBuilder()
                .where(HomeWorkListBeanDao.Properties.WorkMode.eq(1), HomeWorkListBeanDao.Properties.AssignWay.eq(1))
                .list();
        boolean result = !Utils.isListEmpty(list);
        AppMethodBeat.o(20813);
        return result;
    }

    /**
     * Returns the oldest CreateTime among unpinned rows (TopState not 1) of one work mode. When no
     * such row exists it returns the current time, so a later query for rows older than the
     * returned value still covers every existing row.
     */
    public static long queryMinWorkCreateTime(int workMode) {
        AppMethodBeat.i(20814);
        QueryBuilder<HomeWorkListBean> builder = DBUtil.getHomeWorkListBeanService().queryBuilder()
                .where(HomeWorkListBeanDao.Properties.WorkMode.eq(workMode));
        builder.where(HomeWorkListBeanDao.Properties.TopState.notEq(1));
        HomeWorkListBean bean = builder.orderAsc(HomeWorkListBeanDao.Properties.CreateTime)
                .limit(1)
                .unique();
        long time = bean == null ? System.currentTimeMillis() : bean.getCreateTime();
        AppMethodBeat.o(20814);
        return time;
    }

    /**
     * On the first page (isFirst true), every pinned row (TopState 1) comes first, newest first.
     * Every unpinned row with CreateTime at or after createTime follows, also newest first, with
     * no size limit. Later pages return up to 30 unpinned rows strictly older than createTime.
     * Example: with createTime 1000, the first page includes an unpinned row at 1000, and the next
     * page, called with 1000, starts below it, so that row is not repeated.
     */
    public static List<HomeWorkListBean> queryWorkListsOfPage(boolean isFirst, long createTime) {
        AppMethodBeat.i(20815);
        List<HomeWorkListBean> workList;
        if (isFirst) {
            //第一次加载，可以把置顶的拿出来
            List<HomeWorkListBean> unTopWorks = DBUtil.getHomeWorkListBeanService().queryBuilder()
                    .where(HomeWorkListBeanDao.Properties.CreateTime.ge(createTime),
                            HomeWorkListBeanDao.Properties.TopState.notEq(1))
                    .orderDesc(HomeWorkListBeanDao.Properties.CreateTime)
                    .list();
            List<HomeWorkListBean> topWorks = DBUtil.getHomeWorkListBeanService().queryBuilder()
                    .where(HomeWorkListBeanDao.Properties.TopState.eq(1))
                    .orderDesc(HomeWorkListBeanDao.Properties.CreateTime)
                    .list();
            workList = new ArrayList<>();
            // Pinned rows are added before unpinned ones so that they head the first page. Later
            // pages never include them, because of their TopState filter.
            if (topWorks != null && !topWorks.isEmpty()) {
                workList.addAll(topWorks);
            }
            if (unTopWorks != null && !unTopWorks.isEmpty()) {
                workList.addAll(unTopWorks);
            }
        } else {
            workList = DBUtil.getHomeWorkListBeanService().queryBuilder()
                    .where(HomeWorkListBeanDao.Properties.CreateTime.lt(createTime),
                            HomeWorkListBeanDao.Properties.TopState.notEq(1))
                    .orderDesc(HomeWorkListBeanDao.Properties.CreateTime)
                    .limit(30)
                    .list();
        }
        AppMethodBeat.o(20815);
        return workList;
    }

    /**
     * 根据作业名称查询作业
     *
     * @param workName 作业名称
     */
    public static String getWorkId(String workName) {
        // Returns the WorkId of the newest row, by CreateTime, with exactly this name, or null
        // when none matches. Other rows with the same name are ignored.
        AppMethodBeat.i(20816);
        List<HomeWorkListBean> workList = DBUtil.getHomeWorkListBeanService().queryBuilder()
                .where(HomeWorkListBeanDao.Properties.Name.eq(workName))
                .orderDesc(HomeWorkListBeanDao.Properties.CreateTime)
                .list();
        if (Utils.isListEmpty(workList)) {
            AppMethodBeat.o(20816);
            return null;
        }
        String result = workList.get(0).getWorkId();
        AppMethodBeat.o(20816);
        return result;
    }

    /**
     * Returns every homework list row with this WorkId; there is no empty check, so the ID goes
     * straight into the query.
     */
    public static List<HomeWorkListBean> queryWorkListsForWorkId(String workId) {
        AppMethodBeat.i(20818);
        List<HomeWorkListBean> workList = DBUtil.getHomeWorkListBeanService().queryBuilder()
                .where(HomeWorkListBeanDao.Properties.WorkId.eq(workId))
                .list();
        AppMethodBeat.o(20818);
        return workList;
    }

    /**
     * Returns the single homework list row for a WorkId. unique() throws if more than one row
     * carries the ID, unlike queryWorkListsForWorkId, which returns them all.
     */
    public static HomeWorkListBean querySingleWorkListByWorkId(String workId) {
        AppMethodBeat.i(20820);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(20820);
            return null;
        }
        HomeWorkListBean homeWorkListBean = DBUtil.getHomeWorkListBeanService().queryBuilder()
                .where(HomeWorkListBeanDao.Properties.WorkId.eq(workId))
                .unique();
        AppMethodBeat.o(20820);
        return homeWorkListBean;
    }

    /**
     * Same single-row lookup keyed by ExamId, with the same exception when the ID is shared by
     * several rows.
     */
    public static HomeWorkListBean querySingleWorkListByExamId(String examId) {
        AppMethodBeat.i(20821);
        if (TextUtils.isEmpty(examId)) {
            AppMethodBeat.o(20821);
            return null;
        }
        HomeWorkListBean homeWorkListBean = DBUtil.getHomeWorkListBeanService().queryBuilder()
                .where(HomeWorkListBeanDao.Properties.ExamId.eq(examId))
                .unique();
        AppMethodBeat.o(20821);
        return homeWorkListBean;
    }

    /**
     * Saves through insertOrUpdate only when the bean is not null.
     */
    public static void saveHomeWorkListBean(HomeWorkListBean bean) {
        AppMethodBeat.i(20823);
        if (bean != null) {
            DBUtil.getHomeWorkListBeanService().insertOrUpdate(bean);
        }
        AppMethodBeat.o(20823);
    }

    /**
     * 保存作业班级信息
     */
    public static void saveWorkInfoClassList(List<WorkInfoClassBean> workInfoClassBeans) {
        // Saves class rows for works. Only null is filtered out, so an empty list still reaches
        // insertOrUpdate.
        AppMethodBeat.i(20825);
        if (workInfoClassBeans == null) {
            AppMethodBeat.o(20825);
            return;
        }
        DBUtil.getWorkInfoClassService().insertOrUpdate(workInfoClassBeans);
        AppMethodBeat.o(20825);
    }

    /**
     * 根据作业WorkId查询班级接口
     */
    public static List<WorkInfoClassBean> queryWorkInfoClassBeans(final String workId) {
        // Wraps the single ID in a set and reuses the batched set query; an empty workId gives
        // null.
        AppMethodBeat.i(20827);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(20827);
            return null;
        }
        Set<String> workIds = new HashSet<>();
        workIds.add(workId);
        List<WorkInfoClassBean> workInfoClassBeans = queryWorkInfoClassBeans(workIds);
        AppMethodBeat.o(20827);
        return workInfoClassBeans;
    }

    /**
     * 根据作业Ids查询班级接口，每批最多900个ID
     */
    public static List<WorkInfoClassBean> queryWorkInfoClassBeans(Set<String> workIds) {
        // Queries in batches of at most 900 IDs, which keeps each IN list under the 999-parameter
        // limit of older SQLite builds. Results are appended batch by batch and each batch is
        // ordered by ClassId, so the combined list is sorted only within each batch. An empty set
        // gives null.
        AppMethodBeat.i(20830);
        if (workIds.size() <= 0) {
            AppMethodBeat.o(20830);
            return null;
        }
        List<WorkInfoClassBean> result = new ArrayList<>();
        List<String> workIdsList = new ArrayList<>(workIds);
        while (workIdsList.size() > 0) {
            // get is either a subList view of the first 900 IDs or the whole list. Clearing it
            // after the query removes those IDs from workIdsList, and that is what moves the loop
            // forward. For example, 2000 IDs run as batches of 900, 900 and 200. Without the
            // clear, the loop would never end.
            List<String> get = workIdsList;
            if (workIdsList.size() > 900) {
                get = workIdsList.subList(0, 900);
            }
            List<WorkInfoClassBean> list = DBUtil.getWorkInfoClassService().queryBuilder()
                    .where(WorkInfoClassBeanDao.Properties.WorkId.in(get))
                    .orderAsc(WorkInfoClassBeanDao.Properties.ClassId)
                    .list();
            get.clear();
            if (list != null && list.size() > 0) {
                result.addAll(list);
            }
        }
        AppMethodBeat.o(20830);
        return result;
    }

    /**
     * Returns class rows matching both a set of work IDs and a set of class IDs, ordered by
     * ClassId; if either set is empty, the result is null. Unlike the single-set overload, this
     * one does not split the IDs into batches.
     */
    public static List<WorkInfoClassBean> queryWorkInfoClassBeans(Set<String> workIds, Set<Long> classIds) {
        AppMethodBeat.i(20832);
        if (Utils.isListEmpty(workIds) || Utils.isListEmpty(classIds)) {
            AppMethodBeat.o(20832);
            return null;
        }
        List<WorkInfoClassBean> list = DBUtil.getWorkInfoClassService().queryBuilder()
                .where(WorkInfoClassBeanDao.Properties.WorkId.in(workIds),
                        WorkInfoClassBeanDao.Properties.ClassId.in(classIds))
                .orderAsc(WorkInfoClassBeanDao.Properties.ClassId)
                .list();
        AppMethodBeat.o(20832);
        return list;
    }

    /**
     * 根据作业WorkId删除班级信息
     */
    public static void deleteWorkInfoClassBeansByWorkId(Set<String> workIds) {
        // Deletes every class row of the given works. It first loads them with the batched query,
        // then deletes the loaded entities, and deletes nothing when that query returns null.
        AppMethodBeat.i(20834);
        List<WorkInfoClassBean> workInfoClassBeans = queryWorkInfoClassBeans(workIds);
        if (workInfoClassBeans != null) {
            DBUtil.getWorkInfoClassService().delete(workInfoClassBeans);
        }
        AppMethodBeat.o(20834);
    }

    /**
     * 查询作业详情信息
     */
    public static WorkDetailInfoBean queryWorkDetailInfo(String workId, long classId, int dataType) {
        // Returns the detail row for one work, class and data type. Each IN condition gets a
        // single value, so it behaves as equality. When several rows match, only the first one
        // returned is used, so duplicates raise no exception.
        AppMethodBeat.i(20838);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(20838);
            return null;
        }
        List<WorkDetailInfoBean> list = DBUtil.getWorkDetailInfoBeanService().queryBuilder()
                .where(WorkDetailInfoBeanDao.Properties.WorkId.eq(workId),
                        WorkDetailInfoBeanDao.Properties.ClassId.in(classId),
                        WorkDetailInfoBeanDao.Properties.DataType.in(dataType))
                .list();
        if (list != null && list.size() > 0) {
            WorkDetailInfoBean bean = list.get(0);
            AppMethodBeat.o(20838);
            return bean;
        }
        AppMethodBeat.o(20838);
        return null;
    }

    /**
     * Saves detail rows in one insertOrUpdate call; an empty list is skipped.
     */
    public static void saveWorkDetailInfos(List<WorkDetailInfoBean> infoClassBeans) {
        AppMethodBeat.i(20840);
        if (Utils.isListEmpty(infoClassBeans)) {
            AppMethodBeat.o(20840);
            return;
        }
        DBUtil.getWorkDetailInfoBeanService().insertOrUpdate(infoClassBeans);
        AppMethodBeat.o(20840);
    }

    /**
     * Deletes the row found by queryWorkDetailInfo, so at most one row is removed per call even if
     * several match.
     */
    public static void deleteWorkDetailInfos(String workId, long workInfoClassId, int dataType) {
        AppMethodBeat.i(20842);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(20842);
            return;
        }
        WorkDetailInfoBean bean = queryWorkDetailInfo(workId, workInfoClassId, dataType);
        if (bean != null) {
            DBUtil.getWorkDetailInfoBeanService().delete(bean);
        }
        AppMethodBeat.o(20842);
    }

    /**
     * 获取指定速度
     */
    public static float getSpeedValue() {
        // Returns the speed of the SpeedItem row whose Selected column is 1, or 1.0f when no row
        // is selected. unique() throws if more than one row is marked as selected.
        AppMethodBeat.i(20845);
        SpeedItem speedItem = DBUtil.getSpeedService().queryBuilder()
                .where(SpeedItemDao.Properties.Selected.eq(1L))
                .unique();
        float speed;
        if (speedItem != null) {
            speed = speedItem.getSpeedValue();
        } else {
            speed = 1.0f;
        }
        AppMethodBeat.o(20845);
        return speed;
    }

    public static void updateHomeWorkListStatus(String workId, ExamWorkDetailBean.WorkBean workBean) {
        AppMethodBeat.i(20847);
        // The update runs inside a Runnable handed to Task's executor. The method returns no
        // result and gives the caller no signal when the row has been written.
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(20888);
                // A work without a homework list row is left alone; no row is created here.
                HomeWorkListBean workListBean = DBUtil.getHomeWorkListBeanService().query(workId);
                if (workListBean == null) {
                    AppMethodBeat.o(20888);
                    return;
                }
                int oldUnCorrectNum = workListBean.getUnCorrectNum();
                int oldCorrectNum = workListBean.getCorrectNum();
                int oldEmendNum = workListBean.getEmendNum();

                // The list row's EmendNum is taken from the work bean's UnCorrectEmendNum, while
                // UnCorrectNum and CorrectNum map to fields of the same name.
                int newEmendNum = workBean.getUnCorrectEmendNum();
                int newUnCorrectNum = workBean.getUnCorrectNum();
                int newCorrectNum = workBean.getCorrectNum();
                int totalScore = workBean.getTotalScore();
                if (totalScore != workListBean.getTotalScore()) {
                    workListBean.setTotalScore(totalScore);
                }
                String contentUrl = workBean.getContentUrl();
                // TextUtils.equals treats two nulls as equal, so a new download starts only when
                // the content URL differs from the stored one.
                if (!TextUtils.equals(contentUrl, workListBean.getContentUrl())) {
                    workListBean.setContentUrl(contentUrl);
                    DownloadFileManager.getInstance().download(contentUrl);
                }
                if (oldUnCorrectNum != newUnCorrectNum) {
                    workListBean.setUnCorrectNum(newUnCorrectNum);
                }
                if (oldCorrectNum != newCorrectNum) {
                    workListBean.setCorrectNum(newCorrectNum);
                }
                if (oldEmendNum != newEmendNum) {
                    workListBean.setEmendNum(newEmendNum);
                }
                // The row is written back even when none of the compared values changed.
                DBUtil.getHomeWorkListBeanService().insertOrUpdate(workListBean);
                AppMethodBeat.o(20888);
            }
        });
        AppMethodBeat.o(20847);
    }

    /**
     * Sets the total score on the calling thread and saves it with update(), which is called only
     * when the row exists. A missing row is skipped, not inserted.
     */
    public static void updateHomeWorkListTotal(String workId, int totalTotal) {
        AppMethodBeat.i(20849);
        HomeWorkListBean workListBean = DBUtil.getHomeWorkListBeanService().query(workId);
        if (workListBean != null) {
            workListBean.setTotalScore(totalTotal);
            DBUtil.getHomeWorkListBeanService().update(workListBean);
        }
        AppMethodBeat.o(20849);
    }

    /**
     * Returns the revision score rows whose IdKey is in the given set, using one IN condition
     * without batching. An empty set gives null.
     */
    public static List<ModifyTopicScoreBean> getModifyTopicScoreOfIdKeys(Set<String> idKeySet) {
        AppMethodBeat.i(20850);
        if (Utils.isListEmpty(idKeySet)) {
            AppMethodBeat.o(20850);
            return null;
        }
        List<ModifyTopicScoreBean> topicScoreBeans = DBUtil.getModifyTopicScoreService().queryBuilder()
                .where(ModifyTopicScoreBeanDao.Properties.IdKey.in(idKeySet))
                .list();
        AppMethodBeat.o(20850);
        return topicScoreBeans;
    }

    /**
     * 获取作业下提交订正题目分数数据
     */
    public static List<ModifyTopicScoreBean> getModifyTopicScoreOfWorkId(String workId) {
        // Returns every revision score row of a work; an empty workId gives null.
        AppMethodBeat.i(20852);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(20852);
            return null;
        }
        List<ModifyTopicScoreBean> topicScoreBeans = DBUtil.getModifyTopicScoreService().queryBuilder()
                .where(ModifyTopicScoreBeanDao.Properties.WorkId.eq(workId))
                .list();
        AppMethodBeat.o(20852);
        return topicScoreBeans;
    }

    /**
     * Narrows the work's revision score rows to the given topics; an empty workId or an empty or
     * null set gives null.
     */
    public static List<ModifyTopicScoreBean> getModifyTopicScoreOfWorkId(String workId, Set<String> topicSet) {
        AppMethodBeat.i(20854);
        if (TextUtils.isEmpty(workId) || topicSet == null || topicSet.isEmpty()) {
            AppMethodBeat.o(20854);
            return null;
        }
        List<ModifyTopicScoreBean> topicScoreBeans = DBUtil.getModifyTopicScoreService().queryBuilder()
                .where(ModifyTopicScoreBeanDao.Properties.WorkId.eq(workId),
                        ModifyTopicScoreBeanDao.Properties.TopicId.in(topicSet))
                .list();
        AppMethodBeat.o(20854);
        return topicScoreBeans;
    }

    /**
     * Returns the work's rows still in ClearState 0. updateTopicScoreToCorrected moves rows to
     * ClearState 2, which takes them out of this result.
     */
    public static List<ModifyTopicScoreBean> getModifyTopicScoreNoClear(String workId) {
        AppMethodBeat.i(20857);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(20857);
            return null;
        }
        List<ModifyTopicScoreBean> topicScoreBeans = DBUtil.getModifyTopicScoreService().queryBuilder()
                .where(ModifyTopicScoreBeanDao.Properties.WorkId.eq(workId),
                        ModifyTopicScoreBeanDao.Properties.ClearState.eq(0))
                .list();
        AppMethodBeat.o(20857);
        return topicScoreBeans;
    }

    /**
     * Sets ClearState to 2 on every revision score row of the work that belongs to the given
     * users, then saves the changed rows. User IDs are handled 900 at a time with the same
     * subList-and-clear loop as queryWorkInfoClassBeans; for example, 1000 users run as 900, then
     * 100.
     */
    public static void updateTopicScoreToCorrected(String workId, Set<Long> userIds) {
        AppMethodBeat.i(20861);
        if (TextUtils.isEmpty(workId) || Utils.isListEmpty(userIds)) {
            AppMethodBeat.o(20861);
            return;
        }
        List<Long> buziIdList = new ArrayList<>(userIds);
        while (buziIdList.size() > 0) {
            List<Long> get = buziIdList;
            if (buziIdList.size() > 900) {
                get = buziIdList.subList(0, 900);
            }
            List<ModifyTopicScoreBean> topicScoreBeans = DBUtil.getModifyTopicScoreService().queryBuilder()
                    .where(ModifyTopicScoreBeanDao.Properties.WorkId.eq(workId),
                            ModifyTopicScoreBeanDao.Properties.UserId.in(get))
                    .list();
            // Clearing the view drops this batch from buziIdList, and it must stay after the query
            // that reads get.
            get.clear();
            if (topicScoreBeans != null && topicScoreBeans.size() > 0) {
                for (ModifyTopicScoreBean bean : topicScoreBeans) {
                    bean.setClearState(2);
                }
                DBUtil.getModifyTopicScoreService().update(topicScoreBeans);
            }
        }
        AppMethodBeat.o(20861);
    }

    /**
     * 保存订正提交答案
     */
    public static void saveModifyTopicScore(Collection<ModifyTopicScoreBean> topicScoreBeans) {
        // Copies the collection into a list before one insertOrUpdate call; empty input is
        // skipped.
        AppMethodBeat.i(20863);
        if (Utils.isListEmpty(topicScoreBeans)) {
            AppMethodBeat.o(20863);
            return;
        }
        List<ModifyTopicScoreBean> topicScoreList = new ArrayList<>(topicScoreBeans);
        DBUtil.getModifyTopicScoreService().insertOrUpdate(topicScoreList);
        AppMethodBeat.o(20863);
    }

    /**
     * Deletes every revision score row of the work. There is no empty-ID check, so the work ID
     * goes straight into the query.
     */
    public static void deleteModifyTopicScore(String workId) {
        AppMethodBeat.i(20867);
        List<ModifyTopicScoreBean> topicScoreBeans = DBUtil.getModifyTopicScoreService().queryBuilder()
                .where(ModifyTopicScoreBeanDao.Properties.WorkId.eq(workId))
                .list();
        if (topicScoreBeans != null) {
            DBUtil.getModifyTopicScoreService().delete(topicScoreBeans);
        }
        AppMethodBeat.o(20867);
    }

    /**
     * Keeps only the work's rows whose LastTime equals lastTime and deletes the rest; notIn with a
     * single value acts as not-equal. Example: rows with times 100, 200 and 300 and a lastTime of
     * 200 leave just the row at 200.
     */
    public static void deleteModifyTopicScore(String workId, long lastTime) {
        AppMethodBeat.i(20871);
        List<ModifyTopicScoreBean> topicScoreBeans = DBUtil.getModifyTopicScoreService().queryBuilder()
                .where(ModifyTopicScoreBeanDao.Properties.WorkId.eq(workId),
                        ModifyTopicScoreBeanDao.Properties.LastTime.notIn(lastTime))
                .list();
        if (topicScoreBeans != null) {
            DBUtil.getModifyTopicScoreService().delete(topicScoreBeans);
        }
        AppMethodBeat.o(20871);
    }

    /**
     * 删除作业下指定题目的提交数据
     */
    public static void deleteModifyTopicScore(String workId, Set<String> idKeySet) {
        // The values in idKeySet are matched against the TopicId column, not IdKey, in batches of
        // at most 900 using the subList-and-clear loop. Only rows of the given work are deleted.
        AppMethodBeat.i(20873);
        if (TextUtils.isEmpty(workId) || Utils.isListEmpty(idKeySet)) {
            AppMethodBeat.o(20873);
            return;
        }
        List<String> topicIdList = new ArrayList<>(idKeySet);
        while (topicIdList.size() > 0) {
            List<String> get;
            if (topicIdList.size() > 900) {
                get = topicIdList.subList(0, 900);
            } else {
                get = topicIdList;
            }
            List<ModifyTopicScoreBean> topicScoreBeans = DBUtil.getModifyTopicScoreService().queryBuilder()
                    .where(ModifyTopicScoreBeanDao.Properties.WorkId.eq(workId),
                            ModifyTopicScoreBeanDao.Properties.TopicId.in(get))
                    .list();
            get.clear();
            if (topicScoreBeans != null && topicScoreBeans.size() > 0) {
                DBUtil.getModifyTopicScoreService().delete(topicScoreBeans);
            }
        }
        AppMethodBeat.o(20873);
    }

    /**
     * Never returns null: an empty workId or no records give an empty map. Records are keyed by
     * topicId, so a later record for the same topic replaces an earlier one.
     */
    public static Map<String, ChoiceAnswerRecordBean> getChoiceAnswerMapByWorkId(String workId) {
        AppMethodBeat.i(20879);
        Map<String, ChoiceAnswerRecordBean> answerRecordBeanMap = new HashMap<>();
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(20879);
            return answerRecordBeanMap;
        }
        List<ChoiceAnswerRecordBean> answerRecordBeans = DBUtil.getChoiceAnswerFunction().queryBuilder()
                .where(ChoiceAnswerRecordBeanDao.Properties.WorkId.eq(workId))
                .list();
        if (Utils.isListEmpty(answerRecordBeans)) {
            AppMethodBeat.o(20879);
            return answerRecordBeanMap;
        }
        for (ChoiceAnswerRecordBean answerRecordBean : answerRecordBeans) {
            answerRecordBeanMap.put(answerRecordBean.getTopicId(), answerRecordBean);
        }
        AppMethodBeat.o(20879);
        return answerRecordBeanMap;
    }

    /**
     * Returns the first choice-answer record for the work and topic, or null. Reading a list and
     * taking its head avoids unique()'s exception when duplicates exist.
     */
    public static ChoiceAnswerRecordBean getChoiceAnswerByWorkIdAndTopicId(String workId, String topicId) {
        AppMethodBeat.i(20881);
        List<ChoiceAnswerRecordBean> answerRecordBeans = DBUtil.getChoiceAnswerFunction().queryBuilder()
                .where(ChoiceAnswerRecordBeanDao.Properties.WorkId.eq(workId), ChoiceAnswerRecordBeanDao.Properties.TopicId.eq(topicId))
                .list();
        if (Utils.isListEmpty(answerRecordBeans)) {
            AppMethodBeat.o(20881);
            return null;
        }
        ChoiceAnswerRecordBean result = answerRecordBeans.get(0);
        AppMethodBeat.o(20881);
        return result;
    }

    /**
     * Looks up the answer sheet of a work with unique(): null when none exists, and an exception
     * when several rows share the work ID.
     */
    public static WorkAnswerSheetBean getWorkAnswerSheetBeanByWorkId(String workId) {
        AppMethodBeat.i(20882);
        WorkAnswerSheetBean sheetBean = DBUtil.getWorkAnswerSheetService().queryBuilder()
                .where(WorkAnswerSheetBeanDao.Properties.WorkId.eq(workId))
                .unique();
        AppMethodBeat.o(20882);
        return sheetBean;
    }
}
