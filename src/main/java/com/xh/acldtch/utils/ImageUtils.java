/*
 * Writes Android Bitmaps to disk as uncompressed 24-bit BMP, PNG or JPEG, and sets a right-hand
 * icon on a TextView. saveBmp builds the 54-byte BMP header through the little-endian writeWord,
 * writeDword and writeLong helpers, then writes a bottom-up pixel buffer. The JPEG savers name
 * files with genImageFile's timestamp and put them in a Camera folder under external DCIM.
 * saveBitmapToGallery gets its target from createImageFileToDCIM and then asks the media scanner
 * to index the file. Failures are caught and printed rather than thrown, and show up as a null or
 * false result where the method returns one.
 */
package com.xh.acldtch.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.os.EnvironmentCompat;

import com.xh.acldlib.utils.DensityHelper;
import com.pribelio.component.base.log.LogManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Only static helpers with no fields, so no state is shared between calls.
 */
public class ImageUtils {
    public ImageUtils() {
    }

    /**
     * save a BMP file from a Bitmap
     */
    public static void saveBmp(Bitmap bitmap, String bmpName) {
        // A null bitmap writes nothing and creates no file.
        if (bitmap == null) {
            return;
        }
        // 54 is the 14-byte file header (2+4+2+2+4 bytes written below) plus the 40-byte info
        // header, so pixel data starts at this offset.
        int bfSize = 54;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each row gets width % 4 padding bytes, which brings 3*width up to a multiple of four:
        // width 5 gives 15+1=16 bytes, and width 6 gives 18+2=20.
        int biSize = (width % 4 + width * 3) * height;
        int imgSize = biSize + bfSize;
        try {
            File file = new File(bmpName);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fout = new FileOutputStream(bmpName);

            // Written low byte first, so the file opens with the two BMP signature bytes.
            writeWord(fout, 0x4D42);
            // bmp扩展名
            // ======= 写入BMP文件头
            writeDword(fout, imgSize);
            // 写入文件大小
            writeWord(fout, 0);
            // 写入保留字
            writeWord(fout, 0);
            // 写入保留字
            writeDword(fout, bfSize);
            // 写入文件头大小
            // ======= 写入BMP位图信息头
            writeDword(fout, 0x28);
            // 写入信息头大小
            writeLong(fout, width);
            // 写入图像宽
            writeLong(fout, height);
            // 写入图像高
            writeWord(fout, 1);
            // 写入图像位面：1
            writeWord(fout, 24);
            // 写入图像像素位24 or true color 24
            writeDword(fout,
                    0);// this.bcompression
            // 写入图像压缩类型 0 bi_rgb
            writeDword(fout,
                    0);// this.bisize
            // 写入扫描位图数据大小0
            writeLong(fout, 0);
            // 写入水平分辨率：0
            writeLong(fout, 0);
            // 写入垂直分辨率：0
            writeDword(fout, 0);
            // 写入位图使用颜色数
            writeDword(fout, 0);
            // 写入重要颜色数

            // ======= 写入位图数据
            byte[] bmpData = new byte[biSize];
            // Matches the row length used for biSize. The padding bytes after the 3*width pixel
            // bytes stay zero from array initialisation.
            int rowSize = width * 3 + width % 4;
            // 每行字节数（含填充）
            // 最后一行最先存储
            for (int cury = 0, row = height - 1; cury < height; cury++, row--) {
                for (int curx = 0, offset = 0; curx < width; curx++, offset += 3) {
                    // 按 B、G、R 顺序写入像素
                    int colorAll = bitmap.getPixel(curx, cury);
                    // Source row cury lands at buffer row height-1-cury. With height 3, the top
                    // row fills bytes from 2*rowSize on, which matches the bottom-up order that a
                    // positive height in the header declares.
                    int index = row * rowSize + offset;
                    bmpData[index] = (byte) Color.blue(colorAll);
                    bmpData[index + 1] = (byte) Color.green(colorAll);
                    bmpData[index + 2] = (byte) Color.red(colorAll);
                }
            }
            fout.write(bmpData);
            //  write image date
            fout.flush();
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the low 16 bits of value, least significant byte first.
     */
    protected static void writeWord(FileOutputStream stream, int value) throws IOException {
        byte[] buffer = new byte[]{(byte) value, (byte) (value >> 8)};
        stream.write(buffer);
    }

    /**
     * Keeps the low 32 bits of value, least significant byte first, which is the layout the BMP
     * header fields use.
     */
    protected static void writeDword(FileOutputStream stream, long value) throws IOException {
        byte[] buffer = new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
        stream.write(buffer);
    }

    /**
     * Writes the same four little-endian bytes as writeDword and is used for the width, height and
     * resolution fields.
     */
    protected static void writeLong(FileOutputStream stream, long value) throws IOException {
        byte[] buffer = new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
        stream.write(buffer);
    }

    /**
     * save a PNG file from a Bitmap
     */
    public static void savePngBitmap(Bitmap btm, String path) {
        if (btm == null) {
            return;
        }
        File f = new File(path);
        //如果文件不存在，则new一个   
        try {
            FileOutputStream fOut = new FileOutputStream(f);
            // PNG is lossless, so compress ignores the quality of 0. An existing file at path is
            // overwritten.
            btm.compress(Bitmap.CompressFormat.PNG, 0, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * save a JPG picture from a Bitmap
     * @return path of the JPEG image file
     */
    public static String saveJpgBitmap(Bitmap bitmap) {
        // Returns null for a null bitmap or when opening or writing the file throws. Otherwise it
        // returns the absolute path of the new file.
        if (bitmap == null) {
            return null;
        }

        // The folder must exist first, because FileOutputStream does not create missing parent
        // directories.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera", genImageFile());
        //如果文件不存在，则new一个
        try {
            FileOutputStream fOut = new FileOutputStream(f);
            // Quality 80 out of 100 trades some detail for a smaller file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return f.getAbsolutePath();
    }

    public static void setTextDrawableRight(Context context, TextView textView, int resId) {
        if (textView == null) {
            return;
        }
        Drawable nav_up = context.getResources().getDrawable(resId);
        if (nav_up != null) {
            // setCompoundDrawables draws only inside these bounds, so the icon shows as a 15dp
            // square whatever its intrinsic size.
            nav_up.setBounds(0, 0, DensityHelper.dp2px(15.0F), DensityHelper.dp2px(15.0F));
        }
        // Replaces all four compound drawables, clearing any left, top or bottom icon.
        textView.setCompoundDrawables(null, null, nav_up, null);
    }

    /**
     *  保存Bitmap至系统相册
     */
    public static boolean saveBitmapToGallery(Context activity, Bitmap bitmap) {
        // Returns false before writing when no target file is produced. Otherwise it returns true
        // only if compress ran without throwing.
        File file = null;
        try {
            file = createImageFileToDCIM();
        } catch (IOException e) {
            e.printStackTrace();
            LogManager.Companion.getInstance().writeException("", e);
        }
        if (file == null) {
            return false;
        }

        boolean resUlt = false;
        FileOutputStream fos = null;
        try {
            String filePath = file.toString();
            fos = new FileOutputStream(filePath);
            // A null bitmap throws here, is caught, and gives false.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            resUlt = true;
        } catch (Exception e) {
            e.getStackTrace();
            LogManager.Companion.getInstance().writeException("", e);
            resUlt = false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // On API 19 and up, scanFile indexes the file and its callback re-broadcasts the
            // returned uri. Below that, a mounted broadcast for the parent folder is sent instead.
            // Exceptions here are printed and never change the returned result.
            if (Build.VERSION.SDK_INT >= 19) {
                MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()},
                        null, (path, uri) -> {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(uri);
                            activity.sendBroadcast(intent);
                        });
            } else {
                String filePath = file.getParent();
                File fileDir = new File(filePath);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                        Uri.fromFile(fileDir.getAbsoluteFile())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resUlt;
    }


    /**
     * 根据系统时间生成图片的名字
     */
    private static String genImageFile() {
        // Names are precise to the millisecond. Two calls in the same millisecond get the same
        // name, and the second write then overwrites the first file.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault());
        String filename = String.format("JPEG_%s.jpg", format.format(new Date()));
        return filename;
    }

    private static File createImageFileToDCIM() throws IOException {
        // Only a path is built and returned here. The image file itself is created later by the
        // caller's FileOutputStream.
        String parentPath = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        File parent = null;
        if (!TextUtils.isEmpty(parentPath)) {
            parent = new File(parentPath);
            if (!parent.exists()) {
                parent.mkdirs();
            }
        }
        String fileName = genImageFile();
        if (null != parent) {
            File imagePath = new File(parent, fileName);
            return imagePath;
        }
        return null;
    }

    /**
     * 根据系统时间生成图片保存在sdcard的路径
     */
    private static File createImageFileToPicturesFolder(Context context, boolean throughPublicDir,
                                                       String subDir) throws IOException {
        String fileName = genImageFile();
        // With throughPublicDir false, the app-specific Pictures folder is used, which
        // getExternalFilesDir creates itself. Only the public root gets mkdirs below.
        File root = throughPublicDir ? Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) : context
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (throughPublicDir && !root.exists()) {
            root.mkdirs();
        }
        // A null subDir places the file directly in root.
        if (subDir != null) {
            root = new File(root, subDir);
            if (!root.exists()) {
                root.mkdirs();
            }
        }
        File imagePath = new File(root, fileName);
        // Returns null unless the storage holding the path reports mounted, so callers must check
        // the result before writing.
        String state = EnvironmentCompat.getStorageState(imagePath);
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return null;
        }
        return imagePath;
    }

}
