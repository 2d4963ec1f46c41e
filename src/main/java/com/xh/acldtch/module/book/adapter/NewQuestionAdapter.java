/*
 * Backs a RecyclerView list of book-chapter questions and lets the user add each question to, or
 * remove it from, a locally stored question pool. Input items are kept un-expanded in sourceData.
 * onRefreshData flattens them into the displayed list been, adding child rows, divider rows and an
 * optional load-more footer, then rebuilds selectedMap from the pool rows read through DBUtils and
 * dispatches the change. Holders report checkbox changes through onSelectChange, while selectAll,
 * unSelectAll, selectedLoadMore and the title rows' selectTitle add or delete pool rows in bulk.
 * The paths that create new pool rows refuse once the parent count would pass 200, or 100 under
 * the subjective-question condition. selectedMap, been and the pool tables are shared state, and
 * pool-count changes are reported through OnQuestionListRefreshListener.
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
import com.xh.acldtch.helper.QuestionPollHelper;
import com.xh.acldtch.lecture.LectureNewUtils;
import com.xh.acldtch.module.book.adapter.holder.DividerBigHolder;
import com.xh.acldtch.module.book.adapter.holder.DividerPaddingHolder;
import com.xh.acldtch.module.book.adapter.holder.NewQuestionHolder;
import com.xh.acldtch.module.book.bean.CatalogTitleBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.bean.QuestionPoolScoreBean;
import com.xh.acldtch.module.book.bean.TagRelationInfoBean;
import com.xh.acldtch.module.book.listener.OnQuestionListRefreshListener;
import com.xh.acldtch.module.book.listener.QuestionsListener;
import com.xh.acldtch.module.book.support.HomeworkSupport;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.utils.DiffCallBack;
import com.xh.acldtch.module.book.utils.ErrorRateSourceEnum;
import com.xh.acldtch.module.book.utils.TopicHelper;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.pribelio.widget.question.bean.JoinSourceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.xh.acldlib.utils.Utils.isListEmpty;

/**
 * Implements OnSelectChangeListener so that each NewQuestionHolder routes its checkbox changes
 * back into onSelectChange. The base adapter supplies the bad-question bookkeeping
 * (clearBadQuestionMap, removeBadQuestion, containsBadQuestionId) that the selection paths
 * consult.
 */
public class NewQuestionAdapter extends BaseRecyclerViewAdapter implements QuestionsListener.OnSelectChangeListener{
    /**
     * Maps a question id to its "in the pool" state for every top-level question, child row and
     * son id currently listed. It is rebuilt from the pool tables in onRefreshData and
     * onRefreshSelectState. isSelectAll needs every value to be true, so one id left false blocks
     * the select-all state.
     */
    private Map<String, Boolean> selectedMap = new LinkedHashMap<>();
    private Map<String, Boolean> parentMap = new LinkedHashMap<>();
    private Map<String, String> numMap = new HashMap<>();
    /**
     * Holds the layout type of each top-level (non-child) question, keyed by its id. onBindHolder
     * looks up a child row's parent here to get the parent's layout and falls back to the row's
     * own layout when the parent is absent.
     */
    private Map<String, Integer> layoutTypeMap = new HashMap<>();
    /**
     * Un-expanded input, made of titles and top-level question items as given by
     * setData/setMoreData and edited by onRefreshItemDelete and replaceQuestion. It is the only
     * list onRefreshData reads from.
     */
    private List<ItemEntity> sourceData = new ArrayList<>();
    /**
     * The flattened rows actually shown: titles, questions, child rows, dividers and footer. Every
     * position-based method indexes into it. It is replaced only at the end of onRefreshData or
     * emptied by clearData.
     */
    private List<ItemEntity> been = new ArrayList<>();
    private OnQuestionListRefreshListener onRefreshListener;
    private QuestionsListener.OnExchangeQuestionListener onExchangeQuestionListener;
    private OnLoadMoreListener onLoadMoreListener = null;
    private QuestionsListener.OnClickKnowledgeTagListener onClickKnowledgeTagListener = null;
    private String bookId;
    private JoinSourceBean joinSourceBean;
    private String catalogId;
    private SubjectEnum mSubjectEnum;
    private int sourceType;
    /**
     * Null means no footer row. True adds a LOADING footer and false adds a CLICK_LOAD footer.
     * Only the map-based setData assigns it.
     */
    private Boolean footStatus;
    /**
     * Target of the fly-to-pool animation that onSelectChange starts when a question is checked.
     */
    private View mToView;
    /**
     * Written into each pool row as its catalog name.
     */
    private String headName;
    /**
     * When non-empty, new and updated pool rows also get catalogId as their paper id, and
     * onRefreshData rewrites the existing pool rows of listed questions with both ids.
     */
    private String systemCatalogId;
    private int totalQuestionCount;

    // 是否显示答案
    private boolean isShowAnswer = true;
    private boolean isShowNotUse;
    private boolean isQuick = false;
    // 显示知识点标签
    private boolean isShowKnowledgeTag = false;
    private int bookLibraryType;
    // 是否显示每一道题数量
    private boolean isShowNumberOfQuestion = false;

    private boolean canExchange;            // 是否可以换一换

    // 试题ID对应的标签关系
    private Map<String, List<TagRelationInfoBean>> mTagMap = null;

    // 错误率来源
    private ErrorRateSourceEnum mErrorRateSourceEnum = ErrorRateSourceEnum.FULL_PLATFORM;
    // 筛选中的题型
    private Set<Integer> mCheckedQuestionTypes = new HashSet<>();
    // 筛选中的错误率
    private Set<Integer> mCheckedErrorRates = new HashSet<>();

    // 选题回调
    private ISelectQuestionListener mOnQuestionSelectListener;

    /**
     * Maps each title check view to the question ids listed under its title; TitleHolder.setData
     * fills it. onSelectChange scans it to re-evaluate the check state of any title covering the
     * question that changed.
     */
    private Map<View, List<String>> titleQuestionRelationMap = new HashMap<>();
    /**
     * Maps each title check view to the adapter position it was last bound at, so its section can
     * be recomputed later from that position.
     */
    private Map<View, Integer> titleCheckViewPosMap = new HashMap<>();
    private OnStemImgClickListener mOnStemImgClickListener;
    private QuestionsListener.IOnItemClickListener mOnItemClickListener;
    private QuestionsListener.IOnMenuClickListener mOnMenuClickListener;
    private QuestionsListener.IOnPlayVideoListener mOnPlayVideoListener;
    private QuestionsListener.IOnRecordListener mOnRecordListener;
    private QuestionsListener.IOnShowExplainListener mOnShowExplainListener;
    private QuestionsListener.IOnShowListeningPlayerListener mOnShowListeningPlayerListener;

    /**
     * Both values are copied into every pool row created or updated afterwards, so they must be
     * set before selection starts.
     */
    public void setHeadName(String headName, String systemCatalogId) {
        this.headName = headName;
        this.systemCatalogId = systemCatalogId;
    }

    /**
     * The refresh listener receives every pool-count update. The exchange listener and canExchange
     * are handed to each question holder on bind.
     */
    public NewQuestionAdapter(OnQuestionListRefreshListener onRefreshListener,
                              QuestionsListener.OnExchangeQuestionListener onExchangeQuestionListener,
                              boolean canExchange, SubjectEnum se, int sourceType) {
        this.onRefreshListener = onRefreshListener;
        this.onExchangeQuestionListener = onExchangeQuestionListener;
        this.canExchange = canExchange;
        this.sourceType = sourceType;
        setSubject(se);
    }

    public void setToView(View toView) {
        this.mToView = toView;
    }

