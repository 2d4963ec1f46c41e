/*
 * Binds the fragment's annotated view fields and click handlers to views found in a source view,
 * and clears them again on unbind. The constructor fills each of these fields in the fragment.
 * unbind resets them to null and detaches the two click listeners, so the fragment drops its
 * references to the view tree. unbind works once per binding.
 */
package com.xh.acldtch.statistic.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.acldlib.widget.linechart.ChartWidget;
import com.xh.acldtch.R;

public class DataStatisticChildFragment_ViewBinding implements Unbinder {
    private DataStatisticChildFragment target;

    private View previewDataImageView;
    private View toOldGradeTableView;

    @UiThread
    public DataStatisticChildFragment_ViewBinding(final DataStatisticChildFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing from source or has the wrong type, and the
        // message names the field, so a layout change fails when binding happens.
        target.mChartView = Utils.findRequiredViewAsType(source, R.id.chartWidget, "field 'mChartView'", ChartWidget.class);
        target.tvChartEmpty = Utils.findRequiredViewAsType(source, R.id.tv_chart_empty, "field 'tvChartEmpty'", TextView.class);
        target.rankHorizonRecycler = Utils.findRequiredViewAsType(source, R.id.rankHorizonRecycler, "field 'rankHorizonRecycler'", RecyclerView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", FrameLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
        target.workText = Utils.findRequiredViewAsType(source, R.id.workText, "field 'workText'", TextView.class);
        target.examText = Utils.findRequiredViewAsType(source, R.id.examText, "field 'examText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.previewDataImage, "field 'previewDataImage' and method 'onViewClick'");
        target.previewDataImage = Utils.castView(view, R.id.previewDataImage, "field 'previewDataImage'", TextView.class);
        // Both clickable views are kept in fields so that unbind can detach their listeners later.
        previewDataImageView = view;
        // DebouncingOnClickListener drops a click that comes too soon after another one before
        // calling onViewClick. The two views share that check, so quick taps across both buttons
        // count once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toOldGradeTable, "field 'toOldGradeTableLayout' and method 'onViewClick'");
        target.toOldGradeTableLayout = Utils.castView(view, R.id.toOldGradeTable, "field 'toOldGradeTableLayout'", LinearLayout.class);
        toOldGradeTableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.flDataRoot = Utils.findRequiredViewAsType(source, R.id.fl_data_root, "field 'flDataRoot'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataStatisticChildFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChartView = null;
        target.tvChartEmpty = null;
        target.rankHorizonRecycler = null;
        target.noDataLayout = null;
        target.contentLayout = null;
        target.workText = null;
        target.examText = null;
        target.previewDataImage = null;
        target.toOldGradeTableLayout = null;
        target.flDataRoot = null;

        // Removing the listeners stops the views from holding a reference to target through the
        // anonymous classes.
        previewDataImageView.setOnClickListener(null);
        previewDataImageView = null;
        toOldGradeTableView.setOnClickListener(null);
        toOldGradeTableView = null;
    }
}
