/*
 * Wraps the helper's cache deletion in a no-argument function object, usable wherever a () -> Unit
 * is expected.
 */
package com.xh.acldtch.module.answersheet.cratefile

internal object DeleteCacheIoAction: Function0<Unit> {
    override fun invoke() {
        invokeDeleteCache()
    }

    private fun invokeDeleteCache() = SheetCreateFileDataParsingHelper.deleteCache()

}
