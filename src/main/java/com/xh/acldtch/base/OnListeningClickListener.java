/*
 * Callback taking a task object id, book name and question view to open a player.
 */
package com.xh.acldtch.base;

import com.xh.questiontype.QTQuestionView;

public interface OnListeningClickListener {
    void onOpenListeningPlayer(String taskObjectID, String bookName, QTQuestionView questionView);
}
