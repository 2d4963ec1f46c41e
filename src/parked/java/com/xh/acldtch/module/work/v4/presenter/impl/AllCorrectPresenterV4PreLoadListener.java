/*
 * Relays preload events to the AllCorrectPresenterV4 it wraps. Progress and success update the
 * displayed preload state text. Failure logs against the presenter's work ID and passes the
 * message to the presenter's callback.
 */
package com.xh.acldtch.module.work.v4.presenter.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.work.v4.pre.IPreLoadListener;
import com.pribelio.component.base.log.LogManager;

class AllCorrectPresenterV4PreLoadListener implements IPreLoadListener {

    final AllCorrectPresenterV4 presenter;

    AllCorrectPresenterV4PreLoadListener(AllCorrectPresenterV4 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProgress(int value) {
        AppMethodBeat.i(19382);
        // The text is the processing label followed by the value and a percent sign, so 40 shows
        // the label then 40%.
        AllCorrectPresenterV4.showPreLoadState(presenter, "处理中" + value + '%');
        AppMethodBeat.o(19382);
    }

    @Override
    public void onFail(int errorCode, String msg) {
        AppMethodBeat.i(19385);
        // Logged under the presenter's mWorkId before the message goes to its callback.
        LogManager.Companion.getInstance().write(presenter.mWorkId, "onPreDownload-----fail");
        presenter.callback.callbackFail(msg);
        AppMethodBeat.o(19385);
    }

    @Override
    public void onSuccess() {
        AppMethodBeat.i(19388);
        LogManager.Companion.getInstance().write(presenter.mWorkId, "onPreDownload-----end");
        AllCorrectPresenterV4.showPreLoadState(presenter, "完成");
        AppMethodBeat.o(19388);
    }
}
