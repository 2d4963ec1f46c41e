/*
 * A dialog driving one MediaRecorder. The action text starts recording on the first click and
 * finishes on the second, choosing by whether recorder is set. While recording, ticker runs every
 * 200 ms on the main looper to show the elapsed time and to finish by itself once maxDuration is
 * reached. Every exit goes through stopRecorder, which cancels the ticker and releases the
 * recorder. finishRecording clears file before dismissing, so the dismiss override leaves that
 * file in place, and success is called only after the dialog has closed and only when stop
 * succeeded.
 */
package com.xh.acldlib.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldlib.sheet.bean.SheetRecordingAudioBean
import com.xh.acldlib.utils.ToastHelper
import java.io.File

/**
 * Records a spoken answer of an answer-sheet question: "开始录音" starts, "完成" (or reaching the
 * longest time, maxDuration in milliseconds) stops and hands the recording (its file and length)
 * to success; "取消" drops it. The file is named after the question's key.
 */
class RecordDialog(
    context: Context,
    private val maxDuration: Long,
    private val key: String?,
    private val success: (SheetRecordingAudioBean) -> Unit
) : Dialog(context) {

    /**
     * The handler is bound to the main looper, so ticker runs on the UI thread and can update the
     * views.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Non-null exactly while recording; the action click and stopRecorder both test it.
     */
    private var recorder: MediaRecorder? = null
    /**
     * Output file of the current recording. It is set together with recorder and cleared by
     * finishRecording or dismiss.
     */
    private var file: File? = null
    /**
     * Taken from elapsedRealtime, which keeps counting regardless of wall-clock changes.
     */
    private var startTime = 0L
    private lateinit var tvTime: TextView
    private lateinit var tvAction: TextView

    private val ticker = object : Runnable {
        override fun run() {
            val elapsed = SystemClock.elapsedRealtime() - startTime
            // This is true only when maxDuration is positive and has already been reached, so a
            // value of 0 or less means no limit. For example, with a limit of 60000 the recording
            // finishes on the first 200 ms tick at or past 60 s.
            if (maxDuration in 1..elapsed) {
                finishRecording()
                return
            }
            showTime(elapsed)
            handler.postDelayed(this, 200)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A touch outside the dialog does not close it.
        setCanceledOnTouchOutside(false)
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setBackgroundColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
        }
        tvTime = TextView(context).apply {
            setTextColor(Color.parseColor("#333333"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        }
        root.addView(tvTime)
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        val tvCancel = TextView(context).apply {
            text = "取消"
            setTextColor(Color.parseColor("#999999"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setPadding(padding, padding, padding, padding)
            setOnClickListener { dismiss() }
        }
        tvAction = TextView(context).apply {
            text = "开始录音"
            setTextColor(Color.parseColor("#1E88E5"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setPadding(padding, padding, padding, padding)
            setOnClickListener { if (recorder == null) startRecording() else finishRecording() }
        }
        buttons.addView(tvCancel)
        buttons.addView(tvAction)
        root.addView(buttons)
        setContentView(root)
        // Before recording starts the time reads 00:00, followed by the limit when there is one.
        showTime(0)
    }

    private fun showTime(elapsed: Long) {
        val text = formatSeconds(elapsed)
        // For example, with maxDuration 90000 and 5 s elapsed, the text reads 00:05 / 01:30.
        tvTime.text = if (maxDuration > 0) "$text / ${formatSeconds(maxDuration)}" else text
    }

    private fun formatSeconds(millis: Long): String {
        // Whole seconds, with the fraction dropped, so 59999 ms shows as 00:59.
        val seconds = millis / 1000
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    private fun startRecording() {
        val dir = File(context.cacheDir, "record").apply { mkdirs() }
        // The key and the current millisecond time together name the file, so repeated recordings
        // of one question don't overwrite each other. A null key uses record in its place.
        val out = File(dir, "${key ?: "record"}_${System.currentTimeMillis()}.m4a")
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(out.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            e.printStackTrace()
            mediaRecorder.release()
            ToastHelper.showShort("录音失败，请检查录音权限")
            return
        }
        // These are set only after start succeeded.
        recorder = mediaRecorder
        file = out
        startTime = SystemClock.elapsedRealtime()
        tvAction.text = "完成"
        handler.post(ticker)
    }

    private fun stopRecorder(): Boolean {
        // The ticker is cancelled first so it cannot fire after the recorder is gone.
        handler.removeCallbacks(ticker)
        val mediaRecorder = recorder ?: return false
        // recorder is cleared before stop, so a second call returns false at once, for example the
        // dismiss that runs inside finishRecording.
        recorder = null
        return try {
            mediaRecorder.stop()
            true
        } catch (e: RuntimeException) {
            // Stopped at once: nothing was recorded.
            false
        } finally {
            // The recorder is released whether stop worked or not.
            mediaRecorder.release()
        }
    }

    private fun finishRecording() {
        // Read before stopping, so the length is the time recorded up to this call.
        val duration = SystemClock.elapsedRealtime() - startTime
        val recorded = stopRecorder()
        val out = file
        file = null
        dismiss()
        if (recorded && out != null) {
            // The length is capped at maxDuration because the ticker may finish slightly past the
            // limit, so 60150 ms measured against a 60000 limit is reported as 60000. With no
            // limit, the measured time is passed as is.
            success(SheetRecordingAudioBean(out.absolutePath, if (maxDuration > 0) minOf(duration, maxDuration) else duration))
        }
    }

    override fun dismiss() {
        // A recording still running when the dialog goes is dropped.
        if (stopRecorder()) {
            file?.delete()
        }
        file = null
        super.dismiss()
    }
}
