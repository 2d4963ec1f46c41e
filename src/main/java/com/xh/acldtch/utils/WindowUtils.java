/*
 * Shows full-screen guide images in a system-alert window. show skips a flag whose preference key,
 * the flag's number, already holds 1, stores 1 there, sets the static isShown guard and posts
 * window creation to the main thread. setUpView picks the background for the flag and attaches a
 * touch handler that either closes the window or, for chained guides, swaps it for the next step.
 * The window manager and view live in static fields, and isShown stops show from opening a second
 * guide until hidePopupWindow clears it.
 */
package com.xh.acldtch.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.xh.acldtch.R;
import com.xh.xhcore.common.util.XHSPUtil;

// 引导浮窗工具类
public class WindowUtils {

    /**
     * Background drawables for the guide flags; setUpImageView maps each flag to one of them.
     */
    private static final int IMG_LS_ONE_ONE = R.mipmap.bg_ls_1_1;
    private static final int IMG_LS_ONE_TWO = R.mipmap.bg_ls_1_2;
    private static final int IMG_LS_ONE_THREE = R.mipmap.bg_ls_1_3;
    private static final int IMG_LS_TWO = R.mipmap.bg_ls_2;
    private static final int IMG_LS_THREE = R.mipmap.bg_ls_3;
    private static final int IMG_LS_FOUR = R.mipmap.bg_ls_4;
    private static final int IMG_LS_FIVE = R.mipmap.bg_ls_5;
    private static final int IMG_LS_SIX = R.mipmap.bg_ls_6;
    private static final int IMG_LS_SEVEN = R.mipmap.bg_ls_7;
    private static final int IMG_LS_EIGHT = R.mipmap.bg_ls_8;
    private static final int IMG_LS_NINE = R.mipmap.bg_ls_9;
    private static final int IMG_LS_TEN_ONE = R.mipmap.bg_ls_10_1;
    private static final int IMG_LS_TEN_TWO = R.mipmap.bg_ls_10_2;
    private static final int IMG_LS_ELEVEN_ONE = R.mipmap.bg_ls_11_1;
    private static final int IMG_LS_ELEVEN_TWO = R.mipmap.bg_ls_11_2;
    /**
     * 引导页面标识
     */
    public static final int SHOW_GUIDE_TOTAL_EXAM = 1;//老师端：查看全部排名。

    public static final int SHOW_GUIDE_PERSON_EXAM = 2;//老师端：查看个人排名。

    public static final int SHOW_GUIDE_EXAM_POOL = 3;//老师端：进入我的卷。

    public static final int SHOW_GUIDE_ANSWER_STATE = 4;//老师端进入一体机查看答题情况。

    public static final int SHOW_GUIDE_ADD_TITLE = 5;//老师端：点击试题编辑-添加标题、标签、知识点、难易度、答案等信息

    public static final int SHOW_GUIDE_ASSIGN_OBJ = 6;//老师端：点击试题编辑-指派给学生

    public static final int SHOW_GUIDE_WORK_OPEN = 7;//老师端：点击作业卷-展开作业卷

    public static final int SHOW_GUIDE_POINT_XY = 8;//答题时，位置移动之后，红圈指示器ok或者取消、退出房间、下一页、提交按钮
    public static final int SHOW_GUIDE_EDIT_ASSIGN = 9;//老师端：点击试题编辑-编辑作答主体

    public static final int SHOW_GUIDE_ANSWER_LIST = 10;//老师端：点击题库选卷面-选择答案卡

    public static final int SHOW_GUIDE_SYNCHRONIZE = 11;//老师端仪表菜单-立即同步

    public static final int SHOW_GUIDE_SET_ZERO = 12;//老师端：点击组排名-设置为“0”
    public static final int SHOW_GUIDE_DELETE_GROUP = 13;//老师端：组排名-删除组

    public static final int SHOW_GUIDE_SHOW_HIDE_STUDENT = 14;//老师端：点击组排名-隐藏学生名称
    public static final int SHOW_GUIDE_SOS_STATE = 15;//老师端：sos添加

    /**
     * Global guard for a single guide window. It is set in show before posting and again in
     * showPopupWindow, and cleared only by hidePopupWindow.
     */
    public static Boolean isShown = false;
    /**
     * Set by showPopupWindow and kept static so that hidePopupWindow and the touch handler can
     * remove the window without arguments.
     */
    private static WindowManager mWindowManager;
    private static View mView;

    public static void show(final Context context, final int flag, final boolean isSingle) {
        if (isShown)
            return;
        // A stored 1 means this guide has already been started once.
        if (1 == XHSPUtil.getInt(String.valueOf(flag))) return;

        // The flag is recorded before the window is added, so a guide whose window fails to appear
        // is not tried again.
        XHSPUtil.put(String.valueOf(flag), 1);
        // isShown is set here, and not only in the posted runnable, so a second show before the
        // post runs returns at once.
        isShown = true;
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper lets show be called from any thread, since the view is added
        // on the UI thread.
        handler.post(new Runnable() {
            public void run() {
                showPopupWindow(context, flag, isSingle);
            }
        });
    }

