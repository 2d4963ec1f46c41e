/*
 * Binds recyclerView and sends header_back clicks to ClassStudentActivity.onClick. unbind() clears
 * the field and the listener, and throws if called again. AppMethodBeat.i/o pairs with matching
 * numbers mark the entry and exit of each method for the Matrix tracer.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ClassStudentActivity_ViewBinding implements Unbinder{
    private ClassStudentActivity target;

    /**
     * header_back has no field in the activity, so this reference is the only way unbind() can
     * reach it to remove the listener.
     */
    private View headerBackView;

    public ClassStudentActivity_ViewBinding(ClassStudentActivity target){
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(24956);
        AppMethodBeat.o(24956);}

    public ClassStudentActivity_ViewBinding(final ClassStudentActivity target, View source){
        AppMethodBeat.i(24962);
        this.target=target;
        View view;
        target.recyclerView=Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
        // The description names only the method, since header_back is bound for clicks and not to
        // a field.
        view=Utils.findRequiredView(source, R.id.header_back, "method 'onClick'");
        this.headerBackView=view;
        view.setOnClickListener(new DebouncingOnClickListener(){@Override
        public void doClick(View clicked) {
            AppMethodBeat.i(24971);
            target.onClick(clicked);
            AppMethodBeat.o(24971);
        }
        });AppMethodBeat.o(24962);
    }

    @Override
    public void unbind(){
        AppMethodBeat.i(24968);
        ClassStudentActivity target=this.target;
        // A null target means unbind() already ran; the exit trace precedes the throw so the trace
        // pair still closes.
        if(target==null){IllegalStateException illegalStateException=new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(24968);
            throw illegalStateException;}this.target=null;
        target.recyclerView=null;
        this.headerBackView.setOnClickListener(null);
        this.headerBackView=null;
        AppMethodBeat.o(24968);
    }
}
