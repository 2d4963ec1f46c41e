/*
 * Renders HTML into the text view, with an image getter that loads images only from local file
 * paths and sizes them by a scale set beforehand.
 */
package com.xh.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.File;

/**
 * A text view that shows HTML content. Images are drawn from local files, scaled by the image
 * scale; images at other addresses show as placeholders.
 */
public class XHRichText extends AppCompatTextView {

    /**
     * Multiplier on each image's intrinsic size; it only affects later text() calls, because
     * bounds are fixed while parsing.
     */
    private float imageScale = 1f;

    public XHRichText(Context context) {
        super(context);
    }

    public XHRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XHRichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageScale(float imageScale) {
        this.imageScale = imageScale;
    }

    public void text(String html) {
        // Null HTML shows as empty text.
        setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, this::localImage, null));
    }

    private Drawable localImage(String source) {
        if (source == null) {
            return null;
        }
        String path = source.startsWith("file://") ? source.substring("file://".length()) : source;
        if (!new File(path).isFile()) {
            return null;
        }
        Drawable drawable = Drawable.createFromPath(path);
        if (drawable != null) {
            // With scale 0.5, a 200×100 image is drawn at 100×50; the int cast drops fractions.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * imageScale),
                    (int) (drawable.getIntrinsicHeight() * imageScale));
        }
        return drawable;
    }
}
