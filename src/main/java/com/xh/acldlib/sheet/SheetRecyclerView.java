package com.xh.acldlib.sheet;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list that shows an answer sheet. It always holds its own {@link SheetAdapter}, which keeps the
 * sheet; {@link SheetHelper} reads and changes the sheet through it.
 */
public class SheetRecyclerView extends RecyclerView {

    private final SheetAdapter sheetAdapter = new SheetAdapter();

    public SheetRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SheetRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SheetRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        addItemDecoration(new SheetItemDecoration());
        super.setAdapter(sheetAdapter);
    }

    @NonNull
    @Override
    public SheetAdapter getAdapter() {
        return sheetAdapter;
    }

    /** What the list asks of its screen (recording, popups, selection, parsing, numbers). */
    public void setCallback(SheetCallback callback) {
        sheetAdapter.setCallback(callback);
    }

    /** Whether the teacher may write a score on the slots (correction scenes). */
    public void setEnableWriteScore(boolean enable) {
        sheetAdapter.setEnableWriteScore(enable);
    }

    /** Whether the answers of the sheet are shown. */
    public void setShowAnswer(boolean show) {
        sheetAdapter.setShowAnswer(show);
    }

    /** Clears the answers of the selected titles and questions. */
    public void clearSelectAnswer() {
        sheetAdapter.clearSelectAnswer();
    }
}
