package com.xh.questiontype.listener;

import com.xh.questiontype.correct.QTStuInfo;

import java.util.List;

/** Gets the students who have not revised a question, loaded off the main thread (check all). */
public interface ICRAAsyncCallback {
    void onLoadedNoReviseStuInfoList(List<QTStuInfo> qtStuInfoList);
}
