/*
 * Hosts the question-bank page as a container that swaps child pages inside one content frame: a
 * book catalog page, a knowledge-point page, a roll page, a work-roll list and a more-rolls list.
 * initView restores the last opened book from ConstConfigHelper and, when IS_WORK_DETAIL is set,
 * rebuilds the saved knowledge page on top of it; onFirstUserVisible then loads data through the
 * presenter. EventBus subscribers react to catalog, roll and knowledge events by creating or
 * reusing child fragments and passing them to switchContent, which keeps the shown page in the
 * field fragment. pop and onBackPressed walk the child back stack and restore page state held in
 * knowledge, roll, event and catalog.
 */
package com.xh.acldtch.module.book.question.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.constants.BookConst;
import com.xh.acldtch.common.constants.BookTabTypeEnum;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.eventbus.BookClickEvent;
import com.xh.acldtch.eventbus.BookListEvent;
import com.xh.acldtch.eventbus.BookRefreshEvent;
import com.xh.acldtch.eventbus.CatalogBeansEvent;
import com.xh.acldtch.eventbus.CatalogueEvent;
import com.xh.acldtch.eventbus.FlashEvent;
import com.xh.acldtch.eventbus.GradeChangeEvent;
import com.xh.acldtch.eventbus.KnowledgeToQuestionEvent;
import com.xh.acldtch.eventbus.QuestionBankSwitchEvent;
import com.xh.acldtch.eventbus.RollToQuestionEvent;
import com.xh.acldtch.eventbus.ToMoreRollEvent;
import com.xh.acldtch.eventbus.WorkRollEvent;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.Catalog;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.bean.Data;
import com.xh.acldtch.module.book.listener.IDrawLayoutState;
import com.xh.acldtch.module.book.presenter.impl.BookMenuListPresenter;
import com.xh.acldtch.module.book.question.presenter.impl.BookDetailsPresenterV4;
import com.xh.acldtch.module.book.question.ui.IBookDetailsViewV4;
import com.xh.acldtch.module.book.ui.impl.BookWorkRollFragment;
import com.xh.acldtch.module.book.ui.impl.MoreBookRollFragment;
import com.xh.acldtch.module.book.ui.impl.NewBookDetailsFragment;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.home.ui.impl.MainActivity;
import com.xh.acldtch.widget.QuestionAppbar;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书目详情页面，按书本、知识点、卷夹切换展示子页面
 */
public class BookDetailsFragmentV4 extends BaseFragment<IBookDetailsViewV4, BookDetailsPresenterV4> implements IBookDetailsViewV4, IDrawLayoutState, QuestionAppbar.Callback {

    private static final String TAG = "BookDetailsFragmentV4";

    /**
     * Tapping this tip asks MainActivity to change state, guarded against fast double taps.
     */
    @BindView(R.id.tvEmptyTips)
    TextView tvEmptyTips;
    @BindView(R.id.questionBar)
    QuestionAppbar questionBar;

    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    /**
     * Spacer whose height initView sets to the system status bar height, so the page content
     * starts below the status bar.
     */
    @BindView(R.id.headStatusView_2131231757)
    View headStatusView;
    /**
     * Taken from the context in onAttach; the tip click and back() use it to reach MainActivity
     * while it is not finishing.
     */
    private Activity activity;
    //当前显示的fragment
    private BaseFragment fragment;

    /**
     * Book catalog page created in initView. catalogBeansEvent either updates it in place when it
     * is the shown page or replaces it with a new instance. setShow and setParams forward into
     * whichever instance is held here.
     */
    private NewBookDetailsFragment newBookDetailsFragment;
    //卷夹(滚动卷夹)
    private NewBookDetailsFragment newRollFragment;
    //知识点跳转
    private NewBookDetailsFragment newKnowledgeFragment;

    /**
     * Set when initView restores a saved knowledge page, so the next workRollEvent or
     * catalogBeansEvent does not replace the restored page. catalogBeansEvent keeps its skipped
     * event in catalog for pop to replay, and pop clears the flag.
     */
    private boolean isFirst = false;
    /**
     * Last value passed to visible(boolean).
     */
    private boolean visible = false;
    //知识点跳转事件
    private KnowledgeToQuestionEvent knowledge;
    //卷夹(滚动卷夹)
    private RollToQuestionEvent roll;

    /**
     * Child fragment manager assigned in initView; add, switchContent, pop and getCurrentFragment
     * use it without a null check, so they need initView to have run first.
     */
    private FragmentManager manager;
    /**
     * Stored by setShow and passed to every book page created later, so a value set before a page
     * exists still reaches it.
     */
    private boolean showRes;
    /**
     * Stored by setParams and handed to each new book page through setParams.
     */
    private List<Data> beans;
    /**
     * Book id held back by onLoadBook while the presenter is still null, and applied in
     * onFirstUserVisible.
     */
    private String mBookId;
    private boolean mRefresh;
    /**
     * Set by BookRefreshEvent and consumed once in onResume, so a refresh requested while the page
     * is in the background runs when it comes back.
     */
    private boolean needRefresh = false;
    /**
     * Created by the first workRollEvent (or by pop) and reused after that; pop also treats a
     * non-null value as a sign that a back-stack entry can be popped.
     */
    private BookWorkRollFragment bookWorkRollFragment;
    private MoreBookRollFragment moreBookRollFragment;
    /**
     * Last WorkRollEvent seen; pop uses it to restore the presenter's work detail and to rebuild
     * the work-roll list.
     */
    private WorkRollEvent event;
    /**
     * Catalog event held back while isFirst was set; pop replays it onto the book page and then
     * clears it.
     */
    private CatalogBeansEvent catalog;

