package com.xh.xhcore.common.base;

/**
 * A presenter of the core MVP: it is tied to its view while the screen lives.
 */
public interface IBasePresenter {

    /** Lets go of the view; called when the screen is destroyed. */
    void detach();
}
