/*
 * Drives the workbook details screen: it chooses which book to open, loads that book's catalog,
 * and loads the selected catalog's questions in pages of 50 under the current filters. After the
 * user's books are fetched, getMyAllBook picks a book from the saved open-book id, a library
 * sentinel string, or the list itself, and hands it to getBook, which resets the header, re-reads
 * the stored filters and loads the catalog. A catalog change fetches its titles, then
 * refreshLoadQuestion loads page 1, and loadDataByPageIndex adds more pages later. Loaded pages
 * live in a small window in questionEntityMap, with numbering tracked in questionNumMap. The
 * requesting flag is set when a load chain starts and cleared on each of its end paths, so
 * overlapping book loads are dropped or queued through isDoing. Filter choices are saved to
 * ConstConfigHelper and read back whenever a book is opened.
 */
package com.xh.acldtch.module.book.presenter.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.questionfilter.ErrorRateRangeEnum;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.SubjectEnum;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.common.constants.BookConst;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.BigQuestionByCatalogBeanDao;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.WorkRollSwitchManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.adapter.CatalogAdapter;
import com.xh.acldtch.module.book.adapter.CommonBookAdapter;
import com.xh.acldtch.module.book.adapter.holder.CommonBookHolder;
import com.xh.acldtch.module.book.bean.BigQuestionByCatalogBean;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.bean.CatalogTitleBean;
import com.xh.acldtch.module.book.bean.QuestionBankSwitchResp;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.listener.OnQuestionListRefreshListener;
import com.xh.acldtch.module.book.model.IBookDetailsModel;
import com.xh.acldtch.module.book.model.impl.BookDetailsModel;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.presenter.IBookDetailsPresenter;
import com.xh.acldtch.module.book.ui.IBookDetailsView;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.utils.ErrorRateSourceEnum;
import com.xh.acldtch.module.book.utils.OptionsOfDisplayEnum;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.component.base.consts.ErrorCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @desc: 练习册详情
 */
