/*
 * Carries no fields; receiving this type is the whole message.
 */
package com.xh.acldtch.module.workroll.events

class OnRefreshChangedRollCatalogIdEvent
