/*
 * Checks that a DiffBaseAdapter whose getDiffCallBack returns null still takes a new list whole
 * through setData.
 */
package com.xh.acldtch.module.work.v4.adapter;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.utils.BaseDiffCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A list adapter's rows are replaced by setData, through a diff where the adapter gives one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class DiffBaseAdapterTest {

    @Test
    public void anAdapterWithoutADiffTakesTheNewRowsWhole() {
        DiffBaseAdapter<String, RecyclerView.ViewHolder> adapter = new DiffBaseAdapter<String, RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // No holder is created, because the adapter is never attached to a RecyclerView;
                // only the item count is read.
                return null;
            }

            @Override
            public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position, String s) {
            }

            @Override
            public BaseDiffCallBack getDiffCallBack() {
                // A null callback is the case under test: setData has no diff to apply.
                return null;
            }
        };
        adapter.setData(Arrays.asList("Li", "Wang"));

        // Two rows given, two rows counted.
        assertEquals(2, adapter.getItemCount());
    }
}
