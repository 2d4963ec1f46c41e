/*
 * Runs the question views' background work on one lazily started looper thread. Callers get the
 * handler, send a message with the two codes and a request, and receive the students whose entries
 * are not marked revised through the request's callback on the main thread.
 */
package com.xh.questiontype.worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.xh.questiontype.correct.QTCorrectReviseEntity;
import com.xh.questiontype.correct.QTStuInfo;
import com.xh.questiontype.worker.cr.CRAReq;
import com.xh.questiontype.worker.cr.CorrectReviseConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The background thread of the question views. A message what 110 / arg2 111 carrying a
 * {@link CRAReq} loads the question's revisions through the request's listener and hands the
 * students who have not revised to the request's callback on the main thread.
 */
public final class QTWorker {
    public static final int WHAT_CORRECT_REVISE = 110;
    public static final int ARG_NO_REVISE_STUDENTS = 111;

    private static Handler sHandler;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private QTWorker() {
    }

    /**
     * Synchronized so that concurrent first calls start only one thread; every later call returns
     * the same handler.
     */
    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("qt-worker");
            thread.start();
            sHandler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    // Messages with other codes, or whose object is not a request, are dropped and
                    // no callback runs.
                    if (msg.what == WHAT_CORRECT_REVISE && msg.arg2 == ARG_NO_REVISE_STUDENTS && msg.obj instanceof CRAReq) {
                        loadNoRevise((CRAReq) msg.obj);
                    }
                }
            };
        }
        return sHandler;
    }

    private static void loadNoRevise(CRAReq req) {
        // A request missing its listener, its callback or its question content gets no callback at
        // all.
        if (req.listener == null || req.callback == null || req.question == null
                || req.question.getQTQuestionEntity() == null) {
            return;
        }
        // The listener is called on the worker thread, so its loading stays off the main thread.
        List<QTCorrectReviseEntity> all = req.listener.getInitData(
                new CorrectReviseConfig(req.question.getQTQuestionEntity().getQuestionContent()));
        List<QTStuInfo> noRevise = new ArrayList<>();
        if (all != null) {
            for (QTCorrectReviseEntity entity : all) {
                // Null entries and entries without student info are skipped; a null list from the
                // listener still produces a callback, with an empty list.
                if (entity != null && !entity.isRevised() && entity.getStuInfo() != null) {
                    noRevise.add(entity.getStuInfo());
                }
            }
        }
        // The callback always runs on the main thread, even when the list is empty.
        MAIN.post(() -> req.callback.onLoadedNoReviseStuInfoList(noRevise));
    }
}
