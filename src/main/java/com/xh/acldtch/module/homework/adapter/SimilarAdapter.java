/*
 * Drives a RecyclerView of section titles, questions and their sub-questions, and lets the user
 * add questions to or remove them from a question pool stored through DBUtils. setData copies the
 * input into allData, similar() filters it into sourceData, and onRefreshData flattens sourceData
 * into been, the row list that is actually bound, adding divider rows and one row per child
 * question. setNum then derives display numbers (numMap) and pool membership flags (selectedMap)
 * from allData and the stored pool entries. Holders report checkbox toggles to onSelectChange,
 * which writes or deletes pool records, updates selectedMap for the question and its parent or
 * children, and reports the all-selected state and pool count to OnRefreshListener.
 */
package com.xh.acldtch.module.homework.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.liftview.bean.BaseLiftBean;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.base.ISelectQuestionListener;
import com.xh.acldtch.base.OnStemImgClickListener;
import com.xh.acldtch.base.SubjectEnum;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.helper.QuestionPollHelper;
import com.xh.acldtch.lecture.LectureNewUtils;
import com.xh.acldtch.module.book.adapter.holder.DividerBigHolder;
import com.xh.acldtch.module.book.adapter.holder.DividerHolder;
import com.xh.acldtch.module.book.adapter.holder.QuestionSimilarTitleHolder;
import com.xh.acldtch.module.book.adapter.holder.SimilarHolder;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.support.HomeworkSupport;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.utils.TopicHelper;
import com.xh.acldtch.module.exercise.bean.QuestionIndex;
import com.xh.acldtch.module.wrongtikunew.adapter.QuestionHolder;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.pribelio.widget.question.bean.JoinSourceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Installs itself on every bound SimilarHolder as both the select-change listener and the
 * review-old-question listener, so pool writes and review forwarding go through this class.
 */
public class SimilarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SimilarHolder.OnSelectChangeListener, QuestionHolder.OnReviewOldQuestionListener {
    /**
     * True only while setData runs; setNum writes numMap, parentMap and selectedMap only when it
     * is set, so any other call would refresh pool ids and counts without renumbering.
     */
    private boolean reload;
    /**
     * Target view of the fly-to-pool animation that onSelectChange plays after a question is
     * added.
     */
    private View mToView;
    private SubjectEnum mSubjectEnum;
    private ISelectQuestionListener mOnQuestionSelectListener;
    private OnShowQuestionCallback onShowQuestionCallback;
    private SimilarHolder.OnExchangeQuestionListener onExchangeQuestionListener;
    private SimilarHolder.IOnItemClickListener mOnItemClickListener;
    private SimilarHolder.IOnPlayVideoListener mOnPlayVideoListener;
    private SimilarHolder.IOnRecordListener mOnRecordListener;
    private SimilarHolder.IOnShowExplainListener mOnShowExplainListener;
    private SimilarHolder.IOnShowListeningPlayerListener mOnShowListeningPlayerListener;
    private SimilarHolder.IOnMenuClickListener mOnMenuClickListener;
    private OnStemImgClickListener mOnStemImgClickListener;
    /**
     * Forwarded unchanged to every SimilarHolder.setData call.
     */
    private boolean canExchange;
    /**
     * headName and joinSourceBean are passed through to QuestionPollHelper whenever a new pool
     * entry is created.
     */
    private String headName;
    private JoinSourceBean joinSourceBean;
    private SparseArray<String> numMaps = new SparseArray<>();

    /**
     * Filtered subset of allData: every row when showAll is true, otherwise titles plus only the
     * question rows whose bean reports isSimilar(); onRefreshData builds been from it.
     */
    private List<ItemEntity> sourceData = new ArrayList<>();
    /**
     * Unfiltered copy of the last setData input; setNum and getWrongQuestions read this list, so
     * numbering does not change when the filter changes.
     */
    private List<ItemEntity> allData = new ArrayList<>();
    /**
     * Rows actually displayed, including divider rows and generated child-question rows; every
     * adapter position and every getQuestionBean lookup refers to this list.
     */
    private List<ItemEntity> been = new ArrayList<>();
    private boolean isShowAnswer = true;
    private boolean isShowKnowledgeTag = false;
    private boolean isShowSource = false;
    private boolean isShowSimilar = true;
    /**
     * Ids the user unchecked through the holder's check callback; a row is shown checked when its
     * id is absent, and setData empties the list so every row starts checked.
     */
    private List<String> questionIds = new ArrayList<>();
    /**
     * Last filter passed to similar(); setData reapplies it so a reload keeps the current filter.
     */
    private boolean showAll = true;

    private OnRefreshListener onRefreshListener;

    public SimilarAdapter(
            OnRefreshListener onRefreshListener,
            SimilarHolder.OnExchangeQuestionListener onExchangeQuestionListener,
            boolean canExchange, SubjectEnum subjectEnum, String headName, JoinSourceBean joinSourceBean) {
        this.reload = false;
        this.onRefreshListener = onRefreshListener;
        this.onExchangeQuestionListener = onExchangeQuestionListener;
        this.canExchange = canExchange;
        this.setSubject(subjectEnum);
        this.headName = headName;
        this.joinSourceBean = joinSourceBean;
    }

