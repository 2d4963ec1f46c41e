/*
 * Checks that Glide.with on an androidx FragmentActivity returns a request manager and adds a
 * fragment under Glide's manager tag to that activity's support fragment manager.
 */
package com.bumptech.glide;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Glide 3.7.0 is relocated onto androidx.fragment.app at build time (tools/android-res.sh). */
@RunWith(RobolectricTestRunner.class)
public class GlideAndroidxTest {
    @Test
    public void withFragmentActivityAttachesItsRequestManagerFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertNotNull(Glide.with(activity));
        // Executing pending transactions first makes the fragment's commit visible to the tag
        // lookup below.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("com.bumptech.glide.manager"));
    }
}
