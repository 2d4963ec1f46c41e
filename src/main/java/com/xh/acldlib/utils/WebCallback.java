package com.xh.acldlib.utils;

/** What a page driven by WebController tells its host. */
public interface WebCallback {
    /** Shows or hides the loading progress. */
    void loading(boolean show);

    /** The page asked to close (or there is no page left to go back to). */
    void onFinish();
}
