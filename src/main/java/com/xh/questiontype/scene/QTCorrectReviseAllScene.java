/*
 * Adds to the revise-single scene one text line naming the students who have not revised. initView
 * adds the empty line, then sends the worker handler a correct-revise message whose request
 * carries this scene as callback and the screen's revise-all load listener;
 * onLoadedNoReviseStuInfoList fills the line when the list arrives.
 */
package com.xh.questiontype.scene;

import android.os.Message;
import android.widget.TextView;

import com.xh.questiontype.QTHelper;
import com.xh.questiontype.correct.QTStuInfo;
import com.xh.questiontype.listener.ICRAAsyncCallback;
import com.xh.questiontype.worker.QTWorker;
import com.xh.questiontype.worker.cr.CRAReq;

import java.util.List;

/** Checking all revisions (scene 10): the counts of scene 9 and the names of the students who have not revised. */
public class QTCorrectReviseAllScene extends QTCorrectReviseSingleScene implements ICRAAsyncCallback {
    private TextView mNames;

    @Override
    protected void initView() {
        super.initView();
        mNames = addText(mSceneRoot, "", QTAnswerListScene.COLOR_TEXT);
        Message msg = Message.obtain();
        msg.what = QTWorker.WHAT_CORRECT_REVISE;
        msg.arg2 = QTWorker.ARG_NO_REVISE_STUDENTS;
        CRAReq req = new CRAReq(mQTQuestion, this);
        req.listener = QTHelper.getCorrectReviseAllAsyncLoadListener(mSceneRootParent);
        msg.obj = req;
        QTWorker.getHandler().sendMessage(msg);
    }

    @Override
    public void onLoadedNoReviseStuInfoList(List<QTStuInfo> qtStuInfoList) {
        // A null or empty list leaves the line empty.
        if (mNames == null || qtStuInfoList == null || qtStuInfoList.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder("未订正：");
        for (QTStuInfo stu : qtStuInfoList) {
            sb.append(stu.getStuName()).append(' ');
        }
        // trim drops the space after the last name; the list itself is kept as the view's tag.
        mNames.setText(sb.toString().trim());
        mNames.setTag(qtStuInfoList);
    }
}
