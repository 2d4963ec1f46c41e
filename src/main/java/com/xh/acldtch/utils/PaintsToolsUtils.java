/*
 * Maps integer tags from EventBusTags to display settings: three size levels become a text size
 * plus an image scale, and tool tags become a pen-or-eraser mode plus a DrawType. Each mapping
 * appears twice, once applied straight to a view (XHRichText, HandWritingView or QTQuestionView)
 * and once returned as an immutable holder (PaintsToolFontSize, PaintsToolType) for the caller to
 * apply later. Both setPaintType overloads and getPaintType carry the same tag-to-DrawType table,
 * so a new tool tag must be added to all three to behave alike. Tags not listed leave the view
 * untouched or return the given defaults.
 */
package com.xh.acldtch.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.eventbus.EventBusTags;
import com.xh.questiontype.QTQuestionView;
import com.xh.richtext.XHRichText;
import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HandWritingView;

public class PaintsToolsUtils {



    /**
     * These are the text sizes for the three levels: LARGE1, LARGE2 and LARGE3 pick FONT_LARGE,
     * FONT_LARGE1 and FONT_LARGE2, in that order.
     */
    public static final int FONT_LARGE = 32;
    public static final int FONT_LARGE1 = 42;
    public static final int FONT_LARGE2 = 52;

    /**
     * Image scale factors pair one-to-one with the font sizes above, so level LARGE2 gives size 42
     * with scale 1.8.
     */
    public static final float IMAGE_LARGE = 1.1F;
    public static final float IMAGE_LARGE1 = 1.8F;
    public static final float IMAGE_LARGE2 = 2.5F;

    /**
     * The defaults equal the first level, 32 and 1.1.
     */
    public static final int DEFAULT_FONT_LARGE = FONT_LARGE;
    public static final float DEFAULT_IMAGE_LARGE = IMAGE_LARGE;

    /**
     * 设置字体大小
     *
     * @param richText
     * @param type
     */
    public static void setRichTextFontSize(XHRichText richText, int type) {
        // Sets the image scale before the text size. An unrecognised type matches no case and
        // leaves both as they were.
        AppMethodBeat.i(14122);
        switch (type) {
            case EventBusTags.LARGE1:
                richText.setImageScale(IMAGE_LARGE);
                richText.setTextSize(FONT_LARGE);
                break;
            case EventBusTags.LARGE2:
                richText.setImageScale(IMAGE_LARGE1);
                richText.setTextSize(FONT_LARGE1);
                break;
            case EventBusTags.LARGE3:
                richText.setImageScale(IMAGE_LARGE2);
                richText.setTextSize(FONT_LARGE2);
                break;
        }
        AppMethodBeat.o(14122);
    }

