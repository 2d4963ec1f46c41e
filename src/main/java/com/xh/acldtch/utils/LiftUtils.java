/*
 * Builds the ordered lists a lift view uses to jump between questions. Each list mixes section
 * title entries with the caller's per-question beans, and each title gets an average rate: one
 * minus earned over possible score among corrected questions. transformData and
 * transformDataExclude read the work's resources by workId in a Task executor job and match beans
 * by question id. The two sheet variants fetch the answer sheet through AnswerSheetDetailModel,
 * renumber it with setQuestionNum, then match beans by string-number keys that gain a suffix for
 * each sub-question level. Results and a whole score, where -1 means none, go out through
 * RequestCallback.
 */
package com.xh.acldtch.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.liftview.bean.BaseLiftBean;
import com.xh.acldlib.liftview.bean.TitleBean;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldlib.sheet.bean.SheetTitleBean;
import com.xh.acldlib.sheet.liftview.SheetTakeLifBeanEntity;
import com.xh.acldlib.sheet.liftview.SheetTakeLifTitleEntity;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean;
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean;
import com.xh.acldtch.module.answersheet.common.SheetDataHelper;
import com.xh.acldtch.module.answersheet.model.impl.AnswerSheetDetailModel;
import com.xh.acldtch.module.book.support.HomeworkSupport;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description: <电梯滑动切题逻辑工具类></br>
 */
public class LiftUtils {

    /**
     * 获取电梯数据
     */
    public static void transformData(String workId, List<? extends BaseLiftBean> list,
                                     RequestCallback<List<BaseLiftBean>> callback) {
        // Passing null for the score callback means only the list is reported; every score step in
        // the full overload is guarded by a null check.
        transformData(workId, list, callback, null);
    }

