package com.xh.acldlib.sheet.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnotor.xh_handwriting.HandWritingView;
import com.xh.acldlib.constants.Constants;
import com.xh.acldlib.sheet.SheetAdapter;
import com.xh.acldlib.sheet.SheetTools;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.sheet.bean.SheetScene;
import com.xh.acldlib.sheet.event.SheetPhotoEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The row of a short-answer (简答) slot: its number and score, and a writing area where the teacher
 * writes the answer in the edit scene. A written answer that is not yet recognised as text is
 * saved as an image and handed on for recognition ({@link SheetPhotoEvent} type 7).
 */
public class ArtsHolder extends RecyclerView.ViewHolder {

    /** Event type of {@link SheetPhotoEvent} that asks for the text of an image. */
    private static final int EVENT_RECOGNISE_TEXT = 7;

    private final SheetAdapter adapter;
    private final TextView info;
    private final TextView text;
    private final HandWritingView handWritingView;
    private SheetQuestionBean question;

    public ArtsHolder(Context context, SheetAdapter adapter) {
        super(new LinearLayout(context));
        this.adapter = adapter;
        LinearLayout root = (LinearLayout) itemView;
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setPadding(24, 8, 16, 8);
        info = new TextView(context);
        info.setTextColor(Color.BLACK);
        text = new TextView(context);
        text.setTextColor(Color.DKGRAY);
        handWritingView = new HandWritingView(context);
        handWritingView.setBackgroundColor(Color.rgb(0xF5, 0xF5, 0xF5));
        root.addView(info);
        root.addView(text);
        root.addView(handWritingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Constants.getSheetArtLevelHeight()));
        handWritingView.setMotionEventCallback(this::onWriting);
    }

    public void bind(SheetQuestionBean question, int position) {
        this.question = question;
        StringBuilder builder = new StringBuilder(question.getQuestionNum() == null
                ? String.valueOf(question.getQuestionIndex() + 1) : question.getQuestionNum());
        builder.append(". ").append(question.getType().getTitleName());
        info.setText(builder);
        text.setText(question.getText());
        text.setVisibility(TextUtils.isEmpty(question.getText()) ? View.GONE : View.VISIBLE);
        boolean edit = adapter.getScene() == SheetScene.edit;
        boolean correct = adapter.getScene() == SheetScene.allCorrect || adapter.getScene() == SheetScene.singleCorrect;
        handWritingView.setVisibility(correct && adapter.getCorrectArea() != 1 ? View.GONE : View.VISIBLE);
        handWritingView.setCanDraw(edit);
        handWritingView.setPenColor(adapter.getPenColor());
        if (adapter.getPenThickness() > 0) {
            handWritingView.setPaintSizeThreshold(adapter.getPenThickness());
        }
        SheetTools.INSTANCE.onLoadHandWriting(handWritingView, question.getAnswer(), 0, Constants.getSheetArtLevelHeight());
        itemView.setOnLongClickListener(edit && adapter.getCallback() != null ? v -> {
            adapter.getCallback().onQuestionLongClick(v, question.getId(), question.getType(), question.getScore(),
                    question.getOptionNum(), question.getCheckScore(), question.getHalfRules(), question.getErrorRules(),
                    question.getDeductScore(), question.getUnansweredScore(), adapter.getParsing(question.getId()),
                    null);
            return true;
        } : null);
    }

    /** A finished stroke becomes the slot's answer, which then needs its text recognised again. */
    private void onWriting(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && adapter.getPaintsView() != null
                && adapter.getPaintsView().getHandWritingView() != handWritingView) {
            // the pen tools now work on the area being written in
            adapter.getPaintsView().setHandWritingView(handWritingView);
        }
        if (question == null || event.getActionMasked() != MotionEvent.ACTION_UP || !handWritingView.isStrokeChange()) {
            return;
        }
        String strokes = handWritingView.getStrokes();
        question.setAnswer(TextUtils.isEmpty(strokes) ? null : strokes);
        question.setChange(true);
    }

    /**
     * Saves the written answer as an image and asks for its text; {@code callback} then gets the
     * image's path and the slot's id (both null when nothing is written). The slot no longer
     * counts as waiting for recognition.
     */
    public void getPath(Function2<? super String, ? super String, Unit> callback) {
        SheetQuestionBean bean = question;
        if (bean == null || TextUtils.isEmpty(bean.getAnswer())) {
            if (bean != null) {
                bean.setChange(false);
            }
            callback.invoke(null, null);
            return;
        }
        bean.setChange(false);
        String path = saveImage(bean);
        if (path != null) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            EventBus.getDefault().post(new SheetPhotoEvent(EVENT_RECOGNISE_TEXT, bean.getId(), 0, paths));
        }
        callback.invoke(path, bean.getId());
    }

    private String saveImage(SheetQuestionBean bean) {
        Bitmap bitmap = handWritingView.getBitmap();
        if (bitmap == null) {
            return null;
        }
        File dir = new File(itemView.getContext().getCacheDir(), "sheet_arts"
                + (TextUtils.isEmpty(adapter.getWorkId()) ? "" : File.separator + adapter.getWorkId()));
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, bean.getId() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
