/*
 * Connects the activity's fields and click handlers to its layout. The two-argument constructor
 * looks up each required view in the source view and assigns it to the matching activity field. It
 * also routes clicks on the four buttons to the activity's single onClick. The one-argument form
 * uses the window's decor view as the source. unbind clears those fields and listeners, and may
 * run only once before it throws.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class ExchangeQuestionActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which is how a second unbind call is detected.
     */
    private ExchangeQuestionActivity target;

    /**
     * Clickable views are kept so unbind can remove their listeners. tvCancel has no field in the
     * activity, so this reference is the only one held.
     */
    private View ivPreView;
    private View ivNextView;
    private View tvSureView;
    private View tvCancelView;

    public ExchangeQuestionActivity_ViewBinding(ExchangeQuestionActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(16830);
        AppMethodBeat.o(16830);
    }

    public ExchangeQuestionActivity_ViewBinding(final ExchangeQuestionActivity target, View source) {
        AppMethodBeat.i(16842);
        this.target = target;
        View view;
        // findRequiredView fails when the ID is absent from the layout, and the description names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ivPre, "field 'ivPre' and method 'onClick'");
        target.ivPre = Utils.castView(view, R.id.ivPre, "field 'ivPre'", ImageView.class);
        ivPreView = view;
        // ButterKnife's debouncing listener drops a click that arrives right after another. All
        // four listeners forward the view itself, and onClick then switches on its ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16685);
                target.onClick(v);
                AppMethodBeat.o(16685);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onClick'");
        target.ivNext = Utils.castView(view, R.id.ivNext, "field 'ivNext'", ImageView.class);
        ivNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16690);
                target.onClick(v);
                AppMethodBeat.o(16690);
            }
        });
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
        target.llKnowledge = Utils.findRequiredViewAsType(source, R.id.llKnowledge, "field 'llKnowledge'", LinearLayout.class);
        target.tvKnowledgeTag = Utils.findRequiredViewAsType(source, R.id.tvKnowledgeTag, "field 'tvKnowledgeTag'", TextView.class);
        target.tvUseCount = Utils.findRequiredViewAsType(source, R.id.tvUseCount, "field 'tvUseCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16693);
                target.onClick(v);
                AppMethodBeat.o(16693);
            }
        });
        // This ID comes from another module's R class, not the app's own.
        target.rootView = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.root_view, "field 'rootView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(16696);
                target.onClick(v);
                AppMethodBeat.o(16696);
            }
        });
        AppMethodBeat.o(16842);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(16848);
        ExchangeQuestionActivity target = this.target;
        // A null target means the bindings were already cleared, so a repeated call throws instead
        // of touching the released views.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(16848);
            throw exception;
        } else {
            this.target = null;
            target.ivPre = null;
            target.ivNext = null;
            target.rlContent = null;
            target.vpContent = null;
            target.llEmptyView = null;
            target.llKnowledge = null;
            target.tvKnowledgeTag = null;
            target.tvUseCount = null;
            target.tvSure = null;
            target.rootView = null;
            ivPreView.setOnClickListener(null);
            ivPreView = null;
            ivNextView.setOnClickListener(null);
            ivNextView = null;
            tvSureView.setOnClickListener(null);
            tvSureView = null;
            tvCancelView.setOnClickListener(null);
            tvCancelView = null;
            AppMethodBeat.o(16848);
        }
    }
}
