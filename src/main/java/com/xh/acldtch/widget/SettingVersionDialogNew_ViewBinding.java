/*
 * Connects SettingVersionDialogNew to its layout by looking up the four tag rows and the submit
 * view in the dialog's decor view and assigning them to the dialog's fields. It routes clicks on
 * the submit view to the dialog's submit() method. unbind() clears those fields and the click
 * listener, and it may be called only once.
 */
package com.xh.acldtch.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout;

public class SettingVersionDialogNew_ViewBinding implements Unbinder {
    private SettingVersionDialogNew target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View submitView;

    /**
     * Uses the dialog window's decor view as the root for all lookups, so the content view must
     * already be set.
     */
    public SettingVersionDialogNew_ViewBinding(SettingVersionDialogNew settingVersionDialog) {
        this(settingVersionDialog, settingVersionDialog.getWindow().getDecorView());
        AppMethodBeat.i(26996);
        AppMethodBeat.o(26996);
    }

    public SettingVersionDialogNew_ViewBinding(final SettingVersionDialogNew target, View source) {
        AppMethodBeat.i(27001);
        this.target = target;

        target.xueDuan = Utils.findRequiredViewAsType(source, R.id.xue_duan, "field 'xueDuan'", TagFlowLayout.class);
        target.subjects = Utils.findRequiredViewAsType(source, R.id.subjects, "field 'subjects'", TagFlowLayout.class);
        target.grades = Utils.findRequiredViewAsType(source, R.id.grades, "field 'grades'", TagFlowLayout.class);
        target.versions = Utils.findRequiredViewAsType(source, R.id.versions, "field 'versions'", TagFlowLayout.class);
        // The submit view is looked up once and serves as both the field and the click target.
        View view = Utils.findRequiredView(source, com.xh.acldlib.R.id.submit, "field 'submit' and method 'submit'");
        target.submit = Utils.castView(view, com.xh.acldlib.R.id.submit, "field 'submit'", TextView.class);
        submitView = view;
        // The debouncing listener drops a repeated click that arrives right after the first, so a
        // double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(26997);
                target.submit();
                AppMethodBeat.o(26997);
            }
        });
        AppMethodBeat.o(27001);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(27006);
        SettingVersionDialogNew target = this.target;
        // A second unbind throws; the AppMethodBeat exit call runs first so each entry call is
        // still matched by an exit.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(27006);
            throw illegalStateException;
        }
        this.target = null;

        target.xueDuan = null;
        target.subjects = null;
        target.grades = null;
        target.versions = null;
        target.submit = null;

        submitView.setOnClickListener(null);
        submitView = null;
        AppMethodBeat.o(27006);
    }
}
