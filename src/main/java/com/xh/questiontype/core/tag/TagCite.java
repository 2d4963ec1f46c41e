/*
 * Makes cite content italic: start places an Italic marker at the current end of the builder, and
 * end replaces that marker with a StyleSpan(ITALIC) over the text added between the two calls.
 */
package com.xh.questiontype.core.tag;

import android.graphics.Typeface;
import androidx.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.xh.questiontype.core.base.XHTagHandler;

import org.jsoup.nodes.Node;

/**
 * 引述，通常用于引用、引用作品的名字（如歌曲、图书、电影等）等。
 *
 */
public class TagCite extends XHTagHandler {

    public static final String TAG_NAME = "cite";

    public TagCite() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder spannableBuilder, @NonNull Node node) {
        start(spannableBuilder, new Italic());
    }

    @Override
    public void end(SpannableStringBuilder spannableBuilder, @NonNull Node node) {
        end(spannableBuilder, Italic.class, new StyleSpan(Typeface.ITALIC));
    }
}
