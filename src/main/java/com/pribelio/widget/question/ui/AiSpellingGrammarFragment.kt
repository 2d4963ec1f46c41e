/*
 * Shows the student's photo answers in a scroll view, where a tap opens the large image and the AI
 * marks are drawn on the first photo. bean and scoreDraw must be set before the view is created.
 */
package com.pribelio.widget.question.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.pribelio.widget.question.ai.AiScoreMarkDrawHelper
import com.pribelio.widget.question.bean.AiJsonBean
import com.pribelio.widget.question.bean.AiParamsBean
import com.pribelio.widget.question.scene.widget.PhotoAnswerView

/**
 * AI 批改详情的“拼写检查”页：学生的拍照作答，第一张图上标出 AI 识别的各行
 */
class AiSpellingGrammarFragment : Fragment() {

    var scoreDraw: AiScoreMarkDrawHelper.DrawData? = null
    var bean: AiParamsBean? = null
    var scoreData: AiJsonBean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val photos = PhotoAnswerView(requireContext()).apply {
            // Set before addPhotoView because that is where the tap listeners are attached.
            // bindAiDrawData follows addPhotoView because it needs the first image to exist.
            setReviewImage(true)
            addPhotoView(bean?.studentWorkId, bean?.qTPhotoResultEntityList)
            bindAiDrawData(scoreDraw)
        }
        return ScrollView(requireContext()).apply { addView(photos) }
    }
}
