/*
 * Holds the teacher client's per-process state: the user and school set by init, the current work
 * id, a handwriting question cache, the offline flag and the activity in front. onCreate stores
 * the singleton and registers lifecycle callbacks. init is then called with the logged-in user; it
 * copies the id and session into inherited statics and initialises the database, LaTeX renderer
 * and file manager. The user id getters compare the stored id with the provider's saved user and
 * kill the process on a mismatch. Grade, version and subject ids are re-read from the saved
 * directory on each call, and the remaining methods answer the BaseApplication hooks with these
 * values.
 */
package com.xh.acldtch.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.xh.acldlib.base.BaseApplication;
import com.xh.acldlib.base.ClientTypeEnum;
import com.xh.acldlib.manager.ViewTaskManager;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.db.DBCore;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.home.ui.impl.MainActivity;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;
import com.zalnerex.service.box.BoxServer;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.scilab.forge.jlatexmath.core.AjLatexMath;

public class XHApplication extends BaseApplication {
    private static final String TAG = "XHApplication";
    @SuppressLint("StaticFieldLeak")
    private static XHApplication mXHApplication;
    private long userId;
    private String schoolIds;
    private int schoolId;
    @NonNull
    private String userName = "";
    private String schoolName;
    private String workId;
    private int gradeId;
    private int versionId;
    /**
     * Keyed by question id; it is null before setQuestionHandwriting and again after
     * resetQuestionHandwriting, and lookups then return null.
     */
    private HashMap<String,QTQuestion> mQuestionHandwriting;

    /**
     *获取当前的activity
     */
    private Activity currentActivity = null;

