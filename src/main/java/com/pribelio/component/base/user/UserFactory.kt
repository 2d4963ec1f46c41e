package com.pribelio.component.base.user

import com.pribelio.component.base.BaseApplication
import com.zalnerex.provider.core.db.CPVDUserData
import com.zalnerex.provider.core.dto.CPVDUser

/**
 * Hands out the user service; the signed-in user comes from the platform's user provider and is
 * read anew on each call, so a new sign-in shows at once.
 */
class UserFactory private constructor() {

    private val userService: IUserService = object : IUserService {
        private val user: CPVDUser?
            get() = CPVDUserData.getUser(BaseApplication.application)

        override val userId: Long
            get() = user?.userId ?: 0L
        override val userIdStr: String
            get() = userId.toString()
        override val schoolId: Int
            get() = user?.schoolId ?: 0
        override val schoolName: String?
            get() = user?.schoolName
        override val userName: String?
            get() = user?.username
        override val token: String?
            get() = user?.accessToken
    }

    fun getUserService(): IUserService = userService

    companion object {
        private val INSTANCE = UserFactory()

        @JvmStatic
        fun getInstance(): UserFactory = INSTANCE
    }
}
