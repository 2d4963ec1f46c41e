/*
 * Links the micro-server info request back into the welcome flow: its onFinally hook calls
 * WelcomePresenter.initSettings, which is the next startup step.
 */
package com.xh.acldtch.module.home.presenter.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;

class InitSettingsCallback extends RequestCallback<String>
{
    final WelcomePresenter presenter;

    InitSettingsCallback(WelcomePresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    protected void onFinally()
    {
        AppMethodBeat.i(24536);

        presenter.initSettings();

        AppMethodBeat.o(24536);
    }
}
