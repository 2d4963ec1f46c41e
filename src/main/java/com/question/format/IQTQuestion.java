package com.question.format;

/**
 * A question the formatter renders; the question-type library's question beans are these.
 */
public interface IQTQuestion {
}
