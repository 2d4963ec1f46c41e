/*
 * Gives views press feedback through a touch listener. On press, a TextView's text drops to alpha
 * 80, and other views get a press foreground drawable, or alpha 0.31 below Android M. Release,
 * cancel or an outside touch restores full opacity or clears the foreground.
 */
package com.xh.acldlib.utils;

import android.os.Build;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.xh.acldlib.R;

public class ColorChangeUtils {
    /**
     * Chooses between two press drawables: LIGHT uses change_color_press and DARK uses
     * change_color_press2. The int value is not read in this class.
     */
    public enum PressColorState {
        LIGHT(0), //浅色,
        DARK(1); //深色
        private int value;

        PressColorState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    private static View.OnTouchListener lightTouchListener, darkTouchListener;

    /**
     * Reads the stored listener for the state and builds a new one when that field is null; the
     * state is captured by the anonymous listener to pick the foreground drawable.
     */
    private static View.OnTouchListener getOnTouchListener(final PressColorState state) {
        View.OnTouchListener onTouchListener = state == PressColorState.LIGHT ? lightTouchListener : darkTouchListener;
        if (onTouchListener == null) {
            onTouchListener = new View.OnTouchListener() {
                @Override
                @SuppressWarnings("deprecation")
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Log.d("press_debug", "" + motionEvent.getAction());
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            if (view instanceof TextView) {
                                final TextView textView = (TextView) view;
                                // 80 out of 255 is about 31 percent, matching the 0.31 alpha used
                                // for non-text views; release sets alpha 255 again.
                                textView.setTextColor(textView.getTextColors().withAlpha(80));
                            } else {
                                // View.setForeground is only available from API 23, so older
                                // versions fade the whole view instead.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    view.setForeground(ContextCompat.getDrawable(view.getContext(),
                                            state == PressColorState.LIGHT ? R.drawable.change_color_press : R.drawable.change_color_press2));
                                } else {
                                    view.setAlpha(0.31f);
                                }
                            }

                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_OUTSIDE: {
                            if (view instanceof TextView) {
                                final TextView textView = (TextView) view;
                                textView.setTextColor(textView.getTextColors().withAlpha(255));
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    view.setForeground(null);
                                } else {
                                    view.setAlpha(1f);
                                }
                            }

                            break;
                        }
                        default:
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the view's own click and
                    // press handling still run.
                    return false;
                }
            };
        }

        return onTouchListener;
    }

    public static void setChangeColor(View view, PressColorState pressColorState) {
        // A View holds only one touch listener, so this replaces any listener already set on it.
        view.setOnTouchListener(getOnTouchListener(pressColorState));
    }
}
