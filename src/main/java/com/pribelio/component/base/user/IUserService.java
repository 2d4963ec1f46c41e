package com.pribelio.component.base.user;

/**
 * The signed-in user as the modules see it.
 */
public interface IUserService {

    /** 0 when nobody is signed in. */
    long getUserId();

    String getUserIdStr();

    int getSchoolId();

    String getSchoolName();

    String getUserName();

    /** The bearer token of the sign-in, for services that want an Authorization header. */
    String getToken();
}
