/*
 * Builds a text page from the fragment arguments, showing the text and, above it, a play button
 * only when an audio address is given. The button asks the hosting activity to play the audio
 * through IActivity, so the page itself holds no player.
 */
package com.pribelio.widget.question.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pribelio.widget.question.ai.AiScoreMarkDrawHelper
import com.pribelio.widget.question.bean.AiParamsBean
import com.pribelio.widget.question.bean.Path

/**
 * AI 批改详情的文本页（语句优化、范文）：arguments 里的文本，有朗读音频时可由页面播放
 */
class AiTextFragment : Fragment() {

    var scoreDraw: AiScoreMarkDrawHelper.DrawData? = null
    var bean: AiParamsBean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val content = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // A missing or empty address leaves out the play button entirely, and only the text is
        // shown.
        val url = arguments?.getString(AiCorrectDetailAct.PARAMS_URL)
        if (!url.isNullOrEmpty()) {
            content.addView(TextView(requireContext()).apply {
                text = "播放"
                // Does nothing when the host activity does not implement IActivity.
                setOnClickListener { (activity as? IActivity)?.play(Path(requireContext(), url)) }
            })
        }
        content.addView(TextView(requireContext()).apply {
            // A missing text argument shows an empty line.
            text = arguments?.getString(AiCorrectDetailAct.PARAMS_TEXT).orEmpty()
        })
        return ScrollView(requireContext()).apply { addView(content) }
    }
}
