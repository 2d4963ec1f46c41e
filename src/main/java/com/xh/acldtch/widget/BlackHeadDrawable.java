package com.xh.acldtch.widget;

import com.zalnerex.provider.utils.TextAvatarDrawable;

/**
 * The head of a student in the watch list (小黑屋): the text avatar of the student's name, in the
 * colour the student id picks.
 */
public class BlackHeadDrawable extends TextAvatarDrawable {

    public BlackHeadDrawable(String name, long studentId) {
        super(name, studentId);
    }
}