    @Override
    public BookDetailsPresenterV4 initPresenter() {
        return new BookDetailsPresenterV4();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other context throws
        // ClassCastException here.
        this.activity = (Activity) context;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_book_details_v4;
    }

    @Override
    protected void initView() {
        super.initView();
        TextViewAdaptationUtil.setIsNewVersion(true);
        // Looks up the platform dimen by name; an id of 0 means it was not found, and the spacer
        // then keeps its layout size.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int height = getResources().getDimensionPixelSize(resourceId);
            headStatusView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        // The app bar starts collapsed, in MORE_NO_BOOK mode, and reports its actions to this
        // fragment through the Callback interface.
        questionBar.setMode(QuestionAppbar.BookTypeEnum.MORE_NO_BOOK);
        questionBar.setExpanded(false);
        questionBar.setCatalogName("题库");
        questionBar.setCallback(this);
        //点击提示，通知MainActivity切换状态
        tvEmptyTips.setOnClickListener(view -> {
            // Ignores taps that come too soon after the previous one, which shows a tip instead of
            // acting twice.
            if (OnClickHelper.isFastDoubleClickShowTips()) {
                return;
            }
            if (activity instanceof MainActivity && !activity.isFinishing()) {
                ((MainActivity) activity).changeState();
            }
        });
        // The isRegistered check stops a second initView from registering again, which EventBus
        // rejects with an exception; the catch only logs, so view setup continues even if
        // registration fails.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        manager = getChildFragmentManager();

        // Id and name of the book opened last time, saved in ConstConfigHelper.
        String openBookId = ConstConfigHelper.getStringValue(BookConst.KEY_OPEN_BOOK_ID);
        String openBookName = ConstConfigHelper.getStringValue(BookConst.KEY_OPEN_BOOK_NAME);
        // With no saved book, a blank book page is shown and the presenter's knowledge detail is
        // cleared.
        if (TextUtils.isEmpty(openBookId)) {//若上次进入的是没有书本状态，默认自动展示
            newBookDetailsFragment = NewBookDetailsFragment.newInstance("", "", 0, new ArrayList<>());
            newBookDetailsFragment.setListener(this, BookTabTypeEnum.TAB_BOOK);
            newBookDetailsFragment.setShow(showRes);
            newBookDetailsFragment.setParams(beans);
            newBookDetailsFragment.showLastData(true);
            add(newBookDetailsFragment);
            presenter.setKnowledgeDetail(null);
        } else {
            // The current menu position picks the page mode. 0 and 3 give the default book page (3
            // adds COLLECT_BOOK mode), 2 gives a NORMAL_BOOK page, and any other value gives
            // ROLL_BOOK. For example, position 3 yields a book page in COLLECT_BOOK mode.
            int curPosition = BookMenuListPresenter.getCurrentPosition();
            if (curPosition == 0 || 3 == curPosition) {
                if (XHStringUtil.isEmpty(openBookId)) {
                    return;
                }
                newBookDetailsFragment = NewBookDetailsFragment.newInstance(openBookId, openBookName, 0, new ArrayList<>());
                newBookDetailsFragment.setListener(this, BookTabTypeEnum.TAB_BOOK);
                newBookDetailsFragment.setShow(showRes);
                newBookDetailsFragment.setParams(beans);
                newBookDetailsFragment.showLastData(true);
                if (3 == curPosition) {
                    newBookDetailsFragment.setBookModel(QuestionAppbar.BookTypeEnum.COLLECT_BOOK);
                }
                add(newBookDetailsFragment);
                //从作业详情进入时，恢复上次保存的知识点页面
                if (ConstConfigHelper.getBooleanValue("IS_WORK_DETAIL")) {
                    // A null result means nothing usable was saved, and only the book page stays.
                    knowledge = JsonUtil.parseObject(ConstConfigHelper.getStringValue(presenter.getKnowledgeEventKey(true)), KnowledgeToQuestionEvent.class);

                    if (knowledge == null) {
                        return;
                    }
                    // Marks the next catalog or work-roll event to be skipped, so it does not push
                    // a page over the restored one.
                    isFirst = true;
                    // valueOf needs the saved type to match an enum constant name exactly; any
                    // other string throws IllegalArgumentException.
                    QuestionAppbar.BookTypeEnum bookTypeEnum = QuestionAppbar.BookTypeEnum.valueOf(knowledge.getBookType());
                    List<Catalog> catalogs = knowledge.getCatalogs();
                    // Without saved catalogs, one Catalog is built per id, with that id as its
                    // only request id. For example, ids [A, B] give two catalogs whose requestIds
                    // are [A] and [B].
                    if (catalogs == null) {
                        catalogs = new ArrayList<>();
                        for (String catalogId : knowledge.getIds()) {
                            Catalog catalog = new Catalog();
                            catalog.setCatalogId(catalogId);
                            List<String> ids = new ArrayList<>();
                            ids.add(catalogId);
                            catalog.setRequestIds(ids);
                            catalogs.add(catalog);
                        }
                    }
                    newKnowledgeFragment = NewBookDetailsFragment.newInstance(knowledge.getBookId(), knowledge.getBookName(),
                            knowledge.getCatalogId(), knowledge.getPosition(), catalogs, bookTypeEnum);
                    newKnowledgeFragment.setListener(this, BookTabTypeEnum.TAB_KNOWLEDGE);
                    // KNOWLEDGE_DETAIL_BOOK pages get knowledge tags that cannot be clicked; every
                    // other type gets clickable tags.
                    if (bookTypeEnum == QuestionAppbar.BookTypeEnum.KNOWLEDGE_DETAIL_BOOK) {
                        newKnowledgeFragment.setClickKnowledgeTag(false);
                    } else {
                        newKnowledgeFragment.setClickKnowledgeTag(true);
                    }
                    newKnowledgeFragment.showLastData(true);
                    newKnowledgeFragment.setDisableExchange(true);
                    // Slides in from the right, hides the book page and adds the knowledge page to
                    // the back stack, so pop can return to the book page.
                    switchContent(newKnowledgeFragment, false);
                }
            } else if (2 == curPosition) {
                newBookDetailsFragment = NewBookDetailsFragment.newInstance(openBookId, openBookName, 0, new ArrayList<>(),
                        QuestionAppbar.BookTypeEnum.NORMAL_BOOK);
                newBookDetailsFragment.setListener(this, BookTabTypeEnum.TAB_BOOK);
                newBookDetailsFragment.setShow(showRes);
                newBookDetailsFragment.setParams(beans);
                newBookDetailsFragment.showLastData(true);
                add(newBookDetailsFragment);
                //从作业详情进入时，恢复上次保存的知识点页面
                if (ConstConfigHelper.getBooleanValue("IS_WORK_DETAIL")) {
                    knowledge = JsonUtil.parseObject(ConstConfigHelper.getStringValue(presenter.getKnowledgeEventKey(true)), KnowledgeToQuestionEvent.class);

                    if (knowledge == null) {
                        return;
                    }
                    isFirst = true;
                    QuestionAppbar.BookTypeEnum bookTypeEnum = QuestionAppbar.BookTypeEnum.valueOf(knowledge.getBookType());
                    List<Catalog> catalogs = knowledge.getCatalogs();
                    if (catalogs == null) {
                        catalogs = new ArrayList<>();
                        for (String catalogId : knowledge.getIds()) {
                            Catalog catalog = new Catalog();
                            catalog.setCatalogId(catalogId);
                            List<String> ids = new ArrayList<>();
                            ids.add(catalogId);
                            catalog.setRequestIds(ids);
                            catalogs.add(catalog);
                        }
                    }
                    newKnowledgeFragment = NewBookDetailsFragment.newInstance(knowledge.getBookId(), knowledge.getBookName(),
                            knowledge.getCatalogId(), knowledge.getPosition(), catalogs, bookTypeEnum);
                    newKnowledgeFragment.setListener(this, BookTabTypeEnum.TAB_KNOWLEDGE);
                    if (bookTypeEnum == QuestionAppbar.BookTypeEnum.KNOWLEDGE_DETAIL_BOOK) {
                        newKnowledgeFragment.setClickKnowledgeTag(false);
                    } else {
                        newKnowledgeFragment.setClickKnowledgeTag(true);
                    }
                    newKnowledgeFragment.showLastData(true);
                    newKnowledgeFragment.setDisableExchange(true);
                    switchContent(newKnowledgeFragment, false);
                    presenter.setKnowledgeDetail(knowledge);
                }
            } else {
                newBookDetailsFragment = NewBookDetailsFragment.newInstance(openBookId, openBookName, 0, new ArrayList<>());
                newBookDetailsFragment.setListener(this, BookTabTypeEnum.TAB_BOOK);
                newBookDetailsFragment.setShow(showRes);
                newBookDetailsFragment.setParams(beans);
                newBookDetailsFragment.showLastData(true);
                newBookDetailsFragment.setBookModel(QuestionAppbar.BookTypeEnum.ROLL_BOOK);
                add(newBookDetailsFragment);
                //从作业详情进入时，恢复上次保存的知识点页面
                if (ConstConfigHelper.getBooleanValue("IS_WORK_DETAIL")) {
                    isFirst = true;
                    knowledge = JsonUtil.parseObject(ConstConfigHelper.getStringValue(presenter.getKnowledgeEventKey(true)), KnowledgeToQuestionEvent.class);

                    if (knowledge == null) {
                        return;
                    }
                    QuestionAppbar.BookTypeEnum bookTypeEnum = QuestionAppbar.BookTypeEnum.valueOf(knowledge.getBookType());
                    List<Catalog> catalogs = knowledge.getCatalogs();
                    if (catalogs == null) {
                        catalogs = new ArrayList<>();
                        for (String catalogId : knowledge.getIds()) {
                            Catalog catalog = new Catalog();
                            catalog.setCatalogId(catalogId);
                            List<String> ids = new ArrayList<>();
                            ids.add(catalogId);
                            catalog.setRequestIds(ids);
                            catalogs.add(catalog);
                        }
                    }
                    newKnowledgeFragment = NewBookDetailsFragment.newInstance(knowledge.getBookId(), knowledge.getBookName(),
                            knowledge.getCatalogId(), knowledge.getPosition(), catalogs, bookTypeEnum);
                    newKnowledgeFragment.setListener(this, BookTabTypeEnum.TAB_KNOWLEDGE);
                    if (bookTypeEnum == QuestionAppbar.BookTypeEnum.KNOWLEDGE_DETAIL_BOOK) {
                        newKnowledgeFragment.setClickKnowledgeTag(false);
                    } else {
                        newKnowledgeFragment.setClickKnowledgeTag(true);
                    }
                    newKnowledgeFragment.showLastData(true);
                    newKnowledgeFragment.setDisableExchange(true);
                    switchContent(newKnowledgeFragment, false);
                }
            }
        }

    }

