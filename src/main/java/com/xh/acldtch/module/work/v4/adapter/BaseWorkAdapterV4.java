/*
 * Displays a homework as a flat list of rows: title rows carry a String, and question rows carry
 * an ItemData drawn by a holder that each subclass supplies. replaceAll loads the rows, the amend
 * map and the starred ids together. onBindHolder then pushes the adapter-wide display settings
 * into every question holder: pen tool, write score, hidden answers and the book flags. Most
 * setting changes rebind all rows, but setPaintTools updates attached holders in place and rebinds
 * only the detached positions kept in positionSet. Lookups by question id scan the rows and
 * compare each question row's stem id.
 */
package com.xh.acldtch.module.work.v4.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewAdapter;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.work.holder.WorkTitleHolder;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.v4.adapter.holder.BaseWorkQuestionHolder;
import com.xh.acldtch.module.work.v4.bean.EmptyDataBean;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.acldtch.module.work.v4.listener.ItemListener;
import com.xh.acldtch.module.work.v4.listener.OnStarCheckedListener;
import com.xh.acldtch.module.work.v4.utils.WorkStarUtils;
import com.xh.acldtch.utils.BadQuestionUpdate;
import com.xh.acldtch.utils.TopicUtils;
import com.pribelio.component.base.utils.CommonUtils;
import com.pribelio.widget.question.api.IEmptyData;
import com.pribelio.widget.question.scene.bean.YzyResultEntity;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseWorkAdapterV4 extends BaseRecyclerViewAdapter implements OnStarCheckedListener {
    /**
     * Passed to every question holder, used as the key for WorkStarUtils, and returned by
     * getWorkId.
     */
    private String mWorkId;

    /**
     * Set only by replaceAll and handed to holders on each bind.
     */
    protected String mStudentWorkId;

    private final ItemListener mItemListener;

    /**
     * Captured the first time onCreateHolder receives a RecyclerView; until then it is null, and
     * setPaintTools falls back to a full refresh.
     */
    protected RecyclerView parent;

    /**
     * Source of every row; each entry's type ordinal is its view type, and its data is a String
     * for titles or an ItemData for questions.
     */
    private final List<ItemEntity> dataList = new ArrayList<>();

    /**
     * Stem question ids shown as starred; read on bind and kept in step by onStartCheckedChanged.
     */
    protected Set<String> mStarQuestionIds = new HashSet<>();

    private DrawType drawType = PaintsView.DEFAULT_DRAW_TYPE;

    private int actionType = 0;

    /**
     * Two values: the pen color, stored as a float, and then the stroke thickness.
     */
    private float[] colorAndThinckness;

    /**
     * The whole map is passed to each question holder rather than one entry per row.
     */
    protected final Map<String, UpdatedQuestionBean> mQuestionAmendMaps = new HashMap<>();

    private HandWritingView.IGeometryViewListener mGeometryViewListener = null;
    /**
     * Adapter positions of holders detached from the window but not yet recycled; these are no
     * longer children of parent, so setPaintTools rebinds them separately.
     */
    private final Set<Integer> positionSet = new HashSet<>();
    private int workMode = 1;
    private boolean isHandWrite;
    private boolean isWorkBookWork = false;
    private boolean isNormalBook = false;
    private boolean isHideAnswer;

    /**
     * Takes effect only for rows bound after the call, because no notification is sent here.
     */
    public void setNeedOptional(boolean needOptional) {
        this.needOptional = needOptional;
    }

    private boolean needOptional = false;

    /**
     * Like setNeedOptional, this is read only on later binds.
     */
    public void setWorkBookWork(boolean workBookWork) {
        isWorkBookWork = workBookWork;
    }

    public boolean isWorkBookWork(){
        return isWorkBookWork;
    }

    public boolean isNormalBook() {
        return isNormalBook;
    }

    public void setNormalBook(boolean normalBook) {
        isNormalBook = normalBook;
    }

    /**
     * Pen settings are read once here, so every holder gets the saved color and thickness on its
     * first bind.
     */
    public BaseWorkAdapterV4(String mWorkId, int workMode, ItemListener mItemListener) {
        this.mWorkId = mWorkId;
        this.workMode = workMode;
        this.mItemListener = mItemListener;

        initColorAndThinkness();
    }

    /**
     * Reads the saved teacher pen color and thickness from the "pen_params" preferences, falling
     * back to the color_ed2424 resource and the dp2_5 dimension; the int color is widened to
     * float. The field is replaced but nothing is rebound, so calling setPaintTools() afterwards
     * pushes it to holders.
     */
    public float[] initColorAndThinkness() {
        Context context = XhTchApplication.getXhApplication();
        colorAndThinckness = new float[]{
                SharedPreferManager.getInt(context, "pen_params", "teacher_color", ContextCompat.getColor(context, R.color.color_ed2424)),
                SharedPreferManager.getFloat(context, "pen_params", "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5))};
        return colorAndThinckness;
    }

    public void replaceAll(final String mStudentWorkId, List<ItemEntity> list, Map<String, UpdatedQuestionBean> amendMaps, Set<String> mStarMap) {
        super.clearBadQuestionMap();
        this.mStudentWorkId = mStudentWorkId;
        // Positions and per-question toggles belong to the previous list, so they are cleared
        // before any new rows are added.
        dataList.clear();
        positionSet.clear();
        questionIds.clear();
        // A null or empty input leaves the matching collection empty rather than failing.
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
        }
        mQuestionAmendMaps.clear();
        if (amendMaps != null && amendMaps.size() > 0) {
            mQuestionAmendMaps.putAll(amendMaps);
        }
        mStarQuestionIds.clear();
        if (mStarMap != null && mStarMap.size() > 0) {
            mStarQuestionIds.addAll(mStarMap);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(@NonNull BaseRecyclerViewHolder holder) {
        super.onViewRecycled(holder);
        // A recycled holder gets a full rebind when reused, so its position no longer needs
        // tracking.
        positionSet.remove(holder.getAdapterPosition());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseRecyclerViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Remembered so that a later tool change can rebind this row even though it is off screen.
        positionSet.add(holder.getAdapterPosition());
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseRecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Once attached again, the holder is a child of parent and receives the direct update in
        // setPaintTools.
        positionSet.remove(holder.getAdapterPosition());
    }

    /**
     * 是否显示书写计分
     *
     * @param isShow true：书写计分 false：不显示书写计分
     */
    public void showHandWrite(boolean isShow) {
        this.isHandWrite = isShow;
        // The range covers every row, so each bound question holder receives openWriteScore on
        // rebind.
        notifyItemRangeChanged(0, dataList.size());
    }

    /**
     * 获取数据列表
     *
     * @return
     */
    public List<ItemEntity> getDataList() {
        // Returns the live list itself, so changes made through it send no notifications.
        return dataList;
    }

    /**
     * Finds the first question row whose question info id matches and sets its show-lecture flag
     * from showAnswerIdList. For a child-question layout the check also covers the child ids: for
     * id "q1" with children "c1" and "c2", the set {q1, c1, c2} goes to
     * ParseUtils.isExistesLecture. Rows with no info or id are skipped.
     */
    public void onRefreshItemData(String questionId, List<String> showAnswerIdList) {

        int index = -1;
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            ItemEntity item = dataList.get(i);
            Object object = item.data;
            if (object instanceof ItemData) {
                ItemData itemData = (ItemData) object;
                ResourceBean content = itemData.getInfo();
                QuestionPoolContentInfo info = content.getmQuestionInfo();
                if (info == null || info.getQuestionId() == null) continue;
                if (info.getQuestionId().equals(questionId)) {
                    index = i;
                    // A local set that shadows the questionIds field.
                    Set<String> questionIds = new HashSet<>();
                    questionIds.add(questionId);
                    if (TopicUtils.isChildQuestionLayout(info.getQuestionLayoutType()) &&
                            !Utils.isListEmpty(content.getChildQuestionIds())) {
                        questionIds.addAll(content.getChildQuestionIds());
                    }
                    content.setShowLecture(ParseUtils.isExistesLecture(showAnswerIdList, questionIds));
                    break;
                }
            }
        }
        // Rebinds only the matched row; when no row matches, the whole list is refreshed.
        if (index != -1) {
            notifyItemChanged(index);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Locates the row for questionId and replaces the blank whose empty index equals
     * entity.getIndex() with a copy holding the new emend and revise states. Only the first
     * matching blank changes, and no notification is sent here, so the row shows it on its next
     * bind.
     */
    public void onRefreshResetReviseData(String questionId, YzyResultEntity entity) {
        ItemData itemData = null;
        outer:
        for (ItemEntity item : dataList) {
            Object object = item.data;
            if (object instanceof ItemData) {
                ItemData data = (ItemData) object;
                if (data.getInfo().getmQuestionInfo().getQuestionId().equals(questionId)) {
                    itemData = data;
                    break outer;
                }
            }
        }
        if (itemData == null) {
            return;
        }
        // A local list that shadows the dataList field.
        List<IEmptyData> dataList = itemData.getInitData().getEmptyData();

        if (dataList != null) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                IEmptyData currEmptyData = dataList.get(i);
                if (currEmptyData.getEmptyIndex() == entity.getIndex()) {
                    // The old blank is wrapped in an EmptyDataBean carrying the new states, and
                    // the wrapper takes its place at the same index.
                    EmptyDataBean data = new EmptyDataBean(currEmptyData);
                    data.setEmendState(entity.getEmendState());
                    data.setReviseState(entity.isTchRepeatRevise());
                    data.setLocalRestState(entity.isRepeatRevise());
                    dataList.set(i, data);
                    break;
                }
            }
        }
    }


    /**
     * 设置几何画板监听事件
     *
     * @param listener
     */
    public void setGeometryViewListener(HandWritingView.IGeometryViewListener listener) {
        this.mGeometryViewListener = listener;
    }

    @Override
    protected int getItemType(int position) {
        // onCreateHolder turns this ordinal back into a Type with values(), so both depend on the
        // same enum order.
        return dataList.get(position).type.ordinal();
    }

    @Override
    protected String getQuestionIdByPosition(int position) {
        // Returns the stem id only for question rows inside the range; title rows and out-of-range
        // positions give null.
        if (position > -1 && position < dataList.size()) {
            ItemEntity entity = dataList.get(position);
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION && entity.data instanceof ItemData) {
                ItemData data = (ItemData) entity.data;
                return data.getInfo().getStem().getQuestionId();
            }
        }
        return null;
    }

    @Override
    protected Integer getPositionByQuestionId(String currQuestionId) {
        // Returns the first question row whose stem id equals currQuestionId, or null when the
        // list is empty or nothing matches; TextUtils.equals also lets a null id match a null stem
        // id.
        int dataCount = dataList.size();
        if (dataCount <= 0) {
            return null;
        }
        for (int i = 0; i < dataCount; i++) {
            ItemEntity entity = dataList.get(i);
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION && entity.data instanceof ItemData) {
                ItemData data = (ItemData) entity.data;
                if (!TextUtils.equals(currQuestionId, data.getInfo().getStem().getQuestionId())) {
                    continue;
                }
                return i;
            }
        }
        return null;
    }

    @Override
    public void updateQuestionBean(QuestionBean question) {
        // After the base update, the question's new content is copied into the first matching
        // row's ResourceBean, and only that row is rebound.
        super.updateQuestionBean(question);

        if (question == null) {
            return;
        }
        int dataCount = dataList.size();
        if (dataCount <= 0) {
            return;
        }
        String targetQuestionId = question.getQuestionId();
        for (int i = 0; i < dataCount; i++) {
            ItemEntity entity = dataList.get(i);
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION && entity.data instanceof ItemData) {
                ItemData data = (ItemData) entity.data;
                if (!TextUtils.equals(targetQuestionId, data.getInfo().getStem().getQuestionId())) {
                    continue;
                }
                ResourceBean resourceBean = data.getInfo();
                BadQuestionUpdate.updateResourceBean(resourceBean, question);
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Reverses getItemType; any type other than title or question returns null.
        ItemEntity.Type type = ItemEntity.Type.values()[viewType];
        if (this.parent == null && parent instanceof RecyclerView) {
            this.parent = (RecyclerView) parent;
        }

        switch (type) {
            case TYPE_TOPIC_TITLE:
                return new WorkTitleHolder(parent);

            case TYPE_TOPIC_QUESTION:
                return createQuestionHolder(parent);
        }
        return null;
    }

    /**
     * Each subclass decides which question holder draws a question row.
     */
    protected abstract BaseWorkQuestionHolder createQuestionHolder(ViewGroup parent);

    /**
     * Holders are reused across rows, so every bind reapplies the listeners and all current
     * settings before setData.
     */
    @Override
    protected void onBindHolder(BaseRecyclerViewHolder holder, int position) {
        Object object = dataList.get(position).data;

        if (holder instanceof WorkTitleHolder && object instanceof String) {
            WorkTitleHolder titleHolder = (WorkTitleHolder) holder;
            titleHolder.setTitle((String) object);
        } else if (holder instanceof BaseWorkQuestionHolder && object instanceof ItemData) {
            ItemData data = (ItemData) object;
            BaseWorkQuestionHolder<?> detailHolder = (BaseWorkQuestionHolder<?>) holder;
            detailHolder.setOnStarCheckedListener(this);
            detailHolder.setBadQuestionCallback(this);
            detailHolder.setGeometryViewListener(mGeometryViewListener);
            detailHolder.setPaintTools(drawType, actionType, colorAndThinckness);
            detailHolder.openWriteScore(isHandWrite);
            detailHolder.setHideAnswer(isHideAnswer);
            detailHolder.setWorkBookWork(isWorkBookWork);
            detailHolder.setNormalBook(isNormalBook);
            // The star flag comes from mStarQuestionIds. The last boolean is true when the stem id
            // is absent from questionIds; the callback removes the id when it gets true and adds
            // it when it gets false, so the state survives rebinding.
            detailHolder.setData(mWorkId, workMode, mStudentWorkId, data, mItemListener, mQuestionAmendMaps,
                    mStarQuestionIds.contains(data.getInfo().getStem().getQuestionId()), needOptional, -1 == questionIds.indexOf(data.getInfo().getStem().getQuestionId()), t -> {
                        if (t) {
                            questionIds.remove(data.getInfo().getStem().getQuestionId());
                        } else {
                            questionIds.add(data.getInfo().getStem().getQuestionId());
                        }
                        return null;
                    });
            detailHolder.setStemHgAlphaChange();
        }
    }

    /**
     * Pushes the current tools again, for example after initColorAndThinkness has replaced the
     * color pair.
     */
    public void setPaintTools() {
        setPaintTools(drawType, actionType, colorAndThinckness);
    }

    /**
     * The color pair is accepted only with exactly two values: calling setPaintTools(type, 1) with
     * no extra arguments passes an empty array, so the previous pair is kept.
     */
    public void setPaintTools(DrawType drawType, int actionType, float... colorAndThicknesses) {
        this.drawType = drawType;
        this.actionType = actionType;
        if (colorAndThicknesses != null && 2 == colorAndThicknesses.length) {
            this.colorAndThinckness = colorAndThicknesses;
        }
        // Attached holders are updated in place without a rebind; before any holder exists, a full
        // refresh is used instead.
        if (parent == null) {
            notifyDataSetChanged();
        } else {
            int length = parent.getChildCount();
            for (int i = 0; i < length; i++) {
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(parent.getChildAt(i));
                if (holder instanceof BaseWorkQuestionHolder) {
                    final BaseWorkQuestionHolder detailHolder = (BaseWorkQuestionHolder) holder;
                    detailHolder.setPaintTools(drawType, actionType, this.colorAndThinckness);
                    detailHolder.notifyQtView();
                    detailHolder.setStemHgAlphaChange();
                }
            }
        }
        // Detached but cached rows missed the loop above, so each tracked position is rebound
        // through CommonUtils.switchThread.
        CommonUtils.INSTANCE.switchThread(true, () -> {
            for (Integer position : positionSet) {
                notifyItemChanged(position);
            }
            return null;
        });
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    protected String getWorkId() {
        return this.mWorkId;
    }

    /**
     * 根据题目id获取列表中试题的position
     * @param questionId
     * @return
     */
    public int getPosition(String questionId) {
        // Same search as getPositionByQuestionId, but it returns -1 for an empty id or no match
        // instead of null.
        if (TextUtils.isEmpty(questionId)) {
            return -1;
        }
        for (int i = 0; i < dataList.size(); i++) {
            ItemEntity entity = dataList.get(i);
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION && entity.data instanceof ItemData) {
                ItemData data = (ItemData) entity.data;
                if (!TextUtils.equals(questionId, data.getInfo().getStem().getQuestionId())) {
                    continue;
                }
                return i;
            }
        }
        return -1;
    }

    public List<String> getTopicIds() {
        // Returns null for an empty list; otherwise it returns the stem ids of the question rows
        // in list order, which may be an empty list if there are only titles.
        if (Utils.isListEmpty(dataList)) {
            return null;
        }
        List<String> questionIds = new ArrayList<>();

        for (ItemEntity entity : dataList) {
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION && entity.data instanceof ItemData) {
                ItemData data = (ItemData) entity.data;
                questionIds.add(data.getInfo().getStem().getQuestionId());
            }
        }

        return questionIds;
    }

    @Override
    public void onStartCheckedChanged(String resourceId, boolean isZanStu) {
        // Updates both the stored star record for this work and the in-memory set, so a later
        // rebind shows the same star state.
        if (isZanStu) {
            WorkStarUtils.add(mWorkId, resourceId);
            mStarQuestionIds.add(resourceId);
        } else {
            WorkStarUtils.remove(mWorkId, resourceId);
            mStarQuestionIds.remove(resourceId);
        }
    }

    public void hideTopicAnswer(boolean hideAnswer) {
        this.isHideAnswer = hideAnswer;
        // Rebinds every row so each question holder gets setHideAnswer with the new value.
        notifyItemRangeChanged(0, dataList.size());
    }

    /**
     * Stem ids toggled by holders through the bind callback; cleared by replaceAll. Being a List,
     * it can hold an id more than once.
     */
    private List<String> questionIds = new ArrayList<>();
}
