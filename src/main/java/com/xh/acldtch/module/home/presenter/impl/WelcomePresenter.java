/*
 * Runs the startup sequence behind the welcome screen. onInit shows the version and stops early in
 * two cases: when the app-type check matches AppTypeEnum.PLATFORM and the user is not logged in,
 * or when a schema URI arrives while the main activity is already open. Otherwise it initializes
 * logging, the databases, files and configs on a background Task, then either shows offline mode
 * or requests micro-server info. That request's InitSettingsCallback calls initSettings, which
 * fetches user info and then base data; the base-data success calls onComplete, which flushes
 * pending library records and opens the main screen. The view can detach at any step, so most
 * callbacks check mView for null before using it.
 */
package com.xh.acldtch.module.home.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.QuestionLibCountBean;
import com.xh.acldtch.bean.TeacherSchoolInfo;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.greendao.QuestionLibCountBeanDao;
import com.xh.acldtch.lecture.LectureNewUtils;
import com.xh.acldtch.manager.DictionaryDataManager;
import com.xh.acldtch.manager.WorkSwitchManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.model.impl.BookIntroModel;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.home.model.impl.WelcomeModel;
import com.xh.acldtch.module.home.presenter.IWelcomePresenter;
import com.xh.acldtch.module.home.ui.IWelcomeView;
import com.xh.acldtch.module.home.utils.SchemaUriUtils;
import com.xh.acldtch.module.minefragment.model.impl.MineModel;
import com.xh.acldtch.module.minefragment.model.impl.MyClassModel;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.widget.login.enums.AppTypeEnum;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHSPUtil;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;
import com.pribelio.component.base.dialogs.TipDialog;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.log.UserEventUtil;
import com.pribelio.component.base.utils.CommonUtils;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.widget.ftp.data.db.core.FtpDbServiceImpl;
import com.pribelio.widget.question.db.core.WorkDbServiceImpl;

import java.util.List;
import java.util.Locale;

/**
 * Description: 欢迎页实现类
 */
public class WelcomePresenter extends XhBasePresenter<IWelcomeView> implements IWelcomePresenter {

    /**
     * Each of the three models is created once in the constructor and reused across all the
     * callbacks.
     */
    private final WelcomeModel welcomeModel;
    private final MineModel mineModel;
    private final BookIntroModel bookIntroModel;
    /**
     * Key under which getDictionaryData stores, through XHSPUtil, the time of the last successful
     * base-data load.
     */
    private static final String KEY_GET_BASE_DATA = "KEY_GET_BASE_DATA";
    /**
     * 12 * 60 * 60 * 1000 = 43,200,000 ms, which is twelve hours and still fits in an int.
     */
    private static final int UPDATE_CYCLE_BY_BASE_DATA = 12 * 60 * 60 * 1000;//基础数据更新周期
    private final Context mContext;
    private int mDictionaryWelcomeFlag = 1;

    public final static String TO_NEXT = "TO_NEXT";

    /**
     * The context is kept for SchemaUriUtils.openActBySchemaUriData, while the other calls use
     * XhTchApplication.mContext.
     */
    public WelcomePresenter(Context context) {
        AppMethodBeat.i(24613);

        this.mContext = context;
        welcomeModel = new WelcomeModel();
        mineModel = new MineModel();
        bookIntroModel = new BookIntroModel();

        AppMethodBeat.o(24613);}

