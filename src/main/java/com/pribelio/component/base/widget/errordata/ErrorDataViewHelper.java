/*
 * Shows an empty-data or error state inside a caller-supplied container: an image, a notice text
 * and an optional action button. The Context is held weakly, and addEmptyView must run first. It
 * clears the parent, inflates the layout, applies the padding and gravity chosen by contentCenter,
 * and caches the child views. The setters and setNetworkBad then restyle those cached views. A
 * click on the action button goes through onClick to the registered OnEmptyDataViewClickListener.
 */
package com.pribelio.component.base.widget.errordata;

import android.content.Context;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.acldlib.utils.DensityHelper;
import com.pribelio.component.base.R;
import com.xh.xhcore.common.util.XHLog;

import java.lang.ref.WeakReference;

/***
 * 页面无数据展示
 */
public class ErrorDataViewHelper implements View.OnClickListener {

    /**
     * A weak reference, so the helper does not keep the Context alive. addEmptyView and setContent
     * both check getContext() for null before they use it.
     */
    private final WeakReference<Context> mReference;
    @Nullable
    private OnEmptyDataViewClickListener mClickListener = null;

    /**
     * These views and the root stay null until addEmptyView runs. Every setter checks them for
     * null, so styling calls made earlier are dropped without effect.
     */
    private ImageView ivErrorImg;
    private TextView tvErrorNotice;
    private TextView tvActionBtn;
    private LinearLayout view;

    /***
     * 内容布局是否居中
     *  true：居中
     *  false: 内容显示顶部
     */
    private boolean contentCenter = false;

    public ErrorDataViewHelper(Context context) {
        this.mReference = new WeakReference<>(context);
    }

    @Nullable
    public Context getContext() {
        return mReference.get();
    }

    public void setOnClickListener(@Nullable OnEmptyDataViewClickListener listener) {
        this.mClickListener = listener;
    }
    
