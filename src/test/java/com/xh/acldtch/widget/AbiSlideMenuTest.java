package com.xh.acldtch.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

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
        slideMenu.addView(menu, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.MATCH_PARENT));
        slideMenu.addView(new View(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        slideMenu.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));

        assertEquals(300, menu.getMeasuredWidth());
    }
}
