/*
 * Holds one ApiFtp, created on first use through a private holder object. It exposes replaceable
 * download and upload implementations and an FTP database service, and both instance and
 * getInstance return that same object.
 */
package com.pribelio.widget.ftp.api

import com.pribelio.component.base.db.IDbService
import com.pribelio.widget.ftp.api.impl.Download
import com.pribelio.widget.ftp.api.impl.Upload
import com.pribelio.widget.ftp.data.db.core.FtpDbServiceImpl

/**
 * FTP 下载、上传及数据库服务的入口（单例）
 */
class ApiFtp {

    var download: IDownload = Download()

    var upload: IUpload = Upload()

    val dbService: IDbService = FtpDbServiceImpl.newInstance()

    companion object {
        val instance: ApiFtp
            @JvmName("instance") get() = Holder.ftp

        /** Callers use this form too. */
        fun getInstance() = Holder.ftp
    }

    private object Holder {
        val ftp = ApiFtp()
    }
}