    @Override
    public void onInit(Intent intent) {
        AppMethodBeat.i(24616);

        // A missing view is a hard error here, unlike in the later callbacks; AppMethodBeat.o is
        // called before the throw so every i call is still paired with an o.
        if (mView == null) {
            NullPointerException exception = new NullPointerException("欢迎页面传递的mView对象为空");
            AppMethodBeat.o(24616);
            throw exception;}

        String version = CommonUtil.getVersion(XhTchApplication.mContext);
        mView.setVersionName(version);

        // A null user is treated as logged out, and the user and school ids become 0 in the
        // background task.
        CPVDUser user = CPVDUserData.getUser(XhTchApplication.mContext);
        String lowerCase = "platform".toLowerCase(Locale.getDefault());
        boolean isPlatform = TextUtils.equals(lowerCase, AppTypeEnum.PLATFORM.getValue());

        // Only a login status of exactly 1 counts as logged in.
        boolean isLogin = user == null ? false : user.getLoginStatus() == 1;//登录状态
        // In platform mode without a login, the screen shows an exit prompt and none of the
        // initialization below runs.
        if (isPlatform && !isLogin) {
            mView.setOnLoadInfo(XhTchApplication.mContext.getString(R.string.launch_from_zty));
            mView.onShowExit(XhTchApplication.mContext.getString(R.string.launch_from_zty));
            AppMethodBeat.o(24616);
            return;
        }

        boolean isInMainAct = XhTchApplication.getXhApplication().isInMainAct;

        // When the intent carries a schema URI and the main activity already exists, the target
        // screen is opened directly and the welcome screen finishes without initializing again.
        boolean isInitialScheme = SchemaUriUtils.Companion.catchSchemaUri(intent);
        if (isInitialScheme && isInMainAct) {
            SchemaUriUtils.Companion.openActBySchemaUriData(mContext, false);
            if (mView != null) {
                mView.finishAct();
            }
            AppMethodBeat.o(24616);
            return;
        }

        mView.setOnLoadInfo("初始化中");

        // Everything below runs off the calling thread, so mView is checked again before each use
        // in case the view has detached.
        Task.getInstance().executor(() ->
        {
            AppMethodBeat.i(24624);
            try {
                long userId = user == null ? 0 : user.getUserId();
                int schoolId = user == null ? 0 : user.getSchoolId();
                LogManager.Companion.getInstance().init(userId, schoolId);

                XhTchApplication xhApplication = XhTchApplication.getXhApplication();

                //更新用户信息到Bugly
                xhApplication.setBuglyUserData(user);

                if (mView != null) {
                    mView.setOnLoadInfo("初始化数据中");
                }
                // Application init runs before the database services are initialized, and all of
                // it sits inside the try, so an SQLiteException from any of these calls reaches
                // the catch below.
                xhApplication.init();

                UserEventUtil.initUserEventTool(xhApplication);

                //增加初始化数据库
                DbServiceImpl.newInstance().init(XhTchApplication.mContext);
                FtpDbServiceImpl.newInstance().init(XhTchApplication.mContext);

                WorkDbServiceImpl.newInstance().init(XhTchApplication.mContext);



                FileManager.init();

                WorkSwitchManager.Companion.getAllConfigs(null);

                // false goes to the RequestCallback constructor's mainThread parameter; the result
                // ends up in DBUtils.handleQuestionByDeleteAll.
                LectureNewUtils.getInstance(new DeleteQuestionCallback(this, false));

                DictionaryDataManager.Companion.getInstance().checkUpdateDictionaryData();

                ConstConfigHelper.putValue("JudgeInsert", true);

                CommonModel.initQuestionDetailInfo();
                CommonModel.getLastRollData();
                // The block passed with true updates the view and starts the network step once the
                // local setup above has finished without an SQLite error.
                CommonUtils.INSTANCE.switchThread(true, () ->
                {
                    AppMethodBeat.i(24626);
                    // Offline mode applies only when the network is down and the platform check
                    // matches; in any other case the app is marked online and the micro-server
                    // request goes out, even without a network.
                    if (XhTchApplication.networkNotConnected() && TextUtils.equals(lowerCase, AppTypeEnum.PLATFORM.getValue())) {
                        if (mView != null) {
                            mView.setOnLoadInfo("离线模式");
                            mView.onShowOffLine();
                        }
                        LogUtils.INSTANCE.e("启动页==>", "离线模式提示");
                    } else {
                        XhTchApplication.setOffline(false);
                        LogUtils.INSTANCE.d("启动页==>", "检查微服务");
                        if (mView != null) {
                            mView.setOnLoadInfo("初始化微服务中");
                        }
                        // InitSettingsCallback calls initSettings from its onFinally hook, so the
                        // flow goes on from there.
                        welcomeModel.getMicroServerInfo(new InitSettingsCallback(this));
                    }
                    AppMethodBeat.o(24626);
                    return null;
                });

            } catch (SQLiteException e) {
                CommonUtils.INSTANCE.switchThread(true, () ->
                {
                    AppMethodBeat.i(24625);
                    if (mView == null) {
                        if (XhTchApplication.getXhApplication() != null) {
                            XhTchApplication.getXhApplication().exitApp();
                        }
                    } else {

                        String message = "数据库异常，请清除应用数据后使用";
                        if (e instanceof SQLiteFullException) {
                            message = "数据库已满，请清除应用数据后使用";
                        } else if (e instanceof SQLiteDatabaseLockedException) {
                            message = "数据库发生死锁，请清除应用数据后使用";
                        } else if (e instanceof SQLiteReadOnlyDatabaseException) {
                            message = "数据库目前只能读，请清除应用数据后使用";
                        }

                        mView.setOnLoadInfo(message);
                        mView.onShowExit(message);
                    }
                    AppMethodBeat.o(24625);
                    return null;
                });
            }

            AppMethodBeat.o(24624);
        });
        AppMethodBeat.o(24616);
    }