    /**
     * 获取电梯数据
     */
    public static void transformData(String workId, List<? extends BaseLiftBean> list,
                                     RequestCallback<List<BaseLiftBean>> callback,
                                     RequestCallback<Long> scoreCallBack) {
        // An empty or null workId answers at once, on the calling thread, with a null list; the
        // score callback is not called on this path, unlike the empty-resource path below, which
        // reports -1.
        if (TextUtils.isEmpty(workId)) {
            if (callback != null) {
                callback.callbackSuccess(null);
            }
            return;
        }
        // Everything below runs as a job on Task's executor, so both callbacks are invoked from
        // that job rather than from the caller.
        Task.getInstance().executor(() -> {
            List<ResourceBean> beans = TopicUtils.getResourceBeenByPackagesCheck(workId, true);
            // No resources for the work: the score callback gets -1 as the no-score marker and the
            // list callback gets null, not an empty list.
            if (Utils.isListEmpty(beans)) {
                if (scoreCallBack != null) {
                    scoreCallBack.callbackSuccess(-1L);
                }
                if (callback != null) {
                    callback.callbackSuccess(null);
                }
                return;
            }
            boolean isClearTitle;
            // When a work record exists, its work flag decides whether topicTitleFilter runs on
            // the resource list before the items are built. A missing record leaves the list as
            // loaded.
            HomeWorkListBean querySingleWorkListByWorkId = DBUtils.querySingleWorkListByWorkId(workId);
            if (querySingleWorkListByWorkId != null) {
                isClearTitle = TopicUtils.isFilterTitle(querySingleWorkListByWorkId.getWorkFlag());
            } else {
                isClearTitle = false; // 是否过滤标题
            }
            if (isClearTitle) {
                TopicUtils.topicTitleFilter(beans);
            }
            List<BaseLiftBean> data = new ArrayList<>();
            String title = null; // 每次标题
            // totalScore and getScore add up only corrected, matched questions under the current
            // title, and they are reset at each title. wholeScore runs over every non-title
            // resource, matched or not.
            long totalScore = 0;
            long getScore = 0;
            long wholeScore = 0;
            // Keyed by the title id string. A title whose questions had no corrected score gets no
            // entry here before the final one, so the later lookup yields null for it.
            Map<String, Double> rateMap = new HashMap<>();
            for (ResourceBean bean : beans) {
                QuestionPoolContentInfo questionInfo = bean.getmQuestionInfo();
                boolean isTitle = questionInfo.isTitleOrContent(); // 判断当前的属性
                if (isTitle) {
                    TitleBean titleBean = new TitleBean(questionInfo.getStemContent(),
                            Integer.parseInt(questionInfo.getTitleId()));
                    titleBean.setOptional(bean.isOptional()); // 是否可选择
                    data.add(titleBean); // 添加标题
                    // Closing the previous title's rate when a new title starts. For example, 8
                    // points earned of 10 possible gives 1 - 8 / 10 = 0.2.
                    if (!TextUtils.isEmpty(title) && totalScore != 0) {
                        double rate = 1 - getScore * 1.0 / totalScore;
                        rateMap.put(title, rate);
                    }
                    title = questionInfo.getTitleId();
                    // Both sums restart so the next title's rate counts only its own questions.
                    totalScore = getScore = 0;
                    continue;
                }
                ArrayList<QuestionAnswer> questionAnswers = bean.getmQuestionAnswers();
                // The score comes from the question's system type and its answers. It is added to
                // wholeScore before any match, so questions the caller has no bean for still count
                // toward the whole score.
                long topicScore = HomeworkSupport.getTopicScore(questionInfo.getQuestionSystemType(), questionAnswers);
                wholeScore += topicScore; // 题目总分
                // Linear scan for the first caller bean with the same question id. Questions with
                // no bean are left out of the list, and beans whose question is not in the
                // resources never appear.
                for (BaseLiftBean baseLiftBean : list) { // 去更正的题目中查询
                    if (TextUtils.equals(baseLiftBean.getLiftQuestionId(), questionInfo.getQuestionId())) {
                        // Uncorrected beans are still listed but add nothing to either sum, so
                        // they do not affect the title's rate.
                        if (baseLiftBean.isCorrected()) { // 当前已经批改完毕
                            totalScore += baseLiftBean.getSingleTotalScore();
                            getScore += baseLiftBean.getTotalGetScore();
                        }
                        data.add(baseLiftBean);
                        break;
                    }
                }
            }
            // The last title has no later title to close it, so its rate is stored here. Unlike
            // the in-loop case, a zero total stores an explicit null.
            if (!TextUtils.isEmpty(title)) {
                double rate = 0;
                if (totalScore != 0) {
                    rate = 1 - getScore * 1.0 / totalScore;
                    rateMap.put(title, rate);
                } else {
                    rateMap.put(title, null);
                }
                for (BaseLiftBean baseLiftBean : data) {
                    if (baseLiftBean.isTitle()) {
                        // Each title looks up its rate by String.valueOf(getNum()). This finds an
                        // entry only if that string equals the title id stored in the map; a
                        // zero-padded id such as "03" would not match.
                        baseLiftBean.setAvgRate(rateMap.get(String.valueOf(baseLiftBean.getNum())));
                    }
                }
            }
            // The score is delivered before the list.
            if (scoreCallBack != null) {
                scoreCallBack.callbackSuccess(wholeScore);
            }
            if (callback != null) {
                callback.callbackSuccess(data);
            }
        });
    }

