/*
 * Saves exam data to a local database through the DBUtil services and rebuilds it from there. The
 * data covers works, student works, topics and results. Most save methods first blank handwriting
 * string fields on the passed objects, then call insertOrUpdate, so the caller's objects lose
 * those fields in memory as well as in storage. The isUpLoading overloads skip the blanking when
 * the flag is false. Queries rebuild the object tree: a work gets its topics and its student
 * works, and each student work gets its own topics with results attached by area. Deletes gather
 * one student's works, topics and results and remove them.
 */
package com.xh.acldtch.utils;

import android.text.TextUtils;

import com.xh.acldtch.bean.NewResult;
import com.xh.acldtch.bean.NewStudentWork;
import com.xh.acldtch.bean.NewTopic;
import com.xh.acldtch.bean.NewWork;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.NewResultDao;
import com.xh.acldtch.greendao.NewStudentWorkDao;
import com.xh.acldtch.greendao.NewTopicDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地数据库工具
 */
public class DBLocalUtils {

    /**
     * 保存试卷全部内容 - 题目、结果
     *
     * @param topicList 考题列表信息
     * @param stage     操作类型
     */
    public static void saveTopicDetail(List<NewTopic> topicList, int stage) {
        // A null list returns without saving anything; an empty list leaves resultList empty, so
        // both saves below skip their database calls.
        if (topicList == null) return;
        // Stem, revise and teacher results of every topic go into one batch, so saveResult does
        // one blanking pass with this stage and one insertOrUpdate.
        List<NewResult> resultList = new ArrayList<>();
        for (NewTopic topic : topicList) {
            NewResult stuResult = topic.getStemResult();
            if (stuResult != null) resultList.add(stuResult);
            NewResult reviseResult = topic.getReviseResult();
            if (reviseResult != null) resultList.add(reviseResult);
            List<NewResult> tchResultList = topic.getResults();
            if (tchResultList != null) resultList.addAll(tchResultList);
        }
        // saveTopic blanks TotalCorrect and TotalRevise on every topic before storing, and the
        // topics are stored before the results.
        saveTopic(topicList);
        saveResult(resultList, stage);
    }

    /**
     * 保存试题全部内容 - 题目、结果
     *
     * @param topic 考题信息
     * @param stage 操作类型
     */
    public static void saveTopicDetail(NewTopic topic, int stage) {
        // saveTopic ignores null, so it can run before the null check that guards gathering the
        // results.
        saveTopic(topic);
        if (topic != null) {
            List<NewResult> resultList = new ArrayList<>();
            NewResult stuResult = topic.getStemResult();
            if (stuResult != null) resultList.add(stuResult);
            NewResult reviseResult = topic.getReviseResult();
            if (reviseResult != null) resultList.add(reviseResult);
            List<NewResult> tchResultList = topic.getResults();
            if (tchResultList != null) resultList.addAll(tchResultList);
            saveResult(resultList, stage);
        }
    }

    /**
     * 保存学生试卷
     *
     * @param studentWorkList 学生试卷列表信息
     */
    public static void saveStudentWork(List<NewStudentWork> studentWorkList) {
        // A null or empty list does nothing.
        if (studentWorkList != null && studentWorkList.size() > 0) {
            // Every student work's note is set to an empty string before the insert, so the stored
            // and in-memory notes are both empty.
            clearHandwritingByStudentWork(studentWorkList);
            DBUtil.getNewStudentWorkService().insertOrUpdate(studentWorkList);
        }
    }

    /**
     * 保存学生试卷
     *
     * @param studentWorkList 学生试卷列表信息
     * @param isUpLoading     是否清除手写
     */
    public static void saveStudentWork(List<NewStudentWork> studentWorkList, boolean isUpLoading) {
        if (studentWorkList != null && studentWorkList.size() > 0) {
            // When false, notes are stored exactly as passed.
            if (isUpLoading) {
                clearHandwritingByStudentWork(studentWorkList);
            }
            DBUtil.getNewStudentWorkService().insertOrUpdate(studentWorkList);
        }
    }

    /**
     * 保存本地试卷考题
     *
     * @param topicList 考题列表信息
     */
    public static void saveTopic(List<NewTopic> topicList) {
        if (topicList != null && topicList.size() > 0) {
            // TotalCorrect and TotalRevise are blanked on each topic before storing.
            clearHandwritingByTopic(topicList);
            DBUtil.getNewTopicService().insertOrUpdate(topicList);
        }
    }

