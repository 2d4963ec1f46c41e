package com.xh.recognition;

import android.content.Context;

import com.xh.recognition.impl.RecognitionEditor;

/**
 * Stand-in for the handwriting-score recognition engine. Its licence activation always
 * refuses: there is no licence for this machine, so the app takes its own failure path.
 */
public class RecognitionEngine {

    private RecognitionEngine() {
    }

    public static RecognitionEngine authEngine(Context context) throws Exception {
        throw new Exception("recognition engine licence refused");
    }

    public RecognitionEditor createEditor(Context context) throws Exception {
        throw new Exception("recognition engine licence refused");
    }
}
