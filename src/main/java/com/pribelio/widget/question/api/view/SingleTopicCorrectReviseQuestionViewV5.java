/*
 * Single-question correct-and-revise view fixed to the V5 work version. It keeps the parent view's
 * behaviour, but binding also attaches the async load listener and the work id before running the
 * shared bind. A new V5 reader and writer is produced for each call.
 */
package com.pribelio.widget.question.api.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.questiontype.QTQuestionView;
import com.pribelio.component.base.consts.WorkVersionEnum;
import com.pribelio.widget.question.api.IQuestionData;
import com.pribelio.widget.question.api.IQuestionInfo;
import com.pribelio.widget.question.api.view.listener.IExceptionCallback;
import com.pribelio.widget.question.data.read.IReadData;
import com.pribelio.widget.question.data.read.impl.ReadAllCorrectV5;
import com.pribelio.widget.question.data.write.IWriteData;
import com.pribelio.widget.question.data.write.impl.WriteSingleTopicCorrectReviseV5;

/**
 * 单题批改订正
 */
public class SingleTopicCorrectReviseQuestionViewV5 extends SingleTopicCorrectReviseQuestionView {

    public SingleTopicCorrectReviseQuestionViewV5(Context context) {
        super(context);
    }

    public SingleTopicCorrectReviseQuestionViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleTopicCorrectReviseQuestionViewV5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reports WORK_V5 whatever data is bound.
     */
    @Override
    public WorkVersionEnum getWorkVersion() {
        return WorkVersionEnum.WORK_V5;
    }

    /**
     * The listener goes onto questionView, and the work id is recorded, before onSuperBindData
     * runs, so both are already set while the shared bind works with the scene factory from
     * getSceneFactory().
     */
    @Override
    public void bindData(String workId, IQuestionInfo iQuestionInfo, IQuestionData iQuestionData,
                         QTQuestionView.ICorrectReviseAsyncLoadListener iCorrectReviseAsyncLoadListener, IExceptionCallback iExceptionCallback) {
        AppMethodBeat.i(38071);
        questionView.setCorrectReviseAsyncLoadListener(iCorrectReviseAsyncLoadListener);
        bindWorkId(workId);
        super.onSuperBindData(workId, iQuestionInfo, iQuestionData, getSceneFactory(), iExceptionCallback);
        AppMethodBeat.o(38071);
    }

    /**
     * A new ReadAllCorrectV5 on each call; callers get no shared instance.
     */
    @Override
    public IReadData getReadData() {
        AppMethodBeat.i(38073);
        ReadAllCorrectV5 readData = new ReadAllCorrectV5();
        AppMethodBeat.o(38073);
        return readData;
    }

    /**
     * A new WriteSingleTopicCorrectReviseV5 on each call, the V5 counterpart of the reader above.
     */
    @Override
    public IWriteData getWriteData() {
        AppMethodBeat.i(38077);
        WriteSingleTopicCorrectReviseV5 writeData = new WriteSingleTopicCorrectReviseV5();
        AppMethodBeat.o(38077);
        return writeData;
    }
}
