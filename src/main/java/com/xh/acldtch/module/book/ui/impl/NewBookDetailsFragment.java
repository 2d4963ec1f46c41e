/*
 * Shows one catalog's question list for a book and wires it to NewBookDetailsPresenter. The
 * presenter loads data and calls back through the INewBookDetailsView methods: setQuestionData,
 * setMoreQuestionData, showLastData, showTopicEmptyView and the header and count setters. In the
 * other direction, the fragment forwards user actions to the presenter: pull-to-refresh, paging
 * while scrolling, filters, quick-screening buttons, per-question menus and catalog switching.
 * Fields set by the static factories and setters are pushed into the presenter in initView, which
 * also starts loading. Each full load builds a new NewQuestionAdapter and wires its listeners.
 * Scroll paging is guarded by the isNextLoading and isPreLoading flags, which the presenter clears
 * through loadMoreComplete.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.listener.OnLoadMoreListener;
import com.xh.acldlib.utils.ColorChangeUtils;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.CatchIndexOutLinearLayoutManager;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.common.constants.BookConst;
import com.xh.acldtch.common.constants.BookTabTypeEnum;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.eventbus.CatalogueEvent;
import com.xh.acldtch.eventbus.GradeChangeEvent;
import com.xh.acldtch.eventbus.HideProgressEvent;
import com.xh.acldtch.eventbus.KnowledgeToQuestionEvent;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.eventbus.ShowProgressEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.TopicSaveToAlbumManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.adapter.NewQuestionAdapter;
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter;
import com.xh.acldtch.module.book.bean.Catalog;
import com.xh.acldtch.module.book.bean.CatalogQuestionHeaderBean;
import com.xh.acldtch.module.book.bean.Data;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.TagRelationInfoBean;
import com.xh.acldtch.module.book.dialogs.NewQuestionFilterPopup;
import com.xh.acldtch.module.book.dialogs.OptionsOfDisplayPopUp;
import com.xh.acldtch.module.book.listener.IDrawLayoutState;
import com.xh.acldtch.module.book.listener.INotify;
import com.xh.acldtch.module.book.listener.OnQuestionListRefreshListener;
import com.xh.acldtch.module.book.listener.QuestionsListener;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.presenter.impl.NewBookDetailsPresenter;
import com.xh.acldtch.module.book.ui.INewBookDetailsView;
import com.xh.acldtch.module.book.utils.OptionsOfDisplayEnum;
import com.xh.acldtch.module.book.utils.QuestionAnimationType;
import com.xh.acldtch.module.book.utils.QuestionAnimationUtils;
import com.xh.acldtch.module.book.widget.QuestionMenuPopu;
import com.xh.acldtch.module.book.widget.QuestionMoreMenuPopu;
import com.xh.acldtch.module.book.widget.SaveTopicDialog;
import com.xh.acldtch.module.home.ui.impl.MainActivity;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.receiver.CwpMakerReceiver;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.acldtch.widget.AccessoryPlayer;
import com.xh.acldtch.widget.QuestionAppbar;
import com.xh.acldtch.widget.QuestionAppbar.BookTypeEnum;
import com.xh.acldtch.widget.ShadowDrawable;
import com.xh.questiontype.QTQuestionView;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.errordata.ErrorDataViewHelper;
import com.pribelio.component.base.widget.expand.ExpandAnimationView;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;
import com.pribelio.widget.question.bean.JoinSourceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter view interface plus the callbacks of the adapter, app bar, swipe layout
 * and both question popups, so all of those components report back to this one object.
 */
