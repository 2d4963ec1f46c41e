/*
 * Part of the replacement for the 1.0 API of com.yanzhenjie.recyclerview.swipe (not served): one row
 * of a SwipeMenuRecyclerView, the content view with its left and right menus laid out beside it.
 * A sideways drag scrolls the row to show a menu; on release it opens fully or closes, whichever is
 * nearer. A tap on the content of an open row closes it. The row is the Closeable that the menu item
 * listener gets.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

@SuppressLint("ViewConstructor")
class SwipeMenuLayout extends ViewGroup implements Closeable {
    private final View content;
    private final LinearLayout leftMenu;
    private final LinearLayout rightMenu;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean closeOnUp;
    private ValueAnimator animator;

    SwipeMenuLayout(View content, SwipeMenu left, SwipeMenu right) {
        super(content.getContext());
        this.content = content;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        setLayoutParams(new RecyclerView.LayoutParams(
                contentParams == null ? LayoutParams.MATCH_PARENT : contentParams.width,
                contentParams == null ? LayoutParams.WRAP_CONTENT : contentParams.height));
        if (!(contentParams instanceof MarginLayoutParams)) {
            content.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(content);
        leftMenu = createMenuView(left, SwipeMenuRecyclerView.LEFT_DIRECTION);
        rightMenu = createMenuView(right, SwipeMenuRecyclerView.RIGHT_DIRECTION);
    }

    private LinearLayout createMenuView(SwipeMenu menu, int direction) {
        if (menu.items.isEmpty()) {
            return null;
        }
        LinearLayout menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            View itemView = item.createView();
            final int menuPosition = i;
            itemView.setOnClickListener(v -> {
                ViewParent parent = getParent();
                if (parent instanceof SwipeMenuRecyclerView) {
                    ((SwipeMenuRecyclerView) parent).onMenuItemClick(this, menuPosition, direction);
                }
            });
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.width, item.height));
        }
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return menuView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams params = (MarginLayoutParams) content.getLayoutParams();
        int width = resolveSize(content.getMeasuredWidth() + params.leftMargin + params.rightMargin, widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight() + params.topMargin + params.bottomMargin, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int menuWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (leftMenu != null) {
            leftMenu.measure(menuWidth, menuHeight);
        }
        if (rightMenu != null) {
            rightMenu.measure(menuWidth, menuHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        MarginLayoutParams params = (MarginLayoutParams) content.getLayoutParams();
        content.layout(params.leftMargin, params.topMargin,
                params.leftMargin + content.getMeasuredWidth(), params.topMargin + content.getMeasuredHeight());
        int width = r - l;
        int height = b - t;
        if (leftMenu != null) {
            leftMenu.layout(-leftMenu.getMeasuredWidth(), 0, 0, height);
        }
        if (rightMenu != null) {
            rightMenu.layout(width, 0, width + rightMenu.getMeasuredWidth(), height);
        }
    }

    private int leftWidth() {
        return leftMenu == null ? 0 : leftMenu.getMeasuredWidth();
    }

    private int rightWidth() {
        return rightMenu == null ? 0 : rightMenu.getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // a tap on the content of an open row only closes it
                float x = ev.getX() + getScrollX();
                closeOnUp = getScrollX() != 0 && x >= 0 && x <= getWidth();
                return closeOnUp;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return dragging;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev)) {
                    int scroll = Math.round(getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(-leftWidth(), Math.min(rightWidth(), scroll)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    int scroll = getScrollX();
                    // On release only the position decides, opening a menu fully once more than
                    // half of it shows and otherwise closing; the library's SwipeMenuLayout also
                    // goes by fling speed, which this stub ignores.
                    smoothScrollTo(scroll > rightWidth() / 2 && scroll > 0 ? rightWidth()
                            : scroll < -leftWidth() / 2 && scroll < 0 ? -leftWidth() : 0);
                } else if (closeOnUp) {
                    smoothCloseMenu();
                }
                dragging = false;
                closeOnUp = false;
                return true;
            default:
                return true;
        }
    }

    private void startTouch(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = ev.getY();
        dragging = false;
    }

    private boolean startDrag(MotionEvent ev) {
        if (!dragging) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            boolean towardsMenu = dx < 0 ? rightMenu != null || getScrollX() < 0 : leftMenu != null || getScrollX() > 0;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && towardsMenu) {
                dragging = true;
                lastX = ev.getX();
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (parent instanceof SwipeMenuRecyclerView) {
                    ((SwipeMenuRecyclerView) parent).closeMenusExcept(this);
                }
            }
        }
        return dragging;
    }

    private void smoothScrollTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        if (getScrollX() == target) {
            return;
        }
        animator = ValueAnimator.ofInt(getScrollX(), target).setDuration(200);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }
}
