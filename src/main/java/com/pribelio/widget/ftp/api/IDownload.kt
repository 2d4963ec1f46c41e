package com.pribelio.widget.ftp.api

import com.pribelio.widget.ftp.api.callback.BatchDownloadCallback
import com.pribelio.widget.ftp.api.callback.SingleDownloadCallback

interface IDownload {

    /**
     * 下载~传递一个地址会将此地址对应的内容下载到指定位置
     * @param url URL、path、Uri
     * @param saveDir 下载到的本地存储路径 ：/xx/xx/xx目录【可为null】
     */
    fun execute(url: String, saveDir: String?, isSync: Boolean, callback: SingleDownloadCallback?)
    /**
     * Same as the overload above, with saveDir passed as null.
     */
    fun execute(url: String, isSync: Boolean, callback: SingleDownloadCallback?)

    /**
     * 批量下载~传递一个Set集合 ，集合中的地址均会被下载，所以注意，最好是先 判重、验证、分类等处理
     * @param urls 多个 URL、path、Uri
     * @param saveDir 下载到的本地存储路径 ：/xx/xx/xx目录【可为null】
     * setStop() 改变停止标志后，此方法会提前结束监听并回调 onComplete，但是进行中的任务(URL)不会被终止
     */
    fun execute(urls: Set<String>, saveDir: String?, isSync: Boolean, callback: BatchDownloadCallback?)
    fun execute(urls: Set<String>, isSync: Boolean, callback: BatchDownloadCallback?)

    /**
     * Only batch execute watches this. Any change of the value, true or false, ends its waiting
     * early.
     */
    fun setStop(isStop: Boolean)
}