    /**
     * 获取字体大小
     *
     * @param type
     */
    public static PaintsToolFontSize getQuestionViewFontSize(int defaultFontSize, float defaultImageScale, int type) {
        // Returns the size pair for a level without touching any view; the caller chooses where to
        // apply it.
        AppMethodBeat.i(14129);
        // Starting from the caller's values means an unrecognised type returns them unchanged. For
        // example, defaults 28 and 1.0 with a type outside LARGE1 to LARGE3 give back 28 and 1.0.
        int fontSize = defaultFontSize;
        float imageScale = defaultImageScale;
        switch (type) {
            case EventBusTags.LARGE1:
                fontSize = FONT_LARGE;
                imageScale = IMAGE_LARGE;
                break;
            case EventBusTags.LARGE2:
                fontSize = FONT_LARGE1;
                imageScale = IMAGE_LARGE1;
                break;
            case EventBusTags.LARGE3:
                fontSize = FONT_LARGE2;
                imageScale = IMAGE_LARGE2;
                break;
        }

        // A new holder is built on every call; nothing is cached.
        PaintsToolFontSize t = new PaintsToolFontSize(fontSize, imageScale);
        AppMethodBeat.o(14129);
        return t;
    }
    /**
     * 设置画笔类型
     *
     * @param handWritingView
     * @param type
     */
    public static void setPaintType(HandWritingView handWritingView, int type) {
        // PAINT and ERASER only switch between writing and rubber and keep the current draw type.
        // Every shape tag calls setToWriting before setDrawType, so picking a shape while the
        // rubber is active also leaves rubber mode.
        AppMethodBeat.i(14134);
        switch (type) {
            case EventBusTags.PAINT:// 画笔
                handWritingView.setToWriting();
                break;
            case EventBusTags.ERASER:// 橡皮擦
                handWritingView.setToRubber();
                break;
            // WRITE differs from PAINT by also forcing DrawType.CURVE, so it replaces any shape
            // chosen earlier.
            case EventBusTags.WRITE:
                handWritingView.setToWriting();
                handWritingView.setDrawType(DrawType.CURVE);
                break;
            case EventBusTags.LINE:
                handWritingView.setToWriting();
                handWritingView.setDrawType(DrawType.LINE);
                break;
            case EventBusTags.HIDDEN_LINE:
                handWritingView.setToWriting();
                handWritingView.setDrawType(DrawType.DASH);
                break;
            // PHANTOM_LINE maps to DrawType.DASHLINE and HIDDEN_LINE maps to DrawType.DASH.
            // Swapping them means changing all three tables.
            case EventBusTags.PHANTOM_LINE:
                handWritingView.setToWriting();
                handWritingView.setDrawType(DrawType.DASHLINE);
                break;
            case EventBusTags.ARROW:
                handWritingView.setToWriting();
                handWritingView.setDrawType(DrawType.ARROW);
                break;
            case EventBusTags.NUMBER_AXIS:
                handWritingView.setToWriting();
                handWritingView.setDrawType(DrawType.NUMBER_AXIS);
                break;
            case EventBusTags.COORDINATE_AXIS:
                handWritingView.setToWriting();
                handWritingView.setDrawType(DrawType.COORDINATE);
                break;
            case EventBusTags.RECTANGLE:
                handWritingView.setToWriting();
                handWritingView.setDrawType(DrawType.RECTANGLE);
                break;
            case EventBusTags.TRIANGLE:
                handWritingView.setToWriting();
                handWritingView.setDrawType(DrawType.TRIANGLE);
                break;
            // CIRCLE selects DrawType.OVAL, while RIGHTCIRCLE selects DrawType.CIRCLE and
            // DOTCIRCLE selects CIRCLE_INCLUSIVE_CENTER. The same pairing is repeated in the other
            // two switches.
            case EventBusTags.CIRCLE:
                handWritingView.setToWriting();
                handWritingView.setDrawType(DrawType.OVAL);
                break;
            case EventBusTags.TRAPEZOID:
                handWritingView.setToWriting();
                handWritingView.setDrawType(DrawType.TRAPEZIUM);
                break;
            case EventBusTags.RIGHTCIRCLE:
                handWritingView.setToWriting();
                handWritingView.setDrawType(DrawType.CIRCLE);
                break;
            case EventBusTags.DOTCIRCLE:
                handWritingView.setToWriting();
                handWritingView.setDrawType(DrawType.CIRCLE_INCLUSIVE_CENTER);
                break;
            case EventBusTags.ARC:
                handWritingView.setToWriting();
                handWritingView.setDrawType(DrawType.ARC);
                break;
        }
        AppMethodBeat.o(14134);
    }

    /**
     * 设置画笔类型
     *
     * @param questionView
     * @param type
     */
    public static void setPaintType(QTQuestionView questionView, int type) {
        // Uses the same tag table as the HandWritingView overload, but the mode is an action type
        // where 0 is the pen and 1 the eraser. Shape tags set the draw type first, then action
        // type 0.
        AppMethodBeat.i(14140);
        switch (type) {
            case EventBusTags.PAINT:// 画笔
                questionView.setActionType(0);
                break;
            case EventBusTags.ERASER:// 橡皮擦
                questionView.setActionType(1);
                break;
            case EventBusTags.WRITE:
                questionView.setDrawType(DrawType.CURVE);
                questionView.setActionType(0);
                break;
            case EventBusTags.LINE:
                questionView.setDrawType(DrawType.LINE);
                questionView.setActionType(0);
                break;
            case EventBusTags.HIDDEN_LINE:
                questionView.setDrawType(DrawType.DASH);
                questionView.setActionType(0);
                break;
            case EventBusTags.PHANTOM_LINE:
                questionView.setDrawType(DrawType.DASHLINE);
                questionView.setActionType(0);
                break;
            case EventBusTags.ARROW:
                questionView.setDrawType(DrawType.ARROW);
                questionView.setActionType(0);
                break;
            case EventBusTags.NUMBER_AXIS:
                questionView.setDrawType(DrawType.NUMBER_AXIS);
                questionView.setActionType(0);
                break;
            case EventBusTags.COORDINATE_AXIS:
                questionView.setDrawType(DrawType.COORDINATE);
                questionView.setActionType(0);
                break;
            case EventBusTags.RECTANGLE:
                questionView.setDrawType(DrawType.RECTANGLE);
                questionView.setActionType(0);
                break;
            case EventBusTags.TRIANGLE:
                questionView.setDrawType(DrawType.TRIANGLE);
                questionView.setActionType(0);
                break;
            case EventBusTags.CIRCLE:
                questionView.setDrawType(DrawType.OVAL);
                questionView.setActionType(0);
                break;
            case EventBusTags.TRAPEZOID:
                questionView.setDrawType(DrawType.TRAPEZIUM);
                questionView.setActionType(0);
                break;
            case EventBusTags.RIGHTCIRCLE:
                questionView.setDrawType(DrawType.CIRCLE);
                questionView.setActionType(0);
                break;
            case EventBusTags.DOTCIRCLE:
                questionView.setDrawType(DrawType.CIRCLE_INCLUSIVE_CENTER);
                questionView.setActionType(0);
                break;
            case EventBusTags.ARC:
                // ARC is the last tag handled. A tag added to EventBusTags reaches no case here
                // until it is listed.
                questionView.setDrawType(DrawType.ARC);
                questionView.setActionType(0);
                break;
        }
        AppMethodBeat.o(14140);
    }

