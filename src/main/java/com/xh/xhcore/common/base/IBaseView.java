package com.xh.xhcore.common.base;

/**
 * What a presenter may ask of any screen: messages, failure tips and the loading indicator.
 */
public interface IBaseView {

    void showToast(String content);

    /** Shows the failure texts of a request (code, tip, server message, formatted message). */
    void requestFailed(String... content);

    void showProgress(String... texts);

    void showProgress(String progressText);

    void showProgress(String progressText, boolean isFillScreen);

    void showProgress(int percent, int percentType);

    void showProgress(String progressText, int percent, int percentType);

    void showProgress(String progressText, boolean isFillScreen, int percent, int percentType);

    void updatePercent(int percent, int percentType);

    void hideProgress();
}