    /**
     * 获取电梯数据
     */
    public static void transformDataExclude(String workId, List<? extends BaseLiftBean> list,
                                            List<String> excludeId, RequestCallback<List<BaseLiftBean>> callback) {
        // Same early exit as transformData: a null list, and no score callback exists in this
        // overload.
        if (TextUtils.isEmpty(workId)) {
            if (callback != null) {
                callback.callbackSuccess(null);
            }
            return;
        }
        Task.getInstance().executor(() -> {
            // Loads with getResourceBeenByPackages rather than the Check variant used by
            // transformData.
            List<ResourceBean> beans = TopicUtils.getResourceBeenByPackages(workId, true);
            if (Utils.isListEmpty(beans)) {
                if (callback != null) {
                    callback.callbackSuccess(null);
                }
                return;
            }
            boolean isClearTitle;
            HomeWorkListBean querySingleWorkListByWorkId = DBUtils.querySingleWorkListByWorkId(workId);
            if (querySingleWorkListByWorkId != null) {
                isClearTitle = TopicUtils.isFilterTitle(querySingleWorkListByWorkId.getWorkFlag());
            } else {
                isClearTitle = false; // 是否过滤标题
            }
            if (isClearTitle) {
                TopicUtils.topicTitleFilter(beans);
            }
            List<BaseLiftBean> data = new ArrayList<>();
            List<BaseLiftBean> removeList = new ArrayList<>();
            String title = null; // 每次标题
            long totalScore = 0;
            long getScore = 0;
            Map<String, Double> rateMap = new HashMap<>();
            for (ResourceBean bean : beans) {
                QuestionPoolContentInfo questionInfo = bean.getmQuestionInfo();
                boolean isTitle = questionInfo.isTitleOrContent(); // 判断当前的属性
                if (isTitle) {
                    // If the entry just before this new title is itself a title, the previous
                    // title kept no questions and is queued for removal. A trailing title with no
                    // questions is checked after the loop, since no later title follows it.
                    int size = data.size();
                    if (size != 0) { // 判断是否当前标题没作答
                        BaseLiftBean removeBean = data.get(size - 1);
                        if (removeBean instanceof TitleBean) {
                            removeList.add(removeBean);
                        }
                    }
                    TitleBean titleBean = new TitleBean(questionInfo.getStemContent(),
                            Integer.parseInt(questionInfo.getTitleId()));
                    titleBean.setOptional(bean.isOptional()); // 是否可选
                    data.add(titleBean);
                    if (!TextUtils.isEmpty(title) && totalScore != 0) {
                        double rate = 1 - getScore * 1.0 / totalScore;
                        rateMap.put(title, rate);
                    }
                    title = questionInfo.getTitleId();
                    totalScore = getScore = 0;
                    continue;
                }
                // Despite its name, excludeId is the set of question ids to keep. A question is
                // listed only when its id is in excludeId and a caller bean has the same id.
                if (excludeId.contains(questionInfo.getQuestionId())) { // 还包含此题目
                    for (BaseLiftBean baseLiftBean : list) { // 去更正的题目中查询
                        if (TextUtils.equals(baseLiftBean.getLiftQuestionId(), questionInfo.getQuestionId())) {
                            if (baseLiftBean.isCorrected()) { // 当前已经批改完毕
                                totalScore += baseLiftBean.getSingleTotalScore();
                                getScore += baseLiftBean.getTotalGetScore();
                            }
                            data.add(baseLiftBean);
                            break;
                        }
                    }
                }
            }
            // After the loop, data can end in a title whose questions were all skipped. The
            // title-before-title check in the loop does not catch this case.
            int lastSize = data.size();
            if (lastSize != 0 && data.get(lastSize - 1) instanceof TitleBean) {
                removeList.add(data.get(lastSize - 1));
            }
            // removeAll drops every element that equals a queued title entry, which leaves only
            // titles that have at least one kept question.
            if (!Utils.isListEmpty(data) && !Utils.isListEmpty(removeList)) {
                data.removeAll(removeList);
            }
            if (callback != null) {
                callback.callbackSuccess(data);
            }
        });
    }

