package com.zalnerex.provider.core.font;

/**
 * Stand-in for the platform provider's font names (see {@link FontProvider}).
 */
public enum FontType {
    SANS_REGULAR,
    SANS_MEDIUM,
    DIN_REGULAR,
    DIN_MEDIUM,
    DIN_BOLD,
    DIN_BLACK_ITALIC
}
