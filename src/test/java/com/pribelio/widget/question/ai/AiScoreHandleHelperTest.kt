/*
 * Checks the AI-score path of a teacher's load against a BackendServer that serves seed JSON files
 * for the user, the score fetch and the retry post, which the helper reaches through the
 * xh.server.base and xh.seed.dir properties. loadDataByTchSync stores the one result in the widget
 * db and leaves a failed student work behind, which isShowRetry then reports. retryAi posts that
 * work's id, and markRetry clears the prompt. The work db, seed files and properties all have to
 * be in place before the helper is first called, and tearDown undoes them afterwards.
 */
package com.pribelio.widget.question.ai

import com.pribelio.component.base.TestBaseApplication
import com.pribelio.widget.question.db.AiJsonBeanDaoImpl
import com.pribelio.widget.question.db.core.WorkDbServiceImpl
import com.zalnerex.provider.core.db.CPVDUserData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.BackendServer
import java.io.File
import java.nio.file.Files

/**
 * The teacher's load of a work's AI results under the backend stand-in: the scores land in the
 * widget db, the failed student works ask for a retry until the retry has been sent for them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class AiScoreHandleHelperTest {

    private lateinit var server: BackendServer

    /**
     * Creates the parent folders first, since seed paths such as the api/GET ones nest several
     * levels below the seed directory.
     */
    private fun write(seed: File, path: String, body: String) {
        val file = File(seed, path)
        file.parentFile.mkdirs()
        file.writeText(body)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("xh.server.base")
        System.clearProperty("xh.seed.dir")
        CPVDUserData.clearCache()
    }

    @Test
    fun loadedFailuresAskForRetryUntilRetried() {
        WorkDbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication())
        val seed = Files.createTempDirectory("seed").toFile()
        write(seed, "user.json", """{"userId":7,"schoolId":3}""")
        write(seed, "api/GET/app/api/v1/pub/ai/teacher/7/ai/score.json",
            """{"success":true,"code":200,"data":{"failStudentWorks":["sw2"],"results":[
              {"id":"a1","workId":"w1","studentWorkId":"sw1","topicId":"q1","topicNo":1,
               "aiResultDto":{"smartCorrection":{"score":8,"totalScore":16}}}]}}""")
        write(seed, "api/POST/app/api/v1/inner-api/ai/student/retry.json", """{"success":true,"code":200,"data":"ok"}""")
        server = BackendServer.start(0, seed.toPath())
        System.setProperty("xh.server.base", server.baseUrl())
        System.setProperty("xh.seed.dir", seed.path)
        // Cleared after the properties point at this seed, so no user data cached before them is
        // reused.
        CPVDUserData.clearCache()

        // Nothing has been loaded for w1 yet, so no retry is asked for.
        assertFalse(AiScoreHandleHelper.isShowRetry("w1"))
        AiScoreHandleHelper.loadDataByTchSync("w1")

        val saved = AiJsonBeanDaoImpl.loadByWorkId("w1", "sw1")
        assertEquals(1, saved.size)
        // The seeded score is 8 of a total of 16, and with 10 passed in this gives 5.0, the same
        // share 8/16 of 10.
        assertEquals(5.0, saved[0].paramsJson.smartCorrection!!.getRealScore(10L)!!, 1e-9)
        assertTrue(AiScoreHandleHelper.isShowRetry("w1"))

        runBlocking { AiScoreHandleHelper.retryAi("w1").first() }
        // sw2 is the work listed under failStudentWorks, so the retry post carries its id.
        assertTrue(server.requests().any { it.method == "POST" && it.body == """{"studentWorkId":"sw2"}""" })
        AiScoreHandleHelper.markRetry("w1", true)
        assertFalse(AiScoreHandleHelper.isShowRetry("w1"))
    }
}