    /**
     * 添加空数据布局
     *
     * @param parent
     */
    public void addEmptyView(@NonNull ViewGroup parent) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Clears the parent first so the error view replaces its content instead of stacking on
        // it. Repeated calls leave a single error view.
        parent.removeAllViews();
        // Not attached during inflation because setContent must style the root before it is added
        // at the end of this method.
        view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_error_data_layout, parent, false);
        // Reads contentCenter at this moment, so setContentCenter only takes effect if it is
        // called before addEmptyView.
        setContent();
        ivErrorImg = view.findViewById(R.id.iv_error_img);
        tvErrorNotice = view.findViewById(R.id.tv_error_nitice);
        tvActionBtn = view.findViewById(R.id.tv_action_btn);
        tvActionBtn.setOnClickListener(this);
        // The button starts hidden. Only setNetworkBad or showActionBtn(true) reveals it.
        showActionBtn(false);
        parent.addView(view);
    }

    /**
     * 加载无网络状态页面
     */
    public void setNetworkBad(OnEmptyDataViewClickListener listener) {
        // This only restyles views that already exist. If it is called before addEmptyView, only
        // the listener is kept.
        setOnClickListener(listener);
        setErrorImage(R.mipmap.ic_network_bad);
        setErrorNoticeText(R.string.empty_network_bad);
        setActionBtnText(R.string.refresh_reload);
        showActionBtn(true);
    }

    /**
     * 设置接口数据错误提醒图片
     *
     * @param resourceID
     */
    public void setErrorImage(@DrawableRes int resourceID) {
        if (ivErrorImg != null) {
            // A zero id is treated as "no resource" and keeps the current image. The other id and
            // color setters follow the same rule.
            if (resourceID != 0) {
                ivErrorImg.setImageResource(resourceID);
            }
        }
    }

    /**
     * 设置接口数据错误提醒文字
     *
     * @param resStringID
     */
    public void setErrorNoticeText(@StringRes int resStringID) {
        if (tvErrorNotice != null) {
            if (resStringID != 0) {
                tvErrorNotice.setText(resStringID);
            }
        }
    }

    /**
     * 设置接口数据错误提醒文字
     *
     * @param noticeText 错误提示文字
     */
    public void setErrorNoticeText(String noticeText) {
        if (tvErrorNotice != null) {
            // Null becomes an empty string, which clears the notice.
            tvErrorNotice.setText(noticeText == null?"":noticeText);
        }
    }

    /**
     * 设置接口数据错误提醒文字大小
     *
     * @param noticeSize 文字大小
     */
    public void setErrorNoticeTextSize(float noticeSize) {
        // TextView.setTextSize(float) reads the value in sp. A value of 0 is skipped, leaving the
        // current size.
        if (tvErrorNotice != null && noticeSize != 0) {
            tvErrorNotice.setTextSize(noticeSize);
        }
    }

    /**
     * 设置接口数据错误提醒文字颜色
     *
     * @param noticeColor 文字颜色
     */
    public void setErrorNoticeTextColor(@ColorInt int noticeColor) {
        // Zero is also the int for fully transparent black, but here it means "keep current". That
        // color therefore cannot be set through this method.
        if (tvErrorNotice != null && noticeColor != 0) {
            tvErrorNotice.setTextColor(noticeColor);
        }
    }

    /**
     * 设置接口数据错误按钮文字
     *
     * @param resStringID
     */
    public void setActionBtnText(@StringRes int resStringID) {
        if (tvActionBtn != null) {
            if (resStringID != 0){
                tvActionBtn.setText(resStringID);
            }
        }
    }

    /**
     * 设置接口数据错误按钮文字
     *
     * @param btnText 文字
     */
    public void setActionBtnText(String btnText) {
        if (tvActionBtn != null) {
            // Unlike the notice text setter, null is passed straight to the TextView.
            tvActionBtn.setText(btnText);
        }
    }

    /**
     * 设置接口数据错误按钮文字大小
     *
     * @param btnSize 文字大小
     */
    public void setActionBtnTextSize(float btnSize) {
        if (tvActionBtn != null && btnSize != 0) {
            tvActionBtn.setTextSize(btnSize);
        }
    }

    /**
     * 设置接口数据错误按钮文字颜色
     *
     * @param btnColor 文字颜色
     */
    public void setActionBtnTextColor(@ColorInt int btnColor) {
        if (tvActionBtn != null && btnColor != 0) {
            tvActionBtn.setTextColor(btnColor);
        }
    }

    /**
     * 设置接口数据错误按钮背景图
     *
     * @param resId 背景资源Id
     */
    public void setActionBtnBackgroundRes(@DrawableRes int resId) {
        if (tvActionBtn != null && resId != 0) {
            tvActionBtn.setBackgroundResource(resId);
        }
    }

    /**
     * 是否显示点击事件按钮
     *
     * @param isShow
     */
    public void showActionBtn(boolean isShow) {
        if (tvActionBtn != null) {
            tvActionBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The helper is registered only on the action button. Clicks are forwarded only while a
        // listener is set.
        if (v.getId() == R.id.tv_action_btn) {
            if (mClickListener != null) {
                XHLog.d("ErrorDataViewHelper", "listener----");
                mClickListener.onEmptyDataActionClick();
            }
        }
    }


    /**
     * 内容布局是否居中
     * @param center
     *  true：居中
     *  false: 内容显示顶部
     */
    public void setContentCenter(boolean center){
        this.contentCenter = center;
    }

    /**
     * 设置布局位置属性
     */
    private void setContent(){
        // When centered, the padding is cleared. Otherwise the content sits under a top padding of
        // R.dimen.dp_200, or DensityHelper.dp2px(200) if the Context is already gone.
        if(contentCenter){
            view.setPadding(0,0,0,0);
            view.setGravity(Gravity.CENTER);
        }else{
            view.setPadding(0,
                    getContext()!=null?getContext().getResources().getDimensionPixelSize(R.dimen.dp_200):DensityHelper.dp2px(200),
                    0,
                    0);
            view.setGravity(Gravity.NO_GRAVITY);
        }
    }

    /**
     * 空数据点击事件
     */
    public interface OnEmptyDataViewClickListener {

        /**
         * Called once per click on the visible action button.
         */
        void onEmptyDataActionClick();

    }

}
