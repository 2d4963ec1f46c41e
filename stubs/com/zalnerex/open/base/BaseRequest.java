package com.zalnerex.open.base;

/**
 * Stand-in for the platform open API's request base.
 */
public class BaseRequest {
    public String transaction;
}
