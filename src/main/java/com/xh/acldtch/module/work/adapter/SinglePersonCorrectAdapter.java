/*
 * Feeds a RecyclerView from a flat list where each item is either a section title carrying a
 * String or a topic question carrying a WorkTopicBean, and builds a title holder or a topic holder
 * from each item's type. replaceAll loads one student's work, resets the caches and rebuilds a
 * topicId-to-row map that getPosition uses for jumps. Listeners and pen settings are kept in
 * fields and handed to every topic holder on bind. setPaintTools pushes them straight to attached
 * holders and queues a refresh for detached rows. Questions read from on-screen holders are
 * gathered when a drag starts and in saveData, which stores them under the current student work
 * id.
 */
package com.xh.acldtch.module.work.adapter;

import static com.xh.acldtch.bean.ItemEntity.Type.TYPE_TOPIC_QUESTION;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewAdapter;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.base.OnStemImgClickListener;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemEntity.Type;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.StarQuestionBean;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.xh.acldtch.module.work.holder.WorkTitleHolder;
import com.xh.acldtch.module.work.holder.WorkTopicHolder;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.utils.BadQuestionUpdate;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SinglePersonCorrectAdapter extends BaseRecyclerViewAdapter {
    /**
     * Passed as the last argument of every setData call in onBindHolder.
     */
    private final static int SCENE_TYPE = 0;
    /**
     * Backs every position: getItemCount, getItemType, onBindHolder and the id lookups all index
     * into it, so it must only change together with a matching notify call.
     */
    private final List<ItemEntity> dataList = new CopyOnWriteArrayList<>();
    /**
     * QTQuestion objects taken from visible topic holders at each drag start and in saveData;
     * being a set, an equal question seen on several drags is kept once. replaceAll clears it, and
     * so does each saveData call.
     */
    private final Set<QTQuestion> questions = new HashSet<>();
    /**
     * Adapter positions of holders that left the window but were neither recycled nor reattached;
     * setPaintTools refreshes these rows so they pick up new pen settings when shown again.
     */
    private final Set<Integer> positionSet = new HashSet<>();
    private boolean isHandWrite;
    /**
     * Ids of starred questions for the work, filled by setWorkId; onBindHolder marks a row starred
     * when its topicId is in here.
     */
    private Set<String> starQuestionBeans = new HashSet<>();
    private String mWorkId;
    /**
     * Key under which saveData stores the gathered questions; it stays null until the first
     * replaceAll.
     */
    private String mStudentWorkId = null;
    private RecyclerView recyclerView;
    private DrawType drawType = PaintsView.DEFAULT_DRAW_TYPE;//画笔类型
    private int actionType = 0;//操作类型
    /**
     * Two entries: the pen color int widened to float, then the stroke thickness; setPaintTools
     * only replaces it with arrays of exactly two values.
     */
    private float[] colorAndThinckness;
    private WorkTopicHolder.OnItemClickListener mOnItemClickListener;
    private WorkTopicHolder.OnPlayVideoListener mOnPlayVideoListener;
    private WorkTopicHolder.OnRecordListener mOnRecordListener;
    private WorkTopicHolder.OnShowExplainListener mOnShowExplainListener;
    private WorkTopicHolder.OnShowListeningPlayerListener mOnShowListeningPlayerListener;
    private WorkTopicHolder.OnEnlargeClickListener mOnEnlargeClickListener;
    private WorkTopicHolder.OnMenuClickListener mOnMenuClickListener;
    private WorkTopicHolder.OnListeningPlayClickListener mOnListeningPlayClickListener;
    private OnStemImgClickListener mOnStemImgClickListener;
    private WorkTopicHolder.OnStartCheckedListener mOnStarChangeListener;
    private HandWritingView.IGeometryViewListener mGeometryViewListener = null;
    private WorkTopicHolder.OnBadQuestionAmendListener onBadQuestionAmendListener = null;
    /**
     * The map object is final and is given to every topic holder on bind; replaceAll clears and
     * refills this same object instead of swapping in a new one.
     */
    private final Map<String, UpdatedQuestionBean> mQuestionAmendMaps = new HashMap<>();

    /**
     * Rebuilt only at the end of replaceAll; if two question rows share a topicId, the later row's
     * index overwrites the earlier one.
     */
    private Map<String, Integer> questionIndexMap = new HashMap<>();//用于存储topicId和index的映射关系

    /**
     * recyclerView must not be null here, because initColorAndThinkness reads its context before
     * the null check below runs.
     */
    public SinglePersonCorrectAdapter(String mWorkId, RecyclerView recyclerView,
                               OnRecyclerViewScrollListener listener) {
        this.mWorkId = mWorkId;
        this.recyclerView = recyclerView;
        initColorAndThinkness();
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Only the start of a user drag counts; idle and settling states return at
                    // once.
                    if (recyclerView == null || newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                        return;
                    }
                    int count = recyclerView.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View view = recyclerView.getChildAt(i);
                        ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                        if (viewHolder instanceof WorkTopicHolder) {
                            WorkTopicHolder holder = (WorkTopicHolder) viewHolder;
                            // Adds whatever question the holder holds right now, without the null
                            // and id checks that saveData applies.
                            questions.add(holder.getQuestion());
                        }
                    }
                    if (listener != null) {
                        // Hands over the live dataList itself, not a snapshot.
                        listener.onRecyclerViewScroll(dataList);
                    }
                }
            });
        }
    }

    public void showHandWrite(boolean isHandWrite) {
        // Rebinding every row makes onBindHolder call openWriteScore with the new flag on each
        // topic holder.
        this.isHandWrite = isHandWrite;
        notifyItemRangeChanged(0, dataList.size());
    }

    public List<ItemEntity> getDataList() {
        return dataList;
    }

    public void initColorAndThinkness() {
        // Reads the saved pen color and thickness from the "pen_params" preferences. If none were
        // saved, it falls back to the color_ed2424 resource and the dp2_5 dimension.
        int color = SharedPreferManager.getInt(recyclerView.getContext(), "pen_params",
                "teacher_color", recyclerView.getContext().getResources().
                        getColor(R.color.color_ed2424));
        float thickness = SharedPreferManager.getFloat(recyclerView.getContext(), "pen_params",
                "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5));

        // The color int is stored as a float so it fits the same array as the thickness that
        // setPaintTools passes to the holders.
        colorAndThinckness = new float[]{color, thickness};
    }

    public void replaceAll(String studentWorkId, List<ItemEntity> data, Map<String, UpdatedQuestionBean> questionAmendMaps) {
        this.mStudentWorkId = studentWorkId;

        // The base class's bad-question state is reset before the new work is loaded, so marks
        // from the previous student do not carry over.
        super.clearBadQuestionMap();

        this.dataList.clear();
        questions.clear();
        positionSet.clear();
        questionIndexMap.clear();
        // A null or empty list leaves the adapter empty; getPosition then returns 0 and the id
        // lookups return null.
        if (data != null && data.size() > 0) {
            this.dataList.addAll(data);
        }

        mQuestionAmendMaps.clear();
        if (null != questionAmendMaps && questionAmendMaps.size() > 0) {
            mQuestionAmendMaps.putAll(questionAmendMaps);
        }

        // notifyDataSetChanged only schedules a rebind, so the index map built below is ready
        // before any row is bound in the next layout pass.
        notifyDataSetChanged();

        for(int i=0; i<dataList.size(); i++){
            if(dataList.get(i).type == TYPE_TOPIC_QUESTION){
                // Casts without an instanceof check, so every TYPE_TOPIC_QUESTION item must carry
                // a WorkTopicBean or this throws.
                WorkTopicBean workTopicBean = (WorkTopicBean) dataList.get(i).data;
                // Example: items [title, question A, title, question B] map A to 1 and B to 3.
                questionIndexMap.put(workTopicBean.getTopicId(), i);
            }
        }
    }

    /**
     * 刷新当前项题目
     *
     * @param questionId 题目ID
     */
    public void onRefreshItemData(String questionId, List<String> haveLectureId) {
        // Matches rows on the question id inside the resource bean's info model, not on
        // getTopicId. Rows without a resource bean, info model or question id are skipped, and
        // only the first match is changed.
        int position = -1;
        int dataSize = dataList.size();
        for (int i = 0; i < dataSize; i++) {
            ItemEntity itemEntity = dataList.get(i);
            Object object = itemEntity.data;
            if (object instanceof WorkTopicBean) {
                WorkTopicBean topicBean = (WorkTopicBean) object;
                ResourceBean resourceBean = topicBean.getResourceBean();

                if (resourceBean == null) {
                    continue;
                }

                QuestionPoolContentInfo infoModel = resourceBean.getmQuestionInfo();
                if (infoModel == null || infoModel.getQuestionId() == null) continue;
                String topicId = infoModel.getQuestionId();

                if (topicId.equals(questionId)) {
                    position = i;
                    Set<String> ids = new HashSet<>();
                    ids.add(questionId);
                    int questionLayoutType = infoModel.getQuestionLayoutType();
                    // For child-question layouts, a lecture on any child id also counts, so the
                    // parent row shows the lecture too.
                    if (TopicUtils.isChildQuestionLayout(questionLayoutType) &&
                            !Utils.isListEmpty(resourceBean.getChildQuestionIds())) {
                        ids.addAll(resourceBean.getChildQuestionIds());
                    }

                    // showLecture is set on the row's resource bean, and the single-row refresh
                    // below rebinds the row so the new flag is shown.
                    resourceBean.setShowLecture(ParseUtils.isExistesLecture(haveLectureId, ids));
                    break;
                }
            }
        }

        if (position != -1) {
            notifyItemChanged(position);
        } else {
            // When no row matches, every row is refreshed instead of none.
            notifyDataSetChanged();
        }
    }

    public void setGeometryViewListener(HandWritingView.IGeometryViewListener mGeometryViewListener) {
        this.mGeometryViewListener = mGeometryViewListener;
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

    public void setOnShowListeningPlayerListener(WorkTopicHolder.OnShowListeningPlayerListener onShowListeningPlayerListener) {
        this.mOnShowListeningPlayerListener = onShowListeningPlayerListener;
    }

    public void setOnEnlargeClickListener(WorkTopicHolder.OnEnlargeClickListener onEnlargeClickListener) {
        this.mOnEnlargeClickListener = onEnlargeClickListener;
    }

    public void setOnMenuClickListener(WorkTopicHolder.OnMenuClickListener onMenuClickListener) {
        this.mOnMenuClickListener = onMenuClickListener;
    }

    public void setOnListeningPlayClickListener(WorkTopicHolder.OnListeningPlayClickListener onListeningPlayClickListener) {
        this.mOnListeningPlayClickListener = onListeningPlayClickListener;
    }

    public void setOnStemImgClickListener(OnStemImgClickListener onStemImgClickListener) {
        mOnStemImgClickListener = onStemImgClickListener;
    }

    public void setOnChangeListener(WorkTopicHolder.OnStartCheckedListener onChangeListener) {
        this.mOnStarChangeListener = onChangeListener;
    }

    public void setOnBadQuestionAmendListener(WorkTopicHolder.OnBadQuestionAmendListener onBadQuestionAmendListener) {
        this.onBadQuestionAmendListener = onBadQuestionAmendListener;
    }

    @Override
    protected int getItemType(int position) {
        // The view type is the Type ordinal, and onCreateHolder turns it back with Type.values(),
        // so the two must use the same Type enum order.
        return dataList.get(position).type.ordinal();
    }

    @Override
    protected String getQuestionIdByPosition(int position) {
        // Out-of-range positions and title rows give null rather than an id.
        if (position > -1 && position < dataList.size()) {
            ItemEntity itemEntity = dataList.get(position);
            if (itemEntity.type == TYPE_TOPIC_QUESTION) {
                Object object = itemEntity.data;
                if (object instanceof WorkTopicBean) {
                    WorkTopicBean topicBean = (WorkTopicBean) object;
                    return topicBean.getTopicId();
                }
            }
        }
        return null;
    }

    @Override
    protected Integer getPositionByQuestionId(String questionId) {
        // Scans linearly and returns the first row whose topicId matches; it returns null, not -1,
        // when the list is empty or nothing matches.
        int count = dataList.size();
        if (count <= 0) {
            return null;
        }

        for (int i = 0; i < count; i++) {
            ItemEntity itemEntity = dataList.get(i);
            if (itemEntity.type == TYPE_TOPIC_QUESTION) {
                Object object = itemEntity.data;
                if (object instanceof WorkTopicBean) {
                    WorkTopicBean topicBean = (WorkTopicBean) object;
                    if (TextUtils.equals(questionId, topicBean.getTopicId())) {
                        return i;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void updateQuestionBean(QuestionBean questionBean) {
        // The base class gets the update first, even when questionBean is null.
        super.updateQuestionBean(questionBean);
        if (questionBean == null) {
            return;
        }

        int count = dataList.size();
        if (count <= 0) {
            return;
        }

        String updatedQuestionId = questionBean.getQuestionId();
        for (int i = 0; i < count; i++) {
            ItemEntity itemEntity = dataList.get(i);
            if (itemEntity.type == TYPE_TOPIC_QUESTION) {
                Object object = itemEntity.data;
                if (object instanceof WorkTopicBean) {
                    WorkTopicBean topicBean = (WorkTopicBean) object;
                    String topicId = topicBean.getTopicId();
                    if (TextUtils.equals(updatedQuestionId, topicId)) {
                        // The row's resource bean and QTQuestion are patched in place, and only
                        // that row is rebound; the scan stops at the first topicId match.
                        BadQuestionUpdate.updateResourceBean(topicBean.getResourceBean(), questionBean);
                        BadQuestionUpdate.updateQTQuestion(topicBean.getQuestion(), questionBean);
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        Type type = Type.values()[viewType];
        switch (type) {
            case TYPE_TOPIC_TITLE:
                return new WorkTitleHolder(parent);
            case TYPE_TOPIC_QUESTION:
                return new WorkTopicHolder(3, parent);
            default:
                return null;
        }
    }

    @Override
    protected void onBindHolder(BaseRecyclerViewHolder holder, int position) {
        ItemEntity itemEntity = dataList.get(position);
        Object object = itemEntity.data;
        // A holder whose data does not match its kind, such as a title holder with non-String
        // data, is left unbound.
        if (holder instanceof WorkTitleHolder && object instanceof String) {
            WorkTitleHolder titleHolder = (WorkTitleHolder) holder;
            titleHolder.setTitle((String) object);
        } else if (holder instanceof WorkTopicHolder && object instanceof WorkTopicBean) {
            WorkTopicHolder topicHolder = (WorkTopicHolder) holder;
            // 设置不良题反馈回调接口
            topicHolder.setBadQuestionCallback(this);
            // 设置几何图形监听
            topicHolder.setGeometryViewListener(mGeometryViewListener);
            // 设置条目点击监听
            topicHolder.setOnItemClickListener(mOnItemClickListener);
            // 设置播放视频监听
            topicHolder.setOnPlayVideoListener(mOnPlayVideoListener);
            // 设置录音监听
            topicHolder.setOnRecordListener(mOnRecordListener);
            // 设置显示解释监听
            topicHolder.setOnShowExplainListener(mOnShowExplainListener);
            // 设置听力播放器显示监听
            topicHolder.setOnShowListeningPlayerListener(mOnShowListeningPlayerListener);
            // 设置放大监听
            topicHolder.setOnEnlargeClickListener(mOnEnlargeClickListener);
            // 设置菜单点击监听
            topicHolder.setOnMenuClickListener(mOnMenuClickListener);
            topicHolder.setOnListeningPlayClickListener(mOnListeningPlayClickListener);
            // 题干图片点击事件
            topicHolder.setOnStemImgClickListener(mOnStemImgClickListener);
            // 设置不良题修改监听
            topicHolder.setOnBadQuestionAmendListener(onBadQuestionAmendListener);
            topicHolder.setQuestionAmendMaps(mQuestionAmendMaps);

            WorkTopicBean topicBean = (WorkTopicBean) object;
            // Star state comes from starQuestionBeans, so setWorkId has to run before binding for
            // stars to show on first display.
            topicHolder.setIsStar(starQuestionBeans.contains(topicBean.getTopicId()));

            topicHolder.setData(mWorkId, position, topicBean, SCENE_TYPE);
            // 设置画笔的数据
            topicHolder.setPaintTools(drawType, actionType, colorAndThinckness);
            topicHolder.setChangeListener(mOnStarChangeListener);//设置收藏监听
            //是否开启手写
            topicHolder.openWriteScore(isHandWrite);
            topicHolder.setStemHgAlphaChange();
        }
    }

    @Override
    public void onViewRecycled(BaseRecyclerViewHolder holder) {
        super.onViewRecycled(holder);
        // A recycled holder will be rebound anyway, so its row no longer needs the deferred
        // refresh.
        positionSet.remove(holder.getAdapterPosition());
    }

    @Override
    public void onViewDetachedFromWindow(BaseRecyclerViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Rows that go off screen are remembered so a later setPaintTools call can refresh them.
        positionSet.add(holder.getAdapterPosition());
    }

    @Override
    public void onViewAttachedToWindow(BaseRecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A reattached row is dropped from the set, since setPaintTools already updates attached
        // holders directly.
        positionSet.remove(holder.getAdapterPosition());
    }

    /**
     * 设置画笔的样式
     */
    public void setPaintTools() {
        // Reapplies the stored pen fields to attached holders and queues a refresh of detached
        // rows.
        setPaintTools(drawType, actionType, colorAndThinckness);
    }

    /**
     * A null array or one whose length is not two keeps the previous color and thickness; for
     * example, calling with no varargs passes an empty array, so only drawType and actionType
     * change.
     */
    public void setPaintTools(DrawType drawType, int actionType, float... colorAndThinckness) {
        this.drawType = drawType;
        this.actionType = actionType;
        if (colorAndThinckness != null && 2 == colorAndThinckness.length) {
            this.colorAndThinckness = colorAndThinckness;
        }
        //遍历全部子项，依次设置画笔工具样式
        if (recyclerView != null) {
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = recyclerView.getChildAt(i);
                ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                if (viewHolder instanceof WorkTopicHolder) {
                    WorkTopicHolder holder = (WorkTopicHolder) viewHolder;
                    // Attached holders are updated directly, without rebinding their data.
                    holder.setPaintTools(drawType, actionType, this.colorAndThinckness);
                    holder.setStemHgAlphaChange();
                }
            }
        }
        // Posted to the main handler so the refresh of detached rows runs later on the main
        // thread. It reads positionSet as it stands when the task runs.
        XhTchApplication.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Integer position : positionSet) {
                    notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * 保存数据
     */
    public void saveData() {
        // Adds questions from visible topic holders that have a question id to the questions
        // gathered on earlier drags. It saves all of them under mStudentWorkId and then empties
        // the set.
        if (recyclerView != null) {
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = recyclerView.getChildAt(i);
                ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                if (viewHolder instanceof WorkTopicHolder) {
                    WorkTopicHolder topicHolder = (WorkTopicHolder) viewHolder;
                    QTQuestion question = topicHolder.getQuestion();
                    if (question != null && question.getQTQuestionEntity() != null
                            && question.getQTQuestionEntity().getQuestionContent() != null &&
                            !TextUtils.isEmpty(question.getQTQuestionEntity().getQuestionContent().getQuestionId())) {
                        // Calls getQuestion again for the same holder and adds the result only if
                        // it is not null.
                        QTQuestion topicQuestion = topicHolder.getQuestion();
                        if (topicQuestion != null)
                            questions.add(topicQuestion);
                    }
                }
            }
        }

        DataUtils.saveSinglePersonCorrect(mStudentWorkId, questions);
        // Clearing the set here means each saveData call stores only what was gathered since the
        // previous save or replaceAll.
        questions.clear();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setWorkId(String workId) {
        // Only the star set changes here: mWorkId keeps its constructor value, and no rebind is
        // requested, so rows already bound keep their star state until they are bound again.
        starQuestionBeans.clear();
        List<StarQuestionBean> list = DBUtils.getStarQuestionsByWorkId(workId);
        // A null result from the database leaves the star set empty.
        if (list != null) {
            for (StarQuestionBean bean : list) {
                starQuestionBeans.add(bean.getQuestionId());
            }
        }
    }

    @Override
    protected String getWorkId() {
        // Returns the id given to the constructor, which setWorkId does not change.
        return mWorkId;
    }

    public int getPosition(String sectionItem) {
        // Looks the topicId up in the map that replaceAll builds; an unknown id, or a call before
        // any replaceAll, gives 0, the first row.
        if (questionIndexMap.containsKey(sectionItem)) {
            return questionIndexMap.get(sectionItem);
        } else {
            return 0;
        }
    }

    /**
     * Called at each drag start with the adapter's live item list, after the visible questions
     * have been gathered.
     */
    public interface OnRecyclerViewScrollListener {
        void onRecyclerViewScroll(List<ItemEntity> dataList);
    }
}
