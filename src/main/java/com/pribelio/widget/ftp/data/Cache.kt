package com.pribelio.widget.ftp.data

import com.pribelio.widget.ftp.data.bean.DownloadFileBean
import com.pribelio.widget.ftp.data.bean.UploadFileBean
import java.util.concurrent.ConcurrentHashMap

/**
 * 进行中及已完成任务的内存记录，Download / Upload 轮询这里的状态
 */
object Cache {
    /** url -> 下载记录 */
    @JvmField
    val DOWNLOAD_MAP: MutableMap<String, DownloadFileBean> = ConcurrentHashMap()

    /** 本地路径 -> 上传记录 */
    @JvmField
    val UPLOAD_MAP: MutableMap<String, UploadFileBean> = ConcurrentHashMap()
}
