/*
 * Checks that ToolBaseAdapter, in mode type 1, binds a recycled row exactly as it binds a fresh
 * one. A row first bound to the long-press hint and then to the line tool must end up with the
 * same visibility, background and text colour as a row bound only to the line tool.
 */
package com.xh.acldtch.module.questionlibfragment.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.widget.ToolBean;
import com.xh.acldtch.widget.ToolTypeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rows of the pen-tool popup (SelectLineTypeDialog): line styles, shapes, stroke sizes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class ToolBaseAdapterTest {

    @Test
    public void rowReusedFromTheLongPressHintShowsTheLineToolAsANewRowDoes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToolBean hint = new ToolBean();
        hint.setImageStr(ToolTypeBean.LONGSTRING.getName());
        ToolBean line = new ToolBean();
        line.setImageStr(ToolTypeBean.LINE.getName());
        // Position 0 is the long-press hint and position 1 is the line tool.
        ToolBaseAdapter adapter = new ToolBaseAdapter(R.layout.toolbase_view, new ArrayList<>(Arrays.asList(hint, line)));
        adapter.setModeType(1);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Both holders come from the same view type, so either could be recycled for either
        // position.
        BaseViewHolder reused = adapter.onCreateViewHolder(list, 0);
        BaseViewHolder fresh = adapter.onCreateViewHolder(list, 0);

        // Binding the hint first and then the line tool on the same holder mimics a recycled row;
        // the fresh holder binds the line tool only.
        adapter.onBindViewHolder(reused, 0);
        adapter.onBindViewHolder(reused, 1);
        adapter.onBindViewHolder(fresh, 1);

        // Whatever the hint binding changed must be undone by the line binding: the item view
        // visible again, no background on the tool row and the same text colour as the fresh row.
        assertEquals(View.VISIBLE, reused.getView(R.id.tool_item_View).getVisibility());
        assertNull(reused.getView(R.id.ll_toolView).getBackground());
        assertEquals(((TextView) fresh.getView(R.id.tv_toolbaseStr)).getCurrentTextColor(),
                ((TextView) reused.getView(R.id.tv_toolbaseStr)).getCurrentTextColor());
    }
}
