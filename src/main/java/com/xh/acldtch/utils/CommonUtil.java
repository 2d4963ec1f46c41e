/*
 * Collects static helpers for the teacher app: comma and slash list conversions, date, duration
 * and score formatting, dialog builders, drawable and color-state builders, a fly-to-target icon
 * animation, and local database writes for question packages and lecture watch records. The class
 * has no mutable fields. The only shared state the methods touch is the greenDAO tables reached
 * through DBUtil, the ConstConfigHelper key-value store, and the application singleton, which
 * supplies resources and the current user id. Most DialogFragment helpers size themselves to 75%
 * of the screen width and return the shown dialog so callers can dismiss it. The formatScore
 * overloads chain into each other, and the work-id forms first look up the work's total score.
 */
package com.xh.acldtch.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.DateTimeUtil;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldlib.widget.ExplanationPopupWindow;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.NewTopic;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionDetailBean;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.TchShareSet;
import com.xh.acldtch.bean.TitleTypeSettingBean;
import com.xh.acldtch.bean.WatchInfoBean;
import com.xh.acldtch.bean.WorkLectureInfo;
import com.xh.acldtch.bean.WorkRollPackBean;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.file.download.DownloadFileBean;
import com.xh.acldtch.greendao.DownloadFileBeanDao;
import com.xh.acldtch.greendao.QuestionAnswerDao;
import com.xh.acldtch.greendao.QuestionDetailBeanDao;
import com.xh.acldtch.greendao.TchShareSetDao;
import com.xh.acldtch.greendao.WatchInfoBeanDao;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.arespunc.ArespuncHelper;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.lecture.LectureDialog;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.widget.DataPacketUtils;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.module.work.widget.dialogs.SentResponseMsgDialog;
import com.xh.acldtch.widget.decoration.SimpleDividerDecoration;
import com.xh.acldtch.widget.dialogs.ConfirmTipDialog;
import com.xh.acldtch.widget.dialogs.ListeningPlayTimeDialog;
import com.xh.acldtch.widget.dialogs.OpenExamTipDialog;
import com.xh.acldtch.widget.dialogs.SendWrongDialog;
import com.xh.acldtch.widget.dialogs.base.AnswerSituationRuleDialog;
import com.xh.acldtch.widget.dialogs.base.BaseCustomMadeDialog;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.acldtch.widget.dialogs.base.QuestionErrorDialog;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.zalnerex.provider.core.db.CPVDMessageData;
import com.zalnerex.provider.core.dto.CPVDMessage;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.dialogs.BaseTipDialog;
import com.pribelio.component.base.log.LogManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {

    public static final String CLASS_ID = "classId";
    public static final String HOMEWORK_DIVIDE = "HOMEWORK_DIVIDE";

    /**
     * Starts the given activity with CLEAR_TOP and SINGLE_TOP. If an instance of clazz already
     * sits in the task, the activities above it are finished and that instance receives the intent
     * through onNewIntent instead of a new instance being created.
     */
    public static void startActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Fails fast with NullPointerException when the activity is null. Otherwise the result is an
     * unchecked cast, so asking for the wrong view type fails only where the caller assigns or
     * uses the value, with a ClassCastException. Returns null when no view has the id.
     */
    public static <T extends View> T findView(Activity act, int id) {
        if (act == null) {
            throw new NullPointerException("act is not null!");
        }
        return (T) act.findViewById(id);
    }

    /**
     * Same contract as the Activity overload, but searches only the subtree under parent,
     * including parent itself.
     */
    public static <T extends View> T findView(View parent, int id) {
        if (parent == null) {
            throw new NullPointerException("parent is not null!");
        }
        return (T) parent.findViewById(id);
    }

    /**
     * Works without an activity context: the string is read through the application object
     * returned by XhTchApplication.getXhApplication().
     */
    public static String getString(int srcId) {
        return XhTchApplication.getXhApplication().getString(srcId);
    }

    public static String formatExplain(String content) {
        return "<html>" + "<head>" +
                "<meta http-equiv=\"Content-Type\" content=\"textml; charset=UTF-8\"/>" +
                "<script src=\"file:///android_asset/jquery.min.js\"></script>" +
                "<script src=\"file:///android_asset/function.js\"></script>" +
                "<script src=\"file:///android_asset/mathquill.min.js\"></script>" +
                "<LINK rel=stylesheet " + "type=text/css href=\"file:///android_asset/mathquill" +
                ".css\"/>" +
                "</head>" + "<body><font color='#ff7f00' font-size = '16px'>" + content + "</font>" +
                "</body>" +
                "</html>";
    }

    /**
     * 获取一周的星期
     *
     * @param dt
     * @return
     */
    public static String getWeekOfDate(Date dt) {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is never read
        // and index 1 must also be Sunday. Example: a Monday gives DAY_OF_WEEK 2, which maps to
        // "一".
        String[] weekDays = new String[]{"日", "日", "一", "二", "三", "四", "五", "六"};
        // Calendar.getInstance uses the device's default time zone, so the weekday of an instant
        // near midnight depends on the device setting.
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        String w = weekDays[cal.get(Calendar.DAY_OF_WEEK)];
        return w;
    }

    /**
     * Splits on commas and keeps empty middle items, but String.split drops trailing empty ones:
     * "a,,b" gives [a, "", b] and "a,b," gives [a, b]. Null gives an empty list, while "" gives a
     * one-element list holding "".
     */
    public static List<String> string2List(String str) {
        List<String> list = new ArrayList<String>();
        if(str != null) {
            String[] st = str.split(",");
            if(st.length > 0) {
                Collections.addAll(list, st);
            }
        }
        return list;
    }

    /**
     * Same splitting as string2List, but both null and "" give an empty list, so an empty field
     * yields no items instead of one empty string.
     */
    public static List<String> string2ListWithEmptyCheck(String str) {
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(str)) {
            String[] st = str.split(",");
            if (st.length > 0) {
                Collections.addAll(list, st);
            }
        }
        return list;
    }

    /**
     * Splits on commas into a HashSet, so duplicates collapse and iteration order is not the input
     * order: "b,a,b" gives a set of two. Null gives an empty set; "" gives a set holding "".
     */
    public static Set<String> string2Set(String str) {
        Set<String> set = new HashSet<String>();
        if(str != null) {
            String[] st = str.split(",");
            if(st.length > 0) {
                set.addAll(Arrays.asList(st));
            }
        }
        return set;
    }

    /**
     * Joins with commas and no trailing separator: [a, b, c] gives "a,b,c". A null or empty list
     * gives "". Elements go through StringBuilder.append, so a null element becomes the text
     * "null".
     */
    public static String list2String(List<String>list){
        if(Utils.isListEmpty(list)){
            return  "";
        }
        StringBuilder builder = new StringBuilder();
        for(int i=0;i<list.size();i++){
            if(i!=0){
                builder.append(",");
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    /**
     * Same join as list2String but with "/" between items: [x, y] gives "x/y".
     */
    public static String list2StringWithSlash(List<String>list){
        if(Utils.isListEmpty(list)){
            return  "";
        }
        StringBuilder builder = new StringBuilder();
        for(int i=0;i<list.size();i++){
            if(i!=0){
                builder.append("/");
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    /**
     * Inverse of list2StringWithSlash: "x/y" gives [x, y], and a string without a slash becomes a
     * one-item list. Null or "" gives an empty list. "x//y" keeps the empty middle piece.
     */
    public static List<String> string2ListCheckSlash(String str){
        List<String> list = new ArrayList<String>();
        if(TextUtils.isEmpty(str)){
            return new ArrayList<>();
        }
        if(str.contains("/")){
            String[] st = str.split("/");
            if(st.length > 0) {
                Collections.addAll(list, st);
            }
        }else{
            list.add(str);
        }
        return  list;
    }

    /**
     * Comma-joins the Long values in decimal form: [3, 15] gives "3,15". A null list gives "", not
     * null.
     */
    public static String listLong2String(List<Long> list) {
        StringBuilder builder = new StringBuilder();
        if(list != null){
            for(int i = 0; i < list.size(); i++){
                if(i != 0)
                    builder.append(",");
                builder.append(list.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * Delegates with hasFixedSize false.
     */
    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        configRecyclerView(recyclerView, layoutManager, false);
    }

    /**
     * When layoutManager is null, a vertical, non-reversed LinearLayoutManager is built on the
     * application's base context. hasFixedSize is a boxed Boolean that is unboxed in the if, so
     * passing null throws NullPointerException. Every call installs a new DefaultItemAnimator.
     */
    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
                                          Boolean hasFixedSize) {
        recyclerView.setLayoutManager(layoutManager == null
                ? new LinearLayoutManager(XhTchApplication.getXhApplication().getBaseContext(),
                LinearLayoutManager.VERTICAL, false) : layoutManager);
        if (hasFixedSize) {
            recyclerView.setHasFixedSize(true);
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Same as the three-argument overload, except the default LinearLayoutManager uses the
     * application context and a SimpleDividerDecoration can be added. Decorations accumulate, so
     * two calls with showDivider true on the same RecyclerView draw two dividers per item. Both
     * Boolean arguments are unboxed and must not be null.
     */
    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
                                          Boolean hasFixedSize, Boolean showDivider) {
        recyclerView.setLayoutManager(layoutManager == null
                ? new LinearLayoutManager(XhTchApplication.getXhApplication().getApplicationContext(),
                LinearLayoutManager.VERTICAL, false) : layoutManager);
        if (hasFixedSize) {
            recyclerView.setHasFixedSize(true);
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (showDivider) {
            recyclerView.addItemDecoration(new SimpleDividerDecoration(recyclerView.getContext()));
        }
    }

    /**
     * Formats with pattern "MM-dd" in the default time zone and locale: a timestamp on the fifth
     * of March gives "03-05". A new SimpleDateFormat is built per call, because that class keeps
     * mutable state while formatting.
     */
    public static String convertDate(long date){
        Date d = new Date(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        return simpleDateFormat.format(d);
    }

    /**
     * Returns the weekday with a leading space and the 周 prefix, e.g. " 周三" for a Wednesday. The
     * weekday itself comes from getWeekOfDate.
     */
    public static String convertDayDate(long date){
        Date d = new Date(date);
        Calendar calendar  =   Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.setTime(d);
        return  " 周"+getWeekOfDate(d);
    }

    /**
     * Formatting is left entirely to DateTimeUtil.getWeekAndTime.
     */
    public static String formatData(long date){
        String dataStr = DateTimeUtil.getWeekAndTime(date);
        return dataStr;
    }

    /**
     * Flies a 50x50 icon from the centre of v_from to the top-left corner of v_to along a
     * quadratic curve over 500 ms, then removes it and calls listener.afterAnim. context must be
     * an Activity, because its window's decor view hosts the icon. An exception during setup still
     * leads to afterAnim, so the caller's follow-up runs either way.
     */
    public static void pathAnimToPool(Context context, View v_from, View v_to, OnAfterAnimListener listener){
        try {
            final ImageView mImageView = new ImageView(context);
            Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_question_dynamic_icons);
            mImageView.setImageBitmap(mBitmap);

            // The icon is added at the decor view's top-left, so its translationX/Y equal
            // coordinates relative to the decor view. That is why every location below is shifted
            // by parentLocation.
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 50);
            final ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            decorView.addView(mImageView, params);

            int[] parentLocation = new int[2];
            decorView.getLocationInWindow(parentLocation);


            final float[] mCurrentPosition = new float[2];

            int[] startLoc = new int[2];
            v_from.getLocationInWindow(startLoc);

            int[] endLoc = new int[2];
            v_to.getLocationInWindow(endLoc);

            // The start point is the centre of v_from; the end point is v_to's top-left corner,
            // not its centre. Both are converted from window coordinates to decor-view
            // coordinates.
            float startX = startLoc[0] - parentLocation[0] + v_from.getWidth() / 2;
            float startY = startLoc[1] - parentLocation[1] + v_from.getHeight() / 2;

            float toX = endLoc[0] - parentLocation[0];
            float toY = endLoc[1] - parentLocation[1];

            Path path = new Path();
            path.moveTo(startX, startY);
            // The control point has the start's y and sits halfway along x, so the icon first
            // moves sideways and then curves toward the target. Example: start (100, 200) and end
            // (300, 600) give control point (200, 200).
            path.quadTo((startX + toX) / 2, startY, toX, toY);

            final PathMeasure mPathMeasure = new PathMeasure(path, false);
            // The animator runs the distance along the path from 0 to its full length with a
            // linear interpolator, so the icon moves at constant speed along the curve. getPosTan
            // turns each distance into an x/y point.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new LinearInterpolator());

            valueAnimator.addUpdateListener(animation -> {
                float value = (Float) animation.getAnimatedValue();
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                mImageView.setTranslationX(mCurrentPosition[0]);
                mImageView.setTranslationY(mCurrentPosition[1]);
            });

            valueAnimator.start();
            // The end listener is attached after start(); this still works because a ValueAnimator
            // advances on later frames of the same thread. Removing the icon before afterAnim
            // keeps the decor view free of leftover images.
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    decorView.removeView(mImageView);
                    listener.afterAnim();
                    super.onAnimationEnd(animation);
                }
            });

        }catch (Exception e){
            // Setup failures end here, such as a ClassCastException from a non-Activity context.
            // afterAnim is still called so callers waiting on the animation are not left hanging.
            listener.afterAnim();
            e.printStackTrace();
        }
    }

    /**
     * Expands every group from 0 to getGroupCount() - 1. The adapter should be the one attached to
     * listView, or the group indexes may not match.
     */
    public static void openExpandableListView(BaseExpandableListAdapter adapter, ExpandableListView listView) {
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Shows a LectureDialog at 75% of the screen width, closable by touching outside, with 0.5
     * dim. Nothing happens when the activity is null or finishing or the url is empty, so callers
     * need not check these first.
     */
    public static void showPlayDialog(FragmentActivity activity, String url, boolean isMP3, boolean canRepet){
        if(activity != null && !activity.isFinishing() && !TextUtils.isEmpty(url)) {
            int width = (int) (XHScreenUtil.getScreenWidth() * 0.75f);
            LectureDialog.newInstance(url, isMP3, canRepet)
                    .setAnimStyle(R.style.DefaultAnimation)
                    .setWidth(width).setOutCancel(true).setDimAmount(0.5f)
                    .show(activity.getSupportFragmentManager());
        }
    }

    /**
     * List form of the single-url overload; a null or empty url list shows nothing.
     */
    public static void showPlayDialog(FragmentActivity activity, ArrayList<String> urls, boolean isMP3, boolean canRepet){
        if(activity != null && !activity.isFinishing() && !Utils.isListEmpty(urls)) {
            int width = (int) (XHScreenUtil.getScreenWidth() * 0.75f);
            LectureDialog.newInstance(urls, isMP3, canRepet)
                    .setAnimStyle(R.style.DefaultAnimation)
                    .setWidth(width).setOutCancel(true).setDimAmount(0.5f)
                    .show(activity.getSupportFragmentManager());
        }
    }

    /**
     * 普通题讲解
     * @param activity
     * @param url
     * @param isMP3
     * @param canRepet
     * @param userAnswer
     */
    public static void showPlayDialog(FragmentActivity activity, String url, boolean isMP3, boolean canRepet, String userAnswer){
        // Like the first single-url overload, but also hands userAnswer to LectureDialog.
        if(activity != null && !activity.isFinishing() && !TextUtils.isEmpty(url)) {
            int width = (int) (XHScreenUtil.getScreenWidth() * 0.75f);
            LectureDialog.newInstance(url, isMP3, canRepet, userAnswer)
                    .setAnimStyle(R.style.DefaultAnimation)
                    .setWidth(width).setOutCancel(true).setDimAmount(0.5f)
                    .show(activity.getSupportFragmentManager());
        }
    }

    /**
     * 普通题讲解
     * @param activity
     * @param userAnswerList
     * @param isMP3
     * @param canRepet
     * @param userAnswer
     */
    public static BaseDialog showPlayDialog(FragmentActivity activity, Set<String> userAnswerList, boolean isMP3, boolean canRepet, String userAnswer){
        // Copies the set into a list in the set's iteration order, then shows it and returns the
        // dialog so the caller can dismiss it. Returns null when nothing was shown, so callers
        // must null-check.
        if(activity != null && !activity.isFinishing() && !Utils.isListEmpty(userAnswerList)) {
            ArrayList<String> urls = new ArrayList<>(userAnswerList);
            int width = (int) (XHScreenUtil.getScreenWidth() * 0.75f);
            return LectureDialog.newInstance(urls, isMP3, canRepet, userAnswer)
                      .setAnimStyle(R.style.DefaultAnimation)
                      .setWidth(width).setOutCancel(true).setDimAmount(0.5f)
                      .show(activity.getSupportFragmentManager());
        }
        return null;
    }

    /**
     * Shows ExplanationPopupWindow at the bottom centre of the activity's content root. It is
     * skipped silently when the activity is null or finishing, the url is empty, or the content
     * root is not found.
     */
    public static void showExplanatDialog(FragmentActivity activity, String url){
        if(activity != null && !activity.isFinishing() && !TextUtils.isEmpty(url)) {
            View rootView = activity.findViewById(android.R.id.content);
            if(rootView != null){
            ExplanationPopupWindow popupWindow = new ExplanationPopupWindow(activity);
            popupWindow.setContent(url).showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
            }
        }
    }

    /**
     * Delegates with no cancel listener.
     */
    public static BaseDialog showConfirmDialog(FragmentActivity activity, @StringRes int titleId,
                                               @StringRes int contentId, ConfirmTipDialog.OnConfirmListener listener){
        return showConfirmDialog(activity,titleId,contentId,listener,null);
    }

    /**
     * Builds a ConfirmTipDialog at 75% of the screen width with 0.8 dim and shows it on the
     * activity's support fragment manager, so activity must not be null. The confirm listener is
     * passed through setOnDeleteListener.
     */
    public static BaseDialog showConfirmDialog(FragmentActivity activity, @StringRes int titleId,
                                               @StringRes int contentId, ConfirmTipDialog.OnConfirmListener listener,
                                               ConfirmTipDialog.OnCancelListener cancelListener) {
        int width = (int) (XHScreenUtil.getScreenWidth() * 0.75f);
        BaseDialog dialog = ConfirmTipDialog.newInstance()
                .setOnDeleteListener(listener)
                .setOnCancelListener(cancelListener)
                .setTitle(titleId)
                .setContent(contentId)
                .setAnimStyle(R.style.DefaultAnimation)
                .setDimAmount(0.8f)
                .setWidth(width);
        return dialog.show(activity.getSupportFragmentManager());
    }

    /**
     * 显示确定弹框
     */
    public static BaseDialog showConfirmDialog(FragmentActivity activity, @StringRes int titleId,
                                               @StringRes int contentId, boolean visibility) {

        // Confirm dialog without listeners; visibility goes to setBottomButtomShow to control the
        // bottom buttons.
        int width = (int) (XHScreenUtil.getScreenWidth() * 0.75f);
        return ConfirmTipDialog.newInstance()
                .setTitle(titleId)
                .setContent(contentId)
                .setBottomButtomShow(visibility)
                .setAnimStyle(R.style.DefaultAnimation)
                .setDimAmount(0.8f)
                .setWidth(width)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * 显示确定取消删除弹框
     *
     * @param activity
     * @param titleId
     * @param contentId
     * @param okText
     * @param listener
     * @param cancelListner
     */
    public static BaseDialog showDeleteConfirmDialog(FragmentActivity activity, @StringRes int titleId,
                                                     @StringRes int contentId, @StringRes int okText,
                                                     ConfirmTipDialog.OnConfirmListener listener,
                                                     ConfirmTipDialog.OnCancelListener cancelListner) {
        // Confirm dialog whose OK button uses the bg_red_e74 color and the okText label. The color
        // is resolved here through the activity's Resources, so activity must not be null.
        int width = (int) (XHScreenUtil.getScreenWidth() * 0.75f);
        BaseDialog dialog = ConfirmTipDialog.newInstance()
                .setOnDeleteListener(listener)
                .setOnCancelListener(cancelListner)
                .setTitle(titleId)
                .setDialogOkColorId(activity.getResources().getColor(R.color.bg_red_e74))
                .setDialogOkResId(okText)
                .setContent(contentId)
                .setAnimStyle(R.style.DefaultAnimation)
                .setDimAmount(0.8f)
                .setWidth(width);
        return dialog.show(activity.getSupportFragmentManager());
    }

    /**
     * 显示确定取消删除弹框
     *
     * @param activity
     * @param titleId
     * @param contentId
     * @param okText
     * @param cancelText
     * @param listener
     * @param cancelListner
     */
    public static BaseDialog showDeleteConfirmDialog(FragmentActivity activity, @StringRes int titleId,
                                                     @StringRes int contentId, @StringRes int okText,
                                                     @StringRes int cancelText, ConfirmTipDialog.OnConfirmListener listener,
                                                     ConfirmTipDialog.OnCancelListener cancelListner) {
        // Same as the previous overload, but also relabels the cancel button with cancelText.
        int width = (int) (XHScreenUtil.getScreenWidth() * 0.75f);
        BaseDialog dialog = ConfirmTipDialog.newInstance()
                .setOnDeleteListener(listener)
                .setOnCancelListener(cancelListner)
                .setTitle(titleId)
                .setContent(contentId)
                .setDialogOkColorId(activity.getResources().getColor(R.color.bg_red_e74))
                .setDialogOkResId(okText)
                .setCancelResId(cancelText)
                .setAnimStyle(R.style.DefaultAnimation)
                .setDimAmount(0.8f)
                .setWidth(width);
        return dialog.show(activity.getSupportFragmentManager());
    }

    public static BaseDialog showConfirmDialog(FragmentActivity activity, @StringRes int titleId,
                                               @StringRes int contentId,@StringRes int okText, ConfirmTipDialog.OnConfirmListener listener,
                                               ConfirmTipDialog.OnCancelListener cancelListner) {
        // Confirm dialog with a custom OK label and the default OK color.
        int width = (int) (XHScreenUtil.getScreenWidth() * 0.75f);
        BaseDialog dialog = ConfirmTipDialog.newInstance()
                .setOnDeleteListener(listener)
                .setOnCancelListener(cancelListner)
                .setTitle(titleId)
                .setDialogOkResId(okText)
                .setContent(contentId)
                .setAnimStyle(R.style.DefaultAnimation)
                .setDimAmount(0.8f)
                .setWidth(width);
        return dialog.show(activity.getSupportFragmentManager());
    }

    public static BaseDialog showConfirmDialog(FragmentActivity activity, boolean isShowCommonUse, @StringRes int titleId,
            @StringRes int contentId, @StringRes int okText, ConfirmTipDialog.OnConfirmListener listener,
            ConfirmTipDialog.OnCancelListener cancelListner){
        // Adds isShowCommonUse, applied to the dialog before any listener is set.
        int width = (int) (XHScreenUtil.getScreenWidth() * 0.75f);
        BaseDialog dialog =
                ConfirmTipDialog.newInstance().isShowCommonUse(isShowCommonUse).setOnDeleteListener(listener)
                        .setOnCancelListener(cancelListner).setTitle(titleId).setDialogOkResId(okText).setContent(contentId)
                        .setAnimStyle(R.style.DefaultAnimation).setDimAmount(0.8f).setWidth(width);
        return dialog.show(activity.getSupportFragmentManager());

    }

    public static BaseDialog showConfirmDialog(FragmentActivity activity, @StringRes int titleId,
                                               @StringRes int contentId,@StringRes int okText, boolean outsideCancel, ConfirmTipDialog.OnConfirmListener listener,
                                               ConfirmTipDialog.OnCancelListener cancelListner) {
        // Same as the custom-label overload, plus outsideCancel to decide whether touching outside
        // closes it.
        int width = (int) (XHScreenUtil.getScreenWidth() * 0.75f);
        BaseDialog dialog = ConfirmTipDialog.newInstance()
                .setOnDeleteListener(listener)
                .setOnCancelListener(cancelListner)
                .setTitle(titleId)
                .setDialogOkResId(okText)
                .setContent(contentId)
                .setAnimStyle(R.style.DefaultAnimation)
                .setDimAmount(0.8f)
                .setWidth(width).setOutCancel(outsideCancel);
        return dialog.show(activity.getSupportFragmentManager());
    }

    public static BaseDialog showConfirmDialog(FragmentActivity activity, @StringRes int titleId, String contentStr,
            @StringRes int cancelText, @StringRes int okText, boolean outsideCancel,
            ConfirmTipDialog.OnConfirmListener listener, ConfirmTipDialog.OnCancelListener cancelListner) {
        // Variant that takes the body as a string instead of a resource id, with custom labels for
        // both buttons.
        int width = (int) (XHScreenUtil.getScreenWidth() * 0.75f);
        BaseDialog dialog = ConfirmTipDialog.newInstance()
                .setOnDeleteListener(listener)
                .setOnCancelListener(cancelListner)
                .setTitle(titleId)
                .setCancelResId(cancelText)
                .setDialogOkResId(okText)
                .setContent(0)
                .setContent(contentStr)
                .setAnimStyle(R.style.DefaultAnimation)
                .setDimAmount(0.8f)
                .setWidth(width).setOutCancel(outsideCancel);
        return dialog.show(activity.getSupportFragmentManager());

    }

    /**
     * Three-button dialog with 0 as okText and no cancel listener.
     */
    public static BaseDialog showThreeBtnDialog(FragmentActivity activity, @StringRes int titleId,
                                               @StringRes int contentId, @StringRes int centerTextId, ConfirmTipDialog.OnConfirmListener listener, ConfirmTipDialog.OnCenterBtnListener centerListener) {
        return showThreeBtnDialog(activity, titleId, contentId, centerTextId, 0, listener, centerListener, null);
    }

    /**
     * Same as the previous overload, but with a cancel listener.
     */
    public static BaseDialog showThreeBtnDialog(FragmentActivity activity, @StringRes int titleId,
            @StringRes int contentId, @StringRes int centerTextId, ConfirmTipDialog.OnConfirmListener listener, ConfirmTipDialog.OnCenterBtnListener centerListener,
            ConfirmTipDialog.OnCancelListener cancelListener) {
        return showThreeBtnDialog(activity, titleId, contentId, centerTextId, 0, listener, centerListener, cancelListener);
    }

    /**
     * Three-button dialog with a custom OK label and no cancel listener.
     */
    public static BaseDialog showThreeBtnDialog(FragmentActivity activity, @StringRes int titleId,
            @StringRes int contentId, @StringRes int centerTextId, @StringRes int okText, ConfirmTipDialog.OnConfirmListener listener, ConfirmTipDialog.OnCenterBtnListener centerListener) {
        return showThreeBtnDialog(activity, titleId, contentId, centerTextId, okText, listener, centerListener, null);

    }

        /**
         * Every showThreeBtnDialog overload ends here. setShowThreeBtn(true) adds the centre
         * button labelled centerTextId, whose clicks go to centerListener.
         */
        public static BaseDialog showThreeBtnDialog(FragmentActivity activity, @StringRes int titleId,
            @StringRes int contentId, @StringRes int centerTextId, @StringRes int okText, ConfirmTipDialog.OnConfirmListener listener, ConfirmTipDialog.OnCenterBtnListener centerListener, ConfirmTipDialog.OnCancelListener cancelListener) {
        int width = (int) (XHScreenUtil.getScreenWidth() * 0.75f);
        return ConfirmTipDialog.newInstance()
                .setOnDeleteListener(listener)
                .setOnCenterBtnListener(centerListener)
                .setOnCancelListener(cancelListener)
                .setTitle(titleId)
                .setContent(contentId)
                .setDialogOkResId(okText)
                .setShowThreeBtn(true)
                .setCenterBtnText(centerTextId)
                .setAnimStyle(R.style.DefaultAnimation)
                .setDimAmount(0.8f)
                .setWidth(width).show(activity.getSupportFragmentManager());
    }

    /**
     * 显示听力播放时长弹框
     * @param activity
     * @param newTopic
     */
    public static void showListeningPlayTimeDialog(FragmentActivity activity, NewTopic newTopic, String stuName){
        // The listen time must be empty or of the form "total&played", both long numbers. For
        // example, "120000&45000" gives a total of 120000 and a played time of 45000. Text without
        // '&' makes listens[1] throw ArrayIndexOutOfBoundsException, and non-numeric parts throw
        // NumberFormatException. An empty value only shows a toast.
        int width = (int) (XHScreenUtil.getScreenWidth() * 0.75f);
        if(TextUtils.isEmpty(newTopic.getListenTime())){
            ToastHelper.showShort("学生听力未下载,且未听!");
        }else{
            String[] listens = newTopic.getListenTime().split("&");
            ListeningPlayTimeDialog.newInstance().setListeningTotalTime(Long.parseLong(listens[0])).setStuPlayTime(Long.parseLong(listens[1])).
                    setStuName(stuName).setWidth(width).
                    show(activity.getSupportFragmentManager());
        }
    }

    /**
     * Same as the NewTopic overload, with the "total&played" string passed in directly.
     */
    public static void showListeningPlayTimeDialog(FragmentActivity activity, String descp, String stuName){
        int width = (int) (XHScreenUtil.getScreenWidth() * 0.75f);
        if(TextUtils.isEmpty(descp)){
            ToastHelper.showShort("学生听力未下载,且未听!");
        }else{
            String[] listens = descp.split("&");
            ListeningPlayTimeDialog.newInstance().setListeningTotalTime(Long.parseLong(listens[0])).setStuPlayTime(Long.parseLong(listens[1])).
                    setStuName(stuName).setWidth(width).
                    show(activity.getSupportFragmentManager());
        }
    }

    /**
     * Reads the message record stored for the current user id and the "com.xh.arespunc" key
     * through CPVDMessageData. Returns 0 when no record is found.
     */
    public static int getUnReadCount() {
        int unReadCont = 0;
        CPVDMessage mCPVDMessage = CPVDMessageData.getMessage(XhTchApplication.mContext,
                XhTchApplication.getXhApplication().getUserIdLong(),"com.xh.arespunc");
        if (mCPVDMessage != null) {
            unReadCont = mCPVDMessage.getUnReadCount();
        }
        return unReadCont;
    }

    /**
     * The argument is in milliseconds, and any remainder below a second is dropped. Example:
     * 125000 ms is 125 s, i.e. 2 minutes and 5 seconds, shown as 2' 5"; 45000 ms gives 45".
     * Seconds are not zero-padded.
     */
    public static String secondToMinute(long ms){
        String result = "";
        long second = ms / 1000;
        long minute = second / 60;//求出当前秒数中有多少分钟
        second = second % 60;

        if (minute < 1) {
            result = second + "\"";
        } else {
            result = minute + "' " + second + "\"";
        }
        return result;
    }

    /**
     *   保留一位小数点
     * @param dou
     * @return
     */
    public static double keepOnePointDouble(double dou){
        // new BigDecimal(double) takes the exact binary value, so a tie that is not exact in
        // binary may round down. 2.25 is exact and gives 2.3, but 1.15 is stored slightly below
        // 1.15 and gives 1.1.
        return new BigDecimal(dou).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Null or empty text returns false. Otherwise the text counts as JSON when Gson's JsonParser
     * accepts it without throwing JsonParseException; JsonSyntaxException is a subclass and is
     * caught too.
     */
    public static boolean isJson(String value){
        if(TextUtils.isEmpty(value)) return false;
        try {
            new JsonParser().parse(value);
        }catch (JsonParseException e){
            return false;
        }
        return true;
    }

    /**
     * Returns the version_name resource text followed by the installed versionName. If the package
     * lookup fails, the can_not_find_version_name text is returned instead.
     */
    public static String getVersion(Context context) {
        String programVersion = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            programVersion = context.getString(R.string.version_name) + packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            programVersion = context.getString(R.string.can_not_find_version_name);

        }
        return programVersion;
    }

    /**
     * Writes a question package into the local tables without overwriting anything already stored.
     * Answers are matched on question id plus index, and questions on question id.
     */
    public static void insertPackBean2DB(WorkRollPackBean packBean) {
        List<QuestionAnswer> insertAnswers = new ArrayList<>();
        // A package may come without answers; its questions are still written.
        List<QuestionAnswer> packAnswers = packBean.getQuestionAnswers() != null ? packBean.getQuestionAnswers() : new ArrayList<>();
        for (QuestionAnswer answer : packAnswers) {
            // unique() returns null when no row matches. Only answers with no stored row are
            // collected, and their score is converted with ScoreUtil.getScoreLong before
            // insertion, so existing rows keep their stored score.
            QuestionAnswer oldAnswer = DBUtil.getQuestionAnswerService().queryBuilder().where(
                    QuestionAnswerDao.Properties.QuestionId.eq(answer.getQuestionId()),
                    QuestionAnswerDao.Properties.Index.eq(answer.getIndex())).unique();
            if (oldAnswer == null) {
                answer.setScore(ScoreUtil.getScoreLong(answer.getScore()));
                insertAnswers.add(answer);
            }
        }
        // New answers are written in one batch call, and only when there is at least one.
        if (!Utils.isListEmpty(insertAnswers)) {
            DBUtil.getQuestionAnswerService().insertOrUpdate(insertAnswers);
        }
        // Questions are written one at a time. Three kinds of entry are skipped, checked in this
        // order: title entries (isTitle 1), questions already stored, and entries whose parent id
        // is the string "0".
        for (QuestionPoolContentInfo contentInfo : packBean.getQuestionPoolContentInfos()) {
            if (contentInfo.getIsTitle() == 1) {
                continue;
            }
            QuestionDetailBean oldDetailBean = DBUtil.getQuestionDetailService().queryBuilder()
                    .where(QuestionDetailBeanDao.Properties.QuestionId
                            .eq(contentInfo.getQuestionId())).unique();
            if (oldDetailBean != null) {
                continue;
            }
            //过滤parentquestionid==0的数据
            if("0".equals(contentInfo.getParentQuestionId())){
                continue;
            }
            // New details get isEncrypt 0 before being stored.
            QuestionDetailBean newDetailBean = QuestionUtils.pool2DetailData(contentInfo);
            newDetailBean.setIsEncrypt(0);
            DBUtil.getQuestionDetailService().insertOrUpdate(newDetailBean);
        }
    }

    /**
     * 字符串是否含有特殊字符或表情
     * @param string
     * @return
     */
    public static boolean string2Char(String string) {
        // Returns true as soon as the string contains one of the listed punctuation marks.
        // Otherwise it returns true if any single char is rejected by isEmojiCharacter. false
        // means every char passed.
        if(findExChar(string)){
            return true;
        }
        char[] chars = string.toCharArray();
        for (char c : chars) {
            if (!isEmojiCharacter(c)) {
                return true;
            }
        }
        return false;
    }

    public static boolean findExChar(String string) {
        // The character class lists ASCII and full-width punctuation, and one occurrence anywhere
        // makes find() return true. Example: "abc" gives false, while "a,b" gives true. The
        // pattern is compiled on every call.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";//含有特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(string);
        return m.find();
    }

    /**
     * Returns true for characters accepted as text and false for rejected ones. CJK ideographs in
     * 0x4E00-0x9FCC and 0x3400-0x4DB5 are accepted first, before any range that would reject them.
     */
    public static boolean isEmojiCharacter(char codePoint) {
        if (codePoint >= 0x4E00 && codePoint <= 0x9FCC) {
            return true;
        }
        if (codePoint >= 0x3400 && codePoint <= 0x4DB5) {
            return true;
        }
        if (codePoint == 0x231A || codePoint == 0x23f3 || codePoint == 0x231B || codePoint
                == 0x23f0) {
            return false;
        }
        //去除特殊符号
        if ((codePoint == 0xd83c) || (codePoint == 0xd83d)) {
            return false;//如果底位为空 ，表情符号通常为2个字节
        }
        if ((codePoint >= 0x1F601 && codePoint <= 0x1F64F)) {
            return false;
        }
        if ((codePoint >= 0x2702 && codePoint <= 0x27B0)) {
            return false;
        }
        if ((codePoint >= 0x1F680 && codePoint <= 0x1F6C0)) {
            return false;
        }
        // A Java char is at most 0xFFFF, so this range covers every char from 0x24C2 upward. Any
        // such char that is not one of the CJK ideographs above returns false here, including the
        // surrogate halves of emoji. Example: hiragana U+3042 returns false at this check, while
        // U+4E2D was already accepted.
        if ((codePoint >= 0x24C2 && codePoint <= 0x1F19A)) {
            return false;
        }
        if ((codePoint >= 0x1F201 && codePoint <= 0x1F251)) {
            return false;
        }
        if ((codePoint >= 0x1F600 && codePoint <= 0x1F636)) {
            return false;
        }
        if ((codePoint >= 0x1F681 && codePoint <= 0x1F6C5)) {
            return false;
        }
        if ((codePoint >= 0x1F30D && codePoint <= 0x1F567)) {
            return false;
        }
        // Only chars below 0x24C2 reach this point. Tab, newline, carriage return, NUL and
        // everything from 0x20 upward are accepted, and the remaining control characters are
        // rejected. Example: 'A' (0x41) gives true, 0x07 gives false.
        if (codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA || codePoint == 0xD || (codePoint >= 0x20
                && codePoint <= 0xD7FF) || (codePoint >= 0xE000 && codePoint <= 0xFFFD) || (codePoint >= 0x10000
                && codePoint <= 0x10FFFF)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes every WatchInfoBean row stored for mWorkId in one delete call.
     */
    public static void deleteLectureInfo(List<NewTopic> data, String mWorkId) {
        //找到所有WatchInfoBean 删除
        List<WatchInfoBean> watchInfoBeans = DBUtil.getWatchInfoService()
                .queryBuilder().where(WatchInfoBeanDao.Properties.WorkId.eq(mWorkId)).list();
        if (watchInfoBeans != null) {
            DBUtil.getWatchInfoService().delete(watchInfoBeans);
        }
    }

    /**
     * Same deletion as the NewTopic overload, for callers holding TopicAllV1 collections.
     */
    public static void deleteLectureInfo(Collection<TopicAllV1> data, String mWorkId) {
        //找到所有WatchInfoBean 删除
        List<WatchInfoBean> watchInfoBeans = DBUtil.getWatchInfoService()
                .queryBuilder().where(WatchInfoBeanDao.Properties.WorkId.eq(mWorkId)).list();
        if (watchInfoBeans != null) {
            DBUtil.getWatchInfoService().delete(watchInfoBeans);
        }
    }

    /**
     * Parses a JSON array of per-lecture objects. Each object has a lectureId, a qualifiedStudents
     * map keyed by user id string, and watchSet and unWatchSet lists. One WatchInfoBean per listed
     * student is upserted. Returns early when either argument is empty.
     */
    public static void handleWatchInfo(String lectureInfoJson, String workId) {
        if (TextUtils.isEmpty(lectureInfoJson) || TextUtils.isEmpty(workId)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(lectureInfoJson);

            Gson gson = new Gson();
            int arrayLen = array.length();
            // TypeToken captures the generic types so Gson builds List<WatchInfoBean> and
            // Map<String, WatchInfoBean> instead of raw collections.
            Type listType = new TypeToken<List<WatchInfoBean>>() {
            }.getType();
            Type mapType = new TypeToken<Map<String,WatchInfoBean>>(){}.getType();
            for (int i = 0; i < arrayLen; i++) {
                JSONObject obj = array.optJSONObject(i);
                // getString throws JSONException when lectureId is missing, and that ends the
                // whole loop. Lectures before it stay written; those after it are skipped.
                String lectureId = obj.getString("lectureId");
                // optString returns "" for a missing key, and Gson returns null for empty input. A
                // missing map therefore becomes null and is replaced by an empty map here.
                Map<String,WatchInfoBean> qualifiedStudents = gson.fromJson(obj.optString("qualifiedStudents"), mapType);
                if (qualifiedStudents == null) {
                    qualifiedStudents = new HashMap<>();
                }
                List<WatchInfoBean> watchInfos = gson.fromJson(obj.optString("watchSet"), listType);
                if (watchInfos != null && watchInfos.size() > 0) {
                    // Watched students get watchState 1. A student whose user id, as a string, is
                    // a key of qualifiedStudents also gets state 1; others keep the state Gson
                    // parsed.
                    for (WatchInfoBean infoBean : watchInfos) {
                        infoBean.setLectureId(lectureId);
                        infoBean.setWorkId(workId);
                        infoBean.setWatchState(1);
                        if (qualifiedStudents.containsKey(infoBean.getUserId()+"")) {
                            infoBean.setState(1);
                        }
                    }
                }

                List<WatchInfoBean> unWatchInfos = gson
                        .fromJson(obj.optString("unWatchSet"), listType);
                if (unWatchInfos != null && unWatchInfos.size() > 0) {
                    // Unwatched students get watchState 0 but can still be marked qualified with
                    // state 1.
                    for (WatchInfoBean infoBean : unWatchInfos) {
                        infoBean.setLectureId(lectureId);
                        infoBean.setWorkId(workId);
                        infoBean.setWatchState(0);
                        if (qualifiedStudents.containsKey(infoBean.getUserId()+"")) {
                            infoBean.setState(1);
                        }
                    }
                }

                // The two lists are upserted separately, and a list that came back null because
                // its field was missing is skipped.
                if (watchInfos != null) {
                    DBUtil.getWatchInfoService().insertOrUpdate(watchInfos);
                }

                if (unWatchInfos != null) {
                    DBUtil.getWatchInfoService().insertOrUpdate(unWatchInfos);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the question ids whose existsType is 1, serializes them as a JSON array, and stores
     * the string under the per-work key from LectureExistsResponse.getKeyForDB. A reply parsed as
     * null stores "[]". Malformed JSON is only logged and leaves the stored value unchanged. Empty
     * input writes nothing.
     */
    public static void handleLectureExists(String lectureInfoJson, String workId){
        if (!TextUtils.isEmpty(lectureInfoJson)) {
            try{
                List<String> lectureIds = new ArrayList<>();
                Gson gson = new Gson();
                Type listType = new TypeToken<List<LectureExistsResponse>>() {
                }.getType();
                List<LectureExistsResponse> responses = gson.fromJson(lectureInfoJson, listType);
                if(responses != null){
                    for(LectureExistsResponse r : responses){
                        if(r.getExistsType() == 1){
                            lectureIds.add(r.getQuestionId());
                        }
                    }
                }
                String exists = gson.toJson(lectureIds);
                ConstConfigHelper.putValue(LectureExistsResponse.getKeyForDB(workId), exists);
            }catch (JsonSyntaxException e){
                LogManager.Companion.getInstance().write("微课是否存在:", "解析异常" + lectureInfoJson);
            }
        }
    }

    /**
     * Returns null when workId is empty; otherwise the list comes from
     * LectureExistsResponse.getLectureExistsByWorkId.
     */
    public static List<String> getExistsLectureIds(String workId){
        if(TextUtils.isEmpty(workId)) return null;
        List<String> list = LectureExistsResponse.getLectureExistsByWorkId(workId);
        return list;
    }

    /**
     * Overwrites the stored list for workId, and a null list is saved as "[]" so later reads find
     * an empty array. An empty workId writes nothing.
     */
    public static void saveExistsLectureIds(String workId, List<String> lectures){
        if(TextUtils.isEmpty(workId)) return;
        List<String> temp = lectures;
        if(temp == null) temp = new ArrayList<>();
        Gson gson = new Gson();
        String strings = gson.toJson(temp);
        ConstConfigHelper.putValue(LectureExistsResponse.getKeyForDB(workId), strings);
    }

    /**
     * workLecture 转成watchInfo
     *
     * @param data 笔迹LectureInfo list
     * @return 是否成功
     */
    public static boolean converLectureInfo(List<WorkLectureInfo> data, String wordId) {
        // Returns false for null or empty data, and true after all lectures are written. A
        // NumberFormatException during the loop returns false, but lectures already upserted stay
        // in the table.
        if (data != null && data.size() > 0) {
            try {
                for (WorkLectureInfo info : data) {
                    //已看的用户
                    List<WatchInfoBean> haveUserInfos = info.getHaveWatch();
                    if (haveUserInfos != null && haveUserInfos.size() > 0) {
                        for (WatchInfoBean infoBean : haveUserInfos) {
                            infoBean.setLectureId(info.getLectureId());
                            // An empty wordId leaves each bean's own work id as parsed rather than
                            // clearing it.
                            if (!TextUtils.isEmpty(wordId)) {
                                infoBean.setWorkId(wordId);
                            }
                            infoBean.setWatchState(1);
                        }
                        // Each lecture's watched and unwatched lists are upserted in separate
                        // batches.
                        DBUtil.getWatchInfoService().insertOrUpdate(haveUserInfos);

                    }
                    //未看的用户
                    List<WatchInfoBean> unHaveUserInfos = info.getUnWatch();
                    if (unHaveUserInfos != null && unHaveUserInfos.size() > 0) {
                        for (WatchInfoBean infoBean : unHaveUserInfos) {
                            infoBean.setLectureId(info.getLectureId());
                            if (!TextUtils.isEmpty(wordId)) {
                                infoBean.setWorkId(wordId);
                            }
                            infoBean.setWatchState(0);
                        }
                        DBUtil.getWatchInfoService().insertOrUpdate(unHaveUserInfos);
                    }
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }

        } else {
            return false;
        }
        return true;
    }

    /**
     * Replaces the application resources' configuration with defaults, so the font scale is 1.0
     * whatever the system font size setting. Only the application Resources object is updated, and
     * any exception is printed and ignored.
     */
    public static void lockFontSize(){
        try {
            Resources resources = XhTchApplication.getXhApplication().getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            // Locale.CHINA is applied when the default configuration carries no locale.
            if (config.locale == null) {
                config.locale = Locale.CHINA;
            }
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the error-report dialog for the question id and wires its buttons. context must not be
     * null, because it supplies the fragment manager on the last line, even though the callbacks
     * check it.
     */
    public static void showSendError(String id, BaseActivity context) {
        SendWrongDialog sendWrongDialog = SendWrongDialog.newInstance(id);
        sendWrongDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onItemClick(List<TitleTypeSettingBean> datas) {
                sendWrongDialog.dismiss();
            }

            @Override
            public void onClick(Object value) {
                // A null value means the dialog returned no question id, so it closes with a
                // toast.
                if (value == null) {
                    sendWrongDialog.dismiss();
                    ToastHelper.showShort("缺少报错的题目ID");
                    return;
                }
                Set<Integer> settingIds = sendWrongDialog.getSelectedIds();
                // At least one error type must be selected before CommonModel.reportError is
                // called, and an empty description is sent as "".
                if (settingIds != null && settingIds.size() > 0) {
                    String questionId = (String) value;
                    String content = sendWrongDialog.getContent();
                    if (TextUtils.isEmpty(content)) {
                        content = "";
                    }
                    CommonModel.reportError(questionId, sendWrongDialog.getSelectReportErrorIds(settingIds), content,
                            new RequestCallback<String>() {
                                @Override
                                protected void onSuccess(String t) {
                                    // Success and failure both close the dialog first. The toast
                                    // or error display runs only while context is non-null.
                                    sendWrongDialog.dismiss();
                                    if (context != null) {
                                        sendWrongDialog.hideProgress();
                                        context.showToast("感谢您的反馈");
                                    }
                                }

                                @Override
                                protected void onFail(String[] error) {
                                    sendWrongDialog.dismiss();
                                    if (context != null) {
                                        sendWrongDialog.hideProgress();
                                        context.requestFailed(error);
                                    }
                                }
                            });
                } else {
                    // With nothing selected, the dialog closes. The toast goes through the
                    // activity when there is one, otherwise through ToastHelper.
                    sendWrongDialog.dismiss();
                    if (context != null) {
                        sendWrongDialog.hideProgress();
                        context.showToast("未选择报错类型");
                    } else {
                        ToastHelper.showShort("未选择报错类型");
                    }
                }
            }
        }).show(context.getSupportFragmentManager());

    }

    /**
     * 补全错题列表
     *
     * @param resourceBeans 该班级的所有资源信息
     * @param wrongNums     原始错题列表
     * @param wrongIdsStr   该班级的所有题目ID串
     * @param type
     * @return
     */
    public static String completionWrongIds(List<ResourceBean> resourceBeans, List<String> wrongNums,
                                            String wrongIdsStr, int type) {
        // Returns the input id string unchanged when there is nothing to add. Otherwise it starts
        // from wrongNums in their given order, without duplicates.
        if (resourceBeans == null || wrongNums == null || wrongNums.size() <= 0) {
            return wrongIdsStr;
        }
        Set<String> wrongIds = new LinkedHashSet<>(wrongNums);
        // Applies only to work types without subtle split support. Every resource whose parent id
        // is already listed as wrong has its own question id appended, unless already present.
        // Example: wrongNums [p1] with resources q1 and q2 under parent p1 gives "p1,q1,q2". With
        // split support, the result is just wrongNums joined.
        if(!WorkVersionUtil.Companion.supportWorkSubtleSplit(type)) {
            for (ResourceBean resourceBean : resourceBeans) {
                QuestionPoolContentInfo info = resourceBean.getmQuestionInfo();
                String qId = info.getQuestionId();
                if (wrongNums.contains(info.getParentQuestionId())) {
                    if (wrongNums.contains(qId)) {
                        continue;
                    }
                    wrongIds.add(qId);
                }

            }
        }
        // Joined with commas in insertion order, because wrongIds is a LinkedHashSet.
        return TextUtils.join(",", wrongIds);
    }

    /**
     * Code -1 returns only the description. Otherwise the result is three CRLF-separated lines:
     * the description, "code:" plus the code, and "message:" plus the message, e.g.
     * "Timeout\r\ncode:504\r\nmessage:gateway". A null description or message becomes "".
     */
    public static String messageFormat(String description, int code, String message) {
        if (description == null) {
            description = "";
        }
        if (code == -1) {
            return description;
        }
        if (message == null) {
            message = "";
        }
        return String.format(Locale.getDefault(), "%s\r\ncode:%d\r\nmessage:%s", description, code, message);
    }

    /**
     * Builds an object with "headList" and "timeout" 10. headList holds the header object
     * serialized to text, so the receiver gets a nested JSON string rather than an object.
     */
    public static String getFileServerParam() {
        JSONObject headListObject = new JSONObject();
        try {
            headListObject.put("XH-Application", "YOUR_XH_APPLICATION_ID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject paramObjecct = new JSONObject();
        try {
            paramObjecct.put("headList", headListObject.toString());
            paramObjecct.put("timeout", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramObjecct.toString();
    }

    /**
     * Returns a four-item array in fixed order: the code as text, the description, the url, and
     * the messageFormat text. Null strings are replaced by "" so no slot is null.
     */
    public static String[] getFailedContent(int code, String message, String url, String description) {
        if (message == null) {
            message = "";
        }
        if (description == null) {
            description = "";
        }
        if (url == null) {
            url = "";
        }
        String[] result = {String.valueOf(code), description, url, messageFormat(description, code, message)};
        return result;
    }

    /**
     * Reads the "speed" field. A missing or empty field, a value starting with "0" such as "0.8",
     * or invalid JSON all give "". Example: {"speed":"1.5"} gives "1.5".
     */
    public static String getSpeed(String json) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        String speed = "";
        try {
            JSONObject object = new JSONObject(json);
            speed = object.optString("speed");
            if (speed.startsWith("0")) {
                speed = "";
            }
        } catch (JSONException e) {
            speed = "";
        }
        return speed;
    }

    /**
     * Takes the total score from the work's stored HomeWorkListBean, falling back to 100 when
     * workId is empty, the work is not stored, or its total is 0 or less. The score then passes,
     * in order, through NumberUtil.get3PointDouble, ScoreUtil.getNotScoreDouble,
     * convert100ScoreToTotalScore and NumberUtil.get1PointDouble.
     */
    public static String formatScore(double score, boolean isScore, String workId) {
        HomeWorkListBean workListBean = null;
        if(!TextUtils.isEmpty(workId)) {
            workListBean = DBUtil.getHomeWorkListBeanService().query(workId);
        }
        int totalScore = 100;
        if(workListBean != null && workListBean.getTotalScore() > 0) totalScore = workListBean.getTotalScore();
        float totalFloat = ScoreUtil.getScoreFloat(totalScore);
        double scoreDouble = ScoreUtil.getNotScoreDouble(NumberUtil.get3PointDouble(score));
        scoreDouble = ScoreUtil.convert100ScoreToTotalScore(scoreDouble, totalFloat);
        scoreDouble = NumberUtil.get1PointDouble(scoreDouble);
        // With isScore, Math.round makes a whole number and rounds halves up, so 7.5 gives "8".
        // Otherwise NumberUtil.getDoubleValue formats the value.
        if (isScore) {
            return String.valueOf(Math.round(scoreDouble));
        }
        return NumberUtil.getDoubleValue(scoreDouble);
    }

    /**
     * Resolves the total score the same way as the double overload, then hands the float to the
     * int-total overload.
     */
    public static String formatScore(float score, boolean isScore, String workId) {
        HomeWorkListBean workListBean = null;
        if(!TextUtils.isEmpty(workId)) {
            workListBean = DBUtil.getHomeWorkListBeanService().query(workId);
        }
        int totalScore = 100;
        if(workListBean != null && workListBean.getTotalScore() > 0) totalScore = workListBean.getTotalScore();
        return formatScore(score, isScore, totalScore);
    }

    /**
     * Float pipeline matching the double one: the total goes through ScoreUtil.getScoreFloat, and
     * the score through get3PointFloat, getNotScoreFloat, the total conversion and get1PointFloat.
     */
    public static String formatScore(float score, boolean isScore, int totalScore) {
        float totalFloat = ScoreUtil.getScoreFloat(totalScore);
        float scoreFloat = ScoreUtil.getNotScoreFloat(NumberUtil.get3PointFloat(score));
        scoreFloat = ScoreUtil.convert100ScoreToTotalScore(scoreFloat, totalFloat);
        scoreFloat = NumberUtil.get1PointFloat(scoreFloat);
        if (isScore) {
            return String.valueOf(Math.round(scoreFloat));
        }
        return NumberUtil.getFloatValue(scoreFloat);
    }

    /**
     * Unlike the float form, the total passes through ScoreUtil.formatWorkTotalScore, and that int
     * result is used in the conversion.
     */
    public static String formatScore(double score, boolean isScore, int totalScore) {
        int workTotalScore = ScoreUtil.formatWorkTotalScore(totalScore);
        double scoreDouble = ScoreUtil.getNotScoreDouble(NumberUtil.get3PointDouble(score));
        scoreDouble = ScoreUtil.convert100ScoreToTotalScore(scoreDouble, workTotalScore);
        scoreDouble = NumberUtil.get1PointDouble(scoreDouble);
        if (isScore) {
            return String.valueOf(Math.round(scoreDouble));
        }
        return NumberUtil.getDoubleValue(scoreDouble);
    }

    /**
     * Delegates with isScore false.
     */
    public static String formatOnlyScore(float score) {
        return formatOnlyScore(score, false);
    }

    /**
     * Same steps as formatScore without the total-score conversion, so the value keeps its own
     * scale.
     */
    public static String formatOnlyScore(float score, boolean isScore) {
        float scoreFloat = ScoreUtil.getNotScoreFloat(NumberUtil.get3PointFloat(score));
        scoreFloat = NumberUtil.get1PointFloat(scoreFloat);
        if (isScore) {
            return String.valueOf(Math.round(scoreFloat));
        }
        return NumberUtil.getFloatValue(scoreFloat);
    }

    /**
     * Delegates with isScore false.
     */
    public static String formatOnlyScore(double score) {
        return formatOnlyScore(score, false);
    }

    /**
     * Double form of formatOnlyScore(float, boolean).
     */
    public static String formatOnlyScore(double score, boolean isScore) {
        double scoreDouble = ScoreUtil.getNotScoreDouble(NumberUtil.get3PointDouble(score));
        scoreDouble = NumberUtil.get1PointDouble(scoreDouble);
        if (isScore) {
            return String.valueOf(Math.round(scoreDouble));
        }
        return NumberUtil.getDoubleValue(scoreDouble);
    }

    /**
     * 看分
     *
     * @param score
     * @param isScore 是否给分,false看分、true给分。
     * @return
     */
    public static String formatScore(double score, boolean isScore) {
        // Whole-number output comes from Math.round, which returns a long here: 7.5 gives "8".
        // Otherwise DecimalFormat "#0.0" always shows one decimal and a leading zero, with the
        // default HALF_EVEN rounding: 7 gives "7.0" and 0.25 gives "0.2".
        String result = "";
        if (isScore) {
            result = String.valueOf(Math.round(score));
        } else {
            DecimalFormat format = new DecimalFormat("#0.0");
            result = format.format(score);
        }
        return result;
    }

    /**
     * Float twin of the double overload; Math.round on a float returns an int.
     */
    public static String formatScore(float score, boolean isScore) {
        String result = "";
        if (isScore) {
            result = String.valueOf(Math.round(score));
        } else {
            DecimalFormat format = new DecimalFormat("#0.0");
            result = format.format(score);
        }
        return result;
    }

    /**
     * Shows a long toast. The question number is added through the has_num format string only when
     * the resource carries a non-empty number.
     */
    public static void showTopicTypeError(ResourceBean resourceBean) {
        String questionNumber = null;
        if(resourceBean != null && resourceBean.getmQuestionInfo() != null) {
            questionNumber = resourceBean.getmQuestionInfo().getQuestionNumber();
        }
        if(TextUtils.isEmpty(questionNumber)) {
            ToastHelper.showLong(R.string.tip_topic_type_error_no_num);
        } else {
            ToastHelper.showLong(String.format(XhBaseApplication.mContext.getString(R.string.tip_topic_type_error_has_num), questionNumber));
        }
    }

    public static void showSentResponseDialog(FragmentActivity activity, long userId, String userName) {
        // Shows the message dialog with no appended text and no message callback.
        showSentResponseDialog(activity, userId, userName, null, null);
    }

    /**
     * When ArespuncHelper reports isSentMessageVersion false, RouteManager.toArespunc is opened
     * instead and null is returned, so callers must null-check. Otherwise the dialog takes 75% of
     * the screen width and 59% of its height.
     */
    public static BaseDialog showSentResponseDialog(FragmentActivity activity, long userId, String userName, String appendMsg, SentResponseMsgDialog.IMessage message) {
        if(!ArespuncHelper.getIns().isSentMessageVersion()) {
            RouteManager.toArespunc(activity);
            return null;
        }
        int width = (int) (XHScreenUtil.getScreenWidth() * 0.75f);
        int height = (int) (XHScreenUtil.getScreenHeight() * 0.59f);
        return SentResponseMsgDialog.newInstance().setUserId(userId)
                .setUserName(userName).setMessage(message).setAppendMsgText(appendMsg)
                .setAnimStyle(R.style.DefaultAnimation).setDimAmount(0.8f).setWidth(width).
                setHeight(height).
                show(activity.getSupportFragmentManager());
    }

    /**
     * 转化本地路径或者url链接出来
     *
     * @param base64Str
     * @return
     */
    public static String getPathOrUrlFromStr(String base64Str) {
        // Text containing "base64" anywhere is handed to DataPacketUtils.saveString, and that
        // call's return value is used. Any other text is returned as is, and null or empty gives
        // "".
        String result = "";
        if (TextUtils.isEmpty(base64Str)) {
            return result;
        }
        if (base64Str.contains("base64")) {
            result = DataPacketUtils.saveString(base64Str, null);
        } else {
            result = base64Str;
        }
        return result;
    }

    /**
     * Resolves the application label resource. Returns null if the lookup fails, including when
     * labelRes is 0 and getString throws.
     */
    public static String getAppName(Context context) {
        String appName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Serializes any object with a default Gson instance; a null bean gives the text "null".
     */
    public static String object2String(Object bean){
        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    /**
     * 高亮关键词
     * @param target
     * @param keyWord
     * @return
     */
    public static SpannableString highLightKeyWord(String target,String keyWord){
        // An empty keyword returns the text with no spans.
        if (TextUtils.isEmpty(keyWord)||TextUtils.isEmpty(keyWord)){
            return SpannableString.valueOf(target);
        }
        int length=target.length();

        //所有关键词的首位置
        int[] keyStart=new int[target.length()];
        int start=0;
        while (true){
            start=target.indexOf(keyWord,start);
            if (start<0)break;
            keyStart[start]=1;
            start=start+keyWord.length();
        }

        SpannableString spannableString=new SpannableString(target);
        for (int i=0;i<length;i++){
            if (keyStart[i]>0){
                // Each marked start gets its own green_light span covering the keyword's length.
                spannableString.setSpan(new ForegroundColorSpan(XhTchApplication.getXhApplication().getResources().getColor(R.color.green_light)), i, i+keyWord.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * A negativeId of 0 switches the dialog to a single confirm button; otherwise both buttons
     * show. The dialog is already showing when it is returned.
     */
    public static BaseCustomDialog showTipDialog(Context mContext, int title, int message,
                                                 int positiveId, int positivedColorId, int negativeId,
                                                 int negativeColorId, BaseCustomDialog.DialogCommonListener listener) {
        int showType = negativeId == 0 ? BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON : BaseCustomDialog.DialogShowType.DEFAULT_SHOW;
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).
                setMainBodyRes(message).setTitleNameId(title).
                setPostiveTextId(positiveId).setPositiveButtonTextColor(positivedColorId).
                setNegativeTextId(negativeId).setNegativeButtonTextColor(negativeColorId).
                setDialogCommonListener(listener).setShowType(showType).showDialog();
        return dialog;
    }

    /**
     * Same as the previous overload, plus outsideCancel.
     */
    public static BaseCustomDialog showTipDialog(Context mContext, int title, int message,
                                                 int positiveId, int positivedColorId, int negativeId,
                                                 int negativeColorId, boolean outsideCancel,
                                                 BaseCustomDialog.DialogCommonListener listener) {
        int showType = negativeId == 0 ? BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON : BaseCustomDialog.DialogShowType.DEFAULT_SHOW;
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).
                setMainBodyRes(message).setTitleNameId(title).
                setPostiveTextId(positiveId).setPositiveButtonTextColor(positivedColorId).
                setNegativeTextId(negativeId).setNegativeButtonTextColor(negativeColorId).
                setOutsideCancel(outsideCancel).
                setDialogCommonListener(listener).setShowType(showType).showDialog();
        return dialog;
    }


    /**
     * Takes the body as text rather than a resource id.
     */
    public static BaseCustomDialog showTipDialog(Context mContext, int title, String message,
                                                 int positiveId, int positivedColorId, int negativeId,
                                                 int negativeColorId, BaseCustomDialog.DialogCommonListener listener) {
        int showType = negativeId == 0 ? BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON : BaseCustomDialog.DialogShowType.DEFAULT_SHOW;
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).
                setMainBodyTextString(message).setTitleNameId(title).
                setPostiveTextId(positiveId).setPositiveButtonTextColor(positivedColorId).
                setNegativeTextId(negativeId).setNegativeButtonTextColor(negativeColorId).
                setDialogCommonListener(listener).setShowType(showType).showDialog();
        return dialog;
    }

    /**
     * Takes both the title and the body as text.
     */
    public static BaseCustomDialog showTipDialog(Context mContext, String title, String message,
                                                 int positiveId, int positivedColorId, int negativeId,
                                                 int negativeColorId, boolean outsideCancel,
                                                 BaseCustomDialog.DialogCommonListener listener) {
        int showType = negativeId == 0 ? BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON : BaseCustomDialog.DialogShowType.DEFAULT_SHOW;
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).
                setMainBodyTextString(message).setTitleNameText(title).
                setPostiveTextId(positiveId).setPositiveButtonTextColor(positivedColorId).
                setNegativeTextId(negativeId).setNegativeButtonTextColor(negativeColorId).
                setOutsideCancel(outsideCancel).
                setDialogCommonListener(listener).setShowType(showType).showDialog();
        return dialog;
    }

    /**
     * Two-button dialog with the ok and cancel labels.
     */
    public static BaseCustomDialog showTipDialog(Context mContext, int title, int message,
                                                 BaseCustomDialog.DialogCommonListener listener) {

        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).
                setMainBodyRes(message).setTitleNameId(title).
                setPostiveTextId(R.string.ok).setNegativeTextId(R.string.cancel).
                setDialogCommonListener(listener).setShowType(BaseCustomDialog.DialogShowType.DEFAULT_SHOW).showDialog();
        return dialog;
    }

    /**
     * Uses R.string.cancel as the negative label.
     */
    public static BaseCustomDialog showCancelAndConfirmDialog(Context mContext, String message,
                                                              int positiveId, int positivedColorId, boolean outsideCancel,
                                                              BaseCustomDialog.DialogCommonListener listener) {
        return showCancelAndConfirmDialog(mContext, message, positiveId, R.string.cancel,
                positivedColorId, outsideCancel, listener);
    }

    /**
     * The title is always dialog_tip and the negative button is gray; both buttons always show.
     */
    public static BaseCustomDialog showCancelAndConfirmDialog(Context mContext, String message,
                                                              int confirmId, int cancelId, int positivedColorId, boolean outsideCancel,
                                                              BaseCustomDialog.DialogCommonListener listener) {
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).
                setMainBodyTextString(message).setTitleNameId(R.string.dialog_tip)
                .setOutsideCancel(outsideCancel)
                .setPostiveTextId(confirmId).setPositiveButtonTextColor(positivedColorId).
                        setNegativeTextId(cancelId).setNegativeButtonTextColor(R.color.gray).
                        setDialogCommonListener(listener).setShowType(BaseCustomDialog.DialogShowType.DEFAULT_SHOW).showDialog();
        return dialog;
    }

    /**
     * ok/cancel dialog without a title.
     */
    public static BaseCustomDialog showNoTitleDialog(Context mContext, int message,
                                                     BaseCustomDialog.DialogCommonListener listener) {

        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).
                setMainBodyRes(message).setPostiveTextId(R.string.ok)
                .setNegativeTextId(R.string.cancel).
                        setDialogCommonListener(listener).setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE).showDialog();
        return dialog;
    }


    /**
     * Only the negative button is configured. With negativeId 0 the dialog is put in confirm-only
     * mode, whose button gets no label or color here.
     */
    public static BaseCustomDialog showNegativeTipDialog(Context mContext, int title, int message,
                                                         int negativeId,
                                                         int negativeColorId,
                                                         BaseCustomDialog.DialogCommonListener listener) {
        int showType = negativeId == 0 ? BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON : BaseCustomDialog.DialogShowType.DEFAULT_SHOW;
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).
                setMainBodyRes(message).setTitleNameId(title).
                setNegativeTextId(negativeId).setNegativeButtonTextColor(negativeColorId).
                setDialogCommonListener(listener).setShowType(showType).showDialog();
        return dialog;
    }

    /**
     * Delegates with outsideCancel true, so touching outside closes the dialog.
     */
    public static BaseCustomDialog showPostiveTipDialog(Context mContext, int title, String message,
                                                        int positiveId, int positivedColorId,
                                                        BaseCustomDialog.DialogCommonListener listener) {
        return showPostiveTipDialog(mContext, title, message, positiveId, positivedColorId, true, listener);
    }

    /**
     * Single confirm button with the bottom_all_radius_press_back background.
     */
    public static BaseCustomDialog showPostiveTipDialog(Context mContext, int title, String message,
                                                        int positiveId, int positivedColorId, boolean outsideCancel,
                                                        BaseCustomDialog.DialogCommonListener listener) {
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).setMainBodyTextString(message).
                setTitleNameId(title).setPostiveTextId(positiveId).setOutsideCancel(outsideCancel).
                        setPositiveButtonTextColor(positivedColorId).setConfirmTextBackground(R.drawable.bottom_all_radius_press_back).
                        setDialogCommonListener(listener).
                        setShowType(BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON).showDialog();
        return dialog;
    }

    /**
     * Adds setMainTextIsSelectable(selectable) for the body text.
     */
    public static BaseCustomDialog showPostiveTipDialog(Context mContext, int title, String message,
                                                        int positiveId, int positivedColorId, boolean outsideCancel,
                                                        boolean selectable,
                                                        BaseCustomDialog.DialogCommonListener listener) {
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).setMainBodyTextString(message).
                setMainTextIsSelectable(selectable).
                setTitleNameId(title).setPostiveTextId(positiveId).setOutsideCancel(outsideCancel).
                setPositiveButtonTextColor(positivedColorId).
                setConfirmTextBackground(R.drawable.bottom_all_radius_press_back).
                setDialogCommonListener(listener).
                setShowType(BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON).showDialog();
        return dialog;
    }

    /**
     * Accepts a CharSequence body and sets setRichTextStyle(true); otherwise it matches the String
     * overload with outsideCancel.
     */
    public static BaseCustomDialog showPostiveTipDialog(Context mContext, int title, CharSequence message,
                                                        int positiveId, int positivedColorId, boolean outsideCancel,
                                                        BaseCustomDialog.DialogCommonListener listener) {
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).setMainBodyTextString(message).
                setRichTextStyle(true).
                setTitleNameId(title).setPostiveTextId(positiveId).setOutsideCancel(outsideCancel).
                setPositiveButtonTextColor(positivedColorId).
                setConfirmTextBackground(R.drawable.bottom_all_radius_press_back).
                setDialogCommonListener(listener).
                setShowType(BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON).showDialog();
        return dialog;
    }

    /**
     * Resource body, passed to setUseHtml(isUseHtml), shown confirm-only.
     */
    public static BaseCustomDialog showPostiveTipDialog(Context mContext, int title, int message,
                                                        int positiveId, int positivedColorId, boolean isUseHtml,
                                                        BaseCustomDialog.DialogCommonListener listener) {
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).setUseHtml(isUseHtml).setMainBodyRes(message).
                setTitleNameId(title).setPostiveTextId(positiveId).
                setPositiveButtonTextColor(positivedColorId).setConfirmTextBackground(R.drawable.bottom_all_radius_press_back).
                setDialogCommonListener(listener).setShowType(BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON).showDialog();
        return dialog;
    }

    /**
     * Unlike the previous overload, it uses DEFAULT_SHOW rather than the confirm-only type, and it
     * also sets outsideCancel.
     */
    public static BaseCustomDialog showPostiveTipDialog(Context mContext, int title, int message,
                                                        int positiveId, int positivedColorId, boolean isUseHtml, boolean outsideCancel,
                                                        BaseCustomDialog.DialogCommonListener listener) {
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).setUseHtml(isUseHtml).setMainBodyRes(message).
                setTitleNameId(title).setPostiveTextId(positiveId).
                setPositiveButtonTextColor(positivedColorId).setConfirmTextBackground(R.drawable.bottom_all_radius_press_back).
                setDialogCommonListener(listener).setOutsideCancel(outsideCancel).setShowType(BaseCustomDialog.DialogShowType.DEFAULT_SHOW).showDialog();
        return dialog;
    }

    /**
     * Two-button dialog without a title, with the body from a resource.
     */
    public static BaseCustomDialog showNoTitleTipDialog(Context mContext, int message,
                                                        int positiveId, int positivedColorId,
                                                        int negativeId, int negativeColorId,
                                                        BaseCustomDialog.DialogCommonListener listener) {

        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).
                setMainBodyRes(message).
                setPostiveTextId(positiveId).setPositiveButtonTextColor(positivedColorId).
                setNegativeTextId(negativeId).setNegativeButtonTextColor(negativeColorId).
                setDialogCommonListener(listener).setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE).showDialog();
        return dialog;

    }

    /**
     * Single confirm button and no title, via ONLY_CONFIRM_HIDE_TITLE.
     */
    public static BaseCustomDialog showNoTitlePostiveTipDialog(Context mContext, String message,
                                                               int positiveId, int positivedColorId,
                                                               boolean outsideCancel,
                                                               BaseCustomDialog.DialogCommonListener listener) {

        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).
                setMainBodyTextString(message).
                setPostiveTextId(positiveId).setPositiveButtonTextColor(positivedColorId).
                setConfirmTextBackground(R.drawable.bottom_all_radius_press_back).
                setDialogCommonListener(listener).setOutsideCancel(outsideCancel).setShowType(BaseCustomDialog.DialogShowType.ONLY_CONFIRM_HIDE_TITLE).showDialog();
        return dialog;

    }

    /**
     * String-body form of showNoTitleTipDialog.
     */
    public static BaseCustomDialog showNoTitleTipDialog(Context mContext, String message,
                                                        int positiveId, int positivedColorId,
                                                        int negativeId, int negativeColorId,
                                                        BaseCustomDialog.DialogCommonListener listener) {

        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).
                setMainBodyTextString(message).
                setPostiveTextId(positiveId).setPositiveButtonTextColor(positivedColorId).
                setNegativeTextId(negativeId).setNegativeButtonTextColor(negativeColorId).
                setDialogCommonListener(listener).setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE).showDialog();
        return dialog;

    }


    /**
     * The SpannableString body goes through setMainBodySpan rather than the text setters.
     */
    public static BaseCustomDialog showNoTitleTipDialog(Context mContext, SpannableString message,
                                                        int positiveId, int positivedColorId,
                                                        int negativeId, int negativeColorId,
                                                        BaseCustomDialog.DialogCommonListener listener) {
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).
                setMainBodySpan(message).setPostiveTextId(positiveId).
                setPositiveButtonTextColor(positivedColorId).setNegativeTextId(negativeId).
                setNegativeButtonTextColor(negativeColorId).
                setDialogCommonListener(listener).setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE).showDialog();
        return dialog;

    }

    /**
     * Adds a check box labelled checkId with initial state isCheck; negativeId 0 still means
     * confirm-only.
     */
    public static BaseCustomDialog showTipWithCheckDialog(Context mContext, int title, int message,
                                                          int positiveId, int positivedColorId, int negativeId,
                                                          int negativeColorId, int checkId, boolean isCheck,
                                                          BaseCustomDialog.DialogCommonListener listener) {
        int showType = negativeId == 0 ? BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON : BaseCustomDialog.DialogShowType.DEFAULT_SHOW;
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).
                setCheck(isCheck).setCheckButtonRes(checkId).
                setMainBodyRes(message).setTitleNameId(title).
                setPostiveTextId(positiveId).setPositiveButtonTextColor(positivedColorId).
                setNegativeTextId(negativeId).setNegativeButtonTextColor(negativeColorId).
                setDialogCommonListener(listener).setShowType(showType).showDialog();
        return dialog;
    }


    /**
     * No-title ok/cancel dialog with a centred check box.
     */
    public static BaseCustomDialog showNoTitleTipWithCheckDialog(Context mContext, int message,
                                                                 int contentId, boolean isCheck,
                                                                 BaseCustomDialog.DialogCommonListener
                                                                         listener) {

        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).
                setCheck(isCheck).setCheckButtonRes(contentId).setCheckLayoutGravity(Gravity.CENTER).
                setMainBodyRes(message).setPostiveTextId(R.string.ok)
                .setNegativeTextId(R.string.cancel).
                        setDialogCommonListener(listener).setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE).showDialog();
        return dialog;
    }

    /**
     * Adds an explanation text whose gravity is showAt.
     */
    public static BaseCustomDialog showTipWithExplainDialog(Context mContext, int titleId, int messageId,
                                                            int positiveId, int positivedColorId, int negativeId,
                                                            int negativeColorId, int explainId, int showAt,
                                                            BaseCustomDialog.DialogCommonListener listener) {
        int showType = negativeId == 0 ? BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON : BaseCustomDialog.DialogShowType.DEFAULT_SHOW;
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).
                setExplainRes(explainId).setExplainTextGravity(showAt).
                setMainBodyRes(messageId).setTitleNameId(titleId).
                setPostiveTextId(positiveId).setPositiveButtonTextColor(positivedColorId).
                setNegativeTextId(negativeId).setNegativeButtonTextColor(negativeColorId).
                setDialogCommonListener(listener).setShowType(showType).showDialog();
        return dialog;
    }

    /**
     * Sets a check button label and an explanation, but no initial check state.
     */
    public static BaseCustomDialog showTipDialog(Context mContext, int titleId, int messageId,
                                                 int contentId, int positiveId, int positivedColorId,
                                                 int negativeId, int negativeColorId, int explainId,
                                                 BaseCustomDialog.DialogCommonListener listener) {
        int showType = negativeId == 0 ? BaseCustomDialog.DialogShowType.ONLY_SHOW_CONFIRM_BUTTON : BaseCustomDialog.DialogShowType.DEFAULT_SHOW;
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).
                setCheckButtonRes(contentId).
                setExplainRes(explainId).
                setMainBodyRes(messageId).setTitleNameId(titleId).
                setPostiveTextId(positiveId).setPositiveButtonTextColor(positivedColorId).
                setNegativeTextId(negativeId).setNegativeButtonTextColor(negativeColorId).
                setDialogCommonListener(listener).setShowType(showType).showDialog();
        return dialog;
    }

    /**
     * SHOW_CENTER_BUTTON mode, with all three buttons labelled and coloured.
     */
    public static BaseCustomDialog showTipThreeBtnDialog(Context mContext, int title, int message,
                                                         int positiveId, int positivedColorId,
                                                         int negativeId, int negativeColorId,
                                                         int centerId, int centerColorId,
                                                         BaseCustomDialog.DialogCommonListener listener) {
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).
                setMainBodyRes(message).setTitleNameId(title).
                setPostiveTextId(positiveId).setPositiveButtonTextColor(positivedColorId).
                setNegativeTextId(negativeId).setNegativeButtonTextColor(negativeColorId).
                setCenterTextId(centerId).setCenterButtonTextColor(centerColorId).
                setDialogCommonListener(listener).setShowType(BaseCustomDialog.DialogShowType.SHOW_CENTER_BUTTON).showDialog();
        return dialog;
    }

    /**
     * Passes 0 for the positive and negative colors.
     */
    public static BaseCustomDialog showTipThreeBtnDialog(Context mContext, int title, int message,
                                                         int positiveId,
                                                         int negativeId,
                                                         int centerId, int centerColorId,
                                                         BaseCustomDialog.DialogCommonListener listener) {
        return CommonUtil.showTipThreeBtnDialog(mContext, title, message, positiveId, 0, negativeId
                , 0, centerId, centerColorId, listener);
    }

    /**
     * Rule-title dialog: it sets setShowRuleTitle(true) and no explicit show type.
     */
    public static BaseCustomDialog showRuleTitleDialog(Context mContext, int title,
                                                       int message,int contentId, int positiveId,
                                                       int positiveColorId, boolean isUseHtml,
                                                       BaseCustomDialog.DialogCommonListener
                                                               listener) {
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).setUseHtml(isUseHtml).setMainBodyRes(message).
                setExplainRes(contentId).setTitleNameId(title).setPostiveTextId(positiveId).
                setPositiveButtonTextColor(positiveColorId).setShowRuleTitle(true).
                setDialogCommonListener(listener).showDialog();
        return dialog;
    }

    /**
     * mBatchType 0 selects the 批改 wording, and every other value selects the 批订 wording. The
     * no-longer-prompt check box starts checked and sits at the bottom.
     */
    public static BaseCustomDialog showCopyHandwritingDialog(Context mContext, int mBatchType,
                                      BaseCustomDialog.DialogCommonListener listener){
        String tip ;
        if(mBatchType == 0) {
            tip = "是否将第一个学生的批改笔迹，复制给其他没有批改的学生？";
        } else {
            tip = "是否将第一个学生的批订笔迹，复制给其他没有批订的学生？";
        }
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).setUseHtml(false).setMainBodyTextString(tip).
                setCheck(true).setCheckButtonRes(R.string.dialog_no_longer_prompt)
                .setCheckLayoutGravity(Gravity.BOTTOM)
                .setTitleNameText("复制笔迹").setPositiveText("复制笔迹").
                        setPositiveButtonTextColor(R.color.greenwrong).setNegativeText("取消").
                        setNegativeButtonTextColor(R.color.gray_99)
                .setDialogCommonListener(listener).showDialog();
        return dialog;
    }

    /**
     * Image-only dialog with an I_got_it confirm button and no title.
     */
    public static BaseCustomDialog showImageCustomMadeDialog(Context mContext,int contentId,
                                                             BaseCustomDialog.DialogCommonListener listener){
        BaseCustomDialog dialog = BaseCustomMadeDialog.newInstance(mContext).setImageRes(contentId).
                setPostiveTextId(R.string.I_got_it).setPositiveButtonTextColor(R.color.green_light)
                .setShowRuleTitle(true).setDialogCommonListener(listener).setShowType(BaseCustomDialog.DialogShowType.ONLY_CONFIRM_HIDE_TITLE).showDialog();
        return dialog;
    }

    /**
     * Builds and shows the ready-made AnswerSituationRuleDialog with the given listener.
     */
    public static BaseCustomDialog showAnswerSituationRuleDialog(Context mContext,
                                                                 BaseCustomDialog.DialogCommonListener listener) {
        return AnswerSituationRuleDialog.Companion.newInstance(mContext).setDialogCommonListener(listener).showDialog();
    }

    /**
     * Builds and shows the ready-made QuestionErrorDialog with the given listener.
     */
    public static BaseCustomDialog showQuestionErrorDialog(Context mContext,
            BaseCustomDialog.DialogCommonListener listener) {
        return QuestionErrorDialog.Companion.newInstance(mContext).setDialogCommonListener(listener).showDialog();
    }

    /**
     * Every piece is passed in, including the show type.
     */
    public static BaseCustomDialog showTipCheckDialog(Context mContext, int mainBody,int mainTextColorRes,
                                                      int explainId,int explainTextColorRes,
                                                      int checkId,int checkTextColorRes,int showType,
                                                      boolean isCheck,
                                                      BaseCustomDialog.DialogCommonListener listener){
        BaseCustomDialog dialog = BaseTipDialog.newInstance(mContext).
                setMainBodyRes(mainBody).
                setMainTextColorRes(mainTextColorRes).
                setExplainRes(explainId).
                setExplainTextColorRes(explainTextColorRes).
                setCheckButtonRes(checkId).
                setCheckTextColorRes(checkTextColorRes).
                setCheck(isCheck).
                setShowType(showType).
                setDialogCommonListener(listener).
                showDialog();
        return dialog;
    }

    /**
     * States are matched in order and the first match wins, so enabled views get enableColor and
     * all others get disableColor. Example: a disabled button matches only the second entry.
     */
    public static ColorStateList generateColorStateList(int enableColor, int disableColor){
        int[] colors = new int[]{ XhTchApplication.getXhApplication().getResources().getColor(enableColor),
                XhTchApplication.getXhApplication().getResources().getColor(disableColor)};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_enabled};
        states[1] = new int[]{-android.R.attr.state_enabled};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    public static StateListDrawable generateDrawableStateList(int normalColor,int pressedColor){
        StateListDrawable stateListDrawable = new StateListDrawable();
        ColorDrawable normalDrawable = null;
        ColorDrawable pressedDrawable = null;
        // Context.getColor exists only from API 23; older versions fall back to
        // Resources.getColor.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            normalDrawable=new ColorDrawable(XhTchApplication.getXhApplication().getColor(normalColor));
            pressedDrawable=new ColorDrawable(XhTchApplication.getXhApplication().getColor(pressedColor));
        }else {
            normalDrawable=new ColorDrawable(XhTchApplication.getXhApplication().getResources().getColor(normalColor));
            pressedDrawable=new ColorDrawable(XhTchApplication.getXhApplication().getResources().getColor(pressedColor));
        }
        // The entry is chosen by the pressed state alone, so every view matches one of the two
        // entries.
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed},normalDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},pressedDrawable);
        return stateListDrawable;
    }

    /**
     * Rectangle with rounded corners of the given radius in pixels, filled with the resolved
     * color.
     */
    public static GradientDrawable generateDrawable(int normalColor,float radius){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(XhTchApplication.getXhApplication().getResources().getColor(normalColor));
        return drawable;
    }

    /**
     * Same shape with a stroke strokeWidth pixels wide in the resolved stroke color.
     */
    public static GradientDrawable generateDrawable(int normalColor,float radius,int strokeWidth,int strokeNormalColor){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth,XhTchApplication.getXhApplication().getResources().getColor(strokeNormalColor));
        drawable.setColor(XhTchApplication.getXhApplication().getResources().getColor(normalColor));
        return drawable;
    }

    /**
     * Covers the last character of content with the ic_star_mingdan image, aligned to the
     * baseline, so "名单*" shows "名单" followed by the star. content needs at least one character, or
     * setSpan gets the range -1..0 and throws.
     */
    public static SpannableString appendImageSpanString(Context mContext,String content){
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ImageSpan(mContext, R.mipmap.ic_star_mingdan,ImageSpan
                        .ALIGN_BASELINE), content.length() - 1, content.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 获取该文件手写笔迹
     *
     * @param url
     * @return
     */
    public static String getHandPathOfFile(String url) {
        // Looks up the file downloaded for url and reads it as text. Returns "" when url is empty,
        // no record exists, the path is empty, or reading fails.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        DownloadFileBean fileBean = DBUtil.getDownloadFileBeanService().queryBuilder().where(
                DownloadFileBeanDao.Properties.Url.eq(url)).unique();
        StringBuffer result = new StringBuffer();
        if (fileBean != null && !TextUtils.isEmpty(fileBean.getPath())) {
            try (InputStream inputStream = new FileInputStream(fileBean.getPath());
                 BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                // Lines are appended without line separators, so a file holding "ab\ncd" yields
                // "abcd". InputStreamReader decodes with the platform default charset.
                String line = reader.readLine();
                while (line != null) {
                    result.append(line);
                    line = reader.readLine();
                }
                reader.close();
                inputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }

    /**
     * 获取本地手写笔迹
     *
     * @param localPath
     * @return
     */
    public static String getHandPathFromLocalFile(String localPath) {
        // Same reading as getHandPathOfFile, but for a given path; a missing file gives "".
        StringBuffer result = new StringBuffer();
        try (InputStream inputStream = new FileInputStream(localPath);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line = reader.readLine();
            while (line != null) {
                result.append(line);
                line = reader.readLine();
            }
            reader.close();
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * 获取该url本地地址
     *
     * @param url
     * @return
     */
    public static String getLocalPath(String url) {
        // Returns the stored local path for url, or "" when nothing is recorded.
        DownloadFileBean fileBean = DBUtil.getDownloadFileBeanService().queryBuilder().where(
                DownloadFileBeanDao.Properties.Url.eq(url)).unique();
        return fileBean == null ? "" : fileBean.getPath();
    }

    /**
     * True only when the current teacher's stored share setting has workMode 1. No record, or any
     * exception such as unique() finding more than one row, gives false.
     */
    public static boolean isSupportPaperWorkMode() {
        boolean isSupportPaperMode = false;
        try {
            TchShareSet shareSet = DBUtil.getTchShareSetService().queryBuilder().where(TchShareSetDao.Properties.TeacherId.eq(XhTchApplication.getXhApplication().getUserIdLong())).unique();
            if (shareSet != null) {
                //纸质模式
                if(shareSet.getWorkMode() == 1){
                    isSupportPaperMode = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isSupportPaperMode;
    }

    public static String secToHourOrMinute(long second) {
        StringBuilder result = new StringBuilder();
        // Seconds are split into days, hours and minutes, and leftover seconds are dropped unless
        // all three parts are zero. Example: 90061 s is 1 day with 3661 s left, which is 1 hour
        // and 1 minute, giving "1天1时1分". 45 gives "45秒".
        int day = (int) (second / (3600 * 24));
        int hour = (int) (second - day * 3600 * 24) / 3600;
        int minute = (int) ((second - day * 3600 * 24 - hour * 3600) / 60);
        if (day != 0) {
            result.append(day);
            result.append("天");
        }
        if (hour != 0) {
            result.append(hour);
            result.append("时");
        }
        if (minute != 0) {
            result.append(minute);
            result.append("分");
        }
        if (result.length() == 0) {
            result.append(second);
            result.append("秒");
        }
        return result.toString();
    }

    /**
     * 秒转分秒 Format为00:00
     * @param second
     * @return
     */
    public static String secToMinuteOrSecond(long second){
        // Minutes are not wrapped into hours: 65 gives "01:05" and 6000 gives "100:00". A part is
        // padded to two digits only when it has one digit.
        String time = "";
        String minute = String.valueOf(second / 60);
        String sec = String.valueOf(second % 60);
        if(minute.length() == 1){
            minute = "0" + minute;
        }
        if(sec.length() == 1){
            sec = "0" + sec;
        }
        time = minute + ":" + sec;
        return time;
    }

    /**
     * Shows the exam tip with every text passed in; no width is set here.
     */
    public static void showOpenExamTipDialog(FragmentManager manager, String title, String minTitle, String content, String canleText, String sureText, OpenExamTipDialog.Callback callback) {
        OpenExamTipDialog.newInstance()
                .setTitle(title).setMinTitle(minTitle).setContent(content).setCancleText(canleText).setSureText(sureText)
                .setCallback(callback).show(manager);
    }

    /**
     * 获取考试开始时间描述
     * @param startTime
     * @param endTime
     * @return
     */
    public static String getExamStartText(Long startTime, Long endTime){
        // Returns "" if either time is null. Otherwise the start's year, month and day come first,
        // then both clock times in the default time zone. A start at 8:05 and an end at 9:30 end
        // the text with "08:05-09:30". Month and day are not padded, so March shows as 3.
        if(startTime == null || endTime == null) return "";
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date(startTime));
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date(endTime));

        int startHour = startDate.get(Calendar.HOUR_OF_DAY);
        int startMinute = startDate.get(Calendar.MINUTE);

        int endHour = endDate.get(Calendar.HOUR_OF_DAY);
        int endMinute = endDate.get(Calendar.MINUTE);

        String st = new StringBuilder().append(startHour >= 10 ? (startHour + "") : ("0" + startHour)).append(":")
                .append(startMinute >= 10 ? (startMinute + "") : ("0" + startMinute)).toString();

        String et = new StringBuilder().append(endHour >= 10 ? (endHour + "") : ("0" + endHour)).append(":")
                .append(endMinute >= 10 ? (endMinute + "") : ("0" + endMinute)).toString();
        return  String.format(Locale.getDefault(), "%s年%s月%s日 %s-%s", startDate.get(Calendar.YEAR), (startDate.get(Calendar.MONTH) + 1),
                startDate.get(Calendar.DAY_OF_MONTH), st, et);
    }

    /**
     * ["1", "3"] gives "第 1、3 题"; null or empty gives "".
     */
    public static String getTitle(List<String>questionNumbers){
        StringBuilder builder = new StringBuilder();
        if(!Utils.isListEmpty(questionNumbers)){
            builder.append("第 ");
            for(int i=0;i<questionNumbers.size();i++){
                builder.append(questionNumbers.get(i));
                if(i != questionNumbers.size() - 1) builder.append("、");
            }
            builder.append(" 题");
            return  builder.toString();
        }
        return  "";
    }

    /**
     * No-op when the view or its layout params are null. setLayoutParams is called again so the
     * view requests a new layout with the new height.
     */
    public static void setLayoutParamsHeight(View view,int height){
        if(view == null) return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams == null) return;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Called once when pathAnimToPool's animation ends, or right away if the animation could not
     * be set up.
     */
    public interface OnAfterAnimListener {
        void afterAnim();
    }

}