    /**
     * Applies a book change deferred by onLoadBook, then loads data. For a restored knowledge
     * page, it reads the saved event again and reapplies the listener, flags and catalogs, now
     * that the page is visible.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        if (presenter != null) {
            if (mBookId != null) {
                presenter.changeBook(mBookId, mRefresh);
            }
            presenter.loadData();
        }
        if (ConstConfigHelper.getBooleanValue("IS_WORK_DETAIL") && newKnowledgeFragment != null) {
            knowledge = JsonUtil.parseObject(ConstConfigHelper.getStringValue(presenter.getKnowledgeEventKey(true)), KnowledgeToQuestionEvent.class);

            if (knowledge == null) {
                return;
            }
            QuestionAppbar.BookTypeEnum bookTypeEnum = QuestionAppbar.BookTypeEnum.valueOf(knowledge.getBookType());
            newKnowledgeFragment.setListener(this, BookTabTypeEnum.TAB_KNOWLEDGE);
            if (bookTypeEnum == QuestionAppbar.BookTypeEnum.KNOWLEDGE_DETAIL_BOOK) {
                newKnowledgeFragment.setClickKnowledgeTag(false);
            } else {
                newKnowledgeFragment.setClickKnowledgeTag(true);
            }
            newKnowledgeFragment.showLastData(true);
            newKnowledgeFragment.setDisableExchange(true);
            List<Catalog> catalogs = knowledge.getCatalogs();
            if (catalogs == null) {
                catalogs = new ArrayList<>();
                for (String catalogId : knowledge.getIds()) {
                    Catalog catalog = new Catalog();
                    catalog.setCatalogId(catalogId);
                    List<String> ids = new ArrayList<>();
                    ids.add(catalogId);
                    catalog.setRequestIds(ids);
                    catalogs.add(catalog);
                }
            }
            // Pushes the saved position and catalogs into the existing knowledge page instead of
            // creating a new one.
            newKnowledgeFragment.setCatalogInfoById(knowledge.getPosition(), catalogs);
        }
    }

    //是否对用户可见
    public void visible(boolean visible) {
        this.visible = visible;
        if (fragment instanceof BookWorkRollFragment) {
            if (visible) {
                ((BookWorkRollFragment) fragment).visible();
            } else {
                ((BookWorkRollFragment) fragment).invisible();
            }
        } else if (fragment instanceof NewBookDetailsFragment) {
            if (visible) {
                ((NewBookDetailsFragment) fragment).visible();
            } else {
                ((NewBookDetailsFragment) fragment).invisible();
            }
        }
    }

    //加载书本，刷新当前目录数据
    public void onLoadBook(String bookId, boolean refresh) {
        if (presenter != null) {
            presenter.changeBook(bookId, refresh);
        } else {
            mBookId = bookId;
            mRefresh = refresh;
        }
    }

    //刷新当前窗口内的目录有效数字
    @Override
    public void onRefreshCurCatalogCount(String catalogId, int count) {
        CatalogueEvent navigationEvent = new CatalogueEvent();
        navigationEvent.setCatalogId(catalogId);
        navigationEvent.setCount(count);
        EventBus.getDefault().post(navigationEvent);
    }

    public void onRefresh() {
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    public void setCatalogData(BookBean bookBean, List<CatalogBean> list, List<String> catalogIds) {
        CatalogueEvent navigationEvent = new CatalogueEvent();
        navigationEvent.setList(list);
        navigationEvent.setBean(bookBean);
        navigationEvent.setOpenCatalogIds(catalogIds);
        EventBus.getDefault().post(navigationEvent);
    }

    /**
     * 设置常用书本数据，并通知书本列表刷新
     */
    @Override
    public void setCommonBookData(List<BookBean> list, int position) {
        // A FlashEvent goes out either way: with no argument when the list is empty, and with
        // false otherwise.
        if (Utils.isListEmpty(list)) {
            EventBus.getDefault().post(new FlashEvent());
        } else {
            EventBus.getDefault().post(new FlashEvent(false));
        }
        // The empty view appears only for an empty list with position -100 while the menu position
        // is 0; a non-empty list hides it. An empty list with position 5 leaves its visibility
        // unchanged.
        if (Utils.isListEmpty(list) && position == -100 && BookMenuListPresenter.getCurrentPosition() == 0) {
            llEmptyView.setVisibility(View.VISIBLE);
        } else if (!Utils.isListEmpty(list)) {
            llEmptyView.setVisibility(View.GONE);
        }
        // Subscribers always get the list and position, even when the list is empty.
        BookListEvent bookListEvent = new BookListEvent();
        bookListEvent.setList(list);
        bookListEvent.setPosition(position);
        EventBus.getDefault().post(bookListEvent);
    }

