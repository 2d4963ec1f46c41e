/*
 * Horizontal slide-out menu container with two children: index 0 is a menu placed just left of
 * this view's origin, and index 1 is the main content filling the view. Opening or closing the
 * menu scrolls this view's content rather than moving the children. switchScreen starts the
 * Scroller toward scrollX -menuWidth or 0, and computeScroll applies each step with scrollTo and
 * redraws until the animation ends. Horizontal swipes are caught in onInterceptTouchEvent, and
 * showMenu and hideMenu do the same switch from code.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.pribelio.component.base.utils.LogUtils;

public class AbiSlideMenu extends ViewGroup {

    public static final int SCREEN_MENU=0;
    public static final int SCREEN_MAIN=1;

    /**
     * Target screen of the latest switch, set before the scroll begins, so it reads SCREEN_MENU
     * while the menu is still sliding in.
     */
    private int currentScreen=SCREEN_MAIN;
    private Scroller scroller;
    private static final String TAG = "AbiSlideMenu";
    private View menuView;
    private View mainView;

    //手指划动的屏幕坐标
    private int downX,downY;

    private int headHeight;//顶部栏高度
    private ViewGroup mRelativeLayout;

    public AbiSlideMenu(Context context) {
        super(context);
        AppMethodBeat.i(26418);
        init();
        AppMethodBeat.o(26418);
    }

    public AbiSlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(26415);
        init();
        AppMethodBeat.o(26415);
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    private void init() {
        AppMethodBeat.i(26420);
        scroller = new Scroller(getContext());
        AppMethodBeat.o(26420);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(26423);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are fetched by index on each pass, so the view needs at least two: the menu
        // first and the main content second.
        menuView = getChildAt(0);
        // The menu's width spec is made from its layout_params width against this view's spec. The
        // main view gets the full spec of this view.
        menuView.measure(getChildMeasureSpec(widthMeasureSpec, 0, menuView.getLayoutParams().width), heightMeasureSpec);
        mainView = getChildAt(1);
        mainView.measure(widthMeasureSpec, heightMeasureSpec);
        AppMethodBeat.o(26423);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        AppMethodBeat.i(26431);
        // The header height is read again on every layout. The children are laid out in this
        // view's own coordinates, so they start at its top, below a header above it, whatever
        // the header's size.
        if(mRelativeLayout != null){
            headHeight = mRelativeLayout.getMeasuredHeight();
        }

        // Both children span this view's height, from 0 to b-t.
        getChildAt(1).layout(0, 0, r-l, b-t);
        View lv = getChildAt(0);
        // The menu sits from -menuWidth to 0, outside the visible area while scrollX is 0.
        // Scrolling to -menuWidth brings it fully in and pushes the main view right by the same
        // width.
        lv.layout(-lv.getMeasuredWidth(), 0, 0, b-t);
        AppMethodBeat.o(26431);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(26436);
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                Log.d(TAG,"downX,downY:"+downX+","+downY);
                break;
            case MotionEvent.ACTION_MOVE:
                //手指当前位置
                int moveX=(int) ev.getX() ;
                int moveY=(int) ev.getY();

                // A move with no recorded start (ACTION_UP resets both to 0) takes the current
                // point as the start, so that event measures a drag of 0.
                if (downX == 0 && downY == 0){
                    downX=(int) ev.getX() ;
                    downY=(int) ev.getY();
                }

                //获得手指拖动的距离
                int dx = moveX - downX;
                int dy = moveY - downY;

                //日志输出
                Log.d(TAG,"getScrollX:"+getScrollX());
                Log.d(TAG,"deltaX,deltaY:"+dx+","+dy);

                // A swipe counts only when horizontal travel exceeds 100 px and vertical travel
                // stays within 100 px. For example, dx=150 with dy=40 opens the menu, dx=-150
                // closes it, and dx=150 with dy=120 is left to the children. Returning true takes
                // the rest of the gesture from the children.
                if(Math.abs(dx)>100&&Math.abs(dy)<=100){
                    if(dx>0){
                        currentScreen=SCREEN_MENU;
                        switchScreen();
                    }else{
                        currentScreen=SCREEN_MAIN;
                        switchScreen();
                    }
                    AppMethodBeat.o(26436);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                downX = downY = 0;
                break;
            default:
                ;
        }
        AppMethodBeat.o(26436);
        return false;
    }

    private void switchScreen() {
        AppMethodBeat.i(26440);
        // For example, with a 300 px menu and scrollX 0, showing the menu gives dx = -300 - 0 =
        // -300, and hiding it from -300 gives dx = 0 - (-300) = 300. Switching to the screen
        // already shown gives dx 0.
        int startX=getScrollX();//View的滚动
        //startX如果是正数，表示View向负x轴方向偏移，如果是负数，表示View向正x轴方向偏移
        int dx=0;
        if(currentScreen==SCREEN_MAIN){
            dx=0-startX;//偏移到主界面
        }else if(currentScreen==SCREEN_MENU){
            dx=-getChildAt(0).getMeasuredWidth()-startX;//偏移到左菜单
        }
        scroller.startScroll(startX,0,dx,0);
        LogUtils.INSTANCE.i(TAG,"switchScreen:"+startX+","+dx);

        invalidate();

        // The listener is told as soon as the scroll starts, not when it ends, and it is called
        // again even if the screen did not change.
        if(null!=mOnSlideListener){
            //回调监听
            if(currentScreen==SCREEN_MENU){
                mOnSlideListener.onShowMenu();
            }else{
                mOnSlideListener.onHideMenu();
            }
        }
        AppMethodBeat.o(26440);
    }

    @Override
    public void computeScroll() {
        AppMethodBeat.i(26445);
        LogUtils.INSTANCE.i(TAG,"computeScroll:");
        // computeScrollOffset returns false once the animation is over, which stops the invalidate
        // loop.
        if(scroller.computeScrollOffset()){
            //当前的滚动位置
            int currX = scroller.getCurrX();
            LogUtils.INSTANCE.i(TAG,"computeScroll:"+currX);
            scrollTo(currX, 0);
            invalidate();
        }
        AppMethodBeat.o(26445);
    }

    public boolean isShowMenu() {
        return (currentScreen== SCREEN_MENU);
    }

    public void hideMenu() {
        AppMethodBeat.i(26452);
        currentScreen = SCREEN_MAIN;
        switchScreen();
        AppMethodBeat.o(26452);
    }

    public void showMenu() {
        AppMethodBeat.i(26454);
        currentScreen = SCREEN_MENU;
        switchScreen();
        AppMethodBeat.o(26454);
    }

    /**
     * Only stores the group; onLayout reads its measured height into headHeight on each layout.
     */
    public void setCommonHeadHeight(ViewGroup rl) {
        mRelativeLayout = rl;
    }

    public AbiSlideMenu setOnSlideListener(OnSlideListener onSlideListener) {
        this.mOnSlideListener = onSlideListener;
        return this;
    }

    private OnSlideListener mOnSlideListener;
    public interface OnSlideListener{
        /**
         * 显示Menu后回调
         */
        void onShowMenu();

        /**
         * Menu消失后回调
         */
        void onHideMenu();
    }
}
