/*
 * Declares how a screen puts an ErrorDataViewHelper error state into a parent container. The
 * addErrorView variants return the helper for further styling. The show methods configure it
 * fully, including the retry callback.
 */
package com.pribelio.component.base.widget.errordata;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import android.view.ViewGroup;

/**
 * 出现异常数据
 */
public interface OnBaseErrorDataView {

    ErrorDataViewHelper addErrorView(@NonNull ViewGroup parent, @DrawableRes int resourceID, @StringRes int resStringID);
    ErrorDataViewHelper addErrorView(@NonNull ViewGroup parent, @DrawableRes int resourceID, @StringRes int resStringID, boolean xmlParm);

    void showEmptyWithRetry(@NonNull ViewGroup parent, @DrawableRes int resourceID, @StringRes int resStringID, @StringRes int btnID, @DrawableRes int bgID, @ColorRes int textColor, ErrorDataViewHelper.OnEmptyDataViewClickListener listener);

    void showNetworkBadView(@NonNull ViewGroup parent, ErrorDataViewHelper.OnEmptyDataViewClickListener listener);

}
