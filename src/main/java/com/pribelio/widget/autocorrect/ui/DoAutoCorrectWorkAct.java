/*
 * Runs one auto-correct work session as a screen of paged questions. It reads the client type and
 * paper id from the launching intent, builds a ViewPagerController over the pager and asks the
 * view model to load the paper. Each topic list the view model emits rebuilds the pager adapter
 * and reopens the topic last viewed, whose id onPause stores in MMKV under a per-paper key. When
 * the controller reports a new big topic, the view model looks up its question info, which is
 * bound into a shared big-question view above the pager and linked to the paints view.
 * Photo-answer requests from that view go to the camera route, and the chosen image is handed back
 * through a callback that waits in fields until the result arrives.
 */
package com.pribelio.widget.autocorrect.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xh.acldlib.manager.QtQuestionConfigManager;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.Utils;
import com.xh.lib.camera.CameraRouteManager;
import com.xh.lib.camera.YzyPPListener;
import com.xh.lib.camera.util.ImageUtils;
import com.xh.photoplus.PPListener;
import com.xh.questiontype.QTQuestionView;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.baseview.LibBaseActivity;
import com.pribelio.component.base.baseview.LibBaseFragment;
import com.pribelio.component.base.consts.ClientTypeEnum;
import com.pribelio.component.base.manager.MMKVCacheManager;
import com.pribelio.component.base.widget.XhViewPager;
import com.pribelio.component.base.wrapper.ViewExtendKt;
import com.pribelio.widget.autocorrect.R;
import com.pribelio.widget.autocorrect.adapter.DoQuestionPagerAdapter;
import com.pribelio.widget.autocorrect.bean.ResourceBean;
import com.pribelio.widget.autocorrect.consts.Consts;
import com.pribelio.widget.autocorrect.helper.DoAutoCorrectHelper;
import com.pribelio.widget.autocorrect.viewmodels.DoAutoCorrectWorkViewModel;
import com.pribelio.widget.autocorrect.widget.ViewPagerController;
import com.pribelio.widget.question.api.IQuestionInfo;
import com.pribelio.widget.question.api.view.DoAutoCorrectQuestionView;

import java.util.List;

/**
 * Acts as its own listener for page changes and big-topic changes from the pager controller, and
 * for selection changes in the paints view.
 */
public class DoAutoCorrectWorkAct extends LibBaseActivity<DoAutoCorrectWorkViewModel> implements ViewPagerController.OnPageSelectedListener, ViewPagerController.OnBigTopicChangeListener, PaintsView.OnSelectedChangedListener {

    @Override
    public int getLayoutResId() {
        return R.layout.acd_act_do_auto_correct_work_layout;
    }

    /**
     * Static, so it is shared by every instance of this screen; each adapter built in setData
     * receives it, and onDestroy clears it.
     */
    public static IUpload upload;

    /**
     * 作业id
     */
    private String mPaperId = "";

    /**
     * 当前是教师端还是家长端题目展示
     */
    private ClientTypeEnum clientTypeEnum = ClientTypeEnum.TEACHER;

    /**
     * Falls back to TEACHER when the client-type extra is absent, and replaces a missing or empty
     * paper id with the key from genDemoWorkKey, so later steps always get a key to work with.
     */
    private void getIntentParams() {
        Intent intent = getIntent();
        this.clientTypeEnum = ClientTypeEnum.valuesOf(intent.getIntExtra("keyClientTypeValue", ClientTypeEnum.TEACHER.getValue()));
        this.mPaperId = intent.getStringExtra("keyPaperId");
        if (TextUtils.isEmpty(mPaperId)) {
            this.mPaperId = DoAutoCorrectHelper.genDemoWorkKey();
        }
    }

    private TextView tvNum;
    PaintsView paintsView;

    private TextView tvBigTitle;
    private DoAutoCorrectQuestionView qtBigContent;
    private FrameLayout flContent;

    private XhViewPager vpContent;
    private ViewPagerController vpController;

