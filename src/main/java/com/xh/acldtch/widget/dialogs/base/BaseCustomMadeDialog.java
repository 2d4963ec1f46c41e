/*
 * Builds a dialog whose body is a single image, using the R.layout.dialog_custommade layout.
 * Callers create it through newInstance or the constructor and chain setImageRes or
 * setImageBitmap. The base class later calls initBodyData with the inflated view, where the stored
 * image is applied.
 */
package com.xh.acldtch.widget.dialogs.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.pribelio.component.base.dialogs.BaseCustomDialog;

public class BaseCustomMadeDialog extends BaseCustomDialog {
    /**
     * Zero means no resource was given, and initBodyData then skips it.
     */
    private int imageRes;
    private Bitmap imageBitmap;

    /**
     * Kept so initBodyData can resolve imageRes through its resources.
     */
    private Context context;
    private ImageView bodyImage;

    public BaseCustomMadeDialog setImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public BaseCustomMadeDialog setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
        return this;
    }

    public static BaseCustomMadeDialog newInstance(Context context) {
        AppMethodBeat.i(25720);
        BaseCustomMadeDialog baseCustomMadeDialog = new BaseCustomMadeDialog(context);
        AppMethodBeat.o(25720);
        return baseCustomMadeDialog;
    }

    public BaseCustomMadeDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_custommade;
    }

    @Override
    public void initBodyData(View view) {
        AppMethodBeat.i(25726);
        bodyImage = view.findViewById(R.id.bodyImage);
        if (imageBitmap != null) {
            bodyImage.setImageBitmap(imageBitmap);
        }
        if (imageRes != 0) {
            // This runs after the bitmap is set, so when both are given the resource replaces the
            // bitmap.
            bodyImage.setImageDrawable(context.getResources().getDrawable(imageRes));
        }
        AppMethodBeat.o(25726);
    }
}
