/*
 * Shows a book's cover, title, author and question count above a two-tab pager with a detail page
 * and a catalog page, and lets the user add the book to the bookcase or open it once it has been
 * added. initView parses the book from the intent's JSON extra, fills the header and asks
 * BookIntroPresenter for the question count and the catalogs. The presenter answers through
 * updateQuestionNum, updateAddButton, callbackDefaultCatalogId and setIsOperationAdd, which set
 * the fields that onViewClick reads later. Catalog lists arrive over EventBus and are handed back
 * to the presenter, which picks a default catalog. Going back returns RESULT_OK with the book id
 * if setIsOperationAdd(true) was called here.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.eventbus.BookIntroDetailOffsetEvent;
import com.xh.acldtch.eventbus.CatalogEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.bean.QueryBookResponseBean;
import com.xh.acldtch.module.book.presenter.impl.BookIntroPresenter;
import com.xh.acldtch.module.book.ui.IBookIntroView;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.NoScrollViewPager;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.log.LogManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书本简介/目录页
 */
public class BookIntroAct extends BaseActivity implements IBookIntroView {
    private static final String TAG = "BookIntroAct";
    /**
     * Intent extra key for the book as a JSON string, which initView parses into a BookBean with
     * Gson.
     */
    public static final String INTENT_BOOK = "intentBook";
    public static final String KEY_FROM = "fromBanner";
    @BindView(R.id.book_intro_tabLayout)
    TabLayout bookIntroTab;
    @BindView(R.id.book_intro_pager)
    NoScrollViewPager xViewPager;
    @BindView(R.id.bookName)
    TextView bookName;
    @BindView(R.id.bookAuthorName)
    TextView bookAuthorName;
    @BindView(R.id.addToBookCase)
    TextView addToBookCase;
    @BindView(R.id.bookSubjectCount)
    TextView bookSubjectCount;
    @BindView(R.id.bookImg)
    ImageView bookImg;
    @BindView(R.id.bookSubjectLinear)
    LinearLayout questionNumLayout;
    @BindView(R.id.bookAppBar)
    AppBarLayout bookAppBar;
    @BindView(R.id.bookIntroTitle)
    TextView bookIntroTitle;
    @BindView(R.id.ivCloudBook)
    ImageView ivCloudBook; //云书库书本标识
    @BindView(R.id.iv_hot)
    ImageView boutiqueImg; //精品汇标识
    @BindView(R.id.contentLayout)
    CoordinatorLayout contentLayout;
    private String bookIntro;
    private String bookId = "";
    private List<Fragment> mFragments = null;
    /**
     * Order must match mFragments, with detail at 0 and catalog at 1, because getItem and
     * getPageTitle use the same position.
     */
    private String[] mTabTitles = new String[]{"详情", "目录"};

    private boolean isHaveCount;//是否有该授课版本的试题，有为true
    private String defaultCatalogId = "";//默认目录id
    private String defaultCatalogName = "";//默认目录名称

    /**
     * Mirrors the last value passed to updateAddButton; onViewClick uses it to choose between
     * opening the book and showing the add dialog.
     */
    boolean isAddBookCase;

    private boolean isOperationAdd = false; //本次进入此页面是否操作添加或删除书本
    /**
     * Set from the question-count response, and used as the fallback id for opening book details
     * when the presenter has no backend id.
     */
    private String realBookId;//实际的书本id
    /**
     * Stays -1 until updateQuestionNum runs; onViewClick treats -1 as "count not yet received" and
     * refuses to add the book.
     */
    private int topicAccount = -1;//题目数量
    private BookBean bookBean;

    private BaseDialog baseDialog;

    private boolean isCloudBook;//是否是云书库书本
    /**
     * First taken from the BookBean type, then overwritten by the library type in the
     * question-count response; it is passed to addToBookCase.
     */
    private int librayType; //库id

    private AlertDialog errorDialog;


