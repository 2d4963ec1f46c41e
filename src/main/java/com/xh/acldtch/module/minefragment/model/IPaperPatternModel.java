/*
 * Switches the paper pattern, reporting the raw result through a callback.
 */
package com.xh.acldtch.module.minefragment.model;

import com.xh.acldlib.http.RequestCallback;

public interface IPaperPatternModel {
    void switchPaperPattern(int paperPattern, RequestCallback<String> callback);
}