    /**
     * 保存本地试卷考题
     *
     * @param topicList   考题列表信息
     * @param isUpLoading 是否清除手写
     */
    public static void saveTopic(List<NewTopic> topicList, boolean isUpLoading) {
        if (topicList != null && topicList.size() > 0) {
            // When false, TotalCorrect and TotalRevise are stored unchanged.
            if (isUpLoading) {
                clearHandwritingByTopic(topicList);
            }
            DBUtil.getNewTopicService().insertOrUpdate(topicList);
        }
    }

    /**
     * 保存本地考题结果
     *
     * @param resultList 考题结果列表信息
     * @param stage      操作类型
     */
    public static void saveResult(List<NewResult> resultList, int stage) {
        if (resultList != null && resultList.size() > 0) {
            // The stage decides which teacher field is also blanked. Stage 2 clears TchCorrect,
            // stage 4 clears TchRevise, and any other stage clears only StuDoing and StuRevise.
            clearHandwritingByResult(resultList, stage);
            DBUtil.getNewResultService().insertOrUpdate(resultList);
        }
    }

    /**
     * 保存本地考题结果
     *
     * @param resultList  考题结果列表信息
     * @param isUpLoading 是否清除手写
     */
    public static void saveResult(List<NewResult> resultList, boolean isUpLoading) {
        if (resultList != null && resultList.size() > 0) {
            if (isUpLoading) {
                // Passing stage 1 means only StuDoing and StuRevise are blanked, and both teacher
                // fields are kept.
                clearHandwritingByResult(resultList, 1);
            }
            DBUtil.getNewResultService().insertOrUpdate(resultList);
        }
    }

    /**
     * 保存试卷信息
     *
     * @param work 试卷信息
     */
    public static void saveWork(NewWork work) {
        if (work != null) {
            // The note is set to an empty string before insertOrUpdate.
            clearHandwritingByWork(work);
            DBUtil.getNewWorkService().insertOrUpdate(work);
        }
    }


    /**
     * 保存试卷信息
     *
     * @param work        试卷信息
     * @param isUpLoading 是否清除手写
     */
    public static void saveWork(NewWork work, boolean isUpLoading) {
        if (work != null) {
            if (isUpLoading) {
                clearHandwritingByWork(work);
            }
            DBUtil.getNewWorkService().insertOrUpdate(work);
        }
    }

    /**
     * 保存学生试卷
     *
     * @param studentWork 学生试卷信息
     */
    public static void saveStudentWork(NewStudentWork studentWork) {
        if (studentWork != null) {
            // Single-object form of the list version: the note is emptied, then the object is
            // stored.
            clearHandwritingByStudentWork(studentWork);
            DBUtil.getNewStudentWorkService().insertOrUpdate(studentWork);
        }
    }


    /**
     * 保存学生试卷
     *
     * @param studentWork 学生试卷信息
     * @param isUpLoading 是否清除手写
     */
    public static void saveStudentWork(NewStudentWork studentWork, boolean isUpLoading) {
        if (studentWork != null) {
            if (isUpLoading) {
                clearHandwritingByStudentWork(studentWork);
            }
            DBUtil.getNewStudentWorkService().insertOrUpdate(studentWork);
        }
    }

    /**
     * 保存本地考题
     *
     * @param topic 考题信息
     */
    public static void saveTopic(NewTopic topic) {
        if (topic != null) {
            // TotalCorrect and TotalRevise are emptied before the topic is stored.
            clearHandwritingByTopic(topic);
            DBUtil.getNewTopicService().insertOrUpdate(topic);
        }
    }

    /**
     * 查询本地试卷详情
     *
     * @param workId 试卷id
     */
    public static NewWork queryWorkDetailById(String workId) {
        // A null or empty id returns null without querying.
        if (TextUtils.isEmpty(workId)) return null;
        NewWork work = queryWork(workId);
        if (work != null) {
            // 查询考题
            List<NewTopic> topicList = queryTopicDetails(workId, 0, null);
            work.setTopics(topicList);
            // 查询学生试卷
            List<NewStudentWork> studentWorkList = queryStudentWorks(workId);
            if (studentWorkList != null) {
                for (NewStudentWork studentWork : studentWorkList) {
                    // 查询考题
                    List<NewTopic> stuTopicList = queryTopicDetails(studentWork.getStudentWorkId(), 1, studentWork.getWorkTopicIds());
                    studentWork.setTopics(stuTopicList);
                }
            }
            // Set even when the student work query returned null.
            work.setStudentWorks(studentWorkList);
        }
        return work;
    }