    private static void showPopupWindow(final Context context, final int flag, final boolean isSingle) {
        isShown = true;
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // mView is replaced before addView, and the touch handler reads mView and mWindowManager
        // when it fires, so it acts on the window currently shown.
        mView = setUpView(context, flag, isSingle);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        params.format = PixelFormat.TRANSLUCENT;
        // MATCH_PARENT in both directions covers the screen, so a touch anywhere reaches the
        // view's listener.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        mWindowManager.addView(mView, params);
    }

    public static void hidePopupWindow() {
        // Does nothing when no window is up. mView is cleared after removal.
        if (isShown && null != mView) {
            mWindowManager.removeView(mView);
            mView = null;
            // Clearing the flag here is what lets the next show call get past its guard.
            isShown = false;
        }
    }

    private static View setUpView(final Context context, final int flag, final boolean isSingle) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_guide, null);
        View imageView = view.findViewById(R.id.popup_window);
        setUpImageView(flag, imageView);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Single guides close on any touch; chained ones go 1 to 2 to 3, 12 to 13 and 14
                // to 15, and the last of each chain, like flag 7, closes.
                if (isSingle) {
                    hidePopupWindow();
                } else {
                    switch (flag) {
                        case SHOW_GUIDE_TOTAL_EXAM://老师端：排名界面
                            // The view is removed directly rather than through hidePopupWindow, so
                            // isShown stays true while showPopupWindow puts the next step in
                            // mView.
                            mWindowManager.removeView(mView);
                            showPopupWindow(context, SHOW_GUIDE_PERSON_EXAM, false);
                            break;
                        case SHOW_GUIDE_PERSON_EXAM:
                            mWindowManager.removeView(mView);
                            showPopupWindow(context, SHOW_GUIDE_EXAM_POOL, false);
                            break;
                        case SHOW_GUIDE_EXAM_POOL:
                            hidePopupWindow();
                            break;
                        case SHOW_GUIDE_SET_ZERO://老师端：组排名设置
                            mWindowManager.removeView(mView);
                            showPopupWindow(context, SHOW_GUIDE_DELETE_GROUP, false);
                            break;
                        case SHOW_GUIDE_DELETE_GROUP://老师端：组排名设置
                            hidePopupWindow();
                            break;
                        case SHOW_GUIDE_SHOW_HIDE_STUDENT://老师端：组排名设置
                            mWindowManager.removeView(mView);
                            showPopupWindow(context, SHOW_GUIDE_SOS_STATE, false);
                            break;
                        case SHOW_GUIDE_SOS_STATE:
                            hidePopupWindow();
                            break;
                        case SHOW_GUIDE_WORK_OPEN://老师端：作业卷
                            hidePopupWindow();
                            break;
                        // In chained mode any other flag keeps the window up when touched.
                        default:
                            break;
                    }
                }

                // Returning false leaves the touch unconsumed, so after a down event the rest of
                // that gesture is not delivered here.
                return false;
            }
        });
        return view;
    }

    /**
     * Flags without a case keep the layout's own background.
     */
    private static void setUpImageView(int flag, View view) {
        switch (flag) {
            case SHOW_GUIDE_ADD_TITLE:
                view.setBackgroundResource(IMG_LS_THREE);
                break;
            case SHOW_GUIDE_ANSWER_STATE:
                view.setBackgroundResource(IMG_LS_TWO);
                break;
            case SHOW_GUIDE_TOTAL_EXAM:
                view.setBackgroundResource(IMG_LS_ONE_ONE);
                break;
            case SHOW_GUIDE_PERSON_EXAM:
                view.setBackgroundResource(IMG_LS_ONE_TWO);
                break;
            case SHOW_GUIDE_EXAM_POOL:
                view.setBackgroundResource(IMG_LS_ONE_THREE);
                break;
            case SHOW_GUIDE_ASSIGN_OBJ:
                view.setBackgroundResource(IMG_LS_FOUR);
                break;
            case SHOW_GUIDE_WORK_OPEN:
                view.setBackgroundResource(IMG_LS_FIVE);
                break;

            case SHOW_GUIDE_POINT_XY:
                view.setBackgroundResource(IMG_LS_SIX);
                break;
            case SHOW_GUIDE_EDIT_ASSIGN:
                view.setBackgroundResource(IMG_LS_SEVEN);
                break;

            case SHOW_GUIDE_ANSWER_LIST:
                view.setBackgroundResource(IMG_LS_EIGHT);
                break;

            case SHOW_GUIDE_SYNCHRONIZE:
                view.setBackgroundResource(IMG_LS_NINE);
                break;
            case SHOW_GUIDE_SET_ZERO:
                view.setBackgroundResource(IMG_LS_TEN_ONE);
                break;
            case SHOW_GUIDE_DELETE_GROUP:
                view.setBackgroundResource(IMG_LS_TEN_TWO);
                break;

            case SHOW_GUIDE_SHOW_HIDE_STUDENT:
                view.setBackgroundResource(IMG_LS_ELEVEN_ONE);
                break;
            case SHOW_GUIDE_SOS_STATE:
                view.setBackgroundResource(IMG_LS_ELEVEN_TWO);
                break;
            default:
                break;
        }
    }
}