public class BookDetailsPresenter extends XhBasePresenter<IBookDetailsView> implements IBookDetailsPresenter,
        CatalogAdapter.OnCatalogChangeListener, OnQuestionListRefreshListener, CommonBookHolder.OnItemClickListener,
        CommonBookAdapter.OnOtherBookItemClickListener {

    /**
     * Returns the live field rather than a copy, so a caller that changes the set also changes the
     * filter used by the next page load.
     */
    public ErrorRateSourceEnum getErrorRateSourceEnum() {
        return mErrorRateSourceEnum;
    }

    public Set<Integer> getCheckedQuestionTypes() {
        return mCheckedQuestionTypes;
    }

    public Set<Integer> getCheckedErrorRates() {
        return mCheckedErrorRates;
    }

    public Set<Integer> getCheckedOptions() {
        return mCheckedOptions;
    }

    /**
     * Both flags are set only through setLastPositionLocation; addQuestionData stores a loaded
     * page only when the flag for that load direction (lastNeedLoad for isNext, firstNeedLoad
     * otherwise) is true.
     */
    private boolean lastNeedLoad;
    private boolean firstNeedLoad;
    /**
     * Type of the open book, taken from the local book and then from the server response; 0 when
     * no book is open.
     */
    private int bookLibraryType;
    /**
     * Title list for the current catalog. onCatalogChange clears the old list in place before
     * replacing it, so a list obtained earlier through getTempCatalogTitleBeans becomes empty, and
     * it stays empty if the new response has no titles.
     */
    private List<CatalogTitleBean> tempCatalogTitleBeans;
    //页面总条目数，不包括大题
    private int totalQuestionCount;
    /**
     * 科目id
     */
    private int subjectId = XhTchApplication.getXhApplication().getSubjectId();

    /**
     * 是否显示兑换码
     */
    private boolean canExchange;

    /**
     * Id of the book whose catalog is shown; getBook sets it, and it is null when getBook receives
     * no book.
     */
    private String mBookId;
    /**
     * Set only after the catalog title request for a new catalog ends, so refreshLoadQuestion and
     * requestTotalCount read the catalog that was selected last.
     */
    private String mCatalogId;
    /**
     * Busy guard shared by loadData, loadBook, loadCommonBook and onlyLoadCommonBook; whichever
     * starts a chain sets it, and the final success or failure callback of that chain clears it.
     */
    private boolean requesting;
    /**
     * Set after the first getMyAllBook response, on success or failure; loadCommonBook and
     * onlyLoadCommonBook return immediately until then.
     */
    private boolean initialized;
    /**
     * True after a book list came back with nothing to open; a second empty result in a row
     * returns early, clearing only requesting and leaving the empty screen as it is.
     */
    private boolean isLastNoBook;
    /**
     * True when the last page returned a full PAGE_TOTAL_COUNT items, meaning another page may
     * exist; for example 37 items sets it false.
     */
    private boolean canLoad = true;

    //map<页码，对应页的条目集合>
    private Map<Integer, List<ItemEntity>> questionEntityMap = new HashMap<>();
    //map<页码，对应页起始num>
    private Map<Integer, Integer> questionNumMap = new HashMap<>();
    //map<页码，对应页所包含小题的个数>
    private Map<Integer, Integer> questionAllNumSizeMap = new HashMap<>();


    /**
     * 每页加载的题目数
     */
    private static final int PAGE_TOTAL_COUNT = 50;
    /**
     * 选择筛选的错误率来源，默认为全平台
     */
    private ErrorRateSourceEnum mErrorRateSourceEnum = ErrorRateSourceEnum.FULL_PLATFORM;
    /**
     * 选中的题型
     */
    private Set<Integer> mCheckedQuestionTypes = new HashSet<>();
    /**
     * 选中的错误率
     */
    private Set<Integer> mCheckedErrorRates = new HashSet<>();
    /**
     * 选中的选项
     */
    private Set<Integer> mCheckedOptions = new HashSet<>();

    /**
     * Used for book, page and count requests; CommonModel's static calls handle the rest.
     */
    private IBookDetailsModel model = new BookDetailsModel();
    /**
     * Catalog chosen last; refreshLoadQuestion applies a page-1 result only while this still
     * equals the catalog that request was made for.
     */
    private CatalogBean mCurrentCatalogBean;
    /**
     * Whether the last page request succeeded; getFootStatus reports it while canLoad is true.
     */
    private boolean loadStatus;
    /**
     * Set when a non-common loadBook arrives while a request is running; getBook's success handler
     * then reloads the book named by KEY_OPEN_BOOK_ID1 instead of showing the response it
     * received.
     */
    private boolean isDoing;
    /**
     * Holds a library sentinel set by onOtherBookItemClick; onCatalogChange persists it, or
     * mBookId when it is empty, as KEY_OPEN_BOOK_ID1 so the next getMyAllBook reopens the same
     * entry.
     */
    private String openBookId = "";

    @Override
    public void initData() {
        // Runs before any book is opened, so the saved question types are checked against whatever
        // DBUtils.queryBook returns for the current mBookId.
        readFilterData();
    }

    @Override
    public String getBookId() {
        return mBookId;
    }

    @Override
    public String getCatalogId() {
        return mCatalogId;
    }

    @Override
    public int getSubjectId() {
        return subjectId;
    }

    @Override
    public SubjectEnum getSubject() {
        return SubjectEnum.valueOf(getSubjectId());
    }

    @Override
    public int getBookLibraryType() {
        return bookLibraryType;
    }

    @Override
    public void loadMore() {

    }

    /**
     * 读取存储的筛选数据
     */
    private void readFilterData() {
        // All four filter values are fetched in one call; when the helper returns null, the
        // current filter sets are kept and only the view is refreshed.
        Set<String> configSet = new HashSet<>();
        configSet.add(getConfigKey("BookFilterQuestionType"));
        configSet.add(getConfigKey("BookFilterErrorRate"));
        configSet.add(getConfigKey("BookFilterOptionsOfDisplay"));
        configSet.add(getConfigKey("BookFilterErrorRateSource"));
        Map<String, String> configMap = ConstConfigHelper.getValueByKeys(configSet);
        if (null != configMap) {
            // Saved question types are kept only if their text appears in the open book's
            // userType; for example, saved "3,5" with userType "1,3" restores only 3. With no book
            // or no userType, the string is empty and no saved type survives.
            BookBean item = DBUtils.queryBook(getBookId());
            String userType = "";
            if (item != null && item.getUserType() != null) {
                userType = item.getUserType();
            }

            String questionTypesString = configMap.get(getConfigKey("BookFilterQuestionType"));
            String errorRatesString = configMap.get(getConfigKey("BookFilterErrorRate"));
            String optionsOfDisplayString = configMap.get(getConfigKey("BookFilterOptionsOfDisplay"));
            String errorRateSourceString = configMap.get(getConfigKey("BookFilterErrorRateSource"));
            List<String> checkedQuestionTypes = CommonUtil.string2ListWithEmptyCheck(questionTypesString);
            List<String> checkedErrorRates = CommonUtil.string2ListWithEmptyCheck(errorRatesString);
            List<String> checkedOptions = CommonUtil.string2ListWithEmptyCheck(optionsOfDisplayString);
            // The source is overwritten only when a non-empty value was stored; otherwise the
            // previous value stays, which starts as FULL_PLATFORM.
            if (!TextUtils.isEmpty(errorRateSourceString)) {
                int errorRate = NumberUtil.toInt(errorRateSourceString);
                mErrorRateSourceEnum = ErrorRateSourceEnum.Companion.valueOfs(errorRate);
            }
            // Clearing first makes the sets hold only what was stored, not leftovers from the
            // previous book.
            mCheckedQuestionTypes.clear();
            mCheckedErrorRates.clear();
            mCheckedOptions.clear();
            //默认全不选
            if (!Utils.isListEmpty(checkedQuestionTypes)) {
                for (String questionTypes : checkedQuestionTypes) {
                    if (userType.contains(questionTypes)) {
                        mCheckedQuestionTypes.add(NumberUtil.toInt(questionTypes));
                    }
                }
            }
            // Error rates are restored as stored, with no check against the book.
            if (!Utils.isListEmpty(checkedErrorRates)) {
                for (String errorRates : checkedErrorRates) {
                    mCheckedErrorRates.add(NumberUtil.toInt(errorRates));
                }
            }
            // An empty stored value brings back the two default options, so a display-option set
            // that saveFilterData wrote as "" reads back as SHOW_ANSWER plus
            // DISPLAY_KNOWLEDGE_POINTS.
            if (!Utils.isListEmpty(checkedOptions)) {
                for (String options : checkedOptions) {
                    mCheckedOptions.add(NumberUtil.toInt(options));
                }
            } else {
                //选项过滤首次默认勾选显示答案、显示知识点
                mCheckedOptions.add(OptionsOfDisplayEnum.SHOW_ANSWER.getValue());
                mCheckedOptions.add(OptionsOfDisplayEnum.DISPLAY_KNOWLEDGE_POINTS.getValue());
            }
        }

        //更新筛选条件View
        if (null != mView) {
            // Runs even when nothing was read, so the view always matches the sets after this
            // call.
            mView.updateChooseFilterView();
        }
    }

    /**
     * 保存筛选数据
     */
    private void saveFilterData() {
        // Each set becomes a comma-separated list in HashSet order, or "" when empty; for example
        // {5,2} may be written as "2,5". readFilterData splits these back with
        // CommonUtil.string2ListWithEmptyCheck.
        String typeString = mCheckedQuestionTypes.isEmpty() ? "" : TextUtils.join(",", mCheckedQuestionTypes);
        String errorRateString = mCheckedErrorRates.isEmpty() ? "" : TextUtils.join(",", mCheckedErrorRates);
        String optionsOfDisplayString = mCheckedOptions.isEmpty() ? "" : TextUtils.join(",", mCheckedOptions);
        Map<String, Object> map = new HashMap<>();
        map.put(getConfigKey("BookFilterQuestionType"), typeString);
        map.put(getConfigKey("BookFilterErrorRate"), errorRateString);
        map.put(getConfigKey("BookFilterOptionsOfDisplay"), optionsOfDisplayString);
        // The source is stored as its int value, which readFilterData turns back into the enum
        // through NumberUtil.toInt and ErrorRateSourceEnum.Companion.valueOfs.
        map.put(getConfigKey("BookFilterErrorRateSource"), mErrorRateSourceEnum.getValue());
        // Written as one batch through ConstConfigHelper.putMapValues.
        ConstConfigHelper.putMapValues(map);
    }

    @Override
    public void loadData() {
        // A second call while a load is running is dropped; requesting stays true until the
        // getMyAllBook or getBook chain below finishes.
        if (requesting) {
            return;
        }
        requesting = true;
        // Resets the page counter so the next catalog load starts numbering at page 1.
        pageIndex = 1;
        // The switch response itself is not used here; both outcomes go on to getMyAllBook, so a
        // failed switch request never blocks the book list.
        WorkRollSwitchManager.getQuestionBankSwitch(false, new RequestCallback<QuestionBankSwitchResp>() {
            @Override
            protected void onSuccess(QuestionBankSwitchResp data) {
                getMyAllBook();
            }

            @Override
            protected void onFail(String[] msg, String error) {
                super.onFail(msg, error);
                getMyAllBook();
            }
        });
    }

    private void getMyAllBook() {
        CommonModel.getMyAllBook(new RequestCallback<List<BookBean>>() {
            @Override
            protected void onSuccess(List<BookBean> data) {
                if (null != mView) {
                    mView.hideMoreMenuPopu();
                }
                // KEY_OPEN_BOOK_ID1 holds either a real book id or one of three sentinel strings
                // written by onCatalogChange. Each sentinel sends the screen to
                // onOtherBookItemClick with 101, 102 or 103. The knowledge library is used only
                // when WorkRollSwitchManager.hasKnowledgePointBook() is true; otherwise the
                // sentinel falls through to the normal choice, where it matches no book id.
                String openBookId = ConstConfigHelper.getStringValue(BookConst.KEY_OPEN_BOOK_ID1);
                if (TextUtils.equals("BOOK_ID_BY_COLLECTION", openBookId)) {
                    onOtherBookItemClick(101);
                } else if (TextUtils.equals("BOOK_ID_BY_TOPIC_LIBRARY", openBookId)) {
                    onOtherBookItemClick(102);
                } else if (TextUtils.equals("BOOK_ID_BY_KNOWLEDGE_LIBRARY", openBookId)
                        && WorkRollSwitchManager.hasKnowledgePointBook()) {
                    onOtherBookItemClick(103);
                } else {
                    //获得共用的第一本我的练习册
                    BookBean item = null;
                    // Choice order: the book whose id equals the saved id, then the first common
                    // book, then the first entry if it is not recommended. For example,
                    // [recommended A, common B] with no saved id opens B, and [recommended A]
                    // alone opens nothing.
                    if (data != null && data.size() > 0) {
                        if (!TextUtils.isEmpty(openBookId)) {
                            for (BookBean bookBean : data) {
                                if (TextUtils.equals(openBookId, bookBean.getBookId())) {
                                    item = bookBean;
                                    break;
                                }
                            }
                        }
                        if (item == null) {
                            for (BookBean bookBean : data) {
                                if (bookBean.isCommon()) {
                                    item = bookBean;
                                    break;
                                }
                            }
                        }
                        if (item == null) {
                            BookBean tmp = data.get(0);
                            if (!tmp.isRecommended()) {
                                item = tmp;
                            }
                        }
                    }

                    // No book can be opened, so the header, catalog and question list are cleared
                    // and a "no book" message is shown.
                    if (item == null) {
                        // A repeat of the empty result only releases the busy flag.
                        if (isLastNoBook) {
                            requesting = false;
                            return;
                        }
                        isLastNoBook = true;
                        getQuestionPoolCount();
                        if (mView != null) {
                            mView.setTitle("");
                            mView.setCatalogName("");
                            mView.setQuestionCount("");
                            mView.setCatalogData(null, null);
                            mView.setQuestionData(null, canExchange, false);
                            String msg = XhTchApplication.getXhApplication().getString(R.string.have_not_my_book);
                            mView.showTopicEmptyView(true, true, false, msg);
                            mView.cancelRefreshing();
                        }
                        requesting = false;
                    } else {
                        isLastNoBook = false;
                        // The choice is persisted for later lookups, and requesting stays true
                        // until getBook's catalog request returns.
                        ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_ID, item.getBookId());
                        ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_NAME, item.getNameText());
                        getBook(item, item.getNameText());
                    }
                }

                // Builds the book-switcher list whichever book was opened. The loop runs backwards
                // so data.remove(i) does not shift entries not yet visited. It removes books that
                // are neither common nor recommended from data itself, and a book that is both
                // goes into both lists, each in reverse of data order.
                List<BookBean> commonBookList = new ArrayList<>();
                if (data != null && data.size() > 0) {
                    List<BookBean> commonList = new ArrayList<>();
                    List<BookBean> recommendList = new ArrayList<>();

                    for (int i = data.size() - 1; i >= 0; i--) {
                        BookBean bean = data.get(i);
                        if (!bean.isCommon() && !bean.isRecommended()) {
                            data.remove(i);
                        } else {
                            if (bean.isCommon()) {
                                commonList.add(bean);
                            }
                            if (bean.isRecommended()) {
                                recommendList.add(bean);
                            }
                        }
                    }

                    // Both lists go to DBUtils.appendRecommendedBook, and its result is what the
                    // switcher shows.
                    commonBookList = DBUtils.appendRecommendedBook(commonList, recommendList);
                }
                if (null != mView) {
                    mView.setCommonBookData(commonBookList);
                }
                // Marks the presenter ready on every success path, so loadCommonBook and
                // onlyLoadCommonBook can run from now on.
                initialized = true;
            }

            @Override
            protected void onFail(String[] code, String msg) {
                if (null != mView) {
                    mView.requestFailed(code);
                    mView.cancelRefreshing();
                    mView.hideMoreMenuPopu();
                }
                requesting = false;
                initialized = true;
            }
        });
    }

    //首次加载仅加载第一页
    private int pageIndex = 1;

    /**
     * Loads one page of PAGE_TOTAL_COUNT items with the current filters, without touching
     * requesting. With isContinuity it chains exactly one more page, with no progress indicator
     * and no further chaining, and updates the view only after that second page. For example, page
     * 3 with isContinuity loads pages 3 and 4 and then calls setMoreQuestionData once.
     */
    public void loadDataByPageIndex(int pageIndex, boolean isNext, boolean showProgress, boolean isContinuity) {
        if (model == null || mView == null) {
            return;
        }
        if (showProgress) {
            mView.showProgress("加载中");
        }
        // UNUSED_QUESTION becomes flag 1 and everything else 0; refreshLoadQuestion and
        // setFilterType use the same conversion, so cache keys built from it stay comparable.
        boolean isUser = mCheckedOptions.contains(OptionsOfDisplayEnum.UNUSED_QUESTION.getValue());
        model.loadQuestionByPage(mCatalogId, pageIndex, PAGE_TOTAL_COUNT,
                mCheckedQuestionTypes, mCheckedErrorRates,
                mErrorRateSourceEnum.getValue(), isUser ? 1 : 0, new RequestCallback<List<ItemEntity>>() {
                    @Override
                    protected void onSuccess(List<ItemEntity> items) {
                        // Fewer than 50 items means this was the last page.
                        canLoad = items != null && items.size() >= PAGE_TOTAL_COUNT;
                        // The page is stored first, then numbered. Its starting number comes from
                        // questionNumMap, which the previous page's generateNum filled; a page
                        // whose start is unknown restarts at 1.
                        addQuestionData(pageIndex, items, isNext);
                        generateNum(pageIndex, items);
                        loadStatus = true;
                        if (isContinuity) {//连续加载的话，不执行下面的操作
                            loadDataByPageIndex(pageIndex + 1, isNext, false, false);
                        } else {
                            if (null != mView) {
                                mView.hideProgress();
                                mView.setMoreQuestionData(questionEntityMap);
                                mView.loadMoreComplete(isNext);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String[] code) {
                        // Every update, loadStatus included, happens only when a view is attached.
                        // The cached pages are pushed back so the list still matches memory after
                        // the failure.
                        if (null != mView) {
                            loadStatus = false;
                            mView.setMoreQuestionData(questionEntityMap);
                            mView.hideProgress();
                            mView.requestFailed(code);
                            mView.loadMoreComplete(isNext);
                        }
                    }
                });
    }

    @Override
    public void loadBook(String bookId, boolean isCommon) {
        // Clearing openBookId makes a later catalog change persist mBookId rather than an earlier
        // library sentinel.
        openBookId = "";
        // Common book: loadCommonBook(true) refreshes the book list, then reopens mBookId if it is
        // in the local database, or falls back to loadData. It does nothing before initialization
        // or while another request runs.
        if (isCommon) {
            mBookId = bookId;
            ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_ID, mBookId);
            loadCommonBook(true);
        } else {
            // While busy, this call's bookId is not stored; isDoing makes the running getBook
            // reopen the book in KEY_OPEN_BOOK_ID1 when it finishes.
            if (requesting) {
                isDoing = true;
                return;
            }
            requesting = true;
            // A book missing locally still goes to getBook as null, which shows an empty header
            // and releases requesting.
            BookBean bookBean = DBUtils.queryBook(bookId);
            ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_ID, bookId);
            ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_NAME, bookBean == null ? "" : bookBean.getNameText());
            getBook(bookBean, bookBean == null ? "" : bookBean.getNameText());
        }
    }

    /**
     * Expects requesting to be already set by the caller and clears it on every early return. For
     * a real book it stays set until model.loadBook answers. The filter view is reset only when
     * the book id changes; TextUtils.equals treats two nulls as equal, so switching from no book
     * to no book does not reset it.
     */
    private void getBook(BookBean item, String nameText) {
        if (model == null || mView == null) {
            requesting = false;
            return;
        }
        String localId = item == null ? null : item.getBookId();
        if (!TextUtils.equals(localId, mBookId)) {
            mView.onResetFilter(true);
        }
        mBookId = localId;
        // Exchange codes are offered only for a non-null book whose canExchange is true.
        canExchange = item != null && item.canExchange();
        if (item != null) {
            subjectId = item.getSubject();
            bookLibraryType = item.getType();
        } else {
            subjectId = XhTchApplication.getXhApplication().getSubjectId();
            bookLibraryType = 0;
        }

        // Filters are re-read after mBookId changes, so saved question types are checked against
        // the new book's userType.
        readFilterData();
        mView.setTitle(nameText);
        getQuestionPoolCount();
        mView.setCatalogName("");
        mView.setQuestionCount("");
        mView.setCatalogData(null, null);
        // With no book id, the screen is left with an empty catalog and the load ends here.
        if (TextUtils.isEmpty(mBookId)) {
            mView.cancelRefreshing();
            requesting = false;
            return;
        }
        model.loadBook(mBookId, new RequestCallback<BookBean>() {
            @Override
            protected void onSuccess(BookBean data) {
                // Another loadBook came in during this request: the same chain reloads the book
                // named in KEY_OPEN_BOOK_ID1 and returns without clearing requesting, which the
                // reload clears later.
                if (isDoing) {
                    isDoing = false;
                    BookBean item = DBUtils.queryBook(ConstConfigHelper.getStringValue(BookConst.KEY_OPEN_BOOK_ID1));
                    getBook(item, item == null ? "" : item.getNameText());
                    return;
                }
                requesting = false;
                // requesting is cleared before the view check, so a detached view never leaves the
                // presenter locked.
                if (mView == null) {
                    return;
                }
                if (data == null) {
                    return;
                }
                /**
                 * 获取练习册目录
                 */
                subjectId = data.getSubject();
                // The server copy of the book overrides subject and type, then filters are read
                // again against the local book's userType.
                bookLibraryType = data.getType();
                readFilterData();
                mView.setHasKnowledgeTag(true);
                mView.setTitle(nameText);
                // The expanded catalog ids are a JSON string list stored under
                // BOOK_CATALOG_OPEN_LIST_ plus the book id, written by refreshLoadQuestion; for
                // book "42" the key is "BOOK_CATALOG_OPEN_LIST_42". They are passed back so the
                // view can restore what was open.
                String json = ConstConfigHelper.getStringValue(getBookCatalogOpenListKey(mBookId));
                List<String> catalogIds = null;
                Gson gson = new Gson();
                if (!TextUtils.isEmpty(json)) {
                    catalogIds = gson.fromJson(json, new TypeToken<List<String>>() {
                    }.getType());
                }
                List<CatalogBean> data2 = data.getChild();
                // An empty or missing catalog shows a message, yet setCatalogData still receives
                // it so the view clears its old tree.
                if (data2 != null && data2.size() > 0) {
                    mView.showTopicEmptyView(false, false, false, "");
                } else {
                    //目录为空的情况
                    mView.cancelRefreshing();
                    requesting = false;
                    mView.showTopicEmptyView(true, false, false, "该书暂无目录");
                }
                mView.setCatalogData(data2, catalogIds);
                // Only a book whose local type is 1 gets the expand control.
                mView.showExpand(isWorkRoll(mBookId));
            }

            @Override
            protected void onFail(String[] code, String msg) {
                if (null != mView) {
                    mView.requestFailed(code);
                    mView.cancelRefreshing();
                }
                requesting = false;
            }
        }, true);
    }

    /**
     * Counts come from the local database; the second argument is whether the pool has anything in
     * it.
     */
    private void getQuestionPoolCount() {
        if (mView != null) {
            long count = DBUtils.queryParentQuestionPoolCount();
            mView.setQuestionPoolCount(String.valueOf(count), count > 0);
        }
    }

    /**
     * Key is per book, so each book remembers its own expanded catalogs.
     */
    private String getBookCatalogOpenListKey(String mBookId) {
        return "BOOK_CATALOG_OPEN_LIST_" + mBookId;
    }

    @Override
    public int getTotalQuestionCount() {
        return totalQuestionCount;
    }

    @Override
    public void onCatalogChange(CatalogBean catalogBean, List<String> catalogIds) {
        if (model == null || mView == null) {
            return;
        }
        pageIndex = 1;
        mView.onResetFilter(false);
        mCurrentCatalogBean = catalogBean;
        mView.showRefreshing();
        mView.setQuestionData(null, canExchange, false);
        // A library sentinel wins over the real book id, so the next startup reopens the library
        // entry rather than its underlying book.
        if (TextUtils.isEmpty(openBookId)) {
            ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_ID1, mBookId);
        } else {
            ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_ID1, openBookId);
        }
        getSystemCatalogId(catalogBean.getCatalogId());
        CommonModel.getCatalogTitle(catalogBean.getCatalogId(), new RequestCallback<List<CatalogTitleBean>>(false) {
            @Override
            protected void onSuccess(List<CatalogTitleBean> catalogTitleBeans) {
                super.onSuccess(catalogTitleBeans);
                // The old list is emptied in place, and it is replaced only when the new one has
                // titles.
                if (tempCatalogTitleBeans != null) {
                    tempCatalogTitleBeans.clear();
                }
                if (!Utils.isListEmpty(catalogTitleBeans)) {
                    tempCatalogTitleBeans = catalogTitleBeans;
                }
                mCatalogId = catalogBean.getCatalogId();
                // Kept so refreshLoadQuestion can persist the expanded catalogs once questions
                // arrive.
                BookDetailsPresenter.this.catalogIds = catalogIds;
                refreshLoadQuestion(catalogBean);
            }

            @Override
            protected void onFail(String[] code, String msg) {
                mCatalogId = catalogBean.getCatalogId();
                refreshLoadQuestion(catalogBean);
            }
        });
    }

    /**
     * The related id is only forwarded to the view; failures are left to RequestCallback's own
     * handling.
     */
    public void getSystemCatalogId(String catalogId) {
        CommonModel.getSystemCatalogId(catalogId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (null != mView) {
                    mView.setRelatedId(data);
                }
            }
        });
    }

    /**
     * Always reloads page 1 from scratch: the local big-question table is emptied first, and on
     * success the page caches are rebuilt from the new items. A null catalogBean is allowed and
     * shows an empty catalog name.
     */
    private void refreshLoadQuestion(CatalogBean catalogBean) {
        if (model == null || mView == null) {
            return;
        }
        //重新加载前清理缓存的大题数据
        DBUtil.getBigQuestionByCatalogBeanFunction().deleteAll();

        final boolean isUser = mCheckedOptions.contains(OptionsOfDisplayEnum.UNUSED_QUESTION.getValue());
        // Saves the filter combination of this load, for example "c9_无_无_1_0". setFilterType
        // compares its own key with this one to decide whether a server reload is needed.
        ConstConfigHelper.putValue("BOOK_QUESTION_BY_PAGE_LOAD_KEY",
                getKeyByCondition(mCatalogId, mCheckedQuestionTypes, mCheckedErrorRates, mErrorRateSourceEnum.getValue(), isUser ? 1 : 0));
        model.loadQuestionByPage(mCatalogId, 1, PAGE_TOTAL_COUNT,
                mCheckedQuestionTypes, mCheckedErrorRates, mErrorRateSourceEnum.getValue(),
                isUser ? 1 : 0, new RequestCallback<List<ItemEntity>>() {
                    @Override
                    protected void onSuccess(List<ItemEntity> items) {
                        super.onSuccess(items);
                        if (mView != null) {
                            loadStatus = true;
                            mView.cancelRefreshing();
                            // Tabs are stripped and the result trimmed before display.
                            mView.setCatalogName(catalogBean != null ? catalogBean.getName().replaceAll("\t", "").trim() : "");
                            canLoad = items != null && items.size() >= PAGE_TOTAL_COUNT;
                            // A response for a catalog the user already left is dropped here,
                            // though loading state and catalog name above have been updated, and
                            // requestTotalCount still runs for the current mCatalogId.
                            if (mCurrentCatalogBean == null || mCurrentCatalogBean.equals(catalogBean)) {
                                if (BookDetailsPresenter.this.catalogIds != null) {
                                    Gson gson = new Gson();
                                    // Persists the catalogIds field set by onCatalogChange under
                                    // this book's key, which getBook reads back.
                                    ConstConfigHelper.putValue(getBookCatalogOpenListKey(mBookId), gson.toJson(catalogIds));
                                }
                                questionAllNumSizeMap.clear();
                                questionNumMap.clear();
                                questionEntityMap.clear();
                                // The field pageIndex is only ever assigned 1, so the fresh first
                                // page is stored under key 1 and numbered from 1.
                                addQuestionData(pageIndex, items, true);
                                generateNum(pageIndex, items);
                                mView.setQuestionData(questionEntityMap, canExchange, true);

                                // Message choice: no network shows the network text with its extra
                                // flag on; online shows the empty-topic text; offline mode shows
                                // the offline text with the flag on.
                                if (Utils.isListEmpty(items)) {
                                    String msg;
                                    boolean isShowEmpty = false;
                                    if (XhTchApplication.networkNotConnected()) {
                                        msg = ErrorCode.getValue(ErrorCode.NETWORK_NOT_CONNECTED);
                                        isShowEmpty = true;
                                    } else {
                                        if (!XhTchApplication.isOffline()) {
                                            msg = XhTchApplication.mContext.getString(R.string.empty_topic_data);
                                        } else {
                                            msg = ErrorCode.getValue(ErrorCode.OFFLINE_STATE);
                                            isShowEmpty = true;
                                        }
                                    }
                                    mView.showTopicEmptyView(true, false, isShowEmpty, msg);
                                } else {
                                    mView.showTopicEmptyView(false, false, false, "");
                                }
                            }
                        }
                        // The total is requested after every success, view or not, with the same
                        // unused-question flag as the page request.
                        requestTotalCount(isUser ? 1 : 0);
                        requesting = false;
                    }

                    @Override
                    protected void onFail(String[] code, String msg) {
                        // On failure all page caches are emptied. The count shown falls back to
                        // the catalog's own count unless it is -1, and that count is also stored
                        // in totalQuestionCount.
                        super.onFail(code);
                        questionAllNumSizeMap.clear();
                        questionNumMap.clear();
                        questionEntityMap.clear();
                        if (null != mView) {
                            mView.setCatalogName(catalogBean != null ? catalogBean.getName().replaceAll("\t", "").trim() : "");
                            mView.setQuestionCount(catalogBean != null && catalogBean.getCount() != -1 ? String.valueOf(totalQuestionCount = catalogBean.getCount()) : "");
                            mView.setQuestionData(questionEntityMap, canExchange, true);
                            mView.requestFailed(code);
                            mView.cancelRefreshing();
                            // Only network and offline failures show the empty view; other
                            // failures rely on requestFailed.
                            if (XhTchApplication.networkNotConnected()) {
                                mView.showTopicEmptyView(true, false, true, ErrorCode.getValue(ErrorCode.NETWORK_NOT_CONNECTED));
                            } else {
                                if (XhTchApplication.isOffline()) {
                                    mView.showTopicEmptyView(true, false, true, ErrorCode.getValue(ErrorCode.OFFLINE_STATE));
                                }
                            }
                        }
                        // canLoad false makes getFootStatus return null, so no "load more" footer
                        // is offered.
                        canLoad = false;
                        requesting = false;
                        loadStatus = false;
                    }
                });
    }

    /**
     * Uses the current filter state and mCatalogId. Non-numeric text sets the total to -1, yet the
     * view still receives the raw string; for example "abc" gives -1 in memory and "abc" on
     * screen.
     */
    private void requestTotalCount(Integer isUserStatus) {
        if (null == model) {
            return;
        }
        model.getCatalogTotalCount(mCatalogId, mCheckedQuestionTypes,
                mCheckedErrorRates, mErrorRateSourceEnum.getValue(), isUserStatus, new RequestCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            totalQuestionCount = Integer.valueOf(data);
                        } catch (NumberFormatException e) {
                            totalQuestionCount = -1;
                        }
                        if (null != mView) {
                            mView.setQuestionCount(data);
                        }
                    }
                });
    }

    @Override
    public void onWithoutCatalog() {
        if (mView != null) {
            mView.onResetFilter(true);
            mCurrentCatalogBean = null;
            mView.cancelRefreshing();
            mView.showTopicEmptyView(true, false, false, "选择的目录可能已被删除了");
        }
        requesting = false;
    }

    @Override
    public void onRefreshQuestionPoolCount(boolean isAll, long count) {
        if (mView != null) {
            mView.setQuestionPoolCount(String.valueOf(count), count > 0);
            mView.setSelect(isAll ? "取消" : "全选", isAll);
        }
    }

    @Override
    public void onRefreshQuestionCount(int count) {
        if (mView != null) {
            mView.setQuestionCount(String.valueOf(count));
        }
    }

    @Override
    public void loadCommonBook(boolean needLoad) {
        if (!initialized || requesting || model == null) {
            return;
        }
        model.loadCommonBook(new RequestCallback<List<BookBean>>() {
            @Override
            protected void onSuccess(List<BookBean> data, String msg) {
                if (null != mView) {
                    mView.setCommonBookData(data);
                    mView.showToast(msg);
                }
                if (requesting) {//如果方法一下有其他的加载，没必要刷新了
                    return;
                }
                if (!TextUtils.isEmpty(mBookId) && DBUtils.queryBook(mBookId) != null) {//当前书已经存在
                    if (needLoad) {
                        loadBook(mBookId, false);
                    }
                } else {
                    loadData();
                }
            }
        });
    }

    @Override
    public void onlyLoadCommonBook() {
        if (!initialized || requesting || model == null) {
            return;
        }
        requesting = true;
        model.loadCommonBook(new RequestCallback<List<BookBean>>() {
            @Override
            protected void onSuccess(List<BookBean> data, String msg) {
                if (null != mView) {
                    mView.setCommonBookData(data);
                    mView.showToast(msg);
                }
                requesting = false;
            }

            @Override
            protected void onFail(String[] code) {
                requesting = false;
            }
        });
    }

    @Override
    public void onItemClick(View view, BookBean item) {
        if (item.isRecommended()) {
            RouteManager.toBookIntroAct(view.getContext(), item);
        } else {
            if (null != mView) {
                mView.setSwitchBookVisibility(false);
            }
            openBookId = item.getBookId();
            loadBook(item.getBookId(), false);
        }
    }

    @Override
    public void setFilterType(ErrorRateSourceEnum sourceEnum, Set<Integer> questionTypes,
                              Set<ErrorRateRangeEnum> errorRates, Set<OptionsOfDisplayEnum> optionsOfDisplays) {
        mErrorRateSourceEnum = sourceEnum;
        mCheckedQuestionTypes.clear();
        mCheckedErrorRates.clear();
        mCheckedOptions.clear();

        if (!Utils.isListEmpty(questionTypes)) {
            mCheckedQuestionTypes.addAll(questionTypes);
        }
        if (!Utils.isListEmpty(errorRates)) {
            for (ErrorRateRangeEnum erre : errorRates) {
                mCheckedErrorRates.add(erre.getValue());
            }
        }
        if (!Utils.isListEmpty(optionsOfDisplays)) {
            for (OptionsOfDisplayEnum oode : optionsOfDisplays) {
                mCheckedOptions.add(oode.getValue());
            }
        }

        saveFilterData();

        //更新筛选条件View
        if (null != mView) {
            mView.updateChooseFilterView();
        }
        String bookQuestionByPageLoadKey = ConstConfigHelper.getStringValue("BOOK_QUESTION_BY_PAGE_LOAD_KEY");
        int isUser = mCheckedOptions.contains(OptionsOfDisplayEnum.UNUSED_QUESTION.getValue()) ? 1 : 0;
        // The key uses the questionTypes argument, which holds the same values as
        // mCheckedQuestionTypes after the copy above; a null argument gives the same "无" part as
        // an empty set. Sorting inside getKeyByCondition makes set order irrelevant.
        if (!TextUtils.equals(bookQuestionByPageLoadKey, getKeyByCondition(mCatalogId, questionTypes, mCheckedErrorRates, mErrorRateSourceEnum.getValue(), isUser))) {
            if (null != mView) {
                // Reloads with mCurrentCatalogBean, which may be null after onWithoutCatalog;
                // refreshLoadQuestion then shows an empty catalog name.
                mView.showRefreshing();
                refreshLoadQuestion(mCurrentCatalogBean);
            }
        } else {
            if (mView != null) {
                mView.onRefreshFilterLocal();
            }
        }
    }

    @Override
    public void collectQuestion(int libraryType, String catalogId, String questionId, String userId) {
        if (model == null) {
            if (mView != null) {
                mView.showToast("收藏题目失败");
            }
            return;
        }
        long directoryCount = DBUtils.queryDirectoryGradeCount();
        if (directoryCount > 0) {
            CommonModel.collectQuestion(libraryType, catalogId, questionId, new RequestCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    if (null != mView) {
                        mView.showToast("收藏题目成功");
                    }
                }

                @Override
                protected void onFail(String[] code) {
                    if (null != mView) {
                        mView.requestFailed(code);
                    }
                }
            });
        }
    }

    @Override
    public void cancelCollectQuestion(int libraryType, String catalogId, String questionId) {
        if (model == null) {
            if (mView != null) {
                mView.showToast("取消收藏题目失败");
            }
            return;
        }
        model.cancelCollectQuestion(catalogId, questionId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (null != mView) {
                    mView.showToast("取消收藏成功");
                    mView.updataCollectionList();
                }
            }

            @Override
            protected void onFail(String[] code) {
                if (null != mView) {
                    mView.requestFailed(code);
                }
            }
        });
    }

    @Override
    public boolean isBuildMyself() {
        BookBean book = DBUtil.getBookBeanService().query(mBookId);
        if (book == null) {
            ToastHelper.show("本地未查询到该书", Toast.LENGTH_SHORT);
            return false;
        }
        return book.getType() == 10 || book.getType() == 11;
    }

    @Override
    public boolean isShowCollect() {
        BookBean book = DBUtil.getBookBeanService().query(mBookId);
        if (book == null) {
            ToastHelper.show("本地未查询到该书", Toast.LENGTH_SHORT);
            return false;
        }
        return book.isShowCollect();
    }

    @Override
    public void saveTopic(List<String> catalogIds, String topicId, String bookId) {
        List<String> questionIds = new ArrayList<>();
        questionIds.add(topicId);
        CommonModel.saveTopic(bookId, catalogIds, questionIds, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                List<CatalogQuestionBean> res = new ArrayList<>();
                for (String catalogId : catalogIds) {
                    CatalogQuestionBean b = new CatalogQuestionBean();
                    b.setCatalogId(catalogId);
                    b.setQuestionId(topicId);
                    b.setDelete(false);
                    res.add(b);
                }
                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(res);
                if (null != mView) {
                    mView.hideProgress();
                    mView.showToast("保存题目成功");
                    if (bookId.equals(mBookId)) {
                        mView.onReloadQuestion();
                    }
                }
            }

            @Override
            protected void onFail(String[] code) {
                if (null != mView) {
                    mView.hideProgress();
                    mView.requestFailed(code);
                }
            }
        });
    }

    @Override
    public void deleteTopic(String topicId, String catalogId, String bookId) {
        if (model == null || mView == null) {
            return;
        }
        model.deleteTopic(bookId, catalogId, topicId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                deleteMemoryQuestionById(topicId);
                if (null != mView) {
                    mView.hideProgress();
                    mView.onRefreshCatalogQuestionCount(catalogId);
                }
            }

            @Override
            protected void onFail(String[] code) {
                if (null != mView) {
                    mView.hideProgress();
                    mView.requestFailed(code);
                }
            }
        });
    }

    /**
     * Expanded catalog ids from the last successful catalog change; refreshLoadQuestion writes
     * them to config under the book's key.
     */
    private List<String> catalogIds;

    @Override
    public boolean isModifyFilter(List<String> questionTypes, List<String> errorRates, boolean selectErrorRateFlag, boolean needAnswer, boolean needParser) {
        return (questionTypes != null && questionTypes.size() > 0) ||
                (errorRates != null && errorRates.size() > 0) ||
                selectErrorRateFlag || !needAnswer || !needParser;
    }

    @Override
    public void setLastPositionLocation(boolean firstNeedLoad, boolean lastNeedLoad) {
        this.firstNeedLoad = firstNeedLoad;
        this.lastNeedLoad = lastNeedLoad;
    }

    @Override
    public void onOtherBookItemClick(int itemId) {
        if (null != mView) {
            mView.setSwitchBookVisibility(false);
        }
        BookBean entity = null;
        String title = "";
        if (itemId == 101) {
            List<BookBean> mCollectionBooks = DBUtils.queryBookByType(4);
            if (mCollectionBooks != null && mCollectionBooks.size() > 0) {
                entity = mCollectionBooks.get(0);
            }
            openBookId = "BOOK_ID_BY_COLLECTION";
            title = XhTchApplication.mContext.getResources().getString(R.string.text_collection_book);
        } else if (itemId == 102) {
            List<BookBean> mTopicLibraryBooks = DBUtils.queryBookByType(0);
            if (mTopicLibraryBooks != null && mTopicLibraryBooks.size() > 0) {
                entity = mTopicLibraryBooks.get(0);
            }
            openBookId = "BOOK_ID_BY_TOPIC_LIBRARY";
            title = XhTchApplication.mContext.getResources().getString(R.string.text_topic_library_book);
        } else if (itemId == 103) {
            List<BookBean> list = DBUtils.queryBookByType(13);
            if (list != null && list.size() > 0) {
                entity = list.get(0);
            }
            openBookId = "BOOK_ID_BY_KNOWLEDGE_LIBRARY";
            title = XhTchApplication.mContext.getResources().getString(R.string.text_knowledge_library_book);
        }
        // The sentinel is stored right away so a restart reopens the same entry even if the load
        // below fails.
        ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_ID1, openBookId);
        if (entity != null) {
            getBook(entity, title);
        } else {
            getTopicLibraryes(itemId, title);
        }
    }

    private void getTopicLibraryes(int itemId, String title) {
        // Takes the first server book whose type matches the clicked item. With no match, getBook
        // receives null, shows an empty header and releases requesting.
        CommonModel.getTopicLibraryes(new RequestCallback<List<BookBean>>() {
            @Override
            protected void onSuccess(List<BookBean> data) {
                BookBean item = null;
                if (!Utils.isListEmpty(data)) {
                    for (BookBean bookBean : data) {
                        if (itemId == 101) {
                            if (bookBean.getType() == 4) {
                                item = bookBean;
                                break;
                            }
                        } else if (itemId == 102) {
                            if (bookBean.getType() == 0) {
                                item = bookBean;
                                break;
                            }
                        } else if (itemId == 103) {
                            if (bookBean.getType() == 13) {
                                item = bookBean;
                                break;
                            }
                        }
                    }
                }
                getBook(item, title);
            }

            @Override
            protected void onFail(String[] code) {
                if (null != mView) {
                    mView.requestFailed(code);
                }
                requesting = false;
            }
        });
    }

    /**
     * Numbers the question items of one page, skipping other item types. The page starts at
     * questionNumMap[pageIndex], or 1. System types 7 and 9 with layout 2 take one number and
     * number their children 1, 2, 3 locally. With any other layout the parent is blank, each
     * layout-2 child counts per parentId, and other children take running numbers. For example,
     * page 1 of plain, type 7 layout 2 with 3 children, type 9 layout 1 with 2 children, plain
     * gives 1; 2 (children 1-3); blank (3, 4); 5, with size 6 and a next start of 6 stored.
     */
    private void generateNum(int pageIndex, List<ItemEntity> items) {
        if (Utils.isListEmpty(items)) {
            return;
        }
        //抽离重新加载页重新计算num的逻辑,首页问题的起始num为1，以后每页的num起始跟上一页有关联

        if (pageIndex == 1 && !questionNumMap.containsKey(pageIndex)) {
            questionNumMap.put(pageIndex, 1);
        }
        // A later page whose start was never recorded restarts at 1.
        int num = questionNumMap.get(pageIndex) == null ? 1 : questionNumMap.get(pageIndex);
        Map<String, Integer> childNumMap = new HashMap<>();
        int size = 0;
        //生成num
        for (ItemEntity item : items) {
            if (item.type != ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                continue;
            }
            QuestionBean questionBean = (QuestionBean) item.data;
            if (questionBean != null) {
                size++;
                if (questionBean.getSystemType() == 7 || questionBean.getSystemType() == 9) {
                    if (questionBean.getLayoutType() == 2) {
                        questionBean.setNum(String.valueOf(num));
                        num++;
                        List<QuestionBean> sub = questionBean.getChild();
                        if (!Utils.isListEmpty(sub)) {
                            int subNum = 1;
                            for (QuestionBean subQuestion : sub) {
                                subQuestion.setNum(subNum + "");
                                subNum = subNum + 1;
                            }
                        }
                    } else {
                        questionBean.setNum("");
                        List<QuestionBean> child = questionBean.getChild();
                        if (!Utils.isListEmpty(child)) {
                            for (QuestionBean qb : child) {
                                size++;
                                if (qb.getLayoutType() == 2) {
                                    int cnum = 0;
                                    // childNumMap is local to this call, so per-parent counters
                                    // restart on every page.
                                    if (childNumMap.containsKey(qb.getParentId())) {
                                        Integer pre = childNumMap.get(qb.getParentId());
                                        if (pre == null) {
                                            pre = 0;
                                        }
                                        cnum = pre + 1;
                                    } else {
                                        cnum = 1;
                                    }
                                    childNumMap.put(qb.getParentId(), cnum);
                                    qb.setNum(String.valueOf(cnum));
                                } else {
                                    qb.setNum(String.valueOf(num));
                                    num++;
                                }
                            }
                        }
                    }
                } else {
                    questionBean.setNum(String.valueOf(num));
                    num++;
                }
            }
        }

        //map的内容为页码和该页包含小题的个数
        questionAllNumSizeMap.put(pageIndex, size);
        //将该页的起始num跟该页id绑定,对应起始页+1
        questionNumMap.put(pageIndex + 1, num);
    }

    /**
     * Keeps a small window of pages. An empty cache takes any page, and an empty items list
     * changes nothing. Otherwise a page is stored only if the direction's flag allows it and it
     * lies within 1 of the first or last cached page. For example, cache {1,2} plus page 3 going
     * forward gives {1,2,3}; since more than two pages are cached, pages 1 and 5 are removed,
     * leaving {2,3}. Storing an existing page overwrites it.
     */
    private void addQuestionData(int pageIndex, List<ItemEntity> items, boolean isNext) {
        if (questionEntityMap == null || Utils.isListEmpty(items)) {
            return;
        }
        Set<Integer> mapKeys = questionEntityMap.keySet();
        List<Integer> sortKeys = new ArrayList<>(mapKeys);
        if (sortKeys.size() < 1) {
            questionEntityMap.put(pageIndex, items);
            return;
        }
        Collections.sort(sortKeys);
        int first = sortKeys.get(0);
        int last = sortKeys.get(sortKeys.size() - 1);
        boolean needSave = (isNext && lastNeedLoad) || (!isNext && firstNeedLoad);
        //只保存与已缓存页相邻的页
        if (needSave && (Math.abs(first - pageIndex) <= 1 || Math.abs(last - pageIndex) <= 1)) {
            questionEntityMap.put(pageIndex, items);
        } else {
            return;
        }
        int size = questionEntityMap.size();
        if (size > 2) {
            questionEntityMap.remove(pageIndex - 2);
            questionEntityMap.remove(pageIndex + 2);
        }
    }

    /**
     * Removes a deleted question after the server confirmed it, then reloads its page. If the page
     * is the last cached one, only that page is dropped and the big-question table keeps the rows
     * of earlier pages; for page 3 that means the first 100 by Order. Otherwise every page is
     * dropped, the question's own rows are deleted, and rows through its page are kept. The table
     * is then rebuilt from that list.
     */
    private void deleteMemoryQuestionById(String topicId) {
        if (model == null || mView == null || TextUtils.isEmpty(topicId) || questionEntityMap == null || Utils.isListEmpty(questionEntityMap.keySet()) || questionNumMap == null || Utils.isListEmpty(questionNumMap.keySet())) {
            return;
        }
        List<BigQuestionByCatalogBean> resList = null;
        boolean loadNext = true;
        // With a single cached page, only that page is reloaded; otherwise the following page is
        // chained too.
        if (questionEntityMap.size() == 1) {
            loadNext = false;
        }
        int pageIndex = findPageIndexByQuestionId(topicId);
        // Both lookups run before the map is changed, since clearing it would make them fail.
        ItemEntity toRefreshItem = findPageDataByQuestionId(topicId);
        if (pageIndex == -1) {
            return;
        }
        boolean refreshAll = false;
        if (pageIndex == getPageNum(false)) {
            questionEntityMap.remove(pageIndex);
        } else {
            questionEntityMap.clear();
            refreshAll = true;
        }

        if (!refreshAll) {
            resList = DBUtil.getBigQuestionByCatalogBeanFunction().queryBuilder().where(BigQuestionByCatalogBeanDao.Properties.CatalogId.eq(mCatalogId)).orderAsc(BigQuestionByCatalogBeanDao.Properties.Order).limit((pageIndex - 1) * PAGE_TOTAL_COUNT).list();
        } else if (toRefreshItem != null && toRefreshItem.data != null) {
            QuestionBean question = (QuestionBean) toRefreshItem.data;
            String questionId = question.getQuestionId();
            List<BigQuestionByCatalogBean> tmpResList = DBUtil.getBigQuestionByCatalogBeanFunction().queryBuilder().where(BigQuestionByCatalogBeanDao.Properties.QuestionId.eq(questionId)).list();
            if (!Utils.isListEmpty(tmpResList)) {
                DBUtil.getBigQuestionByCatalogBeanFunction().delete(tmpResList);
            }
            resList = DBUtil.getBigQuestionByCatalogBeanFunction().queryBuilder().where(BigQuestionByCatalogBeanDao.Properties.CatalogId.eq(mCatalogId)).orderAsc(BigQuestionByCatalogBeanDao.Properties.Order).limit(pageIndex * PAGE_TOTAL_COUNT).list();
        }
        // Emptying and reinserting leaves the table holding exactly the rows kept above.
        DBUtil.getBigQuestionByCatalogBeanFunction().deleteAll();
        if (!Utils.isListEmpty(resList)) {
            DBUtil.getBigQuestionByCatalogBeanFunction().insertOrUpdate(resList);
        }
        loadDataByPageIndex(pageIndex, true, true, loadNext);
    }

    /**
     * Swaps a cached question for one from the local database, keeps its displayed number, and
     * marks it used when its id is in oldQuestionChilds. The total changes by the difference in
     * child count plus one; for example an old question with 0 children replaced by one with 3
     * adds 3. The local big-question rows are pointed at the new id, then every cached page is
     * renumbered. With an empty newQuestionId, only the renumbering happens.
     */
    public void changeQuestionById(String oldQuestionId, String newQuestionId, Set<String> oldQuestionChilds) {
        int pageIndex = findPageIndexByQuestionId(oldQuestionId);
        ItemEntity toRefreshItem = findPageDataByQuestionId(oldQuestionId);
        if (pageIndex == -1 || toRefreshItem == null) {
            return;
        }
        QuestionBean oldQuestion = (QuestionBean) toRefreshItem.data;
        if (!TextUtils.isEmpty(newQuestionId)) {
            QuestionBean question = DBUtils.queryQuestion(newQuestionId);
            if (question != null && oldQuestion != null) {
                question.setUsed(oldQuestionChilds != null && oldQuestionChilds.contains(newQuestionId));
                //预先加载答案
                question.getAnswers();
                List<QuestionBean> child = question.getChild();
                if (child != null && child.size() > 0) {
                    CommonModel.loadChildQuestion(child);
                }
                question.setNum(oldQuestion.getNum());//更换题目的新题目序号保持不变
                toRefreshItem.data = question;
                int newNum = (int) question.getChildCount() + 1;
                int oldNum = (int) oldQuestion.getChildCount() + 1;
                totalQuestionCount = totalQuestionCount + (newNum - oldNum);//重新计算小题总数
                List<BigQuestionByCatalogBean> resList = DBUtil.getBigQuestionByCatalogBeanFunction().queryBuilder().where(BigQuestionByCatalogBeanDao.Properties.QuestionId.eq(oldQuestionId)).list();
                if (!Utils.isListEmpty(resList)) {
                    for (BigQuestionByCatalogBean res : resList) {
                        res.setQuestionId(newQuestionId);
                    }
                    DBUtil.getBigQuestionByCatalogBeanFunction().insertOrUpdate(resList);
                }
            }
        }

        if (questionEntityMap == null || Utils.isListEmpty(questionEntityMap.keySet())) {
            return;
        }
        //重新计算所有num，由于换题存在大于替换题为大题情况，不单纯为减1
        for (Integer tmpPageIndex : questionEntityMap.keySet()) {
            // Each page is renumbered from its stored start and writes the start of the page after
            // it.
            List<ItemEntity> tmpPageEntity = questionEntityMap.get(tmpPageIndex);
            generateNum(tmpPageIndex, tmpPageEntity);
        }
        if (mView != null) {
            mView.setQuestionCount(String.valueOf(totalQuestionCount));
            mView.setMoreQuestionData(questionEntityMap);
        }
    }

    /**
     * 根据题目id找到条目所在页码
     */
    private int findPageIndexByQuestionId(String topicId) {
        // Searches top-level question items only, not their children, and returns the first page
        // containing the id, or -1.
        for (Integer pageIndex : questionEntityMap.keySet()) {
            List<ItemEntity> tmpPageEntity = questionEntityMap.get(pageIndex);
            if (Utils.isListEmpty(tmpPageEntity)) {
                continue;
            }
            for (ItemEntity item : tmpPageEntity) {
                if (item.type != ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                    continue;
                }
                QuestionBean questionBean = (QuestionBean) item.data;
                if (questionBean != null && TextUtils.equals(topicId, questionBean.getQuestionId())) {
                    return pageIndex;
                }
            }
        }
        return -1;
    }

    /**
     * Same search as findPageIndexByQuestionId, returning the item itself so callers can replace
     * its data in place.
     */
    private ItemEntity findPageDataByQuestionId(String topicId) {
        ItemEntity entity = null;
        for (Integer pageIndex : questionEntityMap.keySet()) {
            List<ItemEntity> tmpPageEntity = questionEntityMap.get(pageIndex);
            if (Utils.isListEmpty(tmpPageEntity)) {
                continue;
            }
            for (ItemEntity item : tmpPageEntity) {
                if (item.type != ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                    continue;
                }
                QuestionBean questionBean = (QuestionBean) item.data;
                if (questionBean != null && TextUtils.equals(topicId, questionBean.getQuestionId())) {
                    entity = item;
                    break;
                }
            }
            if (entity != null) {
                break;
            }
        }
        return entity;
    }

    public List<CatalogTitleBean> getTempCatalogTitleBeans() {
        return tempCatalogTitleBeans;
    }

    /**
     * 根据catalogId，题目筛选，错误率筛选生成缓存key
     */
    public static String getKeyByCondition(String catalogId, Set<Integer> checkedQuestionTypes, Set<Integer> checkedErrorRates, Integer source, Integer isUser) {
        // Builds a key that is the same for equal filter sets whatever their order, using "无" for
        // a missing catalog, empty sets or null values. For example catalog "c9", types {5,2}, no
        // rates, source 1 and flag 0 give "c9_{2,5}_无_1_0".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(TextUtils.isEmpty(catalogId) ? "无" : catalogId).append("_");
        if (Utils.isListEmpty(checkedQuestionTypes)) {
            stringBuffer.append("无").append("_");
        } else {
            List<Integer> list = new ArrayList<>(checkedQuestionTypes);
            Collections.sort(list);
            stringBuffer.append(String.format("{%s}", TextUtils.join(",", list))).append("_");
        }
        if (Utils.isListEmpty(checkedErrorRates)) {
            stringBuffer.append("无").append("_");
        } else {
            List<Integer> list = new ArrayList<>(checkedErrorRates);
            Collections.sort(list);
            stringBuffer.append(String.format("{%s}", TextUtils.join(",", list))).append("_");
        }
        stringBuffer.append(source == null ? "无" : String.valueOf(source)).append("_");
        stringBuffer.append(isUser == null ? "无" : String.valueOf(isUser));
        return stringBuffer.toString();
    }

    /**
     * Returns null when no more pages exist, otherwise whether the last page request succeeded.
     */
    public Boolean getFootStatus() {
        if (canLoad) {
            return loadStatus;
        }
        return null;
    }

    /**
     * Returns the smallest cached page when isFirst is true and the largest otherwise, or 1 when
     * nothing is cached.
     */
    public int getPageNum(boolean isFirst) {
        if (questionEntityMap == null || questionEntityMap.size() == 0) {
            return 1;
        }
        List<Integer> indexs = new ArrayList<>();
        Set<Integer> entryMap = questionEntityMap.keySet();
        if (entryMap.size() != 0) {
            indexs.addAll(entryMap);
        }
        Collections.sort(indexs);
        if (Utils.isListEmpty(indexs)) {
            return 1;
        } else {
            if (isFirst) {
                return indexs.get(0);
            } else {
                return indexs.get(indexs.size() - 1);
            }
        }
    }

    /**
     * Only a book found locally with type 1 counts; a missing book returns false.
     */
    private boolean isWorkRoll(String bookId) {
        BookBean bookBean = DBUtils.queryBook(bookId);
        if (null == bookBean) {
            return false;
        }
        return 1 == bookBean.getType();
    }

    /**
     * Returns the name unchanged, so every book shares the same four filter config keys.
     */
    private String getConfigKey(String key) {
        return key;
    }
}
