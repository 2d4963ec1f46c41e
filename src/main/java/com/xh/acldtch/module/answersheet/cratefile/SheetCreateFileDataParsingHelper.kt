/*
 * Turns a SheetCrateFileParams into the same params with an updated netResult, after cropping
 * answer images and merging them per title. handle parses netResult into a SheetCrateFileParamsDto
 * and wraps both in FlowData. It then runs handlePicAnswer and after that
 * handleTitleCropPicAnswer, and finally calls complete to write the DTO back as JSON, all on
 * Dispatchers.IO. Cropping must come first, because merging only picks topics whose boxPicFile was
 * set by a crop. Crop and merge outputs share one temp directory that deleteCache removes, and a
 * failed crop or merge does not end the flow.
 */
package com.xh.acldtch.module.answersheet.cratefile

import android.graphics.Bitmap
import android.graphics.Rect

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.xh.acldlib.exception.ShowException
import com.xh.acldtch.module.XhTchApplication
import com.xh.xhcore.common.util.XHFileUtil
import com.pribelio.component.base.ext.runIO
import com.pribelio.component.base.helper.BitmapHelper
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.utils.FileUtils
import com.pribelio.component.base.utils.UuidUtil

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

object SheetCreateFileDataParsingHelper {

    /**
     * Carries the params, the DTO parsed from its netResult and the DataParsingResult through the
     * flow; each step changes the DTO objects in place.
     */
    data class FlowData(
        val params: SheetCrateFileParams,
        val crateFileDto: SheetCrateFileParamsDto,
        val dataParsingResult: DataParsingResult = DataParsingResult()
    ) {
        /**
         * 还原成  SheetCrateFileParams
         */
        fun complete(): SheetCrateFileParams = params.also {
            // The parsing result is applied to the DTO before serializing, so these two lines must
            // keep this order.
            crateFileDto.setUpParsingResult(dataParsingResult)
            it.netResult = GsonHelper.toJsonExt(crateFileDto)
        }
    }

    internal fun log(msg: String) {
        SheetCreateFileHelper.log(msg)
    }

    private fun getBoxPicSaveDir(): String {
        // All crop and merge files share this temp subdirectory, so deleting it removes all of
        // them at once.
        return FileUtils.getInstance().sheetFileCreateCacheDir + "temp" + File.separator
    }

    /**
     * 在 IO 线程删除裁剪图片的缓存目录
     */
    fun deleteCacheIo() {
        runIO { deleteCache() }
    }

    internal fun deleteCache() {
        XHFileUtil.deleteDir(getBoxPicSaveDir())
    }


    /**
     * A fresh local id on each call keeps the crops of different topics from overwriting each
     * other.
     */
    private fun getBoxPicFileSavePath(): String =
        getBoxPicSaveDir() + UuidUtil.createLocalId() + ".jpg"

    /**
     * 标题合并图片的保存地址： index 为空时取 0
     */
    fun getTitleBoxPicFileSavePath(topicTitles: SheetCrateFileParamsTitleDto): String {
        // For example, index 3 gives title_box_pic_3_ followed by a new id and .jpg; the id keeps
        // titles with the same or a missing index apart.
        return getBoxPicSaveDir() + "title_box_pic_" +
                (topicTitles.index ?: 0) + '_' + UuidUtil.createLocalId() + ".jpg"

    }

    fun handle(params: SheetCrateFileParams): Flow<SheetCrateFileParams> = flowOf(params)
        .map {
            // A netResult that does not parse into the DTO fails the whole flow with ShowException
            // before any image work.
            FlowData(
                params,
                it.getNetResultJsonObjExt<SheetCrateFileParamsDto>() ?: throw ShowException("初始化参数错误")
            )
        }
        .flatMapMerge { handlePicAnswer(it).flatMapMerge { data -> handleTitleCropPicAnswer(data) } }
        .map { it.complete() }
        .flowOn(Dispatchers.IO)

    /**
     * 处理答案裁剪的图片集合  文件保存至 boxPicSaveDir 目录
     */
    internal fun handlePicAnswer(flowData: FlowData): Flow<FlowData> {
        val scanTopics = flowData.crateFileDto.scanTopics
        // With no topics, no save directory is recorded and flowData passes through unchanged.
        if (scanTopics.isNullOrEmpty()) return flowOf(flowData)
        getBoxPicSaveDir().also {
            flowData.dataParsingResult.boxPicSaveDir = it
            log("处理答案裁剪：图片裁剪的保存地址为:$it")
        }

        // Each crop flow is collected in turn inside this builder, so crops run one after another
        // and flowData is emitted once, after every topic has its boxPicFile set or its flags
        // cleared.
        return flow {
            // 逐个裁剪答案图片，全部处理完后再往下传递
            scanTopics.forEach { cropAnswerPicDto ->
                handleCropPicAnswer(flowData, cropAnswerPicDto).collect()
            }
            emit(flowData)
        }.flatMapMerge { flowOf(it) }

    }

