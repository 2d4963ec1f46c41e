package com.xh.acldlib.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.R;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.SharedPreferManager;

/**
 * The list that shows an answer sheet. It always holds its own {@link SheetAdapter}, which keeps the
 * sheet; {@link SheetHelper} reads and changes the sheet through it.
 */
public class SheetRecyclerView extends RecyclerView {

    /** The preferences file of the teacher's pen. */
    private static final String PEN_PARAMS = "pen_params";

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

    /** Enters or leaves batch editing (ticking titles and questions). */
    public void setEdit(boolean edit) {
        sheetAdapter.setEdit(edit);
    }

    /** Whether the questions may take answer photos. */
    public void setOpenPhoto(boolean openPhoto) {
        sheetAdapter.setOpenPhoto(openPhoto);
    }

    /** 1 shows the teacher's correction writing area in the correction scenes, 0 hides it. */
    public void setCorrectArea(int correctArea) {
        sheetAdapter.setCorrectArea(correctArea);
    }

    /** The key of the corrected work, which names the file of the changed answers. */
    public void setWorkKey(String workKey) {
        sheetAdapter.setWorkKey(workKey);
    }

    /** The id of the corrected work, which names the folder of the written answers' images. */
    public void setWorkId(String workId) {
        sheetAdapter.setWorkId(workId);
    }

    /** The pen tools the writing areas of the list write with. */
    public void setPaintsView(PaintsView paintsView) {
        sheetAdapter.setPaintsView(paintsView);
    }

    /** Takes the teacher's pen colour and thickness as last set (pen_params) for the writing areas. */
    public void initColorAndThinkness() {
        Context context = getContext();
        int color = SharedPreferManager.getInt(context, PEN_PARAMS, "teacher_color", ContextCompat.getColor(context, R.color.color_ed2424));
        float thickness = SharedPreferManager.getFloat(context, PEN_PARAMS, "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5));
        sheetAdapter.setPen(color, thickness);
    }

    /** The screen pauses: the pen tools' popup closes and a typed answer is finished. */
    public void onPause() {
        if (sheetAdapter.getPaintsView() != null) {
            sheetAdapter.getPaintsView().hidePop();
        }
        View focused = findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    /** Clears the answers of the selected titles and questions. */
    public void clearSelectAnswer() {
        sheetAdapter.clearSelectAnswer();
    }
}
