/*
 * Declares an empty class with no fields or methods.
 */
package com.xh.acldtch.module.work.v4.bean;

public class WorkQuestionStaticsList {
}
