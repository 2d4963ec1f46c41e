/*
 * Runs QuestionModel and DoQuestionModel against a BackendServer fed from seed files: first the
 * user's demo question ids with their scores, then the question details, then the pages built from
 * them. Each test writes user.json and two API replies, starts the server on a free port, sets
 * xh.server.base and xh.seed.dir, and clears the cached user before any lookup. tearDown stops the
 * server and clears the two properties and the cache.
 */
package com.pribelio.widget.autocorrect.model

import com.pribelio.component.base.TestBaseApplication
import com.zalnerex.provider.core.db.CPVDUserData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.BackendServer
import java.io.File
import java.nio.file.Files

/**
 * The question flow end to end under the backend stand-in: the signed-in teacher's demo question ids, the
 * questions themselves with each question's score split over its answers, and the pages built
 * from them (a big question answered through its sub-questions).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class QuestionFlowTest {

    private lateinit var server: BackendServer

    /**
     * Creates the parent directories first, so a nested API path can be written in one call.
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
    fun questionsAreFetchedScoredAndPaged() {
        val seed = Files.createTempDirectory("seed").toFile()
        write(seed, "user.json", """{"userId":7,"schoolId":3}""")
        // The big question big9 scores 0 in the id list, its only sub-question c9 carries the 10
        // points, and q9 has 4.
        write(seed, "api/GET/app/api/v1/pub/users/7/ai/english/questions.json",
            """{"success":true,"code":200,"data":[{"questionId":"big9","score":0},{"questionId":"c9","score":10.0},{"questionId":"q9","score":4.0}]}""")
        write(seed, "api/POST/app/api/v4/pub/questions.json",
            """{"success":true,"code":200,"data":{"topicInfoList":[
              {"questionId":"big9","questionIndex":1,"sonQuestionIds":"c9","totalScores":10},
              {"questionId":"c9","parentQuestionId":"big9","questionIndex":2,"answerFiles":[{"index":0},{"index":1},{"index":2}]},
              {"questionId":"q9","questionIndex":3,"answerFiles":[{"index":0}]}]}}""")
        server = BackendServer.start(0, seed.toPath())
        System.setProperty("xh.server.base", server.baseUrl())
        System.setProperty("xh.seed.dir", seed.path)
        // Clearing after the seed is written makes the next lookup read user 7 from this seed.
        CPVDUserData.clearCache()

        val questionModel = QuestionModel()
        // first() takes one emission from each flow. The ids come from the GET and are fed into
        // the POST for the details.
        val pages = runBlocking {
            val ids = questionModel.pagerQuestionsIds.first()!!
            DoQuestionModel().getData(questionModel.getQuestion(ids).first())
        }

        // The test expects q9 on page 1 and c9 on page 2, while big9 gets no page.
        assertEquals(listOf("1:q9", "2:c9"), pages.map { "${it.number}:${it.questionBean.questionId}" })
        val c9 = pages[1].questionBean
        // Ten points are held here as 100000. Split over three answers, each share is rounded down
        // to a whole tenth, giving 33000 and 33000, and the last answer takes the rest: 100000 -
        // 66000 = 34000.
        assertEquals(listOf(33000L, 33000L, 34000L), c9.answerFiles.map { it.score })
        // topicScore keeps the full 10.0 points from the id list.
        assertEquals(10.0, c9.topicScore, 0.0)
        // The POST body lists the requested ids; this checks that q9 is among them.
        assertTrue(server.requests().any { it.method == "POST" && it.body.contains("q9") })
    }

    @Test
    fun scoreSplitOverAnswersKeepsItsTenths() {
        val seed = Files.createTempDirectory("seed").toFile()
        write(seed, "user.json", """{"userId":7,"schoolId":3}""")
        write(seed, "api/GET/app/api/v1/pub/users/7/ai/english/questions.json",
            """{"success":true,"code":200,"data":[{"questionId":"q7","score":1.4}]}""")
        write(seed, "api/POST/app/api/v4/pub/questions.json",
            """{"success":true,"code":200,"data":{"topicInfoList":[{"questionId":"q7","questionIndex":1,"answerFiles":[{"index":0},{"index":1}]}]}}""")
        server = BackendServer.start(0, seed.toPath())
        System.setProperty("xh.server.base", server.baseUrl())
        System.setProperty("xh.seed.dir", seed.path)
        CPVDUserData.clearCache()

        val questionModel = QuestionModel()
        val questions = runBlocking { questionModel.getQuestion(questionModel.pagerQuestionsIds.first()!!).first() }

        // 1.4 points is 14000, and split over two answers it gives 7000 each, so no tenth is lost.
        assertEquals(listOf(7000L, 7000L), questions[0].questionBean.answerFiles.map { it.score })
    }
}
