/*
 * Tests the order in which the view-model request helpers call the loading indicator and the
 * success, error and completion callbacks for a flow. Every event goes into one list, and the main
 * looper is idled before each assertion so that all posted work has run.
 */
package com.pribelio.component.base.wrapper

import android.os.Looper
import com.pribelio.component.base.TestBaseApplication
import com.pribelio.component.base.baseview.LibBaseViewModel
import kotlinx.coroutines.flow.flow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class RequestExtendTest {

    private val events = ArrayList<String>()

    /**
     * Observes the loading LiveData and then clears the list, so any value delivered at
     * subscription is not counted.
     */
    private fun LibBaseViewModel.track() {
        loadingLiveData.observeForever { events.add("loading:$it") }
        events.clear()
    }

    @Test
    fun successShowsThenHidesTheLoadingAndHandsOnTheValue() {
        val model = LibBaseViewModel().apply { track() }
        model.request(flow<Int> { emit(1); emit(2) }, "加载中") {
            success { events.add("success:$it") }
            error { events.add("error") }
            completion { events.add("completion") }
        }
        shadowOf(Looper.getMainLooper()).idle()
        // Each emitted value reaches success in order. The loading text shows first, and null
        // hides it before completion runs.
        assertEquals(listOf("loading:加载中", "success:1", "success:2", "loading:null", "completion"), events)
    }

    @Test
    fun failureReachesErrorAndCompletionWithoutALoadingWhenNoneWasAsked() {
        val model = LibBaseViewModel().apply { track() }
        model.requestNoLoading(flow<Int> { throw IllegalStateException("500") }) {
            success { events.add("success") }
            error { events.add("error:${it.message}") }
            completion { events.add("completion") }
        }
        shadowOf(Looper.getMainLooper()).idle()
        // requestNoLoading posts no loading value. The thrown exception reaches error with its
        // message, completion still follows, and success never runs.
        assertEquals(listOf("error:500", "completion"), events)
    }
}
