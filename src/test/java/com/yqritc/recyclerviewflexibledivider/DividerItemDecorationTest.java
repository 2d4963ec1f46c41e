/*
 * Lays out three 50 by 50 items in a linear RecyclerView with one divider decoration. It then
 * checks how far each item is offset and which rectangles are drawn in the divider colour. Those
 * rectangles are collected by a Canvas subclass that records drawRect calls while the list draws
 * itself.
 */
package com.yqritc.recyclerviewflexibledivider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DividerItemDecorationTest {
    private static final int ITEM = 50;

    /** Three items of ITEM px laid out in a list of the given orientation, decorated. */
    private static RecyclerView list(int orientation, RecyclerView.ItemDecoration decoration) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        rv.addItemDecoration(decoration);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ITEM, ITEM));
                return new RecyclerView.ViewHolder(view) {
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
        // Idles the main looper so that layout has run before the tests read positions and sizes.
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    /** The rectangles drawn in the given colour when the list draws itself. */
    private static List<Rect> drawnRects(View view, int color) {
        List<Rect> rects = new ArrayList<>();
        // Only the drawRect(Rect, Paint) overload is captured. Each rectangle is copied, and only
        // calls whose paint has the given colour are kept.
        view.draw(new Canvas() {
            @Override
            public void drawRect(@NonNull Rect r, @NonNull Paint paint) {
                if (paint.getColor() == color) {
                    rects.add(new Rect(r));
                }
            }
        });
        return rects;
    }

    @Test
    public void horizontalDividersGoBetweenRowsInsetByTheMargin() {
        // The red dividers are 4 px thick and inset 10 px at each end.
        RecyclerView rv = list(RecyclerView.VERTICAL, new HorizontalDividerItemDecoration.Builder(null)
                .color(Color.RED).size(4).margin(10).build());

        // The second row starts below the first row and one 4 px divider, at 54.
        assertEquals(ITEM + 4, rv.getChildAt(1).getTop());
        int right = rv.getWidth() - 10;
        // There are two dividers, after rows 0 and 1, and none after the last row. They span y 50
        // to 54 and 104 to 108, and x 10 to the width minus 10.
        assertEquals(List.of(new Rect(10, ITEM, right, ITEM + 4), new Rect(10, 2 * ITEM + 4, right, 2 * ITEM + 8)),
                drawnRects(rv, Color.RED));
    }

    @Test
    public void verticalDividersFollowEachColumnAndTheLastOnlyWhenAsked() {
        // The blue dividers are 6 px wide, and the last item also gets one.
        RecyclerView rv = list(RecyclerView.HORIZONTAL, new VerticalDividerItemDecoration.Builder(null)
                .color(Color.BLUE).size(6).showLastDivider().build());

        // The second column starts after one item and one divider, at 56.
        assertEquals(ITEM + 6, rv.getChildAt(1).getLeft());
        List<Rect> rects = drawnRects(rv, Color.BLUE);
        assertEquals(3, rects.size());
        // The third column starts at 2*(50+6) = 112 and ends at 162. Its divider spans x 162 to
        // 168, which is 3*ITEM+12 to 3*ITEM+18, over the full list height.
        assertEquals(new Rect(3 * ITEM + 12, 0, 3 * ITEM + 18, rv.getHeight()), rects.get(2));
    }
}
