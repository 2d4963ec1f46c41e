/*
 * Shows a loading overlay inside a caller-supplied ViewGroup. attachToView inflates the overlay
 * once and applies the stored defaults. show adds it to the root and starts the spinner animation,
 * and dismiss stops the animation, resets the non-full-screen styling and removes the overlay.
 * Context and root are held weakly, and show, dismiss and the styling setters return early when
 * the one they need is gone. show, dismiss and setPercentText share one lock around the showing
 * flag and percent state, and full-screen mode can only change while the overlay is hidden.
 */
package com.pribelio.component.base.widget.loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import androidx.annotation.IdRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribelio.component.base.R;
import com.xh.xhcore.common.util.XHScreenUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

public class ProgressLoadingViewHelper {
    private boolean isFillScreen = false; //是否全屏显示
    private boolean isCancelable = true; // 默认设置为true
    @Nullable
    private String mProgressText = null;
    @IntRange(from = -1, to = 100)
    private int mPercent = -1;
    @PercentType
    private int mPercentType = -1;
    @Nullable
    private View mView = null;
    @Nullable
    private FrameLayout flProgress = null;
    @Nullable
    private LinearLayout llProgressContent = null;
    @Nullable
    private ImageView ivLoadingImage = null;
    @Nullable
    private TextView tvPercentText = null;
    @Nullable
    private TextView tvProgressText = null;
    @Nullable
    private AnimationDrawable mAnimDrawable = null;
    private boolean isShowing = false;
    /**
     * Weak references keep the helper from holding the screen's Context or ViewGroup alive; get()
     * returns null after collection, which the methods below check before using them.
     */
    @NonNull
    private final WeakReference<Context> mContextReference;
    @NonNull
    private final WeakReference<ViewGroup> mRootViewReference;
    /**
     * Guards show, dismiss and setPercentText against each other; the other setters run without
     * it.
     */
    private final Object mLock = new Object();

    private ProgressLoadingViewHelper(@NonNull ViewGroup rootView) {
        mContextReference = new WeakReference<>(rootView.getContext());
        mRootViewReference = new WeakReference<>(rootView);
    }

    @Nullable
    public Context getContext() {
        return mContextReference.get();
    }

    @Nullable
    public ViewGroup getRootView() {
        return mRootViewReference.get();
    }

    /**
     * The only way to build a helper: the view tree is inflated here right away, so if the root or
     * its context is already gone, mView stays null and show never displays anything.
     */
    public static ProgressLoadingViewHelper attachToView(@NonNull ViewGroup rootView) {
        ProgressLoadingViewHelper helper = new ProgressLoadingViewHelper(rootView);
        helper.initView();
        return helper;
    }

    public void show() {
        synchronized (mLock) {
            // A second show while visible is ignored, so mView is never added again while it
            // already has a parent, which addView would reject with an exception.
            if (isShowing) return;
            //判断View是否添加
            if (getRootView() == null || mView == null) {
                isShowing = false;
                return;
            }
            //显示View
            isShowing = true;
            // The view is attached first and the animation started after it, so the spinner runs
            // only on an attached overlay.
            getRootView().addView(mView);
            start(); //开启动画
        }
    }

    public void dismiss() {
        synchronized (mLock) {
            // Stopping before the isShowing check halts a running animation even when the overlay
            // is not marked as showing.
            stop(); // 停止动画
            if (isShowing) {
                // The flag must be cleared before setFillScreen(false), which ignores calls while
                // isShowing is true; in the reverse order full-screen styling would stay on for
                // the next show.
                isShowing = false;
                //取消全屏
                setFillScreen(false);
                //移除View
                if (getRootView() == null || mView == null) return;
                getRootView().removeView(mView);
            }
        }
    }