    public void setTotalQuestionCount(int totalQuestionCount) {
        this.totalQuestionCount = totalQuestionCount;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setJoinSourceBean(JoinSourceBean joinSourceBean) {
        this.joinSourceBean = joinSourceBean;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setSubject(SubjectEnum se) {
        this.mSubjectEnum = se;
    }

    public void setBookLibraryType(int bookLibraryType) {
        this.bookLibraryType = bookLibraryType;
    }

    /**
     * 设置筛选条件
     * @param fromInfo 错误率来源
     * @param checkedItems 选中的题型
     * @param difficultItmes 选中的错误率
     */
    public void setFilterType(ErrorRateSourceEnum fromInfo, Set<Integer> checkedItems, Set<Integer> difficultItmes) {
        // The sets are cleared and refilled, so the adapter keeps its own copies rather than the
        // caller's sets. Passing null for either set throws at addAll.
        this.mErrorRateSourceEnum = fromInfo;
        mCheckedQuestionTypes.clear();
        mCheckedErrorRates.clear();

        mCheckedQuestionTypes.addAll(checkedItems);
        mCheckedErrorRates.addAll(difficultItmes);
    }

    public void setShowAnswer(boolean isShowAnswer) {
        this.isShowAnswer = isShowAnswer;
    }

    public void setQuick(boolean quick) {
        this.isQuick = quick;
    }

    public void setShowKnowledgeTag(boolean showKnowledgeTag) {
        isShowKnowledgeTag = showKnowledgeTag;
    }

    public void setmOnQuestionSelectListener(ISelectQuestionListener onQuestionSelectListener) {
        this.mOnQuestionSelectListener = onQuestionSelectListener;
    }

    public void setOnItemClickListener(QuestionsListener.IOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnPlayVideoListener(QuestionsListener.IOnPlayVideoListener mOnPlayVideoListener) {
        this.mOnPlayVideoListener = mOnPlayVideoListener;
    }

    public void setOnRecordListener(QuestionsListener.IOnRecordListener mOnRecordListener) {
        this.mOnRecordListener = mOnRecordListener;
    }

    public void setOnShowExplainListener(QuestionsListener.IOnShowExplainListener mOnShowExplainListener) {
        this.mOnShowExplainListener = mOnShowExplainListener;
    }

    public void setOnShowListeningPlayerListener(QuestionsListener.IOnShowListeningPlayerListener onShowListeningPlayerListener) {
        this.mOnShowListeningPlayerListener = onShowListeningPlayerListener;
    }

    public void setOnMenuClickListener(QuestionsListener.IOnMenuClickListener onMenuClickListener) {
        this.mOnMenuClickListener = onMenuClickListener;
    }

    public void setOnStemImgClickListener(OnStemImgClickListener listener) {
        mOnStemImgClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnClickKnowledgeTagListener(QuestionsListener.OnClickKnowledgeTagListener onClickKnowledgeTagListener) {
        this.onClickKnowledgeTagListener = onClickKnowledgeTagListener;
    }

    public void setUsedNotUse(boolean isShowNotUse) {
        this.isShowNotUse = isShowNotUse;
    }

    public void setShowNumberOfQuestion(boolean showNumberOfQuestion) {
        isShowNumberOfQuestion = showNumberOfQuestion;
    }

    /**
     * 设置数据并刷新
     */
    public void setData(List<ItemEntity> data) {
        // questionIds is cleared together with sourceData so that expand/collapse state does not
        // carry over to a new list. Null or empty input leaves an empty list, and the refresh then
        // shows only the footer row if footStatus is set.
        sourceData.clear();
        questionIds.clear();
        if(data != null && data.size() > 0) {
            sourceData.addAll(data);
        }
        onRefreshData();
    }

    public void setMoreData(List<ItemEntity> data) {
        if(data != null && data.size() > 0) {
            sourceData.addAll(data);
        }
        // selectedLoadMore must run before onRefreshData. It reads isSelectAll() from the
        // selectedMap of the previous refresh, which still covers only the old rows. It also
        // writes pool rows that the following refresh then reads back as selected.
        selectedLoadMore(data);
        onRefreshData();
    }

    public void clearData() {
        // Emptying been makes the next onRefreshData take the notifyDataSetChanged path instead of
        // diffing against old rows. sourceData and selectedMap are left untouched.
        been.clear();
        if (mTagMap != null) {
            mTagMap.clear();
        }
    }

    /**
     * 设置章节试题数据
     *
     * @param hashMap
     *            按页码分组的试题集合
     * @param requiredHashMap
     *            标题集合
     */
    public void setData(Map<Integer, List<ItemEntity>> hashMap, List<CatalogTitleBean> requiredHashMap, Boolean footStatus, Map<String, List<TagRelationInfoBean>> tagMap) {
        // A null map returns before anything changes, including footStatus.
        if (hashMap == null) {
            return;
        }
        this.footStatus = footStatus;
        // Working on a copy means later changes to the caller's map do not affect this pass.
        Map<Integer, List<ItemEntity>> map = new HashMap<>(hashMap);
        List<ItemEntity> data = new ArrayList<>();
        List<Integer> pages = new ArrayList<>();
        Set<Integer> pagess = map.keySet();
        List<String> qidList = new ArrayList<>();
        if (pagess.size() != 0) {
            pages.addAll(pagess);
        }
        // Pages are walked in ascending order, so page ends up as the smallest key whose list is
        // non-null. After that first assignment the "<" branch never fires. page stays -1 when no
        // list is found.
        Collections.sort(pages);
        int page = -1;
        for (Integer integer : pages) {
            if (map.get(integer) != null) {
                if (-1 == page) {
                    page = integer;
                } else if (integer < page) {
                    page = integer;
                }
                for (ItemEntity itemEntity : map.get(integer)) {
                    // Questions are de-duplicated by id across all pages, with the first
                    // occurrence winning. Question items whose data is null are dropped, while
                    // items of other types are kept as they come.
                    if (itemEntity.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                        QuestionBean questionBean = (QuestionBean)itemEntity.data;
                        if (questionBean != null && !qidList.contains(questionBean.getQuestionId())) {
                            // 添加试题
                            qidList.add(questionBean.getQuestionId());
                            data.add(itemEntity);
                        }
                    } else {
                        data.add(itemEntity);
                    }
                }
            }
        }

        if (!isListEmpty(requiredHashMap)){
            for (CatalogTitleBean catalogTitleBean : requiredHashMap) {
                // Section titles from requiredHashMap are appended after all questions. Each
                // carries its order value, which the title section scans in selectTitle and
                // obtainTitleQuestions compare against.
                data.add(new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE, catalogTitleBean.getTitleName(), catalogTitleBean.getOrder()));
            }
        }
        setNum(page, data);
        // When page 1 is not in the map, the run of title items at the start of data is stripped
        // by titleFilterbefore.
        if (!map.containsKey(1)) {
            titleFilterbefore(data);
        }
        sourceData.clear();
        questionIds.clear();
        if(!isListEmpty(data)) {
            sourceData.addAll(data);
        }
        // The tag map is replaced, not merged; a null map turns off tag display in onBindHolder.
        mTagMap = tagMap;
        onRefreshData();
    }

    /**
     * 设置 题的编号
     * @param page  题的页数
     * @param data  所有习题集合
     */
    private void setNum(int page, List<ItemEntity> data) {
        // Numbering assumes 50 questions per page, so page 3 starts at (3-1)*50+1 = 101. Every
        // top-level question with non-null data takes the next number. With page -1 (no page
        // lists), numbering would start at -99.
        int num = (page - 1) * 50 + 1;
        Map<String, Integer> qid_num = new HashMap<>();
        for (ItemEntity item : data) {
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                QuestionBean bean = (QuestionBean) item.data;
                if (bean != null) {
                    // System types 7 and 9 also label their children, using the same top-level
                    // number step as every other type. Under a parent of layout 2, each child is
                    // labelled 第1小题, 第2小题 and so on in list order.
                    if (bean.getSystemType() != 7 && bean.getSystemType() != 9) {
                        bean.setNum(String.valueOf(num));
                        num++;

                    } else {
                        bean.setNum(String.valueOf(num));
                        num++;
                        if (bean.getLayoutType() == 2) {
                            List<QuestionBean> childQuestions = bean.getChild();
                            if (!isListEmpty(childQuestions)) {
                                int index = 1;              // 小题序号
                                for (QuestionBean questionBean : childQuestions) {
                                    questionBean.setNum("第" + index + "小题");
                                    index++;
                                }
                            }
                        } else {
                            List<QuestionBean> childQuestions = bean.getChild();
                            if (!isListEmpty(childQuestions)) {
                                int index = 1;              // 小题序号
                                for (QuestionBean questionBean : childQuestions) {
                                    // Under any other parent, a child of layout 2 gets a plain
                                    // number counted per parent id across the whole data list
                                    // through qid_num. Other children get the 第n小题 label, with an
                                    // index that advances only for them. For example, children
                                    // [layout 2, layout 1, layout 2] become "1", "第1小题", "2".
                                    if (questionBean.getLayoutType() == 2) {
                                        int keyNum;
                                        if (qid_num.containsKey(questionBean.getParentId())) {
                                            keyNum = qid_num.get(questionBean.getParentId()) == null ? 0 : qid_num.get(questionBean.getParentId());
                                            keyNum++;
                                        } else {
                                            keyNum = 1;
                                        }
                                        qid_num.put(questionBean.getParentId(), keyNum);
                                        questionBean.setNum(String.valueOf(keyNum));
                                    } else {
                                        questionBean.setNum("第" + index + "小题");
                                        index++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新适配数据
     */
    public void onRefreshData() {
        // Every rebuild starts with the base class's bad-question map empty, so ids marked bad do
        // not survive a refresh.
        super.clearBadQuestionMap();
        // Starts as the ids of the top-level questions in sourceData and is later reused as
        // output. onRefreshQuestionPoolBeans clears it and refills it with the pooled ids.
        Set<String> idList = new HashSet<>();
        parentMap.clear();
        selectedMap.clear();
        numMap.clear();
        layoutTypeMap.clear();
        List<ItemEntity> data = new ArrayList<>();
        int num = 0;
        // 展开父题与子题
        for (int i = 0; i < sourceData.size(); i++) {
            ItemEntity item = sourceData.get(i);
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE) {
                data.add(item);
            } else if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && item.data instanceof QuestionBean) {
                QuestionBean bean = (QuestionBean) item.data;
                bean.haveParentId();
                String tag = bean.getQuestionId();
                idList.add(tag);
                // Each listed question starts unselected; the real state is computed after the
                // pool query further down.
                selectedMap.put(tag, false);
                if (!bean.isChildQuestion()) {
                    layoutTypeMap.put(tag, bean.getLayoutType());
                }
                // For a sub-question layout, the parent's son ids are registered in selectedMap as
                // well. This happens even before their rows are added, so isSelectAll also covers
                // them.
                if (TopicUtils.isChildQuestionLayout(bean.getLayoutType())) {
                    numMap.put(bean.getQuestionId(), String.valueOf(++num));
                    parentMap.put(bean.getQuestionId(), false);
                    List<String> questions = CommonUtil.string2ListWithEmptyCheck(bean.getSonQuestionIds());
                    if (questions.size() > 0) {
                        for (String s : questions) {
                            selectedMap.put(s, false);
                        }
                    }
                }

                data.add(item);

                List<QuestionBean> child = bean.getChild();
                // Sets the divider after the parent row. There is none for a sub-question layout
                // or for the last source item. Otherwise a thin divider is added when children
                // follow, and a big one when the question stands alone.
                if (!TopicUtils.isChildQuestionLayout(bean.getLayoutType()) && (i != sourceData.size() - 1)) {   // 非大题布局且不是最后一项
                    if (!isListEmpty(child)) {    // 大题底部样式
                        data.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                    } else {          // 非大题底部样式
                        data.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER_BIG, null));
                    }
                }
                if(!isListEmpty(child)) {
                    for (int j = 0; j < child.size(); j++) {
                        QuestionBean question = child.get(j);
                        selectedMap.put(question.getQuestionId(), false);
                        data.add(new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, question));
                        // Under a parent without a sub-question layout, each child row gets its
                        // own thin divider and a running number shared with the top-level
                        // questions. Under a sub-question layout, children are numbered 1..n
                        // within the parent and get no divider.
                        if (!TopicUtils.isChildQuestionLayout(bean.getParentLayoutType())) {        // 非大题样式
                            // 小题底部分隔线
                            data.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER, null));
                            parentMap.put(question.getQuestionId(), false);
                            numMap.put(question.getQuestionId(), String.valueOf(++num));
                        } else {
                            numMap.put(question.getQuestionId(), String.valueOf(j + 1));
                        }
                        // After the last child, unless this is the last source item, a trailing
                        // thin divider is swapped for a big one. So three children under a normal
                        // layout end with child, big divider, and the group then takes 8 rows in
                        // all.
                        if ((j == child.size() - 1) && (i != sourceData.size() - 1)) {
                            ItemEntity lastItem = data.get(data.size() - 1);
                            if (lastItem != null) {
                                if (lastItem.type == ItemEntity.Type.TYPE_DIVIDER) {
                                    data.remove(data.size() - 1);
                                }
                            }
                            data.add(new ItemEntity(ItemEntity.Type.TYPE_DIVIDER_BIG, null));
                        }
                    }
                } else {
                    // A question with no children gets a running number only if it has no parent
                    // ID and was not numbered above for its sub-question layout.
                    if (!bean.haveParentId() && !TopicUtils.isChildQuestionLayout(bean.getLayoutType())) {
                        parentMap.put(bean.getQuestionId(), false);
                        numMap.put(tag, String.valueOf(++num));
                    }
                }
            }
        }
        // The footer always comes last, after every title and question row.
        if (footStatus != null) {
            if (footStatus) {
                data.add(new ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_LOAD, ListLoadProcessEnum.LOADING));
            } else {
                data.add(new ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_LOAD, ListLoadProcessEnum.CLICK_LOAD));
            }
        }

        // The pool rows for the listed top-level ids are read once. If a system catalog id is set,
        // those rows are also updated in the DB with the current catalogId and systemCatalogId.
        List<QuestionPoolBean> poolList = DBUtils.queryQuestionPool(idList);
        if (!isListEmpty(poolList) && !TextUtils.isEmpty(systemCatalogId)) {
            DBUtils.updateQuestionPools(poolList, catalogId, systemCatalogId);
        }
        onRefreshQuestionPoolBeans(poolList, idList);
        // Selection is resolved against the new data list, not been, because been still holds the
        // previous rows at this point.
        for (Map.Entry<String, Boolean> item : selectedMap.entrySet()) {
            Boolean value = checkSelectMapByRefresh(item.getKey(), idList, data);
            item.setValue(value);
        }

        // The listener is notified before been is replaced. isSelectAll only reads selectedMap,
        // which is already current.
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshQuestionPoolCount(isSelectAll(), DBUtils.queryParentQuestionPoolCount());
        }

        // With rows already shown, DiffCallBack compares the old been with the new list and the
        // minimal updates are dispatched, after which been takes the new rows. With nothing shown,
        // been is filled and the whole list is redrawn.
        if (!isListEmpty(been)) {
            DiffCallBack diffCallBack = new DiffCallBack(been, data);
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallBack);
            diffResult.dispatchUpdatesTo(this);
            been.clear();
            been.addAll(data);
        } else {
            been.clear();
            been.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the run of title items at the very start of data, since the scan stops at the
     * first non-title. ArrayList.removeAll removes by equals, so any item equal to one of those
     * titles is removed as well.
     */
    private void titleFilterbefore(List<ItemEntity> data) {
        if (data != null) {
            List<ItemEntity> items = new ArrayList<>();
            int size = data.size();
            if (size > 0){
                for (int i = 0; i < size; i++) {
                    if (data.get(i).type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE) {
                        items.add(data.get(i));
                    } else {
                        break;
                    }
                }
                if (!isListEmpty(items)){
                    data.removeAll(items);
                }
            }

        }
    }

    /**
     * item删除后刷新
     * @param questionId
     */
    public void onRefreshItemDelete(String questionId) {
        // An empty id, or an empty sourceData, returns without refreshing.
        if (TextUtils.isEmpty(questionId)) {
            return;
        }

        int size = sourceData.size();
        if (size <= 0) {
            return;
        }

        // 移除删除item
        for (int i = size - 1; i >= 0; i --) {
            ItemEntity item = sourceData.get(i);
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && item.data instanceof QuestionBean) {
                QuestionBean question = (QuestionBean) item.data;
                if (TextUtils.equals(question.getQuestionId(), questionId) || TextUtils.equals(question.getParentId(), questionId)) {
                    super.removeBadQuestion(questionId);
                    sourceData.remove(i);
                }
            }
        }

        onRefreshData();
    }

    /**
     * 刷新选中状态
     */
    public void onRefreshSelectState() {
        // With nothing listed, the count is still reported, and isSelectAll is then false.
        if (selectedMap.size() <= 0) {
            if(onRefreshListener != null) {
                onRefreshListener.onRefreshQuestionPoolCount(isSelectAll(), DBUtils.queryParentQuestionPoolCount());
            }
            return;
        }

        // 查询本地题池中的已选题
        List<QuestionPoolBean> beans = DBUtils.queryQuestionPool(selectedMap.keySet());
        // 题池中的题目ID
        Set<String> set = new HashSet<>();
        onRefreshQuestionPoolBeans(beans, set);

        // checkSelectMap resolves each key against been, unlike the refresh path, so keys with no
        // row in been become false.
        for (Map.Entry<String, Boolean> item : selectedMap.entrySet()) {
            Boolean value = checkSelectMap(item.getKey(), set);
            item.setValue(value);
        }

        if(onRefreshListener != null) {
            onRefreshListener.onRefreshQuestionPoolCount(isSelectAll(), DBUtils.queryParentQuestionPoolCount());
        }

        // Every row is redrawn, since any of them may have changed state.
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Flattens pool rows into one id set made of each row's tag plus its non-empty child ids. The
     * set is always cleared first, so it holds only ids from beans, and null or empty beans leave
     * it empty.
     */
    private void onRefreshQuestionPoolBeans(List<QuestionPoolBean> beans, Set<String> set) {
        if (isListEmpty(beans)) {
            set.clear();
            return;
        }

        set.clear();
        for (QuestionPoolBean bean : beans) {
            set.add(bean.getTag());
            List<String> childIds = bean.getChildList();
            if (!isListEmpty(childIds)) {
                for (String qid : childIds) {
                    if (!TextUtils.isEmpty(qid)) {
                        set.add(qid);
                    }
                }
            }
        }
    }

    /**
     * A top-level question with son ids counts as selected only if all its sons are pooled; for
     * example, sons A,B with the pooled set {P,A} gives false. Without sons, or for a child
     * question, its own id decides. An id with no question row in source is false.
     */
    private boolean checkSelectMapByRefresh(String key, Set<String> questionIds, List<ItemEntity> source) {
        QuestionBean questionBean = getQuestionBean(key, source);
        if (questionBean != null) {
            if (!questionBean.isChildQuestion()) {
                List<String> questions = questionBean.getSonQuestionIdList();
                if(!isListEmpty(questions)) {
                    return questionIds.containsAll(questions);
                }
                return questionIds.contains(key);
            }
            return questionIds.contains(key);
        }
        return false;
    }

    /**
     * Applies the same rule as checkSelectMapByRefresh, but the question is looked up in been
     * instead of a passed list.
     */
    private boolean checkSelectMap(String key, Set<String> questionIds) {
        QuestionBean questionBean = getQuestionBean(key);
        if (questionBean != null) {
            if (!questionBean.isChildQuestion()) {
                List<String> questions = questionBean.getSonQuestionIdList();
                if(!isListEmpty(questions)) {
                    return questionIds.containsAll(questions);
                }
                return questionIds.contains(key);
            }
            return questionIds.contains(key);
        }
        return false;
    }

    @Override
    protected int getItemType(int position) {
        // The view type is the enum ordinal, which onCreateHolder maps back through Type.values(),
        // so both sides depend on the same enum order.
        return been.get(position).type.ordinal();
    }

    @Override
    protected String getQuestionIdByPosition(int position) {
        // Returns null for out-of-range positions and for non-question rows such as titles,
        // dividers and the footer.
        if (position > -1 && position < been.size()) {
            ItemEntity item = been.get(position);
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && item.data instanceof QuestionBean) {
                return ((QuestionBean) item.data).getQuestionId();
            }
        }
        return null;
    }

    @Override
    protected Integer getPositionByQuestionId(String questionId) {
        int size = been.size();
        if (size <= 0) {
            return null;
        }

        // The first matching question row wins. The method returns null when no row matches or the
        // list is empty.
        for (int i = 0; i < size; i ++) {
            ItemEntity item = been.get(i);
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION
                    && (item.data instanceof QuestionBean)
                    && (TextUtils.equals(questionId, ((QuestionBean) item.data).getQuestionId()))) {
                return i;
            }
        }

        return null;
    }

