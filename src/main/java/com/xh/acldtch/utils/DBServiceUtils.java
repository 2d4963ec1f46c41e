/*
 * Saves work data and per-student work data into the local database, merging each incoming record
 * with what is already stored so that values kept locally survive a refresh. saveWork stores the
 * overall work and its topics (parent type 0). saveStudentWorkDetail stores one student's work,
 * its topics (parent type 1) and their results. queryWork reads a work back and can create an
 * unsaved blank one. Each save reads the existing rows, deletes rows missing from the new data,
 * copies retained fields onto the new objects and then writes them. Every return path calls
 * AppMethodBeat.o with the same number as its AppMethodBeat.i, so trace entry and exit stay
 * paired.
 */
package com.xh.acldtch.utils;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.NewResult;
import com.xh.acldtch.bean.NewStudentWork;
import com.xh.acldtch.bean.NewTopic;
import com.xh.acldtch.bean.NewWork;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.NewStudentWorkDao;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 功能说明：本地数据库业务操作
 */
public class DBServiceUtils {
    private static final String TAG = "DBServiceUtils";
    /**
     * 存储作业(总批)信息
     *
     * @param mWork 要保存的作业
     */
    public static void saveWork(NewWork mWork) {
        AppMethodBeat.i(13968);
        // The start time feeds only the elapsed-time log at the end, and the early returns skip
        // that log.
        long mS = System.currentTimeMillis();
        if (mWork == null) {
            AppMethodBeat.o(13968);
            return;
        }
        String workId = mWork.getWorkId();
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(13968);
            return;
        }
        /**
         * 查询本地已有数据, 新数据中笔记和标批文件路径为空时沿用本地的, 笔记也沿用本地的
         * */
        NewWork ret = DBLocalUtils.queryWork(workId);
        // Only the two paths fall back to the stored value when the new one is empty. The note
        // always comes from the stored row, so a note on the incoming work is dropped whenever a
        // stored work exists.
        if (null != ret) {
            /*新数据没有路径时, 保留老的*/
            if (TextUtils.isEmpty(mWork.getTotalNotePath()))
                mWork.setTotalNotePath(ret.getTotalNotePath());
            if (TextUtils.isEmpty(mWork.getTotalCorrectPath()))
                mWork.setTotalCorrectPath(ret.getTotalCorrectPath());
            mWork.setNote(ret.getNote());
        }

        // 保存作业信息
        DBLocalUtils.saveWork(mWork, false);

        // A null topic list leaves the stored topics untouched. An empty list reaches the loop
        // below and marks every stored topic of this work for deletion.
        List<NewTopic> topics = mWork.getTopics();
        if (topics == null) {
            AppMethodBeat.o(13968);
            return;
        }

        // 删除本地有但新数据中已没有的题目
        List<NewTopic> ret2 = DBLocalUtils.queryTopics(workId, 0);
        List<NewTopic> removeTopics = new ArrayList<>();
        if (ret2 != null) {
            // The loop walks backwards so that remove(i) never shifts an index not yet visited.
            // Afterwards ret2 holds only the stored topics that also appear in the new list, ready
            // for the merge below.
            for (int i = ret2.size() - 1; i >= 0; i--) {
                NewTopic transient1 = ret2.get(i);
                boolean remove = true;

                for (NewTopic topic : topics) {
                    if (TextUtils.equals(transient1.getTopicId(), topic.getTopicId())) {
                        remove = false;
                        break;
                    }
                }

                if (remove) {
                    removeTopics.add(transient1);
                    ret2.remove(i);
                }
            }
        }
        DBLocalUtils.deleteTopics(removeTopics);

