package com.zalnerex.provider.core.font;

import android.graphics.Typeface;

/**
 * Stand-in for the platform provider's shared fonts. The platform's font
 * files are not here, so each name maps to the nearest font of the system.
 */
public class FontProvider {

    public static Typeface getTypeface(FontType type) {
        switch (type) {
            case SANS_MEDIUM:
                return Typeface.create("sans-serif-medium", Typeface.NORMAL);
            case DIN_REGULAR:
                return Typeface.create("sans-serif-condensed", Typeface.NORMAL);
            case DIN_MEDIUM:
                return Typeface.create("sans-serif-condensed-medium", Typeface.NORMAL);
            case DIN_BOLD:
                return Typeface.create("sans-serif-condensed", Typeface.BOLD);
            case DIN_BLACK_ITALIC:
                return Typeface.create("sans-serif-black", Typeface.ITALIC);
            default:
                return Typeface.create("sans-serif", Typeface.NORMAL);
        }
    }
}