    /**
     * 查询考题详情
     *
     * @param parentId   父级id
     * @param parentType 父级类型，0作业，1学生试卷
     * @param topicIds   指定考题，为空时查询全部
     */
    public static List<NewTopic> queryTopicDetails(String parentId, int parentType, List<String> topicIds) {
        // Assigned only in case 1; the other branches return directly.
        List<NewTopic> topicList;
        switch (parentType) {
            case 0:
                // May return null when parentId is empty.
                return queryTopics(parentId, parentType);
            case 1:
                if (topicIds == null) {
                    // With no id list, every type-1 topic under this parent is loaded.
                    topicList = queryTopics(parentId, parentType);
                } else {
                    topicList = queryTopics(parentId, parentType, topicIds);
                }
                break;
            default:
                return null;
        }
        // No topics gives null rather than an empty list.
        if (topicList == null || topicList.size() == 0) {
            return null;
        }
        List<NewResult> resultList;
        // Results are looked up with parentId as StudentWorkId, using the same topicIds filter as
        // the topics.
        if (topicIds == null) {
            resultList = queryResults(parentId);
        } else {
            resultList = queryResults(parentId, topicIds);
        }
        // With no results, the topics are returned without any results attached.
        if (resultList == null || resultList.size() == 0) {
            return topicList;
        }
        // Topics are indexed by id so each result finds its topic in one lookup. A duplicate
        // topicId keeps only the last topic, so results attach to that one.
        Map<String, NewTopic> topicMap = new HashMap<>();
        for (NewTopic topic : topicList) {
            topicMap.put(topic.getTopicId(), topic);
        }
        for (NewResult result : resultList) {
            // Results whose topic is not in the loaded set are skipped.
            NewTopic topic = topicMap.get(result.getTopicId());
            if (topic != null) {
                // Areas 1 and 3 replace the stem or revise result, so the last one read wins; area
                // 2 appends; any other area is ignored. For example, results with areas 2, 2, 1
                // for one topic give it two answer results and one stem result.
                switch (result.getArea()) {
                    case 1: // 题干区域
                        topic.setStemResult(result);
                        break;
                    case 2: // 答案区域
                        topic.addResult(result);
                        break;
                    case 3: // 订正区域
                        topic.setReviseResult(result);
                        break;
                }
            }
        }
        return topicList;
    }

    /**
     * 查询考题详情
     *
     * @param parentId   父级id
     * @param parentType 父级类型，0作业，1学生试卷
     * @param topicId    考题id
     */
    public static NewTopic queryTopicDetail(String parentId, int parentType, String topicId) {
        // Returns null early when either id is empty or no topic matches.
        NewTopic topic = queryTopic(parentId, parentType, topicId);
        if (topic == null) {
            return null;
        }
        List<NewResult> resultList;
        switch (parentType) {
            // Work topics are returned without results.
            case 0:
                return topic;
            case 1:
                // parentId is used as the StudentWorkId, and the results are filtered to this one
                // topic.
                resultList = queryResults(parentId, topicId);
                if (resultList == null) {
                    return topic;
                }
                for (NewResult result : resultList) {
                    // Same area rule as queryTopicDetails: areas 1 and 3 replace, area 2 appends,
                    // other areas are skipped.
                    switch (result.getArea()) {
                        case 1: // 题干区域
                            topic.setStemResult(result);
                            break;
                        case 2: // 答案区域
                            topic.addResult(result);
                            break;
                        case 3: // 订正区域
                            topic.setReviseResult(result);
                            break;
                    }
                }
                return topic;
            // Any other parentType returns the topic without results.
            default:
                return topic;
        }
    }

    /**
     * 查询学生试卷
     *
     * @param workId 试卷id
     */
    public static List<NewStudentWork> queryStudentWorks(String workId) {
        if (TextUtils.isEmpty(workId)) return null;
        // Returns every student work whose WorkId equals workId.
        return DBUtil.getNewStudentWorkService().queryBuilder().where(NewStudentWorkDao.Properties.WorkId.eq(workId)).list();
    }

    /**
     * 查询考题列表
     *
     * @param parentId   父级id
     * @param parentType 父级类型，0作业，1学生试卷
     */
    public static List<NewTopic> queryTopics(String parentId, int parentType) {
        if (TextUtils.isEmpty(parentId)) return null;
        // Both where clauses must hold, so only topics of this parent id and this parent type are
        // returned.
        return DBUtil.getNewTopicService().queryBuilder()
                .where(NewTopicDao.Properties.ParentId.eq(parentId))
                .where(NewTopicDao.Properties.ParentType.eq(parentType))
                .list();
    }

