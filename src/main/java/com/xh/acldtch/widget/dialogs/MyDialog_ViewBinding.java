/*
 * Fills MyDialog's four text views from a source view and sends clicks on the back and submit
 * views to the dialog's back() and submit() methods. The two click views are kept so that unbind
 * can detach their listeners. unbind also clears the field references and works only once per
 * binding.
 */
package com.xh.acldtch.widget.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.acldtch.R;

public class MyDialog_ViewBinding implements Unbinder {
    private MyDialog target;

    private View backClickView;
    private View submitClickView;

    public MyDialog_ViewBinding(MyDialog target) {
        // This form looks views up from the window's decor view, so it must run after the dialog's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public MyDialog_ViewBinding(final MyDialog target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType throws, using the given description in the message, when the id
        // is missing or the view has a different type.
        target.textView = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'textView'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.contentText2, "field 'textView2'", TextView.class);
        // The back and submit ids come from the library's R class, the same one MyDialog's
        // annotations use.
        view = Utils.findRequiredView(source, com.xh.acldlib.R.id.back, "field 'back' and method 'back'");
        target.back = Utils.castView(view, com.xh.acldlib.R.id.back, "field 'back'", TextView.class);
        backClickView = view;
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
        // double tap calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });

        view = Utils.findRequiredView(source, com.xh.acldlib.R.id.submit, "field 'submit' and method 'submit'");
        target.submit = Utils.castView(view, com.xh.acldlib.R.id.submit, "field 'submit'", TextView.class);
        submitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });


    }

    @Override
    public void unbind() {
        MyDialog target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.textView2 = null;
        target.back = null;
        target.submit = null;

        backClickView.setOnClickListener(null);
        backClickView = null;
        submitClickView.setOnClickListener(null);
        submitClickView = null;

    }
}
