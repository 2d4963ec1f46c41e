/*
 * Binds CorrectWorkOldActivity's view fields and click handlers to views found under a source
 * view, and undoes that on unbind. The constructor resolves 22 fields by id through Butterknife's
 * Utils and attaches a debouncing listener to nine of them, all forwarding to
 * target.onViewClicked, so the activity tells clicks apart by the view passed in. The nine
 * clickable views are also kept here so unbind can detach their listeners after nulling every
 * target field; unbind may run only once per binding.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.R;
import com.xh.acldtch.widget.MpViewOld;
import com.xh.acldtch.widget.PaintsViewOld;
import com.xh.acldtch.widget.SwipRecyclerView;

public class CorrectWorkOldActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private CorrectWorkOldActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners; each listener captures
     * target, so leaving it attached would keep the activity reachable from the view.
     */
    private View ivCloseClickView;
    private View tvUnCorrectClickView;
    private View tvCorrectClickView;
    private View tvSingleCorrectClickView;
    private View tvUploadClickView;
    private View llSwitchModeClickView;
    private View ivFullClickView;
    private View tvMeipiClickView;
    private View ivUnfoldClickView;

    /**
     * Binds against the activity's window decor view, so the whole content hierarchy is searched;
     * Java requires the delegating call first, which is why this trace entry and exit run only
     * after binding is done.
     */
    public CorrectWorkOldActivity_ViewBinding(CorrectWorkOldActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(18556);
        AppMethodBeat.o(18556);
    }

    /**
     * The ids come from three R classes (acldlib, acldtch and the login widget), but every one
     * must exist under source; the activity may read its fields only after this returns.
     */
    public CorrectWorkOldActivity_ViewBinding(final CorrectWorkOldActivity target, View source) {
        AppMethodBeat.i(18566);
        this.target = target;

        // A missing id or a view of another class makes Butterknife throw IllegalStateException,
        // and the description string names the field in that message.
        target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.recycler_view, "field 'recyclerView'", SwipRecyclerView.class);
        // Clickable views use findRequiredView then castView so the untyped View can also get a
        // listener and be stored for unbind.
        View ivCloseView = Utils.findRequiredView(source, com.xh.widget.login.R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(ivCloseView, com.xh.widget.login.R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseClickView = ivCloseView;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick runs; every clickable
        // view here forwards to the same target.onViewClicked, so the activity must branch on the
        // view.
        ivCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(18432);
                target.onViewClicked(v);
                AppMethodBeat.o(18432);
            }
        });
        View tvUnCorrectView = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_uncorrect, "field 'tvUnCorrect' and method 'onViewClicked'");
        target.tvUnCorrect = Utils.castView(tvUnCorrectView, com.xh.acldtch.R.id.tv_uncorrect, "field 'tvUnCorrect'", TextView.class);
        tvUnCorrectClickView = tvUnCorrectView;
        tvUnCorrectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(18478);
                target.onViewClicked(v);
                AppMethodBeat.o(18478);
            }
        });
        // Count labels are display-only, so they get no listener and no retained click view.
        target.tvUncorrectCount = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tvUncorrectCount, "field 'tvUncorrectCount'", TextView.class);
        target.tvCorrectCount = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tvCorrectCount, "field 'tvCorrectCount'", TextView.class);
        View tvCorrectView = Utils.findRequiredView(source, R.id.tv_correct, "field 'tvCorrect' and method 'onViewClicked'");
        target.tvCorrect = Utils.castView(tvCorrectView, R.id.tv_correct, "field 'tvCorrect'", TextView.class);
        tvCorrectClickView = tvCorrectView;
        tvCorrectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(18449);
                target.onViewClicked(v);
                AppMethodBeat.o(18449);
            }
        });
        View tvSingleCorrectView = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_single_correct, "field 'tvSingleCorrect' and method 'onViewClicked'");
        target.tvSingleCorrect = Utils.castView(tvSingleCorrectView, com.xh.acldtch.R.id.tv_single_correct, "field 'tvSingleCorrect'", TextView.class);
        tvSingleCorrectClickView = tvSingleCorrectView;
        tvSingleCorrectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(18462);
                target.onViewClicked(v);
                AppMethodBeat.o(18462);
            }
        });
        // The field tvUpload is bound to the tv_save id from the login widget R class, not to an
        // id named after the field.
        View tvUploadView = Utils.findRequiredView(source, com.xh.widget.login.R.id.tv_save, "field 'tvUpload' and method 'onViewClicked'");
        target.tvUpload = Utils.castView(tvUploadView, com.xh.widget.login.R.id.tv_save, "field 'tvUpload'", TextView.class);
        tvUploadClickView = tvUploadView;
        tvUploadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(18441);
                target.onViewClicked(v);
                AppMethodBeat.o(18441);
            }
        });
        View llSwitchModeView = Utils.findRequiredView(source, com.xh.acldtch.R.id.ll_switch_mode, "field 'llSwitchMode' and method 'onViewClicked'");
        target.llSwitchMode = Utils.castView(llSwitchModeView, com.xh.acldtch.R.id.ll_switch_mode, "field 'llSwitchMode'", LinearLayout.class);
        llSwitchModeClickView = llSwitchModeView;
        llSwitchModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(18443);
                target.onViewClicked(v);
                AppMethodBeat.o(18443);
            }
        });
        // tvMpdeOne and tvMpdeTwo are plain labels; only their container llSwitchMode takes
        // clicks.
        target.tvMpdeOne = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_mode_one, "field 'tvMpdeOne'", TextView.class);
        target.tvMpdeTwo = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_mode_two, "field 'tvMpdeTwo'", TextView.class);
        // The element at each of these ids must be an MpViewOld or PaintsViewOld (or a subclass),
        // or the cast fails.
        target.mpView = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.mpview, "field 'mpView'", MpViewOld.class);
        target.paintsView = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.paint_tools, "field 'paintsView'", PaintsViewOld.class);
        target.rlWorkNoteBar = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.rlWorkNoteBar, "field 'rlWorkNoteBar'", RelativeLayout.class);
        target.tvWorkName = Utils.findRequiredViewAsType(source, R.id.tvWorkName, "field 'tvWorkName'", TextView.class);
        target.tvWorkCount = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tvWorkCount, "field 'tvWorkCount'", TextView.class);
        View ivFullView = Utils.findRequiredView(source, com.xh.acldtch.R.id.ivFull, "field 'ivFull' and method 'onViewClicked'");
        target.ivFull = Utils.castView(ivFullView, com.xh.acldtch.R.id.ivFull, "field 'ivFull'", ImageView.class);
        ivFullClickView = ivFullView;
        ivFullView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(18473);
                target.onViewClicked(v);
                AppMethodBeat.o(18473);
            }
        });
        target.llMeipi = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.llMeipi, "field 'llMeipi'", LinearLayout.class);
        View tvMeipiView = Utils.findRequiredView(source, com.xh.acldtch.R.id.tvMeipi, "field 'tvMeipi' and method 'onViewClicked'");
        target.tvMeipi = Utils.castView(tvMeipiView, com.xh.acldtch.R.id.tvMeipi, "field 'tvMeipi'", TextView.class);
        tvMeipiClickView = tvMeipiView;
        tvMeipiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(18457);
                target.onViewClicked(v);
                AppMethodBeat.o(18457);
            }
        });
        View ivUnfoldView = Utils.findRequiredView(source, com.xh.acldtch.R.id.ivUnfold, "field 'ivUnfold' and method 'onViewClicked'");
        target.ivUnfold = Utils.castView(ivUnfoldView, com.xh.acldtch.R.id.ivUnfold, "field 'ivUnfold'", ImageView.class);
        ivUnfoldClickView = ivUnfoldView;
        ivUnfoldView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(18455);
                target.onViewClicked(v);
                AppMethodBeat.o(18455);
            }
        });
        // viewDivider1 is kept as a plain View, so no cast is done and any view type at that id
        // passes.
        target.viewDivider1 = Utils.findRequiredView(source, com.xh.acldtch.R.id.view_divider1, "field 'viewDivider1'");
        AppMethodBeat.o(18566);
    }

    @Override
    public void unbind() {
        // Reads and clears target before anything else, so a second unbind finds null and throws.
        AppMethodBeat.i(18572);
        CorrectWorkOldActivity target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before throwing, so the entry made above is still paired.
            AppMethodBeat.o(18572);
            throw illegalStateException;
        }
        this.target = null;

        // After this, any activity code that touches these fields sees null.
        target.flContent = null;
        target.recyclerView = null;
        target.ivClose = null;
        target.tvUnCorrect = null;
        target.tvUncorrectCount = null;
        target.tvCorrectCount = null;
        target.tvCorrect = null;
        target.tvSingleCorrect = null;
        target.tvUpload = null;
        target.llSwitchMode = null;
        target.tvMpdeOne = null;
        target.tvMpdeTwo = null;
        target.mpView = null;
        target.paintsView = null;
        target.rlWorkNoteBar = null;
        target.tvWorkName = null;
        target.tvWorkCount = null;
        target.ivFull = null;
        target.llMeipi = null;
        target.tvMeipi = null;
        target.ivUnfold = null;
        target.viewDivider1 = null;

        // Listeners are removed through the retained views, since target's fields are already null
        // by this point.
        ivCloseClickView.setOnClickListener(null);
        ivCloseClickView = null;
        tvUnCorrectClickView.setOnClickListener(null);
        tvUnCorrectClickView = null;
        tvCorrectClickView.setOnClickListener(null);
        tvCorrectClickView = null;
        tvSingleCorrectClickView.setOnClickListener(null);
        tvSingleCorrectClickView = null;
        tvUploadClickView.setOnClickListener(null);
        tvUploadClickView = null;
        llSwitchModeClickView.setOnClickListener(null);
        llSwitchModeClickView = null;
        ivFullClickView.setOnClickListener(null);
        ivFullClickView = null;
        tvMeipiClickView.setOnClickListener(null);
        tvMeipiClickView = null;
        ivUnfoldClickView.setOnClickListener(null);
        ivUnfoldClickView = null;
        AppMethodBeat.o(18572);
    }
}
