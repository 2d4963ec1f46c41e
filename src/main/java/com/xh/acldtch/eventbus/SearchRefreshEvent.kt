/*
 * Holds no fields, so an instance carries only its type as the signal.
 */
package com.xh.acldtch.eventbus

class SearchRefreshEvent
