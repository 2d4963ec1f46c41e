/*
 * Finds the nearest QTQuestionView at or above a view and hands out what that view holds: its
 * question and the listeners a screen set on it. Each getter goes through findQuestionView first
 * and gives null when no question view is found, so callers must allow for null.
 */
package com.xh.questiontype;

import android.view.View;
import android.view.ViewParent;

import com.xh.questiontype.bean.QTQuestion;

/** What a view inside a question view reaches through the question view holding it. */
public final class QTHelper {

    private QTHelper() {
    }

    /** The question view holding view (or view itself); null when there is none. */
    public static QTQuestionView findQuestionView(View view) {
        // The walk starts at view itself, so a QTQuestionView passed in is returned as it is.
        View current = view;
        while (current != null) {
            if (current instanceof QTQuestionView) {
                return (QTQuestionView) current;
            }
            // The parent at the top of a view tree is a ViewParent that is not a View, so the walk
            // ends there and the method gives null.
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    public static QTQuestion getQtQuestion(View view) {
        QTQuestionView qv = findQuestionView(view);
        return qv == null ? null : qv.getQuestion();
    }

    public static QTQuestionView.IQTonClickListener getQtOnClickListener(View view) {
        QTQuestionView qv = findQuestionView(view);
        return qv == null ? null : qv.getQtOnClickListener();
    }

    public static QTQuestionView.ICorrectAsyncLoadListener getCorrectAsyncLoadListener(View view) {
        QTQuestionView qv = findQuestionView(view);
        return qv == null ? null : qv.getCorrectAsyncLoadListener();
    }

    public static QTQuestionView.ICorrectReviseAsyncLoadListener getCorrectReviseAllAsyncLoadListener(View view) {
        QTQuestionView qv = findQuestionView(view);
        return qv == null ? null : qv.getCorrectReviseAsyncLoadListener();
    }

    public static QTQuestionView.IQtQuestionChangeListener getQtQuestionChangeListener(View view) {
        QTQuestionView qv = findQuestionView(view);
        return qv == null ? null : qv.getQtQuestionChangeListener();
    }
}
