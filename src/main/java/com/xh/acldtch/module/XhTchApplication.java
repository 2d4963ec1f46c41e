/*
 * Application subclass for the teacher client that sets up process-wide services and holds state
 * shared across screens. onCreate publishes the instance through the static getXhApplication, then
 * installs the login redirect, question-type configuration, push receiver and activity lifecycle
 * tracking, in that order. The class also supplies the base class with the app id, user id and
 * session, client type, offline flag and network state. It keeps per-work caches: correctness
 * rates, choice statistics, handwriting questions and roll-paper data. School ids and the offline
 * flag are loaded lazily and cached; subject, grade and version are re-read from the database on
 * every call.
 */
package com.xh.acldtch.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.xh.acldlib.manager.QtQuestionConfigManager;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.http.res.QuestionStatics;
import com.xh.acldtch.module.book.bean.BookRollPaperBean;
import com.xh.acldtch.module.book.bean.LastLoadInfoBean;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.home.ui.impl.MainActivity;
import com.xh.acldtch.module.home.ui.impl.MainActivity2;
import com.xh.acldtch.module.home.ui.impl.WelcomeActivity;
import com.xh.acldtch.module.work.bean.WorkQuestionStatistic;
import com.xh.acldtch.push.PlatformPushReceiverEventImpl;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.photoplus.PhotoPlus;
import com.xh.questiontype.QTConfiguration;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.widget.login.CheckLoginHelper;
import com.xh.widget.login.enums.LoginRoleEnum;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHAppUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;
import com.zalnerex.service.box.BoxServer;
import com.zalnerex.service.upgrade.ReleaseNoteReminder;
import com.pribelio.component.base.BaseApplication;
import com.pribelio.component.base.consts.ClientTypeEnum;
import com.pribelio.component.base.log.UserEventUtil;
import com.pribelio.component.base.manager.ViewTaskManager;
import com.pribelio.component.base.user.UserFactory;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.utils.VirtualKeyUtil;
import com.pribelio.http.HttpRequestHelper;
import com.pribelio.push.receive.PlatformPushBroadcastReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XhTchApplication extends BaseApplication {

    private static final String TAG = XhTchApplication.class.getSimpleName();

    /**
     * Assigned first thing in onCreate; getXhApplication returns null before that point, so code
     * that runs earlier must not rely on it.
     */
    private static XhTchApplication mXhTchApplication;

    /**
     * Updated by the lifecycle callbacks installed in initGlobalActivity and read through
     * getCurrentActivity; it stays null until the first activity is created.
     */
    private Activity currentActivity = null;

    /**
     * Handwriting questions keyed by question id. The map passed to setQuestionHandwriting is
     * stored as is, so resetQuestionHandwriting empties the caller's own map too.
     */
    private HashMap<String, QTQuestion> mQuestionHandwriting;

    private String workId;
    private int versionId;
    private int gradeId;
    private String subjectName;
    private String schoolIds;
    public int xhWidth;
    public int xhHeight;

    public int witchHeight;

    public float xhScale;

    /**
     * Only changed through setWorkListVisible; the class never reads it itself.
     */
    private boolean isWorkListVisible = false;

    /**
     * 是否在MainActivity
     */
    public boolean isInMainAct = false;

    /**
     * 题目正确率
     */
    private HashMap<String, Double> topicRateMap = new HashMap<>();
    /**
     * 选择题统计
     */
    private HashMap<String, QuestionStatics> statistics = new HashMap<>();
    /**
     * List-level counterpart to the statistics map: set whole, read whole, and dropped by
     * clearQuestionStatics rather than cleared in place.
     */
    private List<WorkQuestionStatistic> questionStatistics;
    private LastLoadInfoBean lastBean;
    /**
     * Starts empty; checkSchools fills it on first use, and getTestSchools hands out this live
     * list, so a caller that edits it changes the result of isInTestSchool.
     */
    private List<Integer> schools = new ArrayList<>();

    public LastLoadInfoBean getLastBean() {
        return lastBean;
    }

    public void setLastBean(LastLoadInfoBean lastBean) {
        this.lastBean = lastBean;
    }

    public List<BookRollPaperBean> getWorkRollPapersDatas() {
        return workRollPapersDatas;
    }

    public void setWorkRollPapersDatas(List<BookRollPaperBean> workRollPapersDatas) {
        this.workRollPapersDatas = workRollPapersDatas;
    }

    /**
     * Roll-paper data stored for the current work through the accessors above; this class neither
     * fills nor clears it.
     */
    private List<BookRollPaperBean> workRollPapersDatas;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initQtConfig, which passes getXhApplication() to QTConfiguration.init
        // and would otherwise pass null.
        mXhTchApplication = this;
        initLoginCallback();
        initQtConfig();
        VirtualKeyUtil.getNavigationBarHeight(this);
        HttpRequestHelper.INSTANCE.setPrintLog(false);
        CommonUtil.lockFontSize();
        initGlobalActivity();
        initPush();
        TextViewAdaptationUtil.setForceOrientation(Configuration.ORIENTATION_PORTRAIT);
        // CLAEAR defaults to true, so the pen_params preferences are wiped on the first launch
        // that finds no stored flag; the flag is then saved as false and later launches skip the
        // wipe.
        if (XHSPUtil.get(CLAEAR, true)) {
            SharedPreferManager.clear(this, "pen_params");
            XHSPUtil.put(CLAEAR, false);
        }

        ReleaseNoteReminder.INSTANCE.init(this);
        PhotoPlus.init(this);
    }

    private void initLoginCallback() {
        // Registers the teacher role and a callback that opens WelcomeActivity from whatever
        // context asks for login; this class only supplies the callback and never calls it.
        CheckLoginHelper.get().initLoginParams("platform",
                "release",
                LoginRoleEnum.TEACHER, (ctx) -> {
                    //进入登录页面
                    ctx.startActivity(new Intent(ctx, WelcomeActivity.class));
                });
    }

    private void initQtConfig() {
        try {
            // Any exception from either configuration call is caught and dropped, so startup
            // continues with whatever question configuration was set before the failure.
            QTConfiguration.init(getXhApplication(), false);
            QtQuestionConfigManager.setQTConfigByTch();
        } catch (Exception e) {

        }
    }

    private void initPush() {
        // The receiver is tied to this package's action string, and PlatformPushReceiverEventImpl
        // handles the events it delivers.
        PlatformPushBroadcastReceiver.Companion.registerPushReceiver(this,
                "com.xh.push.message.trans.com.xh.acldtch",
                new PlatformPushReceiverEventImpl());
    }

    public boolean isWorkListVisible() {
        return isWorkListVisible;
    }

    public void setWorkListVisible(boolean workListVisible) {
        isWorkListVisible = workListVisible;
    }

    public void setQuestionHandwriting(HashMap<String, QTQuestion> ast) {
        mQuestionHandwriting = ast;
    }

    public QTQuestion getQuestionHandwriting(String question_id) {
        if (mQuestionHandwriting != null) {
            return mQuestionHandwriting.get(question_id);
        }
        return null;
    }

    /**
     * Clears and then drops the map; afterwards getQuestionHandwriting returns null for every id
     * until setQuestionHandwriting is called again.
     */
    public void resetQuestionHandwriting() {
        if (mQuestionHandwriting != null) {
            mQuestionHandwriting.clear();
            mQuestionHandwriting = null;
        }
    }

    /**
     * Preference key for the one-time pen_params wipe in onCreate; the spelling is the stored key,
     * so changing it would run the wipe again on devices that already saved the flag.
     */
    private final String CLAEAR = "CLAEAR";

    /**
     * 本App ID
     */
    @Override
    public String getC() {
        // Returned as a fixed string, not read from any setting.
        return "1500";
    }

    /**
     * 当前用户Id
     */
    @Override
    public String getM() {
        return getUserIdStr();
    }

    /**
     * 当前用户session
     */
    @Override
    public String getS() {
        return CPVDUserData.getSession(this);
    }


    /**
     * Copies the current user id and session into the inherited sUserId and sSessionId, then calls
     * checkBoxEnable with a null argument; it has to be called again after the user or session
     * changes for those values to follow.
     */
    public void init(){
        // 初始化用户Id
        sUserId = UserFactory.getInstance().getUserService().getUserIdStr();
        //初始化用户session
        sSessionId = CPVDUserData.getSession(this);

        BoxServer.getInstance().checkBoxEnable(null);
    }

    public static XhTchApplication getXhApplication() {
        return mXhTchApplication;
    }

    /**
     * 获取用户Id(字符串类型)
     */
    public String getUserIdStr() {
        return UserFactory.getInstance().getUserService().getUserIdStr();
    }

    /**
     * 获取用户Id(long类型)
     * Not named getUserId: ContextWrapper already has a getUserId() that returns int.
     */
    public long getUserIdLong() {
        // Reads the user service at each call, so it follows account switches without any caching.
        return UserFactory.getInstance().getUserService().getUserId();
    }

    /**
     * The signed-in teacher's id, as the teacher ids of the set-homework objects hold it.
     */
    public long getCurrentUserId() {
        return getUserIdLong();
    }

    /**
     * Shares its source with getSchoolIds, which falls back to this value as a string.
     */
    public int getSchoolIdOfApp() {
        return UserFactory.getInstance().getUserService().getSchoolId();
    }

    public boolean isInTestSchool() {
        checkSchools();
        // Compares the boxed school id with the test list, e.g. school 2747 is in the list in
        // every environment and gives true, while 3563 gives false when the user's environment is
        // 2.
        return -1 != schools.indexOf(getSchoolIdOfApp());
    }

    public List<Integer> getTestSchools() {
        checkSchools();
        return schools;
    }

    private void checkSchools() {
        // Rebuilds only while the list is empty, so the environment is checked once per process; a
        // later environment change does not alter the list.
        if (Utils.isListEmpty(schools)) {
            schools = new ArrayList<>();
            schools.add(2747);
            CPVDUser cpvdUser = CPVDUserData.getUser(getXhApplication());
            // A missing user counts as an environment other than 2, which setBuglyUserData labels
            // as the test environment, so 3563 is added in that case too.
            if (cpvdUser == null || cpvdUser.getEnvironment() != 2) {
                schools.add(3563);
            }
        }
    }

    /**
     * 获取用户原名
     */
    public String getUserName() {
        String user = UserFactory.getInstance().getUserService().getUserName();
        if (user == null) {
            user = "";
        }
        return user;
    }

    public String getSchoolName() {
        String schoolName = UserFactory.getInstance().getUserService().getSchoolName();
        if (schoolName == null) {
            schoolName = "";
        }
        return schoolName;
    }

    /**
     * 获取学校ID，优先从数据库中获取，为空时使用当前用户的学校ID
     */
    public String getSchoolIds() {

        // Caches the first non-empty answer: the database value if there is one, otherwise the
        // user's school id, e.g. an empty database result and school 12 give "12", which is then
        // returned for the rest of the process.
        if (TextUtils.isEmpty(schoolIds)) {
            schoolIds = DBUtils.getSchoolIds();
            if (TextUtils.isEmpty(schoolIds)) {
                schoolIds = String.valueOf(getSchoolIdOfApp());
            }
        }
        return schoolIds;
    }

    /**
     * Each call queries the saved directory and overwrites gradeId, versionId and subjectName as a
     * side effect, so the three getters below call it first and always reflect the database rather
     * than a stale field.
     */
    public int getSubjectId() {
        SavedDirectoryBean saveDir = DBUtils.queryDirectoryGrade();
        gradeId = saveDir.getGradeId();
        versionId = saveDir.getTextversionId();
        subjectName = saveDir.getSubjectName();
        int subjectId = saveDir.getSubjectId();
        return subjectId;
    }

    public String getSubjectName() {
        getSubjectId();
        return subjectName;
    }

    public int getVersionId() {
        getSubjectId();
        return versionId;
    }

    public int getGradeId() {
        getSubjectId();
        return gradeId;
    }

    public void setCurWid(String wid) {
        workId = wid;
    }

    /**
     * Maps a never-set or null work id to an empty string, so callers can append it without a null
     * check.
     */
    public String getCurWid() {
        if (workId == null) {
            return "";
        }
        return workId;
    }

    @Override
    public ClientTypeEnum getClientType() {
        return ClientTypeEnum.TEACHER;
    }

    /**
     * Bugly设置用户信息
     */
    public void setBuglyUserData(CPVDUser cpvdUser) {
        // A null user leaves the crash-report data from earlier calls as it was.
        if (cpvdUser == null) {
            return;
        }
        final long userId = cpvdUser.getUserId();
        final long schoolId = cpvdUser.getSchoolId();
        final String userName = cpvdUser.getUsername();
        final String schoolName = cpvdUser.getSchoolName();
        final int envir = cpvdUser.getEnvironment();
        final String accountName = cpvdUser.getAccountName();


        // The default label covers every environment value other than 1, 2 and 3, e.g. 0 or 4 is
        // reported as the pre-release environment.
        String environment = "预发布环境";
        switch (envir) {
            case 1:
                environment = "生产环境";
                break;
            case 2:
                environment = "测试环境";
                break;
            case 3:
                environment = "开发环境";
                break;
        }
        Context context = getApplicationContext();
        CrashReport.setUserId(context, String.valueOf(userId));
        CrashReport.putUserData(context, "userId", String.valueOf(userId));
        // User id, school id and environment are always sent; the name fields are skipped when
        // empty so they do not overwrite earlier values with blanks.
        if (!TextUtils.isEmpty(userName)) {
            CrashReport.putUserData(context, "userName", userName);
        }
        if (!TextUtils.isEmpty(accountName)) {
            CrashReport.putUserData(context, "accountName", accountName);
        }
        CrashReport.putUserData(context, "schoolId", String.valueOf(schoolId));
        if (!TextUtils.isEmpty(schoolName)) {
            CrashReport.putUserData(context, "schoolName", schoolName);
        }
        CrashReport.putUserData(context, "environment", environment);
    }

    @Override
    public String getBuildTimeMillisFormatted() {
        return "20260709/16:32:37.855";
    }

    @Override
    public void exitApp() {
        LogUtils.INSTANCE.e(TAG, "退出应用");
        // The base class exits first, then the activity stack is emptied, and killing the
        // processes comes last.
        super.exitApp();
        // 退出应用时，销毁整个activity栈
        ViewTaskManager.Companion.getInstance().popAllActivity();
        //结束所有进程
        XHAppUtil.killAllProcess();
    }

    //离线状态
    private static Boolean offline = null;

    /**
     * 判断是否离线
     */
    public static boolean isOffline() {
        // The Boolean is null until first read, so the stored flag is loaded once; after that the
        // cached value is returned without reading storage again.
        if (offline == null) {
            offline = XHSPUtil.getBoolean("OFFLINE_STATE");
        }
        return offline;
    }

    /**
     * Updates the cache and storage together, keeping isOffline consistent with what the next
     * process will read.
     */
    public static void setOffline(boolean isOffline) {
        offline = isOffline;
        XHSPUtil.put("OFFLINE_STATE", isOffline);
    }

    /**
     * 判断网络状态
     *
     * @return true：断开  false：连接
     */
    public static boolean networkNotConnected() {
        // Starts as not connected, so a missing context, service or active network each return
        // true.
        boolean notConnected = true;
        if (mContext == null) {
            return notConnected;
        }
        ConnectivityManager networkManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (networkManager == null) {
            return notConnected;
        }
        NetworkInfo netInfo = networkManager.getActiveNetworkInfo();
        if (netInfo == null) {
            return notConnected;
        }
        // Only Wi-Fi and mobile count as connected; any other active type, such as Ethernet,
        // leaves the result true.
        switch (netInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_MOBILE:
                notConnected = false;
                break;
            default:
                break;
        }
        return notConnected;
    }

    /**
     * 初始化全局Activity
     */
    private void initGlobalActivity() {
        // currentActivity follows whichever activity was last created, started, resumed or paused.
        // A stop comes after the next activity resumes, so it leaves the one in front current.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
                // Set on every resume of either main activity, but never cleared on pause, so it
                // stays true while other activities cover the main one.
                if (activity instanceof MainActivity || activity instanceof MainActivity2) {
                    //在mainActivity
                    isInMainAct = true;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroying either main activity clears the flag, even if another instance of the
                // two is still alive.
                if (activity instanceof MainActivity || activity instanceof MainActivity2) {
                    //不在mainActivity
                    isInMainAct = false;
                }
                // Paired with the entry event in onActivityCreated, giving one enter and one exit
                // event per activity instance.
                UserEventUtil.customEvent("退出" + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
                // Creation also updates currentActivity, so it is set before the first start or
                // resume arrives.
                UserEventUtil.customEvent("进入" + activity.getClass().getSimpleName());
            }
        });
    }

    /**
     * May hold an activity that has already been destroyed, because no callback clears it.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public boolean isUserOffline() {
        return isOffline();
    }

    @Override
    public boolean isNetworkNotConnected() {
        return networkNotConnected();
    }

    @Override
    public String getApplicationId() {
        return "com.xh.acldtch";
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public String getSplashActivities() {
        return "com.xh.acldtch.module.home.ui.impl.WelcomeActivity";
    }

    @Override
    public String getBuglyAppkey() {
        return "YOUR_BUGLY_APP_KEY";
    }

    @Override
    public String getWorkName(String wid) {
        // An empty or null id returns an empty string without touching the database, and an
        // unknown id also gives an empty string.
        if (TextUtils.isEmpty(wid)) {
            return "";
        }
        HomeWorkListBean bean = DBUtil.getHomeWorkListBeanService().query(wid);
        if (bean != null) {
            return bean.getName();
        }
        return "";
    }

    /**
     * The map is created with the object, so the null branch only matters if the field is ever set
     * to null; a second put under the same key replaces the earlier rate.
     */
    public void putRateValue(String rates, Double rateValue) {
        if (topicRateMap == null) {
            topicRateMap = new HashMap<String, Double>();
        }
        topicRateMap.put(rates, rateValue);
    }

    public Double getRateValueById(String id) {
        if (topicRateMap == null) {
            return null;
        }
        return topicRateMap.get(id);
    }

    /**
     * Same pattern as putRateValue: keyed by id, last write wins, and clearStatistics empties the
     * map without dropping it.
     */
    public void putStatistic(String statistic, QuestionStatics statics) {
        if (statistics == null) {
            statistics = new HashMap<>();
        }
        statistics.put(statistic, statics);
    }

    public QuestionStatics getStatistic(String statisticId) {
        if (statistics == null) {
            return null;
        }
        return statistics.get(statisticId);
    }

    public List<WorkQuestionStatistic> getQuestionStatistics() {
        return questionStatistics;
    }

    public void setQuestionStatistics(List<WorkQuestionStatistic> questionStatistics) {
        this.questionStatistics = questionStatistics;
    }

    /**
     * Clears in place, so getRateValueById returns null for every id afterwards while later puts
     * still work.
     */
    public void clearRate() {
        if (topicRateMap != null) {
            topicRateMap.clear();
        }
    }

    public void clearStatistics() {
        if (statistics != null) {
            statistics.clear();
        }
    }

    /**
     * Sets the list to null instead of clearing it, so getQuestionStatistics callers must handle
     * null afterwards.
     */
    public void clearQuestionStatics() {
        questionStatistics = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs before super, which passes the change on to the registered component callbacks, so
        // they run after DensityUtil has handled the new configuration.
        DensityUtil.onApplicationConfigChange(this);
        super.onConfigurationChanged(newConfig);
    }
}
