package com.xh.acldtch.widget.dialogs.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.acldtch.R;

public class BaseTextCustomPop$$ViewBinder<T extends BaseTextCustomPop> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.showText, "field 'showText'");
        target.showText = (TextView) finder.castView(view, R.id.showText, "field 'showText'");
        view = finder.findRequiredView(source, R.id.topTriangle, "field 'topTriAngle'");
        target.topTriAngle = (ImageView) finder.castView(view, R.id.topTriangle, "field 'topTriAngle'");
    }

    /**
     * Clears both fields. The runnable posted in initView dereferences them, so it must not run
     * after unbind.
     */
    @Override public void unbind(T target) {
        target.showText = null;
        target.topTriAngle = null;
    }
}
