/*
 * Puts a SwipeMenuRecyclerView of three 50 px rows in an activity. Its creator gives every row an
 * 80 px right-side Delete item. The test then drives synthetic touch events through the list.
 * Swiping the middle row left must scroll it by exactly the menu width and leave the other rows
 * alone. Tapping inside the open menu must reach the item listener with the row's adapter
 * position, menu position 0 and the right direction. The listener's smoothCloseMenu must then
 * scroll the row back to 0. settle runs pending layout and animations between steps.
 */
package com.yanzhenjie.recyclerview.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuRecyclerViewTest {
    /**
     * The row height and menu width are in pixels. The touch coordinates below are derived from
     * them.
     */
    private static final int ROW = 50;
    private static final int MENU = 80;

    /**
     * Builds one event whose down time and event time are the same, with no modifier keys,
     * dispatches it to the list, and recycles it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Moves the main looper clock on by one second so that layout and scroll animations finish
     * before the next assertion.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void swipeOpensTheCreatorsMenuAndItsItemReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeMenuRecyclerView rv = new SwipeMenuRecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> rightMenu.addMenuItem(new SwipeMenuItem(activity)
                .setBackgroundDrawable(android.R.color.holo_red_dark).setText("Delete")
                .setWidth(MENU).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)));
        int[] clicked = new int[3];
        rv.setSwipeMenuItemClickListener((closeable, adapterPosition, menuPosition, direction) -> {
            clicked[0] = adapterPosition;
            clicked[1] = menuPosition;
            clicked[2] = direction;
            closeable.smoothCloseMenu();
        });
        rv.setAdapter(new SwipeMenuAdapter<RecyclerView.ViewHolder>() {
            @Override
            public View onCreateContentView(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                // A fixed height puts row i between i*ROW and (i+1)*ROW, which is what the touch y
                // relies on.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
                return view;
            }

            @Override
            public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
                return new RecyclerView.ViewHolder(realContentView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        activity.setContentView(rv);
        settle();

        View row = rv.getChildAt(1);
        int width = rv.getWidth();
        // y is 75, the vertical middle of the second row, which spans 50 to 100.
        float y = ROW + ROW / 2f;
        // The touch starts 20 px in from the right edge and moves left by 40 and then 60 more, 100
        // px in total. That is more than the 80 px menu, and the finger lifts there.
        touch(rv, MotionEvent.ACTION_DOWN, width - 20, y);
        touch(rv, MotionEvent.ACTION_MOVE, width - 60, y);
        touch(rv, MotionEvent.ACTION_MOVE, width - 120, y);
        touch(rv, MotionEvent.ACTION_UP, width - 120, y);
        settle();
        // The swiped row is scrolled by exactly MENU, so the menu is fully open.
        assertEquals(MENU, row.getScrollX());
        assertEquals(0, rv.getChildAt(0).getScrollX());

        // A tap 40 px from the right edge lands in the middle of the open 80 px menu.
        touch(rv, MotionEvent.ACTION_DOWN, width - MENU / 2f, y);
        touch(rv, MotionEvent.ACTION_UP, width - MENU / 2f, y);
        settle();
        // The listener received adapter position 1, menu position 0 and RIGHT_DIRECTION.
        assertArrayEquals(new int[]{1, 0, SwipeMenuRecyclerView.RIGHT_DIRECTION}, clicked);
        // The smoothCloseMenu call in the listener has scrolled the row back to 0.
        assertEquals(0, row.getScrollX());
    }
}
