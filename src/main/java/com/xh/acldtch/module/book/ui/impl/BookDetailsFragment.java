/*
 * Shows one book's question list with a chapter catalog drawer, a panel for switching between
 * common books, filter and menu popups, and paged loading in both directions. BookDetailsPresenter
 * does the loading and calls back through IBookDetailsView methods such as setQuestionData,
 * setMoreQuestionData, setCatalogData and setCommonBookData, which build or extend the adapters.
 * Scrolling near either end of rvQuestion asks the presenter for the next or previous page. The
 * isNextLoading and isPreLoading flags block a second request in the same direction until
 * loadMoreComplete clears them. Display flags are rebuilt from the presenter's checked options and
 * pushed into QuestionAdapter, while EventBus events and a broadcast receiver update progress,
 * upload status and the common book list.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.listener.OnLoadMoreListener;
import com.xh.acldlib.questionfilter.ErrorRateRangeEnum;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.CatchIndexOutLinearLayoutManager;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.common.constants.BookConst;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.eventbus.GradeChangeEvent;
import com.xh.acldtch.eventbus.HideProgressEvent;
import com.xh.acldtch.eventbus.RefreshCommonBookEvent;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.eventbus.ShowProgressEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.TopicSaveToAlbumManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.adapter.CatalogAdapter;
import com.xh.acldtch.module.book.adapter.CommonBookAdapter;
import com.xh.acldtch.module.book.adapter.QuestionAdapter;
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter;
import com.xh.acldtch.module.book.adapter.holder.CommonBookHolder;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.bean.Data;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.dialogs.QuestionFilterPopup;
import com.xh.acldtch.module.book.listener.OnCloseRecommendedBookListener;
import com.xh.acldtch.module.book.listener.OnQuestionListRefreshListener;
import com.xh.acldtch.module.book.listener.QuestionsListener;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.presenter.impl.BookDetailsPresenter;
import com.xh.acldtch.module.book.ui.IBookDetailsView;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.utils.ErrorRateSourceEnum;
import com.xh.acldtch.module.book.utils.OptionsOfDisplayEnum;
import com.xh.acldtch.module.book.widget.QuestionMenuPopu;
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu;
import com.xh.acldtch.module.book.widget.SaveTopicDialog;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.receiver.CwpMakerReceiver;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.acldtch.widget.dialogs.CloseRecommendedBookDialog;
import com.xh.questiontype.QTQuestionView;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHSPUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.errordata.ErrorDataViewHelper;
import com.pribelio.component.base.widget.expand.ExpandAnimationView;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment implements the adapter, popup and dialog callback interfaces itself, so those
 * components call straight back into it. The inherited presenter field is cast to
 * BookDetailsPresenter everywhere, so initPresenter must keep returning that type.
 */
