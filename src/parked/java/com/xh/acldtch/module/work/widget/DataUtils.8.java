package com.xh.acldtch.module.work.widget;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.file.upload.UploadFileBean;
import com.xh.acldtch.greendao.CopyTopicAllV1BeanDao;
import com.xh.acldtch.greendao.ResultV1Dao;
import com.xh.acldtch.greendao.TopicAllV1Dao;
import com.xh.acldtch.greendao.UploadFileBeanDao;
import com.xh.acldtch.module.work.bean.CopyTopicAllV1Bean;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.widget.comparator.HandWritingComparator;
import com.xh.acldtch.module.work.widget.comparator.TopicAllV1Comparator;
import com.xh.acldtch.module.work.widget.dialogs.CopyTopicV1Dialog;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.pribelio.component.base.user.UserFactory;
import com.pribelio.widget.question.bean.HandwritingBean;
import com.pribelio.widget.question.db.HandwritingDaoImpl;
import com.pribelio.widget.question.helper.HandWriteSaveHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @desc : 数据辅助类
 */
public final class DataUtils {

    /**
     * Returns null when newMap is null or empty. Returns every new value when oldMap is null or
     * empty. Otherwise it returns new keys plus matched keys whose proof state changed.
     */
    private static List<ResultV1> getDiffResults(Map<String, ResultV1> oldMap, Map<String, ResultV1> newMap) {
        // Every exit path calls AppMethodBeat.o with the same id passed to AppMethodBeat.i on
        // entry. Any new return must keep that pairing.
        AppMethodBeat.i(21808);
        if(newMap == null || newMap.size() <= 0) {
            AppMethodBeat.o(21808);
            return null;
        }
        if(oldMap == null || oldMap.size() <= 0) {
            List<ResultV1> ret = new ArrayList<>(newMap.values());
            AppMethodBeat.o(21808);
            return ret;
        }

        List<ResultV1> ret = new ArrayList<>();
        Map<String,Object> map = new HashMap<>();
        for(Map.Entry<String, ResultV1> entry : newMap.entrySet()) {
            String key = entry.getKey();
            if(oldMap.containsKey(key)) {
                final ResultV1 oldResult = oldMap.get(key), result = entry.getValue();
                String newScoreText = TextUtils.isEmpty(result.getWriteScoreText())?"":result.getWriteScoreText();
                // Null and empty score text both become "", so a change from null to "" does not
                // count as a change.
                boolean isProofreadChanged = newScoreText.equals(TextUtils.isEmpty(oldResult.getWriteScoreText())?"":oldResult.getWriteScoreText()) == false;
                final boolean isProofreadResultChanged = oldResult.isProofreadResultChanged() != result.isProofreadResultChanged();
                // A teacherProof change copies only that flag onto the old object. The proofread
                // flag is not copied in this branch, even if it also differs.
                if(oldResult.getTeacherProof() != entry.getValue().getTeacherProof()) {
                    oldResult.setTeacherProof(entry.getValue().getTeacherProof());
                    map.put(DBUtils.getKeyByWriteScore(result),result.getWriteScore());
                    map.put(DBUtils.getKeyByWriteScoreStr(result),newScoreText);
                    ret.add(oldResult);
                } else if(isProofreadChanged) {
                    map.put(DBUtils.getKeyByWriteScore(result),result.getWriteScore());
                    map.put(DBUtils.getKeyByWriteScoreStr(result),newScoreText);
                    if(isProofreadResultChanged) {
                        oldResult.setProofreadResultChanged(result.isProofreadResultChanged());
                        ret.add(oldResult);
                    }
                } else if(isProofreadResultChanged) {
                    oldResult.setProofreadResultChanged(result.isProofreadResultChanged());
                    ret.add(oldResult);
                }
            } else {
                ret.add(entry.getValue());
            }
        }
        // Score values for every changed entry are stored in one call after the loop. For matched
        // keys the returned objects are the old instances, updated in place.
        ConstConfigHelper.putMapValues(map);
        AppMethodBeat.o(21808);
        return ret;
    }

