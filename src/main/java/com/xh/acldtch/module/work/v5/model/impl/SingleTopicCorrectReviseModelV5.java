/*
 * Loads the question resources of one homework and steps through a caller-given ordered list of
 * question IDs by offset. For each question it builds an `ItemData` holding handwriting and the
 * counts of revised and not-revised students. `getQuestionInfo` runs on `Task`'s executor, gets
 * the filtered ID-to-bean map from `getTopicBeenMap`, picks a bean relative to an anchor ID and
 * stores it in `currBean`. `getStatistic`, the copy methods and the Yzy data methods all read
 * `currBean`, so they depend on a question having loaded first. The `NewStuDataCorrectRevise`
 * helper is created lazily and set back to null on each question load.
 */
package com.xh.acldtch.module.work.v5.model.impl;

import android.text.TextUtils;

import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.bean.QuestionDataBean;
import com.xh.acldtch.module.work.v4.bean.QuestionStatistics;
import com.xh.acldtch.module.work.v4.bean.StuInfo;
import com.xh.acldtch.module.work.v4.dao.HandwritingDaoImp;
import com.xh.acldtch.module.work.v4.listener.IProgressListener;
import com.xh.acldtch.module.work.v4.utils.HwCopyUtils;
import com.xh.acldtch.module.work.v4.utils.NewStuDataCorrectRevise;
import com.xh.acldtch.module.work.v4.utils.StuHwDataUtils;
import com.xh.acldtch.module.work.v4.utils.StuInfoUtils;
import com.xh.acldtch.module.work.v5.model.ISingleTopicCorrectReviseModelV5;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.correct.QTCorrectReviseEntity;
import com.xh.questiontype.worker.cr.CorrectReviseConfig;
import com.pribelio.widget.question.scene.bean.ReviseStatistic;
import com.pribelio.widget.question.scene.bean.YzyCRSQConfig;
import com.pribelio.widget.question.scene.bean.YzyCorrectReviseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SingleTopicCorrectReviseModelV5 implements ISingleTopicCorrectReviseModelV5 {
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private final String mWorkId;
    /**
     * One-shot anchor for the first load. It is cleared only after a bean is found, so a failed
     * first load retries from the same ID.
     */
    private String defaultTopicId;
    /**
     * Defines the navigation order and the total in the "n/total" label. An ID resolves to a bean
     * only if it survived the filtering in `getTopicBeenMap`.
     */
    private final ArrayList<String> topicIds;

    /**
     * Cache of question ID to bean. It is rebuilt on every load unless the loader reported a
     * replaced topic.
     */
    private Map<String, ResourceBean> mapBeen;
    private List<String> oriQuestionIdsList = null; // 原题ID列表
    /**
     * Set by the loader callback in `getTopicBeenMap`. While it is true and a map exists, the
     * cached map is reused instead of reloading.
     */
    private boolean isReplaceTopicFlag = false; // 是否替换了题目标记

    /**
     * Registered under the key `workId + "_false"` on each question load. It is also shown and
     * hidden around `getYzyInitData`.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final IProgressListener stuDataProgressListener;

    // 是否有重改
    private boolean hasRevise = false;

    // 当前操作的题目
    private ResourceBean currBean;

    // 学生手写数据修订处理
    private NewStuDataCorrectRevise stuDataCorrectRevise;

    // 非订正学生个数
    private int notReviseNum;
    // 订正个数
    private int reviseNum;
    /**是否支持并优化笔画*/
    private boolean supportOptimizeStrokes = true;
    /** 作业模式，默认1 */
    private int workMode = 1;

    /**
     * This is 1 unless the stored homework record supplied a mode in the constructor.
     */
    @Override
    public int getWorkMode() {
        return workMode;
    }

    /**
     * Queries the homework record synchronously when `workId` is non-empty. A missing record
     * leaves the defaults: strokes optimisation on and mode 1.
     */
    public SingleTopicCorrectReviseModelV5(String workId, ArrayList<String> ids, String defTopicId,
                                           boolean hasRevise, IProgressListener stuDataProgressListener) {
        mWorkId = workId;
        topicIds = ids;
        defaultTopicId = defTopicId;
        this.stuDataProgressListener = stuDataProgressListener;
        this.hasRevise = hasRevise;
        if (!TextUtils.isEmpty(workId)) {
            HomeWorkListBean bean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
            if (null != bean) {
                this.supportOptimizeStrokes = bean.isSupportOptimizeStrokes();
                this.workMode = bean.getWorkMode();
            }
        }
    }

    @Override
    public List<String> getOldQuestionIds() {
        return oriQuestionIdsList;
    }

    /**
     * `requestIndex` is an offset from the anchor question: 0 reloads it, -1 moves back, +1 moves
     * forward. With `topicIds` [a,b,c] and current b, an offset of 1 gives c; an offset of 2 gives
     * index 3, which is out of range, so the callback fails with "没有了".
     */
    @SuppressWarnings("Convert2Lambda")
    @Override
    public void getQuestionInfo(final int requestIndex, final RequestCallback<ItemData> callback) {
        //v3todo单题目修签数据获取订正修签数据监听
        stuDataCorrectRevise = null;
        // The listener is registered before validation, so even a load that later fails leaves it
        // in the map.
        StuHwDataUtils.INSTANCE.getMap().put(mWorkId + "_false", stuDataProgressListener);
        Task.getInstance().executor(() -> {

            // Validation failures return early through `callbackFail` and change neither
            // `currBean` nor `defaultTopicId`.
            if (TextUtils.isEmpty(mWorkId)) {
                callback.callbackFail("传过来的作业ID为空");
                return;
            }
            if (null == topicIds || topicIds.size() <= 0) {
                callback.callbackFail("传过来的题目ID集合为空");
                return;
            }

            Map<String, ResourceBean> lists = getTopicBeenMap(mWorkId);
            if (null == lists || lists.size() <= 0) {
                callback.callbackFail("读取题目资源失败");
                return;
            }

            ResourceBean questionBean;
            // 第一次进来的时候，第一题显示第一页
            if (null != defaultTopicId) {
                // The anchor is chosen in priority order: the pending default ID, then the current
                // bean's ID, then index 0.
                questionBean = getTopicBeanById(lists, topicIds, defaultTopicId, requestIndex);
            } else if (null != currBean) {
                questionBean = getTopicBeanById(lists, topicIds, currBean.getmQuestionInfo().getQuestionId(),
                        requestIndex);
            } else {
                questionBean = getTopicBeanById(lists, topicIds, null, requestIndex);
            }
            // The bean is null when the offset leaves the list or when the ID was filtered out of
            // the map.
            if (null == questionBean) {
                callback.callbackFail("没有了");
                return;
            }

            defaultTopicId = null;
            currBean = questionBean;
            String  topicId = questionBean.getQuestionId();

            // 准备试题数据
            String orderNum = getTopicIndexById(topicIds, topicId);
            // `orderNum` is a 1-based label such as "3/5" for the third of five IDs.
            QuestionDataBean initData = new QuestionDataBean();
            // Handwriting is looked up by the stem's question ID, not by the bean's own ID.
            initData.setHandwriting(HandwritingDaoImp.queryHandwriting(mWorkId, questionBean.getStem().getQuestionId()));

            //v3todo单题目修签数据获取学生数据
            List<StuInfo> itemDataList = StuInfoUtils.getNewStuInfoListByCorrectRevise(questionBean, mWorkId, null, true, hasRevise);
            // Passing true lists revised students and false lists not-revised ones. A null list
            // counts as 0, and these counts become the baseline that `getStatistic` compares
            // against.
            List<StuInfo> unReviseStuInfoList = StuInfoUtils.getNewStuInfoListByCorrectRevise(questionBean, mWorkId, null, false, hasRevise);
            notReviseNum = (null == unReviseStuInfoList) ? 0 : unReviseStuInfoList.size();
            reviseNum = (itemDataList == null) ? 0 : itemDataList.size();
            // Only the first two slots carry counts; the rest are 0.
            initData.setAllCorrectReviseStatistics(new QuestionStatistics(notReviseNum, reviseNum, 0, 0, 0, 0, 0));

            ItemData data = new ItemData(questionBean);
            data.setInitData(initData);
            data.setOrderNum(orderNum);
            callback.callbackSuccess(data);
        });
    }

    @Override
    public void setDefaultQuestionId(String questionId) {
        defaultTopicId = questionId;
    }

    @Override
    public void newChangeAnswer() {

    }

    /**
     * Does nothing until the helper exists, which happens after a count change in `getStatistic`
     * or after any Yzy data call. Each question load clears it again.
     */
    @Override
    public void onCopyOtherStroke(boolean isCopyToOther, String questionIds) {
///////////////////////复制他画笔   start////////////////////
        if (null != stuDataCorrectRevise) {
            HwCopyUtils.INSTANCE.copyRevise(mWorkId, questionIds, stuDataCorrectRevise.getOtherStuWorkIds(), stuDataCorrectRevise.getQuestionId(), 2, 3, isCopyToOther);
        }
///////////////////////复制他画笔   end////////////////////
    }


	/**
	 * Recounts students for `currBean` and returns null when both counts match the stored ones.
	 * For example, with stored counts of 5 not revised and 3 revised, new counts of 4 and 4 update
	 * the fields, return a statistic holding 4 and 4, and notify the helper, creating it if
	 * needed.
	 */
	@SuppressWarnings("Convert2Lambda")
	@Override
	public ReviseStatistic getStatistic() {
		//v3todo单题目修签数据获取学生数据  修签
		ReviseStatistic statisticUI = null;
		// 统计数变化时，刷新界面数据
		List<StuInfo> reviseStuInfoList = StuInfoUtils.getNewStuInfoListByCorrectRevise(currBean, mWorkId, null, true, hasRevise);
		List<StuInfo> unReviseStuInfoList = StuInfoUtils.getNewStuInfoListByCorrectRevise(currBean, mWorkId, null, false, hasRevise);
		int noReviseNum = (null == unReviseStuInfoList) ? 0 : unReviseStuInfoList.size();
		int reviseNums = (reviseStuInfoList == null) ? 0 : reviseStuInfoList.size();
		if (noReviseNum != notReviseNum || reviseNums != reviseNum) {
			notReviseNum = noReviseNum;
			reviseNum = reviseNums;
			statisticUI = new ReviseStatistic();
			statisticUI.setNotReviseNum(notReviseNum);
			statisticUI.setReviseNum(reviseNum);
			getStuDataCorrectRevise().notifyStudents(currBean);
		}

		return statisticUI;
	}

    /**
     * Reloads unless a map exists and a topic replacement was reported. The two callbacks update
     * the original-ID list and the replacement flag while loading.
     */
    private Map<String, ResourceBean> getTopicBeenMap(String workId) {
        if (null == mapBeen || !isReplaceTopicFlag) {
            List<ResourceBean> beans = TopicUtils.getResourceBeen(workId, false, null, true
                , new Function1<List<String>, Unit>() {
                        @Override
                        public Unit invoke(List<String> strings) {
                            oriQuestionIdsList = strings;
                            return null;
                        }
                    }
                , new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean isReplaceTopic) {
                            isReplaceTopicFlag = isReplaceTopic;
                            return null;
                        }
                    });

            // 过滤掉分隔题目
            if (null != beans) {
                // Iterating backwards lets `remove(i)` run without shifting the items not yet
                // visited.
                for (int i = beans.size() - 1; i >= 0; i--) {
                    ResourceBean bean = beans.get(i);

                    if (bean.isTitle()) {
                        beans.remove(i);
                        continue;
                    }

                    QuestionPoolContentInfo info = bean.getmQuestionInfo();
                    if (null == info) {
                        beans.remove(i);
                        continue;
                    }

                    int optType = info.getQuestionSystemType();
                    // Questions whose system type is 7 or 9 are dropped, so their IDs in
                    // `topicIds` resolve to null.
                    if (7 == optType || 9 == optType) {
                        beans.remove(i);
                        continue;
                    }
                }
            }

            // 生成Map
            if (null != beans && beans.size() > 0) {
                // The map is replaced only when at least one bean survives filtering. Otherwise
                // the previous map, possibly null, is returned and `getQuestionInfo` fails.
                mapBeen = new HashMap<>();
                for (ResourceBean bean : beans) {
                    String questionId = bean.getmQuestionInfo().getQuestionId();
					List<ResourceBean> childList = bean.getChildList();
					if (null != childList) {
						for (ResourceBean data : childList) {
							data.getmQuestionInfo();
						}
					}
					// If two beans share a question ID, the later one overwrites the earlier.
					mapBeen.put(questionId, bean);
                }
            }
        }

        return mapBeen;
    }

    /**
     * An empty or unknown `topicId` anchors at index 0. For example, with 4 IDs, an unknown ID and
     * an offset of -1 give -1, which returns null.
     */
    private ResourceBean getTopicBeanById(Map<String, ResourceBean> lists, ArrayList<String> topicIds, String topicId, int offset) {
        int lastIndex = 0;
        int size = topicIds.size();
        if (TextUtils.isEmpty(topicId)) {
            lastIndex = 0;
        } else {
            for (int i = 0; i < size; i++) {
                if (topicId.equals(topicIds.get(i))) {
                    lastIndex = i;
                    break;
                }
            }
        }

        int currIndex = lastIndex + offset;
        if (currIndex < 0 || currIndex >= size) {
            return null;
        }

        String resultId = topicIds.get(currIndex);
        ResourceBean result = lists.get(resultId);
        return result;
    }

    /**
     * An empty or unknown ID yields "1/n" because the index stays 0.
     */
    private String getTopicIndexById(ArrayList<String> topicIds, String topicId) {
        int lastIndex = 0;
        int size = topicIds.size();
        if (!TextUtils.isEmpty(topicId)) {
            for (int i = 0; i < size; i++) {
                if (topicId.equals(topicIds.get(i))) {
                    lastIndex = i;
                    break;
                }
            }
        }

        // `topicIds` is never empty here, because `getQuestionInfo` rejects an empty list first.
        String result = String.format("%d/%d", lastIndex + 1, topicIds.size());
        return result;
    }

    //v3todo单题目修签数据获取学生数据
    private NewStuDataCorrectRevise getStuDataCorrectRevise() {
        // Lazily created, and `getQuestionInfo` sets it back to null, so each question starts with
        // a fresh helper.
        if (null == stuDataCorrectRevise) {
            stuDataCorrectRevise = new NewStuDataCorrectRevise();
        }

        return stuDataCorrectRevise;
    }

    @Override
    public List<QTCorrectReviseEntity> getInitData(CorrectReviseConfig config) {
        return null;
    }

    @Override
    public List<QTCorrectReviseEntity> getLoadMoreData(CorrectReviseConfig config) {
        return null;
    }

    @Override
    public List<QTCorrectReviseEntity> getRefreshData(CorrectReviseConfig config) {
        return null;
    }

    /**
     * Same guard as `onCopyOtherStroke`: nothing is copied until the helper exists.
     */
    @Override
    public void onCopyHw(String studentId) {
//////////////////////复制他画笔   start////////////////////
        if (null != stuDataCorrectRevise) {
            HwCopyUtils.INSTANCE.copy(mWorkId, studentId, stuDataCorrectRevise.getOtherStuWorkIds(), stuDataCorrectRevise.getQuestionId(), 3, 0, 4);
        }
//////////////////////复制他画笔   end////////////////////
    }

    /**
     * Wraps the refresh in the progress listener's show and hide calls and also passes the
     * listener on. `getYzyRefreshData` passes null instead, so refreshing shows no progress.
     */
    @Override
    public List<YzyCorrectReviseEntity> getYzyInitData(YzyCRSQConfig config) {
        if (null != stuDataProgressListener) {
            stuDataProgressListener.callbackShowProgress("加载中");
        }
        List<YzyCorrectReviseEntity> data = getStuDataCorrectRevise().onRefresh(config, currBean, mWorkId, supportOptimizeStrokes,hasRevise, stuDataProgressListener);
        if (null != stuDataProgressListener) {
            stuDataProgressListener.callbackHideProgress();
        }
        return data;
    }

    @Override
    public List<YzyCorrectReviseEntity> getYzyRefreshData(YzyCRSQConfig config) {
        return getStuDataCorrectRevise().onRefresh(config, currBean, mWorkId, supportOptimizeStrokes,hasRevise, null);
    }

    /**
     * Continues the helper's own paging state without passing `currBean` or the config.
     */
    @Override
    public List<YzyCorrectReviseEntity> getYzyLoadData(YzyCRSQConfig config) {
        return getStuDataCorrectRevise().onLoadMore();
    }
}
