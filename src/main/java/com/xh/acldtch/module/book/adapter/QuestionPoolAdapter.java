/*
 * Turns a flat list of question-pool entries into RecyclerView rows, shows them with per-section
 * numbers and score totals, and tracks which questions are selected for removal. setData rebuilds
 * the rows by adding dividers, fills numMap, scoreMap and selectedMap, loads the matching
 * QuestionPoolBean records through DBUtils, and then selects every question. Holders report
 * checkbox changes through onSelectChange, and the outer listener gets the select-all state and
 * the selected count. removeSelected deletes the chosen records through DBUtils, drops their rows
 * and child rows, and rebuilds the numbers and totals. Each method wraps its body in paired
 * AppMethodBeat.i/o calls with one id, so every early return also calls o.
 */
package com.xh.acldtch.module.book.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.NumberCovert;
import com.xh.acldtch.base.BaseRecyclerViewAdapter;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.book.adapter.holder.DividerBigHolder;
import com.xh.acldtch.module.book.adapter.holder.DividerPaddingHolder;
import com.xh.acldtch.module.book.adapter.holder.QuestionPoolHolder;
import com.xh.acldtch.module.book.adapter.holder.QuestionPoolTitleHolder;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.utils.TopicUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description 题库适配器
 */
public class QuestionPoolAdapter extends BaseRecyclerViewAdapter implements QuestionPoolHolder.OnSelectChangeListener {

    /**
     * Passed to DBUtils, to each QuestionPoolHolder and to getTotalCustomScore, so one flag picks
     * which stored pool and which score set is used throughout.
     */
    private final boolean isCopyWorkAction;
    /**
     * Maps a row position in itemEntities to its label; rows with no entry bind with an empty
     * string.
     */
    private final SparseArray<String> numMap;
    /**
     * Maps a section title's text to its "共…分" total, looked up with the title row's String data.
     */
    private final Map<String, String> scoreMap;
    /**
     * Question id to selected flag, in list order. Only rows that setNumMap numbers as whole
     * questions get a key, so child questions are never counted in selection or select-all.
     */
    private final Map<String, Boolean> selectedMap;
    /**
     * The rows actually shown: titles, questions, child questions and both divider kinds. Its
     * positions are the keys of numMap.
     */
    private final List<ItemEntity> itemEntities;
    /**
     * Handed unchanged to every bound QuestionPoolHolder.
     */
    private List<QuestionBean> allDoQuestionList;

    /**
     * Defaults to 1 and is forwarded to holders on each bind.
     */
    private int workType;

    /**
     * Pool records keyed by their tag and looked up in onBindHolder by question id.
     */
    private final Map<String, QuestionPoolBean> questionPoolBeanMap;
    /**
     * Ids of the top-level questions found in setData, used only to query their pool records.
     */
    private final List<String> poolIds;

    public QuestionPoolAdapter(boolean copyWorkAction) {
        AppMethodBeat.i(14734);
        isCopyWorkAction = copyWorkAction;
        numMap = new SparseArray<>();
        scoreMap = new HashMap<>();
        selectedMap = new LinkedHashMap<>();
        itemEntities = new ArrayList<>();

        allDoQuestionList = new ArrayList<>();
        workType = 1;
        questionPoolBeanMap = new HashMap<>();
        poolIds = new ArrayList<>();
        AppMethodBeat.o(14734);
    }