    /**
     * Returns the entries of all whose keys are not in subMap. When subMap is null or empty, the
     * same all instance is returned, not a copy. When all is null or empty, it returns null.
     */
    public static <K,V> Map<K, V> getDiffMap(Map<K, V> all, Map<K, V> subMap) {
        AppMethodBeat.i(21809);
        if(all == null || all.size() <= 0) {
            AppMethodBeat.o(21809);
            return null;
        }
        if(subMap == null || subMap.size() <= 0) {
            AppMethodBeat.o(21809);
            return all;
        }

        Map<K, V> map = new HashMap<>();
        for(Map.Entry<K, V> entry : all.entrySet()) {
            K key = entry.getKey();
            if(subMap.containsKey(key)) {
                continue;
            }
            map.put(key,entry.getValue());
        }
        AppMethodBeat.o(21809);
        return map;
    }

    /**
     * Unlike getDiffMap, an empty or null subMap gives null here, not all.
     */
    public static <K,V> Map<K, V> getSameMap(Map<K, V> all, Map<K, V> subMap) {
        AppMethodBeat.i(21810);
        if(all == null || all.size() <= 0) {
            AppMethodBeat.o(21810);
            return null;
        }
        if(subMap == null || subMap.size() <= 0) {
            AppMethodBeat.o(21810);
            return null;
        }

        Map<K, V> map = new HashMap<>();
        for(Map.Entry<K, V> entry : all.entrySet()) {
            K key = entry.getKey();
            if(subMap.containsKey(key)) {
                map.put(key,entry.getValue());
            }
        }
        AppMethodBeat.o(21810);
        return map;
    }

    public static String getKeyByTopic(String workId, String topicId) {
        AppMethodBeat.i(21811);
        String eturn = workId + "_" + topicId;
        AppMethodBeat.o(21811);
        return eturn;
    }
    public static String getKey(TopicV1 topicV1) {
        AppMethodBeat.i(21812);
        String eturn = topicV1.getStudentWorkId() + "_" + topicV1.getTopicId();
        AppMethodBeat.o(21812);
        return eturn;
    }
    public static String getKey(ResultV1 resultV1) {
        AppMethodBeat.i(21813);
        // Keys are joined with "_": work "w1", topic "t2", area 2, num 0 give "w1_t2_2_0".
        // getKey(String, String, int, int) builds the same format from separate values.
        String eturn = resultV1.getStudentWorkId() + "_" + resultV1.getTopicId() + "_" + resultV1.getArea() + "_" + resultV1.getNum();
        AppMethodBeat.o(21813);
        return eturn;
    }
    public static String getKey(String studentWorkId, String topicId, int area, int num) {
        AppMethodBeat.i(21814);
        String eturn = studentWorkId + "_" + topicId + "_" + area + "_" + num;
        AppMethodBeat.o(21814);
        return eturn;
    }

    public static Map<String, CopyTopicAllV1Bean> getNewHandWritingTopicAll(Collection<String> topicIds) {
        AppMethodBeat.i(21815);
        Map<String, CopyTopicAllV1Bean> map = new HashMap<>();
        if(Utils.isListEmpty(topicIds)) {
            AppMethodBeat.o(21815);
            return map;
        }
        List<CopyTopicAllV1Bean> list = DBUtil.getCopyTopicAllV1Service().queryBuilder()
                .where(CopyTopicAllV1BeanDao.Properties.TopicId.in(topicIds)).list();
        if(Utils.isListEmpty(list)) {
            AppMethodBeat.o(21815);
            return map;
        }
        // The queried entities are reset to converType 0 with empty content and fromNet false, but
        // they are not saved here. If two rows share a topic id, the later row replaces the
        // earlier one in the map.
        for(CopyTopicAllV1Bean bean : list) {
            bean.setConverType(0);
            bean.setContent("");
            bean.setConverContent("");
            bean.setFromNet(false);
            map.put(bean.getTopicId(), bean);
        }
        AppMethodBeat.o(21815);
        return map;
    }


