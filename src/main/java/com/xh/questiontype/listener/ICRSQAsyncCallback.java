package com.xh.questiontype.listener;

import java.util.List;

/** Gets the rows of the check-one-revision list, loaded off the main thread. */
public interface ICRSQAsyncCallback {
    void onLoaded(List<Object> flattenData);
}
