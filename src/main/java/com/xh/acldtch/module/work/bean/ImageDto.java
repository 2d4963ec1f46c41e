package com.xh.acldtch.module.work.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class ImageDto implements Serializable {
}
