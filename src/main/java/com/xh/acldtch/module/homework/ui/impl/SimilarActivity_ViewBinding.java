/*
 * Wires SimilarActivity's fields and click handlers to views in a layout. Seven views are assigned
 * to activity fields. Five views get debouncing click listeners, and each one calls setHeader with
 * the clicked view, so one method handles all of them. Three of the clickable views are also kept
 * as fields. unbind clears the seven fields and removes the five listeners, and it may run only
 * once.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.pribelio.component.base.widget.FontAdjustTextView;

public class SimilarActivity_ViewBinding implements Unbinder {

    private SimilarActivity target;

    /**
     * One reference per clickable view, kept only so unbind can detach its listener; the back and
     * error views have no activity field, so these are their only references.
     */
    private View llQuestionPoolClickView;
    private View tvSimilarClickView;
    private View ivNumClickView;
    private View backClickView;
    private View tvErrorClickView;

    /**
     * Uses the activity's window decor view as the search root; tracing starts after this(...),
     * which has to come first.
     */
    public SimilarActivity_ViewBinding(SimilarActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(18569);
        AppMethodBeat.o(18569);
    }

    /**
     * Every lookup is required, so a missing id or a view of the wrong type throws while the
     * constructor runs, before any later view is bound.
     */
    public SimilarActivity_ViewBinding(final SimilarActivity target, View source) {
        AppMethodBeat.i(18577);
        this.target = target;

        View view;
        target.contentList = Utils.findRequiredViewAsType(source, R.id.activity_home_work_detail_list, "field 'contentList'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.pribelio.http.R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The same view object serves as the llQuestionPool field and as a click source: it is
        // found once and then cast, rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.ll_question_pool, "field 'llQuestionPool' and method 'setHeader'");
        target.llQuestionPool = Utils.castView(view, R.id.ll_question_pool, "field 'llQuestionPool'", LinearLayout.class);
        llQuestionPoolClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(18536);
                target.setHeader(p0);
                AppMethodBeat.o(18536);
            }
        });
        target.tvQuestionPool = Utils.findRequiredViewAsType(source, R.id.tv_question_pool, "field 'tvQuestionPool'", FontAdjustTextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        // tvSimilar is bound like llQuestionPool: one lookup gives both the field value and the
        // click source.
        view = Utils.findRequiredView(source, R.id.tv_similar, "field 'tvSimilar' and method 'setHeader'");
        target.tvSimilar = Utils.castView(view, R.id.tv_similar, "field 'tvSimilar'", TextView.class);
        tvSimilarClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(18554);
                target.setHeader(p0);
                AppMethodBeat.o(18554);
            }
        });
        // ivNum is cast to ImageView for its field and also forwards its clicks to setHeader.
        view = Utils.findRequiredView(source, R.id.iv_num, "field 'ivNum' and method 'setHeader'");
        target.ivNum = Utils.castView(view, R.id.iv_num, "field 'ivNum'", ImageView.class);
        ivNumClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(18549);
                target.setHeader(p0);
                AppMethodBeat.o(18549);
            }
        });
        // The back button has no activity field; its click goes to setHeader like the other views,
        // not to a separate back method.
        view = Utils.findRequiredView(source, R.id.imgBtn_back, "method 'setHeader'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(18552);
                target.setHeader(p0);
                AppMethodBeat.o(18552);
            }
        });
        // This id comes from the com.xh.acldlib R class, unlike the other lookups here; its clicks
        // also go to setHeader.
        view = Utils.findRequiredView(source, com.xh.acldlib.R.id.tv_error, "method 'setHeader'");
        tvErrorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(18548);
                target.setHeader(p0);
                AppMethodBeat.o(18548);
            }
        });
        AppMethodBeat.o(18577);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(18580);
        SimilarActivity target = this.target;
        // The tracing exit is recorded before the throw, so a repeated unbind still keeps entry
        // and exit paired.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(18580);
            throw illegalStateException;
        }
        this.target = null;

        target.contentList = null;
        target.tvTitle = null;
        target.llQuestionPool = null;
        target.tvQuestionPool = null;
        target.refreshLayout = null;
        target.tvSimilar = null;
        target.ivNum = null;

        // Detaching the listeners drops the anonymous listeners' references to the activity; each
        // stored view is then cleared as well.
        llQuestionPoolClickView.setOnClickListener(null);
        llQuestionPoolClickView = null;
        tvSimilarClickView.setOnClickListener(null);
        tvSimilarClickView = null;
        ivNumClickView.setOnClickListener(null);
        ivNumClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        tvErrorClickView.setOnClickListener(null);
        tvErrorClickView = null;
        AppMethodBeat.o(18580);
    }
}
