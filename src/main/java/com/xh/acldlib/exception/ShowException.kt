package com.xh.acldlib.exception

/** A failure whose message is meant for the user (a request builder's error shows it). */
class ShowException(message: String?) : Exception(message)
