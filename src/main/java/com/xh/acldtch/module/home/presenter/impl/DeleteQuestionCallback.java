/*
 * Receives the result of the request that WelcomePresenter passes to LectureNewUtils, and hands
 * the collection of strings to DBUtils.handleQuestionByDeleteAll.
 */
package com.xh.acldtch.module.home.presenter.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.book.utils.DBUtils;

import java.util.Collection;

class DeleteQuestionCallback extends RequestCallback
{
    final WelcomePresenter presenter;

    DeleteQuestionCallback(WelcomePresenter presenter, boolean mainThread)
    {
        super(mainThread);

        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data)
    {
        AppMethodBeat.i(24522);

        // The untyped override casts the payload to Collection<String>, so a payload of any other
        // type throws ClassCastException here.
        onSuccess((Collection<String>) data);

        AppMethodBeat.o(24522);
    }

    public void onSuccess(Collection<String> data)
    {
        AppMethodBeat.i(24521);

        DBUtils.handleQuestionByDeleteAll(data);

        AppMethodBeat.o(24521);
    }
}
