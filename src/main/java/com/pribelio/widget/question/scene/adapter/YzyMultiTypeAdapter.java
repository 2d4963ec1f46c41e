/*
 * Extends MultiTypeAdapter only to carry one OnSceneListener, fixed at construction, which item
 * binders read back through getOnSceneListener.
 */
package com.pribelio.widget.question.scene.adapter;

import com.pribelio.widget.question.scene.OnSceneListener;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 题型组件内部列表的 adapter：各 {@link YzyItemViewBinder} 从这里取场景回调
 */
public class YzyMultiTypeAdapter extends MultiTypeAdapter {

    /**
     * Set once in the constructor and never checked, so it may be null.
     */
    private final OnSceneListener onSceneListener;

    public YzyMultiTypeAdapter(OnSceneListener onSceneListener) {
        this.onSceneListener = onSceneListener;
    }

    public OnSceneListener getOnSceneListener() {
        return onSceneListener;
    }
}
