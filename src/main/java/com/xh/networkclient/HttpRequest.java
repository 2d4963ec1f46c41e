package com.xh.networkclient;

/**
 * Request vocabulary of the network client: the HTTP methods whose names the core request layer
 * sends.
 */
public class HttpRequest {

    public enum RequestMethod {
        GET, POST, PUT, DELETE, PATCH
    }
}
