/*
 * Returns a handler for a tag name, or null.
 */
package com.daltezo.text.listener

interface ITagInterceptor<Config : ITagHandlerConfig> {

    fun onInterceptTagHandler(tagName: String): ITagHandler<Config>?
}
