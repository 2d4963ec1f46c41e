package com.xh.acldtch.module.book.presenter.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.questionfilter.ErrorRateRangeEnum;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.SubjectEnum;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemEntityList;
import com.xh.acldtch.common.constants.BookTabTypeEnum;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.RollToQuestionEvent;
import com.xh.acldtch.eventbus.SwitchPageEvent;
import com.xh.acldtch.greendao.BigQuestionByCatalogBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BigQuestionByCatalogBean;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.Catalog;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.bean.CatalogQuestionHeaderBean;
import com.xh.acldtch.module.book.bean.CatalogTitleBean;
import com.xh.acldtch.module.book.bean.ErrorRateDTO;
import com.xh.acldtch.module.book.bean.LastLoadInfoBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.TagRelationInfoBean;
import com.xh.acldtch.module.book.listener.OnQuestionListRefreshListener;
import com.xh.acldtch.module.book.model.IBookDetailsModel;
import com.xh.acldtch.module.book.model.IUseQuestionModel;
import com.xh.acldtch.module.book.model.impl.BookDetailsModel;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.model.impl.UseQuestionModel;
import com.xh.acldtch.module.book.presenter.INewBookDetailsPresenter;
import com.xh.acldtch.module.book.ui.INewBookDetailsView;
import com.xh.acldtch.module.book.utils.BookRollDbUtils;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.utils.ErrorRateSourceEnum;
import com.xh.acldtch.module.book.utils.OptionsOfDisplayEnum;
import com.xh.acldtch.module.book.utils.QuestionAnimationType;
import com.xh.acldtch.module.home.ui.impl.MainActivity;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TimeUtil;
import com.xh.acldtch.widget.QuestionAppbar;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHSPUtil;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.EnvironmentUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Also implements OnQuestionListRefreshListener, so question-list count callbacks arrive here and
 * are forwarded to the view with the presenter's own catalog and select-all state.
 */
public class NewBookDetailsPresenter extends XhBasePresenter<INewBookDetailsView> implements INewBookDetailsPresenter, OnQuestionListRefreshListener {
    private IBookDetailsModel model = new BookDetailsModel();
    private CatalogQuestionHeaderBean mHeaderBean;
    /**
     * Decides how the catalog's request ids are routed: to knowledgeIds, to a de-duplicated id
     * set, or to the books list. It also picks the mode sent in SwitchPageEvent and whether paper
     * ids are recorded in saveViewPaperId.
     */
    private QuestionAppbar.BookTypeEnum bookType = QuestionAppbar.BookTypeEnum.KNOWLEDGE_BOOK;
    /**
     * Copied from the header's library type each time a reload succeeds and the header is present.
     */
    private int bookLibraryType;
    /**
     * True only when the header allows an exchange and the book type is a cloud type; it is passed
     * to the view with each full question list.
     */
    private boolean canExchange = false;
    /**
     * mCatalogId is the catalog currently loaded. It equals mBookId when the all-catalogs entry is
     * selected, which isAll, refreshHeaderInfo and the SwitchPageEvent payload rely on.
     */
    private String mCatalogId = null, mBookId, mBookName;
    /**
     * Paper ids appended by saveViewPaperId on every successful header load of a volume-type book.
     * The list is created lazily, so it stays null until the first such load.
     */
    private List<String> viewIds;
    /**
     * Catalog title list from the last successful title request. It is stored in the last-load
     * snapshot and restored by showLastQuestion.
     */
    private List<CatalogTitleBean> tempCatalogTitleBeans;
    /**
     * Set by loadData and cleared when the header request fails, when a reload request finishes,
     * or on an early return in loadData. While it is set, further loadData calls only cancel the
     * refresh indicator.
     */
    private boolean requesting = false;
    /**
     * True when the last page came back with at least PAGE_TOTAL_COUNT items, meaning another page
     * may exist; getFootStatus returns null when it is false.
     */
    private boolean canLoad = true;
    /**
     * Result of the most recent page request: true after success and false after failure.
     */
    private boolean loadStatus;
    /**
     * Sent with every page request and appended as the last part of the condition key; setKeyword
     * triggers an immediate reload.
     */
    private String keyword = "";
    /**
     * Page index → items held for that page. addQuestionData decides which pages are kept, and
     * every view update passes the whole map.
     */
    private Map<Integer, List<ItemEntity>> questionEntityMap = new HashMap<>();
    /**
     * Page index → number given to the first question of that page. generateNum writes the entry
     * for index + 1 after numbering a page, so the next page continues the count.
     */
    private Map<Integer, Integer> questionNumMap = new HashMap<>();
    /**
     * Page index → number of questions on that page, counting children of composite questions as
     * generateNum does.
     */
    private Map<Integer, Integer> questionAllNumSizeMap = new HashMap<>();
    /**
     * THE_SCHOOL makes page requests carry the app's school id; any other source sends -1.
     */
    private ErrorRateSourceEnum mErrorRateSourceEnum = ErrorRateSourceEnum.FULL_PLATFORM;
    private Set<Integer> mCheckedQuestionTypes = new HashSet<>();
    /**
     * Holds preset range values 30, 50, 70 and 100, or a custom range encoded as max * 100 + min
     * (see setFilterType). For example, min 20 and max 60 gives 6020.
     */
    private Set<Integer> mCheckedErrorRates = new HashSet<>();
    /**
     * OptionsOfDisplayEnum values. UNUSED_QUESTION makes the code drop used questions on the
     * client side and turns on the follow-up page fetch when too few remain.
     */
    private Set<Integer> mCheckedOptions = new HashSet<>();
    /**
     * Sent as the related catalog id when the tab is not TAB_BOOK. When it is non-empty, the local
     * pool count is also queried in onRefreshQuestionPoolCount.
     */
    private String systemCatalogId = "";
    /**
     * quickScreening holds one of the codes below, or NON for none. subjectId caches the book's
     * subject for TAB_BOOK, where 0 means not yet cached.
     */
    private int quickScreening = NON, subjectId = 0;
    /**
     * Index into catalogBeanIds of the catalog being shown. Every load path bounds-checks it
     * before use.
     */
    private int currentCatalogPosition;
    private List<Catalog> catalogBeanIds;
    /**
     * Config key under which the last loaded list, header and completed ids are stored as JSON
     * after each successful reload.
     */
    public static final String LAST_QUESTION_DETAILS_KEY = "LAST_NEW_BOOK_QUESTION_DETAILS_KEY";

    /**
     * Config keys for the persisted filters. getConfigKey returns them unchanged, so they are the
     * stored keys as written.
     */
    public static final String BOOK_FILTER_QUESTION_TYPE2 = "BookFilterQuestionType2";
    public static final String BOOK_FILTER_ERROR_RATE2 = "BookFilterErrorRate2";
    public static final String BOOK_FILTER_ERROR_RATE_SORCE2 = "BookFilterErrorRateSource2";
    private static final String BOOK_FILTER_OPTIONS_OF_DISPLAY = "BookFilterOptionsOfDisplay";
    /**
     * Config key holding the condition key of the last reload request, which setFilterType
     * compares to decide whether to reload.
     */
    private static final String BOOK_QUESTION_BY_PAGE_LOAD_KEY = "BOOK_QUESTION_BY_PAGE_LOAD_KEY";
    public static final String BOOK_FILTER_QUICK_SCREENING2 = "BOOK_FILTER_QUICK_SCREENING2";
    /**
     * Quick-screening codes. 104 (ERROR) maps to screening type 3 in the request builders, and 105
     * maps to screening type 5.
     */
    public final static int DEFAILT = 100, ALL_OBJECTIVE = 101, MORE_USE = 102, MORE_ERROR = 103, ERROR = 104;
    /**
     * NON means no quick screening and is written as 无 in the six-argument condition key.
     * OBJECTIVE replaces the type filter with types 1 and 4, and USE maps to screening type 11.
     */
    public final static int NON = 1000, OBJECTIVE = 1001, USE = 1002;
    private BookTabTypeEnum mType;
    private int totalQuestionCount = 0;
    private int pageIndex = 1;
    /**
     * Request page size. It is also the number of local big-question rows per page that
     * deleteMemoryQuestionById keeps when it trims the table.
     */
    private static final int PAGE_TOTAL_COUNT = 50;
    /**
     * Created lazily by refreshHeaderInfo or recommend, whichever runs first.
     */
    IUseQuestionModel iUseQuestionModel = null;
    /**
     * Set through setLastPositionLocation. lastNeedLoad allows forward pages and firstNeedLoad
     * allows backward pages to be stored by addQuestionData once any page is held.
     */
    private boolean firstNeedLoad, lastNeedLoad;
    /**
     * String map copied from page responses; getCatalogId(String) looks ids up here and falls back
     * to the current catalog.
     */
    Map<String, String> map = new HashMap<>();

    public void setQuickScreening(int quickScreening) {
        this.quickScreening = quickScreening;
    }

    public int getQuickScreening() {
        return quickScreening;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Reloads right away for the current catalog. Because the id matches mCatalogId, paging
        // state and held pages are reset first.
        refreshLoadQuestion(mCatalogId, QuestionAnimationType.NONE);///重新加载
    }

    public void setSystemCatalogId(String systemCatalogId) {
        this.systemCatalogId = systemCatalogId;
    }

    public String getSystemCatalogId() {
        return systemCatalogId;
    }

    public String getBookName() {
        return mBookName;
    }

    public void setBookName(String bookName) {
        mBookName = bookName;
    }

    private boolean isKnowledgeBook() {
        return bookType == QuestionAppbar.BookTypeEnum.KNOWLEDGE_BOOK || bookType == QuestionAppbar.BookTypeEnum.KNOWLEDGE_DETAIL_BOOK;
    }

    /**
     * Must be called before loadData and the page loaders. The list is kept as given, and its
     * entries supply the catalog id, book id, name and request ids.
     */
    public void setCatalogInfo(int currentCatalogPosition,List<Catalog> catalogBeanIds){
        this.currentCatalogPosition = currentCatalogPosition;
        this.catalogBeanIds = catalogBeanIds;
    }

