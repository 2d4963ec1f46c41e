package com.xh.acldtch.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class HttpFailBean implements Serializable {
}
