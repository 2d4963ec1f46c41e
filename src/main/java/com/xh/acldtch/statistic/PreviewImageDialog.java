/*
 * Shows a dialog with a single image from resId and a close control that dismisses it. isLand is
 * read both when the layout is picked and when views are bound, so setLand and setMaxHeight only
 * take effect if called before those run. In landscape, the root and image are sized from
 * maxHeight. In portrait they keep their layout sizes.
 */
package com.xh.acldtch.statistic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xh.acldtch.R;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;

public class PreviewImageDialog extends BaseDialog {
    public int resId = R.mipmap.bg_yulan;
    private boolean isLand = false;
    private int maxHeight;

    public void setLand(boolean land) {
        isLand = land;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public int intLayoutId() {
        return isLand ? R.layout.dialog_preview_image_land : R.layout.dialog_preview_image;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        View viewById = holder.getView(R.id.dialog_root);
        ImageView previewImage = holder.getView(R.id.previewImg);
        previewImage.setImageResource(resId);
        holder.getView(R.id.closeTips).setOnClickListener(v -> {
            dismiss();
        });
        if (isLand) {
            // Scale the image width to the max height, keeping the 508:678 ratio
            int imageWidth = (int) (maxHeight * getResources().getDimension(R.dimen.dp_508)/getResources().getDimension(R.dimen.dp_678));
            // Example: maxHeight 1356 px gives imageWidth 1356 × 508 / 678 = 1016 when both dimens
            // scale alike. The root is then 1016 plus dp_136 in pixels, leaving room beside the
            // image.
            int rootWidth = (int) imageWidth + getResources().getDimensionPixelOffset(R.dimen.dp_136);

            viewById.getLayoutParams().width = rootWidth;
            viewById.getLayoutParams().height = maxHeight;
            // The image height is pinned to maxHeight and its width wraps its content. A maxHeight
            // left at 0 collapses both the root and the image.
            previewImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, maxHeight));
        }
    }
}
