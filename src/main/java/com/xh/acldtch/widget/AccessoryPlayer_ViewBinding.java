/*
 * Binds an AccessoryPlayer's view fields and click handlers from a view tree, in the ButterKnife
 * manner. The constructor looks up each required view by id and casts it into the target's field.
 * It also hooks the play and close icons to playOrPause and closePlayer through debouncing
 * listeners. unbind reverses this once, nulling the target's fields and removing both listeners; a
 * second call throws.
 */
package com.xh.acldtch.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class AccessoryPlayer_ViewBinding implements Unbinder {
    private AccessoryPlayer target;

    private View playIvView;
    private View closeIvView;

    public AccessoryPlayer_ViewBinding(AccessoryPlayer target) {
        // Uses the player itself as the root to search, so its own view tree must hold all six
        // ids.
        this(target, target);
    }

    public AccessoryPlayer_ViewBinding(final AccessoryPlayer target, View source) {
        AppMethodBeat.i(26995);
        this.target = target;

        // findRequiredView fails with the given description if the id is missing from source.
        View playIv = Utils.findRequiredView(source, R.ViewIds.listening_player_play_iv, "field 'mPlayIv' and method 'playOrPause'");
        target.mPlayIv = Utils.castView(playIv, R.ViewIds.listening_player_play_iv, "field 'mPlayIv'", ImageView.class);
        // The clickable views are kept here so unbind can remove their listeners after the
        // target's fields are cleared.
        playIvView = playIv;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so quick repeated taps do not
        // each toggle playback.
        playIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(27204);
                target.playOrPause();
                AppMethodBeat.o(27204);
            }
        });
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.ViewIds.listening_player_progress_pb, "field 'mSeekBar'", MySeekBar.class);
        target.mCurProgressTv = Utils.findRequiredViewAsType(source, R.ViewIds.listening_player_current_progress_tv, "field 'mCurProgressTv'", TextView.class);
        target.mTotalProgressTv = Utils.findRequiredViewAsType(source, R.ViewIds.listening_player_total_progress_tv, "field 'mTotalProgressTv'", TextView.class);
        View closeIv = Utils.findRequiredView(source, R.ViewIds.listening_player_close_iv, "field 'mCloseIv' and method 'closePlayer'");
        target.mCloseIv = Utils.castView(closeIv, R.ViewIds.listening_player_close_iv, "field 'mCloseIv'", ImageView.class);
        closeIvView = closeIv;
        closeIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(26993);
                target.closePlayer();
                AppMethodBeat.o(26993);
            }
        });
        target.multipleTv = Utils.findRequiredViewAsType(source, R.ViewIds.multipleTv, "field 'multipleTv'", TextView.class);
        AppMethodBeat.o(26995);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(26999);
        AccessoryPlayer target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(26999);
            throw e;
        }
        // Nulling the target marks the binding as spent, which is what the null check above tests
        // on a later call.
        this.target = null;

        target.mPlayIv = null;
        target.mSeekBar = null;
        target.mCurProgressTv = null;
        target.mTotalProgressTv = null;
        target.mCloseIv = null;
        target.multipleTv = null;

        playIvView.setOnClickListener(null);
        playIvView = null;
        closeIvView.setOnClickListener(null);
        closeIvView = null;

        AppMethodBeat.o(26999);
    }
}
