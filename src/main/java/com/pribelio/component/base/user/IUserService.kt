package com.pribelio.component.base.user

/**
 * The signed-in user as the modules see it.
 */
interface IUserService {
    /** 0 when nobody is signed in. */
    val userId: Long
    val userIdStr: String
    val schoolId: Int
    val schoolName: String?
    val userName: String?
    /** The bearer token of the sign-in, for services that want an Authorization header. */
    val token: String?
}
