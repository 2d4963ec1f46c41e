package com.xh.acldtch.module.work.widget;

import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.exception.TypeException;
import com.xh.acldlib.utils.CalTimeUtil;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.module.work.bean.CopyTopicAllV1Bean;
import com.xh.acldtch.module.work.bean.DataPacketBean;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.bean.WorkV1;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.bean.QTStuAnswerEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers that merge marking, revise, handwriting and headnote data into the per-topic
 * files and then update the matching database rows and file-update status.
 */
public final class DataUtils {


    /**
     * 保存共用手写
     */
    public static void saveTopicsAll(String workId, Map<String, String> contentMap) {
        AppMethodBeat.i(21788);
        if (TextUtils.isEmpty(workId) || contentMap == null || contentMap.size() <= 0) {
            AppMethodBeat.o(21788);
            return;
        }

        List<TopicAllV1> topicAllList = new ArrayList<>();
        List<String> oldPathList = new ArrayList<>();
        List<CopyTopicAllV1Bean> copyTopicAllV1BeanList = new ArrayList<>();
        Map<String, TopicAllV1> oldTopicAllMap = queryTopicAllMap(workId, contentMap.keySet());

        Set<Map.Entry<String, String>> entrySet = contentMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String topicId = entry.getKey();
            TopicAllV1 topicAll = oldTopicAllMap == null ? null : oldTopicAllMap.get(topicId);

            String oldPath = null;
            if (topicAll == null) {
                topicAll = new TopicAllV1();
                topicAll.setWorkId(workId);
                topicAll.setTopicId(topicId);
            } else {
                oldPath = topicAll.getPath();
            }
            // A null read aborts this topic: nothing is written or queued for it.
            String oldHandWriting = DataPacketUtils.readString(oldPath);
            if (oldHandWriting == null) {
                continue;
            }

            String newHandWriting = entry.getValue();
            // Identical content causes no write, no record and no status change.
            if (TextUtils.equals(newHandWriting, oldHandWriting)) {
                continue;
            }
            String newPath = DataPacketUtils.saveString(newHandWriting, oldPath);
            if (newPath == null) {
                continue;
            }
            // The TopicAllV1 row is saved only when the file path changes. The copy record and the
            // status update happen for every write.
            if (!TextUtils.equals(oldPath, newPath)) {
                topicAll.setPath(newPath);
                topicAllList.add(topicAll);
            }
            CopyTopicAllV1Bean wroteUpBean = new CopyTopicAllV1Bean(topicId, newPath,
                    CalTimeUtil.Companion.getCurrentTime(), workId, WorkVersion.WORK_3_0, "");
            copyTopicAllV1BeanList.add(wroteUpBean);
            oldPathList.add(newPath);
        }
        // Copy records are stored before the TopicAllV1 rows, and file status is set last.
        saveNewHandWriting(copyTopicAllV1BeanList);
        //保存TopicAllBean
        saveTopicsAll(topicAllList);

