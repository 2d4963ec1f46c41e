/*
 * Fills the six view fields of CollectBookCatalogueFragment from the inflated view. Each required
 * lookup fails with the quoted field name if the id is missing or the view has another type.
 * unbind nulls the same fields and works once; a second call throws IllegalStateException.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.acldtch.R;

public class CollectBookCatalogueFragment_ViewBinding implements Unbinder {
    private CollectBookCatalogueFragment target;

    public CollectBookCatalogueFragment_ViewBinding(CollectBookCatalogueFragment target, View source) {
        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
        target.ll_has_content = Utils.findRequiredViewAsType(source, R.id.ll_has_content, "field 'll_has_content'", LinearLayout.class);
        target.cb_has_content = Utils.findRequiredViewAsType(source, R.id.cb_has_content, "field 'cb_has_content'", CheckBox.class);
        target.ll_grade = Utils.findRequiredViewAsType(source, R.id.ll_grade, "field 'll_grade'", LinearLayout.class);
        target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    }

    @Override
    public void unbind() {
        CollectBookCatalogueFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any repeated unbind hits the guard above.
        this.target = null;

        target.recycleView = null;
        target.empty = null;
        target.ll_has_content = null;
        target.cb_has_content = null;
        target.ll_grade = null;
        target.tv_grade = null;
    }
}