    @Override
    public void updateQuestionBean(QuestionBean questionBean) {
        // The base class is updated first, even when the bean is null.
        super.updateQuestionBean(questionBean);
        if (questionBean == null) {
            return;
        }
        int size = been.size();
        if (size <= 0) {
            return;
        }
        String questionId = questionBean.getQuestionId();
        for (int i = 0; i < size; i ++) {
            ItemEntity item = been.get(i);
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION
                    && (item.data instanceof QuestionBean)
                    && (TextUtils.equals(questionId, ((QuestionBean) item.data).getQuestionId()))) {
                // The new bean keeps the number shown on the old row, because setNum only runs
                // from the map-based setData. Top-level rows in been are the same ItemEntity
                // objects as in sourceData, so the swap survives a later onRefreshData. A child
                // row is rebuilt from its parent's getChild() list and would not keep it. Only the
                // first matching row is updated.
                questionBean.setNum(((QuestionBean) item.data).getNum());
                item.data = questionBean;
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    protected BaseRecyclerViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        // Each item type maps to its holder class; any other type yields null.
        switch (ItemEntity.Type.values()[viewType]) {
            case TYPE_BOOK_DETAIL_TITLE:
                return new TitleHolder(viewGroup);
            case TYPE_BOOK_DETAIL_QUESTION:
                return new NewQuestionHolder(viewGroup);
            case TYPE_DIVIDER:
                return new DividerPaddingHolder(viewGroup);
            case TYPE_DIVIDER_BIG:
                return new DividerBigHolder(viewGroup);
            case TYPE_WORK_LIST_LOAD:
                return BaseRecyclerViewHolder.LoadProcessViewHolder.newInstance(viewGroup);
            default:
                break;
        }
        return null;
    }

    @Override
    protected void onBindHolder(BaseRecyclerViewHolder viewHolder, int position) {
        // Listeners and display flags are pushed on every bind, because RecyclerView reuses
        // holders across rows of the same type.
        ItemEntity item = been.get(position);
        Object data = item.data;
        switch (item.type) {
            case TYPE_BOOK_DETAIL_TITLE:
                if (viewHolder instanceof TitleHolder && data instanceof String) {
                    TitleHolder holder = (TitleHolder) viewHolder;
                    holder.setData(data.toString(), position);
                }
                break;
            case TYPE_BOOK_DETAIL_QUESTION:
                if (viewHolder instanceof NewQuestionHolder && data instanceof QuestionBean) {
                    NewQuestionHolder holder = (NewQuestionHolder) viewHolder;
                    holder.setOnExchangeQuestionListener(onExchangeQuestionListener);
                    holder.setOnClickKnowledgeTagListener(onClickKnowledgeTagListener);
                    holder.setOnSelectChangeListener(this);
                    holder.setOnItemClickListener(mOnItemClickListener);
                    holder.setOnPlayVideoListener(mOnPlayVideoListener);
                    holder.setOnRecordListener(mOnRecordListener);
                    holder.setOnShowExplainListener(mOnShowExplainListener);
                    holder.setOnShowListeningPlayerListener(mOnShowListeningPlayerListener);
                    holder.setOnMenuClickListener(mOnMenuClickListener);
                    holder.setOnStemImgClickListener(mOnStemImgClickListener);
                    holder.setOnSelectQuestionListener(mOnQuestionSelectListener);
                    holder.setBadQuestionCallback(this);

                    QuestionBean questionBean = (QuestionBean) data;
                    String questionId = questionBean.getQuestionId();
                    holder.setVideoVisibility(LectureNewUtils.getInstance().hasLectureExists(questionBean.getExistsLecture(), questionBean.getQuestionId()));
                    holder.setRecordVisibility(true);
                    holder.setShowAnswer(isShowAnswer);
                    holder.setQuick(isQuick);
                    holder.setShowKnowledgeTag(isShowKnowledgeTag);
                    holder.setShowNumberOfQuestion(isShowNumberOfQuestion);
                    holder.setErrorRateSourceEnum(mErrorRateSourceEnum);
                    holder.setBookLibraryType(bookLibraryType);
                    holder.setMenuVisibility(true);
                    holder.setExchangeScene(false);
                    // Tag relations are handed over only when mTagMap has entries.
                    if (mTagMap != null && !mTagMap.isEmpty()) {
                        holder.setTagRelationInfoBeanList(mTagMap.get(questionId));
                    }
                    // A child row takes its parent's layout from layoutTypeMap, while top-level
                    // rows fall back to their own layout.
                    int parentLayoutType = layoutTypeMap.containsKey(questionBean.getParentId()) ? layoutTypeMap.get(questionBean.getParentId()) : questionBean.getLayoutType();
                    // The expanded flag is true while the id is absent from questionIds. The
                    // callback removes the id when given true and adds it when given false, so the
                    // list holds the ids last reported as not expanded.
                    holder.setData(position, questionBean, canExchange, questionBean.getNum(), parentLayoutType, -1 == questionIds.indexOf(questionBean.getQuestionId()), isExpand -> {
                        if (isExpand) {
                            questionIds.remove(questionBean.getQuestionId());
                        } else {
                            questionIds.add(questionBean.getQuestionId());
                        }
                        return null;
                    });
                    // The first argument of setQuestionSelected is true only for a child row whose
                    // parent uses a sub-question layout. The selected value defaults to false for
                    // ids missing from selectedMap.
                    if (questionBean.isChildQuestion()) {
                        if (TopicUtils.isChildQuestionLayout(layoutTypeMap.containsKey(questionBean.getParentId()) ? layoutTypeMap.get(questionBean.getParentId()) : questionBean.getLayoutType())) {
                            holder.setQuestionSelected(true, selectedMap.containsKey(questionId) ? selectedMap.get(questionId) : false);
                        } else {
                            holder.setQuestionSelected(false, selectedMap.containsKey(questionId) ? selectedMap.get(questionId) : false);
                        }
                    } else {
                        holder.setQuestionSelected(false, selectedMap.containsKey(questionId) ? selectedMap.get(questionId) : false);
                    }
                }
                break;
            case TYPE_WORK_LIST_LOAD:
                if (viewHolder instanceof BaseRecyclerViewHolder.LoadProcessViewHolder
                            && data instanceof ListLoadProcessEnum) {
                    BaseRecyclerViewHolder.LoadProcessViewHolder loadProcessViewHolder = (BaseRecyclerViewHolder.LoadProcessViewHolder) viewHolder;
                    // The footer holder gets the load-more listener and the LOADING or CLICK_LOAD
                    // state chosen in onRefreshData.
                    loadProcessViewHolder.setOnLoadMoreListener(onLoadMoreListener);
                    loadProcessViewHolder.setData((ListLoadProcessEnum) data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return been.size();
    }

    public void replaceQuestion(Set<String> useIds, String oldQuestionId, String newQuestionId) {
        // An empty old id does nothing; not even a refresh happens.
        if (TextUtils.isEmpty(oldQuestionId)) {
            return;
        }
        double order = -1;
        // An empty or unknown new id leaves newQuestionBean null, so the old question is simply
        // removed and not replaced.
        QuestionBean newQuestionBean = TextUtils.isEmpty(newQuestionId) ? null : (DBUtils.queryQuestion(newQuestionId));
        if (newQuestionBean != null) {
            // The used flag comes from useIds. getAnswers() is then called on the new bean and,
            // through loadChildQuestion, on every nested child, before any row is built from it.
            newQuestionBean.setUsed(useIds != null && useIds.contains(newQuestionId));
            newQuestionBean.getAnswers();
            List<QuestionBean> child = newQuestionBean.getChild();
            if (child != null && child.size() > 0) {
                loadChildQuestion(child);
            }
        }
        int size = sourceData.size();
        // The first pass runs backwards. It records the old item's order and removes every item
        // whose parent id is the old id; going backwards keeps the remaining indices valid.
        for (int i = size - 1; i >= 0; i --) {
            ItemEntity item = sourceData.get(i);
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && item.data instanceof QuestionBean) {
                QuestionBean question = (QuestionBean) item.data;
                if (TextUtils.equals(question.getQuestionId(), oldQuestionId)) {
                    order = item.getOrder();
                }
                if (TextUtils.equals(question.getParentId(), oldQuestionId)) {
                    super.removeBadQuestion(oldQuestionId);
                    sourceData.remove(i);
                }
            }
        }

        size = sourceData.size();
        // The second pass runs forwards and replaces the old item in place at the same index. The
        // order is copied only when positive, so the -1 default and a real order of 0 are not
        // copied. Only the first match is handled.
        for (int i = 0; i < size; i ++) {
            ItemEntity item = sourceData.get(i);
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && item.data instanceof QuestionBean) {
                QuestionBean question = (QuestionBean) item.data;
                if (TextUtils.equals(question.getQuestionId(), oldQuestionId)) {
                    super.removeBadQuestion(oldQuestionId);
                    sourceData.remove(i);
                    if (newQuestionBean != null) {
                        ItemEntity itemEntity = new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, newQuestionBean);
                        if (order > 0) {
                            itemEntity.setOrder(order);
                        }
                        sourceData.add(i, itemEntity);
                    }
                    break;
                }
            }
        }

        onRefreshData();
    }

    /**
     * Recurses through every level of children, so its depth equals the nesting depth of the
     * question.
     */
    private void loadChildQuestion(List<QuestionBean> childs) {
        for (QuestionBean question:childs) {
            question.getAnswers();
            List<QuestionBean> qc = question.getChild();
            if (qc != null && qc.size() > 0) {
                loadChildQuestion(qc);
            }
        }
    }

    /**
     * Returns !isChecked for a bad question, with nothing written; false when the pool-limit toast
     * is shown; and true otherwise. Otherwise it writes the pool rows in the DB, then updates
     * selectedMap and runs updateSelectMap. Next it reports the count, re-evaluates the title
     * check views, and redraws the affected rows.
     */
    @Override
    public boolean onSelectChange(View targetView, String questionId, boolean isChecked, QuestionBean questionBean) {
        // 加入题池时使用的题目ID，子题时为父题ID
        String poolQuestionId = questionId;
        if (super.containsBadQuestionId(questionId)) {
            return !isChecked;
        }

        QuestionPoolBean poolBean = null;
        // A child is looked up through its parent's pool row, since the rows written here are
        // keyed by top-level ids.
        if (questionBean.isChildQuestion()) {     // 选择子题item
            poolBean = DBUtils.queryQuestionPool(questionBean.getParentId());
        } else {
            poolBean = DBUtils.queryQuestionPool(questionId);
        }
        if (isChecked) {
            List<String> childs = new ArrayList<>();
            // With an existing row, a child id is added to the row's son, all-do and, if not
            // objective, subjective lists. A top-level question instead overwrites the row's child
            // lists with all its son ids and adds its subjective children, or itself when it has
            // none. This path saves without the size check.
            if(poolBean != null) {
                DBUtils.queryParentQuestionPoolCount();
                QuestionBean parentBean = getQuestionBean(questionId);
                if (parentBean != null) {
                    if (parentBean.isChildQuestion()) {
                        poolBean.addSonQuestionId(questionId);
                        poolBean.addAllDoQuestionId(questionId);
                        if (!HomeworkSupport.isObjective(parentBean)) {
                            poolBean.addSubjectiveId(questionId);
                        }
                    } else {
                        poolBean.getChildCount();
                        parentBean.getChildCount();
                        poolBean.setChildQuestionIds(parentBean.getSonQuestionIds());
                        poolBean.setChildAllDoQuestionIds(parentBean.getSonQuestionIds());
                        List<QuestionBean> children = parentBean.getChild();
                        if (isListEmpty(children)) {
                            if (!HomeworkSupport.isObjective(parentBean)) {
                                poolBean.addSubjectiveId(questionId);
                            }
                        } else {
                            for (QuestionBean child : children) {
                                if (!HomeworkSupport.isObjective(child)) {
                                    poolBean.addSubjectiveId(child.getQuestionId());
                                }
                            }
                        }
                    }
                }
                poolBean.setCatalogName(headName);
                poolBean.setSynSystemCatalogId(systemCatalogId);
                if (!TextUtils.isEmpty(systemCatalogId)) {
                    poolBean.setPaperId(catalogId);
                }
                DBUtils.insertOrUpdateQuestionPool(poolBean);
            } else {
                // Without a row, count becomes the current number of parent pool rows plus one for
                // the row about to be created.
                long count = DBUtils.queryParentQuestionPoolCount();
                boolean isAllObject = false;
                String subjectiveStr = "";
                // Checking a child creates its parent's row, holding only this child and, if the
                // child is not objective, its subjective id.
                if (questionBean.isChildQuestion()) {
                    count += 1;
                    poolQuestionId = questionBean.getParentId();
                    childs.add(questionId);
                    isAllObject = HomeworkSupport.isObjective(questionBean);
                    if (!isAllObject) {
                        subjectiveStr = questionBean.getQuestionId();
                    }
                } else {
                    if (TopicUtils.isChildQuestionLayout(questionBean.getLayoutType())) {
                        count += 1;

                        List<QuestionBean> children = questionBean.getChild();
                        if (!isListEmpty(children)) {
                            for (QuestionBean bean : children) {
                                isAllObject = HomeworkSupport.isObjective(bean);
                                if (!isAllObject) {
                                    if (TextUtils.isEmpty(subjectiveStr)) {
                                        subjectiveStr = bean.getQuestionId();
                                    } else {
                                        // Subjective ids are de-duplicated by wrapping the list in
                                        // commas. With "a,b", the test ",a,b,".contains(",b,")
                                        // finds b, so b is not appended again.
                                        if (!("," + subjectiveStr + ",").contains("," + bean.getQuestionId() + ",")) {
                                            subjectiveStr += "," + bean.getQuestionId();
                                        }
                                    }
                                }
                                childs.add(bean.getQuestionId());
                            }
                        } else {
                            isAllObject = HomeworkSupport.isObjective(questionBean);
                            if (!isAllObject) {
                                subjectiveStr = questionBean.getQuestionId();
                            }
                        }
                    } else {
                        count += 1;

                        List<QuestionBean> children = questionBean.getChild();
                        if (!Utils.isListEmpty(children)) {
                            for (QuestionBean bean : children) {
                                isAllObject = HomeworkSupport.isObjective(bean);
                                if (!isAllObject) {
                                    if (TextUtils.isEmpty(subjectiveStr)) {
                                        subjectiveStr = bean.getQuestionId();
                                    } else {
                                        if (!("," + subjectiveStr + ",").contains("," + bean.getQuestionId() + ",")) {
                                            subjectiveStr += "," + bean.getQuestionId();
                                        }
                                    }
                                }
                                childs.add(bean.getQuestionId());
                            }
                        } else {
                            isAllObject = HomeworkSupport.isObjective(questionBean);
                            if (!isAllObject) {
                                subjectiveStr = questionBean.getQuestionId();
                            }
                        }
                    }
                }

                boolean showTip = false;
                // Above 200, the add is always refused. Above 100, it is refused when
                // DBUtils.isAllObject() is false or the new row has a subjective id. For example,
                // count 150 with an all-objective pool passes for an objective question but is
                // refused for a subjective one.
                if (count > 200) {
                    showTip = true;
                } else if (count > 100) {
                    if (!DBUtils.isAllObject() || !TextUtils.isEmpty(subjectiveStr)) {
                        showTip = true;
                    }
                }
                if (showTip) {
                    ToastHelper.showLong("题池题目数量达到极限了");
                    return false;
                }

                // poolQuestionId is the parent id for a child and the question's own id otherwise.
                // Child ids already stored under that id are appended. The layout type comes from
                // the row in been, or is 1 when no row is found.
                if(!TextUtils.isEmpty(poolQuestionId)) {
                    QuestionBean bean = getQuestionBean(poolQuestionId);
                    QuestionPoolBean poolBean2 = DBUtils.queryQuestionPool(poolQuestionId);
                    if(poolBean2 != null) {
                        childs.addAll(CommonUtil.string2ListWithEmptyCheck(poolBean2.getChildQuestionIds()));
                    }
                    QuestionPollHelper.addQuestionToPoolByBook(poolQuestionId, 1, bookId, catalogId, mSubjectEnum, true, bean == null ? 1 : bean.getLayoutType(),
                            CommonUtil.list2String(childs), CommonUtil.list2String(childs), headName, systemCatalogId, sourceType, joinSourceBean, subjectiveStr);
                } else {
                    // Reached only when poolQuestionId is empty. It adds a row under questionId
                    // with layout 0 and no child ids.
                    QuestionPollHelper.addQuestionToPoolByBook(questionId, 1, bookId, catalogId, mSubjectEnum, true,
                            0, "", null, headName, systemCatalogId, sourceType, joinSourceBean, subjectiveStr);
                }
            }
        } else {
            // Unchecking a child edits the parent's pool row: the child's id is dropped from the
            // subjective and child lists, and the row is deleted once no child ids remain.
            // Unchecking a top-level question deletes its own row.
            if (questionBean.isChildQuestion()) {    // 子题取消选中，变更父题的子题ID集合
                QuestionBean fQuestion = getParentBean(questionId);
                if (fQuestion != null){
                    QuestionPoolBean pPoolBean = DBUtils.queryQuestionPool(fQuestion.getQuestionId());
                    if (pPoolBean != null){
                        List<String> childIdList = CommonUtil.string2ListWithEmptyCheck(pPoolBean.getChildQuestionIds());

                        // 移除主观题ID
                        pPoolBean.removeSubjectiveId(questionId);

                        if (childIdList != null){
                            childIdList.remove(questionId);
                            if (childIdList.size() > 0){
                                pPoolBean.setChildQuestionIds(CommonUtil.list2String(childIdList));
                                pPoolBean.setChildAllDoQuestionIds(CommonUtil.list2String(childIdList));
                                pPoolBean.setCatalogName(headName);
                                pPoolBean.setSynSystemCatalogId(systemCatalogId);
                                if (!TextUtils.isEmpty(systemCatalogId)) {
                                    pPoolBean.setPaperId(catalogId);
                                }
                                DBUtils.insertOrUpdateQuestionPool(pPoolBean);
                            } else {
                                DBUtils.deleteQuestionPool(pPoolBean);
                            }
                        } else {
                            DBUtils.deleteQuestionPool(pPoolBean);
                        }
                    }
                }
            } else if (poolBean != null){
                DBUtils.deleteQuestionPool(poolBean);
            }
            DBUtils.queryParentQuestionPoolCount();
        }
        // selectedMap changes only after the DB write. updateSelectMap then carries the state to
        // the parent or to the son ids.
        selectedMap.put(questionId, isChecked);
        updateSelectMap(questionBean);
        if (isChecked) {
            // When checking, the count is reported after the animation towards mToView finishes.
            // When unchecking, it is reported at once, with select-all false.
            CommonUtil.pathAnimToPool(targetView.getContext(), targetView, mToView, new CommonUtil.OnAfterAnimListener() {
                @Override
                public void afterAnim() {
                    if(onRefreshListener != null) {
                        onRefreshListener.onRefreshQuestionPoolCount(isSelectAll(), DBUtils.queryParentQuestionPoolCount());
                    }
                }
            });
        } else {
            if(onRefreshListener != null) {
                onRefreshListener.onRefreshQuestionPoolCount(false, DBUtils.queryParentQuestionPoolCount());
            }
        }

        // curId is the top-level id. Every title view whose id list contains it has its check
        // state recomputed from the pool.
        String curId;
        if (questionBean.isChildQuestion()) {
            curId = questionBean.getParentId();
        } else {
            curId = questionBean.getQuestionId();
        }
        // 同步标题的选中状态
        Iterator<View> iterator = titleQuestionRelationMap.keySet().iterator();
        while (iterator.hasNext()) {
            View view = iterator.next();
            for (String id : titleQuestionRelationMap.get(view)) {
                if (TextUtils.equals(id, curId)) {
                    ImageView ivCheck = (ImageView) view;
                    List<String> list = obtainTitleQuestions(titleCheckViewPosMap.get(ivCheck));
                    ivCheck.setSelected(isTitleQuestionExistQuestionPool(list));
                }
            }
        }

        // Finds the top-level row and redraws its group. That group is childCount+1 rows for a
        // sub-question layout (no dividers), and otherwise childCount*2+2 rows (parent, divider,
        // then each child with its divider); for example, 3 children give 8. If no row matches,
        // the whole list is redrawn.
        int pos = 0;
        int itemCount = 0;
        for (int i = 0; i < been.size(); i++) {

            ItemEntity itemEntity = been.get(i);
            if (itemEntity.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && itemEntity.data instanceof QuestionBean) {
                QuestionBean questionBeanCurr = (QuestionBean) itemEntity.data;
                String pid= "";
                if (questionBean.isChildQuestion()){//子题
                     pid = questionBean.getParentId();
                }else {
                    pid = questionBean.getQuestionId();
                }
                if (TextUtils.equals(questionBeanCurr.getQuestionId(), pid)) {
                    pos = i;
                    if (TopicUtils.isChildQuestionLayout(questionBeanCurr.getLayoutType())) {//大题
                        itemCount = (int) questionBeanCurr.getChildCount() + 1;
                    } else {
                        itemCount = (int) (questionBeanCurr.getChildCount() * 2 + 2);
                    }
                    break;
                }
            }

        }
        if (pos == 0 && itemCount == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(pos, itemCount);
        }
        return true;
    }

    /**
     * For a child, the parent becomes selected only when every son id is in selectedMap and true;
     * a son missing from the map counts as unselected. For a parent, its own state is copied to
     * all of its son ids. That branch unboxes selectedMap.get(tag), so the parent id must already
     * be in the map, as both callers ensure by putting it first.
     */
    private void updateSelectMap(QuestionBean question) {
        if (question == null) {
            return;
        }
        if (question.isChildQuestion()) {        //子题
            String tag = question.getParentId();
            QuestionBean parent = getQuestionBean(tag);
            if (parent != null) {
                List<String> ids = CommonUtil.string2ListWithEmptyCheck(parent.getSonQuestionIds());
                boolean result = true;
                for (int i = 0; i < ids.size(); i ++) {
                    String id = ids.get(i);
                    if (selectedMap.containsKey(id)) {
                        if (!selectedMap.get(id)) {
                            result = false;
                            break;
                        }
                    } else {
                        result = false;
                        break;
                    }
                }
                selectedMap.put(tag, result);
            }
        } else {    //父题
            String tag = question.getQuestionId();
            boolean flag = selectedMap.get(tag);
            QuestionBean bean = getQuestionBean(tag);
            if (bean != null) {
                List<String> ids = CommonUtil.string2ListWithEmptyCheck(bean.getSonQuestionIds());
                for (int i = 0; i < ids.size(); i ++) {
                    selectedMap.put(ids.get(i), flag);

                }
            }
        }
    }

    /**
     * Collects the direct children's ids in list order; a null list gives a new empty list.
     */
    private List<String> getChildIds(List<QuestionBean> list) {
        if (list != null) {
            List<String> result = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                result.add(list.get(i).getQuestionId());
            }
            return result;
        }
        return new ArrayList<String>();
    }

