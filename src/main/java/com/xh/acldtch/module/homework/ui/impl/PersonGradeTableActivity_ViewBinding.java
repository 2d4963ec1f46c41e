/*
 * Wires PersonGradeTableActivity's annotated view fields and its back button to the views in a
 * layout. The constructor finds each required view, casts it to the field's type and assigns it to
 * the activity. It also hooks the back button to setBack through a debouncing listener. unbind
 * reverses this, and it may run only once per binding.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.R;

public class PersonGradeTableActivity_ViewBinding implements Unbinder {

    private PersonGradeTableActivity target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View backClickView;

    /**
     * Uses the activity's window decor view as the root to search; the tracing calls come after
     * this(...), because a delegating constructor call must be the first statement.
     */
    public PersonGradeTableActivity_ViewBinding(PersonGradeTableActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(18592);
        AppMethodBeat.o(18592);
    }

    /**
     * Each lookup fails with an exception if its id is missing or the view has the wrong type, so
     * the layout must contain all eight views and the back button.
     */
    public PersonGradeTableActivity_ViewBinding(final PersonGradeTableActivity target, View source) {
        AppMethodBeat.i(18597);
        this.target = target;

        View view;
        target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
        target.tvAvgScore = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_avg_score, "field 'tvAvgScore'", TextView.class);
        target.tvCheckScore = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_check_score, "field 'tvCheckScore'", TextView.class);
        target.tvHelpNum = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_help_num, "field 'tvHelpNum'", TextView.class);
        target.tvUnhandCount = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_unhandCount, "field 'tvUnhandCount'", TextView.class);
        target.tvIntegral = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.tom.player.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.layoutNullContent = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.layout_null_content, "field 'layoutNullContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, com.xh.acldtch.R.id.imgBtn_back, "method 'setBack'");
        backClickView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap calls setBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(18587);
                target.setBack();
                AppMethodBeat.o(18587);
            }
        });
        AppMethodBeat.o(18597);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(18600);
        PersonGradeTableActivity target = this.target;
        // A second unbind finds target already null and throws; the tracing exit is recorded
        // before the throw so entry and exit stay paired.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(18600);
            throw illegalStateException;
        }
        // The binding's own reference is cleared first, so every later call sees it as unbound.
        this.target = null;

        target.flContent = null;
        target.tvAvgScore = null;
        target.tvCheckScore = null;
        target.tvHelpNum = null;
        target.tvUnhandCount = null;
        target.tvIntegral = null;
        target.recyclerView = null;
        target.layoutNullContent = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        backClickView.setOnClickListener(null);
        backClickView = null;
        AppMethodBeat.o(18600);
    }
}