    /**
     * 获取电梯数据
     */
    public static void transformSheetData(String workId, String commitId, List<? extends BaseLiftBean> lists,
                                           int lastResultNum, RequestCallback<List<BaseLiftBean>> callback,
                                           RequestCallback<Long> scoreCallBack) {
        // The sheet structure is fetched first. The lift list is built only inside the success
        // callback, and then moved onto Task's executor.
        AnswerSheetDetailModel sheetDetailModel = new AnswerSheetDetailModel();
        sheetDetailModel.getWorkAnswerSheetBean(workId, commitId, new RequestCallback<SheetRequestBean>() {
            @Override
            protected void onSuccess(SheetRequestBean result) {
                Task.getInstance().executor(() -> {
                    List<BaseLiftBean> data = new ArrayList<>();
                    // -1 is the score reported when the result is null or has no scan topics.
                    Long wholeScore = -1L;
                    if (result != null) {
                        // Converts the raw sheet result for this commit into title beans, each
                        // holding its question beans.
                        List<SheetTitleBean> titleBeen = SheetDataHelper.INSTANCE.performToSheetBean(commitId, result)
                                .getTitleBeen();
                        if (!Utils.isListEmpty(titleBeen)) {
                            // Numbers are rewritten in place before the loop, so the
                            // getQuestionNum parsed below is the renumbered value. Child questions
                            // now carry null.
                            setQuestionNum(titleBeen);
                            // 转化数据结构
                            Map<String, BaseLiftBean> liftBeanMap = new HashMap<>();
                            SparseArray<Double> rateArray = new SparseArray<>();
                            for (BaseLiftBean bean : lists) {
                                // Beans are keyed by their string number, such as "3" or "3_1_2".
                                // If two beans share a key, the later one wins.
                                liftBeanMap.put(bean.getStringNum(), bean);
                            }
                            // The display counter carries across titles. It is reset only by a
                            // title with startNum > 0 and stays -1 if no title sets one, in which
                            // case display text keeps the sheet's own index.
                            int lastResultIndex = -1; // 上一道题目序号
                            BaseLiftBean bean = null;
                            for (int i = 0; i < titleBeen.size(); i++) {
                                SheetTitleBean sheetTitleBean = titleBeen.get(i); // 获取title
                                int titleIndex = sheetTitleBean.getTitleIndex(); // title索引
                                String titleName = sheetTitleBean.getTitleName();
                                // The title's number is titleIndex + 1. The rate lookup after the
                                // loop subtracts 1 to get back to the titleIndex key.
                                data.add(new TitleBean(titleName, titleIndex + 1));
                                if (sheetTitleBean.getStartNum() > 0) {
                                    lastResultIndex = sheetTitleBean.getStartNum() - 1;
                                }
                                Set<Integer> questionIndexSet = sheetTitleBean.getQuestionIndexSet(); // 获取index列表
                                List<SheetQuestionBean> questionBeen = sheetTitleBean.getQuestionBeen(); // 获取题目列表
                                if (!Utils.isListEmpty(questionBeen)) {
                                    long totalScore = 0;
                                    long getScore = 0;
                                    for (int j = 0; j < questionBeen.size(); j++) {
                                        SheetQuestionBean sheetQuestionBean = questionBeen.get(j); // 获取对应题目
                                        int sonIndex = sheetQuestionBean.getSonIndex(); // 子题目序号
                                        int threeIndex = sheetQuestionBean.getThreeIndex(); // 子题目下面子题目序号
                                        // A title with an empty question index set lists no
                                        // questions at all, though its title entry and rate entry
                                        // are still added.
                                        if (!Utils.isListEmpty(questionIndexSet)) { // 当前大题有设置显示结果
                                            // The sheet index is zero-based, and the bean keys are
                                            // one-based.
                                            int index = sheetQuestionBean.getSheetQuestionIndex() + 1; // 获取总的序号
                                            String stringNum = String.valueOf(index);
                                            String showText = stringNum;
                                            // Only non-child questions advance the counter, so
                                            // child questions show their parent's number. For
                                            // example, startNum 5 sets the counter to 4, and the
                                            // first parent question and its children all show 5.
                                            if (lastResultIndex >= 0) { // 必须是要更新数据的
                                                if (!sheetQuestionBean.isChildQuestion()) {
                                                    lastResultIndex++;
                                                }
                                                showText = String.valueOf(lastResultIndex);
                                            }
                                            // Lookup goes one level deeper each time. Sheet index
                                            // 2, sonIndex 0 and threeIndex 1 try "3", then "3_1",
                                            // then "3_1_2".
                                            bean = liftBeanMap.get(stringNum);
                                            if (bean == null) { // 没有作答
                                                stringNum = stringNum + "_" + (sonIndex + 1); // 子题目中存在结果
                                                bean = liftBeanMap.get(stringNum);
                                                // Completion (fill-in) questions show the sub-number
                                                // in brackets and others use a dash, for example
                                                // "5(2)" versus "5-2".
                                                if (SheetQuestionType.COMPLETION_KEYBOARD == sheetQuestionBean.getQuestionType()
                                                        || SheetQuestionType.COMPLETION_WRITE == sheetQuestionBean.getQuestionType()) {
                                                    showText += "(" + (sonIndex + 1) + ")";
                                                } else {
                                                    showText += "-" + (sonIndex + 1);
                                                }
                                                if (bean == null) {
                                                    stringNum = stringNum + "_" + (threeIndex + 1);
                                                    bean = liftBeanMap.get(stringNum);// 获取对应结果
                                                    if (bean != null) {
                                                        // At the third level, the display text comes from
                                                        // the bean's own key, not from the suffix added
                                                        // above. Its first segment is swapped for the
                                                        // counter, so "3_1_2" with counter 7 shows "7_1_2".
                                                        showText = bean.getStringNum();
                                                        if (lastResultIndex >= 0) { // 必须是要更新数据的
                                                            showText = replaceQuestionIndex(showText, String.valueOf(lastResultIndex), "_");
                                                        }
                                                    }
                                                }
                                            }
                                            // Sheet questions with no matching bean are left out
                                            // of the list, but their title still appears.
                                            if (bean != null) {
                                                bean.setShowText(showText);
                                                if (bean.isCorrected()) { // 已批改
                                                    // Possible score is the sheet score times
                                                    // lastResultNum, while the earned part is the bean's
                                                    // own total. For example, score 2 with lastResultNum
                                                    // 3 adds 6 to the possible total.
                                                    long singleScore = sheetQuestionBean.getScore();
                                                    singleScore *= lastResultNum; // 总分
                                                    totalScore += singleScore;
                                                    getScore += bean.getTotalGetScore();
                                                }
                                                // setQuestionNum set child questions to null, so
                                                // parseInt throws for them. They get 0 after a log
                                                // entry that names the key tried last.
                                                try { // 理论单独题目不会出现转化异常
                                                    bean.setSheetQuestionNum(Integer.parseInt(sheetQuestionBean.getQuestionNum()));
                                                } catch (Exception e) {
                                                    LogManager.Companion.getInstance().writeException(
                                                            "坐电梯获取questionNum时转换异常--->" + stringNum);
                                                    bean.setSheetQuestionNum(0);
                                                }
                                                data.add(bean); // 获取对应结果
                                            }
                                        }
                                    }
                                    // Rates are keyed by titleIndex. A title with no corrected
                                    // score maps to null, and a title with no questions gets no
                                    // entry, so its lookup also returns null.
                                    if (totalScore != 0) {
                                        double rate = 1 - getScore * 1.0 / totalScore;
                                        rateArray.put(titleIndex, rate);
                                    } else {
                                        rateArray.put(titleIndex, null);
                                    }
                                }
                            }
                            for (BaseLiftBean baseLiftBean : data) {
                                if (baseLiftBean.isTitle()) {
                                    // This depends on getNum returning the titleIndex + 1 the
                                    // title was built with.
                                    baseLiftBean.setAvgRate(rateArray.get(baseLiftBean.getNum() - 1));
                                }
                            }
                        }
                        // The list callback is called without a null check, here and in onFail, so
                        // callers must pass one. The list can be empty when the sheet has no
                        // titles.
                        callback.callbackSuccess(data);
                        if (scoreCallBack != null) {
                            // The whole score comes from the scan topics, not from the question
                            // scores: the sum of getScore over topics whose getDoNot is false, or
                            // -1 when there are none.
                            List<ScanTopicsRequestBean> scanTopics = result.getScanTopics();
                            if (Utils.isListEmpty(scanTopics)) {
                                scoreCallBack.callbackSuccess(wholeScore);
                            } else { // 存在
                                // 总分计算
                                long score = 0;
                                for (ScanTopicsRequestBean scanTopicsRequestBean : scanTopics) {
                                    if (!scanTopicsRequestBean.getDoNot()) {
                                        score += scanTopicsRequestBean.getScore();
                                    }
                                }
                                scoreCallBack.callbackSuccess(score);
                            }
                        }
                    } else {
                        // A null sheet result still reports success, with an empty list and a
                        // score of -1.
                        callback.callbackSuccess(data);
                        if (scoreCallBack != null) {
                            scoreCallBack.callbackSuccess(wholeScore);
                        }
                    }
                });
            }

            @Override
            protected void onFail(int errorCode, String msg, String data, String moduleCode) {
                // The error code, message and data are passed on, but the module code is replaced
                // by a fixed description. The score callback is sent -1 through callbackSuccess,
                // not a failure.
                callback.callbackFail(errorCode, msg, data, "获取答题卡题目结构失败");
                if (scoreCallBack != null) {
                    scoreCallBack.callbackSuccess(-1L);
                }
            }
        });
    }

