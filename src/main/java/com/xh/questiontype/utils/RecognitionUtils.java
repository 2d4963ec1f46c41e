package com.xh.questiontype.utils;

import com.xh.recognition.impl.RecognitionEditor;

/**
 * The handwriting-score recognition editor, once the engine was activated (see the app's start);
 * null while it is not, and handwritten scoring is then off.
 */
public final class RecognitionUtils {
    private static RecognitionEditor sEditor;

    private RecognitionUtils() {
    }

    public static RecognitionEditor getRecognitionEditor() {
        return sEditor;
    }

    public static void setRecognitionEditor(RecognitionEditor editor) {
        sEditor = editor;
    }
}
