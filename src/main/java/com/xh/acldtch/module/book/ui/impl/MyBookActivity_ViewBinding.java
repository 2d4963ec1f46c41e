/*
 * Binds MyBookActivity's views and click handling. It looks up each required view in the source
 * tree, stores it in the activity's package-visible fields, and sends clicks on five views to
 * onViewClicked through debouncing listeners. It keeps its own references to those five views so
 * that unbind can detach their listeners after the activity fields are nulled. Each method body is
 * wrapped in AppMethodBeat.i and AppMethodBeat.o calls that share a number, marking its entry and
 * exit for tracing.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class MyBookActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a second unbind detectable.
     */
    private MyBookActivity target;

    /**
     * This and the next four fields keep the clickable views only so that unbind can remove their
     * listeners.
     */
    private View titleEditView;

    private View tvSetCommonView;

    private View trashView;

    private View backView;

    private View tvDeleteView;

    public MyBookActivity_ViewBinding(MyBookActivity target) {
        // Uses the window's decor view as the root, so lookups cover the activity's whole layout.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(16794);
        AppMethodBeat.o(16794);
    }

    public MyBookActivity_ViewBinding(final MyBookActivity target, View source) {
        AppMethodBeat.i(16802);
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
        // puts the quoted description into the error message.
        target.tvTitleSecond = Utils.findRequiredViewAsType(source, R.id.tv_title_second, "field 'tvTitleSecond'", TextView.class);
        target.tvMyBookCount = Utils.findRequiredViewAsType(source, R.id.tvMyBookCount, "field 'tvMyBookCount'", TextView.class);
        View view;
        // Lookup and cast are separate because the same view also gets a click listener below.
        view = Utils.findRequiredView(source, R.id.tv_title_edit, "field 'tvTitleEdit' and method 'onViewClicked'");
        target.tvTitleEdit = Utils.castView(view, R.id.tv_title_edit, "field 'tvTitleEdit'", TextView.class);
        titleEditView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession and then
        // forwards to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16789);
                target.onViewClicked(v);
                AppMethodBeat.o(16789);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSetCommon, "field 'tvSetCommon' and method 'onViewClicked'");
        target.tvSetCommon = Utils.castView(view, R.id.tvSetCommon, "field 'tvSetCommon'", TextView.class);
        tvSetCommonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16779);
                target.onViewClicked(v);
                AppMethodBeat.o(16779);
            }
        });
        target.rvContent = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.llEdit, "field 'llEdit'", LinearLayout.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvTrash, "field 'tvTrash' and method 'onViewClicked'");
        target.tvTrash = Utils.castView(view, R.id.tvTrash, "field 'tvTrash'", TextView.class);
        trashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16780);
                target.onViewClicked(v);
                AppMethodBeat.o(16780);
            }
        });
        // tv_back and tv_delete get only a listener; the activity has no field for them.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16809);
                target.onViewClicked(v);
                AppMethodBeat.o(16809);
            }
        });
        view = Utils.findRequiredView(source, com.tom.player.R.id.tv_delete, "method 'onViewClicked'");
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16859);
                target.onViewClicked(v);
                AppMethodBeat.o(16859);
            }
        });
        AppMethodBeat.o(16802);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(16808);
        MyBookActivity target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The exit mark is recorded before throwing, so the trace's entry and exit stay
            // paired.
            AppMethodBeat.o(16808);
            throw exception;
        }
        this.target = null;

        target.tvTitleSecond = null;
        target.tvMyBookCount = null;
        target.tvTitleEdit = null;
        target.tvSetCommon = null;
        target.rvContent = null;
        target.srlRefresh = null;
        target.llEdit = null;
        target.llEmptyView = null;
        target.tvTrash = null;

        // The listeners are removed so the views no longer hold the activity through their
        // anonymous click handlers.
        titleEditView.setOnClickListener(null);
        titleEditView = null;
        tvSetCommonView.setOnClickListener(null);
        tvSetCommonView = null;
        trashView.setOnClickListener(null);
        trashView = null;
        backView.setOnClickListener(null);
        backView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
        AppMethodBeat.o(16808);
    }
}