    public void setAllDoQuestionList(List<QuestionBean> allDoQuestionList) {
        this.allDoQuestionList = allDoQuestionList;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    /**
     * Rebuilds all state from scratch. The score totals are computed from the raw items, while
     * numbers and selection keys come from the built rows. Null or empty input still clears
     * everything, runs the DB query with no ids and notifies the listener with (true, 0).
     */
    public void setData(List<ItemEntity> items) {
        AppMethodBeat.i(14748);
        clearBadQuestionMap();
        numMap.clear();
        scoreMap.clear();
        selectedMap.clear();
        itemEntities.clear();
        poolIds.clear();
        questionPoolBeanMap.clear();
        // Each top-level question except the first raw item is preceded by a big divider, and a
        // question whose layout is not a child-question layout is followed by a small divider.
        // Child rows get a divider when their parent's layout is not a child-question layout.
        if (items != null && items.size() > 0) {
            setScoreMap(items);
            ItemEntity entity;
            for (int i = 0; i < items.size(); i++) {
                entity = items.get(i);
                if (entity.type == ItemEntity.Type.TYPE_QUESTION_POOL_TITLE) {
                    itemEntities.add(entity);
                } else if (entity.type == ItemEntity.Type.TYPE_QUESTION_POOL) {
                    QuestionBean questionBean = (QuestionBean) entity.data;
                    if (!questionBean.isChildQuestion()) {
                        if (i != 0) {
                            // a big divider replaces the trailing small divider between top-level questions
                            if (itemEntities.get(itemEntities.size() - 1).type == ItemEntity.Type.TYPE_DIVIDER) {
                                itemEntities.remove(itemEntities.size() - 1);
                            }
                            itemEntities.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER_BIG, null));
                        }
                        poolIds.add(questionBean.getQuestionId());
                        itemEntities.add(entity);
                        if (!TopicUtils.isChildQuestionLayout(questionBean.getLayoutType())) {
                            itemEntities.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                        }
                    } else {
                        // Child questions are wrapped in a new ItemEntity instead of reusing the
                        // incoming one.
                        itemEntities.add(new ItemEntity(ItemEntity.Type.TYPE_QUESTION_POOL, questionBean));
                        if (!TopicUtils.isChildQuestionLayout(questionBean.getParentLayoutType())) {
                            itemEntities.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                        }
                    }
                }
            }
            // Must run after the rows are built, because numMap is keyed by positions in
            // itemEntities, not in items.
            setNumMap(itemEntities);
        }
        List<QuestionPoolBean> temp = DBUtils.queryQuestionPool(poolIds, isCopyWorkAction);
        if (temp != null) {
            for (int i = 0; i < temp.size(); i++) {
                QuestionPoolBean bean = temp.get(i);
                questionPoolBeanMap.put(bean.getTag(), bean);
            }
        }
        // Every question starts out selected once data is loaded, which is why the listener below
        // gets true and the full count.
        for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
            entry.setValue(true);
        }
        notifyDataSetChanged();
        if (onItemSelectChangeListener != null) {
            onItemSelectChangeListener.onItemSelectChange(true, selectedMap.size());
        }
        AppMethodBeat.o(14748);
    }

    /**
     * Numbers section titles with Chinese numerals and whole questions with one running count that
     * does not restart at each title. Child rows get "第n小题", and n goes back to 1 at each
     * top-level question. Example: title, Q, parent P with two children, Q gives "一、", "1", "2",
     * "第1小题", "第2小题", "3". Rows that get a running number are also added to selectedMap as
     * unselected.
     */
    private void setNumMap(List<ItemEntity> items) {
        AppMethodBeat.i(14753);
        int size = items.size();
        ItemEntity entity;
        int tiNum = 0, shiNum = 0, xiNum = 1;
        for (int i = 0; i < size; i++) {
            entity = items.get(i);
            switch (entity.type) {
                case TYPE_QUESTION_POOL_TITLE:
                    numMap.put(i, NumberCovert.numberToChinese(++tiNum) + "、");
                    break;
                case TYPE_QUESTION_POOL:
                    if (entity.data instanceof QuestionBean) {
                        QuestionBean questionBean = (QuestionBean) entity.data;
                        if (!questionBean.isChildQuestion()) {
                            xiNum = 1;
                        }
                        List<QuestionBean> child = questionBean.getChild();
                        // A question with children is numbered and selectable even if it also has
                        // a parent id.
                        if (child != null && child.size() > 0) {
                            numMap.put(i, String.valueOf(++shiNum));
                            selectedMap.put(questionBean.getQuestionId(), false);
                        } else {
                            if (questionBean.haveParentId()) {
                                numMap.put(i, "第" + (xiNum) + "小题");
                                xiNum++;
                            } else {
                                numMap.put(i, String.valueOf(++shiNum));
                                selectedMap.put(questionBean.getQuestionId(), false);
                            }
                        }
                    }
                    break;
            }
        }
        AppMethodBeat.o(14753);
    }

    /**
     * Walks the list backwards so each title gets the sum of the questions below it, up to the
     * next title. The sum is reset once it is stored. Example: title T, parent P whose children
     * score 2 and 3, then a standalone 5: going backwards this adds 5, 3 and 2, skips P, and
     * stores ScoreUtil's text for 10 under T.
     */
    private void setScoreMap(List<ItemEntity> items) {
        AppMethodBeat.i(14759);
        int size = items.size();
        ItemEntity entity;
        long totalScore = 0;
        for (int i = size - 1; i >= 0; i--) {
            entity = items.get(i);
            switch (entity.type) {
                case TYPE_QUESTION_POOL_TITLE:
                    if (entity.data instanceof String) {
                        scoreMap.put(String.valueOf(entity.data),
                                "共" + ScoreUtil.getScoreText(totalScore) + "分");
                        totalScore = 0;
                    }
                    break;
                case TYPE_QUESTION_POOL:
                    if (entity.data instanceof QuestionBean) {
                        QuestionBean questionBean = (QuestionBean) entity.data;
                        // The condition reduces to "is a child question or has no children", so a
                        // parent's score is not added on top of its children's scores.
                        if (!(!questionBean.isChildQuestion() && (questionBean.isChildQuestion() || questionBean.getChildCount() != 0))) {
                            totalScore = totalScore + ((QuestionBean) entity.data).getTotalCustomScore(isCopyWorkAction);
                        }
                    }
                    break;
            }
        }
        AppMethodBeat.o(14759);
    }

    /**
     * The view type is the enum ordinal, which onCreateHolder turns back into a Type through
     * values().
     */
    @Override
    protected int getItemType(int position) {
        AppMethodBeat.i(14762);
        int pos = itemEntities.get(position).type.ordinal();
        AppMethodBeat.o(14762);
        return pos;
    }

    /**
     * Returns null for positions outside the list and for rows that are not question rows.
     */
    @Override
    protected String getQuestionIdByPosition(int position) {
        AppMethodBeat.i(14765);
        if (position > -1 && position < itemEntities.size()) {
            ItemEntity entity = itemEntities.get(position);
            if (entity.type == ItemEntity.Type.TYPE_QUESTION_POOL && entity.data instanceof QuestionBean) {
                String questionId = ((QuestionBean) entity.data).getQuestionId();
                AppMethodBeat.o(14765);
                return questionId;
            }
        }
        AppMethodBeat.o(14765);
        return null;
    }

    /**
     * Linear scan that returns the first question row whose id matches, or null when the list is
     * empty or has no match.
     */
    @Override
    protected Integer getPositionByQuestionId(String questionId) {
        AppMethodBeat.i(14768);
        int size = itemEntities.size();
        if (size <= 0) {
            AppMethodBeat.o(14768);
            return null;
        }
        ItemEntity entity;
        for (int i = 0; i < size; i++) {
            entity = itemEntities.get(i);
            if (entity.type == ItemEntity.Type.TYPE_QUESTION_POOL) {
                if (entity.data instanceof QuestionBean &&
                        TextUtils.equals(questionId, ((QuestionBean) entity.data).getQuestionId())) {
                    AppMethodBeat.o(14768);
                    return i;
                }
            }
        }
        AppMethodBeat.o(14768);
        return null;
    }

    @Override
    public void updateQuestionBean(QuestionBean questionBean) {
        AppMethodBeat.i(14775);
        super.updateQuestionBean(questionBean);
        if (questionBean == null) {
            AppMethodBeat.o(14775);
            return;
        }
        int size = itemEntities.size();
        if (size <= 0) {
            AppMethodBeat.o(14775);
            return;
        }
        String questionId = questionBean.getQuestionId();
        ItemEntity entity;
        for (int i = 0; i < size; i++) {
            entity = itemEntities.get(i);
            if (entity.type == ItemEntity.Type.TYPE_QUESTION_POOL) {
                if (entity.data instanceof QuestionBean &&
                        TextUtils.equals(questionId, ((QuestionBean) entity.data).getQuestionId())) {
                    entity.data = questionBean;
                    notifyItemChanged(i);
                    AppMethodBeat.o(14775);
                    return;
                }
            }
        }
        AppMethodBeat.o(14775);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(14777);
        ItemEntity.Type type = ItemEntity.Type.values()[viewType];
        switch (type) {
            case TYPE_QUESTION_POOL_TITLE:
                QuestionPoolTitleHolder poolTitleHolder = new QuestionPoolTitleHolder(parent);
                AppMethodBeat.o(14777);
                return poolTitleHolder;
            case TYPE_QUESTION_POOL:
                QuestionPoolHolder poolHolder = new QuestionPoolHolder(parent, isCopyWorkAction);
                AppMethodBeat.o(14777);
                return poolHolder;
            case TYPE_DIVIDER:
                AppMethodBeat.o(14777);
                return new DividerPaddingHolder(parent);
            case TYPE_DIVIDER_BIG:
                AppMethodBeat.o(14777);
                return new DividerBigHolder(parent);
        }
        AppMethodBeat.o(14777);
        return null;
    }

    @Override
    protected void onBindHolder(BaseRecyclerViewHolder holder, int position) {
        AppMethodBeat.i(14788);
        Object itemData = itemEntities.get(position).data;
        if (holder instanceof QuestionPoolHolder && itemData instanceof QuestionBean) {
            QuestionBean questionBean = (QuestionBean) itemData;
            ((QuestionPoolHolder) holder).setBadQuestionCallback(this);
            ((QuestionPoolHolder) holder).setOnSelectChangeListener(this);
            ((QuestionPoolHolder) holder).setWorkType(workType);
            ((QuestionPoolHolder) holder).setAllDoQuestionBeans(allDoQuestionList);
            ((QuestionPoolHolder) holder).setData(numMap.get(position, ""), questionBean, questionPoolBeanMap.get(questionBean.getQuestionId()));
            ((QuestionPoolHolder) holder).setQuestionSelected(selectedMap.containsKey(questionBean.getQuestionId()) && selectedMap.get(questionBean.getQuestionId()));
        } else if (holder instanceof QuestionPoolTitleHolder && itemData instanceof String) {
            ((QuestionPoolTitleHolder) holder).setData(numMap.get(position, ""), (String) itemData,
                    scoreMap.get(itemData));
        }
        AppMethodBeat.o(14788);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(14792);
        int count = itemEntities.size();
        AppMethodBeat.o(14792);
        return count;
    }

    @Override
    public void onSelectChange(String questionId, boolean isSelected) {
        AppMethodBeat.i(14798);
        selectedMap.put(questionId, isSelected);
        if (onItemSelectChangeListener != null) {
            onItemSelectChangeListener.onItemSelectChange(isSelected && isSelectAll(), getSelectQuestionIds().size());
        }
        AppMethodBeat.o(14798);
    }

    /**
     * An empty map counts as not all selected, which keeps removeSelected from wiping the whole
     * pool when nothing is selectable.
     */
    public boolean isSelectAll() {
        AppMethodBeat.i(14801);
        if (selectedMap.size() <= 0) {
            AppMethodBeat.o(14801);
            return false;
        }
        for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
            if (!entry.getValue()) {
                AppMethodBeat.o(14801);
                return false;
            }
        }
        AppMethodBeat.o(14801);
        return true;
    }

    /**
     * A LinkedHashSet keeps selectedMap's order, so ids come back in list order.
     */
    public Set<String> getSelectQuestionIds() {
        AppMethodBeat.i(14806);
        Set<String> questionIds = new LinkedHashSet<>();
        for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
            if (entry.getValue()) {
                questionIds.add(entry.getKey());
            }
        }
        AppMethodBeat.o(14806);
        return questionIds;
    }

    /**
     * When everything is selected, the whole pool is deleted in one DBUtils call and all rows are
     * dropped. Otherwise only the selected records are queried and deleted. Titles and dividers
     * stay in the list, and afterwards every remaining question is unselected because setNumMap
     * adds them back as false.
     */
    public void removeSelected() {
        List<QuestionPoolBean> poolBeans;
        AppMethodBeat.i(14812);
        if (isSelectAll()) {
            DBUtils.deleteAllQuestionPool(isCopyWorkAction);
            numMap.clear();
            scoreMap.clear();
            selectedMap.clear();
            itemEntities.clear();
        } else {
            Set<String> selectApartIds = getSelectQuestionIds();
            if (selectApartIds.size() <= 0) {
                AppMethodBeat.o(14812);
                return;
            }
            poolBeans = DBUtils.queryQuestionPool(selectApartIds, isCopyWorkAction);
            DBUtils.deleteQuestionPool(poolBeans, isCopyWorkAction);
            numMap.clear();
            scoreMap.clear();
            selectedMap.clear();
            ItemEntity entity;
            QuestionBean questionBean;
            String questionId;
            // Iterating backwards keeps removals from shifting rows not yet visited. Children sit
            // after their parent, so they are checked while the parent's id is still in the set,
            // before the parent's own removal takes it out.
            for (int i = itemEntities.size() - 1; i >= 0; i--) {
                entity = itemEntities.get(i);
                if (entity.type == ItemEntity.Type.TYPE_QUESTION_POOL) {
                    if (entity.data instanceof QuestionBean) {
                        questionBean = (QuestionBean) entity.data;
                        if (selectApartIds.contains(questionBean.getParentId())) {
                            itemEntities.remove(i);
                        } else {
                            questionId = questionBean.getQuestionId();
                            if (selectApartIds.contains(questionId)) {
                                itemEntities.remove(i);
                                selectApartIds.remove(questionId);
                            }
                        }
                    }
                }
            }
            // Rebuilt from the shortened rows so numbers run on without gaps and section totals
            // drop the removed scores.
            setNumMap(itemEntities);
            setScoreMap(itemEntities);
        }
        notifyDataSetChanged();
        if (onItemSelectChangeListener != null) {
            onItemSelectChangeListener.onItemSelectChange(false, 0);
        }
        AppMethodBeat.o(14812);
    }

    /**
     * Marks every selectable question and reports the full count, matching the state right after
     * setData.
     */
    public void selectAll() {
        AppMethodBeat.i(14814);
        for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
            entry.setValue(true);
        }
        notifyDataSetChanged();
        if (onItemSelectChangeListener != null) {
            onItemSelectChangeListener.onItemSelectChange(true, selectedMap.size());
        }
        AppMethodBeat.o(14814);
    }

    /**
     * Clears every flag and reports (false, 0) without rebuilding the rows.
     */
    public void unSelectAll() {
        AppMethodBeat.i(14817);
        for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
            entry.setValue(false);
        }
        notifyDataSetChanged();
        if (onItemSelectChangeListener != null) {
            onItemSelectChangeListener.onItemSelectChange(false, 0);
        }
        AppMethodBeat.o(14817);
    }

    private OnItemSelectChangeListener onItemSelectChangeListener;

    public void setOnItemSelectChangeListener(OnItemSelectChangeListener listener) {
        onItemSelectChangeListener = listener;
    }

    /**
     * Receives whether all selectable questions are selected and how many are selected.
     */
    public interface OnItemSelectChangeListener {
        void onItemSelectChange(boolean isSelectAll, int size);
    }

    @Override
    protected void reportError(String questionId) {
        AppMethodBeat.i(14822);
        selectedMap.remove(questionId);
        AppMethodBeat.o(14822);
    }
}
