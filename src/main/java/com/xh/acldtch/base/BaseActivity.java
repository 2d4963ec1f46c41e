/*
 * Supplies shared behaviour for the app's activities, parameterised by a view and presenter type.
 * onCreate registers the activity with the view task stack and, when a subclass opts in, with
 * EventBus and an accelerometer listener, then applies status-bar styling. onDestroy removes those
 * registrations before calling super. A single progress overlay is attached to the window's decor
 * view from initView. The toast and progress methods post their work to the UI thread and do
 * nothing once the activity is finishing. Back presses are consumed while the overlay is visible,
 * and subclasses customise behaviour through the overridable hooks at the end.
 */
package com.xh.acldtch.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.eventbus.MessageEvent;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.utils.OrientationSensorListener;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.base.XhBaseActivity;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.third.SystemBarTintManager;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHTipView;
import com.pribelio.component.base.baseview.IBaseActView;
import com.pribelio.component.base.dialogs.TipDialog;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.manager.DeviceManager;
import com.pribelio.component.base.manager.ViewTaskManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.errordata.ErrorDataViewHelper;
import com.pribelio.component.base.widget.errordata.OnBaseErrorDataView;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<V, T extends XhBasePresenter<V>> extends XhBaseActivity<V, T> implements IBaseActView, OnBaseErrorDataView {
    /**
     * Created lazily by statusBar or hideStatusBar and reused afterwards.
     */
    public SystemBarTintManager tintManager;

    /**
     * The single progress overlay for this activity. It is null until attachToView runs, and while
     * it is null the show methods only log an error.
     */
    private ProgressLoadingViewHelper mProgressLoadingViewHelper = null;

    /**
     * These three fields are set only when useSensor() returns true in onCreate; otherwise they
     * stay null.
     */
    private SensorManager            sensorManager;                  // 传感器管理器
    private Sensor                   sensor;                         // 传感器
    private OrientationSensorListener sensorListener;                 // 方向传感器监听器


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DensityUtil.onApplicationConfigChange(XhTchApplication.getXhApplication());
        ViewTaskManager.Companion.getInstance().push(this);
        // EventBus registration needs at least one subscriber method, and the empty onMessageEvent
        // below gives every subclass one.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        if (useSensor()) {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // The listener reports the orientation in which the device is held. When system
            // auto-rotate is off, the screen cannot follow, so the user is told to lift the
            // landscape or portrait lock instead.
            sensorListener = new OrientationSensorListener(isLandscape -> {
                boolean screenOrientation = judgeScreenRotate();
                // 屏幕方向被锁定时，提示先解除锁定
                if (!screenOrientation) {
                    if (isLandscape) {
                        showToast("请先解除横向锁定");
                    } else {
                        showToast("请先解除纵向锁定");
                    }
                }
            });

            // The listener stays registered until onDestroy, which unregisters it only if
            // useSensor() still returns true.
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }

        // Component callbacks are registered on the application only on this device model;
        // onDestroy removes them after checking the device brand and model strings.
        if (DeviceManager.INSTANCE.isBZTW09()) {
            XhTchApplication.getXhApplication().registerComponentCallbacks(this);
        }
        LogManager.Companion.getInstance().writeMix(getClass(), "isNoteCreatedNewVersion---->"+TextViewAdaptationUtil.isNoteCreatedNewVersion());
        LogUtils.INSTANCE.i("BaseActivity", this.getLocalClassName());
        // The tinted path also ends in initSystemBar, so both branches apply the transparent
        // system-bar setup.
        if (isInitStatusBar()) {
            statusBar();
        } else {
            initSystemBar();
        }
    }


    @Override
    protected void setXHContentView() {
        // Inflating with a null parent means the root element's layout_ attributes are not
        // applied. ButterKnife must bind after setContentView so that the annotated views already
        // exist.
        setContentView(LayoutInflater.from(this).inflate(getLayoutResId(), null));
        ButterKnife.bind(this);
    }


    @Override
    public void initView() {
        // Attaching here gives the showProgress methods an overlay to work with once the view is
        // initialised.
        attachToView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogManager.Companion.getInstance().writeMix(getClass(), "isNoteCreatedNewVersion---->"+TextViewAdaptationUtil.isNoteCreatedNewVersion());
        // The supplied callback exits the whole app.
        XHTipView.tipUpdateDialog(this, dialog -> XhTchApplication.getXhApplication().exitApp());
        // Hook with an empty default, called on every resume.
        updateUnReadCount();
    }

    /**
     * 状态栏染色
     */
    protected void statusBar() {
        // Tinting is reapplied on every call, then initSystemBar sets the window's status-bar
        // flags.
        if (tintManager == null) {
            tintManager = new SystemBarTintManager(this);
        }
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(false);
        tintManager.setStatusBarTintResource(getStatusBarTintResource());
        initSystemBar();
    }

    /**
     * 隐藏状态栏（带有虚拟按键的，取消隐藏）
     * 适用于横屏模式
     */
    public void hideStatusBar() {
        if (tintManager == null) {
            tintManager = new SystemBarTintManager(this);
        }
        tintManager.setStatusBarTintEnabled(false);
        // A resource id of 0 clears the status bar tint.
        tintManager.setStatusBarTintResource(0);//通知栏所需颜色
        Window window = getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            // 全屏幕模式（下方虚拟按键隐藏）
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // IMMERSIVE_STICKY lets the bars reappear briefly after a swipe and then hide again.
            // LAYOUT_STABLE and the LAYOUT_ flags keep content laid out as if the bars were
            // hidden, so it does not shift when they appear.
            window.getDecorView().setSystemUiVisibility(flags);
        }

    }

    /**
     * toast提示
     *
     * @param msg
     */
    @Override
    public void showToast(final String msg) {
        // Finishing activities and null or empty messages are ignored; posting to the UI thread
        // lets background threads call this.
        if (isFinishing() || TextUtils.isEmpty(msg)) {
            return;
        }
        runOnUiThread(() -> ToastHelper.showLong(msg));
    }

    /**
     * 请求失败提示
     *
     * @param msg
     */
    @Override
    public void requestFailed(String... msg) {
        if (isFinishing()) {
            return;
        }
        // The message array is handed to TipDialog with showToast as its callback.
        TipDialog.show(this, msg, this::showToast);
    }

    /**
     * 附加进度加载view
     */
    @Override
    public void attachToView() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (decorView == null) {
            throw new NullPointerException("无法创建加载动画View，DecorView为null");
        }
        // Any existing helper is dismissed and dropped before a new one is attached, so repeated
        // calls leave only one overlay referenced.
        if (mProgressLoadingViewHelper != null) {
            mProgressLoadingViewHelper.dismiss();
            mProgressLoadingViewHelper = null;
        }
        mProgressLoadingViewHelper = ProgressLoadingViewHelper.attachToView(decorView);
    }

    /**
     * 获取进度加载动画view
     *
     * @return the progress loading view
     */
    @Override
    public ProgressLoadingViewHelper getProgressLoadingView() {
        // Attaches on first request, instead of only logging an error as the show methods do.
        if (mProgressLoadingViewHelper == null) {
            attachToView();
        }
        return mProgressLoadingViewHelper;
    }

    /**
     * 设置进度加载动画填满屏幕
     *
     * @param fillScreen
     */
    @Override
    public void setFillScreen(final boolean fillScreen) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (mProgressLoadingViewHelper != null) {
                mProgressLoadingViewHelper.setFillScreen(fillScreen);
            }
        });
    }

    /**
     * 展示进度条，必须在 UI 线程才可以显示
     *
     * @param msgs 提示消息
     */
    @Override
    @Deprecated
    public void showProgress(final String... msgs) {
        if (isFinishing()) {
            return;
        }
        // Only the first message is used; a null or empty array shows an empty text.
        final String tip = msgs != null && msgs.length > 0 ? msgs[0] : "";
        runOnUiThread(() -> {
            // The null check is inside the posted task, so it sees the field as it is when the UI
            // thread runs the task, not when the call is made.
            if (mProgressLoadingViewHelper == null) {
                LogUtils.INSTANCE.e(getClass(), "显示加载动画时请先调用attachToView()创建View");
                return;
            }
            mProgressLoadingViewHelper.setProgressText(tip).show();
        });
    }

    /**
     * 进度条上展示信息
     *
     * @param msg 信息
     */
    @Override
    public void showProgress(final String msg) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (mProgressLoadingViewHelper == null) {
                LogUtils.INSTANCE.e(getClass(), "显示加载动画时请先调用attachToView()创建View");
                return;
            }
            mProgressLoadingViewHelper.setProgressText(msg).show();
        });
    }

    /**
     * 展示进度条+自定义信息
     *
     * @param msg        自定义消息
     * @param fillScreen 是否填满屏幕
     */
    @Override
    public void showProgress(final String msg, final boolean fillScreen) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (mProgressLoadingViewHelper == null) {
                LogUtils.INSTANCE.e(getClass(), "显示加载动画时请先调用attachToView()创建View");
                return;
            }
            mProgressLoadingViewHelper.setFillScreen(fillScreen).setProgressText(msg).show();
        });
    }

    /**
     * 展示进度条+百分比
     *
     * @param nowProgress 当前进度
     * @param maxProgress 最大进度
     */
    @Override
    public void showProgress(final int nowProgress, final int maxProgress) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (mProgressLoadingViewHelper == null) {
                LogUtils.INSTANCE.e(getClass(), "显示加载动画时请先调用attachToView()创建View");
                return;
            }
            mProgressLoadingViewHelper.setPercentText(nowProgress, maxProgress).show();
        });
    }

    /**
     * 展示进度条+自定义信息+百分比
     *
     * @param msg         自定义信息
     * @param nowProgress 当前进度
     * @param maxProgress 最大进度
     */
    @Override
    public void showProgress(final String msg, final int nowProgress, final int maxProgress) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (mProgressLoadingViewHelper == null) {
                LogUtils.INSTANCE.e(getClass(), "显示加载动画时请先调用attachToView()创建View");
                return;
            }
            mProgressLoadingViewHelper.setProgressText(msg, nowProgress, maxProgress).show();
        });
    }

    /**
     * 展示进度条+自定义信息+百分比+自定义是否填满屏幕
     *
     * @param msg         自定义消息
     * @param fillScreen  是否填满屏幕
     * @param nowProgress 当前进度
     * @param maxProgress 最大进度
     */
    @Override
    public void showProgress(final String msg, final boolean fillScreen, final int nowProgress, final int maxProgress) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (mProgressLoadingViewHelper == null) {
                LogUtils.INSTANCE.e(getClass(), "显示加载动画时请先调用attachToView()创建View");
                return;
            }
            mProgressLoadingViewHelper.setFillScreen(fillScreen).setProgressText(msg, nowProgress, maxProgress).show();
        });
    }

    /**
     * 更新百分比
     *
     * @param nowProgress 当前进度
     * @param maxProgress 最大进度
     */
    @Override
    public void updatePercent(final int nowProgress, final int maxProgress) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (mProgressLoadingViewHelper == null) {
                LogUtils.INSTANCE.e(getClass(), "显示加载动画时请先调用attachToView()创建View");
                return;
            }
            // Sets the percentage and then calls show, exactly as showProgress(int, int) does, so
            // it also reveals a hidden overlay.
            mProgressLoadingViewHelper.setPercentText(nowProgress, maxProgress).show();
        });
    }

    /**
     * 隐藏进度条，必须在 UI 线程才可以隐藏
     */
    @Override
    public void hideProgress() {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            // Nothing happens when no overlay has ever been attached.
            if (mProgressLoadingViewHelper != null) {
                mProgressLoadingViewHelper.dismiss();
            }
        });
    }

    /**
     * 添加ViewGroup错误数据的提示
     *
     * @param viewGroup
     * @param image
     * @param text
     */
    @Override
    public ErrorDataViewHelper addErrorView(ViewGroup viewGroup, int image, int text) {
        // Each call creates a new helper and adds its empty view to the given container; the
        // caller keeps the returned helper to control that view.
        ErrorDataViewHelper errorDataViewHelper = new ErrorDataViewHelper(this);
        errorDataViewHelper.addEmptyView(viewGroup);
        errorDataViewHelper.setErrorImage(image);
        errorDataViewHelper.setErrorNoticeText(text);
        return errorDataViewHelper;
    }

    /**
     * 添加ViewGroup错误数据的提示
     *
     * @param viewGroup
     * @param image
     * @param text
     */
    @Override
    public ErrorDataViewHelper addErrorView(ViewGroup viewGroup, int image, int text, boolean isCenter) {
        ErrorDataViewHelper errorDataViewHelper = new ErrorDataViewHelper(this);
        errorDataViewHelper.setContentCenter(isCenter);
        errorDataViewHelper.addEmptyView(viewGroup);
        errorDataViewHelper.setErrorImage(image);
        errorDataViewHelper.setErrorNoticeText(text);
        return errorDataViewHelper;
    }

    @Override
    public void showNetworkBadView(ViewGroup viewGroup, ErrorDataViewHelper.OnEmptyDataViewClickListener onEmptyDataViewClickListener) {
        // Builds on the three-argument addErrorView, then turns its action button into a green
        // refresh-and-reload button wired to the listener.
        ErrorDataViewHelper errorDataViewHelper = addErrorView(viewGroup, R.mipmap.ic_network_bad, R.string.empty_network_bad);
        errorDataViewHelper.setOnClickListener(onEmptyDataViewClickListener);
        errorDataViewHelper.setActionBtnText(R.string.refresh_reload);
        errorDataViewHelper.setActionBtnBackgroundRes(R.drawable.shape_round_green);
        errorDataViewHelper.setActionBtnTextColor(getResources().getColor(R.color.white));
        errorDataViewHelper.showActionBtn(true);
    }

    @Override
    public void showEmptyWithRetry(ViewGroup viewGroup, int image, int emptyText, int btnText, int btnBg, int btnTextColor, ErrorDataViewHelper.OnEmptyDataViewClickListener onEmptyDataViewClickListener) {
        ErrorDataViewHelper errorDataViewHelper = addErrorView(viewGroup, image, emptyText);
        errorDataViewHelper.setOnClickListener(onEmptyDataViewClickListener);
        errorDataViewHelper.setActionBtnText(btnText);
        errorDataViewHelper.setActionBtnBackgroundRes(btnBg);
        // btnTextColor is a colour resource id that is resolved here, not a colour value.
        errorDataViewHelper.setActionBtnTextColor(this.getResources().getColor(btnTextColor));
        errorDataViewHelper.showActionBtn(true);
    }


    /**
     * 加载动画显示时拦截返回键，可取消时关闭加载动画
     */
    @Override
    public void onBackPressed() {
        // While the overlay is showing, Back never reaches super: it closes the overlay if it is
        // cancelable and is otherwise swallowed.
        if (mProgressLoadingViewHelper != null && mProgressLoadingViewHelper.isShowing()) {
            if (mProgressLoadingViewHelper.isCancelable()) {
                mProgressLoadingViewHelper.dismiss();
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The registrations made in onCreate are removed here before super.onDestroy runs.
        hideProgress();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (useSensor()) {
            sensorManager.unregisterListener(sensorListener);
        }
        if ("HUAWEI".equals(Build.BRAND) && "BZT-W09".equals(Build.MODEL)) {
            XhTchApplication.getXhApplication().unregisterComponentCallbacks(this);
        }
        // Removes the entry pushed onto the task stack in onCreate.
        ViewTaskManager.Companion.getInstance().popWithoutFinish(this);
        super.onDestroy();
    }

    protected void initSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // 清除透明状态栏和透明导航栏，再设置透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // On Lollipop and later, the translucent flag just set is cleared again and replaced
            // by a transparent, system-drawn status bar, with the layout extended beneath it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fixMStatusBar();
            }
        }
    }

    private void fixMStatusBar() {
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // Setting only LAYOUT_FULLSCREEN replaces any system UI flags set earlier, such as
            // those from hideStatusBar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        judgeConfiguration(newConfig);
    }

    protected void judgeConfiguration(final Configuration newConfig) {
        // Any orientation other than landscape, including undefined, is handled as portrait.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                configurationLand(newConfig);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                configurationPortrait(newConfig);
                break;
            default:
                configurationPortrait(newConfig);
        }
    }

    /**
     * 是否开启了屏幕自动旋转
     *
     * @return 开启自动旋转返回 true，方向锁定返回 false
     */
    public boolean judgeScreenRotate() {
        // Reads the system auto-rotate setting; a missing value counts as 0, which is treated as
        // locked.
        boolean isScreenRotate = Settings.System.getInt(getContentResolver(), "accelerometer_rotation", 0) == 1;
        return isScreenRotate;
    }

    /**
     * @param flag 是否显示状态栏
     */
    public void changeStatus(boolean flag) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Showing restores the tint and clears FLAG_FULLSCREEN. Hiding applies the immersive flags
        // through hideStatusBar and adds FLAG_FULLSCREEN. Both paths write the attributes back.
        if (flag) {
            statusBar();
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(lp);
        } else {
            hideStatusBar();
            lp.systemUiVisibility = 8;
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(lp);
        }
    }

    /**
     * 横屏模式
     * 适用于需要单独控制某个界面的横竖屏切换的情况下重写
     *
     * @param newConfig
     */
    public void configurationLand(final Configuration newConfig) {
    }

    /**
     * 竖屏模式
     * 适用于因为特殊情况强制横屏的情况下，当处于竖屏状态下实现，没有不要的操作
     *
     * @param newConfig
     */
    public void configurationPortrait(final Configuration newConfig) {
    }

    /**
     * Default tint resource used by statusBar; subclasses can return their own.
     */
    protected int getStatusBarTintResource() {
        return R.mipmap.nav_question_bank;
    }

    /**
     * useEventBus and useSensor are read in both onCreate and onDestroy, so an override must
     * return the same value each time.
     */
    public boolean useEventBus() {
        return false;
    }

    public boolean useSensor() {
        return false;
    }

    /**
     * Returning false skips tinting and applies only initSystemBar.
     */
    public boolean isInitStatusBar() {
        return true;
    }

    @Override
    protected boolean isLauncherActivity() {
        return false;
    }

    /**
     * POSTING delivers each event on the posting thread. The body is empty; the method exists so
     * that register() finds a subscriber method.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent event) {
    }

    protected void updateUnReadCount() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
