/*
 * Holds the shared sizing values and default orientation behavior that each scale strategy builds
 * on. Landscape forces the view to the fixed design width and scales it by the ratio of screen
 * width to that width; portrait keeps the width but resets scale to 1. Values are computed once
 * per instance, and ScaleFactory makes a fresh instance on each call, so they reflect the screen
 * at that time.
 */
package com.xh.acldtch.scale;

import android.view.View;
import android.view.ViewGroup;

import com.xh.acldlib.utils.DensityHelper;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.util.XHScreenUtil;

public abstract class AbstractScale {

    /**
     * Each height is either the adaptation ratio times the base value, truncated to int, or a dp
     * conversion, depending on isNoteCreatedNewVersion; with ratio 1.5, 231 becomes 346.
     */
    int defaultHeight = TextViewAdaptationUtil.isNoteCreatedNewVersion() ? (int) (TextViewAdaptationUtil.getAdaptationRadio() * 231.0f) : DensityHelper.dp2px(231.0f);
    int paddingHeight = TextViewAdaptationUtil.isNoteCreatedNewVersion() ? (int) (TextViewAdaptationUtil.getAdaptationRadio() * 255.0f) : DensityHelper.dp2px(255.0f);
    int rvPaddingHeight = TextViewAdaptationUtil.isNoteCreatedNewVersion() ? (int) (TextViewAdaptationUtil.getAdaptationRadio() * 180.0f) : DensityHelper.dp2px(180.0f);
    /**
     * 缩放比例
     */
    float scale = ((XHScreenUtil.getScreenWidth() * 1.0f) / XhTchApplication.getXhApplication().xhWidth) * 1.0f;

    void landscapeTopic(View view) {
        if (view == null) return;
        //设置一个统一的宽度
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = XhTchApplication.getXhApplication().xhWidth;
        view.setLayoutParams(params);
        view.setScaleY(scale);
        view.setScaleX(scale);
    }

    void portraitTopic(View view) {
        if (view == null) return;
        //设置一个统一的宽度
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = XhTchApplication.getXhApplication().xhWidth;
        view.setLayoutParams(params);
        view.setScaleY(1);
        view.setScaleX(1);
    }


}
