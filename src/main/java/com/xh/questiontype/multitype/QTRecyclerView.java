/*
 * A RecyclerView that installs a vertical LinearLayoutManager in its constructors, so callers only
 * set an adapter; the one-argument constructor passes null attributes to the two-argument one.
 */
package com.xh.questiontype.multitype;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The vertical list a question's correct rows are shown in. */
public class QTRecyclerView extends RecyclerView {
    public QTRecyclerView(Context context) {
        this(context, null);
    }

    public QTRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }
}
