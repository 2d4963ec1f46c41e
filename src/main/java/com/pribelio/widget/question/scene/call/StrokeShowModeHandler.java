/*
 * Keeps separate lists of teacher and student HandWritingView layers and sets each layer's
 * visibility from a mode and a show flag. register applies the current rule to a new layer at
 * once, and updateMode reapplies it to every registered layer. clear drops both lists but keeps
 * the mode and the flag, so layers registered after a rebuild still follow them.
 */
package com.pribelio.widget.question.scene.call;

import android.view.View;

import com.pelnotor.xh_handwriting.HandWritingView;
import com.pribelio.widget.question.constants.StrokeShowMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 画笔显示模式：场景中老师与学生的笔迹层登记在这里，按 {@link StrokeShowMode} 显示全部或只显示一方
 */
public class StrokeShowModeHandler {

    private int mode;
    /**
     * Starts true, so layers registered before any updateMode follow the mode alone.
     */
    private boolean show = true;
    private final List<HandWritingView> tchViews = new ArrayList<>();
    private final List<HandWritingView> stuViews = new ArrayList<>();

    public StrokeShowModeHandler(@StrokeShowMode int mode) {
        this.mode = mode;
    }

    /**
     * @param mode 显示哪一方的笔迹
     * @param show false 时两方笔迹都不显示
     */
    public void updateMode(@StrokeShowMode int mode, boolean show) {
        this.mode = mode;
        this.show = show;
        for (HandWritingView view : tchViews) {
            apply(view, true);
        }
        for (HandWritingView view : stuViews) {
            apply(view, false);
        }
    }

    /** 登记一层笔迹（老师或学生的），立即按当前模式显示或隐藏 */
    public void register(HandWritingView view, boolean teacher) {
        // A null view is ignored instead of being stored.
        if (view == null) {
            return;
        }
        (teacher ? tchViews : stuViews).add(view);
        apply(view, teacher);
    }

    /** 场景重建视图前，忘掉旧的笔迹层（模式保留） */
    public void clear() {
        // Dropped views keep whatever visibility they last had.
        tchViews.clear();
        stuViews.clear();
    }

    private void apply(HandWritingView view, boolean teacher) {
        // For example, with mode ONLY_TCH and show true, teacher layers are visible and student
        // layers hidden; with show false, both are hidden whatever the mode.
        boolean visible = show && (mode == StrokeShowMode.ALL
                || mode == (teacher ? StrokeShowMode.ONLY_TCH : StrokeShowMode.ONLY_STU));
        // INVISIBLE rather than GONE, so hidden layers keep their layout space.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
