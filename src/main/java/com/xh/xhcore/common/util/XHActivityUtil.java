package com.xh.xhcore.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Starts an activity by class. The given intent, if any, carries the extras and flags; its
 * component is set to the class.
 */
public class XHActivityUtil {

    public static void startActivity(Context context, Class<?> clazz) {
        startActivity(context, clazz, null);
    }

    public static void startActivity(Context context, Class<?> clazz, Intent intent) {
        if (context == null) {
            return;
        }
        Intent target = intent == null ? new Intent() : intent;
        target.setClass(context, clazz);
        if (!(context instanceof Activity)) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(target);
    }

    public static void startActivity(Fragment fragment, Class<?> clazz) {
        startActivity(fragment, clazz, null);
    }

    public static void startActivity(Fragment fragment, Class<?> clazz, Intent intent) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        Intent target = intent == null ? new Intent() : intent;
        target.setClass(fragment.getContext(), clazz);
        fragment.startActivity(target);
    }

    public static void startActivityForResult(Activity activity, Class<?> clazz, Intent intent, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent target = intent == null ? new Intent() : intent;
        target.setClass(activity, clazz);
        activity.startActivityForResult(target, requestCode);
    }
}
