package com.xh.acldtch.module.home.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class LevelBean implements Serializable {
}
