package com.zalnerex.open.base;

/**
 * Stand-in for the platform open API's response base.
 */
public class BaseResponse {
    public String transaction;
    public int errorCode;
    public String errorStr;
}
