/*
 * Hosts a two-page book screen, a store page and a school-based resources page, inside a pager
 * driven by tabs. Each page has its own version label in the toolbar, and only the current page's
 * label is shown; setVersion and setSchoolBookVersion receive the label text and reapply that
 * rule. Two grade dialogs pass the user's selection to the presenter and to the matching fragment.
 * The search icon is forwarded to the current page through IBookState, and a result from the book
 * intro request is handed to both fragments.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.module.book.bean.SchoolBookDirectoryBean;
import com.xh.acldtch.module.book.listener.IBookState;
import com.xh.acldtch.module.book.presenter.impl.BookStorePresenter;
import com.xh.acldtch.module.book.ui.IBookStoreView;
import com.xh.acldtch.module.book.ui.ISchoolBookVersionCallback;
import com.xh.acldtch.module.book.utils.SchoolBookRememberData;
import com.xh.acldtch.widget.NoScrollViewPager;
import com.xh.acldtch.widget.dialogs.SelectGradeDialog;
import com.xh.widget.login.R;

import java.util.ArrayList;
import java.util.List;

public class BookStoreAct extends BaseActivity implements IBookStoreView {
    /**
     * Only results carrying this request code are handled in onActivityResult.
     */
    public static final int REQUEST_CODE_BOOK_INTRO = 2;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(com.xh.acldtch.R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(com.xh.acldtch.R.id.tvVersion)
    TextView tvVersion;
    @BindView(com.xh.acldtch.R.id.vp_pager)
    NoScrollViewPager vpPager;
    @BindView(com.xh.acldtch.R.id.search)
    ImageView search;
    @BindView(com.xh.acldtch.R.id.tvSchoolBookVersion)
    TextView tvSchoolBookVersion;

    /**
     * Pages in tab order: index 0 is the store, index 1 the school resources; the adapter, the tab
     * listener and onClick all index into it by pager position, so its order must match
     * mTabTitles.
     */
    private List<Fragment> mFragments = null;
    private String[] mTabTitles = null;
    private BookStoreFragment mBookStoreFragment = null;
    private SchoolBookResourcesFragment mSchoolBooksFragment = null;
    /**
     * Tab position last handled by the tab listener; it starts at 0 to match the first page set in
     * initViewPager and is used to tell a real page switch from a reselect.
     */
    private int current = 0;

    @Override
    public BookStorePresenter initPresenter() {
        AppMethodBeat.i(16092);
        BookStorePresenter bookStorePresenter = new BookStorePresenter();
        AppMethodBeat.o(16092);
        return bookStorePresenter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(16084);
        super.initView();
        // Scrolling is disabled on the pager, leaving the tab listener's super call as the path
        // that changes pages here.
        vpPager.setNoScroll(true);
        initViewPager();
        // Null rather than a dialog selection is passed for the first refresh of the store label;
        // later refreshes from the dialog pass the chosen bean.
        if (null != presenter) {
            ((BookStorePresenter) presenter).onRefreshVersion(null);
        }
        AppMethodBeat.o(16084);
    }

    private void initFragments() {
        AppMethodBeat.i(16086);
        // Reusing and clearing the list means a repeat call rebuilds the two pages instead of
        // appending duplicates after them.
        if (null == mFragments) {
            mFragments = new ArrayList<>();
        } else {
            mFragments.clear();
        }
        //书城
        mBookStoreFragment = BookStoreFragment.newInstance(0);
        mFragments.add(mBookStoreFragment);
        //校本资源
        mSchoolBooksFragment = SchoolBookResourcesFragment.newInstance(new ISchoolBookVersionCallback() {
            @Override
            public void onSetSchoolBookVersion(SchoolBookDirectoryBean directoryBean) {
                AppMethodBeat.i(16391);
                if (null != presenter) {
                    ((BookStorePresenter) presenter).onRefreshSchoolBookVersion(directoryBean);
                }
                AppMethodBeat.o(16391);
            }

            @Override
            public void showSchoolBookGradeDialog() {
                AppMethodBeat.i(16394);
                showSelectedSchoolGradeDialog();
                AppMethodBeat.o(16394);
            }
        });
        mFragments.add(mSchoolBooksFragment);
        //tab标题
        mTabTitles = new String[]{getString(com.xh.acldtch.R.string.book_store),
                getString(com.xh.acldtch.R.string.school_based_resources)};
        AppMethodBeat.o(16086);
    }

    private void initViewPager() {
        AppMethodBeat.i(16090);
        // Fragments are built only when Utils.isListEmpty reports the list empty; after that it
        // holds two pages.
        if (Utils.isListEmpty(mFragments)) {
            initFragments();
        }
        // An offscreen limit equal to the page count keeps both pages around, so a tab switch does
        // not tear down the other page.
        vpPager.setOffscreenPageLimit(mFragments.size());
        vpPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                AppMethodBeat.i(16578);
                Fragment fragment = mFragments.get(position);
                AppMethodBeat.o(16578);
                return fragment;
            }

            @Override
            public int getCount() {
                AppMethodBeat.i(16579);
                int size = mFragments.size();
                AppMethodBeat.o(16579);
                return size;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                AppMethodBeat.i(16582);
                String title = mTabTitles[position];
                AppMethodBeat.o(16582);
                return title;
            }
        });
        // setupWithViewPager fills the tabs from getPageTitle, so the titles must exist before
        // this line.
        tabLayout.setupWithViewPager(vpPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AppMethodBeat.i(16059);
                // Calling super first moves the pager to the tapped page, so
                // vpPager.getCurrentItem below already names the newly shown page.
                super.onTabSelected(tab);
                // Position 0 shows the store label and any other position the school label.
                if (tab.getPosition() == 0) {
                    tvVersion.setVisibility(View.VISIBLE);
                    tvSchoolBookVersion.setVisibility(View.GONE);
                } else {
                    tvVersion.setVisibility(View.GONE);
                    tvSchoolBookVersion.setVisibility(View.VISIBLE);
                }

                // Reselecting the same tab leaves current unchanged and skips removeSearch; going
                // from 0 to 1 sets current to 1 and calls removeSearch on the fragment at index 1,
                // the page now showing.
                if (current != tab.getPosition()) {
                    current = tab.getPosition();
                    Fragment fragment = mFragments.get(vpPager.getCurrentItem());
                    if (fragment instanceof IBookState) {
                        ((IBookState) fragment).removeSearch();
                    }
                }
                AppMethodBeat.o(16059);
            }
        });
        // Start on the store page and hide the school label to match it.
        vpPager.setCurrentItem(0);
        tvSchoolBookVersion.setVisibility(View.GONE);
        AppMethodBeat.o(16090);
    }

    @Override
    public int getLayoutResId() {
        return com.xh.acldtch.R.layout.act_book_store;
    }

    @OnClick({
            R.id.ivBack,
            com.xh.acldtch.R.id.tvVersion,
            com.xh.acldtch.R.id.tvSchoolBookVersion,
            com.xh.acldtch.R.id.search
    })
    public void onClick(View v) {
        AppMethodBeat.i(16096);
        switch (v.getId()) {
            case R.id.ivBack:
                //返回
                onBackPressed();
                break;
            case com.xh.acldtch.R.id.tvVersion: {
                //版本选择
                showSelectGradeDialog();
                break;
            }
            case com.xh.acldtch.R.id.tvSchoolBookVersion:
                //校本版本选择
                showSelectedSchoolGradeDialog();
                break;
            // Search acts on whichever page is showing; a page that does not implement IBookState
            // ignores the tap.
            case com.xh.acldtch.R.id.search: {
                Fragment fragment = mFragments.get(vpPager.getCurrentItem());
                if (fragment instanceof IBookState) {
                    ((IBookState) fragment).toSearch();
                }
            }
            break;
        }
        AppMethodBeat.o(16096);
    }

    /**
     * 显示年级选择弹窗（书城专用）
     */
    public void showSelectGradeDialog() {
        AppMethodBeat.i(16099);
        // Store variant: on selection the presenter gets the chosen bean and the store fragment
        // reloads its list, each step skipped if its object is null.
        SelectGradeDialog.newInstance()
                .setOnSelectedListener(new SelectGradeDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(SavedDirectoryBean bean) {
                        AppMethodBeat.i(16062);
                        //刷新版本
                        if (null != presenter) {
                            ((BookStorePresenter) presenter).onRefreshVersion(bean);
                        }
                        //刷新列表
                        if (null != mBookStoreFragment) {
                            mBookStoreFragment.onRefresh();
                        }
                        AppMethodBeat.o(16062);
                    }
                })
                .show(getSupportFragmentManager());
        AppMethodBeat.o(16099);
    }

    /**
     * 显示年级选择弹窗（校本资源专用）
     */
    private void showSelectedSchoolGradeDialog() {
        AppMethodBeat.i(16101);
        // Unlike the store dialog this one is built with 2L, and its selection is converted to a
        // SchoolBookDirectoryBean before it reaches the presenter or the fragment.
        SelectGradeDialog.newInstance(2L)
                .setOnSelectedListener(new SelectGradeDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(SavedDirectoryBean bean) {
                        AppMethodBeat.i(16094);
                        SchoolBookDirectoryBean schoolBookDirectoryBean = SchoolBookRememberData.convertBookDirectoryBean(bean);
                        if (null != presenter) {
                            ((BookStorePresenter) presenter).onRefreshSchoolBookVersion(schoolBookDirectoryBean);
                        }
                        // When the school fragment exists it takes the selection; otherwise the
                        // selection is saved through SchoolBookRememberData directly, so it is
                        // still stored.
                        if (null != mSchoolBooksFragment) {
                            mSchoolBooksFragment.setSelectedDirectoryData(schoolBookDirectoryBean);
                        } else {
                            SchoolBookRememberData.saveSelectedSchoolBookDirectory(schoolBookDirectoryBean);
                        }
                        AppMethodBeat.o(16094);
                    }
                })
                .show(getSupportFragmentManager());
        AppMethodBeat.o(16101);
    }

    @Override
    public void setVersion(String msg) {
        AppMethodBeat.i(16104);
        // Null checks cover calls made before binding or after unbind, when the bound view fields
        // are null.
        if (null != tvVersion) {
            // Empty or null text hides the label; the block below then decides by page, so with
            // msg "Grade 3" while page 1 shows, tvVersion gets the text but ends GONE.
            tvVersion.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
            tvVersion.setText(msg);
        }
        //控制显示
        if (vpPager != null && vpPager.getCurrentItem() == 0) {
            if (null != tvVersion) {
                tvVersion.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
            }
            if (null != tvSchoolBookVersion) {
                tvSchoolBookVersion.setVisibility(View.GONE);
            }
        } else {
            // This branch also runs when vpPager is null, so the store label stays hidden until
            // the pager is bound.
            if (null != tvVersion) {
                tvVersion.setVisibility(View.GONE);
            }
        }
        AppMethodBeat.o(16104);
    }

    @Override
    public void setSchoolBookVersion(String msg) {
        AppMethodBeat.i(16105);
        if (null != tvSchoolBookVersion) {
            tvSchoolBookVersion.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
            tvSchoolBookVersion.setText(msg);
        }
        //控制显示
        if (vpPager != null && vpPager.getCurrentItem() != 0) {
            if (null != tvSchoolBookVersion) {
                tvSchoolBookVersion.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
            }
            if (null != tvVersion) {
                tvVersion.setVisibility(View.GONE);
            }
        } else {
            if (null != tvSchoolBookVersion) {
                tvSchoolBookVersion.setVisibility(View.GONE);
            }
        }
        AppMethodBeat.o(16105);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(16106);
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is handled; bookId is read as a string extra, may be
        // null, and goes to both fragments whichever page made the request.
        if (requestCode == REQUEST_CODE_BOOK_INTRO) {
            if (resultCode == RESULT_OK && data != null) {
                String bookId = data.getStringExtra("bookId");
                if (mBookStoreFragment != null) {
                    mBookStoreFragment.setUpdatedBookId(bookId);
                }
                if (mSchoolBooksFragment != null) {
                    mSchoolBooksFragment.setAddBookShelfTimeStatus(bookId);
                }

            }
        }
        AppMethodBeat.o(16106);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // AppMethodBeat.at receives each window focus change of this activity after the platform
        // handling in super.
        AppMethodBeat.at(this, hasFocus);
    }
}