    public void setToView(View mToView) {
        this.mToView = mToView;
    }

    /**
     * Resets the numbering, selection and unchecked-id state, rebuilds the rows using the last
     * filter passed to similar(), then numbers the new data.
     */
    public void setData(List<ItemEntity> data) {
        questionIds.clear();
        allData.clear();
        parentMap.clear();
        selectedMap.clear();
        // reload must be set before setNum and cleared after it, because setNum only rebuilds
        // numbering and selection when the flag is true.
        reload = true;
        numMap.clear();
        if (!Utils.isListEmpty(data)) {
            allData.addAll(data);
            sourceData.addAll(allData);
        }
        // similar() rebuilds been first, so the bean lookups made inside setNum see the new rows.
        similar(showAll);
        setNum();
        reload = false;
    }

    /**
     * 过滤相似题
     *
     * @param isAll
     */
    public void similar(boolean isAll) {
        showAll = isAll;
        sourceData.clear();
        // A true filter copies every row; a false one keeps titles and similar question rows and
        // drops all other row types, including question rows whose data is not a QuestionBean.
        if (isAll) {
            sourceData.addAll(allData);
        } else {
            int size = allData.size();
            for (int i = 0; i < size; i++) {
                ItemEntity entity = allData.get(i);
                if (entity.type == ItemEntity.Type.TYPE_TOPIC_TITLE) {
                    sourceData.add(entity);
                } else if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION
                        && entity.data instanceof QuestionBean) {
                    QuestionBean bean = (QuestionBean) entity.data;
                    if (bean.isSimilar()) {
                        sourceData.add(entity);
                    }
                }
            }
        }
        // Rebuilds been from the new sourceData and redraws the whole list.
        onRefreshData();
    }

    /**
     * Linear search of the displayed rows for a title whose content equals the argument; returns 0
     * on no match, the same value as a match on the first row, and a null title throws.
     */
    public int getPosition(String title) {
        int size = been.size();
        for (int i = 0; i < size; i++) {
            ItemEntity entity = been.get(i);
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_TITLE) {
                if (title.equals(((QuestionBean) entity.data).getContent())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 刷新出错题不是相似题
     *
     * @param questionId
     */
    public void notifyPosition(String questionId) {
        // Scans the displayed rows, including child rows, and marks every bean with this id as not
        // similar, redrawing only those rows; the filter is not reapplied, so the row stays
        // visible until similar() runs again.
        int size = been.size();
        for (int i = 0; i < size; i++) {
            ItemEntity entity = been.get(i);
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                if (questionId.equals(((QuestionBean) entity.data).getQuestionId())) {
                    ((QuestionBean) entity.data).setSimilar(false);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Builds one QuestionIndex per title in sourceData, numbered from 1 in list order; for
     * example, three titles give indices 1, 2, 3 labelled "1", "2", "3". Question rows are
     * skipped.
     */
    public List<BaseLiftBean> getSelectQuestions() {
        List<BaseLiftBean> news = new ArrayList<>();
        int index = 0;
        int size = sourceData.size();
        for (int i = 0; i < size; i++) {
            ItemEntity entity = sourceData.get(i);
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_TITLE) {
                QuestionBean bean = (QuestionBean) entity.data;
                index++;
                news.add(new QuestionIndex(bean.getContent(), index, index + "", 0d));
            }
        }
        return news;
    }

    /**
     * Takes every allData row whose index modulo 4 equals 1, that is indices 1, 5, 9 and so on;
     * with eight rows it returns the beans at 1 and 5. The cast expects each of these rows to hold
     * a QuestionBean.
     */
    public List<QuestionBean> getWrongQuestions() {
        List<QuestionBean> beans = new ArrayList<>();
        int size = allData.size();
        for (int i = 0; i < size; i++) {
            if (i % 4 == 1) {
                QuestionBean bean = (QuestionBean) allData.get(i).data;
                beans.add(bean);
            }
        }
        return beans;
    }

    public void setmOnQuestionSelectListener(ISelectQuestionListener mOnQuestionSelectListener) {
        this.mOnQuestionSelectListener = mOnQuestionSelectListener;
    }

    public void setSubject(SubjectEnum subjectEnum) {
        this.mSubjectEnum = subjectEnum;
    }

    /**
     * These display flags are read only in onBindViewHolder, and the setters do not notify, so a
     * change shows up on the next bind.
     */
    public void setShowAnswer(boolean isShowAnswer) {
        this.isShowAnswer = isShowAnswer;
    }

    public void setShowKnowledgeTag(boolean isShowKnowledgeTag) {
        this.isShowKnowledgeTag = isShowKnowledgeTag;
    }

    public void setShowSource(boolean isShowSource) {
        this.isShowSource = isShowSource;
    }

    public void setShowSimilar(boolean showSimilar) {
        this.isShowSimilar = showSimilar;
    }

    public void setOnItemClickListener(SimilarHolder.IOnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnPlayVideoListener(SimilarHolder.IOnPlayVideoListener onPlayVideoListener) {
        this.mOnPlayVideoListener = onPlayVideoListener;
    }

    public void setOnRecordListener(SimilarHolder.IOnRecordListener onRecordListener) {
        this.mOnRecordListener = onRecordListener;
    }

    private SimilarHolder.IOnSimilarExchangeListener onSimilarExchangeListener;

    public void setOnSimilarExchangeListener(SimilarHolder.IOnSimilarExchangeListener onSimilarExchangeListener) {
        this.onSimilarExchangeListener = onSimilarExchangeListener;
    }

    public void setOnShowQuestionCallback(OnShowQuestionCallback callback) {
        this.onShowQuestionCallback = callback;
    }

    public void setOnShowExplainListener(SimilarHolder.IOnShowExplainListener onShowExplainListener) {
        this.mOnShowExplainListener = onShowExplainListener;
    }

    public void setOnShowListeningPlayerListener(SimilarHolder.IOnShowListeningPlayerListener onShowListeningPlayerListener) {
        this.mOnShowListeningPlayerListener = onShowListeningPlayerListener;
    }

    public void setOnMenuClickListener(SimilarHolder.IOnMenuClickListener onMenuClickListener) {
        this.mOnMenuClickListener = onMenuClickListener;
    }

    public void setOnStemImgClickListener(OnStemImgClickListener onStemImgClickListener) {
        this.mOnStemImgClickListener = onStemImgClickListener;
    }

    /**
     * Maps question ids to false for numbered top-level questions and for sub-questions under a
     * non-child-layout parent; it is filled only during a reload and cleared by setData.
     */
    private Map<String, Boolean> parentMap = new LinkedHashMap<>();
    /**
     * Question id to whether it counts as being in the pool; insertion order is kept, and
     * isSelectAll requires every entry to be true.
     */
    private Map<String, Boolean> selectedMap = new LinkedHashMap<>();
    /**
     * Question id to its display number text; onBindViewHolder falls back to it when the bean
     * carries no number of its own.
     */
    private Map<String, String> numMap = new HashMap<>();

    /**
     * num counts top-level questions and restarts at each title row; numChildIndex counts
     * sub-questions within one parent. For a title followed by question A with no children and
     * question B with two children, both without child layouts, A gets "1", B gets "2", and B's
     * children get the sub-question label with 1 and 2.
     */
    private void setNum() {
        // Collects the id of each top-level question row in allData; child beans are not added
        // here.
        Set<String> ids = new HashSet<>();
        int num = 0;
        int numChildIndex = 0;
        for (int i = 0; i < allData.size(); i++) {
            ItemEntity entity = allData.get(i);
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION
                    && entity.data instanceof QuestionBean) {
                QuestionBean bean = (QuestionBean) entity.data;
                String id = bean.getQuestionId();
                ids.add(id);
                if (reload) {
                    selectedMap.put(id, false);
                    // Child-layout questions are numbered here, and their son ids from the id
                    // string are registered as unselected even though they have no rows in
                    // allData.
                    if (TopicUtils.isChildQuestionLayout(bean.getLayoutType())) {
                        numMap.put(bean.getQuestionId(), String.valueOf(++num));
                        parentMap.put(bean.getQuestionId(), false);
                        List<String> children = CommonUtil.string2ListWithEmptyCheck(bean.getSonQuestionIds());
                        if (children.size() > 0) {
                            for (String q : children) {
                                selectedMap.put(q, false);
                            }
                        }
                    }
                }
                // A parent with children gets its number here only if it was not already numbered
                // at the child-layout branch above, so each parent is numbered once.
                List<QuestionBean> child = bean.getChild();
                if (!Utils.isListEmpty(child)) {
                    if (reload) {
                        if (!TopicUtils.isChildQuestionLayout(bean.getLayoutType())) {
                            numMap.put(id, String.valueOf(++num));
                        }
                        numChildIndex = 0;
                    }
                    for (int j = 0; j < child.size(); j++) {
                        QuestionBean cb = child.get(j);
                        // The parent's getParentLayoutType decides the child label: outside a
                        // child layout, the counter is wrapped in the sub-question label text;
                        // inside one, it is the bare counter.
                        if (!TopicUtils.isChildQuestionLayout(bean.getParentLayoutType())) {
                            if (reload) {
                                parentMap.put(cb.getQuestionId(), false);
                                numChildIndex++;
                                numMap.put(cb.getQuestionId(), "第" + numChildIndex + "小题");
                            }
                        } else {
                            if (reload) {
                                numMap.put(cb.getQuestionId(), String.valueOf(++numChildIndex));
                            }
                        }
                        if (reload) {
                            selectedMap.put(cb.getQuestionId(), false);
                        }
                    }
                } else {
                    // A childless question is numbered only when it has no parent id and is not a
                    // child layout, so stand-alone sub-question rows take no top-level number.
                    if (!bean.haveParentId()) {
                        if (!TopicUtils.isChildQuestionLayout(bean.getLayoutType())) {
                            if (reload) {
                                parentMap.put(bean.getQuestionId(), false);
                                numMap.put(id, String.valueOf(++num));
                            }
                        }
                    }
                }
            } else if (entity.type == ItemEntity.Type.TYPE_TOPIC_TITLE) {
                // Resets both counters so that numbering restarts at 1 in every section.
                numChildIndex = 0;
                num = 0;
            }
        }
        List<QuestionPoolBean> questionPoolBeans = DBUtils.queryQuestionPool(ids);
        // Replaces the contents of ids with the tags and child ids of the stored pool entries, so
        // from here on ids means pooled ids, not displayed ids.
        onRefreshQuestionPoolBeans(questionPoolBeans, ids);
        // Selection flags are recomputed only when the pool is non-empty. Putting existing keys
        // during iteration replaces values without a structural change, so the iteration stays
        // valid.
        if (questionPoolBeans != null && questionPoolBeans.size() > 0) {
            for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
                selectedMap.put(entry.getKey(), checkSelectMap(entry.getKey(), ids));
            }
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshQuestionPoolCount(isSelectAll(), DBUtils.queryParentQuestionPoolCount());
            // ids now holds the pooled id set, so the count reported is the number of pooled ids.
            onRefreshListener.onRefreshQuestionCount(ids.size());
        }
    }

    /**
     * Every title is followed by a divider. A question without a child layout is followed by a
     * divider unless it is the last sourceData entry. Children become new question rows right
     * after their parent. For sourceData [title, Q with children c1 and c2, title2], with no child
     * layouts, the result is title, divider, Q, divider, c1, divider, c2, divider, title2,
     * divider.
     */
    private void onRefreshData() {
        been.clear();
        List<ItemEntity> entities = new ArrayList<>();
        for (int i = 0; i < sourceData.size(); i++) {
            ItemEntity entity = sourceData.get(i);
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_TITLE) {
                entities.add(entity);
                entities.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
            } else if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION
                    && entity.data instanceof QuestionBean) {
                QuestionBean bean = (QuestionBean) entity.data;
                entities.add(entity);
                if (!TopicUtils.isChildQuestionLayout(bean.getLayoutType())) {
                    if (i != sourceData.size() - 1) {
                        if (Utils.isListEmpty(bean.getChild())) {
                            entities.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                        } else {
                            entities.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                        }
                    }
                }
                List<QuestionBean> child = bean.getChild();
                if (!Utils.isListEmpty(child)) {
                    for (int j = 0; j < child.size(); j++) {
                        QuestionBean ab = child.get(j);
                        entities.add(new ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION, ab));
                        // A divider goes after each child unless the parent's parent layout is a
                        // child layout.
                        if (!TopicUtils.isChildQuestionLayout(bean.getParentLayoutType())) {
                            entities.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                        }
                        // After the last child, any trailing divider is replaced by exactly one,
                        // so a parent block never ends with two dividers; nothing is added when
                        // the parent is the last entry.
                        if (j == child.size() - 1) {
                            if (i != sourceData.size() - 1) {
                                int pos = entities.size() - 1;
                                if (entities.get(pos).type == ItemEntity.Type.TYPE_DIVIDER) {
                                    entities.remove(pos);
                                }
                                entities.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                            }
                        }
                    }
                }
            }
        }
        been.addAll(entities);
        notifyDataSetChanged();
    }

    /**
     * The key is looked up only among the displayed rows, so a key with no displayed row evaluates
     * to false. A top-level question that has son ids counts as selected only when all of them are
     * in the set; otherwise, and for sub-questions, its own id must be in the set.
     */
    private boolean checkSelectMap(final String key, Set<String> set) {
        QuestionBean bean = getQuestionBean(key);
        if (bean != null) {
            if (!bean.isChildQuestion()) {
                List<String> children = bean.getSonQuestionIdList();
                if (!Utils.isListEmpty(children)) {
                    return set.containsAll(children);
                } else {
                    return set.contains(key);
                }
            } else {
                return set.contains(key);
            }
        }
        return false;
    }

    /**
     * Mutates the caller's set in place: it is cleared, then refilled with each entry's tag and
     * its child id list; a null list leaves it empty.
     */
    private void onRefreshQuestionPoolBeans(List<QuestionPoolBean> beans, Set<String> ids) {
        ids.clear();
        if (beans != null) {
            for (QuestionPoolBean q : beans) {
                ids.add(q.getTag());
                List<String> children = q.getChildList();
                if (!Utils.isListEmpty(children)) {
                    ids.addAll(children);
                }
            }
        }
    }

    /**
     * Linear search of the displayed rows that returns the first question with this id, or null
     * when no displayed row has it.
     */
    private QuestionBean getQuestionBean(String id) {
        for (int i = 0; i < been.size(); i++) {
            ItemEntity entity = been.get(i);
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                QuestionBean bean = (QuestionBean) entity.data;
                if (bean != null && TextUtils.equals(bean.getQuestionId(), id)) {
                    return bean;
                }
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type, and onCreateViewHolder maps it back through values(),
        // so both sides must use the same enum.
        return been.get(position).type.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the four row types handled by the switch produce a holder; any other type returns
        // null.
        ItemEntity.Type type = ItemEntity.Type.values()[viewType];
        switch (type) {
            case TYPE_DIVIDER:
                return new DividerHolder(parent);
            case TYPE_DIVIDER_BIG:
                return new DividerBigHolder(parent);
            case TYPE_TOPIC_TITLE:
                return new QuestionSimilarTitleHolder(parent);
            case TYPE_TOPIC_QUESTION:
                return new SimilarHolder(parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemEntity entity = been.get(position);
        Object data = entity.data;
        // Title rows are bound with the show-question callback; rows whose data is not a
        // QuestionBean are left as created.
        if (holder instanceof QuestionSimilarTitleHolder && data instanceof QuestionBean) {
            ((QuestionSimilarTitleHolder) holder).setData((QuestionBean) data, onShowQuestionCallback);
        } else if (holder instanceof SimilarHolder && data instanceof QuestionBean) {
            // Listeners are set again on every bind because holders are recycled across rows.
            SimilarHolder vh = (SimilarHolder) holder;
            vh.setOnExchangeQuestionListener(onExchangeQuestionListener);
            vh.setOnSelectChangeListener(this);
            vh.setOnItemClickListener(mOnItemClickListener);
            vh.setOnPlayVideoListener(mOnPlayVideoListener);
            vh.setOnRecordListener(mOnRecordListener);
            vh.setOnShowExplainListener(mOnShowExplainListener);
            vh.setOnShowListeningPlayerListener(mOnShowListeningPlayerListener);
            vh.setOnMenuClickListener(mOnMenuClickListener);
            vh.setOnStemImgClickListener(mOnStemImgClickListener);
            vh.setOnSelectQuestionListener(mOnQuestionSelectListener);
            vh.setOnSimilarExchangeListener(onSimilarExchangeListener);
            vh.setOnReviewOldQuestionListener(this);
            QuestionBean bean = (QuestionBean) data;
            String id = bean.getQuestionId();
            // A number stored on the bean wins, then the numMap entry, then an empty string.
            String num = bean.getNum() != null ? bean.getNum() : numMap.containsKey(id) ? numMap.get(id) : "";
            vh.setVideoVisibility(LectureNewUtils.getInstance().hasLectureExists(bean.getExistsLecture(), bean.getQuestionId()));
            vh.setRecordVisibility(true);
            vh.setShowAnswer(isShowAnswer);
            vh.setShowKnowledgeTag(isShowKnowledgeTag);
            vh.setShowSource(isShowSource);
            vh.setShowSimilar(isShowSimilar);
            vh.setMenuVisibility(true);
            boolean canExchange = this.canExchange;
            // The row is shown checked when its id is not in questionIds; the callback removes the
            // id on check and adds it on uncheck, and its return value is null.
            int index = questionIds.indexOf(bean.getQuestionId());
            vh.setData(position, bean, canExchange, num, -1 == index, checked -> {
                if (checked) {
                    questionIds.remove(bean.getQuestionId());
                } else {
                    questionIds.add(bean.getQuestionId());
                }
                return null;
            });
            // The first flag is true only for a sub-question whose parent uses a child layout; the
            // selected state comes from selectedMap, and an absent id reads as false.
            if (bean.isChildQuestion()) {
                if (TopicUtils.isChildQuestionLayout(bean.getParentLayoutType())) {
                    vh.setQuestionSelected(true, selectedMap.containsKey(id) && selectedMap.get(id));
                } else {
                    vh.setQuestionSelected(false, selectedMap.containsKey(id) && selectedMap.get(id));
                }
            } else {
                vh.setQuestionSelected(false, selectedMap.containsKey(id) && selectedMap.get(id));
            }
        }
    }

    @Override
    public int getItemCount() {
        return been.size();
    }

    /**
     * Any subject value of zero or less falls back to the adapter's subject; getSubject applies
     * the same rule to the numeric value.
     */
    private SubjectEnum getSubjectEnum(int subject) {
        if (subject <= 0) {
            return mSubjectEnum;
        } else {
            return SubjectEnum.valueOf(subject);
        }
    }

    private int getSubject(int subject) {
        if (subject <= 0) {
            return mSubjectEnum.getValue();
        } else {
            return subject;
        }
    }

    /**
     * Returns false only when the pool limit rejects an addition, in which case selectedMap is
     * left unchanged; every other path records the new state and returns true.
     */
    @Override
    public boolean onSelectChange(View view, String questionId, boolean isSelect, QuestionBean bean) {
        QuestionPoolBean questionPoolBean;
        // Pool entries are keyed by the top-level question, so a sub-question looks up its
        // parent's entry.
        if (bean.isChildQuestion()) {
            questionPoolBean = DBUtils.queryQuestionPool(bean.getParentId());
        } else {
            questionPoolBean = DBUtils.queryQuestionPool(questionId);
        }
        if (isSelect) {
            List<String> tagIds = new ArrayList<>();
            // An existing entry is extended. A sub-question adds its own id to the child and
            // do-lists, plus the subjective list when it is not objective. A top-level question
            // replaces both child lists with its son ids and adds the non-objective ids of its
            // children, or its own id when it has none. Nothing is changed when the question is
            // not displayed, but the entry is still saved.
            if (questionPoolBean != null) {
                long poolCount = DBUtils.queryParentQuestionPoolCount();
                QuestionBean oldBean = getQuestionBean(questionId);
                if (oldBean != null) {
                    if (oldBean.isChildQuestion()) {
                        QuestionBean parentBean = getQuestionBean(oldBean.getParentId());
                        if (parentBean != null) {
                            questionPoolBean.addSonQuestionId(questionId);
                            questionPoolBean.addAllDoQuestionId(questionId);
                            if (!HomeworkSupport.isObjective(oldBean)) {
                                questionPoolBean.addSubjectiveId(questionId);
                            }
                        }
                    } else {
                        questionPoolBean.getChildCount();
                        oldBean.getChildCount();
                        questionPoolBean.setChildQuestionIds(oldBean.getSonQuestionIds());
                        questionPoolBean.setChildAllDoQuestionIds(oldBean.getSonQuestionIds());
                        List<QuestionBean> child = oldBean.getChild();
                        if (Utils.isListEmpty(child)) {
                            if (!HomeworkSupport.isObjective(oldBean)) {
                                questionPoolBean.addSubjectiveId(questionId);
                            }
                        } else {
                            for (QuestionBean question : child) {
                                if (!HomeworkSupport.isObjective(question)) {
                                    questionPoolBean.addSubjectiveId(question.getQuestionId());
                                }
                            }
                        }
                    }
                }
                DBUtils.insertOrUpdateQuestionPool(questionPoolBean);
            } else {
                long poolCount = DBUtils.queryParentQuestionPoolCount();
                String subs = "";
                // id the pool entry is stored under: the parent for a sub question, otherwise the question itself
                String poolId = "";
                if (bean != null) {
                    if (bean.isChildQuestion()) {
                        DBUtils.queryQuestionPool(bean.getParentId());
                        poolCount = poolCount + 1;
                        String parentId = bean.getParentId();
                        tagIds.add(questionId);
                        if (!HomeworkSupport.isObjective(bean)) {
                            subs = bean.getQuestionId();
                        }
                        poolId = parentId;
                    } else {
                        if (TopicUtils.isChildQuestionLayout(bean.getLayoutType())) {
                            poolCount = poolCount + 1;
                            List<QuestionBean> child = bean.getChild();
                            if (!Utils.isListEmpty(child)) {
                                for (int j = 0; j < child.size(); j++) {
                                    QuestionBean qb = child.get(j);
                                    if (!HomeworkSupport.isObjective(qb)) {
                                        if (TextUtils.isEmpty(subs)) {
                                            subs = qb.getQuestionId();
                                        } else {
                                            // Wrapping both sides in commas prevents partial
                                            // matches: with subs "12,34", id "3" is checked as
                                            // ",3," against ",12,34," and is appended, while "34"
                                            // is found and skipped.
                                            if (!("," + subs + ",").contains("," + qb.getQuestionId() + ",")) {
                                                subs = subs + "," + qb.getQuestionId();
                                            }
                                        }
                                    }
                                    tagIds.add(qb.getQuestionId());
                                }
                            } else {
                                if (!HomeworkSupport.isObjective(bean)) {
                                    subs = bean.getQuestionId();
                                }
                            }
                        } else {
                            poolCount = poolCount + 1;
                            List<QuestionBean> child = bean.getChild();
                            if (!Utils.isListEmpty(child)) {
                                for (int j = 0; j < child.size(); j++) {
                                    QuestionBean qb = child.get(j);
                                    if (!HomeworkSupport.isObjective(qb)) {
                                        if (TextUtils.isEmpty(subs)) {
                                            subs = qb.getQuestionId();
                                        } else {
                                            if (!("," + subs + ",").contains("," + qb.getQuestionId() + ",")) {
                                                subs = subs + "," + qb.getQuestionId();
                                            }
                                        }
                                    }
                                    tagIds.add(qb.getQuestionId());
                                }
                            } else {
                                if (!HomeworkSupport.isObjective(bean)) {
                                    subs = bean.getQuestionId();
                                }
                            }
                        }
                        poolId = questionId;
                    }
                }
                // More than 200 entries are always rejected. More than 100 are rejected when
                // DBUtils.isAllObject() is false or the new entry has subjective ids; for example,
                // 150 stored entries give 151, which passes only for an objective question in an
                // all-objective pool.
                if (poolCount > 200 || poolCount > 100 && (!DBUtils.isAllObject() || !TextUtils.isEmpty(subs))) {
                    ToastHelper.showLong("题池题目数量达到极限了");
                    return false;
                }
                // The stored child ids of the keyed entry are merged into the tags, and the layout
                // type comes from the displayed parent row, or 1 when it is not shown; without a
                // pool id the entry is added with layout 0 and empty tags.
                if (!TextUtils.isEmpty(poolId)) {
                    QuestionBean parentBean = getQuestionBean(poolId);
                    QuestionPoolBean parentPoolBean = DBUtils.queryQuestionPool(poolId);
                    if (parentPoolBean != null) {
                        tagIds.addAll(CommonUtil.string2List(parentPoolBean.getChildQuestionIds()));
                    }
                    String tags = CommonUtil.list2String(tagIds);
                    QuestionPollHelper.addNewQuestionPoolByJobVolume(poolId, 1,
                            mSubjectEnum, true,
                            parentBean == null ? 1 : parentBean.getLayoutType(),
                            tags, tags, headName, joinSourceBean, subs);
                } else {
                    QuestionPollHelper.addNewQuestionPoolByJobVolume(questionId, 1,
                            mSubjectEnum, true, 0, "", null, headName, joinSourceBean, subs);
                }
            }
        } else {
            if (bean != null) {
                // Deselecting a sub-question removes it from its parent's child and subjective
                // lists; the entry is saved while other children remain and deleted once none are
                // left.
                if (bean.isChildQuestion()) {
                    QuestionBean parentBean = getParentBean(questionId);

                    if (parentBean != null) {
                        QuestionPoolBean pool = DBUtils.queryQuestionPool(parentBean.getQuestionId());
                        if (pool != null) {
                            List<String> childs = CommonUtil.string2List(pool.getChildQuestionIds());
                            pool.removeSubjectiveId(questionId);
                            if (childs != null) {
                                childs.remove(questionId);
                                if (childs.size() > 0) {
                                    pool.setChildQuestionIds(CommonUtil.list2String(childs));
                                    pool.setChildAllDoQuestionIds(CommonUtil.list2String(childs));
                                    DBUtils.insertOrUpdateQuestionPool(pool);
                                } else {
                                    DBUtils.deleteQuestionPool(pool);
                                }
                            } else {
                                DBUtils.deleteQuestionPool(pool);
                            }
                        }
                    }
                } else {
                    // Deselecting a top-level question deletes its whole pool entry.
                    if (questionPoolBean != null) {
                        DBUtils.deleteQuestionPool(questionPoolBean);
                    }
                }
            } else {
                if (questionPoolBean != null) {
                    DBUtils.deleteQuestionPool(questionPoolBean);
                }
            }

            long poolCount = DBUtils.queryParentQuestionPoolCount();
        }
        //更新缓存
        selectedMap.put(questionId, isSelect);
        // Spreads the change to the parent or children in selectedMap and redraws every row.
        updateSelectMap(bean);
        // On add, the count refresh waits until the animation toward mToView ends. On removal it
        // is sent at once with the all-selected flag false, since an item has just been
        // deselected.
        if (isSelect) {
            CommonUtil.pathAnimToPool(view.getContext(), view, mToView, new CommonUtil.OnAfterAnimListener() {
                @Override
                public void afterAnim() {
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefreshQuestionPoolCount(isSelectAll(), DBUtils.queryParentQuestionPoolCount());
                    }
                }
            });
        } else {
            if (onRefreshListener != null) {
                onRefreshListener.onRefreshQuestionPoolCount(false, DBUtils.queryParentQuestionPoolCount());
            }
        }
        return true;
    }

    /**
     * For a sub-question, the parent flag becomes true only if every son id is present and true:
     * with sons a and b, a true and b absent, the parent is false. For a top-level question, its
     * flag is copied to all its son ids; that flag was stored by onSelectChange just before this
     * call, so it is non-null.
     */
    private void updateSelectMap(QuestionBean bean) {
        if (bean != null) {
            if (bean.isChildQuestion()) {
                String id = bean.getParentId();
                QuestionBean parentBean = getQuestionBean(id);
                if (parentBean != null) {
                    List<String> subChilds = CommonUtil.string2List(parentBean.getSonQuestionIds());
                    removeMoreIds(subChilds);
                    boolean isParentSel = true;
                    for (int i = 0; i < subChilds.size(); i++) {
                        String sid = subChilds.get(i);
                        if (selectedMap.containsKey(sid)) {
                            if (!selectedMap.get(sid)) {
                                isParentSel = false;
                                break;
                            }
                        } else {
                            isParentSel = false;
                            break;
                        }
                    }
                    selectedMap.put(id, isParentSel);
                }
            } else {
                String id = bean.getQuestionId();
                boolean isParentSel = selectedMap.get(id);
                QuestionBean parentBean = getQuestionBean(id);
                if (parentBean != null) {
                    List<String> subChilds = CommonUtil.string2List(parentBean.getSonQuestionIds());
                    for (int i = 0; i < subChilds.size(); i++) {
                        selectedMap.put(subChilds.get(i), isParentSel);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * An empty map counts as not all selected; otherwise every value must be true.
     */
    private boolean isSelectAll() {
        if (selectedMap.size() <= 0) {
            return false;
        }
        for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
            if (!entry.getValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a displayed question id to the id passed on when that question's review is requested;
     * setting the map redraws all rows.
     */
    public void setOldNewRelation(Map<String, String> oldNewRelation) {
        this.oldNewRelation = oldNewRelation;

        notifyDataSetChanged();
    }

    private Map<String, String> oldNewRelation;

    /**
     * The map is read without a null check, so setOldNewRelation must have been called before any
     * holder fires this; ids not in the map are ignored.
     */
    @Override
    public void onReviewOldQuestion(String questionId) {
        if (oldNewRelation.containsKey(questionId)) {
            if (mOnReviewOldQuestionListener != null) {
                mOnReviewOldQuestionListener.onReviewOldQuestion(oldNewRelation.get(questionId));
            }
        }
    }

    private QuestionHolder.OnReviewOldQuestionListener mOnReviewOldQuestionListener;

    public void setOnReviewOldQuestionListener(QuestionHolder.OnReviewOldQuestionListener listener) {
        this.mOnReviewOldQuestionListener = listener;
    }

    /**
     * Marks the question and its displayed children as selecting or not, then writes the flag to
     * their stored copies and saves them back after TopicHelper encryption.
     */
    public void onRefreshSelectQuestionData(String questionId, boolean select) {
        if (been != null) {
            Map<String, Boolean> map = new HashMap<>();
            List<String> parentIds = new ArrayList<>();
            int size = been.size();
            for (int i = 0; i < size; i++) {
                ItemEntity entity = been.get(i);
                if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                    QuestionBean b = (QuestionBean) entity.data;
                    if (b != null) {
                        String id = b.getQuestionId();
                        String parentId = b.getParentId();
                        if (TextUtils.equals(questionId, id) || TextUtils.equals(questionId, parentId)) {
                            b.setSelecting(select);
                            map.put(id, select);
                        }
                        if (TextUtils.equals(parentId, questionId)) {
                            parentIds.add(id);
                        }
                    }
                }
            }
            List<QuestionBean> beans = DBUtils.queryQuestion(map.keySet());
            if (beans != null) {
                for (QuestionBean b : beans) {
                    b.setSelecting(map.get(b.getQuestionId()));
                }
                DBUtils.saveQuestion(TopicHelper.Companion.encryptTopic(beans));
            }
            // selectedMap.get is unboxed here, so when select is false the question id must
            // already be a key. In that case its displayed children are marked unselected, its
            // pool entry is deleted, and the count is refreshed.
            if (!select && !selectedMap.get(questionId)) {
                for (String id : selectedMap.keySet()) {
                    if (parentIds.contains(id)) {
                        selectedMap.put(id, false);
                    }
                }
                QuestionPoolBean bean = DBUtils.queryQuestionPool(questionId);
                if (bean != null) {
                    DBUtils.deleteQuestionPool(bean);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefreshQuestionPoolCount(isSelectAll(), DBUtils.queryParentQuestionPoolCount());
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the question ids in list order, or an empty list for a null input.
     */
    private List<String> getChildIds(List<QuestionBean> beans) {
        if (beans != null) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < beans.size(); i++) {
                ids.add(beans.get(i).getQuestionId());
            }
            return ids;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Reads the question from the database: a top-level question is returned as stored, while for
     * a sub-question the parent is taken from the displayed rows, or null when the parent is not
     * shown.
     */
    private QuestionBean getParentBean(String questionId) {
        QuestionBean bean = DBUtils.queryQuestion(questionId);
        if (bean != null) {
            if (!bean.isChildQuestion()) {
                return bean;
            } else {
                return getQuestionBean(bean.getParentId());
            }
        } else {
            return null;
        }
    }

    private void removeMoreIds(List<String> childs) {
    }

    /**
     * Ids of the displayed question rows whose parent id equals the given id, in display order.
     */
    private List<String> getCurrentChild(String pid) {
        List<String> childs = new ArrayList<>();
        for (ItemEntity entity : been) {
            if (entity.type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                QuestionBean b = (QuestionBean) entity.data;
                if (TextUtils.equals(pid, b.getParentId())) {
                    childs.add(b.getQuestionId());
                }
            }
        }
        return childs;
    }

    /**
     * Handed to every title holder on bind.
     */
    public interface OnShowQuestionCallback {
        void onShow(String type, String subType, String questionId, QuestionBean bean, ImageView ivCheck);
    }

    /**
     * onRefreshQuestionCount receives the size of the pooled id set computed in setNum;
     * onRefreshQuestionPoolCount receives the all-selected flag and the stored parent pool count.
     */
    public interface OnRefreshListener {
        void onRefreshQuestionCount(int count);
        void onRefreshQuestionPoolCount(boolean isSelectAll, long count);
    }
}
