/*
 * ViewPager that takes over any drag that moves more horizontally than vertically, so child views
 * stop getting that gesture. Each ACTION_DOWN stores its screen position in startX/startY, and
 * each later ACTION_MOVE is compared against that position; every other case is left to
 * ViewPager's own interception.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class CustomViewPager extends ViewPager{

	/**
	 * Raw screen coordinates of the most recent ACTION_DOWN.
	 */
	private int startX, startY;
	private boolean isPagingEnabled = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		AppMethodBeat.i(26564);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				//记录手指按下的位置
				startX = (int) ev.getRawX();
				startY = (int) ev.getRawY();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				//获取移动的位置
				int endX = (int) ev.getRawX();
				int endY = (int) ev.getRawY();
				//判断是否左右滑动
				boolean isLeftRightSlide = Math.abs(endX - startX) > Math.abs(endY - startY);
				if (isLeftRightSlide) {
					AppMethodBeat.o(26564);
					return true;
				}
				break;
			}
		}
		// Reached for DOWN, for MOVE that is not horizontal, and for all other actions, so
		// ViewPager still sees the down event for its own drag tracking.
		boolean b = super.onInterceptTouchEvent(ev);
		AppMethodBeat.o(26564);
		return b;
	}

	public void setPagingEnabled(boolean enabled) {
		this.isPagingEnabled = enabled;
	}

}
