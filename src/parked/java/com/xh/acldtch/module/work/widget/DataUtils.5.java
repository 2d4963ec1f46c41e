package com.xh.acldtch.module.work.widget;

import android.text.TextUtils;

import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.OldNewQuestionRealationBeanDao;
import com.xh.acldtch.greendao.ResultV1Dao;
import com.xh.acldtch.greendao.RpStudentDao;
import com.xh.acldtch.greendao.StudentWorkV1Dao;
import com.xh.acldtch.greendao.TopicAllV1Dao;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.wrongtikunew.bean.OldNewQuestionRealationBean;
import com.pribelio.component.base.utils.CommonUtils;
import com.pribelio.widget.question.api.IQuestionInfo;
import com.pribelio.widget.question.utils.StuDataUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DataUtils {


    /**
     * Answers (Area 2) with Num equal to custom for one topic, across the given student works.
     * Returns null, not an empty list, when topicId or the id list is empty.
     */
    public static List<ResultV1> queryResultsByAnswer(List<String> studentWorkIds, String topicId, int custom) {
        if (TextUtils.isEmpty(topicId) || null == studentWorkIds || 0 >= studentWorkIds.size()) {
            return null;
        }
        // The where conditions are combined with AND and applied to whatever id list queryList
        // hands to the lambda.
        return CommonUtils.INSTANCE.queryList(studentWorkIds, nStudentWorkIds ->
                DBUtil.getResultV1Service().queryBuilder()
                        .where(ResultV1Dao.Properties.Area.eq(2),
                                ResultV1Dao.Properties.Num.eq(custom),
                                ResultV1Dao.Properties.StudentWorkId.in(nStudentWorkIds),
                                ResultV1Dao.Properties.TopicId.eq(topicId)
                        ).list());

    }

    /**
     * Same as queryResultsByAnswer but without the Num filter.
     */
    public static List<ResultV1> queryResultsByAnswerTopicId(Collection<String> studentWorkIds, String topicId) {
        if (TextUtils.isEmpty(topicId) || null == studentWorkIds || 0 >= studentWorkIds.size()) {
            return null;
        }
        return CommonUtils.INSTANCE.queryList(studentWorkIds, nStudentWorkIds ->
                DBUtil.getResultV1Service().queryBuilder()
                        .where(ResultV1Dao.Properties.Area.eq(2),
                                ResultV1Dao.Properties.StudentWorkId.in(nStudentWorkIds),
                                ResultV1Dao.Properties.TopicId.eq(topicId)
                        ).list());

    }

    /**
     * Area 2 answers for any of several topics; null when either collection is empty.
     */
    public static List<ResultV1> queryResultsByAnswerTopicIds(Collection<String> studentWorkIds, Collection<String> topicIds) {
        if (null == topicIds || 0 >= topicIds.size() || null == studentWorkIds || 0 >= studentWorkIds.size()) {
            return null;
        }
        return CommonUtils.INSTANCE.queryList(studentWorkIds, nStudentWorkIds ->
                DBUtil.getResultV1Service().queryBuilder()
                        .where(ResultV1Dao.Properties.Area.eq(2),
                                ResultV1Dao.Properties.StudentWorkId.in(nStudentWorkIds),
                                ResultV1Dao.Properties.TopicId.in(topicIds)
                        ).list());

    }

    /**
     * unique() gives null when no row matches and throws when more than one does, so workId plus
     * topicId is expected to pick at most one topic.
     */
    private static TopicAllV1 queryTopicAll(String workId, String topicId) {
        if (TextUtils.isEmpty(workId) || TextUtils.isEmpty(topicId)) {
            return null;
        }
        return DBUtil.getTopicAllV1Service().queryBuilder()
                .where(TopicAllV1Dao.Properties.WorkId.eq(workId),
                        TopicAllV1Dao.Properties.TopicId.eq(topicId)
                ).unique();
    }

    /**
     * Returns null only for an empty workId. A work with no topics gives an empty map.
     */
    public static Map<String, TopicAllV1> queryTopicAllMap(String workId) {
        List<TopicAllV1> topicsAll = queryTopicsAll(workId);
        if (null == topicsAll) {
            return null;
        }
        Map<String, TopicAllV1> topicAllMap = new HashMap<>();
        for (TopicAllV1 v1 : topicsAll) {
            // A repeated topic id keeps the last row read.
            topicAllMap.put(v1.getTopicId(), v1);
        }
        return topicAllMap;

    }

    public static List<TopicAllV1> queryTopicsAll(String workId) {
        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        return DBUtil.getTopicAllV1Service().queryBuilder()
                .where(TopicAllV1Dao.Properties.WorkId.eq(workId)
                ).list();
    }

    /**
     * The two where calls are ANDed, giving the same filter as queryTopicAll but returning every
     * match as a list.
     */
    public static List<TopicAllV1> queryTopicsAll(String workId, String topicId) {
        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        if (TextUtils.isEmpty(topicId)) {
            return null;
        }
        return DBUtil.getTopicAllV1Service().queryBuilder()
                .where(TopicAllV1Dao.Properties.WorkId.eq(workId))
                .where(TopicAllV1Dao.Properties.TopicId.eq(topicId))
                .list();
    }

    public static List<TopicAllV1> queryTopicsAll(String workId, Collection<String> topicId) {
        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        if (null == topicId || 0 >= topicId.size()) {
            return null;
        }
        return DBUtil.getTopicAllV1Service().queryBuilder()
                .where(TopicAllV1Dao.Properties.WorkId.eq(workId))
                .where(TopicAllV1Dao.Properties.TopicId.in(topicId))
                .list();
    }


    /**
     * Unlike queryTopicAllMap(workId), this overload returns null rather than an empty map when no
     * rows match.
     */
    public static Map<String, TopicAllV1> queryTopicAllMap(String workId, Set<String> topicIds) {

        if (TextUtils.isEmpty(workId) || null == topicIds || 0 >= topicIds.size()) {
            return null;
        }
        // Topics of workId whose TopicId is in topicIds. Topic ids missing from the table are
        // simply absent from the map.
        List<TopicAllV1> topicsAll = DBUtil.getTopicAllV1Service().queryBuilder()
                .where(TopicAllV1Dao.Properties.WorkId.eq(workId),
                        TopicAllV1Dao.Properties.TopicId.in(topicIds)
                ).list();
        if (null != topicsAll && 0 < topicsAll.size()) {
            Map<String, TopicAllV1> topicAllMap = new HashMap<>();

            for (TopicAllV1 v1 : topicsAll) {
                topicAllMap.put(v1.getTopicId(), v1);
            }
            return topicAllMap;
        }
        return null;
    }

    /**
     * Returns topics of workId keyed by topic id, except that a topic whose id is an old question
     * id found in the relation table is keyed by its new question id instead. Returns null when
     * any argument is empty or the work has no topics.
     */
    public static Map<String, TopicAllV1> queryTopicAllMapForCopy(String workId, Set<String> oldQuestionIds) {

        if (TextUtils.isEmpty(workId) || null == oldQuestionIds || 0 >= oldQuestionIds.size()) {
            return null;
        }
        // The relation rows are selected by NewQuestionId, so oldQuestionIds is matched against
        // the new side. The map built below then goes from old id to new id.
        List<OldNewQuestionRealationBean> oldNewQuestionToServers = DBUtil.getOldNewQuestionRealationBeanFunction().queryBuilder()
                .where(OldNewQuestionRealationBeanDao.Properties.NewQuestionId.in(oldQuestionIds))
                .list();
        Map<String, String> oldAndNewIds = new HashMap<>();
        if (!Utils.isListEmpty(oldNewQuestionToServers)) {
            for (OldNewQuestionRealationBean bean : oldNewQuestionToServers) {
                // If two rows share an old id, the later row's new id wins.
                oldAndNewIds.put(bean.getOldQuestionId(), bean.getNewQuestionId());
            }
        }
        List<TopicAllV1> topicsAll = DBUtil.getTopicAllV1Service().queryBuilder()
                .where(TopicAllV1Dao.Properties.WorkId.eq(workId)
                ).list();
        if (null != topicsAll && 0 < topicsAll.size()) {
            Map<String, TopicAllV1> topicAllMap = new HashMap<>();

            for (TopicAllV1 v1 : topicsAll) {
                // key copied topics by their new question id where one is known
                String topicId = v1.getTopicId();
                if (oldAndNewIds.containsKey(topicId)) {
                    topicId = oldAndNewIds.get(topicId);
                }
                // A re-keyed topic can land on a key another topic already holds; the later topic
                // replaces the earlier one.
                topicAllMap.put(topicId, v1);
            }
            return topicAllMap;
        }
        return null;
    }

    /**
     * Looks the work up by its key; null for an empty id.
     */
    private static StudentWorkV1 queryStudentWork(String studentWorkId) {
        if (TextUtils.isEmpty(studentWorkId)) {
            return null;
        }
        return DBUtil.getStudentWorkV1Service().query(studentWorkId);
    }


    public static Set<String> queryStudentWorkIds(String workId, int state) {
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId, state);
        Set<String> strings = null;
        if (null != studentWorks) {
            strings = new HashSet<>();
            for (StudentWorkV1 workV1 : studentWorks) {
                strings.add(workV1.getStudentWorkId());
            }
        }
        return strings;
    }

    public static Map<String, Map<Integer, Integer>> queryStuNeedIndexMap(IQuestionInfo questionInfo, String workId, boolean state) {
        return StuDataUtils.INSTANCE.getStuNeedQuestionIndexMap(questionInfo, queryStuWorkIdMap(workId, state));
    }


    /**
     * A classId of -1 means no class filter. Any other value keeps only students of that class.
     * state true selects pushed works (state 6), false state 4.
     */
    public static Map<String, Map<Integer, Integer>> queryStuNeedIndexMap(IQuestionInfo questionInfo, String workId, long classId, boolean state) {
        if (-1 == classId) {
            return StuDataUtils.INSTANCE.getStuNeedQuestionIndexMap(questionInfo, queryStuWorkIdMap(workId, state));
        } else {
            return StuDataUtils.INSTANCE.getStuNeedQuestionIndexMap(questionInfo, queryStuWorkIdMap(workId, classId, state));
        }
    }

    /**
     * Same class rule as queryStuNeedIndexMap. In the unfiltered case, true keeps state 6 relation
     * works and false keeps all of them.
     */
    public static Map<String, Map<Integer, Integer>> queryRelationStuWorkIdMap(IQuestionInfo questionInfo, String workId, long classId, boolean state) {
        if (-1 == classId) {
            return StuDataUtils.INSTANCE.getStuNeedQuestionIndexMap(questionInfo, queryRelationStuWorkIdMap(workId, state));
        } else {
            return StuDataUtils.INSTANCE.getStuNeedQuestionIndexMap(questionInfo, queryRelationStuWorkIdMap(workId, classId, state));
        }
    }

    /**
     * Maps each student work id to its topic id set, with no state filter. Returns null only for
     * an empty workId.
     */
    public static Map<String, Set<String>> queryStuWorkIdMap(String workId) {
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId);
        Map<String, Set<String>> strings = null;
        if (null != studentWorks) {
            strings = new HashMap<>();
            for (StudentWorkV1 workV1 : studentWorks) {
                strings.put(workV1.getStudentWorkId(), workV1.getTopicIdSet());
            }
        }
        return strings;
    }


    /**
     * Works are found by RelationId rather than WorkId; see queryRelationStudentWorks(String,
     * boolean) for the state rule.
     */
    public static Map<String, Set<String>> queryRelationStuWorkIdMap(String workId, boolean state) {
        List<StudentWorkV1> studentWorks = queryRelationStudentWorks(workId, state);
        Map<String, Set<String>> strings = null;
        if (null != studentWorks) {
            strings = new HashMap<>();
            for (StudentWorkV1 workV1 : studentWorks) {
                strings.put(workV1.getStudentWorkId(), workV1.getTopicIdSet());
            }
        }
        return strings;
    }

    public static Map<String, Set<String>> queryStuWorkIdMap(String workId, boolean isPush) {
        // state 6 when pushed, otherwise state 4
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId, isPush ? 6 : 4);
        Map<String, Set<String>> strings = null;
        if (null != studentWorks) {
            strings = new HashMap<>();
            for (StudentWorkV1 workV1 : studentWorks) {
                strings.put(workV1.getStudentWorkId(), workV1.getTopicIdSet());
            }
        }
        return strings;
    }

    /**
     * Returns null for an empty workId. If the class has no students the map is empty, not null.
     */
    public static Map<String, Set<String>> queryStuWorkIdMap(String workId, long classId, boolean isPush) {
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId, isPush ? 6 : 4);
        Map<String, Set<String>> strings = null;
        if (null != studentWorks) {
            strings = new HashMap<>();

            List<RpStudent> rpStudents = DBUtil.getRpStudentService().queryBuilder()
                    .where(RpStudentDao.Properties.ClassId.eq(classId))
                    .list();

            // Class members are collected as user ids and matched against each work's student id.
            List<Long> userIds = new ArrayList<>();
            for (RpStudent student : rpStudents) {
                userIds.add(student.getUserId());
            }
            for (StudentWorkV1 workV1 : studentWorks) {
                if (userIds.contains(workV1.getStudentId())) {
                    strings.put(workV1.getStudentWorkId(), workV1.getTopicIdSet());
                }
            }
        }
        return strings;
    }


    /**
     * Class-filtered like the overload above, but with no state filter.
     */
    public static Map<String, Set<String>> queryStuWorkIdMap(String workId, long classId) {
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId);
        Map<String, Set<String>> strings = null;
        if (null != studentWorks) {
            strings = new HashMap<>();

            List<RpStudent> rpStudents = DBUtil.getRpStudentService().queryBuilder()
                    .where(RpStudentDao.Properties.ClassId.eq(classId))
                    .list();

            List<Long> userIds = new ArrayList<>();
            for (RpStudent student : rpStudents) {
                userIds.add(student.getUserId());
            }
            for (StudentWorkV1 workV1 : studentWorks) {
                if (userIds.contains(workV1.getStudentId())) {
                    strings.put(workV1.getStudentWorkId(), workV1.getTopicIdSet());
                }
            }
        }
        return strings;
    }

    /**
     * Relation works of workId kept only for students in classId.
     */
    public static Map<String, Set<String>> queryRelationStuWorkIdMap(String workId, long classId, boolean isPush) {
        List<StudentWorkV1> studentWorks = queryRelationStudentWorks(workId, isPush);
        Map<String, Set<String>> strings = null;
        if (null != studentWorks) {
            strings = new HashMap<>();

            List<RpStudent> rpStudents = DBUtil.getRpStudentService().queryBuilder()
                    .where(RpStudentDao.Properties.ClassId.eq(classId))
                    .list();

            List<Long> userIds = new ArrayList<>();
            for (RpStudent student : rpStudents) {
                userIds.add(student.getUserId());
            }
            for (StudentWorkV1 workV1 : studentWorks) {
                if (userIds.contains(workV1.getStudentId())) {
                    strings.put(workV1.getStudentWorkId(), workV1.getTopicIdSet());
                }
            }
        }
        return strings;
    }


    /**
     * Distinct student ids with a work in the given state; null only for an empty workId.
     */
    public static Set<Long> queryStudentIds(String workId, int state) {
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId, state);
        Set<Long> strings = null;
        if (null != studentWorks) {
            strings = new HashSet<>();
            for (StudentWorkV1 workV1 : studentWorks) {
                strings.add(workV1.getStudentId());
            }
        }
        return strings;
    }

    /**
     * Keyed by student id, so a student with several works in this state keeps only the last one
     * read.
     */
    public static Map<Long, String> queryStudentWorkIdsForMap(String workId, int state) {
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId, state);
        Map<Long, String> strings = null;
        if (null != studentWorks) {
            strings = new HashMap<>();
            for (StudentWorkV1 workV1 : studentWorks) {
                strings.put(workV1.getStudentId(), workV1.getStudentWorkId());
            }
        }
        return strings;
    }

    public static Set<String> queryStudentWorkIds(String workId) {
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId);
        Set<String> strings = null;
        if (null != studentWorks) {
            strings = new HashSet<>();
            for (StudentWorkV1 workV1 : studentWorks) {
                strings.add(workV1.getStudentWorkId());
            }
        }
        return strings;
    }

    /**
     * Passes false, so relation works of every state are included.
     */
    public static Set<String> queryStudentRealtionIds(String workId) {
        List<StudentWorkV1> studentWorks = queryRelationStudentWorks(workId, false);
        Set<String> strings = null;
        if (null != studentWorks) {
            strings = new HashSet<>();
            for (StudentWorkV1 workV1 : studentWorks) {
                strings.add(workV1.getStudentWorkId());
            }
        }
        return strings;
    }

    /**
     * Returns null both for an empty workId and when no work matches, never an empty map.
     */
    public static Map<String, StudentWorkV1> queryStudentWorkMap(String workId, int state) {
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId, state);
        if (Utils.isListEmpty(studentWorks)) {
            return null;
        }
        Map<String, StudentWorkV1> studentWorkV1Map = new HashMap<>();
        for (StudentWorkV1 studentWork : studentWorks) {
            studentWorkV1Map.put(studentWork.getStudentWorkId(), studentWork);
        }
        return studentWorkV1Map;
    }

    public static Map<String, StudentWorkV1> queryRealtionStudentWorkMap(String workId, int state) {
        List<StudentWorkV1> studentWorks = queryRelationStudentWorks(workId, state);
        if (Utils.isListEmpty(studentWorks)) {
            return null;
        }
        Map<String, StudentWorkV1> studentWorkV1Map = new HashMap<>();
        for (StudentWorkV1 studentWork : studentWorks) {
            studentWorkV1Map.put(studentWork.getStudentWorkId(), studentWork);
        }
        return studentWorkV1Map;
    }

    /**
     * Same as queryStudentWorkMap(workId, state), narrowed to works whose StudentId is in stuIds.
     */
    public static Map<String, StudentWorkV1> queryStudentWorkMap(String workId, int state, List<Long> stuIds) {
        List<StudentWorkV1> studentWorks = queryStudentWorks(workId, state, stuIds);
        if (Utils.isListEmpty(studentWorks)) {
            return null;
        }
        Map<String, StudentWorkV1> studentWorkV1Map = new HashMap<>();
        for (StudentWorkV1 studentWork : studentWorks) {
            studentWorkV1Map.put(studentWork.getStudentWorkId(), studentWork);
        }
        return studentWorkV1Map;
    }


    /**
     * Student works of workId in exactly the given state; null only for an empty workId.
     */
    public static List<StudentWorkV1> queryStudentWorks(String workId, int state) {

        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        return DBUtil.getStudentWorkV1Service().queryBuilder()
                .where(StudentWorkV1Dao.Properties.WorkId.eq(workId),
                        StudentWorkV1Dao.Properties.State.eq(state)
                ).list();
    }

    public static List<StudentWorkV1> queryRelationStudentWorks(String workId, int state) {

        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        return DBUtil.getStudentWorkV1Service().queryBuilder()
                .where(StudentWorkV1Dao.Properties.RelationId.eq(workId)
                ).list();
    }


    public static List<StudentWorkV1> queryStudentWorks(String workId, int state, List<Long> stuIds) {

        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        return DBUtil.getStudentWorkV1Service().queryBuilder()
                .where(StudentWorkV1Dao.Properties.WorkId.eq(workId),
                        StudentWorkV1Dao.Properties.State.eq(state),
                        StudentWorkV1Dao.Properties.StudentId.in(stuIds)
                ).list();
    }

    /**
     * All student works of workId regardless of state.
     */
    public static List<StudentWorkV1> queryStudentWorks(String workId) {

        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        return DBUtil.getStudentWorkV1Service().queryBuilder()
                .where(StudentWorkV1Dao.Properties.WorkId.eq(workId)
                ).list();
    }


    /**
     * With isPush only state 6 relation works are returned; without it every relation work of
     * workId is.
     */
    public static List<StudentWorkV1> queryRelationStudentWorks(String workId, boolean isPush) {

        if (TextUtils.isEmpty(workId)) {
            return null;
        }
        if (isPush) {
            return DBUtil.getStudentWorkV1Service().queryBuilder()
                    .where(StudentWorkV1Dao.Properties.RelationId.eq(workId),
                            StudentWorkV1Dao.Properties.State.eq(6)
                    ).list();
        }
        return DBUtil.getStudentWorkV1Service().queryBuilder()
                .where(StudentWorkV1Dao.Properties.RelationId.eq(workId)
                ).list();
    }
}
