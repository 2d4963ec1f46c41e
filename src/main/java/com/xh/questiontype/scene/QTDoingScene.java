/*
 * Fills each answer row according to the slot's input type: letter options for a choice, 对/错
 * options for a judgement, a text field for keyboard input, and otherwise a hint plus a photo
 * button. Every tap or edit writes the reply straight into the slot's QTResultEntity, then calls
 * notifyChange with the flag of what changed. The result entity is the state shared between the
 * rows and the question view around them. Option colours are worked out again from the stored
 * reply after each tap rather than tracked on their own.
 */
package com.xh.questiontype.scene;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.questiontype.QTHelper;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTPhotoResultEntity;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.constants.QTConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Answering (scene 1): choices are tapped (several for a multiple choice), judgements are 对 or
 * 错 (kept as "T" / "F"), keyboard answers are typed; handwriting goes on the stem, or a photo
 * of the answer is taken (拍照作答).
 */
public class QTDoingScene extends QTAnswerListScene {
    /**
     * Null until switchScoreStyle first runs; it is then reused, so repeated switches add no
     * further text views.
     */
    private TextView mScoreTv;

    /** 打分样式: the score the screen wrote into the results (AI评价) shows under the answers. */
    @Override
    public boolean switchScoreStyle(boolean isScoreModel) {
        super.switchScoreStyle(isScoreModel);
        if (mScoreTv == null) {
            mScoreTv = addText(mSceneRoot, null, COLOR_WRONG);
        }
        // Only the first entry of the result array is read. A missing or empty score leaves the
        // line blank.
        String score = isResultDataEmpty() ? null : mCurrentQuestionEntity.getResultDataSparse().valueAt(0).getCorrectScore();
        mScoreTv.setText(TextUtils.isEmpty(score) ? null : score + "分");
        // GONE rather than INVISIBLE, so the line takes no space outside score mode.
        mScoreTv.setVisibility(isScoreModel ? View.VISIBLE : View.GONE);
        return true;
    }

    @Override
    protected void bindAnswer(LinearLayout row, QTQuestionAnswer answer, QTResultEntity result) {
        // The slot's input type is copied into the result before binding, so the stored reply
        // records it.
        result.setInputType(answer.getInputType());
        // Any type other than 1, 2 or 4, unknown ones included, falls to the handwriting-and-photo
        // row.
        switch (answer.getInputType()) {
            case 1:
                bindChoice(row, answer, result);
                break;
            case 2:
                bindOption(row, result, "对", "T");
                bindOption(row, result, "错", "F");
                break;
            case 4:
                bindKeyboard(row, result);
                break;
            default:
                addText(row, "在题干上作答", Color.GRAY);
                bindPhoto(row, result);
                break;
        }
    }

    private void bindChoice(LinearLayout row, QTQuestionAnswer answer, QTResultEntity result) {
        // Several letters may be chosen only when the question's system type is 1 and the correct
        // answer still has more than one letter once non-letters are stripped. For example, "A,C"
        // becomes "AC" (length 2), so taps toggle letters, while "B" keeps single choice.
        boolean multi = mQuestionContent != null && mQuestionContent.getQuestionSystemType() == 1
                && answer.getAnswerContent() != null && answer.getAnswerContent().replaceAll("[^A-Za-z]", "").length() > 1;
        // A slot with no option count set falls back to four options, A to D.
        int count = answer.getOptionsNum() > 0 ? answer.getOptionsNum() : 4;
        for (int i = 0; i < count; i++) {
            String letter = String.valueOf((char) ('A' + i));
            TextView option = addText(row, letter, colorOf(result, letter));
            option.setOnClickListener(v -> {
                String reply = result.getStuReply() == null ? "" : result.getStuReply();
                if (multi) {
                    // A letter already in the reply is removed; otherwise it is appended and the
                    // reply sorted. For example, "AC" plus a tap on B gives "ACB", which is sorted
                    // to "ABC", and a later tap on C gives "AB".
                    reply = reply.contains(letter) ? reply.replace(letter, "") : sortLetters(reply + letter);
                } else {
                    // Tapping the chosen letter clears the reply; any other letter replaces it.
                    reply = letter.equals(reply) ? "" : letter;
                }
                result.setStuReply(reply);
                // The whole row is recoloured, so a letter replaced in single mode also loses its
                // highlight.
                refresh(row, answer, result);
                notifyChange(QTConstants.QTQuestionFlag.FLAG_CHANGED_STU_REPLY, result);
            });
        }
    }