    @Override
    public void showCommonBooksEmptyView(boolean show) {
        BookListEvent bookListEvent = new BookListEvent();
        bookListEvent.setShow(show);
        EventBus.getDefault().post(bookListEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one BookRefreshEvent triggers one reload of the
        // saved book with refresh true. An empty id is passed when no book is saved.
        if (needRefresh) {
            this.needRefresh = false;
            onLoadBook(ConstConfigHelper.getValue(BookConst.KEY_OPEN_BOOK_ID, ""), true);
        }
    }

    private void onReload() {
        if (presenter != null) {
            presenter.loadCommonBook(false);
        }
    }

    /**
     * Only marks the refresh; the reload waits for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookRefreshEvent(BookRefreshEvent event) {
        this.needRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionBankSwitchEvent(QuestionBankSwitchEvent event) {
        if (event != null) {
            event.isNewQuestionBank();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGradeChangeEvent(GradeChangeEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bookClickEvent(BookClickEvent bookClickEvent) {
        // An event without a book is treated as a special item and handled by its type; an event
        // with a book opens that book through the presenter.
        if (bookClickEvent.getBook() == null) {
            presenter.onOtherBookItemClick(bookClickEvent.getType(), bookClickEvent.getView());
        } else {
            presenter.onItemClick(bookClickEvent.getView(), bookClickEvent.getBook());
        }

    }

    /**
     * The event is stored even when skipped, so pop can still use it after a restored knowledge
     * page. The event's position must index into getCatalogBeans, and the list must be an
     * ArrayList because of the casts below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void workRollEvent(WorkRollEvent event) {
        this.event = event;
        if (isFirst) {
            isFirst = false;
            return;
        }
        presenter.setWorkDetail(event);
        if (llEmptyView != null) {
            llEmptyView.setVisibility(View.GONE);
        }
        // Reads the saved directory grade row with id 0 for the text version id; a null row would
        // fail on getTextversionId.
        SavedDirectoryBean bean = DBUtils.queryDirectoryGrade(0L);
        // If the work-roll list is already shown it is updated in place; otherwise the kept
        // instance is reused or created once, then switched in.
        if (fragment instanceof BookWorkRollFragment) {
            ((BookWorkRollFragment) fragment).updateRollData(event.getCatalogBeans().get(event.getPosition()).getId(),
                    bean.getTextversionId(), event.getName(), event.getPosition(), (ArrayList<Data>) event.getCatalogBeans());
        } else {
            if (bookWorkRollFragment == null) {
                bookWorkRollFragment = BookWorkRollFragment.Companion.newInstance(event.getCatalogBeans().get(event.getPosition()).getId(),
                        bean.getTextversionId(), event.getName(), event.getPosition(), (ArrayList<Data>) event.getCatalogBeans());
                bookWorkRollFragment.setListener(this);
                switchContent(bookWorkRollFragment, false);
                // Only a newly created list is told it is visible here; a reused one reaches
                // switchContent without this call.
                bookWorkRollFragment.visible();
            } else {
                bookWorkRollFragment.updateRollData(event.getCatalogBeans().get(event.getPosition()).getId(),
                        bean.getTextversionId(), event.getName(), event.getPosition(), (ArrayList<Data>) event.getCatalogBeans());
                switchContent(bookWorkRollFragment, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMoreRollEvent(ToMoreRollEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString(BookWorkRollFragment.Companion.getSYSTEM_CATALOG_ID(), event.getSystemCatalogId());
        bundle.putInt(BookWorkRollFragment.Companion.getBOOK_VERSION(), event.getTextBookVersion());
        bundle.putString(BookWorkRollFragment.Companion.getBOOK_NAME(), event.getBookName());
        moreBookRollFragment = new MoreBookRollFragment();
        moreBookRollFragment.setListener(this);
        moreBookRollFragment.setArguments(bundle);
        switchContent(moreBookRollFragment, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rollToQuestionEvent(RollToQuestionEvent event) {
        // An empty roll id list shows a toast and opens nothing.
        if (Utils.isListEmpty(event.getRollIds())) {
            showToast("书本目录不能为空");
            return;
        }
        // The presenter records the event before the onlySave check, so save-only events are kept
        // without any navigation.
        presenter.setWorkDetail(event);
        List<Catalog> catalogs;
        if (event.getOnlySave()) {
            return;
        } else {
            catalogs = event.getCatalogs();
            // Without given catalogs, each roll id becomes its own Catalog with that id as its
            // only request id.
            if (catalogs == null) {
                catalogs = new ArrayList<>();
                for (String catalogId : event.getRollIds()) {
                    Catalog catalog = new Catalog();
                    catalog.setCatalogId(catalogId);
                    List<String> ids = new ArrayList<>();
                    ids.add(catalogId);
                    catalog.setRequestIds(ids);
                    catalogs.add(catalog);
                }
            }
        }
        // The roll page is kept in newRollFragment so that onBackPressed and pop() can
        // recognise it.
        roll = event;
        // A new roll page is built for each event at the event's current position and system
        // catalog id, then slid in from the right.
        newRollFragment = NewBookDetailsFragment.newInstanceWithCatalogId(event.getBookId(), event.getBookName(),
                event.getCurPos(), catalogs, event.getSystemCatalogId());
        newRollFragment.setBookModel(event.getBookMode());
        newRollFragment.setListener(this, BookTabTypeEnum.TAB_WORK_ROLL);
        switchContent(newRollFragment, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKnowledgeToQuestionEvent(KnowledgeToQuestionEvent event) {
        // Rejects null events and events without a catalog id, the latter with a toast.
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(event.getCatalogId())) {
            showToast("知识点Id不能为空");
            return;
        }
        // valueOf throws IllegalArgumentException if the event's type does not name an enum
        // constant.
        QuestionAppbar.BookTypeEnum bookTypeEnum = QuestionAppbar.BookTypeEnum.valueOf(event.getBookType());
        List<Catalog> catalogs = event.getCatalogs();
        if (catalogs == null) {
            catalogs = new ArrayList<>();
            for (String catalogId : event.getIds()) {
                Catalog catalog = new Catalog();
                catalog.setCatalogId(catalogId);
                List<String> ids = new ArrayList<>();
                ids.add(catalogId);
                catalog.setRequestIds(ids);
                catalogs.add(catalog);
            }
        }
        // A new knowledge page is built for each event. Unlike the restored one in initView,
        // showLastData is not called on it.
        newKnowledgeFragment = NewBookDetailsFragment.newInstance(event.getBookId(), event.getBookName(),
                event.getCatalogId(), event.getPosition(), catalogs, bookTypeEnum);
        newKnowledgeFragment.setListener(this, BookTabTypeEnum.TAB_KNOWLEDGE);
        if (bookTypeEnum == QuestionAppbar.BookTypeEnum.KNOWLEDGE_DETAIL_BOOK) {
            newKnowledgeFragment.setClickKnowledgeTag(false);
        } else {
            newKnowledgeFragment.setClickKnowledgeTag(true);
        }
        newKnowledgeFragment.setDisableExchange(true);
        switchContent(newKnowledgeFragment, false);
        // The presenter keeps this event as the current knowledge detail.
        presenter.setKnowledgeDetail(event);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void catalogBeansEvent(CatalogBeansEvent catalog) {
        // The first event after a restored knowledge page is kept for pop instead of replacing the
        // shown page.
        if (isFirst) {
            isFirst = false;
            this.catalog = catalog;
            return;
        }
        if (llEmptyView != null) {
            llEmptyView.setVisibility(View.GONE);
        }
        // The catalog title decides the tab: the knowledge-point title selects TAB_KNOWLEDGE, and
        // any other title selects TAB_BOOK.
        boolean isKnowledge = "知识点".equals(catalog.getTitle());
        BookTabTypeEnum tab = BookTabTypeEnum.TAB_BOOK;
        if (isKnowledge) {
            tab = BookTabTypeEnum.TAB_KNOWLEDGE;
        }
        // When the book page is already shown, it is updated in place with no new transaction. A
        // type carried by the event wins; otherwise the presenter picks one from isKnowledge.
        if (fragment != null && fragment == newBookDetailsFragment) {
            NewBookDetailsFragment brandNewFragment = (NewBookDetailsFragment) fragment;
            newBookDetailsFragment.setListener(this, tab);
            brandNewFragment.setBookId(catalog.getBookId(), catalog.getBookName());
            if (catalog.getBookType() != null) {
                brandNewFragment.setBookModel(catalog.getBookType());
            } else {
                QuestionAppbar.BookTypeEnum bookTypeEnum = presenter.getBookType(isKnowledge);
                brandNewFragment.setBookModel(bookTypeEnum);
            }
            newBookDetailsFragment.setShow(showRes);
            newBookDetailsFragment.setParams(beans);
            brandNewFragment.setCatalogInfo(catalog.getPosition(), catalog.getCatalogBeans());
            presenter.setKnowledgeDetail(null);
            return;
        } else {
            // In this branch too, a type carried by the event overrides the presenter's choice.
            QuestionAppbar.BookTypeEnum bookTypeEnum = presenter.getBookType(isKnowledge);
            if (catalog.getBookType() != null) {
                bookTypeEnum = catalog.getBookType();
            }

            newBookDetailsFragment = NewBookDetailsFragment.newInstance(catalog.getBookId(), catalog.getBookName(),
                    catalog.getPosition(), catalog.getCatalogBeans(), bookTypeEnum);
            newBookDetailsFragment.setListener(this, tab);
            // Knowledge catalogs get clickable tags, skip restoring the last data and disable
            // exchange.
            if (isKnowledge) {
                newBookDetailsFragment.setClickKnowledgeTag(true);
                newBookDetailsFragment.showLastData(false);
                newBookDetailsFragment.setDisableExchange(true);
            }
            newBookDetailsFragment.setShow(showRes);
            newBookDetailsFragment.setParams(beans);
            // isLeft true slides the new book page in from the left, the reverse of the drill-in
            // pages.
            switchContent(newBookDetailsFragment, true);
            presenter.setKnowledgeDetail(null);
        }
    }

    //返回键处理
    public boolean onBackPressed() {
        if (!isHidden()) {
            if (fragment == moreBookRollFragment && fragment != null) {
                moreBookRollFragment.back();
                return true;
            } else if (newRollFragment == fragment && fragment != null) {//自由卷夹
                newRollFragment.back();
                return true;
            } else if (fragment != null && newKnowledgeFragment == fragment) {//知识点跳转
                newKnowledgeFragment.back();
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void fabulous(boolean show) {
    }

    /**
     * Called by a child page to go back one level. It pops one back-stack entry right away, takes
     * the visible child as the new current page, and passes returned data to it. The else branch
     * runs only when knowledge, roll and bookWorkRollFragment are all null and event is set.
     */
    @Override
    public void pop(Object data, List<String> ids) {
        isFirst = false;
        // The knowledge state is cleared on each such pop, so a later pop does not treat it as
        // still open.
        if (knowledge != null || roll != null || bookWorkRollFragment != null || event == null) {
            knowledge = null;
            manager.popBackStackImmediate();
            // The current page is read back from the manager because popBackStackImmediate has
            // already changed what is visible.
            fragment = (BaseFragment) getCurrentFragment();
            if (fragment instanceof BookWorkRollFragment) {
                ((BookWorkRollFragment) fragment).notifyPaperViewIds(data instanceof String ? (String) data : "", ids);
                presenter.setWorkDetail(event);
                bookWorkRollFragment.visible();
            } else if (fragment instanceof MoreBookRollFragment) {
                ((MoreBookRollFragment) fragment).notifyPaperViewIds(data instanceof String ? (String) data : "", ids);
            } else {
                //卷夹
                if (roll != null && newRollFragment != null && fragment == newRollFragment) {
                    newRollFragment.setBookModel(roll.getBookMode());
                    newRollFragment.setListener(this, BookTabTypeEnum.TAB_WORK_ROLL);
                    XhTchApplication.mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            List<Catalog> catalogs = roll.getCatalogs();
                            if (catalogs == null) {
                                catalogs = new ArrayList<>();
                                for (String catalogId : roll.getRollIds()) {
                                    Catalog catalog = new Catalog();
                                    catalog.setCatalogId(catalogId);
                                    List<String> ids = new ArrayList<>();
                                    ids.add(catalogId);
                                    catalog.setRequestIds(ids);
                                    catalogs.add(catalog);
                                }
                            }
                            newRollFragment.setCatalogInfoById(roll.getCurPos(), catalogs);
                            roll = null;
                        }
                    }, 500);
                    return;
                }
                // Replays the catalog event held back during restoration onto the now-visible
                // page, which is cast to NewBookDetailsFragment. The catalogs are applied after
                // 500 ms, after which catalog is cleared so it runs only once.
                if (catalog != null && newBookDetailsFragment != null) {
                    NewBookDetailsFragment brandNewFragment = (NewBookDetailsFragment) fragment;
                    brandNewFragment.setBookId(catalog.getBookId(), catalog.getBookName());
                    brandNewFragment.setBookModel(catalog.getBookType());
                    newBookDetailsFragment.setShow(showRes);
                    newBookDetailsFragment.setParams(beans);
                    XhTchApplication.mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            brandNewFragment.setCatalogInfo(catalog.getPosition(), catalog.getCatalogBeans());
                            presenter.setKnowledgeDetail(null);
                            catalog = null;
                        }
                    }, 500);

                }
            }
        } else {
            // The work-roll list is created here for the first time from the stored event, with
            // the extra true flag, and slid in from the left.
            presenter.setWorkDetail(event);
            SavedDirectoryBean bean = DBUtils.queryDirectoryGrade(0L);
            bookWorkRollFragment = BookWorkRollFragment.Companion.newInstance(event.getCatalogBeans().get(event.getPosition()).getId(),
                    bean.getTextversionId(), event.getName(), event.getPosition(), (ArrayList<Data>) event.getCatalogBeans(), true);
            bookWorkRollFragment.setListener(this);
            switchContent(bookWorkRollFragment, true);
            bookWorkRollFragment.visible();
        }
    }

    /**
     * Adds the page to the back stack with an open transition. commit is asynchronous, so the page
     * is attached later, but the fragment field changes at once.
     */
    private void add(BaseFragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.add(com.xh.acldlib.R.id.flContent, fragment);
        transaction.commit();
        this.fragment = fragment;
        if (fragment instanceof NewBookDetailsFragment) {
            ((NewBookDetailsFragment) fragment).visible();
        }
    }

    /**
     * Returns the last visible child in the manager's list order, or null when no child is
     * visible.
     */
    private Fragment getCurrentFragment() {
        Fragment fragment = null;
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            for (Fragment fragment1 : fragments) {
                if (fragment1 != null && fragment1.isVisible()) {
                    fragment = fragment1;
                }
            }
        }
        return fragment;
    }

    /**
     * Pops back-stack entries one at a time until no child fragment is visible.
     */
    public void removeAll() {
        if (manager != null) {
            boolean flag = true;
            while (flag) {
                manager.popBackStackImmediate();
                if (getCurrentFragment() == null) {
                    flag = false;
                }
            }
        }
    }

    @Override
    protected void getBundleData() {
    }

    @Override
    public void switchPage(boolean isCurrent) {
    }

    /**
     * Makes the given page the shown one. A work-roll page being left is told it is invisible
     * first. For the same page, no transaction runs, but the visibility calls at the end still
     * run.
     */
    public void switchContent(BaseFragment fragment, boolean isLeft) {
        if (this.fragment != null && this.fragment instanceof BookWorkRollFragment) {
            ((BookWorkRollFragment) this.fragment).invisible();
        }
        if (this.fragment != fragment) {
            FragmentTransaction transaction = manager.beginTransaction();
            // The four animations are enter, exit, pop-enter and pop-exit. isLeft true mirrors the
            // default so the page moves the other way, and a later pop replays the reverse
            // animations.
            if (isLeft) {
                transaction.setCustomAnimations(R.anim.translate_left_to_center, R.anim.translate_center_to_right,
                        R.anim.translate_right_to_center, R.anim.translate_center_to_left);
            } else {
                transaction.setCustomAnimations(R.anim.translate_right_to_center, R.anim.translate_center_to_left,
                        R.anim.translate_left_to_center, R.anim.translate_center_to_right);

            }
            // A page not yet added goes onto the back stack while the current page is hidden, so
            // popping the stack returns to the previous page.
            if (!fragment.isAdded()) {
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.addToBackStack(null);
                if (this.fragment != null) {
                    transaction.hide(this.fragment).add(com.xh.acldlib.R.id.flContent, fragment).commit();
                } else {
                    transaction.add(com.xh.acldlib.R.id.flContent, fragment).commit();
                }
            } else {
                if (this.fragment != null) {
                    transaction.hide(this.fragment).show(fragment).commit();
                } else {
                    transaction.show(fragment).commit();
                }
            }
            this.fragment = fragment;
        }
        // A book-type page is told it is visible; for any other page, all three held book pages
        // are told they are invisible.
        if (fragment instanceof NewBookDetailsFragment) {
            ((NewBookDetailsFragment) fragment).visible();
        } else {
            if (newBookDetailsFragment != null) {
                newBookDetailsFragment.invisible();
            }
            if (newRollFragment != null) {
                newRollFragment.invisible();
            }
            if (newKnowledgeFragment != null) {
                newKnowledgeFragment.invisible();
            }
        }
    }

    /**
     * Forwards to the work-roll list only if one has been created.
     */
    public void saveData() {
        if (bookWorkRollFragment != null) {
            bookWorkRollFragment.saveData();
        }
    }

    @Override
    public void back() {
        if (activity instanceof MainActivity && !activity.isFinishing()) {
            ((MainActivity) activity).changeState();
        }
    }

    /**
     * Stores the flag for pages created later and pushes it into the current book page.
     */
    public void setShow(boolean showRes) {
        this.showRes = showRes;
        if (newBookDetailsFragment != null) {
            newBookDetailsFragment.setShow(showRes);
        }
    }

    /**
     * Stores the list for later pages, which receive it through setParams; the existing book page
     * receives it through setParamsNext instead.
     */
    public void setParams(List<Data> beans) {
        this.beans = beans;
        if (newBookDetailsFragment != null) {
            newBookDetailsFragment.setParamsNext(beans);
        }
    }

}
