package com.zalnerex.open.base;

/**
 * Stand-in for the platform open API's request base (host OPEN).
 */
public class BaseRequest {
    public String transaction;
}
