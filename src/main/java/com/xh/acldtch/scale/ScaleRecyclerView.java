/*
 * Applies the base width and scale step, then pads the view itself. The top padding is dp_16 in
 * both orientations, and bottom paddingHeight is added only in landscape.
 */
package com.xh.acldtch.scale;

import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class ScaleRecyclerView extends AbstractScale {

    @Override
    public void landscapeTopic(View view) {
        AppMethodBeat.i(30092);
        super.landscapeTopic(view);
        // The top padding is restated because setPadding replaces all four sides.
        view.setPadding(0, view.getContext().getResources().getDimensionPixelSize(R.dimen.dp_16), 0, paddingHeight);
        AppMethodBeat.o(30092);
    }

    @Override
    public void portraitTopic(View view) {
        AppMethodBeat.i(30093);
        super.portraitTopic(view);
        view.setPadding(0, view.getContext().getResources().getDimensionPixelSize(R.dimen.dp_16), 0, 0);
        AppMethodBeat.o(30093);
    }
}