public class NewBookDetailsFragment extends BaseFragment<INewBookDetailsView, NewBookDetailsPresenter>
        implements INewBookDetailsView,
        QuestionsListener.OnExchangeQuestionListener,
        SwipeRefreshLayout.OnRefreshListener,
        QuestionMoreMenuPopu.OnClickMoreMenuCallback,
        QuestionMenuPopu.OnClickMenuCallback,
        OnLoadMoreListener,
        QuestionAppbar.Callback,
        INotify,
        QuestionsListener.OnClickKnowledgeTagListener {

    /**
     * Log tag used by the play and record callbacks wired in setAdapterListener.
     */
    private static final String TAG = "BookDetailsFragment";
    /*换题请求码*/
    public static final int REQUEST_CODE_EXCHANGE = 1100;
    /*试题篮请求码*/
    public static final int REQUEST_CODE_QUESTIONPOLL_SAVE = 1200;

    @BindView(R.id.allSelect)
    ImageView allSelect;
    @BindView(R.id.choice)
    TextView choice;
    @BindView(R.id.chooseFilter)
    ImageView chooseFilter;
    @BindView(com.xh.widget.login.R.id.close)
    ImageView close;
    @BindView(R.id.empty_scrollView)
    NestedScrollView emptyScrollView;
    @BindView(R.id.error_more)
    TextView errorMore;
    @BindView(R.id.expand)
    ExpandAnimationView expand;
    @BindView(R.id.filterChoose_pre)
    View filterChoosePre;
    @BindView(R.id.headStatusView)
    View headStatusView;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.iv_screenshots)
    ImageView ivScreenShots;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_all_select)
    LinearLayout llAllSelect;
    @BindView(R.id.ll_all_select_pre)
    LinearLayout llAllSelectPre;
    @BindView(R.id.llQuestionPool)
    View llQuestionPool;
    @BindView(R.id.ll_question_pre)
    View llQuestionPre;
    @BindView(R.id.llSousuo)
    LinearLayout llSousuo;
    @BindView(R.id.ll_TopicEmptyView)
    LinearLayout llTopicEmptyView;
    @BindView(R.id.moreChoose)
    ImageView moreChoose;
    @BindView(R.id.moreSearch)
    ImageView moreSearch;
    @BindView(R.id.question_appbar)
    QuestionAppbar questionAppbar;
    @BindView(R.id.quick_screening)
    LinearLayout quickScreening;
    @BindView(R.id.root_fl)
    LinearLayout rootFl;
    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;
    @BindView(R.id.tvQuestionPool)
    TextView tvQuestionPool;
    @BindView(R.id.tvSousuo)
    TextView tvSousuo;
    @BindView(com.pribelio.http.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.upvote)
    LinearLayout upvote;
    @BindView(R.id.use_more)
    TextView useMore;
    @BindView(R.id.zan)
    ImageView zan;

    /**
     * Last offset reported by the app bar; 0 means fully expanded. Pull-to-refresh is only
     * switched on while this is 0, so a partly collapsed header never triggers a refresh.
     */
    private int verticalOffset = 0;

    /*所属的Tab类型*/
    private BookTabTypeEnum type;
    private String bookId;
    private String bookName;
    private BookTypeEnum bookType;

    /**
     * Index of systemCatalogId inside beans, sent as the "POSITION" extra when the expand view is
     * clicked.
     */
    private int position;
    private String systemCatalogId;
    /**
     * Index into catalogBeanIds of the catalog being shown; switchPage moves it by one and keeps
     * it within 0 to size minus 1.
     */
    private int catalogPosition;
    private List<Data> beans;
    private List<Catalog> catalogBeanIds;
    /**
     * Host context captured in onAttach; used for intents and popups, and back() checks whether it
     * is MainActivity or BookDetailsAct.
     */
    private Context context;

    /**
     * Receives pop() from back() for every tab case that back() does not handle through the host
     * activity.
     */
    private IDrawLayoutState listener;

    /**
     * Replaced by a new instance on every full load and null until the first posted build runs, so
     * every use checks for null first.
     */
    private NewQuestionAdapter questionAdapter;

    /**
     * Root view height, cached on the first animate call that sees a non-zero value.
     */
    private int height;
    private boolean show; // 是否显示展开按钮
    private boolean showRes; // 外部控制的展开按钮显示开关
    /**
     * Toggled from outside through visible() and invisible().
     */
    private boolean visible = false; // 页面是否处于可见状态

    /**
     * Catalog id supplied by two of the factories. initView forwards it to the presenter as the
     * system catalog id only when it is non-null, and onClickKnowledgeTag stamps it onto the
     * Catalog objects it builds.
     */
    private String catalogId;
    private CwpMakerReceiver mCWPMakerReceiver;
    /*待换的题目id*/
    private String mQuestionId;
    /*标记题目信息显示*/
    private int mShowQuestionInfoType = 3;

    private boolean hasKnowledgeTag = true;

    /**
     * Display flags recomputed from the presenter's checked options in getShowFilterOptions; these
     * initial values match the defaults that method resets to.
     */
    private boolean isShowNotUse = false;
    private boolean isShowAnswer = true;
    private boolean isShowKnowledge = true;
    private boolean isShowNumberOfQuestion = false;

    /*距列表首尾多少项时触发分页加载*/
    private int intervalCount = 5;

    /*当前操作（播放/录制）的题目位置*/
    private int mCurrentPosition = -1;

    /*换卷提示是否已显示的存储键*/
    private final String SHOW_PROMPT = "SHOW_PROMPT";

    /**
     * Checked state of the quick-screening RadioButton held in the view field. getParams and
     * refresh toggle it, and updateChooseFilterView sets it from the presenter's quick-screening
     * code.
     */
    private boolean isChecked;
    /**
     * When true, adapters are built with exchange turned off whatever canExchange the presenter
     * reports; it only affects adapters built after it is set.
     */
    private boolean disableExchange = false;

    @Override
    protected int layoutId() {
        return R.layout.fragment_new_book_details;
    }

    @Override
    public NewBookDetailsPresenter initPresenter() {
        return new NewBookDetailsPresenter();
    }

    @Override
    protected void getBundleData() {
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so later view code and back() can reach the host without calling getActivity.
        this.context = context;
    }

    /**
     * Factories assign fields directly rather than through an arguments bundle. initView reads
     * these fields, so they must be set before the view is created. This variant also supplies
     * catalogId, which becomes the presenter's system catalog id.
     */
    public static NewBookDetailsFragment newInstanceWithCatalogId(String bookId, String bookName, int catalogPosition,
                                                      List<Catalog> catalogBeanIds, String catalogId) {
        NewBookDetailsFragment fragment = new NewBookDetailsFragment();
        fragment.catalogPosition = catalogPosition;
        fragment.catalogBeanIds = catalogBeanIds;
        fragment.bookId = bookId;
        fragment.bookName = bookName;
        fragment.bookType = BookTypeEnum.NORMAL_BOOK;
        fragment.catalogId = catalogId;
        return fragment;
    }

    /**
     * Defaults bookType to NORMAL_BOOK and leaves catalogId null, so initView skips
     * setSystemCatalogId.
     */
    public static NewBookDetailsFragment newInstance(String bookId, String bookName, int catalogPosition,
                                                     List<Catalog> catalogBeanIds) {
        NewBookDetailsFragment fragment = new NewBookDetailsFragment();
        fragment.catalogPosition = catalogPosition;
        List<Catalog> catalogBeanIds1 = new ArrayList<>();
        fragment.catalogBeanIds = catalogBeanIds;
        fragment.bookId = bookId;
        fragment.bookName = bookName;
        fragment.bookType = BookTypeEnum.NORMAL_BOOK;
        return fragment;
    }

    /**
     * Same as the previous factory, but the caller chooses bookType; catalogId stays null.
     */
    public static NewBookDetailsFragment newInstance(String bookId, String bookName, int catalogPosition,
                                                     List<Catalog> catalogBeanIds, BookTypeEnum bookType) {
        NewBookDetailsFragment fragment = new NewBookDetailsFragment();
        fragment.catalogPosition = catalogPosition;
        List<Catalog> catalogBeanIds1 = new ArrayList<>();
        fragment.catalogBeanIds = catalogBeanIds;
        fragment.bookId = bookId;
        fragment.bookName = bookName;
        fragment.bookType = bookType;
        return fragment;
    }

    /**
     * The only factory that supplies both the catalog id and a caller-chosen bookType.
     */
    public static NewBookDetailsFragment newInstance(String bookId, String name, String catalogId,
                                                     int catalogPosition, List<Catalog> catalogBeanIds, BookTypeEnum bookType) {
        NewBookDetailsFragment fragment = new NewBookDetailsFragment();
        fragment.catalogPosition = catalogPosition;
        fragment.catalogId = catalogId;
        fragment.catalogBeanIds = catalogBeanIds;
        fragment.bookId = bookId;
        fragment.bookName = name;
        fragment.bookType = bookType;
        return fragment;
    }

    /**
     * type is passed to presenter.setBookId in initView, so it should be set before the view is
     * created. It also selects the skeleton header mode, the prompt in showPrompt, back() handling
     * and which collect items the more-menu offers.
     */
    public void setListener(IDrawLayoutState state, BookTabTypeEnum tab) {
        listener = state;
        type = tab;
    }

    /**
     * The expand view is collapsed only if it is currently visible; the field check guards against
     * calls made before views are bound.
     */
    public void visible() {
        visible = true;
        if (expand != null && expand.getVisibility() == View.VISIBLE) {
            expand.hide();
        }
    }

    public void invisible() {
        visible = false;
    }

    @Override
    protected void initView() {
        super.initView();

        // The question pool entry stays disabled until the presenter enables it through
        // setQuestionPoolCount.
        llQuestionPool.setEnabled(false);
        upvote.setBackground(new ShadowDrawable(context));

        TextViewAdaptationUtil.setIsNewVersion(true);
        // 设置header的高度为statusBar高度
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimension is not found; the header view then
        // keeps its layout height.
        if (resourceId > 0) {
            int statuBarHeight = getResources().getDimensionPixelSize(resourceId);
            headStatusView.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statuBarHeight));
        }

        // 02.初始化子页面的内容数据
        // 02-a.设置该fragment的主要参数值
        presenter.setCatalogInfo(
                catalogPosition, catalogBeanIds);
        presenter.setBookId(type, bookId, bookName);
        presenter.setBookType(bookType);

        // 02-b.设置系统目录id
        if (catalogId != null) {
            // Only the factories that take a catalogId reach this call, so other instances leave
            // the presenter's system catalog id untouched.
            presenter.setSystemCatalogId(catalogId);
        }
        // 02-c.开始获取数据
        presenter.initData();

        // 03.初始化页面UI
        // 03-a.设置头部的回调
        questionAppbar.setCallback(this);
        // 03-b.初始化页面Skeleton（骨架）
        showSkeleton(true);
        // 03-c.初始化页面错误视图
        initErrorView();
        // 03-e.注册EventBus
        try {
            // EventBus throws if this object is already registered; the exception is printed and
            // initView continues with the receiver and list setup.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 03-g.注册视频播放停止/播放的广播集
        registerVideoReceiver();

        // The scroll listener below casts the layout manager to CatchIndexOutLinearLayoutManager,
        // so the manager set up here has to be of that type.
        RecyclerViewUtils.configVertical(rvQuestion, null);

        // The listener fires on every app bar move. Any non-zero offset disables swipe refresh, so
        // a pull gesture only refreshes once the header is fully expanded. The null check covers
        // callbacks arriving after views are unbound.
        questionAppbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (null == srlRefresh) {
                return;
            }
            this.verticalOffset = verticalOffset;
            if (verticalOffset != 0) {
                srlRefresh.setEnabled(false);
            } else {
                srlRefresh.setEnabled(true);
            }
        });

        ColorChangeUtils.setChangeColor(chooseFilter, ColorChangeUtils.PressColorState.LIGHT);

        srlRefresh.setOnRefreshListener(this);
        // Posting defers this to after the first layout. When showLastData(true) was called
        // beforehand, the presenter's cached question list is shown once and the flag is flipped
        // back to false. Otherwise the fragment loads from scratch, but only if it is currently
        // visible.
        srlRefresh.post(() -> {
            if (presenter != null) {
                if (showLastData) {
                    showSkeleton(false);
                    showLastData = !showLastData;
                    presenter.showLastQuestion();
                } else if (NewBookDetailsFragment.this.isVisible()) {
                    if (srlRefresh != null) {
                        srlRefresh.setRefreshing(true);
                    }
                    presenter.loadData(QuestionAnimationType.NONE);
                }
            }
        });

        // Drives two-way paging: it prefetches the next page when within intervalCount rows of the
        // end while scrolling down, and the previous page when within intervalCount rows of the
        // start while scrolling up.
        rvQuestion.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (presenter == null || questionAdapter == null || rvQuestion == null) {
                    return;
                }

                // 已滑到底部且没有更多数据时
                if (presenter.getFootStatus() == null && !recyclerView
                        .canScrollVertically(1)) {
                    // The prompt itself is limited to the work-roll tab and to a single showing
                    // per installation.
                    showPrompt();
                }

                CatchIndexOutLinearLayoutManager layoutManager = (CatchIndexOutLinearLayoutManager) recyclerView
                        .getLayoutManager();
                // Both positions are -1 when no row is completely visible, which is why the paging
                // checks below also require them to be at least 0.
                int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int finalPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                // Reports whether the list is near its start and near its end. For example, with
                // 30 items, a last visible row of 26 gives 26 >= 30 - 5, so near the end is true.
                presenter.setLastPositionLocation(
                        firstPosition <= intervalCount,
                        finalPosition >= questionAdapter.getItemCount() - intervalCount);

                if (dy > 0) {// 向下滚动
                    // 未在加载且还有下一页时加载下一页
                    if (!isNextLoading
                            && presenter.getFootStatus() != null
                            && finalPosition >= questionAdapter.getItemCount() - intervalCount
                            && finalPosition >= 0
                            && finalPosition < questionAdapter.getItemCount()) {
                        // The next page is the presenter's last loaded page plus one.
                        // isNextLoading blocks repeat requests until loadMoreComplete(true) or
                        // cancelRefreshing clears it. For example, with 40 items and last visible
                        // row 36, 36 >= 35 requests the next page.
                        int pageNumNext = presenter.getPageNum(false) + 1;
                        isNextLoading = true;
                        presenter.loadDataByPageIndex(pageNumNext, true, false, false);
                    }
                    rvQuestion.setNestedScrollingEnabled(true);
                } else if (dy < 0) {// 向上滚动
                    if (!isPreLoading && firstPosition <= intervalCount && firstPosition >= 0
                            && firstPosition < questionAdapter.getItemCount()) {
                        // The value is used as the earliest loaded page: at 3 it requests page 2;
                        // at 1 there is nothing earlier, so only the refresh and nested-scroll
                        // state are updated.
                        int pageNumPre = presenter.getPageNum(true);
                        if (pageNumPre >= 2) {
                            // Swipe refresh is allowed only when the header is expanded and the
                            // first child's top is at or below the list's top edge. A negative top
                            // means the first row is partly scrolled off, and refreshing then
                            // would interrupt scrolling.
                            int top = (recyclerView != null && recyclerView.getChildCount() != 0)
                                    ? recyclerView.getChildAt(0).getTop()
                                    : 0;
                            if (NewBookDetailsFragment.this.verticalOffset == 0 && top >= 0) {
                                srlRefresh.setEnabled(true);
                            } else {
                                srlRefresh.setEnabled(false);
                            }
                            // Nested scrolling stays off while an earlier page is being prepended.
                            // It is turned back on by the next downward scroll or once page 1 is
                            // the first loaded page.
                            rvQuestion.setNestedScrollingEnabled(false);
                            isPreLoading = true;
                            presenter.loadDataByPageIndex(pageNumPre - 1, false, false, false);
                        } else {
                            rvQuestion.setNestedScrollingEnabled(true);
                            int top = (recyclerView != null && recyclerView.getChildCount() != 0)
                                    ? recyclerView.getChildAt(0).getTop()
                                    : 0;
                            if (NewBookDetailsFragment.this.verticalOffset == 0 && top >= 0) {
                                srlRefresh.setEnabled(true);
                            } else {
                                srlRefresh.setEnabled(false);
                            }
                        }
                    }
                }
            }
        });

        // The list is cast to ArrayList for the extra, so beans supplied through setParams or
        // setParamsNext has to be an ArrayList. An empty or null list shows a toast instead of
        // opening the screen.
        expand.setOnClickListener(v -> {
            if (Utils.isListEmpty(beans)) {
                showToast("章节同步目录是空的");
                return;
            }
            Intent intent = new Intent(context,
                    BookWorkRollAct.class);
            intent.putExtra("LIST", (ArrayList<Data>) beans);
            intent.putExtra("POSITION", position);
            startActivity(intent);
        });
    }

    /**
     * Created once in initView; the two setErrorView methods reconfigure this single helper before
     * each display of the empty view.
     */
    private ErrorDataViewHelper mErrorDataViewHelper = null;

    private void initErrorView() {
        mErrorDataViewHelper = addErrorView(llTopicEmptyView, R.mipmap.ic_empty_topic_data,
                R.string.empty_topic_data);
    }

    /**
     * Empty-data variant: it shows the action button, which opens the book store, with a
     * double-click guard. A null message becomes empty text.
     */
    private void setErrorViewForEmpty(String errorInfo) {
        if (mErrorDataViewHelper != null) {
            mErrorDataViewHelper.setErrorImage(R.mipmap.ic_empty_topic_data);
            mErrorDataViewHelper.setErrorNoticeText(errorInfo != null ? errorInfo : "");
            mErrorDataViewHelper.setActionBtnText(R.string.go_to_book_store1);
            mErrorDataViewHelper.setOnClickListener(() -> {
                if (!OnClickHelper.isFastDoubleClickShowTips()) {
                    RouteManager.toBookStoreAct(getContext());
                }
            });
            mErrorDataViewHelper.showActionBtn(true);
        }
    }

    /**
     * Refresh variant: the image depends on whether the failure was a network one. The click
     * handler reloads through onRefresh, but showActionBtn is called with false.
     */
    private void setErrorViewForRefresh(boolean isNetError, String errorInfo) {
        if (mErrorDataViewHelper != null) {
            if (isNetError) {
                mErrorDataViewHelper.setErrorImage(R.mipmap.ic_network_bad);
            } else {
                mErrorDataViewHelper.setErrorImage(R.mipmap.ic_empty_topic_data);
            }
            mErrorDataViewHelper.setErrorNoticeText(errorInfo);
            mErrorDataViewHelper.setActionBtnText(R.string.refresh_reload);
            mErrorDataViewHelper.setOnClickListener(() -> {
                if (!OnClickHelper.isFastDoubleClickShowTips()) {
                    onRefresh();
                }
            });
            mErrorDataViewHelper.showActionBtn(false);
        }
    }

    /*注册视频播放停止/播放的广播集*/
    private void registerVideoReceiver() {
        // The field doubles as the registration flag. It is set here and nulled on unregister, so
        // repeated calls from onHiddenChanged never register the receiver twice.
        if (mCWPMakerReceiver == null) {
            mCWPMakerReceiver = new CwpMakerReceiver();
            IntentFilter intentFilter = new IntentFilter(
                    "com.xh.acldtch.com.xh.acldtch.receiver.CwpMakerReceiver");
            getContext().registerReceiver(mCWPMakerReceiver, intentFilter);
        }
    }

    /*反注册视频播放停止/播放的广播集*/
    private void unregisterVideoReceiver() {
        if (mCWPMakerReceiver != null) {
            getContext().unregisterReceiver(mCWPMakerReceiver);
            mCWPMakerReceiver = null;
        }
    }

    /**
     * 重置问题列表
     */
    @Override
    public void onResetFilter(boolean isRecursion) {
        // Only forgets the field. The RecyclerView keeps the adapter it already has, and every
        // null-checked call on questionAdapter is skipped until the next full load builds a new
        // one.
        if (isRecursion && questionAdapter != null) {
            questionAdapter = null;
        }
    }

    /**
     * 更新收藏列表
     */
    @Override
    public void updataCollectionList() {
        // A collection change triggers the same full reload as pull-to-refresh, including closing
        // the player and popups.
        onRefresh();
    }

    /*重新加载题目*/
    @Override
    public void onReloadQuestion() {
        // Skipped while the fragment is not visible, so a hidden page does not reload from a pool
        // result.
        if (isVisible()) {
            presenter.loadData(QuestionAnimationType.NONE);
        }
    }

    /*通知刷新试题（删除试题时使用）*/
    @Override
    public void onRefreshQuestionItemDelete(String bookId, String questionId) {
        // Deletions reported for another book are ignored; otherwise the adapter drops the row
        // matching questionId.
        if (TextUtils.equals(presenter.getBookId(), bookId)) {
            if (questionAdapter != null) {
                questionAdapter.onRefreshItemDelete(questionId);
            }
        }
    }

    /*通知刷新对应目录的题目数*/
    @Override
    public void onRefreshCatalogQuestionCount(String catalogId) {
        // Posts a CatalogueEvent for the given catalog with count -1 so catalog subscribers can
        // update the number shown for it.
        CatalogueEvent catalogueEvent = new CatalogueEvent();
        catalogueEvent.setCatalogId(catalogId);
        catalogueEvent.setCount(-1);
        EventBus.getDefault().post(catalogueEvent);
    }

    @Override
    public void onRefreshFilterLocal() {
        // Applies filter changes without a network call. It re-derives the display flags, pushes
        // them and the presenter's filters into the existing adapter and re-renders it. It then
        // shows the list if any rows remain, or the refresh-style empty view if none do.
        getShowFilterOptions();
        if (questionAdapter != null) {
            questionAdapter.setFilterType(presenter.getErrorRateSourceEnum(),
                    presenter.getCheckedQuestionTypes(),
                    presenter.getCheckedErrorRates());
            questionAdapter.setShowAnswer(isShowAnswer);
            questionAdapter.setShowKnowledgeTag(isShowKnowledge);
            questionAdapter.setUsedNotUse(isShowNotUse);
            questionAdapter.setShowNumberOfQuestion(isShowNumberOfQuestion);
            questionAdapter.onRefreshData();
            if (questionAdapter.getItemCount() > 0) {
                showTopicEmptyView(false, false,
                        XhTchApplication.networkNotConnected(), "");
            } else {
                showTopicEmptyView(true, false,
                        XhTchApplication.networkNotConnected(), "");
            }
        }
    }

    @Override
    public void showHeaderInfo(CatalogQuestionHeaderBean headerBean, boolean delay) {
        if (questionAppbar != null) {
            // Waits 300 ms when delay is true and rechecks the view, since the fragment may be
            // destroyed by then. The skeleton is removed at the moment real header data arrives.
            questionAppbar.postDelayed(() -> {
                if (questionAppbar == null) {
                    return;
                }
                showSkeleton(false);
                questionAppbar.setHeaderBean(headerBean, presenter.getBookType());
            }, delay ? 300 : 0);
        }
    }

    /*重新加载大纲和题目（下拉刷新）*/
    @Override
    public void onRefresh() {
        // 关闭悬浮播放器
        closeListeningPlayer();
        // 关闭更多Pop
        hideMoreMenuPopu();
        // 关闭标注知识点的Pop
        hideMenuPopu();
        // 重新获取数据
        if (presenter != null) {
            presenter.loadData(QuestionAnimationType.NONE);
        }
    }

    @Override
    public void onLoadMore() {
        if (presenter != null) {
            // Same next-page request as the scroll path. It sets isNextLoading but, unlike the
            // scroll path, does not check it first.
            isNextLoading = true;
            presenter.loadDataByPageIndex(presenter.getPageNum(false) + 1, true, false, false);
        }
    }

    @Override
    public void setCatalogName(String catalogName) {

    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void onLoadBook(String bookId, boolean hasSection) {

    }

    @Override
    public void setHasKnowledgeTag(boolean hasKnowledgeTag) {
        this.hasKnowledgeTag = hasKnowledgeTag;
        // Picks the default info display type: 3 when the book has knowledge tags, otherwise 1.
        if (this.hasKnowledgeTag) {
            mShowQuestionInfoType = 3;
        } else {
            mShowQuestionInfoType = 1;
        }
    }

    @Override
    public void showTopicEmptyView(boolean isEmpty,
                                   boolean isShowEmpty,
                                   boolean isNetError,
                                   String errorInfo) {
        if (emptyScrollView == null) {
            return;
        }
        // isShowEmpty chooses which error variant is configured, while isEmpty chooses what is
        // shown. For example, isEmpty true, isShowEmpty false, isNetError true shows the network
        // image inside the empty scroll view and hides the list. All three views are hidden first,
        // so only the list or the empty view ends up visible.
        if (isShowEmpty) {
            setErrorViewForEmpty(errorInfo);
        } else {
            setErrorViewForRefresh(isNetError, errorInfo);
        }
        showSkeleton(false);
        emptyScrollView.setVisibility(View.GONE);
        rvQuestion.setVisibility(View.GONE);
        llTopicEmptyView.setVisibility(View.GONE);

        if (isEmpty) {
            emptyScrollView.setVisibility(View.VISIBLE);
            llTopicEmptyView.setVisibility(View.VISIBLE);
        } else {
            rvQuestion.setVisibility(View.VISIBLE);
        }
        // Swipe refresh is switched on only when the header is expanded and is never switched off
        // here.
        if (verticalOffset == 0) {
            srlRefresh.setEnabled(true);
        }
    }

    @Override
    public void setQuestionCount(String count) {
        if (tvQuestionCount == null) return;
        // 题目数为-1的时候不显示
        String allBookId = ConstConfigHelper.getStringValue(BookConst.KEY_OPEN_BOOK_ID);
        // The string "-1" hides the counter. Any other value shows it, and the text is applied 300
        // ms later after rechecking that the view still exists.
        if (TextUtils.equals(count, "-1")) {
            tvQuestionCount.setVisibility(View.GONE);
        } else {
            tvQuestionCount.setVisibility(View.VISIBLE);
        }
        tvQuestionCount.postDelayed(() -> {
            if (tvQuestionCount != null) {
                tvQuestionCount.setText(count);
            }
        }, 300);
    }

    @Override
    public void setQuestionPoolCount(String count, boolean enable, int catalogPoolCount) {
        if (tvQuestionPool == null) return;
        tvQuestionPool.setText(count);
        // This is what enables the pool entry that initView disabled.
        llQuestionPool.setEnabled(enable);
        // The upvote banner appears at most once while it is already visible. It needs more than 4
        // questions of this catalog in the pool and the presenter's consent, and presenter.delay(true) is notified
        // when it is shown.
        if (catalogPoolCount > 4 && upvote.getVisibility() != View.VISIBLE
                && presenter
                .canShowZan()) {
            upvote.setVisibility(View.VISIBLE);
            animate();
            presenter.delay(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-syncs selection marks in the existing adapter without reloading, for
        // example after returning from the question pool screen.
        onReload();
    }

    private void onReload() {
        if (questionAdapter != null) {
            questionAdapter.onRefreshSelectState();
        }
    }

    @Override
    public void updateChooseFilterView() {
        if (chooseFilter == null || presenter == null) {
            return;
        }

        // chooseFilter is marked selected when either the presenter's checked question types or
        // its checked error rates are non-empty. moreChoose is marked selected when the checked
        // display options are non-empty.
        boolean errorRateFilterEnabled = !Utils.isListEmpty(presenter.getCheckedQuestionTypes());
        boolean showFilterEnabled = !Utils.isListEmpty(presenter.getCheckedErrorRates());
        Set<Integer> mCheckedTypeIds = presenter.getCheckedOptions();

        if (errorRateFilterEnabled || showFilterEnabled) {
            chooseFilter.setSelected(true);
        } else {
            chooseFilter.setSelected(false);
        }

        if (Utils.isListEmpty(mCheckedTypeIds)) {
            moreChoose.setSelected(false);
        } else {
            moreChoose.setSelected(true);
        }

        // The presenter's quick-screening code picks which button becomes view, and a different
        // previously held button is unselected first. 1002 and 1003 both map to useMore, checked
        // and unchecked; 104 and 105 map to errorMore the same way; 1001 maps to choice without a
        // checked state. Any other code leaves view unchanged. useMore and errorMore are cast to
        // RadioButton, so the layout must inflate them as such.
        switch (presenter.getQuickScreening()) {
            case 1001:
                if (view != null && view != choice) {
                    view.setSelected(false);
                    view = null;
                }
                view = choice;
                break;
            case 1002:
                if (view != null && view != useMore) {
                    view.setSelected(false);
                    view = null;
                }
                view = useMore;
                ((RadioButton) view).setChecked(true);
                isChecked = true;
                break;
            case 1003:
                if (view != null && view != useMore) {
                    view.setSelected(false);
                    view = null;
                }
                view = useMore;
                ((RadioButton) view).setChecked(false);
                isChecked = false;
                break;
            case 104:
                if (view != null && view != errorMore) {
                    view.setSelected(false);
                    view = null;
                }
                view = errorMore;
                ((RadioButton) view).setChecked(true);
                isChecked = true;
                break;
            case 105:
                if (view != null && view != errorMore) {
                    view.setSelected(false);
                    view = null;
                }
                view = errorMore;
                ((RadioButton) view).setChecked(false);
                isChecked = false;
                break;
            default:
                break;
        }

        if (view != null)
            view.setSelected(true);
    }

    @Override
    public void setQuestionData(Map<Integer, List<ItemEntity>> mapQuestion, boolean canExchange, boolean action, Map<String, List<TagRelationInfoBean>> tagMap) {
        // Expanding the header resets verticalOffset to 0 through the offset listener, which lets
        // swipe refresh work again after a catalog change.
        if (questionAppbar != null) {
            questionAppbar.setExpanded(true);
        }
        if (rvQuestion != null) {
            if (verticalOffset == 0) {
                srlRefresh.setEnabled(true);
            }
            // Re-enables the filter buttons that switchPage disables while a new catalog loads.
            chooseFilter.setEnabled(true);
            moreChoose.setEnabled(true);
            hideMoreMenuPopu();

            getShowFilterOptions();
            // With action false, only the display flags are refreshed and the current adapter and
            // rows stay as they are.
            if (!action) {
                return;
            }
            // Posted so the adapter is swapped after the current layout pass. The view is
            // rechecked because the fragment may have been destroyed in between.
            rvQuestion.post(() -> {
                if (rvQuestion == null) return;
                boolean exchangeEnabled = disableExchange ? false : canExchange;
                questionAdapter = null;
                // The new adapter is configured with book, catalog, subject, display flags,
                // filters and join source before clearData and setData fill it with the page map
                // and catalog titles.
                rvQuestion.setAdapter(questionAdapter = new NewQuestionAdapter((OnQuestionListRefreshListener) presenter, this,
                        exchangeEnabled, presenter.getSubject(), presenter.getQuestionSourceType()));
                setAdapterListener();
                questionAdapter.setToView(tvQuestionPool);
                questionAdapter.setTotalQuestionCount(presenter.getTotalQuestionCount());
                questionAdapter.setBookId(presenter.getBookId());
                questionAdapter.setCatalogId(presenter.getCatalogId());
                questionAdapter.setSubject(presenter.getSubject());
                questionAdapter.setHeadName(presenter.getCatalogName(), presenter.getSystemCatalogId());
                questionAdapter.setBookLibraryType(presenter.getBookLibraryType());
                questionAdapter.setShowAnswer(isShowAnswer);
                // Quick mode is on whenever a quick-screening button is currently held in view.
                questionAdapter.setQuick(view != null);
                questionAdapter.setShowKnowledgeTag(isShowKnowledge);
                questionAdapter.setUsedNotUse(isShowNotUse);
                questionAdapter.setShowNumberOfQuestion(isShowNumberOfQuestion);
                questionAdapter.setFilterType(presenter.getErrorRateSourceEnum(),
                        presenter.getCheckedQuestionTypes(),
                        presenter.getCheckedErrorRates());
                questionAdapter.clearData();
                initJoinSource();
                questionAdapter.setData(mapQuestion, presenter.getTempCatalogTitleBeans(),
                        presenter.getFootStatus(), tagMap);
            });
        }
    }

    /*根据书本类型设置题目的加入来源*/
    private void initJoinSource() {
        // Join source by book type: SEMESTER_BOOK uses a section source, KNOWLEDGE_BOOK uses
        // knowledge points, and EXAM_QUES_BOOK uses none. Any other type uses the book id and name
        // when the id is non-empty, otherwise none. A null bookType also gives none, and the
        // result is set even when null, which replaces any earlier source.
        JoinSourceBean joinSourceBean = null;
        if (bookType != null) {
            switch (bookType) {
                case SEMESTER_BOOK:
                    joinSourceBean = JoinSourceBean.newSection();
                    break;
                case KNOWLEDGE_BOOK:
                    joinSourceBean = JoinSourceBean.newKnowledgePoints();
                    break;
                case EXAM_QUES_BOOK:
                    break;
                default:
                    String bookId = presenter.getBookId();
                    if (!TextUtils.isEmpty(bookId)) {
                        joinSourceBean = JoinSourceBean.newBook(bookId, presenter.getBookName());
                    }
                    break;
            }
        }
        if (questionAdapter != null) {
            questionAdapter.setJoinSourceBean(joinSourceBean);
        }
    }


    @Override
    public void setMoreQuestionData(Map<Integer, List<ItemEntity>> mapQuestion, Map<String, List<TagRelationInfoBean>> tagMap) {
        // Appends a page to the existing adapter. After adding, the list or the empty view is
        // chosen by the total item count.
        if (questionAdapter == null || presenter == null) return;
        questionAdapter.setData(mapQuestion, presenter.getTempCatalogTitleBeans(),
                presenter.getFootStatus(), tagMap);
        if (questionAdapter.getItemCount() > 0) {
            showTopicEmptyView(false, false,
                    XhTchApplication.networkNotConnected(), "");
        } else {
            showTopicEmptyView(true, false,
                    XhTchApplication.networkNotConnected(), "");
        }
    }

    /**
     * Set when a page request starts and cleared by loadMoreComplete. onClickMoreMenu also refuses
     * to act while either flag is true.
     */
    private boolean isNextLoading = false;
    private boolean isPreLoading = false;

    @Override
    public void loadMoreComplete(boolean isNext) {
        // isNext true marks the end of a next-page load, false the end of a previous-page load.
        if (isNext) {
            isNextLoading = false;
        } else {
            isPreLoading = false;
        }
    }

    /**
     * 获得显示筛选的选项
     */
    private void getShowFilterOptions() {
        // Resets the flags to their defaults, then applies each checked option. Two of the options
        // invert a flag: SHOW_ANSWER turns answers off and DISPLAY_KNOWLEDGE_POINTS turns
        // knowledge off. For example, the options UNUSED_QUESTION and SHOW_ANSWER give
        // show-not-used true, answers false, knowledge true and question number false. With no
        // presenter, the previous values are kept.
        if (presenter != null) {
            isShowNotUse = false;
            isShowAnswer = true;
            isShowKnowledge = true;
            isShowNumberOfQuestion = false;

            Set<Integer> checkedOptions = presenter.getCheckedOptions();
            if (!Utils.isListEmpty(checkedOptions)) {
                Iterator<Integer> iterator = checkedOptions.iterator();
                while (iterator.hasNext()) {
                    OptionsOfDisplayEnum optionsOfDisplayEnum = OptionsOfDisplayEnum.Companion.valueOfs(iterator.next());
                    switch (optionsOfDisplayEnum) {
                        case UNUSED_QUESTION:
                            isShowNotUse = true;
                            break;
                        case SHOW_ANSWER:
                            isShowAnswer = false;
                            break;
                        case DISPLAY_KNOWLEDGE_POINTS:
                            isShowKnowledge = false;
                            break;
                        case NUMBER_OF_QUESTIONS:
                            isShowNumberOfQuestion = true;
                            break;
                    }
                }
            }
        }
    }

    /**
     * 换题
     */
    @Override
    public void onExchangeQuestion(String qestionId) {
        // Stores the question being replaced in mQuestionId. The exchange screen's result comes
        // back through onActivityResult, then getExchangeQuestionUsed, and finally
        // exchangeQuestion, which pairs this old id with the new one.
        if (OnClickHelper.isFastDoubleClickShowTips()) {
            return;
        }
        mQuestionId = qestionId;
        String catalogId = presenter.getCatalogId(qestionId);
        String bookId = presenter.getBookId();
        RouteManager.toExchangeQuestion(NewBookDetailsFragment.this, catalogId, qestionId, bookId,
                REQUEST_CODE_EXCHANGE);
    }

    @Override
    public void onClickKnowledgeTag(TagRelationInfoBean tagRelationInfoBean, List<TagRelationInfoBean> dataList) {
        // Blocked by setClickKnowledgeTag(false) or a fast double click. A tag whose code equals
        // the question's own catalog id does nothing.
        if (!isClickKnowledgeTag || OnClickHelper.isFastDoubleClick()) return;
        String bookId = presenter.getBookId();
        String questionId = tagRelationInfoBean.getQuestionId();
        String tagCode = tagRelationInfoBean.getTagCode();
        int dataSize = dataList.size();
        String catalogId = presenter.getCatalogId(questionId);
        if (!TextUtils.isEmpty(catalogId) && catalogId.equals(tagCode)) return;
        // The position is the index of the entry matching both the clicked question id and tag
        // code, and stays 0 if none matches. For example, with the entries (q1,t1) and (q1,t2),
        // clicking t2 gives 1.
        int position = 0;
        List<Catalog> temp = new ArrayList<>();
        for (int i = 0; i < dataSize; i++) {
            TagRelationInfoBean tagRelationInfo = dataList.get(i);
            Catalog catalog = new Catalog();
            List<String> list = new ArrayList<>();
            list.add(tagRelationInfo.getTagCode());
            catalog.setCatalogId(this.catalogId);
            catalog.setRequestIds(list);
            temp.add(catalog);
            if (questionId.equals(tagRelationInfo.getQuestionId())
                    && tagCode.equals(tagRelationInfo.getTagCode())) {
                position = i;
            }
        }
        // The event carries this fragment's catalog list and the knowledge-detail book type for
        // whichever subscriber opens the knowledge view.
        KnowledgeToQuestionEvent toQuestionEvent = new KnowledgeToQuestionEvent(
                bookId, bookName, questionId, tagCode, position, new ArrayList<>(),
                BookTypeEnum.KNOWLEDGE_DETAIL_BOOK.type, catalogBeanIds);
        EventBus.getDefault().post(toQuestionEvent);
    }

    /**
     * 显示刷新
     */
    @Override
    public void showRefreshing() {
        // Skips setRefreshing when already refreshing so the indicator's animation is not
        // restarted.
        if (srlRefresh != null && !srlRefresh.isRefreshing()) {
            srlRefresh.setRefreshing(true);
        }
    }

    /**
     * 隐藏刷新
     */
    @Override
    public void cancelRefreshing() {
        // Also releases the next-page guard, so a failed or finished refresh never leaves downward
        // paging blocked; isPreLoading is left alone.
        isNextLoading = false;
        if (srlRefresh != null) {
            srlRefresh.setRefreshing(false);
        }
    }

    /**
     * 修改题目信息的显示类型
     *
     * @param type 类型
     */
    @Override
    public void onClickMenu(int type) {
        // Types 1 to 4 set answers and knowledge tags on the current adapter: 1 shows answers
        // only, 2 shows tags only, 3 shows both and 4 shows neither. Types 5 and 6 only persist
        // the choice under a preference key. The flags used by the next adapter build are not
        // changed here, so a rebuild falls back to getShowFilterOptions.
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
            default:
                break;
        }
    }

    @Override
    public void onClickMoreMenu(String topicId, int type) {
        // Menu actions are refused while any page request is in flight.
        if (isNextLoading || isPreLoading) {
            ToastHelper.showShort("正在加载中，请稍后操作");
            return;
        }
        // Menu types: 1 opens the save-to-catalog dialog, 2 collects, 3 calls
        // CommonUtil.showSendError, 4 cancels collection, 5 deletes and 6 saves to the album. Each
        // uses the catalog the presenter maps the topic id to.
        switch (type) {
            case 1:
                new SaveTopicDialog(getActivity(), new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {
                    @Override
                    public void callback(List<String> catalogIds, String bookId) {
                        presenter.saveTopic(catalogIds, topicId, bookId);
                    }

                    /**
                     * 请求失败回调
                     */
                    @Override
                    public void onFail(String[] xhClassIdArr) {
                        requestFailed(xhClassIdArr);
                    }
                });
                break;
            case 2:
                presenter.collectQuestion(4,
                        presenter.getCatalogId(topicId),
                        topicId, XhTchApplication.getXHUserId());
                break;
            case 3:
                CommonUtil.showSendError(topicId, (BaseActivity) getActivity());
                break;
            case 4:
                presenter.cancelCollectQuestion(4,
                        presenter.getCatalogId(topicId), topicId);
                break;
            case 5:
                String catalogId = presenter.getCatalogId(topicId);
                presenter.deleteTopic(topicId, catalogId,
                        presenter.getBookId());
                break;
            case 6:
                new TopicSaveToAlbumManager(getContext())
                        .showSaveToAlbumDialog(topicId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Request code 1300 matches the search screen opened in
        // onViewClicked. The other results are told apart by their BOOKDETAIL_RESULT_TYPE extra
        // rather than the request code, and the default 0 matches neither branch.
        if (-1 == resultCode && data != null) {
            if (requestCode == 1300) {
                String content = data.getStringExtra("content");
                // Empty search text hides the search bar and deselects the search icon. The
                // keyword is passed to the presenter in both cases.
                tvSousuo.setText(content);
                if (TextUtils.isEmpty(content)) {
                    moreSearch.setSelected(false);
                    llSousuo.setVisibility(View.GONE);
                } else {
                    moreSearch.setSelected(true);
                    llSousuo.setVisibility(View.VISIBLE);
                }
                if (presenter != null) {
                    presenter.setKeyword(content);
                }
            } else {
                int resultType = data.getIntExtra(QuestionPoolActivity.BOOKDETAIL_RESULT_TYPE, 0);
                if (resultType == REQUEST_CODE_EXCHANGE) {
                    String questionId = data.getStringExtra("questionId");
                    getExchangeQuestionUsed(questionId);
                } else if (resultType == REQUEST_CODE_QUESTIONPOLL_SAVE) {
                    onReloadQuestion();
                }
            }
        }
    }

    /*获取换入题目的使用情况*/
    private void getExchangeQuestionUsed(String questionId) {
        // Asks which of the new question's ids are already used. On failure, the exchange still
        // goes ahead with a null set, and the error is reported afterwards.
        ArrayList<String> questionIdList = new ArrayList<>();
        questionIdList.add(questionId);

        CommonModel.getQuestionUsed(questionIdList, new RequestCallback<Set<String>>() {
            @Override
            protected void onSuccess(Set<String> questionIdList) {
                exchangeQuestion(questionIdList, questionId);
            }

            @Override
            protected void onFail(String[] exceptions) {
                exchangeQuestion(null, questionId);
                requestFailed(exceptions);
            }
        });
    }

    /*换题*/
    private void exchangeQuestion(Set<String> questionIdList, String questionId) {
        if (presenter != null) {
            // mQuestionId is the question captured in onExchangeQuestion; questionId is the one
            // chosen on the exchange screen.
            presenter.changeQuestionById(mQuestionId, questionId, questionIdList);
        }
    }

    /**
     * Order matters: the double-click guard runs first, then an open display-options or filter
     * popup is closed and the click is consumed. Only after that are the player and menus closed
     * and the clicked id handled.
     */
    @OnClick({R.id.llQuestionPool, com.xh.widget.login.R.id.close, R.id.ll_sousuo, R.id.tvSouSuoX,
            R.id.allSelect, R.id.moreChoose,
            R.id.ivMenu, R.id.zan,
            R.id.chooseFilter, R.id.error_more, R.id.use_more, R.id.choice, R.id.moreSearch})
    public void onViewClicked(View view) {
        if (OnClickHelper.isFastDoubleClickShowTips()) {
            return;
        }

        if (optionsOfDisplayPopUp != null && optionsOfDisplayPopUp.isShowing()) {
            optionsOfDisplayPopUp.dismiss();
            return;
        }

        if (questionFilterPopup != null && questionFilterPopup.isShowing()) {
            questionFilterPopup.dismiss();
            return;
        }
        // 关闭悬浮播放器
        closeListeningPlayer();
        // 关闭更多Pop
        hideMoreMenuPopu();
        // 关闭标注知识点Pop
        hideMenuPopu();

        int id = view.getId();
        if (id == R.id.allSelect) {
            if (null != questionAdapter) {
                // The select-all icon's state is kept in sync by setSelect, so its current
                // selected state decides between selecting and clearing all.
                if (allSelect.isSelected()) {
                    questionAdapter.unSelectAll();
                } else {
                    questionAdapter.selectAll();
                }
            }
        } else if (id == R.id.moreSearch) {
            // The search screen opens with the current keyword, and its result comes back under
            // request code 1300.
            Intent intent = new Intent(context, SearchPromptActivity.class);
            intent.putExtra("content", tvSousuo.getText().toString());
            startActivityForResult(intent, 1300);

        } else if (id == R.id.tvSouSuoX) {
            llSousuo.setVisibility(View.GONE);
            tvSousuo.setText("");
            moreSearch.setSelected(false);
            if (presenter != null) {
                presenter.setKeyword("");
            }
        } else if (id == R.id.ivMenu) {
            showMenuPopu(view);

        } else if (id == R.id.ll_question_pool) {
            RouteManager.toQuestionPool(this, presenter.getBookId(),
                    REQUEST_CODE_QUESTIONPOLL_SAVE);

        } else if (id == com.xh.widget.login.R.id.close) {
            upvote.setVisibility(View.GONE);
        } else if (id == R.id.zan) {
            // Records the like, then plays the frame animation set as zan's background, so that
            // background must be an AnimationDrawable. After 900 ms it stops, the static image is
            // restored and the banner is hidden. UpvoteActivity opens immediately with a fade.
            if (presenter != null) {
                presenter.recommend(true);
            }
            AnimationDrawable drawable = (AnimationDrawable) zan.getBackground();
            drawable.start();
            XhTchApplication.mMainHandler.postDelayed(() -> {
                if (upvote != null) {
                    AnimationDrawable drawable1 = (AnimationDrawable) zan
                            .getBackground();
                    drawable1.stop();
                    zan.setBackgroundDrawable(null);
                    zan.setBackgroundResource(R.drawable.upvote_little);
                    upvote.setVisibility(View.GONE);
                }
            }, 900);
            startActivity(new Intent(getActivity(), UpvoteActivity.class));
            getActivity().overridePendingTransition(R.anim.fade_in, 0);
        } else if (id == R.id.moreChoose) {
            // Both popups are created lazily and reused, and both require the presenter's header
            // bean. Each passes null to setFilterType for the filter parts it does not edit.
            if (optionsOfDisplayPopUp == null) {
                optionsOfDisplayPopUp = new OptionsOfDisplayPopUp(context);
            }
            if (presenter.getHeaderBean() == null) {
                showToast("头部信息请求失败");
                return;
            }
            optionsOfDisplayPopUp.setFilterValues(presenter.getErrorRateSourceEnum(),
                    presenter.getCheckedOptions(), presenter.isAll());
            optionsOfDisplayPopUp.setOnFilterChangedListener((errorRateSourceEnum, checkedOptions)
                    -> presenter.setFilterType(errorRateSourceEnum, null, null, checkedOptions));
            optionsOfDisplayPopUp.setAlphaBackground(false);
            optionsOfDisplayPopUp.show(view);
        } else if (id == R.id.chooseFilter) {
            if (questionFilterPopup == null) {
                questionFilterPopup = new NewQuestionFilterPopup(context);
            }
            if (presenter.getHeaderBean() == null) {
                showToast("头部信息请求失败");
                return;
            }
            questionFilterPopup.setFilterValues(presenter.getHeaderBean(),
                    presenter.getCheckedQuestionTypes(),
                    presenter.getCheckedErrorRates(), this);
            questionFilterPopup.setOnFilterChangedListener((checkedQuestionTypes, checkedErrorRates)
                    -> presenter.setFilterType(null, checkedQuestionTypes, checkedErrorRates, null));
            questionFilterPopup.setAlphaBackground(false);
            questionFilterPopup.show(view);
        } else if (id == R.id.error_more) {
            // Each quick-screening button passes its own code; getParams turns repeated clicks
            // into toggles.
            getParams(view, 104);
        } else if (id == R.id.use_more) {
            getParams(view, 1002);
        } else if (id == R.id.choice) {
            getParams(view, 1001);
        }
    }

    /*当前选中的快速筛选按钮*/
    private TextView view;

    /**
     * Clicking the held RadioButton again flips isChecked. If it is now false, the button is
     * unchecked and clearParams gets type + 1; for example, a checked useMore gives 1003. If it
     * flips to true, or the button is not a RadioButton, the button is released and clearParams
     * gets 1000. Clicking a different button releases the old one, deselects the filter icon,
     * selects and checks the new one and passes its own code.
     */
    private void getParams(View view, int type) {
        if (this.view == view) {
            if (view instanceof RadioButton) {
                isChecked = !isChecked;
                if (!isChecked) {
                    ((RadioButton) view).setChecked(isChecked);
                    if (presenter != null) {
                        presenter.clearParams(type + 1, true);
                    }
                    return;
                }
                ((RadioButton) view).setChecked(false);
            }
            this.view.setSelected(false);
            this.view = null;
            if (presenter != null) {
                presenter.clearParams(1000, true);
            }
        } else {
            if (this.view != null) {
                if (this.view instanceof RadioButton) {
                    ((RadioButton) this.view).setChecked(false);
                }
                this.view.setSelected(false);
            }
            chooseFilter.setSelected(false);
            this.view = (TextView) view;
            this.view.setSelected(true);
            isChecked = true;
            if (presenter != null) {
                presenter.clearParams(type, true);
            }
        }
    }


    private NewQuestionFilterPopup questionFilterPopup = null;
    private OptionsOfDisplayPopUp optionsOfDisplayPopUp = null;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The broadcast receiver is kept only while the fragment is shown. Either way, the player
        // and both menus are closed.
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

    /**
     * Slides the banner up from the bottom edge. The start offset is the root height minus the
     * banner's y position. For example, a height of 1000 and y of 800 make it start 200 px lower
     * and move to 0 over 500 ms. The height is re-read until it is non-zero.
     */
    private void animate() {
        if (height == 0) {
            height = getView().getHeight();
        }
        TranslateAnimation anim = new TranslateAnimation(0, 0, height - upvote.getY(), 0);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        upvote.startAnimation(anim);
    }

    @Override
    public void setSelect(String num, boolean isFinish) {//全选框
        if (allSelect == null) return;
        // Mirrors the adapter's all-selected state onto the select-all icon; num is not used.
        allSelect.setSelected(isFinish);
    }

    @Override
    public void showSwitchAnimation(QuestionAnimationType animationType) {
        // generateScreenshots fills ivScreenShots with a snapshot of rootFl. This starts the
        // chosen switch animation on those two views 100 ms later and returns early if either view
        // is gone.
        XhTchApplication.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rootFl == null || ivScreenShots == null) return;
                QuestionAnimationUtils.startAnimation(animationType, rootFl, ivScreenShots);
            }
        }, 100);

    }

    /**
     * Wires the adapter's callbacks back into this fragment. Each media action is guarded against
     * fast double clicks and closes the floating player first. Play and record store the row index
     * in mCurrentPosition so refreshListAdapter can later update just that row.
     */
    private void setAdapterListener() {
        if (questionAdapter != null) {
            questionAdapter.setOnLoadMoreListener(this);
            questionAdapter.setOnClickKnowledgeTagListener(this);
            questionAdapter.setOnPlayVideoListener((itemPosition, questionId, questionBean) -> {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                mCurrentPosition = itemPosition;
                LogUtils.INSTANCE.d(TAG, "播放");
                if (questionBean != null) {
                    ArrayList<String> questionIds = new ArrayList<>();
                    // 含子题的大题：播放大题及其全部子题
                    if (!questionBean.isChildQuestion()
                            && TopicUtils.isChildQuestionLayout(questionBean.getLayoutType())) {
                        // A parent question with a child layout plays its own id followed by all
                        // of its child ids; any other question plays its single id.
                        questionIds.add(questionBean.getQuestionId());
                        List<String> sonQuestionIdList = questionBean.getSonQuestionIdList();
                        if (!Utils.isListEmpty(sonQuestionIdList)) {
                            questionIds.addAll(sonQuestionIdList);
                        }
                        CommonUtil.showPlayDialog(getActivity(), questionIds, true, false);
                    } else {
                        CommonUtil.showPlayDialog(getActivity(), questionId, true, false);
                    }
                }
            });
            questionAdapter.setOnRecordListener((itemPosition, questionId, questionBean, questionView) -> {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                mCurrentPosition = itemPosition;
                showCwpMaker(questionBean, questionView);
                LogUtils.INSTANCE.d(TAG, "录制微课");
            });
            questionAdapter.setOnShowExplainListener(explanation -> {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                CommonUtil.showExplanatDialog(getActivity(), explanation);
            });
            questionAdapter.setOnShowListeningPlayerListener((questionId, accessoryUrl) -> {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                closeListeningPlayer();
                // The shared player is reset before it is configured, so settings from an earlier
                // question do not carry over.
                AccessoryPlayer.getInstance().reset().initContext(getActivity()).initView().setIsFromTiku(true)
                        .setAccessoryUrl(accessoryUrl).setPlayMultiple(getActivity().getSupportFragmentManager())
                        .show();
            });
            questionAdapter.setOnMenuClickListener((topicId, anchor) -> {
                closeListeningPlayer();
                if (!TextUtils.isEmpty(topicId)) {
                    showMoreMenuPopu(topicId, anchor);
                }
            });
            questionAdapter.setOnStemImgClickListener(imgUrl ->
                    RouteManager.showQuestionImgAct(getContext(), imgUrl));
            // Selection changes go straight back to the adapter; the select-all icon is updated
            // separately through setSelect.
            questionAdapter.setmOnQuestionSelectListener((questionId, selected) ->
                    questionAdapter.onRefreshSelectQuestionData(questionId, selected));
        }
    }

    /*显示/隐藏骨架占位视图*/
    @Override
    public void showSkeleton(boolean isShow) {
        // Swaps real controls for placeholders. The header mode is set only when showing the
        // skeleton: EMPTY1 on the book tab, EMPTY otherwise.
        if (rvQuestion == null) {
            return;
        }
        if (isShow) {
            questionAppbar.setMode(type == BookTabTypeEnum.TAB_BOOK ? BookTypeEnum.EMPTY1
                    : BookTypeEnum.EMPTY);
            rvQuestion.setVisibility(View.GONE);
            llQuestionPre.setVisibility(View.VISIBLE);
            llAllSelect.setVisibility(View.GONE);
            llAllSelectPre.setVisibility(View.VISIBLE);
            filterChoosePre.setVisibility(View.VISIBLE);
            chooseFilter.setVisibility(View.GONE);
        } else {
            rvQuestion.setVisibility(View.VISIBLE);
            llQuestionPre.setVisibility(View.GONE);
            llAllSelect.setVisibility(View.VISIBLE);
            llAllSelectPre.setVisibility(View.GONE);
            filterChoosePre.setVisibility(View.GONE);
            chooseFilter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void generateScreenshots() {
        if (rootFl != null) {
            rootFl.setDrawingCacheEnabled(true);
            // The bitmap is copied before the cache is disabled, because disabling the drawing
            // cache discards the cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(rootFl.getDrawingCache());
            rootFl.setDrawingCacheEnabled(false);
            if (ivScreenShots != null) {
                ivScreenShots.setImageBitmap(bitmap);
                ivScreenShots.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showExpand(boolean show) {
        // Only stores the flag; the expand view's visibility is not changed here.
        this.show = show;
    }

    @Override
    public Activity getMActivity() {
        return getActivity();
    }

    @Override
    public void setRelatedId(String systemCatalogId) {
        this.systemCatalogId = systemCatalogId;

        if (getActivity() != null) {
            // Posted through runOnUiThread so this works whichever thread the presenter calls
            // from; nothing is posted when the fragment is detached.
            getActivity().runOnUiThread(() -> expand.setVisibility(View.GONE));
        }
    }

    @Override
    public void hideUpvote() {
        // Clears the presenter state that setQuestionPoolCount sets with delay(true) when the
        // banner appears. The presenter is used without a null check.
        presenter.delay(false);
        if (upvote != null && upvote.getVisibility() == View.VISIBLE) {
            upvote.setVisibility(View.GONE);
        }
    }

    @Override
    public void quickScreening(boolean show) {
        if (show) {
            quickScreening.setVisibility(View.VISIBLE);
        } else {
            // Hiding quick screening drops the held button without deselecting it.
            view = null;
            quickScreening.setVisibility(View.GONE);
        }
    }

    public void setShow(boolean show) {
        showRes = show;
    }

    public void setParams(List<Data> list) {
        beans = list;
    }

    /* 更新目录数据并刷新头部信息 */
    public void setParamsNext(List<Data> list) {
        // The header is refreshed only when the presenter already has a catalog id; the presenter
        // is used without a null check.
        beans = list;
        if (!TextUtils.isEmpty(presenter.getCatalogId())) {
            presenter.refreshHeaderInfo(presenter.getCatalogId(), QuestionAnimationType.NONE);
        }
    }

    private void setVisible() {
        if (expand == null) {
            return;
        }
        if (TextUtils.isEmpty(systemCatalogId)
                || Utils.isListEmpty(beans) || !(show
                && showRes)) {
            expand.setVisibility(View.GONE);
            return;
        }
        int len = beans.size();
        position = -1;
        for (int i = 0; i < len; i++) {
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
        if (show && showRes && visible) {
            expand.hide();
        }
    }

    private void showPrompt() {
        // The prompt appears only on the work-roll tab and only once: the stored SHOW_PROMPT flag
        // suppresses it afterwards.
        if (BookTabTypeEnum.TAB_WORK_ROLL != type
                || questionAppbar == null) {
            return;
        }
        if (!XHSPUtil.get(SHOW_PROMPT, false)) {
            questionAppbar.showPrompt(R.string.change_roll_to_next,
                    getResources().getDimensionPixelOffset(R.dimen.dp_8));
            XHSPUtil.put(SHOW_PROMPT, true);
        }
    }

    /*关闭悬浮播放器*/
    private void closeListeningPlayer() {
        AccessoryPlayer.getInstance().hide();
    }

    private QuestionMenuPopu mQuestionMenuPopu = null;

    /**
     * 显示标注知识点的Pop
     */
    private void showMenuPopu(View view) {
        // The popup is created once; later calls refresh its knowledge-tag option and current type
        // before showing.
        if (OnClickHelper.isFastDoubleClickShowTips()) {
            return;
        }
        if (mQuestionMenuPopu == null) {
            mQuestionMenuPopu = new QuestionMenuPopu(getContext(),
                    mShowQuestionInfoType, hasKnowledgeTag, this);
        } else {
            mQuestionMenuPopu.showKnowledgeTagView(hasKnowledgeTag);
            mQuestionMenuPopu.setMenuType(mShowQuestionInfoType);
            mQuestionMenuPopu.setOnClickMenuCallback(this);
        }
        mQuestionMenuPopu.show(view);
    }

    /*关闭标注知识点Pop*/
    private void hideMenuPopu() {
        if (mQuestionMenuPopu != null
                && mQuestionMenuPopu.isShowing()) {
            mQuestionMenuPopu.dismiss();
        }
    }

    private QuestionMoreMenuPopu mMoreMenuPopu = null;

    /**
     * 显示更多Pop
     *
     * @param topicId 题id
     * @param view    操作的View
     */
    private void showMoreMenuPopu(String topicId, View view) {
        // The header is unfolded while the popup is shown and folded again 50 ms later. Save or
        // delete entries depend on isBuildMyself. The knowledge tab hides both collect entries;
        // other tabs show exactly one of collect or cancel, according to isShowCollect.
        questionAppbar.setFold(false);
        if (mMoreMenuPopu == null) {
            mMoreMenuPopu
                    = new QuestionMoreMenuPopu(getContext(), topicId, this);
        } else {
            mMoreMenuPopu.setTopicId(topicId);
            mMoreMenuPopu.setOnClickMoreMenuCallback(this);
        }
        mMoreMenuPopu.setShowSaveOrDel(presenter.isBuildMyself());
        if (type == BookTabTypeEnum.TAB_KNOWLEDGE) {
            mMoreMenuPopu.setShowCollect(false);
            mMoreMenuPopu.setShowCancelCollect(false);
        } else {
            boolean showCollect = presenter.isShowCollect();
            mMoreMenuPopu.setShowCollect(showCollect);
            mMoreMenuPopu.setShowCancelCollect(!showCollect);
        }
        mMoreMenuPopu.show(view);
        questionAppbar.postDelayed(() -> {
            if (questionAppbar != null) {
                questionAppbar.setFold(true);
            }
        }, 50);
    }

    /*关闭更多Pop*/
    @Override
    public void hideMoreMenuPopu() {
        if (mMoreMenuPopu != null && mMoreMenuPopu.isShowing()) {
            mMoreMenuPopu.dismiss();
        }
    }

    /**
     * 显示录制微课的Activity
     */
    public void showCwpMaker(QuestionBean questionBean, QTQuestionView questionView) {
        // Opens the recorder only when both the question and its view are present; the question's
        // id and parent id are passed on.
        if (questionView != null && questionBean != null) {
            RouteManager.toCwpMaker(getContext(), questionBean.getQuestionId(),
                    questionBean.getParentId(), true, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListAdapter(RefreshListEvent event) {
        // After a play or record action, only that row's lecture status is refreshed and the
        // stored index is reset to -1. Without a stored row the whole list is redrawn.
        if (questionAdapter == null) {
            return;
        }
        if (mCurrentPosition != -1) {
            questionAdapter.refreshLectureStatus(mCurrentPosition);
            questionAdapter.notifyItemChanged(mCurrentPosition);
            mCurrentPosition = -1;
        } else {
            questionAdapter.notifyDataSetChanged();
        }
    }

    /*显示进度事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadShowProgress(ShowProgressEvent showProgressEvent) {
        // Only events marked as coming from the question bank show the progress view, and it
        // cannot be cancelled by the user.
        if (showProgressEvent.isFromTiku()) {
            ProgressLoadingViewHelper helper = getProgressLoadingView();
            if (helper != null) {
                helper.setCancelable(false);
            }
            showProgress(showProgressEvent.getText(), false);
        }
    }

    /*关闭进度事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(HideProgressEvent hideProgressEvent) {
        if (hideProgressEvent.isFromTiku()) {
            hideProgress();
        }
    }

    /**
     * 学段发生变更后，刷新Adapter的学科
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadHideProgress(GradeChangeEvent gradeChangeEvent) {
        // After a grade change the adapter is given the presenter's current subject; the rows are
        // not reloaded.
        if (questionAdapter != null) {
            questionAdapter.setSubject(presenter.getSubject());
        }
    }

    @Override
    public void onPause() {
        // The player and popups are closed before the base pause runs.
        closeListeningPlayer();
        hideMoreMenuPopu();
        hideMenuPopu();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases both the EventBus subscription and the broadcast receiver registered in
        // initView.
        EventBus.getDefault().unregister(this);
        unregisterVideoReceiver();
        super.onDestroy();
    }

    @Override
    public void back() {
        // The book tab, and the knowledge tab when showing a knowledge book, are handled by the
        // host: MainActivity gets changeState and BookDetailsAct is finished. Every other case
        // pops through the listener, using the current paper id and view ids, or empty values when
        // there is no presenter.
        if (listener == null) return;
        if (BookTabTypeEnum.TAB_BOOK == type
                || (BookTabTypeEnum.TAB_KNOWLEDGE == type
                && bookType == BookTypeEnum.KNOWLEDGE_BOOK)) {
            if (context instanceof MainActivity) {
                ((MainActivity) context).changeState();
            } else if (context instanceof BookDetailsAct) {
                ((BookDetailsAct) context).finish();
            }
            return;
        }
        listener.pop(presenter == null ? "" : presenter.getCurPaperId(),
                presenter == null ? new ArrayList<>() : presenter.getViewIds());
    }

    @Override
    public void switchPage(boolean down) {
        // 关闭悬浮播放器
        closeListeningPlayer();
        // Moves to the next or previous catalog. For example, with 5 catalogs at index 4, moving
        // down shows a toast instead. In-flight requests and a lost network also stop it.
        // Otherwise the filters are disabled until setQuestionData re-enables them, the index
        // moves by one and a load with the page animation starts.
        hideUpvote();
        hideMenuPopu();
        hideMoreMenuPopu();
        if (presenter == null) return;
        if (presenter.isRequesting()) {
            ToastHelper.showShort("正在请求数据中，请稍后点击");
            return;
        }

        int size = catalogBeanIds == null ? 0 : catalogBeanIds.size();
        if (down && catalogPosition + 1 >= size) {
            ToastHelper.showShort("已经到底了");
        } else if (!down && catalogPosition <= 0) {
            ToastHelper.showShort("已经到顶了");
        } else {
            if (XhTchApplication.getXhApplication().isNetworkNotConnected()) {
                ToastHelper.showShort("请检查网络");
                return;
            }
            if (chooseFilter == null) return;
            chooseFilter.setEnabled(false);
            moreChoose.setEnabled(false);
            srlRefresh.setRefreshing(true);
            catalogPosition += down ? 1 : -1;
            presenter.setCatalogInfo(
                    catalogPosition, catalogBeanIds);
            presenter.loadData(down
                    ? QuestionAnimationType.NEXT_PAGE : QuestionAnimationType.PRE_PAGE);
        }
    }

    /**
     * 赞和取消赞
     */
    @Override
    public void fabulous(boolean isThumbsUp) {
        // A like opens UpvoteActivity and hides the banner; an unlike only records the change with
        // the presenter.
        if (presenter != null) {

            presenter.recommend(isThumbsUp);

            if (isThumbsUp) {
                startActivity(new Intent(getActivity(), UpvoteActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_in,
                        0);
            }

            if (isThumbsUp) {
                hideUpvote();
            }
        }
    }

    @Override
    public void updateFabulous(boolean islike) {
        // Adjusts the shown like count locally by one instead of reloading it; for example, 7
        // becomes 8 on like and 6 on unlike.
        questionAppbar.post(() -> {
            if (questionAppbar == null) return;
            questionAppbar.isLike(islike);
            int num = questionAppbar.getLikeNum();

            num = islike ? (++num) : (--num);
            questionAppbar.setLikeNum(num);
        });
    }

    @Override
    public void showLastData(Map<Integer, List<ItemEntity>> mapQuestion,
                             CatalogQuestionHeaderBean headerBean, boolean canExchange,
                             Map<String, List<TagRelationInfoBean>> tagMap) {
        // Rebuilds the list from previously loaded data. Unlike setQuestionData, book id, catalog
        // id and library type come from the passed header bean, and the header is set immediately
        // rather than through showHeaderInfo.
        if (rvQuestion == null) return;
        rvQuestion.post(new Runnable() {
            @Override
            public void run() {
                if (rvQuestion == null) return;
                showSkeleton(false);
                getShowFilterOptions();
                questionAppbar.setHeaderBean(headerBean,
                        bookType);
                questionAdapter = null;
                boolean exchangeEnabled = disableExchange ? false : canExchange;
                rvQuestion.setAdapter(questionAdapter = new NewQuestionAdapter((OnQuestionListRefreshListener) presenter,
                        NewBookDetailsFragment.this,
                        exchangeEnabled, presenter.getSubject(), presenter.getQuestionSourceType()));
                setAdapterListener();
                questionAdapter.setToView(tvQuestionPool);
                questionAdapter.setTotalQuestionCount(presenter.getTotalQuestionCount());
                questionAdapter.setBookId(headerBean.getBookId());
                questionAdapter.setCatalogId(headerBean.getCatalogId());
                questionAdapter.setSubject(presenter.getSubject());
                questionAdapter.setBookLibraryType(headerBean.getLibraryType());
                questionAdapter.setShowAnswer(isShowAnswer);
                questionAdapter.setShowKnowledgeTag(isShowKnowledge);
                questionAdapter.setUsedNotUse(isShowNotUse);
                questionAdapter.setShowNumberOfQuestion(isShowNumberOfQuestion);
                questionAdapter.setFilterType(presenter.getErrorRateSourceEnum(),
                        presenter.getCheckedQuestionTypes(),
                        presenter.getCheckedErrorRates());
                questionAdapter.clearData();
                initJoinSource();
                questionAdapter.setData(mapQuestion, presenter.getTempCatalogTitleBeans(), canExchange, tagMap);
            }
        });
    }

    /**
     * Without a presenter nothing happens, not even storing the fields, unlike setCatalogInfoById.
     */
    public void setCatalogInfo(int catalogPosition, List<Catalog> catalogBeanIds) {
        if (presenter == null) {
            return;
        }
        setCatalogInfoById(catalogPosition, catalogBeanIds);
    }

    /**
     * Fields are always stored. A reload starts only with a presenter, a bound view and a
     * non-empty list, and the data load itself runs only while the fragment is visible.
     */
    public void setCatalogInfoById(int catalogPosition, List<Catalog> catalogBeanIds) {
        this.catalogPosition = catalogPosition;
        this.catalogBeanIds = catalogBeanIds;
        if (presenter == null || srlRefresh == null
                || Utils.isListEmpty(catalogBeanIds)) {
            return;
        }
        srlRefresh.setRefreshing(true);
        closeListeningPlayer();
        presenter.setCatalogInfo(catalogPosition, this.catalogBeanIds);
        if (isVisible()) {
            presenter.loadData(QuestionAnimationType.NONE);
        }
    }

    public void setBookId(String id, String name) {
        bookId = id;
        bookName = name;
        if (presenter != null) {
            // Without a presenter the id and name are only stored; initView passes them on later.
            presenter.setBookId(type, bookId, bookName);
        }
    }

    public void setBookModel(BookTypeEnum type) {
        this.bookType = type;
        if (presenter != null) {
            // Without a presenter the type is only stored; initView passes it on later.
            presenter.setBookType(type);
        }
    }

    /*是否展示上次的数据*/
    private boolean showLastData = false;
    /*是否可以点击知识点*/
    private boolean isClickKnowledgeTag = true;

    public void showLastData(boolean showLastData) {
        // Takes effect only if set before the post in initView runs, and that post consumes it
        // once.
        this.showLastData = showLastData;
    }

    public void setClickKnowledgeTag(boolean clickKnowledgeTag) {
        isClickKnowledgeTag = clickKnowledgeTag;
    }

    public void setDisableExchange(boolean disableExchange) {
        this.disableExchange = disableExchange;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both filter popups are dismissed on a configuration change; the menu popups are not
        // touched.
        if (questionFilterPopup != null
                && questionFilterPopup.isShowing()) {
            questionFilterPopup.dismiss();
        }
        if (optionsOfDisplayPopUp != null && optionsOfDisplayPopUp.isShowing()) {
            optionsOfDisplayPopUp.dismiss();
        }
    }

    @Override
    public void refresh() {
        // Same toggle as getParams, but the code is derived from which button is held: choice
        // gives 1001, useMore gives 1002, anything else 104. clearParams gets false here, where
        // getParams passes true. For example, a checked useMore gives clearParams(1003, false).
        if (view != null) {
            if (view instanceof RadioButton) {
                isChecked = !isChecked;
                if (!isChecked) {
                    ((RadioButton) view).setChecked(isChecked);
                    if (presenter != null) {
                        int type;
                        if (view == choice) {
                            type = 1001;
                        } else if (view == useMore) {
                            type = 1002;
                        } else {
                            type = 104;
                        }
                        presenter.clearParams(type + 1, false);
                    }
                    return;
                }
                ((RadioButton) view).setChecked(false);
            }
            view.setSelected(false);
            view = null;
            if (presenter != null) {
                presenter.clearParams(1000, false);
            }
        }
    }
}
