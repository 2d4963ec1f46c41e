/*
 * Supplies a handler for a tag name, or null when there is none.
 */
package com.daltezo.text.listener

interface ISupplementHandler<Config : ITagHandlerConfig> {

    fun initSupplementHandler(tagName: String): ITagHandler<Config>?
}