    /**
     *是否进入了主界面
     */
    public boolean isInMainAct = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned only after super.onCreate, so code running inside the base onCreate still gets
        // null from getXHApplication.
        mXHApplication = this;
        CommonUtil.lockFontSize();
        initGlobalActivity();
    }

    public void setQuestionHandwriting(HashMap<String, QTQuestion> questionHandwriting) {
        this.mQuestionHandwriting = questionHandwriting;
    }

    public QTQuestion getQuestionHandwriting(String questionId) {
        if (mQuestionHandwriting != null) {
            return mQuestionHandwriting.get(questionId);
        }
        return null;
    }

    /**
     * 释放
     */
    public void resetQuestionHandwriting() {
        if (mQuestionHandwriting != null) {
            // clear empties the map object itself, so any other holder of that same map sees it
            // empty as well.
            mQuestionHandwriting.clear();
            mQuestionHandwriting = null;
        }
    }

    @Override
    public String getM() {
        // Gives "0" before init has set the id; unlike getUserIdStr it runs no validity check.
        return String.valueOf(userId);
    }

    @Override
    public String getS() {
        return CPVDUserData.getSession(this);
    }

    public void init(long userId, int schoolId, @Nullable String userName, String schoolName) {
        XHLog.d(TAG, "userId = [" + userId + "], schoolId = [" + schoolId + "], userName = [" + userName + "], schoolName = [" + schoolName + "]");
        this.userId = userId;
        this.schoolId = schoolId;
        // A null name is stored as the empty string so the @NonNull getter holds.
        this.userName = userName == null ? "" : userName;
        this.schoolName = schoolName;
        // These statics are not declared here, so they come from the base class; static callers
        // there see the same user and session.
        sUserId = String.valueOf(userId);
        sSessionId = CPVDUserData.getSession(this);
        DBCore.init(this, FileUtil.getBaseDatabasePath());
        AjLatexMath.init(this);
        FileManager.init();
        BoxServer.getInstance().checkBoxEnable(null);
    }

    public static XHApplication getXHApplication() {
        return mXHApplication;
    }

    public String getUserIdStr() {
        // May not return: on an invalid id, checkUserIdValidity kills the process first.
        checkUserIdValidity();
        return String.valueOf(userId);
    }

    public long getUserIdLong() {
        checkUserIdValidity();
        return userId;
    }

    /**
     * 检查用户ID的有效性
     */
    public void checkUserIdValidity() {
        // Starts as invalid, and only a positive id equal to the saved provider user's id clears
        // it. An id of 0 before init, no saved user, or a different saved user all lead to exit.
        boolean invalidId = true;//true代表ID失效，false代表有效
        if (userId > 0) {
            CPVDUser user = CPVDUserData.getUser(this);
            if (user != null && user.getUserId() == userId) {//当前存储的用户id与当前用户是否一致
                invalidId = false;
            }
        }
        if (invalidId) {//ID失效了，退出应用，重新登陆
            XHLog.e("XHApp", "用户ID失效了，重新登录");
            exitApp();
        }
    }

    public int getSchoolId() {
        return schoolId;
    }

    @NonNull
    public String getUserName() {
        return userName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolIds() {
        // An empty result is not kept, so a null or empty answer from DBUtils is queried again on
        // the next call.
        if (TextUtils.isEmpty(schoolIds)) {
            schoolIds = DBUtils.getSchoolIds();
        }
        return schoolIds;
    }

    public int getSubjectId() {
        // Queried on every call; gradeId and versionId are refreshed here as a side effect, which
        // is how getVersionId and getGradeId get their values.
        SavedDirectoryBean savedDirectoryBean = DBUtils.queryDirectoryGrade();
        gradeId = savedDirectoryBean.getGradeId();
        versionId = savedDirectoryBean.getTextversionId();
        return savedDirectoryBean.getSubjectId();
    }

    public int getVersionId() {
        getSubjectId();
        return versionId;
    }

    public int getGradeId() {
        getSubjectId();
        return gradeId;
    }

    public void setCurWid(String workId) {
        this.workId = workId;
    }

    public String getCurWid() {
        return workId;
    }

    public void setBuglyUserData(CPVDUser cpvdUser) {
        long userId = cpvdUser.getUserId();
        long schoolId = cpvdUser.getSchoolId();
        String username = cpvdUser.getUsername();
        String schoolName = cpvdUser.getSchoolName();
        int environment = cpvdUser.getEnvironment();
        String trueName = cpvdUser.getAccountName();
        Context context = getApplicationContext();
        CrashReport.setUserId(context, String.valueOf(userId));
        String env;
        // Environment code 1 is labelled production, 2 test and 3 development; any other value,
        // including 0, falls to the pre-release label.
        switch (environment) {
            case 1:
                env = "生产环境";
                break;
            case 2:
                env = "测试环境";
                break;
            case 3:
                env = "开发环境";
                break;
            default:
                env = "预发布环境";
        }
        // The user and school ids are sent every time; name, account name and school name only
        // when non-empty.
        CrashReport.putUserData(context, "userId", String.valueOf(userId));
        if (!TextUtils.isEmpty(username)) {
            CrashReport.putUserData(context, "userName", username);
        }
        if (!TextUtils.isEmpty(trueName)) {
            CrashReport.putUserData(context, "accountName", trueName);
        }
        CrashReport.putUserData(context, "schoolId", String.valueOf(schoolId));
        if (!TextUtils.isEmpty(schoolName)) {
            CrashReport.putUserData(context, "schoolName", schoolName);
        }
        CrashReport.putUserData(context, "environment", env);
    }

    @Override
    public void exitApp() {
        XHLog.e("XHApp", "退出应用");
        // Pops each tracked activity first, then kills this process, so nothing after killProcess
        // runs.
        ViewTaskManager.Companion.getInstance().popAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Nullable
    private static Boolean offline;

    public static boolean isOffline() {
        // Read from preferences once per process and then cached; setOffline updates both the
        // cache and the stored value.
        if (null == offline) {
            offline = XHSPUtil.getBoolean("OFFLINE_STATE");
        }
        return offline;
    }

    public static void setOffline(boolean offline) {
        XHApplication.offline = offline;
        XHSPUtil.put("OFFLINE_STATE", offline);
    }

    public static boolean networkNotConnected() {
        // mContext is inherited; until it is set, the method reports no connection.
        if (null == mContext) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == cm) {
            return true;
        }
        NetworkInfo n = cm.getActiveNetworkInfo();
        if (null == n) {
            return true;
        }
        int type = n.getType();
        // Only Wi-Fi and mobile count as connected; any other active type, for example Ethernet,
        // reports not connected.
        return type != ConnectivityManager.TYPE_WIFI && type != ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * get the current activity
     */
    private void initGlobalActivity(){
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Create, start, resume and pause set currentActivity. Stop and destroy come after
                // the next activity resumes, so they leave the one in front current.
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
                // Set on each resume of MainActivity and cleared only when it is destroyed, so it
                // stays true while MainActivity sits stopped behind other screens.
                if (activity instanceof MainActivity){
                    isInMainAct = true;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the flag whenever any MainActivity instance is destroyed, even if another
                // one is still alive.
                if (activity instanceof MainActivity){
                    isInMainAct = false;
                }
            }
        });
    }

    public Activity getCurrentActivity(){
        // No callback sets this back to null, so it can still point at an activity that has since
        // been destroyed.
        return currentActivity;
    }

    @NotNull
    @Override
    public ClientTypeEnum getClientType() {
        return ClientTypeEnum.TEACHER;
    }

    @Override
    public boolean isUserOffline() {
        return isOffline();
    }

    @Override
    public boolean isNetworkNotConnected() {
        return networkNotConnected();
    }

    @NotNull
    @Override
    public String getWorkName(@Nullable String workId) {
        // A null or empty id and an id with no stored work both give the empty string, matching
        // the @NotNull return.
        if (TextUtils.isEmpty(workId)) {
            return "";
        }
        HomeWorkListBean query = DBUtil.getHomeWorkListBeanService().query(workId);
        if (query != null) {
            return query.getName();
        }
        return "";
    }

    @NotNull
    @Override
    public String getApplicationId() {
        return "com.xh.acldtch";
    }

    @NotNull
    @Override
    public String getBuglyAppkey() {
        return "YOUR_BUGLY_APP_ID";
    }

    @Override
    public String getC() {
        return "1500";
    }
}
