/*
 * Shows class-wide revision counts for one question and loads the list of students who have not
 * revised in the background. initView picks the path by question system type: type 9 gets the
 * listening layout, type 7 gets nothing, and all others get the count row plus an asynchronous
 * request. The request carries this object as its callback; when the worker delivers the student
 * list it is stored on the not-revised label's tag, where the click listener, which receives that
 * view, can read it.
 */
package com.pribelio.widget.question.scene;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.questiontype.QTHelper;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.R;
import com.xh.questiontype.bean.QTStatisticsEntity;
import com.xh.questiontype.correct.QTStuInfo;
import com.xh.questiontype.listener.ICRAAsyncCallback;
import com.xh.questiontype.scene.QTBaseScene;
import com.xh.questiontype.worker.QTWorker;
import com.xh.questiontype.worker.cr.CRAReq;

import java.util.List;

public class CorrectReviseAllScene extends QTBaseScene implements ICRAAsyncCallback {
    private OnViewClickListener onViewClickListener;
    private TextView mNoReviseTv;

    public CorrectReviseAllScene(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    protected int layoutId() {
        return R.layout.qt_layout_base_scene;
    }

    @Override
    protected void initView() {
        // AppMethodBeat.i and o mark method entry and exit for tracing; every return path calls o
        // with the same id.
        AppMethodBeat.i(35892);
        int questionSystemType = mCurrentQuestionEntity.getQuestionContent().getQuestionSystemType();
        if(questionSystemType == 9){
            // 听说题型
            listeningOperation(mSceneRoot);
        }else if(questionSystemType != 7) {
            // The request is sent even when addReviseAllView returns early on missing statistics;
            // the callback then finds mNoReviseTv null and drops the list.
            addReviseAllView();
            loadAsyncNoReviseData();
        }
        AppMethodBeat.o(35892);
    }

    /**
     * 异步加载数据
     */
    private void loadAsyncNoReviseData() {
        AppMethodBeat.i(35894);
        // Handed to the shared worker handler, so the student list arrives later through
        // onLoadedNoReviseStuInfoList rather than being returned here.
        QTWorker.getHandler().sendMessage(wrapCRA());
        AppMethodBeat.o(35894);
    }

    private Message wrapCRA() {
        AppMethodBeat.i(35897);
        // Taken from the message pool; what and arg2 select the correct-revise job and its
        // no-revise-students variant on the worker.
        Message msg = Message.obtain();
        msg.what = QTWorker.WHAT_CORRECT_REVISE;
        msg.arg2 = QTWorker.ARG_NO_REVISE_STUDENTS;
        CRAReq craReq = new CRAReq(mQTQuestion, this);
        // The load listener is looked up from the scene's parent view, not held by this scene.
        craReq.listener = QTHelper.getCorrectReviseAllAsyncLoadListener(mSceneRootParent);
        msg.obj = craReq;
        AppMethodBeat.o(35897);
        return msg;
    }

    /**
     * 添加整体操作view
     */
    private void addReviseAllView() {
        AppMethodBeat.i(35900);
        QTStatisticsEntity reviseStatisticsData = mQTQuestion.getQTQuestionEntity().getReviseStatisticsData();
        if (reviseStatisticsData == null) {
            AppMethodBeat.o(35900);
            return;
        }
        // With a non-null root, View.inflate attaches the item and returns the root itself, so the
        // lookups below search all of mSceneRoot.
        View view = View.inflate(mContext, com.pribelio.widget.question.R.layout.qt_item_correct_revise_all_group2, mSceneRoot);
        TextView mErrorTv = view.findViewById(com.pribelio.widget.question.R.id.qt_wrong_num_tv);
        mNoReviseTv = view.findViewById(com.pribelio.widget.question.R.id.qt_no_revise_num_tv);
        TextView mNoReviseAsyncTv = view.findViewById(com.pribelio.widget.question.R.id.qt_no_correct_revise_num_tv);

        TextView qt_no_revise_stu_name_tv = view.findViewById(com.pribelio.widget.question.R.id.qt_no_revise_stu_name_tv);
        ImageView qt_option_arrow_iv = view.findViewById(com.pribelio.widget.question.R.id.qt_option_arrow_iv);
        // The arrow and student-name views of this layout are hidden; only the three counts are
        // shown.
        qt_option_arrow_iv.setVisibility(View.GONE);
        qt_no_revise_stu_name_tv.setVisibility(View.GONE);

        mErrorTv.setText("错" + reviseStatisticsData.getWrongAnswerCount() + "人");
        mNoReviseTv.setText("未订" + reviseStatisticsData.getNoReviseCount() + "人");
        // The no-correct-revise count packs two numbers: the part divided by 10000 is shown as
        // 已批未传, and the low four digits minus that part as 未批订. For example 30005 gives 30005 /
        // 10000 = 3 and 30005 % 10000 - 3 = 2.
        mNoReviseAsyncTv.setText("未批订" + (reviseStatisticsData.getNoCorrectReviseCount() % 10000 - reviseStatisticsData.getNoCorrectReviseCount() / 10000) + "人，已批未传" + reviseStatisticsData.getNoCorrectReviseCount() / 10000 + "人");

        // Both count labels report through the same listener with the question id; the view passed
        // tells which label was clicked.
        mErrorTv.setOnClickListener(v -> {
            AppMethodBeat.i(35904);
            if (onViewClickListener != null) {
                onViewClickListener.click(v, mCurrentQuestionEntity.getQuestionContent().getQuestionId());
            }
            AppMethodBeat.o(35904);
        });
        mNoReviseTv.setOnClickListener(v -> {
            AppMethodBeat.i(35903);
            if (onViewClickListener != null) {
                onViewClickListener.click(v, mCurrentQuestionEntity.getQuestionContent().getQuestionId());
            }
            AppMethodBeat.o(35903);
        });
        mNoReviseAsyncTv.setOnClickListener(v -> {
            AppMethodBeat.i(35902);
            // The listener is resolved from the clicked view and called with -1 for both
            // arguments.
            QTQuestionView.IQTonClickListener qtOnClickListener = QTHelper.getQtOnClickListener(v);
            if (qtOnClickListener != null) {
                qtOnClickListener.onClick(-1, -1);
            }
            AppMethodBeat.o(35902);
        });
        AppMethodBeat.o(35900);
    }

    @Override
    public void onLoadedNoReviseStuInfoList(List<QTStuInfo> qtStuInfoList) {
        AppMethodBeat.i(35901);
        if (mNoReviseTv != null) {
            // Stored on the view rather than in a field, so whoever handles the label's click can
            // read it from the view it is given.
            mNoReviseTv.setTag(qtStuInfoList);
        }
        AppMethodBeat.o(35901);
    }
}