    /**
     * Preference key storing the next time the upvote prompt may show. With "_" and a catalog id
     * appended, it marks that catalog as already prompted.
     */
    private final static String LAST_SHOW_ZAN = "LAST_SHOW_ZAN";

    /**
     * Requests the titles for a catalog, then continues to refreshHeaderInfo whether or not the
     * request succeeds, so a title failure never stops the question reload.
     */
    private void getCatalogTitle(String catalogId, QuestionAnimationType type) {
        CommonModel.getCatalogTitle(catalogId, new RequestCallback<List<CatalogTitleBean>>(false) {
            @Override
            protected void onSuccess(List<CatalogTitleBean> catalogTitleBeans) {
                super.onSuccess(catalogTitleBeans);
                // The previous list is emptied first. If the new result is empty,
                // tempCatalogTitleBeans keeps the now-empty old list, or stays null if there was
                // none.
                if (tempCatalogTitleBeans != null) {
                    tempCatalogTitleBeans.clear();
                }
                if (!Utils.isListEmpty(catalogTitleBeans)) {
                    tempCatalogTitleBeans = catalogTitleBeans;
                }
                // Set again here because the callback runs later, after loadData already assigned
                // it. It keeps the id tied to the catalog these titles belong to.
                mCatalogId = catalogId;
                refreshHeaderInfo(mCatalogId, type);
            }

            @Override
            protected void onFail(String[] code, String msg) {
                mCatalogId = catalogId;
                refreshHeaderInfo(mCatalogId, type);
            }
        });
    }

    public ErrorRateSourceEnum getErrorRateSourceEnum() {
        return mErrorRateSourceEnum;
    }

