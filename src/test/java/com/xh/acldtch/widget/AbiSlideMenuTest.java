/*
 * Measures and lays out an AbiSlideMenu with two children, a menu of fixed width and content that
 * fills the parent. The first test checks that the menu keeps its own 300 px width under an exact
 * 800 px measure. The second checks that a header height passed through setCommonHeadHeight and an
 * offset place in the parent change neither child's position nor size.
 */
package com.xh.acldtch.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xh.acldtch.module.XhTchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The slide menu of the grade table and the wrong-question bank: a menu of its own width left of the content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class AbiSlideMenuTest {

    @Test
    public void menuOfAFixedWidthIsMeasuredToThatWidth() {
        Context context = RuntimeEnvironment.getApplication();
        AbiSlideMenu slideMenu = new AbiSlideMenu(context);
        View menu = new View(context);
        // The first child added is the menu; the assertion expects its LayoutParams width, not the
        // 800 px given to the slide menu.
        slideMenu.addView(menu, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.MATCH_PARENT));
        slideMenu.addView(new View(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        slideMenu.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));

        assertEquals(300, menu.getMeasuredWidth());
    }

    @Test
    public void childrenFillTheMenuWhereverItSitsInItsParent() {
        Context context = RuntimeEnvironment.getApplication();
        AbiSlideMenu slideMenu = new AbiSlideMenu(context);
        View menu = new View(context);
        View main = new View(context);
        slideMenu.addView(menu, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.MATCH_PARENT));
        slideMenu.addView(main, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        slideMenu.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));

        // below a 100px header, 40px from the parent's left
        FrameLayout header = new FrameLayout(context);
        // The header is measured first so it already carries a measured height of 100 when it is
        // passed to setCommonHeadHeight.
        header.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        slideMenu.setCommonHeadHeight(header);
        // The slide menu spans 800 by 500 from (40, 100), and children are placed relative to it.
        // main at (0, 0) sized 800 by 500 therefore shows that neither the 40 px offset nor the
        // 100 px header is taken off again.
        slideMenu.layout(40, 100, 840, 600);

        assertEquals(0, main.getLeft());
        assertEquals(0, main.getTop());
        assertEquals(800, main.getWidth());
        assertEquals(500, main.getHeight());
        assertEquals(500, menu.getHeight());
    }
}
