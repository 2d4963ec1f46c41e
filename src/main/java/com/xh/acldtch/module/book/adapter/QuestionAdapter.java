/*
 * Shows a book catalog's questions in a RecyclerView and keeps each question's tick mark in step
 * with a question pool stored through DBUtils. Callers fill sourceData (setData, setMoreData,
 * replaceQuestion, onRefreshItemDelete), and every path ends in onRefreshData. That method
 * flattens sourceData into the displayed list been, with titles, child rows, dividers and a load
 * footer. It also rebuilds the numbering and layout maps and recomputes selectedMap from the pool.
 * Selection changes arrive from holders through onSelectChange, or in bulk through selectAll,
 * unSelectAll and selectTitle; these write pool records, keep the pool at 100 counted questions,
 * and report totals to onRefreshListener. Call the catalog setters before any selection, because
 * headName, systemCatalogId, catalogId, bookId and sourceType are copied into new pool records.
 */
package com.xh.acldtch.module.book.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.constants.ListLoadProcessEnum;
import com.xh.acldlib.listener.OnLoadMoreListener;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewAdapter;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.base.ISelectQuestionListener;
import com.xh.acldtch.base.OnStemImgClickListener;
import com.xh.acldtch.base.SubjectEnum;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.lecture.LectureNewUtils;
import com.xh.acldtch.module.book.adapter.holder.DividerHolder;
import com.xh.acldtch.module.book.adapter.holder.QuestionHolder;
import com.xh.acldtch.module.book.bean.CatalogTitleBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.bean.QuestionPoolScoreBean;
import com.xh.acldtch.module.book.listener.OnQuestionListRefreshListener;
import com.xh.acldtch.module.book.listener.QuestionsListener;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.utils.DiffCallBack;
import com.xh.acldtch.module.book.utils.ErrorRateSourceEnum;
import com.xh.acldtch.module.book.utils.TopicHelper;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 题目适配器
 */
public class QuestionAdapter extends BaseRecyclerViewAdapter implements QuestionsListener.OnSelectChangeListener {

    /**
     * Selection state per question id, children included: true means the question is fully in the
     * pool. onRefreshData resets every id to false and then recomputes it. isSelectAll and the
     * holders read it. The LinkedHashMap keeps the order in which ids were first put.
     */
    private Map<String, Boolean> selectedMap = new LinkedHashMap<>();
    /**
     * Ids that received a running top-level number during onRefreshData. The value is always put
     * as false; the map is cleared at the start of each refresh.
     */
    private Map<String, Boolean> parentMap = new LinkedHashMap<>();
    /**
     * Display number per question id, as a string. Top-level items count up across the whole list
     * ("1", "2", ...). Children of a big/small-question parent restart at "1" inside that parent.
     */
    private Map<String, String> numMap = new HashMap<>();
    /**
     * Layout type of every non-child question. At bind time a child row looks up its parent id
     * here, so it is drawn with the parent's layout instead of its own.
     */
    private Map<String, Integer> layoutTypeMap = new HashMap<>();

    /**
     * Ordered input list of titles and top-level questions. Only onRefreshData turns it into the
     * displayed rows.
     */
    private List<ItemEntity> sourceData = new ArrayList<>();
    /**
     * The rows actually displayed, which getItemCount, getItemType and onBindHolder read.
     * onRefreshData rebuilds it from sourceData; setTempData and clearData change it directly.
     */
    private List<ItemEntity> been = new ArrayList<>();
    /**
     * Load footer state. null adds no footer, true adds a LOADING footer, and false adds a
     * CLICK_LOAD footer. Only the map-based setData assigns it.
     */
    private Boolean footStatus;
    private OnLoadMoreListener onLoadMoreListener = null;
    private QuestionsListener.OnExchangeQuestionListener onExchangeQuestionListener;
    private OnQuestionListRefreshListener onRefreshListener;
    private boolean isShowAnswer = true;//是否显示答案解析
    private boolean isShowKnowledgeTag = false;//是否显示知识点
    private boolean isShowNumberOfQuestion = false;//是否选择题数量
    private boolean isQuick = false;
    private boolean canExchange;//是否可换题

    /**
     * Scope of the error-rate filter, handed to every question holder at bind time. It defaults to
     * the whole platform until setFilterType replaces it.
     */
    private ErrorRateSourceEnum mErrorRateSourceEnum = ErrorRateSourceEnum.FULL_PLATFORM;
    private int bookLibraryType;

    /**
     * Target view of the fly-to-pool animation that onSelectChange starts when a question is
     * added.
     */
    private View mToView;
    private int totalQuestionCount = 0;// 题目总数

    /**
     * Catalog name written into every pool record this adapter creates or updates.
     */
    private String headName;
    /**
     * When non-empty, pool records also get catalogId as their paper id, and onRefreshData pushes
     * catalog data into the existing pool records.
     */
    private String systemCatalogId;
    private String catalogId;

    private String bookId;
    private SubjectEnum mSubjectEnum;
    private int sourceType;

    /**
     * 筛选的题目类型
     */
    private Set<Integer> mCheckedQuestionTypes = new HashSet<>();
    /**
     * 筛选的错误率
     */
    private Set<Integer> mCheckedErrorRates = new HashSet<>();

    /**
     * Stores the refresh listener, the exchange listener, the exchange flag and the source type.
     * The subject goes through setSubject. Pool records later take mSubjectEnum.getValue(), so a
     * null subject fails once selectAll, selectTitle or selectedLoadMore builds a record.
     */
    public QuestionAdapter(OnQuestionListRefreshListener onRefreshListener,
                           QuestionsListener.OnExchangeQuestionListener onExchangeQuestionListener,
                           boolean canExchange, SubjectEnum subjectEnum, int sourceType) {
        this.onRefreshListener = onRefreshListener;
        this.onExchangeQuestionListener = onExchangeQuestionListener;
        this.canExchange = canExchange;
        this.sourceType = sourceType;
        setSubject(subjectEnum);
    }

    public void setHeadName(String headName, String systemCatalogId) {
        this.headName = headName;
        this.systemCatalogId = systemCatalogId;
    }

    public void setToView(View toView) {
        this.mToView = toView;
    }

    public void setTotalQuestionCount(int total) {
        this.totalQuestionCount = total;
    }


    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setSubject(SubjectEnum subject) {
        this.mSubjectEnum = subject;
    }

    public void setBookLibraryType(int bookLibraryType) {
        this.bookLibraryType = bookLibraryType;
    }

    /**
     * 设置筛选
     *
     * @param errorRateSourceEnum 筛选范围
     * @param checkedTypes        选中的题目类型
     * @param checkedRates        选中的错误率
     */
    public void setFilterType(ErrorRateSourceEnum errorRateSourceEnum,
                              Set<Integer> checkedTypes,
                              Set<Integer> checkedRates) {
        // Copies the values into the adapter's own sets: clear first, then addAll, so changes the
        // caller makes to its sets later do not reach the adapter. Passing a null set throws
        // NullPointerException from addAll.
        mErrorRateSourceEnum = errorRateSourceEnum;
        mCheckedQuestionTypes.clear();
        mCheckedErrorRates.clear();
        mCheckedQuestionTypes.addAll(checkedTypes);
        mCheckedErrorRates.addAll(checkedRates);
    }

    /**
     * 是否展示答案解析
     *
     * @param isShowAnswer isShowAnswer
     */
    public void setShowAnswer(boolean isShowAnswer) {
        this.isShowAnswer = isShowAnswer;
    }

    public void setQuick(boolean isQuick) {
        this.isQuick = isQuick;
    }

    /**
     * 是否展示知识点
     *
     * @param isShowKnowledgeTag 是否展示知识点
     */
    public void setShowKnowledgeTag(boolean isShowKnowledgeTag) {
        this.isShowKnowledgeTag = isShowKnowledgeTag;
    }

    /**
     * 监听器
     */
    private ISelectQuestionListener mOnQuestionSelectListener;

    public void setmOnQuestionSelectListener(ISelectQuestionListener listener) {
        mOnQuestionSelectListener = listener;
    }

