/*
 * Finds showText and topTriangle in the source view and stores them in BaseTextCustomPop's fields,
 * cast to TextView and ImageView. unbind sets both fields back to null.
 */
package com.xh.acldtch.widget.dialogs.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.acldtch.R;

public class BaseTextCustomPop_ViewBinding implements Unbinder {
    private BaseTextCustomPop target;

    public BaseTextCustomPop_ViewBinding(BaseTextCustomPop target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws when the id is missing from the source view, naming the field in
        // the message.
        view = Utils.findRequiredView(source, R.id.showText, "field 'showText'");
        target.showText = Utils.castView(view, R.id.showText, "field 'showText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.topTriangle, "field 'topTriAngle'");
        target.topTriAngle = Utils.castView(view, R.id.topTriangle, "field 'topTriAngle'", ImageView.class);
    }

    /**
     * Clears both fields. The runnable posted in initView dereferences them, so it must not run
     * after unbind.
     */
    @Override public void unbind() {
        target.showText = null;
        target.topTriAngle = null;
    }
}
