/*
 * Shows one question image full screen in a zoomable PhotoView and closes on a tap. onCreate reads
 * the "ImgStr" extra and picks a source. If DataValid.checkUrl rejects the string, the text from
 * DataPacketUtils.readString is decoded as inline base64 data; otherwise Glide loads the string.
 * Once the bitmap's size is known, suitableScale picks a zoom and applies it after layout. Every
 * finish, including the early exits, plays the image exit animation.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.image.photoview.PhotoView;
import com.xh.acldtch.R;
import com.xh.acldtch.module.work.widget.DataPacketUtils;
import com.xh.questiontype.utils.BitmapUtils;
import com.xh.xhcore.common.util.XHSPUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.wrapper.BitmapRequestBuilderExpandKt;
import com.pribelio.widget.ftp.utils.DataValid;

public class ShowQuestionImgNewActivity extends AppCompatActivity {

    @BindView(com.xh.widget.login.R.id.activity_show_question_img_content_iv)
    PhotoView contentIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(18110);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_question_img_new);
        ButterKnife.bind(this);
        // Stores true under "browse_img_toast" each time this screen opens, before the extra is
        // checked.
        XHSPUtil.put("browse_img_toast", true);
        String imgStr = getIntent().getStringExtra("ImgStr");
        if (TextUtils.isEmpty(imgStr)) {
            finish();
            AppMethodBeat.o(18110);
            return;
        }
        // The second argument to showQuestionImg is true for the base64 path, so it is the
        // opposite of the checkUrl result.
        boolean isLocalCacheImg = DataValid.INSTANCE.checkUrl(imgStr);
        if (!isLocalCacheImg) {
            String msg = DataPacketUtils.readString(imgStr);
            showQuestionImg(msg, true);
        } else {
            showQuestionImg(imgStr, false);
        }
        contentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(18383);
                finish();
                AppMethodBeat.o(18383);
            }
        });

        AppMethodBeat.o(18110);
    }

    /**
     * With true, the bitmap is decoded from the text after the "base64" marker and set directly;
     * with false, Glide loads it and sizes it in its ready callback. A failed decode or a null
     * Glide bitmap finishes the activity.
     */
    private void showQuestionImg(String imgStr, boolean isLocalCacheImg) {
        AppMethodBeat.i(18114);
        if (isLocalCacheImg) {
            // The payload starts seven characters after the marker's start: the six letters of
            // "base64" plus one separator. The length check makes sure at least one payload
            // character is left, so with the marker at index 11 the string needs a length of at
            // least 19.
            int offset = imgStr.indexOf("base64");
            if (imgStr.length() < offset + 7 + 1) {
                finish();
                AppMethodBeat.o(18114);
                return;
            }
            Bitmap bitmap = BitmapUtils.convertBase64ToBitmap(imgStr.substring(offset + 7));
            if (bitmap != null) {
                int imgHeight = bitmap.getHeight();
                int imgWidth = bitmap.getWidth();
                contentIv.setImageBitmap(bitmap);
                suitableScale(imgWidth, imgHeight);
            } else {
                finish();
            }
        } else {
            try {
                BitmapRequestBuilderExpandKt.check(Glide.with(this).load(imgStr), imgStr).asBitmap()
                        .listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure on the target as
                                // usual; the activity stays open with no image.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                AppMethodBeat.i(18205);
                                if (resource != null) {
                                    int imgWidth = resource.getWidth();
                                    int imgHeight = resource.getHeight();
                                    suitableScale(imgWidth, imgHeight);
                                } else {
                                    finish();
                                }
                                AppMethodBeat.o(18205);
                                return false;
                            }
                        }).into(contentIv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(18114);
    }

    /**
     * Shows the image at 1.5 times its size if that fits the screen on both axes; otherwise it
     * fits the image inside the screen. For example, a 2000x1000 image on a 1080x1920 screen gives
     * min(0.54, 1.92) = 0.54.
     */
    private void suitableScale(int w, int h) {
        AppMethodBeat.i(18117);
        int screenWidth = XHScreenUtil.getScreenWidth();
        int screenHeight = XHScreenUtil.getScreenHeight();
        float scale;
        if (w * 1.5f <= screenWidth && h * 1.5f <= screenHeight) {
            scale = 1.5f;
        }else {
            float scaleX = screenWidth * 1.0f / w;
            float scaleY = screenHeight * 1.0f / h;
            scale =  Math.min(scaleX, scaleY);
        }

        // Posted so the scale is applied after the view is laid out; the runnable skips everything
        // if the activity is already finishing.
        contentIv.post(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(18125);
                if (contentIv != null && !isFinishing()) {
                    float finalScale = scale;
                    // On builds whose incremental version contains "P200", the chosen scale is
                    // multiplied by 1.3.
                    if (Build.VERSION.INCREMENTAL.contains("P200")) {
                        finalScale = finalScale * 1.3f;
                    }
                    // A scale below 1 first lowers the view's minimum scale, so the setScale call
                    // that follows can go below the default minimum.
                    if (finalScale < 1) {
                        contentIv.setMinimumScale(finalScale);
                    }
                    contentIv.setScale(finalScale);
                    AppMethodBeat.o(18125);
                } else {
                    AppMethodBeat.o(18125);
                }
            }
        });
        AppMethodBeat.o(18117);
    }

    @Override
    public void finish() {
        AppMethodBeat.i(18120);
        super.finish();
        overridePendingTransition(R.anim.img_enter_anim, R.anim.img_exit_anim);
        AppMethodBeat.o(18120);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(18121);
        super.onDestroy();
        AppMethodBeat.o(18121);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

}
