/*
 * Binds the homework detail activity's views into its fields and sends clicks on six views to the
 * activity's setHeader method. The constructor looks up every view by id. Plain fields are only
 * assigned, while each clickable view is also kept in a field here and given a click listener.
 * unbind nulls the target's fields, detaches those listeners and clears the target reference, so a
 * second unbind throws. Each AppMethodBeat.i call has a matching AppMethodBeat.o call on every
 * exit path.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R.ViewIds;
import com.pribelio.component.base.widget.FontAdjustTextView;

public class HomeWorkDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private HomeWorkDetailActivity target;
    /**
     * This and the next five fields keep the clickable views so unbind can detach their listeners;
     * headerActionView exists only for that, since the header back view has no field on the
     * target.
     */
    private View responseView;
    private View collectWorkRoolView;
    private View fixUpView;
    private View selectView;
    private View questionPoolView;
    private View headerActionView;

    public HomeWorkDetailActivity_ViewBinding(HomeWorkDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set; every lookup below is a required one and throws if its id is missing.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(18658);
        AppMethodBeat.o(18658);
    }

    public HomeWorkDetailActivity_ViewBinding(final HomeWorkDetailActivity target, View source) {
        AppMethodBeat.i(18664);
        this.target = target;
        // Plain fields are found and cast in one call; the quoted text only names the field in the
        // exception raised when the view is absent or has the wrong type.
        target.contentList = Utils.findRequiredViewAsType(source, ViewIds.activity_home_work_detail_list, "field 'contentList'", RecyclerView.class);
        target.workRollTitle = Utils.findRequiredViewAsType(source, ViewIds.workRollTitle, "field 'workRollTitle'", TextView.class);
        target.tvWorkRollCount = Utils.findRequiredViewAsType(source, ViewIds.tv_workRollCount, "field 'tvWorkRollCount'", TextView.class);
        target.tvWorkRollAuthorName = Utils.findRequiredViewAsType(source, ViewIds.tv_workRollAuthorName, "field 'tvWorkRollAuthorName'", TextView.class);
        // Clickable views are found as plain View, cast for the field and then kept for unbind;
        // all handlers pass the clicked view to target.setHeader, which must tell the sources
        // apart by that view.
        View view = Utils.findRequiredView(source, ViewIds.response, "field 'response' and method 'setHeader'");
        target.response = Utils.castView(view, ViewIds.response, "field 'response'", ImageView.class);
        this.responseView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
        // finished handling the current one, so a double tap calls setHeader once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(18652);
                target.setHeader(v);
                AppMethodBeat.o(18652);
            }
        });
        View view2 = Utils.findRequiredView(source, ViewIds.CollectWorkRool, "field 'ivCollectWorkRool' and method 'setHeader'");
        target.ivCollectWorkRool = Utils.castView(view2, ViewIds.CollectWorkRool, "field 'ivCollectWorkRool'", ImageView.class);
        this.collectWorkRoolView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(18636);
                target.setHeader(v);
                AppMethodBeat.o(18636);
            }
        });
        View view3 = Utils.findRequiredView(source, ViewIds.iv_fixUp, "field 'ivFixUp' and method 'setHeader'");
        target.ivFixUp = Utils.castView(view3, ViewIds.iv_fixUp, "field 'ivFixUp'", ImageView.class);
        this.fixUpView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(18637);
                target.setHeader(v);
                AppMethodBeat.o(18637);
            }
        });
        target.tvAnalysis = Utils.findRequiredViewAsType(source, ViewIds.tv_analysis, "field 'tvAnalysis'", TextView.class);
        target.headTool = Utils.findRequiredViewAsType(source, ViewIds.headTool, "field 'headTool'", LinearLayout.class);
        target.listContainer = Utils.findRequiredViewAsType(source, ViewIds.list_container, "field 'listContainer'", FrameLayout.class);
        View view4 = Utils.findRequiredView(source, ViewIds.tv_select, "field 'tvSelect' and method 'setHeader'");
        target.tvSelect = Utils.castView(view4, ViewIds.tv_select, "field 'tvSelect'", TextView.class);
        this.selectView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(18645);
                target.setHeader(v);
                AppMethodBeat.o(18645);
            }
        });
        View view5 = Utils.findRequiredView(source, ViewIds.ll_question_pool, "field 'llQuestionPool' and method 'setHeader'");
        target.llQuestionPool = Utils.castView(view5, ViewIds.ll_question_pool, "field 'llQuestionPool'", LinearLayout.class);
        this.questionPoolView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(18676);
                target.setHeader(v);
                AppMethodBeat.o(18676);
            }
        });
        target.tvQuestionPool = Utils.findRequiredViewAsType(source, ViewIds.tv_question_pool, "field 'tvQuestionPool'", FontAdjustTextView.class);
        target.tvWorkRollScore = Utils.findRequiredViewAsType(source, ViewIds.tv_workRollScore, "field 'tvWorkRollScore'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, ViewIds.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.lockLayout = Utils.findRequiredViewAsType(source, ViewIds.lockLayout, "field 'lockLayout'", LinearLayout.class);
        target.llAttachs = Utils.findRequiredViewAsType(source, ViewIds.llAttachs, "field 'llAttachs'", LinearLayout.class);
        // The back view gets only the click handler; no target field receives it.
        View view6 = Utils.findRequiredView(source, ViewIds.headerBack, "method 'setHeader'");
        this.headerActionView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(18656);
                target.setHeader(v);
                AppMethodBeat.o(18656);
            }
        });
        AppMethodBeat.o(18664);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(18666);
        // The reference is copied to a local and the field is nulled first, so any later call
        // reaches the throw below.
        HomeWorkDetailActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.contentList = null;
            target.workRollTitle = null;
            target.tvWorkRollCount = null;
            target.tvWorkRollAuthorName = null;
            target.response = null;
            target.ivCollectWorkRool = null;
            target.ivFixUp = null;
            target.tvAnalysis = null;
            target.headTool = null;
            target.listContainer = null;
            target.tvSelect = null;
            target.llQuestionPool = null;
            target.tvQuestionPool = null;
            target.tvWorkRollScore = null;
            target.refreshLayout = null;
            target.lockLayout = null;
            target.llAttachs = null;
            // Clearing the listeners means views that outlive the binding no longer hold the
            // anonymous classes that capture the activity.
            this.responseView.setOnClickListener(null);
            this.responseView = null;
            this.collectWorkRoolView.setOnClickListener(null);
            this.collectWorkRoolView = null;
            this.fixUpView.setOnClickListener(null);
            this.fixUpView = null;
            this.selectView.setOnClickListener(null);
            this.selectView = null;
            this.questionPoolView.setOnClickListener(null);
            this.questionPoolView = null;
            this.headerActionView.setOnClickListener(null);
            this.headerActionView = null;
            AppMethodBeat.o(18666);
            return;
        }
        // The exception is built before the trace exit is recorded, so the exit marker is written
        // on the throwing path too.
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(18666);
        throw illegalStateException;
    }
}
