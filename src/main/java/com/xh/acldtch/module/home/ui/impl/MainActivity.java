/*
 * Hosts the main screen: a tab bar over a non-swiping pager of four fragments, plus a left drawer
 * holding BookMenuListFragment at R.id.left. Each tab change goes through setSelected, which sets
 * the badge, the tab highlight, the status bar spacer and icon colour, the drawer lock mode and
 * the pager page together. Background downloads, preloads and FTP uploads run only while the work
 * tab (index 1) is active: selecting any other tab or pausing the activity stops them through
 * isStop-guarded helpers. Launch and new intents pick the starting tab from extras, and EventBus
 * events can switch tabs, lock or close the drawer, or show an image preview. The activity also
 * carries requests and responses for an IXHAPI message bridge and passes upload jobs on to
 * FileManager.
 */
package com.xh.acldtch.module.home.ui.impl;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.base.ISendRequest;
import com.xh.acldlib.base.Task;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.common.file.cache.FileCacheManager;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.eventbus.CloseEvent;
import com.xh.acldtch.eventbus.PreImageEvent;
import com.xh.acldtch.eventbus.SubmitTimeEvent;
import com.xh.acldtch.helper.RecognitionUtilsHelper;
import com.xh.acldtch.manager.RecordingManager;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.Data;
import com.xh.acldtch.module.book.presenter.impl.BookMenuListPresenter;
import com.xh.acldtch.module.book.question.ui.impl.BookDetailsFragmentV4;
import com.xh.acldtch.module.book.ui.impl.BookMenuListFragment;
import com.xh.acldtch.module.home.presenter.impl.MainPresenter;
import com.xh.acldtch.module.home.ui.IMainView;
import com.xh.acldtch.module.home.utils.SchemaUriUtils;
import com.xh.acldtch.module.homework.ui.impl.PromoteActivity;
import com.xh.acldtch.module.homework.ui.impl.WorkListFragment;
import com.xh.acldtch.module.minefragment.ui.impl.MineFragment;
import com.xh.acldtch.module.work.v4.pre.PreLoad;
import com.xh.acldtch.module.work.v4.pre.PreLoadAllCorrectApiData;
import com.xh.acldtch.module.work.v4.pre.PreLoadWorkList;
import com.xh.acldtch.statistic.PreviewImageDialog;
import com.xh.acldtch.statistic.adapter.MainFragmentAdapter;
import com.xh.acldtch.statistic.ui.impl.DataStatisticFragment;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.NoScrollViewPager;
import com.xh.acldtch.widget.dialogs.SettingVertsionDialog;
import com.xh.lib.camera.util.ImageUtils;
import com.xh.xhcore.common.statistic.DataCollectionUtil;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.zalnerex.open.api.IXHAPI;
import com.zalnerex.open.api.IXHAPIEventHandler;
import com.zalnerex.open.api.XHAPIFactory;
import com.zalnerex.open.base.BaseRequest;
import com.zalnerex.open.base.BaseResponse;
import com.zalnerex.open.msg.SendMessageToXH;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.manager.MMKVCacheManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.utils.VirtualKeyUtil;
import com.pribelio.widget.autocorrect.ui.IUpload;
import com.pribelio.widget.ftp.data.db.UploadFileDaoImpl;
import com.pribelio.widget.ftp.service.FTPService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 类 名: MainActivity
* 功 能: 主页面
*/
public class MainActivity extends BaseActivity implements IMainView, IXHAPIEventHandler, ISendRequest, IUpload {
    private static final String TAG = "MainActivity";
    /**
     * Intent extra holding the tab index read by init: 0 book, 1 work, 2 statistics, 3 mine, 4
     * response; any other value falls back to 1.
     */
    public static final String KEY_SELECT_TAB = "KEY_SELECT_TAB";
    /**
     * Book id to open, read only when the selected tab is 0 and kept in bookId until
     * setSelected(0) uses it.
     */
    public static final String KEY_OPEN_BOOK_ID = "KEY_OPEN_BOOK_ID";
    public static final String KEY_AUTO_REFRESH_COMMON_BOOK = "KEY_AUTO_REFRESH_COMMON_BOOK";
    /**
     * Preference flag checked in onResume; when true it forces tab 0, switches the drawer menu to
     * roll mode, opens the drawer, then is reset to false so this happens once per setting.
     */
    public static final String SHOW_TIKU_MORE = "show_tiku_more";
    public static final String TIKU_FIRST = "tiku_first1";

