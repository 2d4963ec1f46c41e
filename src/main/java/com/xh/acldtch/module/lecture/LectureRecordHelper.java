/*
 * Registers a CwpMakerReceiver on the given context as soon as the helper is built, and lets the
 * owner remove it again through unregisterReceiver before that context goes away.
 */
package com.xh.acldtch.module.lecture;

import android.content.Context;
import android.content.IntentFilter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.receiver.CwpMakerReceiver;

public class LectureRecordHelper {
    private final Context mContext;
    private CwpMakerReceiver mCwpMakerReceiver;

    public LectureRecordHelper(Context context) {
        AppMethodBeat.i(24295);
        this.mContext = context;
        registerReceiver();
        AppMethodBeat.o(24295);
    }


    /**
     * The null check means a second call never registers a duplicate receiver; only broadcasts
     * carrying the single action in this filter reach it.
     */
    private void registerReceiver() {
        AppMethodBeat.i(24300);
        if (mCwpMakerReceiver == null) {
            IntentFilter filter = new IntentFilter("com.xh.acldtch.com.xh.acldtch.receiver.CwpMakerReceiver");
            mCwpMakerReceiver = new CwpMakerReceiver();
            mContext.registerReceiver(mCwpMakerReceiver, filter);
        }
        AppMethodBeat.o(24300);
    }

    /**
     * Clearing the field after unregistering makes repeat calls no-ops; the platform throws if a
     * receiver that is not registered is unregistered.
     */
    public void unregisterReceiver() {
        AppMethodBeat.i(24301);
        if (mCwpMakerReceiver != null) {
            mContext.unregisterReceiver(mCwpMakerReceiver);
            mCwpMakerReceiver = null;
        }
        AppMethodBeat.o(24301);
    }
}
