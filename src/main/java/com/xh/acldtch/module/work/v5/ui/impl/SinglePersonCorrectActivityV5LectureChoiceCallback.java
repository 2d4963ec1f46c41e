/*
 * Handles the choice made in the lecture question popup as a Kotlin Function1. If the choice
 * equals LectureQuestionPopup.TOLECTURE, it routes to the cwp maker with the stored question and
 * parent question ids. Any other value opens ResourceCenterLocalActivity for a result under
 * request code TOLINK, so that result returns to the activity's onActivityResult.
 */
package com.xh.acldtch.module.work.v5.ui.impl;

import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.image.ResourceCenterLocalActivity;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.answersheet.dialogs.LectureQuestionPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class SinglePersonCorrectActivityV5LectureChoiceCallback implements Function1 {

    final String questionId;

    final String parentQuestionId;

    /**
     * Used both as the context for routing and as the activity that starts the resource picker.
     */
    final SinglePersonCorrectActivityV5 activity;

    SinglePersonCorrectActivityV5LectureChoiceCallback(SinglePersonCorrectActivityV5 activity, String questionId, String parentQuestionId) {

        this.activity = activity;
        this.questionId = questionId;
        this.parentQuestionId = parentQuestionId;
    }

    @Override
    public Object invoke(Object o) {
        AppMethodBeat.i(22970);
        // This is the raw Function1 entry point; it casts the argument to Integer, so a
        // non-Integer argument throws ClassCastException.
        Unit result = invoke((Integer) o);
        AppMethodBeat.o(22970);
        return result;
    }

    public Unit invoke(Integer choice) {
        AppMethodBeat.i(22967);
        if (choice == LectureQuestionPopup.TOLECTURE) {
            RouteManager.toCwpMaker(activity, questionId, parentQuestionId, null);
        } else {
            Intent intent = new Intent(activity, ResourceCenterLocalActivity.class);
            // The TOLINK request code identifies this result when it comes back to the activity.
            activity.startActivityForResult(intent, SinglePersonCorrectActivityV5.TOLINK);
        }
        AppMethodBeat.o(22967);
        return null;
    }
}
