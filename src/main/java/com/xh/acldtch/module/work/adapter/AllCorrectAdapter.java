/*
 * Drives a RecyclerView of homework grading rows, where each row is either a title string or a
 * question (WorkTopicBean), and the row kind is carried as an ItemEntity.Type ordinal. Grading
 * content is read from visible question holders into allCorrectMap, both when the user starts
 * dragging and in saveData. saveData then writes it out with DataUtils.saveTopicsAll under workId.
 * Pen settings go straight to attached holders and reach detached rows through positionSet.
 * replaceAll loads the rows and rebuilds questionIndexMap for getPosition. Listeners reach holders
 * only at bind time, so they should be set before rows are bound.
 */
package com.xh.acldtch.module.work.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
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
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.holder.WorkTitleHolder;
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一键批阅
 *
 */

public class AllCorrectAdapter extends BaseRecyclerViewAdapter {
    /**
     * Scene value handed to every WorkTopicHolder.setData call.
     */
    private static final int SCENE_TYPE = 0;
    /**
     * Row list whose indexes are the adapter positions. Being copy-on-write, each mutation copies
     * the array, and loops over it see a consistent snapshot.
     */
    private final List<ItemEntity> dataList = new CopyOnWriteArrayList<>();
    private String workId;
    private WorkTopicHolder.OnItemClickListener mOnItemClickListener;
    private WorkTopicHolder.OnPlayVideoListener mOnPlayVideoListener;
    private WorkTopicHolder.OnRecordListener mOnRecordListener;
    private WorkTopicHolder.OnShowExplainListener mOnShowExplainListener;
    private WorkTopicHolder.OnShowListeningPlayerListener mOnShowListeningPlayerListener;
    private WorkTopicHolder.OnEnlargeClickListener mOnEnlargeClickListener;
    private WorkTopicHolder.OnMenuClickListener mOnMenuClickListener;
    private WorkTopicHolder.OnListeningPlayClickListener mOnListeningPlayClickListener;
    private OnStemImgClickListener mOnStemImgClickListener;
    private WorkTopicHolder.OnStartCheckedListener mChangeListener;
    private WorkTopicHolder.OnQtNameClickSkipListener mOnQtNameClickListener;
    private WorkTopicHolder.OnBadQuestionAmendListener onBadQuestionAmendListener;
    private List<String> starQuestions = new ArrayList<>();
    /**
     * Question id mapped to stem content captured from holders and awaiting save. refreshItem
     * drops an entry once a result is applied, and saveData empties the map after writing.
     */
    private final Map<String, String> allCorrectMap = new ConcurrentHashMap<>();
    /**
     * Two slots: the pen color (an int stored as float) and the stroke thickness. setPaintTools
     * replaces it only with another two-element array.
     */
    private float[] colorAndThickness;
    /**
     * Adapter positions of holders detached from the window but not yet recycled. These are not
     * RecyclerView children, so setPaintTools reaches them through notifyItemChanged instead of
     * the child loop.
     */
    private final Set<Integer> positionSet = new HashSet<>();
    private DrawType drawType = PaintsView.DEFAULT_DRAW_TYPE;
    private int actionType = 0;
    private HandWritingView.IGeometryViewListener mGeometryViewListener = null;
    private RecyclerView recyclerView;
    /**
     * This same map instance is given to every holder at bind, so replaceAll clears and refills it
     * in place rather than swapping in a new map.
     */
    private final Map<String, UpdatedQuestionBean> mQuestionAmendMaps = new HashMap<>();
    /**
     * Topic id mapped to row index, rebuilt only by replaceAll and read by getPosition.
     */
    private Map<String, Integer> questionIndexMap = new HashMap<>();

