/*
 * Runs a minimal LibBaseActivity subclass with an empty view model. It checks that setting the
 * view model's loading text shows the progress loading view, that back first closes that view
 * without finishing, and that a null value leaves it hidden.
 */
package com.pribelio.component.base.baseview

import android.os.Looper
import com.pribelio.component.base.R
import com.pribelio.component.base.TestBaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class LoadingViewModel : LibBaseViewModel()

class LoadingTestActivity : LibBaseActivity<LoadingViewModel>() {
    override fun getLayoutResId(): Int = R.layout.progress_loading_view
}

@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class LibBaseActivityTest {

    @Test
    fun theViewModelsLoadingTextShowsTheLoadingViewUntilTheRequestEnds() {
        val controller = Robolectric.buildActivity(LoadingTestActivity::class.java).setup()
        val activity = controller.get()

        activity.mViewModel.loadingLiveData.value = "加载中"
        // Idling the paused main looper runs any work posted in response to the value before the
        // view is checked.
        shadowOf(Looper.getMainLooper()).idle()
        val loading = activity.getProgressLoadingView()!!
        assertTrue(loading.isShowing())

        // Back while loading only closes the (cancelable) loading view.
        activity.onBackPressed()
        assertFalse(loading.isShowing())
        assertFalse(activity.isFinishing)

        activity.mViewModel.loadingLiveData.value = "提交中"
        // The text is followed straight away by null, and the loading view must end hidden.
        activity.mViewModel.loadingLiveData.value = null
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(loading.isShowing())
        assertEquals(LoadingViewModel::class.java, activity.mViewModel.javaClass)
        controller.pause().stop().destroy()
    }
}