    /**
     * Same as getNewHandWritingTopicAll, but only rows with a workVersion below WORK_V4 are read.
     */
    public static Map<String, CopyTopicAllV1Bean> getNewHandWritingTopicAllExcludeV4(Collection<String> topicIds) {
        AppMethodBeat.i(21816);
        Map<String, CopyTopicAllV1Bean> map = new HashMap<>();
        if(Utils.isListEmpty(topicIds)) {
            AppMethodBeat.o(21816);
            return map;
        }
        List<CopyTopicAllV1Bean> list = DBUtil.getCopyTopicAllV1Service().queryBuilder()
                .where(CopyTopicAllV1BeanDao.Properties.TopicId.in(topicIds),
                CopyTopicAllV1BeanDao.Properties.WorkVersion.lt(WorkVersion.WORK_V4)).list();
        if(Utils.isListEmpty(list)) {
            AppMethodBeat.o(21816);
            return map;
        }
        for(CopyTopicAllV1Bean bean : list) {
            bean.setConverType(0);
            bean.setContent("");
            bean.setConverContent("");
            bean.setFromNet(false);
            map.put(bean.getTopicId(), bean);
        }
        AppMethodBeat.o(21816);
        return map;
    }

    /**
     * Builds one copy source per topic from TopicAllV1 rows that have a non-empty file.
     */
    public static Map<String, CopyTopicAllV1Bean> getTopicAllV1MapById(List<String> topicIds, String workId, Collection<String> allTopicAllV1) {
        AppMethodBeat.i(21817);
        Map<String, CopyTopicAllV1Bean> map = new HashMap<>();
        if(Utils.isListEmpty(topicIds)) {
            AppMethodBeat.o(21817);
            return map;
        }
        List<TopicAllV1> list = DBUtil.getTopicAllV1Service().queryBuilder()
                .where(TopicAllV1Dao.Properties.TopicId.in(topicIds)).list();
        if(Utils.isListEmpty(list)) {
            AppMethodBeat.o(21817);
            return map;
        }
        //path,bean
        Map<String, TopicAllV1> tmpMap = new HashMap<>();
        Map<String, List<TopicAllV1>> topicTmpMap = new HashMap<>();
        List<TopicAllV1> tmp = null;
        for(TopicAllV1 bean : list) {
            tmp = topicTmpMap.get(bean.getTopicId());
            if(tmp == null) {
                tmp = new ArrayList<>();
            }
            // Rows from the current work are skipped for topics listed in allTopicAllV1, so a
            // topic cannot be copied from itself.
            if(TextUtils.equals(bean.getWorkId(),workId) && allTopicAllV1.contains(bean.getTopicId())) {
                continue;
            }
            if(!DataPacketUtils.isEmptyFile(bean.getPath())) {
                tmpMap.put(bean.getPath(),bean);
                tmp.add(bean);
            }
            // A topic whose files are all empty is still added, with an empty list, and is skipped
            // by the later loop.
            topicTmpMap.put(bean.getTopicId(), tmp);
        }
        Map<String, Long> queryMap = getTopicPathAndTime(tmpMap);
        Set<String> topicIds_ = topicTmpMap.keySet();
        if(Utils.isListEmpty(topicIds_)) {
            AppMethodBeat.o(21817);
            return map;
        }
        List<TopicAllV1> tmpList = null;
        for(String topicId : topicIds_) {
            tmp = topicTmpMap.get(topicId);
            if(Utils.isListEmpty(tmp)) {
                continue;
            }
            tmpList = new ArrayList<>();
            for(TopicAllV1 bean : tmp) {
                // Beans whose path has no time from getTopicPathAndTime are left out. The time is
                // written onto the queried entity before sorting.
                if(queryMap.containsKey(bean.getPath())) {
                    bean.setTime(queryMap.get(bean.getPath()));
                    tmpList.add(bean);
                }
            }
            if(Utils.isListEmpty(tmpList)) {
                continue;
            }
            // The first bean after sorting wins. The result carries only the path and time, with
            // no content.
            Collections.sort(tmpList,new TopicAllV1Comparator());
            TopicAllV1 bean = tmpList.get(0);
            if(!DataPacketUtils.isEmptyFile(bean.getPath())) {
                CopyTopicAllV1Bean topicAllV1Bean = new CopyTopicAllV1Bean();
                topicAllV1Bean.setTopicId(topicId);
                topicAllV1Bean.setJsonPath(bean.getPath());
                topicAllV1Bean.setUpdateTime(bean.getTime());
                map.put(topicId, topicAllV1Bean);
            }
        }


        AppMethodBeat.o(21817);
        return map;
    }