public class BookDetailsFragment extends BaseFragment implements IBookDetailsView,
        QuestionsListener.OnExchangeQuestionListener, SwipeRefreshLayout.OnRefreshListener,
        QuestionMoreMenuPopu.OnClickMoreMenuCallback,QuestionMenuPopu.OnClickMenuCallback, OnLoadMoreListener,
        OnCloseRecommendedBookListener{

    /**
     * Log tag used by the play and record listeners set up in setAdapterListener.
     */
    private static final String TAG = "BookDetailsFragment";
    /**
     * The title's selected state also records whether the switch-book panel is open:
     * setSwitchBookVisibility sets it, and onViewClicked toggles the panel from view.isSelected().
     */
    @BindView(com.pribelio.http.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.choose_filter)
    TextView chooseFilter;

    @BindView(R.id.allSelect)
    ImageView allSelect;

    /**
     * Created once, on the first setCommonBookData; later calls only pass new data to this same
     * instance.
     */
    private CommonBookAdapter commonBookAdapter;

    /**
     * 记录当前播放RecordId 的position 上传时局部刷新
     */
    private int mCurrentPosition = -1;
    /**
     * Replaced with a new instance each time setQuestionData runs its posted rebuild, and set to
     * null by onResetFilter(true), so every user checks it for null first.
     */
    private QuestionAdapter questionAdapter;
    /**
     * 更多菜单弹出框
     */
    private QuestionMoreMenuPopu mMoreMenuPopu = null;
    /**
     * 菜单弹出框
     */
    private QuestionMenuPopu mQuestionMenuPopu = null;

    /**
     * Menu mode kept between popup openings: 1 shows answers only, 2 knowledge tags only, 3 both,
     * 4 neither, as applied in onClickMenu.
     */
    private int mShowQuestionInfoType = 3;
    /**
     * Passed to the menu popup so it can hide its knowledge-tag option when the book has no tags.
     */
    private boolean hasKnowledgeTag = true;

    /**
     * Chapter list given by setParams; setVisible searches it for systemCatalogId and stores the
     * index found in position.
     */
    private List<Data> beans;
    private int position;
    /**
     * Set by setRelatedId; setVisible hides the expand view when it is empty.
     */
    private String systemCatalogId;
    /**
     * Set by showExpand; setVisible needs this and showRes both true before it shows the expand
     * view.
     */
    private boolean show;
    private boolean showRes;
    @BindView(R.id.ll_switch_book)
    LinearLayout llSwitchBook;

    @BindView(R.id.rv_common_book)
    RecyclerView rvCommonBook;

    @BindView(R.id.dl_root)
    DrawerLayout dlRoot;
    @BindView(R.id.rv_catalog)
    RecyclerView rvCatalog;

    @BindView(R.id.tv_catalog_name)
    TextView tvCatalogName;


    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;
    @BindView(R.id.tv_difficulty)
    TextView tvDifficulty;
    @BindView(R.id.tv_error_rate)
    TextView tvErrorRate;
    @BindView(R.id.tv_question_type)
    TextView tvQuestionType;
    /**
     * Bound to view_filter. setQuestionPoolCount switches its enabled state, and a click opens the
     * question pool screen.
     */
    @BindView(R.id.view_filter)
    View llQuestionPool;
    @BindView(R.id.tvEmptyTips)
    TextView tvEmptyTips;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.tvQuestionPool)
    TextView tvQuestionPool;
    @BindView(R.id.llTopicEmptyView)
    LinearLayout llTopicEmptyView;

    /**
     * Opens BookWorkRollAct for the chapter list. setVisible controls whether it is visible, and
     * it is collapsed with hide() whenever the fragment becomes visible to the user.
     */
    @BindView(R.id.expand)
    ExpandAnimationView expand;
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;

    /**
     * Non-null only while registered; the register and unregister helpers use that to avoid
     * registering twice or unregistering a receiver that is not registered.
     */
    private CwpMakerReceiver mCWPMakerReceiver;

    /**
     * Created by initErrorView inside llTopicEmptyView. Both error-view setters skip their work
     * when it is null.
     */
    private ErrorDataViewHelper mErrorDataViewHelper = null;

    /**
     * Created on the first filter click and reused after that; onConfigurationChanged dismisses it
     * if it is showing.
     */
    private QuestionFilterPopup questionFilterPopup = null;

    public static final String BOOK_FILTER_ERROR_RATE = "BookFilterErrorRate";
    public static final String BOOK_FILTER_ERROR_RATE_SORCE = "BookFilterErrorRateSource";
    public static final String BOOK_FILTER_OPTIONS_OF_DISPLAY = "BookFilterOptionsOfDisplay";
    public static final String BOOK_FILTER_QUESTION_TYPE = "BookFilterQuestionType";

    /**
     * Display flags sent to QuestionAdapter. getShowFilterOptions sets all four back to false and
     * then turns on only those the presenter has checked, so these starting values last only until
     * its first call.
     */
    private boolean isShowNotUse = false;
    private boolean isShowAnswer = true;
    private boolean isShowKnowledge = true;
    private boolean isShowNumberOfQuestion = false;


    /**
     * The rest of the class casts presenter to BookDetailsPresenter, so the type returned here is
     * a requirement, not just a default.
     */
    @Override
    public XhBasePresenter initPresenter() {
        return new BookDetailsPresenter();
    }

    /**
     * Setup order matters: presenter initData runs before the first loadData that is posted below,
     * and initErrorView runs before any showTopicEmptyView callback can reach the error helper.
     */
    @Override
    protected void initView() {
        super.initView();
        TextViewAdaptationUtil.setIsNewVersion(true);
        ((BookDetailsPresenter) presenter).initData();
        initErrorView();
        // EventBus throws if the same subscriber registers twice, so the isRegistered check lets
        // initView run again without error. Any other failure is only printed, so the rest of the
        // view setup still runs.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The expand view opens BookWorkRollAct with the whole chapter list and the matched index.
        // An empty list shows a toast and stops. The cast requires beans to be an ArrayList at
        // runtime.
        expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isListEmpty(beans)) {
                    showToast("章节同步目录是空的");
                    return;
                }

                Intent intent = new Intent(getActivity(), BookWorkRollAct.class);
                intent.putExtra("LIST", (ArrayList<Data>) beans);
                intent.putExtra("POSITION", position);
                startActivity(intent);
            }
        });
        // Registered here for the first showing; onHiddenChanged removes and re-adds it as the
        // fragment is hidden and shown.
        registerVideoReceiver();
        RecyclerViewUtils.configHorizontal(rvCommonBook, null);
        RecyclerViewUtils.configVertical(rvCatalog, null);

        RecyclerViewUtils.configVertical(rvQuestion, null);
        // Opening the drawer closes the switch-book panel, and setSwitchBookVisibility(true)
        // closes the drawers, so the two are never open together.
        dlRoot.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                if (isOpenSwitchBook()) {
                    setSwitchBookVisibility(false);
                }
            }
        });

        srlRefresh.setOnRefreshListener(this);

        // Posted so the spinner and the first loadData run after the view is attached. Both null
        // checks cover a fragment torn down before the runnable runs.
        srlRefresh.post(new Runnable() {
            @Override
            public void run() {
                if (srlRefresh != null) {
                    srlRefresh.setRefreshing(true);
                }
                if (presenter != null) {
                    ((BookDetailsPresenter) presenter).loadData();
                }
            }
        });

        // Runs on every layout pass of llRoot and sets its padding to zero each time, undoing any
        // padding applied to the root.
        llRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (llRoot != null) {
                    llRoot.setPadding(0, 0, 0, 0);
                }
            }
        });
        // Paging is driven only from onScrolled; onScrollStateChanged just calls through to the
        // base class.
        rvQuestion.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll events can arrive before the first setQuestionData has built an adapter,
                // or after presenter teardown.
                if (presenter == null || questionAdapter == null) {
                    return;
                }
                // The cast requires rvQuestion's layout manager to be a
                // CatchIndexOutLinearLayoutManager.
                CatchIndexOutLinearLayoutManager linearLayoutManager = (CatchIndexOutLinearLayoutManager) recyclerView.getLayoutManager();
                // Both positions are -1 when no item is completely visible. Example with
                // intervalCount 5 and 40 items: first 3 means the view is near the top, and last
                // 36 is at or past 35, so it is near the bottom. Both booleans go to
                // setLastPositionLocation.
                int firstCompletelyVisibleItemPosition =
                        linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition =
                        linearLayoutManager.findLastCompletelyVisibleItemPosition();
                ((BookDetailsPresenter) presenter).setLastPositionLocation(firstCompletelyVisibleItemPosition <= intervalCount,
                        lastCompletelyVisibleItemPosition >= questionAdapter.getItemCount() - intervalCount);

                // Positive dy scrolls toward the end of the list, where the next page is fetched.
                // Negative dy scrolls toward the start, where the previous page is fetched.
                if (dy > 0) {
                    //点击加载更多 会走到这里 屏蔽重复触发
                    if (!isNextLoading) {
                        // A null foot status from the presenter means no next-page request is made
                        // from scrolling.
                        if (((BookDetailsPresenter) presenter).getFootStatus() != null) {
                            // Example with 40 items: last fully visible 36 meets 36 >= 35 and lies
                            // in [0, 40), so the page after getPageNum(false) is requested. A
                            // value of -1 fails the range check, so a list with nothing fully
                            // visible triggers nothing.
                            if ((lastCompletelyVisibleItemPosition >= questionAdapter.getItemCount() - intervalCount)
                                    && (lastCompletelyVisibleItemPosition >= 0 && lastCompletelyVisibleItemPosition <
                                    questionAdapter.getItemCount())) {
                                // The flag is set before the request and cleared only by
                                // loadMoreComplete(true), so further scroll events cannot request
                                // the same page again.
                                int pageNum = ((BookDetailsPresenter) presenter).getPageNum(false);
                                isNextLoading = true;
                                //由于上拉和点击都会触发，会出现重复加载一个页面的情况
                                ((BookDetailsPresenter) presenter).loadDataByPageIndex(pageNum + 1, true, false, false);
                            }
                        }
                    }
                } else if (dy < 0) {
                    //下拉加载更多
                    if (!isPreLoading) {
                        // Same window check at the top edge: the first fully visible item must be
                        // within intervalCount of index 0 and be a real position, not -1.
                        if ((firstCompletelyVisibleItemPosition <= intervalCount) && (firstCompletelyVisibleItemPosition >= 0 &&
                                firstCompletelyVisibleItemPosition <
                                questionAdapter.getItemCount())) {
                            int pageNum = ((BookDetailsPresenter) presenter).getPageNum(true);
                            // getPageNum(true) is the lowest page loaded. At 3 this loads page 2
                            // and turns off pull-to-refresh so a swipe cannot overlap the load. At
                            // 1 there is no earlier page, so pull-to-refresh is turned back on.
                            if (pageNum >= 2) {
                                srlRefresh.setEnabled(false);
                                isPreLoading = true;
                                ((BookDetailsPresenter) presenter).loadDataByPageIndex(pageNum - 1, false, false, false);
                            } else {
                                srlRefresh.setEnabled(true);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The expand view is collapsed with hide() the first time the fragment becomes visible to the
     * user.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        if (expand.getVisibility() == View.VISIBLE) {
            expand.hide();
        }
    }

    /**
     * The same collapse runs each later time the fragment becomes visible to the user again.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (expand.getVisibility() == View.VISIBLE) {
            expand.hide();
        }
    }

    /*--- 初始化异常界面 ---*/
    private void initErrorView() {
        // 初始化空视图
        mErrorDataViewHelper = addErrorView(llTopicEmptyView, R.mipmap.ic_empty_topic_data,
                R.string.empty_topic_data, true);
    }

    //显示空数据错误数据.
    private void setErrorViewForEmpty(String tips) {

        // Used for the no-content case: the action button is shown and opens the book store. A
        // null tips value is shown as an empty string.
        if (mErrorDataViewHelper != null) {
            // 设置错误图片
            mErrorDataViewHelper.setErrorImage(R.mipmap.ic_empty_topic_data);
            // 设置错误提示文字
            mErrorDataViewHelper.setErrorNoticeText(tips == null ? "" : tips);
            // 设置按钮文字
            mErrorDataViewHelper.setActionBtnText(R.string.go_to_book_store1);
            // The listener is replaced on each call, so the button always performs the last
            // configured action. The fast-double-click check drops repeated taps.
            mErrorDataViewHelper.setOnClickListener(new ErrorDataViewHelper.OnEmptyDataViewClickListener() {
                @Override
                public void onEmptyDataActionClick() {
                    if (!OnClickHelper.isFastDoubleClickShowTips()) {
                        //跳转到书城
                        toBookStore();
                    }
                }
            });
            mErrorDataViewHelper.showActionBtn(true);
        }
    }

    //刷新错误数据.
    private void setErrorViewForRefresh(boolean isNetError, String tips) {
        // Variant used for load results: the image depends on isNetError, the action is rebound to
        // onRefresh, and the action button is hidden by showActionBtn(false).
        if (mErrorDataViewHelper != null) {
            // 设置错误图片
            if (isNetError) {
                mErrorDataViewHelper.setErrorImage(R.mipmap.ic_network_bad);
            } else {
                mErrorDataViewHelper.setErrorImage(R.mipmap.ic_empty_topic_data);
            }
            // 设置错误提示文字
            mErrorDataViewHelper.setErrorNoticeText(tips);
            // 设置按钮文字
            mErrorDataViewHelper.setActionBtnText(R.string.refresh_reload);
            mErrorDataViewHelper.setOnClickListener(new ErrorDataViewHelper.OnEmptyDataViewClickListener() {
                @Override
                public void onEmptyDataActionClick() {
                    if (!OnClickHelper.isFastDoubleClickShowTips()) {
                        //刷新重新加载数据
                        onRefresh();
                    }
                }
            });
            mErrorDataViewHelper.showActionBtn(false);
        }
    }

    /**
     * No fragment arguments are read; the book and catalog come through the presenter and
     * onLoadBook.
     */
    @Override
    protected void getBundleData() {
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_book_details;
    }

    /**
     * The null check makes repeated calls from initView and onHiddenChanged register at most one
     * receiver. It needs an attached context, because getContext() is used without a null check.
     */
    private void registerVideoReceiver() {
        if (mCWPMakerReceiver == null) {
            mCWPMakerReceiver = new CwpMakerReceiver();
            // Only broadcasts with exactly this action string reach the receiver.
            IntentFilter filter = new IntentFilter("com.xh.acldtch.com.xh.acldtch.receiver.CwpMakerReceiver");
            getContext().registerReceiver(mCWPMakerReceiver, filter);
        }
    }

    /**
     * Clearing the field after unregistering lets registerVideoReceiver create and register a new
     * receiver when the fragment is shown again.
     */
    private void unregisterVideoReceiver() {
        if (mCWPMakerReceiver != null) {
            getContext().unregisterReceiver(mCWPMakerReceiver);
            mCWPMakerReceiver = null;
        }
    }

    /* ------- 接口实现 -------- */

    public void onLoadBook(String bookId, boolean isSync) {
        // Passes the book id and sync flag on to the presenter, which then drives the view through
        // its callbacks.
        if (presenter != null) {
            ((BookDetailsPresenter) presenter).loadBook(bookId, isSync);
        }
    }

    /**
     * Checks only the drawer at the start edge, the same one the open and close buttons use.
     */
    public boolean isOpenDrawer() {
        return dlRoot != null && dlRoot.isDrawerOpen(GravityCompat.START);
    }

    /**
     * The switch-book panel counts as open only while llSwitchBook is VISIBLE.
     */
    public boolean isOpenSwitchBook() {
        return llSwitchBook != null && llSwitchBook.getVisibility() == View.VISIBLE;
    }

    /**
     * Closes only the start-edge drawer; setSwitchBookVisibility(true) closes every drawer
     * instead.
     */
    public void closeDrawer() {
        if (dlRoot != null) {
            dlRoot.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Puts the three filter labels back to their default texts. With clearAdapter true it also
     * drops the adapter reference, so every adapter-guarded method does nothing until
     * setQuestionData builds a new one. The tvDifficulty check covers calls made while views are
     * not bound.
     */
    @Override
    public void onResetFilter(boolean clearAdapter) {
        if (tvDifficulty == null) {
            return;
        }
        tvDifficulty.setText("难易度");
        tvErrorRate.setText("错误率");
        tvQuestionType.setText("全部题型");
        if (clearAdapter) {
            questionAdapter = null;
        }
    }

    /**
     * A collection change is handled with a full refresh rather than a change to a single item.
     */
    @Override
    public void updataCollectionList() {
        onRefresh();
    }


    /**
     * Also reached from onActivityResult after the question pool returns its save result.
     */
    @Override
    public void onReloadQuestion() {
        ((BookDetailsPresenter) presenter).loadData();
    }


    /**
     * Deletions reported for another book are ignored; only the currently open book's adapter
     * removes the question.
     */
    @Override
    public void onRefreshQuestionItemDelete(String bookId, String questionId) {
        if (TextUtils.equals(((BookDetailsPresenter) presenter).getBookId(), bookId)) {
            if (questionAdapter != null) {
                questionAdapter.onRefreshItemDelete(questionId);
            }
        }
    }

    /**
     * Acts only after setCatalogData has installed a CatalogAdapter. It passes the catalog id with
     * -1 to updateCount.
     */
    @Override
    public void onRefreshCatalogQuestionCount(String catalogId) {
        if (rvCatalog == null) return;
        RecyclerView.Adapter adapter = rvCatalog.getAdapter();
        if (adapter instanceof CatalogAdapter) {
            ((CatalogAdapter) adapter).updateCount(catalogId, -1);
        }

    }

    /**
     * Same adapter check as above; passes the old catalog id and the new count to updateCurCount.
     */
    @Override
    public void onRefreshCurCatalogCount(String oldCatalogId, int count) {
        if (rvCatalog == null) return;
        RecyclerView.Adapter adapter = rvCatalog.getAdapter();
        if (adapter instanceof CatalogAdapter) {
            ((CatalogAdapter) adapter).updateCurCount(oldCatalogId, count);
        }
    }

    /**
     * Reapplies the filters to the adapter already in place and refreshes it locally, with no
     * network reload. The empty view is then shown or hidden from the resulting item count.
     */
    @Override
    public void onRefreshFilterLocal() {
        getShowFilterOptions();
        if (questionAdapter != null) {
            questionAdapter.setFilterType(((BookDetailsPresenter) presenter).getErrorRateSourceEnum(),
                    ((BookDetailsPresenter) presenter).getCheckedQuestionTypes(),
                    ((BookDetailsPresenter) presenter).getCheckedErrorRates());
            questionAdapter.setShowAnswer(isShowAnswer);
            questionAdapter.setShowKnowledgeTag(isShowKnowledge);
            questionAdapter.setUsedNotUse(isShowNotUse);
            questionAdapter.setShowNumberOfQuestion(isShowNumberOfQuestion);
            questionAdapter.onRefreshData();
            if (questionAdapter.getItemCount() > 0) {
                showTopicEmptyView(false, false, XhTchApplication.networkNotConnected(), "");
            } else {
                showTopicEmptyView(true, false, XhTchApplication.networkNotConnected(), "");
            }
        }
    }

    /**
     * Separate in-flight flags for the next and previous pages, so loading in one direction does
     * not block the other.
     */
    private boolean isNextLoading = false;
    private boolean isPreLoading = false;
    /**
     * Distance in items from either end of the list at which the scroll listener starts loading
     * the next or previous page.
     */
    private int intervalCount = 5;

    /**
     * Closes playback and both menus before reloading, so none of them stays attached to an item
     * that is about to be replaced.
     */
    @Override
    public void onRefresh() {
        closeListeningPlayer();
        hideMoreMenuPopu();
        hideMenuPopu();
        if (presenter != null) {
            ((BookDetailsPresenter) presenter).loadData();
        }
    }

    /**
     * Footer-click path for the next page. Setting isNextLoading here stops the scroll listener
     * from requesting the same page, because both paths can fire.
     */
    @Override
    public void onLoadMore() {
        if (presenter != null) {
            int pageNum = ((BookDetailsPresenter) presenter).getPageNum(false);
            isNextLoading = true;
            ((BookDetailsPresenter) presenter).loadDataByPageIndex(pageNum + 1, true, false, false);
        }
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }


    /**
     * A book without knowledge tags falls back to mode 1, answers only; a book with tags returns
     * to mode 3, both shown.
     */
    @Override
    public void setHasKnowledgeTag(boolean exist) {
        hasKnowledgeTag = exist;
        if (exist) {
            mShowQuestionInfoType = 3;
        } else {
            mShowQuestionInfoType = 1;
        }
    }

    /**
     * isNotTopic picks the book-store variant of the error view; otherwise the reload variant is
     * used. Pull-to-refresh is always turned back on here, undoing the disable made while an
     * earlier page was loading.
     */
    @Override
    public void showTopicEmptyView(boolean show, boolean isNotTopic, boolean isNetError, String tips) {
        if (isNotTopic) {
            setErrorViewForEmpty(tips);
        } else {
            setErrorViewForRefresh(isNetError, tips);
        }

        if (show) {
            rvQuestion.setVisibility(View.GONE);
            llTopicEmptyView.setVisibility(View.VISIBLE);
        } else {
            rvQuestion.setVisibility(View.VISIBLE);
            llTopicEmptyView.setVisibility(View.GONE);
        }
        srlRefresh.setEnabled(true);
    }


    @Override
    public void setCatalogName(String catalogName) {
        // The catalog name is capped at 80% of the screen width; on a 1080 px wide screen the
        // maximum is 864 px.
        int screenWidth = XHScreenUtil.getScreenWidth();
        tvCatalogName.setMaxWidth((int) (screenWidth * 0.8f));
        tvCatalogName.setText(catalogName);
    }


    @Override
    public void setQuestionCount(String count) {
        // The count is hidden when the open book id equals the knowledge-library marker or when
        // count is "-1", but the text is set either way.
        if (TextUtils.equals(ConstConfigHelper.getStringValue(BookConst.KEY_OPEN_BOOK_ID1),
                "BOOK_ID_BY_KNOWLEDGE_LIBRARY") || TextUtils.equals(count, "-1")) {
            tvQuestionCount.setVisibility(View.GONE);
        } else {
            tvQuestionCount.setVisibility(View.VISIBLE);
        }
        tvQuestionCount.setText(count);
    }

    /**
     * The enabled flag goes to the view_filter container, not to the text view, so it controls
     * whether the question pool can be opened.
     */
    @Override
    public void setQuestionPoolCount(String count, boolean enable) {
        tvQuestionPool.setText(count);
        llQuestionPool.setEnabled(enable);
    }

    /**
     * Both select controls show the same selected state. onViewClicked reads allSelect's state to
     * decide between selectAll and unSelectAll.
     */
    @Override
    public void setSelect(String count, boolean isSelectedAll) {
        tvSelect.setText(count);
        tvSelect.setSelected(isSelectedAll);
        allSelect.setSelected(isSelectedAll);
    }


    /**
     * Opening closes every drawer, marks the title selected, shows the panel and asks for a fresh
     * common-book list. Closing only hides the panel and clears the title's selected state.
     */
    @Override
    public void setSwitchBookVisibility(boolean open) {
        if (open) {
            if (dlRoot != null) {
                dlRoot.closeDrawers();
            }
            tvTitle.setSelected(true);
            llSwitchBook.setVisibility(View.VISIBLE);
            if (presenter != null) {
                ((BookDetailsPresenter) presenter).loadCommonBook(false);
            }
        } else {
            tvTitle.setSelected(false);
            llSwitchBook.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCatalogData(List<CatalogBean> bookCatalogs,
                               List<String> catalogTitleBeans) {
        // A new CatalogAdapter is made on every call, and the presenter must implement
        // OnCatalogChangeListener for this cast to succeed. The listener is set before the data so
        // it is in place when the rows are bound.
        CatalogAdapter catalogAdapter = new CatalogAdapter();
        catalogAdapter.setOnCatalogChangeListener((CatalogAdapter.OnCatalogChangeListener) presenter);
        rvCatalog.setAdapter(catalogAdapter);

        catalogAdapter.setData(bookCatalogs, catalogTitleBeans);
    }

    @Override
    public void setQuestionData(Map<Integer, List<ItemEntity>> listMap, boolean mExchange,
                                boolean needDelay) {
        // Closes the switch panel, drawer and more-menu and recomputes the display flags before
        // any new list appears.
        setSwitchBookVisibility(false);
        dlRoot.closeDrawer(GravityCompat.START);
        srlRefresh.setEnabled(true);
        hideMoreMenuPopu();
        getShowFilterOptions();
        // When needDelay is false, only the surrounding interface is reset and the existing
        // adapter is kept as it is.
        if (!needDelay) return;
        rvQuestion.post(new Runnable() {
            @Override
            public void run() {
                // The runnable can run after the views are unbound, so a null list view ends it.
                if (rvQuestion == null) return;
                questionAdapter = null;
                // The presenter must implement OnQuestionListRefreshListener. A fresh adapter is
                // built for every full data set, and mExchange is passed to its constructor.
                rvQuestion.setAdapter(questionAdapter = new QuestionAdapter((OnQuestionListRefreshListener) presenter,
                        BookDetailsFragment.this,
                        mExchange, ((BookDetailsPresenter) presenter).getSubject(),
                        1));
                // Listeners and all filter and display settings are applied before setData, so the
                // first binding already uses the current options.
                setAdapterListener();
                questionAdapter.setToView(tvQuestionPool);
                questionAdapter.setTotalQuestionCount(((BookDetailsPresenter) presenter).getTotalQuestionCount());
                questionAdapter.setBookId(((BookDetailsPresenter) presenter).getBookId());
                questionAdapter.setCatalogId(((BookDetailsPresenter) presenter).getCatalogId());
                questionAdapter.setSubject(((BookDetailsPresenter) presenter).getSubject());
                questionAdapter.setBookLibraryType(((BookDetailsPresenter) presenter).getBookLibraryType());
                questionAdapter.setShowAnswer(isShowAnswer);
                questionAdapter.setShowKnowledgeTag(isShowKnowledge);
                questionAdapter.setUsedNotUse(isShowNotUse);
                questionAdapter.setShowNumberOfQuestion(isShowNumberOfQuestion);
                questionAdapter.setFilterType(((BookDetailsPresenter) presenter).getErrorRateSourceEnum(),
                        ((BookDetailsPresenter) presenter).getCheckedQuestionTypes(),
                        ((BookDetailsPresenter) presenter).getCheckedErrorRates());
                // clearData runs before setData, so only the new map's pages end up in the
                // adapter.
                questionAdapter.clearData();
                questionAdapter.setData(listMap,
                        ((BookDetailsPresenter) presenter).getTempCatalogTitleBeans(),
                        ((BookDetailsPresenter) presenter).getFootStatus());
                // The empty-view choice is based on the adapter's item count after the filters are
                // applied, not on the size of listMap.
                if (questionAdapter.getItemCount() > 0) {
                    showTopicEmptyView(false, false, XhTchApplication.networkNotConnected(), "");
                } else {
                    showTopicEmptyView(true, false, XhTchApplication.networkNotConnected(), "");
                }
            }
        });
    }

    /**
     * Adds another page through the same setData call; it does nothing when no adapter has been
     * built yet.
     */
    @Override
    public void setMoreQuestionData(Map<Integer, List<ItemEntity>> listMap) {
        if (questionAdapter == null || presenter == null) {
            return;
        }
        questionAdapter.setData(listMap,
                ((BookDetailsPresenter) presenter).getTempCatalogTitleBeans(),
                ((BookDetailsPresenter) presenter).getFootStatus());

    }

    /**
     * Clears only the flag for the direction that finished; until this runs, the scroll listener
     * makes no new request in that direction.
     */
    @Override
    public void loadMoreComplete(boolean isNext) {
        if (isNext) {
            isNextLoading = false;
        } else {
            isPreLoading = false;
        }

    }

    /**
     * Example: checked options {SHOW_ANSWER, NUMBER_OF_QUESTIONS} give answer true and number
     * true, with knowledge and unused false. An option with no case here leaves every flag false.
     */
    private void getShowFilterOptions() {
        if (presenter == null) {
            return;
        }
        isShowNotUse = false;
        isShowAnswer = false;
        isShowKnowledge = false;
        isShowNumberOfQuestion = false;
        // The presenter returns the checked options as integer values; each is turned back into an
        // OptionsOfDisplayEnum through valueOfs.
        Set<Integer> optionsOfDisplays = ((BookDetailsPresenter) presenter).getCheckedOptions();
        if (!Utils.isListEmpty(optionsOfDisplays)) {
            for (Integer integer : optionsOfDisplays) {
                OptionsOfDisplayEnum optionsOfDisplayEnum = OptionsOfDisplayEnum.Companion.valueOfs(integer.intValue());
                switch (optionsOfDisplayEnum) {
                    case UNUSED_QUESTION:
                        isShowNotUse = true;
                        break;
                    case SHOW_ANSWER:
                        isShowAnswer = true;
                        break;
                    case DISPLAY_KNOWLEDGE_POINTS:
                        isShowKnowledge = true;
                        break;
                    case NUMBER_OF_QUESTIONS:
                        isShowNumberOfQuestion = true;
                        break;
                }
            }
        }
    }

    /**
     * Posted so the adapter is set after rvCommonBook has laid out. The presenter must implement
     * both CommonBookHolder.OnItemClickListener and
     * CommonBookAdapter.OnOtherBookItemClickListener.
     */
    @Override
    public void setCommonBookData(List<BookBean> bookBeans) {
        if (rvCommonBook != null) {
            rvCommonBook.post(() -> {
                if (rvCommonBook == null) return;
                if (commonBookAdapter == null) {
                    commonBookAdapter = new CommonBookAdapter(bookBeans);
                    commonBookAdapter.setOnItemClickListener((CommonBookHolder.OnItemClickListener) presenter);
                    commonBookAdapter.setOnCloseRecommendedBookListener(this);
                    commonBookAdapter.setOnOtherBookItemClickListener((CommonBookAdapter.OnOtherBookItemClickListener) presenter);
                    rvCommonBook.setAdapter(commonBookAdapter);
                } else {
                    commonBookAdapter.setData(bookBeans);
                }
            });
        }
    }

    @Override
    public void onCloseRecommendedBook(BookBean commonBookBean, int position) {
        // The deletion runs only inside the dialog's confirmation callback. It removes the book
        // from the local store with DBUtils and reloads only the common list; the callback's
        // return value is null.
        CloseRecommendedBookDialog.showCloseRecommendedBookDialog(getChildFragmentManager(), commonBookBean.getBookId(), bookId -> {
            DBUtils.deleteMyBooks(bookId);
            if (presenter != null) {
                ((BookDetailsPresenter) presenter).onlyLoadCommonBook();
            }
            return null;
        });
    }

    @Override
    public void showCommonBooksEmptyView(boolean show) {
        if (show) {
            // The empty-list message is a string resource containing markup, so Html.fromHtml
            // turns it into styled text.
            tvEmptyTips.setText(Html.fromHtml(getString(R.string.common_books_empty)));
            rvCommonBook.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.VISIBLE);
        } else {
            rvCommonBook.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Id of the question being exchanged. exchangeQuestion needs it when the result returns,
     * because the activity result only carries the new question's id.
     */
    private String mQuestionId;

    @Override
    public void onExchangeQuestion(String questionId) {
        // Fast repeated taps are dropped before any state changes, so mQuestionId keeps the
        // question from the first tap.
        if (OnClickHelper.isFastDoubleClickShowTips()) {
            return;
        }
        mQuestionId = questionId;
        RouteManager.toExchangeQuestion(this, ((BookDetailsPresenter) presenter).getCatalogId(), questionId,
                ((BookDetailsPresenter) presenter).getBookId(), REQUEST_CODE_EXCHANGE);
    }

    @Override
    public void toBookStore() {
        // Opens the book store screen; both the empty-data button and the book-store text lead
        // here.
        RouteManager.toBookStoreAct(getContext());
    }

    @Override
    public void showRefreshing() {
        // setRefreshing(true) is called only when the spinner is not already running.
        if (this.srlRefresh != null && !this.srlRefresh.isRefreshing()) {
            this.srlRefresh.setRefreshing(true);
        }
    }

    @Override
    public void cancelRefreshing() {
        if (this.srlRefresh != null) {
            this.srlRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onClickMenu(int type) {
        // The type is stored even when no adapter exists, so the next showMenuPopu shows this
        // choice. Types 5 and 6 only save their number under a preference key and do not redraw
        // the list.
        mShowQuestionInfoType = type;
        switch (type) {
            case 1:
                if (questionAdapter != null) {
                    questionAdapter.setShowAnswer(true);
                    questionAdapter.setShowKnowledgeTag(false);
                    questionAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (questionAdapter != null) {
                    questionAdapter.setShowAnswer(false);
                    questionAdapter.setShowKnowledgeTag(true);
                    questionAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                if (questionAdapter != null) {
                    questionAdapter.setShowAnswer(true);
                    questionAdapter.setShowKnowledgeTag(true);
                    questionAdapter.notifyDataSetChanged();
                }
                break;
            case 4:
                if (questionAdapter != null) {
                    questionAdapter.setShowAnswer(false);
                    questionAdapter.setShowKnowledgeTag(false);
                    questionAdapter.notifyDataSetChanged();
                }
                break;
            case 5:
                XHSPUtil.put("BOOKDETAIL_NEW_SELECT_NOTUSE", 5);
                break;
            case 6:
                XHSPUtil.put("BOOKDETAIL_NEW_SELECT_NOTUSE", 6);
                break;
        }
    }

    /**
     * 点击了Popup中的Item
     *
     * @param topicId  话题Id
     * @param menuItem 具体在哪个item
     */
    @Override
    public void onClickMoreMenu(String topicId, int menuItem) {
        // Every menu action is refused with a toast while either paging direction is still
        // loading.
        if (isNextLoading || isPreLoading) {
            ToastHelper.showShort("正在加载中，请稍后操作");
            return;
        }
        switch (menuItem) {
            case 1:
                // The dialog's callback saves the topic into the chosen catalogs of the given
                // book, and failures go to requestFailed.
                SaveTopicDialog saveTopicDialog = new SaveTopicDialog(getActivity(),
                        new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {
                            @Override
                            public void callback(List<String> catalogIds, String bookId) {
                                ((BookDetailsPresenter) presenter).saveTopic(catalogIds, topicId, bookId);
                            }

                            @Override
                            public void onFail(String[] msgs) {
                                requestFailed(msgs);
                            }
                        });
                break;
            case 3:
                CommonUtil.showSendError(topicId, (BaseActivity) getActivity());
                break;
            // Collecting and cancelling both pass 4 as the first argument and the current catalog
            // id. Collecting also passes the signed-in user id.
            case 2:
                ((BookDetailsPresenter) presenter).collectQuestion(4, ((BookDetailsPresenter) presenter).getCatalogId(), topicId,
                        XhTchApplication.getXHUserId());
                break;
            case 4:
                ((BookDetailsPresenter) presenter).cancelCollectQuestion(4, ((BookDetailsPresenter) presenter).getCatalogId(), topicId);
                break;
            case 5:
                // The topic is deleted from the catalog and book currently open in the presenter.
                String demoCatalogId = ((BookDetailsPresenter) presenter).getCatalogId();
                ((BookDetailsPresenter) presenter).deleteTopic(topicId, demoCatalogId, ((BookDetailsPresenter) presenter).getBookId());
                break;
            case 6:
                TopicSaveToAlbumManager manager = new TopicSaveToAlbumManager(getContext());
                manager.showSaveToAlbumDialog(topicId);
                break;
        }
    }

    /**
     * onActivityResult compares these codes with the BOOKDETAIL_RESULT_TYPE extra in the returned
     * intent, not with requestCode.
     */
    public static final int REQUEST_CODE_EXCHANGE = 1100;
    public static final int REQUEST_CODE_QUESTIONPOLL_SAVE = 1200;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a data intent is handled. A missing type extra reads as 0, which
        // matches neither code and so does nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            int type = data.getIntExtra(QuestionPoolActivity.BOOKDETAIL_RESULT_TYPE, 0);
            switch (type) {
                case REQUEST_CODE_EXCHANGE:
                    String questionId = data.getStringExtra("questionId");
                    getExchangeQuestionUsed(questionId);
                    break;
                case REQUEST_CODE_QUESTIONPOLL_SAVE:
                    onReloadQuestion();
                    break;
            }
        }
    }

    /**
     * Asks whether the new question has already been used. Success passes the used-id set on;
     * failure still does the exchange with null and then reports the error.
     */
    private void getExchangeQuestionUsed(final String questionId) {
        ArrayList<String> allTopicIdAndChild = new ArrayList<>();
        allTopicIdAndChild.add(questionId);
        CommonModel.getQuestionUsed(allTopicIdAndChild, new RequestCallback<Set<String>>() {
            @Override
            protected void onSuccess(Set<String> strings) {
                exchangeQuestion(strings, questionId);
            }

            @Override
            protected void onFail(String[] error) {
                exchangeQuestion(null, questionId);
                requestFailed(error);
            }
        });
    }

    /**
     * 用换来的新题替换当前题目
     */
    private void exchangeQuestion(Set<String> usedQuestionIds, String newQuestionId) {
        // Replaces the question stored in mQuestionId with the newly chosen one, passing on the
        // used-id set or null.
        if (presenter != null) {
            ((BookDetailsPresenter) presenter).changeQuestionById(mQuestionId, newQuestionId, usedQuestionIds);
        }
    }


    /**
     * Every bound click first closes playback and both menus, so no popup stays open across
     * navigation or filter changes.
     */
    @OnClick({com.pribelio.http.R.id.tv_title, R.id.tv_select, R.id.tv_question_type, R.id.tv_error_rate, R.id.tv_difficulty,
            R.id.tv_my_book, R.id.tv_book_store, R.id.view_filter, R.id.iv_menu, R.id.view_close_switch_book,
            R.id.iv_open_drawer, R.id.iv_close_drawer, R.id.tvEmptyTips, R.id.tv_catalog_name, R.id.choose_filter,
            R.id.allSelect})
    public void onViewClicked(View view) {
        closeListeningPlayer();
        hideMoreMenuPopu();
        hideMenuPopu();
        switch (view.getId()) {
            case R.id.tv_select:
            case R.id.allSelect:
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    return;
                }
                if (questionAdapter != null) {
                    // allSelect's selected state, set by setSelect, decides whether the tap
                    // selects or clears every question.
                    if (allSelect.isSelected()) {
                        questionAdapter.unSelectAll();
                    } else {
                        questionAdapter.selectAll();
                    }
                }
                break;
            case com.pribelio.http.R.id.tv_title:
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    return;
                }
                // The title's selected state decides the direction: a selected title closes the
                // panel and an unselected one opens it.
                setSwitchBookVisibility(!view.isSelected());
                break;
            case R.id.iv_open_drawer:
                dlRoot.openDrawer(GravityCompat.START);
                break;
            case R.id.iv_close_drawer:
                dlRoot.closeDrawer(GravityCompat.START);
                break;
            // The question pool is opened for a result; a save there reloads the questions through
            // onActivityResult.
            case R.id.view_filter:
                RouteManager.toQuestionPool(this, ((BookDetailsPresenter) presenter).getBookId(), REQUEST_CODE_QUESTIONPOLL_SAVE);
                break;
            case R.id.view_close_switch_book:
                setSwitchBookVisibility(false);
                break;
            case R.id.iv_menu:
                // The question menu is not opened while the switch-book panel covers the list.
                if (llSwitchBook.getVisibility() == View.VISIBLE) {
                    return;
                }
                showMenuPopu(view);
                break;
            case R.id.choose_filter:

                // The popup is reused, but without a book id it is never shown. This avoids
                // filtering with nothing to filter.
                if (questionFilterPopup == null) {
                    questionFilterPopup = new QuestionFilterPopup(getContext(), false);
                }
                String bookId = ((BookDetailsPresenter) presenter).getBookId();
                if (bookId == null) {
                    return;
                }
                // The presenter's current filter state is loaded into the popup; changes go back
                // through setFilterType, and the popup is shown without a dimmed background.
                questionFilterPopup.setFilterValues(((BookDetailsPresenter) presenter).getBookId(),
                        ((BookDetailsPresenter) presenter).getSubjectId(),
                        ((BookDetailsPresenter) presenter).getErrorRateSourceEnum(),
                        ((BookDetailsPresenter) presenter).getCheckedQuestionTypes(),
                        ((BookDetailsPresenter) presenter).getCheckedErrorRates(),
                        ((BookDetailsPresenter) presenter).getCheckedOptions());
                questionFilterPopup.setOnFilterChangedListener(new QuestionFilterPopup.OnFilterChangedListener() {
                    @Override
                    public void onFilterChanged(ErrorRateSourceEnum errorRateSourceEnum, Set<Integer> checkedQuestionTypes,
                                                Set<ErrorRateRangeEnum> checkedErrorRates, Set<OptionsOfDisplayEnum> checkedOptions) {
                        ((BookDetailsPresenter) presenter).setFilterType(errorRateSourceEnum, checkedQuestionTypes, checkedErrorRates, checkedOptions);
                    }
                });
                questionFilterPopup.setAlphaBackground(false);
                questionFilterPopup.show(view);
                break;
            case R.id.tv_book_store:
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    return;
                }
                toBookStore();
                break;
            case R.id.tvEmptyTips:
            case R.id.tv_my_book:
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    return;
                }
                RouteManager.toMyBook(getContext());
                break;
        }
    }

    /**
     * The receiver is held only while the fragment is shown. Showing it again also refreshes
     * selection state and common books, and both show and hide close playback and menus.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            unregisterVideoReceiver();
        } else {
            onReload();
            registerVideoReceiver();
        }
        closeListeningPlayer();
        hideMoreMenuPopu();
        hideMenuPopu();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes selection state and the common-book list, but the questions are
        // not reloaded.
        onReload();
    }

    private void onReload() {
        // Selection may have changed elsewhere, so the existing adapter recomputes its selected
        // state before common books are reloaded.
        if (questionAdapter != null) {
            questionAdapter.onRefreshSelectState();
        }
        if (presenter != null) {
            ((BookDetailsPresenter) presenter).loadCommonBook(false);
        }
    }

    @Override
    public void updateChooseFilterView() {
        // Example: no question types or rates checked, but UNUSED_QUESTION among the options,
        // still marks the filter button as active. With none of the three, it is shown inactive.
        boolean hasTypes = !Utils.isListEmpty(((BookDetailsPresenter) presenter).getCheckedQuestionTypes());
        boolean hasRates = !Utils.isListEmpty(((BookDetailsPresenter) presenter).getCheckedErrorRates());
        if (hasTypes || hasRates) {
            chooseFilter.setSelected(true);
        } else {
            // getCheckedOptions must return a non-null set here, because contains is called on it
            // directly.
            Set<Integer> checkedOptions = ((BookDetailsPresenter) presenter).getCheckedOptions();
            if (checkedOptions.contains(OptionsOfDisplayEnum.UNUSED_QUESTION.getValue())) {
                chooseFilter.setSelected(true);
            } else {
                chooseFilter.setSelected(false);
            }
        }
    }

    /**
     * 设置adapter监听
     */
    private void setAdapterListener() {
        // Called only right after a new adapter is created in setQuestionData; every listener
        // points back into this fragment.
        if (questionAdapter != null) {
            // 设置加载更多监听
            questionAdapter.setOnLoadMoreListener(this);
            // 设置播放监听
            questionAdapter.setOnPlayVideoListener((position, playUrl, questionBean) -> {
                // Each media listener drops fast repeated taps and closes any running player
                // first, so only one player is open at a time.
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                /*----------- 关闭当前正在播放的微课 -----------*/
                closeListeningPlayer();
                // 记录position
                mCurrentPosition = position;
                LogUtils.INSTANCE.d(TAG, "播放");
                if (questionBean != null) {
                    ArrayList<String> questionIds = new ArrayList<>();
                    // 除了子题主题目(确定是组合题型，数据结构是:有子题)，其他都按照单题处理
                    if (!questionBean.isChildQuestion() && TopicUtils.isChildQuestionLayout(questionBean.getLayoutType())) {
                        questionIds.add(questionBean.getQuestionId());
                        List<String> sonQuestionIdList = questionBean.getSonQuestionIdList();
                        if (!Utils.isListEmpty(sonQuestionIdList)) {
                            questionIds.addAll(sonQuestionIdList);
                        }
                        CommonUtil.showPlayDialog(getActivity(), questionIds, true, false);
                    } else {
                        CommonUtil.showPlayDialog(getActivity(), playUrl, true, false);
                    }
                }
            });
            // 设置录制微课监听
            questionAdapter.setOnRecordListener((position, questionId, questionBean,
                                                 mQuestionView) -> {
                // Recording remembers the row in the same way as playback, so a finished upload
                // can refresh that row alone.
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                /*----------- 关闭当前正在播放的微课 -----------*/
                closeListeningPlayer();
                // 记录position
                mCurrentPosition = position;
                //跳转到微课上传界面
                showCwpMaker(questionBean, mQuestionView);
                LogUtils.INSTANCE.d(TAG, "录制微课");
            });
            // 显示习题解析监听
            questionAdapter.setOnShowExplainListener(explain -> {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                /*----------- 关闭当前正在播放的微课 -----------*/
                closeListeningPlayer();

                // 显示拓展习题的解析
                CommonUtil.showExplanatDialog(getActivity(), explain);
            });
            // 显示听力播放监听
            questionAdapter.setOnShowListeningPlayerListener((accessoryName, accessoryUrl) -> {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                /*----------- 关闭当前正在播放的微课 -----------*/
                closeListeningPlayer();
                AccessoryPlayer.getInstance().reset().initContext(getActivity()).initView().setIsFromTiku(true)
                        .setAccessoryUrl(accessoryUrl).setPlayMultiple(getActivity().getSupportFragmentManager()).show();
            });


            // An empty question id opens no menu, but the player is closed in either case.
            questionAdapter.setOnMenuClickListener((questionId, view) -> {
                closeListeningPlayer();
                /* 显示习题操作菜单 */
                if (!TextUtils.isEmpty(questionId)) {
                    showMoreMenuPopu(questionId, view);
                }
            });

            questionAdapter.setOnStemImgClickListener(stemImg -> {
                RouteManager.showQuestionImgAct(getContext(), stemImg);
            });

            // Selection changes go back to the same adapter, which updates its own selection data.
            questionAdapter.setmOnQuestionSelectListener((questionId, select) -> {
                if (questionAdapter != null) {
                    questionAdapter.onRefreshSelectQuestionData(questionId, select);
                }
            });

        }
    }

    /**
     * 关闭听力或者视频播放
     */
    private void closeListeningPlayer() {
        // Hides the shared player instance; it is called before every new playback, popup and
        // navigation in this class.
        AccessoryPlayer.getInstance().hide();
    }

    /**
     * 显示菜单Popu
     *
     * @param anchor
     */
    private void showMenuPopu(View anchor) {
        // The popup is created once. Later calls update knowledge-tag visibility, the menu type
        // and the callback before it is shown, so it reflects the current book.
        if (OnClickHelper.isFastDoubleClickShowTips()) {
            return;
        }

        if (mQuestionMenuPopu == null) {
            mQuestionMenuPopu = new QuestionMenuPopu(getContext(), mShowQuestionInfoType, hasKnowledgeTag, this);
        } else {
            mQuestionMenuPopu.showKnowledgeTagView(hasKnowledgeTag);
            mQuestionMenuPopu.setMenuType(mShowQuestionInfoType);
            mQuestionMenuPopu.setOnClickMenuCallback(this);
        }

        mQuestionMenuPopu.show(anchor);
    }

    /**
     * 隐藏Popup
     */
    private void hideMenuPopu() {
        // dismiss is called only when the popup exists and is showing.
        if (mQuestionMenuPopu != null && mQuestionMenuPopu.isShowing()) {
            mQuestionMenuPopu.dismiss();
        }
    }

    /**
     * 显示习题更多菜单
     *
     * @param topicId 话题ID
     * @param anchor  锚点View
     */
    private void showMoreMenuPopu(String topicId, View anchor) {
        // The popup is reused with a new topic id. The save or delete option follows the
        // presenter's isBuildMyself, and collect and cancel-collect are always set to opposite
        // values.
        if (mMoreMenuPopu == null) {
            mMoreMenuPopu = new QuestionMoreMenuPopu(getContext(), topicId, this);
        } else {
            mMoreMenuPopu.setTopicId(topicId);
            mMoreMenuPopu.setOnClickMoreMenuCallback(this);
        }
        mMoreMenuPopu.setShowSaveOrDel(((BookDetailsPresenter) presenter).isBuildMyself());
        mMoreMenuPopu.setShowCollect(((BookDetailsPresenter) presenter).isShowCollect());
        mMoreMenuPopu.setShowCancelCollect(!((BookDetailsPresenter) presenter).isShowCollect());
        mMoreMenuPopu.show(anchor);
    }

    /**
     * 隐藏Popup
     */
    @Override
    public void hideMoreMenuPopu() {
        // Public through the view interface, so the presenter can also close the menu.
        if (mMoreMenuPopu != null && mMoreMenuPopu.isShowing()) {
            mMoreMenuPopu.dismiss();
        }
    }

    public void showCwpMaker(QuestionBean questionBean, QTQuestionView mQuestionView) {
        // Nothing happens unless both the question and its view are present; only the question id
        // and parent id are passed on.
        if (mQuestionView != null && questionBean != null) {
            RouteManager.toCwpMaker(getContext(), questionBean.getQuestionId(),
                    questionBean.getParentId(), true, null);
        }

    }

    /**
     * 刷新微课上传状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {
        // With a saved row, only that row's lecture status is refreshed, and the position is then
        // reset to -1. Example: a recording started on row 7 refreshes row 7 once. Without a saved
        // row, the whole list is redrawn.
        if (questionAdapter != null) {
            if (mCurrentPosition != -1) {
                questionAdapter.refreshLectureStatus(mCurrentPosition);
                questionAdapter.notifyItemChanged(mCurrentPosition);
                mCurrentPosition = -1;
            } else {
                questionAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent event) {
        // Only events marked isFromTiku are shown, and the progress view is made non-cancelable
        // while they are running.
        if (event.isFromTiku()) {
            ProgressLoadingViewHelper progressLoadingViewHelper = getProgressLoadingView();
            if (progressLoadingViewHelper != null) {
                progressLoadingViewHelper.setCancelable(false);
            }
            showProgress(event.getText(), false);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGradeChangeEvent(GradeChangeEvent event){
        // A grade change reloads the question data from the presenter.
        if(presenter != null){
            ((BookDetailsPresenter) presenter).loadData();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent event) {
        // Hides the progress view only for events marked isFromTiku, matching uploadShowProgress.
        if (event.isFromTiku()) {
            hideProgress();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCommonBookEvent(RefreshCommonBookEvent event) {
        // Only the common-book list is reloaded; the questions are left unchanged.
        if (presenter != null) {
            ((BookDetailsPresenter) presenter).onlyLoadCommonBook();
        }
    }



    @Override
    public void onPause() {
        // Playback and popups are closed before the base pause runs, so none of them stays open
        // while the fragment is paused.
        closeListeningPlayer();
        hideMoreMenuPopu();
        hideMenuPopu();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in initView; the receiver is released in the same teardown.
        EventBus.getDefault().unregister(this);
        unregisterVideoReceiver();
        super.onDestroy();
    }

    /**
     * Returns true when it handled the back press: the drawer is closed first, otherwise the
     * switch panel. A hidden fragment never handles it.
     */
    public boolean onBackPressed() {
        if (!isHidden()) {
            if (isOpenDrawer()) {
                closeDrawer();
                return true;
            } else if (isOpenSwitchBook()) {
                setSwitchBookVisibility(false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // An open filter popup is dismissed when the configuration changes, and it is not reopened
        // here.
        if (questionFilterPopup != null && questionFilterPopup.isShowing()) {
            questionFilterPopup.dismiss();
        }
    }

    @Override
    public void showExpand(boolean isShow) {
        // Only stores the flag; the expand view changes on the next setVisible, which runs from
        // setRelatedId.
        show = isShow;
    }

    @Override
    public void setRelatedId(String chapterId) {
        systemCatalogId = chapterId;
        if (getActivity() != null) {
            // setVisible is run through runOnUiThread and is skipped when the fragment has no
            // activity.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setVisible();
                }
            });
        }
    }

    public void setShow(boolean isShow) {
        // Second condition for the expand view; like showExpand, it only takes effect on the next
        // setVisible.
        showRes = isShow;
    }

    public void setParams(List<Data> beans) {
        this.beans = beans;
        // The chapter lookup is requested only when a catalog id is known. The expand view changes
        // only when setRelatedId later calls setVisible.
        if (presenter != null && ((BookDetailsPresenter) presenter).getCatalogId() != null) {
            // 获取所属章节ID
            ((BookDetailsPresenter) presenter).getSystemCatalogId(((BookDetailsPresenter) presenter).getCatalogId());
        }
    }
    private void setVisible() {
        if (expand == null) {
            return;
        }
        // Any missing input hides the view: no chapter id, no chapter list, or either show flag
        // false.
        if (TextUtils.isEmpty(systemCatalogId) || Utils.isListEmpty(beans) || !show || !showRes) {
            expand.setVisibility(View.GONE);
            return;
        }

        // 先默认为-1
        position = -1;
        // Linear search for the chapter. Example: ids [a, b, c] with systemCatalogId b gives
        // position 1; no match leaves -1 and the view is hidden.
        for (int i = 0, size = beans.size(); i < size; i++) {
            if (systemCatalogId.equals(beans.get(i).getId())) {
                position = i;
                break;
            }
        }
        if (-1 == position) {
            expand.setVisibility(View.GONE);
            return;
        }

        expand.setVisibility(show && showRes ? View.VISIBLE : View.GONE);
        // After the view is made visible, it is collapsed with hide() when the fragment is visible
        // to the user.
        if (show && showRes && isVisibleToUser()) {
            expand.hide();
        }
    }
}
