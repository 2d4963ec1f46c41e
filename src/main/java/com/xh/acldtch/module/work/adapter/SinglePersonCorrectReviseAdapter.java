/*
 * RecyclerView adapter that shows one student's work topics for marking, and lets the caller show
 * or hide the ones the student has corrected. replaceAll splits the incoming topics: state-3
 * topics that carry a ResourceBean go into correctRevisedData, and every non-state-3 topic goes
 * into otherData. Only otherData is displayed at first; openCorrectRevised prepends the corrected
 * topics and closeCorrectRevised removes them, and each path rebuilds indexMap from the new order.
 * Pen settings are pushed to on-screen holders, while detached rows are redrawn later. saveData
 * gathers question objects from visible holders and from those seen when a drag began, then hands
 * them to DataUtils under the stored student work id.
 */
package com.xh.acldtch.module.work.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewAdapter;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.base.OnStemImgClickListener;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.holder.WorkTopicHolder;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.utils.BadQuestionUpdate;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SinglePersonCorrectReviseAdapter extends BaseRecyclerViewAdapter {
    /**
     * Passed as the scene argument to every holder's setData and setTopicState.
     */
    private static final int SCENE_TYPE = 0;

    private final String mWorkId;
    private final RecyclerView recyclerView;
    private final List<WorkTopicBean> correctRevisedData = new ArrayList<>();
    private final List<WorkTopicBean> otherData = new ArrayList<>();
    /**
     * The list actually displayed, backing getItemCount and binding; the other two lists only feed
     * it.
     */
    private final List<WorkTopicBean> dataList = new CopyOnWriteArrayList<>();
    /**
     * Questions captured from visible holders when a drag starts and in saveData; emptied by
     * replaceAll and after each save.
     */
    private final Set<QTQuestion> questions = new HashSet<>();
    /**
     * Adapter positions of holders detached from the window but not yet reattached or recycled;
     * setPaintTools redraws these rows so cached off-screen views pick up new pen settings.
     */
    private final Set<Integer> positionSet = new HashSet<>();
    /**
     * Topic id to index in dataList; with duplicate ids the later index wins because the map is
     * filled front to back.
     */
    private Map<String, Integer> indexMap;
    private String mStudentWorkId = null;
    /**
     * Two entries, pen color first and thickness second; setPaintTools only accepts replacements
     * of exactly this length.
     */
    private float[] colorAndThinckness;
    private DrawType drawType = PaintsView.DEFAULT_DRAW_TYPE;
    private int actionType = 0;
    private HandWritingView.IGeometryViewListener mGeometryViewListener = null;

    private WorkTopicHolder.OnItemClickListener mOnItemClickListener;
    private WorkTopicHolder.OnPlayVideoListener mOnPlayVideoListener;
    private WorkTopicHolder.OnRecordListener mOnRecordListener;
    private WorkTopicHolder.OnShowExplainListener mOnShowExplainListener;
    private WorkTopicHolder.OnShowListeningPlayerListener mOnShowListeningPlayerListener;
    private WorkTopicHolder.OnEnlargeClickListener mOnEnlargeClickListener;
    private WorkTopicHolder.OnMenuClickListener mOnMenuClickListener;
    private OnStemImgClickListener mOnStemImgClickListener;
    private WorkTopicHolder.OnBadQuestionAmendListener onBadQuestionAmendListener = null;
    /**
     * The same map object is handed to each bound holder; replaceAll empties and refills it
     * instead of assigning a new one.
     */
    private final Map<String, UpdatedQuestionBean> mQuestionAmendMaps = new HashMap<>();
    /**
     * Reads the teacher pen color and thickness from the "pen_params" preferences through the
     * RecyclerView's context, falling back to the color_ed2424 color and the dp2_5 dimension.
     */
    public void initColorAndThinkness() {
        colorAndThinckness = new float[]{SharedPreferManager.getInt(recyclerView.getContext(),
                "pen_params", "teacher_color",
                recyclerView.getContext().getResources().getColor(R.color.color_ed2424)),
                SharedPreferManager.getFloat(recyclerView.getContext(),
                        "pen_params", "teacher_thinkness",
                        PaintsView.getNumber(R.dimen.dp2_5))};
    }

    public SinglePersonCorrectReviseAdapter(String workId, RecyclerView recyclerView) {
        this.mWorkId = workId;
        this.recyclerView = recyclerView;
        // Loaded before any row can bind, so holders never receive a null settings array.
        initColorAndThinkness();

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (recyclerView != null) {
                        // State 1 is RecyclerView.SCROLL_STATE_DRAGGING: when the user starts
                        // dragging, the questions of all rows still on screen are recorded so
                        // saveData includes them after they scroll away.
                        if (newState == 1) {
                            int itemCount = recyclerView.getChildCount();
                            for (int itemPosition = 0; itemPosition < itemCount; itemPosition++) {
                                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(itemPosition));
                                if (holder instanceof WorkTopicHolder) {
                                    questions.add(((WorkTopicHolder) holder).getQuestion());
                                }
                            }
                        }
                    }
                }
            });
        }
        if (indexMap == null) indexMap = new HashMap<>();
    }

    public List<WorkTopicBean> getDataList() {
        return dataList;
    }

    public void replaceAll(String scene_id,
                           List<WorkTopicBean> data,
                           Map<String, UpdatedQuestionBean> mQuestionAmend) {
        // Kept for saveData, which stores the collected questions under this id rather than
        // mWorkId.
        mStudentWorkId = scene_id;
        // Clears the base adapter's bad-question state, since positions from the old data no
        // longer apply.
        super.clearBadQuestionMap();
        correctRevisedData.clear();
        otherData.clear();
        dataList.clear();
        questions.clear();
        mQuestionAmendMaps.clear();
        // Copied into the held map so holders that already reference it see the new amendments.
        if (mQuestionAmend != null && mQuestionAmend.size() > 0)
            mQuestionAmendMaps.putAll(mQuestionAmend);
        int size = data == null ? 0 : data.size();
        for (int i = 0; i < size; i++) {
            WorkTopicBean workTopicBean = data.get(i);
            // A state-3 topic without a ResourceBean lands in neither list, so it is never shown.
            if (workTopicBean.getTopicState() == 3) {
                ResourceBean resourceBean = workTopicBean.getResourceBean();
                if (resourceBean != null) {
                    correctRevisedData.add(workTopicBean);
                }
            } else {
                otherData.add(workTopicBean);
            }
        }
        // Corrected topics are held back here; they appear only after openCorrectRevised.
        if (otherData.size() > 0) {
            dataList.addAll(otherData);
        }
        notifyDataSetChanged();

        // Built after the notify, from dataList, so it reflects only the topics currently shown.
        indexMap.clear();
        for (int i = 0; i < dataList.size(); i++) {
            WorkTopicBean workTopicBean = dataList.get(i);
            if (workTopicBean != null) {
                indexMap.put(workTopicBean.getTopicId(), i);
            }
        }
    }

    /**
     * Returns 0 for an empty id or an unknown id, which cannot be told apart from the first row.
     */
    public int getIndex(String topicId) {
        if (!TextUtils.isEmpty(topicId) && indexMap != null) {
            Integer index = indexMap.get(topicId);
            if (index != null) {
                return index;
            }
        }
        return 0;
    }

    /**
     * 刷新单条题目的数据(修改题目作用)
     *
     * @param questionId 要刷新的题目id
     * @param lectures   要刷新的数据
     */
    public void onRefreshItemData(String questionId, List<String> lectures) {
        // Scans dataList for the first topic whose question id matches, and sets its lecture flag
        // from whether ParseUtils finds the id or any child question id among lectures. A match
        // redraws just that row; if nothing matches, the whole list is refreshed.
        int position = -1;
        int itemCount = dataList.size();
        for (int i = 0; i < itemCount; i++) {
            WorkTopicBean workTopicBean = dataList.get(i);
            ResourceBean resourceBean = workTopicBean.getResourceBean();
            if (resourceBean != null) {
                QuestionPoolContentInfo mQuestionInfo = resourceBean.getmQuestionInfo();
                // Topics lacking question info or an id are skipped rather than matched.
                if (mQuestionInfo == null || mQuestionInfo.getQuestionId() == null) continue;
                if (mQuestionInfo.getQuestionId().equals(questionId)) {
                    Set<String> ants = new HashSet<>();
                    ants.add(questionId);
                    // For child-question layouts, the child ids are added so a lecture attached to
                    // any sub-question also counts.
                    if (TopicUtils.isChildQuestionLayout(mQuestionInfo.getQuestionLayoutType()) &&
                            !Utils.isListEmpty(resourceBean.getChildQuestionIds())) {
                        ants.addAll(resourceBean.getChildQuestionIds());
                    }
                    boolean isShowLecture = ParseUtils.isExistesLecture(lectures, ants);
                    resourceBean.setShowLecture(isShowLecture);
                    position = i;
                    break;
                }
            }
        }
        if (position != -1) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }

    public boolean hasCorrectRevisedData() {
        return correctRevisedData.size() > 0;
    }

    private void switchData(boolean open) {
        // Without corrected topics there is nothing to switch, and the bad-question map is left
        // untouched.
        if (correctRevisedData.size() <= 0) return;
        super.clearBadQuestionMap();
        // Here dataList is either empty or holds exactly the corrected topics, so opening fills it
        // only when it is empty and closing clears it only when it is not; repeated calls change
        // nothing.
        if (otherData.size() <= 0) { // 没有其他的题目 直接填充修正的题目
            if (open) {
                if (dataList.size() <= 0) {
                    dataList.addAll(correctRevisedData);
                    notifyDataSetChanged();
                }
            } else {
                if (dataList.size() > 0) {
                    dataList.clear();
                    notifyDataSetChanged();
                }
            }
        } else { // 还有其他的题目
            if (open) { // 附加订正后的题目
                // Walking the corrected list backwards and inserting each at index 0 keeps its
                // order at the top: for [A, B], B is inserted first, then A ahead of it, giving
                // [A, B, ...]. Topic ids already present are skipped, so opening twice adds no
                // duplicates.
                int revisedSize = correctRevisedData.size();
                for (int i = revisedSize - 1; i >= 0; i--) {
                    WorkTopicBean workTopicBean = correctRevisedData.get(i);
                    String revisedTopicId = workTopicBean.getTopicId();
                    boolean hasAdd = false;
                    for (WorkTopicBean topicBean : dataList) {
                        if (TextUtils.equals(revisedTopicId, topicBean.getTopicId())) {
                            hasAdd = true;
                            break;
                        }
                    }
                    if (!hasAdd) {
                        dataList.add(0, workTopicBean);
                        notifyItemInserted(0);
                    }
                }
            } else { // 删除订正后的题目
                // Removing from the end backwards means each removal shifts only indices already
                // visited, so every notifyItemRemoved(i) index matches the list at that moment.
                int originalSize = dataList.size();
                for (int i = originalSize - 1; i >= 0; i--) {
                    WorkTopicBean workTopicBean = dataList.get(i);
                    String originalTopicId = workTopicBean.getTopicId();
                    for (WorkTopicBean topicTemp : correctRevisedData) {
                        if (TextUtils.equals(originalTopicId, topicTemp.getTopicId())) {
                            dataList.remove(i);
                            notifyItemRemoved(i);
                            break;
                        }
                    }
                }
            }
        }
        // Positions moved, so the topic-id index is rebuilt from scratch.
        indexMap.clear();
        for (int i = 0; i < dataList.size(); i++) {
            WorkTopicBean topicBean = dataList.get(i);
            if (topicBean != null) {
                indexMap.put(topicBean.getTopicId(), i);
            }
        }
    }

    public void openCorrectRevised() {
        switchData(true);
    }

    public void closeCorrectRevised() {
        switchData(false);
    }

    public void setGeometryViewListener(HandWritingView.IGeometryViewListener listener) {
        this.mGeometryViewListener = listener;
    }

    public void setOnItemClickListener(WorkTopicHolder.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnPlayVideoListener(WorkTopicHolder.OnPlayVideoListener onPlayVideoListener) {
        this.mOnPlayVideoListener = onPlayVideoListener;
    }

    public void setOnRecordListener(WorkTopicHolder.OnRecordListener onRecordListener) {
        this.mOnRecordListener = onRecordListener;
    }

    public void setOnShowExplainListener(WorkTopicHolder.OnShowExplainListener onShowExplainListener) {
        this.mOnShowExplainListener = onShowExplainListener;
    }

    public void setOnShowListeningPlayerListener(WorkTopicHolder.OnShowListeningPlayerListener listener) {
        this.mOnShowListeningPlayerListener = listener;
    }

    public void setOnEnlargeClickListener(WorkTopicHolder.OnEnlargeClickListener listener) {
        this.mOnEnlargeClickListener = listener;
    }

    public void setOnMenuClickListener(WorkTopicHolder.OnMenuClickListener mOnMenuClickListener) {
        this.mOnMenuClickListener = mOnMenuClickListener;
    }

    public void setOnStemImgClickListener(OnStemImgClickListener onStemImgClickListener) {
        this.mOnStemImgClickListener = onStemImgClickListener;
    }

    public void setOnBadQuestionAmendListener(WorkTopicHolder.OnBadQuestionAmendListener listener) {
        this.onBadQuestionAmendListener = listener;
    }

    @Override
    protected String getQuestionIdByPosition(int position) {
        // Null for an out-of-range position or an empty slot, letting the base class ignore it.
        if (position > -1 && position < dataList.size()) {
            WorkTopicBean workTopicBean = dataList.get(position);
            if (workTopicBean == null) {
                return null;
            }
            return workTopicBean.getTopicId();
        }
        return null;
    }

    @Override
    public Integer getPositionByQuestionId(String questionId) {
        int listSize = dataList.size();
        if (listSize <= 0) return null;
        int indexTemp;
        for (int i = 0; i < listSize; i++) {
            WorkTopicBean workTopicBean = dataList.get(i);
            if (workTopicBean != null) {
                if (TextUtils.equals(questionId, workTopicBean.getTopicId())) {
                    indexTemp = i;
                    return indexTemp;
                }
            }
        }
        return null;
    }

    @Override
    public void updateQuestionBean(QuestionBean questionBean) {
        // The base class records the update first; then only the first displayed topic with that
        // id gets both its resource bean and its question object patched and redrawn.
        super.updateQuestionBean(questionBean);
        if (questionBean == null) return;
        int beanCount = dataList.size();
        if (beanCount <= 0) return;
        WorkTopicBean workTopicBean;
        String questionId = questionBean.getQuestionId();
        for (int i = 0; i < beanCount; i++) {
            workTopicBean = dataList.get(i);
            if (workTopicBean != null) {
                if (TextUtils.equals(questionId, workTopicBean.getTopicId())) {
                    BadQuestionUpdate.updateResourceBean(workTopicBean.getResourceBean(), questionBean);
                    BadQuestionUpdate.updateQTQuestion(workTopicBean.getQuestion(), questionBean);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    protected BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder type, so viewType is not consulted.
        return new WorkTopicHolder(3, parent);
    }

    @Override
    protected void onBindHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof WorkTopicHolder) {
            WorkTopicHolder workTopicHolder = (WorkTopicHolder) holder;

            // Listeners are reassigned on each bind because a recycled holder may come from
            // another row.
            workTopicHolder.setBadQuestionCallback(this);
            workTopicHolder.setGeometryViewListener(mGeometryViewListener);
            workTopicHolder.setOnItemClickListener(mOnItemClickListener);
            workTopicHolder.setOnPlayVideoListener(mOnPlayVideoListener);
            workTopicHolder.setOnRecordListener(mOnRecordListener);
            workTopicHolder.setOnShowExplainListener(mOnShowExplainListener);
            workTopicHolder.setOnShowListeningPlayerListener(mOnShowListeningPlayerListener);
            workTopicHolder.setOnEnlargeClickListener(mOnEnlargeClickListener);
            workTopicHolder.setOnMenuClickListener(mOnMenuClickListener);
            workTopicHolder.setOnStemImgClickListener(mOnStemImgClickListener);
            workTopicHolder.setOnBadQuestionAmendListener(onBadQuestionAmendListener);
            workTopicHolder.setQuestionAmendMaps(mQuestionAmendMaps);

            // Data is bound before pen tools and topic state are applied to the holder.
            WorkTopicBean workTopicBean = dataList.get(position);
            workTopicHolder.setData(mWorkId, position, workTopicBean, SCENE_TYPE);
            workTopicHolder.setPaintTools(drawType, actionType, colorAndThinckness);
            workTopicHolder.setTopicState(SCENE_TYPE, workTopicBean.getTopicState());
        }
    }

    // view 被回收的时候回调
    @Override
    public void onViewRecycled(@NonNull BaseRecyclerViewHolder holder) {
        super.onViewRecycled(holder);
        // A recycled holder's position no longer needs a deferred redraw.
        positionSet.remove(holder.getAdapterPosition());
    }

    // view消失在屏幕上的时候回调
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseRecyclerViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Recorded so a later setPaintTools can refresh this row while it is off screen.
        positionSet.add(holder.getAdapterPosition());
    }

    //view到屏幕上的时候回调
    @Override
    public void onViewAttachedToWindow(@NonNull BaseRecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Back on screen, the row is reached through the visible-children loop instead.
        positionSet.remove(holder.getAdapterPosition());
    }

    @Override
    protected String getWorkId() {
        return mWorkId;
    }

    /**
     * Re-applies the stored settings to visible rows and redraws detached ones.
     */
    public void setPaintTools() {
        setPaintTools(drawType, actionType, colorAndThinckness);
    }

    /**
     * 设置画笔颜色和粗细
     * paintColor paintThinkness
     */
    public void setPaintTools(DrawType drawType, int actionType, float... colorOrThinckness) {
        this.drawType = drawType;
        this.actionType = actionType;
        // Any other length keeps the previous color and thickness, while drawType and actionType
        // are still replaced.
        if (colorOrThinckness != null && 2 == colorOrThinckness.length) {
            this.colorAndThinckness = colorOrThinckness;
        }
        // Visible holders are updated directly, without rebinding, so their content is not redrawn
        // from data.
        if (recyclerView != null) {
            int itemCount = recyclerView.getChildCount();
            for (int i = 0; i < itemCount; i++) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (holder instanceof WorkTopicHolder) {
                    ((WorkTopicHolder) holder).setPaintTools(drawType, actionType, colorAndThinckness);
                }
            }
        }
        // Detached rows are redrawn in a later main-thread pass via notifyItemChanged, after this
        // call returns.
        XhTchApplication.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (positionSet != null && positionSet.size() > 0) {
                    for (Integer i : positionSet) {
                        notifyItemChanged(i);
                    }
                }
            }
        });
    }

    /**
     * Only stores the value; rows see it at their next bind or setPaintTools call.
     */
    public void setDrawType(DrawType drawType) {
        this.drawType = drawType;
    }

    /**
     * Same as setDrawType: stored only, with no redraw of existing rows.
     */
    public void setPaintOrEraser(int actionType) {
        this.actionType = actionType;
    }

    public void saveData() {
        if (recyclerView != null) {
            int itemCount = recyclerView.getChildCount();
            for (int i = 0; i < itemCount; i++) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (viewHolder instanceof WorkTopicHolder) {
                    WorkTopicHolder holder = (WorkTopicHolder) viewHolder;
                    QTQuestion qtQuestion = holder.getQuestion();
                    // On-screen questions are added only when they have a non-empty question id,
                    // on top of those captured at drag start.
                    if (qtQuestion != null && qtQuestion.getQTQuestionEntity() != null &&
                            qtQuestion.getQTQuestionEntity().getQuestionContent() != null &&
                            !TextUtils.isEmpty(qtQuestion.getQTQuestionEntity().getQuestionContent().getQuestionId())) {
                        questions.add(holder.getQuestion());
                    }
                }
            }
        }
        DataUtils.saveSinglePersonCorrectRevise(mStudentWorkId, questions);
        // Emptied so the next save starts only from questions seen after this one.
        questions.clear();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