    /**
     * Returns an empty map when topicIds is empty or when no usable handwriting is found.
     */
    public static Map<String, CopyTopicAllV1Bean> getHandWritingById(List<String> topicIds, String workId, boolean getAllVersionV4) {
        AppMethodBeat.i(21818);
        Map<String, CopyTopicAllV1Bean> map = new HashMap<>();
        if(Utils.isListEmpty(topicIds)) {
            AppMethodBeat.o(21818);
            return map;
        }
        Map<String, HandwritingBean> workIds;
        List<HandwritingBean> list = new ArrayList<>();
        //正式数据
        List<HandwritingBean> readAllCorrectByTopicIds = HandwritingDaoImpl.readAllCorrectByTopicIds(topicIds, workId, getAllVersionV4);
        if(readAllCorrectByTopicIds != null) {
            workIds = new HashMap<>();
            for(HandwritingBean bean : readAllCorrectByTopicIds) {
                workIds.put(bean.getWorkKey(), bean);
            }
            List<HomeWorkListBean> homeWorkListBeans = DBUtils.queryHomeWorkListBeans(workIds.keySet());
            Map<String,HomeWorkListBean> map1 = new HashMap<>();
            if(homeWorkListBeans != null) {
                for (HomeWorkListBean bean : homeWorkListBeans) {
                    map1.put(bean.getWorkId(),bean);
                }
            }
            for(HandwritingBean bean : readAllCorrectByTopicIds) {
                // Handwriting is kept only if its workKey matches a homework row found in the
                // local database.
                if(map1.get(bean.getWorkKey()) != null) {
                    list.add(bean);
                }
            }
        }

        Map<String, List<HandwritingBean>> topicTmpMap = new HashMap<>();
        List<HandwritingBean> tmp = null;
        for(HandwritingBean bean : list) {
            if(TextUtils.isEmpty(bean.getContent())) {
                continue;
            }
            tmp = topicTmpMap.get(bean.getQuestionId());
            if(tmp == null) {
                tmp = new ArrayList<>();
            }
            tmp.add(bean);
            topicTmpMap.put(bean.getQuestionId(), tmp);
        }

        Set<String> topicIds_ = topicTmpMap.keySet();
        if(Utils.isListEmpty(topicIds_)) {
            AppMethodBeat.o(21818);
            return map;
        }
        for(String topicId : topicIds_) {
            tmp = topicTmpMap.get(topicId);
            if(tmp == null) {
                continue;
            }
            // After sorting with HandWritingComparator, the first bean is taken. The result holds
            // the content inline and is always tagged WORK_V4.
            Collections.sort(tmp, new HandWritingComparator());
            HandwritingBean bean = tmp.get(0);
            CopyTopicAllV1Bean topicAllV1Bean = new CopyTopicAllV1Bean();
            topicAllV1Bean.setTopicId(topicId);
            topicAllV1Bean.setWorkId(bean.getWorkKey());
            topicAllV1Bean.setJsonContent(bean.getContent());
            topicAllV1Bean.setUpdateTime(bean.getModifyTime());
            topicAllV1Bean.setWorkVersion(WorkVersion.WORK_V4);
            map.put(topicId, topicAllV1Bean);
        }

        AppMethodBeat.o(21818);
        return map;
    }


