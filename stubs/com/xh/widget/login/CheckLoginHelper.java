package com.xh.widget.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xh.widget.login.enums.LoginRoleEnum;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;

/**
 * Stand-in for the platform sign-in library. The platform's signed-in user is the one
 * the person running the app writes to {@code ${xh.seed.dir}/user.json} (read through
 * {@link CPVDUserData}); there is no built-in user. When the platform holds no user, or one of
 * another role, the check fails. Nobody signs in here, so the check calls nothing back.
 */
public class CheckLoginHelper {

    private static final String TAG = "CheckLoginHelper";
    private static final CheckLoginHelper INSTANCE = new CheckLoginHelper();

    /**
     * What the app does when the platform asks it to show its login page.
     */
    public interface LoginCallback {
        void toLogin(Context context);
    }

    private String appType;
    private String environment;
    private LoginRoleEnum role;
    private LoginCallback callback;

    public static CheckLoginHelper get() {
        return INSTANCE;
    }

    public void initLoginParams(String appType, String environment, LoginRoleEnum role, LoginCallback callback) {
        this.appType = appType;
        this.environment = environment;
        this.role = role;
        this.callback = callback;
    }

    /**
     * True when the platform holds a user of the role given in initLoginParams, else false.
     */
    public boolean checkLoginFromPlatform(Context context) {
        CPVDUser user = CPVDUserData.getUser(context);
        boolean roleMatches = user != null && (role == null || TextUtils.isEmpty(user.getRole())
                || TextUtils.equals(user.getRole(), role.getValue()));
        if (roleMatches) {
            return true;
        }
        Log.i(TAG, "no platform user of role " + role + " for " + appType + "/" + environment
                + (user == null ? "" : " (the platform's user has role " + user.getRole() + ")"));
        return false;
    }

    public static void startLoginView(Context context) {
        if (INSTANCE.callback != null) {
            INSTANCE.callback.toLogin(context);
        }
    }
}
