/*
 * Hosts the home screen: a pager that cannot be swiped holds three fragments, and tab clicks,
 * launch intents and SubmitTimeEvent all end in setSelected. setSelected highlights the chosen
 * tab, moves the pager and either resumes or pauses background network work, which resumes only
 * for the all-homework tab. stopNet and resumeNet share the isStop flag so each acts only on a
 * real change, and onPause and onResume pause and restore that work. An IXHAPI instance created in
 * initView handles incoming intents and outgoing requests and is detached in onDestroy.
 */
package com.xh.acldtch.module.home.ui.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.base.ISendRequest;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.common.file.cache.FileCacheManager;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.eventbus.SubmitTimeEvent;
import com.xh.acldtch.helper.RecognitionUtilsHelper;
import com.xh.acldtch.manager.RecordingManager;
import com.xh.acldtch.manager.WorkSwitchManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.exercise.ui.HomeWorkVolumeFragment;
import com.xh.acldtch.module.home.presenter.impl.MainPresenter;
import com.xh.acldtch.module.home.ui.IMainView;
import com.xh.acldtch.module.home.utils.SchemaUriUtils;
import com.xh.acldtch.module.homework.ui.impl.PromoteActivity;
import com.xh.acldtch.module.homework.ui.impl.WorkListFragment;
import com.xh.acldtch.module.minefragment.ui.impl.MineFragment;
import com.xh.acldtch.module.work.v4.pre.PreLoad;
import com.xh.acldtch.module.work.v4.pre.PreLoadAllCorrectApiData;
import com.xh.acldtch.module.work.v4.pre.PreLoadWorkList;
import com.xh.acldtch.statistic.adapter.MainFragmentAdapter;
import com.xh.acldtch.widget.NoScrollViewPager;
import com.xh.view.R;
import com.xh.xhcore.common.util.JsonUtil;
import com.zalnerex.open.api.IXHAPI;
import com.zalnerex.open.api.IXHAPIEventHandler;
import com.zalnerex.open.api.XHAPIFactory;
import com.zalnerex.open.base.BaseRequest;
import com.zalnerex.open.base.BaseResponse;
import com.zalnerex.open.msg.SendMessageToXH;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.widget.ftp.service.FTPService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity2 extends BaseActivity<IMainView, MainPresenter> implements IMainView, IXHAPIEventHandler, ISendRequest {

    private static final String TAG = "MainActivity";

    /**
     * 根据传递码跳转指定页面
     */
    public static final String KEY_SELECT_TAB = "KEY_SELECT_TAB";
    @BindView(R.id.content)
    NoScrollViewPager content;
    @BindView(com.xh.acldtch.R.id.tab_tiku_img)
    ImageView tabTikuImg;
    @BindView(com.xh.acldtch.R.id.tab_tiku_tv)
    TextView tabTikuTv;
    @BindView(com.xh.acldtch.R.id.tab_all_homework_img)
    ImageView tabAllHomeworkImg;
    @BindView(com.xh.acldtch.R.id.tab_all_homework_tv)
    TextView tabAllHomeworkTv;
    @BindView(com.xh.acldtch.R.id.tab_mine_img)
    ImageView tabMineImg;
    @BindView(com.xh.acldtch.R.id.tab_mine_tv)
    TextView tabMineTv;
    @BindView(com.xh.widget.login.R.id.view1)
    View view1;
    /**
     * Pager pages in order, indices 0 to 2; setSelected turns tab id 3 into page index 2.
     */
    private List<Fragment> fragments;
    private FragmentManager fm;
    private MainFragmentAdapter adapter;
    /**
     * Created in initView and null before it, so request and onDestroy check it before use.
     */
    private IXHAPI api;

    @Override
    public MainPresenter initPresenter() {
        return new MainPresenter();
    }

    /**
     * Passes whatever getIntent() currently returns; any exception is printed and swallowed, so a
     * bad intent does not stop setup.
     */
    private void handleIntent() {
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 when the platform has no such dimension, and view1 then keeps
        // its layout height; otherwise view1 becomes a full-width spacer as tall as the status
        // bar.
        int anInt = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (anInt > 0) {
            int dimensionPixelSize = getResources().getDimensionPixelSize(anInt);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dimensionPixelSize);
            view1.setLayoutParams(layoutParams);
        }
        FileCacheManager.getInstance().start(this);
    }

    @Override
    public void initView() {
        super.initView();
        // The API is built here, after the view setup done by super.initView, and this activity
        // receives its request and response callbacks.
        api = XHAPIFactory.createXHAPI(this);
        api.setEventHandler(this);
        handleIntent();
        DownloadFileManager.getInstance().startAndBind(this);
        fm = getSupportFragmentManager();
        // Paired with unregister in onDestroy; needed for submitTimeActivity to receive events.
        EventBus.getDefault().register(this);
        // The adapter has to exist before init runs, because init ends in setSelected, which calls
        // content.setCurrentItem.
        initAdapter();
        init(getIntent());
        // 获取全部开关
        WorkSwitchManager.Companion.getAllConfigs(null);

        PromoteActivity.Companion.open(this);
    }


    private void initAdapter() {
        // Swiping is turned off so pages change only through setSelected, which keeps tab
        // highlight and network state in step with the page.
        content.setNoScroll(true);
        // A limit of 3 with three pages keeps every fragment alive when switching tabs.
        content.setOffscreenPageLimit(3);
        fragments = new ArrayList<>();
        fragments.add(new HomeWorkVolumeFragment());
        fragments.add(new WorkListFragment());
        fragments.add(new MineFragment());
        adapter = new MainFragmentAdapter(fm, fragments);
        content.setAdapter(adapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // init reads the new intent directly, but setIntent must come before handleIntent, which
        // reads getIntent().
        init(intent);
        setIntent(intent);
        handleIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The schema URI check runs 100 ms after resume on the application's main handler rather
        // than inline.
        XhTchApplication.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SchemaUriUtils.Companion.openActBySchemaUriData(MainActivity2.this, true);
            }
        }, 100);

        RecognitionUtilsHelper.checkAndInit();

        // Index 1 is the all-homework page; onPause stopped network work, so it is restored only
        // when that page is showing.
        if (1 == content.getCurrentItem()) {
            resumeNet();
        }

        RecordingManager.clearRecordingPlayPosition();
    }

    /**
     * True after stopNet, false after resumeNet; starts false, so the first resumeNet does nothing
     * until something has been stopped.
     */
    private boolean isStop = false;

    private void stopNet() {
        if (isStop) {
            return;
        }
        isStop = true;
        // An exception from the download service is printed, and the remaining services are still
        // stopped.
        try {
            DownloadFileManager.getInstance().getDownloadService().setIsStop(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreLoadAllCorrectApiData.INSTANCE.setStop(true);
        PreLoadWorkList.Companion.getInstance().setStop(true);

        FTPService.Companion.updateStop(true);
        // Stops in the reverse order of resumeNet, where PreLoad is resumed first.
        PreLoad.INSTANCE.stop(true);
    }

    private void resumeNet() {
        if (!isStop) {
            return;
        }
        isStop = false;
        PreLoad.INSTANCE.stop(false);
        try {
            DownloadFileManager.getInstance().getDownloadService().setIsStop(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreLoadAllCorrectApiData.INSTANCE.setStop(false);
        PreLoadWorkList.Companion.getInstance().setStop(false);

        FTPService.Companion.updateStop(false);//开启FTP服务
        // Besides clearing the FTP stop flag, the service is started again here; stopNet does not
        // stop it.
        startService(new Intent(MainActivity2.this, FTPService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused on every pause, whatever the tab; onResume restores it only for page 1.
        stopNet();
    }

    /**
     * 根据Intent设置页面跳转逻辑(0~3)
     */
    private void init(Intent intent) {
        // Tab ids are 0, 1 and 3. A null intent, no KEY_SELECT_TAB extra, or any other value gives
        // tab 1. For example, an extra of 2 selects all-homework, and an extra of 3 selects mine.
        int selected = 3;
        if (intent == null) {
            setSelected(1);
            return;
        }
        Bundle data = intent.getExtras();
        if (data != null && data.containsKey(KEY_SELECT_TAB)) {
            selected = data.getInt(KEY_SELECT_TAB, 1);
            if (selected == 0) {
                setSelected(0);
            } else if (selected == 3) {
                setSelected(3);
            } else {
                setSelected(1);
            }
        } else {
            setSelected(1);
        }

    }

    @Override
    protected void onDestroy() {
        DownloadFileManager.getInstance().unbind(this);
        EventBus.getDefault().unregister(this);
        if (api != null) {
            api.detach();
        }
        super.onDestroy();
    }

    /**
     * 首页状态切换
     *
     * @param pos 0 题库 1 全部作业 3 我的
     */
    public void setSelected(int pos) {
        // The tab is highlighted using the tab id, before it is turned into a page index.
        updateUnReadCount();
        switchBackground(pos);
        // The network state follows the tab, so selecting 0 or 3 pauses preloading, downloads and
        // FTP.
        if (pos == 1) {
            //跳转到所有作业时，恢复网络
            resumeNet();
        } else {
            //其他页面时，停止网络请求
            stopNet();
        }
        // Turns the tab id into a pager index: 0 goes to 0, 1 to 1, 3 to 2, and anything else to
        // 0. For example, setSelected(2) clears every tab highlight in switchBackground, stops
        // network work, and shows page 0.
        switch (pos) {
            case 0:
                pos = 0;
                break;
            case 1:
                pos = 1;
                break;
            case 3:
                pos = 2;
                break;
            default:
                pos = 0;
                break;
        }
        // When tintManager is still null, statusBar() is called before the tint is applied.
        if (tintManager == null) {
            statusBar();
        }
        tintManager.setStatusBarTintResource(com.xh.acldtch.R.color.transparent);
        content.setCurrentItem(pos);
    }

    @Override
    public void setShowRes(boolean b) {
    }

    @OnClick({com.xh.acldtch.R.id.tab_tiku_rl, com.xh.acldtch.R.id.tab_all_homework_rl, com.xh.acldtch.R.id.tab_mine_rl})
    public void onClick(View view) {
        // Each tab sends its tab id, 0, 1 or 3, not a page index.
        switch (view.getId()) {
            case com.xh.acldtch.R.id.tab_tiku_rl:
                setSelected(0);
                break;
            case com.xh.acldtch.R.id.tab_all_homework_rl:
                setSelected(1);
                break;
            case com.xh.acldtch.R.id.tab_mine_rl:
                setSelected(3);
                break;
            default:
                break;
        }
    }

    /**
     * 底部导航切换选中效果
     *
     * @param pos 标记位置
     */
    private void switchBackground(int pos) {
        // Case 2 clears all three highlights; it is reached only by a direct setSelected(2).
        switch (pos) {
            case 0:
                // 题库
                tabTikuImg.setSelected(true);
                tabAllHomeworkImg.setSelected(false);
                tabMineImg.setSelected(false);

                tabTikuTv.setTextColor(ContextCompat.getColor(MainActivity2.this, com.xh.acldtch.R.color.new_tab_selected));
                tabAllHomeworkTv.setTextColor(ContextCompat.getColor(MainActivity2.this, com.xh.acldtch.R.color.new_tab_normal));
                tabMineTv.setTextColor(ContextCompat.getColor(MainActivity2.this, com.xh.acldtch.R.color.new_tab_normal));
                break;
            case 1:
                // 全部作业
                tabTikuImg.setSelected(false);
                tabAllHomeworkImg.setSelected(true);
                tabMineImg.setSelected(false);

                tabTikuTv.setTextColor(ContextCompat.getColor(MainActivity2.this, com.xh.acldtch.R.color.new_tab_normal));
                tabAllHomeworkTv.setTextColor(ContextCompat.getColor(MainActivity2.this, com.xh.acldtch.R.color.new_tab_selected));
                tabMineTv.setTextColor(ContextCompat.getColor(MainActivity2.this, com.xh.acldtch.R.color.new_tab_normal));
                break;
            case 2:
                // 全部未选中
                tabTikuImg.setSelected(false);
                tabAllHomeworkImg.setSelected(false);
                tabMineImg.setSelected(false);

                tabTikuTv.setTextColor(ContextCompat.getColor(MainActivity2.this, com.xh.acldtch.R.color.new_tab_normal));
                tabAllHomeworkTv.setTextColor(ContextCompat.getColor(MainActivity2.this, com.xh.acldtch.R.color.new_tab_normal));
                tabMineTv.setTextColor(ContextCompat.getColor(MainActivity2.this, com.xh.acldtch.R.color.new_tab_normal));
                break;
            case 3:
                // 我的
                tabTikuImg.setSelected(false);
                tabAllHomeworkImg.setSelected(false);
                tabMineImg.setSelected(true);

                tabTikuTv.setTextColor(ContextCompat.getColor(MainActivity2.this, com.xh.acldtch.R.color.new_tab_normal));
                tabAllHomeworkTv.setTextColor(ContextCompat.getColor(MainActivity2.this, com.xh.acldtch.R.color.new_tab_normal));
                tabMineTv.setTextColor(ContextCompat.getColor(MainActivity2.this, com.xh.acldtch.R.color.new_tab_selected));
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitTimeActivity(SubmitTimeEvent event) {
        // Delivered on the main thread, so it can safely change views; it shows all-homework and
        // resumes network work.
        setSelected(1);
    }

    /**
     * Time of the last back press that showed the toast; 0 at start, so the first press always
     * shows the toast.
     */
    private long lastClickTime = 0;

    @Override
    public void onBackPressed() {
        // For example, a press at 5000 ms shows the toast; a second press at 5600 ms exits, while
        // one at 6200 ms shows the toast again and resets the timer.
        long nowTime = System.currentTimeMillis();
        //1秒内再次按返回键才退出
        if (nowTime - lastClickTime > 1000) {
            showToast(getResources().getString(com.xh.acldtch.R.string.return_check_close));
            lastClickTime = nowTime;
        } else {
            super.onBackPressed();
            // Besides finishing this activity, the whole application is asked to exit.
            XhTchApplication.getXhApplication().exitApp();
        }
    }

    @Override
    public void request(SendMessageToXH.Req req) {
        // Requests made before initView has created the API are dropped.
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
        // Each non-null response shows its error text as a toast, then is logged as JSON.
        if (baseResponse != null) {
            showToast(baseResponse.errorStr);
            LogUtils.INSTANCE.d("onResponse", JsonUtil.toJsonString(baseResponse));
        }
    }

    @Override
    public int getLayoutResId() {
        return com.xh.acldtch.R.layout.activity_main2;
    }

}
