package com.xh.questiontype.constants;

import android.graphics.Color;

public interface QTConstants {

    /** Pen colours of the handwriting layers: the student's blue, the teacher's red, revisions violet. */
    interface PenColor {
        int BLUE = 0xFF2F6BFF;
        int RED = 0xFFED2424;
        int VIOLET = 0xFF8A2BE2;
    }

    interface QTColor {
        int GRAY = Color.GRAY;
        /** Number text on an answered (finished) index mark. */
        int TEXT_NUM_FINISHED_COLOR = Color.WHITE;
    }

    /** How a student answer is put in when the teacher enters it (see QTConfiguration). */
    interface InputWriteAnswerMode {
        /** The whole answer is written by hand. */
        int MODE_WRITE_ANSWER = 3;
    }

    /**
     * What changed, as reported to QTQuestionView.IQtQuestionChangeListener.onChange; the reply and the
     * proofread mark are bit flags of the answer area (2) as AbstractQuestionView.onChange reads them:
     * 256 a student's reply (choices and judgements are auto-proofread), 4096 a proofread result.
     */
    interface QTQuestionFlag {
        int FLAG_CHANGED_STU_REPLY = 2 | 256;
        int FLAG_CHANGED_PROOFREAD = 2 | 4096;
        int FLAG_CHANGED_TCH_CORRECT = 103;
        int FLAG_CHANGED_REVISE = 104;
    }
}
