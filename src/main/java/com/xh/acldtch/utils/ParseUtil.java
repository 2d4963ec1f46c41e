/*
 * Builds the list of ResourceBean questions for a homework package. Two entry points look up the
 * package's content URL by workId in the HomeWorkListBean table and hand off to TopicHelper. The
 * third parses a package's JSON itself, joins each question with its property and answers by
 * questionId, and passes every bean through updateResourceBean, which applies stored data to
 * questions recorded as bad. Parse failures delete the local file stored under workId.
 */
package com.xh.acldtch.utils;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.QuestionProperty;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.WorkRollPackBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.greendao.HomeWorkListBeanDao;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.utils.TopicHelper;
import com.pribelio.component.base.crash.CrashReportUtils;
import com.pribelio.component.base.log.LogManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 作业包解析工具类
 */
public class ParseUtil {

    /**
     * 根据作业包Id读取作业包的题目
     *
     * @param workId
     * @return
     */
    public static List<ResourceBean> readWorkPackagesById(String workId, boolean includeTitle, boolean saveQuestion, Function1<List<String>, Unit> setErrorMsgArray, Function1<Boolean, Unit> setErrorMsg) {
        // Returns null both for an empty workId and for a workId with no row, so callers cannot
        // tell the two cases apart.
        AppMethodBeat.i(14137);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(14137);
            return null;
        }
        List<HomeWorkListBean> datas = DBUtil.getHomeWorkListBeanService().queryBuilder()
                .where(HomeWorkListBeanDao.Properties.WorkId.eq(workId))
                .list();
        if (datas == null || datas.size() == 0) {
            AppMethodBeat.o(14137);
            return null;
        }
        // If the table holds several rows for this workId, only the first is used. Null is passed
        // as the sixth TopicHelper argument.
        List<ResourceBean> result  = TopicHelper.Companion.readTopicData(workId,datas.get(0).getContentUrl(), includeTitle, setErrorMsgArray,setErrorMsg,null,saveQuestion);
        AppMethodBeat.o(14137);
        return result;
    }

    /**
     * 根据作业包Id读取作业包的题目
     *
     * @param workId
     * @return
     */
    static List<ResourceBean> readWorkPackagesByIdCheck(String workId,boolean includeTitle, Function1<List<String>, Unit> setErrorMsgArray, Function1<Boolean, Unit> setErrorMsg) {
        // Does the same lookup as readWorkPackagesById but hands off to readTopicDataCheck,
        // without the saveQuestion flag.
        AppMethodBeat.i(14138);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(14138);
            return null;
        }
        List<HomeWorkListBean> datas = DBUtil.getHomeWorkListBeanService().queryBuilder()
                .where(HomeWorkListBeanDao.Properties.WorkId.eq(workId))
                .list();
        if (datas == null || datas.size() == 0) {
            AppMethodBeat.o(14138);
            return null;
        }
        List<ResourceBean> result =TopicHelper.Companion.readTopicDataCheck(workId,datas.get(0).getContentUrl(),includeTitle, setErrorMsgArray,setErrorMsg);
        AppMethodBeat.o(14138);
        return result;
    }

    /**
     * Parses a package JSON string into ResourceBeans in the order of its question list. Returns
     * null for null JSON, an unparsed pack, a pack without a question list, or any Exception or
     * OutOfMemoryError while building. The last three cases also delete the file stored under
     * workId.
     */
    public static List<ResourceBean> readWorkPackagesByJsonData(String workId,String localJson, boolean includeTitle, TopicHelper.ReadTopicCall readTopicCall) {
        AppMethodBeat.i(14154);
        if (localJson == null) {
            AppMethodBeat.o(14154);
            return null;
        }

        List<ResourceBean> resourceBeans =null;
        try {
            WorkRollPackBean rollPack = TopicHelper.Companion.getOldTopicPackContent(localJson);
            if(rollPack == null){
                AppMethodBeat.o(14154);
                return null;
            }
            List<QuestionPoolContentInfo> questionInfoList= rollPack.getQuestionPoolContentInfos();
            List<QuestionAnswer> questionAnswers   = rollPack.getQuestionAnswers();
            List<QuestionProperty> questionProperties = rollPack.getQuestionProperties();
            boolean customScore = rollPack.isCustomScore();
            int workRollVersion = rollPack.getWorkRollVersion();
            if(questionInfoList == null ){
                FileManager.deleteFile(workId);
                AppMethodBeat.o(14154);
                return null;
            }
            resourceBeans = new ArrayList<>();
            ResourceBean resourceBean;
            QuestionPoolContentInfo questionInfo;
            String questionId;
            for ( int i=0, size = questionInfoList.size() ;i<size;i++) {
                questionInfo = questionInfoList.get(i);
                // The original number is recorded before the title check, so title entries skipped
                // below still get it.
                questionInfo.setOriQuestionNumber(questionInfo.getQuestionNumber());
                // A title entry has getIsTitle() == 1. It is dropped only when includeTitle is
                // false.
                if(!includeTitle && questionInfo.getIsTitle() == 1){
                    continue;
                }
                resourceBean = new ResourceBean();
                resourceBean.setCustomScore(customScore);
                resourceBean.setWorkRollVersion(workRollVersion);
                resourceBean.setIsWrongQuestion(questionInfo.getIsWrongQuestion());
                resourceBean.setmQuestionInfo(questionInfo);
                questionId = questionInfo.getQuestionId();
                resourceBean.setSourceId(questionId);

                // This is a linear search. Only the first property with an equal questionId is
                // attached; a question with no match gets no setmQuestionProperty call.
                if (questionProperties != null) {
                    for (int j=0, s = questionProperties.size();j<s;j++) {
                        QuestionProperty questionProperty = questionProperties.get(j);
                        if (TextUtils.equals(questionProperty.getQuestionId(), questionId)) {
                            resourceBean.setmQuestionProperty(questionProperty);
                            break;
                        }
                    }
                }

                //设置答案
                ArrayList<QuestionAnswer> answers = new ArrayList<>();
                // Collects every answer with this questionId, in pack order. The list is set even
                // when empty, and the whole pass costs questions times answers comparisons.
                for( int k=0,size2=questionAnswers == null ? 0 : questionAnswers.size();k<size2;k++) {
                    QuestionAnswer answer = questionAnswers.get(k);
                    if (TextUtils.equals(questionId, answer.getQuestionId())) {
                        // Saves the index and questionId as read from the pack into the org
                        // fields.
                        answer.setOrgIndex(answer.getIndex());
                        answer.setOrgQuestionId(answer.getQuestionId());
                        answers.add(answer);
                    }
                }
                resourceBean.setmQuestionAnswers(answers);

                // Runs after the property and answers are attached, so the bad-question update
                // receives the fully built bean.
                updateResourceBean(workId, resourceBean);
                resourceBeans.add(resourceBean);
            }
            // The join-source map is passed on only after every question has been built without an
            // exception.
            if(readTopicCall != null){
                readTopicCall.onJoinJoinSource(rollPack.getJoinSourceBeanMap());
            }
        } catch (Exception e) {
            e.printStackTrace();
            //记录日志
            LogManager.Companion.getInstance().writeException("解析作业包失败：localJson==》" + localJson, e);
            CrashReportUtils.postCatchedException(e);
            FileManager.deleteFile(workId);
            resourceBeans=null;
        } catch (OutOfMemoryError error){
            error.printStackTrace();
            resourceBeans=null;
            System.gc();
            FileManager.deleteFile(workId);
        }
        AppMethodBeat.o(14154);
        return resourceBeans;
    }


    /**
     * Updates a bean from the local question table only when its question is recorded as bad for
     * this workId. A null bean, an empty workId or a bean without question info is left alone.
     */
    public static void updateResourceBean(String workId,ResourceBean resourceBean) {
        AppMethodBeat.i(14156);
        if (resourceBean == null || TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(14156);
            return;
        }

        QuestionPoolContentInfo info = resourceBean.getmQuestionInfo();
        if(info == null){
            AppMethodBeat.o(14156);
            return;
        }
        String questionId = info.getQuestionId();
        if(!DBUtils.existBadQuestion(workId,questionId)) {// 这里需要在表中检查是否是坏题
            AppMethodBeat.o(14156);
            return;
        }
        // The stored row is looked up by questionId alone, while the bad-question check above also
        // matches workId.
        BadQuestionUpdate.updateResourceBean(resourceBean, DBUtils.queryQuestion(questionId));
        AppMethodBeat.o(14156);
    }

}
