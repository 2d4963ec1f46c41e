/*
 * Builds a filtered, numbered RecyclerView list of section titles, questions and divider rows from
 * a work-roll bean. It keeps each question's checkbox in step with a local question pool stored
 * through DBUtils. setData copies the entities and computes per-title score totals. onRefreshData
 * then applies the type, error-rate and difficulty filters, expands child questions with scores
 * from entityMap, assigns display numbers and seeds selectedMap from the pool. Holder callbacks
 * reach onSelectChange, which inserts, merges or removes pool entries under the count limits and
 * then spreads selection between a parent and its children; selectAll and unSelectAll do the same
 * in bulk. After each change OnRefreshListener receives the select-all state and the parent pool
 * count.
 */
package com.xh.acldtch.module.book.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.utils.NumberCovert;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.base.ISelectQuestionListener;
import com.xh.acldtch.base.OnStemImgClickListener;
import com.xh.acldtch.base.SubjectEnum;
import com.xh.acldtch.bean.BookIdCategoryIdEntity;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.WorkRollDataBean;
import com.xh.acldtch.helper.QuestionPollHelper;
import com.xh.acldtch.lecture.LectureNewUtils;
import com.xh.acldtch.module.book.adapter.holder.DividerBigHolder;
import com.xh.acldtch.module.book.adapter.holder.DividerPaddingHolder;
import com.xh.acldtch.module.book.adapter.holder.HomeWorkDetailHolder;
import com.xh.acldtch.module.book.adapter.holder.QuestionPoolTitleHolder;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.support.HomeworkSupport;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.utils.TopicHelper;
import com.xh.acldtch.module.work.widget.ScoreUtil;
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
 * Acts as its own select-change and review-old-question listener, so every question holder reports
 * back here. The two entity lists and the maps below are rebuilt together by onRefreshData,
 * because positions and ids from one are looked up in the others.
 */
public class HomeWorkDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements HomeWorkDetailHolder.OnSelectChangeListener, QuestionHolder.OnReviewOldQuestionListener {
    /**
     * 原始数据标题序号maps
     */
    private SparseArray<String> numMaps = new SparseArray<>();
    /**
     * 父题的map
     */
    private Map<String, Boolean> parentMap = new LinkedHashMap<>();
    /**
     * 标题分数的map
     */
    private Map<String, String> scoreMap = new HashMap<>();
    /**
     * 题目选择状态map
     */
    private Map<String, Boolean> selectedMap = new LinkedHashMap<>();
    /**
     * 标题和题目序号
     */
    private Map<String, String> numMap = new HashMap<>();
    /**
     * 原始数据
     */
    private List<ItemEntity> sourceData = new ArrayList<>();
    /**
     * 过滤后的数据
     */
    private List<ItemEntity> been = new ArrayList<>();
    /**
     * Filters on QuestionBean.getSystemType; a value of 0 or less shows every type.
     */
    private int questionType;
    /**
     * Unlike the other two filters it has no guard, so it always applies: any question whose
     * getErrorRate() is below this value is dropped.
     */
    private int errorRate;
    /**
     * Filters on an exact difficulty; a value of 0 or less shows every level.
     */
    private int difficulty;
    private SubjectEnum mSubjectEnum;
    /**
     * Passed to each holder on bind. The setter does not notify, so a change shows only as rows
     * are bound again.
     */
    private boolean isShowAnswer = true;
    private boolean isShowKnowledgeTag = false;
    /**
     * Holds the ids the holder's selection callback last reported as false; setData clears it. A
     * question absent from this list is bound with true.
     */
    private List<String> questionIds = new ArrayList<>();
    /**
     * Maps a question id to its book, category, subject and score. While it is null, children are
     * not expanded and neither onSelectChange nor selectAll adds anything to the pool. When it is
     * set, child ids missing from it are left out of pool entries and out of the parent-selection
     * checks.
     */
    private Map<String, BookIdCategoryIdEntity> entityMap;
    /**
     * Passed unchanged to QuestionPollHelper whenever a pool entry is created.
     */
    private Map<String, JoinSourceBean> joinSourceBeanMap;

    private HomeWorkDetailHolder.IOnItemClickListener mOnItemClickListener;
    private ISelectQuestionListener mOnQuestionSelectListener;
    private HomeWorkDetailHolder.IOnPlayVideoListener mOnPlayVideoListener;
    private HomeWorkDetailHolder.IOnRecordListener mOnRecordListener;
    private HomeWorkDetailHolder.IOnShowExplainListener mOnShowExplainListener;
    private HomeWorkDetailHolder.IOnShowListeningPlayerListener mOnShowListeningPlayerListener;
    private HomeWorkDetailHolder.IOnMenuClickListener mOnMenuClickListener;
    private HomeWorkDetailHolder.OnExchangeQuestionListener onExchangeQuestionListener;
    private OnStemImgClickListener mOnStemImgClickListener;
    private OnRefreshListener onRefreshListener;
    /**
     * Target view for the fly-to-pool animation that runs after a question is checked.
     */
    private View mToView;
    /**
     * Passed to QuestionPollHelper when a single question is added to the pool.
     */
    private String headName;
    /**
     * Forwarded to every question holder on bind.
     */
    private boolean canExchange;

    /**
     * Only stores configuration; the list stays empty until setData is called.
     */
    public HomeWorkDetailAdapter(OnRefreshListener refreshListener, HomeWorkDetailHolder.OnExchangeQuestionListener onExchangeQuestionListener, int questionType, int errorRate, int difficulty, boolean canExchange, SubjectEnum subjectEnum, String headName) {
        this.onRefreshListener = refreshListener;
        this.onExchangeQuestionListener = onExchangeQuestionListener;
        this.questionType = questionType;
        this.errorRate = errorRate;
        this.difficulty = difficulty;
        this.canExchange = canExchange;
        setSubject(subjectEnum);
        this.headName = headName;
    }

    public void setToView(View toView) {
        mToView = toView;
    }

