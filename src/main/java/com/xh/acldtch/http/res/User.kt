/*
 * Holds one user's record; every field is non-null and required, unlike UserA.
 */
package com.xh.acldtch.http.res

data class User(var checkWrongScore: Int, var focusOn: Int, var fromClassId: Long, var userId: Long, var userIdStr: String, var userName: String)
