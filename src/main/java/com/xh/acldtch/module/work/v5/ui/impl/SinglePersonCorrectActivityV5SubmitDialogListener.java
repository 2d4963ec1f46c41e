/*
 * Handles the buttons of the submit dialog. When it is built, it captures the no-correct list and
 * the two sparse arrays that showSubmitDialog receives. On confirm it passes all three, unchanged,
 * to the activity's presenter so it can jump to the uncorrected items. On cancel it submits
 * directly.
 */
package com.xh.acldtch.module.work.v5.ui.impl;

import android.util.LongSparseArray;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.pribelio.component.base.dialogs.BaseCustomDialog;

import java.util.List;

class SinglePersonCorrectActivityV5SubmitDialogListener extends BaseCustomDialog.DialogCommonListener{

    /**
     * Raw types: the elements are passed through without being read here.
     */
    final List noCorrectList;

    final LongSparseArray studentWorkStatisticLongSparseArray;

    final LongSparseArray resultArray;

    final SinglePersonCorrectActivityV5 activity;
    SinglePersonCorrectActivityV5SubmitDialogListener(SinglePersonCorrectActivityV5 activity, List noCorrectList, LongSparseArray studentWorkStatisticLongSparseArray, LongSparseArray resultArray) {

        this.activity = activity;
        this.noCorrectList = noCorrectList;
        this.studentWorkStatisticLongSparseArray = studentWorkStatisticLongSparseArray;
        this.resultArray = resultArray;
    }

    @Override
    public void onClickConfirm() {
        AppMethodBeat.i(22969);
        // presenter is read from the activity when the button is clicked, not when this listener
        // is built.
        activity.presenter.skipToNoCorrect(noCorrectList, studentWorkStatisticLongSparseArray, resultArray);
        AppMethodBeat.o(22969);
    }

    @Override
    public void onClickCancel() {
        AppMethodBeat.i(22972);
        // Passes null to submit instead of the captured data.
        activity.presenter.submit(null);
        AppMethodBeat.o(22972);
    }
}