    private QuestionsListener.IOnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(QuestionsListener.IOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private QuestionsListener.IOnPlayVideoListener mOnPlayVideoListener;

    public void setOnPlayVideoListener(QuestionsListener.IOnPlayVideoListener listener) {
        mOnPlayVideoListener = listener;
    }

    private QuestionsListener.IOnRecordListener mOnRecordListener;

    public void setOnRecordListener(QuestionsListener.IOnRecordListener listener) {
        mOnRecordListener = listener;
    }

    private QuestionsListener.IOnShowExplainListener mOnShowExplainListener;

    public void setOnShowExplainListener(QuestionsListener.IOnShowExplainListener listener) {
        mOnShowExplainListener = listener;
    }

    private QuestionsListener.IOnShowListeningPlayerListener mOnShowListeningPlayerListener;

    public void setOnShowListeningPlayerListener(QuestionsListener.IOnShowListeningPlayerListener listener) {
        mOnShowListeningPlayerListener = listener;
    }

    private QuestionsListener.IOnMenuClickListener mOnMenuClickListener;

    public void setOnMenuClickListener(QuestionsListener.IOnMenuClickListener listener) {
        mOnMenuClickListener = listener;
    }

    private OnStemImgClickListener mOnStemImgClickListener;

    public void setOnStemImgClickListener(OnStemImgClickListener listener) {
        mOnStemImgClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    private boolean isShowNotUse;

    public void setUsedNotUse(boolean isShowNotUse) {
        this.isShowNotUse = isShowNotUse;
    }

    /**
     * 是否展示对应到设置布置作业中的题目数量
     *
     * @param isShowNumberOfQuestion 是否展示布置作业中的题目数量
     */
    public void setShowNumberOfQuestion(boolean isShowNumberOfQuestion) {
        this.isShowNumberOfQuestion = isShowNumberOfQuestion;
    }

    /**
     * 主页数据
     *
     * @param list list
     */
    public void setData(List<ItemEntity> list) {
        // Replaces the whole list. A null or empty list leaves sourceData empty, and the refresh
        // then shows only the footer, if footStatus is set. footStatus itself is left as it was.
        sourceData.clear();
        if (list != null && list.size() > 0) {
            sourceData.addAll(list);
        }
        onRefreshData();
    }

    /**
     * 主页下拉更多数据
     *
     * @param list list
     */
    public void setMoreData(List<ItemEntity> list) {
        // Appends a page. selectedLoadMore runs before onRefreshData, so its isSelectAll check
        // still sees the selection map of the previous page. The new ids are not in that map yet.
        if (list != null && list.size() > 0) {
            sourceData.addAll(list);
        }
        selectedLoadMore(list);
        onRefreshData();
    }

    /**
     * 主页数据重置刷新
     */
    public void clearData() {
        // Empties only the displayed rows. The next onRefreshData then takes the
        // notifyDataSetChanged branch instead of computing a DiffUtil diff.
        been.clear();
    }

    /**
     * 主页数据
     *
     * @param listenMap listenMap
     * @param titleList titleList
     * @param footStatus footStatus
     */
    public void setData(Map<Integer, List<ItemEntity>> listenMap, List<CatalogTitleBean> titleList, Boolean footStatus) {
        // Builds sourceData from page groups keyed by integer. Groups are read in ascending key
        // order. A question id that appears again in a later group is dropped, so the first copy
        // wins, and question entries with null data are skipped. Other entries are kept unchanged.
        // Titles from titleList are appended at the end. A null map returns at once and leaves
        // everything unchanged, footStatus included.
        if (listenMap == null) return;
        this.footStatus = footStatus;
        // Shallow copy: the lists inside are the caller's own lists and are only read here.
        Map<Integer, List<ItemEntity>> sourceDataMap = new HashMap<>(listenMap);
        List<ItemEntity> subItemEntity = new ArrayList<>();
        List<Integer> indexList = new ArrayList<>();
        Set<Integer> indexSet = sourceDataMap.keySet();
        List<String> repeatQuestionsIds = new ArrayList<>();//去重列表
        if (indexSet.size() != 0) {
            indexList.addAll(indexSet);
        }
        Collections.sort(indexList);
        //數據分組整理
        for (Integer key : indexList) {
            List<ItemEntity> itemWithKeyData = sourceDataMap.get(key);
            if (itemWithKeyData != null) {
                for (ItemEntity itemEntity : itemWithKeyData) {
                    if (itemEntity.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                        QuestionBean questionBean = (QuestionBean) itemEntity.data;
                        // repeatQuestionsIds is an ArrayList, so each duplicate check is a linear
                        // scan over the ids seen so far.
                        if (questionBean != null && !repeatQuestionsIds.contains(questionBean.getQuestionId())) {
                            repeatQuestionsIds.add(questionBean.getQuestionId());
                            subItemEntity.add(itemEntity);
                        }
                    } else {
                        subItemEntity.add(itemEntity);
                    }
                }
            }
        }
        if (!Utils.isListEmpty(titleList)) {
            for (CatalogTitleBean title : titleList) {
                subItemEntity.add(new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE, title.getTitleName(), title.getOrder()));
            }
        }
        // Outside quick mode the merged list is sorted by ItemEntity's own Comparable ordering. In
        // quick mode the group order is kept, so the appended titles stay at the end.
        if (!isQuick){
            //数据重新排序
            Collections.sort(subItemEntity);
        }

        // 移除列表顶部连续的标题
        if (!sourceDataMap.containsKey(1)){
            // With no group under key 1, the titles at the head of the list are dropped, so a list
            // never starts with a bare run of titles.
            titleFilterbefore(subItemEntity);
        }
        sourceData.clear();
        if (!Utils.isListEmpty(subItemEntity))
            sourceData.addAll(subItemEntity);
        onRefreshData();
    }


    /**
     * 重置刷新数据
     */
    public void onRefreshData() {
        // Rebuilds all derived state from sourceData. It clears the base class's bad-question map
        // and the four maps, walks sourceData into subEntity, and refreshes the pool's catalog
        // data. It then recomputes selection against the pool, notifies the refresh listener, and
        // finally swaps subEntity into been. Worked example: sourceData [Q1 plain, no children; Q2
        // big/small layout with children c1, c2, where Q2's parent layout is big/small] gives rows
        // [Q1, divider, Q2, c1, c2] and numbers Q1="1", Q2="2", c1="1", c2="2". No divider follows
        // c2, because Q2 is the last item of sourceData.
        super.clearBadQuestionMap();
        // Collects only ids of questions that sit directly in sourceData. Children expanded from
        // getChild are put in selectedMap, but not in this set.
        Set<String> questionIds = new HashSet<>();   //题目id
        parentMap.clear();
        selectedMap.clear();             //选择的map
        numMap.clear();
        layoutTypeMap.clear();
        List<ItemEntity> subEntity = new ArrayList<>();
        int parentNum = 0;
        //数据重新分组
        for (int i = 0; i < sourceData.size(); i++) {
            ItemEntity val = sourceData.get(i);
            if (val.type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE) {
                subEntity.add(val);
            } else if (val.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && val.data instanceof QuestionBean) {
                QuestionBean questionBean = (QuestionBean) val.data;
                boolean hastPNum = questionBean.haveParentId();
                String questionId = questionBean.getQuestionId();
                questionIds.add(questionId);
                selectedMap.put(questionId, false);
                if (!questionBean.isChildQuestion()) {
                    // Children are left out, so layoutTypeMap holds only ids that a child's
                    // getParentId can point to.
                    layoutTypeMap.put(questionId, questionBean.getLayoutType());
                }
                // A big/small-question parent takes the next running number itself. Every id
                // parsed from its son-id string starts unselected.
                if (TopicUtils.isChildQuestionLayout(questionBean.getLayoutType())){                     //是否为大小题布局
                    parentNum++;
                    numMap.put(questionBean.getQuestionId(), String.valueOf(parentNum));
                    parentMap.put(questionBean.getQuestionId(), false);

                    List<String> sonQuestionIds = CommonUtil.string2ListWithEmptyCheck(questionBean.getSonQuestionIds());
                    if (sonQuestionIds.size() > 0) {
                        for (String sonQuestionId : sonQuestionIds) {
                            selectedMap.put(sonQuestionId, false);
                        }
                    }
                }
                subEntity.add(val);//添加父级题目
                // Plain-layout questions get a divider row after them, except for the last item of
                // sourceData. Big/small parents get none here, so their children follow them
                // directly.
                if (!TopicUtils.isChildQuestionLayout(questionBean.getLayoutType())  && i != sourceData.size() - 1) {
                    subEntity.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));//添加间隔
                }
                // Children become new rows right after the parent. If the parent bean's
                // getParentLayoutType is not big/small, each child gets a divider and a running
                // top-level number. Otherwise children are numbered 1..n inside the parent, and
                // one divider follows the last child unless the parent is the last item of
                // sourceData.
                List<QuestionBean> sonList = questionBean.getChild();
                if (!Utils.isListEmpty(sonList)) {   //有子列表
                    for (int j = 0; j < sonList.size(); j++) {
                        QuestionBean question = sonList.get(j);
                        selectedMap.put(question.getQuestionId(), false);
                        subEntity.add(new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, question));
                        if (!TopicUtils.isChildQuestionLayout(questionBean.getParentLayoutType())){
                            subEntity.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                            parentMap.put(question.getQuestionId(), false);
                            parentNum++;
                            numMap.put(question.getQuestionId(), String.valueOf(parentNum));
                        }else {
                            numMap.put(question.getQuestionId(), String.valueOf(j + 1));
                        }
                        if (j == sonList.size() - 1 && TopicUtils.isChildQuestionLayout(questionBean.getParentLayoutType())) {
                            if (i != sourceData.size() - 1) { //和上层同级 加分割线
                                subEntity.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                            }
                        }
                    }
                } else {
                    // A childless question without a parent id is a top-level question and takes
                    // the next running number, unless it was numbered above for its big-question
                    // layout.
                    if (!hastPNum && !TopicUtils.isChildQuestionLayout(questionBean.getLayoutType())) {    //父级数据
                        parentMap.put(questionBean.getQuestionId(), false);
                        parentNum++;
                        numMap.put(questionId, String.valueOf(parentNum));
                    }
                }
            }
        }
        // The footer goes after all question rows, so it is always the final row when present.
        if (footStatus != null) {
            if (footStatus)
                subEntity.add(new ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_LOAD, ListLoadProcessEnum.LOADING));
            else
                subEntity.add(new ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_LOAD, ListLoadProcessEnum.CLICK_LOAD));
        }
        // Reads the pool records for the ids collected above. Catalog fields of those records are
        // refreshed only when a system catalog id is set.
        List<QuestionPoolBean> qp = DBUtils.queryQuestionPool(questionIds);
        if (!Utils.isListEmpty(qp) && !TextUtils.isEmpty(systemCatalogId)) {
            DBUtils.updateQuestionPools(qp, catalogId, systemCatalogId);
        }
        // Reuses questionIds. onRefreshQuestionPoolBeans clears it and refills it with pool tags
        // and their child ids. Each selection is then checked against subEntity, because been
        // still holds the previous rows at this point.
        onRefreshQuestionPoolBeans(qp, questionIds);
        for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
            entry.setValue(checkSelectMapByRefresh(entry.getKey(), questionIds, subEntity));
        }
        if (onRefreshListener != null) {
            // isSelectAll is false when selectedMap is empty, so an empty list never reports "all
            // selected".
            onRefreshListener.onRefreshQuestionPoolCount(isSelectAll(), DBUtils.queryQuestionPoolCount());
        }
        if (!Utils.isListEmpty(been)) {
            // When rows were already shown, DiffCallBack compares the old and the new rows so only
            // the changed rows are redrawn. been is replaced with the new rows in both branches.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallBack(been, subEntity));
            diffResult.dispatchUpdatesTo(this);
            been.clear();
            been.addAll(subEntity);
        } else {
            been.clear();
            been.addAll(subEntity);
            notifyDataSetChanged();
        }
    }

    /**
     * 更新单独的子级数据
     *
     * @param subEntities subEntities
     */
    public void setTempData(List<ItemEntity> subEntities) {
        // Appends rows straight to been and redraws everything. sourceData and the maps are not
        // touched, so the next onRefreshData drops these rows again.
        if (subEntities != null)
            been.addAll(subEntities);
        notifyDataSetChanged();
    }

    /**
     * 移除两两相连却只保留最后一个TITLE
     *
     * @param list list
     */
    private void titleFilter(List<ItemEntity> list) {
        // Walks backwards and tracks the index of the last title seen. It removes a title that
        // ends the list and any title followed directly by another title, so the later title of a
        // run is kept. Example: [T1, T2, Q, T3]: T3 is last and removed (prev=3); at T2 prev-i is
        // 2, so T2 stays (prev=1); at T1 prev-i is 1, so T1 is removed, leaving [T2, Q].
        if (list == null) return;
        int size = list.size();
        if (size <= 0) return;
        int prev = -1; //记录上一个标题的位置
        int lastItem = size - 1;
        for (int i = lastItem; i >= 0; i--) {
            ItemEntity val = list.get(i);
            if (val.type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE) { //如果此位置为标题
                if (i == lastItem) {  //最后一个为标题，踢
                    list.remove(i);
                } else if (prev - i == 1) { //如果上一个位置也为标题
                    list.remove(i);
                }
                prev = i;
            }
        }
    }

    /**
     * Removes the run of title rows at the head of the list. removeAll matches by equals, so a
     * later entry equal to one of those titles is removed as well.
     */
    private void titleFilterbefore(List<ItemEntity> list) {
        if (list == null) return;
        int size = list.size();
        if (size <= 0) return;
        // 移除列表顶部连续的TITLE类型条目
        List<ItemEntity> titleList = new ArrayList<>();

        // 遍历列表顶部的连续TITLE类型条目
        for (int i = 0; i < size; i++) {
            ItemEntity val = list.get(i);
            if (val.type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE) {
                titleList.add(list.get(i)); // 记录连续的TITLE类型条目
            } else {
                break; // 遇到非TITLE类型条目则跳出循环
            }
        }

        // 如果列表中存在连续的TITLE类型条目，则移除
        if (!Utils.isListEmpty(titleList)) {
            list.removeAll(titleList);
        }
    }

    /**
     * 删除指定题目及其子题后刷新
     */
    public void onRefreshItemDelete(String questionId) {
        // Walks backwards so that a removal does not shift indexes not visited yet. It removes the
        // question itself and every entry whose parent id matches. An empty id or an empty
        // sourceData returns without a refresh.
        if (TextUtils.isEmpty(questionId)) return;
        int size = sourceData.size();
        if (size <= 0) return;
        for (int i = size - 1; i >= 0; i--) {
            ItemEntity itemEntity = sourceData.get(i);
            if (itemEntity.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION
                    && itemEntity.data instanceof QuestionBean) {
                QuestionBean questionBean = (QuestionBean) itemEntity.data;
                if (TextUtils.equals(questionBean.getQuestionId(), questionId) ||
                        TextUtils.equals(questionBean.getParentId(), questionId)) {
                    // Clears the bad-question mark of the deleted id, once for each removed entry.
                    super.removeBadQuestion(questionId);
                    sourceData.remove(i);
                }
            }
        }
        onRefreshData();
    }

    /**
     * 在选中题目数量发生改变时改变题目状态
     */
    public void onRefreshSelectState() {
        // With no questions loaded, it only reports the pool count. It has nothing to recompute.
        if (selectedMap.size() <= 0) {
            if (onRefreshListener != null) {
                onRefreshListener.onRefreshQuestionPoolCount(isSelectAll(), DBUtils.queryQuestionPoolCount());
            }
            return;
        }
        // Asks the pool for every id in selectedMap, children included. The set below starts empty
        // and onRefreshQuestionPoolBeans fills it.
        List<QuestionPoolBean> qp = DBUtils.queryQuestionPool(selectedMap.keySet());
        HashSet<String> questionIds = new HashSet<>();
        onRefreshQuestionPoolBeans(qp, questionIds);
        for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
            // Uses checkSelectMap, which looks the bean up in been. Ids that have no row in been
            // come out false.
            entry.setValue(checkSelectMap(entry.getKey(), questionIds));
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshQuestionPoolCount(isSelectAll(), DBUtils.queryQuestionPoolCount());
        }
        // Rebinds every row, so each holder shows its new tick state.
        notifyItemRangeChanged(0, getItemCount());
    }


    /**
     * 刷新练习选中状态
     *
     * @param qp         题目池问题列表
     * @param questionId 问题列表
     */
    private void onRefreshQuestionPoolBeans(List<QuestionPoolBean> qp, Set<String> questionId) {
        // Always empties the set first. Null or empty pool results therefore leave it empty, and
        // every selection computed from it becomes false.
        if (Utils.isListEmpty(qp)) {
            questionId.clear();
            return;
        }
        questionId.clear();
        for (QuestionPoolBean questionPoolBean : qp) {
            // Each record adds its tag and every non-empty child id. Example: record P with
            // children [a, b] gives {P, a, b}.
            questionId.add(questionPoolBean.getTag());
            List<String> qList = questionPoolBean.getChildList();
            if (!Utils.isListEmpty(qList)) {
                for (String item : qList) {
                    if (!TextUtils.isEmpty(item)) {
                        questionId.add(item);
                    }
                }
            }
        }
    }

    /**
     * Same rule as checkSelectMap, but the bean is searched in the list passed in. A top-level
     * question with son ids counts as selected only when all of them are in the pool set;
     * otherwise its own id decides. Example: P has sons a and b, the pool holds P with child list
     * [a], so the set is {P, a}; containsAll([a, b]) is false and P stays unticked. An unknown key
     * gives false.
     */
    private boolean checkSelectMapByRefresh(String key, Set<String> questionIds, List<ItemEntity> subEntities) {
        QuestionBean questionBean = getQuestionBean(key, subEntities);
        if (questionBean != null) {
            if (!questionBean.isChildQuestion()) {
                List<String> sonIds = questionBean.getSonQuestionIdList();
                if (Utils.isListEmpty(sonIds))
                    return questionIds.contains(key);
                else
                    return questionIds.containsAll(sonIds);
            } else {
                return questionIds.contains(key);
            }
        }
        return false;
    }

    /**
     * 检查是否添加全部所有题目
     *
     * @param key key
     * @param questionIds questionIds
     * @return 是否添加全部所有题目
     */
    private boolean checkSelectMap(String key, Set<String> questionIds) {
        // Looks the bean up in been and applies the same rule as checkSelectMapByRefresh.
        QuestionBean questionBean = getQuestionBean(key);
        if (questionBean != null) {
            if (!questionBean.isChildQuestion()) {
                List<String> sonIds = questionBean.getSonQuestionIdList();
                if (Utils.isListEmpty(sonIds))
                    return questionIds.contains(key);
                else
                    return questionIds.containsAll(sonIds);
            } else {
                return questionIds.contains(key);
            }
        }
        return false;
    }


    @Override
    protected int getItemType(int position) {
        // The view type is the enum ordinal of the row type. onCreateHolder turns it back with
        // values()[type].
        return been.get(position).type.ordinal();
    }


    /**
     * 根据下标位置获取题目id
     *
     * @param position position
     * @return 题目id
     */
    @Override
    protected String getQuestionIdByPosition(int position) {
        // Returns null for positions outside been and for non-question rows.
        if (position > -1 && position < been.size()) {
            ItemEntity itemEntity = been.get(position);
            if (itemEntity.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION
                    && itemEntity.data instanceof QuestionBean) {
                return ((QuestionBean) itemEntity.data).getQuestionId();
            }
        }
        return null;
    }

    /**
     * 根据questionId获取下标位置
     *
     * @param questionId questionId
     * @return 下标位置
     */
    @Override
    protected Integer getPositionByQuestionId(String questionId) {
        // Returns the first matching row, or null when been is empty or has no question with that
        // id.
        int size = been.size();
        if (size <= 0) return null;
        for (int i = 0; i < size; i++) {
            ItemEntity itemEntity = been.get(i);
            if (itemEntity.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION
                    && itemEntity.data instanceof QuestionBean
                    && TextUtils.equals(questionId, ((QuestionBean) itemEntity.data).getQuestionId())) {
                return i;
            }
        }
        return null;
    }


    /**
     * 根据questionbean 更新列表中对应questionid的item
     *
     * @param questionBean questionBean
     */
    @Override
    public void updateQuestionBean(QuestionBean questionBean) {
        // Replaces only the first row with the same id. The new bean takes over the old display
        // number. Top-level rows share their ItemEntity object with sourceData, so such a
        // replacement survives the next onRefreshData. Child rows are built anew on each refresh,
        // so a replaced child is lost then.
        super.updateQuestionBean(questionBean);
        if (questionBean == null) return;
        int size = been.size();
        if (size <= 0) return;
        String questionId = questionBean.getQuestionId();
        for (int i = 0; i < size; i++) {
            ItemEntity itemEntity = been.get(i);
            if (itemEntity.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION
                    && itemEntity.data instanceof QuestionBean) {
                QuestionBean justQuestionBean = (QuestionBean) itemEntity.data;
                if (TextUtils.equals(questionId, justQuestionBean.getQuestionId())) {
                    questionBean.setNum(justQuestionBean.getNum());
                    itemEntity.data = questionBean;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    protected BaseRecyclerViewHolder onCreateHolder(ViewGroup viewGroup, int type) {
        // Row types that are not handled here give a null holder.
        ItemEntity.Type itemType = ItemEntity.Type.values()[type];
        switch (itemType) {
            case TYPE_DIVIDER:
                return new DividerHolder(viewGroup);
            case TYPE_BOOK_DETAIL_TITLE:
                return new TitleHolder(viewGroup);
            case TYPE_BOOK_DETAIL_QUESTION:
                return new QuestionHolder(viewGroup);
            case TYPE_WORK_LIST_LOAD:
                return BaseRecyclerViewHolder.LoadProcessViewHolder.newInstance(viewGroup);
        }
        return null;
    }

    @Override
    protected void onBindHolder(BaseRecyclerViewHolder holder, int position) {
        ItemEntity itemEntity = been.get(position);
        Object data = itemEntity.data;
        switch (itemEntity.type) {
            case TYPE_BOOK_DETAIL_TITLE:
                if (holder instanceof TitleHolder && data instanceof String) {
                    TitleHolder titleHolder = (TitleHolder) holder;
                    titleHolder.setData(data.toString(), position);
                }
                break;
            case TYPE_BOOK_DETAIL_QUESTION:
                if (holder instanceof QuestionHolder && data instanceof QuestionBean) {
                    QuestionHolder questionHolder = (QuestionHolder) holder;
                    // Listeners and flags are set again on every bind, because holders are
                    // recycled between rows.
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
                    questionHolder.setBadQuestionCallback(this);
                    QuestionBean questionBean = (QuestionBean) data;
                    String questionId = questionBean.getQuestionId();
                    questionHolder.setExplainVisibility(!TextUtils.isEmpty(questionBean.getExplainContent()));
                    questionHolder.setVideoVisibility(LectureNewUtils.getInstance().hasLectureExists(questionBean.getExistsLecture(), questionBean.getQuestionId()));
                    questionHolder.setRecordVisibility(true);
                    questionHolder.setShowAnswer(isShowAnswer);
                    questionHolder.setQuick(isQuick);
                    questionHolder.setShowKnowledgeTag(isShowKnowledgeTag);
                    questionHolder.setShowNumberOfQuestion(isShowNumberOfQuestion);
                    questionHolder.setErrorRateSourceEnum(mErrorRateSourceEnum);// 页面标识
                    questionHolder.setBookLibraryType(bookLibraryType); // 题库标识
                    questionHolder.setMenuVisibility(true);
                    questionHolder.setExchangeScene(false);
                    // A child is drawn with its parent's layout when the parent is in
                    // layoutTypeMap; otherwise it uses its own layout type.
                    questionHolder.setData(position, questionBean, canExchange, questionBean.getNum(),
                            layoutTypeMap.containsKey(questionBean.getParentId()) ? layoutTypeMap.get(questionBean.getParentId()) : questionBean.getLayoutType());
                    //是否有子题的布局
                    if (questionBean.isChildQuestion()){
                        if (TopicUtils.isChildQuestionLayout(layoutTypeMap.containsKey(questionBean.getParentId()) ? layoutTypeMap.get(questionBean.getParentId()) : questionBean.getLayoutType())){
                            questionHolder.setQuestionSelected(true, (selectedMap.containsKey(questionId)) ? selectedMap.get(questionId) : false);
                        }else {
                            questionHolder.setQuestionSelected(false, (selectedMap.containsKey(questionId)) ? selectedMap.get(questionId) : false);
                        }
                    }else {
                        questionHolder.setQuestionSelected(false, (selectedMap.containsKey(questionId)) ? selectedMap.get(questionId) : false);
                    }
                }
                break;
            case TYPE_WORK_LIST_LOAD:
                if (holder instanceof BaseRecyclerViewHolder.LoadProcessViewHolder && data instanceof ListLoadProcessEnum) {
                    BaseRecyclerViewHolder.LoadProcessViewHolder loadProcessViewHolder = (BaseRecyclerViewHolder.LoadProcessViewHolder) holder;
                    // The footer passes the load-more listener on, so the CLICK_LOAD footer can
                    // ask for the next page.
                    loadProcessViewHolder.setOnLoadMoreListener(onLoadMoreListener);
                    loadProcessViewHolder.setData((ListLoadProcessEnum) data);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return been.size();
    }


    /**
     * Title row. Its tick button adds or removes every question under the title, and shows whether
     * all of them are already in the pool.
     */
    class TitleHolder extends BaseRecyclerViewHolder {
        private TextView tvTitle;
        /**
         * 选择题目标题，将该标题下的所有题目添加到题目池内
         */
        private ImageView selectTitle;
        private int pos;

        TitleHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_catalog_title, viewGroup, false));
            tvTitle = (TextView) itemView.findViewById(com.pribelio.http.R.id.tv_title);
            selectTitle = (ImageView) itemView.findViewById(R.id.iv_titleSelect);
            selectTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the button, applies the new state to the pool through selectTitle,
                    // and redraws everything. pos is the position stored at the last bind.
                    selectTitle.setSelected(!selectTitle.isSelected());
                    QuestionAdapter.this.selectTitle(pos, selectTitle.isSelected());
                    QuestionAdapter.this.notifyDataSetChanged();
                }
            });
        }

        public void setData(String title, int pos) {
            this.pos = pos;
            tvTitle.setText(title);
            // Registers this button in both maps, keyed by the view. onSelectChange uses them to
            // update title ticks without a rebind. A recycled holder overwrites its own entries.
            titleCheckViewPosMap.put(selectTitle, pos);

            List<String> questionList = obtainTitleQuestions(pos);
            if (!Utils.isListEmpty(questionList)) {
                titleQuestionRelationMap.put(selectTitle, questionList);
                // The button is ticked only when the pool ids for the title's questions match the
                // expected count; see isTitleQuestionExistQuestionPool.
                boolean isQP = isTitleQuestionExistQuestionPool(questionList);
                selectTitle.setSelected(isQP);
            }else {
                selectTitle.setSelected(false);
            }
        }
    }

    /**
     * Swaps the question originQuestionId for currentQuestionId and keeps its place. An empty
     * origin id does nothing. If the new id is empty or not found in the DB, the origin question
     * and its children are only removed.
     */
    public void replaceQuestion(Set<String> existQuestionIds, String originQuestionId, String currentQuestionId) {
        if (TextUtils.isEmpty(originQuestionId)) {
            return;
        }
        double originOrder = -1;
        QuestionBean replaceBean = null;
        if (!TextUtils.isEmpty(currentQuestionId)) {
            replaceBean = DBUtils.queryQuestion(currentQuestionId);
            if (replaceBean != null) {
                // The new bean is marked used when its id is in existQuestionIds. getAnswers is
                // called on it and, through loadChildQuestion, on every descendant; the return
                // values are discarded.
                replaceBean.setUsed(existQuestionIds != null && existQuestionIds.contains(currentQuestionId));
                replaceBean.getAnswers();
                List<QuestionBean> childBeans = replaceBean.getChild();
                if (childBeans != null && childBeans.size() > 0) {
                    loadChildQuestion(childBeans);
                }
            }
        }

        // First pass, backwards: records the order of the origin entry and removes entries whose
        // parent id is the origin, so the indexes still to be visited do not shift.
        for (int i = sourceData.size() - 1; i >= 0; i--) {
            ItemEntity itemEntity = sourceData.get(i);
            if (itemEntity.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION
                    && itemEntity.data instanceof QuestionBean) {
                QuestionBean questionBean = (QuestionBean) itemEntity.data;
                if (TextUtils.equals(questionBean.getQuestionId(), originQuestionId)) {
                    originOrder = itemEntity.getOrder();
                }
                if (TextUtils.equals(questionBean.getParentId(), originQuestionId)) {
                    super.removeBadQuestion(originQuestionId);
                    sourceData.remove(i);
                }
            }
        }
        int size = sourceData.size();
        // Second pass: removes the origin entry and inserts the new entry at the same index. The
        // old order is carried over only when it is greater than 0; otherwise the new entity keeps
        // its default order.
        for (int i = 0; i < size; i++) {
            ItemEntity itemEntity = sourceData.get(i);
            if (itemEntity.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION
                    && itemEntity.data instanceof QuestionBean
                    && TextUtils.equals(((QuestionBean) itemEntity.data).getQuestionId(), originQuestionId)) {
                super.removeBadQuestion(originQuestionId);
                sourceData.remove(i);
                if (replaceBean != null) {
                    ItemEntity newItemEntity = new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, replaceBean);
                    if (originOrder > 0) {
                        newItemEntity.setOrder(originOrder);
                    }
                    sourceData.add(i, newItemEntity);
                }
                break;
            }
        }
        onRefreshData();
    }

    /**
     * Depth-first over all descendants, calling getAnswers on each one.
     */
    private void loadChildQuestion(List<QuestionBean> childBeans) {
        for (QuestionBean childBean : childBeans) {
            childBean.getAnswers();
            List<QuestionBean> childOfChildBeans = childBean.getChild();
            if (childOfChildBeans != null && childOfChildBeans.size() > 0) {
                loadChildQuestion(childOfChildBeans);
            }
        }
    }

    @Override
    public boolean onSelectChange(View toView, String key, boolean selected, QuestionBean questionBean) {
        String poolKey = key;
        if (super.containsBadQuestionId(key)) {
            return !selected;
        }
        // 查询题池中对应的记录
        QuestionPoolBean dbBean;
        // Pool records are keyed by the top-level question, so a child looks up its parent's
        // record.
        if (questionBean.isChildQuestion()) {
            dbBean = DBUtils.queryQuestionPool(questionBean.getParentId());
        } else {
            dbBean = DBUtils.queryQuestionPool(key);
        }
        long count = 0;
        if (selected) {
            List<String> childIds = new ArrayList<>();
            if (dbBean != null) {
                // Adding to an existing record. The count starts from the current pool total. A
                // child adds its id to the record, if the parent is in been, and counts 1 unless
                // the record's layout is big/small. A parent copies its son ids into the record
                // and counts the difference. Example: total 98, record holds 1 child, the bean has
                // 4, so 98 + (4 - 1) = 101 > 100; a toast is shown and false is returned.
                count = DBUtils.queryQuestionPoolCount();
                QuestionBean bean = getQuestionBean(key);
                if (bean != null) {
                    if (bean.isChildQuestion()) {
                        if (getQuestionBean(bean.getParentId()) != null) {
                            dbBean.addSonQuestionId(key);
                            dbBean.addAllDoQuestionId(key);
                        }
                        if (!TopicUtils.isChildQuestionLayout(dbBean.getLayoutType())){
                            count += 1;
                        }
                    } else {
                        int dbChildCount = dbBean.getChildCount();
                        int selectChildCount = (int) bean.getChildCount();
                        dbBean.setChildQuestionIds(bean.getSonQuestionIds());
                        dbBean.setChildAllDoQuestionIds(bean.getSonQuestionIds());
                        if (!TopicUtils.isChildQuestionLayout(dbBean.getLayoutType())){
                            count = count + (selectChildCount - dbChildCount);
                        }
                    }
                }
                // The check is "greater than 100", so a pool of exactly 100 counted questions is
                // still allowed.
                if (count > 100) {
                    ToastHelper.showLong("题池题目数量超过100");
                    return false;
                }
                dbBean.setCatalogName(headName);
                dbBean.setSynSystemCatalogId(systemCatalogId);
                if (!TextUtils.isEmpty(systemCatalogId)) {
                    dbBean.setPaperId(catalogId);
                }
                DBUtils.insertOrUpdateQuestionPool(dbBean);
            } else {
                // No record yet. A child is stored under its parent id with its own id as the
                // first child. A big/small parent counts 1. Another top-level question counts its
                // child count, or 1 when it has none. Example: total 97 and a plain question with
                // 4 children gives 101, which is refused.
                count = DBUtils.queryQuestionPoolCount();
                if (questionBean.isChildQuestion()) {
                    QuestionPoolBean pItem = DBUtils.queryQuestionPool(questionBean.getParentId());
                    if (pItem != null) {
                        if (!TopicUtils.isChildQuestionLayout(pItem.getLayoutType())){
                            int childCount = pItem.getChildCount();
                            if (childCount > 0) {
                                count += childCount;
                            } else {
                                count += 1;
                            }
                        }
                    } else {
                        count += 1;
                    }
                    poolKey = questionBean.getParentId();
                    childIds.add(key);
                } else {
                    if (TopicUtils.isChildQuestionLayout(questionBean.getLayoutType())){
                        //大小题布局 算1道
                        count += 1;
                        childIds.addAll(getChildIds(questionBean.getChild()));
                    }else {
                        long childCount = questionBean.getChildCount();
                        if (childCount > 0) {
                            count = count + childCount;
                        } else {
                            count += 1;
                        }
                        childIds.addAll(getChildIds(questionBean.getChild()));
                    }
                }
                if (count > 100) {
                    ToastHelper.showLong("题池题目数量超过100");
                    return false;
                }
                if (!TextUtils.isEmpty(poolKey)) {
                    QuestionBean pQuestionBean = getQuestionBean(poolKey);
                    // Child ids already stored under poolKey are merged in, so a record created
                    // again here keeps the children it had. The layout type comes from the bean in
                    // been, or 1 when that id is not shown.
                    QuestionPoolBean childPoolBean = DBUtils.queryQuestionPool(poolKey);
                    if (childPoolBean != null) {
                        List<String> ids = CommonUtil.string2ListWithEmptyCheck(childPoolBean.getChildQuestionIds());
                        childIds.addAll(ids);
                    }
                    DBUtils.addNewQuestionPool(poolKey, 1, bookId, catalogId,
                            mSubjectEnum, true, pQuestionBean == null ? 1 : pQuestionBean.getLayoutType(),
                            CommonUtil.list2String(childIds), CommonUtil.list2String(childIds), headName, systemCatalogId, sourceType);
                } else {
                    DBUtils.addNewQuestionPool(key, 1, bookId, catalogId, mSubjectEnum, true,
                            headName, systemCatalogId, sourceType);
                }
            }
        } else {
            // Removing a child takes its id out of the parent's record. The record is deleted when
            // no child ids are left.
            if (questionBean.isChildQuestion()) {
                QuestionBean bean = getParentBean(key);
                if (bean != null) {
                    QuestionPoolBean pQuestionPoolBean = DBUtils.queryQuestionPool(bean.getQuestionId());
                    if (pQuestionPoolBean != null) {
                        List<String> childIds = CommonUtil.string2ListWithEmptyCheck(pQuestionPoolBean.getChildQuestionIds());
                        if (childIds != null) {
                            childIds.remove(key);
                            if (childIds.size() > 0) {
                                pQuestionPoolBean.setChildQuestionIds(CommonUtil.list2String(childIds));
                                pQuestionPoolBean.setChildAllDoQuestionIds(CommonUtil.list2String(childIds));
                                pQuestionPoolBean.setCatalogName(headName);
                                pQuestionPoolBean.setSynSystemCatalogId(systemCatalogId);
                                if (!TextUtils.isEmpty(systemCatalogId)) {
                                    pQuestionPoolBean.setPaperId(catalogId);
                                }
                                DBUtils.insertOrUpdateQuestionPool(pQuestionPoolBean);
                            } else {
                                DBUtils.deleteQuestionPool(pQuestionPoolBean);
                            }
                        } else {
                            DBUtils.deleteQuestionPool(pQuestionPoolBean);
                        }
                    }
                }
            } else {
                // Removing a top-level question deletes its whole record, if one exists.
                if (dbBean != null)
                    DBUtils.deleteQuestionPool(dbBean);
            }
            // After a removal the total is read from the DB instead of being counted by hand.
            count = DBUtils.queryQuestionPoolCount();
        }
        // Stores the new state, then updateSelectMap spreads it between parent and children.
        selectedMap.put(key, selected);
        updateSelectMap(questionBean);
        // 执行动画
        if (selected) {
            final long finalCount = count;
            // When adding, the count is reported only after the fly-to-pool animation ends. When
            // removing, it is reported at once with "all selected" false.
            CommonUtil.pathAnimToPool(toView.getContext(), toView, mToView, new CommonUtil.OnAfterAnimListener() {
                @Override
                public void afterAnim() {
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefreshQuestionPoolCount(isSelectAll(), finalCount);
                    }
                }
            });
        } else {
            if (onRefreshListener != null) {
                onRefreshListener.onRefreshQuestionPoolCount(false, count);
            }
        }
        // 刷新选中显示
        String parentKey = questionBean.isChildQuestion() ? questionBean.getParentId() : questionBean.getQuestionId();
        for(View view : titleQuestionRelationMap.keySet()){
            List<String> qs = titleQuestionRelationMap.get(view);
            for(String q : qs){
                if (TextUtils.equals(q, parentKey)){
                    ImageView iv_titleSelect = (ImageView)view;
                    Integer pos = titleCheckViewPosMap.get(iv_titleSelect);
                    List<String> titleQS = obtainTitleQuestions(pos);
                    iv_titleSelect.setSelected(isTitleQuestionExistQuestionPool(titleQS));
                }
            }
        }
        int startPos = 0, range = 0;
        for (int i = 0; i < been.size(); i++) {
            ItemEntity val = been.get(i);
            if (val.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && val.data instanceof QuestionBean) {
                QuestionBean itemQuestion = (QuestionBean) val.data;
                String closeKey = questionBean.isChildQuestion() ? questionBean.getParentId() : questionBean.getQuestionId();
                if (TextUtils.equals(itemQuestion.getQuestionId(), closeKey)) {
                    // Redraw range. A big/small parent spans itself plus its children. Other
                    // parents span parent, divider and a child-plus-divider pair for each child.
                    // Example with 3 children: big/small gives 3 + 1 = 4 rows; other layouts give
                    // 2 * 3 + 2 = 8 rows.
                    startPos = i;
                    // 大小题布局: 子题数 + 1；其他布局: 子题数 * 2 + 2
                    range = TopicUtils.isChildQuestionLayout(itemQuestion.getLayoutType()) ? (int)itemQuestion.getChildCount()+1 : (int)(2*itemQuestion.getChildCount() + 2) ;
                    break;
                }
            }
        }
        // If the question is not in been, everything is redrawn. A match at row 0 still has a
        // non-zero range, so it takes the range branch.
        if (startPos == 0 && range == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(startPos, range);
        }
        return true;
    }

    /**
     * A child's change sets its parent to true only when every son id of the parent is in
     * selectedMap with true; a missing son counts as false. A top-level question copies its own
     * state to all of its son ids.
     */
    private void updateSelectMap(QuestionBean questionBean) {
        if (questionBean != null) {
            if (questionBean.isChildQuestion()) {
                String pId = questionBean.getParentId();
                QuestionBean pBean = getQuestionBean(pId);
                if (pBean != null) {
                    List<String> list = CommonUtil.string2ListWithEmptyCheck(pBean.getSonQuestionIds());
                    boolean isHaveTrue = true;
                    for (int i = 0; i < list.size(); i++) {
                        String sId = list.get(i);
                        if (selectedMap.containsKey(sId)) {
                            if (!selectedMap.get(sId)){
                                isHaveTrue = false;
                                break;
                            }
                        }else {
                            isHaveTrue = false;
                        }
                    }
                    selectedMap.put(pId, isHaveTrue);
                }
            } else {
                String key = questionBean.getQuestionId();
                // Unboxes the value that onSelectChange has just put, so the key is present when
                // called from there.
                boolean isTrue = selectedMap.get(key);
                //非子题的选中状态同步到其全部子题
                QuestionBean pBean = getQuestionBean(key);
                if (pBean != null) {
                    List<String> list = CommonUtil.string2ListWithEmptyCheck(pBean.getSonQuestionIds());
                    for (int i = 0; i < list.size(); i++) {
                        selectedMap.put(list.get(i), isTrue);
                    }
                }
            }
        }
    }

    /**
     * Returns the ids in child order; a null list gives an empty list.
     */
    private List<String> getChildIds(List<QuestionBean> childBeans) {
        if (childBeans != null) {
            List<String> childIds = new ArrayList<>();
            for (int i = 0; i < childBeans.size(); i++) {
                childIds.add(childBeans.get(i).getQuestionId());
            }
            return childIds;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Reads the bean from the DB. A top-level question is its own parent. For a child, the parent
     * must also be a row in been, or the result is null.
     */
    private QuestionBean getParentBean(String key) {
        QuestionBean questionBean = DBUtils.queryQuestion(key);
        if (questionBean != null) {
            if (!questionBean.isChildQuestion()) {
                return questionBean;
            } else {
                return getQuestionBean(questionBean.getParentId());
            }
        }
        return null;
    }

    /**
     * Searches a given row list. onRefreshData uses it while been still holds the old rows.
     */
    private QuestionBean getQuestionBean(String key, List<ItemEntity> sourceData) {
        if (Utils.isListEmpty(sourceData)) return null;
        for (int i = 0; i < sourceData.size(); i++) {
            ItemEntity val = sourceData.get(i);
            if (val.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                QuestionBean itemQuestion = (QuestionBean) val.data;
                if (itemQuestion != null && TextUtils.equals(itemQuestion.getQuestionId(), key)) {
                    return itemQuestion;
                }
            }
        }
        return null;
    }
    /**
     * Searches the displayed rows; null when the id has no row.
     */
    private QuestionBean getQuestionBean(String key) {
        for (int i = 0; i < been.size(); i++) {
            ItemEntity val = been.get(i);
            if (val.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                QuestionBean itemQuestion = (QuestionBean) val.data;
                if (itemQuestion != null && TextUtils.equals(itemQuestion.getQuestionId(), key)) {
                    return itemQuestion;
                }
            }
        }
        return null;
    }

    /**
     * True only when the map is non-empty and every value is true.
     */
    private boolean isSelectAll() {
        if (selectedMap.size() <= 0)
            return false;
        for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
            if (!entry.getValue()) {
                return false;
            }
        }
        return true;
    }


    /**
     * When everything is already ticked, a newly loaded page is added to the pool right away, so
     * the "all selected" state still holds. It returns without effect when the pool already holds
     * more than 100, or when every new id is already in the pool.
     */
    private void selectedLoadMore(List<ItemEntity> list) {
        /*全选状态下，将加载的更多题目加入题池*/
        if (Utils.isListEmpty(list) || !isSelectAll())
            return;
        long count = DBUtils.queryQuestionPoolCount();
        if (count > 100) {
            ToastHelper.showLong("题池题目数量超过100");
            return;
        }
        List<String> questionIds = new ArrayList<>();
        for (ItemEntity item : list) {
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION
                    && item.data instanceof QuestionBean) {
                questionIds.add(((QuestionBean) item.data).getQuestionId());
            }
        }
        List<String> tempIds = DBUtils.queryAllNoExistQuestionPool(questionIds);
        if (tempIds == null || tempIds.size() <= 0)
            return;
        List<QuestionBean> temp = DBUtils.queryQuestion(tempIds);
        long dbCount = 0;
        if (temp != null) {
            // Counting rule: a child counts 1 unless its parent layout is big/small, and a
            // top-level question counts 1 if it is big/small or has no children. Example: pool 95
            // plus 6 such new questions gives 101, so nothing is added.
            for (QuestionBean questionBean : temp) {
                if (questionBean.isChildQuestion()) {
                    if (!TopicUtils.isChildQuestionLayout(questionBean.getParentLayoutType())){
                        dbCount++;
                    }
                }else {
                    if (TopicUtils.isChildQuestionLayout(questionBean.getLayoutType()) || questionBean.getChildCount() <= 0){
                        dbCount++;
                    }
                }
            }
        }
        if (dbCount + count > 100) {
            ToastHelper.showLong("题池题目数量超过100");
            return;
        }
        // Score rows are read before the old pool records are deleted and written back after the
        // new records are saved, so scores survive the replacement.
        List<QuestionPoolScoreBean> scoreBeans = DBUtils.queryQuestionPoolScore(questionIds);
        List<QuestionPoolBean> oldBeans = DBUtils.queryQuestionPool(questionIds);
        DBUtils.deleteQuestionPool(oldBeans);
        List<QuestionPoolBean> saveBeans = new ArrayList<>();
        for (ItemEntity val : list) {
            // Title rows are stored as type-2 records tagged with the title text.
            if (val.type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE && val.data instanceof String) {
                QuestionPoolBean dbBean = new QuestionPoolBean();
                dbBean.setTag((String) val.data);
                dbBean.setType(2);
                dbBean.setCatalogName(headName);
                dbBean.setSynSystemCatalogId(systemCatalogId);
                if (!TextUtils.isEmpty(systemCatalogId)) {
                    dbBean.setPaperId(catalogId);
                }
                saveBeans.add(dbBean);
            } else if (val.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && val.data instanceof QuestionBean) {
                QuestionBean questionBean = (QuestionBean) val.data;
                List<QuestionBean> childBeans = questionBean.getChild();
                List<String> childIds = new ArrayList<>();
                if (childBeans != null) {
                    for (int i = 0; i < childBeans.size(); i++) {
                        childIds.add(childBeans.get(i).getQuestionId());
                    }
                }
                String questionId = questionBean.getQuestionId();
                /**
                 * 大题的逻辑
                 */
                if (!super.containsBadQuestionId(questionId) && !questionBean.haveParentId()) {          //非子题
                    QuestionPoolBean dbBean = new QuestionPoolBean(questionId, 1, bookId,
                            catalogId, 1, mSubjectEnum.getValue(), CommonUtil.list2String(childIds),
                            questionBean.getLayoutType(), CommonUtil.list2String(childIds), sourceType);
                    dbBean.setCatalogName(headName);
                    dbBean.setSynSystemCatalogId(systemCatalogId);
                    if (!TextUtils.isEmpty(systemCatalogId)) {
                        dbBean.setPaperId(catalogId);
                    }
                    saveBeans.add(dbBean);
                }
            }
        }
        DBUtils.insertOrUpdateQuestionPool(saveBeans);
        DBUtils.insertOrUpdateQuestionPoolScore(scoreBeans);
    }

    /**
     * 全选
     */
    public void selectAll() {
        // Ticks as many questions of been as the pool can still take. Nothing happens when all are
        // already ticked, when the pool is at 100 or more, or when every id is already in the
        // pool.
        if (isSelectAll())
            return;
        if (DBUtils.queryQuestionPoolCount() >= 100) {
            ToastHelper.showLong("题池题目数量超过100");
            return;
        }
        List<String> questionIds = new ArrayList<>(selectedMap.keySet());
        List<String> tempIds = DBUtils.queryAllNoExistQuestionPool(questionIds);
        if (tempIds == null || tempIds.size() <= 0)
            return;
        List<QuestionPoolScoreBean> scoreBeans = DBUtils.queryQuestionPoolScore(questionIds);
        List<QuestionPoolBean> oldBeans = DBUtils.queryQuestionPool(questionIds);
        // Existing records for these ids are deleted first. The capacity is then worked out from
        // the smaller total, and dbMap no longer contains them, so they are written again below.
        DBUtils.deleteQuestionPool(oldBeans);
        //先删除已有记录，再重新插入
        long count = 100 - DBUtils.queryQuestionPoolCount();
        long index = 0;
        //读取所有存在的题目id
        Map<String, QuestionPoolBean> dbMap = DBUtils.queryQuestionPoolAllMap();
        List<QuestionPoolBean> saveBeans = new ArrayList<>();
        boolean isSelectAll = true;
        for (ItemEntity val : been) {
            // index counts the questions added so far. The loop stops with a toast once index
            // reaches the capacity count.
            if (index < count) {
                if (val.type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE && val.data instanceof String) {
                    QuestionPoolBean dbBean = new QuestionPoolBean();
                    dbBean.setTag((String) val.data);
                    dbBean.setType(2);
                    dbBean.setCatalogName(headName);
                    dbBean.setSynSystemCatalogId(systemCatalogId);
                    if (!TextUtils.isEmpty(systemCatalogId)) {
                        dbBean.setPaperId(catalogId);
                    }
                    saveBeans.add(dbBean);
                } else if (val.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION
                        && val.data instanceof QuestionBean) {
                    QuestionBean questionBean = (QuestionBean) val.data;
                    String questionId = questionBean.getQuestionId();
                    List<QuestionBean> childBeans = questionBean.getChild();
                    List<String> childIds = new ArrayList<>();
                    if (childBeans != null) {
                        for (int i = 0; i < childBeans.size(); i++) {
                            childIds.add(childBeans.get(i).getQuestionId());
                        }
                    }
                    int childCount = childIds.size();
                    if (!super.containsBadQuestionId(questionId) && !questionBean.haveParentId()) {   //非子题
                        boolean isDBCheck = dbMap != null && dbMap.containsKey(questionId);
                        if (!isDBCheck) { //题池中不存在
                            /**
                             * 是否子题布局，不按照子题去计算 按照主题自身去计算
                             */
                            if (TopicUtils.isChildQuestionLayout(questionBean.getLayoutType()) || childCount <= 0){
                                index += 1;
                            }else {
                                index += childCount;
                                if(index > count){
                                    selectedMap.put(questionId, false);
                                    ToastHelper.showLong("题池题目数量超过100");
                                    isSelectAll = false;
                                    break;
                                }
                            }
                            // Unboxes the stored state, so the question must still be a key of
                            // selectedMap.
                            if (!selectedMap.get(questionId)) { //不为满选择状态
                                selectedMap.put(questionId, true);
                            }
                            QuestionPoolBean dbBean = new QuestionPoolBean(questionId, 1, bookId, catalogId,
                                    1, mSubjectEnum.getValue(), CommonUtil.list2String(childIds),
                                    questionBean.getLayoutType(), CommonUtil.list2String(childIds), sourceType);

                            dbBean.setCatalogName(headName);
                            dbBean.setSynSystemCatalogId(systemCatalogId);
                            if (!TextUtils.isEmpty(systemCatalogId)) {
                                dbBean.setPaperId(catalogId);
                            }
                            saveBeans.add(dbBean);
                        }
                    }
                }
            } else {
                ToastHelper.showLong("题池题目数量超过100");
                isSelectAll = false;
                break;
            }
        }
        // Old records whose tag was not written again in the loop are put back, so stopping early
        // does not lose records that were already in the pool.
        Set<String> savedTags = new HashSet<>();
        for (QuestionPoolBean saveBean : saveBeans) {
            savedTags.add(saveBean.getTag());
        }
        if (oldBeans != null) {
            for (QuestionPoolBean oldBean : oldBeans) {
                if (!savedTags.contains(oldBean.getTag())) {
                    saveBeans.add(oldBean);
                }
            }
        }
        DBUtils.insertOrUpdateQuestionPool(saveBeans);
        DBUtils.insertOrUpdateQuestionPoolScore(scoreBeans);
        // Rebinds every row and reports false when the capacity stopped the loop.
        notifyItemRangeChanged(0, getItemCount());
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshQuestionPoolCount(isSelectAll, DBUtils.queryQuestionPoolCount());
        }
    }

    /**
     * 全不选
     */
    public void unSelectAll() {
        // Unticks every ticked id and deletes the pool records found for those ids. When nothing
        // was ticked it returns early, and the listener is not called.
        Set<String> questionIds = new HashSet<>();
        for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
            if (entry.getValue()) {
                questionIds.add(entry.getKey());
                entry.setValue(false);
            }
        }
        if (questionIds.size() <= 0) {
            return;
        }
        DBUtils.deleteQuestionPool(DBUtils.queryQuestionPool(questionIds));
        this.notifyItemRangeChanged(0, getItemCount());
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshQuestionPoolCount(false, DBUtils.queryQuestionPoolCount());
        }
    }


    /**
     * 选择标题下的全部题目，包括标题下的题目的子题
     * @param pos pos
     * @param isSelect isSelect
     */
    private void selectTitle(int pos, boolean isSelect) {
        // Applies one title's tick to every question under it, children included. The run starts
        // at the title's order and ends at the next title whose order differs; rows with a smaller
        // order are skipped.
        Map<String, Boolean> questionIdsMap = new LinkedHashMap<>();                         //question_id
        List<QuestionBean> questionBeans = new ArrayList<>();

        int size = been.size();
        if (pos < 0 || pos >= size) {
            return;
        }
        double order = been.get(pos).getOrder();
        for (int i = 0; i < size; i++) {
            ItemEntity.Type type = been.get(i).type;
            Object data = been.get(i).data;
            double tOrder = been.get(i).getOrder();

            if (tOrder < order)
                continue;

            if (type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && data instanceof QuestionBean) {
                QuestionBean questionBean = (QuestionBean) data;
                questionBeans.add(questionBean);
                questionIdsMap.put(questionBean.getQuestionId(), isSelect);
            }
            if ((type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE && tOrder != order))
                break;
        }
        // More than 100 rows under one title are refused before the pool is even read.
        if(questionBeans.size() > 100){
            ToastHelper.showLong("题池题目数量超过100");
            return;
        }
        long count = DBUtils.queryQuestionPoolCount();
        if (count > 100) {
            ToastHelper.showLong("题池题目数量超过100");
            return;
        }
        // Adding: tempIds lists the ids not yet in the pool; when it is empty, the method returns
        // before selectedMap changes.
        if (isSelect) {              //选中
            List<String> questionIds = new ArrayList<>(questionIdsMap.keySet());
            List<String> tempIds = DBUtils.querySonQuestionNotExistQuestionPool(questionIds);
            if (tempIds == null || tempIds.size() <= 0)
                return;
            if (tempIds.size() + count > 100) {
                ToastHelper.showLong("题池题目数量超过100");
                return;
            }
            List<QuestionBean> temp = DBUtils.queryQuestion(tempIds);
            long dbCount = 0;
            if (temp != null) {
                // Counting: a big/small top-level question already in the pool counts 0. A plain
                // parent counts the children not yet in the pool, or 1 when that number is 0.
                // Other top-level questions count 1, and child beans count 0.
                for (QuestionBean questionBean : temp) {
                    if (!questionBean.isChildQuestion()){
                        if (TopicUtils.isChildQuestionLayout(questionBean.getLayoutType())){
                            boolean isExist = DBUtils.checkQuestionInPool(questionBean.getQuestionId());
                            if (isExist){
                                continue;
                            }
                        }else {
                            long childCount = questionBean.getChildNotInPoolCount();
                            if (childCount > 0) {
                                dbCount += childCount;
                                continue;
                            }
                        }
                        dbCount++;
                    }
                }
            }
            count += dbCount;
            if (count > 100) {
                ToastHelper.showLong("题池题目数量超过100");
                return;
            }
            List<QuestionPoolScoreBean> scoreBeans = DBUtils.queryQuestionPoolScore(questionIds);
            List<QuestionPoolBean> oldBeans = DBUtils.queryQuestionPool(questionIds);
            DBUtils.deleteQuestionPool(oldBeans);
            List<QuestionPoolBean> saveBeans = new ArrayList<>();
            for (int i = 0; i < questionBeans.size(); i++) {
                QuestionBean questionBean = questionBeans.get(i);
                String questionId = questionBean.getQuestionId();
                /**
                 * 大题的逻辑
                 */
                if (!super.containsBadQuestionId(questionId) && !questionBean.haveParentId()) {          //非子题
                    // Records are rebuilt for each top-level question that is not marked bad, with
                    // its son ids as both child lists. Score rows are restored as in
                    // selectedLoadMore.
                    QuestionPoolBean dbBean = new QuestionPoolBean(questionId, 1, bookId, catalogId, 1,
                            mSubjectEnum.getValue(), questionBean.getSonQuestionIds(), questionBean.getLayoutType(),
                            questionBean.getSonQuestionIds(), sourceType);

                    dbBean.setCatalogName(headName);
                    dbBean.setSynSystemCatalogId(systemCatalogId);
                    if (!TextUtils.isEmpty(systemCatalogId)) {
                        dbBean.setPaperId(catalogId);
                    }
                    saveBeans.add(dbBean);
                }
            }
            DBUtils.insertOrUpdateQuestionPool(saveBeans);
            DBUtils.insertOrUpdateQuestionPoolScore(scoreBeans);
        } else {       //取消选中
            // Removing: the matching records are deleted, and the reported count is lowered by the
            // number of ids queryAllExistQuestionPool returns for the same list.
            List<String> questionIds = new ArrayList<>(questionIdsMap.keySet());
            List<String> haveIds = DBUtils.queryExistQuestionPool(questionIds);
            List<String> realIds = DBUtils.queryAllExistQuestionPool(questionIds);
            count = count - (realIds != null ? realIds.size() : 0);
            DBUtils.deleteQuestionPool(DBUtils.queryQuestionPool(haveIds));
        }
        // Every collected question and its direct children take the new state, so the next bind
        // shows it.
        for (QuestionBean bean : questionBeans) {
            selectedMap.put(bean.getQuestionId(), isSelect);
            if (!Utils.isListEmpty(bean.getChild())) {
                for (QuestionBean questionBean1 : bean.getChild()) {
                    selectedMap.put(questionBean1.getQuestionId(), isSelect);
                }
            }
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshQuestionPoolCount(isSelectAll(), count);
        }
    }

    /**
     * Title tick button mapped to the question ids under that title. Both maps are filled in
     * TitleHolder.setData.
     */
    private Map<View, List<String>> titleQuestionRelationMap = new HashMap<>();

    /**
     * Title tick button mapped to the title's row position, so onSelectChange can collect its
     * questions again.
     */
    private Map<View, Integer> titleCheckViewPosMap = new HashMap<>();

    /**
     * Same walk as selectTitle, but it returns only the ids. A position past the end gives an
     * empty list.
     */
    private List<String> obtainTitleQuestions(int pos){
        List<String> questionIds = new ArrayList<>();               //question_id
        int size = been.size();
        if (pos >= size) {
            return questionIds;
        }
        double order = been.get(pos).getOrder();
        for (int i = 0; i < size; i++) {
            ItemEntity.Type type = been.get(i).type;
            Object data = been.get(i).data;
            double tOrder = been.get(i).getOrder();

            if (tOrder < order)
                continue;

            if (type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && data instanceof QuestionBean) {
                QuestionBean questionBean = (QuestionBean) data;
                questionIds.add(questionBean.getQuestionId());
            }
            if ((type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE && tOrder != order))
                break;
        }
        return questionIds;
    }

    /**
     * Compares counts only. The expected ids are each question found in been plus its son ids; the
     * pool ids are each record's tag plus its child ids. Equal sizes mean the title is ticked.
     * Example: P with sons a and b, and Q: expected [P, a, b, Q] is 4; the pool holds P with [a,
     * b], and Q, which is also 4, so the title is ticked. An empty id list gives false.
     */
    private boolean isTitleQuestionExistQuestionPool(List<String> questionIds){
        if (questionIds == null || questionIds.size() <= 0){
            return false;
        }
        List<String> poolIds = new ArrayList<>();           // 题目池列表id
        List<String> anderPoolIds = new ArrayList<>();      // 添加的对应id

        List<String> poolQuestions = new ArrayList<>(questionIds);
        List<QuestionBean> questionBeans = new ArrayList<>();

        for (int i = 0; i < questionIds.size(); i++) {
            QuestionBean qb = getQuestionBean(questionIds.get(i));
            if (qb != null){
                questionBeans.add(qb);
            }
        }

        List<QuestionPoolBean> qps = DBUtils.queryQuestionPool(poolQuestions);
        if (qps != null){
            for (int i = 0; i < qps.size(); i++) {
                QuestionPoolBean qp = qps.get(i);
                poolIds.add(qp.getTag());
                List<String> poolChildren = qp.getChildList();
                if (!Utils.isListEmpty(poolChildren)){
                    poolIds.addAll(poolChildren);
                }
            }
        }
        for (int i = 0; i < questionBeans.size(); i++) {
            QuestionBean bean = questionBeans.get(i);
            anderPoolIds.add(bean.getQuestionId());
            List<String> childrens = bean.getSonQuestionIdList();
            if (!Utils.isListEmpty(childrens)){
                anderPoolIds.addAll(childrens);
            }
        }
        return (anderPoolIds.size() == poolIds.size());
    }

    /**
     * 刷新选择的题目数据
     * @param questionId
     * @param isSelect
     */
    public void onRefreshSelectQuestionData(String questionId, boolean isSelect){
        // Sets the selecting flag on the question and on every row whose parent is that question.
        // The flag is saved through the DB, and on removal the children are unticked and the pool
        // record is deleted. pos and range follow the same rule as in onSelectChange; an id that
        // is not found leaves both at 0, so the final notify redraws nothing.
        List<String> childIds = new ArrayList<>();
        Map<String, Boolean> map = new HashMap<>();
        int pos = 0;
        int range = 0;
        for (int i = 0; i < been.size(); i++){
            ItemEntity val = been.get(i);
            if (val.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION){
                QuestionBean questionBean = (QuestionBean) val.data;
                if (questionBean != null){
                    if (TextUtils.equals(questionId, questionBean.getQuestionId())){
                        pos = i;
                        range = TopicUtils.isChildQuestionLayout(questionBean.getLayoutType()) ? (int) questionBean.getChildCount() + 1   : (int) (2 * questionBean.getChildCount()+ 2);
                    }
                    if (TextUtils.equals(questionId, questionBean.getQuestionId()) || TextUtils.equals(questionId, questionBean.getParentId())) {
                        map.put(questionBean.getQuestionId(), isSelect);
                        questionBean.setSelecting(isSelect);
                    }
                    if (TextUtils.equals(questionBean.getParentId(), questionId)){
                        childIds.add(questionBean.getQuestionId());
                    }
                }
            }
        }
        // 保存题目的选择中状态
        Set<String> set = map.keySet();
        // The displayed beans are changed in place. Copies read from the DB get the same flag and
        // are saved after passing through TopicHelper.encryptTopic.
        List<QuestionBean> tmpQuestionBeans = DBUtils.queryQuestion(set);
        if(tmpQuestionBeans != null){
            for(QuestionBean item : tmpQuestionBeans){
                item.setSelecting(map.get(item.getQuestionId()));
            }
            DBUtils.saveQuestion(TopicHelper.Companion.encryptTopic(tmpQuestionBeans));
        }

        // 如果是取消选择则去掉选中的子题
        if (!isSelect){
            // Runs only when selectedMap already holds false for this id, and unboxes it, so the
            // id must be a key there.
            if (!selectedMap.get(questionId)){
                Set<String> keys = selectedMap.keySet();
                for (String key : keys ){
                    if (childIds.contains(key)){
                        selectedMap.put(key, false);
                    }
                }

                // 在题池中删除选中状态
                QuestionPoolBean questionPoolBean = DBUtils.queryQuestionPool(questionId);
                if (questionPoolBean != null){
                    DBUtils.deleteQuestionPool(questionPoolBean);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefreshQuestionPoolCount(isSelectAll(), DBUtils.queryQuestionPoolCount());
                    }
                }
            }
        }
        notifyItemRangeChanged(pos, range);
    }

    /**
     * Removing the id makes its row draw as unticked and keeps it out of isSelectAll.
     */
    @Override
    protected void reportError(String questionId) {
        // 删除异常的题目数据
        selectedMap.remove(questionId);
    }


    /**
     * Returns null for an empty list. A position outside a non-empty list throws
     * IndexOutOfBoundsException.
     */
    public ItemEntity getItem(int position){
        if (Utils.isListEmpty(been)){
            return null;
        }
        return been.get(position);
    }

    // 刷新讲解状态
    public void refreshLectureStatus(int position){
        // Copies the lecture flag from the DB bean onto the displayed bean without notifying. The
        // row shows the new state on its next bind, and a question missing from the DB makes
        // tempQuestionBean null.
        ItemEntity item = been.get(position);
        if (item != null && item.data instanceof QuestionBean){
            QuestionBean questionBean = (QuestionBean) item.data;
            QuestionBean tempQuestionBean = DBUtils.queryQuestion(questionBean.getQuestionId());
            questionBean.setExistsLecture(tempQuestionBean.getExistsLecture());
        }
    }
}
