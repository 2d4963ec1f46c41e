/*
 * Drives the auto-correct demo screen against a local BackendServer that serves replies from seed
 * files in a temp directory, keyed by method and path. openDemo writes the signed-in user and two
 * API replies, starts the server and points xh.server.base and xh.seed.dir at it. It then clears
 * the cached user and opens the screen from the intent the helper starts. questionView polls until
 * the pager's question view is bound. tearDown undoes every global change, including the static
 * upload hook, so one test leaves nothing behind for the next.
 */
package com.pribelio.widget.autocorrect.helper

import android.app.Activity
import android.os.Looper
import com.pribelio.component.base.TestBaseApplication
import com.pribelio.component.base.consts.ClientTypeEnum
import com.pribelio.widget.autocorrect.R
import com.pribelio.widget.autocorrect.consts.AiActionBarEnum
import com.pribelio.widget.autocorrect.ui.DoAutoCorrectWorkAct
import com.pribelio.widget.autocorrect.ui.DoAutoCorrectWorkFragment
import com.pribelio.widget.autocorrect.ui.IUpload
import com.pribelio.widget.question.api.view.DoAutoCorrectQuestionView
import com.pribelio.widget.question.db.HandwritingDaoImpl
import com.pribelio.widget.question.db.core.WorkDbServiceImpl
import com.zalnerex.provider.core.db.CPVDUserData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendServer
import java.io.File
import java.nio.file.Files

/**
 * The demo opened by DoAutoCorrectHelper loads the teacher's demo questions from the
 * backend and shows each one in the answering question view, whose strokes are kept in the
 * handwriting store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class DoAutoCorrectHelperTest {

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
        // The user data cache is static. It is cleared after each test as well as during setup, so
        // user.json is always read from the current seed.
        CPVDUserData.clearCache()
        // upload is a static hook on the activity; resetting it keeps one test's listener from
        // reaching another test.
        DoAutoCorrectWorkAct.upload = null
    }

    private fun openDemo(): DoAutoCorrectWorkAct {
        val seed = Files.createTempDirectory("seed").toFile()
        write(seed, "user.json", """{"userId":7,"schoolId":3}""")
        // Seed paths mirror the method and the URL. The GET asks for user 7's demo question ids,
        // which matches userId in user.json, and the POST returns the question details.
        write(seed, "api/GET/app/api/v1/pub/users/7/ai/english/questions.json",
            """{"success":true,"code":200,"data":[{"questionId":"q9","score":10.0}]}""")
        // One question of system type 6 with one answer file; the first test checks that type and
        // the OCR button shown once it is bound.
        write(seed, "api/POST/app/api/v4/pub/questions.json",
            """{"success":true,"code":200,"data":{"topicInfoList":[
              {"questionId":"q9","questionIndex":1,"questionSystemType":6,"stemContent":"Write about your school.","answerFiles":[{"index":0,"inputType":3}]}]}}""")
        server = BackendServer.start(0, seed.toPath())
        System.setProperty("xh.server.base", server.baseUrl())
        System.setProperty("xh.seed.dir", seed.path)
        // Cleared after user.json is written, so the next lookup reads this seed rather than a
        // user cached earlier.
        CPVDUserData.clearCache()
        // The work database is initialised with the application before the screen opens.
        WorkDbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication())

        // A plain host activity starts the demo. The started intent is captured rather than
        // launched, then checked for the target class and for the demo work key as the paper id.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DoAutoCorrectHelper.startDoAutoCorrectWorkAct(host, ClientTypeEnum.TEACHER)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(DoAutoCorrectWorkAct::class.java.name, intent.component!!.className)
        assertEquals(DoAutoCorrectHelper.genDemoWorkKey(), intent.getStringExtra(DoAutoCorrectHelper.KEY_PAPER_ID_VALUE))

        // The captured intent builds the real screen through its full lifecycle.
        return Robolectric.buildActivity(DoAutoCorrectWorkAct::class.java, intent).setup().get()
    }

    private fun questionView(activity: Activity): DoAutoCorrectQuestionView {
        var view: DoAutoCorrectQuestionView? = null
        // Loading finishes off the main thread, so the loop idles the main looper and sleeps 50 ms
        // between tries until a question id is bound, giving up after 15 seconds. It returns the
        // last view found, and !! throws only if no view was found at all.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            view = activity.findViewById<android.view.View>(R.id.vpContent)?.findViewById(R.id.qtContent)
            if (view?.questionId != null) break
            Thread.sleep(50)
        }
        return view!!
    }

    @Test
    fun demoOpensWithTheQuestionsInTheAnsweringView() {
        val activity = openDemo()
        val view = questionView(activity)
        assertEquals("q9", view.questionId)
        // the answer mode the view reports when bound shows the action bar's OCR button
        val pager = activity.findViewById<android.view.View>(R.id.vpContent)
        assertEquals(android.view.View.VISIBLE, pager.findViewById<android.view.View>(R.id.tvOcr).visibility)
        // the AI评价 score the screen hands in shows in the answering scene
        activity.switchScoreStyle(true, 12.5f)
        val scores = ArrayList<android.view.View>()
        view.findViewsWithText(scores, "12.5分", android.view.View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, scores.size)
        val question = view.getQTView().question
        assertEquals(6, question.qtQuestionEntity.questionContent.questionSystemType)

        // strokes written in the answer area (flag 2 | 256) are stored under the demo work key
        val answer = question.qtQuestionEntity.resultDataSparse.get(0)
        answer.stuReply = "strokes"
        // The combined flag 2 | 256, which is 258, makes onChange store stuReply in the
        // handwriting store, where it is read back by work key and question id.
        view.onChange(question, 2 or 256, answer)
        assertEquals("strokes", HandwritingDaoImpl.readStuDoing(DoAutoCorrectHelper.genDemoWorkKey(), "q9").content)
    }

    @Test
    fun ocrUploadsTheAnswerAfterThePageViewIsRecreated() {
        val uploaded = ArrayList<String>()
        // The hook records each uploaded path; only onUploadSuccess is overridden.
        DoAutoCorrectWorkAct.upload = object : IUpload {
            override fun onUploadSuccess(path: String, upload: IUpload) { uploaded.add(path) }
        }
        val activity = openDemo()
        questionView(activity)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DoAutoCorrectWorkFragment>().first()
        // the page's view is destroyed and built again while the fragment itself stays
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        questionView(activity)

        // The test expects exactly one upload after the rebuild, so the OCR path must work through
        // the recreated view.
        fragment.onAiAction(AiActionBarEnum.TEXT_OCR)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, uploaded.size)
    }
}
