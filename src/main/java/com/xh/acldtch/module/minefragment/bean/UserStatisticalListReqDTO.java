package com.xh.acldtch.module.minefragment.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class UserStatisticalListReqDTO implements Serializable {
}
