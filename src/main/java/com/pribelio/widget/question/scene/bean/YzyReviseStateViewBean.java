/*
 * Bundles the Android views of one revision status box: background, icon, text, click area, expand
 * arrow and reset-strokes text, plus the item's state enum. The views are public fields set
 * directly by the owner. release clears all of them so the bean stops holding them.
 */
package com.pribelio.widget.question.scene.bean;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribelio.widget.question.scene.ReviseItemStateEnum;
import com.pribelio.widget.question.view.ExpandOrCollapseClickAreView;

import java.io.Serializable;

public class YzyReviseStateViewBean implements Serializable {
    private static final long serialVersionUID = -5993146851183759398L;
    public ReviseItemStateEnum reviseItemStateEnum;
    public LinearLayout llReviseStateBg; //状态框背景
    public ImageView ivReviseStateIcon; //状态框小图标
    public TextView tvReviseStateText; //状态框文本
    public ExpandOrCollapseClickAreView llReviseStateClickAre; //状态栏点击区域
    public ImageView ivExpandState; //展开折叠
    public TextView tvResetRevise; //清空订正笔迹的文本

    /**
     * Nulls all seven references; any read after this gets null, so callers must not use the bean
     * again without reassigning the views.
     */
    public void release() {
        this.llReviseStateBg = null;
        this.ivReviseStateIcon = null;
        this.tvReviseStateText = null;
        this.reviseItemStateEnum = null;
        this.llReviseStateClickAre = null;
        this.ivExpandState = null;
        this.tvResetRevise = null;
    }
}
