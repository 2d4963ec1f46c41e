package com.xh.acldtch.module.book.utils;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class FooterInfo implements Serializable {
}