    /**
     * 查询考题列表
     *
     * @param parentId   父级id
     * @param parentType 父级类型，0作业，1学生试卷
     * @param topicIds   考题id
     */
    public static List<NewTopic> queryTopics(String parentId, int parentType, List<String> topicIds) {
        // A null or empty topicIds returns null rather than all topics, which is why
        // queryTopicDetails picks the two-argument overload when the list is null.
        if (TextUtils.isEmpty(parentId) || topicIds == null || topicIds.isEmpty()) return null;
        return DBUtil.getNewTopicService().queryBuilder()
                .where(NewTopicDao.Properties.ParentId.eq(parentId))
                .where(NewTopicDao.Properties.ParentType.eq(parentType))
                .where(NewTopicDao.Properties.TopicId.in(topicIds))
                .list();
    }

    /**
     * 查询结果列表
     *
     * @param studentWorkId 学生试卷id
     */
    public static List<NewResult> queryResults(String studentWorkId) {
        if (TextUtils.isEmpty(studentWorkId)) return null;
        // Returns every result stored under this student work, across all topics and areas.
        return DBUtil.getNewResultService().queryBuilder()
                .where(NewResultDao.Properties.StudentWorkId.eq(studentWorkId))
                .list();
    }

    /**
     * 查询结果列表
     *
     * @param studentWorkId 学生试卷id
     * @param topicIds      考题id
     */
    public static List<NewResult> queryResults(String studentWorkId, List<String> topicIds) {
        // A null or empty topicIds returns null instead of querying.
        if (TextUtils.isEmpty(studentWorkId) || topicIds == null || topicIds.isEmpty()) return null;
        return DBUtil.getNewResultService().queryBuilder()
                .where(NewResultDao.Properties.StudentWorkId.eq(studentWorkId))
                .where(NewResultDao.Properties.TopicId.in(topicIds))
                .list();
    }

    /**
     * 查询结果列表
     *
     * @param studentWorkId 学生试卷id
     * @param topicId       考题id
     */
    public static List<NewResult> queryResults(String studentWorkId, String topicId) {
        // Either id empty returns null.
        if (TextUtils.isEmpty(studentWorkId) || TextUtils.isEmpty(topicId)) return null;
        return DBUtil.getNewResultService().queryBuilder()
                .where(NewResultDao.Properties.StudentWorkId.eq(studentWorkId))
                .where(NewResultDao.Properties.TopicId.eq(topicId))
                .list();
    }

    /***********************单一查询******************************/
    /**
     * 查询试卷
     *
     * @param workId 试卷id
     */
    public static NewWork queryWork(String workId) {
        if (TextUtils.isEmpty(workId)) return null;
        // Looks up the work directly by its id through the service's query method.
        return DBUtil.getNewWorkService().query(workId);
    }

    /**
     * 查询学生试卷
     *
     * @param studentWorkId 学生试卷id
     */
    public static NewStudentWork queryStudentWork(String studentWorkId) {
        if (TextUtils.isEmpty(studentWorkId)) return null;
        return DBUtil.getNewStudentWorkService().query(studentWorkId);
    }

    /**
     * 查询考题
     *
     * @param parentId   试卷或学生试卷id
     * @param parentType 父级类型，0作业，1学生试卷
     * @param topicId    考题id
     */
    public static NewTopic queryTopic(String parentId, int parentType, String topicId) {
        if (TextUtils.isEmpty(topicId) || TextUtils.isEmpty(parentId)) return null;
        // Returns a single topic matching topic id, parent id and parent type together, or null
        // when none matches.
        return DBUtil.getNewTopicService().queryBuilder()
                .where(NewTopicDao.Properties.TopicId.eq(topicId))
                .where(NewTopicDao.Properties.ParentId.eq(parentId))
                .where(NewTopicDao.Properties.ParentType.eq(parentType))
                .unique();
    }

    /**
     * 查询结果
     *
     * @param studentWorkId 学生试卷id
     * @param topicId       考题id
     * @param num           序号
     * @param area          区域
     */
    public static NewResult queryResult(String studentWorkId, String topicId, int num, int area) {
        // Only the two string ids are checked; num and area are used as given.
        if (TextUtils.isEmpty(studentWorkId) || TextUtils.isEmpty(topicId))
            return null;
        // The match covers student work, topic, number and area, so one row is expected per
        // combination.
        return DBUtil.getNewResultService().queryBuilder()
                .where(NewResultDao.Properties.StudentWorkId.eq(studentWorkId))
                .where(NewResultDao.Properties.TopicId.eq(topicId))
                .where(NewResultDao.Properties.Num.eq(num))
                .where(NewResultDao.Properties.Area.eq(area))
                .unique();
    }

