package com.pribelio.component.base.db

import android.content.Context

/**
 * A module's database: init opens it (once) and hands its session to the module's DAOs.
 */
interface IDbService {
    fun init(context: Context)
}
