/*
 * Eagerly built singleton holding one anonymous IUserService; each getter fetches the current
 * CPVDUser and maps a missing user to 0 for numbers and null for text.
 */
package com.pribelio.component.base.user;

import com.pribelio.component.base.BaseApplication;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;

/**
 * Hands out the user service; the signed-in user comes from the platform's user provider and is
 * read anew on each call, so a new sign-in shows at once.
 */
public class UserFactory {

    private static final UserFactory INSTANCE = new UserFactory();

    private final IUserService userService = new IUserService() {
        private CPVDUser user() {
            // The result may be null when nobody is signed in, so every getter below checks it
            // before reading fields.
            return CPVDUserData.getUser(BaseApplication.getApplication());
        }

        @Override
        public long getUserId() {
            CPVDUser user = user();
            return user == null ? 0L : user.getUserId();
        }

        @Override
        public String getUserIdStr() {
            // With no user this gives "0", because getUserId falls back to 0L; HtmlUrlHelper sends
            // that text as the userId parameter.
            return String.valueOf(getUserId());
        }

        @Override
        public int getSchoolId() {
            CPVDUser user = user();
            return user == null ? 0 : user.getSchoolId();
        }

        @Override
        public String getSchoolName() {
            CPVDUser user = user();
            return user == null ? null : user.getSchoolName();
        }

        @Override
        public String getUserName() {
            CPVDUser user = user();
            return user == null ? null : user.getUsername();
        }

        @Override
        public String getToken() {
            CPVDUser user = user();
            // Null when signed out; HtmlUrlHelper then leaves the token query parameter out.
            return user == null ? null : user.getAccessToken();
        }
    };

    /**
     * Private so that INSTANCE stays the only factory and getUserService always hands out the same
     * service object.
     */
    private UserFactory() {
    }

    public static UserFactory getInstance() {
        return INSTANCE;
    }

    public IUserService getUserService() {
        return userService;
    }
}
