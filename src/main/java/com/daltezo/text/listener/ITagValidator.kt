/*
 * Checks a jsoup node against a config as the tag opens or closes.
 */
package com.daltezo.text.listener

import org.jsoup.nodes.Node

/**
 * Declared with in, so a validator for a broader config type can stand in for one of a narrower
 * type.
 */
interface ITagValidator<in Config : ITagHandlerConfig> {

    fun validateTag(
            config: Config,
            node: Node,
            isOpening: Boolean
    )
}