    /**
     * 处理标题下答案图片的合并
     */
    internal fun handleTitleCropPicAnswer(flowData: FlowData): Flow<FlowData> {
        val topicTitles = flowData.crateFileDto.topicTitles
        if (topicTitles.isNullOrEmpty()) return flowOf(flowData)

        //逐个处理每个标题的答案图片合并
        return flow {
            // Titles are merged one at a time, and flowData is emitted only after the last one.
            topicTitles.forEach { topicTitle ->
                handleConsolidationPicAnswer(topicTitle, flowData.crateFileDto, flowData).collect()
            }
            emit(flowData)
        }

    }

    /**
     * 处理单个答案的裁剪
     */
    internal fun handleCropPicAnswer(
        flowData: FlowData,
        topicDto: SheetCrateFileParamsTopicDto
    ): Flow<SheetCrateFileParamsTopicDto> {
        log("处理答案裁剪：开始处理 topicDto=>${GsonHelper.toJsonExt(topicDto)}")
        //不需要裁剪
        if (!topicDto.isNeedCropPic) return flowOf(topicDto)
        val imgUrl = topicDto.imgUrl
        val boxRect = topicDto.boxRect
        // A missing image URL or rectangle also skips the crop, without changing the topic's
        // flags.
        if (imgUrl != null && boxRect != null) {
            val savePath = getBoxPicFileSavePath()
            log("处理答案裁剪：开始执行 裁剪图片  picPath（$imgUrl）rect(${boxRect})  savePath(${savePath})")

            return cropImage(imgUrl, boxRect, savePath)
                .map {
                    topicDto.boxPicFile = it
                    return@map topicDto
                }
                .catch {
                    // On any crop failure the topic is marked so that it is neither cropped nor
                    // merged under its title, and the error is swallowed.
                    topicDto.isNeedConsolidationToTitle = false
                    topicDto.isNeedCropPic = false
                    topicDto.boxRect = null
                    emit(topicDto)
                }

        } else {
            return flowOf(topicDto)
        }
    }

    /**
     * 通过标题答案合并
     */
    internal fun handleConsolidationPicAnswer(
        topicTitle: SheetCrateFileParamsTitleDto,
        crateFileDto: SheetCrateFileParamsDto,
        flowData: FlowData
    ): Flow<SheetCrateFileParamsTitleDto> {
        log("处理标题答案合并：开始执行 topicTitle=${GsonHelper.toJsonExt(topicTitle)}")
        // Only topics still flagged for merging that have a non-empty crop file contribute, so
        // topics whose crop failed are left out.
        val picPaths =
            crateFileDto.getScanTopicsByTitle(topicTitle)
                ?.mapNotNull { if (it.isNeedConsolidationToTitle && !it.boxPicFile.isNullOrEmpty()) it.boxPicFile else null }
        // With no such files, the title keeps its current boxPicFile.
        if (picPaths.isNullOrEmpty()) return flowOf(topicTitle)
        //需要合并 获取长图片的保存地址
        val savePath = getTitleBoxPicFileSavePath(topicTitle)
        log("处理标题答案合并：保存的地址：$savePath")

        //合并
        return flow {
            // Only the first value of the merge flow is used; false becomes an exception so that
            // the catch below handles it.
            val merged = BitmapHelper.mergeImgToFileFlow(picPaths, savePath).first()
            if (!merged) {
                throw ShowException("合并图片失败")
            }
            emit(savePath)
        }
            .onEach { topicTitle.boxPicFile = it }
            .catch {
                // onEach runs before catch, so the empty string emitted here never reaches
                // boxPicFile; the title is still emitted.
                log("处理标题答案合并：图片合并失败 ${it.message}")
                emit("")
            }
            .map { topicTitle }
    }


    private fun cropImage(picPath: String, rect: Rect, savePath: String): Flow<String> = flow {
        // future.get blocks until Glide has loaded the full-size bitmap, so this must run off the
        // main thread.
        val future = Glide.with(XhTchApplication.mContext)
            .load(picPath)
            .asBitmap()
            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        val bitmap = try {
            future.get()
            .run {
                // The Rect gives origin and size: left 10, top 20, right 110 and bottom 70 crop a
                // 100 by 50 region; a rect that reaches outside the bitmap makes createBitmap
                // throw.
                Bitmap.createBitmap(
                    this,
                    rect.left,
                    rect.top,
                    rect.width(),
                    rect.height()
                )
            }.let {
                BitmapHelper.saveToFile(it, savePath)
            }
        } finally {
            // The Glide request is cleared whether or not cropping succeeds.
            future.clear()
        }

        // A null or empty saved path counts as failure, so callers get an exception instead of an
        // empty path.
        if (bitmap.isNullOrEmpty()) {
            throw ShowException("保存图片失败")
        } else {
            emit(bitmap)
        }
    }

    /**
     * Holds the crop directory, which is set only when there are scan topics.
     */
    data class DataParsingResult(
        var boxPicSaveDir: String? = null
    )


}