    /**
     * Replaces all content. The entity list and the holder toggles in questionIds are reset,
     * numbering and title score totals are computed from the unfiltered list, and onRefreshData
     * rebuilds the visible list. bean must be non-null; a null or empty entity list just leaves
     * the adapter empty.
     */
    public void setData(WorkRollDataBean bean) {
        this.entityMap = bean.getEntityMap();
        this.joinSourceBeanMap = bean.getJoinSourceMap();
        this.sourceData.clear();
        this.questionIds.clear();
        if (bean.getEntities() != null && bean.getEntities().size() > 0) {
            this.sourceData.addAll(bean.getEntities());
        }
        // Both run on the unfiltered list before filtering, so a title's score counts every
        // question under it, not only the ones the filters keep.
        setNumMap(sourceData);
        setScoreMap(sourceData);
        onRefreshData();
    }

    public void setmOnQuestionSelectListener(ISelectQuestionListener mOnQuestionSelectListener) {
        this.mOnQuestionSelectListener = mOnQuestionSelectListener;
    }

    public void setSubject(SubjectEnum mSubjectEnum) {
        this.mSubjectEnum = mSubjectEnum;
    }

    /**
     * Each filter setter rebuilds the whole list and re-reads the pool, so every call pays the
     * full rebuild cost.
     */
    public void setQuestionType(int questionType) {
        this.questionType = questionType;
        onRefreshData();
    }

    public void setErrorRate(int errorRate) {
        this.errorRate = errorRate;
        onRefreshData();
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
        onRefreshData();
    }

    public void setShowAnswer(boolean showAnswer) {
        isShowAnswer = showAnswer;
    }

    public void setShowKnowledgeTag(boolean showKnowledgeTag) {
        isShowKnowledgeTag = showKnowledgeTag;
    }

    public void setOnItemClickListener(HomeWorkDetailHolder.IOnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnPlayVideoListener(HomeWorkDetailHolder.IOnPlayVideoListener listener) {
        this.mOnPlayVideoListener = listener;
    }

    public void setOnRecordListener(HomeWorkDetailHolder.IOnRecordListener listener) {
        this.mOnRecordListener = listener;
    }

    public void setOnShowExplainListener(HomeWorkDetailHolder.IOnShowExplainListener listener) {
        this.mOnShowExplainListener = listener;
    }

    public void setOnShowListeningPlayerListener(HomeWorkDetailHolder.IOnShowListeningPlayerListener listener) {
        this.mOnShowListeningPlayerListener = listener;
    }

    public void setOnMenuClickListener(HomeWorkDetailHolder.IOnMenuClickListener listener) {
        this.mOnMenuClickListener = listener;
    }

    public void setOnStemImgClickListener(OnStemImgClickListener mOnStemImgClickListener) {
        this.mOnStemImgClickListener = mOnStemImgClickListener;
    }

    /**
     * Rebuilds been, numMap, parentMap and selectedMap from sourceData under the current filters,
     * then marks selections from the pool and notifies the listener. Example, both questions with
     * a normal layout: a title followed by Q1 (no children) and Q2 (two children, last source
     * entity) gives title, divider, Q1, big divider, Q2, child 1, divider, child 2, divider.
     * numMap then holds Q1 "1", Q2 "2" and the children 第1小题 and 第2小题.
     */
    private void onRefreshData() {
        // Starts as the set of visible question ids and is then reused: onRefreshQuestionPoolBeans
        // empties it and refills it with the ids held in the pool.
        Set<String> currentSelected = new HashSet<>();
        parentMap.clear();
        selectedMap.clear();
        been.clear();
        numMap.clear();
        List<ItemEntity> tempList = new ArrayList<>();
        int numCount = 0;
        for (int i = 0; i < sourceData.size(); i++) {
            ItemEntity item = sourceData.get(i);
            // Each title is followed by a thin divider before its first question.
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE) {
                tempList.add(item);
                // 小题前的分割线
                tempList.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                continue;
            }
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                if (!(item.data instanceof QuestionBean)) {
                    continue;
                }
                QuestionBean question = (QuestionBean) item.data;
                // The three filters run in sequence. A question that fails any of them is dropped
                // together with its children, because children are only added while their parent
                // is processed.
                if (questionType > 0 && question.getSystemType() != questionType) {
                    continue;
                }
                if (question.getErrorRate() < errorRate) {
                    continue;
                }
                if (difficulty > 0 && question.getDifficulty() != difficulty) {
                    continue;
                }
                // Every kept question starts unselected; the pool decides its real state after the
                // loop.
                currentSelected.add(question.getQuestionId());
                selectedMap.put(question.getQuestionId(), false);

                // Under the child-question layout the parent is numbered here, whether or not its
                // children are expanded. Each son id in its id string is seeded as unselected,
                // even if that child never appears in the list.
                if (TopicUtils.isChildQuestionLayout(question.getLayoutType())) {
                    numMap.put(question.getQuestionId(), String.valueOf(++numCount));
                    parentMap.put(question.getQuestionId(), false);
                    List<String> listChild = CommonUtil.string2ListWithEmptyCheck(question.getSonQuestionIds());
                    if (listChild.size() > 0) {
                        for (String id :
                                listChild) {
                            selectedMap.put(id, false);
                        }
                    }
                }

                tempList.add(item);

                // Outside the child-question layout, the separator after a question depends on
                // what follows: a thin divider if children follow, a big one if not, and nothing
                // after the last source entity.
                if (!TopicUtils.isChildQuestionLayout(question.getLayoutType())) {
                    if (i != sourceData.size() - 1) {
                        if (Utils.isListEmpty(question.getChild())) {
                            tempList.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER_BIG, null));
                        } else {
                            tempList.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                        }
                    }
                }