    @Override
    public void initView() {
        super.initView();
        // Must run first, because qtBigContent.setClientTypeEnum and mViewModel.initData below
        // read the fields it fills.
        getIntentParams();
        tvNum = findViewById(R.id.tvNum);
        paintsView = findViewById(R.id.pvPaintsView);
        tvBigTitle = findViewById(R.id.tvBigTitle);
        qtBigContent = findViewById(R.id.qtBigContent);
        flContent = findViewById(R.id.flContent);
        vpContent = findViewById(R.id.vpContent);

        qtBigContent.setClientTypeEnum(clientTypeEnum);
        qtBigContent.setShowTestHwBg(false);
        //点击事件监听
        setClickListener();

        // The click listeners were set before this line, which is why they check vpController for
        // null when clicked.
        vpController = new ViewPagerController(vpContent);
        vpController.setOnPageSelectedListener(this);
        vpController.setOnBigTopicChangeListener(this);

        // The progress indicator goes up before the request, so it already shows when loading
        // begins.
        showProgress("加载中");
        mViewModel.initData(mPaperId);

        paintsView.setOnSelectedChangedListener(this);
    }

    /**
     * 获取题目类容
     */
    public void getTopic() {
        mViewModel.getTopic();
    }

    @Override
    public void registerLiveData() {
        super.registerLiveData();
        // Every emission builds a new adapter; the score style of the current fragment is reset
        // first, and nothing happens there when no fragment is showing yet.
        mViewModel.getTopicLiveData().observe(this, topicList -> {
            //跳转到页面时候的结构处理
            switchScoreStyle(false, 0f);
            setData(topicList, false);
        });
    }

    /**
     * 所有的点击事件
     */
    private void setClickListener() {
        // 返回键
        ViewExtendKt.shakeClickNoMsg(findViewById(R.id.ivBack), v -> {
            onCloseActivity();
            return null;
        });

        //上一题
        ViewExtendKt.shakeClickNoMsg(findViewById(R.id.ivPre), v -> {
            if (vpController != null) {
                vpController.onPre();
            }
            return null;
        });

        //下一题
        ViewExtendKt.shakeClickNoMsg(findViewById(R.id.ivNext), v -> {
            if (vpController != null) {
                vpController.onNext();
            }
            return null;
        });

        if(qtBigContent != null) {
                // The request's arguments are kept in fields because the camera result comes back
                // later through a separate listener; a second request before that result
                // overwrites them. They are passed back in the same order they were received.
                qtBigContent.getEvent().setInputWriteAnswerModeListener((questionId, photoIndex, photoType, photoCallback) -> {
                    tmpQuestionId = questionId;
                    tmpIndex = photoIndex;
                    tmpPhotoIndex = photoType;
                    tmpPhotoCallback = photoCallback;
                    toPhotoAct(this, new YzyPPListener() {
                        @Override
                        public void onAlbumCompleteWarp(List<DataBean> dataBeans, Object ext) {
                            // An empty album result is ignored, and only the first picked image is
                            // used.
                            if (Utils.isListEmpty(dataBeans)) {
                                return;
                            }

                            //获取宽高
                            int tmpWidth = dataBeans.get(0).getWidth();
                            int tmpHeight = dataBeans.get(0).getHeight();
                            String mUrl = dataBeans.get(0).getPath();
                            //图片宽高判断
                            if (tmpWidth != 0 && tmpHeight != 0) {
                                //宽度超过屏幕时按屏幕宽度缩放
                                if (tmpWidth > XHScreenUtil.getScreenWidth()) {
                                    float rate = 1.0f * XHScreenUtil.getScreenWidth() / tmpWidth;
                                    ImageUtils.scalePath(mUrl, rate);
                                    tmpWidth = XHScreenUtil.getScreenWidth();
                                    tmpHeight = (int) (tmpHeight * rate);
                                }
                                if(tmpPhotoCallback != null) {
                                    tmpPhotoCallback.onResult(tmpQuestionId, tmpIndex, tmpPhotoIndex, mUrl, tmpWidth, tmpHeight);
                                }
                            } else {
                                showToast("图片信息必须包含高宽信息");
                            }
                        }

                        @Override
                        public void onCompleteWarp(String url, Object obj, int width, int height) {
                            // Camera results are passed on unscaled; only zero sizes are rejected.
                            if (width != 0 && height != 0) {
                                if(tmpPhotoCallback != null) {
                                    tmpPhotoCallback.onResult(tmpQuestionId, tmpIndex, tmpPhotoIndex, url, width, height);
                                }
                            } else {
                                showToast("图片信息必须包含高宽信息");
                            }
                        }
                    });
                });

        }
    }

