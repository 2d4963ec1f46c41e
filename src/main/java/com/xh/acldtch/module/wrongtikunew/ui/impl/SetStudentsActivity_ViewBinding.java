/*
 * Binds SetStudentsActivity's view fields and click handlers. The constructor looks up each
 * required view by id under the given root and assigns the list, label and clear icon to the
 * activity. Clicks on cancel and confirm go to action through debouncing listeners that drop rapid
 * repeat taps. unbind reverses all of this and may run only once.
 */
package com.xh.acldtch.module.wrongtikunew.ui.impl;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.acldtch.R;

public class SetStudentsActivity_ViewBinding implements Unbinder {
    private SetStudentsActivity target;
    private View cancelView;
    private View confirmView;

    public SetStudentsActivity_ViewBinding(SetStudentsActivity activity) {
        // Uses the window's decor view as the root, so it must run after the content view is set
        // or the required lookups fail.
        this(activity, activity.getWindow().getDecorView());
    }

    public SetStudentsActivity_ViewBinding(SetStudentsActivity target, View source) {
        this.target = target;
        target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mExpandableListView'", ExpandableListView.class);
        target.tvSelectedObject = Utils.findRequiredViewAsType(source, R.id.tv_selected_object, "field 'tvSelectedObject'", TextView.class);
        target.ivClearObject = Utils.findRequiredViewAsType(source, R.id.iv_clear_object, "field 'ivClearObject'", ImageView.class);
        View view;
        // The cancel id comes from the com.xh.widget.login R class, but the lookup still searches
        // this activity's view hierarchy.
        view = Utils.findRequiredView(source, com.xh.widget.login.R.id.cancel, "method 'action'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'action'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action(v);
            }
        });
    }

    @Override
    public void unbind() {
        SetStudentsActivity target = this.target;
        // A second unbind throws instead of returning quietly, because the first call set target
        // to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mExpandableListView = null;
        target.tvSelectedObject = null;
        target.ivClearObject = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
