/*
 * Wraps a Glide-loaded bitmap so it shows at the aspect ratio of the requested output size,
 * center-cropped, with chosen corners rounded. transform works out the largest centered crop of
 * the source that has that ratio and scales the radius to match. It paints the crop through a
 * BitmapShader into a pooled bitmap and then squares every corner whose flag is false.
 * setNeedCorner should run before Glide uses the transform, because getId puts the flags in the
 * cache key.
 */
package com.xh.acldtch.module.book.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * 修改glide的缩放展示规则
 *
 */
public class RoundedCornersTransform implements Transformation<Bitmap> {
    /**
     * Taken once from the app-wide Glide instance; it supplies the output bitmap and gets it back
     * through the returned BitmapResource.
     */
    private BitmapPool mBitmapPool;
    /**
     * Radius in output pixels; transform rescales it to the crop's pixel size before drawing.
     */
    private float radius;
    /**
     * A true corner flag keeps that corner rounded and false paints it square. All four start
     * false, so every corner is square until setNeedCorner is called.
     */
    private boolean isRightTop;
    private boolean isRightBotoom;
    private boolean isLeftTop;
    private boolean isLeftBottom;

    /**
     * The argument order (leftTop, rightTop, leftBottom, rightBottom) differs from the field
     * order, so check positions when calling.
     */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.isLeftTop = leftTop;
        this.isRightTop = rightTop;
        this.isLeftBottom = leftBottom;
        this.isRightBotoom = rightBottom;
    }

    public RoundedCornersTransform(Context context, float radius) {
        mBitmapPool = Glide.get(XhBaseApplication.mContext).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();

        int targetWidth = 0;
        int targetHeight = 0;

        // 期望宽度大于期望高度
        if (outWidth > outHeight) {
            // Wide output keeps the full bitmap width, e.g. out 300x200 on a 400x400 bitmap gives
            // 400x266. If that height is too tall, e.g. a 400x200 bitmap gives 266 > 200, the
            // height is capped at 200 and the width becomes 200*1.5 = 300.
            float scale = (float) outHeight / (float) outWidth;
            targetWidth = bitmap.getWidth();
            targetHeight = (int) (bitmap.getWidth() * scale);

            // 如果目标的高度大于实际的高度，则需要对目标进行裁剪
            if (targetHeight > bitmap.getHeight()) {
                targetHeight = bitmap.getHeight();
                targetWidth = (int) (bitmap.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            // 期望高度大于期望宽度
            float scale = (float) outWidth / (float) outHeight;
            // Mirror of the wide case, e.g. out 200x300 on a 300x600 bitmap gives width 400 > 300,
            // so it becomes 300x450.
            targetHeight = bitmap.getHeight();
            targetWidth = (int) (bitmap.getHeight() * scale);

            // 如果目标的宽度大于实际的宽度，则需要对目标进行裁剪
            if (targetWidth > bitmap.getWidth()) {
                targetWidth = bitmap.getWidth();
                targetHeight = (int) (bitmap.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            // Equal output sides use the shorter bitmap side for both target sides.
            targetWidth = targetHeight = Math.min(bitmap.getWidth(), bitmap.getHeight());
        }

        // 按目标尺寸缩放圆角半径
        float cornerRadius = radius * ((float) targetHeight / outHeight);


        // The radius was rescaled by targetHeight/outHeight, e.g. radius 10 with a 266px crop for
        // 200px output gives 13.3. The pool returns null when it has no bitmap of this exact size
        // and config, and then a new one is made.
        Bitmap result = mBitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        }

        // 创建画布
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();

        // The shader maps bitmap pixels 1:1 onto the canvas without scaling, so the result keeps
        // the crop's resolution rather than outWidth x outHeight.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // These offsets center the crop, e.g. a 400x400 bitmap cropped to 400x266 gives dx 0 and
        // dy 67. Translating by -67 moves the middle rows to the top of the canvas.
        int dx = (bitmap.getWidth() - targetWidth) / 2;
        int dy = (bitmap.getHeight() - targetHeight) / 2;
        // 平移着色器，使裁剪区域居中
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        //左上角直角
        if (!isLeftTop) {
            // Each square patch uses the same shader paint, so it fills the transparent area the
            // rounded rect left with matching image pixels.
            canvas.drawRect(0, 0, cornerRadius, cornerRadius, paint);
        }
        //右上角直角
        if (!isRightTop) {
            canvas.drawRect(canvas.getWidth() - cornerRadius, 0, canvas.getWidth(), cornerRadius, paint);
        }
        //左下角直角
        if (!isLeftBottom) {
            canvas.drawRect(0, canvas.getHeight() - cornerRadius, cornerRadius, canvas.getHeight(), paint);
        }
        //右下角直角
        if (!isRightBotoom) {
            canvas.drawRect(canvas.getWidth() - cornerRadius, canvas.getHeight() - cornerRadius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // 返回新的相应的资源
        return BitmapResource.obtain(result, mBitmapPool);
    }

    @Override
    public String getId() {
        // The cache key is the class name plus the radius rounded to an int, e.g. radius 8.6 gives
        // 9, followed by the four corner flags.
        return getClass().getName() + Math.round(radius) + isLeftTop + isRightTop + isLeftBottom + isRightBotoom;
    }
}
