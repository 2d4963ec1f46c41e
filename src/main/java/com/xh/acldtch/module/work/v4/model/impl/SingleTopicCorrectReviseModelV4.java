/*
 * Steps through a given list of question ids one at a time and supplies student answer data for
 * the current one. getQuestionInfo loads the work's question resources into a map keyed by
 * question id and picks the question at an offset of opType from an anchor. It attaches that
 * question's stored handwriting, returns it as ItemData, records it in currBean and drops the
 * paging helper. The three data methods then page student data for currBean through a lazily
 * created StuDataCorrectRevise, so getQuestionInfo must succeed before them. Work mode and stroke
 * support come from the local homework record read in the constructor.
 */
package com.xh.acldtch.module.work.v4.model.impl;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.bean.QuestionDataBean;
import com.xh.acldtch.module.work.v4.dao.HandwritingDaoImp;
import com.xh.acldtch.module.work.v4.listener.IProgressListener;
import com.xh.acldtch.module.work.v4.model.ISingleTopicCorrectReviseModelV4;
import com.xh.acldtch.module.work.v4.utils.HwCopyUtils;
import com.xh.acldtch.module.work.v4.utils.StuDataCorrectRevise;
import com.xh.acldtch.module.work.v4.utils.StuHwDataUtils;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.correct.QTCorrectReviseEntity;
import com.xh.questiontype.worker.cr.CorrectReviseConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SingleTopicCorrectReviseModelV4 implements ISingleTopicCorrectReviseModelV4 {

    private final String mWorkId;
    private final ArrayList<String> topicIds;
    /**
     * Anchor used only by the first successful getQuestionInfo. It is cleared once a question is
     * found, so later calls step from currBean.
     */
    private String defaultTopicId;
    private final IProgressListener stuDataProgressListener;
    /**
     * Cache from question id to resource, reused only while the last load reported the topic as
     * replaced.
     */
    private Map<String, ResourceBean> mapBeen;
    private ResourceBean currBean;
    private StuDataCorrectRevise stuDataCorrectRevise;
    /**
     * Null until a load hands back the original question id list through the callback given to
     * TopicUtils.
     */
    private List<String> oriQuestionIdsList = null;
    private boolean isReplaceTopicFlag = false;
    private boolean supportOptimizeStrokes = true;
    private int workMode = 1;

    public SingleTopicCorrectReviseModelV4(String workId, ArrayList<String> topicIds, String defaultTopicId,
                                           IProgressListener stuDataProgressListener) {
        AppMethodBeat.i(18776);
        mWorkId = workId;
        this.topicIds = topicIds;
        this.defaultTopicId = defaultTopicId;
        this.stuDataProgressListener = stuDataProgressListener;

        // With an empty work id or no local record, supportOptimizeStrokes stays true and workMode
        // stays 1.
        if (!TextUtils.isEmpty(workId)) {
            HomeWorkListBean homeWorkListBean = DBUtil.getHomeWorkListBeanService().query(mWorkId);
            if (homeWorkListBean != null) {
                supportOptimizeStrokes = homeWorkListBean.isSupportOptimizeStrokes();
                workMode = homeWorkListBean.getWorkMode();
            }
        }
        AppMethodBeat.o(18776);
    }

    @Override
    public int getWorkMode() {
        return workMode;
    }

    @Override
    public List<String> getOldQuestionIds() {
        return oriQuestionIdsList;
    }

    @Override
    public void getQuestionInfo(int opType, RequestCallback<ItemData> callback) {
        AppMethodBeat.i(18777);
        // Clearing the helper makes the next data call build a fresh one for the newly chosen
        // question; until then onCopyHw does nothing.
        stuDataCorrectRevise = null;
        // The progress listener is registered in the shared StuHwDataUtils map under the work id
        // plus _false, e.g. w1_false.
        StuHwDataUtils.INSTANCE.getMap().put(mWorkId + "_false", stuDataProgressListener);
        // Checks, loading and the callback all run inside the task given to Task's executor, so
        // every outcome is reported through callback rather than returned.
        Task.getInstance().executor(() -> {
            AppMethodBeat.i(18785);
            if (TextUtils.isEmpty(mWorkId)) {
                callback.callbackFail("传过来的作业ID为空");
                AppMethodBeat.o(18785);
                return;
            }
            if (topicIds == null || topicIds.size() <= 0) {
                callback.callbackFail("传过来的题目ID集合为空");
                AppMethodBeat.o(18785);
                return;
            }
            Map<String, ResourceBean> mapBeen = getTopicBeenMap(mWorkId);
            if (mapBeen == null || mapBeen.size() <= 0) {
                callback.callbackFail("读取题目资源失败");
                AppMethodBeat.o(18785);
                return;
            }
            ResourceBean nextResourceBean;
            // The anchor is defaultTopicId if set, else the current question, else none, which
            // means index 0.
            if (defaultTopicId != null) {
                nextResourceBean = getTopicBeanById(mapBeen, topicIds, defaultTopicId, opType);
            } else if (currBean != null) {
                nextResourceBean = getTopicBeanById(mapBeen, topicIds, currBean.getmQuestionInfo().getQuestionId(), opType);
            } else { // 如果没有当前去看的题目默认显示第一题
                nextResourceBean = getTopicBeanById(mapBeen, topicIds, null, opType);
            }
            // Null means the step left the bounds of topicIds or the id there has no resource in
            // the map; currBean is then kept.
            if (nextResourceBean == null) {
                callback.callbackFail("没有了");
                AppMethodBeat.o(18785);
                return;
            }
            defaultTopicId = null;
            currBean = nextResourceBean;
            QuestionDataBean questionDataBean = new QuestionDataBean();
            // Stored handwriting for this work and the stem's question id becomes the item's
            // initial data.
            questionDataBean.setHandwriting(HandwritingDaoImp.queryHandwriting(mWorkId, nextResourceBean.getStem().getQuestionId()));
            ItemData itemData = new ItemData(nextResourceBean);
            itemData.setInitData(questionDataBean);
            callback.callbackSuccess(itemData);
            AppMethodBeat.o(18785);
        });
        AppMethodBeat.o(18777);
    }

    private Map<String, ResourceBean> getTopicBeenMap(String mWorkId) {
        AppMethodBeat.i(18778);
        // 缓存为空或题目未被替换时重新读取题目资源
        if (mapBeen == null || !isReplaceTopicFlag) {
            // When invoked, the first function stores the original question ids in
            // oriQuestionIdsList and the second stores the replace flag. Both return null as their
            // Unit result.
            List<ResourceBean> data = TopicUtils.getResourceBeen(mWorkId, false, null, true, new Function1<List<String>, Unit>() {
                @Override
                public Unit invoke(List<String> strings) {
                    AppMethodBeat.i(18763);
                    oriQuestionIdsList = strings;
                    AppMethodBeat.o(18763);
                    return null;
                }
            }, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isReplaceTopicFlagTemp) {
                    AppMethodBeat.i(18769);
                    isReplaceTopicFlag = isReplaceTopicFlagTemp;
                    AppMethodBeat.o(18769);
                    return null;
                }
            });

            if (data != null) {
                // Walking backwards keeps the indexes of unvisited entries stable while removing
                // title rows, rows without question info, and rows whose questionSystemType is 7
                // or 9.
                for (int i = (data.size() - 1); i >= 0; i--) {
                    ResourceBean bean = data.get(i);
                    if (bean.isTitle()) {
                        data.remove(i);
                    } else {
                        QuestionPoolContentInfo source = bean.getmQuestionInfo();
                        if (source == null) {
                            data.remove(i);
                        } else {
                            int questionSystemType = source.getQuestionSystemType();
                            if (questionSystemType == 7 || questionSystemType == 9) {
                                data.remove(i);
                            }
                        }
                    }
                }
            }
            // If nothing survives, mapBeen keeps its earlier value, which is null on a first load
            // and is then reported by getQuestionInfo as a failure.
            if (data != null && data.size() > 0) {
                mapBeen = new HashMap<>();
                for (ResourceBean bean : data) {
                    String questionId = bean.getmQuestionInfo().getQuestionId();
                    List<ResourceBean> childList = bean.getChildList();
                    if (childList != null) {
                        for (ResourceBean childBean : childList) {
                            QuestionPoolContentInfo questionInfo = childBean.getmQuestionInfo();
                        }
                    }
                    // When beans share a question id, only the later one stays in the map.
                    mapBeen.put(questionId, bean);
                }
            }
        }

        Map<String, ResourceBean> result = mapBeen;
        AppMethodBeat.o(18778);
        return result;
    }

    /**
     * @param currQuestionId 要取当前题目的题库id
     */
    private ResourceBean getTopicBeanById(Map<String, ResourceBean> bean, ArrayList<String> topicIds, String currQuestionId, final int opType) {
        AppMethodBeat.i(18779);
        int size = topicIds.size();
        int index = 0;
        if (TextUtils.isEmpty(currQuestionId)) {
            index = 0;
        } else {
            for (int i = 0; i < size; i++) {
                if (currQuestionId.equals(topicIds.get(i))) {
                    index = i;
                    break;
                }
            }
        }

        // Example with topicIds [a, b, c]: anchor b with opType 1 gives index 2, so c; opType -1
        // gives a; opType 2 gives 3, which is out of range, so null. An anchor missing from the
        // list counts as index 0.
        index = index + opType;
        if (index >= 0 && index < size) {
            ResourceBean resourceBean = bean.get(topicIds.get(index));
            AppMethodBeat.o(18779);
            return resourceBean;
        } else {
            AppMethodBeat.o(18779);
            return null;
        }
    }

    private StuDataCorrectRevise getStuDataCorrectRevise() {
        AppMethodBeat.i(18780);
        // Created on first use after construction, or after getQuestionInfo has cleared it.
        if (stuDataCorrectRevise == null) {
            stuDataCorrectRevise = new StuDataCorrectRevise();
        }
        StuDataCorrectRevise result = stuDataCorrectRevise;
        AppMethodBeat.o(18780);
        return result;
    }

    /**
     * 获取初始数据
     */
    @Override
    public List<QTCorrectReviseEntity> getInitData(CorrectReviseConfig config) {
        AppMethodBeat.i(18781);
        // Only the initial load shows and hides progress and passes the listener on to onRefresh.
        if (null != stuDataProgressListener) {
            stuDataProgressListener.callbackShowProgress("加载中");
        }
        List<QTCorrectReviseEntity> onRefresh = getStuDataCorrectRevise().onRefresh(config, currBean, mWorkId, supportOptimizeStrokes, stuDataProgressListener);
        if (null != stuDataProgressListener) {
            stuDataProgressListener.callbackHideProgress();
        }
        AppMethodBeat.o(18781);
        return onRefresh;
    }

    /**
     * 刷新数据
     */
    @Override
    public List<QTCorrectReviseEntity> getRefreshData(CorrectReviseConfig config) {
        AppMethodBeat.i(18782);
        // Same refresh as getInitData for currBean, but silent: there are no progress calls and
        // the listener is null.
        List<QTCorrectReviseEntity> list = getStuDataCorrectRevise().onRefresh(config, currBean, mWorkId, supportOptimizeStrokes, null);
        AppMethodBeat.o(18782);
        return list;
    }

    /**
     * 加载更多数据
     */
    @Override
    public List<QTCorrectReviseEntity> getLoadMoreData(CorrectReviseConfig config) {
        AppMethodBeat.i(18783);
        // config is not passed on, because onLoadMore takes no arguments.
        List<QTCorrectReviseEntity> list = getStuDataCorrectRevise().onLoadMore();
        AppMethodBeat.o(18783);
        return list;
    }

    @Override
    public void onCopyHw(String stuWorkId) {
        AppMethodBeat.i(18784);
        // Copying uses the helper's other student work ids and question id, so it does nothing
        // before the helper exists.
        if (stuDataCorrectRevise != null) {
            HwCopyUtils.INSTANCE.copy(mWorkId, stuWorkId, stuDataCorrectRevise.getOtherStuWorkIds(), stuDataCorrectRevise.getQuestionId(),
                    3, 0, 4);
        }
        AppMethodBeat.o(18784);
    }

    @Override
    public void newChangeAnswer() {
    }
}
