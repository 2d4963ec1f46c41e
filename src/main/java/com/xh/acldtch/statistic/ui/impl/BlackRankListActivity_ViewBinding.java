/*
 * Binds views from a BlackRankListActivity layout into that activity's fields and sends clicks on
 * seven views to the activity's single onViewClick handler. The two-argument constructor looks up
 * each view by id in the given source view and fails at once if one is missing or has the wrong
 * type. It also keeps its own references to the clickable views so their listeners can be removed
 * later. unbind reverses all of this and may be called only once after construction.
 */
package com.xh.acldtch.statistic.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tom.player.R;

/**
 * As an Unbinder, its owner calls unbind when the bound views go away, and then discards the
 * instance.
 */
public class BlackRankListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Its being null is the only sign that the bindings
     * are already cleared.
     */
    private BlackRankListActivity target;

    /**
     * These seven fields hold every view that gets a click listener, so unbind can reach them.
     * Four of those views have no field on the activity, so they cannot be reached from target.
     */
    private View view7f081074;
    private View view7f080a3f;
    private View view7f080a39;
    private View view7f0801b2;
    private View view7f080b93;
    private View view7f0808a6;
    private View view7f0805bb;

    /**
     * Searches the whole window's decor view for the ids, so it must run after the activity's
     * content is set, or the required lookups throw.
     */
    public BlackRankListActivity_ViewBinding(BlackRankListActivity target) {
        this(target, target.getWindow().getDecorView());
        // Java requires the this(...) call to come first, so this pair of tracing calls runs only
        // after the delegated constructor has finished all binding.
        AppMethodBeat.i(29608);
        AppMethodBeat.o(29608);
    }

    public BlackRankListActivity_ViewBinding(final BlackRankListActivity target, View source) {
        AppMethodBeat.i(29618);
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException, naming the field, if the id is absent
        // from source or the view is not of the given class. A layout change therefore fails here
        // at bind time. Ids come from two R classes: the imported com.tom.player.R and
        // com.xh.acldtch.R written out in full.
        target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
        target.rankRecycler = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.rankRecyclerView, "field 'rankRecycler'", RecyclerView.class);
        // For a view that is both a field and a click target, one lookup is cast for the field.
        // The same instance is kept for unbind and given the listener.
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.unHandInLayout, "field 'unHandInLayout' and method 'onViewClick'");
        target.unHandInLayout = Utils.castView(view, com.xh.acldtch.R.id.unHandInLayout, "field 'unHandInLayout'", LinearLayout.class);
        view7f081074 = view;
        // Each listener captures the final target and passes it the clicked view, so onViewClick
        // must tell the seven sources apart by v. The debouncing base class ignores a click that
        // arrives before the reset after the previous click has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(29727);
                target.onViewClick(v);
                AppMethodBeat.o(29727);
            }
        });
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.random_do_ll, "field 'randomDoLayout' and method 'onViewClick'");
        target.randomDoLayout = Utils.castView(view, com.xh.acldtch.R.id.random_do_ll, "field 'randomDoLayout'", LinearLayout.class);
        view7f080a3f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(29882);
                target.onViewClick(v);
                AppMethodBeat.o(29882);
            }
        });
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.random_correction_ll, "field 'randomCorrectLayout' and method 'onViewClick'");
        target.randomCorrectLayout = Utils.castView(view, com.xh.acldtch.R.id.random_correction_ll, "field 'randomCorrectLayout'", LinearLayout.class);
        view7f080a39 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(29597);
                target.onViewClick(v);
                AppMethodBeat.o(29597);
            }
        });
        target.unHandInImg = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.unHandIn_ll_img, "field 'unHandInImg'", ImageView.class);
        target.randomDoImg = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.random_do_ll_img, "field 'randomDoImg'", ImageView.class);
        target.randomCorrectImg = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.random_correction_img, "field 'randomCorrectImg'", ImageView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.blacksToobar, "field 'mToolBar'", Toolbar.class);
        target.ctBartLayout = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.ctBarLayout, "field 'ctBartLayout'", CollapsingToolbarLayout.class);
        target.indexLayout = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.layout_index, "field 'indexLayout'", LinearLayout.class);
        target.mBlackAppBar = Utils.findRequiredViewAsType(source, R.id.rank_list_app_bar, "field 'mBlackAppBar'", AppBarLayout.class);
        target.mWorkRange = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.workRange, "field 'mWorkRange'", TextView.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        target.nameNoText = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.name_no, "field 'nameNoText'", TextView.class);
        target.coverBgIv = Utils.findRequiredViewAsType(source, R.id.cover_bg_iv, "field 'coverBgIv'", ImageView.class);
        // The last four click targets must exist in the layout, but they are stored only in this
        // binding's fields, not in the activity.
        view = Utils.findRequiredView(source, R.id.click_layout, "method 'onViewClick'");
        view7f0801b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(29598);
                target.onViewClick(v);
                AppMethodBeat.o(29598);
            }
        });
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.share, "method 'onViewClick'");
        view7f080b93 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(29622);
                target.onViewClick(v);
                AppMethodBeat.o(29622);
            }
        });
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.name_ll, "method 'onViewClick'");
        view7f0808a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(29625);
                target.onViewClick(v);
                AppMethodBeat.o(29625);
            }
        });
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.iv_explain, "method 'onViewClick'");
        view7f0805bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(29606);
                target.onViewClick(v);
                AppMethodBeat.o(29606);
            }
        });
        AppMethodBeat.o(29618);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(29626);
        // Copying to a local lets this.target be nulled before the activity's fields are cleared,
        // so a second unbind call fails the null check and throws.
        BlackRankListActivity target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            // The closing tracing call comes before the throw so that this exit path is also
            // paired with the opening call.
            AppMethodBeat.o(29626);
            throw e;
        } else {
            this.target = null;
            // After this, activity code that reads these fields sees null instead of a detached
            // view.
            target.titleName = null;
            target.rankRecycler = null;
            target.unHandInLayout = null;
            target.randomDoLayout = null;
            target.randomCorrectLayout = null;
            target.unHandInImg = null;
            target.randomDoImg = null;
            target.randomCorrectImg = null;
            target.mToolBar = null;
            target.ctBartLayout = null;
            target.indexLayout = null;
            target.mBlackAppBar = null;
            target.mWorkRange = null;
            target.mCoordinatorLayout = null;
            target.nameNoText = null;
            target.coverBgIv = null;
            // Each listener holds target, so removing it drops the view's reference to the
            // activity. The reference is nulled only afterwards, because removing the listener
            // needs the reference.
            this.view7f081074.setOnClickListener(null);
            this.view7f081074 = null;
            this.view7f080a3f.setOnClickListener(null);
            this.view7f080a3f = null;
            this.view7f080a39.setOnClickListener(null);
            this.view7f080a39 = null;
            this.view7f0801b2.setOnClickListener(null);
            this.view7f0801b2 = null;
            this.view7f080b93.setOnClickListener(null);
            this.view7f080b93 = null;
            this.view7f0808a6.setOnClickListener(null);
            this.view7f0808a6 = null;
            this.view7f0805bb.setOnClickListener(null);
            this.view7f0805bb = null;
            AppMethodBeat.o(29626);
        }
    }
}
