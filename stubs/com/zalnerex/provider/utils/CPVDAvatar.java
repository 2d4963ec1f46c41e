package com.zalnerex.provider.utils;

/**
 * Replacement for the platform provider library's text-avatar rules: the last two characters of a
 * name on one of four background colours.
 */
public class CPVDAvatar {

    public static final int[] COLOR_ARRAY = {0xFF4A90E2, 0xFF50B86C, 0xFFF5A623, 0xFFE86A5F};

    public static String subLast2(String name) {
        if (name == null) {
            return "";
        }
        String trimmed = name.trim();
        return trimmed.length() <= 2 ? trimmed : trimmed.substring(trimmed.length() - 2);
    }
}
