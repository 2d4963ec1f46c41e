package com.pribelio.http

/**
 * HTTP methods of API requests.
 */
enum class HttpRequestMethod {
    GET, POST, PUT, DELETE, PATCH
}
