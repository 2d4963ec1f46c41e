package com.zalnerex.service.upgrade;

import android.content.Context;

/**
 * Stand-in for the platform's upgrade release-note reminder. The platform's upgrade
 * service is not here, so there is never a new version's note to show.
 */
public class ReleaseNoteReminder {

    public static final ReleaseNoteReminder INSTANCE = new ReleaseNoteReminder();

    public void init(Context context) {
    }
}
