/*
 * Builds a ViewPager filling the frame with a row of dots pinned to its bottom. Setters only store
 * settings and return the banner for chaining; start() applies them, making a fresh adapter over
 * the image list, rebuilding the dots and scheduling the turn task. That task advances one page,
 * wrapping to the first, and reposts itself, so one pending copy keeps running while there are two
 * or more images and auto play is on.
 */
package com.xh.acldtch.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xh.acldtch.widget.banner.loader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of pictures shown one at a time, turning every delay milliseconds while auto play is on,
 * with dots for the pages (style 1) placed by the indicator gravity (5 left, 6 centre, 7 right).
 * Tapping a page tells the banner listener its position.
 */
public class Banner extends FrameLayout {
    private static final int DEFAULT_HEIGHT_DP = 160;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<Object> images = new ArrayList<>();
    private GlideImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean autoPlay = true;
    /**
     * Read on every repost, so a change applies from the next scheduled turn.
     */
    private int delayTime = 2000;
    private int bannerStyle = 1;
    private int indicatorGravity = 6;

    /**
     * Stops rescheduling once auto play is off or fewer than two images remain, and then
     * startAutoPlay is needed to resume; with 3 images on page 2, (2 + 1) % 3 turns to page 0.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1 && autoPlay) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A generated id lets the pager's state be saved and restored with the view hierarchy.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        indicator.setPadding(padding, padding, padding, padding);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Keeps the highlighted dot in step with the page, whether it changed by swipe or by the
        // turn task.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height not given exactly, such as wrap_content, becomes a fixed 160 dp.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(DEFAULT_HEIGHT_DP), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageList) {
        // The items are copied into the banner's own list, so later edits to the caller's list are
        // not seen; new pages appear only after start().
        images.clear();
        if (imageList != null) {
            images.addAll(imageList);
        }
        return this;
    }

    /**
     * @param transformer a PageTransformer class with a no-argument constructor
     */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // newInstance needs a public no-argument constructor; if it fails, the transformer is
            // cleared instead of throwing.
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            viewPager.setPageTransformer(true, null);
        }
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the images set and starts turning them when auto play is on.
     */
    public Banner start() {
        // A new adapter resets the pages to the current image list, and the dots are built
        // afterwards so selectDot reads the pager's current item.
        viewPager.setAdapter(new ImagesAdapter());
        buildDots();
        if (autoPlay) {
            startAutoPlay();
        }
        return this;
    }

    public void startAutoPlay() {
        // Removing first leaves exactly one pending turn, however often this is called.
        removeCallbacks(turn);
        postDelayed(turn, delayTime);
    }

    public void stopAutoPlay() {
        removeCallbacks(turn);
    }

    public void releaseBanner() {
        removeCallbacks(turn);
    }

    private void buildDots() {
        indicator.removeAllViews();
        // Dots show only for style 1 with more than one image; any gravity other than 5 or 7 falls
        // back to centre.
        indicator.setVisibility(bannerStyle == 1 && images.size() > 1 ? View.VISIBLE : View.GONE);
        int horizontal = indicatorGravity == 5 ? Gravity.START : indicatorGravity == 7 ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
        // Highlights a dot straight after building, without waiting for a page change.
        selectDot(viewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // Opaque white marks the current page, half-transparent white the others.
            circle.setColor(i == position ? 0xFFFFFFFF : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(circle);
        }
    }

    private class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own ImageView.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                // Items go to the loader as they are, so each may be a BannersBean or a url.
                imageLoader.displayImage(getContext(), images.get(position), imageView);
            }
            // The listener field is read at tap time, so a listener set after start() still
            // receives taps; position is the page's index in the image list.
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Told the position of a tapped page.
     */
    public interface OnBannerListener {
        void OnBannerClick(int position);
    }
}
