/*
 * Handles the option chosen in the lecture question popup for one question of
 * AllCorrectActivityV4. One option routes to the courseware maker with both question ids, and any
 * other starts the local resource picker for a result. The ids are captured when the callback is
 * created, and implementing Function1 lets it go where a Kotlin one-argument function is expected.
 */
package com.xh.acldtch.module.work.v4.ui.impl;

import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.image.ResourceCenterLocalActivity;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.answersheet.dialogs.LectureQuestionPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class AllCorrectActivityV4LectureChoiceCallback implements Function1 {
    final  AllCorrectActivityV4 activity;
    final  String questionId;
    final  String parentQuestionId;

    AllCorrectActivityV4LectureChoiceCallback(AllCorrectActivityV4 activity, String questionId, String parentQuestionId) {
        this.activity = activity;
        this.questionId = questionId;
        this.parentQuestionId = parentQuestionId;
    }

    /**
     * This is the untyped entry point from Function1. A non-Integer argument fails the cast with
     * ClassCastException, and a null one passes the cast but fails on intValue in the typed
     * overload.
     */
    @Override
    public Object invoke(Object o) {
        AppMethodBeat.i(19954);
        Unit unit = invoke((Integer) o);
        AppMethodBeat.o(19954);
        return unit;
    }

    // Choice 0 opens the courseware maker, any other choice picks a local resource.
    public Unit invoke(Integer choice) {
        AppMethodBeat.i(19953);
        if (choice.intValue() == LectureQuestionPopup.TOLECTURE) {
            RouteManager.toCwpMaker(activity, questionId, parentQuestionId, null);
        } else {
            Intent intent = new Intent(activity, ResourceCenterLocalActivity.class);
            // The picked resource comes back through the activity's onActivityResult under request
            // code TOLINK, not through this callback.
            activity.startActivityForResult(intent, AllCorrectActivityV4.TOLINK);
        }
        AppMethodBeat.o(19953);
        return null;
    }
}