    /**
     * This method is package-private so that InitSettingsCallback can call it. It does nothing if
     * the view is already gone.
     */
    final void initSettings() {
        AppMethodBeat.i(24617);

        if (mView == null) {
            AppMethodBeat.o(24617);
            return;
        }

        //获取老师学校相关的信息
        mView.setOnLoadInfo("初始化基础数据中");

        // The success and failure branches both go on to initDictionaryData, so a failed user-info
        // request does not block startup.
        mineModel.getUserInfo(new RequestCallback<List<TeacherSchoolInfo>>() {
            @Override
            protected void onSuccess(List<TeacherSchoolInfo> data) {
                AppMethodBeat.i(24484);
                initDictionaryData();
                AppMethodBeat.o(24484);
            }

            @Override
            protected void onFail(String... args) {
                AppMethodBeat.i(24486);
                initDictionaryData();
                AppMethodBeat.o(24486);
            }
        });

        // School group info is requested only when the local RpGroupStudent table has no rows, and
        // it passes a null callback, so its result is not watched here.
        if (DBUtil.getRpGroupStudentService().queryBuilder().list().size() == 0) {
            MyClassModel myClassModel = new MyClassModel();
            myClassModel.getSchoolGroupInfos(null);
        }
        AppMethodBeat.o(24617);
    }

    /**
     * 获取基础数据
     */
    private void initDictionaryData() {
        AppMethodBeat.i(24618);
        System.currentTimeMillis();
        XHSPUtil.getLong(KEY_GET_BASE_DATA);

        getDictionaryData();

        AppMethodBeat.o(24618);
    }

    /**
     * 用户加载完基础数据 跳出主页面
     */
    @Override
    public void onComplete() {
        AppMethodBeat.i(24619);
        if (mView == null) {
            AppMethodBeat.o(24619);
            return;
        }
        welcomeModel.requestTitleData();

        //检测下本地书籍引用计数
        checkLibrary();

        mView.toMain();
        AppMethodBeat.o(24619);
    }