    @BindView(R.id.tab_tiku_img)
    ImageView tabTikuImg;
    @BindView(R.id.tab_tiku_tv)
    TextView tabTikuTv;
    @BindView(R.id.tab_all_homework_img)
    ImageView tabAllHomeworkImg;
    @BindView(R.id.tab_all_homework_tv)
    TextView tabAllHomeworkTv;
    @BindView(R.id.tab_class_data_statistic_img)
    ImageView tabDataStatisticImg;
    @BindView(R.id.tab_class_data_statistic)
    TextView tabDataStatisticTv;
    @BindView(R.id.tab_mine_img)
    ImageView tabMineImg;
    @BindView(R.id.tab_mine_tv)
    TextView tabMineTv;
    @BindView(R.id.tab_response_img)
    ImageView tabResponseImg;
    @BindView(R.id.tab_response)
    TextView tabResponseTv;
    /**
     * Swiping is turned off in initAdapter, so only setSelected changes pages; page indexes match
     * tab indexes 0 to 3.
     */
    @BindView(com.xh.view.R.id.content)
    NoScrollViewPager content;
    @BindView(R.id.tab_response_num_tv)
    TextView unReadCountTv;
    @BindView(com.xh.acldlib.R.id.root)
    DrawerLayout dlRoot;
    /**
     * Spacer above the content whose height setSelected sets to the status bar height, or to 0 on
     * the book tab.
     */
    @BindView(com.xh.widget.login.R.id.view1)
    View view1;

    //消息请求回调
    private IXHAPI api;
    //书目
    private BookDetailsFragmentV4 bookDetailsFragmentNew;
    /**
     * Pending book from the last intent; init clears it first and setSelected(0) clears it after
     * loading, so an id is used only once.
     */
    private String bookId = null;
    private boolean isRefreshCommonBook = false;
    /**
     * True only while tab 0 is selected and the book fragment exists; it decides the spacer
     * height, the drawer lock mode and the light status bar.
     */
    private boolean isChange = false;
    /**
     * Kept here so the value can be applied to the book fragment when initAdapter creates it
     * later.
     */
    private boolean showRes = false;
    /**
     * -1 means no drawer lock has been chosen yet. The first onDrawerOpened or a CloseEvent sets
     * it, and closeEvent ignores events while it is still -1.
     */
    private int lockMode = -1;

