/*
 * Binds ShowQuestionImgNewActivity's PhotoView field to the view in a layout, and clears that
 * field on unbind.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.image.photoview.PhotoView;
import com.xh.widget.login.R;

public class ShowQuestionImgNewActivity_ViewBinding implements Unbinder {

    private ShowQuestionImgNewActivity target;

    /**
     * Searches the activity's window decor view, which has to contain the PhotoView id or the
     * lookup throws.
     */
    public ShowQuestionImgNewActivity_ViewBinding(ShowQuestionImgNewActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(18496);
        AppMethodBeat.o(18496);
    }

    public ShowQuestionImgNewActivity_ViewBinding(ShowQuestionImgNewActivity target, View source) {
        AppMethodBeat.i(18499);
        this.target = target;

        target.contentIv = Utils.findRequiredViewAsType(source, R.id.activity_show_question_img_content_iv, "field 'contentIv'", PhotoView.class);
        AppMethodBeat.o(18499);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(18504);
        ShowQuestionImgNewActivity target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(18504);
            throw illegalStateException;
        }
        this.target = null;

        target.contentIv = null;
        AppMethodBeat.o(18504);
    }
}