    String tmpQuestionId;
    int tmpIndex;
    int tmpPhotoIndex;
    QTQuestionView.InputWriteAnswerModeListener.PhotoCallback tmpPhotoCallback;

    public void toPhotoAct(Activity actContext, PPListener ppListener) {
        CameraRouteManager.toPhoto(actContext, ppListener);
    }

    /**
     * 切换手写批改打钩打叉等界面结构
     */
    public void switchScoreStyle(boolean isShowScoreMode, float score) {
        // Does nothing when no DoAutoCorrectWorkFragment is current.
        DoAutoCorrectWorkFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.switchScoreStyle(isShowScoreMode, score);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtils.i("进入AI批改做题场景");
        if (vpController != null) {
            vpController.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        //记录最后一个查看的题目
        if (adapter != null && vpContent != null) {
            // Stores the topic id of the visible page so that setData can reopen that page on the
            // next load of the same paper.
            String topicId = adapter.getTopicIdByPosition(vpContent.getCurrentItem());
            MMKVCacheManager.put(Consts.getLastShowTopicKey(mViewModel.getPaperId()), topicId);
        }

        if (vpController != null) {
            vpController.onPause();
        }

        LogUtils.i("离开AI批改做题场景");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only while the paints view is visible, each key-down of code 718 is consumed here and
        // never reaches the base class.
        if (paintsView.getVisibility() == View.VISIBLE) {
            if ((event.getKeyCode() == 718) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                //防止事件重复进入
                long currentTime = System.currentTimeMillis();
                // A first press records its time; a second press within 500 ms resets time to 0
                // and moves to the next button. Example: presses at t=1000 and t=1300 advance
                // once, and a third press at t=1400 starts a new pair.
                if (currentTime - time > 500 || time == 0) {
                    time = currentTime;
                } else {
                    time = 0;
                    paintsView.toNextButton();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    ////////////////////////////////对页面统一管理/////////////////////////////////////

    public String getPagerId() {
        return mViewModel.getPaperId();
    }

    private DoQuestionPagerAdapter adapter;

    /**
     * 设置页面是正常模式还是只读模式
     *
     * @param topicList 大题实体页面
     * @param isReadOnly 只读模式还是正常模式
     */
    public void setData(List<ResourceBean> topicList, boolean isReadOnly) {
        // Does nothing if the controller is missing. The stored topic id is "" when none was
        // saved, and it is handed to the controller together with the new adapter.
        if (vpController != null) {

            // 0 读取本地保存数据 获取上次查看页面
            String lastIndex = MMKVCacheManager.getString(Consts.getLastShowTopicKey(mViewModel.getPaperId()), "");
            // 1、设置适配器
            adapter = new DoQuestionPagerAdapter(getSupportFragmentManager(), getPagerId(), topicList, isReadOnly, clientTypeEnum, upload);
            // 2、为ViewPager设置适配器
            vpController.setAdapter(adapter, lastIndex);
        }
    }

    /**
     * 初始化大题数据
     * @param info IQuestionInfo
     */
    public void setBigTopicData(IQuestionInfo info) {
        // Posted to the content frame, so the binding runs later on the UI thread rather than
        // inside the view-model callback.
        flContent.post(() ->{
            if(flContent != null 
                    && paintsView != null
                    && tvBigTitle != null
                    && qtBigContent != null) {

                // No info means no big question: the paints view loses its big view, the area is
                // hidden and the bound data is cleared.
                if (info == null) {
                    paintsView.setBigQTView(null);
                    flContent.setVisibility(View.GONE);
                    qtBigContent.bindData(null, null, null,null);
                } else {
                    // Example: number "3" and user type "Reading" give "3 Reading"; an empty
                    // number gives just "Reading".
                    String title_number = info.getNumber();
                    String title_type;
                    if (!TextUtils.isEmpty(title_number)) {
                        title_type = title_number + " " + info.getUserType();
                    } else {
                        title_type = info.getUserType();
                    }
                    paintsView.setBigQTView(qtBigContent.getQTView());
                    flContent.setVisibility(View.VISIBLE);
                    tvBigTitle.setText(title_type);
                    String pagerId = mViewModel.getPaperId();

                    // The paper id is passed as both of the first two arguments, with an empty
                    // callback.
                    qtBigContent.bindData(pagerId, pagerId, info, e -> {

                    });

                    // Caps the question's scroll area at 35% of screen height. Example: a height
                    // of 2000 px gives 700 px.
                    int screenHeight = XHScreenUtil.getScreenHeight();
                    int maxQuestionContentLayoutHeight = (int) (screenHeight * 0.35f);
                    qtBigContent.setQuestionScrollLayoutHeight(maxQuestionContentLayoutHeight);
                }
            }
        });
    }

    @Override
    public void onSelectedChanged(View view) {
        //每一次选中需要重置页面，键盘手写模式全部消失
        onHideKeyboard();
    }

    /**
     * 不保存当前fragment的批改内容，将其题目视图置为null
     */
    private void notSaveCurrFragment() {
        DoAutoCorrectWorkFragment currFragment = getCurrentFragment();
        if (currFragment == null) {
            return;
        }
        currFragment.qtContent = null;
    }

    /**
     * 获取当前展示fragment
     */
    private DoAutoCorrectWorkFragment getCurrentFragment() {
        // Returns null when the controller is missing or the current page holds another fragment
        // type.
        if (vpController != null){
            LibBaseFragment baseFragment = vpController.getCurrFragment();
            if (baseFragment instanceof DoAutoCorrectWorkFragment) {
                return (DoAutoCorrectWorkFragment) baseFragment;
            }
        }
        return null;
    }

    /**
     * 隐藏键盘和手写界面
     */
    private void onHideKeyboard() {
        // Hides the keyboard in the big-question view and in the current page, so neither stays
        // open after a selection or key change.
        if (qtBigContent != null) {
            qtBigContent.getQTView().hideKeyboard();
        }
        DoAutoCorrectWorkFragment currFragment = getCurrentFragment();
        if (currFragment != null) {
            currFragment.onHideKeyboard();
        }
    }

    /**
     * 关闭页面
     */
    public void onCloseActivity() {
        // Any exception from finish is only printed, so the close button never throws.
        try {
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按下返回键或Home键时隐藏键盘和手写界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hides the keyboard on Back or Home, then still passes the key to the base class.
        if((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)){
            onHideKeyboard();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 屏蔽物理返回键
     */
    @Override
    public void onBackPressed() {
    }

    // 重写父类方法，不恢复状态
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onPageSelected(int position, int totalCount) {
        //切换到每一个题目的时候，切换页码数量
        setTopicCountAndIndex(position, totalCount);
    }

    /**
     * 顶部页码数量更新
     */
    private void setTopicCountAndIndex(int position, int totalCount) {
        if (tvNum != null) {
            // The position is zero-based. Example: position 0 of 5 shows "1/5".
            String countString = String.valueOf(position + 1) + "/" + String.valueOf(totalCount);
            tvNum.setText(countString);
        }
    }

    /**
     * 大题发生变化
     */
    @Override
    public void onBigTopicChange(String topicId) {
        // The lambda returns null to satisfy the return type of the view model's callback.
        mViewModel.onLoadBigTopic(topicId,(info)-> {
            //1、设置大题信息
            setBigTopicData(info);
            return null;
        });
    }

    @Override
    protected void onDestroy() {
        // Cleanup uses mPaperId from the intent, or the generated demo key, rather than the view
        // model's id.
        super.onDestroy();

        //题型监听释放掉
        DoAutoCorrectHelper.onExitCleanAiData(mPaperId, false);

        if (qtBigContent != null) {
            // Releases both shared views after the base class has run its own teardown.
            qtBigContent.getQTView().release();
        }

        if (paintsView != null) {
            paintsView.release();
        }

        if (upload != null) {
            upload = null;
        }

        // The teacher question config is reapplied on exit only for the teacher client type.
        if (clientTypeEnum
                == ClientTypeEnum.TEACHER) {
            QtQuestionConfigManager.setQTConfigByTch();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Time of the last unmatched 718 key press; 0 means no first press is pending.
     */
    private long time = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
