/*
 * Checks LibBaseRequestModel.checkUserId against the user stored through CPVDUserData. With id 42
 * saved, the builder gets that id and its flow is passed through. With a default CPVDUser saved,
 * the returned flow fails with ERROR_NO_USER before the builder runs.
 */
package com.pribelio.component.base

import com.pribelio.http.exception.XhNetException
import com.zalnerex.provider.core.db.CPVDUserData
import com.zalnerex.provider.core.dto.CPVDUser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class LibBaseRequestModelTest {

    private val model = LibBaseRequestModel()

    @Test
    fun aRequestForTheSignedInUserGetsTheirId() = runBlocking {
        CPVDUserData.saveUser(RuntimeEnvironment.getApplication(), CPVDUser().apply { userId = 42L })
        // The id 42 goes into the builder's path string, so the first value emitted is that path
        // with 42 in it.
        assertEquals("/api/v1/pub/users/42/ai", model.checkUserId { flowOf("/api/v1/pub/users/$it/ai") }.first())
        assertEquals(42L, model.getUserIdWithError())
    }

    @Test
    fun withNobodySignedInTheFlowFailsWithoutBuildingTheRequest() = runBlocking {
        CPVDUserData.saveUser(RuntimeEnvironment.getApplication(), CPVDUser())
        var built = false
        try {
            model.checkUserId { built = true; flowOf(it) }.first()
            fail("expected a request failure")
        } catch (e: XhNetException) {
            assertEquals(LibBaseRequestModel.ERROR_NO_USER, e.failBean.code)
        }
        // built stays false only if the check fails before the builder lambda is invoked.
        assertEquals(false, built)
    }
}