    /***********************删除方法******************************/
    /**
     * 删除学生试卷
     *
     * @param workId    试卷id
     * @param studentId 学生id
     */
    public static void deleteStudentWorkDetail(String workId, long studentId) {
        // An empty workId returns without deleting; studentId must match exactly.
        if (TextUtils.isEmpty(workId)) return;
        List<NewStudentWork> studentWorkList = DBUtil.getNewStudentWorkService().queryBuilder()
                .where(NewStudentWorkDao.Properties.WorkId.eq(workId))
                .where(NewStudentWorkDao.Properties.StudentId.eq(studentId))
                .list();
        // With no matching student works there is nothing to collect, so nothing is deleted.
        if (studentWorkList == null || studentWorkList.size() == 0) return;
        // Topics and results are collected for all matched student works first and then deleted in
        // batches.
        List<NewTopic> topicList = new ArrayList<>();
        List<NewResult> resultList = new ArrayList<>();
        for (NewStudentWork studentWork : studentWorkList) {
            String studentWorkId = studentWork.getStudentWorkId();
            // Only type-1 topics under each student work are collected; the work's own type-0
            // topics are left in place.
            List<NewTopic> topics = queryTopics(studentWorkId, 1);
            if (topics != null) topicList.addAll(topics);
            // All results under each student work id are collected, whatever their topic or area.
            List<NewResult> results = queryResults(studentWorkId);
            if (results != null) resultList.addAll(results);
        }
        // Deletes happen in this order: student works, then topics, then results, each batch
        // skipped if empty.
        deleteStudentWork(studentWorkList);
        deleteTopics(topicList);
        deleteResult(resultList);
    }

    /**
     * 删除学生试卷
     *
     * @param studentWorkList 学生试卷列表
     */
    public static void deleteStudentWork(List<NewStudentWork> studentWorkList) {
        if (studentWorkList != null && studentWorkList.size() > 0) {
            // Null or empty lists are ignored above, so delete is only called with at least one
            // item.
            DBUtil.getNewStudentWorkService().delete(studentWorkList);
        }
    }

    /**
     * 删除考题
     *
     * @param topicList 考题列表
     */
    public static void deleteTopics(List<NewTopic> topicList) {
        if (topicList != null && topicList.size() > 0) {
            // Removes exactly the passed topic entities and nothing else under their parents.
            DBUtil.getNewTopicService().delete(topicList);
        }
    }

    /**
     * 删除结果
     *
     * @param resultList 结果列表
     */
    public static void deleteResult(List<NewResult> resultList) {
        if (resultList != null && resultList.size() > 0) {
            // Removes only the passed result entities.
            DBUtil.getNewResultService().delete(resultList);
        }
    }

    /**
     * 清除试卷手写
     */
    private static void clearHandwritingByWork(NewWork work) {
        if (work == null) return;
        // The note is set to an empty string, not null.
        work.setNote("");
    }

    /**
     * 清除学生试卷手写
     */
    private static void clearHandwritingByStudentWork(List<NewStudentWork> studentWorkList) {
        if (studentWorkList != null && studentWorkList.size() > 0) {
            for (NewStudentWork studentWork : studentWorkList) {
                // Every student work in the list loses its note before saving.
                studentWork.setNote("");
            }
        }
    }

    /**
     * 清除学生试卷手写
     */
    private static void clearHandwritingByStudentWork(NewStudentWork studentWork) {
        if (studentWork == null) return;
        studentWork.setNote("");
    }


    /**
     * 清除考题手写
     */
    private static void clearHandwritingByTopic(List<NewTopic> topicList) {
        if (topicList != null && topicList.size() > 0) {
            for (NewTopic topic : topicList) {
                // Both the total correction and total revision fields are emptied on every topic.
                topic.setTotalCorrect("");
                topic.setTotalRevise("");
            }
        }
    }

    /**
     * 清除考题手写
     */
    private static void clearHandwritingByTopic(NewTopic topic) {
        if (topic == null) return;
        topic.setTotalCorrect("");
        topic.setTotalRevise("");
    }

    /**
     * 清除结果手写
     */
    private static void clearHandwritingByResult(List<NewResult> resultList, int stage) {
        if (resultList != null && resultList.size() > 0) {
            for (NewResult result : resultList) {
                // Student answer and student revision are blanked for every stage.
                result.setStuDoing("");
                result.setStuRevise("");
                // Stages 2 and 4 exclude each other, so at most one teacher field is cleared per
                // call.
                if (stage == 2) {
                    result.setTchCorrect("");
                }
                if (stage == 4) {
                    result.setTchRevise("");
                }
            }
        }
    }

}