    public boolean isAll() {
        // True when the all-catalogs entry is loaded, because loadData substitutes the book id for
        // that entry's catalog id.
        return mBookId.equals(mCatalogId);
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

    public String getBookId() {
        return mBookId;
    }

    public String getCatalogId() {
        return mCatalogId;
    }

    public String getCatalogId(String id) {
        // Looks the id up in the map copied from page responses. Ids not found, or found with a
        // null value, fall back to the current catalog.
        String result = map.get(id);
        if (result == null) {
            result = mCatalogId;
        }
        return result;
    }

    public String getCatalogName() {
        if (mHeaderBean == null) {
            return "";
        }
        return mHeaderBean.getCatalogName();
    }

    public String getCurPaperId() {
        return mHeaderBean == null ? "" : mHeaderBean.getPaperId();
    }

    public List<String> getViewIds() {
        return viewIds;
    }

    public int getSubjectId() {
        // For the book tab, the subject comes from the locally stored book and is cached. If the
        // book is missing, the app-wide subject is returned without caching, so the lookup is
        // repeated next time.
        if (mType == BookTabTypeEnum.TAB_BOOK) {
            if (subjectId == 0) {
                BookBean book = DBUtils.queryBook(mBookId);
                if (book == null) {
                    return XhTchApplication.getXhApplication().getSubjectId();
                }
                subjectId = book.getSubject();
            }
            return subjectId;
        }
        return XhTchApplication.getXhApplication().getSubjectId();
    }

    public SubjectEnum getSubject() {
        // Converts the id from getSubjectId through SubjectEnum.valueOf, so it follows the same
        // book-tab caching rule.
        return SubjectEnum.valueOf(getSubjectId());
    }

    @Override
    public int getBookLibraryType() {
        return bookLibraryType;
    }

    /**
     * Restores filter selections from the config store. It runs from refreshHeaderInfo after
     * mHeaderBean is set, because the allowed question types come from the header.
     */
    private void readFilterData() {
        if (mView == null) {
            return;
        }
        Set<String> configKeyList = new HashSet<>();
        configKeyList.add(getConfigKey(BOOK_FILTER_QUESTION_TYPE2));
        configKeyList.add(getConfigKey(BOOK_FILTER_ERROR_RATE2));
        configKeyList.add(getConfigKey(BOOK_FILTER_OPTIONS_OF_DISPLAY));
        configKeyList.add(getConfigKey(BOOK_FILTER_ERROR_RATE_SORCE2));
        configKeyList.add(getConfigKey(BOOK_FILTER_QUICK_SCREENING2));

        // All five keys are read in one batch. If the helper returns null, none of the in-memory
        // selections change.
        Map<String, String> filterTypesMap = ConstConfigHelper.getValueByKeys(configKeyList);
        if (filterTypesMap != null) {
            /**试题类型，从筛选中保存下来的*/
            List<String> userTypeCodeList = new ArrayList<>();
            // Stored question types are kept only if they appear in the header's type code list.
            // With no header or an empty list, every stored type is dropped.
            if (mHeaderBean != null && !Utils.isListEmpty(mHeaderBean.getQuestionUserTypeCodeList())) {
                userTypeCodeList = mHeaderBean.getQuestionUserTypeCodeList();
            }

            Activity activity = mView.getMActivity();
            // Quick screening is restored only in the test environment; otherwise it is reset to
            // NON on every header load.
            if (activity != null && EnvironmentUtils.INSTANCE.isTest(activity)) {
                try {
                    // A missing key yields null, and Integer.parseInt(null) throws
                    // NumberFormatException, so that case also falls back to NON.
                    quickScreening = Integer.parseInt(filterTypesMap.get(getConfigKey(BOOK_FILTER_QUICK_SCREENING2)));
                } catch (Exception e) {
                    e.printStackTrace();
                    quickScreening = NON;
                }
            } else {
                quickScreening = NON;
            }

            String questionType = filterTypesMap.get(getConfigKey(BOOK_FILTER_QUESTION_TYPE2));
            String errorRate = filterTypesMap.get(getConfigKey(BOOK_FILTER_ERROR_RATE2));
            String includeNonSelectedQuestion = filterTypesMap.get(getConfigKey(BOOK_FILTER_OPTIONS_OF_DISPLAY));
            String errorSource = filterTypesMap.get(getConfigKey(BOOK_FILTER_ERROR_RATE_SORCE2));
            List<String> checkedQuestionTypes = CommonUtil.string2ListWithEmptyCheck(questionType);
            List<String> checkedErrorRates = CommonUtil.string2ListWithEmptyCheck(errorRate);
            List<String> checkedOptions = CommonUtil.string2ListWithEmptyCheck(includeNonSelectedQuestion);

            // An empty stored source leaves mErrorRateSourceEnum as it was rather than resetting
            // it.
            if (!TextUtils.isEmpty(errorSource)) {
                int error = NumberUtil.toInt(errorSource);
                mErrorRateSourceEnum = ErrorRateSourceEnum.Companion.valueOfs(error);
            }

            // The sets are cleared only after the stored values are read, so they are rebuilt
            // entirely from storage.
            mCheckedQuestionTypes.clear();
            mCheckedErrorRates.clear();
            mCheckedOptions.clear();

            if (!Utils.isListEmpty(checkedQuestionTypes)) {
                for (String type : checkedQuestionTypes) {
                    if (userTypeCodeList.contains(type)){
                        mCheckedQuestionTypes.add(NumberUtil.toInt(type));
                    }
                }
            }
            if (!Utils.isListEmpty(checkedErrorRates)) {
                for (String item : checkedErrorRates) {
                    mCheckedErrorRates.add(NumberUtil.toInt(item));
                }
            }
            if (!Utils.isListEmpty(checkedOptions)) {
                for (String item : checkedOptions) {
                    mCheckedOptions.add(NumberUtil.toInt(item));
                }
            }

            /**去除答案和解析*/
            if (mCheckedOptions.contains(OptionsOfDisplayEnum.SHOW_ANSWER.getValue())) {
                // SHOW_ANSWER and DISPLAY_KNOWLEDGE_POINTS are stored inverted by saveFilterData,
                // so presence in storage means unchecked. If the key exists but is an empty
                // string, both are restored as checked. If the key is absent (null), neither is
                // added.
                mCheckedOptions.remove(OptionsOfDisplayEnum.SHOW_ANSWER.getValue());
            } else if (includeNonSelectedQuestion != null) {
                mCheckedOptions.add(OptionsOfDisplayEnum.SHOW_ANSWER.getValue());
            }

            /**知识点*/
            if (mCheckedOptions.contains(OptionsOfDisplayEnum.DISPLAY_KNOWLEDGE_POINTS.getValue())) {
                // Same inversion as above, applied to the knowledge-point display flag.
                mCheckedOptions.remove(OptionsOfDisplayEnum.DISPLAY_KNOWLEDGE_POINTS.getValue());
            } else if (includeNonSelectedQuestion != null) {
                mCheckedOptions.add(OptionsOfDisplayEnum.DISPLAY_KNOWLEDGE_POINTS.getValue());
            }
        }
    }

    /**
     * Writes the current filters to the config store as comma-joined strings, with empty sets
     * written as empty strings. readFilterData is its inverse.
     */
    private void saveFilterData() {
        String questionType = "";
        if (!mCheckedQuestionTypes.isEmpty()) {
            questionType = TextUtils.join(",", mCheckedQuestionTypes);
        }

        String errorRate = "";
        if (!mCheckedErrorRates.isEmpty()) {
            errorRate = TextUtils.join(",", mCheckedErrorRates);
        }

        // Works on a copy so the inversion of the two display flags does not change
        // mCheckedOptions. For example, if SHOW_ANSWER is checked, the saved string leaves it out.
        Set<Integer> tempCheckedOptions = new HashSet<>();
        tempCheckedOptions.addAll(mCheckedOptions);
        /**去除答案和解析*/
        if (tempCheckedOptions.contains(OptionsOfDisplayEnum.SHOW_ANSWER.getValue())) {
            tempCheckedOptions.remove(OptionsOfDisplayEnum.SHOW_ANSWER.getValue());
        } else {
            tempCheckedOptions.add(OptionsOfDisplayEnum.SHOW_ANSWER.getValue());
        }

        /**知识点*/
        if (tempCheckedOptions.contains(OptionsOfDisplayEnum.DISPLAY_KNOWLEDGE_POINTS.getValue())) {
            tempCheckedOptions.remove(OptionsOfDisplayEnum.DISPLAY_KNOWLEDGE_POINTS.getValue());
        } else {
            tempCheckedOptions.add(OptionsOfDisplayEnum.DISPLAY_KNOWLEDGE_POINTS.getValue());
        }

        String options = "";
        if (!tempCheckedOptions.isEmpty()) {
            options = TextUtils.join(",", tempCheckedOptions);
        }

        Map map = new HashMap<>();
        map.put(getConfigKey(BOOK_FILTER_QUESTION_TYPE2), questionType);
        map.put(getConfigKey(BOOK_FILTER_ERROR_RATE2), errorRate);
        map.put(getConfigKey(BOOK_FILTER_OPTIONS_OF_DISPLAY), options);
        map.put(getConfigKey(BOOK_FILTER_ERROR_RATE_SORCE2), mErrorRateSourceEnum.getValue());
        // Stored as text so readFilterData can parse it back with Integer.parseInt.
        map.put(getConfigKey(BOOK_FILTER_QUICK_SCREENING2), quickScreening + "");
        ConstConfigHelper.putMapValues(map);
    }


    /**
     * 重新加载题单
     */
    @Override
    public void loadData(QuestionAnimationType type) {
        // Only one full reload runs at a time. A second call while one is in flight just stops the
        // view's refresh indicator.
        if (requesting) {
            if (mView != null) {
                mView.cancelRefreshing();
            }
            return;
        }
        requesting = true;
        // Reloads always restart paging from the first page.
        pageIndex = 1;

        // Each early return clears requesting again, so an invalid catalog state does not block
        // later reloads.
        if(catalogBeanIds == null){
            requesting = false;
            if (mView != null) {
                mView.cancelRefreshing();
            }
            return;
        }

        if(currentCatalogPosition >= catalogBeanIds.size()){
            requesting = false;
            if (mView != null) {
                mView.cancelRefreshing();
            }
            return;
        }

        // The all-catalogs entry carries the literal 全部 as its catalog id, and the book id is
        // loaded in its place, which is what isAll and refreshHeaderInfo test for.
        String mloadCatalogId = catalogBeanIds.get(currentCatalogPosition).getCatalogId();
        if ("全部".equals(mloadCatalogId)) {
            mloadCatalogId = catalogBeanIds.get(currentCatalogPosition).getBookId();
        }

        if(TextUtils.isEmpty(mloadCatalogId)){
            requesting = false;
            if (mView != null) {
                mView.cancelRefreshing();
            }
            return;
        }

        //如果分类id一致则不重复请求分类标题
        if (!TextUtils.isEmpty(mCatalogId) && TextUtils.equals(mCatalogId, mloadCatalogId)) {
            // Same catalog as already loaded: the title request is skipped and the header is
            // refreshed directly, with no switch animation whatever type was passed.
            refreshHeaderInfo(mCatalogId, QuestionAnimationType.NONE);
        } else {
            // Assigned before the asynchronous title request, so getters see the new catalog at
            // once.
            mCatalogId = mloadCatalogId;
            getCatalogTitle(mloadCatalogId, type);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Loads one further page into questionEntityMap. cache only controls the progress indicator.
     * single makes a successful load also fetch pageIndex + 1, and that follow-up runs with single
     * false, so it stops there unless too few unused questions came back.
     */
    public void loadDataByPageIndex(int pageIndex, boolean isNext, boolean cache, boolean single) {
        if (model == null || mView == null) {
            return;
        }

        if (cache) {
            mView.showProgress("加载中");
        }


        // isMinUsed is 1 when only unused questions should be shown. That filtering happens on the
        // client in the callback and is not sent in the request.
        boolean removeUsed = mCheckedOptions.contains(OptionsOfDisplayEnum.UNUSED_QUESTION.getValue());
        int isMinUsed = removeUsed ? 1 : 0;
        int schoolId = mErrorRateSourceEnum == ErrorRateSourceEnum.THE_SCHOOL ? XhTchApplication.getXhApplication().getSchoolIdOfApp() : -1;
        int screeningType = 1;
        // Works on a copy so the OBJECTIVE override (types 1 and 4) does not replace the user's
        // saved type selection.
        List<Integer> mCheckedQuestionTypesTemp = new ArrayList<>(mCheckedQuestionTypes);
        // Maps the quick-screening code to a request screening type: USE gives 11, 1003 gives 10,
        // ERROR (104) gives 3, 105 gives 5, and anything else keeps 1.
        if (quickScreening == OBJECTIVE) {
            mCheckedQuestionTypesTemp.clear();
            mCheckedQuestionTypesTemp.add(1);
            mCheckedQuestionTypesTemp.add(4);
        } else if (quickScreening == USE) {
            screeningType = 11;
        } else if (quickScreening == 1003) {
            screeningType = 10;
        } else if (quickScreening == ERROR) {
            screeningType = 3;
        } else if (quickScreening == 105) {
            screeningType = 5;
        }


        if(catalogBeanIds.size() <= currentCatalogPosition){
            return;
        }

        // The current catalog's request ids are sent as knowledge ids for knowledge books, as a
        // de-duplicated set for book or collection types, and as a book list for every other type.
        List<String> catalogList = catalogBeanIds.get(currentCatalogPosition).getRequestIds();
        List<String> books = null;
        List<String> knowledgeIds = null;
        Set<String> ids = null;
        if (QuestionAppbar.BookTypeEnum.isKnowledge(bookType)) {
            knowledgeIds = catalogList;
        } else if (QuestionAppbar.BookTypeEnum.isBook(bookType)) {
            ids = new HashSet<>(catalogList);
        } else if (QuestionAppbar.BookTypeEnum.isCollecte(bookType)) {
            ids = new HashSet<>(catalogList);
        } else {
            books = catalogList;
        }
        int systemType = getSubjectId();
        List<ErrorRateDTO> errorRateList = null;
        // Only the first value the set's iterator yields becomes a DTO. Presets map to fixed
        // ranges (30 → 0–30, 50 → 30–50, 70 → 50–70, 100 → 70–100). Other values are decoded as
        // min = rate % 100 and max = rate / 100, so 6020 gives 20–60.
        if (mCheckedErrorRates.size() > 0) {
            errorRateList = new ArrayList<>();
            Iterator<Integer> it = mCheckedErrorRates.iterator();
            if (it.hasNext()) {
                int rate = it.next();
                ErrorRateDTO errorRate = new ErrorRateDTO();
                if (30 == rate) {
                    errorRate.setMinErrorRate(0);
                    errorRate.setMaxErrorRate(30);
                } else if (50 == rate) {
                    errorRate.setMinErrorRate(30);
                    errorRate.setMaxErrorRate(50);
                } else if (70 == rate) {
                    errorRate.setMinErrorRate(50);
                    errorRate.setMaxErrorRate(70);
                } else if (100 == rate) {
                    errorRate.setMinErrorRate(70);
                    errorRate.setMaxErrorRate(100);
                } else {
                    errorRate.setMinErrorRate(rate % 100);
                    errorRate.setMaxErrorRate(rate / 100);
                }
                errorRateList.add(errorRate);
            }
        }
        model.loadQuestionByPageNew(mCatalogId, systemType, mCheckedQuestionTypesTemp,
                knowledgeIds, books, ids,
                keyword, pageIndex, PAGE_TOTAL_COUNT,
                screeningType, schoolId, errorRateList, mBookId, new RequestCallback<ItemEntityList>() {

                    @Override
                    protected void onSuccess(ItemEntityList data) {
                        List<ItemEntity> pageDataInfo = data.getList();
                        // A page shorter than 50 means nothing follows, so the footer stops
                        // offering more.
                        canLoad = pageDataInfo != null && pageDataInfo.size() >= PAGE_TOTAL_COUNT;
                        List<ItemEntity> showList = new ArrayList<>();
                        // afterRemove is true when the unused-only filter is off, in which case
                        // the page is shown unfiltered.
                        boolean afterRemove = isMinUsed == 0;
                        //服务器后过滤的
                        if (!Utils.isListEmpty(pageDataInfo)) {
                            // Entries accumulate across pages here, whereas a full reload clears
                            // the map first.
                            map.putAll(data.getMap());
                            if (afterRemove) {
                                showList.addAll(pageDataInfo);
                            } else {
                                // Each item's data is cast to QuestionBean to read its used flag,
                                // and used questions are dropped.
                                for (ItemEntity itemEntity : pageDataInfo) {
                                    if (!((QuestionBean) itemEntity.data).isUsed()) {
                                        showList.add(itemEntity);
                                    }
                                }
                            }
                        }

                        // The page is stored first, then numbered using the start number left by
                        // the previous page in questionNumMap.
                        addQuestionData(pageIndex, showList, isNext);
                        generateNum(pageIndex, showList);
                        // True when client-side filtering left fewer than 4 questions from a full
                        // 50-item page. The next page is then fetched immediately, so the screen
                        // does not stay nearly empty while more data exists.
                        boolean filterDoubleRequest = !afterRemove && !Utils.isListEmpty(pageDataInfo) && pageDataInfo.size() == PAGE_TOTAL_COUNT && showList.size() < 4;
                        loadStatus = true;
                        // In the follow-up path the view is not updated here; the recursive call
                        // updates it when it completes without another follow-up.
                        if (single || filterDoubleRequest) {
                            loadDataByPageIndex(pageIndex + 1, isNext, true, false);
                        } else {
                            if (mView != null) {
                                // Tag relations are looked up for every question in all held
                                // pages, not just this page, because the view receives the whole
                                // map.
                                Set<String> questionIds = new HashSet<>();
                                if (questionEntityMap != null && !questionEntityMap.isEmpty()) {
                                    for (List<ItemEntity> entityList : questionEntityMap.values()) {
                                        if (entityList != null) {
                                            for (ItemEntity itemEntity : entityList) {
                                                QuestionBean questionBean = (QuestionBean) itemEntity.data;
                                                questionIds.add(questionBean.getQuestionId());
                                            }
                                        }
                                    }
                                }
                                // This local map shadows the response map field of the same name.
                                Map<String, List<TagRelationInfoBean>> map = CommonModel.getTagRelationInfoMap(questionIds);
                                mView.setMoreQuestionData(questionEntityMap, map);
                                mView.hideProgress();
                                mView.loadMoreComplete(isNext);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String[] code) {
                        // A failed page still pushes the pages already held, so the view stays
                        // consistent, and then reports the error codes.
                        if (mView != null) {
                            loadStatus = false;
                            Set<String> questionIds = new HashSet<>();
                            if (questionEntityMap != null && !questionEntityMap.isEmpty()) {
                                for (List<ItemEntity> entityList : questionEntityMap.values()) {
                                    if (entityList != null) {
                                        for (ItemEntity itemEntity : entityList) {
                                            QuestionBean questionBean = (QuestionBean) itemEntity.data;
                                            questionIds.add(questionBean.getQuestionId());
                                        }
                                    }
                                }
                            }
                            Map<String, List<TagRelationInfoBean>> map = CommonModel.getTagRelationInfoMap(questionIds);
                            mView.hideProgress();
                            mView.setMoreQuestionData(questionEntityMap, map);
                            mView.requestFailed(code);
                            mView.loadMoreComplete(isNext);
                        }
                    }
                });
    }

    @Override
    public int getTotalQuestionCount() {
        return totalQuestionCount;
    }

    /**
     * Fetches header details for the catalog. On success it records the paper id, restores filters
     * and reloads questions, in that order: readFilterData needs the new header's type codes, and
     * the load uses the restored filters.
     */
    public void refreshHeaderInfo(String catalogId, QuestionAnimationType animationType) {
        if (iUseQuestionModel == null) {
            iUseQuestionModel = new UseQuestionModel();
        }
        // Source type 2 for roll and work-roll tabs, 3 for the knowledge tab, and 1 otherwise.
        int sourceType = (mType == BookTabTypeEnum.TAB_WORK_ROLL || mType == BookTabTypeEnum.TAB_ROLL) ?
                2 : (mType == BookTabTypeEnum.TAB_KNOWLEDGE ? 3 : 1);
        String detailCatalogId;
        // When the all-catalogs entry is loaded (catalog id equals book id) and more entries
        // exist, the header details are requested for the second entry's catalog instead.
        if (catalogId.equals(mBookId) && catalogBeanIds.size() > 1) {
            detailCatalogId = catalogBeanIds.get(1).getCatalogId();
        }else{
            detailCatalogId = catalogId;
        }
        // The third argument is the catalog id itself on the book tab and systemCatalogId on every
        // other tab.
        iUseQuestionModel.getUseDetailByCatalogId(detailCatalogId, sourceType, mType == BookTabTypeEnum.TAB_BOOK ? catalogId : systemCatalogId,
                new RequestCallback<CatalogQuestionHeaderBean>(true) {
                    @Override
                    public void onSuccess(CatalogQuestionHeaderBean data) {
                        mHeaderBean = data;
                        // An empty header name, or the all-catalogs case, is replaced with the
                        // name of the selected catalog entry.
                        if (TextUtils.isEmpty(mHeaderBean.getCatalogName()) || catalogId.equals(mBookId)) {
                            mHeaderBean.setCatalogName(catalogBeanIds.get(currentCatalogPosition).getName());
                        }
                        if (mView != null) {
                            mView.setRelatedId(data.getSystemCatalogId());
                        }
                        saveViewPaperId();
                        readFilterData();
                        refreshLoadQuestion(catalogId, animationType);
                    }

                    @Override
                    protected void onFail(String[] code, String msg) {
                        super.onFail(code, msg);
                        // A header failure ends the reload here: requesting is cleared and the
                        // previous header, possibly null, is shown again.
                        requesting = false;
                        if (mView != null) {
                            mView.showToast(msg);
                            mView.cancelRefreshing();
                            mView.showHeaderInfo(mHeaderBean, false);
                        }
                    }
                });
    }

    /**
     * Only the cloud volume, more-work-roll and normal volume types record the opened paper, both
     * in the local click record and in viewIds.
     */
    private void saveViewPaperId() {
        if (mHeaderBean == null || !(bookType == QuestionAppbar.BookTypeEnum.CLOUD_VOLUME
                || bookType == QuestionAppbar.BookTypeEnum.MORE_WORK_ROLL
                || bookType == QuestionAppbar.BookTypeEnum.NORMAL_VOLUME)) {
            return;
        }
        String paperId = mHeaderBean.getPaperId();
        BookRollDbUtils.recordPaperClick(paperId);
        if (viewIds == null) {
            viewIds = new ArrayList<>();
        }
        viewIds.add(paperId);
    }

    /**
     * Reloads the first page for the given catalog with the current filters. It stores the
     * condition key for setFilterType, then applies the result on the main thread after a short
     * delay.
     */
    private void refreshLoadQuestion(String catalogId, QuestionAnimationType animationType) {
        if (model == null || mView == null) {
            return;
        }

        // Paging state is reset only when no catalog is set or the given catalog is the current
        // one. This check is repeated when the result arrives, so a response for another catalog
        // is not applied.
        if (TextUtils.isEmpty(mCatalogId) || TextUtils.equals(catalogId, mCatalogId)) {
            pageIndex = 1;
            questionAllNumSizeMap.clear();
            questionNumMap.clear();
            questionEntityMap.clear();
        }
        // Both local big-question tables are emptied at the start of every reload.
        DBUtil.getBigQuestionByCatalogBeanFunction().deleteAll();
        DBUtil.getBigQuestionTempFunction().deleteAll();

        // Builds the same request parameters as loadDataByPageIndex: unused-only flag, school id,
        // quick-screening mapping and id routing. The error-rate DTO also carries a range title
        // here.
        boolean removeUsed = mCheckedOptions.contains(OptionsOfDisplayEnum.UNUSED_QUESTION.getValue());
        int isMinUsed = removeUsed ? 1 : 0;
        int schoolId = mErrorRateSourceEnum == ErrorRateSourceEnum.THE_SCHOOL ? XhTchApplication.getXhApplication().getSchoolIdOfApp() : -1;
        int screeningType = 1;
        List<Integer> mCheckedQuestionTypesTemp = new ArrayList<Integer>(mCheckedQuestionTypes);
        if (quickScreening == OBJECTIVE) {
            mCheckedQuestionTypesTemp.clear();
            mCheckedQuestionTypesTemp.add(1);
            mCheckedQuestionTypesTemp.add(4);
        } else if (quickScreening == USE) {
            screeningType = 11;
        } else if (quickScreening == 1003) {
            screeningType = 10;
        } else if (quickScreening == ERROR) {
            screeningType = 3;
        } else if (quickScreening == 105) {
            screeningType = 5;
        }

        // Unlike loadDataByPageIndex, this also returns when catalogBeanIds is null.
        if(catalogBeanIds == null || catalogBeanIds.size() <= currentCatalogPosition){
            return;
        }

        List<String> catalogList = catalogBeanIds.get(currentCatalogPosition).getRequestIds();
        List<String> books = null;
        List<String> knowledgeIds = null;
        Set<String> ids = null;
        if (QuestionAppbar.BookTypeEnum.isKnowledge(bookType)) {
            knowledgeIds = catalogList;
        } else if (QuestionAppbar.BookTypeEnum.isBook(bookType)) {
            ids = new HashSet<>(catalogList);
        } else if (QuestionAppbar.BookTypeEnum.isCollecte(bookType)) {
            ids = new HashSet<>(catalogList);
        } else {
            books = catalogList;
        }


        int systemType = getSubjectId();
        List<ErrorRateDTO> errorRateList = null;
        if (mCheckedErrorRates.size() > 0) {
            errorRateList = new ArrayList<>();
            Iterator<Integer> it = mCheckedErrorRates.iterator();
            if (it.hasNext()) {
                int rate = it.next();
                ErrorRateDTO errorRate = new ErrorRateDTO();
                if (30 == rate) {
                    errorRate.setMinErrorRate(0);
                    errorRate.setMaxErrorRate(30);
                    errorRate.setTitle(ErrorRateRangeEnum.SIMPLE.getTitle());
                } else if (50 == rate) {
                    errorRate.setMinErrorRate(30);
                    errorRate.setMaxErrorRate(50);
                    errorRate.setTitle(ErrorRateRangeEnum.MODERATE.getTitle());
                } else if (70 == rate) {
                    errorRate.setMinErrorRate(50);
                    errorRate.setMaxErrorRate(70);
                    errorRate.setTitle(ErrorRateRangeEnum.HARDER.getTitle());
                } else if (100 == rate) {
                    errorRate.setMinErrorRate(70);
                    errorRate.setMaxErrorRate(100);
                    errorRate.setTitle(ErrorRateRangeEnum.HARD.getTitle());
                } else {
                    errorRate.setMinErrorRate(rate % 100);
                    errorRate.setMaxErrorRate(rate / 100);
                    errorRate.setTitle(ErrorRateRangeEnum.CUSTOM.getTitle());
                }
                errorRateList.add(errorRate);
            }
        }

        // The key captures catalog, types, error rates, school id, screening type, subject,
        // request ids and keyword. Building it sorts the temp type list and catalogList in place.
        String key = getKeyByCondition(mCatalogId, mCheckedQuestionTypesTemp, mCheckedErrorRates, schoolId, screeningType, systemType, catalogList, keyword);
        LogManager.Companion.getInstance().write("keyByCondition", "request ---" + key);
        ConstConfigHelper.putValue(BOOK_QUESTION_BY_PAGE_LOAD_KEY, key);

        model.loadQuestionByPageNew(mCatalogId, systemType, mCheckedQuestionTypesTemp,
                knowledgeIds, books, ids,
                keyword, pageIndex, PAGE_TOTAL_COUNT,
                screeningType, schoolId, errorRateList, mBookId, new RequestCallback<ItemEntityList>() {

                    @Override
                    protected void onSuccess(ItemEntityList data) {
                        super.onSuccess(data);
                        // afterRemove is true when the unused-only filter is off.
                        boolean afterRemove = isMinUsed == 0;
                        List<ItemEntity> pageDataInfo = data.getList();
                        List<ItemEntity> showList = new ArrayList<>();
                        if (mView != null) {
                            loadStatus = true;
                            mView.cancelRefreshing();

                            if (!Utils.isListEmpty(pageDataInfo)){
                                // The response map is replaced only when the page is non-empty, so
                                // an empty result keeps the previous entries.
                                map.clear();
                                map.putAll(data.getMap());
                                if (afterRemove) {
                                    showList.addAll(pageDataInfo);
                                } else {
                                    for (ItemEntity itemEntity : pageDataInfo) {
                                        if (!((QuestionBean) itemEntity.data).isUsed()) {
                                            showList.add(itemEntity);
                                        }
                                    }
                                }
                            }

                            // The UI update is posted 140 ms later on the main handler, so the
                            // view is checked for null again inside the runnable.
                            XhTchApplication.mMainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView != null) {
                                        mView.updateChooseFilterView();

                                        // Screenshots and page-switch events happen only for
                                        // animated switches, and the events only when hosted in
                                        // MainActivity. The mode is 2 for knowledge, 0 for book, 3
                                        // for collection and 1 otherwise.
                                        if (animationType != QuestionAnimationType.NONE) {
                                            mView.generateScreenshots();

                                            if (mView.getMActivity() instanceof MainActivity) {
                                                int mode;
                                                String modeName;
                                                if (QuestionAppbar.BookTypeEnum.isKnowledge(bookType)) {
                                                    mode = 2;
                                                    modeName = "知识点";
                                                }else if(QuestionAppbar.BookTypeEnum.isBook(bookType)){
                                                    modeName = "常用书";
                                                    mode = 0;
                                                }else if(QuestionAppbar.BookTypeEnum.isCollecte(bookType)){
                                                    modeName = "收藏";
                                                    mode = 3;
                                                }else{
                                                    modeName = "章节同步";
                                                    mode = 1;
                                                }
                                                // The all-catalogs case is reported with the literal
                                                // 全部 instead of the book id, matching the marker
                                                // loadData recognises.
                                                String catalog = mCatalogId;
                                                if(mBookId.equals(mCatalogId)){
                                                    catalog = "全部";
                                                }
                                                EventBus.getDefault().post(new SwitchPageEvent(currentCatalogPosition, catalog, mBookId, mBookName,mode,modeName));

                                                if (BookTabTypeEnum.TAB_WORK_ROLL == mType) {
                                                    EventBus.getDefault().post(new RollToQuestionEvent(currentCatalogPosition, new ArrayList<String>(), catalogBeanIds, mBookId,mBookName, bookType, systemCatalogId, true));
                                                }
                                            }
                                        }
                                        canLoad = pageDataInfo != null && pageDataInfo.size() >= PAGE_TOTAL_COUNT;
                                        if (mHeaderBean != null) {
                                            mView.showHeaderInfo(mHeaderBean, false);
                                            bookLibraryType = mHeaderBean.getLibraryType();
                                            canExchange = mHeaderBean.canExchange() && QuestionAppbar.BookTypeEnum.isCloud(bookType);

                                            // Reads local big-question rows for the catalog and
                                            // keeps the ids of those with state 0 as the completed
                                            // list for the snapshot.
                                            List<BigQuestionByCatalogBean> questionByCatalogBeans = DBUtils.queryBigQuestionByCatalog(catalogId, 1,10);
                                            List<String> completeList = new ArrayList<>();
                                            if(questionByCatalogBeans != null) {
                                                for (BigQuestionByCatalogBean bigQuestionByCatalogBean : questionByCatalogBeans) {
                                                    if (bigQuestionByCatalogBean.getState() == 0) {
                                                        completeList.add(bigQuestionByCatalogBean.getQuestionId());
                                                    }
                                                }
                                            }

                                            // The snapshot saved here is what a later
                                            // showLastQuestion can restore through the
                                            // application's last bean.
                                            LastLoadInfoBean lastBean = new LastLoadInfoBean(tempCatalogTitleBeans,mHeaderBean,mCatalogId,completeList,bookType.type);
                                            ConstConfigHelper.putValue(LAST_QUESTION_DETAILS_KEY, GlJsonUtil.getModelToJson(lastBean));
                                        }

                                        // The page is applied only if the loaded catalog is still
                                        // the current one, which guards against a slower response
                                        // for a catalog the user has left.
                                        if (TextUtils.isEmpty(mCatalogId) || TextUtils.equals(catalogId, mCatalogId)) {
                                            addQuestionData(pageIndex, showList, true);

                                            generateNum(pageIndex, showList);

                                            Set<String> questionIds = new HashSet<>();
                                            if (questionEntityMap != null && !questionEntityMap.isEmpty()) {
                                                for (List<ItemEntity> entityList : questionEntityMap.values()) {
                                                    if (entityList != null) {
                                                        for (ItemEntity itemEntity : entityList) {
                                                            QuestionBean questionBean = (QuestionBean) itemEntity.data;
                                                            questionIds.add(questionBean.getQuestionId());
                                                        }
                                                    }
                                                }
                                            }
                                            Map<String, List<TagRelationInfoBean>> map = CommonModel.getTagRelationInfoMap(questionIds);
                                            mView.setQuestionData(questionEntityMap, canExchange, true, map);
                                            // With nothing to show, the message offers retry for
                                            // no network or the offline state. Otherwise it shows
                                            // the plain empty-data text without retry.
                                            if (Utils.isListEmpty(showList)) {
                                                boolean retry = true;
                                                String message = "";
                                                if (XhTchApplication.networkNotConnected()) {
                                                    message = ErrorCode.getValue(ErrorCode.NETWORK_NOT_CONNECTED);
                                                } else if (XhTchApplication.isOffline()) {
                                                    message = ErrorCode.getValue(ErrorCode.OFFLINE_STATE);
                                                } else {
                                                    message = XhTchApplication.mContext.getString(R.string.empty_topic_data);
                                                    retry = false;
                                                }

                                                if (mView != null) {
                                                    mView.showTopicEmptyView(true, false, retry, message);
                                                }
                                            } else {
                                                mView.showTopicEmptyView(false, false, false, "");
                                            }
                                        }
                                        if (mView != null) {
                                            mView.showSwitchAnimation(animationType);
                                        }
                                    }
                                }
                            }, 140);
                        }

                        // The total is taken from the response's catalog count, which the view
                        // also shows as text.
                        try {
                            totalQuestionCount = Integer.valueOf(data.getCatalogCount().intValue());
                        } catch (NumberFormatException e) {
                            totalQuestionCount = -1;
                        }

                        if (mView != null) {
                            mView.setQuestionCount(data.getCatalogCount().toString());
                        }

                        // Cleared here, before the delayed UI runnable has run, so a new loadData
                        // may start while that update is still pending.
                        requesting = false;

                        // Same follow-up rule as in paging: if filtering left fewer than 4 of 50,
                        // the page after the highest held one is fetched at once.
                        boolean filterDoubleRequest = !afterRemove && !Utils.isListEmpty(pageDataInfo) && pageDataInfo.size() == PAGE_TOTAL_COUNT && showList.size() < 4;
                        if (filterDoubleRequest) {
                            loadDataByPageIndex(getPageNum(false) + 1, true, true, false);
                        }
                    }


                    @Override
                    protected void onFail(String[] code, String msg) {
                        // A failed reload drops all held pages and numbering, shows an empty list,
                        // and offers retry only for no network or the offline state.
                        super.onFail(code);
                        questionAllNumSizeMap.clear();
                        questionNumMap.clear();
                        questionEntityMap.clear();
                        if (mView != null) {
                            if (mHeaderBean != null) {
                                mView.showHeaderInfo(mHeaderBean, false);
                            }

                            mView.setQuestionData(questionEntityMap, canExchange, true, new HashMap<String, List<TagRelationInfoBean>>());
                            mView.requestFailed(code);
                            mView.cancelRefreshing();
                            if (XhTchApplication.networkNotConnected()) {
                                mView.showTopicEmptyView(true, false, true, ErrorCode.getValue(ErrorCode.NETWORK_NOT_CONNECTED));
                            } else if (XhTchApplication.isOffline()) {
                                mView.showTopicEmptyView(true, false, true, ErrorCode.getValue(ErrorCode.OFFLINE_STATE));
                            }
                        }
                        // Ends the request and stops further paging until the next successful
                        // reload.
                        canLoad = false;
                        requesting = false;
                        loadStatus = false;
                    }
                });
    }


    /**
     * Fetches the total count for the current catalog and filters. A non-numeric reply sets the
     * total to -1, but the raw text is still shown.
     */
    private void requestTotalCount(Integer quickScreening) {
        if (model == null) {
            return;
        }
        model.getCatalogTotalCount(mCatalogId, mCheckedQuestionTypes, mCheckedErrorRates, mErrorRateSourceEnum.getValue(), quickScreening, new RequestCallback<String>() {

            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    totalQuestionCount = Integer.valueOf(data);
                } catch (NumberFormatException e) {
                    totalQuestionCount = -1;
                }

                if (mView != null) {
                    mView.setQuestionCount(data);
                }
            }
        });
    }

    @Override
    public void onRefreshQuestionPoolCount(boolean isSelectedAll, long count) {
        if (mView != null) {
            // The third value is the local pool count for the catalog, queried only when a system
            // catalog id is set, and 0 otherwise.
            mView.setQuestionPoolCount(String.valueOf(count), count > 0, !TextUtils.isEmpty(systemCatalogId) ? (int) DBUtils.queryQuestionPoolCount(mCatalogId) : 0);
            mView.setSelect(isSelectedAll ? "取消" : "全选", isSelectedAll);
        }
    }

    @Override
    public void onRefreshQuestionCount(int count) {
        if (mView != null) {
            mView.setQuestionCount(String.valueOf(count));
        }
    }

    @Override
    public void setFilterType(ErrorRateSourceEnum sourceEnum, Set<Integer> checkedQuestionTypes,
                              Set<ErrorRateRangeEnum> checkedErrorRates, Set<OptionsOfDisplayEnum> checkedOptions) {
        if (sourceEnum != null) {
            mErrorRateSourceEnum = sourceEnum;
        }

        if (checkedQuestionTypes != null) {
            mCheckedQuestionTypes.clear();
            mCheckedQuestionTypes.addAll(checkedQuestionTypes);
        }
        if (checkedErrorRates != null) {
            mCheckedErrorRates.clear();
            for (ErrorRateRangeEnum rateRangeEnum : checkedErrorRates) {
                if (rateRangeEnum.getTitle().equals(ErrorRateRangeEnum.CUSTOM.getTitle())) {
                    // Custom ranges are packed into one int as value * 100 + minValue. For
                    // example, value 60 and min 20 give 6020, which the request builders decode
                    // back to min 20 and max 60.
                    int err = (rateRangeEnum.getValue() * 100) + rateRangeEnum.getMinValue();
                    mCheckedErrorRates.add(err);
                } else {
                    mCheckedErrorRates.add(rateRangeEnum.getValue());
                }
            }

        }

        if (checkedOptions != null) {
            mCheckedOptions.clear();
            for (OptionsOfDisplayEnum optionsOfDisplayEnum : checkedOptions) {
                mCheckedOptions.add(optionsOfDisplayEnum.getValue());
            }
        }
        // Saved before the comparison, so the choice survives even if no reload follows.
        saveFilterData();
        if (mView != null) {
            mView.updateChooseFilterView();
        }
        // Compares the stored key from the last reload with one built from the current filters. A
        // difference triggers a full reload from the server; otherwise the view refilters what it
        // already holds.
        String key = ConstConfigHelper.getStringValue(BOOK_QUESTION_BY_PAGE_LOAD_KEY);
        int configKey = mCheckedOptions.contains(OptionsOfDisplayEnum.UNUSED_QUESTION.getValue()) ? 1 : 0;
        String paramStr = getKeyByCondition(mCatalogId, mCheckedQuestionTypes, mCheckedErrorRates, Integer.valueOf(mErrorRateSourceEnum.getValue()), configKey, quickScreening);
        if (!TextUtils.equals(key, paramStr) && mView != null) {
            mView.showRefreshing();
            refreshLoadQuestion(mCatalogId, QuestionAnimationType.NONE);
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

        if (DBUtils.queryDirectoryGradeCount() > 0) {
            int mainPaper;
            if (QuestionAppbar.BookTypeEnum.isRoll(bookType)) {
                mainPaper = -1;
            } else {
                mainPaper = 0;
            }
            CommonModel.collectQuestion(libraryType, catalogId, questionId, mainPaper, new RequestCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    if (mView != null) {
                        mView.showToast("收藏题目成功");
                    }
                }

                @Override
                protected void onFail(String[] code) {
                    if (mView != null) {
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
        // On success the view refreshes its collection list as well as showing the message.
        model.cancelCollectQuestion(catalogId, questionId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (mView != null) {
                    mView.showToast("取消收藏成功");
                    mView.updataCollectionList();
                }
            }

            @Override
            protected void onFail(String[] code) {
                if (mView != null) {
                    mView.requestFailed(code);
                }
            }
        });
    }

    @Override
    public boolean isBuildMyself() {
        if (mHeaderBean == null) {
            ToastHelper.show("当前头部信息为空", Toast.LENGTH_SHORT);
            return false;
        }
        if (mHeaderBean.getLibraryType() == null) {
            return false;
        }
        int booksId = mHeaderBean.getLibraryType();
        return booksId == 10 || booksId == 11;
    }

    @Override
    public boolean isShowCollect() {
        if (mHeaderBean == null) {
            ToastHelper.show("当前头部信息为空", Toast.LENGTH_SHORT);
            return false;
        }
        if (mHeaderBean.getLibraryType() == null) {
            return false;
        }
        return mHeaderBean.isShowCollect();
    }

    @Override
    public void saveTopic(List<String> catalogIds, String questionId, String bookId) {
        List<String> questionIds = new ArrayList<>();
        questionIds.add(questionId);
        // The server save happens first. On success, one local catalog-question row per target
        // catalog is written with delete set to false. The list reloads only if the question was
        // saved into the book currently shown.
        CommonModel.saveTopic(bookId, catalogIds, questionIds, new RequestCallback<String>() {

            @Override
            protected void onSuccess(String data) {
                List<CatalogQuestionBean> catalogQuestionBeanList = new ArrayList<>();
                for (String catalogId : catalogIds) {
                    CatalogQuestionBean catalogQuestionBean = new CatalogQuestionBean();
                    catalogQuestionBean.setCatalogId(catalogId);
                    catalogQuestionBean.setQuestionId(questionId);
                    catalogQuestionBean.setDelete(false);
                    catalogQuestionBeanList.add(catalogQuestionBean);
                }
                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(catalogQuestionBeanList);
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("保存题目成功");
                    if (bookId.equals(mBookId)) {
                        mView.onReloadQuestion();
                    }
                }
            }

            @Override
            protected void onFail(String[] code) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(code);
                }
            }
        });
    }

    @Override
    public void deleteTopic(String questionId, String catalogId, String bookId) {
        if (model == null || mView == null) {
            return;
        }

        // The server delete runs first. Only on success is the question removed from the held
        // pages and the catalog count refreshed.
        model.deleteTopic(bookId, catalogId, questionId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                deleteMemoryQuestionById(questionId);
                if (mView != null) {
                    mView.hideProgress();
                    mView.onRefreshCatalogQuestionCount(catalogId);
                }
            }

            @Override
            protected void onFail(String[] code) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(code);
                }
            }
        });
    }

    @Override
    public boolean isModifyFilter(List<String> checkedQuestionTypes, List<String> checkedErrorRates, boolean keywordChanged, boolean isSameErrorRate, boolean isCheckedOptions) {
        // True when any type or error rate is selected, the keyword changed, the error-rate choice
        // differs, or the options differ from the defaults.
        return (checkedQuestionTypes != null && checkedQuestionTypes.size() > 0) ||
                (checkedErrorRates != null && checkedErrorRates.size() > 0) || keywordChanged || !isSameErrorRate || !isCheckedOptions;
    }

    @Override
    public void setLastPositionLocation(boolean isFull, boolean isLast) {
        firstNeedLoad = isFull;
        lastNeedLoad = isLast;
    }

    @Override
    public void recommend(boolean status) {
        if (iUseQuestionModel == null) {
            iUseQuestionModel = new UseQuestionModel();
        }
        // true sends and stores 1 and false sends and stores 2, the same value canShowZan checks
        // against 1.
        iUseQuestionModel.getRecommendById(mCatalogId, status ? 1 : 2, new RequestCallback<String>(true) {
            @Override
            public void onSuccess(String data) {
                if (mHeaderBean != null) {
                    mHeaderBean.setThumbsUp(status ? 1 : 2);
                }

                if (mView != null) {
                    mView.updateFabulous(status);
                }

            }

            @Override
            protected void onFail(String[] code, String message) {
                super.onFail(code, message);
                if (mView != null) {
                    mView.showToast(message);
                }
            }
        });
    }

    @Override
    public void showLastQuestion() {
        //直接开启子线程加载试题
        if (mView == null) {
            return;
        }
        Task.getInstance().executor(() -> {
            questionAllNumSizeMap.clear();
            questionNumMap.clear();
            questionEntityMap.clear();
            LastLoadInfoBean lastBean = XhTchApplication.getXhApplication().getLastBean();

            if (lastBean != null) {
                // The book type is restored from the snapshot's mode, so later loads route ids the
                // same way as the snapshot.
                bookType = QuestionAppbar.BookTypeEnum.valueOf(lastBean.getMode());

                if (!Utils.isListEmpty(lastBean.getItemEntities())) {
                    // The saved items become page 1, so paging continues from there.
                    questionEntityMap.put(1, lastBean.getItemEntities());
                    tempCatalogTitleBeans = lastBean.getTitleBeans();

                    Set<String> questionIds = new HashSet<>();
                    if (lastBean.getItemEntities() != null) {
                        for (ItemEntity itemEntity : lastBean.getItemEntities()) {
                            QuestionBean questionBean = (QuestionBean) itemEntity.data;
                            questionIds.add(questionBean.getQuestionId());
                        }
                    }

                    try {
                        // runOnUiThread sits in a try block; if the activity is gone, the
                        // exception is printed and the restore is skipped.
                        mView.getMActivity().runOnUiThread(() -> {
                            mView.showLastData(questionEntityMap, lastBean.getHeaderBean(), false, CommonModel.getTagRelationInfoMap(questionIds));
                            mView.showHeaderInfo(lastBean.getHeaderBean(), false);
                            mView.showTopicEmptyView(false, false, false, "");
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //空情况
                    try {
                        mView.getMActivity().runOnUiThread(() -> {
                            mView.showHeaderInfo(lastBean.getHeaderBean(), false);
                            mView.showTopicEmptyView(true, false, false, XhTchApplication.mContext.getString(R.string.empty_topic_data));
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // With no snapshot, a skeleton placeholder is shown until a real load completes.
                try {
                    mView.getMActivity().runOnUiThread(() -> {
                        if (mView != null) {
                            mView.showSkeleton(true);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The snapshot is consumed: it is cleared after use, so a second call shows the
            // skeleton.
            XhTchApplication.getXhApplication().setLastBean(null);
        });
    }

    @Override
    public boolean canShowZan() {
        if (mType != BookTabTypeEnum.TAB_WORK_ROLL && mType != BookTabTypeEnum.TAB_ROLL || mHeaderBean == null || 1 == mHeaderBean.getThumbsUp()) {
            return false;
        }

        // The default of one second ago lets the very first check pass.
        long nextTime = XHSPUtil.get(LAST_SHOW_ZAN, System.currentTimeMillis() - 1000);

        if (System.currentTimeMillis() > nextTime) {
            //防重复弹窗
            if (XHSPUtil.get(LAST_SHOW_ZAN + "_" + mCatalogId, false)){
                return false;
            }

            XHSPUtil.put(LAST_SHOW_ZAN + "_" + mCatalogId, true);
            CPVDUser user = CPVDUserData.getUser(mView.getMActivity());
            // For user environments 2 and 3, the next prompt may come 10 seconds later. Otherwise
            // it waits until the end of today plus 7 days.
            if (user != null && (user.getEnvironment() == 2 || user.getEnvironment() == 3)) {
                XHSPUtil.put(LAST_SHOW_ZAN, System.currentTimeMillis() + 10 * 1000);
            } else {
                XHSPUtil.put(LAST_SHOW_ZAN, TimeUtil.getTodayEnd() + 7 * 24 * 60 * 60 * 1000);
            }
            return true;
        }

        return false;
    }

    @Override
    public void delay(boolean show) {
        try {
            XhTchApplication.mMainHandler.removeCallbacks(run);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (show) {
            XhTchApplication.mMainHandler.postDelayed(run, 5 * 1000);
        }

    }

    @Override
    public void clearParams(int screening, boolean refresh) {
        quickScreening = screening;

        saveFilterData();
        if (refresh) {
            mView.showRefreshing();
            refreshLoadQuestion(mCatalogId, QuestionAnimationType.NONE);
        }

    }

    /**
     * Numbers the questions of one page, starting from the value stored for that page. For
     * example, page 1 with three plain questions gets 1, 2 and 3, stores size 3 and stores 4 as
     * the start for page 2. Empty pages leave both maps unchanged.
     */
    private void generateNum(int index, List<ItemEntity> items) {
        if (Utils.isListEmpty(items)) {
            return;
        }


        // Page 1 is always seeded with 1. Other pages without an entry also start at 1.
        if (index == 1 && !questionNumMap.containsKey(index)) {
            questionNumMap.put(index, 1);
        }

        int nextNum;
        if (questionNumMap.get(index) == null) {
            nextNum = 1;
        } else {
            nextNum = questionNumMap.get(index);
        }

        int questionSize = 0;
        Map<String, Integer> parentNumMap = new HashMap<>();
        for (ItemEntity itemEntity : items) {
            if (itemEntity.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                QuestionBean questionBean = (QuestionBean) itemEntity.data;
                if (questionBean != null) {
                    questionSize++;
                    // System types 7 and 9 are composite. The parent takes the next number, and
                    // children get either sub-labels or per-parent counters depending on the
                    // layout type.
                    if (questionBean.getSystemType() == 7 || questionBean.getSystemType() == 9) {
                        questionBean.setNum((nextNum++) + "");
                        // With layout type 2, children are labelled 第n小题 from 1 and are not added
                        // to the page size.
                        if (questionBean.getLayoutType() == 2) {
                            List<QuestionBean> child = questionBean.getChild();
                            if (!Utils.isListEmpty(child)) {
                                int smallNum = 1;
                                for (QuestionBean oreBean : child) {
                                    oreBean.setNum("第" + smallNum + "小题");
                                    smallNum++;
                                }
                            }
                        } else {
                            List<QuestionBean> childList = questionBean.getChild();
                            if (!Utils.isListEmpty(childList)) {
                                int num = 1;
                                for (QuestionBean bean : childList) {
                                    questionSize++;
                                    if (bean.getLayoutType() == 2) {
                                        // A child with layout type 2 gets a counter per parent id,
                                        // and that counter carries across all composites on this
                                        // page. Other children get 第n小题 labels. Each child adds to
                                        // the page size.
                                        int parentNum = 0;
                                        if (parentNumMap.containsKey(bean.getParentId())) {
                                            parentNum = (parentNumMap.get(bean.getParentId()) == null ? 0 : parentNumMap.get(bean.getParentId())) + 1;
                                        } else {
                                            parentNum = 1;
                                        }

                                        parentNumMap.put(bean.getParentId(), parentNum);
                                        bean.setNum(String.valueOf(parentNum));
                                    } else {
                                        bean.setNum("第" + num + "小题");
                                        num++;
                                    }
                                }
                            }
                        }
                    } else {
                        // Any other question takes the next running number, and its children are
                        // left unlabelled.
                        questionBean.setNum((nextNum++) + "");
                    }
                }
            }
        }

        // The next page will continue numbering from nextNum.
        questionAllNumSizeMap.put(index, questionSize);
        questionNumMap.put(index + 1, nextNum);
    }

    /**
     * Stores a page into questionEntityMap. Empty pages are never stored. The first page stored
     * into an empty map is kept regardless of direction flags; after that, the direction must be
     * allowed by setLastPositionLocation.
     */
    private void addQuestionData(int pageIndex, List<ItemEntity> pageDataInfo, boolean isNext) {
        if (questionEntityMap == null || Utils.isListEmpty(pageDataInfo)) {
            return;
        }

        Set<Integer> indexSet = questionEntityMap.keySet();
        List<Integer> indexList = new ArrayList<>(indexSet);

        if (indexList.size() < 1) {
            questionEntityMap.put(pageIndex, pageDataInfo);
            return;
        }

        Collections.sort(indexList);
        int min = indexList.get(0);
        int max = indexList.get(indexList.size() - 1);
        // mFilterIsRemoved is true when the unused-only filter is off. Only then is the page
        // required to be adjacent to held pages, and only then is the window trimmed.
        boolean mFilterIsRemoved = !mCheckedOptions.contains(OptionsOfDisplayEnum.UNUSED_QUESTION.getValue());
        boolean checkLocation = (isNext && lastNeedLoad) || (!isNext && firstNeedLoad);
        // When mFilterIsRemoved is true, the page must be within one index of the lowest or
        // highest held page. For example, with pages 1 and 2 held, page 3 passes because it is
        // next to 2, but page 5 does not.
        checkLocation = checkLocation && (!mFilterIsRemoved || !(Math.abs(min - pageIndex) > 1 && Math.abs(max - pageIndex) > 1));
        if (checkLocation) {
            questionEntityMap.put(pageIndex, pageDataInfo);
            // Keeps a sliding window: after adding page 3 to pages 1 and 2, pages 1 and 5 are
            // removed, leaving 2 and 3.
            if (questionEntityMap.size() > 2 && mFilterIsRemoved) {
                questionEntityMap.remove(pageIndex - 2);
                questionEntityMap.remove(pageIndex + 2);
            }
        }
    }


    /**
     * Switching book resets the cached subject. On the book tab, the view is also told whether
     * this book is a work roll (local book type 1).
     */
    public void setBookId(BookTabTypeEnum type, String bookId, String bookName) {
        mBookId = bookId;
        mBookName = bookName;
        subjectId = 0;
        mType = type;
        if (BookTabTypeEnum.TAB_BOOK == type && mView != null) {
            mView.showExpand(isWorkRoll(bookId));
        }
        if (mView != null) {
            mView.quickScreening(true);
        }
    }

    public void setBookType(QuestionAppbar.BookTypeEnum bookType) {
        this.bookType = bookType;
    }

    /**
     * Removes a deleted question from the held pages and the local big-question table, then
     * reloads the affected page. It does nothing if no page or no numbering is held, or if the
     * question is not found.
     */
    private void deleteMemoryQuestionById(String questionId) {
        if (model == null || mView == null || TextUtils.isEmpty(questionId)) {
            return;
        }

        if (questionEntityMap == null || Utils.isListEmpty(questionEntityMap.keySet())) {
            return;
        }

        if (questionNumMap == null || Utils.isListEmpty(questionNumMap.keySet())) {
            return;
        }

        // More than one page held means the reload should also fetch the following page, through
        // the single flag of loadDataByPageIndex.
        boolean needToCacheAgain = questionEntityMap.size() != 1;
        int index = findPageIndexByQuestionId(questionId);
        ItemEntity itemEntity = findPageDataByQuestionId(questionId);
        if (index == -1) {
            return;
        }

        boolean deleteLastLoad = false;

        //删除当前页的数据
        if (index == getPageNum(false)) {
            // A question on the last held page removes only that page. A question on any other
            // page clears all held pages, since later numbering would shift.
            questionEntityMap.remove(index);
            deleteLastLoad = true;
        } else {
            //删除其他页的数据后数据会重新加载
            questionEntityMap.clear();
        }

        List<BigQuestionByCatalogBean> temp = null;
        if (deleteLastLoad) {
            // Keeps the rows before the removed page, ordered by Order. For index 3 that is the
            // first 100 rows.
            temp = DBUtil.getBigQuestionByCatalogBeanFunction().queryBuilder()
                    .where(BigQuestionByCatalogBeanDao.Properties.CatalogId.eq(mCatalogId))
                    .orderAsc(BigQuestionByCatalogBeanDao.Properties.Order)
                    .limit((index - 1) * PAGE_TOTAL_COUNT)
                    .list();
        } else {
            if (itemEntity != null && itemEntity.data != null) {
                String deleteQuestionId = ((QuestionBean) itemEntity.data).getQuestionId();
                // Deletes the question's own rows, then keeps the first index * 50 remaining rows,
                // covering the reloaded page and those before it. If the held item is not found,
                // nothing is kept.
                List<BigQuestionByCatalogBean> deleteQuestion = DBUtil.getBigQuestionByCatalogBeanFunction().queryBuilder().where(BigQuestionByCatalogBeanDao.Properties.QuestionId.eq(deleteQuestionId)).list();
                if (!Utils.isListEmpty(deleteQuestion)) {
                    DBUtil.getBigQuestionByCatalogBeanFunction().delete(deleteQuestion);
                }

                temp = DBUtil.getBigQuestionByCatalogBeanFunction().queryBuilder()
                        .where(BigQuestionByCatalogBeanDao.Properties.CatalogId.eq(mCatalogId))
                        .orderAsc(BigQuestionByCatalogBeanDao.Properties.Order)
                        .limit(index * PAGE_TOTAL_COUNT)
                        .list();
            }
        }

        // The table is rebuilt from the kept rows, so rows past the reload point are discarded.
        DBUtil.getBigQuestionByCatalogBeanFunction().deleteAll();
        if (!Utils.isListEmpty(temp)) {
            DBUtil.getBigQuestionByCatalogBeanFunction().insertOrUpdate(temp);
        }
        loadDataByPageIndex(index, true, true, needToCacheAgain);
    }

    public void changeQuestionById(String oldQuestionId, String newQuestionId, Set<String> newQuestionIds) {
        // Runs on the main thread. The replacement keeps the old question's number, and its used
        // flag is true only if its id is in newQuestionIds.
        XhTchApplication.mMainHandler.post(() -> {
            int index = findPageIndexByQuestionId(oldQuestionId);
            ItemEntity itemEntity = findPageDataByQuestionId(oldQuestionId);
            if (index == -1 || itemEntity == null) {
                return;
            }

            QuestionBean oldQuestionBean = (QuestionBean) itemEntity.data;
            if (!TextUtils.isEmpty(newQuestionId)) {
                QuestionBean newQuestionBean = DBUtils.queryQuestion(newQuestionId);
                if (newQuestionBean != null && oldQuestionBean != null) {
                    newQuestionBean.setUsed(newQuestionIds != null && newQuestionIds.contains(newQuestionId));
                    newQuestionBean.getAnswers();
                    List<QuestionBean> child = newQuestionBean.getChild();
                    if (child != null && child.size() > 0) {
                        CommonModel.loadChildQuestion(child);
                    }
                    newQuestionBean.setNum(oldQuestionBean.getNum());
                    itemEntity.data = newQuestionBean;
                    // The total counts each question as itself plus its children. Replacing a
                    // question with no children by one with 3 children adds 3.
                    int newCount = (int) newQuestionBean.getChildCount() + 1;
                    int oldCount = (int) oldQuestionBean.getChildCount() + 1;
                    totalQuestionCount += newCount - oldCount;
                    // The local big-question rows that pointed at the old question are re-pointed
                    // to the new id, so later page trimming keeps its position.
                    List<BigQuestionByCatalogBean> beanList = DBUtil.getBigQuestionByCatalogBeanFunction()
                            .queryBuilder().where(BigQuestionByCatalogBeanDao.Properties.QuestionId.eq(oldQuestionId)).list();
                    if (!Utils.isListEmpty(beanList)) {
                        for (BigQuestionByCatalogBean bigQuestionByCatalogBean : beanList) {
                            bigQuestionByCatalogBean.setQuestionId(newQuestionId);
                        }
                        DBUtil.getBigQuestionByCatalogBeanFunction().insertOrUpdate(beanList);
                    }

                }
            }

            if (questionEntityMap == null || Utils.isListEmpty(questionEntityMap.keySet())) {
                return;
            }

            // Every held page is renumbered from its stored start, because a different child count
            // changes the labels.
            for (Integer page : questionEntityMap.keySet()) {
                List<ItemEntity> entityList = questionEntityMap.get(page);
                generateNum(page, entityList);
            }

            if (mView != null) {
                Set<String> questionIds = new HashSet<>();
                for (List<ItemEntity> entityList : questionEntityMap.values()) {
                    if (entityList != null) {
                        for (ItemEntity entity : entityList) {
                            QuestionBean questionBean = (QuestionBean) entity.data;
                            questionIds.add(questionBean.getQuestionId());
                        }
                    }
                }

                Map<String, List<TagRelationInfoBean>> tagRelationInfoMap = CommonModel.getTagRelationInfoMap(questionIds);
                try {
                    // If the activity is gone, the exception is printed and the view keeps its old
                    // data.
                    mView.getMActivity().runOnUiThread(() -> {
                        //更新题目数量和已加载的所有数据
                        mView.setQuestionCount(String.valueOf(totalQuestionCount));
                        mView.setMoreQuestionData(questionEntityMap, tagRelationInfoMap);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the first held page containing a question with the given id, or -1. Pages are
     * searched in the map's iteration order.
     */
    private int findPageIndexByQuestionId(String questionId) {
        int result = -1;
        for (Integer key : questionEntityMap.keySet()) {
            List<ItemEntity> list = questionEntityMap.get(key);
            if (!Utils.isListEmpty(list)) {
                for (ItemEntity itemEntity : list) {
                    if (itemEntity.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                        QuestionBean questionBean = (QuestionBean) itemEntity.data;
                        if (questionBean != null && TextUtils.equals(questionId, questionBean.getQuestionId())) {
                            result = key;
                            break;
                        }
                    }
                }
            }

            if (result != -1) {
                break;
            }
        }

        return result;
    }

    /**
     * Same search as findPageIndexByQuestionId, but returns the matching item itself, or null.
     */
    private ItemEntity findPageDataByQuestionId(String questionId) {
        ItemEntity result = null;
        for (Integer key : questionEntityMap.keySet()) {
            List<ItemEntity> list = questionEntityMap.get(key);
            if (!Utils.isListEmpty(list)) {
                for (ItemEntity itemEntity : list) {
                    if (itemEntity.type == ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) {
                        QuestionBean questionBean = (QuestionBean) itemEntity.data;
                        if (questionBean != null && TextUtils.equals(questionId, questionBean.getQuestionId())) {
                            result = itemEntity;
                            break;
                        }
                    }
                }
            }
            if (result != null) {
                break;
            }
        }
        return result;
    }


    public List<CatalogTitleBean> getTempCatalogTitleBeans() {
        return tempCatalogTitleBeans;
    }

    /**
     * Builds the filter-change key from sorted copies of the sets, with 无 for missing parts. The
     * last value is appended without a separator. For example, catalog c1, types {4,1}, no rates,
     * school 1, min-used 0 and NON give c1_{1,4}_无_1_0无.
     */
    public static String getKeyByCondition(String mCatalogId, Set<Integer> questionTypeList, Set<Integer> errorRatelist,
                                           Integer isSchoolPaper, Integer isMinUsed, int isRapid) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(TextUtils.isEmpty(mCatalogId) ? "无" : mCatalogId);
        stringBuffer.append("_");
        if (Utils.isListEmpty(questionTypeList)) {
            stringBuffer.append("无_");
        } else {
            ArrayList<Integer> set = new ArrayList<>(questionTypeList);
            Collections.sort(set);
            stringBuffer.append(String.format("{%s}_", TextUtils.join(",", set)));
        }
        if (Utils.isListEmpty(errorRatelist)) {
            stringBuffer.append("无_");
        } else {
            ArrayList<Integer> set = new ArrayList<>(errorRatelist);
            Collections.sort(set);
            stringBuffer.append(String.format("{%s}_", TextUtils.join(",", set)));
        }

        stringBuffer.append(isSchoolPaper == null ? "无" : String.valueOf(isSchoolPaper)).append("_")
                .append(isMinUsed == null ? "无" : String.valueOf(isMinUsed))
                .append(isRapid != NON ? String.valueOf(isRapid) : "无");

        return stringBuffer.toString();
    }


    /**
     * Builds the reload key that refreshLoadQuestion stores. The passed question-type and book-id
     * lists are sorted in place, so callers see them reordered. For example, c1, [4,1], no rates,
     * school -1, screening 1, subject 2, [b1] and kw give c1_{1,4}_无_-1_1_2_{b1}_kw.
     */
    public static String getKeyByCondition(String mCatalogId,
                                           List<Integer> questionTypeList, Set<Integer> errorRatelist,
                                           int isSchoolPaper, int isRapid, int mSubjectId, List<String> bookIds, String keyword2) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(TextUtils.isEmpty(mCatalogId) ? "无" : mCatalogId);
        stringBuffer.append("_");
        if (Utils.isListEmpty(questionTypeList)) {
            stringBuffer.append("无_");
        } else {
            Collections.sort(questionTypeList);
            stringBuffer.append(String.format("{%s}_", TextUtils.join(",", questionTypeList)));
        }
        if (Utils.isListEmpty(errorRatelist)) {
            stringBuffer.append("无_");
        } else {
            ArrayList<Integer> set = new ArrayList<>(errorRatelist);
            Collections.sort(set);
            stringBuffer.append(String.format("{%s}_", TextUtils.join(",", set)));
        }
        stringBuffer.append(isSchoolPaper).append("_")
                .append(isRapid).append("_")
                .append(mSubjectId).append("_");
        if (Utils.isListEmpty(bookIds)) {
            stringBuffer.append("无_");
        } else {
            Collections.sort(bookIds);
            stringBuffer.append(String.format("{%s}_", TextUtils.join(",", bookIds)));
        }

        stringBuffer.append(keyword2);
        return stringBuffer.toString();
    }

    public Boolean getFootStatus() {
        // Returns null when no further page is expected. Otherwise it returns whether the last
        // page request succeeded.
        if (canLoad) {
            return loadStatus;
        } else {
            return null;
        }
    }

    /**
     * Returns the lowest (first) or highest held page index, or 1 when nothing is held. Deletion
     * and follow-up fetches use the highest.
     */
    public int getPageNum(boolean first) {
        if (questionEntityMap == null || questionEntityMap.size() == 0) {
            return 1;
        }


        List<Integer> indexSet = new ArrayList<>();

        Set<Integer> set = questionEntityMap.keySet();
        if (set.size() != 0) {
            indexSet.addAll(set);
        }

        Collections.sort(indexSet);

        if(Utils.isListEmpty(indexSet)){
            return 1;
        }

        return first ? indexSet.get(0) : indexSet.get(indexSet.size() - 1);
    }

    /**
     * Hides the upvote view; it is posted and cancelled by delay.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            if (mView != null) {
                mView.hideUpvote();
            }
        }
    };

    public CatalogQuestionHeaderBean getHeaderBean() {
        return mHeaderBean;
    }

    public boolean isRequesting(){
        return requesting;
    }

    public QuestionAppbar.BookTypeEnum getBookType() {
        return bookType;
    }

    public int getQuestionSourceType() {
        // 1 for book-type sources and 2 for every other book type.
        return QuestionAppbar.BookTypeEnum.isBook(getBookType()) ? 1 : 2;
    }

    /**
     * A book counts as a work roll when its local type is 1. A book missing from the local store
     * counts as not a work roll.
     */
    private boolean isWorkRoll(String bookId) {
        BookBean book = DBUtils.queryBook(bookId);
        if (book == null) {
            return false;
        }

        return 1 == book.getType();
    }

    /**
     * Returns the key unchanged, so the stored config keys equal the constants.
     */
    private String getConfigKey(String td) {
        return td;
    }

}