    private List<Fragment> fragments;
    private MainFragmentAdapter adapter;
    private FragmentManager fm;
    private PreviewImageDialog previewImageDialog;
    /**
     * True while network work is paused; stopNet and resumeNet check it so that repeated calls do
     * nothing.
     */
    private boolean isStop = false;
    /**
     * Buffered like showRes so initAdapter can pass the data to a book fragment created after
     * setParams.
     */
    private List<Data> beans;
    @Override
    public MainPresenter initPresenter() {
        return new MainPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * The api reads the current intent and calls back onRequest/onResponse on this activity; any
     * failure is only printed, so a bad intent cannot stop startup.
     */
    private void handleIntent() {
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOpenDrawer() {
        return dlRoot != null && dlRoot.isDrawerOpen(GravityCompat.START);
    }

    public void closeDrawer(){
        if (dlRoot != null){
            dlRoot.closeDrawer(GravityCompat.START);
        }
    }

    public void changeState() {
        if (isOpenDrawer()) {
            closeDrawer();
        } else {
            dlRoot.openDrawer(GravityCompat.START);
        }
    }

    /**
     * The choice depends on state and payload. With no book fragment, the drawer is closed and
     * locked closed. A null payload does the same. true unlocks the drawer and false locks it
     * open. Both cases are saved in lockMode, so onDrawerOpened reapplies them the next time the
     * drawer opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//事件传递
    public void closeEvent(CloseEvent event) {
        if (-1 == lockMode) {
            return;
        }
        if (bookDetailsFragmentNew == null) {
            if (isOpenDrawer()) {
                closeDrawer();
                dlRoot.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            return;
        }
        if (event.isClose() == null) {
            if (isOpenDrawer()) {
                closeDrawer();
                dlRoot.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        } else if (event.isClose()) {
            lockMode = DrawerLayout.LOCK_MODE_UNLOCKED;
            dlRoot.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {//打开侧滑
            lockMode = DrawerLayout.LOCK_MODE_LOCKED_OPEN;
            dlRoot.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fixes the orientation to portrait on devices whose brand string matches, ignoring case.
        if ("HUAWEI".equalsIgnoreCase(Build.BRAND)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Looks up the platform status bar height dimen; when it exists (id > 0) the spacer gets
        // that height, otherwise it keeps its layout height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int height = getResources().getDimensionPixelSize(resourceId);
            view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        //开启缓存监听
        FileCacheManager.getInstance().start(this);

        // Any touch-down on the drawer layout closes the drawer; returning false lets the event
        // still reach the child views.
        dlRoot.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                closeDrawer();
            }
            return false;
        });
        dlRoot.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // On the first open with no lock chosen, the mode comes from the menu presenter's
                // position: 1 unlocks the drawer, anything else locks it open. The chosen mode is
                // then reapplied on every open, and the menu fragment is told it is visible. Cast
                // or lookup failures are only printed.
                if (-1 == lockMode) {//设置初始锁定模式
                    if (1 == BookMenuListPresenter.getCurrentPosition()) {//打开
                        lockMode = DrawerLayout.LOCK_MODE_UNLOCKED;
                    } else {//锁定到左侧
                        lockMode = DrawerLayout.LOCK_MODE_LOCKED_OPEN;
                    }
                }
                dlRoot.setDrawerLockMode(lockMode);
                try {
                    ((BookMenuListFragment) fm.findFragmentById(R.id.left)).visible();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Resetting to undefined drops any lock when the drawer closes, so the lock is
                // reapplied only on the next open.
                dlRoot.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
                ((BookMenuListFragment) fm.findFragmentById(R.id.left)).invisible();
            }
        });

        // Passes both clean-up calls to Task's executor as a single job.
        Task.getInstance().executor(() -> {
            ImageUtils.clearTwoWeekAgo();
            UploadFileDaoImpl.clearTwoWeekAgo();
        });

        // The presenter starts only after the drawer listeners and cache listener above are in
        // place.
        if (presenter != null) {
            ((MainPresenter) presenter).init();
        }
    }

    @Override
    public void initView() {
        super.initView();

        // The api must exist and have this handler before handleIntent uses it.
        api = XHAPIFactory.createXHAPI(this);
        api.setEventHandler(this);
        handleIntent();
        DownloadFileManager.getInstance().startAndBind(this);

        // fm is set before initAdapter and init, since both use it to build pages and find the
        // drawer menu fragment.
        fm = getSupportFragmentManager();
        // Registered here and unregistered in onDestroy; the @Subscribe methods below receive
        // events on the main thread.
        EventBus.getDefault().register(this);
        initAdapter();
        init(getIntent());

        //推广活动
        PromoteActivity.Companion.open(this);
    }

    @Override
    public void setShowRes(boolean show) {
        showRes = show;
        if (bookDetailsFragmentNew != null) {
            bookDetailsFragmentNew.setShow(show);
        }
    }

    public void setParams(List<Data> beans){
        this.beans = beans;
        if (bookDetailsFragmentNew != null) {
            bookDetailsFragmentNew.setParams(beans);
        }
    }

    /**
     * List order sets the tab indexes: 0 book, 1 work, 2 statistics, 3 mine. With 4 pages, an
     * offscreen limit of 4 keeps every page alive when switching tabs.
     */
    private void initAdapter() {
        content.setNoScroll(true);
        content.setOffscreenPageLimit(4);
        fragments = new ArrayList<>();
        bookDetailsFragmentNew = new BookDetailsFragmentV4();
        bookDetailsFragmentNew.setShow(showRes);
        bookDetailsFragmentNew.setParams(beans);
        fragments.add(bookDetailsFragmentNew);
        fragments.add(new WorkListFragment());
        fragments.add(new DataStatisticFragment());
        fragments.add(new MineFragment());
        adapter = new MainFragmentAdapter(fm, fragments);
        content.setAdapter(adapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // init reads the new intent directly; setIntent follows so that handleIntent, which reads
        // getIntent(), sees the new intent and not the launch one.
        init(intent);
        setIntent(intent);
        handleIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Network work resumes here only if the pager is on the work page, matching the stopNet
        // call in onPause.
        RecognitionUtilsHelper.checkAndInit();
        if (XHSPUtil.get(SHOW_TIKU_MORE, false)) {
            MMKVCacheManager.put("CURRENT_POSITION", "POSITION_WORK");
            setSelected(0);
            ((BookMenuListFragment) fm.findFragmentById(R.id.left)).changeToRoll();
            LogManager.Companion.getInstance().write("test", "onResume----342");
            if (!isOpenDrawer()) {
                dlRoot.openDrawer(GravityCompat.START);
            }
            XHSPUtil.put(SHOW_TIKU_MORE, false);
        }

        if (1 == content.getCurrentItem()) {
            resumeNet();
        }

        // Clears the stored recording playback position each time the activity resumes.
        RecordingManager.clearRecordingPlayPosition();
    }

    public void handleSchemaUriData() {
        SchemaUriUtils.Companion.openActBySchemaUriData(this, false);
    }

    /**
     * Pauses, in turn, the pending-correction download service, the correction-data and work-list
     * preloads, FTP uploads and the work preload. A missing download service is only printed, so
     * the later flags are still set.
     */
    private void stopNet() {
        if (isStop) {
            return;
        }
        isStop = true;
        //待批改暂停下载
        try {
            DownloadFileManager.getInstance().getDownloadService().setIsStop(true);//停止下载
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 待批改停止上传
        PreLoadAllCorrectApiData.INSTANCE.setStop(true);
        // 批改作业列表停止批改
        PreLoadWorkList.Companion.getInstance().setStop(true);
        FTPService.Companion.updateStop(true);
        /**
         * 暂停作业预加载
         */
        PreLoad.INSTANCE.stop(true);
    }



    /**
     * Clears the same flags as stopNet and starts FTPService again so that queued uploads
     * continue.
     */
    private void resumeNet() {
        if (!isStop) {
            return;
        }
        isStop = false;
        PreLoad.INSTANCE.stop(false);
        try {
            DownloadFileManager.getInstance().getDownloadService().setIsStop(false);//开启下载
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 待批改可以继续上传
        PreLoadAllCorrectApiData.INSTANCE.setStop(false);
        // 批改作业列表可以继续批改
        PreLoadWorkList.Companion.getInstance().setStop(false);
        FTPService.Companion.updateStop(false);
        startService(new Intent(this, FTPService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopNet();
    }

    /**
     * For example, extras {KEY_SELECT_TAB: 2} select tab 2, {KEY_SELECT_TAB: 7} or no extras
     * select 1, and {KEY_SELECT_TAB: 0, KEY_OPEN_BOOK_ID: "b"} select 0 with bookId "b".
     * isRefreshCommonBook changes only when its key is present.
     */
    private void init(Intent intent) {
        bookId = null;
        int selectTab = 1;//默认进入作业
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(KEY_SELECT_TAB)) {
                selectTab = bundle.getInt(KEY_SELECT_TAB, 1);
                if (selectTab == 0) {//进入题库
                    selectTab = 0;
                    if (bundle.containsKey(KEY_OPEN_BOOK_ID)) {
                        bookId = bundle.getString(KEY_OPEN_BOOK_ID, null);
                    }
                    if (bundle.containsKey(KEY_AUTO_REFRESH_COMMON_BOOK)) {
                        isRefreshCommonBook = bundle.getBoolean(KEY_AUTO_REFRESH_COMMON_BOOK);
                    }
                } else if (selectTab == 2) {//进入班级数据
                    selectTab = 2;
                } else if (selectTab == 3) {//进入我的
                    selectTab = 3;
                } else if (selectTab != 4) {//4 进入响应，其余进入作业
                    selectTab = 1;
                }
            }
        }
        setSelected(selectTab);
    }

    @Override
    protected void updateUnReadCount() {
        if (unReadCountTv == null) {
            return;
        }
        // A non-zero count is shown on the response tab badge; zero hides the badge.
        int unreadCount = CommonUtil.getUnReadCount();
        if (unreadCount != 0) {
            unReadCountTv.setVisibility(View.VISIBLE);
            unReadCountTv.setText(String.valueOf(unreadCount));
        } else {
            unReadCountTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Downloads, the event bus and the api are released before super.onDestroy tears down the
        // activity.
        DownloadFileManager.getInstance().unbind(this);
        EventBus.getDefault().unregister(this);
        if (null != api) {
            api.detach();
        }
        super.onDestroy();
    }

    /**
     * 设置选中
     */
    public void setSelected(int select) {
        // Network work resumes only for tab 1; every other value, including 4, pauses it. For 4,
        // switchBackground changes nothing and the early return below leaves the pager, drawer and
        // status bar as they were, while another screen opens.
        updateUnReadCount();
        switchBackground(select);
        isChange = false;
        if (select == 1) {
            resumeNet();
        } else {
            stopNet();
        }
        int position = 0;
        if (select == 0) {//题库
            if (bookDetailsFragmentNew != null) {
                isChange = true;
                // With a pending book, the drawer menu goes back to its first entry, the book
                // loads, and the pending id and refresh flag are cleared so a later tab-0
                // selection does not reload it. The drawer then opens.
                if (!TextUtils.isEmpty(bookId)) {
                    ((BookMenuListFragment) fm.findFragmentById(R.id.left)).toFirst();
                    LogManager.Companion.getInstance().write("test", "setSelected----522");
                    bookDetailsFragmentNew.onLoadBook(bookId, isRefreshCommonBook);
                    bookId = null;
                    isRefreshCommonBook = false;
                    if (!isOpenDrawer()) {
                        dlRoot.openDrawer(GravityCompat.START);
                    }
                }
                bookDetailsFragmentNew.visible(true);
            }
            position = 0;
        } else if (select == 1) {//作业
            // 显示/隐藏fragment
            if (bookDetailsFragmentNew != null) {
                bookDetailsFragmentNew.visible(false);
            }
            position = 1;
        } else if (select == 2) {//数据统计
            if (bookDetailsFragmentNew != null) {
                bookDetailsFragmentNew.visible(false);
            }
            position = 2;
        } else if (select == 3) {//我
            if (bookDetailsFragmentNew != null) {
                bookDetailsFragmentNew.visible(false);
            }
            position = 3;
        } else if (select == 4) {
            //响应
            RouteManager.toArespunc(this);
            return;
        }

        // tintManager is used below, so statusBar() is called first while it is still null.
        if (null == tintManager) {
            statusBar();
        }
        // On the book tab the spacer collapses to 0 and the drawer is left undefined so it can be
        // used. Other tabs restore the status bar spacer and lock the drawer closed so a swipe
        // cannot open it.
        if (isChange) {
            view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            dlRoot.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
        } else {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int height = getResources().getDimensionPixelSize(resourceId);
                view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            dlRoot.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        tintManager.setStatusBarTintResource(R.color.transparent);
        // Dark status bar icons are used only on the book tab.
        setStatusBarTextColor(isChange);

        content.setCurrentItem(position);
    }

    /**
     * Only on API 23 and up. Both branches keep LAYOUT_FULLSCREEN so content stays under the
     * status bar; the light flag switches the icons to dark. setSystemUiVisibility replaces all
     * earlier flags.
     */
    public void setStatusBarTextColor(boolean lightStatus) {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (decorView != null) {
                if (lightStatus) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        }
    }

    @OnClick({R.id.tab_tiku_rl, R.id.tab_all_homework_rl, R.id.tab_class_data_statistic_rl, R.id.tab_mine_rl, R.id.tab_response_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_tiku_rl:
                setSelected(0);
                break;
            case R.id.tab_all_homework_rl:
                setSelected(1);
                break;
            case R.id.tab_class_data_statistic_rl:
                setSelected(2);
                break;
            case R.id.tab_mine_rl:
                setSelected(3);
                break;
            case R.id.tab_response_rl:
                // The response tab records a statistics event with user, school and user type
                // before setSelected(4) opens its screen.
                Map<String, Object> statisticsMap = new HashMap<>();
                statisticsMap.put("type", "响应");
                statisticsMap.put("userId", XhTchApplication.getXhApplication().getUserIdStr());
                statisticsMap.put("schoolId", XhTchApplication.getXhApplication().getSchoolIdOfApp());
                statisticsMap.put("userType", 1);
                DataCollectionUtil.setBury("响应", statisticsMap);
                setSelected(4);
                break;
        }
    }

    /**
     * Positions 0 to 3 highlight one tab icon and label and reset the others, including the
     * response tab. Any other value, such as 4, leaves every tab as it was.
     */
    private void switchBackground(int position) {
        if (position == 0) {
            tabTikuImg.setSelected(true);
            tabAllHomeworkImg.setSelected(false);
            tabDataStatisticImg.setSelected(false);
            tabMineImg.setSelected(false);
            tabTikuTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_selected));
            tabAllHomeworkTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_normal));
            tabDataStatisticTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_normal));
            tabMineTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_normal));
            tabResponseImg.setSelected(false);
            tabResponseTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_normal));
        } else if (position == 1) {
            tabTikuImg.setSelected(false);
            tabAllHomeworkImg.setSelected(true);
            tabDataStatisticImg.setSelected(false);
            tabMineImg.setSelected(false);
            tabTikuTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_normal));
            tabAllHomeworkTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_selected));
            tabDataStatisticTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_normal));
            tabMineTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_normal));
            tabResponseImg.setSelected(false);
            tabResponseTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_normal));
        } else if (position == 2) {
            tabTikuImg.setSelected(false);
            tabAllHomeworkImg.setSelected(false);
            tabDataStatisticImg.setSelected(true);
            tabMineImg.setSelected(false);
            tabTikuTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_normal));
            tabAllHomeworkTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_normal));
            tabDataStatisticTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_selected));
            tabMineTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_normal));
            tabResponseImg.setSelected(false);
            tabResponseTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_normal));
        } else if (position == 3) {
            tabTikuImg.setSelected(false);
            tabAllHomeworkImg.setSelected(false);
            tabDataStatisticImg.setSelected(false);
            tabMineImg.setSelected(true);
            tabTikuTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_normal));
            tabAllHomeworkTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_normal));
            tabDataStatisticTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_normal));
            tabMineTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_selected));
            tabResponseImg.setSelected(false);
            tabResponseTv.setTextColor(ContextCompat.getColor(this, R.color.new_tab_normal));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//事件传递
    public void submitTimeActivity(SubmitTimeEvent event) {
        // A submitted-time event always brings the user back to the work tab.
        setSelected(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//事件传递
    public void showPreImage(PreImageEvent event) {
        // For example, with a screen height of 2000, a navigation bar of 120 and a status bar of
        // 60, the dialog's maximum height is 2000 - 120 - 60 = 1820, while its height is the full
        // 2000.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeightPixels = 0;
        if (resourceId >= 0) {
            statusBarHeightPixels = getResources().getDimensionPixelSize(resourceId);
        }

        int buttonBarHeightPixels = XHScreenUtil.getScreenHeight() - VirtualKeyUtil.getNavigationBarHeight(this) - statusBarHeightPixels;

        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        previewImageDialog = new PreviewImageDialog();
        previewImageDialog = new PreviewImageDialog();
        previewImageDialog.setLand(isLandscape);
        previewImageDialog.setHeight(XHScreenUtil.getScreenHeight());
        previewImageDialog.setMaxHeight(buttonBarHeightPixels);
        previewImageDialog.setOutCancel(true);
        previewImageDialog.show(getSupportFragmentManager());
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long lastClickTime = 0;

    @Override
    public void onBackPressed() {
        // Back is handled in order: an open drawer closes first, then the book fragment may
        // consume it, and only then does the two-press exit check run.
        if (isOpenDrawer()) {
            closeDrawer();
            return;
        }

        if (bookDetailsFragmentNew != null && bookDetailsFragmentNew.onBackPressed()) {
            return;
        }
        long time = System.currentTimeMillis();
        // For example, a press at 5000 ms with lastClickTime 0 gives a gap over 1000, so the toast
        // shows and 5000 is stored. A press at 5600 gives a gap of 600, so book data is saved and
        // the app exits.
        if (time - lastClickTime > 1000) {
            showToast(getResources().getString(R.string.return_check_close));
            lastClickTime = time;
            return;
        }
        if (bookDetailsFragmentNew != null) {
            bookDetailsFragmentNew.saveData();
        }
        super.onBackPressed();
        XhTchApplication.getXhApplication().exitApp();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The dialog's orientation and heights were set from the screen when it was shown, so an
        // open dialog is dismissed when the configuration changes.
        if (previewImageDialog != null && previewImageDialog.getDialog() != null &&
            previewImageDialog.getDialog().isShowing()) {
            previewImageDialog.dismiss();
        }
    }

    @Override
    public void request(SendMessageToXH.Req req) {
        // Requests are dropped if initView has not yet created the api.
        if (api != null) {
            api.request(req);
        }
    }

    @Override
    public void onRequest(BaseRequest baseRequest) {
        LogUtils.INSTANCE.d("onRequest", JsonUtil.toJsonString(baseRequest));
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (baseResponse != null) {
            // Shows the response's error text as a toast and logs the whole response as JSON.
            showToast(baseResponse.errorStr);
            LogUtils.INSTANCE.d("onResponse", JsonUtil.toJsonString(baseResponse));
        }
    }

    @Override
    public void onUploadSuccess(String localPath, IUpload upload) {
        // Uploads the file at localPath. Success and failure both call back upload.onUploadSuccess
        // with the resulting path and a null second argument.
        FileManager.uploadSingle(localPath)
            .setSaveOfSuccess(false)
            .setOnSuccessListener(path -> {
                if (upload != null) {
                    upload.onUploadSuccess(path, null);
                }
            }).setOnFailedListener(path -> {
                if (upload != null) {
                    upload.onUploadSuccess(path, null);
                }
            }).start();
    }

    /**
     * The callback tells the drawer menu fragment about the change; returning null stands for
     * Kotlin Unit in this Java implementation of Function0.
     */
    public void setVertsionDialog() {
        //版本变更之后，通知变更题版
        SettingVertsionDialog.newInstance(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ((BookMenuListFragment) fm.findFragmentById(R.id.left)).notifyVertsionChange();
                return null;
            }
        }, "TYPE_STAGE_SUBJECT").show(getSupportFragmentManager());
    }
}