    /**
     * 获取电梯数据
     */
    public static void transformSheetDataToMultiItems(String workId, String commitId, List<? extends BaseLiftBean> lists,
                                           int lastResultNum, RequestCallback<List<MultiItemEntity>> callback,
                                           RequestCallback<Long> scoreCallBack) {
        // Same as transformSheetData, except that items are wrapped as SheetTakeLifTitleEntity or
        // SheetTakeLifBeanEntity, and the key lookup goes one level deeper.
        AnswerSheetDetailModel sheetDetailModel = new AnswerSheetDetailModel();
        // Like transformSheetData, the list is built only after the sheet fetch succeeds, inside a
        // Task executor job.
        sheetDetailModel.getWorkAnswerSheetBean(workId, commitId, new RequestCallback<SheetRequestBean>() {
            @Override
            protected void onSuccess(SheetRequestBean result) {
                Task.getInstance().executor(() -> {
                    List<MultiItemEntity> data = new ArrayList<>();
                    Long wholeScore = -1L;
                    if (result != null) {
                        List<SheetTitleBean> titleBeen = SheetDataHelper.INSTANCE.performToSheetBean(commitId, result)
                                .getTitleBeen();
                        if (!Utils.isListEmpty(titleBeen)) {
                            setQuestionNum(titleBeen);
                            // 转化数据结构
                            Map<String, BaseLiftBean> liftBeanMap = new HashMap<>();
                            SparseArray<Double> rateArray = new SparseArray<>();
                            for (BaseLiftBean bean : lists) {
                                liftBeanMap.put(bean.getStringNum(), bean);
                            }
                            int lastResultIndex = -1; // 上一道题目序号
                            BaseLiftBean bean = null;
                            for (int i = 0; i < titleBeen.size(); i++) {
                                SheetTitleBean sheetTitleBean = titleBeen.get(i); // 获取title
                                int titleIndex = sheetTitleBean.getTitleIndex(); // title索引
                                String titleName = sheetTitleBean.getTitleName();
                                TitleBean titleBean = new TitleBean(titleName, titleIndex + 1);
                                // Each title entry keeps both the sheet title and the TitleBean,
                                // and the TitleBean is what later receives the rate.
                                data.add(new SheetTakeLifTitleEntity(sheetTitleBean, titleBean));
                                if (sheetTitleBean.getStartNum() > 0) {
                                    lastResultIndex = sheetTitleBean.getStartNum() - 1;
                                }
                                Set<Integer> questionIndexSet = sheetTitleBean.getQuestionIndexSet(); // 获取index列表
                                List<SheetQuestionBean> questionBeen = sheetTitleBean.getQuestionBeen(); // 获取题目列表
                                if (!Utils.isListEmpty(questionBeen)) {
                                    long totalScore = 0;
                                    long getScore = 0;
                                    for (int j = 0; j < questionBeen.size(); j++) {
                                        SheetQuestionBean sheetQuestionBean = questionBeen.get(j); // 获取对应题目
                                        int sonIndex = sheetQuestionBean.getSonIndex(); // 子题目序号
                                        int threeIndex = sheetQuestionBean.getThreeIndex(); // 子题目下面子题目序号
                                        // A fourth index allows one more key level than
                                        // transformSheetData, which stops at three.
                                        int fourIndex = sheetQuestionBean.getFourIndex();
                                        if (!Utils.isListEmpty(questionIndexSet)) { // 当前大题有设置显示结果
                                            int index = sheetQuestionBean.getSheetQuestionIndex() + 1; // 获取总的序号
                                            String stringNum = String.valueOf(index);
                                            String showText = stringNum;
                                            if (lastResultIndex >= 0) { // 必须是要更新数据的
                                                if (!sheetQuestionBean.isChildQuestion()) {
                                                    lastResultIndex++;
                                                }
                                                showText = String.valueOf(lastResultIndex);
                                            }
                                            bean = liftBeanMap.get(stringNum);
                                            if (bean == null) { // 没有作答
                                                stringNum = stringNum + "_" + (sonIndex + 1); // 子题目中存在结果
                                                bean = liftBeanMap.get(stringNum);
                                                if (SheetQuestionType.COMPLETION_KEYBOARD == sheetQuestionBean.getQuestionType()
                                                        || SheetQuestionType.COMPLETION_WRITE == sheetQuestionBean.getQuestionType()) {
                                                    showText += "(" + (sonIndex + 1) + ")";
                                                } else {
                                                    showText += "-" + (sonIndex + 1);
                                                }
                                                if (bean == null) {
                                                    stringNum = stringNum + "_" + (threeIndex + 1);
                                                    bean = liftBeanMap.get(stringNum);// 获取对应结果
                                                    if (bean != null) {
                                                        showText = bean.getStringNum();
                                                        if (lastResultIndex >= 0) { // 必须是要更新数据的
                                                            showText = replaceQuestionIndex(showText, String.valueOf(lastResultIndex), "_");
                                                        }
                                                    } else {
                                                        // Fourth-level key, for example "3_1_2_1". The
                                                        // display text again comes from the bean's key, with
                                                        // its first segment replaced by the counter when one
                                                        // is active.
                                                        stringNum = stringNum + "_" + (fourIndex + 1);
                                                        bean = liftBeanMap.get(stringNum);
                                                        if (bean != null) { // 需要替换
                                                            showText = bean.getStringNum();
                                                            if (lastResultIndex >= 0) { // 必须是要更新数据的
                                                                showText = replaceQuestionIndex(showText,
                                                                        String.valueOf(lastResultIndex), "_");
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            if (bean != null) {
                                                bean.setShowText(showText);
                                                if (bean.isCorrected()) { // 已批改
                                                    long singleScore = sheetQuestionBean.getScore();
                                                    singleScore *= lastResultNum; // 总分
                                                    totalScore += singleScore;
                                                    getScore += bean.getTotalGetScore();
                                                }
                                                try { // 理论单独题目不会出现转化异常
                                                    bean.setSheetQuestionNum(Integer.parseInt(sheetQuestionBean.getQuestionNum()));
                                                } catch (Exception e) {
                                                    LogManager.Companion.getInstance().writeException(
                                                            "坐电梯获取questionNum时转换异常--->" + stringNum);
                                                    bean.setSheetQuestionNum(0);
                                                }
                                                // Question entries pair the sheet question with the
                                                // matched bean. The same bean object was already
                                                // updated with its display text and question number.
                                                data.add(new SheetTakeLifBeanEntity(sheetQuestionBean, bean)); // 获取对应结果
                                            }
                                        }
                                    }
                                    if (totalScore != 0) {
                                        double rate = 1 - getScore * 1.0 / totalScore;
                                        rateArray.put(titleIndex, rate);
                                    } else {
                                        rateArray.put(titleIndex, null);
                                    }
                                }
                            }
                            // Only title entries get a rate, set on the wrapped TitleBean with the
                            // same getNum() - 1 lookup as transformSheetData.
                            for (MultiItemEntity baseLiftBean : data) {
                                if (baseLiftBean instanceof SheetTakeLifTitleEntity) {
                                    SheetTakeLifTitleEntity entity = (SheetTakeLifTitleEntity) baseLiftBean;
                                    BaseLiftBean entityLiftBean = entity.getLiftBean();
                                    entityLiftBean.setAvgRate(rateArray.get(entityLiftBean.getNum() - 1));
                                }
                            }
                        }
                        // As in transformSheetData, the list callback must be non-null, and the
                        // score is the sum over scan topics that are not marked do-not, or -1.
                        callback.callbackSuccess(data);
                        if (scoreCallBack != null) {
                            List<ScanTopicsRequestBean> scanTopics = result.getScanTopics();
                            if (Utils.isListEmpty(scanTopics)) {
                                scoreCallBack.callbackSuccess(wholeScore);
                            } else { // 存在
                                // 总分计算
                                long score = 0;
                                for (ScanTopicsRequestBean scanTopicsRequestBean : scanTopics) {
                                    if (!scanTopicsRequestBean.getDoNot()) {
                                        score += scanTopicsRequestBean.getScore();
                                    }
                                }
                                scoreCallBack.callbackSuccess(score);
                            }
                        }
                    } else {
                        callback.callbackSuccess(data);
                        if (scoreCallBack != null) {
                            scoreCallBack.callbackSuccess(wholeScore);
                        }
                    }
                });
            }

            @Override
            protected void onFail(int errorCode, String msg, String data, String moduleCode) {
                callback.callbackFail(errorCode, msg, data, "获取答题卡题目结构失败");
                if (scoreCallBack != null) {
                    scoreCallBack.callbackSuccess(-1L);
                }
            }
        });
    }

    /**
     * Replaces the first segment of str, the part before the first split match, with replaceStr.
     * For example, "3_1_2" with "7" and "_" gives "7_1_2". An empty str or replaceStr returns str
     * unchanged. Both split and replaceFirst treat their argument as a regular expression.
     */
    public static String replaceQuestionIndex(String str, String replaceStr, String split) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(replaceStr)) {
            return str;
        }
        String[] strArray = str.split(split);
        // split never returns null here, but it can return an empty array: "_" split on "_" gives
        // length 0, so the input is returned as is. A leading separator gives an empty first
        // segment, so "_1" becomes "7_1".
        if (strArray == null || strArray.length <= 0) {
            return str;
        }
        return str.replaceFirst(strArray[0], replaceStr);
    }

    /**
     * 更正题号序号
     */
    public static void setQuestionNum(List<SheetTitleBean> titleBeenList) {
        // Gives non-child questions consecutive numbers across all titles and clears child
        // questions' numbers to null. A title with startNum > 0 restarts the count there. For
        // example, [q, child, q] under startNum 0 gives "1", null, "2", and a next title with
        // startNum 10 begins at "10".
        if (!Utils.isListEmpty(titleBeenList)) {
            int indexNum = 0;
            for (SheetTitleBean titleBean : titleBeenList) {
                if (titleBean.getStartNum() > 0) {
                    indexNum = titleBean.getStartNum() - 1;
                }
                List<SheetQuestionBean> questionBeen = titleBean.getQuestionBeen();
                if (!Utils.isListEmpty(questionBeen)) {
                    for (SheetQuestionBean questionBean : questionBeen) {
                        if (questionBean.isChildQuestion()) {
                            questionBean.setQuestionNum(null);
                        } else {
                            indexNum++;
                            questionBean.setQuestionNum(indexNum + "");
                        }
                    }
                }
            }
        }
    }
}