    private void bindOption(LinearLayout row, QTResultEntity result, String label, String value) {
        TextView option = addText(row, label, colorOf(result, value));
        option.setOnClickListener(v -> {
            // Same toggle as a single choice: tapping the stored T or F clears it.
            result.setStuReply(value.equals(result.getStuReply()) ? "" : value);
            refresh(row, null, result);
            notifyChange(QTConstants.QTQuestionFlag.FLAG_CHANGED_STU_REPLY, result);
        });
    }

    private void bindKeyboard(LinearLayout row, QTResultEntity result) {
        EditText input = new EditText(mContext);
        input.setSingleLine();
        input.setText(result.getStuReply());
        input.setMinWidth(dp(120));
        // The watcher is added after setText, so filling in the stored reply does not count as a
        // change. Afterwards each keystroke stores the full text and notifies.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                result.setStuReply(s.toString());
                notifyChange(QTConstants.QTQuestionFlag.FLAG_CHANGED_STU_REPLY, result);
            }
        });
        row.addView(input);
    }

    /** 拍照作答: the screen's camera answers with a picture, added to the slot's photo reply. */
    private void bindPhoto(LinearLayout row, QTResultEntity result) {
        TextView photo = addText(row, "拍照作答", QTConstants.PenColor.BLUE);
        photo.setOnClickListener(v -> {
            // Nothing happens when no question view is found above the scene, or when it has no
            // answer-mode listener.
            QTQuestionView questionView = QTHelper.findQuestionView(mSceneRootParent);
            if (questionView == null || questionView.getInputWriteAnswerModeListener() == null) {
                return;
            }
            // The new photo's index is the number already taken: 0 for the first, 2 after two.
            int photoIndex = result.getPhotoStuReply() == null ? 0 : result.getPhotoStuReply().size();
            questionView.getInputWriteAnswerModeListener().takePhoto(mQuestionContent.getQuestionId(), result.getIndex(), photoIndex,
                    (questionId, index, photoIdx, url, width, height) -> {
                        QTPhotoResultEntity entity = new QTPhotoResultEntity();
                        entity.setUrl(url);
                        // The list is created on the first photo and set back on the result in
                        // both cases.
                        List<QTPhotoResultEntity> photos = result.getPhotoStuReply() == null ? new ArrayList<>() : result.getPhotoStuReply();
                        photos.add(entity);
                        result.setPhotoStuReply(photos);
                        photo.setText("已拍" + photos.size() + "张");
                        // answer area (2) and its photo replies (2097152), as the question widget stores them
                        notifyChange(2 | 2097152, result);
                    });
        });
    }

    private void refresh(LinearLayout row, QTQuestionAnswer answer, QTResultEntity result) {
        // The first child of the row is skipped; each later TextView is recoloured from the
        // current reply.
        for (int i = 1; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView) {
                TextView tv = (TextView) row.getChildAt(i);
                String text = tv.getText().toString();
                // Judgement labels are mapped back to their stored values T and F, so colorOf
                // compares like with like; choice letters are used as they are.
                String value = "对".equals(text) ? "T" : "错".equals(text) ? "F" : text;
                tv.setTextColor(colorOf(result, value));
            }
        }
    }

    private static int colorOf(QTResultEntity result, String value) {
        String reply = result.getStuReply();
        // A one-character value matches by containment, so a reply of "AC" highlights both A and
        // C; a longer value must match exactly.
        boolean chosen = reply != null && (value.length() == 1 ? reply.contains(value) : reply.equals(value));
        return chosen ? QTConstants.PenColor.BLUE : COLOR_TEXT;
    }

    /**
     * Keeps multi-choice replies in letter order, whatever order the letters were tapped in.
     */
    private static String sortLetters(String text) {
        char[] chars = text.toCharArray();
        java.util.Arrays.sort(chars);
        return new String(chars);
    }
}
