/*
 * Connects MineFragment's annotated fields to views in its inflated layout, and clears them again
 * on unbind. The constructor assigns each field from the source view by id. unbind nulls them all
 * and allows only one call. Each method is wrapped in paired AppMethodBeat enter and exit calls.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    public MineFragment_ViewBinding(MineFragment target, View source) {
        AppMethodBeat.i(25003);
        this.target = target;

        // Each lookup is required and typed, so a missing view or one of another class fails here
        // rather than as a later null or cast error.
        target.moreMyAvatar = Utils.findRequiredViewAsType(source, R.id.more_my_avatar, "field 'moreMyAvatar'", CircleImageView.class);
        target.moreMyNameText = Utils.findRequiredViewAsType(source, R.id.more_my_name_text, "field 'moreMyNameText'", TextView.class);
        target.layoutSchoolInfo = Utils.findRequiredViewAsType(source, R.id.layout_school_info, "field 'layoutSchoolInfo'", LinearLayout.class);
        target.settingContent1 = Utils.findRequiredViewAsType(source, R.id.setting_content_1, "field 'settingContent1'", LinearLayout.class);
        target.settingContent2 = Utils.findRequiredViewAsType(source, R.id.setting_content_2, "field 'settingContent2'", LinearLayout.class);
        target.settingContent3 = Utils.findRequiredViewAsType(source, R.id.setting_content_3, "field 'settingContent3'", LinearLayout.class);
        target.llLogoutRoot = Utils.findRequiredViewAsType(source, R.id.llLogoutRoot, "field 'llLogoutRoot'", LinearLayout.class);
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.cbDevBatchPressure = Utils.findRequiredViewAsType(source, R.id.cbDevBatchPressure, "field 'cbDevBatchPressure'", CheckBox.class);
        AppMethodBeat.o(25003);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(25007);
        MineFragment target = this.target;
        // A second unbind throws. The exit call runs first, so the enter and exit calls stay
        // paired.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(25007);
            throw exception;
        }
        // The target reference is dropped before the fields are cleared, so later calls see the
        // bindings as already cleared.
        this.target = null;

        target.moreMyAvatar = null;
        target.moreMyNameText = null;
        target.layoutSchoolInfo = null;
        target.settingContent1 = null;
        target.settingContent2 = null;
        target.settingContent3 = null;
        target.llLogoutRoot = null;
        target.rlBg = null;
        target.ivBg = null;
        target.cbDevBatchPressure = null;
        AppMethodBeat.o(25007);
    }
}