    /**
     * Looks the id up in the DB. A top-level question is returned from there, while a child
     * resolves to its parent's row in been, which is null if that parent is not shown. An id
     * unknown to the DB gives null.
     */
    private QuestionBean getParentBean(String id) {
        QuestionBean result = DBUtils.queryQuestion(id);
        if (result != null) {
            if (!result.isChildQuestion()) {
                return result;
            }
        } else {
            return null;
        }
        return getQuestionBean(result.getParentId());
    }

    /**
     * Linear search in which the first question item with the id wins. An empty source, or no
     * match, gives null.
     */
    private QuestionBean getQuestionBean(String id, List<ItemEntity> source) {
        if(isListEmpty(source)) {
            return null;
        }
        for (int i = 0; i < source.size(); i++) {
            ItemEntity item = source.get(i);
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                QuestionBean question = (QuestionBean) item.data;
                if (question != null) {
                    if (TextUtils.equals(question.getQuestionId(), id)) {
                        return question;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The same linear search as the overload above, run over the displayed rows.
     */
    private QuestionBean getQuestionBean(String id) {
        for (int i = 0; i < been.size(); i ++) {
            ItemEntity item = been.get(i);
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                QuestionBean bean = (QuestionBean) item.data;
                if (bean != null) {
                    if (TextUtils.equals(bean.getQuestionId(), id)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * An empty map never counts as select-all, and a single false value anywhere, son ids
     * included, makes it false.
     */
    private boolean isSelectAll() {
        if (selectedMap.size() <= 0) {
            return false;
        }
        for (Map.Entry<String, Boolean> item : selectedMap.entrySet()) {
            if (!item.getValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 加载更多时，若已全选则将新加载的试题加入题池
     * @param dataList
     */
    private void selectedLoadMore(List<ItemEntity> dataList) {
        // Runs only when the page was fully selected before the load and the pool holds at most
        // 200 parent rows.
        if (isListEmpty(dataList)) {
            return;
        }
        if (!isSelectAll()) {
            return;
        }
        long count = DBUtils.queryParentQuestionPoolCount();
        if (count > 200) {
            ToastHelper.showLong("题池题目数量达到极限了");
            return;
        }
        List<String> poolIds = new ArrayList<>();
        // Only question items in the new batch are considered. queryAllNoExistQuestionPool narrows
        // them to ids not yet pooled, and an empty result stops here.
        for (ItemEntity item : dataList) {
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && item.data instanceof QuestionBean) {
                QuestionBean question = (QuestionBean) item.data;
                poolIds.add(question.getQuestionId());
            }
        }
        List<String> questionTags = DBUtils.queryAllNoExistQuestionPool(poolIds);
        if (questionTags == null || questionTags.size() <= 0) {
            return;
        }
        List<QuestionBean> questions = DBUtils.queryQuestion(questionTags);
        long childAllDoQuestionIds = 0;  // 新增题目数量
        boolean hasSubjective = false;            // 是否包含主观题
        if (questions != null) {
            // Counts new pool rows as follows. A top-level question counts 1, unless it has a non
            // sub-question layout and children, in which case it is skipped. A child counts 1
            // unless its parent uses a sub-question layout. Any counted non-objective question
            // sets hasSubjective.
            for (QuestionBean bean : questions) {
                if (!bean.isChildQuestion()) {
                    if (TopicUtils.isChildQuestionLayout(bean.getLayoutType())) {
                        childAllDoQuestionIds += 1;
                        if (!HomeworkSupport.isObjective(bean)) {
                            hasSubjective = true;
                        }
                    } else {
                        long queryChildNum = bean.getChildCount();
                        if (queryChildNum > 0) {
                            // 大题
                            continue;
                        } else {
                            childAllDoQuestionIds += 1;
                            if (!HomeworkSupport.isObjective(bean)) {
                                hasSubjective = true;
                            }
                        }
                    }
                } else {
                    if (TopicUtils.isChildQuestionLayout(bean.getParentLayoutType())) {
                        continue;
                    } else {
                        childAllDoQuestionIds += 1;
                        if (!HomeworkSupport.isObjective(bean)) {
                            hasSubjective = true;
                        }
                    }
                }
            }
        }
        // The same 200/100 rule as in onSelectChange, applied to the whole batch at once; if it
        // trips, nothing is written.
        count += childAllDoQuestionIds;
        boolean showTip = false;
        if (count > 200) {
            showTip = true;
        } else if (count > 100) {
            if (!DBUtils.isAllObject() || hasSubjective) {
                showTip = true;
            }
        }
        if (showTip) {
            ToastHelper.showLong("题池题目数量达到极限了");
            return;
        }

        // 题池分数信息
        List<QuestionPoolScoreBean> beans = DBUtils.queryQuestionPoolScore(poolIds);
        // The scores for the batch ids are read just above, before their pool rows are deleted.
        // They are written back after the rebuilt rows are inserted, so the delete and re-insert
        // does not lose them.
        DBUtils.deleteQuestionPool(DBUtils.queryQuestionPool(poolIds));

        List<QuestionPoolBean> list = new ArrayList<>();
        // Rebuilds rows from the batch. Each title becomes a type-2 row, and each question without
        // a parent id and not marked bad becomes a row. Its child ids and comma-joined subjective
        // ids are built from its children, or from itself when it has none.
        for (ItemEntity item : dataList) {
            boolean isTitle = item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE && item.data instanceof String;
            if (isTitle) {
                QuestionPoolBean poolBean = new QuestionPoolBean();
                poolBean.setTag(item.data.toString());
                poolBean.setType(2);
                poolBean.setCatalogName(headName);
                poolBean.setSynSystemCatalogId(systemCatalogId);
                if (!TextUtils.isEmpty(systemCatalogId)) {
                    poolBean.setPaperId(catalogId);
                }
                list.add(poolBean);
            } else if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && item.data instanceof QuestionBean) {
                QuestionBean question = (QuestionBean) item.data;
                List<QuestionBean> children = question.getChild();
                List<String> childId = new ArrayList<>();
                String subjectiveStr = "";
                if (!isListEmpty(children)) {
                    for (int i = 0; i < children.size(); i++) {
                        QuestionBean child = children.get(i);
                        childId.add(child.getQuestionId());
                        boolean isObjective = HomeworkSupport.isObjective(child);
                        if (!isObjective) {
                            if (TextUtils.isEmpty(subjectiveStr)) {
                                subjectiveStr = child.getQuestionId();
                            } else {
                                if (!("," + subjectiveStr + ",").contains("," + child.getQuestionId() + ",")) {
                                    subjectiveStr += "," + child.getQuestionId();
                                }
                            }
                        }
                    }
                } else {
                    boolean isObjective = HomeworkSupport.isObjective(question);
                    if (!isObjective) {
                        subjectiveStr = question.getQuestionId();
                    }
                }

                String qId = question.getQuestionId();
                if (super.containsBadQuestionId(question.getQuestionId())) {
                    continue;
                }
                if (!question.haveParentId()) {
                    QuestionPoolBean poolBean = new QuestionPoolBean(qId, 1, bookId, catalogId, 1, mSubjectEnum.getValue(),
                            CommonUtil.list2String(childId), question.getLayoutType(), CommonUtil.list2String(childId), sourceType);
                    poolBean.setCatalogName(headName);
                    poolBean.setSubjectiveIds(subjectiveStr);
                    poolBean.setSynSystemCatalogId(systemCatalogId);
                    if (!TextUtils.isEmpty(systemCatalogId)) {
                        poolBean.setPaperId(catalogId);
                    }
                    QuestionPollHelper.addQuestionToPoolByBookBefore(poolBean, joinSourceBean);
                    list.add(poolBean);
                }
            }
        }
        DBUtils.insertOrUpdateQuestionPool(list);
        DBUtils.insertOrUpdateQuestionPoolScore(beans);
    }

    /**
     * 选中所有试题
     */
    public void selectAll() {
        //该页所有题目已添加至题篮
        if (isSelectAll()) {
            return;
        }
        // Starts from the pool's current parent-row count and refuses outright above 200.
        long count = DBUtils.queryParentQuestionPoolCount();
        if (count > 200) {
            ToastHelper.showLong("题池题目数量达到极限了");
            return;
        }

        boolean reachMaxCount = false;

        // 已加入的题目中是否包含主观题
        boolean hasSubjective = false;
        // Holds every existing pool row keyed by tag. A question already in it is neither counted
        // nor re-added.
        Map<String, QuestionPoolBean> poolMap = DBUtils.queryQuestionPoolAllMap();

        List<QuestionPoolBean> list = new ArrayList<>();
        // Walks the displayed rows. Titles always yield a type-2 row, while question rows that are
        // already selected, marked bad or have a parent id are skipped.
        for (ItemEntity item : been) {
            boolean isTitle = item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE && item.data instanceof String;
            if (isTitle) {
                QuestionPoolBean poolBean = new QuestionPoolBean();
                poolBean.setTag(item.data.toString());
                poolBean.setType(2);
                poolBean.setCatalogName(headName);
                poolBean.setSynSystemCatalogId(systemCatalogId);
                if (!TextUtils.isEmpty(systemCatalogId)) {
                    poolBean.setPaperId(catalogId);
                }
                list.add(poolBean);
            } else if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && item.data instanceof QuestionBean) {
                QuestionBean question = (QuestionBean) item.data;
                boolean isSelected = Boolean.TRUE.equals(selectedMap.get(question.getQuestionId()));
                if (isSelected) {
                    continue;
                }
                String qId = question.getQuestionId();
                List<QuestionBean> children = question.getChild();
                List<String> childId = new ArrayList<>();
                String subjectiveStr1 = "";
                if (!isListEmpty(children)) {
                    for (int i = 0; i < children.size(); i++) {
                        QuestionBean child = children.get(i);
                        childId.add(child.getQuestionId());
                        boolean isObjective = HomeworkSupport.isObjective(child);
                        if (!isObjective) {
                            if (TextUtils.isEmpty(subjectiveStr1)) {
                                subjectiveStr1 = child.getQuestionId();
                            } else {
                                if (!("," + subjectiveStr1 + ",").contains("," + child.getQuestionId() + ",")) {
                                    subjectiveStr1 += "," + child.getQuestionId();
                                }
                            }
                        }
                    }
                } else {
                    boolean isObjective = HomeworkSupport.isObjective(question);
                    if (!isObjective) {
                        subjectiveStr1 = question.getQuestionId();
                    }
                }
                if (super.containsBadQuestionId(qId)) {
                    continue;
                }
                if (question.haveParentId()) {
                    continue;
                }
                boolean needCount = poolMap == null || !poolMap.containsKey(question.getQuestionId());
                if (needCount) {
                    count += 1;
                    if (!TextUtils.isEmpty(subjectiveStr1)) {
                        hasSubjective = true;
                    }

                    // The limit is re-checked after each counted question, using the same 200/100
                    // rule with hasSubjective staying true once set. When it trips, the loop
                    // stops, but the rows collected so far, titles included, are still saved, and
                    // the listener is told select-all is false.
                    boolean showTip = false;
                    if (count > 200) {
                        showTip = true;
                    } else if (count > 100) {
                        if (!DBUtils.isAllObject() || hasSubjective) {
                            showTip = true;
                        }
                    }
                    if (showTip) {
                        ToastHelper.showLong("题池题目数量达到极限了");
                        reachMaxCount = true;
                        break;
                    }

                    // The entry is marked selected before updateSelectMap, which unboxes it and
                    // copies it to the son ids.
                    if (selectedMap.get(qId) == null || !selectedMap.get(qId)) {
                        selectedMap.put(qId, true);
                    }
                    updateSelectMap(question);
                    QuestionPoolBean poolBean = new QuestionPoolBean(qId, 1, bookId, catalogId, 1, mSubjectEnum.getValue(),
                            CommonUtil.list2String(childId), question.getLayoutType(), CommonUtil.list2String(childId), sourceType);
                    poolBean.setSubjectiveIds(subjectiveStr1);
                    poolBean.setCatalogName(headName);
                    poolBean.setSynSystemCatalogId(systemCatalogId);
                    if (!TextUtils.isEmpty(systemCatalogId)) {
                        poolBean.setPaperId(catalogId);
                    }
                    QuestionPollHelper.addQuestionToPoolByBookBefore(poolBean, joinSourceBean);
                    list.add(poolBean);

                }
            }
        }
        DBUtils.insertOrUpdateQuestionPool(list);
        // Every row is redrawn, since any row may have joined the pool.
        notifyItemRangeChanged(0, getItemCount());
        if(onRefreshListener != null) {
            onRefreshListener.onRefreshQuestionPoolCount(!reachMaxCount, DBUtils.queryParentQuestionPoolCount());
        }
    }

    /**
     * 取消选中所有试题
     */
    public void unSelectAll() {
        // 删除已选中的试题
        Set<String> tags = new HashSet<>();
        // Collects every id marked true, child and son ids included, and clears each one. Pool
        // rows are then deleted for whatever queryQuestionPool returns for those ids. With nothing
        // selected, it returns without a redraw or report.
        for (Map.Entry<String, Boolean> item : selectedMap.entrySet()) {
            if (item.getValue()) {
                tags.add(item.getKey());
                item.setValue(false);
            }
        }

        if (tags.size() <= 0) {
            return;
        }

        DBUtils.deleteQuestionPool(DBUtils.queryQuestionPool(tags));
        notifyItemRangeChanged(0, getItemCount());
        if(onRefreshListener != null) {
            onRefreshListener.onRefreshQuestionPoolCount(false, DBUtils.queryParentQuestionPoolCount());
        }
    }

    /**
     * 选题所有目录下的习题
     * @param pos
     * @param isCheck
     */
    private void selectTitle(int pos, boolean isCheck) {
        // 以每题ID为key的选择状态
        Map<String, Boolean> titleSelectedMap = new LinkedHashMap<>();
        // 标题下未选中的试题
        List<QuestionBean> titleQuestions = new ArrayList<>();
        // A title's section is found by scanning been from the top. Rows with an order below the
        // title's are skipped, and the scan stops at the first title row whose order differs.
        // Already-selected questions are left out of both titleQuestions and titleSelectedMap, for
        // checking and unchecking alike.
        int size = been.size();
        if(pos < 0 || pos >= size) {
            return;
        }
        double curOrder = been.get(pos).getOrder();
        for (int i = 0; i < size; i ++) {
            ItemEntity.Type type = been.get(i).type;
            Object object = been.get(i).data;
            double order = been.get(i).getOrder();
            if(order < curOrder) {
                continue;
            }
            if (type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && object instanceof QuestionBean) {
                QuestionBean question = (QuestionBean) object;
                if (question != null) {
                    // A question row without an entry in selectedMap counts as not selected.
                    if (Boolean.TRUE.equals(selectedMap.get(question.getQuestionId()))) {
                        continue;
                    }
                    titleQuestions.add(question);
                    titleSelectedMap.put(question.getQuestionId(), isCheck);
                }
            }

            if((type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE) && (order != curOrder)) {
                break;
            }
        }

        long count = DBUtils.queryParentQuestionPoolCount();
        if(isCheck) {
            List<QuestionPoolBean> list = new ArrayList<>();
            // Checking stops at once if querySonQuestionNotExistQuestionPool finds nothing to add,
            // and selectedMap is then left unchanged.
            List<String> query = DBUtils.querySonQuestionNotExistQuestionPool(new ArrayList<>(titleSelectedMap.keySet()));
            if (query == null || query.size() <= 0) {
                return;
            }
            for (int i = 0; i < titleQuestions.size(); i++) {
                QuestionBean question = titleQuestions.get(i);
                String qid = question.getQuestionId();
                if (super.containsBadQuestionId(qid)) {
                    continue;
                }
                // Each top-level question not marked bad adds 1 to count. Its subjective ids are
                // its non-objective children, or itself when it has none, and they are not
                // de-duplicated here.
                if (question.haveParentId()) {
                    continue;
                }
                boolean isAllObject = false;    // 是否全部是客观题
                String subjectiveStr = "";          // 添加的主观题
                List<QuestionBean> children = question.getChild();
                if (isListEmpty(children)) {      // 非大题
                    count += 1;
                    isAllObject = HomeworkSupport.isObjective(question);
                    if (!isAllObject) {
                        subjectiveStr = question.getQuestionId();
                    }
                } else {                            // 大题
                    count += 1;
                    for (QuestionBean child : children) {
                        boolean isObjective = HomeworkSupport.isObjective(child);
                        if (!isObjective) {
                            if (TextUtils.isEmpty(subjectiveStr)) {
                                subjectiveStr = child.getQuestionId();
                            } else {
                                subjectiveStr += "," + child.getQuestionId();
                            }
                        }
                    }
                }
                boolean showTip = false;
                if (count > 200) {
                    showTip = true;
                } else if (count > 100) {
                    if (!DBUtils.isAllObject() || !TextUtils.isEmpty(subjectiveStr)) {
                        showTip = true;
                    }
                }
                // Hitting the limit returns before insertOrUpdateQuestionPool, so none of this
                // section's rows are saved and selectedMap is not touched.
                if (showTip) {
                    ToastHelper.showLong("题池题目数量达到极限了");
                    return;
                }
                QuestionPoolBean poolBean = new QuestionPoolBean(qid, 1, bookId, catalogId, 1, mSubjectEnum.getValue(),
                        question.getSonQuestionIds(), question.getLayoutType(), question.getSonQuestionIds(), sourceType);
                poolBean.setSubjectiveIds(subjectiveStr);
                poolBean.setCatalogName(headName);
                poolBean.setSynSystemCatalogId(systemCatalogId);
                if (!TextUtils.isEmpty(systemCatalogId)) {
                    poolBean.setPaperId(catalogId);
                }
                QuestionPollHelper.addQuestionToPoolByBookBefore(poolBean, joinSourceBean);
                list.add(poolBean);
            }
            DBUtils.insertOrUpdateQuestionPool(list);
        } else {
            // Unchecking deletes the pool rows of those section ids that queryExistQuestionPool
            // reports as present.
            List<String> qidList = new ArrayList<>(titleSelectedMap.keySet());
            List<String> firstQid = DBUtils.queryExistQuestionPool(qidList); // 获取已存在的题目Id
            DBUtils.queryAllExistQuestionPool(qidList);
            DBUtils.deleteQuestionPool(DBUtils.queryQuestionPool(firstQid));
        }

        // 同步本地选中状态（包括子题）
        for (QuestionBean question : titleQuestions) {
            selectedMap.put(question.getQuestionId(), isCheck);
            List<QuestionBean> children = question.getChild();
            if (!isListEmpty(children)) {      // 大题
                for (QuestionBean child : children) {
                    selectedMap.put(child.getQuestionId(), isCheck);
                }
            }
        }

        if(onRefreshListener != null) {
            onRefreshListener.onRefreshQuestionPoolCount(isSelectAll(), DBUtils.queryParentQuestionPoolCount());
        }
    }

    /**
     * 获取标题下习题
     * @param pos
     * @return  标题下的试题ID集合
     */
    private List<String> obtainTitleQuestions(int pos) {
        // Uses the same section scan as selectTitle but returns every question row id, selected or
        // not, child rows included. A position at or past the end gives an empty list.
        List<String> result = new ArrayList<>();
        int size = been.size();
        if(pos >= size) {
            return result;
        }
        double curOrder = been.get(pos).getOrder();
        for (int i = 0; i < size; i ++) {
            ItemEntity.Type type = been.get(i).type;
            Object object = been.get(i).data;
            double order = been.get(i).getOrder();
            if(order < curOrder) {
                continue;
            }
            if (type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION && object instanceof QuestionBean) {
                result.add(((QuestionBean) object).getQuestionId());
            }
            if((type == ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE) && (order != curOrder)) {
                break;
            }
        }
        return result;
    }

    private boolean isTitleQuestionExistQuestionPool(List<String> ids){
        // Builds the expected ids, meaning each listed question found in been plus its son ids. It
        // also builds the pooled ids, meaning the tag and child list of each pool row returned for
        // the listed ids. It returns true when the two lists have the same size; only sizes are
        // compared, not contents. For example, one question Q without sons and a pool row tagged Q
        // give [Q] and [Q], so true. Null or empty input gives false.
        boolean result = false;
        if(ids == null || ids.size() <= 0) {
            return result;
        }
        List<String> childs = new ArrayList<>();
        List<String> poolIds = new ArrayList<>();
        List<String> idss = new ArrayList<>(ids);
        List<QuestionBean> questions = new ArrayList<>();
        for (int i = 0; i < ids.size(); i ++) {
            QuestionBean bean = getQuestionBean(ids.get(i));
            if (bean != null) {
                questions.add(bean);
            }
        }
        List<QuestionPoolBean> poolList = DBUtils.queryQuestionPool(idss);
        if (poolList != null) {
            for (int i = 0; i < poolList.size(); i ++) {
                QuestionPoolBean bean = poolList.get(i);
                poolIds.add(bean.getTag());
                List<String> ids2 = bean.getChildList();
                if (!isListEmpty(ids2)) {
                    poolIds.addAll(ids2);
                }
            }
        }
        for (int i = 0; i < questions.size(); i ++) {
            QuestionBean bean = questions.get(i);
            childs.add(bean.getQuestionId());
            List<String> ids3 = bean.getSonQuestionIdList();
            if (!isListEmpty(ids3)) {
                childs.addAll(ids3);
            }
        }
        if (childs.size() == poolIds.size()) {
            result = true;
        }
        return result;
    }

    public void onRefreshSelectQuestionData(String questionId,boolean selecting) {
        // Sets the "selecting" flag on a question and on every row whose parent id is that
        // question, and saves it to the DB. When deselecting a question that selectedMap shows as
        // unselected, it also unselects those child ids and deletes the question's pool row.
        List<String> sonQuestions = new ArrayList<>();
        Map<String,Boolean> map = new HashMap<>();
        int pos=0;
        int itemCount = 0;
        // The question's own row fixes the redraw range, using the same row-count rule as
        // onSelectChange. That row and every row whose parent id matches get the flag in memory
        // and in the map.
        for (int i = 0; i < been.size(); i ++) {
            ItemEntity item = been.get(i);
            if (item.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                QuestionBean bean = (QuestionBean) item.data;
                if (bean != null) {
                    if (TextUtils.equals(questionId, bean.getQuestionId())){
                        pos = i;
                        if (TopicUtils.isChildQuestionLayout(bean.getLayoutType())) {//大题
                            itemCount = (int) bean.getChildCount() + 1;
                        } else {
                            itemCount = (int) (bean.getChildCount() * 2 + 2);
                        }
                    }
                    if (TextUtils.equals(questionId, bean.getQuestionId()) || TextUtils.equals(questionId, bean.getParentId())) {
                        map.put(bean.getQuestionId(), selecting);
                        bean.setSelecting(selecting);
                    }
                    if (TextUtils.equals(bean.getParentId(), questionId)) {
                        sonQuestions.add(bean.getQuestionId());
                    }
                }
            }
        }
        // The DB copies get the same flags and are saved after passing through
        // TopicHelper.encryptTopic.
        List<QuestionBean> list = DBUtils.queryQuestion(map.keySet());
        if (list != null) {
            for (QuestionBean bean : list) {
                bean.setSelecting(map.get(bean.getQuestionId()));
            }
            DBUtils.saveQuestion(TopicHelper.Companion.encryptTopic(list));
        }
        // selectedMap.get is unboxed here, so questionId must be in selectedMap whenever selecting
        // is false.
        if (!selecting && !selectedMap.get(questionId)) {
            for (String qid : selectedMap.keySet()) {
                if (sonQuestions.contains(qid)) {
                    selectedMap.put(qid, false);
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
        // If the question has no row, pos and itemCount stay 0 and no row is redrawn.
        notifyItemRangeChanged(pos,itemCount);
    }

    @Override
    protected void reportError(String questionId) {
        // Dropping the id from selectedMap takes it out of isSelectAll and out of every loop over
        // the map.
        selectedMap.remove(questionId);
    }

    public ItemEntity getItem(int position) {
        // Returns null on an empty list; otherwise get() throws for an out-of-range position.
        if (isListEmpty(been)) {
            return null;
        }
      return been.get(position);
    }

    public void refreshLectureStatus(int position) {
        // Copies the lecture flag from the DB copy into the displayed bean. It does not notify the
        // adapter, so the row shows the change only after its next bind.
        ItemEntity item = been.get(position);
        if (item != null && item.data instanceof QuestionBean) {
            QuestionBean bean = (QuestionBean) item.data;
            QuestionBean question = DBUtils.queryQuestion(bean.getQuestionId());
            bean.setExistsLecture(question.getExistsLecture());
        }
    }

    /**
     * 由列表项回调维护的试题ID集合
     */
    private List<String> questionIds = new ArrayList<>();

    /**
     * Title row with a check view. As an inner class, it reads and writes the adapter's maps and
     * calls selectTitle directly.
     */
    class TitleHolder extends BaseRecyclerViewHolder {
        private TextView tvTitle;
        private ImageView selectTitle;
        private int pos;

        TitleHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalog_title, parent, false));
            tvTitle = itemView.findViewById(com.pribelio.http.R.id.tv_title);
            selectTitle = itemView.findViewById(R.id.iv_titleSelect);
            // A click flips the check view and applies the new state to the title's section
            // through selectTitle. It then redraws everything, because any row in the section may
            // have changed selection.
            selectTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTitle.setSelected(!selectTitle.isSelected());
                    selectTitle(pos, selectTitle.isSelected());
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Records the bound position and relates the check view to its section's question ids, and
         * the check state is read from the pool on every bind. The relation entry is written only
         * when the section has questions.
         */
        public void setData(String title, int position) {
            pos = position;
            tvTitle.setText(title);
            titleCheckViewPosMap.put(selectTitle, position);
            List<String> titleQuestions = obtainTitleQuestions(position);
            if(!isListEmpty(titleQuestions)) {
                titleQuestionRelationMap.put(selectTitle, titleQuestions);
                boolean isExist = isTitleQuestionExistQuestionPool(titleQuestions);
                selectTitle.setSelected(isExist);
            }  else {
                selectTitle.setSelected(false);
            }
        }
    }
}