    /**
     * Stores the work id and the list view, loads the saved pen settings, and registers a scroll
     * listener on the list.
     */
    public AllCorrectAdapter(String workId, RecyclerView recyclerView) {
        AppMethodBeat.i(20911);
        this.workId = workId;
        this.recyclerView = recyclerView;
        initColorAndThinkness();
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    AppMethodBeat.i(20859);
                    // Fires once when a scroll gesture begins, not on every scroll frame. Content
                    // typed into rows about to leave the screen is therefore captured before those
                    // holders are rebound to other rows.
                    if (recyclerView != null && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        AllCorrectAdapter.this.scrollChange(recyclerView);
                    }
                    AppMethodBeat.o(20859);
                }
            });
        }
        AppMethodBeat.o(20911);
    }
    
    public List<ItemEntity> getDataList() {
        return dataList;
    }
    
    /**
     * Reads the pen color and thickness from the pen_params preferences. The defaults are the
     * color_ed2424 color and the dp2_5 dimension. The int color is widened to float so both values
     * fit one array.
     */
    public void initColorAndThinkness () {
        AppMethodBeat.i(20913);
        colorAndThickness = new float[]{
                SharedPreferManager.getInt(recyclerView.getContext(), "pen_params", "teacher_color", ContextCompat.getColor(recyclerView.getContext() ,R.color.color_ed2424)),
                SharedPreferManager.getFloat(recyclerView.getContext(), "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5))};
        AppMethodBeat.o(20913);
    }
    
    /**
     * Walks only the views currently attached to the list, not every item. A later capture for the
     * same question id overwrites the earlier one in allCorrectMap.
     */
    public void scrollChange(RecyclerView recyclerView) {
        AppMethodBeat.i(20922);
        int count = recyclerView.getChildCount();
        for (int i = 0; i <count; i++) {
            View view = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
            if (viewHolder instanceof WorkTopicHolder) {
                QTQuestion question = ((WorkTopicHolder) viewHolder).getQuestion();
                if (question != null && question.getQTQuestionEntity() != null
                        && question.getQTQuestionEntity().getQuestionContent() != null) {
                    String questionId = question.getQTQuestionEntity().getQuestionContent().getQuestionId();
                    if (!TextUtils.isEmpty(questionId)) {
                        allCorrectMap.put(questionId, DataUtils.getStemContent(question));
                    }
                }
            }
        }
        AppMethodBeat.o(20922);
    }

    /**
     * Resets every cache keyed to the old rows, copies the new rows and amendments, notifies, then
     * indexes question rows by topic id. Each TYPE_TOPIC_QUESTION row is expected to carry a
     * WorkTopicBean, since it is cast without a check here.
     */
    public void replaceAll(List<ItemEntity> result, final Map<String, UpdatedQuestionBean> questionAmendMaps) {
        AppMethodBeat.i(20930);
        // The base adapter's bad-question state is cleared together with the local caches, because
        // all of it belongs to the previous list.
        super.clearBadQuestionMap();
        dataList.clear();
        allCorrectMap.clear();
        positionSet.clear();
        questionIndexMap.clear();
        // A null or empty result leaves the adapter with no rows.
        if (result != null && result.size() > 0) {
            dataList.addAll(result);
        }
        mQuestionAmendMaps.clear();
        if (questionAmendMaps != null && questionAmendMaps.size() > 0) {
            mQuestionAmendMaps.putAll(questionAmendMaps);
        }
        notifyDataSetChanged();
        // If two rows share a topic id, the later index wins because put overwrites.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                WorkTopicBean bean = (WorkTopicBean) dataList.get(i).data;
                questionIndexMap.put(bean.getTopicId(), i);
            }
        }
        AppMethodBeat.o(20930);
    }

    /**
     * Finds the first row whose question info id equals questionId and asks ParseUtils whether any
     * of lectureIds matches that question. For a child-question layout the child ids are checked
     * too: for q1 with children c1 and c2, the set is {q1, c1, c2}. The flag is stored on the
     * ResourceBean. Only that row is rebound; if no row matched, the whole list is refreshed.
     */
    public void onRefreshItemData(String questionId, List<String> lectureIds) {
        AppMethodBeat.i(20934);
        int size = dataList.size();
        int position = -1;
        for (int j = 0; j < size; j++) {
            Object o = dataList.get(j).data;
            if (o instanceof WorkTopicBean) {
                WorkTopicBean bean = (WorkTopicBean) o;
                ResourceBean resourceBean = bean.getResourceBean();
                if (resourceBean != null) {
                    QuestionPoolContentInfo info = resourceBean.getmQuestionInfo();
                    // A row without question info or id is skipped, and the search goes on.
                    if (info == null || info.getQuestionId() == null) continue;
                    if (info.getQuestionId().equals(questionId)) {
                        Set<String> ques = new HashSet<>();
                        ques.add(questionId);
                        if (TopicUtils.isChildQuestionLayout(info.getQuestionLayoutType())) {
                            if (!Utils.isListEmpty(resourceBean.getChildQuestionIds())) {
                                ques.addAll(resourceBean.getChildQuestionIds());
                            }
                        }
                        boolean isShow = ParseUtils.isExistesLecture(lectureIds, ques);
                        resourceBean.setShowLecture(isShow);
                        position = j;
                        break;
                    }
                }
            }
        }
        if (position != -1) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
        AppMethodBeat.o(20934);
    }

    public void setGeometryViewListener(HandWritingView.IGeometryViewListener listener) {
        mGeometryViewListener = listener;
    }


    public void setOnItemClickListener(WorkTopicHolder.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnPlayVideoListener(WorkTopicHolder.OnPlayVideoListener listener) {
        mOnPlayVideoListener = listener;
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

    public void setOnListeningPlayClickListener(WorkTopicHolder.OnListeningPlayClickListener listener) {
        this.mOnListeningPlayClickListener = listener;
    }

    public void setOnStemImgClickListener(OnStemImgClickListener onStemImgClickListener) {
        this.mOnStemImgClickListener = onStemImgClickListener;
    }

    public void setOnChangeListener(WorkTopicHolder.OnStartCheckedListener changeListener) {
        this.mChangeListener = changeListener;
    }

    public void setmOnQtNameClickListener(WorkTopicHolder.OnQtNameClickSkipListener listener) {
        this.mOnQtNameClickListener = listener;
    }

    public void setOnBadQuestionAmendListener(WorkTopicHolder.OnBadQuestionAmendListener listener) {
        this.onBadQuestionAmendListener = listener;
    }

    /**
     * Returns the row type's ordinal, and onCreateHolder turns it back with Type.values(). Enum
     * order therefore defines the view types.
     */
    @Override
    protected int getItemType(int position) {
        AppMethodBeat.i(20942);
        int index = dataList.get(position).type.ordinal();
        AppMethodBeat.o(20942);
        return index;
    }


    /**
     * Positions outside 0..size-1, non-question rows and rows without a WorkTopicBean all give
     * null.
     */
    @Override
    protected String getQuestionIdByPosition(int itemPosition) {
        AppMethodBeat.i(20945);
        String questionId = null;
        if (itemPosition > -1 && itemPosition < dataList.size()) {
            ItemEntity entity = dataList.get(itemPosition);
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                if (entity.data instanceof WorkTopicBean) {
                    questionId = ((WorkTopicBean) entity.data).getTopicId();
                }
            }
        }
        AppMethodBeat.o(20945);
        return questionId;
    }

    /**
     * Linear scan returning the first question row whose topic id matches. It gives null when
     * nothing matches or the list is empty, unlike getPosition, which uses the cached index and
     * falls back to 0.
     */
    @Override
    protected Integer getPositionByQuestionId(String questionId) {
        AppMethodBeat.i(20950);
        int itemCount = dataList.size();
        if (itemCount <= 0) {
            AppMethodBeat.o(20950);
            return null;
        }
        for (int index = 0; index < itemCount; index++) {
            ItemEntity entity = dataList.get(index);
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                if (entity.data instanceof WorkTopicBean) {
                    if (TextUtils.equals(questionId, ((WorkTopicBean) entity.data).getTopicId())) {
                        Integer position = index;
                        AppMethodBeat.o(20950);
                        return position;
                    }
                }
            }
        }
        AppMethodBeat.o(20950);
        return null;
    }

    @Override
    protected BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(20953);
        int type = viewType;
        BaseRecyclerViewHolder holder = null;
        // Only title and question types get a holder. Any other type falls through and returns
        // null.
        switch (ItemEntity.Type.values()[type]) {
            case TYPE_TOPIC_TITLE:
                holder = new WorkTitleHolder(parent);
                break;
            case TYPE_TOPIC_QUESTION:
                holder = new WorkTopicHolder(1, parent);
                break;
        }
        AppMethodBeat.o(20953);
        return holder;
    }

    /**
     * Holders are reused across rows, so every listener, the amendment map, the star flag, the
     * rate and the data are reassigned on each bind. Pen tools are applied last so a reused holder
     * shows the current pen settings.
     */
    @Override
    protected void onBindHolder(BaseRecyclerViewHolder holder, int position) {
        AppMethodBeat.i(20965);
        ItemEntity entity = dataList.get(position);
        Object o = entity.data;
        if (holder instanceof WorkTitleHolder && o instanceof String) {
            ((WorkTitleHolder) holder).setTitle((String) o);
        } else if (holder instanceof WorkTopicHolder && o instanceof WorkTopicBean) {
            WorkTopicHolder topicHolder = ((WorkTopicHolder) holder);
            // The adapter itself serves as the holder's bad-question callback.
            topicHolder.setBadQuestionCallback(this);
            topicHolder.setGeometryViewListener(mGeometryViewListener);
            topicHolder.setOnItemClickListener(mOnItemClickListener);
            topicHolder.setOnPlayVideoListener(mOnPlayVideoListener);
            topicHolder.setOnRecordListener(mOnRecordListener);
            topicHolder.setOnShowExplainListener(mOnShowExplainListener);
            topicHolder.setOnShowListeningPlayerListener(mOnShowListeningPlayerListener);
            topicHolder.setOnEnlargeClickListener(mOnEnlargeClickListener);
            topicHolder.setOnMenuClickListener(mOnMenuClickListener);
            topicHolder.setOnListeningPlayClickListener(mOnListeningPlayClickListener);
            topicHolder.setOnStemImgClickListener(mOnStemImgClickListener);
            topicHolder.setChangeListener(mChangeListener);
            topicHolder.setOnQtNameClickSkipListener(mOnQtNameClickListener);
            topicHolder.setOnBadQuestionAmendListener(onBadQuestionAmendListener);
            topicHolder.setQuestionAmendMaps(mQuestionAmendMaps);
            WorkTopicBean bean = (WorkTopicBean) o;
            // Star state comes from the list set by setStarQuestions, so changing that list shows
            // only after a rebind.
            boolean isStar = starQuestions.contains(bean.getTopicId());
            topicHolder.setIsStar(isStar);
            topicHolder.setRelativeRate(XhTchApplication.getXhApplication().getRateValueById(bean.getTopicId()));
            topicHolder.setData(workId, position, bean, SCENE_TYPE);
            topicHolder.setPaintTools(drawType, actionType, colorAndThickness);
        }
        AppMethodBeat.o(20965);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(20968);
        int count = dataList.size();
        AppMethodBeat.o(20968);
        return count;
    }

    /**
     * A recycled holder is rebound on reuse and picks up the pen settings then, so its position no
     * longer needs the deferred refresh.
     */
    @Override
    public void onViewRecycled(BaseRecyclerViewHolder holder) {
        AppMethodBeat.i(20972);
        super.onViewRecycled(holder);
        positionSet.remove(holder.getAdapterPosition());
        AppMethodBeat.o(20972);
    }

    /**
     * Remember the position so a later pen change can rebind this row while it sits off-window.
     */
    @Override
    public void onViewDetachedFromWindow(BaseRecyclerViewHolder holder) {
        AppMethodBeat.i(20975);
        super.onViewDetachedFromWindow(holder);
        positionSet.add(holder.getAdapterPosition());
        AppMethodBeat.o(20975);
    }

    /**
     * Once attached again the row is a child of the list, so setPaintTools reaches it directly.
     */
    @Override
    public void onViewAttachedToWindow(BaseRecyclerViewHolder holder) {
        AppMethodBeat.i(20976);
        super.onViewAttachedToWindow(holder);
        positionSet.remove(holder.getAdapterPosition());
        AppMethodBeat.o(20976);
    }

    /**
     * Stores the pen mode and action, then applies them to attached question holders at once.
     * Color and thickness change only when exactly two values are passed: setPaintTools(type, 1)
     * passes an empty array and keeps the previous pair. Detached positions are refreshed from a
     * runnable posted to the main handler.
     */
    public void setPaintTools(DrawType drawType, int actionType, float... colorAndThickness) {
        AppMethodBeat.i(20981);
        this.drawType = drawType;
        this.actionType = actionType;
        if (colorAndThickness != null && 2 == colorAndThickness.length) {
            this.colorAndThickness = colorAndThickness;
        }
        if (recyclerView != null) {
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                if (viewHolder instanceof WorkTopicHolder) {
                    WorkTopicHolder holder = ((WorkTopicHolder) viewHolder);
                    // Holders get the stored array, so a rejected argument still leaves them with
                    // the last valid pair.
                    holder.setPaintTools(drawType, actionType, this.colorAndThickness);
                }
            }
        }
        XhTchApplication.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(20889);
                for (Integer position : positionSet) {
                    notifyItemChanged(position);
                }
                AppMethodBeat.o(20889);
            }
        });
        AppMethodBeat.o(20981);
    }

    /**
     * Captures stem content from every attached question holder, writes the whole map under
     * workId, then empties it. Rows captured earlier during drags are included even if they are
     * now off-screen.
     */
    public void saveData() {
        AppMethodBeat.i(20987);
        if (recyclerView != null) {
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                if (viewHolder instanceof WorkTopicHolder) {
                    QTQuestion question = ((WorkTopicHolder) viewHolder).getQuestion();
                    if (question != null && question.getQTQuestionEntity() != null
                            && question.getQTQuestionEntity().getQuestionContent() != null) {
                        String questionId = question.getQTQuestionEntity().getQuestionContent().getQuestionId();
                        if (!TextUtils.isEmpty(questionId)) {
                            allCorrectMap.put(questionId, DataUtils.getStemContent(question));
                        }
                    }
                }
            }
        }
        DataUtils.saveTopicsAll(workId, allCorrectMap);
        // Emptied after writing, so the next save carries only content captured since this one.
        allCorrectMap.clear();
        AppMethodBeat.o(20987);
    }


    /**
     * 返回题目Id
     */
    public List<String> getTopicIds() {
        // Returns null when there are no rows. Otherwise it returns the question-info ids of
        // question rows that have a ResourceBean, in list order.
        AppMethodBeat.i(20999);
        if (Utils.isListEmpty(dataList)) {
            AppMethodBeat.o(20999);
            return null;
        }
        List<String> qids = new ArrayList<>();
        for (ItemEntity entity : dataList) {
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                if (entity.data instanceof WorkTopicBean) {
                    ResourceBean resourceBean = ((WorkTopicBean) entity.data).getResourceBean();
                    if (resourceBean == null) {
                        continue;
                    }
                    // A row with a ResourceBean is expected to also have question info here; there
                    // is no null check on it.
                    qids.add(resourceBean.getmQuestionInfo().getQuestionId());
                }
            }
        }
        AppMethodBeat.o(20999);
        return qids;
    }

    @Override
    public void updateQuestionBean(QuestionBean questionBean) {
        AppMethodBeat.i(21010);
        super.updateQuestionBean(questionBean);
        if (questionBean == null) {
            AppMethodBeat.o(21010);
            return;
        }
        int itemCount = dataList.size();
        if (itemCount <= 0) {
            AppMethodBeat.o(21010);
            return;
        }
        String questionId = questionBean.getQuestionId();
        for (int index = 0; index < itemCount; index++) {
            ItemEntity entity = dataList.get(index);
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                if (entity.data instanceof WorkTopicBean) {
                    WorkTopicBean bean = (WorkTopicBean) entity.data;
                    if (TextUtils.equals(questionId, bean.getTopicId())) {
                        BadQuestionUpdate.updateResourceBean(bean.getResourceBean(), questionBean);
                        BadQuestionUpdate.updateQTQuestion(bean.getQuestion(), questionBean);
                        notifyItemChanged(index);
                        break;
                    }
                }
            }
        }
        AppMethodBeat.o(21010);
    }

    /**
     * 刷新一道题的一键批阅结果
     *
     * @param allCorrect
     * @param questionId
     */
    public void refreshItem(String allCorrect, String questionId, Boolean showLecture, boolean isUpdateStemTitle) {
        // Applies one question's grading result by one of two paths. If an attached holder shows
        // the question, the holder is updated directly with no rebind. Otherwise the result is
        // written into the row's QTQuestion and that row is rebound. Both paths drop the pending
        // captured entry so saveData won't write stale content over the result. Empty input or no
        // match changes nothing.
        AppMethodBeat.i(21027);
        if (TextUtils.isEmpty(allCorrect) || TextUtils.isEmpty(questionId)) {
            AppMethodBeat.o(21027);
            return;
        }
        if (recyclerView != null) {
            int recyclerChildCount = recyclerView.getChildCount();
            for (int i = 0; i < recyclerChildCount; i++) {
                View view = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                if (viewHolder instanceof WorkTopicHolder) {
                    WorkTopicHolder holder = ((WorkTopicHolder) viewHolder);
                    QTQuestion question = holder.getQuestion();
                    if (question != null && question.getQTQuestionEntity() != null
                            && question.getQTQuestionEntity().getQuestionContent() != null) {
                        String qesId = question.getQTQuestionEntity().getQuestionContent().getQuestionId();
                        // Attached holders are matched by the id inside their QTQuestion, while
                        // the fallback matches the ResourceBean question-info id.
                        if (TextUtils.equals(questionId, qesId)) {
                            holder.refreshAllCorrect(allCorrect, showLecture, isUpdateStemTitle);
                            allCorrectMap.remove(questionId);
                            AppMethodBeat.o(21027);
                            return;
                        }
                    }
                }
            }
        }
        int dataSize = dataList.size();
        for (int j = 0; j < dataSize; j++) {
            ItemEntity entity = dataList.get(j);
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                if (entity.data instanceof WorkTopicBean) {
                    WorkTopicBean bean = (WorkTopicBean) entity.data;
                    ResourceBean resourceBean = bean.getResourceBean();
                    if (resourceBean != null && resourceBean.getmQuestionInfo() != null) {
                        if (TextUtils.equals(questionId, resourceBean.getmQuestionInfo().getQuestionId())) {
                            QTQuestion question = bean.getQuestion();
                            DataUtils.setAllCorrect(question, allCorrect);
                            allCorrectMap.remove(questionId);
                            notifyItemChanged(j);
                            AppMethodBeat.o(21027);
                            return;
                        }
                    }
                }
            }
        }
        AppMethodBeat.o(21027);
    }

    /**
     * Replaces the starred ids in place without notifying, so rows show the change on their next
     * bind. A null list would throw in addAll.
     */
    public void setStarQuestions(List<String> stars) {
        AppMethodBeat.i(21031);
        starQuestions.clear();
        starQuestions.addAll(stars);
        AppMethodBeat.o(21031);
    }


    // 获取position
    public int getPosition(String id) {
        // Reads the index cached by replaceAll in constant time. An unknown id gives 0, the same
        // as a question in the first row.
        AppMethodBeat.i(21034);
        if (questionIndexMap.containsKey(id)) {
            int position = questionIndexMap.get(id);
            AppMethodBeat.o(21034);
            return position;
        } else {
            int position = 0;
            AppMethodBeat.o(21034);
            return position;
        }
    }

    @Override
    protected String getWorkId() {
        return workId;
    }

}
