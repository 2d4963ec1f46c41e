/*
 * Declares an empty class with no fields or methods.
 */
package com.pribelio.widget.question.scene.bean;

public class ReviseMessage {
}
