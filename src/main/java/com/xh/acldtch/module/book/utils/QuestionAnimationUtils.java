/*
 * Plays a page-turn effect in which a screenshot view and the live view animate at the same time,
 * using XML animations chosen by direction. When the screenshot's animation ends, the screenshot
 * is hidden so the live view shows. NONE returns at once and starts nothing.
 */
package com.xh.acldtch.module.book.utils;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

/**
 * 动画工具类
 */

public class QuestionAnimationUtils {

    public static void startAnimation(QuestionAnimationType type, final View view, final View screenShots) {
        AppMethodBeat.i(15112);
        Animation animationView = null;
        Animation animationScreens = null;
        // A null type makes the enum switch throw NullPointerException.
        switch (type) {
            case NONE:
                AppMethodBeat.o(15112);
                return;
            case PRE_PAGE:
                // The _1 animation goes to screenShots and the _2 animation to the live view.
                animationView = AnimationUtils.loadAnimation(view.getContext(), R.anim.pre_page_anim_1);
                animationScreens = AnimationUtils.loadAnimation(view.getContext(), R.anim.pre_page_anim_2);
                break;
            case NEXT_PAGE:
                animationView = AnimationUtils.loadAnimation(view.getContext(), R.anim.next_page_anim_1);
                animationScreens = AnimationUtils.loadAnimation(view.getContext(), R.anim.next_page_anim_2);
                break;
        }
        // This is reached when the type matches no case above, so nothing is animated.
        if (animationView == null || animationScreens == null) {
            AppMethodBeat.o(15112);
            return;
        }
        // One interpolator is shared, so both views ease in and out on the same curve.
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        animationView.setInterpolator(interpolator);
        animationScreens.setInterpolator(interpolator);
        // The listener is on the screenshot's animation; setting screenShots GONE at the end stops
        // it covering the live view, whose visibility is left alone.
        animationView.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation ani) {
                AppMethodBeat.i(15069);
                screenShots.setVisibility(View.GONE);
                AppMethodBeat.o(15069);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        // Both animations start in the same call, so they run side by side.
        screenShots.startAnimation(animationView);
        view.startAnimation(animationScreens);
        AppMethodBeat.o(15112);
    }

}
