/*
 * Binds CreateClassEditActivity's four view fields and routes both header buttons to setHeader,
 * which tells them apart by id. unbind() clears the fields, detaches both listeners and throws if
 * called again. Each method is bracketed by AppMethodBeat.i/o calls with a shared number for the
 * Matrix tracer.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.R;

public class CreateClassEditActivity_ViewBinding implements Unbinder{
    private CreateClassEditActivity target;

    /**
     * Both header buttons are click targets only, so their views are kept here for unbind() to
     * detach.
     */
    private View headerAction2View;
    private View headerBackView;

    public CreateClassEditActivity_ViewBinding(CreateClassEditActivity target){
        // The decor view is the window's root, so every id is searched from there.
        this(target,
                target.getWindow()
                        .getDecorView());
        AppMethodBeat.i(25125);
        AppMethodBeat.o(25125);
    }

    public CreateClassEditActivity_ViewBinding(final CreateClassEditActivity target,
                                               View source){
        AppMethodBeat.i(25131);
        // The unqualified R is the imported com.xh.acldlib.R, so flContent uses the library's id
        // while the other ids use com.xh.acldtch.R. Each lookup fails with its description string
        // if the view is missing or of the wrong type.
        this.target=target;View view;target.flContent=Utils.findRequiredViewAsType(source,
                R.id.flContent,
                "field 'flContent'",
                FrameLayout.class);target.mExpandableListView=Utils.findRequiredViewAsType(source,
                com.xh.acldtch.R.id.expandable_list_view,
                "field 'mExpandableListView'",
                ExpandableListView.class);target.editQuery=Utils.findRequiredViewAsType(source,
                com.xh.acldtch.R.id.edit_query,
                "field 'editQuery'",
                EditText.class);target.tvPeopleChoose=Utils.findRequiredViewAsType(source,
                com.xh.acldtch.R.id.tv_people_choose,
                "field 'tvPeopleChoose'",
                TextView.class);view=Utils.findRequiredView(source,
                com.xh.acldtch.R.id.header_action2,
                "method 'setHeader'");headerAction2View=view;view.setOnClickListener(new DebouncingOnClickListener(){@Override
        public void doClick(View clicked){
            // Each button gets its own debounced listener, but both call the same setHeader.
            AppMethodBeat.i(25038);
            target.setHeader(clicked);
            AppMethodBeat.o(25038);
        }
        });view=Utils.findRequiredView(source,
                com.xh.acldtch.R.id.header_back,
                "method 'setHeader'");headerBackView=view;view.setOnClickListener(new DebouncingOnClickListener(){@Override
        public void doClick(View clicked){
            AppMethodBeat.i(24916);
            target.setHeader(clicked);
            AppMethodBeat.o(24916);
        }
        });AppMethodBeat.o(25131);
    }

    @Override
    public void unbind(){
        AppMethodBeat.i(25140);
        CreateClassEditActivity target=this.target;
        // A null target means the bindings were already cleared; the exit trace is emitted before
        // the throw.
        if(target==null){IllegalStateException illegalStateException=new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(25140);
            throw illegalStateException;}this.target=null;target.flContent=null;target.mExpandableListView=null;target.editQuery=null;target.tvPeopleChoose=null;
        // The listeners capture target, so removing them from the buttons drops the views' last
        // path back to the activity through this binding.
        this.headerAction2View.setOnClickListener(null);
        this.headerAction2View=null;
        this.headerBackView.setOnClickListener(null);
        this.headerBackView=null;AppMethodBeat.o(25140);
    }
}
