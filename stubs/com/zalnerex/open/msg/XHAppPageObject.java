package com.zalnerex.open.msg;

/**
 * Stand-in for the platform open API's link to a page of the app.
 */
public class XHAppPageObject {
    public String appPageDataUri;
}
