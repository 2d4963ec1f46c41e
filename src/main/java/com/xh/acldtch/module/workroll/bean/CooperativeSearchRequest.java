package com.xh.acldtch.module.workroll.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class CooperativeSearchRequest implements Serializable {
}
