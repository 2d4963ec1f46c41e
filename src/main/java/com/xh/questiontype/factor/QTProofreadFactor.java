package com.xh.questiontype.factor;

import android.widget.ImageView;

import com.xh.questiontype.R;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTResultEntity;

/**
 * The teacher's proofread buttons of a result (right ✓, wrong ✗, half right): which image each
 * shows, and what tapping them does to the result. Results: 1 right, 2 wrong, 3 half right.
 */
public final class QTProofreadFactor {

    public interface IQTProofreadListener {
        void onProofreadResultChanged(byte proofreadResult, QTResultEntity resultEntity);
    }

    private QTProofreadFactor() {
    }

    public static void initIvBackground(ImageView iv, int resId) {
        if (iv != null) {
            iv.setImageResource(resId);
        }
    }

    public static void initIvCanClick(ImageView iv) {
        if (iv != null) {
            iv.setEnabled(true);
            iv.setClickable(true);
            iv.setAlpha(1f);
        }
    }

    public static void initIvCannotClick(ImageView iv) {
        if (iv != null) {
            iv.setEnabled(false);
            iv.setClickable(false);
            iv.setAlpha(0.5f);
        }
    }

    /** The mark of a proofread result (nothing while not proofread). */
    public static void initShowProofreadResult(ImageView iv, QTResultEntity entity) {
        if (iv == null) {
            return;
        }
        byte result = entity == null ? 0 : entity.getProofreadResult();
        switch (result) {
            case 1:
                iv.setImageResource(R.mipmap.qt_ic_proofread_right_red);
                break;
            case 2:
                iv.setImageResource(R.mipmap.qt_ic_proofread_wrong_red);
                break;
            case 3:
                iv.setImageResource(R.mipmap.qt_ic_proofread_half_right_red);
                break;
            default:
                iv.setImageDrawable(null);
                break;
        }
    }

    /** The three buttons showing entity's result: the chosen one red, the others gray. */
    public static void initTeacherProofreadLayout(ImageView wrongIv, ImageView halfRightIv, ImageView rightIv, QTResultEntity entity) {
        byte result = entity == null ? 0 : entity.getProofreadResult();
        initIvBackground(wrongIv, result == 2 ? R.mipmap.qt_ic_proofread_wrong_red : R.mipmap.qt_ic_proofread_wrong_gray);
        initIvBackground(halfRightIv, result == 3 ? R.mipmap.qt_ic_proofread_half_right_red : R.mipmap.qt_ic_proofread_half_right_gray);
        initIvBackground(rightIv, result == 1 ? R.mipmap.qt_ic_proofread_right_red : R.mipmap.qt_ic_proofread_right_gray);
    }

    private static void set(QTResultEntity entity, byte value, IQTProofreadListener listener) {
        entity.setProofreadResult(value);
        entity.setProofreadResultChanged(true);
        if (listener != null) {
            listener.onProofreadResultChanged(value, entity);
        }
    }

    /** Wrong / right buttons (in that order) of entity. */
    public static void initProofreadListener(QTResultEntity entity, IQTProofreadListener listener, ImageView... buttons) {
        if (entity == null || buttons == null) {
            return;
        }
        byte[] values = {2, 1, 3};
        for (int i = 0; i < buttons.length && i < values.length; i++) {
            byte value = values[i];
            if (buttons[i] != null) {
                buttons[i].setOnClickListener(v -> set(entity, value, listener));
            }
        }
    }

    /**
     * Wrong / half right / right buttons (in that order) of a handwriting or photo answer;
     * withHalf offers the half-right button.
     */
    public static void initProofreadListener(QTQuestionAnswer answer, QTResultEntity entity, boolean withHalf,
            IQTProofreadListener listener, ImageView... buttons) {
        if (entity == null || buttons == null) {
            return;
        }
        byte[] values = withHalf ? new byte[]{2, 3, 1} : new byte[]{2, 1};
        for (int i = 0; i < buttons.length && i < values.length; i++) {
            byte value = values[i];
            if (buttons[i] != null) {
                buttons[i].setOnClickListener(v -> set(entity, value, listener));
            }
        }
    }

    /** Wrong / right buttons of a keyboard answer of the single-question correct list (no result object yet). */
    public static void initCorrectSingleKeyboardProofreadListener(IQTProofreadListener listener, ImageView wrongIv, ImageView rightIv) {
        if (wrongIv != null) {
            wrongIv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onProofreadResultChanged((byte) 2, null);
                }
            });
        }
        if (rightIv != null) {
            rightIv.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onProofreadResultChanged((byte) 1, null);
                }
            });
        }
    }
}
