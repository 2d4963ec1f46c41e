/*
 * Binds LandscapeListAct's view fields from a root view and sends clicks on the close and index
 * buttons to the activity's onClick. The one-argument constructor uses the activity window's decor
 * view as the root. Each lookup fails with an error naming the field if the view is missing or has
 * the wrong type. unbind clears the fields and click listeners, and may be called only once.
 */
package com.xh.acldtch.module.landscape.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.acldlib.paints.PaintsView;
import com.xh.acldtch.R;

public class LandscapeListAct_ViewBinding implements Unbinder {
    private LandscapeListAct target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the activity's
     * own fields are cleared.
     */
    private View ivCloseView;
    private View questionIndexView;

    public LandscapeListAct_ViewBinding(LandscapeListAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public LandscapeListAct_ViewBinding(final LandscapeListAct target, View source) {
        this.target = target;

        View view;
        target.rlBar = Utils.findRequiredViewAsType(source, R.id.rlBar, "field 'rlBar'", RelativeLayout.class);
        // ivClose is looked up with the id from the com.xh.widget.login resources, the same id
        // class the activity uses in its BindView and OnClick for it.
        view = Utils.findRequiredView(source, com.xh.widget.login.R.id.ivClose, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, com.xh.widget.login.R.id.ivClose, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // Clicks go through DebouncingOnClickListener, so a quick second tap does not call onClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.srlList = Utils.findRequiredViewAsType(source, R.id.srlList, "field 'srlList'", RecyclerView.class);
        target.pvPaintTools = Utils.findRequiredViewAsType(source, R.id.pvPaintTools, "field 'pvPaintTools'", PaintsView.class);
        view = Utils.findRequiredView(source, R.id.questionIndex, "field 'questionIndex' and method 'onClick'");
        target.questionIndex = Utils.castView(view, R.id.questionIndex, "field 'questionIndex'", ImageView.class);
        questionIndexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LandscapeListAct target = this.target;
        // Unbinding twice throws, because the target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBar = null;
        target.ivClose = null;
        target.srlList = null;
        target.pvPaintTools = null;
        target.questionIndex = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        questionIndexView.setOnClickListener(null);
        questionIndexView = null;
    }
}
