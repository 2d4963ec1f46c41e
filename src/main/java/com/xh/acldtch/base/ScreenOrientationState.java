/*
 * Source-retained IntDef limiting annotated ints to portrait 0, landscape 1 or unspecified -1;
 * only lint and the compiler see it, not runtime code.
 */
package com.xh.acldtch.base;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ScreenOrientationState.SCREEN_ORIENTATION_PORTRAIT, ScreenOrientationState.SCREEN_ORIENTATION_LANDSCAPE, ScreenOrientationState.SCREEN_ORIENTATION_UNSPECIFIED})
@Retention(value = RetentionPolicy.SOURCE)
public @interface ScreenOrientationState {
    int SCREEN_ORIENTATION_PORTRAIT = 0, SCREEN_ORIENTATION_LANDSCAPE =1, SCREEN_ORIENTATION_UNSPECIFIED = -1;
}