    private static Map<String, Long> getTopicPathAndTime(Map<String, TopicAllV1> map) {
        AppMethodBeat.i(21819);
        Map<String, Long> retMap = new HashMap<>();
        Set<String> paths = map.keySet(), localNoExistPath_ = new HashSet<>();
        if(Utils.isListEmpty(paths)) {
            AppMethodBeat.o(21819);
            return retMap;
        }
        // A path with an empty url counts only if the file exists locally, using its lastModified
        // time. A path with a url is looked up in the upload table instead.
        for(String key : paths) {
            if(TextUtils.isEmpty(map.get(key).getUrl())) {
                File file = new File(key);
                if(file.exists()) {
                    retMap.put(key, file.lastModified());
                }
            } else {
                localNoExistPath_.add(key);
            }
        }
        if(Utils.isListEmpty(localNoExistPath_)) {
            AppMethodBeat.o(21819);
            return retMap;
        }
        List<UploadFileBean> tmpList = new ArrayList<>();
        List<UploadFileBean> tmpResults = null;

        List<String> paths_ = new ArrayList<String>(localNoExistPath_);
        List<String> tmp = null;
        // query in chunks of at most 900 paths
        while(paths_.size() > 0) {
            if(paths_.size() > 900) {
                tmp = paths_.subList(0,900);
            } else {
                tmp = paths_;
            }

            //使用greenDao进行查询
            tmpResults = DBUtil.getUploadFileBeanService().queryBuilder().where(UploadFileBeanDao.Properties.Path.in(tmp), UploadFileBeanDao.Properties.State.eq(0)).list();

            tmp.clear();
            tmp = null;
            if (Utils.isListEmpty(tmpResults)) {
                continue;
            }
            tmpList.addAll(tmpResults);
            tmpResults = null;
        }
        if(Utils.isListEmpty(tmpList)) {
            AppMethodBeat.o(21819);
            return retMap;
        }
        for(UploadFileBean uploadFileBean : tmpList) {
            retMap.put(uploadFileBean.getPath(),uploadFileBean.getModifyTime());
        }
        AppMethodBeat.o(21819);
        return retMap;
    }

    public static void convertOrMergeAll(Map<String, CopyTopicAllV1Bean> map, List<ItemEntity> itemEntities, int type, final CopyTopicV1Dialog.CopyHandWritingCallBack callBack) {
        AppMethodBeat.i(21820);
        if(map == null || map.isEmpty()) {
            AppMethodBeat.o(21820);
            return ;
        }
        ItemEntity itemEntity = null;
        WorkTopicBean workTopicBean;
        QTQuestion qtQuestion;
        CopyTopicAllV1Bean copyTopicAllV1Bean;
        QTResultEntity stemData;
        for(Iterator<ItemEntity> it = itemEntities.iterator(); it.hasNext();) {
            itemEntity = it.next();
            if(itemEntity.type != ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                continue;
            }
            if(!(itemEntity.data instanceof WorkTopicBean)) {
                continue;
            }
            workTopicBean = (WorkTopicBean) itemEntity.data;
            copyTopicAllV1Bean = map.get(workTopicBean.getTopicId());
            if(TextUtils.isEmpty(workTopicBean.getTopicId()) || copyTopicAllV1Bean == null) {
                continue;
            }
            qtQuestion = workTopicBean.getQuestion();
            if(qtQuestion == null) {
                continue;
            }
            QTQuestionEntity qtQuestionEntity_2 = qtQuestion.getQTQuestionEntity_2();
            if(qtQuestionEntity_2 == null || qtQuestionEntity_2.getQuestionContent_2() == null) {
                continue;
            }
            // A missing stem holder is created and attached, so the copied content is not lost.
            stemData = qtQuestionEntity_2.getStemData();
            if(stemData == null) {
                stemData = new QTResultEntity();
                qtQuestionEntity_2.setStemData(stemData);
            }
            // The type is stored on the bean before getFinalContent is read from it.
            copyTopicAllV1Bean.setConverType(type);
            stemData.setTchCorrect(copyTopicAllV1Bean.getFinalContent());

        }
        // The callback receives the same list, changed in place. It runs even if no item matched,
        // but not when map is null or empty.
        if(callBack != null) {
            callBack.sure(itemEntities);
        }
        AppMethodBeat.o(21820);
    }

