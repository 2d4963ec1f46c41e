/*
 * Renders a string as a QR code Bitmap with ZXing and optionally stamps a logo in the middle.
 * createQRImage encodes the text into a bit matrix of the requested pixel size and copies it into
 * an opaque black-and-white ARGB bitmap. Only after that does it hand the bitmap to addLogo, which
 * draws it onto a new bitmap and overlays the scaled logo. Empty text, an encoding failure, or a
 * drawing failure each lead to a null result.
 */
package com.xh.acldtch.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Hashtable;

/**
 * Zxing工具类
 */
public class ZxingUtils {
    /** 生成二维码图片
     * @param str 字符串
     * @param width 二维码图片宽度(单位px)
     * @param height 二维码图片高度(单位px)
     * @param logo 二维码中间logo
     * @return 二维码图片Bitmap
     */
    public static Bitmap createQRImage(String str, int width, int height, Bitmap logo) {
        AppMethodBeat.i(14057);
        try {
            // Null or empty text yields null before any encoding is attempted.
            if (str == null || "".equals(str) || str.length() < 1) {
                AppMethodBeat.o(14057);
                return null;
            }

            // 配置参数
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, width, height, hst);
            // 二维矩阵转为二维像素点
            int[] pixels = new int[width * height];
            // Row-major copy: the pixel for column x of row y sits at y * width + x, matching the
            // stride of width passed to setPixels. Set modules become opaque black and the rest
            // opaque white.
            for(int y = 0;y < height; y++){
                for(int x = 0 ; x < width; x++){
                    if(matrix.get(x, y)){
                        pixels[y * width + x] = 0xff000000;
                    }else{
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            //添加二维码中心的头像
            if (logo != null) {
                // addLogo returns a new bitmap, or null if drawing fails, and that value becomes
                // this method's result.
                bitmap = addLogo(bitmap, logo);
            }
            AppMethodBeat.o(14057);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(14057);
        return null;
    }

    /** 添加logo到二维码 */
    private static Bitmap addLogo(Bitmap QR,Bitmap logo){
        AppMethodBeat.i(14062);
        Bitmap bitmap=null;
        if (QR==null) {
            AppMethodBeat.o(14062);
            return null;
        }
        if (logo==null) {
            AppMethodBeat.o(14062);
            return QR;
        }
        int QR_Width=QR.getWidth();
        int QR_Height=QR.getHeight();
        int logo_Width=logo.getWidth();
        int logo_Height=logo.getHeight();

        if (QR_Width==0||QR_Height==0) {
            AppMethodBeat.o(14062);
            return null;
        }
        if (logo_Width==0||logo_Height==0) {
            AppMethodBeat.o(14062);
            return QR;
        }
        //缩放logo至二维码宽度的1/5
        float scaleSize=1.0f*QR_Width/5/logo_Width;
        bitmap=Bitmap.createBitmap(QR_Width, QR_Height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas =new Canvas(bitmap);
            canvas.drawBitmap(QR, 0, 0,null);
            // The logo is positioned centred in unscaled coordinates, and scaling about the bitmap
            // centre shrinks it in place, so it stays centred: in the example, 150..350 becomes
            // 200..300.
            canvas.scale(scaleSize, scaleSize, QR_Width/2, QR_Height/2);
            canvas.drawBitmap(logo, (QR_Width-logo_Width)/2, (QR_Height-logo_Height)/2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        AppMethodBeat.o(14062);
        return bitmap;
    }
}
