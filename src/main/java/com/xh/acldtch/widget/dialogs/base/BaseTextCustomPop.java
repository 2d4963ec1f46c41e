/*
 * A wrap-content text tip in a PopupWindow, with a triangle pointer. Callers chain setContentText,
 * setContentTextRes and setRightX, then call initView, then show. initView inflates and binds the
 * layout, fills in the text, and makes the popup dismissible. The pointer's right margin is set in
 * a posted runnable, once the text view can report a width.
 */
package com.xh.acldtch.widget.dialogs.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xh.acldtch.R;

/**
 * 文字提示弹窗
 */
public class BaseTextCustomPop extends PopupWindow{
    private static final String TAG = "BaseTextCustomPop";
    private Context context;
    @BindView(R.id.showText)
    TextView showText;
    @BindView(R.id.topTriangle)
    ImageView topTriAngle;

    /** 与右边距离 */
    private int rightX;

    public int getRightX() {
        return rightX;
    }

    /**
     * Like the other setters, this returns the popup for chaining. initView reads the value, so
     * set it before calling initView.
     */
    public BaseTextCustomPop setRightX(int rightX) {
        this.rightX = rightX;
        return this;
    }

    /** 显示内容 */
    String contentText;
    /** 显示内容 */
    int contentTextRes;

    public String getContentText() {
        return contentText;
    }

    public BaseTextCustomPop setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public int getContentTextRes() {
        return contentTextRes;
    }

    public BaseTextCustomPop setContentTextRes(int contentTextRes) {
        this.contentTextRes = contentTextRes;
        return this;
    }



    public BaseTextCustomPop(Context context) {
        super(context);
        this.context = context;
    }

    public BaseTextCustomPop initView(){
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_textshow, null);
        ButterKnife.bind(this, contentView);
        // The resource text is applied first. A non-empty contentText then overrides it, and if
        // neither is set the layout's own text stays.
        if (contentTextRes != 0){
            showText.setText(contentTextRes);
        }
        if (!TextUtils.isEmpty(contentText)){
            showText.setText(contentText);
        }
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置允许在外点击消失
        setOutsideTouchable(true);
        // 这个是为了点击 "返回Back" 也能使其消失
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable lets the popup receive key events such as Back while it is showing.
        setFocusable(true);
        // Deferred with post because showText has no measured width yet at this point.
        showText.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams rparams  = (FrameLayout.LayoutParams) topTriAngle.getLayoutParams();
                if (rparams != null){
                    // A rightX of 0 or less falls back to a third of the text width. For example,
                    // a 300 px text view gives a 100 px right margin for the triangle.
                    if (rightX > 0){
                        rparams.rightMargin = rightX;
                    }else{
                        rparams.rightMargin = showText.getWidth()/3;
                    }
                    topTriAngle.setLayoutParams(rparams);
                }
            }
        });
        return this;
    }

    /**
    * 创建新实例
    *
    * @param context context
    * @return new object Instance
    */
    public static BaseTextCustomPop newInstance(@NonNull Context context){
        return new BaseTextCustomPop(context);
    }

    /**
     * Shows the tip below the anchor, moved xOff pixels sideways (a negative xOff moves it left,
     * so the arrow near its right end points up at the anchor). Call initView first.
     */
    public void show(View anchor, int xOff) {
        // Placed below the anchor's bottom-left corner with no vertical offset.
        showAsDropDown(anchor, xOff, 0);
    }

}
