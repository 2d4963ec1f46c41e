package com.xh.acldlib.constants

object FileServiceConst {

    private const val FILES_SERVICE = "http://files.example/FileServer/"//文件服务器地址
    /**
     * Appended as the last path segment of every endpoint below; changing it changes all three
     * URLs.
     */
    const val FILES_KEY = "CA103001"
    /**
     * 批量文件下载接口，来获取url
     */
    const val BATCH_DOWNLOAD = FILES_SERVICE + "file/batch/download/" + FILES_KEY

    /**
     * 单个文件上传接口
     */
    const val UPLOAD_URL = FILES_SERVICE + "file/upload/" + FILES_KEY

    /**
     * 压缩文件上传接口
     */
    const val ZIP_UPLOAD = FILES_SERVICE + "file/zip/upload/" + FILES_KEY

    const val FILE_SERVER_TIMEOUT = 10 //上传文件的超时时间

}
