/*
 * Connects WorkRollShareDialog's four views to its fields and sends a click on any of them to its
 * single onViewClicked handler, which tells them apart by view id. Each view is located under a
 * root view. Its reference is kept in this object so that unbind can later detach the listener and
 * null both sides. The one-argument constructor takes the dialog window's decor view as the root,
 * so the content view must already be set when it runs. Every AppMethodBeat.i entry marker is
 * paired with an o marker on each exit path.
 */
package com.xh.acldtch.widget.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class WorkRollShareDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value marks the binding as already cleared.
     */
    private WorkRollShareDialog target;

    /**
     * References are kept only so unbind can remove their click listeners.
     */
    private View publicSwitchView;
    private View localSchoolSwitchView;
    private View cancelView;
    private View sureView;

    public WorkRollShareDialog_ViewBinding(WorkRollShareDialog target) {
        // The decor view is the root of the dialog window, so every view placed through
        // setContentView can be found beneath it.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(26014);
        AppMethodBeat.o(26014);
    }

    public WorkRollShareDialog_ViewBinding(final WorkRollShareDialog target, View source) {
        AppMethodBeat.i(26018);
        this.target = target;
        View view;
        // findRequiredView fails with an exception when the id is missing under source. The text
        // argument only names the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.img_public_switch, "field 'mImgPublicSwitch' and method 'onViewClicked'");
        // castView checks that the view is an ImageView before it is assigned, because the dialog
        // field is typed as ImageView.
        target.mImgPublicSwitch = Utils.castView(view, R.id.img_public_switch, "field 'mImgPublicSwitch'", ImageView.class);
        publicSwitchView = view;
        // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a
        // double tap cannot toggle a switch twice or confirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(25991);
                target.onViewClicked(p0);
                AppMethodBeat.o(25991);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_local_school_switch, "field 'mImgLocalSchoolSwitch' and method 'onViewClicked'");
        target.mImgLocalSchoolSwitch = Utils.castView(view, R.id.img_local_school_switch, "field 'mImgLocalSchoolSwitch'", ImageView.class);
        localSchoolSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(26007);
                target.onViewClicked(p0);
                AppMethodBeat.o(26007);
            }
        });
        // The cancel id comes from the login widget's R class, which matches the id used in the
        // dialog's @BindView and @OnClick.
        view = Utils.findRequiredView(source, com.xh.widget.login.R.id.cancel, "field 'mCancel' and method 'onViewClicked'");
        target.mCancel = Utils.castView(view, com.xh.widget.login.R.id.cancel, "field 'mCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(25994);
                target.onViewClicked(p0);
                AppMethodBeat.o(25994);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure, "field 'mSure' and method 'onViewClicked'");
        target.mSure = Utils.castView(view, R.id.sure, "field 'mSure'", TextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(26006);
                target.onViewClicked(p0);
                AppMethodBeat.o(26006);
            }
        });
        AppMethodBeat.o(26018);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(26022);
        WorkRollShareDialog target = this.target;
        // A second unbind is detected through the cleared target and throws. The exit marker is
        // recorded before the throw so the trace pair stays balanced.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(26022);
            throw e;
        }
        // Clears the target first so that any later unbind call fails at the check above.
        this.target = null;
        target.mImgPublicSwitch = null;
        target.mImgLocalSchoolSwitch = null;
        target.mCancel = null;
        target.mSure = null;

        // Removes each listener before dropping its reference, so a late click cannot reach a
        // dialog that has been unbound.
        publicSwitchView.setOnClickListener(null);
        publicSwitchView = null;
        localSchoolSwitchView.setOnClickListener(null);
        localSchoolSwitchView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
        AppMethodBeat.o(26022);
    }
}
