/*
 * Holds the Banner's page transformers, exposed as classes because setBannerAnimation creates them
 * by reflection.
 */
package com.xh.acldtch.widget.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Page change animations of the Banner.
 */
public class Transformer {
    /** The leaving page fades and shrinks while the next slides over it. */
    public static final Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;

    public static class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(@NonNull View page, float position) {
            // Pages more than one width away are hidden; the current page and the one to its left
            // are shown unchanged.
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
            } else if (position <= 0) {
                page.setAlpha(1f);
                page.setTranslationX(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
            } else {
                // A page to the right is held in place by the opposite offset, fading and
                // shrinking with distance: at position 0.5, alpha 0.5 and scale 0.75 + 0.25 × 0.5
                // = 0.875.
                page.setAlpha(1 - position);
                page.setTranslationX(page.getWidth() * -position);
                float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }
}
