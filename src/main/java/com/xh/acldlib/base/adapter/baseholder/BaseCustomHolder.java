/*
 * Gives BaseCustomAdapter a common holder type that only wraps the row view it is given.
 */
package com.xh.acldlib.base.adapter.baseholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of a {@link com.xh.acldlib.base.adapter.BaseCustomAdapter} row.
 */
public class BaseCustomHolder extends RecyclerView.ViewHolder {

    public BaseCustomHolder(@NonNull View itemView) {
        super(itemView);
    }
}
