package com.zalnerex.provider.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Replacement for the platform provider library's text avatar: a disc in the colour the id picks,
 * with the last two characters of the name in white (see {@link CPVDAvatar}).
 */
public class TextAvatarDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final long id;

    public TextAvatarDrawable(String name, long id) {
        this.text = CPVDAvatar.subLast2(name);
        this.id = id;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float r = Math.min(bounds.exactCenterX() - bounds.left, bounds.exactCenterY() - bounds.top);
        paint.setColor(CPVDAvatar.COLOR_ARRAY[(int) Math.abs(id % CPVDAvatar.COLOR_ARRAY.length)]);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), r, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(r * 0.74f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
