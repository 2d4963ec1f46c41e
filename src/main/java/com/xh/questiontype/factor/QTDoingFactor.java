package com.xh.questiontype.factor;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTResultEntity;

import java.util.List;
import java.util.Locale;

/** Answering helpers: checking a reply against the right answer, and the answer image under handwriting. */
public final class QTDoingFactor {

    private QTDoingFactor() {
    }

    private static String normalize(String text, boolean matchCase) {
        String t = text == null ? "" : text.replace('\u00a0', ' ').trim().replaceAll("\\s+", " ");
        return matchCase ? t : t.toLowerCase(Locale.ROOT);
    }

    /** The reply equals the right answer (spaces trimmed; letter case counts only when matchCase). */
    public static boolean autoProofreadResult(String answer, String stuReply, boolean matchCase) {
        if (TextUtils.isEmpty(answer) || TextUtils.isEmpty(stuReply)) {
            return false;
        }
        return normalize(answer, matchCase).equals(normalize(stuReply, matchCase));
    }

    /**
     * As the three-argument check, for an answer of inputType: choices (1) compare the chosen
     * letters in any order.
     */
    public static boolean autoProofreadResult(int inputType, String answer, String stuReply, boolean matchCase) {
        if (inputType == 1 && answer != null && stuReply != null) {
            return sortedLetters(answer).equals(sortedLetters(stuReply));
        }
        return autoProofreadResult(answer, stuReply, matchCase);
    }

    private static String sortedLetters(String text) {
        char[] chars = text.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT).toCharArray();
        java.util.Arrays.sort(chars);
        return new String(chars);
    }

    /**
     * The result of a sub-section question from its sections' replies, each checked against its
     * answer: 1 all right, 2 none right (or nothing answered), 3 partly right.
     */
    public static byte autoProofreadMultiSubSectionType(QTQuestionContent content, SparseArray<QTResultEntity> results) {
        List<QTQuestionAnswer> answers = content == null ? null : content.getAnswerFileList();
        if (answers == null || answers.isEmpty() || results == null) {
            return 2;
        }
        int right = 0;
        for (QTQuestionAnswer answer : answers) {
            QTResultEntity entity = results.get(answer.getIndex());
            if (entity != null && autoProofreadResult(answer.getInputType(), answer.getAnswerContent(), entity.getStuReply(), false)) {
                right++;
            }
        }
        return right == answers.size() ? (byte) 1 : right == 0 ? (byte) 2 : (byte) 3;
    }

    /**
     * Puts the answer image (url, width x height px, at the result's scale and margins) at the
     * back of the handwriting area, when the result shows it.
     */
    public static void initAddAnswerImg(ViewGroup parent, String url, int width, int height, QTResultEntity entity) {
        if (parent == null || TextUtils.isEmpty(url) || (entity != null && !entity.isShowAnswerImg())) {
            return;
        }
        float scale = entity == null ? 1f : entity.getAnswerImgScale();
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                width > 0 ? Math.round(width * scale) : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? Math.round(height * scale) : ViewGroup.LayoutParams.WRAP_CONTENT);
        if (entity != null) {
            params.leftMargin = entity.getAnswerImgLeftMargin();
            params.topMargin = entity.getAnswerImgTopMargin();
        }
        parent.addView(imageView, 0, params);
        loadAnswerImg(imageView, url, params.width, params.height);
    }

    public static void loadAnswerImg(ImageView imageView, String url, int width, int height) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (width > 0 && height > 0) {
            Glide.with(imageView.getContext()).load(url).override(width, height).into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
    }
}
