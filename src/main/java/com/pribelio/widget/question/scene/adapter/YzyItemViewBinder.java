/*
 * Base binder for this module's row types. It stores per-row settings (work id, subject id, extra
 * provider and excellent listener), which are set through chained bindWorkId overloads. It reaches
 * the scene listener through the adapter, and that adapter must be a YzyMultiTypeAdapter.
 */
package com.pribelio.widget.question.scene.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.questiontype.multitype.QTItemViewBinder;
import com.pribelio.widget.question.api.YzyQtQuestionExtraProvider;
import com.pribelio.widget.question.api.view.listener.OnExcellentListener;
import com.pribelio.widget.question.scene.OnSceneListener;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @description rv单项生成器
 */
public abstract class YzyItemViewBinder<T, VH extends RecyclerView.ViewHolder> extends QTItemViewBinder<T, VH> {
    private String workId;
    /**
     * Defaults to 3 and keeps that value unless an overload that takes subjectId is called.
     */
    private int subjectId = 3;
    private YzyQtQuestionExtraProvider helper;
    private OnExcellentListener  onExcellentListener;

    /**
     * Throws a RuntimeException when the attached adapter is any other MultiTypeAdapter, so
     * getOnSceneListener fails the same way.
     */
    protected YzyMultiTypeAdapter getQTAdapter(){
        MultiTypeAdapter adapter = getAdapter();
        if(adapter instanceof YzyMultiTypeAdapter){
            return (YzyMultiTypeAdapter) adapter;
        }
        throw new RuntimeException("题型组件内部,adapter请务必使用QTMultiTypeAdapter");
    }


    /**
     * Each overload sets only the fields it takes and returns this for chaining. Fields it omits
     * keep their earlier values, so calling bindWorkId(id) after a fuller overload leaves helper
     * and subjectId as they were.
     */
    public QTItemViewBinder<T, VH> bindWorkId(String workId) {
        this.workId = workId;
        return this;
    }

    public QTItemViewBinder<T, VH> bindWorkId(String workId, OnExcellentListener onExcellentListener) {
        this.workId = workId;
        this.onExcellentListener = onExcellentListener;
        return this;
    }

    public QTItemViewBinder<T, VH> bindWorkId(String workId,int subjectId,YzyQtQuestionExtraProvider helper) {
        this.workId = workId;
        this.subjectId = subjectId;
        this.helper = helper;
        return this;
    }

    public QTItemViewBinder<T, VH> bindWorkId(String workId, int subjectId, YzyQtQuestionExtraProvider helper,OnExcellentListener onExcellentListener) {
        this.workId = workId;
        this.subjectId = subjectId;
        this.helper = helper;
        this.onExcellentListener = onExcellentListener;
        return this;
    }

    public String getWorkId() {
        return workId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public YzyQtQuestionExtraProvider getHelper() {
        return helper;
    }

    public OnSceneListener getOnSceneListener(){
       return getQTAdapter().getOnSceneListener();
    }

    public OnExcellentListener getOnExcellentListener() {
        return onExcellentListener;
    }
}