        // Each incoming topic is linked to this work with parent type 0, matching the query above,
        // and takes the redo flag and total correction score from the stored topic with the same
        // id. Example: a stored topic "t1" with update true stays true even if the new data says
        // false.
        for (NewTopic topic : topics) {
            topic.setParentId(workId);
            topic.setParentType(0);

            if (ret2 != null) {
                for (NewTopic oldTopic : ret2) {
                    if (TextUtils.equals(topic.getTopicId(), oldTopic.getTopicId())) {
                        // 保留每道题是否重做过
                        topic.setUpdate(oldTopic.isUpdate());
                        // 保留每道题批改总分
                        topic.setTotalCorrect(oldTopic.getTotalCorrect());
                        break;
                    }
                }
            }
        }
        DBLocalUtils.saveTopic(topics, false);
        LogUtils.INSTANCE.d(TAG, "存储作业(总批)信息耗时(毫秒) ==> " + (System.currentTimeMillis() - mS));
        AppMethodBeat.o(13968);
    }


    /**
     * 存储多个学生的作业详情
     *
     * @param mNWs 学生作业列表
     */
    public static void saveStudentWorkDetail(List<NewStudentWork> mNWs) {
        AppMethodBeat.i(13972);
        long mS = System.currentTimeMillis();
        if (mNWs == null) {
            AppMethodBeat.o(13972);
            return;
        }

        for (NewStudentWork mNW : mNWs) {
            saveStudentWorkDetail(mNW);
        }
        LogUtils.INSTANCE.d(TAG, "存储" + mNWs.size() + "个学生耗时(毫秒) ==> " + (System.currentTimeMillis() - mS));
        AppMethodBeat.o(13972);
    }

    /**
     * 存储作业-学生详情, 包括题目及每道题的结果
     *
     * @param mNW 学生作业
     */
    public static void saveStudentWorkDetail(NewStudentWork mNW) {
        AppMethodBeat.i(14002);
        if (mNW == null) {
            AppMethodBeat.o(14002);
            return;
        }
        String workId = mNW.getWorkId();
        long studentId = mNW.getStudentId();
        // Loads every stored student work for this work and student. The row whose studentWorkId
        // equals the incoming id becomes the merge source and all the others are deleted, so at
        // most that one row stays for the pair.
        List<NewStudentWork> ret = DBUtil.getNewStudentWorkService().queryBuilder().where(NewStudentWorkDao.Properties.WorkId.eq(workId)).where(NewStudentWorkDao.Properties.StudentId.eq(studentId)).list();
        NewStudentWork old = null;
        String studentWorkId = mNW.getStudentWorkId();
        if (ret != null) {
            for (int i = ret.size() - 1; i >= 0; i--) {
                NewStudentWork transient1 = ret.get(i);

                if (TextUtils.equals(transient1.getStudentWorkId(), studentWorkId)) {
                    old = transient1;
                    ret.remove(i);
                    break;
                }
            }
        }
        DBLocalUtils.deleteStudentWork(ret);
        // Uses the same fallback as saveWork: empty incoming paths keep the stored ones, and the
        // note always comes from the stored row.
        if (old != null) {
            if (TextUtils.isEmpty(mNW.getNotePath())) {
                mNW.setNotePath(old.getNotePath());
            }
            if (TextUtils.isEmpty(mNW.getTchCorrectPath())) {
                mNW.setTchCorrectPath(old.getTchCorrectPath());
            }
            if (TextUtils.isEmpty(mNW.getTchRevisePath())) {
                mNW.setTchRevisePath(old.getTchRevisePath());
            }
            mNW.setNote(old.getNote());
        }
        DBLocalUtils.saveStudentWork(mNW, false);

        List<NewTopic> transientTopic = mNW.getTopics();
        if (transientTopic == null) {
            AppMethodBeat.o(14002);
            return;
        }

        // 本地已有的题目
        List<NewTopic> retTopic = DBLocalUtils.queryTopics(studentWorkId, 1);
        // Prunes stored topics as saveWork does, but keyed by studentWorkId with parent type 1.
        List<NewTopic> removeTopics = new ArrayList<>();
        if (retTopic != null) {
            for (int i = retTopic.size() - 1; i >= 0; i--) {
                NewTopic transient1 = retTopic.get(i);
                boolean remove = true;

                for (NewTopic topic : transientTopic) {
                    if (TextUtils.equals(transient1.getTopicId(), topic.getTopicId())) {
                        remove = false;
                        break;
                    }
                }

                if (remove) {
                    removeTopics.add(transient1);
                    retTopic.remove(i);
                }
            }
        }
        DBLocalUtils.deleteTopics(removeTopics);

        // Gathers the stem result, the revise result and the result list of every topic into one
        // list, so they can be matched against the stored results in one pass.
        List<NewResult> retAll = new ArrayList<>();
        for (NewTopic topic : transientTopic) {
            topic.setParentId(studentWorkId);
            topic.setParentType(1);

            NewResult stemResult = topic.getStemResult();
            if (stemResult != null) {
                retAll.add(stemResult);
            }

            NewResult reviseResult = topic.getReviseResult();
            if (reviseResult != null) {
                retAll.add(reviseResult);
            }

            List<NewResult> results = topic.getResults();
            if (results != null) {
                retAll.addAll(results);
            }

            // Keeps the stored redo flag and reset-revise flag of the matching topic.
            if (retTopic != null){
                for (NewTopic topic1 : retTopic) {
                    if (TextUtils.equals(topic.getTopicId(),topic1.getTopicId())){
                        topic.setUpdate(topic1.isUpdate());
                        topic.setResetRevise(topic1.isResetRevise());
                        break;
                    }
                }
            }
        }
        DBLocalUtils.saveTopic(transientTopic);
        // When the new topics carry no results, the method returns before querying, so the stored
        // results for this student work are left untouched rather than deleted.
        if (retAll.size() == 0) {
            AppMethodBeat.o(14002);
            return;
        }

        List<NewResult> retAll2 = DBLocalUtils.queryResults(studentWorkId);  // 本地已有的结果
        List<NewResult> deleteId = new ArrayList<>();

        if (retAll2 != null) {
            // A result is identified by topic id, area and num together. Stored results whose
            // triple is missing from the new list are deleted, and the rest stay in retAll2 for
            // merging.
            for (int i = retAll2.size() - 1; i >= 0; i--) {
                NewResult infoBean = retAll2.get(i);
                boolean found = true;

                for (NewResult infoBean2 : retAll) {
                    if (TextUtils.equals(infoBean.getTopicId(), infoBean2.getTopicId()) && infoBean.getArea() == infoBean2.getArea() && infoBean.getNum() == infoBean2.getNum()) {
                        found = false;
                        break;
                    }
                }

                if (found) {
                    deleteId.add(infoBean);
                    retAll2.remove(i);
                }
            }
        }
        DBLocalUtils.deleteResult(deleteId);

        // Copies locally kept values onto each incoming result with the same triple: proofs only
        // when nonzero, the score only when positive, and the teacher correction and revise values
        // always. Example: a stored studentProof of 3 and score of 0, against an incoming
        // studentProof of 0 and score of 5, gives studentProof 3 and score 5. The inner loop does
        // not break, so with several stored matches the last one wins.
        for (NewResult infoBean2 : retAll) {
            if (retAll2 != null) {
                for (NewResult infoBean : retAll2) {
                    if (TextUtils.equals(infoBean2.getTopicId(), infoBean.getTopicId()) && infoBean2.getArea() == infoBean.getArea() && infoBean2.getNum() == infoBean.getNum()) {
                        if (infoBean.getStudentProof() != 0) {
                            infoBean2.setStudentProof(infoBean.getStudentProof());
                        }

                        if (infoBean.getTeacherProof() != 0) {
                            infoBean2.setTeacherProof(infoBean.getTeacherProof());
                        }

                        if (infoBean.getScore() > 0) {
                            infoBean2.setScore(infoBean.getScore());
                        }

                        infoBean2.setTchCorrect(infoBean.getTchCorrect());  // 保留教师批改结果
                        infoBean2.setTchRevise(infoBean.getTchRevise());  // 保留教师重做结果
                    }
                }
            }
        }

        DBLocalUtils.saveResult(retAll, false);
        AppMethodBeat.o(14002);
    }

    /**
     * 查询作业
     *
     * @param id      作业id
     * @param withNew 本地没有时是否新建一个
     * @return 作业, id为空时返回null
     */
    public static NewWork queryWork(String id, boolean withNew) {
        AppMethodBeat.i(14006);
        if (TextUtils.isEmpty(id)) {
            AppMethodBeat.o(14006);
            return null;
        }
        NewWork retLocal = DBLocalUtils.queryWork(id);
        // Without withNew, the stored work is returned as it is and may be null.
        if (!withNew) {
            AppMethodBeat.o(14006);
            return retLocal;
        }
        // The blank work carries only the id, and this method does not save it.
        if (retLocal == null) {
            retLocal = new NewWork();
            retLocal.setWorkId(id);
        }

        AppMethodBeat.o(14006);
        return retLocal;
    }

}