    public ProgressLoadingViewHelper setCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
        return this;
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 是否全屏显示 [全屏显示就没有背景蒙层咯]
     *
     * @param isFillScreen
     * @return
     */
    public ProgressLoadingViewHelper setFillScreen(boolean isFillScreen) {
        // Calls while showing are dropped entirely, the stored flag included, so the mode cannot
        // change under a visible overlay.
        if (isShowing) return this;
        this.isFillScreen = isFillScreen;
        // 判断是否是全屏
        Context context = getContext();
        // When the views were not inflated or the context is gone, only the flag is stored and
        // nothing is restyled.
        if (mView == null || flProgress == null
                || llProgressContent == null
                || tvProgressText == null
                || tvPercentText == null
                || context == null) {
            return this;
        }
        if (this.isFillScreen) {
            // 全屏显示
            llProgressContent.setBackgroundColor(Color.TRANSPARENT);
            tvPercentText.setTextColor(ContextCompat.getColor(context, R.color.gray)); // 灰色数字
            tvProgressText.setTextColor(ContextCompat.getColor(context, R.color.gray)); // 灰色文本
        } else {
            // 非全屏显示
            llProgressContent.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_alpha_progress_loading_bg));
            tvPercentText.setTextColor(ContextCompat.getColor(context, R.color.cloud_white));
            tvProgressText.setTextColor(ContextCompat.getColor(context, R.color.cloud_white));
        }
        return this;
    }

    /**
     * 设置提示文本
     *
     * @param progressText
     * @return
     */
    public ProgressLoadingViewHelper setProgressText(@Nullable String progressText) {
        // Percent -1 with PROGRESS_NORMAL hides the percent label, leaving only the message.
        return setProgressText(progressText, -1, PercentType.PROGRESS_NORMAL);
    }

    /**
     * 设置提示文本
     *
     * @param progressText
     * @param percent
     * @param percentType
     * @return
     */
    public ProgressLoadingViewHelper setProgressText(@Nullable String progressText, @IntRange(from = -1, to = 100) int percent, @PercentType int percentType) {
        // Text and percent are stored before the null checks, so they are kept even when the views
        // were never inflated.
        mProgressText = progressText;
        // 设置数字进度
        setPercentText(percent, percentType);
        // 设置提示文本
        if (tvProgressText == null) return this;
        // Null or empty text sets the label to GONE, so it takes no space instead of showing an
        // empty line.
        if (!TextUtils.isEmpty(progressText)) {
            tvProgressText.setText(progressText);
            tvProgressText.setVisibility(View.VISIBLE);
        } else {
            tvProgressText.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置进度
     *
     * @param percent
     * @param percentType
     * @return
     */
    public ProgressLoadingViewHelper setPercentText(@IntRange(from = -1, to = 100) int percent, @PercentType int percentType) {
        synchronized (mLock) {
            mPercent = percent;
            mPercentType = percentType;
            // 设置百分比
            if (tvPercentText == null) return this;
            Context context = getContext();
            if (context == null) return this;
            // Only 1 to 100 with a non-NORMAL type shows a number; for example, percent 0 with
            // PROGRESS_UPLOAD falls to the else branch and hides the label.
            if (mPercent > 0 && mPercent <= 100 && mPercentType != PercentType.PROGRESS_NORMAL) {
                String textFormat = null; //null字符串
                switch (mPercentType) {
                    case PercentType.PROGRESS_DOWNLOAD: {
                        textFormat = "";
                        break;
                    }
                    case PercentType.PROGRESS_UPLOAD: {
                        textFormat = context.getResources().getString(R.string.upload_percent_text);
                        break;
                    }
                    default:
                        break;
                }
                // An empty or null format skips the update and leaves the label's text and
                // visibility as they were.
                if (!TextUtils.isEmpty(textFormat)) {
                    // The percent goes in as a String, so 45 becomes "45"; the format's
                    // placeholder must accept a string argument.
                    String percentText = String.format(textFormat, String.valueOf(percent));
                    tvPercentText.setText(percentText);
                    tvPercentText.setVisibility(View.VISIBLE);
                }
            } else {
                tvPercentText.setVisibility(View.GONE);
            }
            return this;
        }
    }


    /**
     * 初始化显示
     */
    private void initView() {
        if (getRootView() == null || getContext() == null) return;
        // The root is passed only so the layout params resolve; attachToRoot false leaves the
        // actual adding to show.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.progress_loading_view, getRootView(), false);
        // FrameLayout
        flProgress = findView(mView, R.id.flProgress);
        // LinearLayout
        llProgressContent = findView(mView, R.id.llProgressContent);
        // ImageView
        ivLoadingImage = findView(mView, R.id.ivLoadingImage);
        // TextView
        tvPercentText = findView(mView, R.id.tvPercentText);
        tvProgressText = findView(mView, R.id.tvProgressText);

        //限制tv的宽度 不能大于屏幕宽度的60%
        int maxWidth = (int) (XHScreenUtil.getScreenWidth() * 0.6f);
        if (tvPercentText != null) {
            tvPercentText.setMaxWidth(maxWidth);
        }
        if (tvProgressText != null) {
            tvProgressText.setMaxWidth(maxWidth);
        }
        //设置属性
        setCancelable(this.isCancelable);
        setFillScreen(this.isFillScreen);
        setProgressText(mProgressText, mPercent, mPercentType);
    }

    private static <T extends View> T findView(View parent, @IdRes int id) {
        // Fails fast on a null parent; the generic return is an unchecked cast to whatever view
        // type the caller assigns.
        if (parent == null) throw new NullPointerException("parent is not null!");
        return parent.findViewById(id);
    }

    // 开启动画
    private void start() {
        // The drawable is fetched once and cached; the cast requires the layout's image to be an
        // AnimationDrawable, or a ClassCastException is thrown.
        if (mAnimDrawable == null && ivLoadingImage != null) {
            mAnimDrawable = (AnimationDrawable) ivLoadingImage.getDrawable();
        }
        if (mAnimDrawable == null || mAnimDrawable.isRunning()) return;
        mAnimDrawable.start();
    }

    // 停止动画
    private void stop() {
        if (mAnimDrawable == null || !mAnimDrawable.isRunning()) return;
        mAnimDrawable.stop();
    }

    // 进度提示方式
    @Retention(RetentionPolicy.SOURCE)
    public @interface PercentType {
        /**
         * Source-retained int constants checked only by lint; NORMAL's -1 equals the initial
         * mPercentType, and setPercentText treats it as hiding the percent.
         */
        int PROGRESS_DOWNLOAD = 10; //下载进度
        int PROGRESS_NORMAL = -1; // 不显示百分比
        int PROGRESS_UPLOAD = 11; //上传进度
    }
}
