package com.xh.acldlib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.xh.acldlib.sheet.bean.SheetPhotoInfo;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.sheet.bean.SheetScene;
import com.xh.acldlib.sheet.event.SheetPhotoEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a student's answer to an answer-sheet question, one under the other, each scaled
 * to the given width (its height kept in proportion). The total height of the photos is kept for
 * the caller, which sizes the handwriting layer over them to it.
 * <p>
 * A tap on a photo asks to view the images (type 3 of {@link SheetPhotoEvent}): through the
 * callback when one is set and the layout only clicks, else posted as a SheetPhotoEvent when the
 * layout sends events.
 */
public class SheetPhotoLayout extends LinearLayout {

    /** A photo action on the layout: the tapped view, the action's type, the images' paths and the tapped photo. */
    public interface SheetPhotoCallback {
        void onPhotoAction(View cameraView, int type, ArrayList<String> imgList, SheetPhotoInfo svgBean);
    }

    /** View the images. */
    public static final int TYPE_VIEW_IMAGES = 3;

    private boolean mSendEvent = true;
    private boolean mOnlyClick;
    private int mTotalHeight;
    private SheetPhotoCallback mSheetPhotoCallback;

    public SheetPhotoLayout(Context context) {
        this(context, null);
    }

    public SheetPhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSendEvent(boolean sendEvent) {
        mSendEvent = sendEvent;
    }

    public void setOnlyClick(boolean onlyClick) {
        mOnlyClick = onlyClick;
    }

    public void setSheetPhotoCallback(SheetPhotoCallback callback) {
        mSheetPhotoCallback = callback;
    }

    public int getTotalHeight() {
        return mTotalHeight;
    }

    public void setTotalHeight(int totalHeight) {
        mTotalHeight = totalHeight;
    }

    /**
     * Adds the photos of the question's answer, each width pixels wide, and adds their heights to
     * the total height. A photo with no known size is shown square.
     */
    public void addViews(SheetQuestionBean bean, String workId, List<SheetPhotoInfo> photos, SheetScene scene, int width) {
        if (photos == null || photos.isEmpty() || width <= 0) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (SheetPhotoInfo photo : photos) {
            paths.add(photo.getPath());
        }
        String questionId = bean == null ? null : bean.getQuestionId();
        for (int i = 0; i < photos.size(); i++) {
            SheetPhotoInfo photo = photos.get(i);
            int height = photo.getImgWidth() > 0 && photo.getImgHeight() > 0
                    ? (int) ((long) photo.getImgHeight() * width / photo.getImgWidth())
                    : width;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(imageView, new LayoutParams(width, height));
            mTotalHeight += height;
            if (!TextUtils.isEmpty(photo.getPath())) {
                Glide.with(getContext()).load(photo.getPath()).into(imageView);
            }
            final int position = i;
            imageView.setOnClickListener(v -> onPhotoClick(v, questionId, position, paths, photo));
        }
    }

    private void onPhotoClick(View view, String questionId, int position, ArrayList<String> paths, SheetPhotoInfo photo) {
        if (mOnlyClick && mSheetPhotoCallback != null) {
            mSheetPhotoCallback.onPhotoAction(view, TYPE_VIEW_IMAGES, paths, photo);
        } else if (mSendEvent) {
            EventBus.getDefault().post(new SheetPhotoEvent(TYPE_VIEW_IMAGES, questionId, position, paths));
        }
    }
}
