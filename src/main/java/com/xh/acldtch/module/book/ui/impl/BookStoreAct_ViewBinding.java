/*
 * Binds BookStoreAct's six view fields from a root view and routes taps on four of them, the back
 * icon, both version labels and search, to the activity's single onClick, then undoes all of it on
 * unbind. The one-argument constructor uses the window's decor view as root, so the activity's
 * content must already be set. Each clickable view is kept in its own field so unbind can remove
 * its listener; unbind works once and throws on a second call.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.widget.NoScrollViewPager;
import com.xh.widget.login.R;

public class BookStoreAct_ViewBinding implements Unbinder {
    private BookStoreAct target;

    /**
     * Kept only so unbind can detach the click listeners; the matching target fields are nulled
     * separately.
     */
    private View ivBackView;
    private View tvVersionView;
    private View tvSchoolBookVersionView;
    private View searchView;

    public BookStoreAct_ViewBinding(BookStoreAct target) {
        // The trace bracket in this constructor opens after this() returns, so it encloses no
        // work; all binding happens in the two-argument constructor.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(16677);
        AppMethodBeat.o(16677);
    }

    public BookStoreAct_ViewBinding(final BookStoreAct target, View source) {
        AppMethodBeat.i(16684);
        this.target = target;

        View view;
        // findRequiredView then castView splits lookup from the type check so the raw view can
        // also receive the click listener; the error text names both the field and the method.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener lets one tap through and drops taps that arrive right after
        // it, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(16663);
                target.onClick(p0);
                AppMethodBeat.o(16663);
            }
        });
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tvVersion, "field 'tvVersion' and method 'onClick'");
        target.tvVersion = Utils.castView(view, com.xh.acldtch.R.id.tvVersion, "field 'tvVersion'", TextView.class);
        tvVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(16680);
                target.onClick(p0);
                AppMethodBeat.o(16680);
            }
        });
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tvSchoolBookVersion, "field 'tvSchoolBookVersion' and method 'onClick'");
        target.tvSchoolBookVersion = Utils.castView(view, com.xh.acldtch.R.id.tvSchoolBookVersion, "field 'tvSchoolBookVersion'", TextView.class);
        tvSchoolBookVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(16670);
                target.onClick(p0);
                AppMethodBeat.o(16670);
            }
        });
        // tabLayout and vpPager take no clicks, so they use the combined lookup and keep no
        // separate view field.
        target.tabLayout = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.vpPager = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.vp_pager, "field 'vpPager'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.search, "field 'search' and method 'onClick'");
        target.search = Utils.castView(view, com.xh.acldtch.R.id.search, "field 'search'", ImageView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(16674);
                target.onClick(p0);
                AppMethodBeat.o(16674);
            }
        });
        AppMethodBeat.o(16684);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(16689);
        BookStoreAct target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(16689);
            throw e;
        } else {
            this.target = null;
            target.ivBack = null;
            target.tvVersion = null;
            target.tvSchoolBookVersion = null;
            target.tabLayout = null;
            target.vpPager = null;
            target.search = null;
            // Each listener captures target, so it is removed before the view reference is
            // dropped; otherwise the view would keep the activity reachable through it.
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
            this.tvVersionView.setOnClickListener(null);
            this.tvVersionView = null;
            this.tvSchoolBookVersionView.setOnClickListener(null);
            this.tvSchoolBookVersionView = null;
            this.searchView.setOnClickListener(null);
            this.searchView = null;
            AppMethodBeat.o(16689);
        }
    }
}