    /**
     * 检测本地题库计数记录，将其中的书籍加入书架后清空记录
     */
    private void checkLibrary() {
        AppMethodBeat.i(24620);

        List<QuestionLibCountBean> totalList = DBUtil.getQuestionLibCountService().queryBuilder().where(QuestionLibCountBeanDao.Properties.LibraryType.eq(0)).list();

        List<QuestionLibCountBean> paperList = DBUtil.getQuestionLibCountService().queryBuilder().where(QuestionLibCountBeanDao.Properties.LibraryType.eq(3)).list();

        if (totalList != null && totalList.size() > 0) {
            QuestionLibCountBean questionLibCountBean = totalList.get(0);

            // The book name is looked up by book id before the add; on failure, the failure result
            // is passed to the view through requestFailed.
            bookIntroModel.addToBookCase(questionLibCountBean.getBookId(), null, false, questionLibCountBean.getLibraryType(), bookIntroModel.getBookName(questionLibCountBean.getBookId()), false, false, new RequestCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    AppMethodBeat.i(24503);
                    LogUtils.INSTANCE.i("启动页==>checkLibrary", "add to library success " + data);
                    AppMethodBeat.o(24503);
                }

                @Override
                protected void onFail(String[] result, String msg) {
                    AppMethodBeat.i(24506);
                    super.onFail(result, msg);
                    if (mView != null) {
                        mView.requestFailed(result);
                    }
                    AppMethodBeat.o(24506);
                }
            });
        }

        if (paperList != null && paperList.size() > 0) {
            QuestionLibCountBean questionLibCountBean = paperList.get(0);

            bookIntroModel.addToBookCase(questionLibCountBean.getBookId(), null, false, questionLibCountBean.getLibraryType(), bookIntroModel.getBookName(questionLibCountBean.getBookId()), false, false, new RequestCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    AppMethodBeat.i(24494);
                    LogUtils.INSTANCE.i("启动页==>checkLibrary", "add to library success " + data);
                    AppMethodBeat.o(24494);
                }

                @Override
                protected void onFail(String[] result, String msg) {
                    AppMethodBeat.i(24497);
                    super.onFail(result, msg);
                    if (mView != null) {
                        mView.requestFailed(result);
                    }
                    AppMethodBeat.o(24497);
                }
            });
        }

        DBUtil.getQuestionLibCountService().deleteAll();
        AppMethodBeat.o(24620);
    }

    @Override
    public void getDictionaryData() {
        AppMethodBeat.i(24621);
        DictionaryDataManager mDictionaryDataManager = DictionaryDataManager.Companion.getInstance();
        RequestCallback requestCallback = new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                AppMethodBeat.i(24547);
                if (mView != null) {
                    mView.setOnLoadInfo("初始化基础数据成功");
                }
                //记录本地的基础数据更新时间
                XHSPUtil.put(KEY_GET_BASE_DATA, System.currentTimeMillis());
                onComplete();
                AppMethodBeat.o(24547);
            }

            @Override
            protected void onFail(int errorCode, String errorTitle, String result, String url) {
                AppMethodBeat.i(24551);
                if (errorCode == 107000401
                    && !TextUtils.equals("platform".toLowerCase(Locale.getDefault()), AppTypeEnum.PLATFORM.getValue())) {
                    if (mView != null) {
                        mView.showToast("登录已过期，请重新登录");
                        mView.toLogin();
                    }
                } else if (mView instanceof Activity) {
                    mView.setOnLoadInfo(errorTitle + " (" + errorCode + ")");
                    String[] contents = getFailedContent(errorCode, errorTitle, result, url);
                    TipDialog.show((Activity) mView, contents, (String value) ->
                    {
                        AppMethodBeat.i(24554);
                        if (mView != null) {
                            mView.getBasicDataFailure(value);
                        }
                        AppMethodBeat.o(24554);
                    });
                }
                AppMethodBeat.o(24551);
            }
        };

        mDictionaryDataManager.requestDictionaryData(requestCallback);
        AppMethodBeat.o(24621);
    }

    /**
     * 本地是否已保存文件目录
     */
    private boolean isShowVersionDialog() {
        AppMethodBeat.i(24622);
        boolean isShowVerionDiolog = DBUtil.getSavedDirectoryBeanFunction().count() > 0;
        AppMethodBeat.o(24622);
        return isShowVerionDiolog;
    }

    /**
     * 本地基础数据是否已存在
     */
    private boolean hasAllRelationData() {
        AppMethodBeat.i(24623);
        boolean hasAllRelationData = DBUtil.getAllRelationBeanFunction().count() > 0;
        AppMethodBeat.o(24623);
        return hasAllRelationData;
    }
}