    public static void convertOrMergeAllV4(String workId, Map<String, CopyTopicAllV1Bean> map, int type, final CopyTopicV1Dialog.CopyHandWritingCallBack callBack) {
        AppMethodBeat.i(21821);
        if(map == null || map.isEmpty()) {
            AppMethodBeat.o(21821);
            return ;
        }
        Set<String> set = map.keySet();
        List<HandwritingBean> list = new ArrayList<>();
        CopyTopicAllV1Bean bean;
        for(String topicId : set) {
            bean = map.get(topicId);
            if(bean == null) {
                continue;
            }
            bean.setConverType(type);
            list.add(new HandwritingBean(workId,topicId, 0,1,3, bean.getFinalContent()));
        }
        // All entries are saved in one call under the current user's id. The callback then
        // receives null, not item entities.
        HandWriteSaveHelper.saveHandWrite(workId, list, UserFactory.getInstance().getUserService().getUserIdStr());

        if(callBack != null) {
            callBack.sure(null);
        }
        AppMethodBeat.o(21821);
    }
    public static Map<String, List<ResultV1>> getResultV1ByTopicIdAndStudentIds(String topicId, Set<String> studentWorkIds) {
        AppMethodBeat.i(21822);
        if(TextUtils.isEmpty(topicId) || Utils.isListEmpty(studentWorkIds)) {
            AppMethodBeat.o(21822);
            return null;
        }
        List<ResultV1> list = DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.TopicId.eq(topicId),ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds),ResultV1Dao.Properties.Area.eq(2)).list();
        if(Utils.isListEmpty(list)) {
            AppMethodBeat.o(21822);
            return null;
        }
        Map<String, List<ResultV1>> ret = new HashMap<>();
        String objStudentId;
        List<ResultV1> tmp;
        for(ResultV1 resultV1 : list) {
            objStudentId = resultV1.getStudentWorkId();
            tmp = ret.get(objStudentId);
            if(Utils.isListEmpty(tmp)) {
                tmp = new ArrayList<>();
            }
            tmp.add(resultV1);
            ret.put(objStudentId, tmp);
        }
        AppMethodBeat.o(21822);
        return ret;
    }
    /**
     * 根据学生作答id查询该学生的答案id
     *
     * @param studentWorkIds
     */
    public static List<ResultV1> queryAnswerResults(Set<String> studentWorkIds) {
        AppMethodBeat.i(21823);
        if(studentWorkIds == null || studentWorkIds.size() <= 0) {
            AppMethodBeat.o(21823);
            return null;
        }
        // Only Area 2 results. The query result is returned as is and may be empty.
        List<ResultV1> list = DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds),ResultV1Dao.Properties.Area.eq(2)).list();
        AppMethodBeat.o(21823);
        return list;
    }
    public static void updateChoiceResult(String workId) {
        AppMethodBeat.i(21824);
        Map<String,ChoiceAnswerRecordBean> choiceAnswerMapByWorkId = DBUtils.getChoiceAnswerMapByWorkId(workId);
        // The map from getChoiceAnswerMapByWorkId is used without a null check.
        if(choiceAnswerMapByWorkId.isEmpty()) {
            AppMethodBeat.o(21824);
            return;
        }

        //找到所有的结果
        Set<String> studentWorkIds = queryStudentWorkIds(workId);
        List<ResultV1> answerResults = DataUtils.queryAnswerResults(studentWorkIds);
        Map<String, Set<String>> studentWorkIdByHelped = DataUtils.queryStudentWorkIdByHelped(choiceAnswerMapByWorkId.keySet(), studentWorkIds);

        if(!Utils.isListEmpty(answerResults)) {
            String topicId, studentWorkId, stuAnswer;
            ChoiceAnswerRecordBean choiceAnswerRecordBean;
            Set<String> strings;
            for (ResultV1 resultV1 : answerResults) {
                topicId = resultV1.getTopicId();
                studentWorkId = resultV1.getStudentWorkId();
                choiceAnswerRecordBean = choiceAnswerMapByWorkId.get(topicId);
                if(choiceAnswerRecordBean == null) {
                    //没有找到答案
                    continue;
                }
                // Results for students already reviewed on that topic keep their existing
                // teacherProof.
                if(studentWorkIdByHelped != null) {
                    strings = studentWorkIdByHelped.get(topicId);
                    if(strings != null && strings.size()>0 && strings.contains(studentWorkId)) {
                        //已经点评过，不需要修改系统判分
                        continue;
                    }
                }
                // Commas are removed from the recorded answer, so "A,C" becomes "AC".
                stuAnswer = choiceAnswerRecordBean.getAnswers().replaceAll(",", "");
                resultV1.setTeacherProof(Utils.isContainsIn(stuAnswer, resultV1.getStuDoing()));
            }
            // Every queried result is written back, including the ones the loop skipped.
            DBUtil.getResultV1Service().insertOrUpdate(answerResults);
        }
        AppMethodBeat.o(21824);
    }

    public static void changeRescoreBeanAnser(String answers, ResourceBean rescoreBean) {
        AppMethodBeat.i(21825);
        if(TextUtils.isEmpty(answers)) {
            AppMethodBeat.o(21825);
            return;
        }
        List<String> result = new ArrayList<>();
        // Splits on commas, so "A,B" gives ["A","B"]. An empty answers string returns before
        // anything is changed.
        Collections.addAll(result,TextUtils.split(answers,","));
        changeRescoreBeanAnser(result,rescoreBean);
        AppMethodBeat.o(21825);
    }

    public static void changeRescoreBeanAnser(List<String> result, ResourceBean rescoreBean) {
        AppMethodBeat.i(21826);
        // An empty list leaves rescoreBean unchanged. So does a bean with no answers to use as a
        // template.
        if(Utils.isListEmpty(result)) {
            AppMethodBeat.o(21826);
            return;
        }
        List<QuestionAnswer> mQuestionAnswers = rescoreBean.getmQuestionAnswers();
        if(Utils.isListEmpty(mQuestionAnswers)) {
            AppMethodBeat.o(21826);
            return;
        }
        ArrayList<QuestionAnswer> tmp = new ArrayList<>();
        // The first existing answer is the template. Each entry gets its own clone_2 copy, and the
        // whole answer list is replaced: ["A","B"] gives index 0 "A" and index 1 "B".
        QuestionAnswer answer = mQuestionAnswers.get(0), questionAnswer;
        String anser_index;
        int size = result.size();
        for(int i = 0; i< size; i++) {
            anser_index = result.get(i);
            questionAnswer = answer.clone_2();
            questionAnswer.setIndex(i);
            questionAnswer.setAnswerContent(anser_index);
            tmp.add(questionAnswer);
        }
        rescoreBean.setmQuestionAnswers(tmp);
        AppMethodBeat.o(21826);
    }
}
