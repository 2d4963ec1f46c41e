/*
 * Launcher splash screen that checks the platform login, then hands the launch intent to
 * WelcomePresenter and shows its progress. If the check fails in initView, the activity finishes
 * before any view is found and the presenter is never started. Otherwise the presenter reports
 * back through the IWelcomeView callbacks: it sets the version and progress text, shows the exit,
 * offline, settings or retry dialogs, and ends in toMain or toLogin. onResume stores screen size
 * values in fields on the application object, where other screens can read them.
 */
package com.xh.acldtch.module.home.ui.impl;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.helper.RecognitionUtilsHelper;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.bookshelf.helper.BookShelfHelper;
import com.xh.acldtch.module.home.bean.LauncherAppParamsBean;
import com.xh.acldtch.module.home.presenter.impl.WelcomePresenter;
import com.xh.acldtch.module.home.ui.IWelcomeView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.SettingVersionDialogNew;
import com.xh.widget.login.CheckLoginHelper;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.utils.VirtualKeyUtil;

public class WelcomeActivity extends BaseActivity
        implements IWelcomeView
{

    private TextView tvVersionName;
    private TextView tvProgressInfo;

    @Override
    protected boolean isLauncherActivity() {
        return true;
    }

    @Override
    public WelcomePresenter initPresenter() {
        return new WelcomePresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        super.initView();
        // When the login check fails, the text view fields stay null; the setters below null-check
        // them for that reason.
        if (!CheckLoginHelper.get().checkLoginFromPlatform(this)) {
            finishAct();
            return;
        }
        tvVersionName = (TextView) findViewById(R.id.tv_versionName);
        tvProgressInfo = (TextView) findViewById(R.id.tv_progress_info);
        RecognitionUtilsHelper.checkAndInit();
        ((WelcomePresenter) presenter).onInit(getIntent());
    }

    @Override
    public void setVersionName(String versionName) {
        if (null != tvVersionName) {
            tvVersionName.setText(versionName);
        }
    }

    @Override
    public void setOnLoadInfo(String info) {
        if (null == tvProgressInfo) {
            return;
        }
        // Callers may report progress from a background thread, and in that case the text is
        // posted to the view's queue so it is set on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            tvProgressInfo.post(() -> {
                if (null != tvProgressInfo) {
                    tvProgressInfo.setText(info);
                }
            });
        } else {
            tvProgressInfo.setText(info);
        }
    }

    @Override
    public void onShowExit(String failedTip) {
        // Both the button and a back-cancel finish the activity, so startup cannot go on after a
        // failure tip.
        new AlertDialog.Builder(this)
                .setTitle(failedTip)
                .setPositiveButton("确定", (dialog, which) -> {
                    finish();
                })
                .setOnCancelListener(dialog -> {
                    finish();
                })
                .show();
    }

    @Override
    public void onShowOffLine() {
        CommonUtil.showTipDialog(this, R.string.dialog_tip, R.string.offline_content, R.string.sure,R.color.green_light,
                R.string.no,R.color.gray,false,new BaseCustomDialog.DialogCommonListener() {
                    @Override
                    public void onClickConfirm() {
                        // Confirming turns on the application-wide offline flag and goes straight
                        // to the main screen; cancelling clears the flag and closes.
                        XhTchApplication.setOffline(true);
                        LogUtils.INSTANCE.e("启动页==>", "进入离线模式");
                        toMain();
                    }
                    @Override
                    public void onClickCancel() {
                        XhTchApplication.setOffline(false);
                        finish();
                    }
                });
    }

    @Override
    public void onShowSettings() {
        SettingVersionDialogNew svdn = new SettingVersionDialogNew(this);
        // Back and outside touches cannot dismiss this dialog, so startup continues only through
        // the version-setting click, which calls presenter.onComplete.
        svdn.setCancelable(false);
        svdn.setCanceledOnTouchOutside(false);
        svdn.setVersionSettingClickListener(() -> {
            LogUtils.INSTANCE.i("启动页==>",getResources().getString(R.string.version_information_settings));
            ((WelcomePresenter) presenter).onComplete();
        });
        svdn.show();
        LogUtils.INSTANCE.i("启动页==>",getResources().getString(R.string.initial_setup_version_information));
    }

    @Override
    public void toMain() {
        setOnLoadInfo("正在进入主页面");
        // Resets the stored boolean under this file and key to false each time startup reaches the
        // main screen.
        SharedPreferManager.putBoolean(this, "CWP_MAKER_RECEIVER_FILE", "CWP_MAKER_RECEIVER_FILE_Key", false);
        // After 200 ms on the application's main handler, it opens the main screen at the tab
        // index read from the launch intent. It then runs the bookshelf check and finishes, so
        // Back does not return to this screen.
        XhTchApplication.mMainHandler.postDelayed(() -> {
            LogUtils.INSTANCE.i("启动页==>", "进入主页面");
            int mainTabIndex = LauncherAppParamsBean.getMainTabIndex(getIntent());
            //跳转主界面
            RouteManager.toMainWithSelectedTab(this, mainTabIndex);
            BookShelfHelper.checkAndEnterBookShelf(this);
            finish();
        }, 200);
    }

    @Override
    public void toLogin() {
        // 开启登录界面
        CheckLoginHelper.startLoginView(this);
        finishAct();
    }

    @Override
    public void finishAct() {
        finish();
    }

    @Override
    public void getBasicDataFailure(String msg) {
        // An empty or null message shows no dialog, and the screen stays as it is.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        CommonUtil.showTipDialog(this, getResources().getString(R.string.dialog_tip), msg, R.string.retry,R.color.green_light,
                R.string.quit,R.color.gray,false ,new BaseCustomDialog.DialogCommonListener() {
                    @Override
                    public void onClickConfirm() {
                        // Retry reloads the dictionary data through the presenter. Quit exits the
                        // whole application instead of just this activity.
                        if (null != presenter) {
                            ((WelcomePresenter) presenter).getDictionaryData();
                        }
                    }
                    @Override
                    public void onClickCancel() {
                        XhTchApplication.getXhApplication().exitApp();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lookup returns 0 when the platform has no such resource, and the status bar height
        // then counts as 0.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Width is the shorter side and height the longer one, whatever the orientation: 1920x1200
        // gives xhWidth 1200 and xhHeight 1920. xhScale divides the raw height by the raw width,
        // so it depends on orientation: 1200/1920 = 0.625 in landscape and 1.6 in portrait.
        XhTchApplication.getXhApplication().xhWidth = Math.min(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight());
        XhTchApplication.getXhApplication().xhHeight = Math.max(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight());
        XhTchApplication.getXhApplication().xhScale = ((((XHScreenUtil.getScreenHeight() * 1.0f ) / (XHScreenUtil.getScreenWidth() * 1.0f)) * 1.0f));

        int softNavigationBarHeight = VirtualKeyUtil.getCurrentNavigationBarHeight(this);

        int softStatusBarHeight = (identifier > 0 ? getResources().getDimensionPixelSize(identifier) : 0);

        // The usable height is the longer screen side minus the navigation bar, the status bar and
        // the dp_115 offset; for example 1920 - 96 - 48 - offset.
        XhTchApplication.getXhApplication().witchHeight =
                XhTchApplication.getXhApplication().xhHeight
                        - softNavigationBarHeight
                        - softStatusBarHeight
                        - getResources().getDimensionPixelOffset(R.dimen.dp_115);
    }

}
