/*
 * Hosts a four-page ViewPager (common books, chapter sync, knowledge points, favorites) under a
 * TabLayout with custom tab views, plus a title bar that opens a stage/subject dialog and buttons
 * that route to other screens. initView builds the page fragments, tells each through
 * "POSITION_FIRST" whether it is the presenter's saved position, wires the tabs, then asks the
 * presenter to load; the presenter answers through initTab, setDirectoryName, change and
 * setDirectory. The visible flag, set by visible() and invisible() from the host, decides which
 * child is told it is shown and whether a pending reload (isChange) runs now or waits. EventBus
 * handlers, registered in initView and unregistered in onDestroyView, update the first tab's
 * count, switch pages and toggle two prompt animations whose dismissal is remembered in shared
 * preferences.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.eventbus.BookListEvent;
import com.xh.acldtch.eventbus.CloseEvent;
import com.xh.acldtch.eventbus.FlashEvent;
import com.xh.acldtch.eventbus.GradeChangeEvent;
import com.xh.acldtch.eventbus.QuestionBankSwitchEvent;
import com.xh.acldtch.eventbus.SwitchPageEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.presenter.impl.BookMenuListPresenter;
import com.xh.acldtch.module.book.ui.IBookMenuListView;
import com.xh.acldtch.module.home.ui.impl.MainActivity;
import com.xh.acldtch.widget.dialogs.SettingVertsionDialog;
import com.xh.xhcore.common.statistic.DataCollectionUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.zalnerex.provider.core.font.FontType;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.widget.FontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view the presenter calls back into, as the tab listener and as the click handler for
 * the header buttons.
 */
