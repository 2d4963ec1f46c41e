package com.xh.questiontype.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;

import com.xh.questiontype.QTConfiguration;

/**
 * Bitmaps and drawables of the question marks: answer index marks (to do, done, selected), the
 * class's wrong-count marks, proofread results, and formulas. Marks are drawn here as round or
 * square badges with their number; images come from the library's resources. Sizes are scaled by
 * the question's image scale.
 */
public final class BitmapUtils {

    private static final int MARK_SIZE_DP = 28;
    private static final int COLOR_UNDO = 0xFFBDBDBD;
    private static final int COLOR_FINISHED = 0xFF2F6BFF;
    private static final int COLOR_SELECTED = 0xFFFF9800;
    private static final int COLOR_RIGHT = 0xFF2BB24C;
    private static final int COLOR_WRONG = 0xFFED2424;
    private static final int COLOR_HALF = 0xFFFF9800;

    private BitmapUtils() {
    }

    private static Resources res() {
        return QTConfiguration.sContext.getResources();
    }

    private static float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, res().getDisplayMetrics());
    }

    public static Bitmap createBitmap(int resId) {
        return BitmapFactory.decodeResource(res(), resId);
    }

    public static Bitmap createBitmap(int resId, float scaleX, float scaleY) {
        return scaleBitmap(createBitmap(resId), scaleX, scaleY);
    }

    public static Drawable createDrawable(int resId) {
        return toDrawable(createBitmap(resId));
    }

    private static Drawable toDrawable(Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(res(), bitmap);
        if (bitmap != null) {
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        return drawable;
    }

    /** A round badge with text (the number of an answer slot, a count, a mark). */
    private static Drawable badge(String text, int fillColor, int textColor, float scaleX, float scaleY, boolean round) {
        int w = Math.max(1, Math.round(dp(MARK_SIZE_DP) * scaleX));
        int h = Math.max(1, Math.round(dp(MARK_SIZE_DP) * scaleY));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(fillColor);
        if (round) {
            canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
        } else {
            canvas.drawRect(0, 0, w, h, paint);
        }
        if (!TextUtils.isEmpty(text)) {
            paint.setColor(textColor);
            paint.setTextSize(h * 0.55f);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, w / 2f, h / 2f - (fm.ascent + fm.descent) / 2f, paint);
        }
        return toDrawable(bitmap);
    }

    /** The mark of an answer slot not yet answered. */
    public static Drawable createRecIndexUndoDrawable(float scaleX, float scaleY) {
        return badge("", COLOR_UNDO, Color.WHITE, scaleX, scaleY, true);
    }

    /** The mark of answer slot index (shown one-based) once answered. */
    public static Drawable createRecIndexFinishedDrawable(int index, float scaleX, float scaleY) {
        return badge(String.valueOf(index + 1), COLOR_FINISHED, Color.WHITE, scaleX, scaleY, true);
    }

    /** The mark of the answer slot being worked on. */
    public static Drawable createRecIndexSelectedDrawable(int index, float scaleX, float scaleY) {
        return badge(String.valueOf(index + 1), COLOR_SELECTED, Color.WHITE, scaleX, scaleY, true);
    }

    public static Drawable createCorrectRecIndexFinishedDrawable(int wrongCount) {
        return createCorrectRecIndexFinishedDrawable(wrongCount, 1f, 1f);
    }

    /** The mark of an answer slot in correcting: how many students got it wrong. */
    public static Drawable createCorrectRecIndexFinishedDrawable(int wrongCount, float scaleX, float scaleY) {
        return badge(String.valueOf(Math.max(wrongCount, 0)), wrongCount > 0 ? COLOR_WRONG : COLOR_RIGHT,
                Color.WHITE, scaleX, scaleY, true);
    }

    public static Drawable createCorrectRecIndexSelectedDrawable(int wrongCount, float scaleX, float scaleY) {
        return badge(String.valueOf(Math.max(wrongCount, 0)), COLOR_SELECTED, Color.WHITE, scaleX, scaleY, true);
    }

    /** The proofread mark of a whole stem: ✓ right (1), ✗ wrong (2), ½ half right (3). */
    public static Drawable createStemProofreadResultDrawable(byte result, float scaleX, float scaleY) {
        switch (result) {
            case 1:
                return badge("✓", COLOR_RIGHT, Color.WHITE, scaleX, scaleY, true);
            case 2:
                return badge("✗", COLOR_WRONG, Color.WHITE, scaleX, scaleY, true);
            case 3:
                return badge("½", COLOR_HALF, Color.WHITE, scaleX, scaleY, true);
            default:
                return createRecIndexUndoDrawable(scaleX, scaleY);
        }
    }

    public static Drawable createProofreadResultDrawable(int resId, float scaleX, float scaleY) {
        return toDrawable(createBitmap(resId, scaleX, scaleY));
    }

    /** The image resId with text drawn over its middle in textColor. */
    public static Drawable createSquareIndexDrawable(int resId, int textColor, String text, float scaleX, float scaleY) {
        Bitmap base = createBitmap(resId, scaleX, scaleY);
        if (base == null) {
            return badge(text, COLOR_UNDO, textColor, scaleX, scaleY, false);
        }
        Bitmap bitmap = base.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(bitmap.getHeight() * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f - (fm.ascent + fm.descent) / 2f, paint);
        return toDrawable(bitmap);
    }

    /** The bitmap at width x height when both are given (positive), else unchanged. */
    public static Bitmap validate(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        return scaleBitmap(bitmap, scale, scale);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        if (bitmap == null || (scaleX == 1f && scaleY == 1f)) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * scaleX));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scaleY));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * A formula as a bitmap. No formula renderer is part of this build: the LaTeX source itself is
     * drawn as one line of text, in color on bgColor (0 for none), at spSize.
     */
    public static Bitmap latex2Bitmap(String latex, int color, int bgColor, float spSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(Math.max(1f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spSize,
                res().getDisplayMetrics())));
        String text = latex == null ? "" : latex;
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int w = Math.max(1, (int) Math.ceil(paint.measureText(text)) + 4);
        int h = Math.max(1, fm.descent - fm.ascent + 4);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (bgColor != 0) {
            canvas.drawColor(bgColor);
        }
        canvas.drawText(text, 2, 2 - fm.ascent, paint);
        return bitmap;
    }

    /** A formula typed into an answer blank, drawn as latex2Bitmap draws it. */
    public static Bitmap latexInput2Bitmap(String latex, int color, int bgColor, float spSize) {
        return latex2Bitmap(latex, color, bgColor, spSize);
    }

    /** A base64 image ("data:image/...;base64," already stripped); null when it does not decode. */
    public static Bitmap convertBase64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