        FileManager.setFileStatusToUpdate(oldPathList);
        AppMethodBeat.o(21788);
    }

    /**
     * 存储copyTopicAllV1
     * @param copyTopicAllV1BeanList 共用手写记录
     */
    private static void saveNewHandWriting(List<CopyTopicAllV1Bean> copyTopicAllV1BeanList) {
        AppMethodBeat.i(21789);
        // The whole list is passed in one call, even when it is empty.
        DBUtil.getCopyTopicAllV1Service().insertOrUpdate(copyTopicAllV1BeanList);
        AppMethodBeat.o(21789);
    }

    /**
     * 更新学生答题信息
     * @param mode 更新模式：0-保存批改结果；1-保存复批结果及复批开关
     * @param workId 作业id
     * @param topicId 题目id
     * @param systemType 题型体系类型
     * @param stuAnswerEntityList 答题信息
     * @param answerIndexMap 作答区域索引映射
     */
    private static void saveStudent(int mode, String workId, String topicId, int systemType,
                                    List<QTStuAnswerEntity> stuAnswerEntityList, SparseArray<String> answerIndexMap) {
        AppMethodBeat.i(21792);
        if (TextUtils.isEmpty(workId) || TextUtils.isEmpty(topicId) || stuAnswerEntityList == null || stuAnswerEntityList.size() <= 0) {
            AppMethodBeat.o(21792);
            return;
        }
        Set<Long> stuIdSet = new HashSet<>();
        for (QTStuAnswerEntity stuAnswerEntity : stuAnswerEntityList) {
            // Student ids are widened to long to match the LongSparseArray lookup by getStudentId
            // below.
            stuIdSet.add((long) stuAnswerEntity.getStuId());
        }
        List<StudentWorkV1> oldStuWorkList = queryStudentWorks(workId, stuIdSet);
        // Without any stored student works, nothing is written.
        if (oldStuWorkList == null || oldStuWorkList.size() <= 0) {
            AppMethodBeat.o(21792);
            return;
        }
        Set<String> stuWorkIdSet = new HashSet<>();
        LongSparseArray<StudentWorkV1> sparseArray = new LongSparseArray<>();
        for (StudentWorkV1 stuWork : oldStuWorkList) {
            // If two student works share a student id, the later one wins here, but both work ids
            // stay in stuWorkIdSet for the topic and result queries.
            sparseArray.put(stuWork.getStudentId(), stuWork);
            stuWorkIdSet.add(stuWork.getStudentWorkId());
        }
        Map<String, TopicV1> oldTopicMap = queryTopicMap(stuWorkIdSet, topicId);
        // Stops if the topic query returns null.
        if (oldTopicMap == null) {
            AppMethodBeat.o(21792);
            return;
        }

        List<String> oldPathList = new ArrayList<>();
        Set<TopicV1> topicSet = new HashSet<>();
        Map<String, ResultV1> resultV1Map = new HashMap<>();

        for (QTStuAnswerEntity stuAnswerEntity : stuAnswerEntityList) {
            StudentWorkV1 studentWork = sparseArray.get(stuAnswerEntity.getStuId());
            // Answers from students with no stored work are skipped.
            if (studentWork == null) {
                continue;
            }
            String stuWorkId = studentWork.getStudentWorkId();
            TopicV1 topic = oldTopicMap.get(stuWorkId);
            Map<String, DataPacketBean> newDataPacketBeanMap = new HashMap<>();
            // Mode 1 adds a stem-level area 3 packet at index 0 with no ResultV1, so revise data
            // reaches only the packet file and never the result rows.
            if (mode == 1) {
                QTResultEntity stemResultEntity = stuAnswerEntity.getReviseData();
                DataPacketBean dataPacketBean = setResultData(stemResultEntity, 0, null,
                        stuWorkId, topicId, 3, systemType);
                newDataPacketBeanMap.put(dataPacketBean.getKey(), dataPacketBean);

                if (stemResultEntity != null) {
                    if (topic.isResetRevise() != stemResultEntity.isTchRepeatRevise()) {
                        topic.setResetRevise(stemResultEntity.isTchRepeatRevise());
                        topicSet.add(topic);
                    }
                }
            }
            SparseArray<QTResultEntity> stuDoingResultEntityMap = stuAnswerEntity.getStuResultDataSparse();
            if (stuDoingResultEntityMap != null) {
                int stuDoingResultEntityCount = stuDoingResultEntityMap.size();
                if (stuDoingResultEntityCount > 0) {
                    // With an index map, result keys are translated through it, and keys absent
                    // from it become -1 and are dropped. Without a map, the raw key is used as the
                    // index.
                    SparseIntArray oldAnswerIndexMap =
                            getDataFromAnswerIndexMap(studentWork.getTopicIdSet(), answerIndexMap);
                    for (int i = 0; i < stuDoingResultEntityCount; i++) {
                        ResultV1 resultV1 = new ResultV1();
                        int correctIndex = stuDoingResultEntityMap.keyAt(i);
                        if (oldAnswerIndexMap != null) {
                            correctIndex = oldAnswerIndexMap.get(correctIndex, -1);
                        }
                        if (correctIndex < 0) {
                            continue;
                        }
                        DataPacketBean dataPacketBean;
                        QTResultEntity correctEntity = stuDoingResultEntityMap.valueAt(i);
                        dataPacketBean = setResultData(correctEntity, correctIndex, resultV1,
                                stuWorkId, topicId, 2, systemType);
                        newDataPacketBeanMap.put(dataPacketBean.getKey(), dataPacketBean);
                        //保留在result中更新过的数据
                        resultV1Map.put(getKey(resultV1), resultV1);
                    }
                }
            }
            //原数据
            Map<String, DataPacketBean> oldDataPacketBeanMap = DataPacketUtils.readDataPacket(topic.getPath());
            if (oldDataPacketBeanMap == null) {
                continue;
            }
            //合并后的数据
            Map<String, DataPacketBean> dataPacketBeanMap = mergeDataPacket(mode, oldDataPacketBeanMap, newDataPacketBeanMap);
            if (dataPacketBeanMap == null) {
                continue;
            }
            // The file is saved against the current path. The topic row is queued only when a
            // different path comes back, while the returned path is always queued for update.
            String newPath = DataPacketUtils.saveDataPacket(dataPacketBeanMap, topic.getPath());
            if (newPath != null) {
                if (!TextUtils.equals(topic.getPath(), newPath)) {
                    topic.setPath(newPath);
                    topicSet.add(topic);
                }
                oldPathList.add(newPath);
            }
        }

        // The order is file status first, then topic rows, then results (mode 0 only). Mode 1
        // never touches result rows.
        FileManager.setFileStatusToUpdate(oldPathList);

        DBUtils.saveTopics(topicSet);
        if (mode == 0) {
            // Stored results for the same works and topic are passed with the fresh ones through
            // getDiffResults, and only its output is saved.
            Map<String, ResultV1> resultV1MapOld = queryResultMap(stuWorkIdSet, topicId);
            List<ResultV1> resultV1List = getDiffResults(resultV1MapOld, resultV1Map);
            saveResults(resultV1List);
        }
        AppMethodBeat.o(21792);
    }

    /**
     * 单人批
     * @param stuWorkId 学生作业id
     * @param qtQuestionSet 单人批结果
     */
    public static void saveSinglePersonCorrect(String stuWorkId, Set<QTQuestion> qtQuestionSet) {
        AppMethodBeat.i(21795);
        if (TextUtils.isEmpty(stuWorkId) || qtQuestionSet == null || qtQuestionSet.size() <= 0) {
            AppMethodBeat.o(21795);
            return;
        }
        StudentWorkV1 studentWork = DBUtils.queryStudentWork(stuWorkId);
        if (studentWork == null) {
            AppMethodBeat.o(21795);
            return;
        }

        Map<String, TopicV1> oldTopicMap = new HashMap<>();
        List<TopicV1> oldTopicList = DBUtils.queryTopics(stuWorkId);
        if (oldTopicList != null && oldTopicList.size() > 0) {
            for (TopicV1 oldTopic : oldTopicList) {
                oldTopicMap.put(oldTopic.getTopicId(), oldTopic);
            }
        }
        List<String> oldPathList = new ArrayList<>();
        Set<TopicV1> topicSet = new HashSet<>();
        Map<String, ResultV1> resultV1Map = new HashMap<>();

        for (QTQuestion qtQuestion : qtQuestionSet) {
            if (qtQuestion == null) {
                continue;
            }
            QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity_2();
            if (qtQuestionEntity == null) {
                continue;
            }
            QTQuestionContent stemQuestion = qtQuestionEntity.getQuestionContent_2();
            if (stemQuestion == null) {
                continue;
            }
            int systemType;
            try {
                // A question whose system type cannot be resolved is skipped, and the rest of the
                // set is still processed.
                systemType = ViewUtils.getSystemType(stemQuestion.getQuestionSystemType());
            } catch (TypeException e) {
                e.printStackTrace();
                continue;
            }
            String topicId = stemQuestion.getQuestionId();
            TopicV1 topic = oldTopicMap.get(topicId);
            // A topic with no stored row gets a new TopicV1. It is saved only if the packet write
            // returns a new path.
            if (topic == null) {
                topic = new TopicV1();
                topic.setStudentWorkId(stuWorkId);
                topic.setTopicId(topicId);
            }

            Map<String, DataPacketBean> newDataPacketBeanMap = new HashMap<>();
            //题干数据设置批改结果，但结果放在统一的map中保存；
            ResultV1 stemResult = new ResultV1();
            DataPacketBean dataPacketBean = setResultData(qtQuestionEntity.getStemData(), 0, stemResult,
                    stuWorkId, topicId, 1, systemType);
            newDataPacketBeanMap.put(dataPacketBean.getKey(), dataPacketBean);
            //保留在result中更新过的数据
            resultV1Map.put(DBUtils.getKey(stemResult), stemResult);
            SparseArray<QTResultEntity> stuDoingResultEntityMap = qtQuestionEntity.getResultDataSparse();
            List<QTQuestionAnswer> oldAnswerList = stemQuestion.getAnswerFileList();
            if (oldAnswerList != null && oldAnswerList.size() > 0) {
                for (QTQuestionAnswer oldAnswer : oldAnswerList) {
                    int correctIndex = oldAnswer.getIndex();
                    // For system type 1, only the answer at index 0 is used; other indexes are
                    // skipped.
                    if (systemType == 1 && correctIndex != 0) {
                        continue;
                    }
                    ResultV1 correctResultV1 = new ResultV1();
                    // A missing index yields a null entity, so the packet gets empty strings and
                    // the ResultV1 keeps only its key fields, num, ids and area.
                    dataPacketBean = setResultData(stuDoingResultEntityMap.get(correctIndex),
                            correctIndex, correctResultV1,
                            stuWorkId, topicId, 2, systemType);
                    newDataPacketBeanMap.put(dataPacketBean.getKey(), dataPacketBean);
                    //保留在result中更新过的数据
                    resultV1Map.put(DBUtils.getKey(correctResultV1), correctResultV1);
                }
            }
            //原数据
            Map<String, DataPacketBean> oldDataPacketBeanMap = DataPacketUtils.readDataPacket(topic.getPath());
            if (oldDataPacketBeanMap == null) {
                continue;
            }
            //合并后的数据
            Map<String, DataPacketBean> dataPacketBeanMap = mergeDataPacket(0, oldDataPacketBeanMap, newDataPacketBeanMap);
            if (dataPacketBeanMap == null) {
                continue;
            }
            String newPath = DataPacketUtils.saveDataPacket(dataPacketBeanMap, topic.getPath());
            if (newPath != null) {
                if (!TextUtils.equals(topic.getPath(), newPath)) {
                    topic.setPath(newPath);
                    topicSet.add(topic);
                }
                oldPathList.add(newPath);
            }
        }

        FileManager.setFileStatusToUpdate(oldPathList);

        DBUtils.saveTopics(topicSet);
        // All stored results of this student work are compared, not just those of the questions in
        // the set.
        Map<String, ResultV1> resultV1MapOld = DBUtils.queryResultMap(stuWorkId);
        List<ResultV1> resultV1List = getDiffResults(resultV1MapOld, resultV1Map);
        saveResults(resultV1List);
        AppMethodBeat.o(21795);
    }

    /**
     * 单人批复批
     * @param stuWorkId 学生作业id
     * @param qtQuestionSet 单人批结果
     */
    public static void saveSinglePersonCorrectRevise(String stuWorkId, Set<QTQuestion> qtQuestionSet) {
        AppMethodBeat.i(21796);
        if (TextUtils.isEmpty(stuWorkId) || qtQuestionSet == null || qtQuestionSet.size() <= 0) {
            AppMethodBeat.o(21796);
            return;
        }
        StudentWorkV1 studentWork = DBUtils.queryStudentWork(stuWorkId);
        if (studentWork == null) {
            AppMethodBeat.o(21796);
            return;
        }

        Map<String, TopicV1> oldTopicMap = new HashMap<>();
        List<TopicV1> oldTopicList = DBUtils.queryTopics(stuWorkId);
        if (oldTopicList != null && oldTopicList.size() > 0) {
            for (TopicV1 oldTopic : oldTopicList) {
                oldTopicMap.put(oldTopic.getTopicId(), oldTopic);
            }
        }
        List<String> oldPathList = new ArrayList<>();
        Set<TopicV1> topicSet = new HashSet<>();

        for (QTQuestion qtQuestion : qtQuestionSet) {
            QTQuestionEntity qtQuestionEntity = qtQuestion.getQTQuestionEntity_2();
            if (qtQuestionEntity == null) {
                continue;
            }
            QTQuestionContent stemQuestion = qtQuestionEntity.getQuestionContent_2();
            if (stemQuestion == null) {
                continue;
            }
            int systemType;
            try {
                systemType = ViewUtils.getSystemType(stemQuestion.getQuestionSystemType());
            } catch (TypeException e) {
                e.printStackTrace();
                continue;
            }
            //题目id
            String topicId = stemQuestion.getQuestionId();
            TopicV1 topic = oldTopicMap.get(topicId);
            if (topic == null) {
                topic = new TopicV1();
                topic.setStudentWorkId(stuWorkId);
                topic.setTopicId(topicId);
            }

            Map<String, DataPacketBean> newDataPacketBeanMap = new HashMap<>();
            // The stem (area 1) and revise (area 3) packets both use index 0 and no ResultV1, so a
            // revise pass writes no result rows.
            DataPacketBean dataPacketBean = setResultData(qtQuestionEntity.getStemData(), 0, null,
                    stuWorkId, topicId, 1, systemType);
            newDataPacketBeanMap.put(dataPacketBean.getKey(), dataPacketBean);
            QTResultEntity tchResultEntity = qtQuestionEntity.getReviseData();
            dataPacketBean = setResultData(qtQuestionEntity.getReviseData(), 0,
                    null, stuWorkId, topicId, 3, systemType);
            newDataPacketBeanMap.put(dataPacketBean.getKey(), dataPacketBean);
            // The reset-revise flag is saved only when it differs from the stored value; a null
            // revise entity leaves it as is.
            if (tchResultEntity != null) {
                if (topic.isResetRevise() != tchResultEntity.isTchRepeatRevise()) {
                    topic.setResetRevise(tchResultEntity.isTchRepeatRevise());
                    topicSet.add(topic);
                }
            }

            SparseArray<QTResultEntity> stuDoingResultEntityMap = qtQuestionEntity.getResultDataSparse();
            List<QTQuestionAnswer> oldAnswerList = stemQuestion.getAnswerFileList();
            if (oldAnswerList != null && oldAnswerList.size() > 0) {
                for (QTQuestionAnswer oldAnswer : oldAnswerList) {
                    int correctIndex = oldAnswer.getIndex();
                    if (systemType == 1 && correctIndex != 0) {
                        continue;
                    }
                    dataPacketBean = setResultData(stuDoingResultEntityMap.get(correctIndex),
                            correctIndex, null,
                            stuWorkId, topicId, 2, systemType);
                    newDataPacketBeanMap.put(dataPacketBean.getKey(), dataPacketBean);
                }
            }
            //原数据
            Map<String, DataPacketBean> oldDataPacketBeanMap = DataPacketUtils.readDataPacket(topic.getPath());
            if (oldDataPacketBeanMap == null) {
                continue;
            }
            //合并后的数据
            Map<String, DataPacketBean> dataPacketBeanMap = mergeDataPacket(1, oldDataPacketBeanMap, newDataPacketBeanMap);
            if (dataPacketBeanMap == null) {
                continue;
            }
            String newPath = DataPacketUtils.saveDataPacket(dataPacketBeanMap, topic.getPath());
            if (newPath != null) {
                if (!TextUtils.equals(topic.getPath(), newPath)) {
                    topic.setPath(newPath);
                    topicSet.add(topic);
                }
                oldPathList.add(newPath);
            }
        }

        FileManager.setFileStatusToUpdate(oldPathList);

        DBUtils.saveTopics(topicSet);
        AppMethodBeat.o(21796);
    }

    /**
     * 更新作业卷头
     * @param workId 作业id
     * @param headnote 作业卷头字符串
     */
    public static void saveAllHeadnote(String workId, String headnote) {
        AppMethodBeat.i(21798);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(21798);
            return;
        }
        WorkV1 work = queryWork(workId);
        if (work == null) {
            AppMethodBeat.o(21798);
            return;
        }
        String oldPath = work.getHeadnotePath();
        // A null read aborts the update, so nothing is written.
        String oldHeadnote = DataPacketUtils.readString(oldPath);
        if (oldHeadnote == null) {
            AppMethodBeat.o(21798);
            return;
        }
        // An unchanged headnote causes no file write and no status change.
        if (TextUtils.equals(headnote, oldHeadnote)) {
            AppMethodBeat.o(21798);
            return;
        }
        String newPath = DataPacketUtils.saveString(headnote, oldPath);
        if (newPath == null) {
            AppMethodBeat.o(21798);
            return;
        }
        // The work row is saved only when the file moved to a new path. The status update below
        // runs after every successful write.
        if (!TextUtils.equals(oldPath, newPath)) {
            work.setHeadnotePath(newPath);
            DBUtils.saveWork(work);
        }
        FileManager.setFileStatusToUpdate(newPath);
        AppMethodBeat.o(21798);
    }

    /**
     * 更新学生卷头
     * @param stuWorkId 学生作业id
     * @param headnote 学生卷头字符串
     */
    public static void saveHeadnote(String stuWorkId, String headnote) {
        AppMethodBeat.i(21801);
        if (TextUtils.isEmpty(stuWorkId)) {
            AppMethodBeat.o(21801);
            return;
        }
        StudentWorkV1 studentWork = queryStudentWork(stuWorkId);
        if (studentWork == null) {
            AppMethodBeat.o(21801);
            return;
        }
        String oldPath = studentWork.getHeadnotePath();
        // Same rules as saveAllHeadnote: a null read or unchanged text stops early, and the row is
        // saved only on a path change.
        String oldHeadnote = DataPacketUtils.readString(oldPath);
        if (oldHeadnote == null) {
            AppMethodBeat.o(21801);
            return;
        }
        if (TextUtils.equals(headnote, oldHeadnote)) {
            AppMethodBeat.o(21801);
            return;
        }
        String newPath = DataPacketUtils.saveString(headnote, oldPath);
        if (newPath == null) {
            AppMethodBeat.o(21801);
            return;
        }
        if (!TextUtils.equals(oldPath, newPath)) {
            studentWork.setHeadnotePath(newPath);
            DBUtils.saveStudentWork(studentWork);
        }
        FileManager.setFileStatusToUpdate(newPath);
        AppMethodBeat.o(21801);
    }

    private static DataPacketBean setResultData(QTResultEntity correctEntity, int correctIndex, ResultV1 resultV1,
                                                String stuWorkId, String topicId, int correctArea, int systemType) {
        AppMethodBeat.i(21805);
        // ResultV1 is optional. Callers pass null when only the packet file should change.
        if (resultV1 != null) {
            resultV1.setNum(correctIndex);
            resultV1.setStudentWorkId(stuWorkId);
            resultV1.setTopicId(topicId);
            resultV1.setArea(correctArea);
        }
        // Empty strings are kept when correctEntity is null, so a missing entity still yields a
        // keyed packet.
        String stuDoing = "";
        String stuRevise = "";
        String tchCorrect = "";
        String tchRevise = "";

        if (correctEntity != null) {
            stuDoing = getStuDoing(correctEntity.getStuReply(), correctEntity.getSectionIndex(), systemType);
            stuRevise = correctEntity.getStuReviseData();
            tchCorrect = correctEntity.getTchCorrect();
            tchRevise = correctEntity.getTchCorrectReviseData();
            boolean isEverCorrect = correctEntity.isProofreadResultChanged();
            if (resultV1 != null) {
                // A score of -1 leaves both write-score fields unset on the result.
                if (correctEntity.getScore() != -1) {
                    resultV1.setWriteScore(correctEntity.getScore());
                    resultV1.setWriteScoreText(correctEntity.getCorrectScore());
                }
                int result = ViewUtils.getProofResult(correctEntity.getProofreadResult());
                // The proofread result goes to the teacher field when the red mark is shown,
                // otherwise to the student field; only one of them is set.
                if (correctEntity.isShowProofreadRed()) {
                    //老师批改
                    resultV1.setTeacherProof(result);
                } else {
                    //学生自批
                    resultV1.setStudentProof(result);
                }
                resultV1.setShowImage(correctEntity.isShowAnswerImg());
                resultV1.setProofreadResultChanged(isEverCorrect);
            }
        }

        // The packet always carries the ids, index and area, so its key is built even from a null
        // entity.
        DataPacketBean dataPacketBean = new DataPacketBean();
        dataPacketBean.setStudentWorkId(stuWorkId);
        dataPacketBean.setTopicId(topicId);
        dataPacketBean.setNum(correctIndex);
        dataPacketBean.setArea(correctArea);
        dataPacketBean.setStuDoing(stuDoing);
        dataPacketBean.setStuRevise(stuRevise);
        dataPacketBean.setTchCorrect(tchCorrect);
        dataPacketBean.setTchRevise(tchRevise);
        AppMethodBeat.o(21805);
        return dataPacketBean;
    }


    /**
     * 合并成新的dataPacket数据
     * @param mode 更新模式：
     *             0-保存批改结果：tchCorrect；
     *             1-保存复批结果：tchRevise；
     * @param old 原数据
     * @param latest 最新数据
     * @return 有变化时返回合并后的对象，否则返回null
     */
    private static Map<String, DataPacketBean> mergeDataPacket(int mode, Map<String, DataPacketBean> old, Map<String, DataPacketBean> latest) {
        AppMethodBeat.i(21806);
        // Null means "nothing to write". Callers skip the file save on null, so an empty latest
        // never overwrites a file.
        if (latest == null || latest.size() <= 0) {
            AppMethodBeat.o(21806);
            return null;
        }
        // An empty old map returns latest as-is, so every new packet is written. The old map
        // itself must not be null, because size() is called on it.
        if (old.size() <= 0) {
            AppMethodBeat.o(21806);
            return latest;
        }

        boolean hasChange = false;
        Set<Map.Entry<String, DataPacketBean>> entrySet = latest.entrySet();
        for (Map.Entry<String, DataPacketBean> entry : entrySet) {
            String key = entry.getKey();
            if (!old.containsKey(key)) {
                // A key missing from old is inserted whole and counts as a change. Old is modified
                // in place and is the map returned.
                old.put(key, entry.getValue());
                hasChange = true;
                continue;
            }
            // Existing key: mode 0 copies only tchCorrect and mode 1 only tchRevise onto the
            // stored bean; stuDoing, stuRevise and any other mode leave the stored bean untouched.
            DataPacketBean oldDataPacketBean = old.get(key);
            DataPacketBean newDataPacketBean = entry.getValue();
            if (mode == 0) {
                if (!TextUtils.equals(oldDataPacketBean.getTchCorrect(), newDataPacketBean.getTchCorrect())) {
                    oldDataPacketBean.setTchCorrect(newDataPacketBean.getTchCorrect());
                    hasChange = true;
                }
            } else if (mode == 1) {
                if (!TextUtils.equals(oldDataPacketBean.getTchRevise(), newDataPacketBean.getTchRevise())) {
                    oldDataPacketBean.setTchRevise(newDataPacketBean.getTchRevise());
                    hasChange = true;
                }
            }
        }
        if (hasChange) {
            AppMethodBeat.o(21806);
            return old;
        }
        AppMethodBeat.o(21806);
        return null;
    }

    /**
     * 合并学生改错笔迹数据
     */
    private static synchronized Map<String, DataPacketBean> mergeStuReviseData(Map<String, DataPacketBean> oldMap,
                                                                               Map<String, DataPacketBean> latestMap) {
        AppMethodBeat.i(21807);
        if (latestMap == null || latestMap.size() <= 0) {
            AppMethodBeat.o(21807);
            return oldMap;
        }
        if (oldMap == null || oldMap.size() <= 0) {
            AppMethodBeat.o(21807);
            return latestMap;
        }

        Set<Map.Entry<String, DataPacketBean>> entrySet = latestMap.entrySet();
        for (Map.Entry<String, DataPacketBean> entry : entrySet) {
            String key = entry.getKey();
            DataPacketBean latest = entry.getValue();
            if (TextUtils.isEmpty(key) || latest == null) {
                continue;
            }
            if (oldMap.containsKey(key)) {
                DataPacketBean old = oldMap.get(key);
                old.setStuRevise(latest.getStuRevise());
            } else {
                oldMap.put(key, latest);
            }
        }

        AppMethodBeat.o(21807);
        return oldMap;
    }


}