                List<QuestionBean> list = question.getChild();
                // Children are only expanded when entityMap is available. Their score is
                // overwritten with the entity's score, so holders show the configured value.
                if (!Utils.isListEmpty(list) && entityMap != null) {
                    if (!TopicUtils.isChildQuestionLayout(question.getLayoutType())) {
                        numMap.put(question.getQuestionId(), String.valueOf(++numCount));
                    }
                    for (int j = 0; j < list.size(); j++) {
                        QuestionBean childQuestion = list.get(j);
                        BookIdCategoryIdEntity bookCategoryIdEntity = entityMap.get(childQuestion.getQuestionId());
                        if (bookCategoryIdEntity != null) {
                            childQuestion.setCustomScore(bookCategoryIdEntity.getScore());
                            childQuestion.setScore(bookCategoryIdEntity.getScore());
                        }
                        tempList.add(new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, childQuestion));
                        if (!TopicUtils.isChildQuestionLayout(question.getLayoutType())) {
                            tempList.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                            parentMap.put(childQuestion.getQuestionId(), false);
                            // Children of a normal layout get a 第N小题 label and their own divider.
                            // Children under the child-question layout get a bare index counting
                            // from 1.
                            numMap.put(childQuestion.getQuestionId(), "第" + (j + 1) + "小题");
                        } else {
                            numMap.put(childQuestion.getQuestionId(), String.valueOf(j + 1));
                        }
                        selectedMap.put(childQuestion.getQuestionId(), false);
                        // After the last child, a trailing thin divider is swapped for a big one,
                        // so the next source question is separated like a standalone one. For the
                        // last source entity the thin divider stays.
                        if (j == list.size() - 1) {
                            if (i != sourceData.size() - 1) {
                                int k = tempList.size() - 1;
                                if (tempList.get(k).type == ItemEntity.Type.TYPE_DIVIDER) {
                                    tempList.remove(k);
                                }
                                tempList.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER_BIG, null));
                            }
                        }
                    }
                } else {
                    // A question with no expanded children gets the next running number only if it
                    // has no parent id, so a child stored directly in the source list stays
                    // unnumbered.
                    if (!question.haveParentId() && !TopicUtils.isChildQuestionLayout(question.getLayoutType())) {
                        parentMap.put(question.getQuestionId(), false);
                        numMap.put(question.getQuestionId(), String.valueOf(++numCount));
                    }
                }
            }
        }
        been.addAll(tempList);
        // Title labels depend on final positions, so this has to run after been is filled.
        updateTitleMap();

        // The pool is queried with the visible ids before onRefreshQuestionPoolBeans clears that
        // same set. In the other order the query would run with an empty set.
        List<QuestionPoolBean> beanList = DBUtils.queryQuestionPool(currentSelected);
        onRefreshQuestionPoolBeans(beanList, currentSelected);

        // If the pool returns nothing, every id keeps false. Otherwise each id is re-evaluated
        // against the pooled ids; for example, a parent P whose sons a and b are both in entityMap
        // becomes true only when a and b are both pooled.
        if (beanList != null && beanList.size() > 0) {
            for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
                entry.setValue(checkSelectMap(entry.getKey(), currentSelected));
            }
        }
        if (onRefreshListener != null) {
            // The question-count callback receives the size of the pooled-id set, not the number
            // of visible questions.
            onRefreshListener.onRefreshQuestionPoolCount(isSelectAll(), DBUtils.queryParentQuestionPoolCount());
            onRefreshListener.onRefreshQuestionCount(currentSelected.size());
        }
        notifyDataSetChanged();
    }

    /**
     * Numbers titles by their order in the filtered list, using a Chinese numeral from
     * NumberCovert followed by the 、 separator. Each label is keyed by the title's adapter
     * position.
     */
    private void updateTitleMap() {
        int numCount = 0;
        for (int i = 0; i < been.size(); i++) {
            if (been.get(i).type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE) {
                numMaps.put(i, NumberCovert.numberToChinese(++numCount) + "、");
            }
        }
    }

    /**
     * 根据当前状态选中的题目，检查题目选择状态
     */
    private boolean checkSelectMap(String key, Set<String> currentSelected) {
        // For a parent, every son id that exists in entityMap must be pooled. A parent with no
        // such sons, and any child question, is checked by its own id. An id whose question is not
        // in the visible list yields false.
        QuestionBean bean = getQuestionBean(key);
        if (bean != null) {
            if (!bean.isChildQuestion()) {
                List<String> list = bean.getSonQuestionIdList();
                if (entityMap != null) {
                    // Iterating from the end keeps remove() from skipping entries as the list
                    // shrinks.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        String id = list.get(i);
                        if (!entityMap.keySet().contains(id)) {
                            list.remove(id);
                        }
                    }
                }

                if (!Utils.isListEmpty(list)) {
                    return currentSelected.containsAll(list);
                } else {
                    return currentSelected.contains(key);
                }
            } else {
                return currentSelected.contains(key);
            }
        }
        return false;
    }

    private void onRefreshQuestionPoolBeans(List<QuestionPoolBean> beanList, Set<String> set) {
        // Refills the caller's set with each pool entry's tag and child ids; a null result leaves
        // the set empty.
        set.clear();
        if (beanList == null) {
            return;
        }
        for (int i = 0; i < beanList.size(); i++) {
            QuestionPoolBean bean = beanList.get(i);
            set.add(bean.getTag());
            List<String> listChild = bean.getChildList();
            if (!Utils.isListEmpty(listChild)) {
                set.addAll(listChild);
            }
        }
    }

    /**
     * 根据题目ID获取列表中的题目
     */
    private QuestionBean getQuestionBean(String id) {
        // Linear scan of the visible list that returns the first question item with this id.
        // Filtered-out questions give null, which callers treat as not shown.
        for (int i = 0; i < been.size(); i++) {
            ItemEntity item = been.get(i);
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                QuestionBean questionBean = (QuestionBean) item.data;
                if (questionBean != null && TextUtils.equals(questionBean.getQuestionId(), id)) {
                    return questionBean;
                }
            }
        }
        return null;
    }

    private void titleFilter(List<ItemEntity> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        int last = list.size() - 1;
        int pre = -1;
        for (int i = last; i >= 0; i--) {
            if (list.get(i).type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE) {
                if (i == last) {
                    list.remove(i);
                } else {
                    pre--;
                    if (pre == i) {
                        list.remove(i);
                    }
                }
                pre = i;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder turns the ordinal back into a type through values(). Each type needs
        // a case there, or no holder is created.
        return been.get(position).type.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (ItemEntity.Type.values()[viewType]) {
            case TYPE_BOOK_DETAIL_TITLE:
                return new QuestionPoolTitleHolder(parent);
            case TYPE_BOOK_DETAIL_QUESTION:
                return new HomeWorkDetailHolder(parent);
            case TYPE_DIVIDER:
                return new DividerPaddingHolder(parent);
            case TYPE_DIVIDER_BIG:
                return new DividerBigHolder(parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Title holders get the position's numeral, the title text and its score total. A title
        // missing from either map gets an empty label or a null score.
        Object data = been.get(position).data;
        if (holder instanceof QuestionPoolTitleHolder) {
            if (data instanceof String) {
                ((QuestionPoolTitleHolder) holder).setData(numMaps.get(position, ""), data.toString(), scoreMap.get(data));
            }
        } else if (holder instanceof HomeWorkDetailHolder) {
            if (data instanceof QuestionBean) {
                HomeWorkDetailHolder questionHolder = (HomeWorkDetailHolder) holder;
                // Listeners are attached again on every bind because a recycled holder may last
                // have shown another question.
                questionHolder.setOnExchangeQuestionListener(onExchangeQuestionListener);
                questionHolder.setOnSelectChangeListener(this);
                questionHolder.setOnItemClickListener(mOnItemClickListener);
                questionHolder.setOnPlayVideoListener(mOnPlayVideoListener);
                questionHolder.setOnRecordListener(mOnRecordListener);
                questionHolder.setOnShowExplainListener(mOnShowExplainListener);
                questionHolder.setOnShowListeningPlayerListener(mOnShowListeningPlayerListener);
                questionHolder.setOnMenuClickListener(mOnMenuClickListener);
                questionHolder.setOnStemImgClickListener(mOnStemImgClickListener);
                questionHolder.setOnSelectQuestionListener(mOnQuestionSelectListener);
                questionHolder.setOnReviewOldQuestionListener(this);

                //获取每个item的id
                QuestionBean bean = (QuestionBean) data;
                String questionId = bean.getQuestionId();
                // The video control shows only when LectureNewUtils reports a lecture for this
                // question.
                questionHolder.setVideoVisibility(LectureNewUtils.getInstance().hasLectureExists(bean.getExistsLecture(), bean.getQuestionId()));

                questionHolder.setRecordVisibility(true);
                questionHolder.setShowAnswer(isShowAnswer);
                questionHolder.setShowKnowledgeTag(isShowKnowledgeTag);
                questionHolder.setMenuVisibility(true);
                // The fifth argument is true unless the id is in questionIds. The callback removes
                // the id on true and adds it on false, so the holder's state survives recycling.
                // Example: callback(false) adds the id, so the next bind passes false.
                questionHolder.setData(position, (QuestionBean) data, canExchange, numMap.containsKey(questionId) ? numMap.get(questionId) : "", -1 == questionIds.indexOf(((QuestionBean) data).getQuestionId()), select -> {
                    if (select) {
                        questionIds.remove(((QuestionBean) data).getQuestionId());
                    } else {
                        questionIds.add(((QuestionBean) data).getQuestionId());
                    }
                    return null;
                });
                QuestionBean currentQuestionBean = (QuestionBean) data;
                // The first flag is set only for a child whose parent uses the child-question
                // layout. Every question takes its checked state from selectedMap, with false when
                // the id is absent.
                if (currentQuestionBean.isChildQuestion()) {
                    if (TopicUtils.isChildQuestionLayout(currentQuestionBean.getParentLayoutType())) {
                        questionHolder.setQuestionSelected(true, selectedMap.containsKey(questionId) && selectedMap.get(questionId));
                    } else {
                        questionHolder.setQuestionSelected(false, selectedMap.containsKey(questionId) && selectedMap.get(questionId));
                    }
                } else {
                    questionHolder.setQuestionSelected(false, selectedMap.containsKey(questionId) && selectedMap.get(questionId));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return been.size();
    }

    /**
     * A subject id of 0 or less falls back to the adapter's own subject.
     */
    private SubjectEnum getSubjectEnum(int subjectId) {
        if (subjectId <= 0) {
            return mSubjectEnum;
        }
        return SubjectEnum.valueOf(subjectId);
    }

    /**
     * Same fallback as getSubjectEnum, but returns the numeric subject value.
     */
    private int getSubject(int subjectId) {
        if (subjectId <= 0) {
            return mSubjectEnum.getValue();
        }
        return subjectId;
    }

    /**
     * Called by a question holder when its checkbox changes. Checking either merges the question
     * into an existing pool entry or, after the limit check, creates a new entry; unchecking
     * removes a child from its entry or deletes the entry. false means the pool was full and
     * nothing changed. Otherwise selectedMap and the parent/child states are updated and the
     * listener is refreshed.
     */
    @Override
    public boolean onSelectChange(View view, String questionId, boolean isChecked, QuestionBean bean) {
        QuestionPoolBean questionPoolBean;
        // A child's pool entry is keyed by its parent's id, so a parent and its children share one
        // entry.
        if (bean.isChildQuestion()) {
            questionPoolBean = DBUtils.queryQuestionPool(bean.getParentId());
        } else {
            questionPoolBean = DBUtils.queryQuestionPool(questionId);
        }

        if (isChecked) {
            // For an existing entry, a checked child is appended to its parent's child, do and
            // subjective lists, but only when the parent is visible. A checked parent replaces its
            // child lists with all of its son ids and recomputes subjective ids from its children,
            // or from itself when it has none.
            if (questionPoolBean != null) {
                DBUtils.queryParentQuestionPoolCount();
                QuestionBean mBean = getQuestionBean(questionId);
                if (mBean != null) {
                    if (mBean.isChildQuestion()) {
                        QuestionBean mParentBean = getQuestionBean(mBean.getParentId());
                        if (mParentBean != null) {
                            questionPoolBean.addSonQuestionId(questionId);
                            questionPoolBean.addAllDoQuestionId(questionId);
                            if (!HomeworkSupport.isObjective(mBean)) {
                                questionPoolBean.addSubjectiveId(questionId);
                            }
                        }
                    } else {
                        questionPoolBean.setChildQuestionIds(mBean.getSonQuestionIds());
                        questionPoolBean.setChildAllDoQuestionIds(mBean.getSonQuestionIds());

                        List<QuestionBean> listChild = mBean.getChild();
                        if (Utils.isListEmpty(listChild)) {
                            if (!HomeworkSupport.isObjective(mBean)) {
                                questionPoolBean.addSubjectiveId(questionId);
                            }
                        } else {
                            for (QuestionBean child : listChild) {
                                if (!HomeworkSupport.isObjective(child)) {
                                    questionPoolBean.addSubjectiveId(child.getQuestionId());
                                }
                            }
                        }
                    }
                }
                DBUtils.insertOrUpdateQuestionPool(questionPoolBean);
            } else {
                // For a new entry: tag names the parent when a child is checked, listChildQues
                // gathers the ids the entry will cover, and otherChildQuestionId collects the
                // comma-joined non-objective ids. Each branch counts the new parent entry once.
                String tag = "";
                String otherChildQuestionId = "";
                long queryParentQuestionPoolCount = DBUtils.queryParentQuestionPoolCount();
                List<String> listChildQues = new ArrayList<>();
                if (bean != null) {
                    if (bean.isChildQuestion()) {
                        DBUtils.queryQuestionPool(bean.getParentId());
                        queryParentQuestionPoolCount += 1;
                        tag = bean.getParentId();
                        listChildQues.add(questionId);
                        if (!HomeworkSupport.isObjective(bean)) {
                            otherChildQuestionId = bean.getQuestionId();
                        }
                    } else {
                        // Both layout branches build the same lists: each child id is included and
                        // subjective children are collected, whatever the layout.
                        if (TopicUtils.isChildQuestionLayout(bean.getLayoutType())) {
                            queryParentQuestionPoolCount += 1;
                            List<QuestionBean> listChild = bean.getChild();
                            if (!Utils.isListEmpty(listChild)) {
                                for (QuestionBean child :
                                        listChild) {
                                    if (!HomeworkSupport.isObjective(child)) {
                                        if (TextUtils.isEmpty(otherChildQuestionId)) {
                                            otherChildQuestionId = child.getQuestionId();
                                        } else {
                                            // Whole entries of the joined string are compared, which
                                            // keeps the same child id from being appended twice.
                                            if (!("," + otherChildQuestionId + ",").contains("," + child.getQuestionId() + ",")) {
                                                otherChildQuestionId += "," + child.getQuestionId();
                                            }
                                        }
                                    }
                                    listChildQues.add(child.getQuestionId());
                                }
                            } else {
                                if (!HomeworkSupport.isObjective(bean)) {
                                    otherChildQuestionId = bean.getQuestionId();
                                }
                            }
                        } else {
                            queryParentQuestionPoolCount += 1;
                            List<QuestionBean> listChild = bean.getChild();
                            if (!Utils.isListEmpty(listChild)) {
                                for (QuestionBean child :
                                        listChild) {
                                    if (!HomeworkSupport.isObjective(child)) {
                                        if (TextUtils.isEmpty(otherChildQuestionId)) {
                                            otherChildQuestionId = child.getQuestionId();
                                        } else {
                                            if (!("," + otherChildQuestionId + ",").contains("," + child.getQuestionId() + ",")) {
                                                otherChildQuestionId += "," + child.getQuestionId();
                                            }
                                        }
                                    }
                                    listChildQues.add(child.getQuestionId());
                                }
                            } else {
                                if (!HomeworkSupport.isObjective(bean)) {
                                    otherChildQuestionId = bean.getQuestionId();
                                }
                            }
                        }
                    }
                }
                // && binds tighter than ||. Above 200 entries a new entry is always refused; above
                // 100 it is refused when the pool is not all objective or the new entry has a
                // subjective question. Example: 150 existing plus this one is 151; an
                // all-objective pool with only objective children accepts it, while one subjective
                // child refuses it.
                if (queryParentQuestionPoolCount > 200 || queryParentQuestionPoolCount > 100 &&
                        (!DBUtils.isAllObject() || !TextUtils.isEmpty(otherChildQuestionId))) {
                    ToastHelper.showLong("题池题目数量达到极限了");
                    // Returns before any database write or selectedMap change.
                    return false;
                }
                // A checked child creates its parent's entry. Child ids already stored under the
                // parent are merged in, and the parent's layout type is used, or 1 when the parent
                // is not visible. Book, category and subject come from the checked child's own
                // entityMap entry.
                if (!TextUtils.isEmpty(tag)) {
                    QuestionBean mBean = getQuestionBean(tag);
                    QuestionPoolBean bean1 = DBUtils.queryQuestionPool(tag);
                    if (bean1 != null) {
                        String childs = bean1.getChildQuestionIds();
                        List<String> listId = CommonUtil.string2List(childs);
                        listChildQues.addAll(listId);
                    }
                    if (entityMap != null) {
                        BookIdCategoryIdEntity bookCategoryIdEntity = entityMap.get(questionId);
                        String bookId = "";
                        String categoryId = "";
                        int subjectId = 0;
                        if (bookCategoryIdEntity != null) {
                            bookId = bookCategoryIdEntity.getBookId();
                            categoryId = bookCategoryIdEntity.getCategoryId();
                            subjectId = bookCategoryIdEntity.getSubjctId();
                        }
                        String allString = CommonUtil.list2String(listChildQues);
                        QuestionPollHelper.addNewQuestionPoolByJobVolume(tag, 1, bookId, categoryId, getSubjectEnum(subjectId),
                                true, mBean == null ? 1 : mBean.getLayoutType(), allString,
                                allString, headName, joinSourceBeanMap,
                                otherChildQuestionId);
                    }
                } else {
                    // A checked top-level question is added under its own id with layout 0 and an
                    // empty child-id string; the second id-list argument is null here.
                    if (entityMap != null) {
                        BookIdCategoryIdEntity bookCategoryIdEntity = entityMap.get(questionId);
                        String bookId = "";
                        String categoryId = "";
                        int subjectId = 0;
                        if (bookCategoryIdEntity != null) {
                            bookId = bookCategoryIdEntity.getBookId();
                            categoryId = bookCategoryIdEntity.getCategoryId();
                            subjectId = bookCategoryIdEntity.getSubjctId();
                        }
                        QuestionPollHelper.addNewQuestionPoolByJobVolume(questionId, 1, bookId, categoryId, getSubjectEnum(subjectId),
                                true, 0, "", null, headName,
                                joinSourceBeanMap, otherChildQuestionId);
                    }
                }
            }
        } else {
            if (bean != null) {
                // Unchecking a child edits its parent's entry: the child leaves the child and
                // subjective lists, and the whole entry is deleted once no child is left. The
                // parent comes from getParentBean, so a parent that is not visible leaves the pool
                // untouched.
                if (bean.isChildQuestion()) {
                    QuestionBean parentBean = getParentBean(questionId);
                    if (parentBean != null) {
                        QuestionPoolBean poolBean = DBUtils.queryQuestionPool(parentBean.getQuestionId());
                        if (poolBean != null) {
                            List<String> listChildQues = CommonUtil.string2List(poolBean.getChildQuestionIds());
                            poolBean.removeSubjectiveId(questionId);
                            if (listChildQues != null) {
                                listChildQues.remove(questionId);
                                if (listChildQues.size() > 0) {
                                    poolBean.setChildQuestionIds(CommonUtil.list2String(listChildQues));
                                    poolBean.setChildAllDoQuestionIds(CommonUtil.list2String(listChildQues));
                                    DBUtils.insertOrUpdateQuestionPool(poolBean);
                                } else {
                                    DBUtils.deleteQuestionPool(poolBean);
                                }
                            } else {
                                DBUtils.deleteQuestionPool(poolBean);
                            }
                        }
                    }
                } else {
                    // Unchecking a top-level question deletes its whole entry, children included.
                    if (questionPoolBean != null) {
                        DBUtils.deleteQuestionPool(questionPoolBean);
                    }
                }
            } else {
                if (questionPoolBean != null) {
                    DBUtils.deleteQuestionPool(questionPoolBean);
                }
            }
            DBUtils.queryParentQuestionPoolCount();
        }
        // Recorded after the pool write so that updateSelectMap sees the new value when it spreads
        // it to the parent or the children.
        selectedMap.put(questionId, isChecked);
        updateSelectMap(bean);
        if (isChecked) {
            // When checking, the count refresh waits until the fly-to-pool animation ends.
            // Unchecking refreshes at once and always reports not-all-selected.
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
     * For a child, the parent is marked selected only when every son id found in entityMap is
     * selected. For a parent, its state is copied to each son id, without the entityMap filter.
     * Example: a parent with sons a, b and c, where c is not in entityMap and a and b are true,
     * becomes true. Ends with a full notify.
     */
    private void updateSelectMap(QuestionBean bean) {
        if (bean != null) {
            if (bean.isChildQuestion()) {
                String parentId = bean.getParentId();
                // The parent must be visible; otherwise its selectedMap entry stays as it is.
                QuestionBean parentBean = getQuestionBean(parentId);
                if (parentBean != null) {
                    List<String> listChild = CommonUtil.string2List(parentBean.getSonQuestionIds());
                    removeMoreIds(listChild);
                    boolean isParentSelected = true;
                    for (int i = 0; i < listChild.size(); i++) {
                        String childId = listChild.get(i);
                        if (selectedMap.containsKey(childId)) {
                            if (!selectedMap.get(childId)) {
                                isParentSelected = false;
                                break;
                            }
                        } else {
                            isParentSelected = false;
                            break;
                        }
                    }
                    selectedMap.put(parentId, isParentSelected);
                }
            } else {
                String parentId = bean.getQuestionId();
                boolean isParentSelected = selectedMap.get(parentId);
                QuestionBean parentBean = getQuestionBean(parentId);
                if (parentBean != null) {
                    List<String> listChild = CommonUtil.string2List(parentBean.getSonQuestionIds());
                    for (int i = 0; i < listChild.size(); i++) {
                        selectedMap.put(listChild.get(i), isParentSelected);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 移除子集中，移除本地不存在的题目
     */
    private void removeMoreIds(List<String> listChild) {
        // Removes ids in place, from the end so indexes stay valid. With no entityMap the list is
        // kept whole.
        if (entityMap != null) {
            for (int i = listChild.size() - 1; i >= 0; i--) {
                String id = listChild.get(i);
                if (!entityMap.keySet().contains(id)) {
                    listChild.remove(id);
                }
            }
        }
    }

    /**
     * 判断是否全选
     */
    private boolean isSelectAll() {
        // An empty map counts as not all selected, so an empty list never reports select-all.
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
     * Adds every unselected, visible top-level question to the pool in one batch, plus one type-2
     * entry per title. It stops at the first question that would pass the limit, but entries
     * gathered before that point, titles included, are still written and marked selected; success
     * then reports false to the listener.
     */
    public void selectAll() {
        if (isSelectAll()) {
            return;
        }
        // Checked once up front, so a pool already above 200 gets nothing, not even title entries.
        long queryParentQuestionPoolCount = DBUtils.queryParentQuestionPoolCount();
        if (queryParentQuestionPoolCount > 200) {
            ToastHelper.showLong("题池题目数量达到极限了");
            return;
        }

        boolean success = true;
        // 一旦加入过主观题，后续题目都按含主观题计算上限
        boolean hasContain = false;
        List<QuestionPoolBean> beanList = new ArrayList<>();
        for (int i = 0; i < been.size(); i++) {
            ItemEntity item = been.get(i);
            // Every visible title becomes a type-2 pool entry tagged with the title text, whether
            // or not any question under it is added.
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE) {
                if (item.data instanceof String) {
                    QuestionPoolBean bean = new QuestionPoolBean();
                    bean.setTag((String) item.data);
                    bean.setType(2);
                    beanList.add(bean);
                }
                continue;
            }
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                if (!(item.data instanceof QuestionBean)) {
                    continue;
                }
                if (entityMap == null) {
                    continue;
                }

                QuestionBean mBean = (QuestionBean) item.data;
                if (selectedMap.get(mBean.getQuestionId())) {
                    continue;
                }
                List<QuestionBean> list = mBean.getChild();
                String otherChildQuestionId = "";
                List<String> listChild = new ArrayList<>();
                // Only children found in entityMap go into the entry, and their non-objective ids
                // form the subjective list. A question with no children contributes its own id
                // when it is subjective.
                if (!Utils.isListEmpty(list)) {
                    for (int j = 0; j < list.size(); j++) {
                        QuestionBean child = list.get(j);
                        String childQuestionId = child.getQuestionId();
                        if (entityMap != null && entityMap.keySet().contains(childQuestionId)) {
                            listChild.add(childQuestionId);
                            if (!HomeworkSupport.isObjective(child)) {
                                if (TextUtils.isEmpty(otherChildQuestionId)) {
                                    otherChildQuestionId = child.getQuestionId();
                                } else {
                                    if (!("," + otherChildQuestionId + ",").contains("," + child.getQuestionId() + ",")) {
                                        otherChildQuestionId += "," + child.getQuestionId();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (!HomeworkSupport.isObjective(mBean)) {
                        otherChildQuestionId = mBean.getQuestionId();
                    }
                }


                // Visible children carry a parent id and are skipped here; they reach the pool
                // through their parent's entry.
                if (!mBean.haveParentId()) {
                    String tag = mBean.getQuestionId();
                    if (!selectedMap.get(tag)) {
                        queryParentQuestionPoolCount++;
                    }
                    BookIdCategoryIdEntity bookCategoryIdEntity = entityMap.get(tag);
                    String bookId = "";
                    String categoryId = "";
                    int subjectId = 0;
                    if (bookCategoryIdEntity != null) {
                        bookId = bookCategoryIdEntity.getBookId();
                        categoryId = bookCategoryIdEntity.getCategoryId();
                        subjectId = bookCategoryIdEntity.getSubjctId();
                    }
                    // hasContain is not reset per question, so once a subjective question has been
                    // added, the stricter 100 limit applies to all later ones. Example: with 99
                    // pooled, all objective, the first question makes 100 and is accepted; a
                    // second with a subjective child makes 101 and stops the loop.
                    if (!TextUtils.isEmpty(otherChildQuestionId)) {
                        hasContain = true;
                    }
                    if (queryParentQuestionPoolCount > 200 || queryParentQuestionPoolCount > 100 &&
                            (!DBUtils.isAllObject() || hasContain)) {
                        ToastHelper.showLong("题池题目数量达到极限了");
                        success = false;
                        break;
                    }
                    // Selections are set as each question is accepted, before the batch write.
                    selectedMap.put(mBean.getQuestionId(), true);
                    for (String childId : listChild) {
                        selectedMap.put(childId, true);
                    }
                    String allString = CommonUtil.list2String(listChild);
                    // The child and do lists get the same comma-joined id string, and the entry
                    // goes to QuestionPollHelper before it is batched.
                    QuestionPoolBean bean = new QuestionPoolBean(mBean.getQuestionId(),
                            1, bookId, categoryId, 1,
                            getSubject(subjectId), allString,
                            mBean.getLayoutType(), allString);
                    bean.setSubjectiveIds(otherChildQuestionId);
                    QuestionPollHelper.addQuestionToPoolByJobVolumeBefore(bean, joinSourceBeanMap);
                    beanList.add(bean);
                }
            }
        }

        DBUtils.insertOrUpdateQuestionPool(beanList);
        notifyDataSetChanged();
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshQuestionPoolCount(success, DBUtils.queryParentQuestionPoolCount());
        }
    }

    /**
     * Clears every true selection and deletes the pool entries DBUtils finds for those ids; child
     * ids are part of that id set. With nothing selected it returns without touching the database
     * or notifying.
     */
    public void unSelectAll() {
        Set<String> ids = new HashSet<>();
        for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
            if (entry.getValue()) {
                ids.add(entry.getKey());
                entry.setValue(false);
            }
        }
        if (ids.size() <= 0) {
            return;
        }
        List<QuestionPoolBean> beans = DBUtils.queryQuestionPool(ids);
        DBUtils.deleteQuestionPool(beans);
        notifyDataSetChanged();
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshQuestionPoolCount(false, DBUtils.queryParentQuestionPoolCount());
        }
    }

    /**
     * Maps an old question id to its replacement, for when a holder asks to review an old
     * question.
     */
    public void setOldNewRelation(Map<String, String> oldNewRelation) {
        this.oldNewRelation = oldNewRelation;
        notifyDataSetChanged();
    }

    private QuestionHolder.OnReviewOldQuestionListener mOnReviewOldQuestionListener;

    /**
     * Walks the unfiltered list in order, keying numMaps by source index. A question with children
     * gets an empty label and any other question gets a running count. Parents and standalone
     * questions are also seeded as false in selectedMap.
     */
    private void setNumMap(List<ItemEntity> mEntityList) {
        int size = mEntityList.size();
        int numCount = 0;
        for (int i = 0; i < size; i++) {
            ItemEntity item = mEntityList.get(i);
            switch (item.type) {
                case TYPE_BOOK_DETAIL_QUESTION:
                    if (item.data instanceof QuestionBean) {
                        QuestionBean question = (QuestionBean) item.data;
                        List<QuestionBean> list = question.getChild();
                        if (list != null && list.size() > 0) {
                            numMaps.put(i, "");
                            selectedMap.put(question.getQuestionId(), false);
                        } else {
                            if (question.haveParentId()) {
                                numMaps.put(i, String.valueOf(++numCount));
                            } else {
                                numMaps.put(i, String.valueOf(++numCount));
                                selectedMap.put(question.getQuestionId(), false);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Null until setOldNewRelation is called.
     */
    private Map<String, String> oldNewRelation;

    /**
     * Forwards the mapped new id only when the old id has an entry and a listener is set. It reads
     * the map supplied by setOldNewRelation directly, so that setter has to run first.
     */
    @Override
    public void onReviewOldQuestion(String oldId) {
        if (oldNewRelation.containsKey(oldId) && mOnReviewOldQuestionListener != null) {
            mOnReviewOldQuestionListener.onReviewOldQuestion(oldNewRelation.get(oldId));
        }
    }

    public void setOnReviewOldQuestionListener(QuestionHolder.OnReviewOldQuestionListener listener) {
        mOnReviewOldQuestionListener = listener;
    }

    /**
     * Walks backwards, so the running sum holds the questions between each title and the next one;
     * at a title the total is stored and reset. Only questions without a parent id are summed.
     * Example: T1, Q(5), Q(3), T2, Q(4) stores 4 for T2 and 8 for T1, formatted through ScoreUtil
     * as 共…分. Questions before the first title are summed but never stored.
     */
    private void setScoreMap(List<ItemEntity> entityList) {
        int score = 0;
        for (int i = entityList.size() - 1; i >= 0; i--) {
            ItemEntity item = entityList.get(i);
            switch (item.type) {
                case TYPE_BOOK_DETAIL_QUESTION:
                    if (item.data instanceof QuestionBean) {
                        QuestionBean question = (QuestionBean) item.data;
                        if (!question.haveParentId()) {
                            score += question.getTotalCustomScore();
                        }
                    }
                    break;
                case TYPE_BOOK_DETAIL_TITLE:
                    if (item.data instanceof String) {
                        scoreMap.put(String.valueOf(item.data), "共" + ScoreUtil.getScoreText(score) + "分");
                        score = 0;
                    }
                    break;
            }
        }
    }

    /**
     * Called from outside when a question's selecting flag changes. The visible question and its
     * children get the flag both in memory and in the saved question records. On deselect, if the
     * question is already unselected here, its children are cleared in selectedMap and its own
     * pool entry is deleted.
     */
    public void onRefreshSelectQuestionData(String questionId, boolean selected) {
        if (been != null) {
            Map<String, Boolean> selectQuestions = new HashMap<>();
            List<String> listChild = new ArrayList<>();
            for (int i = 0, length = been.size(); i < length; i++) {
                ItemEntity itemEntity = been.get(i);
                if (itemEntity.type != ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                    continue;
                }
                QuestionBean bean = (QuestionBean) itemEntity.data;
                if (bean == null) {
                    continue;
                }
                String id = bean.getQuestionId();
                String parentId = bean.getParentId();
                if (TextUtils.equals(questionId, id) || TextUtils.equals(questionId, parentId)) {
                    bean.setSelecting(selected);
                    selectQuestions.put(id, selected);
                }
                // Children are found by parent id, among visible items only.
                if (TextUtils.equals(parentId, questionId)) {
                    listChild.add(id);
                }
            }
            // The stored copies are loaded, given the same flag and saved back through
            // TopicHelper's encryption.
            List<QuestionBean> beanList = DBUtils.queryQuestion(selectQuestions.keySet());
            if (beanList != null) {
                for (QuestionBean bean :
                        beanList) {
                    bean.setSelecting(selectQuestions.get(bean.getQuestionId()));
                }
                DBUtils.saveQuestion(TopicHelper.Companion.encryptTopic(beanList));
            }

            if (!selected) {
                if (!selectedMap.get(questionId)) {
                    for (String childId :
                            selectedMap.keySet()) {
                        if (listChild.contains(childId)) {
                            selectedMap.put(childId, false);
                        }
                    }

                    QuestionPoolBean poolBean = DBUtils.queryQuestionPool(questionId);
                    if (poolBean != null) {
                        DBUtils.deleteQuestionPool(poolBean);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefreshQuestionPoolCount(isSelectAll(), DBUtils.queryParentQuestionPoolCount());
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    private List<String> getChildIds(List<QuestionBean> listChild) {
        if (listChild != null) {
            List<String> listChildQues = new ArrayList<>();
            for (int i = 0; i < listChild.size(); i++) {
                String id = listChild.get(i).getQuestionId();
                if (entityMap != null) {
                    if (entityMap.keySet().contains(id)) {
                        listChildQues.add(id);
                    }
                } else {
                    listChildQues.add(id);
                }
            }
            return listChildQues;
        }
        return new ArrayList<>();
    }

    /**
     * 获取小题所属的父题，非小题时返回其本身
     *
     * @param id 题目ID
     * @return 父本条目
     */
    private QuestionBean getParentBean(String id) {
        // The question is read from the database, not the list. A top-level question comes back as
        // that stored copy; a child resolves to its parent only if the parent is visible.
        QuestionBean mBean = DBUtils.queryQuestion(id);
        if (mBean != null) {
            if (!mBean.isChildQuestion()) {
                return mBean;
            } else {
                return getQuestionBean(mBean.getParentId());
            }
        }
        return null;
    }

    /**
     * 获取列表中指定父题下的小题ID
     *
     * @param id 父题ID
     * @return 小题ID列表
     */
    private List<String> getCurrentChild(String id) {
        List<String> list = new ArrayList<>();
        for (ItemEntity itemEntity : been) {
            if (itemEntity.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                QuestionBean mBean = (QuestionBean) itemEntity.data;

                if (TextUtils.equals(id, mBean.getParentId())) {
                    list.add(mBean.getQuestionId());
                }
            }
        }
        return list;
    }


    /**
     * Callbacks to the host screen. The count is always the parent pool count from DBUtils. The
     * selectAll flag is whether every selectedMap entry is true, false after a deselection, or the
     * bulk result after selectAll.
     */
    public interface OnRefreshListener {
        void onRefreshQuestionPoolCount(boolean selectAll, long count);

        /**
         * 刷新试题数量
         */
        void onRefreshQuestionCount(int size);
    }
}
