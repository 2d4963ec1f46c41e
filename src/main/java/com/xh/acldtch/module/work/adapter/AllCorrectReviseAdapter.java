/*
 * RecyclerView adapter that shows a work's questions as a mix of title rows and topic rows, all
 * held in dataList. replaceAll swaps in the whole list, a map of amended questions and the derived
 * topicIds together, then redraws everything. The other public methods look rows up by question id
 * to refresh lecture visibility, apply corrected question data, or translate between positions and
 * ids. Listener fields are only copied into a topic holder during onBindHolder, so a listener set
 * after a row is bound reaches that row on its next bind.
 */
package com.xh.acldtch.module.work.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.base.BaseRecyclerViewAdapter;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.base.OnStemImgClickListener;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.holder.WorkTitleHolder;
import com.xh.acldtch.module.work.holder.WorkTopicHolder;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.utils.BadQuestionUpdate;
import com.xh.acldtch.utils.TopicUtils;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class AllCorrectReviseAdapter extends BaseRecyclerViewAdapter {

    /**
     * Passed as the last argument to every topic holder's setData.
     */
    private static final int SCENE_TYPE = 1;

    /**
     * Copy-on-write list, so iterating it while another call replaces its contents does not throw
     * ConcurrentModificationException; getDataList exposes this live list, and changes made
     * through it skip topicIds and any notify call.
     */
    private final List<ItemEntity> dataList = new CopyOnWriteArrayList<>();

    private final String workId;
    private HandWritingView.IGeometryViewListener mGeometryViewListener = null;

    private WorkTopicHolder.OnItemClickListener mOnItemClickListener;
    private WorkTopicHolder.OnPlayVideoListener mOnPlayVideoListener;
    private WorkTopicHolder.OnRecordListener mOnRecordListener;
    private WorkTopicHolder.OnShowExplainListener mOnShowExplainListener;
    private WorkTopicHolder.OnShowListeningPlayerListener mOnShowListeningPlayerListener;
    private WorkTopicHolder.OnEnlargeClickListener mOnEnlargeClickListener;
    private WorkTopicHolder.OnMenuClickListener mOnMenuClickListener;

    private OnStemImgClickListener mOnStemImgClickListener;

    //保存每个题目的Id
    private final ArrayList<String> topicIds = new ArrayList<>();

    public AllCorrectReviseAdapter(String workId) {
        super();
        this.workId = workId;
    }

    public List<ItemEntity> getDataList() {
        return dataList;
    }

    /**
     * Handed to each topic holder on bind, like the other listener fields.
     */
    private WorkTopicHolder.OnBadQuestionAmendListener onBadQuestionAmendListener = null;

    /**
     * Filled only by replaceAll; the same map object is handed to every topic holder on bind.
     */
    private final Map<String, UpdatedQuestionBean> mQuestionAmendMaps = new HashMap<>();

    /**
     * Null or empty arguments leave the adapter with no rows and no amendments. A row adds its id
     * to topicIds only if it is TYPE_TOPIC_QUESTION with WorkTopicBean data and a ResourceBean
     * that is not a title, has question info and a non-empty question id. For rows [title, Q "a",
     * Q with empty id, Q "b"], topicIds becomes ["a", "b"].
     */
    public void replaceAll(List<ItemEntity> list, Map<String, UpdatedQuestionBean> questionAmendMaps) {
        clearBadQuestionMap();
        // Rows, ids and amendments are all emptied before refilling, so nothing from the previous
        // list survives into the new one.
        dataList.clear();
        topicIds.clear();
        mQuestionAmendMaps.clear();
        if (questionAmendMaps != null && questionAmendMaps.size() > 0) {
            mQuestionAmendMaps.putAll(questionAmendMaps);
        }

        if (list != null && list.size() > 0) {
            dataList.addAll(list);

            for (ItemEntity entity : list) {
                if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION && entity.data instanceof WorkTopicBean) {
                    WorkTopicBean data = (WorkTopicBean) entity.data;
                    ResourceBean resourceBean = data.getResourceBean();
                    if (resourceBean == null) continue;
                    if (resourceBean.isTitle()) continue;
                    QuestionPoolContentInfo info = resourceBean.getmQuestionInfo();
                    if (info == null) continue;
                    String topicId = info.getQuestionId();
                    if (TextUtils.isEmpty(topicId)) continue;
                    topicIds.add(topicId);
                }
            }
        }

        // A full redraw is used because every position and view type may have changed.
        notifyDataSetChanged();
    }


    /**
     * 刷新题目的讲解显示状态
     *
     * @param topicId          题目ID
     * @param questionSliceBos 用于判断是否存在讲解的数据
     */
    public void onRefreshItemData(String topicId, List<String> questionSliceBos) {
        // Matches on the question info id of any row holding a WorkTopicBean, regardless of row
        // type, and stops at the first match.
        int position = -1;
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            ItemEntity entity = dataList.get(i);
            Object data = entity.data;
            if (data instanceof WorkTopicBean) {
                ResourceBean resourceBean = ((WorkTopicBean) data).getResourceBean();
                if (resourceBean == null) continue;
                QuestionPoolContentInfo info = resourceBean.getmQuestionInfo();
                if (info == null || info.getQuestionId() == null) continue;
                if (info.getQuestionId().equals(topicId)) {
                    position = i;
                    Set<String> questionIds = new HashSet<>();
                    questionIds.add(topicId);
                    // For child-question layouts the id set also carries the child question ids,
                    // so the lecture check covers them as well.
                    if (TopicUtils.isChildQuestionLayout(info.getQuestionLayoutType())) {
                        Set<String> qids = resourceBean.getChildQuestionIds();
                        if (!Utils.isListEmpty(qids)) {
                            questionIds.addAll(qids);
                        }
                    }
                    // The result is stored on the ResourceBean; the holder reads it when the row
                    // is redrawn below.
                    boolean ez = ParseUtils.isExistesLecture(questionSliceBos, questionIds);
                    resourceBean.setShowLecture(ez);
                    break;
                }
            }
        }

        // With no match, including a null topicId, the whole list is redrawn instead of one row.
        if (position != -1) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list that replaceAll rebuilds, not a copy.
     */
    public ArrayList<String> getTopicIds() {
        return topicIds;
    }

    public void setGeometryViewListener(HandWritingView.IGeometryViewListener listener) {
        this.mGeometryViewListener = listener;
    }

    public void setOnItemClickListener(WorkTopicHolder.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnPlayVideoListener(WorkTopicHolder.OnPlayVideoListener playVideoListener) {
        mOnPlayVideoListener = playVideoListener;
    }

    public void setOnRecordListener(WorkTopicHolder.OnRecordListener listener) {
        mOnRecordListener = listener;
    }

    public void setOnShowExplainListener(WorkTopicHolder.OnShowExplainListener listener) {
        mOnShowExplainListener = listener;
    }

    public void setOnShowListeningPlayerListener(WorkTopicHolder.OnShowListeningPlayerListener listener) {
        mOnShowListeningPlayerListener = listener;
    }

    public void setOnEnlargeClickListener(WorkTopicHolder.OnEnlargeClickListener listener) {
        this.mOnEnlargeClickListener = listener;
    }

    public void setOnMenuClickListener(WorkTopicHolder.OnMenuClickListener listener) {
        this.mOnMenuClickListener = listener;
    }

    public void setOnStemImgClickListener(OnStemImgClickListener listener) {
        this.mOnStemImgClickListener = listener;
    }

    public void setOnBadQuestionAmendListener(WorkTopicHolder.OnBadQuestionAmendListener listener) {
        this.onBadQuestionAmendListener = listener;
    }


    /**
     * The view type is the enum ordinal, and onCreateHolder turns it back through values(), so
     * both must keep using this encoding.
     */
    @Override
    protected int getItemType(int position) {
        ItemEntity entity = dataList.get(position);
        return entity.type.ordinal();
    }

    @Override
    protected String getQuestionIdByPosition(int position) {
        // Out-of-range positions and rows that are not topic questions give null.
        if (position > -1 && position < dataList.size()) {
            ItemEntity entity = dataList.get(position);
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION && entity.data instanceof WorkTopicBean) {
                return ((WorkTopicBean) entity.data).getTopicId();
            }
        }
        return null;
    }

    /**
     * Returns the index of the first topic row whose topic id matches, or null when there is none.
     * A null questionId matches a row whose topic id is also null, because TextUtils.equals treats
     * two nulls as equal.
     */
    @Override
    protected Integer getPositionByQuestionId(String questionId) {
        int counts = dataList.size();
        if (counts <= 0) {
            return null;
        }

        for (int i = 0; i < counts; i++) {
            final ItemEntity entity = dataList.get(i);
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION && entity.data instanceof WorkTopicBean) {
                WorkTopicBean data = (WorkTopicBean) entity.data;
                if (TextUtils.equals(questionId, data.getTopicId())) {
                    return i;
                }
            }
        }
        return null;
    }

    @Override
    public void updateQuestionBean(QuestionBean questionBean) {
        // The base class receives the bean before the null check, so it also sees null input.
        super.updateQuestionBean(questionBean);
        if (questionBean == null) return;
        int counts = dataList.size();
        if (counts <= 0) {
            return;
        }

        String questionId = questionBean.getQuestionId();
        for (int i = 0; i < counts; i++) {
            final ItemEntity entity = dataList.get(i);
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION && entity.data instanceof WorkTopicBean) {
                WorkTopicBean data = (WorkTopicBean) entity.data;
                if (TextUtils.equals(questionId, data.getTopicId())) {
                    // Both the resource bean and the question object get the corrected data, then
                    // only that row is redrawn; the loop stops at the first matching row.
                    BadQuestionUpdate.updateResourceBean(data.getResourceBean(), questionBean);
                    BadQuestionUpdate.updateQTQuestion(data.getQuestion(), questionBean);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Only title and topic-question types get a holder; any other type returns null.
     */
    @Override
    protected BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ItemEntity.Type type = ItemEntity.Type.values()[viewType];
        switch (type) {
            case TYPE_TOPIC_TITLE:
                return new WorkTitleHolder(parent);
            case TYPE_TOPIC_QUESTION:
                return new WorkTopicHolder(2, parent);
        }
        return null;
    }

    /**
     * A title holder is filled only when the row data is a String, and a topic holder only when it
     * is a WorkTopicBean; any other pairing leaves the holder unchanged.
     */
    @Override
    protected void onBindHolder(BaseRecyclerViewHolder holder, int position) {
        final ItemEntity entity = dataList.get(position);
        Object data = entity.data;
        if (holder instanceof WorkTitleHolder && data instanceof String) {
            ((WorkTitleHolder) holder).setTitle((String) data);
        } else if (holder instanceof WorkTopicHolder && data instanceof WorkTopicBean) {
            WorkTopicHolder localHolder = ((WorkTopicHolder) holder);
            // The adapter itself is registered as the holder's bad-question callback.
            localHolder.setBadQuestionCallback(this);
            localHolder.setGeometryViewListener(mGeometryViewListener);
            localHolder.setOnItemClickListener(mOnItemClickListener);
            localHolder.setOnPlayVideoListener(mOnPlayVideoListener);
            localHolder.setOnRecordListener(mOnRecordListener);
            localHolder.setOnShowExplainListener(mOnShowExplainListener);
            localHolder.setOnShowListeningPlayerListener(mOnShowListeningPlayerListener);
            localHolder.setOnEnlargeClickListener(mOnEnlargeClickListener);
            localHolder.setOnMenuClickListener(mOnMenuClickListener);
            localHolder.setOnStemImgClickListener(mOnStemImgClickListener);
            localHolder.setOnBadQuestionAmendListener(onBadQuestionAmendListener);
            localHolder.setQuestionAmendMaps(mQuestionAmendMaps);

            // The position passed is the one at bind time, so it can go stale if rows move without
            // a rebind.
            localHolder.setData(workId, position, ((WorkTopicBean) data), SCENE_TYPE);

            // The paint tool is reset to the default draw type on every bind, so a recycled holder
            // never keeps a previous row's tool.
            localHolder.setPaintTools(PaintsView.DEFAULT_DRAW_TYPE, 0);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Returns the id given to the constructor; it never changes.
     */
    @Override
    protected String getWorkId() {
        return workId;
    }

    /**
     * Unlike getPositionByQuestionId, this checks rows of any type that hold a WorkTopicBean and
     * returns 0 when nothing matches, so a miss looks the same as a match on the first row.
     */
    public int getPosition(String topicId){
        for (int i = 0; i < dataList.size(); i++) {
            ItemEntity entity = dataList.get(i);
            if (entity != null && entity.data instanceof WorkTopicBean){
                if (TextUtils.equals(((WorkTopicBean) entity.data).getTopicId(), topicId)){
                    return i;
                }
            }
        }
        return 0;
    }


}
