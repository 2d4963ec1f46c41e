package com.xh.acldtch.module.book.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class BookWorkRollBean implements Serializable {
}
