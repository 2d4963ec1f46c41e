package com.xh.acldtch.module.answersheet.cratefile

/**
 * 保存成功，替换原来的图片
 * @param topicTitle SheetCrateFileParamsTitleDto 标题信息
 * @param picFile String 图片本地地址
 */
internal fun consolidationPicSaveSuccess(topicTitle: SheetCrateFileParamsTitleDto, picFile: String) {
    // 保存成功，替换成新的本地图片地址
    SheetCreateFileDataParsingHelper.log("处理标题答案合并：保存成功：$picFile")
    // Overwrites the title's image path in place, so callers see it.
    topicTitle.boxPicFile = picFile
}
