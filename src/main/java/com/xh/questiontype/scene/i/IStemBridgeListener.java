/*
 * Callback contract reporting a finished height and a left/right integer pair.
 */
package com.xh.questiontype.scene.i;

public interface IStemBridgeListener {
    public void onStemHeightFinished(int height);

    public void change(int left,int right);
}
