/*
 * Task states with the integer stored for each; an unknown stored integer maps back to WAIT.
 */
package com.pribelio.widget.ftp.constants

/**
 * 上传、下载任务的状态，value 为数据库中保存的值
 */
enum class FtpState(val value: Int) {
    /** 等待执行 */
    WAIT(0),
    /** 执行中 */
    LOADING(1),
    SUCCESS(2),
    FAILED(3);

    companion object {
        @JvmStatic
        fun valueOf(value: Int): FtpState = values().firstOrNull { it.value == value } ?: WAIT
    }
}
