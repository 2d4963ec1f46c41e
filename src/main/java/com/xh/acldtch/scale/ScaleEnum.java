package com.xh.acldtch.scale;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnotor.xh_handwriting.HandScrollView;
import com.pribelio.widget.question.view.AbstractQuestionView;
import com.xh.questiontype.QTQuestionView;

/**
 * The view kinds the screens scale on rotation, each with the scaling it takes (ScaleFactory
 * creates it by reflection).
 */
public enum ScaleEnum {
    MP_V4(ScaleMpV4View.class),
    MP(ScaleMpView.class),
    QUESTION(ScaleQuestionView.class),
    QUESTION_V4(ScaleQuestionV4View.class),
    RECYCLER(ScaleRecyclerView.class),
    REFRESH(ScaleRefreshView.class),
    STEM(ScaleStemView.class);

    private final Class<? extends AbstractScale> cla;

    ScaleEnum(Class<? extends AbstractScale> cla) {
        this.cla = cla;
    }

    public Class<? extends AbstractScale> getCla() {
        return cla;
    }

    /**
     * The kind of view: a scroll view of a question stem or a plain content frame take the stem
     * scaling, which pads either; null for a view no scaling is meant for.
     */
    public static ScaleEnum getScaleEnumByView(View view) {
        if (view instanceof com.xh.acldtch.module.work.v4.widget.MpView) {
            return MP_V4;
        } else if (view instanceof com.xh.acldtch.module.work.widget.MpView) {
            return MP;
        } else if (view instanceof QTQuestionView) {
            return QUESTION;
        } else if (view instanceof AbstractQuestionView) {
            return QUESTION_V4;
        } else if (view instanceof RecyclerView) {
            return RECYCLER;
        } else if (view instanceof SwipeRefreshLayout) {
            return REFRESH;
        } else if (view instanceof HandScrollView || view instanceof FrameLayout) {
            return STEM;
        }
        return null;
    }
}