    @Override
    public XhBasePresenter initPresenter() {
        // Every later (BookIntroPresenter) cast of presenter depends on this returning that type.
        return createPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        String data = intent.getStringExtra(INTENT_BOOK);
        // A missing extra gives null here, and updateView then shows an error toast instead of
        // filling the header.
        bookBean = new Gson().fromJson(data, BookBean.class);
        updateView(bookBean);
        // Must run after updateView, because the fragments are built from bookIntro and bookId,
        // which updateView sets; initPager then needs the list filled.
        initFragments();
        initTab();
        initPager();
        // verticalOffset is zero or negative, so its absolute value is how far the header has
        // collapsed. For example, -80 puts the book name in the title bar and -30 restores the
        // default title. Every offset is also posted as a BookIntroDetailOffsetEvent.
        bookAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // unbind in BookIntroAct_ViewBinding sets this field to null, so the listener checks
            // for it.
            if (bookIntroTitle != null) {
                if (Math.abs(verticalOffset) > 60) {
                    bookIntroTitle.setText(bookName.getText().toString());
                } else {
                    bookIntroTitle.setText(getResources().getString(R.string.bookIntroTitle));
                }
            }
            EventBus.getDefault().post(new BookIntroDetailOffsetEvent(verticalOffset));
        });
    }

    /**
     * Fills the header from the bean, sets the add-button state and starts the question-count and
     * catalog requests; a null bean only shows a toast, so bookId stays empty.
     */
    private void updateView(BookBean bookBean) {
        if (bookBean != null) {
            bookId = bookBean.getBookId();
            bookIntro = bookBean.getIntro();
            // A Glide failure is caught and printed so the rest of the header is still filled; the
            // default cover covers both loading and error.
            try {
                Glide.with(bookImg.getContext()).load(bookBean.getCoverUrl())
                        .placeholder(R.drawable.ic_book_cover_default)
                        .error(R.drawable.ic_book_cover_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(bookImg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bookName.setText(bookBean.getNameText());
            bookAuthorName.setText(bookBean.getAuthor());
            // The question-count area is clickable only when the bean reports zero questions.
            if (bookBean.getCount() == 0) {
                questionNumLayout.setClickable(true);
            } else {
                questionNumLayout.setClickable(false);
            }

            if (bookBean.isCloudBook()) {
                ivCloudBook.setVisibility(View.VISIBLE);
            } else {
                ivCloudBook.setVisibility(View.GONE);
            }

            boutiqueImg.setVisibility(bookBean.isBoutique() ? View.VISIBLE : View.GONE);
            // A positive shelf time counts as already added; otherwise the presenter's
            // queryBookIsAdd decides.
            if (bookBean.getAddBookShelfTime() > 0) {
                updateAddButton(true);
            } else {
                if (((BookIntroPresenter) presenter).queryBookIsAdd(bookId)) {
                    updateAddButton(true);
                } else {
                    updateAddButton(false);
                }
            }

            librayType = bookBean.getType();

            // Both values are read again when the add dialog confirms.
            isCloudBook = bookBean.isCloudBook();
            ((BookIntroPresenter) presenter).obtainBookQuestionCount(bookId);
            ((BookIntroPresenter) presenter).getBookCatalogs(bookId);
        } else {
            ToastHelper.show("书本信息异常，请将问题反馈给示例老师", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Each tab's tag is its own title text.
     */
    private void initTab() {
        bookIntroTab.removeAllTabs();
        for (String mTabTitle : mTabTitles) {
            bookIntroTab.addTab(bookIntroTab.newTab().setText(mTabTitle).setTag(mTabTitle));
        }
        bookIntroTab.setTabMode(TabLayout.MODE_FIXED);
        bookIntroTab.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /**
     * Reuses the list if it exists, so calling this again replaces the two fragments rather than
     * appending more.
     */
    private void initFragments() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        } else {
            mFragments.clear();
        }
        BookIntroDetailFragment fragment2 = BookIntroDetailFragment.newInstance(0, bookIntro);
        mFragments.add(fragment2);
        BookIntroCatalogFragment fragment = BookIntroCatalogFragment.newInstance(1, bookId);
        mFragments.add(fragment);
    }

    private void initPager() {
        if (Utils.isListEmpty(mFragments)) {
            initFragments();
        }
        // The limit equals the page count (2), so both fragments stay alive when the user switches
        // tabs.
        xViewPager.setOffscreenPageLimit(mFragments.size());
        xViewPager.setNoScroll(true);
        xViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles[position];
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which come from the
        // same mTabTitles array.
        bookIntroTab.setupWithViewPager(xViewPager);
        xViewPager.setCurrentItem(0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bookintro;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public BookIntroPresenter createPresenter() {
        return new BookIntroPresenter(getIntent());
    }

    /**
     * One handler serves four views and branches on the view id; rapid repeat clicks are dropped
     * first.
     */
    @OnClick({R.id.back, R.id.addToBookCase, R.id.bookSubjectLinear, R.id.browserSubject})
    public void onViewClick(View view) {
        if (OnClickHelper.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.addToBookCase) {
            // -1 means updateQuestionNum has not run yet, so the user is asked to check the
            // network and re-enter.
            if (topicAccount == -1) {
                showToast("请检查网络，并重新进入该页面");
                return;
            }
            if (isAddBookCase) {
                // Id priority is the presenter's backend id, then realBookId from the count
                // response, and otherwise an error toast.
                if (!TextUtils.isEmpty(((BookIntroPresenter) presenter).getBackBookId())) {//优先使用后台返回的bookId
                    RouteManager.toBookDetails(this, ((BookIntroPresenter) presenter).getBackBookId(), true);
                } else if (!TextUtils.isEmpty(realBookId)) {
                    RouteManager.toBookDetails(this, realBookId, true);
                } else {
                    showToast("书本信息异常，请将问题反馈给示例老师");
                }
            } else {
                // Cloud books use their own title, content and confirm label; showDialogToAdd
                // reads them by position as title, content and confirm.
                if (isCloudBook) {
                    showDialogToAdd(R.string.addCloudCoachBook_title, R.string.addCloudCoachBook_content, R.string.confirmCreate);
                } else {
                    showDialogToAdd(R.string.addCoachBook_title, R.string.addCoachBook_content, R.string.ok);
                }
            }
        } else if (id == R.id.browserSubject) {
            // Questions open only when a default catalog id is known and callbackDefaultCatalogId
            // reported questions; otherwise a tip dialog is shown.
            if (TextUtils.isEmpty(defaultCatalogId) || !isHaveCount) {
                CommonUtil.showPostiveTipDialog(this, R.string.dialog_tip, R.string.noQuestionBrowser, R.string.ok, 0, false, new BaseCustomDialog.DialogCommonListener() {
                    @Override
                    public void onClickConfirm() {
                    }
                });
            } else {
                RouteManager.toBookShowQuestion(BookIntroAct.this, defaultCatalogId, defaultCatalogName);
            }
        }
    }

    /**
     * Runs on the main thread. Null or empty lists are ignored, and an exception from choosing the
     * default catalog is logged with LogManager instead of propagating.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCatalogEvent(CatalogEvent event) {
        List<CatalogBean> catalogBeans = event.getCatalogBeans();
        if (catalogBeans != null && catalogBeans.size() > 0) {
            try {
                ((BookIntroPresenter) presenter).getDefaultCatalogId(catalogBeans);
            } catch (Exception e) {
                LogManager.Companion.getInstance().writeException("获取默认目录id异常--->" + e.toString());
            }
        }
    }

    /**
     * Switches the button between "added, tap to open" (filled green, no icon) and "add"
     * (outlined, plus icon), and records the state in isAddBookCase.
     */
    @Override
    public void updateAddButton(boolean isAdd) {
        if (isAdd) {//设置为已添加并且可进入样式
            addToBookCase.setText(getResources().getString(R.string.haveAdded_open));
            addToBookCase.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            addToBookCase.setBackground(getResources().getDrawable(R.drawable.shape_all_green));
            addToBookCase.setTextColor(getResources().getColor(R.color.white));
        } else {
            addToBookCase.setText(getResources().getString(R.string.addBookCase));
            addToBookCase.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jia, 0, 0, 0);
            addToBookCase.setBackground(getResources().getDrawable(R.drawable.shape_green_stroke));
            addToBookCase.setTextColor(Color.parseColor("#59D1AB"));
        }
        isAddBookCase = isAdd;
    }

    @Override
    public void updateQuestionNum(QueryBookResponseBean queryBookResponseBean) {
        topicAccount = queryBookResponseBean.getCount();
        librayType = queryBookResponseBean.getLibraryType();
        String count = "" + queryBookResponseBean.getCount();
        bookSubjectCount.setText(count);
        realBookId = queryBookResponseBean.getBookId();

    }

    @Override
    public void showDialogToAdd(int... titles) {
        boolean isCheckSetCommon = SharedPreferManager.getBoolean(XhTchApplication.mContext, "isCommonUse", Constants.ISCOMMONUSE_KEY, true);
        CommonUtil.showTipWithCheckDialog(BookIntroAct.this, titles[0], titles[1], titles[2], R.color.green_light, R.string.cancel, R.color.gray,
                R.string.set_common_use_book, isCheckSetCommon, new BaseCustomDialog.DialogCommonListener() {
                    @Override
                    public void onClickConfirm(boolean isChecked) {
                        //加书前做的处理
                        bookBean.setCommon(isChecked);
                        // On confirm, the book is marked common or not by the checkbox and
                        // undeleted, saved with DBUtils, and the choice is stored as the new
                        // default before the presenter adds it.
                        bookBean.setDelete(false);
                        DBUtils.insertOrUpdateBookBean(bookBean);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        SharedPreferManager.putBoolean(XhTchApplication.mContext, "isCommonUse", Constants.ISCOMMONUSE_KEY, isChecked);

                        ((BookIntroPresenter) presenter).addToBookCase(bookBean, bookId, isCloudBook, librayType, bookName.getText().toString()
                                , isChecked);
                    }
                });
    }

    @Override
    public void callbackDefaultCatalogId(String defaultCatalogId, String defaultCatalogName, boolean isHaveCount) {
        this.defaultCatalogId = defaultCatalogId;
        this.defaultCatalogName = defaultCatalogName;
        this.isHaveCount = isHaveCount;
    }

    @Override
    public void setIsOperationAdd(boolean isOperationAdd) {
        this.isOperationAdd = isOperationAdd;
    }

    @Override
    public void showAddErrorDialog(int desId) {
        CommonUtil.showNoTitleTipDialog(this, desId, R.string.confirmText, R.color.green_light, R.string.cancel, R.color.gray,
                new BaseCustomDialog.DialogCommonListener() {

                });
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed before super.onDestroy so they do not outlive the window.
        if (baseDialog != null && baseDialog.isVisible()) {
            baseDialog.dismiss();
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //当在此页面成功操作加入或删除书本时需要通知上一页更新ui
        if (isOperationAdd) {
            Intent data = new Intent();
            data.putExtra("bookId", bookId);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Log.d("aaaaaaaa", "弹窗出现之前屏幕密度为：" + dm.density);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports each focus change to AppMethodBeat.
        AppMethodBeat.at(this, hasFocus);
    }
}
