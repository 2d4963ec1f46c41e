/*
 * Scales the MpView from the work widget package without calling the base class, setting pivot to
 * the top-left corner, width and height itself. The computed height is also handed to the view
 * through setDefaultHeight.
 */
package com.xh.acldtch.scale;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.widget.MpView;

public class ScaleMpView extends AbstractScale {

    @Override
    void landscapeTopic(View view) {
        AppMethodBeat.i(30072);
        // The cast throws ClassCastException for any view that is not this MpView type.
        MpView mpView = (MpView) view;
        mpView.setPivotX(0);
        mpView.setPivotY(0);
        ViewGroup.LayoutParams params = mpView.getLayoutParams();
        params.width = XhTchApplication.getXhApplication().xhWidth;
        // Scaled height is defaultHeight times scale, truncated; for example, 462 px at scale 1.5
        // gives 693.
        params.height = (int)(defaultHeight * scale);
        mpView.setLayoutParams(params);
        mpView.setDefaultHeight(params.height);
        mpView.setScaleX(scale);
        mpView.setScaleY(scale);
        AppMethodBeat.o(30072);
    }

    @Override
    void portraitTopic(View view) {
        AppMethodBeat.i(30074);
        MpView mpView = (MpView) view;
        mpView.setPivotX(0);
        mpView.setPivotY(0);
        ViewGroup.LayoutParams params = mpView.getLayoutParams();
        params.width = XhTchApplication.getXhApplication().xhWidth;
        // Portrait uses the unscaled default height together with scale 1.
        params.height = defaultHeight;
        mpView.setLayoutParams(params);
        mpView.setDefaultHeight(params.height);
        mpView.setScaleX(1);
        mpView.setScaleY(1);
        AppMethodBeat.o(30074);
    }

}