    /**
     * 获取当前画笔类型
     * @return
     */
    public static PaintsToolType getPaintType(DrawType defaultDrawType,int defaultPaintOrEraser ,int type){
        // Computes without a view what setPaintType would apply. paintOrEraser uses the same 0 pen
        // and 1 eraser codes as QTQuestionView.setActionType.
        AppMethodBeat.i(14149);
        // Defaults are kept for any field the tag does not set. PAINT and ERASER change only
        // paintOrEraser, and an unknown tag returns both defaults. Example: ERASER with defaults
        // LINE and 0 yields LINE and 1.
        DrawType drawType=defaultDrawType;
        int paintOrEraser=defaultPaintOrEraser;
        switch (type){
            case EventBusTags.PAINT:// 画笔
                paintOrEraser=0;
                break;
            case EventBusTags.ERASER:// 橡皮擦
                paintOrEraser=1;
                break;
            case EventBusTags.WRITE:
                paintOrEraser=0;
                drawType=DrawType.CURVE;
                break;
            case EventBusTags.LINE:
                paintOrEraser=0;
                drawType=DrawType.LINE;
                break;
            case EventBusTags.HIDDEN_LINE:
                paintOrEraser=0;
                drawType=DrawType.DASH;
                break;
            case EventBusTags.PHANTOM_LINE:
                paintOrEraser=0;
                drawType=DrawType.DASHLINE;
                break;
            case EventBusTags.ARROW:
                paintOrEraser=0;
                drawType=DrawType.ARROW;
                break;
            case EventBusTags.NUMBER_AXIS:
                paintOrEraser=0;
                drawType=DrawType.NUMBER_AXIS;
                break;
            case EventBusTags.COORDINATE_AXIS:
                paintOrEraser=0;
                drawType=DrawType.COORDINATE;
                break;
            case EventBusTags.RECTANGLE:
                paintOrEraser=0;
                drawType=DrawType.RECTANGLE;
                break;
            case EventBusTags.TRIANGLE:
                paintOrEraser=0;
                drawType=DrawType.TRIANGLE;
                break;
            case EventBusTags.CIRCLE:
                paintOrEraser=0;
                drawType=DrawType.OVAL;
                break;
            case EventBusTags.TRAPEZOID:
                paintOrEraser=0;
                drawType=DrawType.TRAPEZIUM;
                break;
            case EventBusTags.RIGHTCIRCLE:
                paintOrEraser=0;
                drawType=DrawType.CIRCLE;
                break;
            case EventBusTags.DOTCIRCLE:
                paintOrEraser=0;
                drawType=DrawType.CIRCLE_INCLUSIVE_CENTER;
                break;
            case EventBusTags.ARC:
                paintOrEraser=0;
                drawType=DrawType.ARC;
                break;
        }

        PaintsToolType t = new PaintsToolType(drawType,paintOrEraser);
        AppMethodBeat.o(14149);
        return t;
    }

    /**
     * 字体大小设置
     */
    public static class PaintsToolFontSize {
        /**
         * Both values are final and fixed at construction.
         */
        private final int mFontSize;
        private final float mImageScale;

        /**
         * The constructor is public, so callers can also build a holder for values outside the
         * three levels.
         */
        public PaintsToolFontSize(int fontSize, float imageScale) {
            mFontSize = fontSize;
            mImageScale = imageScale;
        }

        public int getFontSize() {
            return mFontSize;
        }

        public float getImageScale() {
            return mImageScale;
        }
    }

    /**
     * 画笔类型设置
     */
    public static class PaintsToolType {
        /**
         * paintOrEraser holds 0 for pen or 1 for eraser when a tag sets it; otherwise it holds
         * whatever default the caller passed.
         */
        private final DrawType drawType;
        private final int paintOrEraser;

        /**
         * The constructor is package-private, so code outside this package gets instances only
         * from getPaintType.
         */
        PaintsToolType(DrawType drawType, int paintOrEraser){
            this.drawType = drawType;
            this.paintOrEraser=paintOrEraser;
        }

        public DrawType getDrawType() {
            return drawType;
        }

        public int getPaintOrEraser() {
            return paintOrEraser;
        }
    }
}