public class BookMenuListFragment extends BaseFragment implements
        IBookMenuListView, TabLayout.OnTabSelectedListener, View.OnClickListener {

    @BindView(R.id.bottom)
    FrameLayout bottom;
    @BindView(R.id.first)
    FrameLayout first;
    @BindView(R.id.endView)
    View endView;
    @BindView(R.id.viewShadow)
    View viewShadow;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_shelf)
    LinearLayout iconShelf;
    @BindView(R.id.ll_store)
    LinearLayout iconStore;
    @BindView(R.id.ll_roll)
    LinearLayout iconRoll;
    @BindView(R.id.ll_resource)
    LinearLayout llResource;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.book_prompt)
    ImageView prompt;
    @BindView(R.id.roll_prompt)
    ImageView roll;
    @BindView(R.id.vpPager)
    ViewPager vpPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.title)
    TextView tvTitle;
    private Context context;

    private BookCatalogueFragment bookFragment;
    private WorkRollCatalogueFragment rollFragment;
    private CollectBookCatalogueFragment collectFragment;
    private KnowledgePointsFragment mKnowledgePointsFragment = null;
    private AnimationDrawable animationDrawable;
    private AnimationDrawable rollAnimation;
    /**
     * Preference key set once the store prompt has been opened or the store button pressed;
     * onFlashEvent stops showing the prompt after that.
     */
    private final String SHOWANIMATION = "SHOWANIMATION";
    /**
     * Preference key set once the chapter-sync tab has been selected; initTab stops showing the
     * chapter-sync prompt after that.
     */
    private final String SHOWANIMATION1 = "SHOWANIMATION1";
    /**
     * Tracks whether the host has shown this page; child visible()/invisible() calls and immediate
     * reloads are gated on it.
     */
    private boolean visible = false;
    /**
     * Page order here must match mFragmentList, because TabAdapter takes its count from this list
     * and its items from the other.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Maps the presenter's saved position to a page title so initTab can find that page by title
     * rather than by raw index.
     */
    private Map<Integer,String> titleMaps = new HashMap<>();
    /**
     * Label of tab 0, kept so onBookListEvent can rewrite it with the count of common books.
     */
    TextView firstTab = null;
    private TabAdapter mAdapter = null;
    private boolean toRoll =false;//章节同步跳转标志位
    private boolean isChange =false ;//教材切换标志
    @Override
    public BookMenuListPresenter initPresenter() {
        return new BookMenuListPresenter();
    }
    @Override
    protected int layoutId() {
        return R.layout.fragment_menu_list;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void getBundleData() {

    }
    
    /**
     * Must run after initView, which creates rollFragment; index 1 is the chapter-sync page in the
     * list built there.
     */
    public void changeToRoll(){
        toRoll = true;
        rollFragment.setFirst(true);
        if (mTitles.contains("章节同步") && !mTitles.get(vpPager.getCurrentItem()).equals("章节同步")){
            vpPager.setCurrentItem(1);
        }
    }

    /**
     * 图书目录页面展示
     */
    public void visible() {
        visible = true;
        if (vpPager == null || rollFragment == null){
            return;
        }
        // Pages 2 and 3 match neither branch, so the children's visibility state is left unchanged
        // for them.
        if (mTitles.get(vpPager.getCurrentItem()).equals("章节同步")){
            rollFragment.visible();
            bookFragment.invisible();
        }else if (vpPager.getCurrentItem() == 0){
            bookFragment.visible();
            rollFragment.invisible();
        }
        // A reload deferred by onQuestionBankSwitchEvent runs here, as a non-first load, once the
        // page is shown.
        if (isChange&&presenter!=null){
            isChange = false;
            ((BookMenuListPresenter) presenter).init(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the deferred reload only if the page is already shown, then re-notifies the current
        // child; a child that is not a BaseFragment throws on the cast, which is caught.
        if (visible&&isChange&&presenter!=null){
            isChange = false;
            ((BookMenuListPresenter) presenter).init(false);
            try {
                ((BaseFragment) mFragmentList.get(vpPager.getCurrentItem())).onUserVisible();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * 图书目录页面隐藏
     */
    public void invisible() {
        visible = false;
        if (vpPager == null || rollFragment == null){
            return;
        }
        rollFragment.invisible();
        if (bookFragment == null){
            return;
        }
        bookFragment.invisible();
    }

    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        llTitle.setOnClickListener(this);
        iconStore.setOnClickListener(this);
        iconShelf.setOnClickListener(this);
        iconRoll.setOnClickListener(this);
        prompt.setOnClickListener(this);
        llResource.setOnClickListener(this);
        // Clearing first keeps titles and fragments from doubling if initView runs again for a
        // recreated view.
        mTitles.clear();
        mFragmentList.clear();
        mTitles.add("常用书");
        mTitles.add("章节同步");
        mTitles.add("知识点");
        mTitles.add("收藏");
        titleMaps.put(0,"常用书");
        titleMaps.put(1,"章节同步");
        titleMaps.put(2,"知识点");
        titleMaps.put(3,"收藏");
        // Only the child whose index equals this value gets POSITION_FIRST true; for example, 2
        // marks just the knowledge-points page.
        int currentPosition = BookMenuListPresenter.getCurrentPosition();

        Bundle mBundle = new Bundle();

        bookFragment = new BookCatalogueFragment();
        boolean b = currentPosition == 0;
        mBundle.putBoolean("POSITION_FIRST", b);
        bookFragment.setArguments(mBundle);
        mFragmentList.add(bookFragment);

        rollFragment = new WorkRollCatalogueFragment();
        Bundle bdw = new Bundle();
        bdw.putBoolean("POSITION_FIRST", 1 == currentPosition);
        rollFragment.setArguments(bdw);
        mFragmentList.add(rollFragment);

        Bundle bkp = new Bundle();
        bkp.putBoolean("POSITION_FIRST", 2 == currentPosition);
        mKnowledgePointsFragment = KnowledgePointsFragment.newInstance(bkp);
        mFragmentList.add(mKnowledgePointsFragment);

        collectFragment = new CollectBookCatalogueFragment();
        Bundle bbc = new Bundle();
        bbc.putBoolean("POSITION_FIRST", 3 == currentPosition);
        collectFragment.setArguments(bbc);
        mFragmentList.add(collectFragment);

        mAdapter = new TabAdapter(getChildFragmentManager());
        vpPager.setAdapter(mAdapter);
        tabLayout.addOnTabSelectedListener(this);
        // With four pages, a limit of 4 keeps every page alive, so switching tabs does not
        // recreate them.
        vpPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(vpPager);
        // After removeAllTabs, getTabAt(i) returns null, so the loop normally adds a fresh tab for
        // each title; the else branch only restyles a tab that still exists.
        tabLayout.removeAllTabs();
        for (int i = 0, size = mTitles.size(); i < size; i++) {
            String title = mTitles.get(i);
            TabLayout.Tab mTab = tabLayout.getTabAt(i);
            // The tab at currentPosition gets the selected style from the start.
            View view = getCustomTabView(i, currentPosition, title);
            if (mTab == null) {
                mTab = tabLayout.newTab().setTag(i);
                mTab.setCustomView(view);
                tabLayout.addTab(mTab);
            } else {
                mTab.setCustomView(view);
            }
        }

        // init(true) is a full first load, so any pending reload flag is dropped.
        isChange = false;
        ((BookMenuListPresenter) presenter).init(true);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookListEvent(BookListEvent event) {
        List<BookBean> bookList = event.getList();
        if (bookList == null) {
            bookList = new ArrayList<>();
        }
        // A null list counts as empty, so the label becomes "常用书0".
        int count = 0;
        for (BookBean item : bookList) {
            if (item.isCommon())
                count++;
        }
        if (firstTab!=null){
            firstTab.setText("常用书"+count);
        }
    }
    
    @Override
    public void initTab(boolean first) {
        if (tabLayout == null || vpPager == null){
            return;
        }
        int currentItem = vpPager.getCurrentItem();
        if (currentItem== 0&&(first||toRoll)){
            int p = BookMenuListPresenter.getCurrentPosition();
            if (mTitles.contains(titleMaps.get(p))){
                currentItem = mTitles.indexOf(titleMaps.get(p));
            }else {
                currentItem =0;
            }
        }
        vpPager.setCurrentItem(currentItem);
        ((MainActivity)getActivity()).setShowRes(false);
        roll.setVisibility(View.GONE);
        // The chapter-sync prompt shows only on a first load, only while the tab strip is visible
        // and only if it has not been dismissed before.
        if (first && !XHSPUtil.get(SHOWANIMATION1, false)
                && llTab.getVisibility() == View.VISIBLE && mTitles.contains("章节同步")) {
            roll.setVisibility(View.VISIBLE);
            animateRoll();
        }
    }

    private void showBottomStoreView(boolean show) {
        if (show) {
            bottom.setVisibility(View.VISIBLE);
            viewShadow.setVisibility(View.VISIBLE);
        } else {
            bottom.setVisibility(View.GONE);
            viewShadow.setVisibility(View.GONE);
        }
    }

    /**
     * splitPoints is the selected position; the label of tab 0 is captured for later count
     * updates.
     */
    private View getCustomTabView(int position, int splitPoints, String title) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_layout, null, false);
        TextView tvTabName = setTabNameTextColor(inflate, position, splitPoints);
        tvTabName.setTextSize(18);
        tvTabName.setText(title);
        if (position == 0) {
            firstTab = tvTabName;
        }
        return inflate;
    }

    private TextView setTabNameTextColor(View inflate, int position, int splitPoints) {
        if (inflate == null) {
            return null;
        }
        FontTextView tvTabName = inflate.findViewById(R.id.tvTabName);
        int colorId;
        FontType fontType;
        // The selected tab gets medium green text and every other tab regular grey.
        if (splitPoints == position) {
            fontType = FontType.SANS_MEDIUM;
            colorId = R.color.green_42c197;
        } else {
            fontType = FontType.SANS_REGULAR;
            colorId = R.color.color_666666;
        }
        tvTabName.setTextColor(ContextCompat.getColor(getContext(), colorId));
        tvTabName.setFontType(fontType);
        return tvTabName;
    }

    private void setTabSelected(int position) {
        if (tabLayout == null) {
            return;
        }
        int count = tabLayout.getTabCount();
        // Skips restyling while the tab count differs from the title list, so styles are not
        // applied to the wrong views.
        if (count != mTitles.size()) {
            return;
        }
        for (int i = 0, size = mTitles.size(); i < size; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                setTabNameTextColor(tab.getCustomView(), i, position);
            }
        }
    }

    /**
     * 对外提供
     */
    public void init() {
        // Only forwards to the book page when it is the current page.
        if (vpPager.getCurrentItem() == 0) {
            if (bookFragment!=null)
            bookFragment.init();
        }
    }

    public void toFirst() {
        if (vpPager.getCurrentItem() == 0) {
            return;
        }
        // The listener is detached so the programmatic switch skips onTabSelected's side effects
        // (CloseEvent, child visibility, analytics), and tab styles are set by hand instead.
        tabLayout.removeOnTabSelectedListener(this);
        vpPager.setCurrentItem(0);
        setTabSelected(0);
        bookFragment.toBookList(false);
        tabLayout.addOnTabSelectedListener(this);
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab is treated as page 0.
        int position = tab != null ? tab.getPosition() : 0;
        setTabSelected(position);
        // The knowledge-points page records an analytics event and hides the bottom store bar;
        // every other page shows it.
        if (mTitles.get(position).equals("知识点")){
            DataCollectionUtil.setBury("10294", new HashMap<>());
            showBottomStoreView(false);
        }else {
            showBottomStoreView(true);
        }
        if (mTitles.get(position).equals("章节同步")) {
            if (rollAnimation != null && rollAnimation.isRunning()) {
                rollAnimation.stop();
                roll.setVisibility(View.GONE);
            }
            XHSPUtil.put(SHOWANIMATION1, true);

            // CloseEvent(true) is posted only for the last page, the favorites tab at index 3;
            // chapter sync at index 1 therefore posts false.
            if (position == mTitles.size() - 1) {
                EventBus.getDefault().post(new CloseEvent(true));
            }else {
                EventBus.getDefault().post(new CloseEvent(false));
            }
            // The chapter-sync child is told it is shown only while the host page is visible, and
            // the book child is always hidden.
            if (visible&&rollFragment!=null){
                rollFragment.visible();
            }
            if (bookFragment!=null){
                bookFragment.invisible();
            } 
        } else {
            if (position == mTitles.size() - 1) {
                EventBus.getDefault().post(new CloseEvent(true));
            }else {
                EventBus.getDefault().post(new CloseEvent(false));
            }
            if (rollFragment!=null){
                rollFragment.invisible();
            }
            if (bookFragment!=null){
                // The book child counts as shown only on page 0 while the host page is visible.
                if (position == 0&&visible){
                    bookFragment.visible();
                }else {
                    bookFragment.invisible();
                }
            }
        }

        // Notifies whichever page the pager now shows; a failed cast is caught and logged.
        try {
            ((BaseFragment) mFragmentList.get(vpPager.getCurrentItem())).onUserVisible();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Tapping the already-selected first tab takes the book page back to its list.
        if (tab.getPosition() == 0) {
            bookFragment.toBookList(true);
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGradeChangeEvent(GradeChangeEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchPageEvent(SwitchPageEvent event) {

        int current = vpPager.getCurrentItem();
        // The event's title is compared with the current page, but its type is used as the page
        // index, so the type must be a valid index into mTitles.
        if (mTitles.get(current).equals(event.getTitle())){
            return;
        }
        tabLayout.removeOnTabSelectedListener(this);
        vpPager.setCurrentItem(event.getType());
        setTabSelected(event.getType());
        tabLayout.addOnTabSelectedListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionBankSwitchEvent(QuestionBankSwitchEvent event) {
        isChange = true;
        // When the page is shown the reload runs now; otherwise isChange stays true until
        // visible() or onResume picks it up.
        if (visible&&1!=0&&presenter!=null){
            isChange = false;
            ((BookMenuListPresenter) presenter).init(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlashEvent(FlashEvent event){
        if (first!=null){
            // The store prompt shows only while the chapter-sync prompt is hidden and the tab
            // strip is visible, so only one prompt animates at a time.
            if (event.isFlash()&&!XHSPUtil.get(SHOWANIMATION,false)&&roll.getVisibility() == View.GONE && llTab.getVisibility() == View.VISIBLE){
                first.setVisibility(View.VISIBLE);
                animate();
            }else {
                first.setVisibility(View.GONE);
                if (animationDrawable!=null&&animationDrawable.isRunning()){
                    animationDrawable.stop();
                }
            }
        }
    }


    /**
     * The prompt's background must be an AnimationDrawable; it is cached on first use and started
     * only if it is not already running.
     */
    private void animate(){
        if (animationDrawable == null){
            animationDrawable = (AnimationDrawable) prompt.getBackground();
        }
        if (!animationDrawable.isRunning()){
            animationDrawable.start();
        }
    }

    /**
     * Same caching and start rule as animate, applied to the chapter-sync prompt.
     */
    private void animateRoll(){
        if (rollAnimation == null){
            rollAnimation = (AnimationDrawable) roll.getBackground();
        }
        if (!rollAnimation.isRunning()){
            rollAnimation.start();
        }
    }

    @Override
    public void onDestroyView() {
        // Balances the register call in initView, so events stop reaching views that have been
        // destroyed.
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
        if (tabLayout != null) {
            tabLayout.removeOnTabSelectedListener(this);
        }
    }

    @Override
    public void setDirectoryName(String directoryName) {
        tvTitle.setText(directoryName);
    }

    @Override
    public void change() {
        // Jumps to chapter sync only when the tab strip is shown.
        if (llTab.getVisibility() == View.VISIBLE) {
            vpPager.setCurrentItem(1);
        }
    }

    @Override
    public void setDirectory() {
        // Skips the version dialog when the activity is gone or finishing.
        if (getActivity() ==null ||getActivity().isFinishing()){
            return;
        }
        ((MainActivity)getActivity()).setVertsionDialog();
    }
    
    public void notifyVertsionChange() {
        if (presenter!=null){
            ((BookMenuListPresenter) presenter).check();
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps.
        if (OnClickHelper.isFastDoubleClickShowTips()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_title:

                // After the dialog's selection the presenter re-checks the version; the lambda
                // returns null as its required return value.
                SettingVertsionDialog settingVertsionDialog = SettingVertsionDialog.newInstance(() -> {
                    if (presenter!= null){
                        ((BookMenuListPresenter) presenter).check();
                    }
                    return null;
                }, "TYPE_STAGE_SUBJECT");
                settingVertsionDialog.show(getChildFragmentManager());
                break;
            case R.id.ll_shelf:
                LogManager.Companion.getInstance().write("test",
                        "BookMenuListFragment-------toMineBook");
                RouteManager.toMineBook(context);
                break;
            case R.id.ll_store:
                LogManager.Companion.getInstance().write("test",
                        "BookMenuListFragment-------toBookCloud---ll_store");
                RouteManager.toBookCloud(context);
                // Pressing the store button also marks the store prompt as seen.
                XHSPUtil.put(SHOWANIMATION, true);
                break;
            case R.id.ll_roll:
                LogManager.Companion.getInstance().write("test",
                        "BookMenuListFragment-------toWorkRollListAct");
                RouteManager.toWorkRollListAct(context);
                break;
            case R.id.book_prompt:
                LogManager.Companion.getInstance().write("test",
                        "BookMenuListFragment-------toBookCloud---book_prompt");
                RouteManager.toBookCloud(context);
                if (animationDrawable!=null&&animationDrawable.isRunning()){
                    animationDrawable.stop();
                }
                // Hides the prompt container right away and records the dismissal so onFlashEvent
                // will not show it again.
                first.setVisibility(View.GONE);
                XHSPUtil.put(SHOWANIMATION, true);
                break;
            case R.id.ll_resource:
                LogManager.Companion.getInstance().write("test",
                        "BookMenuListFragment-------toBookShelfAct");
                RouteManager.toBookShelfAct(context);
                break;
        }
    }



    /**
     * Serves the prebuilt page fragments from mFragmentList and takes its count from mTitles, so
     * both lists must stay the same length.
     */
    private class TabAdapter extends FragmentStatePagerAdapter {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }
    }
}
