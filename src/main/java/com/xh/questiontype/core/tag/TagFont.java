/*
 * Applies a font tag's color and face attributes. start stores both attributes in a zero-length
 * Font marker at the current end of the builder. end takes the latest marker, removes it, and
 * styles the text added since then with a colour span and a typeface span. An empty range or
 * missing attributes leave the text unstyled.
 */
package com.xh.questiontype.core.tag;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;

import com.xh.questiontype.core.base.XHTagHandler;
import com.xh.questiontype.utils.ColorUtils;

import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Node;

/**
 * 字体
 * 处理color和face属性
 *
 */
public class TagFont extends XHTagHandler {

    public static final String TAG_NAME = "font";

    public TagFont() {
        super(TAG_NAME);
    }

    private static class Font {
        String mColor;
        String mFace;

        Font(String color, String face) {
            mColor = color;
            mFace = face;
        }
    }

    @Override
    public void start(SpannableStringBuilder spannableBuilder, @NonNull Node node) {
        Attributes attributes = node.attributes();
        String color = attributes.get("color");
        String face = attributes.get("face");
        int len = spannableBuilder.length();
        // SPAN_MARK_MARK keeps the zero-length marker at the offset where the tag opened while
        // later text is appended after it.
        spannableBuilder.setSpan(new Font(color, face), len, len, Spannable.SPAN_MARK_MARK);
    }

    @Override
    public void end(SpannableStringBuilder spannableBuilder, @NonNull Node node) {
        int end = spannableBuilder.length();
        // The most recent Font marker is taken, so nested font tags close innermost first.
        Object obj = getLast(spannableBuilder, Font.class);
        if (obj == null) {
            return;
        }
        int start = spannableBuilder.getSpanStart(obj);
        //移除标记span
        spannableBuilder.removeSpan(obj);
        // Text that is empty between start and end gets no spans, but the marker has already been
        // removed.
        if (start == end) {
            return;
        }

        Font f = (Font) obj;
        if (!TextUtils.isEmpty(f.mColor)) {
            // A value starting with "@" is looked up as a system colour resource in the android
            // package; an unknown name gives id 0 and is ignored.
            if (f.mColor.startsWith("@")) {
                Resources system = Resources.getSystem();
                int id = system.getIdentifier(f.mColor.substring(1), "color", "android");
                if (id != 0) {
                    ColorStateList colors = system.getColorStateList(id);
                    spannableBuilder.setSpan(new TextAppearanceSpan(null, 0, 0, colors, null), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                int c = ColorUtils.getHtmlColor(f.mColor);
                // -1 from getHtmlColor counts as an unparsable colour; OR with 0xff000000 forces
                // full opacity, e.g. 0x00ff00 becomes 0xff00ff00.
                if (c != -1) {
                    spannableBuilder.setSpan(new ForegroundColorSpan(c | 0xff000000),
                            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        if (!TextUtils.isEmpty(f.mFace)) {
            // The face value is passed as the font family name.
            spannableBuilder.setSpan(new TypefaceSpan(f.mFace), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
