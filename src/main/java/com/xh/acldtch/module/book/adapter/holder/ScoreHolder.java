/*
 * Wraps one row view for a BaseViewHolder-based list; the constructor looks up the etScore
 * EditText inside it, and all other behaviour comes from BaseViewHolder.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class ScoreHolder extends BaseViewHolder {

    public ScoreHolder(View view) {
        super(view);
        AppMethodBeat.i(14647);
        EditText etScore = (EditText) view.findViewById(R.id.etScore);
        AppMethodBeat.o(14647);
    }
}
